/*
 * Looks up movies on IMDb: it downloads a search or title page over HTTP into the shared reader's
 * line list, then scans those lines with a small substring-and-token toolkit to fill a movie's
 * fields. A query runs from a constructor through show (splash plus background worker), doQuery,
 * doLookup, searchIMDb and loadPage. isMovieChoice then routes either to setPossibleTitles, which
 * feeds the QuerySelector choices, or to setMovieFromIMDb, which calls one getter per field. Each
 * field getter rewinds reader.currentLine, and most share line and token as tokenizer state, so
 * these calls must not interleave. A Swing timer firing sets timedOut, which skips the remaining
 * getters; status and failString collect per-field results.
 */
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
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

import org.clapper.util.html.HTMLUtil;

/**
 * Acts as the ActionListener of its own Swing timer; actionPerformed treats any event from that
 * timer as a query time-out.
 */
public class GenreLookup implements ActionListener
{
	//---------------------------- Declarations ------------------------------
	boolean coutResults = false;
	
	/**
	 * Further debug switches: printHTML dumps the fetched page and its address, coutSearchResults
	 * traces each search-result parse step, and printSearchHTML echoes every line of a search page
	 * as it is read.
	 */
	boolean printHTML = false;
	boolean coutSearchResults = false;
	boolean printSearchHTML = false;
	
	MovieGUI gui;
	
	/**
	 * hasMoreTokens is rewritten by every nextToken call and is false when the last delimiter was
	 * not found; endPopular, while false, lets moreTitles test the current line.
	 */
	boolean hasMoreTokens, endPopular;
	
	URL url;
	/**
	 * Holds the last downloaded page as a list of lines with a read cursor (currentLine); loadPage
	 * replaces it on every fetch, so a later fetch discards the page that earlier getters were
	 * reading.
	 */
	FileReader reader;
	
	String theMovie;
	
	QuerySelector popUp;
	
	Timer timer;
	
	/**
	 * totalAdded counts search results handed to the title selector across the popular and other
	 * passes, and maxTotal caps that count at 16; currTab remembers the tab selected when the
	 * query began, for the cover download.
	 */
	int totalAdded = 0, maxTotal = 16, currTab;
	
	/**
	 * line and token are the tokenizer state: nextToken cuts line at token and keeps the remainder
	 * in line. movieLink starts as the site's home address and is replaced by the chosen title's
	 * address.
	 */
	String line, token, realTitle, movieLink = "http://www.imdb.com";
	
	movie imdb;
	
	ImageFinder finder;
	
	EditEntryWindow editWin;
	
	boolean entryTab;
	/**
	 * Collects one indented line per field that failed to load; it is shown to the user, or stored
	 * on the movie in batch mode.
	 */
	String fromGL, failString = "";
	/**
	 * One success flag per field, in the order year, title, director, movie link, genres, cast,
	 * length, country, rating, plot summary, language, IMDb rating; 1 means loaded. trackStatus
	 * stores this array in the query history.
	 */
	int[] status = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	/**
	 * timedOut is set by the timer handler and makes setMovieFromIMDb skip every field not yet
	 * fetched. updateAll selects batch mode, which reports through the second splash and avoids
	 * most dialogs; cancelled records that the user cancelled the title dialog.
	 */
	boolean timedOut = false, fromEditWindow, fromNewTab,
	imageFinder = false, updateAll = false, cancelled = false, showProgress = true;
		
	int splashStages = 6; // stages changed dynamically, depending on activity level
	/**
	 * doSubmit acts only on 0, the request to submit a single new movie as soon as it has loaded.
	 */
	int submitOption = -1;
	int timerLength = 10000; //10 secs, in case internet is out and the connection is "refused" right away
	
	/**
	 * Starts an interactive query for a typed title from the new-movie or entry tab; show then
	 * builds the splash and runs the search on a worker. The selected tab index is captured now,
	 * so the later cover download uses the tab that started the query.
	 */
	public GenreLookup(MovieGUI GUI, String movieQuery, boolean fromEdit, boolean fromNew, int SubmitOption)
	{	
		cout("query IMDB -- " + movieQuery);
		
		submitOption = SubmitOption; // submitOption == -1 if no submit option specified
		currTab = GUI.tabbedPane.getSelectedIndex();
		theMovie = movieQuery;
		gui = GUI;
		
		realTitle = theMovie;
		
		fromEditWindow = fromEdit;
		fromNewTab = fromNew;
		// Clearing titlesCancelled and setting genreOK reset the entry tab's outcome flags;
		// loadPage and loadPossibleTitles flip them again on failure.
		gui.entryTab.titlesCancelled = false;
				
		gui.entryTab.genreOK = true;
		// A Swing timer repeats by default; performAction stops it on the first firing, and the
		// getters restart it to give each step its own ten seconds.
		timer = new Timer(timerLength, this); // timer fires a time-out alert after 10 seconds
		
		this.show();
	}
	
	/**
	 * Same flow as the first constructor but for the edit window: the splash is parented to win
	 * and the result is written into win's movie.
	 */
	public GenreLookup(MovieGUI GUI, String movieQuery, EditEntryWindow win, int SubmitOption)
	{	
		cout("query IMDB -- " + movieQuery);
		
		submitOption = SubmitOption; // submitOption == -1 if no submit option specified
		currTab = GUI.tabbedPane.getSelectedIndex();
		theMovie = movieQuery;
		gui = GUI;
		
		realTitle = theMovie;
		
		fromEditWindow = true;
		fromNewTab = false;
		gui.entryTab.titlesCancelled = false;
		
		gui.entryTab.genreOK = true;
		timer = new Timer(timerLength, this); // timer fires a time-out alert after 10 seconds
		this.editWin = win;
		
		this.show();
	}
	
	/**
	 * Batch-update constructor: re-queries an existing movie on the calling thread, with no
	 * worker, and reports progress on the second splash. A movie whose link is still the bare site
	 * address gets a title search; any other link is loaded directly.
	 */
	public GenreLookup(MovieGUI GUI, movie m)
	{
		this.imdb = m;
		
		cout("query IMDB -- " + m.title);
		theMovie = m.title;
		gui = GUI;
		
		realTitle = theMovie;
		
		fromEditWindow = false;
		fromNewTab = false;
		gui.entryTab.titlesCancelled = false;
				
		gui.entryTab.genreOK = true;
		timer = new Timer(timerLength, this); // timer fires a time-out alert after 10 seconds
		
		this.updateAll = true;
		
		gui.main.amazonSplash.toggleBarControl(splashStages + 1); // show IMDb bar
		gui.main.amazonSplash.updateProgress("establishing connection with IMDb");
		
		// The comparison ignores case and accepts the bare address with or without its trailing
		// slash.
		if(m.movieLink.compareToIgnoreCase("http://www.imdb.com") == 0
		|| m.movieLink.compareToIgnoreCase("http://www.imdb.com/") == 0) // nothing loaded to begin with, do a regular query
			this.doQuery(true);
		
		else
			this.setMovieFromIMDb(m.movieLink);
	}
	
	/**
	 * Rebuilds the progress splash, then starts the lookup on a SwingWorker so the caller returns
	 * at once. Stage count example: a new-tab add with poster downloading on, outside edit and
	 * batch modes, uses 6 + 3 = 9 stages. The old splash is disposed first because gui.main.splash
	 * is a single shared slot that every later progress call writes to.
	 */
	void show()
	{
		if(showProgress)
		{
			splashStages = 6; // stages changed dynamically, depending on activity level
			if(this.gui.main.downloadPosters && this.fromNewTab && !this.fromEditWindow && !this.updateAll)
				splashStages += 3;
			
			gui.main.splash.dispose();
			
			// When an edit window exists, it parents the splash in place of the main window.
			if(this.fromEditWindow && this.editWin != null)
				gui.main.splash = new SplashDialog(editWin, "IMDb Query", splashStages, gui.main.backgrounds, gui.main.inJAR);
				
			else
				gui.main.splash = new SplashDialog(gui, "IMDb Query", this.splashStages, gui.main.backgrounds, gui.main.inJAR);
			
			gui.main.splash.splashIMDb();
		}
		
		new SwingWorker()
		{
			public Object construct()
			{
				doQuery(true);
				
				return null;
			}
		}.start();
	}
	
	/**
	 * Arms automatic submission: for a new-tab query with option 0 and no earlier cancel, it sets
	 * doSubmit, which setMovieFromIMDb reads once the fields are filled. Any other option leaves
	 * submission to the user.
	 */
	void doSubmit()
	{
		if(fromNewTab)
		{
			switch(submitOption)
			{
				case 0:
					if(!gui.newMovieTab.cancelled)
						gui.newMovieTab.doSubmit = true; // if trying to add one new movie, submit immediately when there's no conflict
				break;
				
				default: break;
			}
		}
	}
	
	/**
	 * Creates the title selector, parented to the splash in use (the second splash in batch mode),
	 * then runs the lookup on the current thread. The selector must exist first, because
	 * setPossibleTitles adds results to it. The retry after a person page passes false, so the
	 * splash text is left unchanged.
	 */
	void doQuery(boolean update)
	{
		if(update) this.updateBar("establishing connection with IMDb");
		
		if(this.updateAll)
			this.popUp = new QuerySelector(gui, gui.main.amazonSplash, theMovie, this);
		
		else
			popUp = new QuerySelector(gui, gui.main.splash, theMovie, this);
			
		doLookup(update);
	}
	
	/**
	 * Searches for theMovie and decides what kind of page came back. When the search lands
	 * directly on a title page, the fields are read from the page already in reader (the "loaded"
	 * marker); otherwise the page is a result list and the choices are shown. Any Exception or
	 * Error is shown in a trace dialog, and the timer is stopped so no time-out alert follows.
	 */
	void doLookup(boolean updateTheSplash)
	{
		try
		{
			// true asks for a title search rather than treating theMovie as an address.
			if(searchIMDb(theMovie, true, false))
			{
				this.doSubmit();
				
				if(!isMovieChoice()) // generates list of possible titles
					loadPossibleTitles(updateTheSplash);
					
				else
				{
					if(showProgress) this.updateBar("title found...loading");
					
					setMovieFromIMDb("loaded");
				}
			}
		}
		
		catch(Exception e)
		{
			timer.stop();
			gui.main.popUpExceptionTrace("Unexpected Query Exception", e);
			
			if(!updateAll) gui.main.splash.dispose();
		}
		
		catch(Error err)
		{
			timer.stop();
			gui.main.popUpErrorTrace("Unexpected Query Error", err);
			
			if(!updateAll) gui.main.splash.dispose();
		}
	}
	
	/**
	 * No-argument form; it leaves gui, timer and reader unset, so methods that touch those cannot
	 * run on this instance.
	 */
	public GenreLookup(){}
	
	/**
	 * Used by the image finder to read a title page and set the movie's poster link, sharing the
	 * finder's movie, timer and batch flag. A stored link of 20 characters or fewer counts as no
	 * link, and nothing is fetched.
	 */
	public GenreLookup(ImageFinder theFinder)
	{
		finder = theFinder;
		updateAll = finder.updateAll;
		gui = finder.gui;
		imageFinder = true; // means GenreLookup.java is being called from finder.java, to look up IMDb info
		imdb = finder.flic;
		
		timer = theFinder.timer;
		
		if(imdb.movieLink.length() > 20)
		{
			try
			{
				url = new URL(imdb.movieLink);
				
				finder.updateBar("contacting IMDb");
				
				loadPage(false);
			}
			
			catch(MalformedURLException e)
			{
				timer.stop();
				popUpAlert("URL Error", "The system attempted to query a URL that no longer exists: \n\n " + imdb.movieLink
				                        + "\n\n Please send an email to help@support.example for assistance.");
			}
			
			// getPosterLink scans the page that loadPage just stored in reader.
			imdb.posterLink = getPosterLink();
		}
	}
	
	/**
	 * Fetches a known title page to read its poster link for the poster tab. With EntryTab false,
	 * the entry tab is first pointed at the poster tab's next title; a FromGL of "GL" sends the
	 * link to this lookup's own movie instead of the entry tab's.
	 */
	public GenreLookup(MovieGUI GUI, String MovieLink, boolean EntryTab, String FromGL)
	{
		currTab = GUI.tabbedPane.getSelectedIndex();
		gui =  GUI;
		showProgress = true;
		entryTab = EntryTab;
		fromGL = FromGL;
		movieLink = MovieLink;
		timer = new Timer(timerLength, this); // automatically times-out after 10 seconds
		
		init();
	}
	
	/**
	 * Runs the fetch for the poster constructor on the calling thread; with search false,
	 * searchIMDb uses movieLink as the address as is.
	 */
	void init()
	{
		updateBar("establishing connection");
				
		if(searchIMDb(movieLink, false, false))
		{
			if(showProgress) updateBar("requesting file");
			
			boolean error = false;
			
			if(!entryTab)  // need to get movie info first
			{
				// Selecting the last source entry before searching makes entryTab.flic the poster
				// tab's next title; the comparison below only logs when the two differ.
				gui.entryTab.sourceDropper.setSelectedIndex(gui.entryTab.sourceDropper.getItemCount() - 1); // set to "New Movies"
				gui.entryTab.search.setText(gui.posterTab.nextTitle);
				gui.entryTab.search();
				
				if(gui.entryTab.flic.title.compareTo(gui.posterTab.nextTitle) != 0)
					cout("communication error between posterTab and GenreLookup()");
					
				gui.entryTab.search.setText("");
			}
			
			if(!error)
			{
				// compareTo is case-sensitive, so only exactly "GL" selects this lookup's own
				// movie.
				if(fromGL.compareTo("GL") == 0)
					imdb.posterLink = getPosterLink();
					
				else
					gui.entryTab.flic.posterLink = getPosterLink();
				
				if(showProgress) updateBar("downloading file");
			}
		}
	}
	
	/**
	 * Builds the address and fetches it into reader, returning loadPage's result, or false on an
	 * address or I/O error. With search true the query is encoded by fixLinkName and appended to
	 * the title-search address, so "Heat 2" becomes q=Heat+2; with search false the query itself
	 * is the address. In batch mode no alert is shown.
	 */
	boolean searchIMDb(String query, boolean search, boolean over500)
	{
		String link;
		
		if(search)
		{
			link = "http://www.imdb.com/find?s=tt&q=" + fixLinkName(query, false);	
			
			if(over500)
				link += ";more=tt"; // will show top 500 results instead of exact match
		}
		
		else link = query;
		
		try
		{
			url = new URL(link);
			
			return loadPage(false);
		}
		
		catch(MalformedURLException e)
		{
			// MalformedURLException is itself an IOException, so it has to be caught before the
			// general IOException clause below.
			timer.stop();
			resetEntryTab();
			
			if(!updateAll)
				popUpAlert("URL Error", "The system attempted to query a URL that no longer exists: \n\n " + link
				                        + "\n\n Try visiting www.imdb.com to find what you are looking for.");
		}
		
		catch(IOException i)
		{	
			timer.stop();
			resetEntryTab();
			
			if(!updateAll)
				popUpAlert("URL Error", "The system attempted to query a URL that no longer exists: \n\n " + link
				                        + "\n\n Try visiting www.imdb.com to find what you are looking for." );	
		}
		
		return false;
	}
	
