import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class MovieList 
{
	static String version = " 2.1.3f";

	SplashScreen mainSplash;						//the SplashScreen
	Vector<movie> collection;						//the list of movies
	Vector<movie> duplicateV;						//list of duplicates pending user input
	Vector<movie> newMoviesV;						//list of newly detected movies
	Vector<movie> noPicfileV;

	String initFile = "MovieFinder.dat";
	String userSettingsFile = "";
	int loadStages = 11;							//loading: (0/11-10/11 bars)

	long executionCode;

	Point windowLocation;							//where to place MovieFinder on screen
	boolean windows, mac;							//what OS?

	Date firstExecution;

	boolean skipCheck, overRide;
	boolean checkForDuplicates;						//does the user want duplicates detected and possible removed
	String settingsPath;							//local path to save MovieFinder files
	String lastImportDir;							//local path to cover image(s) for importing
	String[] formats;								//customizable options for format drop down
	int lastFormatUsed;								//what index of formats is saved as last used
	boolean newMoviesPresent;						//new movies were detected on load
	boolean showLegal, registered, initialSetupComplete, duplicatesOK;
	boolean exampleLibrary = false;
	boolean javaLookAndFeel;						//using java 'look & feel'
	boolean tagPicFile, online = false, newUser = false;		//missing picfile toggle, online/offline, new user
	boolean checkRegistration;						//check registration again on start up
	boolean v2 = true;
	
	String imageDir = "cover images";
	String assocDir = "associated files";
	String datFile = "MovieFinder2.0.dat";
	
	String vistaWarn =	"\n\n Note that in " + osName + ", 'User Account Control' can prevent" +
						" proper system-wide MovieFinder operation. You can disable it from the " +
						"control panel.\n ";

	boolean inJAR = true;							//is MovieFinder being run from a JAR, or from within the IDE


	// ================================================
	// ||           NEW ASSOC OBJECTS  
	// || o Detects new files in the associated files folder and creates
	// ||     new movies from them.
	// ================================================    
	void loadNewAssocFiles()												
	{
		mainSplash.updateProgress("detecting new associated file(s)");

		//create a File object for the assocFiles folder
		File dir = new File(assocDir);
		if(!dir.exists())
			return;

		//create a fileFilter for the assocFiles folder
		FilesFilter filter = new FilesFilter(assocDir, this);
		filter.filterAssocFiles(this);

		if (filter.assoc.size() > 0 || filter.dvds.size() > 0)
		{
			newMoviesPresent = true;

			for(int i = 0; i < filter.assoc.size(); i++)
			{
				movie temp = new movie();

				File f = filter.assoc.elementAt(i);

				temp.title = filter.autoCorrectName(f.getName());
				temp.picFile = "none";
				temp.filepath = f.getAbsolutePath();

				newMoviesV.add(temp);
			}
			
			//dvd folders are named after the folder two levels up
			for(int i = 0; i < filter.dvds.size(); i++)
			{
				movie temp = new movie();
				
				temp.title = filter.autoCorrectName(filter.dvds.elementAt(i).getParentFile().getParentFile().getName());
				temp.picFile = "none";
				temp.filepath = filter.dvds.elementAt(i).getAbsolutePath();
				temp.format = getDVDFormat();

				newMoviesV.add(temp);
			}

			int numNew = filter.assoc.size() + filter.dvds.size();

			if(numNew >= 100)
				popUpAlert(mainSplash, "Auto-Detected File Limit Reached", "Did you specify the correct folder? An overwhelming number of files were found in: \n\n     " + assocDir + "\n\n The number of files found that are not in use by your library exceeds 100. To add the remaining files       \n as new movies, you will need to add these 100, save your changes, then restart the program.");

			cout(numNew + " new movies created based on " + numNew + " new assoc files detected.");
		}
		else
			cout("0 new assoc files detected.");
	}
	
	int getDVDFormat()
	{
		//search for real DVD format first...
		for(int i = 0; i < formats.length; i++)
		{
			if(formats[i].compareToIgnoreCase("DVD") == 0)
				return i;
		}
		
		//next, search for something similar
		for(int i = 0; i < formats.length; i++)
			if(GenreLookup.containsSubstring(formats[i], "DVD"))
				return i;
		
		//if none found, set the format to last used
		return lastFormatUsed;
	}

	void loadNewMovies()
	{
		//start a new vector
		newMoviesV = new Vector<movie>();		

		//configure the cover filter
		mainSplash.updateProgress("detecting new cover images");
		loadNewImages();

		loadNewAssocFiles();

		//sort alphabetically
		newMoviesV = sortByTitle(newMoviesV, true);

		//number the new movies starting from the highest index
		int i;
		int nextIndex = 0;
		try
		{
			nextIndex = Integer.parseInt(getHighestIndex());
		}
		catch(Exception e)
		{
			nextIndex = collection.size() + 1;
		}
		
		for(i = 0; i < newMoviesV.size(); i++)
		{
			movie m = newMoviesV.elementAt(i);

			m.index = "" + (nextIndex + i);
		}
	}

	static Vector<movie> sortByTitle(Vector<movie> v, boolean ascending)
	{
		Vector<movie> newV = new Vector<movie>();

		int i;
		String s = "";
		int index = 0;

		while(v.size() > 0)
		{
			s = "";
			index = 0;

			//find the first title in the requested order
			for(i = 0; i < v.size(); i++)
			{
				//set first
				if(i == 0)
					s = v.elementAt(0).title;

				//find next smaller OR greater
				else if(ascending)
				{
					if(s.compareToIgnoreCase(v.elementAt(i).title) > 0)
					{
						s = v.elementAt(i).title;
						index = i;
					}
				}
				else
				{
					if(s.compareToIgnoreCase(v.elementAt(i).title) < 0)
					{
						s = v.elementAt(i).title;
						index = i;
					}
				}
			}

			newV.addElement(v.remove(index));
		}

		return newV;
	}

	/**
	 *	Prints strings to console
	 */
	static void cout(String s)
	{
		System.out.println(s);
	}

	//changes the location of a movie object removes it from its insertion index and creates proper new index
	int sortEntry(int index)
	{
		movie swapper = collection.elementAt(index);
		String test = swapper.title;
		collection.removeElementAt(index);
		int curr;

		//sort the collection
		for(curr = 0; curr < collection.size(); curr++)
		{
			movie temp = collection.elementAt(curr);

			if((temp.title.compareToIgnoreCase(test) == 0) || (temp.title.compareToIgnoreCase(test) >= 0) )
				break;
		}

		collection.insertElementAt(swapper, curr);
		return curr;
	}

	//===============================================
    // Descrambles the password
    //===============================================
	String descramblePassword(String inString)
	{
		char[] in = inString.toCharArray();
		char[] out = inString.toCharArray();

		for(int i = 0; i < in.length; i++)
		{
			if(i % 2 == 0)
			{
				if(i < in.length-1)
					out[i] = in[i+1];
				else
					out[i] = in[i];
			}
			else
				out[i] = in[i-1];
		}
		
		return String.valueOf(out);
	}

	//===============================================
	void newCollection() throws IOException
	{	
		v2 = true;
		
		// ======================================
		// || 	Initialize Movie Collection        ||
		// ======================================
		//initialize everything
		cout("initializing movie collection");
		
		collection = new Vector<movie>();
		formats = new String[] {"DVD", "HD-DVD", "Blu-ray", ".avi/.mpg/etc.", "VHS", "Edit Formats..."};

		// ======================================
		// || 	Create required folders            ||
		// ======================================
		//append the path separator to the folder names
		if(windows)
			imageDir += "\\";
		else
			imageDir += "/";

		if(windows)
			assocDir += "\\";
		else
			assocDir += "/";

		lastImportDir = assocDir;
			
		//if there is no 'cover images' folder, create it
		File f = new File(imageDir);
		if(!f.exists())
			f.mkdir();
		
		new File(assocDir);
		
		//save to directory, so that a file will exist for checkSettings
		saveCollection();

		//check for new movies
		loadNewMovies();
	}

	//===============================================
	void newSettings(boolean OverRide)
	{
		v2 = true;
		
		overRide = OverRide;

		// ======================================
		// || 	Initialize Settings   
		// ======================================
		cout("initializing program settings");
		
		//used in 'reset' settings
		newUser = true;
		
		// ======================================
		// || 	Initialize Variables   
		// ======================================
		executionCode = -208;
		
		// ======================================
		// || 	Initialize UI    
		// ======================================
		initUI();

		if(!skipCheck)
		{
			try
			{
				mainSplash = new SplashScreen("Loading MovieFinder", loadStages, inJAR, javaLookAndFeel, true);
			}
			catch(Exception n)
			{
				inJAR = !inJAR;
				mainSplash = new SplashScreen("Loading MovieFinder", loadStages, inJAR, true, true);
			}
			mainSplash.updateProgress("initializing settings, checking registration");
		}

		setFramePainted();

		// ======================================
		// || 	Initialize MovieFinder Settings    
		// ======================================
		showLegal = true;
		
		//====================================
	    //  TEST Dimensions
	    //====================================
	    Dimension resolution = Toolkit.getDefaultToolkit().getScreenSize();

	    //center on screen 
	    if(resolution.getHeight() > 768)
	    	windowLocation = new Point((int)(resolution.getWidth() -1024)/2, (int)(resolution.getHeight() -738)/2);	
	    else if(mac && resolution.getHeight() < 800)
	    	windowLocation = new Point(0, 22);
	    
	    if(resolution.getHeight() < 768 || resolution.getWidth() < 1024)
	    {
	    	popUpAlert(mainSplash, "Minimum Resolution Not Met", "Your computer's resolution must be 1024x768 or higher. \n\n MovieFinder cannot load its display and will now exit.");
	    	System.exit(0);
	    }

		finishNewSettings();
	}
	
	void setFramePainted()
	{
	    // ======================================
	    // || Configure Program Window aesthetics
	    // ======================================
	    try 
	    {
			JFrame.setDefaultLookAndFeelDecorated(true);
			JDialog.setDefaultLookAndFeelDecorated(true);
	    }
	    catch (Exception e)
	    {
			popUpAlert(mainSplash, "UI Initialization Failed", "Failed to initialize Look and Feel: " + getStackTrace(e));
	    }
	}

	void finishNewSettings()
	{
		setFramePainted();
		
		// ======================================
		// ||  Register Program Setup
		// ======================================
		//Note: If user initialized while another instance of the program was running,
		//		or while another instance was completing it's setup
		
		//attempt to read initialization data
		
		if(initialSetupComplete() && !overRide)
		{
			setupConflict();
			return;
		}
		
		//proceed
		saveSettings(new Point(-1, -1));
		
		if(!new File(settingsPath).exists())
			saveSystemRegistration(firstExecution);
		
		emailNewUserLog(false);
		
		// ======================================
		// || Alert User
		// ======================================
		popUpAlert(mainSplash, "Initial Program Setup", "Welcome to MovieFinder" + version + "!\n" +
				"\n Be sure to visit www.filmshelf.example" +
				" for demonstrations of the program.\n" +
				"\n\n Thank you for choosing MovieFinder, we hope you find it useful!");

		//remove the setup shortcut from PC (windows)
		if(windows)
		{
			//D:\, E:\, etc... 
			File f = new File(settingsPath.charAt(0) + ":\\" + "MovieFinder.lnk");
			if(f.exists())
				f.delete();
		}

		//====================================
	    //  Check License
	    //====================================
		if(checkRegistration)
			registered = checkRegistration();
		else
			registered = true;
		
		initialSetupComplete = true;
		
		finishLoadingProgram();
	}
	

	void loadExampleLibrary()
	{
		try
		{
			mainSplash.addTotal(3);
			mainSplash.updateProgress("contacting server");

			FileReader example = loadFile(datFile);	

			if(example.validFile)
			{
				exampleLibrary = true;
				mainSplash.updateProgress("saving example library");
				System.err.println("saving example library");
				myFileWriter fout = new myFileWriter(initFile);
				fout.pad = example.lines;
				fout.writeToFile(false);
				loadCollection(false);
			}
		}
		catch(IOException e)
		{
			popUpAlert(mainSplash, "File IO Error", "MovieFinder failed to save the downloaded example library. \n\n Please visit www.filmshelf.example to download the example library manually." + vistaWarn);

			try
			{
				newCollection();
			}
			catch (IOException p) 
			{
				popUpAlert(mainSplash, "MovieFinder Load - Failed", "MovieFinder failed to initialize. \n\n Please make sure this user has file permissions for this folder and try again." + vistaWarn);
				EntryTab.deleteFile(mainSplash, "MovieFinder.dat");
				System.exit(0);
			}
		}
	}
	
	FileReader loadFile(String target)
	{
		FileReader reader = new FileReader();
		
		boolean library = (target.compareTo(datFile) == 0);
		int linesRead = 0;
		int percent = 0;
		
		//================================
	    // load webpage
	    //================================
		try 
		{
    		//get the URL
    		URL url = new URL("http://www.filmshelf.example/downloads/" + target);
    		System.err.println("loading webPage: " + url.toString());
            HttpURLConnection  conn = (HttpURLConnection ) url.openConnection();    
            conn.connect();
            
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));   
            String inputLine;
            
            //if loading example library
            if(library)
            {
            	mainSplash.winH -= 30;
	            mainSplash.updateProgress("receiving result");
	            mainSplash.addNewBar(100);
            }
            
            //loop though each line of file...
            while ((inputLine = in.readLine()) != null)
            {
            	linesRead++;
            	
            	if(library)
            	{
            		if(linesRead/9 > percent)
		            {
		            	++percent;
		            	mainSplash.updateProgress("downloading 'MovieFinder.dat'");
		            }
            	}
            	
            	//add the line to the reader
            	reader.lines.add(inputLine);
            }
            
            in.close(); 
            conn.disconnect();
            
            if(library)
            {
            	mainSplash.toggleBarControl(1);
            	mainSplash.closeBar2();
            }
            
            reader.validFile = true;
        } 
    	catch (MalformedURLException m)
    	{
    		reader.validFile = false;
    		
    		//if loading example library
    		if(library)
    		{
    			popUpAlert(mainSplash, "Server Connection Error", "The system failed to connect to www.filmshelf.example. \n\n It seems the address is no longer valid. \n\n\n Please send an email to support@filmshelf.example.");
    			try
    			{
    				newCollection();
    			}
    			catch (IOException p) 
    			{
    				popUpExceptionTrace("MovieFinder Load - Failed", p);
        			popUpAlert(mainSplash, "MovieFinder Load - Failed", "MovieFinder failed to load its necessary files. \n\n Please make sure this user has file permissions for this folder and try again.");
        			EntryTab.deleteFile(mainSplash, "MovieFinder.dat");
        			System.exit(0);
    			}
    		}
    		else
    			System.err.println("Update Check Failed - Malformed URL");
    	}
    	catch (Exception e) 
    	{
    		reader.validFile = false;
    		
    		if(library)
    		{
    			int q = popUpQuestion(mainSplash, "Internet Connection Error", "The system failed to load the example library from www.filmshelf.example. \n\n Please check your internet connection.\n\n\n Would you like to try again (recommended)?");
    			
    			if(q == 0)
    				return loadFile(target);
    			else
    			{
    				try
    				{
    					newCollection();
    				}
    				catch (IOException p) 
    				{
    					popUpExceptionTrace("MovieFinder Load - Failed", p);
            			popUpAlert(mainSplash, "MovieFinder Load - Failed", "MovieFinder failed to load its necessary files. \n\n Please make sure this user has file permissions for this folder and try again." + vistaWarn);
            			EntryTab.deleteFile(mainSplash, "MovieFinder.dat");
            			System.exit(0);
    				}
    			}
    		}
    		else
    		{
    			System.err.println("Update Check Failed - " + e.getCause());
    			e.printStackTrace();
    		}
    	}
    		
    	return reader;
	}

	void setupConflict()
	{
		int i = popUpQuestion(mainSplash, "MovieFinder Initialization Conflict", "MovieFinder setup has detected that another instance of MovieFinder is running or has completed prior to this instance's setup completion. \n\n\n Re-Initialize your program settings?");
		if(i == 0)
	    {
	    	mainSplash.close();
	    	newSettings(true);
	    }
	    else
	    	System.exit(0);
	}

	/**
	 * Opens user's settings file to read boolean value. Only one token is parsed, so the
	 * 	lines before it are skipped directly.
	 */
	boolean initialSetupComplete()
	{
		try
		{
			FileReader reader = new FileReader(userSettingsFile, online);
			
			//file is not valid, setup is not complete
			if(!reader.validFile)
			{
				initialSetupComplete = false;
				
				//exit method
				return false;
			}
				
			//read 2 lines instead of using a loop
			reader.readNextLine();
			reader.readNextLine();
			
			String token = "";
			
			if(reader.lineIsNotNull())
				token = reader.nextToken();
			else
				token = "false";
			
			if(token.compareTo("false") == 0)
				initialSetupComplete = false;
			else
				initialSetupComplete = true;
		}
		catch(IOException e)
		{
			initialSetupComplete = false;
		}
	
		return initialSetupComplete;
	}

	//true if the title is already in the duplicate list
	boolean flicIsDuplicate(String title)
	{
    	boolean second = false;
    	
    	for(int i = 0; i < duplicateV.size(); i++)
    	{
    		movie temp = duplicateV.elementAt(i);
    			
			if(temp.title.compareToIgnoreCase(title) == 0)
			{
				second = true;
				i = duplicateV.size();
			}
			else if(temp.title.compareToIgnoreCase(title) > 0)
				cout(temp.title + " > " + title);
    	}
    		
    	return second;
	}
	
	void picfileCheck(Frame frame)
	{
		if(noPicfileV.size() == 0 || !tagPicFile)
			return;

		String message = noPicfileV.size() + " movies do not have cover images. " +
							"\n\nYou may drag and drop a supplied image onto the 'Movie Details' tab, or click on the error image to try and download one." +
							"\n\n";

		movie temp;
		for (int i = 0; i < noPicfileV.size(); i++)
		{
			temp = noPicfileV.elementAt(i);
			message += "\n  " + temp.title;
		}

		new CustomDialog(frame, " Cover Images Missing!", message, " OK ", "null", 300, 400, this).getButton();
	}

	boolean duplicatePopUp(Frame frame)
	{
		if(duplicateV.size() <= 0 || !checkForDuplicates)
			return false;

		//check for special case if user already ok'ed
		int i = 0;
		movie temp1, temp2;
		
		if(duplicatesOK)
		{
			while(duplicateV.size() > 0 && i < duplicateV.size())
			{
				temp1 = duplicateV.elementAt(i);
				temp2 = collection.elementAt(collection.indexOf(temp1)-1);
				
				//different formats are allowed duplicates
				if(temp1.format != temp2.format)
					duplicateV.remove(temp1);
				else
					++i;
			}
			
			//nothing left to report
			if(duplicateV.size() <= 0)
				return false;
		}

		//continue with duplicate search
		
		String s1 = "";
		String s2 = "s";
		if(duplicateV.size() > 1)
		{
			s1 = "s";
			s2 = "ve";
		}
		
		String message = "  " + duplicateV.size() + " pair" + s1 + " of duplicate movies ha" + s2 + " been found. " +
			"\n\nWould you like MovieFinder to automatically remove these duplicates from your library?" +
			"\n\n";

		for (i = 0; i < duplicateV.size(); i++)
		{
			temp1 = duplicateV.elementAt(i);
			message += "\n  " + temp1.title;
		}

		int deleteAll = new CustomDialog(frame, " Duplicate Movies Found!", message, " Delete All Duplicates ", " No Thanks", 300, 400, this).getButton();

		if(deleteAll == 0)
		{
			for (i = 0; i < duplicateV.size(); i++)
			{
				temp1 = duplicateV.elementAt(i);
				
				//delete the cover image and remove the movie
				temp2 = collection.elementAt(searchTitle(temp1.title));
				new File(temp2.picFile).delete();
				
				collection.remove(temp2);				
			}

			setChangesMade(true);
			return true;
		}

		return false;
	}
}//eof
