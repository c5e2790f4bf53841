import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/*
MovieList keeps track of a collection of movies, as well as most
of the "glue" logic that ties the GUI to the file I/O of
the application.
*/
public class MovieList {

	FileReader fin;
	SplashScreen mainSplash;
	SplashScreen amazonSplash;
	MovieGUI go;

	// the movie objects that make up the entire film library
	Vector<movie> collection;

	Vector<movie> amazonV;
	Vector<movie> failedV;
	Vector<movie> imdbV;
	Vector<movie> imdbUpdateV;
	Vector<movie> noPicfileV;

	Vector imdbQueryHistory;
	Vector dvdEmpireHistory;
	Vector amazonHistory;
	Vector imdbImageHistory;
	String exportPlugin;

	Vector<String> recentPicfilesV;

	int executions = 0;
	int userNameSum = 420;

	int currImageUpdate = 0;
	long executionCode;
	int executionsAllowed = 30;

	Point windowLocation;
	Date firstExecution;
	String settingsPath;
	String userName;

	boolean autoSaveUpdate;

	ImageFinder imageFinder;
	ImageIcon[] backgrounds;
	SwingWorker updater;

	ExportLibrary exportSettings;

	boolean javaLookAndFeel;

	boolean regFailed = false;
	boolean newUser = false;

	String vistaWarn = "\n\n Note that in " + osName +
		", 'User Account Control' can prevent proper system-wide MovieFinder operation." +
		" You can disable it from the control panel.\n ";

	boolean inJAR = true;