	/**
	 * Always throws NumberFormatException, because the text cannot be parsed; nothing here catches
	 * it, so it reaches the caller.
	 */
	static void stackTracer()
	{
		Integer.parseInt("exceptionCreator"); // exceptions automatically spawn a stack trace :)
	}
	
	/**
	 * Routes a progress message to the shared query splash, or in batch mode to the second splash
	 * unless that one was cancelled.
	 */
	void updateBar(String text)
	{
		if(!this.updateAll)
			gui.main.splash.updateProgress(text);
		
		else
		{
			if(!this.gui.main.amazonSplash.cancelled)
				this.gui.main.amazonSplash.updateProgress(text);
		}
	}
	
	/**
	 * Prints every stored page line to the console; it rewinds the cursor first, so any scan run
	 * afterwards has to rewind again.
	 */
	void printPage()
	{
		reader.currentLine = 0;
		
		for(int i = 0; i < reader.lines.size(); ++i)
		{
			reader.readNextLine();
			cout(reader.line);
		}
	}
	
	/**
	 * Normalises a file-style title. Bracketed parts are dropped, dashes and underscores become
	 * spaces, a leading The or A moves to the end, and words are capitalised except the listed
	 * short words. Example: "the lord of the rings" splits into the, lord, of, the, rings; the
	 * first "the" sets end to ", The", the rest builds "Lord of the Rings", and the result is
	 * "Lord of the Rings, The".
	 */
	static String fixTheTitle(String in) // adds a comma to the title, to keep the words "The" and "A" off the beginning
	{
		// A title starting with a single quote comes back with only that quote removed, skipping
		// every rule below.
		if(in.substring(0, 1).compareTo("'") == 0) // title starts with single quote
			return in.substring(1, in.length());
			
		// Only this parser's custom string splitting is used, set up below with a space as the
		// delimiter.
		FileReader theParser = new FileReader("");
		String tempName = in;
		
		tempName = removeRange(tempName, '(', ')', false);
		tempName = removeRange(tempName, '[', ']', false);
		
		tempName = tempName.replaceAll("-", " ");
		tempName = tempName.replaceAll("_", " ");
		tempName = tempName.replaceAll("  ", " ");
					
		theParser.setupCustomStringParse(tempName, " ");
		
		String newName = "", end = "";
		
		while(theParser.hasMoreCustomTokens())
		{
			String temp = theParser.nextTokenCustom();
			
			// The article check runs only while nothing has been added yet, so only a leading The
			// or A moves to the end; a later "the" stays in place.
			if(newName.compareToIgnoreCase("") == 0)
			{
				if(temp.compareToIgnoreCase("the") == 0)
				{
					end = ", The";
					temp = "";
				}
				
				else if(temp.compareToIgnoreCase("a") == 0)
				{
					end = ", A";
					temp = "";
				}
			}
			
			temp = temp.toLowerCase();
			
			if(temp.compareTo("") != 0
					&& temp.compareToIgnoreCase("for") != 0
					&& temp.compareToIgnoreCase("of") != 0
					&& temp.compareToIgnoreCase("the") != 0
					&& temp.compareToIgnoreCase("and") != 0
					&& temp.compareToIgnoreCase("an") != 0
					&& temp.compareToIgnoreCase("to") != 0
					&& temp.compareToIgnoreCase("on") != 0
					&& temp.compareToIgnoreCase("in") != 0
					&& temp.compareToIgnoreCase("a") != 0) /* this list encompasses the most commonly used prepositions */
			{
				// Capitalises only the first letter; the rest was lowercased above, so "LORD"
				// becomes "Lord".
				char[] word = temp.toCharArray();
				String firstLetter = String.valueOf(word[0]);
				firstLetter = firstLetter.toUpperCase();
				word[0] = firstLetter.charAt(0);
				temp = String.valueOf(word);
			}
			
			newName += temp;
			
			// A space is added only if more tokens remain and the word was not emptied, so an
			// article moved to the end leaves no leading space.
			if(theParser.hasMoreCustomTokens() && temp.compareTo("") != 0) newName += " ";
		}
		
		newName += end;
		
		newName = newName.replaceAll("  ", " ");
			
		newName = newName.replaceAll("IMDb - ", " "); // IMDb seemed to automatically add 
		newName = newName.replaceAll("IMDB - ", " "); // " IMDb - " to the beginning of titles
		
		String first = String.valueOf(newName.charAt(0));
		if(first.compareToIgnoreCase("a") >= 0)
			newName = newName.replaceFirst(first, first.toUpperCase());
		
		int perIndex = newName.lastIndexOf(".", 0);
		
		{
			char[] name = newName.toCharArray();
			
			while(perIndex > 0)
			{
				++perIndex;
				
				if(name[perIndex] == ' ')
					name[perIndex + 1] = String.valueOf(name[perIndex + 1]).toUpperCase().charAt(0);
				
				else
					name[perIndex] = String.valueOf(name[perIndex]).toUpperCase().charAt(0);
				
				perIndex = newName.lastIndexOf(".", perIndex);
				
				newName = String.valueOf(name);
			}
		}
		
		newName = newName.replaceFirst(", the", ", The");
		
		return newName;
	}
	
	/**
	 * Shows a warning parented to the splash in use when it is visible, otherwise to the main
	 * window. The timer is stopped first, so time spent reading the alert cannot trigger a
	 * time-out. A message containing "timed out" also cancels the query splash outside batch mode.
	 */
	void popUpAlert(String frame, String message)
	{
		timer.stop();
		
		Window f;
		
		if(this.updateAll)
			f = gui.main.amazonSplash;
		
		else
			f = gui.main.splash;
		
		if(f.isVisible())
			JOptionPane.showMessageDialog(f, "\n\n " + message + "\n\n", frame, JOptionPane.WARNING_MESSAGE);
		
		else
			JOptionPane.showMessageDialog(gui, "\n\n " + message + "\n\n", frame, JOptionPane.WARNING_MESSAGE);
		
		if(containsSubstring(message, "timed out"))
		{
			if(!updateAll)
				gui.main.splash.cancel();
		}
	}
	
	/**
	 * Yes/no/cancel question with the same parent choice as popUpAlert; it returns the JOptionPane
	 * option constant, which getGenres compares with YES_OPTION.
	 */
	int popUpQuestion(String frame, String message)
	{
		timer.stop();
		
		Window f;
		
		if(this.updateAll)
			f = gui.main.amazonSplash;
		
		else
			f = gui.main.splash;
		
		if(f.isVisible())
			return JOptionPane.showConfirmDialog(f, "\n\n " + message	+ "\n\n", frame, JOptionPane.YES_NO_CANCEL_OPTION);
		
		else
			return JOptionPane.showConfirmDialog(gui, "\n\n " + message	+ "\n\n", frame, JOptionPane.YES_NO_CANCEL_OPTION);
	}
	
	/**
	 * Returns the index of the chosen entry in options, as MovieGUI.popUpOptions reports it;
	 * alertUserFailed acts on 1 and 2.
	 */
	int popUpOptions(String frame, String message, Object[] options)
	{	
		timer.stop();
		
		Window f;
		
		if(this.updateAll)
			f = gui.main.amazonSplash;
		
		else
			f = gui.main.splash;
		
		if(f.isVisible())
			return MovieGUI.popUpOptions(f, frame, message, options);
		
		else
			return MovieGUI.popUpOptions(gui, frame, message, options);
	}
	
	/**
	 * Downloads url into a new reader, one entry per line, and returns true on success.
	 * Browser-like request headers are sent, with the Referer and Host of IMDb, or of Amazon when
	 * amazon is true. The timer stops once the body is read. On a widened search page (";more=tt"
	 * in the address), a "No matches" or "No results" line cancels any pending auto-submit, alerts
	 * unless the relevant splash was cancelled, and returns false. Failures return false; most
	 * also alert and reset the entry tab.
	 */
	boolean loadPage(boolean amazon)
	{
		if(this.url.toString().length() <= 0)
		{
			this.timer.stop();
			
			System.err.println("TRIED TO LOOKUP EMPTY STRING URL -- " + imdb.title);
			return false;
		}
		
		// Because the reader is replaced before connecting, a failed fetch leaves an empty or
		// partial page behind, not the previous one.
		reader = new FileReader();
						
		try
		{
			if(printHTML) System.err.println("loading: " + url.toString());
			
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			
			conn.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/x-shockwave-flash, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
			
			if(amazon)
				conn.setRequestProperty("Referer", "http://www.amazon.com/");
			
			else
				conn.setRequestProperty("Referer", "http://www.imdb.com/");
			
			conn.setRequestProperty("Accept-Language", "en-us");
			conn.setRequestProperty("Accept-Encoding", "deflate");
			conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
			
			if(amazon)
				conn.setRequestProperty("Host", "www.amazon.com");
			
			else
				conn.setRequestProperty("Host", "www.imdb.com");
				
			conn.connect();
			
			BufferedReader in = new BufferedReader(
			new InputStreamReader(conn.getInputStream()));
			
			if(this.imageFinder)
				finder.updateBar("loading IMDb movie page");
			
			String inputLine;
			int count = 0;
			
			// Lines are kept unchanged; all later parsing works line by line on this list, so a
			// marker is found only on the line that holds it.
			while((inputLine = in.readLine()) != null)
			{
				if(printSearchHTML && containsSubstring(url.toString(), "find")) cout(inputLine);
				reader.lines.add(inputLine);
				++count;
			}
			
			in.close();
			conn.disconnect();
			
			// The body is fully read, so the time-out is cancelled before any parsing.
			timer.stop();
			
			if(!amazon && containsSubstring(url.toString(), ";more=tt")) // file is search page
			{
				reader.currentLine = 0;
				
				for(int i = 0; i < reader.lines.size(); ++i)
				{
					reader.readNextLine();
					
					if(containsSubstring(reader.line, "No matches")
							|| containsSubstring(reader.line, "No results"))
					{
						cout("No results found. Query aborted.");
						
						if(fromNewTab)  // cancel auto submit attempt before it begins
							this.gui.newMovieTab.cancelled = true;
						
						if(!fromEditWindow)
							gui.entryTab.titlesCancelled = true;
						
						boolean popUp = true;
						
						if(updateAll)
						{
							if(this.gui.main.amazonSplash.cancelled)
								popUp = false;
						}
						
						else
						{
							if(this.gui.main.splash.cancelled)
								popUp = false;
						}
						
						if(popUp)
							popUpAlert("IMDb Query Failure", "Your search yielded no matches. \n\n Try altering the title and search again.");
						
						// Closing the splash ends the interactive query; in batch mode the IMDb
						// progress bar is hidden instead.
						if(!updateAll)
							gui.main.splash.close();
						
						else
							gui.main.amazonSplash.toggleBarControl(7); // hide IMDb splash bar
						
						return false;
					}
				}
			}
			
			return true;
		}
		
		catch(NoRouteToHostException e)
		{
			// This handler and the next two must come before the IOException clause, since
			// NoRouteToHostException, FileNotFoundException and UnknownHostException are all
			// IOException subclasses. A missing route cancels the whole image update in batch
			// mode, or the query splash otherwise.
			e.printStackTrace();
			
			this.timer.stop();
			this.resetEntryTab();
			
			popUpAlert("Check Internet Connection", "MovieFinder cannot connect to the internet. Please check your connection.");
			
			if(this.updateAll)
				this.gui.main.cancelImagesUpdate();
			
			else
				this.gui.main.splash.cancel();
		}
		
		catch(FileNotFoundException e)
		{
			// A missing page only prints its trace; no alert is shown and the method returns
			// false.
			e.printStackTrace();
		}
		
		catch(UnknownHostException e)
		{
			timer.stop();
			e.printStackTrace();
			
			resetEntryTab();
			
			popUpAlert("URL Error", "MovieFinder attempted to read a URL that does not exist: \n\n "
			           + url.getHost() + url.getPath() + "\n\n (Check your internet connection!)");
			
			if(updateAll)
				gui.main.cancelImagesUpdate();
			else
				gui.main.splash.cancel();
		}
		
		catch(IOException e)
		{
			// Any other I/O failure alerts only outside batch mode, and resetEntryTab closes the
			// splash.
			timer.stop();
			e.printStackTrace();
			
			resetEntryTab();
			
			if(!updateAll)
				popUpAlert("Internet Connection Error", "Your query has received a busy signal.\n\n Check your internet connection and try again.");
		}
		
		catch(Exception e)
		{
			// Non-I/O exceptions are reported as a time-out; the "timed out" wording makes
			// popUpAlert cancel the query splash as well.
			timer.stop();
			
			e.printStackTrace();
			
			resetEntryTab();
			
			popUpAlert("Internet Connection Error", "Your online query has been timed out. \n\n Check your internet connection and try again.");
			
			System.err.println("Timed out looking up: " + theMovie);
			
			if(updateAll)
				gui.main.cancelImagesUpdate();
		}
		
		return false;
	}
	
	/**
	 * Returns the entry tab to the first movie of the list chosen in sourceDropper, then reloads
	 * it. Entries 2 and 3 use currentV, entries above 3 use newV, and anything else switches the
	 * list to entry 0 and the main collection. newMovie and current are cleared before the reload.
	 */
	void resetEntryTab()
	{
		if(!updateAll) gui.main.splash.close();
		
		gui.entryTab.newMovie = false;
		gui.entryTab.current = 0;
		
		if(gui.entryTab.sourceDropper.getSelectedIndex() == 2 || gui.entryTab.sourceDropper.getSelectedIndex() == 3)
			gui.entryTab.flic = gui.entryTab.currentV.elementAt(0);
		
		else if(gui.entryTab.sourceDropper.getSelectedIndex() > 3)
			gui.entryTab.flic = gui.entryTab.newV.elementAt(0);
		
		else
		{
			gui.entryTab.sourceDropper.setSelectedIndex(0);
			gui.entryTab.flic = gui.main.collection.elementAt(0);
		}
		
		gui.entryTab.loadContainerThread();
	}
	
	static void cout(String out)
	{
		System.out.println(out);
	}
	
