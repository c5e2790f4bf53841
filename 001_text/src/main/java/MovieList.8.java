import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class MovieList {

	static int buildNum = 45;
	static String version = " 2.1.3f";
	FileReader fin;
	SplashScreen mainSplash;
	MovieGUI go;
	movie genreDisplaySettings;
	Vector<movie> collection;
	String exportPlugin;
	String initFile = "MovieFinder.dat";
	String settingsFile = "update.log";
	String userSettingsFile = "";
	long daysLeft = 30;
	int executions = 0;
	int executionsAllowed = 30;
	Point windowLocation;
	boolean windows, mac, linux, otherOS, vista, win7;
	Date firstExecution;
	boolean indexCustom;
	boolean indexByAlphabet;
	boolean indexByDate;
	boolean indexNum;
	boolean indexTrue;
	boolean indexNone;
	boolean showSuccess;
	boolean playSound, boldTitle;
	boolean checkForDuplicates, rearrangeTitles;
	String settingsPath;
	String userName;
	String initialLF;
	String lastAssociatedPath;
	String lastImagePath;
	String defaultImagePath;
	String defaultAssociatedPath;
	String lastBackgroundPath;
	String backupDir;
	String customGenre;
	String customRating;
	int oldestEntryYear;
	int classicYear;
	int lastFormatUsed, defaultFormat;
	boolean useToolTips, askDelFilepath, resizeDetails, empireImageDefault, autoSave, autoSearch, openThenClose, switchNewEntryTab, excludeLogic, registered, initialSetupComplete;
	boolean updateTitleBar, uncheckRomanticComedy, duplicatesOK, longPlotSummary, displayIMDbError;
	boolean overrideGenreDefaults, saveGenreDefaultsOnExit;
	boolean substanceLFcalled = false;
	boolean exampleLibrary = false;
	ImageIcon[] backgrounds;
	ExportLibrary exportSettings;
	boolean resaveSettings = false;
	boolean regCodeWhore = false;

	int substanceTheme;
	int substanceWatermark;
	int substanceFocus;
	int substancePainter;
	int themeKind;
	int substanceHeader;
	int substanceSkin;
	boolean substanceBleed;
	boolean substanceThemeInverted;
	boolean complexTheme, activeMixed, defaultMixed, activePaneMixed, watermarkMixed, activeBlended, defaultBlended, activePaneBlended, watermarkBlended, activeSingle, defaultSingle, activePaneSingle, watermarkSingle, classicShaper, skinTheme, normalTabs, streamlinedScrollers;
	int activeLeft, activeRight, defaultLeft, defaultRight, activePaneLeft, activePaneRight, watermarkLeft, watermarkRight;
	int activeSaturation, defaultSaturation, activePaneSaturation, watermarkSaturation;
	int activeBlendPercent, defaultBlendPercent, activePaneBlendPercent, watermarkBlendPercent;
	int activeMixes, defaultMixes, activePaneMixes, watermarkMixes, watermarkOrientation;
	String substanceImageWatermarkPath = "";
	String programPath = "";

	boolean javaLookAndFeel;
	boolean substanceLookAndFeel;
	boolean saveDialog;
	boolean verifySubmit;
	boolean newMoviesAlert;
	boolean taggedMoviesAlert;
	boolean askForPassword;
	boolean rememberSelections;
	boolean deletePicFile;
	boolean autoCapNames;
	boolean overrideYear;
	boolean tutorialMode;
	boolean overrideGenres, overrideFields, overrideTitle;
	boolean tagPicFile;
	boolean IMDbAccess;
	boolean sarcasticVersion;
	boolean allNewCustomGenre;
	boolean downloadPosters;
	boolean autoUpdate;
	boolean restart = false, newUser = false, v2 = true, v3 = true;
	String osName = "";
	String validationLink = "http://www.app-site.example/donate.html";
	String supportEmail = "support@app-site.example";
	String vistaWarn = "\n\n Note that in " + osName
			+ ", 'User Account Control' can prevent proper system-wide MovieFinder operation. You can disable it from the control panel.\n ";
	boolean inJAR = true;

	/*
	 * def: appends the settings lines to fout, one line per settings group.
	 */
	myFileWriter addSettings(myFileWriter fout) {
		// Absolute path of the code source the class was loaded from; the jar file name is then
		// cut out, so the stored value is its folder.
		String thisPath = new File(getClass().getProtectionDomain().getCodeSource().getLocation().getPath())
				.getAbsolutePath();
		thisPath = GenreLookup.removeSubstring(thisPath, "MovieFinder.jar");
		// Every settings line is a run of values each followed by "~~", and the reader finds
		// values by position, so adding, dropping or reordering a field shifts every later one.
		// firstExecution and windowLocation must be set before this runs. The execution count on
		// the third line is stored as 4 * (17 * executions - 52), e.g. 10 executions is written as
		// 472.
		fout.addNewLine("MovieFinder release " + buildNum + " ~~" + thisPath + "~~");
		// Substance Settings Ln2~~:
		fout.addNewLine(substanceLookAndFeel + "~~" + substanceTheme + "~~" + substanceThemeInverted + "~~"
				+ substanceWatermark + "~~" + substanceFocus + "~~" + substancePainter + "~~" + themeKind + "~~"
				+ substanceBleed + "~~" + complexTheme + "~~" + activeMixed + "~~" + defaultMixed + "~~"
				+ activePaneMixed + "~~" + watermarkMixed + "~~" + activeLeft + "~~" + activeRight + "~~" + defaultLeft
				+ "~~" + defaultRight + "~~" + activePaneLeft + "~~" + activePaneRight + "~~" + watermarkLeft + "~~"
				+ watermarkRight + "~~" + activeSingle + "~~" + defaultSingle + "~~" + activePaneSingle + "~~"
				+ watermarkSingle + "~~" + classicShaper + "~~" + substanceHeader + "~~" + skinTheme + "~~"
				+ substanceSkin + "~~" + normalTabs + "~~" + streamlinedScrollers + "~~" + updateTitleBar + "~~"
				+ playSound + "~~" + boldTitle + "~~");
		// Continues the appearance settings on a line of its own, so the file always has a fixed
		// line count up to the export line.
		fout.addNewLine(activeSaturation + "~~" + defaultSaturation + "~~" + activePaneSaturation + "~~"
				+ watermarkSaturation + "~~" + activeMixes + "~~" + defaultMixes + "~~" + activePaneMixes + "~~"
				+ watermarkMixes + "~~" + activeBlended + "~~" + defaultBlended + "~~" + activePaneBlended + "~~"
				+ watermarkBlended + "~~" + activeBlendPercent + "~~" + defaultBlendPercent + "~~"
				+ activePaneBlendPercent + "~~" + watermarkBlendPercent + "~~" + watermarkOrientation + "~~"
				+ substanceImageWatermarkPath + "~~" + duplicatesOK + "~~" + uncheckRomanticComedy + "~~" + showSuccess
				+ "~~" + defaultFormat + "~~" + useToolTips + "~~" + askDelFilepath + "~~" + resizeDetails + "~~"
				+ autoSearch + "~~" + checkForDuplicates + "~~" + rearrangeTitles + "~~");
		// Other Settings Ln3~~:
		fout.addNewLine(firstExecution.getTime() + "~~" + userName + "~~" + oldestEntryYear + "~~" + customGenre + "~~"
				+ customRating + "~~" + classicYear + "~~" + lastFormatUsed + "~~" + indexByAlphabet + "~~"
				+ indexByDate + "~~" + indexCustom + "~~" + indexNum + "~~" + indexTrue + "~~" + indexNone + "~~"
				+ lastAssociatedPath + "~~" + lastImagePath + "~~" + lastBackgroundPath + "~~" + defaultImagePath + "~~"
				+ defaultAssociatedPath + "~~" + 4 * (17 * executions - 52) + "~~" + openThenClose + "~~"
				+ empireImageDefault + "~~" + longPlotSummary + "~~" + displayIMDbError + "~~" + overrideGenreDefaults
				+ "~~" + saveGenreDefaultsOnExit + "~~" + switchNewEntryTab + "~~" + excludeLogic + "~~");
		// Other Settings Ln4~~:
		fout.addNewLine(initialSetupComplete + "~~" + javaLookAndFeel + "~~" + saveDialog + "~~" + newMoviesAlert + "~~"
				+ taggedMoviesAlert + "~~" + verifySubmit + "~~" + askForPassword + "~~" + rememberSelections + "~~"
				+ autoCapNames + "~~" + overrideYear + "~~" + deletePicFile + "~~" + tutorialMode + "~~" + tagPicFile
				+ "~~" + overrideTitle + "~~" + overrideGenres + "~~" + overrideFields + "~~" + IMDbAccess + "~~"
				+ sarcasticVersion + "~~" + allNewCustomGenre + "~~" + autoSave + "~~" + downloadPosters + "~~"
				+ autoUpdate + "~~" + windowLocation.getX() + "~~" + windowLocation.getY() + "~~" + programPath + "~~");
		// IMDb Query Line:
		fout.addNewLine(getIMDbQueryLine());
		// DVDEmp Image Line:
		fout.addNewLine(getDvdEmpireLine());
		// Amazon Image Line:
		fout.addNewLine(getAmazonLine());
		// IMDb Image Line:
		fout.addNewLine(getIMDbLine());
		// exportSettings is only created in loadProgram when the export plugin jar is found;
		// without it the export line is left out and the genre line moves up one.
		if (exportSettings != null) {
			fout.addNewLine(getExportLine());
		} else {
			System.err.println("export was null");
		}
		fout.addNewLine(movieToString(genreDisplaySettings));
		return fout;
	}

	/**
	 * def: saves settings; a point of (-1, -1) marks a write test, which exits
	 * the program if the settings file can't be written
	 */
	void saveSettings(Point point) {
		// A point of (-1, -1) is the write-test marker; it leaves windowLocation unchanged.
		boolean writeTest = false;
		if (newUser && initialSetupComplete)
			downloadPosters = true;
		if (point.getX() == -1.0 && point.getY() == -1.0)
			writeTest = true;
		else
			windowLocation = point;
		try {
			myFileWriter fout;
			fout = new myFileWriter(userSettingsFile);
			fout = addSettings(fout);
			fout.writeToFile(false);
			// The system-wide file is written only when it does not exist yet, and only after the
			// user settings file was written without an exception.
			if (!new File(settingsPath).exists())
				saveSystemRegistration(firstExecution);
			System.err.println("Settings successfully updated.");
		} catch (IOException e) {
			// Only the write test ends the program; a failed ordinary save just shows an alert and
			// keeps running.
			if (writeTest) {
				popUpAlert(null, "Need File Write Permission",
						"The user account you are using on this computer does not have the proper permissions to save initial and future settings. "
								+ "\n\n Please either switch to a user that has the proper permissions, or grant the permissions to this account."
								+ vistaWarn + " \n\n If you are still having problems, send an email to "
								+ supportEmail + ". \n\n\n The program will now exit." + getStackTrace(e));
				System.exit(0);
			} else {
				popUpAlert(go, "IO - Failed to Save Settings",
						"MovieFinder failed to save your program settings.\n" + vistaWarn + getStackTrace(e));
			}
		} catch (Exception e) {
			popUpAlert(go, "Failed to Save Settings",
					"MovieFinder failed to save your program settings.\n" + vistaWarn + getStackTrace(e));
		}
	}

	void printCollection() {
		printVectorTitles(collection);
	}

	void printVectorTitles(Vector<movie> v) {
		for (int i = 0; i < v.size(); i++) { // print all of the titles in the
			// vector:
			movie temp = v.elementAt(i);
			temp.printTitle();
		}
	}

	/**
	 * Returns the first index whose title compares case-insensitively equal to or after s. The
	 * last element is never compared, so any miss returns size() - 1, and an empty collection
	 * returns 0.
	 */
	int searchTitle(String s) {
		int curr = 0;
		for (curr = 0; curr < collection.size() - 1; curr++) {
			movie temp = collection.elementAt(curr);
			if (temp.title.compareToIgnoreCase(s) == 0) {
				return curr;
			} else if (temp.title.compareToIgnoreCase(s) >= 0) {
				return curr;
			}
		}
		return curr;
	}

	/**
	 * Matches on both title and index, ignoring case. As in searchTitle, the last element is never
	 * compared but is returned when nothing earlier matches; an empty vector gives 0.
	 */
	int getVectorIndex(Vector<movie> searchV, movie m) {
		int curr = 0;
		for (curr = 0; curr < searchV.size() - 1; curr++) {
			movie temp = searchV.elementAt(curr);
			if (temp.title.compareToIgnoreCase(m.title) == 0 && temp.index.compareToIgnoreCase(m.index) == 0) {
				return curr;
			}
		}
		return curr;
	}

	int getCollectionIndex(movie m) {
		return getVectorIndex(collection, m);
	}

	void deSelectAllMovies() {
		for (int i = 0; i < collection.size(); i++) {
			movie temp = collection.elementAt(i);
			temp.selected = false;
		}
	}

	static void popUpAlert(Window window, String frame, String message) {
		JOptionPane.showMessageDialog(window, "\n\n " + message + "\n\n", frame, JOptionPane.INFORMATION_MESSAGE);
	}

	static int popUpQuestion(Window window, String frame, String message) {
		return JOptionPane.showConfirmDialog(window, "\n\n " + message + "\n\n", frame, JOptionPane.YES_NO_CANCEL_OPTION);
	}

	void initUI() {
		try {
			// Set before the attempt, so it stays true even when Substance fails to load.
			substanceLFcalled = true;
			// Reads mac, so the operating system must already be detected by loadProgram.
			Toolkit.getDefaultToolkit().getSystemEventQueue().push(new RightClickCopyPaster(mac));
			ColorChooser.initSubstance();
			ColorChooser.initSubstance(this);
			initialLF = "substance";
		} catch (Exception e) {
			e.printStackTrace();
			javaLookAndFeel = true;
			substanceLookAndFeel = false;
			initialLF = "java";
			popUpAlert(mainSplash, "UI Init Failed", "Failed to init Look and Feel: " + getStackTrace(e));
		}
	}

	/**
	 * reboot program
	 */
	void reloadProgram(boolean fromButton) {
		restart = true;
		// Decremented before saving so that the reload does not count as a new execution.
		executions--;
		saveExecutions();
		go.dispose();
		// The reload runs off the event thread once the old window is disposed.
		new SwingWorker() {
			@Override
			public Object construct() {
				initMovieList();
				loadProgram();
				return null;
			}
		}.start();
	}

	/**
	 * def: loads program; detects the operating system, sets up the settings
	 * paths and loads or creates the settings
	 */
	void loadProgram() {
		System.err.println("");
		System.err.println("");
		try {
			windows = false;
			mac = false;
			linux = false;
			otherOS = false;
			osName = System.getProperty("os.name");
			if (osName.toLowerCase().startsWith("win")) {
				// Any Windows name containing "7" or "8" counts as vista too, so the Vista
				// branches apply to those versions as well.
				if (GenreLookup.containsSubstring(osName, "Vista") || GenreLookup.containsSubstring(osName, "7")
						|| GenreLookup.containsSubstring(osName, "8"))
					vista = true;
				if (GenreLookup.containsSubstring(osName, "7") || GenreLookup.containsSubstring(osName, "8"))
					win7 = true;
				String applicationFolder; // windows never stores settings in the
											// "/var/tmp" folder
				if (!vista) {
					applicationFolder = System.getProperty("user.home");
					userSettingsFile = applicationFolder + "\\Local Settings\\Application Data\\Microsoft";
					// Keeps everything up to and including "Settings\", e.g. "C:\Documents and
					// Settings\bob" becomes "C:\Documents and Settings\Default User\Application
					// Data\Microsoft".
					applicationFolder = applicationFolder.substring(0, applicationFolder.indexOf("Settings\\") + 9)
							+ "Default User\\Application Data\\Microsoft";
					settingsPath = applicationFolder + "\\" + settingsFile;
				} else {
					applicationFolder = System.getProperty("user.home");
					userSettingsFile = applicationFolder + "\\AppData\\Roaming\\Microsoft\\Windows";
					// Takes the first 8 characters of the home folder, e.g. "C:\Users" from
					// "C:\Users\bob".
					settingsPath = applicationFolder.substring(0, 8)
							+ "\\Default\\AppData\\Local\\Microsoft\\Windows\\History\\" + settingsFile;
				}
				windows = true;
				File dir = new File(applicationFolder);
				if (!dir.exists()) {
					dir.mkdir();
				}
				dir = new File(userSettingsFile);
				if (!dir.exists()) {
					dir.mkdir();
				}
				// Until here userSettingsFile names the folder; from here on it names the file
				// inside it.
				userSettingsFile = userSettingsFile + "\\" + settingsFile;
				if (!vista)
					backupDir = backupDir + "\\My Documents\\MovieFinder Backup\\";
				else
					backupDir = backupDir + "\\Documents\\MovieFinder Backup\\";
			} else { // mac, linux or other
				String applicationFolder = "/var/tmp";
				File dir = new File(applicationFolder);
				if (!dir.exists()) {
					dir.mkdir();
				}
				settingsPath = applicationFolder + "/." + settingsFile;
				userSettingsFile = System.getProperty("user.home") + "/.tmp";
				dir = new File(userSettingsFile);
				if (!dir.exists()) {
					dir.mkdir();
				}
				userSettingsFile = userSettingsFile + "/." + settingsFile;
				if (System.getProperty("os.name").toLowerCase().startsWith("mac")) {
					cout("Macintosh Operating System detected.");
					mac = true;
					bypassCmdQ();
				} else if (System.getProperty("os.name").toLowerCase().startsWith("lin")) {
					cout("Linux Operating System detected.");
					linux = true;
					mac = true; // treated as mac
				} else {
					cout(System.getProperty("os.name") + " Operating System detected.");
					otherOS = true;
					mac = true; // treated as mac
				}
				backupDir = backupDir + "/MovieFinder Backup/";
			}
			// The User Account Control note is kept only on Vista or later.
			if (!vista)
				vistaWarn = "";
			if (windows) {
				// The drive letter is the first character of settingsPath.
				File f = new File(settingsPath.charAt(0) + ":\\MovieFinder.lnk");
				if (f.exists())
					f.delete(); // removes the shortcut if present
			}
			exportPlugin = "MF_ExportPlugin.jar";
			// Looks for the plugin under its plain name first, then under a dot-prefixed name. On
			// systems other than Windows the dot name is used even when neither file exists.
			if (!new File(exportPlugin).exists()) {
				if (!windows)
					exportPlugin = "." + exportPlugin;
				else {
					if (new File("." + exportPlugin).exists()) {
						exportPlugin = "." + exportPlugin;
					}
				}
			}
			if (new File(exportPlugin).exists()) {
				exportSettings = new ExportLibrary();
			}
			File sFile = new File(userSettingsFile);
			// An existing but read-only settings file ends the program. A missing one is rebuilt
			// from the library file when present, or else created fresh.
			if (sFile.exists()) {
				if (sFile.canWrite())
					loadSettings(false);
				else {
					popUpAlert(null, "Need File Write Permission",
							"The user account you are using on this computer does not have the proper permissions to save its settings. "
									+ "\n\n Please either switch to a user that has the proper permissions, or grant the permissions to this account."
									+ " \n\n\n The program will now exit.");
					System.exit(0);
				}
			} else {// see if initial setup has occurred:
				cout("initial executions: " + executions);
				if (new File("MovieFinder.dat").exists())
					loadSettingsFromLibrary();
				else
					newSettings(true);
			}
		} catch (IOException e) {
			popUpExceptionTrace("MovieFinder Load - Failed", e);
			popUpAlert(mainSplash, "MovieFinder Load - Failed",
					"MovieFinder failed to load its necessary files. "
							+ "\n\n Please make sure this user has file permissions for this folder and try again."
							+ getStackTrace(e));
			System.err.println("failed to initialize '" + initFile + "'");
			System.exit(0);
		}
	}

	void checkJava() {
		if (!inJAR)
			return;
		if (System.getProperty("user.home").indexOf("Sam Placeholder") > 0)
			return;
		Object[] javaOptions = { " Download Latest Version of Java ", "Not Right Now" };
		if (Double.parseDouble(System.getProperty("java.specification.version")) < 1.6 && !mac) {
			String message = "The version of Java installed on your computer is detrimental to MovieFinder performance."
					+ "\n\n Would you like MovieFinder to request your internet browser download the latest version of Java?";
			int update = MovieGUI.popUpOptions(mainSplash, "Java Version Out of Date", message, javaOptions);
			if (update == JOptionPane.YES_OPTION) {
				mainSplash.taskOutput.setText("acquiring java download URL");
				fin = MovieFinder.loadFile(MovieFinder.updateURL);
				if (windows)
					MovieFinder.showInBrowser(fin.readNextLine());
				else if (mac) {
					fin.readNextLine();
					MovieFinder.showInBrowser(fin.readNextLine());
				} else {
					MovieFinder.showInBrowser(fin.readNextLine());
				}
			}
		}
	}

	/**
	 * def: loads the library and opens the main window
	 */
	void finishLoadingProgram() {
		// The program exits whichever button is chosen; only the purchase button opens the link
		// first.
		if (regCodeWhore) {
			Object[] options = { " Purchase Registration ", " Exit " };
			int i = JOptionPane.showOptionDialog(
					mainSplash,
					"\n\n The registration code you are using has exceeded the maximum allowable uses."
							+ "\n You must purchase another registration code to continue using MovieFinder."
							+ "\n\n If you believe this to be an error, send an email to support@app-site.example and explain your circumstances. \n\n",
					"MovieFinder Registration No Longer Valid", JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.ERROR_MESSAGE, null, options, options[0]);
			if (i == JOptionPane.YES_OPTION)
				EntryTab.showInBrowser(validationLink, null);
			System.exit(0);
		} else if (resaveSettings)
			saveSettings(windowLocation);
		checkJava();
		try {
			int getExample;
			File iFile = new File(initFile);
			if (iFile.exists()) {
				loadCollection(false);
			} else {
				getExample = JOptionPane
						.showConfirmDialog(
								mainSplash,
								"\n\n Would you like to download the example movie library (~750 kB) from www.app-site.example? \n\n This will help demonstrate the program's search and display features.\n ",
								"Load Example Library?", JOptionPane.YES_NO_OPTION);
				if (getExample == JOptionPane.YES_OPTION) {
					loadExampleLibrary();
				} else {
					newCollection();
				}
			}
			// Negative only after more runs than allowed, e.g. 31 executions with 30 allowed gives
			// -1.
			int executionsLeft = executionsAllowed - executions;
			if (!registered && (daysLeft < 0 || executionsLeft < 0)) {
				donationDelay();
			}
			backgrounds = mainSplash.images;
			go = new MovieGUI(this);
			// v2 and v3 false mark settings from older releases; the example library skips both
			// upgrade prompts.
			if (!v2 && !exampleLibrary) {
				int update = JOptionPane
						.showConfirmDialog(
								go,
								"\n\n MovieFinder"
										+ version
										+ " gathers significantly higher resolution cover images."
										+ "\n\n Would you like all of your missing data fields and cover images to be automatically updated?"
										+ "\n You may use the program however you wish as this process runs in the background. "
										+ "\n\n You can do this at any time via the 'Update Library' button on the Options tab.\n ",
								"Upgrade Cover Images?", JOptionPane.OK_CANCEL_OPTION);
				// The result of an OK/Cancel dialog is compared with YES_OPTION; in JOptionPane,
				// OK_OPTION and YES_OPTION are both 0.
				if (update == JOptionPane.YES_OPTION)
					updateAllMovies(0);
			}
			if (!v3 && !exampleLibrary) {
				int update = JOptionPane
						.showConfirmDialog(
								go,
								"\n\n MovieFinder"
										+ version
										+ " has two new movie fields: 'Language' and 'IMDb Rating.'"
										+ "\n\n Would you like to update your Library? All of your missing data fields will be automatically updated."
										+ "\n You may use the program however you wish as this process runs in the background. "
										+ "\n\n Note that you can do this at any time via the 'Update Library' button on the Options tab.\n ",
								"Upgrading to 2.1 -- Update New Movie Fields?", JOptionPane.OK_CANCEL_OPTION);
				if (update == JOptionPane.YES_OPTION) {
					// foreign is cleared on every movie before the update runs.
					for (int i = 0; i < collection.size(); i++) {
						movie temp = collection.elementAt(i);
						if (temp.foreign)
							temp.foreign = false;
					}
					updateAllMovies(0, false);
				}
			}
		} catch (IOException e) {
			popUpExceptionTrace("MovieFinder Load - Failed", e);
			e.printStackTrace();
			System.err.println("failed to initialize '" + initFile + "'");
			System.exit(0);
		} catch (Exception ex) {
			popUpExceptionTrace("MovieFinder Load - Failed", ex);
			ex.printStackTrace();
			System.err.println("failed to initialize '" + initFile + "'");
			System.exit(0);
		} catch (NoClassDefFoundError noDef) {
			MovieFinder.updateJava(noDef, "finishLoadingProgram(), no class definition");
			System.exit(0);
		} catch (Error err) {
			popUpErrorTrace("MovieFinder Load - Failed", err);
			System.exit(0);
		}
	}

	/**
	 * generates a stack trace
	 */
	static String generateStackTrace() {
		try {
			// "goo" is not a number, so parseInt always throws NumberFormatException, and its
			// trace records this call point. The return statements after it are never reached.
			int g = Integer.parseInt("goo");
			if (g == 0)
				return "Stack trace failed.";
		} catch (Exception g) {
			return getStackTrace(g);
		}
		return "Stack trace failed.";
	}

	/*
	 * return the stack trace
	 */
	static String getStackTrace(Exception e) {
		// Starts with a newline and puts each frame on its own line; the exception message is not
		// included.
		String trace = "\n";
		StackTraceElement stack[] = e.getStackTrace();
		for (int i = 0; i < stack.length; i++) {
			trace = trace + "\n" + stack[i];
		}
		return trace;
	}

	/**
	 * Same format for Error, which the Exception overload cannot take.
	 */
	static String getStackTrace(Error e) {
		String trace = "\n";
		StackTraceElement stack[] = e.getStackTrace();
		for (int i = 0; i < stack.length; i++) {
			trace = trace + "\n" + stack[i];
		}
		return trace;
	}

	public static void main(String[] args) {
		File f = new File("MovieFinderMac.icns");
		File t = new File(".MovieFinderMac.icns");
		// Renames the icon file to a hidden dot name before start-up; renameTo returns false when
		// the file is missing, and that result is ignored.
		f.renameTo(t);
		new MovieList(true);
	}
}