	/**
	 * Downloads cover images for movies[theStart..] on a SwingWorker thread. The result vectors
	 * are reset. noPicfileV refers to the caller's vector itself, not a copy, so changes made by
	 * the caller during the run are seen here.
	 */
	void updateVectorPics(Vector<movie> movies, int theStart)
	{
		currImageUpdate = theStart;
		int start = theStart;
		if (amazonSplash != null && amazonSplash.isVisible())
			amazonSplash.close();
		amazonSplash = new SplashScreen("0% - Cover Images Update", movies.size(),
			inJAR, javaLookAndFeel, backgrounds);
		amazonSplash.toFront = false;
		// Closing the progress window asks for confirmation before the update is cancelled.
		amazonSplash.addWindowListener( new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				cancelImagesUpdate();
			}
		});

		amazonSplash.progress = start;
		imageFinder = new ImageFinder(go, 0);
		imageFinder.updateAll = true;

		amazonV = new Vector<>();
       	failedV = new Vector<>();
       	imdbV = new Vector<>();
       	noPicfileV = movies;
       	currImageUpdate = start;

       	updater = new SwingWorker(){
       		public Object construct(){
     			while( !amazonSplash.cancelled &&
     					currImageUpdate < noPicfileV.size() ){
     				amazonSplash.closeBar2();

     				movie temp = noPicfileV.elementAt(currImageUpdate);
       				amazonSplash.updateProgress("downloading "+(currImageUpdate+1)+" of "+
       					noPicfileV.size()+": '"+temp.title+"'");
       				double perc = amazonSplash.progressBar.getPercentComplete()*100;
					amazonSplash.setTitle((int)Math.round(perc)+"% - Cover Images Update");
       				if (imageFinder.downloadCover(temp, false))
						amazonV.add(temp);
					else
						failedV.add(temp);

					currImageUpdate++;
					setChangesMade(true);
					// Saves after every fifth image when autoSaveUpdate is on, so an interrupted
					// run keeps most of its work.
					if (currImageUpdate == noPicfileV.size() - 1 ||
		   	  	  			(currImageUpdate%5==0 && autoSaveUpdate) ) saveCollection();
      	     	}
      	     	// The index is put back to the start value once the loop ends or is cancelled.
      	     	currImageUpdate = start;
      	     	// A cancelled run gets its report from cancelImagesUpdate, so the report is not
      	     	// shown a second time here.
      	     	if (!amazonSplash.cancelled)
      	     		showImageReport();
      	     	return null;
      	     }
      	 };
      	 updater.start();
       	 setChangesMade(true);
	}


	void nextImageUpdate()
	{
		currImageUpdate++;

		//done
		if (amazonSplash.cancelled)
		{
			amazonSplash.close();
		}

		else if (currImageUpdate < collection.size())
		{
			movie temp = collection.elementAt(currImageUpdate);
			amazonSplash.updateProgress("downloading "+(currImageUpdate+1)+" of "+
				collection.size()+": '"+temp.title+"'");
        	double perc = amazonSplash.progressBar.getPercentComplete()*100;
			amazonSplash.setTitle((int)Math.round(perc)+"% - Cover Images Update");
       		cout("\n downloading "+(currImageUpdate+1)+" of "+
       			(collection.size()+1)+": '"+temp.title+"'");

	      	imageFinder.downloadCover(temp, false);
		}
	}



	void cancelImagesUpdate()
	{
		int q = popUpQuestion(amazonSplash, "Cancel Library Update",
			"Are you sure you want to cancel the library update?");
		if (q == JOptionPane.YES_OPTION)
		{
			// The flag is set before interrupt() so the worker loop stops at its next check even
			// if the interrupt is not noticed.
			amazonSplash.cancelled = true;
			updater.interrupt();
			amazonSplash.close();
			showImageReport();
		}
	}


	void cancelLibraryUpdate(boolean singleField)
	{
		int q = popUpQuestion(amazonSplash, "Cancel Library Update?",
			"Are you sure you want to cancel your library update?");
		if (q == JOptionPane.YES_OPTION)
		{
			amazonSplash.cancelled = true;
			updater.interrupt();
			amazonSplash.close();
			// A new blank splash replaces the closed one, so the report's later close() calls act
			// on it and not on the cancelled window.
			amazonSplash = new SplashScreen();
			showUpdateReport(singleField);
			// In single-field mode currImageUpdate counts attempts, and the interrupted item is
			// taken back off that count.
			if (singleField) currImageUpdate--;
		}
	}

	/**
	 * presents a dialog with the results of the library update,
	 * listing the movies that failed and those that were updated.
	 */
	void showUpdateReport(boolean singleField)
	{
		int attempts = 0;
		// In full mode the attempts are the items left from currImageUpdate to the end. In
		// single-field mode they are currImageUpdate itself.
		if (!singleField) attempts = collection.size() - currImageUpdate;
			else attempts = currImageUpdate;

		// if everything updated fine
		if (failedV.size() <= 0 &&
			currImageUpdate >= this.collection.size() )
		{
			popUpAlert(amazonSplash, "Library Update -- Complete",
				"Your library's movies have been updated and have no missing data fields" +
				" (all lookup attempts were successful).");
			amazonSplash.close();
		}

		// if they cancelled or there were failures
		else
		{
			amazonSplash.close();
			// show the update report to the user
			String message = "Your library has been updated, but some movies failed to update" +
			" all data fields.\n\n\n";
			int i = 0;
			if (!singleField)
			{
				message += "Total Attempts: "+attempts+" (of "+collection.size()+")\n";
				// Items neither updated nor failed are counted as needing no update.
				message += "No update necessary: "+(attempts - imdbUpdateV.size() - failedV.size())
					+"\n";
			}
			else
				message += "Total Attempts: "+attempts+" (of "+amazonV.size()+")\n";
			message += "Successfully Updated: "+imdbUpdateV.size()+"\n";
			message += "Failed to Update: "+failedV.size()+"\n";
			if (singleField)
				message += "No update necessary: "+(collection.size() - amazonV.size())
					+"\n";

			if (failedV.size() > 0)
			{
				message += "\n\n";
				message += "Movies that failed to update fully "
					+"(limited IMDb info or manually cancelled): \n\n";
				for (i = 0; i < failedV.size(); i++)
				{
					movie temp = failedV.elementAt(i);
					message += temp.title + "\n";
				}
			}
			if (imdbUpdateV.size() > 0)
			{
				message += "\n\n";
				message += "Successfully updated from IMDb: \n\n";
				for (i = 0; i < imdbUpdateV.size(); i++)
				{
					movie temp = imdbUpdateV.elementAt(i);
					message += temp.title + "\n";
				}
			}

			amazonSplash.close();
			new CustomDialog(go,
				"Library Update -- Report", message,
				" OK ", "null", 350, 450, this).getButton();
			amazonSplash.close();
		}
	}



	// checks whether a cover image file name was used recently;
	// unused names are remembered (up to the last 25)
	boolean recentPicfile(String f)
	{
		boolean used = false;
		for (int i = 0; i < recentPicfilesV.size(); i++)
			if (recentPicfilesV.elementAt(i).compareToIgnoreCase(f) == 0)
				used = true;
		if (!used)
			recentPicfilesV.add(f);
		if (recentPicfilesV.size() > 25)
			recentPicfilesV.remove(0);
		return used;
	}


	// if file is recentPicfile, this tries to tack on "("+rand()+")" to the end of the
	// base name
	String nextPicfile(String f)
	{
		String file = new String(f);
		Random generator = new Random();
		// Loops until a name is found that recentPicfile reports as unused. That call also records
		// the new name.
		while(recentPicfile(file))
		{
			// strip off prev paren's
			while (GenreLookup.containsSubstring(file, "(") &&
				GenreLookup.containsSubstring(file, ")") &&
				GenreLookup.containsSubstring(file, "."))
			file = file.substring(0, file.lastIndexOf("(")-1)+
				file.substring(file.indexOf("."), file.length());

			// Inserts a random number from 0 to 998 before the first dot, so "Alien.jpg" becomes
			// for example "Alien (412).jpg".
			file = file.substring(0, file.indexOf("."))+
				" ("+generator.nextInt(999)+")"+
				file.substring(file.indexOf("."), file.length());
		}
		return file;
	}


	void showImageReport()
	{
		// if everything updated fine
		if (failedV.size() <= 0 && amazonV.size() <= 0 &&
			currImageUpdate >= this.noPicfileV.size() )
		{
			popUpAlert(amazonSplash, "Cover Images Update -- Complete",
				"Your cover images have been updated (all "+amazonV.size()+" image download" +
				" attempts were successful).\n\n Note that you can manually update" +
				" individual images at any time by bringing up the Edit Movie window.");
			amazonSplash.close();
		}

		// if they cancelled or there were failures
		else
		{
			amazonSplash.close();
			// show the update report to the user
			String message = "Your cover images have been updated.\n\n" +
				"Note that you can manually update individual images at any time by bringing up the Edit Movie window,\n"
				+ " or by simply right clicking on the image while browsing."
			+"\n\n\n";
			int i = 0;
			message += "Total Attempts: "+currImageUpdate+" (of "+noPicfileV.size()+")\n";
			message += "Successful downloads: "+amazonV.size()+"\n";
			message += "Failed Attempts: "+failedV.size()+"\n";

			if (amazonV.size() > 0)
			{
				message += "\n\n\n";
				message += "Movies that successfully downloaded a cover image: \n\n";
				for (i = 0; i < amazonV.size(); i++)
				{
					movie temp = amazonV.elementAt(i);
					message += temp.title + "\n";
				}
			}
			if (failedV.size() > 0)
			{
				message += "\n\n\n";
				message += "Movies that failed to download an image: \n\n";
				for (i = 0; i < failedV.size(); i++)
				{
					movie temp = failedV.elementAt(i);
					message += temp.title + "\n";
				}
			}

			amazonSplash.close();
			new CustomDialog(go,
				"Cover Images Update -- Report", message,
				" OK ", "null", 350, 450, this).getButton();
			amazonSplash.close();
		}
	}


	void addFailed(movie failed)
	{
		failedV.addElement(failed);
	}


	void addAmazon(movie amazon)
	{
		amazonV.addElement(amazon);
	}


	void addIMDb(movie imdb)
	{
		imdbV.addElement(imdb);
	}


	void addIMDbUpdate(movie upd)
	{
		imdbUpdateV.addElement(upd);
	}


	String getIMDbQueryLine()
	{
		String line = "imdb tracking~~";
		for (int i = 0; i < imdbQueryHistory.size(); i++)
		{
			String amongSpaces = "";
			// Each entry is an int[12]. All twelve values are written space-separated, and each
			// record ends with "~~".
			int[] status = (int[])imdbQueryHistory.elementAt(i);
			for (int j = 0; j < 12; j++)
				amongSpaces+= status[j]+" ";
			line += amongSpaces+ "~~";
		}
		return line;
	}

	/**
	 * Reads the first settings line without advancing, so it must run before the other
	 * init*History readers, which each call readNextLine. Their order must match the order in
	 * which the lines are saved.
	 */
	void initIMDbQueryHistory()
	{
		FileReader r = new FileReader();
		if (fin.nextTokenCustom().compareToIgnoreCase("imdb tracking")==0)
				while (fin.hasMoreCustomTokens())
				{
					int[] status = new int[12];
					r.setupCustomStringParse(fin.nextTokenCustom());
					// The first ten values of each record are required. The last two default to 1,
					// so records with only ten values still load as twelve.
					for (int i = 0; i < 10; i++)
						status[i] = Integer.parseInt(r.nextToken());
					if (r.hasMoreTokens())
						status[10] = Integer.parseInt(r.nextToken());
					else status[10] = 1; // default to 1
				if (r.hasMoreTokens())
					status[11] = Integer.parseInt(r.nextToken());
					else status[11] = 1;
					imdbQueryHistory.add(status);
				}
	}

	String getDvdEmpireLine()
	{
		String line = "dvd empire~~";
		for (int i = 0; i < dvdEmpireHistory.size(); i++)
			line+= dvdEmpireHistory.elementAt(i)+" ";
		// The closing separator is written only when there is at least one entry, so an empty
		// history saves as "dvd empire~~".
		if (dvdEmpireHistory.size() > 0)
			line += "~~";
		return line;
	}

	void initDvdEmpireHistory()
	{
		fin.readNextLine();
		FileReader r = new FileReader();
		if (fin.nextTokenCustom().compareToIgnoreCase("dvd empire")==0)
			if (fin.hasMoreCustomTokens())
			{
				r.setupCustomStringParse(fin.nextTokenCustom());
				while (r.hasMoreTokens())
					dvdEmpireHistory.add(Integer.parseInt(r.nextToken()));
		}
	}


	String getAmazonLine()
	{
		String line = "amazon~~";
		for (int i = 0; i < amazonHistory.size(); i++)
			line+= amazonHistory.elementAt(i)+" ";
		if (amazonHistory.size() > 0)
			line += "~~";
		return line;
	}


	void initAmazonHistory()
	{
		fin.readNextLine();
		FileReader r = new FileReader();
		if (fin.nextTokenCustom().compareToIgnoreCase("amazon")==0)
			if (fin.hasMoreCustomTokens())
			{
				r.setupCustomStringParse(fin.nextTokenCustom());
				while (r.hasMoreTokens())
					amazonHistory.add(Integer.parseInt(r.nextToken()));
		}
	}


	void initExportSettings()
	{
		// Returns without reading a line when the export plugin file is missing, so the export
		// line is then left unread.
		if (!(new File(exportPlugin)).exists()) return;
		fin.readNextLine();
		new FileReader();
		if (fin.nextTokenCustom().compareToIgnoreCase("export")==0)
			if (fin.hasMoreCustomTokens())
			{
			// These reads must stay in the same order as the fields written by getExportLine,
			// since values are matched by position only.
			exportSettings.drawBorders=getNextBoolean();
			exportSettings.alignFileRight=getNextBoolean();
			exportSettings.alternateRowShading=getNextBoolean();
			exportSettings.exportLibrary=getNextBoolean();
			exportSettings.exportGenreDisplay=getNextBoolean();
			exportSettings.exportSelections=getNextBoolean();
			exportSettings.exportSelectionsDisplay=getNextBoolean();
			exportSettings.quickPrintLibrary=getNextBoolean();
			exportSettings.quickPrintGenreDisplay=getNextBoolean();
			exportSettings.quickPrintSelections=getNextBoolean();
			exportSettings.quickPrintSelectionsDisplay=getNextBoolean();
			exportSettings.index=getNextBoolean();
			exportSettings.year=getNextBoolean();
			exportSettings.mpaa=getNextBoolean();
			exportSettings.length=getNextBoolean();
			exportSettings.format=getNextBoolean();
			exportSettings.assocFile=getNextBoolean();
			exportSettings.checkedOut=getNextBoolean();
			exportSettings.date=getNextBoolean();
			exportSettings.imdb=getNextBoolean();
			exportSettings.stars=getNextBoolean();
			exportSettings.timesWatched=getNextBoolean();
			exportSettings.language=getNextBoolean();
			exportSettings.country=getNextBoolean();
			exportSettings.director=getNextBoolean();
			exportSettings.cast1=getNextBoolean();
			exportSettings.cast2=getNextBoolean();
			exportSettings.cast3=getNextBoolean();
			exportSettings.cast4=getNextBoolean();
			exportSettings.cast5=getNextBoolean();
			exportSettings.plot=getNextBoolean();
			exportSettings.notes=getNextBoolean();
			exportSettings.genres=getNextBoolean();
		}
	}


	String getIMDbLine()
	{
		String line = "imdb~~";
		for (int i = 0; i < imdbImageHistory.size(); i++)
			line+= imdbImageHistory.elementAt(i)+" ";
		if (imdbImageHistory.size() > 0)
			line += "~~";
		return line;
	}


	String getExportLine()
	{
		String line = "export~~";
		line += exportSettings.drawBorders + "~~";
		line += exportSettings.alignFileRight + "~~";
		line += exportSettings.alternateRowShading + "~~";
		line += exportSettings.exportLibrary + "~~";
		line += exportSettings.exportGenreDisplay + "~~";
		line += exportSettings.exportSelections + "~~";
		line += exportSettings.exportSelectionsDisplay + "~~";
		line += exportSettings.quickPrintLibrary + "~~";
		line += exportSettings.quickPrintGenreDisplay + "~~";
		line += exportSettings.quickPrintSelections + "~~";
		line += exportSettings.quickPrintSelectionsDisplay + "~~";
		line += exportSettings.index + "~~";
		line += exportSettings.year + "~~";
		line += exportSettings.mpaa + "~~";
		line += exportSettings.length + "~~";
		line += exportSettings.format + "~~";
		line += exportSettings.assocFile + "~~";
		line += exportSettings.checkedOut + "~~";
		line += exportSettings.date + "~~";
		line += exportSettings.imdb + "~~";
		line += exportSettings.stars + "~~";
		line += exportSettings.timesWatched + "~~";
		line += exportSettings.language + "~~";
		line += exportSettings.country + "~~";
		line += exportSettings.director + "~~";
		line += exportSettings.cast1 + "~~";
		line += exportSettings.cast2 + "~~";
		line += exportSettings.cast3 + "~~";
		line += exportSettings.cast4 + "~~";
		line += exportSettings.cast5 + "~~";
		line += exportSettings.plot + "~~";
		line += exportSettings.notes + "~~";
		line += exportSettings.genres + "~~";
		return line;
	}

	void initIMDbHistory()
	{
		fin.readNextLine();
		FileReader r = new FileReader();
		if (fin.nextTokenCustom().compareToIgnoreCase("imdb")==0)
			if (fin.hasMoreCustomTokens())
			{
				r.setupCustomStringParse(fin.nextTokenCustom());
			while (r.hasMoreTokens())
				imdbImageHistory.add(Integer.parseInt(r.nextToken()));
		}

	}


	void saveSystemRegistration(Date oldestUse)
	{
		try{
			myFileWriter fout = new myFileWriter(settingsPath);
			fout.addNewLine(oldestUse.getTime()+"~~"+userName+"~~");
			// Encodes the run count so updateExecutionCount can decode it; 3 runs are written as
			// -4.
			fout.addNewLine((17*executions-52)*4+"~~");
			fout.writeToFile(false);
		}

		catch(IOException e)
		{
			cout("failed to save sysSettings file"+settingsPath);
			// The registration alert is shown only for a new user, only when a splash exists, and
			// only once, because regFailed is set after the first failure.
			if (newUser && mainSplash != null && !regFailed)
				popUpAlert(mainSplash, "Registration Alert",
					"The user account logged into this computer does not have the write " +
					"permissions needed to register MovieFinder system-wide." +
					" \n\n Either the Administrator needs to enter the MovieFinder " +
					"registration code or each individual user will need enter the " +
					"registration code."+vistaWarn);
			regFailed = true;
		}
	}

	void printRegistrationCode(String user)
	{
		cout(user);
		cout(encodeRegistration(user));
	}




	// installs the Mac OS X application menu handling; warns the user about Cmd-Q if that fails
	void bypassCmdQ()
	{
	    try {
	        new OSXAdapter(this);
	    } catch (NoClassDefFoundError e) {
	       String trace = "\n";
			StackTraceElement[] stack = e.getStackTrace();
			for (int i = 0; i < stack.length; i++)
				trace += "\n"+stack[i];
	        System.err.println("This version of Mac OS X does not support the Apple EAWT.  Application Menu handling has been disabled (" + e + ")");
	        popUpAlert(mainSplash, "Macintosh User Alert",
				"\t\tMacintosh User Alert:\n\n Please do not exit " +
				"MovieFinder by pressing the Cmd-Q keys on your keyboard." +
				"\n\n This method will not allow MovieFinder to remember your " +
				"settings. \n\n\n Please exit " +
				"MovieFinder by clicking on the (x) in the top left corner of the " +
				"window frame. \n\n Error information:"+trace);
	    } catch (Exception e) {
	        System.err.println("Exception while loading the OSXAdapter:");
	        popUpAlert(mainSplash, "Macintosh User Alert",
				"\t\tMacintosh User Alert:\n\n Please do not exit " +
				"MovieFinder by pressing the Cmd-Q keys on your keyboard." +
				"\n\n This method will not allow MovieFinder to remember your " +
				"settings. \n\n\n Please exit " +
				"MovieFinder by clicking on the (x) in the top left corner of the " +
				"window frame. \n\n Error information:"+getStackTrace(e));
	    }
	}

	/**
	 * Splits the code into four dash-separated groups when it has 8 or more characters, the last
	 * group taking the remainder; 10 characters give 2-2-2-4. Shorter codes are cut in half, so 6
	 * characters give 3-3.
	 */
	String encodeRegistration(String before)
	{
		String after = "";
		String code = descramblePassword(ASCII.stringToIndexes(before));
		int mod = code.length()/4;
		if (3*mod > 3)
		after += code.substring(0, mod)+"-"+
			code.substring(mod, 2*mod)+"-"+
			code.substring(mod*2, mod*3)+"-"+
			code.substring(mod*3, code.length());
		else
		{
			mod = code.length()/2;
			after += code.substring(0, mod)+"-"+
				code.substring(mod, code.length());
		}
		return after;
	}

	String decodeRegistrationCode(String code)
	{
		// Dashes are removed first, so codes from encodeRegistration are accepted with or without
		// them.
		return ASCII.indexesToString(descramblePassword(code.replaceAll("-", "")));
	}


	boolean isValidRegistration(String code)
	{
		// A code is accepted only when the ASCII sum of its decoded text equals userNameSum.
		if (Validator.getASCIIsum(decodeRegistrationCode(code)) == userNameSum)
			return true;
		else return false;
	}


	/**
	 * The execution count is stored as (17*n-52)*4, so this reverses it; for n = 3 the stored
	 * value is -4, and -4/4+52 = 51, 51 % 17 = 0, 51/17 = 3. A value that fails the divisibility
	 * check is treated as already past the allowed number of runs.
	 */
	void updateExecutionCount(int sysExec)
	{
		if ((executionCode / 4 + 52) % 17 != 0)
		// this is the reg problem case
			executions = executionsAllowed+1;
		else
			executions = (int)((executionCode / 4 + 52) / 17);

		// the system-wide count wins when it is higher
		if (sysExec > executions) executions = sysExec;
		executions ++;
		saveExecutions();

	}


	void saveExecutions()
	{
		// The window settings are saved along with the system file, so the count is written to
		// both.
		saveSettings(windowLocation);
		saveSystemRegistration(firstExecution);
	}

}