	/**
	 * Treats the fetched page as a single title page, not a result list, when any line contains
	 * "Genres:", "Director:" or "star-bar-user-rate", and records that page's address in
	 * movieLink. getMovieLink rewinds the reader, so the method returns at once instead of
	 * continuing the loop.
	 */
	boolean isMovieChoice()
	{
		reader.currentLine = 0;
		
		for(int i = 0; i < reader.lines.size(); ++i)
		{
			reader.readNextLine();
							
			if(containsSubstring(reader.line, "Genres:"))
			{
				movieLink = getMovieLink();
				return true;
			}
			
			else if(containsSubstring(reader.line, "Director:"))
			{
				movieLink = getMovieLink();
				return true;
			}
			
			else if(containsSubstring(reader.line, "star-bar-user-rate"))
			{
				movieLink = getMovieLink();
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Walks the lowercased text, counting consecutive characters that match the lowercased
	 * pattern; a mismatch drops the count to zero, and the scan stops once the count reaches the
	 * pattern length. Null or empty arguments give false. Example: "<h4>Genres:</h4>" with
	 * "genres:" returns true.
	 */
	static boolean containsSubstring(String bigString, String sub_String)
	{
		int passedChars = 0;
		boolean lastOK = false, passed = false;
		
		if(bigString == null || sub_String == null || bigString.length() <= 0 || sub_String.length() <= 0)
			return false;
		
		char[] string = bigString.toLowerCase().toCharArray();
		char[] subString = sub_String.toLowerCase().toCharArray();
		
		for(int i = 0; i < bigString.length(); ++i)
		{
			if(string[i] == subString[passedChars])
			{
				lastOK = true;
				++passedChars;
				
				if(passedChars == subString.length)
				{
					passed = true;
					// Setting i to the length ends the loop right after the full match.
					i = bigString.length();
				}
			}
			
			else
			{
				lastOK = false;
				passedChars = 0;
			}
		}
		
		return passed;
	}
	
	/**
	 * Removes the first case-insensitive match, copying the surviving characters from the original
	 * text so their case is kept. begin and end mark the matched range inclusively, and newString
	 * is sized to the text minus that range. Example from main: "cover images/The Big Dig.jpg" (28
	 * chars) minus "cover images/" gives begin 0, end 12, a 15-char array and "The Big Dig.jpg".
	 * Null or empty arguments return the text unchanged.
	 */
	static String removeSubstring(String bigString, String sub_String)
	{
		if(bigString == null || sub_String == null || bigString.length() <= 0 || sub_String.length() <= 0)
			return bigString;
		
		char[] string = bigString.toLowerCase().toCharArray();
		char[] subString = sub_String.toLowerCase().toCharArray();
		
		int passedChars = 0, begin = 0, end = 0;
		boolean lastOK = false, passed = false;
		
		for(int i = 0; i < bigString.length(); ++i)
		{
			if(string[i] == subString[passedChars])
			{
				if(passedChars == 0) begin = i;  // keep track of where the string began
				
				lastOK = true;
				++passedChars;
				
				if(passedChars == subString.length)
				{
					passed = true;
					end = i;
					i = bigString.length();
				}
			}
			
			else
			{
				lastOK = false;
				passedChars = 0;
			}
		}
		
		char[] newString = new char[bigString.length() - (end - begin) - 1];
		
		int curr = 0;
		
		if(passed)
		{
			string  = bigString.toCharArray();
			
			for(int i = 0; i < bigString.length(); ++i)
			{
				if(i < begin || i > end) // reject the range
				{
					newString[curr] = string[i]; 
					++curr;
				}
			}
		}
		
		else
			newString = bigString.toCharArray();
		
		return String.valueOf(newString);
	}
		
	/**
	 * Loads the text that nextToken will cut; each parse of a line starts here.
	 */
	void setTokenizer(String Nline)
	{
		line = Nline;
	}
	
	/**
	 * Cuts from the last open character before the first close character through that close,
	 * optionally leaving one space in its place, and repeats while both characters remain.
	 * Example: "Heat (1995) x" gives begin 5, end 10 and "Heat  x"; "a(b(c)d)" first becomes
	 * "a(bd)" and then "a". Text with no open before a close comes back unchanged.
	 */
	static String removeRange(String theString, char open, char close, boolean space)
	{
		String returnToken = "";
		int begin = 0, end = -1;
		boolean foundFirst = false;
		
		char[] string = theString.toCharArray();
		
		for(int i = 0; i < string.length; ++i)
		{
			if(string[i] == open)
			{
				begin = i;
				foundFirst = true;
			}											
			
			else if(string[i] == close && foundFirst)
			{
				end = i;
				break;
			}
		}
		
		if(!foundFirst || end <= 0 || end <= begin)
			return theString;
		
		else
		{
			returnToken += theString.substring(0,begin);
			
			if(space) returnToken += " ";
			
			returnToken += theString.substring(end + 1, string.length);
			
			if(containsSubstring(returnToken, String.valueOf(open))
			&& containsSubstring(returnToken, String.valueOf(close)))
				return removeRange(returnToken, open, close, space); // keep searching recursively until no more exist
		}
		
		return returnToken;
	}
	
	/**
	 * Tells setPossibleTitles whether the tokenizer text still holds another result row, marked by
	 * "result_text".
	 */
	boolean moreTitles()
	{
		if(!endPopular)
			return containsSubstring(line, "result_text");
		
		return false;
	}
	
	/**
	 * True when the tokenizer line begins with four spaces followed by ">".
	 */
	boolean moreGenres()
	{
		return line.startsWith("    >");
	}
	
	/**
	 * Switches the delimiter, then cuts: the text before the delimiter's first match is returned
	 * and line keeps the text after it. Calls chain, so ">" and then "<" on "<b>1999</b>" return
	 * "<b" and then "1999".
	 */
	String nextDifferentToken(String Ntoken)
	{
		token = Ntoken;
		return nextToken();
	}
	
	/**
	 * Matches token against line character by character; on a full match, line becomes the text
	 * after the token and the text before it is returned. When the token is absent, line stays as
	 * it was, the whole line is returned, and hasMoreTokens becomes false because the returned
	 * text is as long as the remaining line.
	 */
	String nextToken()
	{
		hasMoreTokens = true;
		
		int consecutive = 0;
		
		String returnToken = line;
		
		char[] lineC = line.toCharArray(), tokenC = token.toCharArray();
		
		for(int i = 0; i < lineC.length; ++i)
		{
			if(lineC[i] == tokenC[consecutive])
			{
				++consecutive;
				
				if(consecutive == tokenC.length) // found last letter (delimiter) of token
				{
					++i; // to get past the ">" delimiter
					
					line = ""; // clear the entire line
					
					line += String.valueOf(lineC).substring(i, lineC.length); // set line to just after the token
					
					returnToken = "";
					returnToken += String.valueOf(lineC).substring(0, i - token.length());
					break;
				}
			}
			
			else
				consecutive = 0;
		}
		
		if(returnToken.length() == line.length())
		{
			hasMoreTokens = false;
		}
		
		return returnToken;
	}
	
	/**
	 * Turns HTML character entities into characters with the clapper HTMLUtil, then collapses
	 * double spaces until none remain; "Tom &amp;  Jerry" becomes "Tom & Jerry".
	 */
	static String convertASCII(String original)
	{
		String desc = HTMLUtil.convertCharacterEntities(original);
		
		while(GenreLookup.containsSubstring(desc, "  "))
			desc = desc.replaceAll("  ", " ");
		
		return desc;
	}
	
	/**
	 * Strips a title for matching. Each of : ; ! & # and comma is removed everywhere when its
	 * first occurrence is not at position 0. Parenthesised parts are dropped, double spaces
	 * collapsed, an "IMDb - " prefix removed, and a trailing article cut. Example: "Lost Boys,
	 * The" loses the comma, then everything from " The", giving "Lost Boys".
	 */
	static String fixTitle(String name)
	{
		String title = name;
		
		if(title.indexOf(':') > 0)
			title = title.replaceAll(":", "");
		
		if(title.indexOf(';') > 0)
			title = title.replaceAll(";", "");
		
		if(title.indexOf('!') > 0)
			title = title.replaceAll("!", "");
		
		if(title.indexOf('&') > 0)
			title = title.replaceAll("&", "");
		
		if(title.indexOf('#') > 0)
			title = title.replaceAll("#", "");
		
		if(title.indexOf(',') > 0)
			title = title.replaceAll(",", "");
		
		title = removeRange(title, '(', ')', false);
					
		title = title.replaceAll("  ", " ");
		
		title = title.replaceAll("IMDb - ", " ");
		title = title.replaceAll("IMDB - ", " ");
		
		if(title.endsWith(" The"))
			return title.substring(0, title.indexOf(" The"));
		
		else if(title.endsWith(" A"))
			return title.substring(0, title.indexOf(" A"));
		
		else if(title.endsWith(" An"))
			return title.substring(0, title.indexOf(" An"));
		
		return title;
	}
	
	/**
	 * Console check of removeSubstring; it prints "The Big Dig.jpg".
	 */
	public static void main(String[] args)
	{
		cout(removeSubstring("cover images/The Big Dig.jpg", "cover images/"));
		
	}
	
	/**
	 * Percent-encodes the listed characters that would otherwise be read as query syntax, turns
	 * spaces into "+", and copies every other character as is. Example: "Face/Off: 2" becomes
	 * "Face/Off%3A+2".
	 */
	String fixLinkName(String link, boolean amazon)
	{
		String out = "";
		
		for(int i = 0; i < link.length(); ++i)
		{
			char c = link.charAt(i);
			int ascii = (int)c;
			
			if(c == ' ')
			{
				if(amazon) out += "+";
				
				else
					out += "+";
			}
			
			else if(c == '!')
				out += "%21";
					
			else if(c == '$')
				out += "%24";
			
			else if(c == '?')
				out += "%3F";
			
			else if(c == ':')
				out += "%3A";
			
			else if(c == '&')
				out += "%26";
			
			else if(c == ',')
				out += "%2C";
			
			else if(c == '+')
				out += "%2B";
			
			else if(c == '=')
				out += "%3D";
			
			else if(c == ';')
				out += "%3B";
			
			else if(c == '#')
				out += "%23";
			
			else if(c == '@')
				out += "%40";
			
			else if(c == '%')
				out += "%25";
			
			else
				out += String.valueOf(c);
		}
		
		return out;
	}
		
	/**
	 * Reads result rows from the search page into the title selector and returns true when at
	 * least one title was added. The first pass runs while the selector has no popular results; it
	 * starts at the line after the one holding class="findList" and adds to the popular list. If
	 * fewer than maxTotal were added, the method calls itself; with popular results present, that
	 * pass continues from the reader's position and adds to the other list. Any exception is
	 * reported, the splash closed or cancelled, and false returned.
	 */
	boolean setPossibleTitles()
	{
		endPopular = false;
		
		int maxPopular = maxTotal;
		
		try
		{
			boolean popular = true;
			
			String currLine, urlPath = "", description = ""; // urlPath has format imdb.com/title/ttXXXXXXX/
			
			if(popUp.popularResults.size() <= 0)
				currLine = getTitlesLine("class=\"findList");
			
			else
			{
				currLine = "none";
				popular = false;
			}
			
			currLine = reader.readNextLine();
			
			if(this.coutSearchResults) cout("currLine is:  " +  currLine);
			
			if(!reader.hasMoreLines()) return false;
			
			if(currLine.compareTo("none") != 0)
			{
				setTokenizer(currLine);
				
				while((moreTitles()) && totalAdded < maxTotal)
				{
					if(totalAdded >= maxPopular && popular) // add "other results" if no more popular results
						return setPossibleTitles();
					
					if(this.coutSearchResults) cout("currLine:   " + currLine);
					if(this.coutSearchResults) cout("line remain: " + this.line);
										
					nextDifferentToken("result_text"); // removes the first part, description is last in list
					
					// Example row text after the "result_text" cut: "><a
					// href="/title/tt0000001/">Heat</a> (1995)</td>"; this cut and the next leave
					// the id "tt0000001", which is appended to the title base address.
					nextDifferentToken("href=\"/title/");
					
					urlPath = "http://www.imdb.com/title/" + nextDifferentToken("/"); // first part delimited first
					
					if(this.coutSearchResults) cout(urlPath);
					
					urlPath = urlPath.replaceAll("\"", "");
					urlPath = urlPath.replaceAll("'", "");
					
					if(this.coutSearchResults) cout("after url, line remain:  " + this.line);
					
					nextDifferentToken(">");
					
					description = nextDifferentToken("</td>"); // will include "<h2>" tag before reformatting
					
					// While a tag remains, it is replaced by a space: "Heat</a> (1995)" becomes
					// "Heat  (1995)", and after the double-space pass "Heat (1995)".
					while(description.indexOf(">") > description.indexOf("<"))
						description = removeRange(description, '<', '>', true); // will change "<h2> text </h2>" to "text "
					
					while(GenreLookup.containsSubstring(description, "  "))
						description = description.replaceAll("  ", " "); // remove double spaces
					
					if(coutSearchResults) cout(description);
					
					if(coutSearchResults) cout("pre-ascii description: " +  description);
					
					if(coutSearchResults) cout("line is now: " +  this.line);
					
					description = fixHtml(description);
					
					// An empty result means the first link had no text, so the description is
					// taken from the next link, up to "</td>".
					if(description.length() <= 0)
					{
						if(this.coutSearchResults) cout("NOW line is: " +  this.line);
						nextDifferentToken("href=");
						nextDifferentToken(">");
						description = nextDifferentToken("</td>");
						description = fixHtml(description);
					}
					
					if(this.coutSearchResults) cout("final description: " +  description);
					
					if(this.coutSearchResults) cout("url: " +  urlPath);
					
					if(!containsSubstring(description, "(VG)") // exclude video games
							&& !containsSubstring(description, "&nbsp;") && description.length() > 0)
					{
						if(popular)
							popUp.addPopularMovie(description, urlPath);
						
						else
							popUp.addOtherMovie(description, urlPath);
						
						++totalAdded;
					}
					
					// In the second pass, when the current line holds no further row, the
					// tokenizer moves to the next line (or the one after, if the next has no link)
					// and cuts up to the link's opening quote.
					if(!moreTitles() && !popular)
					{
						currLine = reader.readNextLine();
						
						setTokenizer(currLine);
						
						if(!containsSubstring(currLine, "href=\""))
						{
							currLine = reader.readNextLine();
							setTokenizer(currLine);
						}
						
						if(containsSubstring(currLine, "href=\""))
							nextDifferentToken("href=\"");
					}
					
					if(this.coutSearchResults) cout("added: " + totalAdded + ", moreTitles() == " + moreTitles() + "\n\n\n");
				}
				
				// Zero titles gives false, which makes loadPossibleTitles retry with the widened
				// search.
				if(popUp.getTitlesCount() > 0)
				{
					if(popular && totalAdded < maxTotal)
					{
						return setPossibleTitles();
					}
					
					else
						return true;
				}
				
				else
				{
					cout("zero found, popular: " + popular);
					return false;
				}
			}
			
			else
			{
				cout("none found, popular: " + popular);
				return false;
			}
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
			
			gui.main.popUpExceptionTrace("Unexpected Query Exception", e);

			popUpAlert("Query Failed", "There was an unexpected error while attempting to look up your movie.\n\n" +
					   " If the problem persists, please report this error to help@support.example.");
			
			if(updateAll)
				gui.main.amazonSplash.cancel();
			
			else
				gui.main.splash.dispose();
			
			return false;
		}
	}
	
	/**
	 * Cleans a scraped fragment: hex-coded quote and apostrophe entities are replaced, closing
	 * anchors dropped, remaining tags cut, &nbsp; deleted, other entities converted, "/I" removed,
	 * double spaces collapsed and leading spaces trimmed. Example: " <b>Heat</b> &amp; more"
	 * becomes "Heat & more".
	 */
	String fixHtml(String s)
	{
		String description = s;
			
		if(this.coutResults) cout("description before ascii fix: " +  description);
		
		description = description.replaceAll("&#x22;", "\"");
		description = description.replaceAll("&#x27;", "'");
		description = description.replaceAll("</a>", "");
		
		while(containsSubstring(description, "<") && GenreLookup.containsSubstring(description, ">")) // get rid of any remaining HTML
			description = removeRange(description, '<', '>', false);
		
		if(this.coutResults) cout("description: " +  description);
		
		description = description.replaceAll("&nbsp;", "");
		description = GenreLookup.convertASCII(description);
		// note - "\"" becomes &quot; in IMDb data, which the ascii converter handles OK
		description = description.replaceAll("/I", ""); // little anomaly in IMDb results
		
		while(description.contains("  "))
			description = description.replaceAll("  ", " ");  // two spaces --> one space
		
		while(description.startsWith(" "))			
			description = description.replaceFirst(" ", ""); // space at beginning --> empty space
		
		return description;
	}
	
	/**
	 * Fills and shows the title choices. When none could be read, it repeats the search with the
	 * top-results option and calls itself on the new page; if that search fails, genreOK is
	 * cleared to tell the entry tab the lookup gave nothing.
	 */
	void loadPossibleTitles(boolean updateSplash)
	{
		if(showProgress && updateSplash)
			updateBar("displaying possible titles");
		
		if(!setPossibleTitles())
		{
			cout("The search for '" + theMovie + "' yielded either no results or over 500 results. "
			     + "Re-initializing the search to show top titles.");
			
			if(searchIMDb(theMovie, true, true)) // retains the top 500 returned titles
				loadPossibleTitles(updateSplash);
			
			else
				gui.entryTab.genreOK = false;
		}
		
		else
		{
			if(coutResults) cout("showing radio buttons");
			
			popUp.showButtons();
		}
	}
	
	/**
	 * Opens url in a browser chosen by the os.name property: Windows runs it through cmd's start,
	 * macOS through open, and Linux or other Unix systems through a shell that tries each listed
	 * browser in turn. Any other system, or a process that cannot start, gives false. A true
	 * result only means a process was launched.
	 */
	boolean showInBrowser(String url)
	{
		String os = System.getProperty("os.name").toLowerCase();
		Runtime rt = Runtime.getRuntime();
		
		try
		{
			if (os.indexOf( "win" ) >= 0)
			{
				String[] cmd = new String[4];
				cmd[0] = "cmd.exe" ;
				cmd[1] = "/C" ;
				cmd[2] = "start";
				cmd[3] = url;
				
				rt.exec(cmd);
				return true;
			}
			
			else if (os.indexOf( "mac" ) >= 0)
			{
				rt.exec("open " + url);
				return true;
			}

			else if (os.indexOf( "nix") >=0 || os.indexOf( "nux") >=0)
			{
				String[] browsers = {"firefox", "epiphany", "mozilla", "konqueror", "netscape", "opera", "links", "lynx"};
				// Builds a command such as firefox "$1"  || epiphany "$1" and so on; with ||, the
				// shell runs the next browser only when the previous command fails.
				StringBuffer cmd = new StringBuffer();
				
				// the url is passed as the script's first argument so the shell never parses it
				for (int i = 0; i < browsers.length; i++)
					cmd.append((i == 0  ? "" : " || " ) + browsers[i] + " \"$1\" ");
				
				// The second "sh" fills the script's $0, so url lands in $1.
				rt.exec(new String[] { "sh", "-c", cmd.toString(), "sh", url });
				return true;
			}
		
			else return false;
		}
		
		catch(IOException e)
		{
			popUpAlert("Browser Error", "The system failed to invoke your default web browser while "
			           + "attempting to access: \n\n " + url
			           + MovieList.getStackTrace(e));
		
			return false;
		}
	}
	
	/**
	 * Records a failed field: its name joins failString on its own indented line, and a log line
	 * on standard error names the movie, or the typed search text when no movie exists yet.
	 */
	void queryFailed(String failPoint)
	{
		this.failString += "          " + failPoint + "\n";
		
		if(imdb == null) // flic hasn't been instantiated, use search string instead of flic.title
			System.err.println("IMDB failure: " + failPoint + " for '" + this.gui.newMovieTab.title.getText() + "'");
		
		else
			System.err.println("IMDB failure: " + failPoint + " for '" + imdb.title + "'");
	}
	
	/**
	 * Closes the query splash and, unless IMDb error alerts are turned off, lists failString with
	 * three choices. Index 1 opens the movie's page, or the site home when movieLink is empty;
	 * index 2 turns the alerts off in both the options tab and the main settings.
	 */
	void alertUserFailed()
	{
		if(showProgress && !updateAll)
			gui.main.splash.close();
		
		int lookup;
		
		if(!this.gui.main.displayIMDbError)
			return;
		
		Object[] options = {"No Thanks",
		"  Show Me the IMDb Page  ",
		"  Suppress Similar Alerts From Now On  "};
		
		// With a stored link the failed fields get their own block and the question points to this
		// movie's page; without one it points to the site instead.
		if(this.imdb.movieLink.length() > 0)
			lookup = popUpOptions("IMDb Lookup - Failed", "Your selection, '"
					+ this.imdb.title + "' failed to load all of the expected fields. "
							+ "\n\n The following field(s) failed to load: "
							+ " \n\n" + this.failString +
							"\n Would you like to visit this movie on the IMDb website so you can set it manually?", options);
		
		else
			lookup = popUpOptions("IMDb Lookup - Failed", "Your selection, '"
					+ this.imdb.title + "' failed to load all of the expected fields. "
							+ "\n\n The following field(s) failed to load: "
							+ " " + this.failString +
							"\n Would you like to visit the IMDb website so you can set it manually?", options);
		
		
		
		if(lookup == 1)
		{
			if(this.movieLink.length() > 0)
				this.showInBrowser(movieLink);
			
			else
				this.showInBrowser("http://www.imdb.com");
		}
		
		else if(lookup == 2)
		{
			this.gui.optionsTab.IMDbErrorCheck.setSelected(false);
			this.gui.main.displayIMDbError = false;
		}
	}
	
	/**
	 * Finds the first line containing "inline", then the first later line containing "Genre", and
	 * returns the line two below that. A null line gives "", and a page without the heading gives
	 * an error text. The timer restart gives the scan a fresh time-out window.
	 */
	String getGenresLine()
	{
		timer.restart();
		
		reader.currentLine = 0;
		
		for(int i = 0; i < reader.lines.size(); ++i)
		{
			reader.readNextLine();
			
			if(reader.line == null)
				return "";
			
			if(containsSubstring(reader.line, "inline"))
			{
				reader.readNextLine();
				break;
			}
		}
		
		for(int i = reader.currentLine; i < reader.lines.size(); ++i)
		{
			reader.readNextLine();
			
			if(reader.line == null)
				return "";
			
			if(containsSubstring(reader.line, "Genre"))
			{
				reader.readNextLine();
				reader.readNextLine();
				return reader.line;
			}
		}
		
		return "error - page didn't contain 'Genre:'";

	}
	
	/**
	 * Returns the first line containing titleSearch, leaving the reader just past it, or "none"
	 * when absent; setPossibleTitles relies on that cursor position.
	 */
	String getTitlesLine(String titleSearch){
	
		reader.currentLine = 0;
		
		for(int i = 0; i < reader.lines.size(); ++i){
		
			reader.readNextLine();
			
			if(containsSubstring(reader.line, titleSearch))
			
			return reader.line;
			
		}
		
		return "none";
	}
	
	/**
	 * Whole-line match ignoring case; returns the reader's cursor value after reading the match,
	 * or -1 when no line matches.
	 */
	int findLine(String text){
	
		reader.currentLine = 0;
		
		for(int i = 0; i < reader.lines.size(); ++i){
		
			reader.readNextLine();
			
			if(reader.line.compareToIgnoreCase(text) == 0){
			
				return reader.currentLine;
			}
		}
		
		return -1;
	}
	/**
	 * Returns the loop index of the last line containing text, or -1.
	 */
	int findLastText(String text){
	
		reader.currentLine = 0;
		
		int lastFound = -1;
		
		for(int i = 0; i < reader.lines.size(); ++i){
		
			reader.readNextLine();
			
			if(containsSubstring(reader.line, text)){
			
				lastFound = i;
			}
		}
		
		return lastFound;
	}
	
	/**
	 * Substring match starting from startingLine, with a negative start clamped to 0; returns the
	 * cursor after the match, or -1.
	 */
	int findText(String text, int startingLine){
	
		if(startingLine < 0)
			
			startingLine = 0;
		
		reader.currentLine = startingLine;
		
		for(int i = 0; i < reader.lines.size(); ++i){
		
			reader.readNextLine();
			
			if(containsSubstring(reader.line, text)){
			
				return reader.currentLine;
			}
		}
		
		return -1;
	}
	
	/**
	 * Reads the release year and returns 1800 when nothing parses; setMovieFromIMDb treats 1800 as
	 * a year never set. Three strategies run in turn: the line just after the titleYear marker (or
	 * after the itemprop="name" marker), the line after that, and finally the page title text in
	 * parentheses. A successful parse sets status[0] to 1.
	 */
	int getYear()
	{
		timer.restart();
		
		int year = 1800;
		
		reader.currentLine = 0;
		reader.readNextLine();
		
		if(reader.line == null){
		
			queryFailed("Year");
			
			return year;
		}
		
		while(!containsSubstring(reader.line, "=\"titleYear\"") && reader.hasMoreLines())
			reader.readNextLine();
		
		// With no titleYear marker, the scan restarts for itemprop="name" and steps one line
		// further, so the year is read from two lines below that marker.
		if(!reader.hasMoreLines()){
		
			reader.currentLine = 0;
			reader.readNextLine();
			
			while(!containsSubstring(reader.line, "itemprop=\"name\"") && reader.hasMoreLines())
				reader.readNextLine();
			
			if(reader.hasMoreLines()){
			
				reader.readNextLine();
			}
		}
		
		if(reader.hasMoreLines()){
		
			String s1 = reader.readNextLine();
			
			if(coutResults) cout("yearLine: " + s1);
			
			setTokenizer(s1);
			
			// Link form: the text between the first ">" and the next "<" is taken, so "<a
			// href="/year/1995/">1995</a>" gives "1995".
			if(containsSubstring(s1, "</a>")){
			
				s1 = nextDifferentToken(">");
				s1 = nextDifferentToken("<");
				s1 = s1.replaceAll(" ", "");
			}
			
			else if(containsSubstring(s1, "href=")){
			
				if(coutResults) cout(s1);
				
				s1 = nextDifferentToken("href=");
				s1 = nextDifferentToken(">");
				s1 = nextDifferentToken("<");
				
				s1 = s1.replaceAll(" ", "");
			}
			
			else{
			
				if(coutResults) cout(s1);
				
				cout(this.nextDifferentToken("nobr\">"));
				
				s1 = nextDifferentToken("<");
				
				if(coutResults) cout(s1);
				
				// Parenthesised form: the text between the last space and the last ")" is parsed
				// first; on failure, entity codes, parentheses and the U+2013 dash are stripped
				// and spaces dropped instead.
				try{
					Integer.parseInt(s1.substring(1+s1.lastIndexOf(" "), s1.lastIndexOf(")")));
					
					s1 = s1.substring(1+s1.lastIndexOf(" "), s1.lastIndexOf(")"));
				}
				
				catch(Exception e){
					{
						s1 = removeRange(s1, '&', ';', false);
						s1 = removeRange(s1, '&', ';', false);
						s1 = removeRange(s1, '&', ';', false);
						s1 = removeRange(s1, '&', ';', false);
						s1 = removeSubstring(s1, "(");
						s1 = removeSubstring(s1, "(");
						s1 = removeSubstring(s1, ")");
						s1 = removeSubstring(s1, ")");
						s1 = removeSubstring(s1, "\u2013");
						
						s1 = s1.replaceAll(" ", "");
						s1 = s1.replaceAll(" ", "");
						s1 = s1.replaceAll(" ", "");
					}
					
					if(coutResults) cout("4: " + s1);
				}
			}
			
			// Only the first four characters are parsed, so "1995-2001" yields 1995.
			if(s1.length() > 4)
			
				s1 = s1.substring(0, 4);
			
			if(coutResults) cout(s1);
			
			try{
				year = Integer.parseInt(s1);
				
				status[0] = 1;
				
				return year;
			}
			
			catch(Exception e){
			
				status[0] = 0;
			}
		}
		
		// Second strategy: the following line, cut between its first ">" and the next "<".
		if(reader.hasMoreLines()){
		
			String s1 = reader.readNextLine();
			
			if(coutResults) cout(s1);
			
			setTokenizer(s1);
			
			nextDifferentToken(">");
			
			s1 = nextDifferentToken("<");
			
			if(coutResults) cout(s1);
			
			s1 = s1.replaceAll(" ", "");
			
			try{
				year = Integer.parseInt(s1);
				
				status[0] = 1;
				
				return year;
			}
			
			catch(Exception e){
			
				status[0] = 0;
			}
		}
		
		reader.currentLine = 0;
		reader.readNextLine();
		
		while(!containsSubstring(reader.line, "title") && reader.hasMoreLines()){
		
			if(reader.line == null){
			
				queryFailed("Year");
				
				return year;
			}
			
			reader.readNextLine();
		}
		
		if(!reader.hasMoreLines()){
		
			queryFailed("Year");
			
			return year;
		}
		
		setTokenizer(reader.line);
		
		nextDifferentToken("tle>");
		nextDifferentToken("(");
		
		String theYear = nextDifferentToken(")").replaceAll("/", "");
		
		theYear = theYear.replaceAll("I", ""); // anomaly discovered in the IMDb results
		
		if(theYear.startsWith("TV ")){
		
			theYear = theYear.replaceFirst("TV ", "");
		}
		
		try{
			year = Integer.parseInt(theYear);
			
			status[0] = 1;
		}
		
		catch(Exception e){
		
			status[0] = 0;
			queryFailed("Year");
		}
		
		return year;
	}
	
	/**
	 * Sets imdb.title from the page; when overrideTitle is on and the typed or current title
	 * differs, the user picks or edits it in a dialog. The page title comes from the titleYear
	 * line, or from the itemprop="name" line cut after that marker. With neither, the typed
	 * new-movie title is used and the field counts as failed. The word "cancelled" marks a
	 * cancelled choice, which stops auto-submit and closes the splash. Batch mode skips all of
	 * this.
	 */
	void getTitle()
	{
		if(updateAll) return;
		
		// Stopped because a dialog below can wait on the user; the next getter restarts it.
		timer.stop();
		
		reader.currentLine = 0;
		reader.readNextLine();
		
		while(!containsSubstring(reader.line, "id=\"titleYear\"") && reader.hasMoreLines())
			reader.readNextLine();
		
		if(!reader.hasMoreLines()){
		
			reader.currentLine = 0;
			reader.readNextLine();
			
			while(!containsSubstring(reader.line, "itemprop=\"name\"") && reader.hasMoreLines()){
			
				reader.readNextLine();
			}
			
			if(reader.hasMoreLines()){
			
				setTokenizer(reader.line);
				nextDifferentToken("itemprop=\"name\"");
				// Puts the cut remainder back into reader.line so the shared parse below starts
				// right after the marker.
				reader.line = line;
				
			}
		}
		
		if(!reader.hasMoreLines())
		{
			queryFailed("Title");
			
			this.imdb.title = EntryTab.fixName(gui.newMovieTab.title.getText(), gui.main.autoCapNames, gui.main.rearrangeTitles);
			this.realTitle = imdb.title;
			
			return;
		}
		
		
		line = reader.line;
		
		nextDifferentToken(">");
		
		// realTitle keeps the raw page text, while imdb.title gets the version formatted by the
		// user's capitalisation and rearrangement settings.
		realTitle = nextDifferentToken("<");
		
		this.imdb.title = EntryTab.fixName(this.realTitle, gui.main.autoCapNames, gui.main.rearrangeTitles);
		
		// A cancelled splash turns the title into the "cancelled" marker handled at the end of
		// this method.
		if(gui.main.splash.cancelled){
		
			imdb.title = "cancelled";
			return;
		}
		
		// For a new-tab query the comparison uses the typed title, formatted the same way; other
		// queries compare with the entry tab's current movie.
		if(fromNewTab){
		
			String newTitle = EntryTab.fixName(gui.newMovieTab.title.getText(), gui.main.autoCapNames, gui.main.rearrangeTitles);
			
			if(gui.main.overrideTitle && newTitle.compareTo(imdb.title) != 0
					&& newTitle.length() > 0){

				Object[] options = {" Use Displayed Spelling ", " Use '" + newTitle + "' ", "Cancel"};

				if(gui.main.splash.isVisible()){
					
					CustomDialog custom = new CustomDialog(gui.main.splash, "Override Title?", "The Internet Movie Database has your search, \""
						+ newTitle + "\" listed as the title below."
						+ " \n\nPlease enter the title you wish to use or choose your original search.", false, 
						imdb.title, "cancelled", options);
					
					imdb.title = custom.getText();
				}
				
				else{
					
					CustomDialog custom = new CustomDialog(gui, "Override Title?", "The Internet Movie Database has your search, \""
						+ newTitle + "\" listed as the title below."
						+ " \n\nPlease enter the title you wish to use or choose your original search.", false, 
						imdb.title, "cancelled", options);
					
					imdb.title = custom.getText();

				}
				
				// Any answer other than "cancelled" goes through fixName again, as the page title
				// did.
				if(imdb.title.compareToIgnoreCase("cancelled") != 0){
					
					imdb.title = EntryTab.fixName(imdb.title, gui.main.autoCapNames, gui.main.rearrangeTitles);
				}
			}
		}
		
		else if(gui.main.overrideTitle && gui.entryTab.flic.title.compareTo(imdb.title) != 0
				&& gui.entryTab.flic.title.length() > 0){

			Object[] options = {" Use Displayed Spelling ", " Use '" + gui.entryTab.flic.title + "' ", "Cancel"};

			if(gui.main.splash.isVisible()){
				
				CustomDialog custom = new CustomDialog(gui.main.splash, "Override Title?", "The Internet Movie Database has your search, \""
					+ gui.entryTab.flic.title + "\" listed as the title below."
					+ " \n\nPlease enter the title you wish to use or choose your original search.", false, 
					imdb.title, "cancelled", options);
				
				imdb.title = custom.getText();
			}
			
			else{
				
				CustomDialog custom = new CustomDialog(gui, "Override Title?", "The Internet Movie Database has your search, \""
					+ gui.entryTab.flic.title + "\" listed as the title below."
					+ " \n\nPlease enter the title you wish to use or choose your original search.", false, 
					imdb.title, "cancelled", options);
				
				imdb.title = custom.getText();

			}
			
			if(imdb.title.compareToIgnoreCase("cancelled") != 0){
				
				imdb.title = EntryTab.fixName(imdb.title, gui.main.autoCapNames, gui.main.rearrangeTitles);
			}
		}
		
		// A cancelled title stops the entry tab's submit-all and auto-submit runs and disposes the
		// splash; setMovieFromIMDb checks cancelled right after this call and returns early.
		if(imdb.title.compareTo("cancelled") == 0){
			
			cancelled = true;
			
			gui.entryTab.submitAll = false;
			gui.entryTab.autoSubmitInProgress = false;
			
			gui.main.splash.cancelled = true;
			gui.main.splash.dispose();
		}
		
		else{
		
			status[1] = 1;
		}
	}
	
	/**
	 * Returns the src value from the first line containing name="poster", or "" when the page is
	 * empty.
	 */
	String getPosterLink()
	{
		timer.restart();
		
		String link = "";
		
		reader.currentLine = 0;
		reader.readNextLine();
		
		if(reader.line == null){
		
			queryFailed("Poster");
			
			return link;
		}
		
		if(imageFinder) finder.updateBar("receiving image address");
		
		while(!containsSubstring(reader.line, "name=\"poster\"") && reader.hasMoreLines()){
		
			if(reader.line == null){
			
				queryFailed("Poster");
				return link;
			}
			
			reader.readNextLine();
		}
		
		setTokenizer(reader.line);
		
		nextDifferentToken("src=\"");
		
		link = nextDifferentToken("\"");
		
		return link;
	}
	
	/**
	 * Returns the title page address. From a "legacy/title/" line it builds the title base address
	 * plus the id found before the next slash; without such a line it takes the content value of
	 * the og:url line instead.
	 */
	String getMovieLink()
	{
		timer.restart();
		
		String link = "";
		
		reader.currentLine = 0;
		reader.readNextLine();
		
		while(!containsSubstring(reader.line, "legacy/title/") && reader.hasMoreLines()){
		
			reader.readNextLine();
		}
		
		if(!reader.hasMoreLines()){
		
			reader.currentLine = 0;
			reader.readNextLine();
			
			while(!containsSubstring(reader.line, "og:url") && reader.hasMoreLines()){
			
				reader.readNextLine();
			}
			
			setTokenizer(reader.line);
			nextDifferentToken("og:url");
			nextDifferentToken("content=\"");
			link = nextDifferentToken("\"");
			return link;
		}
		
		if(!reader.hasMoreLines()){
		
			queryFailed("\n\n          IMDb Movie Link");
		}
		
		else{
		
			setTokenizer(reader.line);
			
			nextDifferentToken("legacy/title/");
			link = "http://www.imdb.com/title/" + nextDifferentToken("/");
			
			link = GenreLookup.convertASCII(link);
		}
		
		return link;
	}
	
	/**
	 * Reads the director, falling back to the creator entry. Two lines past the marker (one more
	 * if that line lacks itemprop="name"), the text between the ">" after "name" and the next "<"
	 * is the name, with entities converted. status[2] records success.
	 */
	String getDirector()
	{
		timer.restart();
		
		String dir = "";
		
		reader.currentLine = 0;
		reader.readNextLine();
		
		while(!containsSubstring(reader.line, "itemprop=\"director") && reader.hasMoreLines())
			reader.readNextLine();
		
		if(!reader.hasMoreLines()){
		
			reader.currentLine = 0;
			reader.readNextLine();
			
			while(!containsSubstring(reader.line, "itemprop=\"creator") && reader.hasMoreLines()){
			
				reader.readNextLine();
			}
		}
		
		if(!reader.hasMoreLines())
			status[2] = 0;
		
		else{
		
			reader.readNextLine();
			reader.readNextLine();
			
			if(coutResults) cout("Director line 1: " + reader.line);
			
			if(!containsSubstring(reader.line, "itemprop=\"name\"") && reader.hasMoreLines()){
			
				reader.readNextLine();
			}
			
			if(coutResults) cout("Director line 2: " + reader.line);
			
			setTokenizer(reader.line);
			
			nextDifferentToken("\"name\"");
			
			nextDifferentToken(">");
			
			dir = nextDifferentToken("<");
			
			dir = convertASCII(dir);
			
			status[2] = 1;
		}
		
		return dir;
	}
	
	/**
	 * Fills cast1 to cast5 from the itemprop="name" lines after the cast_list marker, one line per
	 * actor; the stats argument is overwritten with coutResults. A name that is a "more" link is
	 * not stored but still advances count, and an empty name ends the loop. A run that stops on an
	 * empty fifth name leaves count at 5, so four names already mark the cast as loaded; fewer
	 * record a failure naming how many loaded.
	 */
	void getCast(boolean stats){
	
		stats = coutResults;
		
		timer.restart();
		
		reader.currentLine = 0;
		reader.readNextLine();
		
		int count = 1;
		
		try{
		
			while(!containsSubstring(reader.line, "cast_list") && reader.hasMoreLines()){
			
				reader.readNextLine();
			}
			
			// Without a cast_list marker nothing is read, and the failure reports 0 of 5.
			if(!reader.hasMoreLines() || reader.line == null){
			
				if(stats) cout("contingency 4");
				
				queryFailed("Cast: (" + (count - 1) + " of 5 loaded)");
				
				return;
			}
			
			if(!timedOut){
			
				if(stats) cout("cast loop: ");
				
				while(count <= 5){
				
					if(coutResults) cout("startedCast " + count);
					
					while(!containsSubstring(reader.line, "itemprop=\"name\"") && reader.hasMoreLines()){
					
						reader.readNextLine();
					}
					
					setTokenizer(reader.line);
					
					if(stats) cout("cast " + count + ": " + reader.line);
					
					nextDifferentToken("itemprop=\"name\">");
					
					String cast = nextDifferentToken("<");
					
					if(cast.startsWith(" ")){
					
						cast = cast.replaceFirst(" ", "");
					}
					
					cast = GenreLookup.convertASCII(cast);
					
					if(stats) cout(count + ": " + cast);
					
					if(cast.compareToIgnoreCase("(more)") != 0
							&& cast.compareToIgnoreCase("more") != 0
							&& cast.compareToIgnoreCase("more...") != 0
							&& cast.compareToIgnoreCase("more,") != 0){
					
						switch(count){
						
							case 1:
								imdb.cast1 = cast;
								
								if(stats) cout("     " + imdb.cast1);
								
								break;
							
							case 2:
								imdb.cast2 = cast;
								
								if(stats) cout("     " + imdb.cast2);
								
								break;
							
							case 3:
								imdb.cast3 = cast;
								
								if(stats) cout("     " + imdb.cast3);
								
								break;
							
							case 4:
								imdb.cast4 = cast;
								
								if(stats) cout("     " + imdb.cast4);
								
								break;
							
							case 5:
								imdb.cast5 = cast;
								
								if(stats) cout("     " + imdb.cast5);
								
								break;
								
							default:
								break;
						}
					}
					
					if(coutResults) cout(cast);
					
					// Steps past the current name line so the next search finds the following
					// actor.
					reader.readNextLine();
					
					if(cast.compareToIgnoreCase(" ") == 0)
					
						cast = "";
					
					if(cast.length() <= 0)
					
						break;
					
					++count;
				}
				
				if(count >= 5){
				
					status[5] = 1;
				}
				
				else{
				
					queryFailed("Cast: (" + (count - 1) + " of 5 loaded) ");
				}
			}
		}
		
		catch(Exception e){
		
			queryFailed("Cast: (" + (count - 1) + " of 5 loaded) ");
		}
	}
 	
	/**
	 * Older cast parser: tries the headings Cast overview, Credited Cast, Series Cast, then h3 and
	 * h2 Cast headings in order, and reads each name from the line after a class="name" line.
	 * Besides the empty-name stop, it also ends when the last cut found no "<".
	 */
	void getCastOld(boolean stats)
	{
		timer.restart();
		
		reader.currentLine = 0;
		reader.readNextLine();
		
		while(!containsSubstring(reader.line, "Cast overview") && reader.hasMoreLines()
				&& !containsSubstring(reader.line, "credited cast:")){
		
			reader.readNextLine();
		}
		
		if(!reader.hasMoreLines()){
		
			if(stats) cout("contingency 1");
			
			reader.currentLine = 0;
			reader.readNextLine();
			
			while(!containsSubstring(reader.line, "Credited Cast") && reader.hasMoreLines()
					&& !containsSubstring(reader.line, "credited cast:")){
			
				reader.readNextLine();
			}
		}
		
		if(!reader.hasMoreLines()){
		
			if(stats) cout("contingency 2");
			
			reader.currentLine = 0;
			reader.readNextLine();
			
			while(!containsSubstring(reader.line, "Series Cast") && reader.hasMoreLines()
					&& !containsSubstring(reader.line, "credited cast:")){
			
				reader.readNextLine();
			}
		}
		
		if(!reader.hasMoreLines()){
		
			if(stats) cout("contingency 2");
			
			reader.currentLine = 0;
			reader.readNextLine();
			
			while(!containsSubstring(reader.line, "<h3>Cast</h3>") && reader.hasMoreLines()){
			
				reader.readNextLine();
			}
		}
		
		if(!reader.hasMoreLines()){
		
			if(stats) cout("contingency 3");
			
			reader.currentLine = 0;
			reader.readNextLine();
			
			while(!containsSubstring(reader.line, "<h2>Cast</h2>") && reader.hasMoreLines()){
			
				reader.readNextLine();
			}
		}
		
		if(!reader.hasMoreLines() || reader.line == null){
		
			if(stats) cout("contingency 4");
			
			queryFailed("Cast");
			
			return;
		}
		
		if(!timedOut){
		
			if(stats) cout("cast loop: ");
			
			int count = 1;
			
			while(count <= 5){
			
				while(!containsSubstring(reader.line, "class=\"name\"") && reader.hasMoreLines()){
				
					reader.readNextLine();
				}
				
				setTokenizer(reader.readNextLine());
				
				if(stats) cout(reader.line);
				
				nextDifferentToken(">");
				
				String cast = nextDifferentToken("<");
				
				cast = GenreLookup.convertASCII(cast);
				
				if(stats) cout(count + ": " + cast);
				
				if(cast.compareToIgnoreCase("(more)") != 0
						&& cast.compareToIgnoreCase("more") != 0
						&& cast.compareToIgnoreCase("more...") != 0
						&& cast.compareToIgnoreCase("more,") != 0){
				
					switch(count){
					
						case 1:
							imdb.cast1 = cast;
							
							if(stats) cout("     " + imdb.cast1);
							
							break;
						
						case 2:
							imdb.cast2 = cast;
							
							if(stats) cout("     " + imdb.cast2);
							
							break;
						
						case 3:
							imdb.cast3 = cast;
							
							if(stats) cout("     " + imdb.cast3);
							
							break;
						
						case 4:
							imdb.cast4 = cast;
							
							if(stats) cout("     " + imdb.cast4);
							
							break;
						
						case 5:
							imdb.cast5 = cast;
							
							if(stats) cout("     " + imdb.cast5);
							
							break;
							
						default:
							break;
					}
				}
				
				if(cast.compareToIgnoreCase(" ") == 0)
				
					cast = "";
				
				if(cast.length() <= 0)
				
					break;
				
				++count;
				
				if(!hasMoreTokens)
				
					break;
			}
			
			if(count >= 5){
			
				status[5] = 1;
			}
			
			else{
			
				queryFailed("Cast");
			}
		}
	}
	
	/**
	 * Reads the runtime in minutes: after the "Runtime:" line, the first line containing
	 * "duration" is cut between its first ">" and "min". Example: "<time itemprop="duration"
	 * datetime="PT136M">136 min</time>" gives "136 " and then 136. A missing line or a parse error
	 * falls back to tryImageLength.
	 */
	int getLength()
	{
		int length = 0;
		
		timer.restart();
		
		reader.currentLine = 0;
		reader.readNextLine();
		
		if(reader.line == null){
		
			queryFailed("Length");
			
			return length;
		}
		
		while(!containsSubstring(reader.line, "Runtime:") && reader.hasMoreLines()){
		
			reader.readNextLine();
		}
		
		while(!containsSubstring(reader.line, "duration") && reader.hasMoreLines()){
		
			reader.readNextLine();
		}
		
		if(!reader.hasMoreLines()){
		
			return tryImageLength();
		}
		
		setTokenizer(reader.line);
		
		try{
			String s1 = nextDifferentToken(">");
			
			s1 = nextDifferentToken("min");
			
			if(coutResults) cout(s1);
			
			s1 = s1.replaceAll(" ", "");
			
			s1 = s1.replaceAll(" ", "");
			
			s1 = s1.replaceAll(" ", "");
			
			if(coutResults) cout(s1);
			
			length = Integer.parseInt(s1);
			
			status[6] = 1;
			
			return length;
		}
		
		catch(Exception e){
		
			return tryImageLength();
		}
	}
	
	/**
	 * Fallback length: two lines below the infobar div, the text before " min" is parsed; if that
	 * fails, the line is cut after its first ">" and tried again. Returns 0 and records a failure
	 * when nothing parses.
	 */
	int tryImageLength(){
	
		timer.restart();
		
		reader.currentLine = 0;
		reader.readNextLine();
		
		if(reader.line == null){
		
			queryFailed("Length");
			
			return 0;
		}
		
		while(!containsSubstring(reader.line, "<div class=\"infobar\">") && reader.hasMoreLines()){
		
			reader.readNextLine();
		}
		
		if(!reader.hasMoreLines()){
		
			queryFailed("Length");
			
			return 0;
		}
		
		reader.readNextLine();
		reader.readNextLine();
		setTokenizer(reader.line);
		String mins;
		
		try{
			mins = nextDifferentToken(" min");
			
			mins = mins.replaceAll(" ", "");
			Integer.parseInt(mins); //create exception first
		}
		
		catch(Exception e){
		
			setTokenizer(reader.line);
			
			nextDifferentToken(">");
			mins = nextDifferentToken(" min");
			
			mins = mins.replaceAll(" ", "");
		}
		
		int length = 0;
		
		try{
			length = Integer.parseInt(mins);
			
			status[6] = 1;
			
			return length;
		}
		
		catch(Exception e){
		
			queryFailed("Length");
		}
		
		return 0;
	}
	
	/**
	 * Returns the first country linked after "Country:", defaulting to "USA" when the page or the
	 * line is missing. A link containing "/country/us" returns "USA" at once; any other name sets
	 * imdb.foreign. setMovieFromIMDb calls this after getGenres, whose reset of the genre flags
	 * would otherwise clear foreign again.
	 */
	String getCountry()
	{
		timer.restart();
		
		reader.currentLine = 0;
		reader.readNextLine();
		
		if(reader.line == null){
		
			queryFailed("Country");
			return "USA";
		}
		
		while(!containsSubstring(reader.line, "Country:") && reader.hasMoreLines()){
		
			reader.readNextLine();
		}
		
		reader.readNextLine();
		
		if(containsSubstring(reader.line, "/country/us")){
		
			status[7] = 1;
			
			return "USA";
		}
		
		if(!reader.hasMoreLines()){
		
			queryFailed("Country");
			return "USA";
		}
		
		setTokenizer(reader.line);
		
		nextDifferentToken("href=");
		
		nextDifferentToken(">");
		
		String country = nextDifferentToken("<");
		
		if(country.compareToIgnoreCase("USA") != 0){
		
			imdb.foreign = true;
		}
		
		status[7] = 1;
		
		return country;
	}
	
	/**
	 * Two lines below "Language:", the first link text is the language; runs of spaces are
	 * collapsed, and a lone space becomes empty. Empty text counts as a failure and returns "".
	 */
	String getLanguage()
	{
		timer.restart();
		
		reader.currentLine = 0;
		reader.readNextLine();
		
		if(reader.line == null){
		
			queryFailed("Language");
			
			return "";
		}
		
		while(!containsSubstring(reader.line, "Language:") && reader.hasMoreLines()){
		
			reader.readNextLine();
		}
		
		if(!reader.hasMoreLines()){
		
			queryFailed("Language");
			
			return "";
		}
		
		reader.readNextLine();
		reader.readNextLine();
		setTokenizer(reader.line);
		
		nextDifferentToken(">");
		
		String language = nextDifferentToken("<");
		
		while(containsSubstring(language, "  ")){
		
			language = language.replaceAll("  ", " ");
			
			if(language.compareToIgnoreCase(" ") == 0)
			
				language = "";
		}
		
		if(coutResults) cout("language: " + language);
		
		if(language.length() > 0){
		
			status[10] = 1;
			
			return language;
		}
		
		else{
		
			queryFailed("Language");
		}
		
		return "";
	}
	
	/**
	 * Parses the number inside the ratingValue span as a double, such as "7.9"; -1 marks failure,
	 * matching the -1 that setMovieFromIMDb reads as a rating never set.
	 */
	double getIMDbRating()
	{
		timer.restart();
		
		reader.currentLine = 0;
		reader.readNextLine();
		
		if(reader.line == null){
		
			queryFailed("IMDb Rating");
			
			return -1;
		}
		
		while(!containsSubstring(reader.line, "<span itemprop=\"ratingValue\">") && reader.hasMoreLines()){
		
			reader.readNextLine();
		}
		
		if(!reader.hasMoreLines()){
		
			queryFailed("IMDb Rating");
			
			return -1;
		}
		
		setTokenizer(reader.line);
		
		if(coutResults) cout("IMDb rating line: " + reader.line);
		
		nextDifferentToken("ratingValue\">");
		
		try{
			double rating = Double.parseDouble(nextDifferentToken("<"));
			
			if(coutResults) cout("IMDb rating is: " + rating);
			
			status[11] = 1;
			
			return rating;
		}
		
		catch(Exception q){
		
			queryFailed("IMDb Rating");
			
			return -1.0;
		}
	}
	
	/**
	 * Reads the contentRating meta value and maps it onto G, PG, PG-13, R or Unrated. Underscores
	 * become dashes, TV ratings are translated (tv-14 to PG-13, tv-ma to R), gp, m and Approved
	 * become PG, and lowercase letter groups are uppercased. Example: "pg_13" becomes "pg-13" and
	 * then "PG-13". A value outside the five, NC-17 included, or a missing line sends the lookup
	 * to tryImageRating.
	 */
	String getMPAARating()
	{
		timer.restart();
		
		reader.currentLine = 0;
		reader.readNextLine();
		
		String rating = "";
		
		reader.currentLine = 0;
		reader.readNextLine();
		
		while(!containsSubstring(reader.line, "<meta itemprop=\"contentRating\"") && reader.hasMoreLines()){
		
			reader.readNextLine();
		}
		
		if(coutResults) cout("retriving rating line: " + reader.line);
		
		// A scan that found nothing can stop on a null line or on the closing html tag; both go to
		// the image-based fallback.
		if(reader.line == null || reader.line.compareToIgnoreCase("</html>") == 0){
		
			return tryImageRating();
		}
		
		setTokenizer(reader.line);
		
		nextDifferentToken("content=\"");
		
		rating = nextDifferentToken("\"");
		
		rating = rating.replaceAll("_", "-");
		
		if(coutResults) cout("rating: " + rating);
		
		if(rating.length() > 0){
		
			if(rating.compareToIgnoreCase("tv-y") == 0
					|| rating.compareToIgnoreCase("tv-y7") == 0
					|| rating.compareToIgnoreCase("tv-g") == 0){
			
				rating = "G";
			}
			
			if(rating.compareToIgnoreCase("gp") == 0
					|| rating.compareToIgnoreCase("m") == 0
					|| rating.compareToIgnoreCase("TV-PG") == 0){
			
				rating = "PG";
			}
			
			if(rating.compareToIgnoreCase("tv-14") == 0){
			
				rating = "PG-13";
			}
			
			if(rating.compareToIgnoreCase("tv-ma") == 0){
			
				rating = "R";
			}
			
			if(rating.compareToIgnoreCase("x") == 0){
			
				rating = "NC-17";
			}
			
			if(rating.compareToIgnoreCase("nr") == 0
					|| rating.compareToIgnoreCase("not-rated") == 0){
			
				rating = "Unrated";
			}
			
			// These act on every occurrence, so "r" also turns "unrated" into "unRated", which the
			// case-ignoring check below still maps to Unrated.
			rating = rating.replaceAll("pg", "PG");
			rating = rating.replaceAll("r", "R");
			rating = rating.replaceAll("nc", "NC");
			rating = rating.replaceAll("g", "G");
			
			if(rating.compareToIgnoreCase("unrated") == 0
					|| rating.compareToIgnoreCase("no rating") == 0
					|| rating.compareToIgnoreCase("not rated") == 0){
			
				rating = "Unrated";
			}
			
			if(rating.compareToIgnoreCase("Approved") == 0){
			
				rating = "PG";
			}
		}
		
		if(rating.length() > 0
				&& (rating.compareToIgnoreCase("g") == 0
						|| rating.compareToIgnoreCase("pg") == 0
						|| rating.compareToIgnoreCase("pg-13") == 0
						|| rating.compareToIgnoreCase("r") == 0
						|| rating.compareToIgnoreCase("unrated") == 0)){
		
			status[8] = 1;
			
			return rating;
		}
		
		else{
		
			return tryImageRating();
		}
	}
	
	/**
	 * Fallback rating: on the line after the infobar div, the image's alt text is mapped much like
	 * the meta value. If the result is not one of G, PG, PG-13, R or Unrated, "Unrated" is
	 * returned; films produced after 1968 record a failure, while earlier ones count as loaded.
	 */
	String tryImageRating()
	{
		timer.restart();
		
		reader.currentLine = 0;
		reader.readNextLine();
		
		if(reader.line == null){
		
			queryFailed("MPAA Rating");
			
			return "Unrated";
		}
		
		while(!containsSubstring(reader.line, "<div class=\"infobar\">") && reader.hasMoreLines()){
		
			reader.readNextLine();
		}
		
		if(!reader.hasMoreLines()){
		
			queryFailed("MPAA Rating");
			
			return "Unrated";
		}
		
		reader.readNextLine();
		setTokenizer(reader.line);
		
		nextDifferentToken("alt=\"");
		
		String rating = nextDifferentToken("\"");
		
		rating = rating.replaceAll("_", "-");
		
		if(rating.compareToIgnoreCase("gp") == 0
				|| rating.compareToIgnoreCase("m") == 0){
		
			rating = "PG";
		}
		
		if(rating.compareToIgnoreCase("x") == 0){
		
			rating = "NC-17";
		}
		
		if(rating.compareToIgnoreCase("unrated") == 0
				|| rating.compareToIgnoreCase("no rating") == 0
				|| rating.compareToIgnoreCase("not rated") == 0){
		
			rating = "Unrated";
		}
		
		if(rating.compareToIgnoreCase("Approved") == 0){
		
			rating = "PG";
		}
		
		if(rating.length() > 0
				&& (rating.compareToIgnoreCase("g") == 0
						|| rating.compareToIgnoreCase("pg") == 0
						|| rating.compareToIgnoreCase("pg-13") == 0
						|| rating.compareToIgnoreCase("r") == 0
						|| rating.compareToIgnoreCase("unrated") == 0)){
		
			status[8] = 1;
			
			return rating;
		}
		
		else{
		
			if(imdb.yearProduced > 1968){
			
				queryFailed("MPAA Rating");
			}
			
			else{
			
				status[8] = 1;
			}
			
			return "Unrated";
		}
	}
	
	/**
	 * Scans from the top for test, prints the outcome, and returns hasMoreLines at the point where
	 * the scan stopped.
	 */
	boolean htmlContainsSubstring(String test)
	{
		reader.currentLine = 0;
		reader.readNextLine();
		
		while(reader.hasMoreLines() && !containsSubstring(reader.line, test)){
		
			reader.readNextLine();
		}
		
		cout("found " + test + " ?= " + reader.hasMoreLines());
		
		return reader.hasMoreLines();
	}
	
	/**
	 * Returns a plot summary, trying in turn the paragraph under the Storyline heading (only with
	 * longPlotSummary on), the line after itemprop="description", and, when that scan ran off the
	 * page, the separate plot page at plotLink. Candidate lines are cut off at "<em ", class=",
	 * "<a href=" or =". Fetching plotLink or movieLink replaces reader, so this has to run after
	 * every getter that reads the title page, as setMovieFromIMDb orders it.
	 */
	String getPlotSummary(String plotLink)
	{
		// A local boolean named cout can coexist with the cout method, because Java resolves
		// variable and method names separately; it switches this method's debug prints.
		boolean cout = false;
		
		timer.restart();
		
		String plotSummary = "";
		
		reader.currentLine = 0;
		reader.readNextLine();
		
		if(gui.main.longPlotSummary){
		
			while(!containsSubstring(reader.line, "<h2>Storyline</h2>") && reader.hasMoreLines()){
			
				reader.readNextLine();
				
				if(cout) cout(reader.line);
			}
			
			reader.readNextLine();
			reader.readNextLine();
			reader.readNextLine();
			
			plotSummary = reader.readNextLine();
			
			if(cout) cout(plotSummary);
			
			if(containsSubstring(plotSummary, "<em ")){
			
				plotSummary = plotSummary.substring(0, plotSummary.indexOf("<em "));
			}
			
			if(containsSubstring(plotSummary, "class=\"")){
			
				plotSummary = plotSummary.substring(0, plotSummary.indexOf("class=\""));
			}
			
			if(containsSubstring(plotSummary, "<em ")){
			
				plotSummary = plotSummary.substring(0, plotSummary.indexOf("<em "));
			}
			
			if(containsSubstring(plotSummary, "<a href=")){
			
				plotSummary = plotSummary.substring(0, plotSummary.indexOf("<a href="));
			}
			
			if(containsSubstring(plotSummary, "=\"")){
			
				plotSummary = plotSummary.substring(0, plotSummary.indexOf("=\""));
			}
			
			String temp = "";
			
			// Lines are added until one contains a class attribute or the page ends.
			while(!containsSubstring(reader.line, "class=\"") && reader.hasMoreLines()){
			
				temp = reader.readNextLine();
				
				if(!containsSubstring(temp, "class=\"")){
				
					plotSummary += " " + temp;
				}
			}
			
			// The joined lines keep their own spacing, so double spaces are collapsed until none
			// remain; more than 5 characters counts as a summary.
			while(plotSummary.indexOf("  ") >= 0){
			
				plotSummary = plotSummary.replaceAll("  ", " ");
			}
			
			if(cout) cout(plotSummary);
			
			if(plotSummary.length() > 5){
			
				status[9] = 1;
				
				return plotSummary;
			}
		}
		
		reader.currentLine = 0;
		reader.readNextLine();
		
		if(cout) cout(plotLink);
		
		if(cout) cout(movieLink);
		
		while(!containsSubstring(reader.line, "itemprop=\"description\"") && reader.hasMoreLines()){
		
			reader.readNextLine();
		}
		
		plotSummary = reader.readNextLine();
		
		if(containsSubstring(plotSummary, "<em ")){
		
			plotSummary = plotSummary.substring(0, plotSummary.indexOf("<em "));
		}
		
		if(containsSubstring(plotSummary, "class=\"")){
		
			plotSummary = plotSummary.substring(0, plotSummary.indexOf("class=\""));
		}
		
		if(containsSubstring(plotSummary, "<em ")){
		
			plotSummary = plotSummary.substring(0, plotSummary.indexOf("<em "));
		}
		
		if(containsSubstring(plotSummary, "<a href=")){
		
			plotSummary = plotSummary.substring(0, plotSummary.indexOf("<a href="));
		}
		
		if(containsSubstring(plotSummary, "=\"")){
		
			plotSummary = plotSummary.substring(0, plotSummary.indexOf("=\""));
		}
		
		// A null line means the description scan ran past the end of the page, so the plot page at
		// plotLink is fetched into reader.
		if(reader.line == null){
		
			if(cout) cout("going to plotLink1");
			
			searchIMDb(plotLink, false, false);
			
			if(cout) cout("going to plotLink2");
			
			reader.currentLine = 0;
			reader.readNextLine();
			
			while(!containsSubstring(reader.line, "Storyline") && reader.hasMoreLines()){
			
				reader.readNextLine();
			}
			
			reader.readNextLine();
			line = reader.readNextLine();
			
			// A line starting with "<span" holds no plain plot text, so the scan restarts from the
			// top to look for a plotpar paragraph.
			if(line.startsWith("<span")){
			
				reader.currentLine = 0;
				reader.readNextLine();
			}
			
			else{
			
				line = line.replaceFirst("<p>", "");
				
				if(cout) cout("plot is now " + line);
				
				if(reader.hasMoreLines()){
				
					status[9] = 1;
					
					if(cout) cout("return1");
					
					return line;
				}
			}
			
			if(!reader.hasMoreLines()){
			
				if(cout) cout("return2");
				
				plotSummary = "";
				
				return "";
			}
			
			while(!containsSubstring(reader.line, "<p class=\"plotpar\">") && reader.hasMoreLines()){
			
				reader.readNextLine();
			}
			
			if(cout) cout(reader.line);
			
			if(!reader.hasMoreLines()){
			
				while(!containsSubstring(reader.line, "Plot Synopsis:") && reader.hasMoreLines()){
				
					reader.readNextLine();
				}
			}
			
			if(cout) cout(reader.line);
			
			plotSummary = reader.readNextLine();
			
			if(cout) cout(plotSummary);
			
			// An empty synopsis or a missing paragraph reloads the title page from movieLink and
			// returns the line after "Plot:".
			if(!reader.hasMoreLines() || containsSubstring(reader.line, "This plot synopsis is empty.")){
			
				searchIMDb(movieLink, false, false);
				
				if(cout) cout(movieLink);
				
				reader.currentLine = 0;
				reader.readNextLine();
				
				while(!containsSubstring(reader.line, "Plot:") && reader.hasMoreLines()){
				
					reader.readNextLine();
				}
				
				reader.readNextLine();
				
				if(reader.hasMoreLines()){
				
					status[9] = 1;
					
					if(cout) cout("return3");
					
					return reader.line;
				}
			}
			
			if(reader.hasMoreLines()
					&& !containsSubstring(reader.line, "This plot synopsis is empty.")
					&& !plotSummary.startsWith("<")
					&& plotSummary.endsWith(">")){
			}
			
			if(plotSummary.length() > 0){
			
				plotSummary = GenreLookup.convertASCII(plotSummary);
			}
			
			if(plotSummary.startsWith(" ")){
			
				plotSummary = plotSummary.replaceFirst(" ", "");
			}
			
			// Whatever was found, even empty text, is marked as loaded here; setMovieFromIMDb then
			// records an empty summary as a failure.
			status[9] = 1;
			
			if(cout) cout("plot summary: " + plotSummary);
			
			if(cout) cout("return4");
			
			return plotSummary;
		}
		
		status[9] = 1;
		return plotSummary;
	}
	
	/**
	 * Fills the query's movie from a title page and hands it to the part of the interface that
	 * asked for it. link is an address to fetch, or "loaded" when the page is already in reader. A
	 * field is fetched only when overrideFields is on or the field is still unset (year 1800,
	 * rating -1, 0 minutes, empty text), and only while the query has not timed out. Checks of
	 * splash.cancelled between steps return an empty movie.
	 */
	movie setMovieFromIMDb(String link)
	{
		if(link.compareToIgnoreCase("loaded") != 0)
		
			movieLink = link; 
		
		if(gui.main.splash.cancelled)
		
			return new movie();
		
		// A person page cannot be parsed as a film: auto-submit is cancelled, the splash closed,
		// and the user asked for new search text, which restarts the query with the result count
		// reset; an empty answer ends the lookup.
		if(containsSubstring(link, "/name/")){
		
			if(fromNewTab)
			
				gui.newMovieTab.cancelled = true;
			
			if(!fromEditWindow)
			
				gui.entryTab.titlesCancelled = true;
			
			gui.main.splash.close();
			
			String text = new CustomDialog(gui, "Query Error",
			                               "Your selection (or the spelling of your title, if you weren't given a selection choice) on refers to an actor/actress, not a movie. \n\n Text for next query? \n\n", false, theMovie, "", "Search", "Cancel").getText();
			
			if(text.length() > 0){
			
				totalAdded = 0;
				theMovie = text;
				
				doQuery(false);
			}
			
			return gui.entryTab.flic;
		}
		
		if(link.compareTo("loaded") != 0){
		
			searchIMDb(link, false, false);
		}
		
		if(printHTML) reader.printLines();
		
		if(showProgress)
		
			updateBar("setting title");
		
		// The target depends on where the query came from: the new-movie tab's own movie is filled
		// in place, while edit and entry queries work on copies that are written back at the end.
		// In batch mode the constructor already set imdb.
		if(fromNewTab)
		
			imdb = gui.newMovieTab.flic;
		
		else if(fromEditWindow)
		
			imdb = new movie(editWin.flic);
		
		else if(!updateAll)
		
			imdb = new movie(gui.entryTab.flic);
		
		if(gui.main.splash.cancelled)
		
			return new movie();
		
		// Started here so the getters below run under the time-out; each getter restarts it, and
		// it stops once all fields are read.
		timer.start();
		
		if(coutResults){
		
			cout("\n ---------- For film: " + imdb.title);
		}
		
		// 1800 marks a year that was never set, so it is always fetched even when overrideFields
		// is off.
		if(gui.main.overrideFields || imdb.yearProduced == 1800){
		
			if(!timedOut) imdb.yearProduced = getYear();
		}
		
		// A year at or before classicYear marks the film classic; 1800, the unset value, is
		// excluded.
		if(imdb.yearProduced <= gui.main.classicYear && imdb.yearProduced > 1800){
		
			imdb.classic = true;
		}
		
		if(coutResults){
		
			cout("yearProduced: " + imdb.yearProduced);
		}
		
		if((gui.main.overrideTitle || imdb.title.length() <= 0) && !timedOut){
		
			getTitle();
		}
		
		if(gui.main.splash.cancelled)
		
			return new movie();
		
		if(cancelled){
		
			gui.entryTab.submitAll = false;
			gui.entryTab.autoSubmitInProgress = false;
			
			return imdb;
		}
		
		if(coutResults)
		
			cout("realTitle: " + imdb.title);
		
		if(showProgress)
		
			updateBar("setting director and cast");
		
		// With overrideFields off, an existing director is kept.
		if(!gui.main.overrideFields && imdb.director.compareTo("") != 0){
		
		}
		
		else if(!timedOut){
		
			imdb.director = getDirector();
		}
		
		else{
		
			imdb.director = "";
		}
		
		// An empty or single-space director counts as a failure, including the timed-out case
		// where it was blanked.
		if(imdb.director.length() < 1 || imdb.director.compareTo(" ") == 0){
		
			imdb.director = "";
			
			queryFailed("Director");
			status[2] = 0;
		}
		
		if(gui.main.splash.cancelled)
		
			return new movie();
		
		if(coutResults)
		
			cout("directed by: " + imdb.director);
		
		if(!containsSubstring(url.toString(), "/title/")){
		
			reader.currentLine = 0;
			
			while(!containsSubstring(reader.line, "/title/") && reader.hasMoreLines()){
			
				reader.readNextLine();
			}
			
			setTokenizer(reader.line);
			
			if(reader.line != null)
			
				status[3] = 1;
			
			else{
			
				nextDifferentToken("/title/");
				
				movieLink = "http://www.imdb.com/title/" + nextDifferentToken("/");
				
				movieLink = movieLink.substring(0, movieLink.indexOf("\""));
			}
		}
		
		else{
		
			status[3] = 1;
		}
		
		if(gui.main.splash.cancelled)
		
			return new movie();
		
		// movieLink is copied only when overrides are on or the movie had no link, so a stored
		// link survives a normal re-query.
		if(gui.main.overrideFields || imdb.movieLink.compareTo("") == 0){
		
			imdb.movieLink = movieLink;
		}
		
		if(showProgress)
		
			updateBar("setting genres");
		
		// Genres are read whenever the query has not timed out; getGenres itself decides, through
		// overrideGenres, whether old flags are cleared.
		if(!timedOut) getGenres(coutResults);
		
		if((gui.main.overrideFields || imdb.cast1.compareTo("") == 0) && !timedOut){
		
			getCast(false);
		}
		
		if((gui.main.overrideFields || imdb.mins == 0) && !timedOut){
		
			imdb.mins = getLength();
		}
		
		if(coutResults)
		
			cout("length: " + imdb.mins);
		
		if((gui.main.overrideFields || imdb.country.compareTo("") == 0) && !timedOut){
		
			imdb.country = getCountry();
		}
		
		if((gui.main.overrideFields || imdb.language.compareTo("") == 0) && !timedOut){
		
			imdb.language = getLanguage();
		}
		
		if((gui.main.overrideFields || imdb.imdbRating == -1) && !timedOut){
		
			imdb.imdbRating = getIMDbRating();
		}
		
		if(gui.main.splash.cancelled)
		
			return new movie();
		
		if(showProgress)
		
			updateBar("setting remaining fields");
		
		if(coutResults)
		
			cout("country: " + imdb.country);
		
		if((gui.main.overrideFields || imdb.rating.compareTo("") == 0) && !timedOut){
		
			imdb.rating = getMPAARating();
		}
		
		if(coutResults)
		
			cout("rating: " + imdb.rating);
		
		if(coutResults)
		
			cout("movieLink: " + imdb.movieLink);
		
		if((gui.main.overrideFields || imdb.plotSummary.compareTo("") == 0) && !timedOut){
		
			// The plot lookup comes last among the getters because it may replace reader with the
			// plot page.
			imdb.plotSummary = getPlotSummary(movieLink + "/plotsummary");
		}
		
		if(gui.main.splash.cancelled)
		
			return new movie();
		
		// An empty result, or one that is just the closing html tag, is cleared and recorded as a
		// failure.
		if(imdb.plotSummary.compareToIgnoreCase("</html>") == 0
				|| imdb.plotSummary.length() == 0){
		
			imdb.plotSummary = "";
			
			queryFailed("Plot Summary");
		}
		
		imdb.plotSummary = fixHtml(imdb.plotSummary);
		
		if(coutResults){
		
			cout("plotSummary: " + imdb.plotSummary);
		}
		
		timer.stop();
		
		// Outside batch mode, failures go to the user at once; in batch mode they are attached to
		// the movie's tag and listed with the failed updates, while a full success is queued as an
		// update.
		if(failString.length() > 0){
		
			if(!updateAll){
			
				alertUserFailed();
			}
			
			else{
			
				imdb.tag = this.failString;
				
				gui.main.addFailed(imdb);
			}
		}
		
		else if(updateAll){
		
			gui.main.addIMDbUpdate(imdb);
		}
		
		if(gui.main.splash.cancelled)
		
			return new movie();
		
		// When the movie has no cover file and a new user has not enabled downloads, a one-time
		// dialog offers automatic cover downloads; accepting adds four splash stages for the
		// download and ticks the option through its checkbox.
		if(imdb.picFile.compareTo("none") == 0 || imdb.picFile.compareTo("null") == 0
				|| imdb.picFile == null || imdb.picFile.length() == 0){
		
			if(!gui.main.downloadPosters && gui.main.newUser){
			
				gui.main.newUser = false;
				
				Object[] options = {"Download Automatically From Now On", "No Thanks, I'll Supply My Own"};
				
				int maybe = JOptionPane.showOptionDialog(gui.main.splash, "\n\n When adding new movies, MovieFinder can automatically download a cover image for your new movie. \n\n Would you like MovieFinder to download cover images for you? \n\n ", "Automatically Download Cover Images?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
				
				if(maybe == 0){
				
					if(!updateAll)
					
						gui.main.splash.addTotal(4);
					
					else
					
						gui.main.amazonSplash.addTotal(4);
					
					gui.optionsTab.downloadThumbCheck.doClick();
				}
				
				else{
				
					gui.main.downloadPosters = false;
				}
			}
		}
		
		if(!updateAll && gui.main.splash.cancelled)
		
			return new movie();
		
		if(updateAll && gui.main.amazonSplash.cancelled)
		
			return new movie();
		
		if(cancelled){
		
			gui.entryTab.submitAll = false;
			gui.entryTab.autoSubmitInProgress = false;
			
			return imdb;
		}
		
		if(showProgress)
		
			updateBar("displaying results");
		
		// Delivery: batch mode only hides its IMDb bar; an edit window shows the movie in its
		// editor; a new-tab query shows it and then either downloads a cover, submits it when
		// doSubmit was armed, or focuses the location field; an entry-tab query downloads a cover
		// without a thread, copies the result into entryTab.flic, and then re-sorts or submits it
		// depending on the source list.
		if(updateAll){
		
			if(!gui.main.amazonSplash.cancelled){
			
				gui.main.amazonSplash.toggleBarControl(splashStages); // turn off IMDb bar
				gui.main.amazonSplash.closeBar2();
			}
		}
		
		else if(fromEditWindow && !fromNewTab && !timedOut){
		
			editWin.flic = imdb;
			editWin.edit.setMovie(imdb);
		}
		
		else if(fromNewTab && !fromEditWindow && !timedOut){
		
			gui.newMovieTab.setMovie(imdb);
			
			if(gui.main.downloadPosters
					&& (imdb.picFile.length() == 0 || imdb.picFile.compareToIgnoreCase("none") == 0)){
			
				ImageFinder finder = new ImageFinder(gui, currTab);
				
				finder.downloadCover(imdb);
			}
			
			else{
			
				this.updateBar("skipping image download");
				
				this.updateBar("adding '" + this.imdb.title + "' to library");
				
				if(this.gui.newMovieTab.doSubmit)
				
					this.gui.newMovieTab.submitChanges();
				
				else
					this.gui.newMovieTab.location.requestFocus();
				
				if(!this.updateAll) gui.main.splash.close();
			}
		}
	
		else if(!timedOut){
		
			if(gui.main.downloadPosters
					&& (imdb.picFile.length() == 0 || imdb.picFile.compareToIgnoreCase("none") == 0)){
			
				ImageFinder finder = new ImageFinder(gui, currTab);
				
				finder.downloadCoverNoThread(imdb);
			}
			
			movie.copyMovie(gui.entryTab.flic, imdb);
			
			if(gui.entryTab.sourceDropper.getSelectedIndex() <= 3) gui.entryTab.sortCurrentMovie();
			
			if(gui.entryTab.sourceDropper.getSelectedIndex() > 3)
			
				gui.entryTab.submitNewDetected(false);
			
			else
			
				gui.entryTab.loadContainerThread();
		}
		
		if(gui.main.splash.cancelled)
		
			return new movie();
		
		if(cancelled){
		
			gui.entryTab.submitAll = false;
			gui.entryTab.autoSubmitInProgress = false;
			
			return imdb;
		}
		
		// Field statistics are kept only for completed interactive queries.
		if(!timedOut && !updateAll){
		
			trackStatus();
			
			if(!gui.entryTab.newMoviesSelection) gui.main.splash.dispose();
		}
		
		return imdb;
	}
	
	/**
	 * Adds this query's status to the shared history, dropping the oldest entry when more than ten
	 * exist, and once more than five exist warns about fields loaded in at most half of them. Only
	 * the first ten flags are tallied, so language and IMDb rating never appear. After the loop,
	 * count holds the flags set by the newest entry, so a newest query that loaded all ten
	 * suppresses the warning. Example: with six entries and the year loaded in two, 2/6 gives 33%
	 * and "Year (33% success rate)" is listed.
	 */
	void trackStatus()
	{
		Vector v = gui.main.imdbQueryHistory;
		v.addElement(status);
		
		if(v.size() > 10) v.removeElementAt(0);
		
		if(v.size() > 5)
		{
			int size = v.size();
			int[] tracker = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
			
			int count = 0;
			
			for(int i = 0; i < size; ++i)
			{
				count = 0;
				int[] curr = (int[])v.elementAt(i);
				
				for(int j = 0; j < 10; ++j)
				{
					tracker[j] += curr[j];
					count += curr[j];
				}
			}
			
			String errors = "";
			boolean anyFailed = false;
			
			for(int i = 0; i < 10; ++i)
			{
				double percent = (double)tracker[i]/((double)size) * 100;
				int perc = (int)percent;
				
				if(percent <= 50.0 && count < 10)
				{
					if(i == 0) // year
						errors += ("Year (" + perc + "% success rate)\n            ");
					
					else if(i == 1) // title
						errors += ("Title (" + perc + "% success rate)\n            ");
					
					else if(i == 2) // director
						errors += ("Director (" + perc + "% success rate)\n            ");
					
					else if(i == 3) // movie link
						errors += ("Movie Link (" + perc + "% success rate)\n            ");
					
					else if(i == 4) // genres
						errors += ("Genres (" + perc + "% success rate)\n            ");
					
					else if(i == 5) // cast
						errors += ("Cast (" + perc + "% success rate)\n            ");
					
					else if(i == 6) // length
						errors += ("Length (" + perc + "% success rate)\n            ");
					
					else if(i == 7) // country
						errors += ("Country (" + perc + "% success rate)\n            ");
					
					else if(i == 8) // rating
						errors += ("Rating (" + perc + "% success rate)\n            ");
					
					else if(i == 9) // plot summary
						errors += ("Plot Summary (" + perc + "% success rate)\n            ");
					
					anyFailed = true;
				}
			}
			
			if(anyFailed && !updateAll)
			{
				Object[] options = {"  Show Me the Email Address  ", "  Reset My Error Counter  ", "Do Nothing"};
				
				int choice = JOptionPane.showOptionDialog(gui, "\n\n MovieFinder has recently encountered several errors while loading movie information from IMDb."
														+ "\n\n The problematic fields (and their success rate over the last 10 attempts) are shown below: \n\n "
														+ "           " + errors + "\n Please take the time to email us and let us know so we can update MovieFinder's online queries!\n ",
														"IMDb Lookup Failure", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
				
				if(choice == 0) // open the error tracking page
					this.showInBrowser(this.gui.main.errorTrackingURL);
				
				else if(choice == 1) // reset counter
					gui.main.imdbQueryHistory = new Vector();
			}
		}
	}
	
	/**
	 * Prints each status flag with its field name, in the index order that the getters and
	 * trackStatus use.
	 */
	void printStatus()
	{
		cout("\nIMDb Query for: " + imdb.title);
		cout("year: " + status[0]);
		cout("title: " + status[1]);
		cout("director: " + status[2]);
		cout("movie link: " + status[3]);
		cout("genres: " + status[4]);
		cout("cast: " + status[5]);
		cout("length: " + status[6]);
		cout("country: " + status[7]);
		cout("rating: " + status[8]);
		cout("plot summary: " + status[9]);
		cout("language: " + status[10]);
		cout("imdb rating: " + status[11]);
		cout("");
	}
	
	/**
	 * Sets genre flags from the links after the "Genres:" line: each line starting with "<a href="
	 * is followed by a line whose text between ">" and "<", spaces removed, is the genre name.
	 * Biography and Documentary both set factual, Horror and Thriller set suspense, and Film-Noir
	 * sets classic. With overrideGenres on, every flag is cleared first, classic and foreign
	 * included. If none of the checked flags ends up set, genres count as failed; if both romance
	 * and comedy are set, the user is asked about a romantic comedy.
	 */
	void getGenres(boolean output)
	{
		String currGenre, genreLine;
		
		// The output argument is replaced by coutResults, so the caller's value has no effect.
		output = coutResults;
		
		timer.restart();
		
		reader.currentLine = 0;
		reader.readNextLine();
		
		while(!containsSubstring(reader.line, "Genres:") && reader.hasMoreLines()) reader.readNextLine();
		
		if(!reader.hasMoreLines()){
		
			this.status[4] = 0;
			
			queryFailed("Genres");
			
			return;
		}
		
		currGenre = "none";
		
		if(gui.main.overrideGenres)
		{
			imdb.action = false;
			imdb.adventure = false;
			imdb.classic = false;
			imdb.comedy = false;
			imdb.crime = false;
			imdb.custom = false;
			imdb.factual = false;
			imdb.drama = false;
			imdb.family = false;
			imdb.fantasy = false;
			imdb.foreign = false;
			imdb.musical = false;
			imdb.mystery = false;
			imdb.play = false;
			imdb.romance = false;
			imdb.romanticComedy = false;
			imdb.scienceFiction = false;
			imdb.sports = false;
			imdb.suspense = false;
			imdb.war = false;
			imdb.western = false;
		}
		
		genreLine = reader.readNextLine();
		setTokenizer(genreLine);
		
		while(genreLine.startsWith("<a href="))
		{
			genreLine = reader.readNextLine();
			
			setTokenizer(genreLine);
			nextDifferentToken(">");
			
			currGenre = nextDifferentToken("<");
			currGenre = removeSubstring(currGenre, " ");
			
			if(output) cout("current genre: " + currGenre);
			
			if(currGenre.compareTo("Action") == 0)
				imdb.action = true;
			
			else if(currGenre.compareTo("Adventure") == 0)
				imdb.adventure = true;
			
			else if(containsSubstring(currGenre, "biography"))
				imdb.factual = true;
			
			else if(currGenre.compareTo("Comedy") == 0)
				imdb.comedy = true;
			
			else if(currGenre.compareTo("Crime") == 0)
				imdb.crime = true;
			
			else if(currGenre.compareTo("Documentary") == 0)
				imdb.factual = true;
			
			else if(currGenre.compareTo("Drama") == 0)
				imdb.drama = true;
			
			else if(currGenre.compareTo("Family") == 0)
				imdb.family = true;
			
			else if(currGenre.compareTo("Fantasy") == 0)
				imdb.fantasy = true;
			
			else if(currGenre.compareTo("Film-Noir") == 0)
				imdb.classic = true;
		
			else if(currGenre.compareTo("Horror") == 0)
				imdb.suspense = true;
				
			else if(currGenre.compareTo("Musical") == 0)
				imdb.musical = true;
				
			else if(currGenre.compareTo("Mystery") == 0)
				imdb.mystery = true;
							
			else if(currGenre.compareTo("Romance") == 0)
			imdb.romance = true;
			
			else if(currGenre.compareTo("Sci-Fi") == 0)
				imdb.scienceFiction = true;
			
			else if(currGenre.compareTo("Thriller") == 0)
				imdb.suspense = true;
			
			else if(currGenre.compareTo("War") == 0)
				imdb.war = true;
				
			else if(currGenre.compareTo("Western") == 0)
				imdb.western = true;
				
			genreLine = reader.readNextLine();
			setTokenizer(genreLine);
		}
		
		if(!imdb.action && !imdb.adventure && !imdb.classic && !imdb.comedy && !imdb.crime && !imdb.custom
				&& !imdb.drama && !imdb.family && !imdb.factual && !imdb.fantasy && !imdb.suspense && !imdb.musical
				&& !imdb.mystery && !imdb.romance && !imdb.scienceFiction && !imdb.war && !imdb.western)
		{
			this.status[4] = 0;
			
			queryFailed("Genres");
			
			return;
		}
		
		else
			this.status[4] = 1;
		
		String warning = "";
		
		if(gui.main.uncheckRomanticComedy) // only show this when Romantic Comedy option is true
			warning = "\n\n (If you select yes, both Comedy and Romance will be un-checked.)";
		
		if(imdb.romance && imdb.comedy)
		{
			// Stopped before asking, so a slow answer is not taken for a time-out.
			this.timer.stop();
			
			if(!this.updateAll)
			{
				int rC = popUpQuestion("Romantic Comedy?", "Is '" + imdb.title + "' a romantic comedy? \n\n\n "
				                       + "It contains elements of both comedy and romance." + warning);
				
				if(rC == JOptionPane.YES_OPTION)
				{
					imdb.romanticComedy = true;
					
					if(gui.main.uncheckRomanticComedy)
					{
						imdb.comedy = false;
						imdb.romance = false;
					}
				}
			}
		}
	}	
	
	/**
	 * A null event is ignored; any other event goes to performAction on a SwingWorker, and an
	 * exception or error there is shown in a trace dialog.
	 */
	public void actionPerformed(ActionEvent event)
	{	
		final ActionEvent action = event;
			
		if(event == null) return;
		
		new SwingWorker()
		{
			public Object construct()
			{
				try
				{
					performAction(action);
				}
				
				catch(Exception exc)
				{
					gui.main.popUpExceptionTrace(exc);
				}
				
				catch(Error err)
				{
					gui.main.popUpErrorTrace(err);
				}
				
				return null;
			}
		}.start();
	}
	
	/**
	 * A timer event means the query ran out of time: the timer stops, timedOut makes
	 * setMovieFromIMDb skip the remaining fields, and outside batch mode an alert is shown unless
	 * the splash was cancelled. The alert's "timed out" wording then makes popUpAlert cancel the
	 * splash too.
	 */
	void performAction(ActionEvent e)
	{
		
		if(e.getSource() == timer) // IMDb query timed out
		{	
			timer.stop();
			timedOut = true;
			
			boolean popUp = true;
			
			if(updateAll)
			{
				popUp = false;
			}
			
			else
			{
				if(gui.main.splash.cancelled)
					popUp = false;
			}
			
			if(popUp)
			{
				gui.main.splash.dispose();
				popUpAlert("IMDb Query Failed", "The IMDb query has timed out. \n\n Please check your internet connection and try "
				         + "again later. \n\n (If the problem persists, please email the name of the movie title(s) "
				         + "to help@support.example.)");
			}
		}
	}
}
