/*
 * Finds a cover image for one movie on DVD Empire or IMDb, with an Amazon route also present, then
 * downloads it, moves it into the image directory and refreshes the GUI tab that asked for it.
 * downloadCover(movie, boolean) tries the source chosen by main.empireImageDefault first and the
 * other one second. Each source fetches pages through loadPage into a shared line reader, which
 * the find and check helpers walk by position, while a small tokenizer cuts links out of the
 * shared line field. Progress and alerts go to gui.main.splash, or to gui.main.amazonSplash when
 * updateAll marks a batch run. A single Swing timer is restarted on each progress step and reports
 * a timeout through performAction. Cancellation is a sticky field polled through cancelled()
 * between steps, and because the reader, tokenizer and URL are fields, one object must run only
 * one query at a time.
 */
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Implements ActionListener only so the query timer can call back into it; actionPerformed
 * forwards each event to performAction on a SwingWorker.
 */
public class ImageFinder implements ActionListener {
	
	//the field variables
	boolean printHTML = false;
	MovieGUI gui;
	/**
	 * The constructors always take this from gui.main, so main and gui.main name the same object.
	 */
	MovieList main;
	/**
	 * nextToken sets hasMoreTokens to false when the last search token was not found in the line.
	 * noResultsFound marks a DVD Empire search page that has no result list.
	 */
	boolean hasMoreTokens, disableEmpire, noResultsFound;
	/**
	 * The URL that the next loadPage call fetches; every search and link helper sets it just
	 * before calling loadPage.
	 */
	URL url;
	/**
	 * Holds the lines of the most recently loaded page together with a read position. loadPage
	 * replaces it with a fresh reader for every page, so positions taken on an earlier page do not
	 * carry over.
	 */
	FileReader reader;
	/**
	 * line is the tokenizer buffer: setTokenizer fills it and each nextToken call trims it to the
	 * text after the matched token. PicFile and PosterLink keep the file path and image URL of the
	 * last successful download, and downloadCover copies them into the movie.
	 */
	String theMovie, line = "", PicFile = "", PosterLink = "", token, searchTitle;
	/**
	 * dvdEmpire selects how the shared helpers behave: '+' versus '%20' for spaces in fixLinkName,
	 * whether loadPage sends browser-style Amazon headers, and whether the check methods use
	 * parsed result fields or scan the page.
	 */
	boolean fromEditWindow, fromNewTab, dvdEmpire, pageLoaded, search;
	/**
	 * The movie being looked up; its title drives the searches, and its year, director and running
	 * time are compared against each result.
	 */
	movie flic;
	/**
	 * DVD Empire search hits as movie objects with link, title, year, minutes and director filled
	 * in; downloadEmpirePic rebuilds the list for each search and caps it at 22 entries.
	 */
	Vector results;
	/**
	 * The GUI tab that asked for the image; downloadCover refreshes tab 2, 3 or 4 after the query
	 * and does nothing tab-specific for any other value.
	 */
	int currTab;
	/**
	 * The single timeout timer: loadPage starts it, updateBarProcess restarts it on each progress
	 * step, and when it fires, performAction reports a timeout.
	 */
	javax.swing.Timer timer;
	EditEntryWindow editWin;
	/**
	 * updateAll switches the object into batch mode. Progress, alerts and cancellation then use
	 * amazonSplash instead of splash, history tracking is skipped, and a failure is logged instead
	 * of shown. noneChosen is set when the user declines every offered match, and it also keeps
	 * trackStatus from recording the attempt.
	 */
	boolean noneChosen = false, timedOut = false,showProgress = true, coutResults = false, primaryBar = true, updateAll = false;
	int timerLength = 20000;//10000 for 10 seconds
	/**
	 * cancelled is sticky: once cancelled() sets it, it stays true unless downloadEmpirePic clears
	 * it.
	 */
	boolean cancelled = false, searchingAll = false;

//*********************************************************************************************************************************
//*********************************************************************************************************************************
//*************************************** main constructors *****************************************

	public ImageFinder(MovieGUI GUI, movie query, boolean primaryProgressBar, boolean attemptTwo, int tab) {
		// When primaryProgressBar is true, init() replaces the splash and starts the download on a
		// worker. With false, only the timer is built and the caller must run downloadCover
		// itself.
		gui = GUI;
		main = gui.main;
		flic = query;
		searchTitle = flic.title;
		currTab = tab;
		primaryBar = primaryProgressBar;
		init();
	}
	/**
	 * Same as the first constructor with primaryBar fixed to true, so construction always opens a
	 * new splash and starts the download in the background.
	 */
	public ImageFinder(MovieGUI GUI, movie query, int tab) {
		currTab = tab;
		gui = GUI;
		main = gui.main;
		flic = query;
		searchTitle = flic.title;
		primaryBar = true;
		init();
	}
	/**
	 * Builds only the timer and leaves flic unset, so a caller must supply a movie through
	 * downloadCover(movie) or downloadCoverNoThread before any query runs. primaryBar false makes
	 * downloadCover relabel the existing dialog instead of opening a new one.
	 */
	public ImageFinder(MovieGUI GUI, int tab) {
		currTab = tab;
		gui = GUI;
		main = gui.main;
		primaryBar = false;
		timer = new javax.swing.Timer(timerLength, this);
	}
	
	/**
	 * Stores the edit window and the movie but starts nothing, and primaryBar keeps its default of
	 * true; the caller drives downloadCover.
	 */
	public ImageFinder(MovieGUI GUI, movie query, EditEntryWindow win) {
		gui = GUI;
		main = gui.main;
		theMovie = query.title;
		flic = query;
		timer = new javax.swing.Timer(timerLength, this);
		searchTitle = flic.title;
		editWin = win;
	}
	/**
	 * The old splash is disposed before a new DVD Empire splash is stored in gui.main.splash,
	 * because every later progress call goes through that field. The worker runs downloadCover on
	 * the current flic, so the constructor returns at once.
	 */
	void init() { 
		searchTitle = flic.title;
		dvdEmpire = true;
		timer = new javax.swing.Timer(timerLength, this);
		if(primaryBar) {
			main.splash.dispose();
			gui.main.splash = new SplashDialog(gui,"DVD Empire Image Query",11,gui.main.backgrounds,gui.main.inJAR);
			gui.main.splash.splashDvdEmpire();
			SwingWorker worker = new SwingWorker() {
				public Object construct() {
					downloadCover();
					return null;
				}	        
			};
			worker.start();
		}
	}
	/**
	 * Posts a progress line, makes lookup the current movie and runs the full query synchronously
	 * on the calling thread.
	 */
	void downloadCover(movie lookup) {
		gui.main.splash.updateProgress("acquiring cover image");
		flic = lookup;
		downloadCover();
	}
	/**
	 * Runs exactly the same steps as downloadCover(movie), also on the calling thread.
	 */
	void downloadCoverNoThread(movie lookup) {
		gui.main.splash.updateProgress("acquiring cover image");
		flic = lookup;
		downloadCover();
	}
	/**
	 * Starts a first attempt for the current movie; the retried flag lets an unexpected exception
	 * trigger exactly one more attempt.
	 */
	void downloadCover() {
		downloadCover(flic,false);
	}
	/**
	 * Returns true when a cover was downloaded and moved into the image directory. The default
	 * source is tried first; the other source runs only when the first fails and the query was not
	 * cancelled. Each non-batch attempt adds to that source's success history.
	 */
	boolean downloadCover(movie query,boolean retried) {
		boolean success = false;
		pageLoaded = false;
		try {
			theMovie = query.title;
			flic = query;
			searchTitle = flic.title;
			boolean empireDefault = main.empireImageDefault;
			// Without a primary bar, the existing dialog (amazonSplash in batch mode, splash
			// otherwise) is relabelled for the default source before the query starts.
			if(!primaryBar) {
				if(updateAll) {
					if(empireDefault) gui.main.amazonSplash.splashDvdEmpire();
					else gui.main.amazonSplash.splashIMDb();
					gui.main.amazonSplash.toggleBarControl(11);
				}else {
					if(empireDefault) {
						gui.main.splash.splashDvdEmpire();
						gui.main.splash.setTitle("DVD Empire Image Query");
					}else {
						gui.main.splash.splashIMDb();
						gui.main.splash.setTitle("IMDb Image Query");
					}
					gui.main.splash.toggleBarControl(11);
				}
			}
			if(empireDefault) {
				success = downloadEmpirePic(flic,false);
				if(!updateAll && dvdEmpire && !disableEmpire) trackStatus(success,gui.main.dvdEmpireHistory,"DVD Empire");
			}else {
				success = downloadIMDbPic(query);
				if(!updateAll) trackStatus(success,gui.main.imdbImageHistory,"IMDb");
			}
			if(!success && !cancelled()) {
				if(!success && !cancelled()) {
					// Before the fallback search, the active dialog is switched to the other
					// source and gets a new status line for the second query.
					if(!updateAll) {
						if(empireDefault) {
							gui.main.splash.splashIMDb();
							gui.main.splash.setTitle("IMDb Image Query");
							gui.main.splash.updateProgressAddTotal("submitting IMDb query: '" + flic.title + "'",6);
						}else {
							gui.main.splash.splashDvdEmpire();
							gui.main.splash.setTitle("DVD Empire Image Query");
							gui.main.splash.updateProgressAddTotal("submitting DVD Empire query: '" + flic.title + "'",6);
						}
					}else {
						if(empireDefault) {
							gui.main.amazonSplash.splashIMDb();
							gui.main.amazonSplash.updateProgressAddTotal("submitting IMDb query: '" + flic.title + "'",6);
						}else {
							gui.main.amazonSplash.splashDvdEmpire();
							gui.main.amazonSplash.updateProgressAddTotal("submitting DVD Empire query: '" + flic.title + "'",6);
						}
					}
					if(empireDefault) {
						success = downloadIMDbPic(query);
						if(!updateAll) trackStatus(success,gui.main.imdbImageHistory,"IMDb");
					}else {
						success = downloadEmpirePic(query,false);
						if(!updateAll && dvdEmpire && !disableEmpire) trackStatus(success,gui.main.dvdEmpireHistory,"DVD Empire");
					}
				}
				// dvdEmpire is set back to match the default source, because downloadEmpirePic
				// changes it and later helpers read it.
				if(empireDefault) dvdEmpire = true;
				else dvdEmpire = false;
			}
			// On success, the PicFile and PosterLink fields filled by download() are copied into
			// the movie, so flic ends with the moved file path and the source image URL.
			if(success) {
				flic.picFile = PicFile;
				flic.posterLink = PosterLink;
			}
			// The 'displaying image' step is used when a tab other than the new-movie tab will
			// show the picture. Otherwise a secondary bar outside batch mode is closed, and a
			// 'saving image' step is shown on success.
			if(success && currTab != 3 && !updateAll) updateBar("displaying image");
			else {
				if(!updateAll && !primaryBar) gui.main.splash.closeBar2();
				if(success) updateBar("saving image");//file moving phase, new image is assured
			}
			timer.stop();
			// A failure that was not a cancellation marks the movie as having no picture and
			// alerts the user; batch mode only writes the title to standard error.
			if(!success && !cancelled()) { 
				if(!updateAll) {
					flic.picFile = "none";
					popUpAlert("Image Download Failed","MovieFinder failed to download a cover image for '" + query.title 
						+ ".' \n\n It is likely that either the movie title you entered is not the proper movie title, \n or you have queried a very rare and unknown title.");
					dispose();
				}else System.err.println("Failed to download new image for: " + query.title);
			}
			// Outside batch mode, the requesting tab is refreshed. The entry tab reloads its image
			// or container. The new-movie tab receives the file path, then submits or shows a tip.
			// The poster tab redraws its selected entry.
			if(!updateAll) {
				if(currTab == 2) { //EntryTab
					if(success && !cancelled()) { }
					if(success && !cancelled()) gui.entryTab.resetImage();
					else if(!cancelled() ) gui.entryTab.loadContainerThread();//reload the container
				}else if(currTab == 3) {//NewMovieTab
					if(!cancelled()) {
						gui.newMovieTab.file.setText(flic.picFile);
						if(gui.newMovieTab.doSubmit) gui.newMovieTab.submitChanges();
						else {
							gui.newMovieTab.location.requestFocus(); 
							if(success) gui.newMovieTab.tip.setText("Movie information and a cover image have been downloaded for '" + gui.newMovieTab.flic.title + ".'");
							else gui.newMovieTab.tip.setText("Movie information has been downloaded for '" + gui.newMovieTab.flic.title + ".'");
						}
					}
				}else if(currTab == 4) {//Poster List
					if(success && !cancelled()) gui.posterTab.updatePicture(gui.posterTab.list.getSelectedIndex(),true);
				}
			}
		}catch(OutOfMemoryError m) {
			// An OutOfMemoryError is not retried; the timer is stopped first so it cannot raise a
			// timeout alert on top of this one.
			timer.stop();
			System.err.println("***************         OUT OF MEMORY         ***************");
			System.err.println("***************         OUT OF MEMORY         ***************");	
			System.err.println("***************         OUT OF MEMORY         ***************");	
			popUpAlert("Out of Memory","The Java Virtual Machine has run out of memory. \n\n It is highly recommended that you save your changes and \n reload the program.");
		}catch(Exception e) { 	
			// Any other exception gets exactly one repeat of the whole query with retried set to
			// true; a second failure shows the stack trace.
			timer.stop();
			e.printStackTrace(); 
			if(!retried) downloadCover(flic,true);
			else popUpAlert("Error","An unexpected error has occurred: \n" + MovieList.getStackTrace(e));
		}
		// A timed-out query is not disposed here, because performAction already closed the splash
		// when the timer fired.
		if(!updateAll && !timedOut) dispose();
		return success;
	}
	/**
	 * Keeps a rolling record of the last 10 attempts for one source as 1 for success or 0 for
	 * failure, and computes the success rate once more than 5 are stored. The dialog appears only
	 * when this attempt failed and the rate is 50% or lower. For example, 6 entries with three 1s
	 * give 3/6 = 50%, which prompts. Cancelled or declined queries are not recorded.
	 */
	void trackStatus(boolean ok, Vector v, String source) { 
		timer.stop();
		if(cancelled() || noneChosen) return; 
		int status = 0;
		if(ok) status = 1;
		v.add(status);
		// Removing index 0 after the eleventh entry is added keeps at most 10 entries, oldest
		// first.
		if(v.size() > 10) v.removeElementAt(0);
		if(v.size() > 5) {
			int size = v.size();
			int tracker = 0;
			String errors = "";
			for(int i = 0; i < size; i++) tracker += Integer.parseInt(v.elementAt(i).toString());
			double percent = ((double)tracker / (double)size) * 100;
			int perc = (int)percent;
			String track = source + " tracker percent: " + percent + "  ==>  ";
			for(int i = 0; i < size; i++) track += v.elementAt(i).toString() + " ";
			if(percent <= 50 && !ok) {
				errors += "(" + perc + "% success rate)\n            ";
				Object[] options = { "  Show Me the Email Address  ", "  Reset My Error Counter  ", "Do Nothing" }; 
				// The dialog is parented to whichever progress window is on screen, falling back
				// to the main GUI.
				Window frame;
				if(updateAll) frame = gui.main.amazonSplash;
				else {
					if(gui.main.splash.isVisible()) frame = gui.main.splash;
					else frame = gui;
				}
				int choice = JOptionPane.showOptionDialog(frame, "\n\n MovieFinder has recently encountered errors trying to download cover images from " 
					+ source + ".\n\n The success rate over the last 10 attempts has been " + perc + "%.\n\n Please take the time to email us so we can update MovieFinder's online queries!\n ", 
					source + " Cover Image Download Failure", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
				// Option 0 opens main.errorTrackingURL in a browser. Option 1 replaces this
				// source's history in main with an empty vector, so the prompt stays away until
				// more than 5 new attempts are stored.
				if(choice == 0) showInBrowser(gui.main.errorTrackingURL);
				else if (choice == 1) {
					if(source.compareToIgnoreCase("DVD Empire") == 0) gui.main.dvdEmpireHistory = new Vector();
					else if(source.compareToIgnoreCase("Amazon") == 0) gui.main.amazonHistory = new Vector();
					else if(source.compareToIgnoreCase("IMDb") == 0) gui.main.imdbImageHistory = new Vector();
				}
			}
		}
	}
	/**
	 * Picks a launch command from the os.name property: cmd /C start on Windows, open on macOS,
	 * and on Unix-like systems one sh command that chains browsers with || so each is tried until
	 * one starts. Returns false for any other system, or when exec throws an IOException.
	 */
	boolean showInBrowser(String url){
		String os = System.getProperty("os.name").toLowerCase();
		Runtime rt = Runtime.getRuntime();
		try {
			if(os.indexOf("win") >= 0) {
				String[] cmd = new String[4];
				cmd[0] = "cmd.exe" ;
				cmd[1] = "/C" ;
				cmd[2] = "start" ;
				cmd[3] = url;
				rt.exec(cmd);
				return true;
			} else if(os.indexOf("mac") >= 0) {
				  rt.exec("open " + url);
				  return true;
			}else if (os.indexOf("nix") >=0 || os.indexOf("nux") >=0) {
				String[] browsers = {"firefox", "epiphany", "mozilla", "konqueror", "netscape", "opera", "links", "lynx"};
				StringBuffer cmd = new StringBuffer();
				// With two browsers and URL u, the command reads: firefox "u"  || epiphany "u".
				// Each URL is quoted so the shell keeps it as one argument.
				for (int i=0; i<browsers.length; i++) cmd.append( (i==0  ? "" : " || ") + browsers[i] + " \"" + url + "\" ");
				rt.exec(new String[] { "sh", "-c", cmd.toString() });
				return true;
			}
			return false;
		}catch(IOException e) {
			timer.stop();
			popUpAlert("Browser Error","The system failed to invoke your default web browser while attempting to access: \n\n " + url  + MovieList.getStackTrace(e));
			return false;
		}
	}
	/**
	 * Always throws NumberFormatException, since the text is not a number.
	 */
	static void stackTracer() {
		Integer.parseInt("exceptionCreator");
	}
	void updateBar(String text) {
		final String s = text;
		updateBarProcess(s);
	}
	/**
	 * Does nothing once cancelled. Otherwise it restarts the timer, which gives each step a fresh
	 * timeout window unless a timeout already happened. The text then goes to splash, which is
	 * brought forward if visible and unfocused, or to amazonSplash in batch mode.
	 */
	void updateBarProcess(String text) {
		if(!cancelled()) {
			if(!timedOut) timer.restart();
			if(!updateAll) {
				if(!gui.main.splash.hasFocus()) {
					if(gui.main.splash.isVisible()) gui.main.splash.requestFocus();
					gui.main.splash.updateProgress(text);
				}else gui.main.splash.updateProgress(text);
			}else gui.main.amazonSplash.updateProgress(text);
		}
	}
	/**
	 * Stops the timer first so it cannot fire after the dialog closes; outside batch mode, the
	 * main GUI is brought back to the front.
	 */
	void dispose() {
		timer.stop();
		if(!updateAll) {
			gui.main.splash.close();
			gui.toFront();
		}else gui.main.amazonSplash.close();
	}
	void toFront() {
		if(!updateAll) gui.main.splash.toFront();
		else gui.main.amazonSplash.toFront();
	}
	/**
	 * Combines every cancellation source into the sticky field: a timeout, the cancel flag of the
	 * active dialog, or a tokenizer line equal to 'cancelled'. Whenever the result is true the
	 * timer is stopped, so callers can poll this between steps.
	 */
	boolean cancelled(){
		if(timedOut) cancelled = true;
		if(!updateAll && gui.main.splash.cancelled) cancelled = true;
		else if(updateAll && gui.main.amazonSplash.cancelled) cancelled = true;
		if(line.compareTo("cancelled") == 0) cancelled = true;
		if(cancelled) timer.stop();
		return cancelled;
	}

//*********************************************************************************************************************************
//*********************************************************************************************************************************
//***************************************     IMDb Image Download     *******************************************

boolean downloadIMDbPic(movie flic) {
	// Uses two page loads. On the movie's own IMDb page, the first href after the poster marker
	// leads to the image page. On that image page, the src of the primary image becomes
	// flic.posterLink. If that layout yields no image, the same loaded page is rescanned for the
	// img_primary layout.
	boolean success = false;
		try {
			new GenreLookup(this);
			loadURL(flic.movieLink);
			timer.restart();
			reader.currentLine = 0;
			reader.readNextLine();
			// A page with no first line ends the attempt before any token search.
			if(reader.line == null) return false;
			while(!containsSubstring(reader.line,"class=\"poster\"") && reader.hasMoreLines()) reader.readNextLine();
			while(!containsSubstring(reader.line,"href=") && reader.hasMoreLines()) reader.readNextLine();
			setTokenizer(reader.line);
			nextDifferentToken("href=\"");
			// The extracted href is used as a site path, so the IMDb host is prefixed before
			// loading.
			loadURL("http://www.imdb.com" + nextDifferentToken("\""));
			timer.restart();
			reader.currentLine = 0;
			reader.readNextLine();
			while(!containsSubstring(reader.line,"\"primary-img\"") && reader.hasMoreLines()) reader.readNextLine();
			// Each later search runs only while lines remain, so a page without the marker leaves
			// success false instead of tokenizing an unrelated line.
			if(reader.hasMoreLines()) while(!containsSubstring(reader.line,"src=") && reader.hasMoreLines()) reader.readNextLine();
			if(reader.hasMoreLines()) {
				setTokenizer(reader.line);
				nextDifferentToken("src=\"");
				flic.posterLink = nextDifferentToken("\"");
				success = download(flic);
			}
			if(success) return success;
			timer.restart();//try the alternate page layout
			reader.currentLine = 0;
			reader.readNextLine();
			if(reader.line == null) return false;
			while(!containsSubstring(reader.line,"id=\"img_primary\"") && reader.hasMoreLines()) reader.readNextLine();
			if(reader.hasMoreLines()) while(!containsSubstring(reader.line,"img src=") && reader.hasMoreLines()) reader.readNextLine();
			if(reader.hasMoreLines()) {
				setTokenizer(reader.line);
				nextDifferentToken("img src=\"");
				flic.posterLink = nextDifferentToken("\"");
				success = download(flic);
			}
			return success;
		}catch(Exception e) { 
			gui.main.popUpExceptionTrace("Unexpected IMDb Image Download Exception",e); 
			return success;
		}
	}
/**
 * Fetches flic.posterLink through entryTab.download, then moves the resulting file into
 * main.imageDir. On success, flic.picFile becomes imageDir plus the file name and the PicFile and
 * PosterLink fields are set. Any failure leaves picFile as 'none' and returns false.
 */
boolean download(movie flic) {
	boolean cout = false;
	gui.entryTab.flic.posterLink = flic.posterLink;
	// In batch mode, the old image is deleted before the new one is fetched under the same name.
	if(updateAll && new File(main.imageDir + flic.picFile).isFile()) { 
		new File(main.imageDir + flic.picFile).delete();
	}
	// An existing picture name (not empty, 'null' or 'none') is reused so the new image replaces
	// the old file; getName drops directories, so '/images/alien.jpg' passes 'alien.jpg'.
	// Otherwise the movie title is passed as the name.
	if(flic.picFile != null && flic.picFile.length() > 0 && flic.picFile.compareToIgnoreCase("null") != 0 
	&& flic.picFile.compareToIgnoreCase("none") != 0) {
		flic.picFile = gui.entryTab.download(flic.posterLink,new File(flic.picFile).getName());
		if(cout) cout("picfile1: " + flic.picFile);
	}else {
		flic.picFile = gui.entryTab.download(flic.posterLink,flic.title);
		if(cout) cout("picfile2: " + flic.picFile);
	}	
		timer.stop();
	// A result of 'failed' counts as no download.
	if(flic.picFile.compareToIgnoreCase("failed") == 0){
		flic.picFile = "none";
		return false;
	} 
	boolean success = false;
	File dir = new File(main.imageDir);
	File picfile = new File(flic.picFile);
	if(cout) cout("got in here3, " + flic.posterLink);
	if(cout) cout("imageDir: " + main.imageDir);
	if(cout) cout("picfile is: " + flic.picFile);
	if(cout) cout("picfile.path(): " + picfile.getAbsolutePath());
	if(cout) cout("dir: " + dir.getAbsolutePath());
	// The downloaded file is renamed into imageDir under the same name. An existing target is
	// deleted first, because File.renameTo is platform dependent and may refuse to overwrite.
	if (picfile.exists()) {
		if(cout) cout("picfile exists: " + picfile.getAbsolutePath());
		File target = new File(dir, flic.picFile);
		try {
			if(target.exists()) {
				if(cout) cout("target exists: " + target.getAbsolutePath());
				target.delete();
				success = picfile.renameTo(target);
				if(cout) cout("deleted picfile"); 
			}
			else if(cout) cout("target !exist: " + target.getAbsolutePath());
			if(cout) cout("renaming     " + picfile.getAbsolutePath() + "\n  to:    " + target.getAbsolutePath());
			// A second rename covers both the case with no existing target and a failed first
			// rename.
			if(!success) success = picfile.renameTo(target);
		}catch(SecurityException s) { 
			popUpAlert("Image Download Failed","The file '"  + flic.picFile
			+ "' could not be moved to the directory:\n\n " + dir.getAbsolutePath() + "\n\n\n You do not have the proper file permissions. This file will be deleted.");
			picfile.delete();
		}
		if(cout) cout("targetPath(): " + target.getAbsolutePath());
		if(cout) cout("flic.picFile: " + flic.picFile);
		// Only here does picFile gain the directory prefix, so it now names the moved file.
		flic.picFile = main.imageDir + flic.picFile;
		if(cout) cout("flic.picFile: " + flic.picFile);
	}
	// If the file was never found or could not be moved, the user is alerted, the downloaded file
	// is removed and the movie is left with no picture.
	if(!success) {
		popUpAlert("Image Download Failed","The file '"  + flic.picFile 
		+ "' could not be saved to the directory:\n\n " + dir.getAbsolutePath() + "\n\n\n If the problem persists, please contact support@helpdesk.example.");
		picfile.delete();
		flic.picFile = "none";
	}else { 
		flic.picFile = flic.picFile;
		PicFile = flic.picFile;
		PosterLink = flic.posterLink;
	}
	return success;
}

//*********************************************************************************************************************************
//*********************************************************************************************************************************
//***************************************     Amazon Image Download     *******************************************
	boolean downloadAmazonPic(movie flic) {
		// Searches Amazon by title, first cast member and year, then tries to reach a product
		// page. It goes there directly if the results already show 'See larger image'. Otherwise
		// it follows a result line holding the title, a 'detail' link and a year within one of the
		// movie's. Failing that, it re-searches with title plus cast member, then with the title's
		// first word plus cast member. From the product page it follows the PopWin popup URL and
		// takes the image src after imageViewerDiv; with no result at all, it tries the customer
		// images page.
		dvdEmpire = false; int lastQuery = 0, currLine = 0;
		// fixTitle drops a leading article and punctuation, so both the search text and the line
		// matching use the simplified title.
		String title = fixTitle(flic.title);
		String searchResults = "";
		boolean cout = false;
		String searchQuery = title + " " + flic.cast1 + " " + flic.yearProduced;
		if(searchAmazon(searchQuery)) {
			updateBar("received results, listing available matches");
			if(cancelled()) { return false; }
			lastQuery = 0;
			findText("See larger image",lastQuery);
			if(!containsSubstring(reader.line,"See larger image")) {
				lastQuery = findText("showing",0); if(lastQuery < 0) lastQuery = 0;
				while(!containsSubstring(reader.line,"detail") && lastQuery >= 0) lastQuery = findText(title,lastQuery);
				if(lastQuery < 0) {
					lastQuery = 0;
					setTokenizer(title);
					String first = nextDifferentToken(" ");
					if(cancelled()) { return false; }
					while(!containsSubstring(reader.line,"detail") && lastQuery >= 0) lastQuery = findText(first,lastQuery);
				}
				updateBar("reviewing results, pursuing closest match");
				// checkYear(0) reads the year from the lines after the current hit, because
				// dvdEmpire is false here.
				if(lastQuery >= 0 && checkYear(0)) {
					if(cancelled()) { return false; }
					setTokenizer(reader.line);
					nextDifferentToken("href=");
					// The href runs up to the closing '>' and gets the Amazon host prefixed; a
					// link without 'detail' is not followed and ends the attempt.
					String link = "http://www.amazon.com" + nextDifferentToken(">");
					if(!containsSubstring(link,"detail")) return false;
					if(!loadTitlePage(link)) return false;
					findText("See larger image",0);
				}else {
					boolean foundMatch = true;
					boolean goAgain = true;
					boolean secondRun = false;
					searchQuery = fixLinkName(title + " " + flic.cast1);
					while(goAgain) {
						if(cancelled()) { return false; }
						if(searchAmazon(searchQuery)) {
							lastQuery = 0;
							lastQuery = findText("See larger image",lastQuery);
							if(!containsSubstring(reader.line,"See larger image")) {
								lastQuery = findText("showing",0); if(lastQuery < 0) lastQuery = 0;
								boolean yearOK = false, hasDetail = false, onceThrough = false, twiceThrough = false;
								setTokenizer(title);
								String first = nextDifferentToken(" ");
								// Searches first for the full title, and once that runs out,
								// restarts from the top with just the first word. A hit counts
								// only when its line has a detail link and a year within one.
								// Otherwise the reader moves one line on and the search continues.
								while(!hasDetail && lastQuery >= 0 && !yearOK) {
									if(onceThrough) lastQuery = findText(first,lastQuery);
									else lastQuery = findText(title,lastQuery);
									hasDetail = containsSubstring(reader.line,"detail");
									if(hasDetail && !twiceThrough) yearOK = checkYear(0);
									if(yearOK && hasDetail) break;
									if(!yearOK && lastQuery >= 0) { hasDetail = false; reader.readNextLine(); lastQuery++; }
									if(lastQuery < 0 && !onceThrough) { lastQuery = 0; onceThrough = true; }
								}
								if(cancelled()) { return false; }
								// With no acceptable hit, the search falls back to the first-word
								// line with a detail link after the last 'results for' or 'close
								// matches' heading, without checking the year.
								if(lastQuery < 0) {
									lastQuery = findLastText("results for");
									if(lastQuery < 0) lastQuery = findLastText("close matches");
									if(lastQuery < 0) lastQuery = 0;
									while(!containsSubstring(reader.line,"detail") && lastQuery >= 0) lastQuery = findText(first,lastQuery);
								}
								if(cancelled()) { return false; }
								if(lastQuery >= 0) {
									goAgain = false;
									setTokenizer(reader.line);
									nextDifferentToken("href=");
									String link = nextDifferentToken(">");
									link = "http://www.amazon.com" + link;
									if(cancelled()) { return false; }
									if(!containsSubstring(link,"detail") || link.indexOf("\"") >= 0) return false;
									if(!loadTitlePage(link)) return false;
									findText("See larger image",0);
								}else foundMatch = false;
							}
							if(cancelled()) { return false; }
							// Only one retry query is built, from the title's first word plus the
							// first cast member; a second miss ends the loop.
							if(!foundMatch) {
								if(!secondRun) {
									secondRun = true;
									lastQuery = 0;
									setTokenizer(flic.title);
									searchQuery = fixTitle(nextDifferentToken(" ") + " " + flic.cast1);
								}else goAgain = false;
							}else goAgain = false;
						}
					}
				}
			}
			if(cancelled()) { return false; }
			String temp = "";
			// The text between PopWin(' and the next quote is taken as the URL of the large-image
			// page.
			if(reader.lineIsNotNull()) {
				setTokenizer(reader.line);
				nextDifferentToken("PopWin('");
				temp = nextDifferentToken("'");
			}
			int subWhileCounter = 0;
			if(cancelled()) { return false; }
			// When no popup URL was found but a result line was, the last search is repeated and
			// the first-word hit with a detail link is followed instead.
			if(temp.length() <= 0 && lastQuery > 0) {
				if(cancelled()) { return false; }
				if(searchAmazon(searchQuery)) {
					reader.currentLine = 0;
					reader.readNextLine();
					setTokenizer(title);
					String first = nextDifferentToken(" ");
					if(lastQuery < 0) {
						lastQuery = findLastText("results for"); 
						if(lastQuery < 0) lastQuery = findLastText("close matches");
						if(lastQuery < 0) lastQuery = 0;
					}
					subWhileCounter = 0;
					while(!containsSubstring(reader.line,"detail") && lastQuery >= 0) { lastQuery = findText(first,lastQuery); subWhileCounter++; }
					if(cancelled()) { return false; }
					if(lastQuery > 0) {
						setTokenizer(reader.line);
						nextDifferentToken("href=");
						String link = "http://www.amazon.com" + nextDifferentToken(">");
						if(cancelled()) { return false; }
						if(!containsSubstring(link,"detail")) return false;
						if(!loadTitlePage(link)) return false;
						findText("See larger image",0);
						setTokenizer(reader.line);
						nextDifferentToken("PopWin('");
						temp = nextDifferentToken("'");
					}
				}
			}else if(lastQuery < 0) {
				// With no result at all, the page's customer images link is tried. The number
				// after '>See ' must parse as an integer, or the attempt ends in the catch.
				if(cancelled()) { return false; }
				lastQuery = findText("customer images",0);
				setTokenizer(reader.line);
				nextDifferentToken(">See ");
				try{ 
					Integer.parseInt(nextDifferentToken(" "));
					setTokenizer(reader.line);
					nextDifferentToken("href=\"");
					updateBar("receiving image address");
					url = new URL(nextDifferentToken("\""));
					if(cancelled()) { return false; }
					if(loadPage()) {
						// The image URL is the fourth "','"-separated field of the set.images[0]
						// line: for "...('a','b','c','d','e')" the three nextToken calls return b,
						// c and then d.
						lastQuery = findText("set.images[0]",0); 
						if(lastQuery < 0) return false;
						setTokenizer(reader.line);
						nextDifferentToken("','");
						nextToken();
						nextToken();
						flic.posterLink = nextToken();
						if(flic.posterLink.length() <= 0) return false;
						//download now
						updateBar("downloading cover image");
						if(cancelled()) { return false; }
						return download(flic);
					}
				}catch(Exception e) { timer.stop(); return false; }
			}
			// The popup page holds the image tag right after imageViewerDiv; its src becomes
			// posterLink before the shared download step.
			if(lastQuery >= 0 && temp.length() > 0) {
				if(cancelled()) { return false; }
				updateBar("receiving image address");
				if(!loadTitlePage(temp)) return false;
				lastQuery = 0;
				lastQuery = findText("imageViewerDiv\"><img src=\"",lastQuery);
				setTokenizer(reader.line);
				nextDifferentToken("imageViewerDiv\"><img src=\"");
				flic.posterLink = nextDifferentToken("\"");
				//download now
				updateBar("downloading cover image");
				if(cancelled()) { return false; }
				return download(flic);
			}
			return false;
		}return false;
	}
	/**
	 * Returns 99 without opening the selector when there are no results. Otherwise it opens
	 * ImageQuerySelector over the active dialog and returns its selection. downloadEmpirePic reads
	 * that value as an index, as -20, or as some other negative value.
	 */
	int showEmpireChoices(Vector v) {
		int sel = 99;
		if(v.size() == 0) return 99;
		if(updateAll) { sel = new ImageQuerySelector(gui.main.amazonSplash,this,flic.title,v).selection; }
		else sel = new ImageQuerySelector(gui.main.splash,this,flic.title,v).selection;
		return sel;
}
	/**
	 * Scans forward from the current line for a 'year:' entry and returns the token after it. It
	 * returns 'failed to get year' at the first line mentioning cast or rank.
	 */
	String nextYearLine() {
		String temp = reader.readNextLine();
		while(!GenreLookup.containsSubstring(temp,"cast") && !GenreLookup.containsSubstring(temp,"rank")) {
			if(GenreLookup.containsSubstring(temp,"year:")) {
				setTokenizer(temp);
				nextDifferentToken("year: ");
				temp = nextToken();
				return temp;
			}
			temp = reader.readNextLine();
		}
		return "failed to get year";
	}
	/**
	 * Looks ahead for a '/cast/' link before the next Director, Available or rank line. On a hit,
	 * the reader stays on that line and the tokenizer holds it. Otherwise the reader's line and
	 * position are restored, so the caller continues where it was.
	 */
	boolean hasMoreCast() {
		String originalLine = reader.line;
		int originalIndex = reader.currentLine;
		String temp = reader.readNextLine();
		while(!GenreLookup.containsSubstring(temp,"Director") && !GenreLookup.containsSubstring(temp,"Available") && !GenreLookup.containsSubstring(temp,"rank") && reader.hasMoreLines()) {
			if(GenreLookup.containsSubstring(temp,"/cast/")) {
				setTokenizer(temp);
				return true;
			}
			temp = reader.readNextLine();
		}
		reader.line = originalLine;
		reader.currentLine = originalIndex;
		return false;
	}
	/**
	 * Loads a DVD Empire movie page and returns the href of its image_src link tag. It returns an
	 * empty string when the URL is malformed, the page fails to load, or no such tag exists;
	 * alerts appear only with a primary bar.
	 */
	String fetchEmpirePosterLink(String movieURL) {
		String imageURL = "";
		if(coutResults) cout("fetching posterLink from:  " + movieURL);
		try { search = true;
		url = new URL(movieURL); }
		catch(MalformedURLException e) { 
			timer.stop();
			if(primaryBar) popUpAlert("URL Error", "Failed to download cover image from DVD Empire. \n\n Attempted to query a URL that no longer exists: \n\n " + movieURL + "\n\n"); 
			return "";
		}
		if(loadPage()) {
			reader.currentLine = 0;
			reader.readNextLine();
			while(!containsSubstring(reader.line,"<link rel='image_src'") && reader.hasMoreLines()) reader.readNextLine();
			if(reader.hasMoreLines()) {
			if(coutResults) cout("posterLink line: " + reader.line);
			setTokenizer(reader.line);
			nextDifferentToken("href=\"");
			imageURL = nextDifferentToken("\"");
			if(coutResults) cout("posterLink: " + imageURL);
			}
			return imageURL;
		}timer.stop();
		if(primaryBar) popUpAlert("URL Error", "Failed to download cover image from DVD Empire. \n\n Attempted to query a URL that no longer exists: \n\n " + movieURL + "\n\n"); 
		return "";
	}
	/**
	 * Searches DVD Empire for the simplified title, parses up to 22 results and picks one. With
	 * showChoices it asks the user; otherwise it matches on title, year, director and running
	 * time, falling back to the chooser when nothing matches. A new title entered by the user
	 * reruns this method with choices shown. Success requires a poster link longer than 10
	 * characters and a completed download.
	 */
	boolean downloadEmpirePic(movie flick, boolean showChoices) {
		boolean cout = false; 
		disableEmpire = false;
		if(disableEmpire) return false;
		noResultsFound = false;
		String empireTitle = fixTitle(searchTitle);
		dvdEmpire = true;
		int lastQuery = 0;
		String movieLink = "";
		setTokenizer(empireTitle);
		results = new Vector();
		int resultsSelection = -1;
		movie temp = new movie();
		updateBar("initializing query: '" + flick.title + "'");
		if(cout) cout("***********     commencing Empire download attempt for: '" + empireTitle + "'    ***************");
		if(cout) cout("loading search url");
		if(!searchEmpire(empireTitle,cout)) { 
			if(cout) cout("DVD Empire search results abandoned for: " + flick.title);
			return false; 
		}
		if(cancelled()) { return false; }
		if(cout) cout("loaded search url");
		updateBar("received results, listing available matches");
		// A 'Box Cover' on the results page sets the 99 marker, which skips automatic matching and
		// lets a cancellation be cleared again.
		boolean test1 = findText("Box Cover",0) > 0;
		if(test1) {
			resultsSelection = 99;
		}
		// A result list exists only when 'list-view-item-info' is found; otherwise findText's -1
		// becomes -2 and the search reports no results.
		lastQuery = findText("list-view-item-info",0) - 1;
		if(cout) cout("results: " + resultsSelection + ", lastQ: " + lastQuery);
		if(lastQuery < 0) {
			noResultsFound = true;
			return false;
		}
		// Each pass reads one result block line by line from the reader's current position. It
		// takes the link, then the title, then four lines on to the year in '<small>(...)', then
		// the line after 'run time' for minutes, then ahead to a Director label or the next
		// hover-popover. Parsing stops after 22 results or when no further 'run time' is found.
		while(lastQuery > 0 & results.size() < 22) {
			temp = new movie();
			setTokenizer(reader.readNextLine());
			if(cout) cout("\n\n\n     QUERY # :" + (results.size() + 1));
			nextDifferentToken("href=\"");
			temp.movieLink = "http://www.dvdempire.com/" + nextDifferentToken("\"");
			if(cout) cout("DVD empire movie URL is:  " + temp.movieLink);
			setTokenizer(reader.readNextLine());
			nextDifferentToken("title=\"");
			// convertASCII decodes entities in the title attribute so later comparisons see plain
			// text.
			temp.title = convertASCII(nextDifferentToken("\""));
			if(cout) cout("associated movie title is:  " + temp.title);
			setTokenizer(reader.readNextLine());
			setTokenizer(reader.readNextLine());
			setTokenizer(reader.readNextLine());
			setTokenizer(reader.readNextLine());
			// A missing or non-numeric year or minute count leaves that field unset instead of
			// dropping the result.
			try{
			if(containsSubstring(reader.line,"&nbsp;<small>(")) {
				nextDifferentToken("&nbsp;<small>(");
				temp.yearProduced = Integer.parseInt(nextDifferentToken(")</small>"));
			}}catch(Exception e) { if(cout) cout("year CAUGHT:  " + reader.line); }
			if(cout) cout("year is:  " + temp.yearProduced);
			lastQuery = findText("run time",lastQuery);
			if(lastQuery < 0) break;
			setTokenizer(reader.readNextLine());
			try{
				setTokenizer(reader.line.replaceAll("\t",""));
			temp.mins = Integer.parseInt(nextDifferentToken(" "));}
			catch(Exception e) { if(cout) cout("mins CAUGHT:  " + reader.line); }
			if(cout) cout("mins:  " + temp.mins);
			while(!containsSubstring(reader.line,"Label=\"Director") && !containsSubstring(reader.line,"class=\"hover-popover") && reader.hasMoreLines()) reader.readNextLine();
			// Results without a Director label get the director 'NONE', which checkDirector
			// compares like any other name.
			if(containsSubstring(reader.line,"Label=\"Director")) {
				reader.readNextLine();
				temp.director = reader.line.replaceAll("\t","");
			}else temp.director = "NONE";
			if(cout) cout("director:  " + temp.director);
			results.add(temp);
		}
		// The sticky cancel flag is cleared again when the 99 box-cover marker is set, though the
		// method still returns false.
		if(cancelled()) { if(resultsSelection == 99) cancelled = false; return false; }
		if(showChoices) {
			if(cout)cout("displaying choices");
			updateBar("reviewing results, displaying user choices");
			resultsSelection = showEmpireChoices(results);
			if(cancelled()) { if(resultsSelection == 99) cancelled = false; return false; }
			// -20 means the user rejected every result; noneChosen then keeps trackStatus from
			// counting this as a failed query.
			if(resultsSelection == -20) { noneChosen = true; return false; }
			if (resultsSelection >= 0) {
				temp = (movie)results.elementAt(resultsSelection);
				flick.posterLink = fetchEmpirePosterLink(temp.movieLink);
				if(cout) cout(temp.title + " clicked....   " + temp.posterLink);
				return download(flick);
			}
			// Any other negative choice asks for a new title. A non-empty answer replaces the
			// splash (or calls addTotal(11) on the batch dialog) and searches again with choices
			// shown. An empty answer falls through to the final steps.
			if(!updateAll) searchTitle = new CustomDialog(gui.main.splash,"Edit Image Query","Please edit the title for your re-query:" + "     ",false,flick.title,"","Search","Cancel").getText();
			else searchTitle = new CustomDialog(gui.main.amazonSplash,"Edit Image Query","Please edit the title for your re-query:" + "     ",false,flick.title,"","Search","Cancel").getText();
			if(searchTitle.length() > 0) {
				if(!updateAll) {
					main.splash.dispose();
					gui.main.splash = new SplashDialog(gui,"DVD Empire Image Query",11,gui.main.backgrounds,gui.main.inJAR);
					gui.main.splash.splashDvdEmpire();
				}else gui.main.amazonSplash.addTotal(11);
				return downloadEmpirePic(flick,true);
			}
		}else {
			updateBar("reviewing results, pursuing closest match");
			if(cout) cout("\n\n\n     ***auto-choosing***");
			// Makes two passes over the results. Pass 0 needs title, year, director and length all
			// to match; pass 1 needs title and year plus either director or length. For a 1999
			// movie of 120 minutes, a result with the right title from 2000, running 121 minutes,
			// with a different director, passes only in pass 1.
			if(resultsSelection != 99) {
				int iterations = 0;
				boolean found = false;
				while(iterations < 2 && !found && results.size() > 0) {
					if(cout) cout("in while loop");
				boolean formatStrict = false;
				for(int i = 0; i < results.size(); i++) { 
					temp = movieResults(i);
					boolean titleOK = checkTitle(i);
					boolean yearOK = checkYear(i);
					boolean directorOK = checkDirector(i);
					boolean lengthOK = checkLength(i);
					if(cout) cout("i = " + i + "   formatScrict = " + formatStrict + ", resultsSelection: " + resultsSelection);
					if(cout) cout("iterating checks for: " + temp.title + ", directorOK: " + directorOK);
					if(cout) cout("title match: " + titleOK + ", year: " + yearOK + ", length: " + lengthOK);
					if(iterations == 0) {//verify match - title, year, director, length
						if(cout) cout("iteration 0, result #" + i);
						if(titleOK && yearOK && directorOK && lengthOK) {
							resultsSelection = i;
							// Setting i to the size ends the for loop, and found ends the while
							// loop.
							i = results.size();
							if(cout) cout("match found on dvd empire0");
							found = true;
							flick = temp;
						}
					}else if(iterations == 1) {//more variation allowed
						if(cout) cout("iteration 1, result #" + i);
						if(titleOK && yearOK && (directorOK || lengthOK)) {//title and year match, plus director or length
							resultsSelection = i;
							i = results.size();
							if(cout) cout("match found on dvd empire1");
							found = true;
						}
					}
					// When the last result is reached with no match, iterations moves on to the
					// next pass.
					if(i == results.size() - 1 && resultsSelection < 0) { //still haven't found anything
							if(formatStrict) {
								formatStrict = false;
								i = -1;	
							}else iterations++;//move on to next check
					}
					if(cout) cout("iterations: " + iterations);
				}//endFOR
				}//endWHILE
				if(cout) cout(resultsSelection + " is the auto-selection's index 1");
				if(cout) if(resultsSelection != 99 && resultsSelection != -1) cout("going with  -->  " + temp.title + " - " + temp.yearProduced);
			}}
			if(cout) cout("got here 1.5" + "  " + resultsSelection + " is the auto-selection's index 2");
			if(cancelled()) { if(resultsSelection == 99) cancelled = false; return false; }
			// With no automatic match the chooser is shown. A non-negative index other than 99
			// selects that result, -20 marks a declined choice, and other negative values lead to
			// the new-title dialog.
			if(resultsSelection < 0) {
				if(cout) cout("GOT HERE");
				System.err.println("DVD Empire image download not clear, displaying choices.");
				resultsSelection = showEmpireChoices(results);
				if(cancelled()) { if(resultsSelection == 99) cancelled = false; return false; }
				if(resultsSelection >= 0 && resultsSelection != 99) temp = (movie)results.elementAt(resultsSelection);
				if(resultsSelection != 99 && (resultsSelection == -99 || resultsSelection < 0)) {
					if(resultsSelection == -20) { 	noneChosen = true; return false;	}
					if(!updateAll) searchTitle = new CustomDialog(gui.main.splash,"Edit Image Query","Please edit the title for your re-query:" + "     ",false,flick.title,"","Search","Cancel").getText();
					else searchTitle = new CustomDialog(gui.main.amazonSplash,"Edit Image Query","Please edit the title for your re-query:" + "     ",false,flick.title,"","Search","Cancel").getText();
					if(searchTitle.length() > 0) {
						if(!updateAll) {
							main.splash.dispose();
							gui.main.splash = new SplashDialog(gui,"DVD Empire Image Query",11,gui.main.backgrounds,gui.main.inJAR);
							gui.main.splash.splashDvdEmpire();
						}else gui.main.amazonSplash.addTotal(11);
						return downloadEmpirePic(flick,true);
					}
				}
			}
			if(cout) cout("shouldnt get here till close...");
			if(cancelled()) { if(resultsSelection == 99) cancelled = false; return false; }
			if(cout) cout("got here 2");
			updateBar("selection made, receiving image address");
			// temp is the chosen result, so its movie page supplies the poster link stored on the
			// movie being updated.
			flick.posterLink = fetchEmpirePosterLink(temp.movieLink);
			if(cout) cout("posterlink is: " + flick.posterLink);
			updateBar("waiting for server response");
			if(cancelled()) { if(resultsSelection == 99) cancelled = false; return false; }
			// A poster link of 10 characters or fewer counts as not found, and the cancelled flag
			// is reset before returning false.
			if(flick.posterLink.length() > 10) {
				updateBar("downloading cover image");
				if(cout) cout("downloading cover image");
				if(cancelled()) { if(resultsSelection == 99) cancelled = false; return false; }
				return download(flick);
			}
			cancelled = false;
			return false;
	}
	/**
	 * Builds a DVD Empire item URL from the item_id in a results line. For ordinary rows, the line
	 * is first cut past 'img' and 'href', and the id runs to the next quote with any '&...' suffix
	 * dropped, so '12345&x=1' gives item_id=12345. With sel 99, the id runs to the next '&'.
	 * Returns an empty string when the id does not parse.
	 */
	String parseEmpireLink(String line, int sel) {//search results page
		boolean cout = false;
		int itemID = 0;
		setTokenizer(line);
		if(cout) cout("movielink line: " + line);
		if(sel != 99) {
			nextDifferentToken("img");
			nextDifferentToken("href");
		}
		if(cout) cout("blow up point?");
		String link;
		try {
			nextDifferentToken("item_id=");
			if(sel != 99) {
				String s1 = nextDifferentToken("'");
				if(cout) cout(s1);
				if(s1.indexOf("&") > 0) s1 = s1.substring(0,s1.indexOf("&"));
				if(cout) cout(s1);
				itemID = Integer.parseInt(s1);
			}else itemID = Integer.parseInt(nextDifferentToken("&"));
			link = "http://www.dvdempire.com/Exec/v4_item.asp?item_id=" + itemID + "&tab=5&anchor=1#topoftabs";
		}catch(Exception goo) {
			timer.stop();
			if(cout) cout("failed to parse empire link for " + flic.title);
			if(cout) goo.printStackTrace();
			return "";
		}
		if(cout) cout("link is " + link);
		return link;
	}
//*********************************************************************************************************************************
//*********************************************************************************************************************************
//***************************************     All Internet Caches     *******************************************
	boolean searchAmazon(String query) {
		// Builds an Amazon DVD quick-search URL from the query, simplified by fixTitle and escaped
		// by fixLinkName, and loads the result page into reader. A malformed URL shows an alert
		// and returns false.
		String link = "http://www.amazon.com/exec/obidos/search-handle-url/102-4341411-0928152?url=index%3Ddvd&search-type=quick-search&field-keywords=";
		link += fixLinkName(fixTitle(query));
		link += "&Go.x=0&Go.y=0&Go=Go" ;
		try{ url = new URL(link);
		return loadPage();
		}catch(MalformedURLException e) { 
			timer.stop();
			popUpAlert("URL Error", "Failed to download cover image. \n\n The system attempted to query a URL that no longer exists: \n\n " + link + "\n\n"); 
			return false;
		}
	}
	/**
	 * Sets search and url, then loads DVD Empire's search page. Spaces become '+' in fixLinkName
	 * because downloadEmpirePic sets dvdEmpire before calling this.
	 */
	boolean searchEmpire(String query, boolean cout) {
		updateBar("submitting query to DVD Empire: '" + query + "'");
		String link = "http://www.dvdempire.com/allsearch/search?q=";
		link += fixLinkName(query);
		try{
			if(cout) cout("dvd empire search link is: " + link);
			search = true;
			url = new URL(link);
			return loadPage();
		}catch(MalformedURLException e) { 
			timer.stop();
			if(primaryBar) popUpAlert("URL Error", "Failed to download cover image from DVD Empire. \n\n Attempted to query a URL that no longer exists: \n\n " + link + "\n\n"); 
			return false;
		}
	}
	/**
	 * Loads an absolute link into reader; a malformed link shows an alert only with a primary bar.
	 */
	boolean loadTitlePage(String href) {
		try { 
			url = new URL(href);
			return loadPage();
		}catch(MalformedURLException e) { 
			timer.stop();
			if(primaryBar) popUpAlert("URL Error", "Failed to download cover image from Amazon.com. \n\n The system attempted to query a URL that no longer exists: \n\n " + href + "\n\n"); 
			return false;
		}
	}
	String lineAt(int line) { 
		return (String) reader.lines.elementAt(line - 1);
	}
	/**
	 * Rewinds the reader and prints every stored line, leaving the reader at the end of the page.
	 */
	void printPage() {
		reader.currentLine = 0;
		for(int i = 0; i < reader.lines.size(); i++) {
			reader.readNextLine();
			cout(reader.line);
		}
	}
	/**
	 * Warnings are parented to the active progress dialog so they appear over it: amazonSplash in
	 * batch mode, splash otherwise.
	 */
	void popUpAlert(String frame, String message) {
		if(updateAll) JOptionPane.showMessageDialog(gui.main.amazonSplash,"\n\n " + message + "\n\n",frame,JOptionPane.WARNING_MESSAGE);
		else JOptionPane.showMessageDialog(gui.main.splash,"\n\n " + message + "\n\n",frame,JOptionPane.WARNING_MESSAGE);
	}
	int popUpQuestion(String frame, String message) {
		if(!updateAll) return JOptionPane.showConfirmDialog(gui.main.splash,"\n\n " + message + "\n\n",frame,JOptionPane.YES_NO_OPTION);
		else return JOptionPane.showConfirmDialog(gui.main.amazonSplash,"\n\n " + message + "\n\n",frame,JOptionPane.YES_NO_OPTION);
	}
	/**
	 * Refuses an empty link with a logged message before any URL is built. Otherwise it works like
	 * loadTitlePage, but alerts on a malformed URL whether or not there is a primary bar.
	 */
	boolean loadURL(String href) {
		if(href.length() <= 0) {
			timer.stop();
			System.err.println("TRIED TO LOOKUP EMPTY STRING URL");
			return false;
		}
		try { 
			url = new URL(href);
			return loadPage();
		}catch(MalformedURLException e) { 
			timer.stop();
			popUpAlert("URL Error", "Failed to download cover image. \n\n The system attempted to query a URL that no longer exists: \n\n " + href + "\n\n"); 
			return false;
		}
	}
	boolean loadPage() { return loadPage(true); }
	/**
	 * Fetches url into a new reader, one list element per line, and returns true only when the
	 * whole body was read. The timer guards the fetch and is stopped once reading completes.
	 */
	boolean loadPage(boolean firstAttempt) {
		boolean cout = false;
		if(url.toString().length() <= 0) {
			timer.stop();
			System.err.println("TRIED TO LOOKUP EMPTY STRING URL -- " + flic.title);
			return false;
		}
		timer.start();
		if(cout) cout("begin loadPage() for: " + url.getHost() + "~~" + url.getPath());
		String line = "";
		reader = new FileReader();
		try {
			if(cout) System.err.println("loading: " + url.toString());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection(); 
			// Requests outside DVD Empire carry browser-like headers plus an Amazon referrer and
			// host; DVD Empire requests use the connection defaults.
			if(!dvdEmpire) {
				conn.setRequestProperty("Referer", "http://www.amazon.com/");
				conn.setRequestProperty("Accept-Language", "en-us");
				conn.setRequestProperty( 
				 "User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)" ); 
				conn.setRequestProperty("Host", "www.amazon.com");
			}
			conn.connect();
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			// The 'waiting for server response' step is posted once per downloadCover run, since
			// pageLoaded is reset only there.
			if(!pageLoaded) { updateBar("query submitted, waiting for server response"); pageLoaded = true; }
			while((line = in.readLine()) != null) {
				if(printHTML) cout(line);
				else if(cout) cout(line);
				reader.lines.add(line);
			}
			in.close();
			conn.disconnect();
			timer.stop();
			return true;
		}catch(NoRouteToHostException n) { 
			// No route to host shows an alert and cancels the whole operation: the batch update in
			// batch mode, the splash otherwise.
			timer.stop();
			n.printStackTrace();
			popUpAlert("Check Internet Connection", "MovieFinder cannot connect to the internet. Please check your connection.");
			if(updateAll) gui.main.cancelImagesUpdate();
			else gui.main.splash.cancel();
		}catch(FileNotFoundException f) {
			// A missing page only prints its trace, and the method returns false.
			f.printStackTrace();
		}catch(UnknownHostException e) {
			// An unknown host is reported, and cancels the operation, only with a primary bar;
			// otherwise the method just returns false.
			if(primaryBar) {
				timer.stop();
				e.printStackTrace();
				popUpAlert("URL Error", "MovieFinder attempted to read a URL that does not exist: \n\n " 
						+ url.getHost() + url.getPath() + "\n\n (Check your internet connection!)");
				if(updateAll) gui.main.cancelImagesUpdate();
				else gui.main.splash.cancel();
			}
		}catch(IOException e) { 
			timer.stop();
			System.out.println("IOException: " + e.getCause() + "\n" + e.getMessage());
			e.printStackTrace();
			// One repeat of the fetch is allowed after a general IOException; the repeat passes
			// false so it cannot recurse again.
			if(firstAttempt) return loadPage(false);
		}catch(Exception e) { 
			// Any other exception is reported as a timeout: as a popup with a primary bar, or as a
			// logged title otherwise.
			timer.stop();
			if(primaryBar) {
				e.printStackTrace();
				popUpAlert("Internet Connection Error", 
"Your online query has been timed out. \n\n Check your internet connection and try again.");
			}else System.err.println("Timed out looking up: " + theMovie);
		}
	return false;
	}

//*********************************************************************************************************************************
//*********************************************************************************************************************************
//*************************************** helper functions ************************************
	static void cout(String out) { System.out.println(out); }
	/**
	 * Case-insensitive scan that counts consecutive matching characters and resets the count to
	 * zero on a mismatch; it returns false for null or empty arguments. For example, 'See Larger
	 * Image' contains 'larger': the first four characters miss, then l-a-r-g-e-r match in a row.
	 */
	static boolean containsSubstring(String bigString, String sub_String) {
		if(bigString == null || sub_String == null) return false; if(bigString.length() <= 0 || sub_String.length() <= 0) return false;
		bigString = bigString.toLowerCase();//matching is not case sensitive
		sub_String = sub_String.toLowerCase();
		char[] string = bigString.toCharArray();
		char[] subString = sub_String.toCharArray();
		int passedChars = 0;
		boolean lastOK = false, passed = false;
		for(int i = 0; i < bigString.length(); i++) {
			if(string[i] == subString[passedChars]) {
				lastOK = true;
				passedChars++;
				if(passedChars == subString.length) {
					passed = true;
					// Setting i to the length ends the loop at the first full match.
					i = bigString.length();
				}
			}else {
				lastOK = false;
				passedChars = 0;
			}
		}return passed;
	}
	/**
	 * Replaces the tokenizer buffer; every following nextToken call consumes from this line.
	 */
	void setTokenizer(String Nline){ 
		line = Nline;
	}
	/**
	 * Cuts the span from the last open character before the first closing character through that
	 * closing character. It puts one space in its place when space is true, and recurses while
	 * both characters remain. For 'Alien (1979)' with parentheses and no space, the result is
	 * 'Alien '. A string without a complete pair is returned unchanged.
	 */
	static String removeRange(String theString, char open, char close, boolean space) {
		String returnToken = "";
		int begin = 0, end = -1;
		boolean foundFirst = false;
		char[] string = theString.toCharArray();
		for(int i = 0; i < string.length; i++) {
			if(string[i] == open) {
				begin = i;
				foundFirst = true;
			}else if(string[i] == close && foundFirst) {
					end = i;
					i = string.length;		
			}
		}if(!foundFirst || end <= 0 || end <= begin) return theString;
		returnToken += theString.substring(0,begin);
		if(space) returnToken += " ";
		returnToken += theString.substring(end + 1,string.length);
		if(containsSubstring(returnToken,String.valueOf(open)) && containsSubstring(returnToken,String.valueOf(close))) return removeRange(returnToken,open,close,space);
		return returnToken;
	}	
	/**
	 * Sets the token that later nextToken calls split on, then takes the first piece.
	 */
	String nextDifferentToken(String Ntoken) {
		token = Ntoken;
		return nextToken();
	}
	/**
	 * Splits the buffer at the first occurrence of token, returns the entity-decoded text before
	 * it, and keeps only the text after it in line. For line '<a href="x.html">', token 'href="'
	 * returns '<a ' and leaves 'x.html">'; a following call with a quote token returns 'x.html'.
	 * When the token is absent, the whole line is returned, line is unchanged and hasMoreTokens
	 * becomes false.
	 */
	String nextToken() {
		hasMoreTokens = true;
		int consecutive = 0;
		String returnToken = line;
		char[] lineC = line.toCharArray();
		char[] tokenC = token.toCharArray();
		for(int i = 0; i < lineC.length; i++) {
			if(lineC[i] == tokenC[consecutive]) {
				consecutive++;
				if(consecutive == tokenC.length) {
					i++;
					line = "";
					line = line + String.valueOf(lineC).substring(i,lineC.length);//remainder after the token
					returnToken = "";
					returnToken = returnToken + String.valueOf(lineC).substring(0,i-token.length());//text before the token
					break;
				}
			}else consecutive = 0;
		}
		if(returnToken.length() == line.length()) hasMoreTokens = false;
		returnToken = convertASCII(returnToken);
		return returnToken;
	}
	/**
	 * Decodes &amp; and numeric &#NN; entities. A non-numeric entity body decodes to nothing,
	 * except "amp", which becomes "&".
	 */
	static String convertASCII(String original) {
		String curr = original;
		String newS = "", ch = "";
		int begin = 0, end = 0, lastRd = 0;
		curr = curr.replaceAll("&amp;","&");
		// Each pass appends the text up to the entity and the decoded character to newS, and
		// removeRange replaces the entity with a space in curr. For 'Tom &#38; Jerry', newS
		// becomes 'Tom &' and curr becomes 'Tom   Jerry'; the closing step then appends curr from
		// index 5, ' Jerry', giving 'Tom & Jerry'.
		while(containsSubstring(curr,"&#") && containsSubstring(curr,";")) {
			begin = curr.indexOf("&#");
			end = curr.indexOf(";",begin);
			ch = curr.substring(begin + 2,end);
			try { newS += curr.substring(lastRd,begin) + (char)Integer.parseInt(ch); }
			catch(Exception e) { cout("caught ASCII conversion, ch is: " + ch); 
			if(ch.compareToIgnoreCase("amp") == 0) ch = "&"; else ch = "";
			newS += curr.substring(lastRd,begin) + ch; }
			curr = removeRange(curr,'&',';',true);
			lastRd = begin + 1;
		}if(curr.length() > newS.length()) newS += curr.substring(newS.length(),curr.length());
		return newS;
	}
	/**
	 * Simplifies a title for searching. Hyphens become spaces, several punctuation marks are
	 * dropped, a fixed set of single characters is replaced by plain letters, and parenthesised
	 * parts are removed. A leading The, An or A is moved behind the name and then dropped, and any
	 * remaining commas are removed. 'The Matrix' becomes 'Matrix', while 'The Matrix: Reloaded'
	 * becomes 'Matrix The: Reloaded', because the article lands before the colon and only its
	 * comma is removed.
	 */
	static String fixTitle(String name) {
		String title = name;
		title = title.replaceAll("-"," ");
		title = title.replaceAll(";","");
		title = title.replaceAll("'","");
		while(GenreLookup.containsSubstring(title,".")) title = GenreLookup.removeSubstring(title,".");
		title = title.replaceAll("!","");
		title = title.replaceAll("&","");
		title = title.replaceAll("#","");
		title = title.replaceAll("·","a");
		title = title.replaceAll("¡","A");
		title = title.replaceAll("È","e");
		title = title.replaceAll("…","E");
		title = title.replaceAll("Ì","i");
		title = title.replaceAll("Õ","I");
		title = title.replaceAll("Ò","n");
		title = title.replaceAll("—","N");
		title = title.replaceAll("Û","o");
		title = title.replaceAll("”","O");
		title = title.replaceAll("˙","u");
		title = title.replaceAll("⁄","U");
		title = title.replaceAll("¸","u");
		title = title.replaceAll("‹","U");
		title = removeRange(title,'(',')',false);//removes range b/t ( and ) 
		title = title.replaceAll("  "," ");//2 to 1 spaces
		String first = "";
		if(title.indexOf(" ") > 0) first = title.substring(0,title.indexOf(" "));
		if(first.compareToIgnoreCase("the") == 0) {
			if(title.indexOf(":") > 0) {
				title = title.replaceFirst(first + " ","");
				title = title.substring(0,title.indexOf(":")) + ", The" + title.substring(title.indexOf(":"),title.length());
			} else { title = title.replaceFirst(first + " ","");
			title = title + ", The";}
		}else if(first.compareToIgnoreCase("an") == 0) {
			if(title.indexOf(":") > 0) {
				title = title.replaceFirst(first + " ","");
				title = title.substring(0,title.indexOf(":")) + ", An" + title.substring(title.indexOf(":"),title.length());
			} else { title = title.replaceFirst(first + " ","");
			title = title + ", An";}
		}else if(first.compareToIgnoreCase("a") == 0) {
			if(title.indexOf(":") > 0) {
				title = title.replaceFirst(first + " ","");
				title = title.substring(0,title.indexOf(":")) + ", A" + title.substring(title.indexOf(":"),title.length());
			} else { title = title.replaceFirst(first + " ","");
			title = title + ", A";}
		}
		if(title.endsWith(", The")) title = title.substring(0,title.indexOf(", The"));
		else if(title.endsWith(", A")) title = title.substring(0,title.indexOf(", A"));
		else if(title.endsWith(", An")) title = title.substring(0,title.indexOf(", An"));
		if(title.indexOf(',') > 0) title = title.replaceAll(",","");
		return title;
	}
	/**
	 * Percent-escapes the listed reserved characters and encodes spaces as '+' for DVD Empire or
	 * '%20' otherwise; all other characters pass through unchanged. With dvdEmpire true, 'Alien:
	 * Resurrection' becomes 'Alien%3A+Resurrection'.
	 */
	String fixLinkName(String link) {
		String out = "";
		for(int i = 0; i < link.length(); i++) {
			char c = link.charAt(i);int ascii = c;
			if(ascii == (int)' ' && dvdEmpire) out += "+";//for dvd empire searching
			else if(ascii == (int)' ' && !dvdEmpire) out += "%20";
			else if(c == '!') out += "%21";
			else if(c == '$') out += "%24";
			else if(c == '?') out += "%3F";
			else if(c == ':') out += "%3A";
			else if(c == '&') out += "%26";
			else if(c == ',') out += "%2C";
			else if(c == '+') out += "%2B";
			else if(c == '=') out += "%3D";
			else if(c == ';') out += "%3B";
			else if(c == '#') out += "%23";
			else if(c == '@') out += "%40";
			else out += c;
		}return out;
	}
	/**
	 * Rewinds the reader to the top before searching the whole page.
	 */
	int findLine(String text) { reader.currentLine = 0; return findLine(text,0); }
	/**
	 * Reads forward from the reader's current position and returns its line counter at the first
	 * line whose whole text equals text, ignoring case. On a miss, the starting position is
	 * restored and -1 is returned.
	 */
	int findLine(String text, int start) {
		int temp = reader.currentLine;
		for(int i = 0; i < reader.lines.size(); i++) {
			reader.readNextLine(); 
			if(reader.line.compareToIgnoreCase(text) == 0) return reader.currentLine;
		}reader.currentLine = temp;
		return -1;
	}	int findLastText(String text) {
		// Scans the whole page from the top and returns the loop index of the last line containing
		// text, or -1; the reader is left at the end of the page.
		reader.currentLine = 0;
		int lastFound = -1;
		for(int i = 0; i < reader.lines.size(); i++) {
			reader.readNextLine(); 
			if(containsSubstring(reader.line,text)) lastFound = i;
		}return lastFound;
	}	int findText(String text, int startingLine) {
		// Positions the reader at startingLine (negative values count as 0), reads forward, and
		// returns the line counter at the first line containing text. It leaves the reader on that
		// line so callers can tokenize reader.line. On a miss, both position and current line are
		// put back and -1 is returned.
		if(startingLine < 0) startingLine = 0;
		int originalLine = reader.currentLine;
		String originalString = reader.line;
		reader.currentLine = startingLine;
		for(int i = 0; i < reader.lines.size(); i++) {
			reader.readNextLine(); 
			if(containsSubstring(reader.line,text)){
				return reader.currentLine;
			}
		}
		reader.currentLine = originalLine;
		reader.line = originalString;
		return -1;
	}
	/**
	 * An out-of-range index yields a fresh empty movie instead of an exception, so the check
	 * methods can be called with index 0 on an empty list.
	 */
	movie movieResults(int i) {
		try { return (movie)results.elementAt(i);
		}catch(Exception e) { return new movie(); }
	}
	/**
	 * For DVD Empire the parsed result year is used. Otherwise the first '(number)' in the next 10
	 * page lines is taken and the reader is moved back to where it started. A difference of up to
	 * 1 passes: for a 2004 movie, 2003 and 2005 pass and 2002 fails. A year that cannot be found
	 * stays 0.
	 */
	boolean checkYear(int j) {
		movie temp = movieResults(j);//match within (-,+) 1 year is ok
		int year = 0, errorAllowed = 1, target = flic.yearProduced;
		if(!dvdEmpire) {
			int lineStart = reader.currentLine;
			for(int i = 0; i < 10; i++) {
				reader.readNextLine();
				if(containsSubstring(reader.line,"(") && containsSubstring(reader.line,")")) {
					setTokenizer(reader.line);
					nextDifferentToken("(");
					try { year = Integer.parseInt(nextDifferentToken(")")); 
					break; }catch (Exception goo) { }
				}
			}reader.currentLine = lineStart - 1; reader.readNextLine();
		}else year = temp.yearProduced;
		int diff = target - year;
		if(diff < 0) diff *= -1;
		return diff <= errorAllowed;
	}
	/**
	 * Matches only DVD Empire results; other sources always get false. After parenthesised text is
	 * dropped from the result title, it passes when either title contains the other, checked
	 * against both the movie's raw title and its fixTitle form.
	 */
	boolean checkTitle(int i) {
		movie temp = movieResults(i);
		if(dvdEmpire) {
			String currTitle = temp.title;
			currTitle = GenreLookup.removeRange(currTitle,'(',')',false);
			String fixed = fixTitle(flic.title);
			if(GenreLookup.containsSubstring(currTitle,flic.title) || GenreLookup.containsSubstring(flic.title,currTitle) || 
				GenreLookup.containsSubstring(currTitle,fixed) || GenreLookup.containsSubstring(fixed,currTitle)) return true;
		}return false;
	}
	/**
	 * Passes when either director name contains the other, and only for DVD Empire results.
	 */
	boolean checkDirector(int i) {
		movie temp = movieResults(i);
		if(dvdEmpire && (GenreLookup.containsSubstring(temp.director,flic.director) 
		|| GenreLookup.containsSubstring(flic.director,temp.director))) return true;
		return false;
	}
	/**
	 * The bounds are exclusive, so a 120-minute movie accepts results of 119, 120 or 121 minutes.
	 */
	boolean checkLength(int i) {
		movie temp = movieResults(i);
		if(dvdEmpire && temp.mins > flic.mins - 2 && temp.mins < flic.mins + 2) return true;
		return false;
	}
	/**
	 * True when cast equals one of the movie's five cast names, ignoring case; an empty cast name
	 * on the movie never matches.
	 */
	boolean checkCast(String cast) {
		if(cast.compareToIgnoreCase(flic.cast1) == 0 && flic.cast1.length() > 0) return true;
		if(cast.compareToIgnoreCase(flic.cast2) == 0 && flic.cast2.length() > 0) return true;
		if(cast.compareToIgnoreCase(flic.cast3) == 0 && flic.cast3.length() > 0) return true;
		if(cast.compareToIgnoreCase(flic.cast4) == 0 && flic.cast4.length() > 0) return true;
		if(cast.compareToIgnoreCase(flic.cast5) == 0 && flic.cast5.length() > 0) return true;return false;
	}

	/**
	 * Walks the 'AvailableOn' entries after lastQuery until a rank line, reading each entry's
	 * Label value into temp.notes. It returns main.formats[0] as soon as a label equals it,
	 * ignoring case; otherwise notes is cleared after each label and an empty string is returned.
	 */
	String checkFormat(movie temp, int lastQuery) {
		String preferred = main.formats[0];
		int start = findText("AvailableOn",lastQuery);
		while(start > 0 && !containsSubstring(reader.line,"rank") && reader.hasMoreLines()) {
			setTokenizer(reader.line);
			nextDifferentToken("AvailableOn");
			nextDifferentToken("Label=\"");
			temp.notes = nextDifferentToken("\"");
			if(temp.notes.compareToIgnoreCase(preferred) == 0) return preferred;
			temp.notes = "";
			reader.readNextLine();
		}
		return "";
	}
	/**
	 * Passes when any of the result's five cast names matches one of the movie's.
	 */
	boolean checkCast(int i) {
		movie temp = movieResults(i);
		if(checkCast(temp.cast1)) return true;
		if(checkCast(temp.cast2)) return true;
		if(checkCast(temp.cast3)) return true;
		if(checkCast(temp.cast4)) return true;
		if(checkCast(temp.cast5)) return true;
		return false;
	}
	/**
	 * For pages outside DVD Empire, looks up to 10 lines ahead for 'Actor(s)'. If found, it parses
	 * the line the reader started on as 'label: A, B, C, and D<' into four names, and passes when
	 * any equals a non-empty cast name of the movie. When 'Actor(s)' is not found, the reader is
	 * put back on its starting line.
	 */
	boolean checkCast() {
		if(!dvdEmpire) {
			int initialLine = reader.currentLine;
			String cast[] = new String[4];
			for(int i = 0; i < 10; i++) {
				reader.readNextLine();
				if(containsSubstring(reader.line,"Actor(s)")) {
					reader.currentLine = initialLine - 1;
					reader.readNextLine();
					setTokenizer(reader.line);
					nextDifferentToken(": ");
					cast[0] = nextDifferentToken(", ");
					cast[1] = nextDifferentToken(", ");
					cast[2] = nextDifferentToken(", ");
					nextDifferentToken("and ");
					cast[3] = nextDifferentToken("<");
					for(int j = 0; j < 4; j++) {
						if(cast[j].compareToIgnoreCase(flic.cast1) == 0 && flic.cast1.length() > 0) return true;
						if(cast[j].compareToIgnoreCase(flic.cast2) == 0 && flic.cast2.length() > 0) return true;
						if(cast[j].compareToIgnoreCase(flic.cast3) == 0 && flic.cast3.length() > 0) return true;
						if(cast[j].compareToIgnoreCase(flic.cast4) == 0 && flic.cast4.length() > 0) return true;
						if(cast[j].compareToIgnoreCase(flic.cast5) == 0 && flic.cast5.length() > 0) return true;
					}return false;
				}
			}reader.currentLine = initialLine - 1;
			reader.readNextLine();
		}return false;
	}

/**
 * Ignores null events and runs performAction on a SwingWorker, so the timeout alert does not block
 * the event thread that fired the timer. Any Exception or Error is shown through main's trace
 * dialogs.
 */
public void actionPerformed(final ActionEvent event) {
	final ActionEvent action = event;
	if (event == null) return;
	SwingWorker worker = new SwingWorker() {
		public Object construct() {
			try { performAction(action); }
			catch(Exception exc) { gui.main.popUpExceptionTrace(exc);}
			catch(Error err) { gui.main.popUpErrorTrace(err);}
			return null;
		}
	};
	worker.start();
}
	/**
	 * Only timer events act. In batch mode, the movie is recorded as failed, the bar control is
	 * toggled with 0 and the next image update starts before the alert. Otherwise timedOut is set,
	 * which makes cancelled() true for the running query, and the splash is closed after the
	 * alert.
	 */
	void performAction(ActionEvent e) {
		if(e.getSource() == timer) {
			timer.stop();
			if(updateAll) {
				gui.main.addFailed(flic);
				gui.main.amazonSplash.toggleBarControl(0);		
				gui.main.nextImageUpdate();
				popUpAlert("Cover Image Download Failed","The requested operation has timed out for the title '" + flic.title 
					+ ".' \n\n Please check your internet connection and try again later.");
			}else {
				timedOut = true;
				popUpAlert("Cover Image Download Failed","The requested operation has timed out for the title '" + flic.title 
					+ ".' \n\n Please check your internet connection and try again later.");
				gui.main.splash.close();
			}
		}
	}
}
