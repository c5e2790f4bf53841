/*
 * Acts as the program's central model and startup controller. loadProgram detects the operating
 * system and the settings paths, then reads or creates the per-user settings.
 * finishLoadingSettings checks registration and calls finishLoadingProgram, which loads the
 * library file and opens the MovieGUI. The library and the settings are text files of
 * "~~"-separated fields. saveCollection, movieToString and addSettings write them, and
 * loadCollection, finNextLineToMovie, loadSettings and the history readers consume them in the
 * same order through the shared reader fin. Bulk library, plot and cover-image updates run on
 * SwingWorker threads behind a cancellable splash window. These workers record results in the
 * shared vectors failedV, amazonV and imdbUpdateV and track their position in currImageUpdate, and
 * the report dialogs read both.
 */
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

import javax.swing.ImageIcon;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import org.jvnet.substance.SubstanceLookAndFeel;

public class MovieList
{
  /**
   * Written into the header of both the library and the settings file. loadCollection compares a
   * library's stored build with it: below 10 sets the default skin, below 35 flags plot
   * re-grabbing, and 37 or below turns excludeLogic on.
   */
  static int buildNum = 45;
  
  static boolean IMDbupdate = true;
  
  /**
   * Shown in the window title and in several dialogs. updateTitleBar looks for "Public Release
   * Candidate" in it to choose the title padding.
   */
  static String version = " 2.1.3f";
  static String buildDate = "21 March, 2016";

  /**
   * checkRegistration compares a typed donation code against this case-insensitively. A match
   * skips the online check and generates a user name that passes the checksum.
   */
  String masterRegistration =  "MASTER_REGISTRATION_PLACEHOLDER";
  /**
   * Shared reader for the library and settings files. loadCollection, finNextLineToMovie,
   * loadSettings, finishLoadingSettings, the history readers and getNextBoolean all consume tokens
   * from it in file order, so their calls must follow the order in which the file was written.
   */
  FileReader fin;

  /**
   * mainSplash shows startup progress and is the parent of most startup dialogs. amazonSplash
   * belongs to whichever bulk update is running, and its cancelled flag is how those workers learn
   * to stop.
   */
  SplashScreen mainSplash, amazonSplash;
  SplashDialog splash;

  final int Y_MIN = 22;

  //GUI
  MovieGUI go;
  /**
   * Built from the marker value 123456789, which movieToString and finNextLineToMovie test
   * timeEntered against. It travels as the last settings line and carries the Genre Searcher and
   * Selections display choices.
   */
  movie genreDisplaySettings;
  /**
   * The record read just before the current one. finNextLineToMovie compares titles and formats
   * with it to flag duplicates, which relies on the file listing equal titles next to each other.
   */
  movie lastFlic;
  /**
   * collection is the whole library in title order, and selectedV holds the selected entries.
   * duplicateV holds the second entry of each duplicate pair, and newMoviesV holds movies built
   * from auto-detected files. failedV, amazonV, imdbV and imdbUpdateV collect per-movie results of
   * bulk updates, and noPicfileV holds movies lacking a usable cover image or the vector a cover
   * update walks through.
   */
  Vector <movie> collection, selectedV, duplicateV, amazonV, failedV, imdbV, imdbUpdateV, sortedV,
                 newMoviesV, noPicfileV;
  /**
   * Paths of associated files the user chose not to import. They are saved one per line between
   * the trailer line and the "endExclusion~~" marker of the library file.
   */
  Vector <String> ignoredFilesV;
  /**
   * Raw vectors saved as history lines in the settings file. imdbQueryHistory holds int[12]
   * arrays, and the other three hold Integers.
   */
  Vector imdbQueryHistory, dvdEmpireHistory, amazonHistory, imdbImageHistory;
  /**
   * initFile is the library file read and written by loadCollection and saveCollection.
   * loadProgram uses the name in settingsFile to build both the per-user settings path and the
   * system-wide registration path.
   */
  String exportPlugin, initFile = "MovieFinder.dat", settingsFile = "update.log", userSettingsFile = "",
         firstMovie = "Pfisher Price - My Pfirst Movie!",
         firstPlot = "The Pfabulously Pfunny Pfilm with the Pfunny name!";
  /**
   * The last 25 cover image file names handed out, kept by recentPicfile so nextPicfile can avoid
   * reusing a name.
   */
  Vector <String> recentPicfilesV;
  /**
   * Build number read from the library header; it stays 99999 when the library has no header.
   * loadStages is the step count given to the startup splash.
   */
  int collectionBuildNum = 99999, loadStages = 11;
  /**
   * Set by checkRegistration to 30 minus whole days since the first execution, so it goes negative
   * once the grace period is over. donationDelay turns it into a months penalty.
   */
  long daysLeft = 30L;
  /**
   * executions is the decoded run count. userNameSum is the ASCII sum a decoded registration name
   * must reach. currImageUpdate and updateStart mark the current and starting positions of a bulk
   * update.
   */
  int executions = 0, userNameSum = 420, currImageUpdate = 0, updateStart = 0;
  /**
   * Run count in encoded form, 4*(17n-52). Five runs give 4*(85-52)=132, and decoding 132 gives
   * (132/4+52)/17 = 85/17 = 5 with no remainder. The default -208 decodes to zero runs.
   */
  long executionCode;
  /**
   * executionsAllowed is the run limit of the grace period. parentalSetting is the rating index at
   * or above which blocked() hides a movie.
   */
  int executionsAllowed = 30, parentalSetting = 4;
  /**
   * Top-left corner of the main window. saveSettings stores it and finishLoadingSettings clamps it
   * to the screen.
   */
  Point windowLocation;

  /**
   * Set by loadProgram. Linux and other non-Windows systems also set mac, so mac-specific layout
   * applies to them as well.
   */
  boolean windows, mac, linux, otherOS, vista, win7;
  Date firstExecution;
  /**
   * hasGenre, duplicate and added are per-record flags. finNextLineToMovie sets them and
   * loadCollection reads them right after each record to build the record's tag.
   */
  boolean loadedSettingsFromLibrary, skipCheck, overRide, indexCustom, indexByAlphabet,
  indexByDate, indexNum, indexTrue, indexNone, showSuccess, playSound, boldTitle,
  dynamicIndex, checkForDuplicates, rearrangeTitles, hasGenre, duplicate, added = false;

  ConstraintedJPanel c;
  String settingsPath, lastUpdate, thisUpdate, userPassword, userName, registrationCode, windowTitle,
         initialLF, today, lastAssociatedPath, lastImagePath, defaultImagePath,
         defaultAssociatedPath, lastBackgroundPath, backupDir, lastImportDir;

  String masterPassword = "MASTER_PASSWORD_PLACEHOLDER";

  String customGenre;
  String customRating;
  /**
   * The last entry is always "Edit Formats...". saveCollection writes every entry but that one,
   * and loadCollection appends it again after reading the formats line.
   */
  String [] formats;
  /**
   * The last slot holds the user's custom rating name, and loadCollection overwrites it with the
   * stored customRating.
   */
  String [] ratings;

  int oldestEntryYear, classicYear, oldestProductionYear, presentYear, presentMonth, presentDay,
      lastFormatUsed, defaultFormat;

  boolean libraryPresent, newMoviesPresent, taggedMoviesPresent, updateForeign, useToolTips,
          askDelFilepath, resizeDetails, autoSaveUpdate, empireImageDefault, updatePlot,
          genreTutor, selectionTutor, entryTutor, posterTutor, optionsTutor, newTutor, autoSave,
          showLegal, imdbDeclined, autoSearch, openThenClose, switchNewEntryTab, excludeLogic,
          loadMoreTagged, registered, saved, initialSetupComplete, updateTitleBar,
          parentalControlled, parentalUnlocked, uncheckRomanticComedy, duplicatesOK,
          longPlotSummary, displayIMDbError, overrideGenreDefaults, saveGenreDefaultsOnExit;

  /**
   * exampleLibrary marks a library downloaded by loadExampleLibrary. It suppresses the
   * image-directory prompt, the migration and the upgrade offers.
   */
  boolean substanceLFcalled = false, exampleLibrary = false, watermarkWarned = false;
  /**
   * newUser is set by newSettings and cleared by each successful saveCollection. While it is true,
   * loadCollection and saveSystemRegistration behave as for a first run.
   */
  boolean regFailed, guiLoaded, online, restart, newUser, saveBuildNum;
  /**
   * v2 turns false when the library lacks the "MovieFinder" header, and then per-record fields
   * such as times watched, format, index, file path and notes are not read. v3 turns false when a
   * record has no IMDb rating or language fields.
   */
  boolean checkRegistration, collectionUpToDate = true, v2 = true, v3 = true;
  ImageFinder imageFinder;
  MouseMotionListener mml;
  ImageIcon [] backgrounds;
  SwingWorker updater;
  Robot robot;
  ExportLibrary exportSettings;
  /**
   * Set by loadSettings when a settings file older than build 16 passes the online check.
   * finishLoadingProgram then saves the settings once so they are rewritten in the current layout.
   */
  boolean resaveSettings =false;
  /**
   * Set by loadSettings when the online check reports more than three uses of the code.
   * finishLoadingProgram then shows a purchase dialog and exits.
   */
  boolean regCodeWhore =false;
  
  //----------------------------------------
  //----------------------- Substance Skin -- theme data
  //----------------------------------------
  private boolean changesMade = false;
  /**
   * Display names for the theme, watermark and skin choices, indexed by substanceTheme,
   * substanceWatermark and substanceSkin.
   */
  String [] themes, watermarks, skins;

  /**
   * Indices and modes for the Substance look and feel, saved on the second settings line in the
   * order addSettings writes them.
   */
  int substanceTheme, substanceWatermark, substanceFocus, substancePainter,
      themeKind, substanceHeader, substanceSkin;

  boolean substanceBleed, substanceThemeInverted,
          substanceThemeNegated, complexTheme, activeMixed, defaultMixed, activePaneMixed,
          watermarkMixed, activeBlended, defaultBlended, activePaneBlended, watermarkBlended,
          activeSingle, defaultSingle, activePaneSingle, watermarkSingle, classicShaper, skinTheme,
          normalTabs, streamlinedScrollers;

  int activeLeft, activeRight, defaultLeft, defaultRight, activePaneLeft, activePaneRight,
      watermarkLeft, watermarkRight, activeSaturation, defaultSaturation, activePaneSaturation,
      watermarkSaturation, activeBlendPercent, defaultBlendPercent, activePaneBlendPercent,
      watermarkBlendPercent, activeMixes, defaultMixes, activePaneMixes, watermarkMixes,
      watermarkOrientation;

  /**
   * Image file used for the custom watermark choice, saved near the end of the third settings
   * line.
   */
  String substanceImageWatermarkPath = "";

  /**
   * Program folder recorded on the fifth settings line. It is optional, so finishLoadingSettings
   * leaves it empty when the token is absent.
   */
  String programPath = "";

  boolean javaLookAndFeel, substanceLookAndFeel;
  boolean saveDialog, verifySubmit, newMoviesAlert, taggedMoviesAlert, askForPassword,
          rememberSelections, deletePicFile, autoCapNames, overrideYear, tutorialMode, overrideGenres,
          overrideFields, overrideTitle, tagPicFile, IMDbAccess, sarcasticVersion, allNewCustomGenre,
          downloadPosters, autoUpdate;
  //----------------------------------------------
  //----------------------- end of Substance data
  //----------------------------------------------

  //----------------------------------------
  //----------------------- validation stuff
  //----------------------------------------
  double jarKB = 2820;
  double winKB = 412;
  double zipKB = 36;
  double pngKB = 8;

  String osName = "";
  String imageDir = "cover images";
  String assocDir = "associated files";
  String datFile = "MovieFinder2.0.dat";
  String downloadsLink    = "http://www.filmcatalog.example/download.html";
  String validationLink   = "http://www.filmcatalog.example/donate.html";
  String errorTrackingURL = "http://www.filmcatalog.example/error_reporting.html";
  String supportEmail     = "support@filmcatalog.example";

  /**
   * Appended to file-permission alerts. loadProgram sets it to an empty string unless a
   * Vista-family Windows was detected, so other systems show no extra text.
   */
  String vistaWarn = "\n\n Note that in " + osName + ", 'User Account Control' can prevent proper system-wide MovieFinder operation. You can disable it from the control panel.\n ";

  //------------------------------------------------------
  //----------------------- end of validation performers
  //------------------------------------------------------
  double javaVersion;
  /**
   * When false, exception popups print to the console instead of opening a dialog. A failed splash
   * construction flips it and retries the splash with the other setting.
   */
  boolean inJAR = true;

  /**
   * Always resets every field to its defaults. Loading begins only when load is true, which is how
   * main starts the program.
   */
  public MovieList(boolean load)
  {
    initMovieList();
    if (load)
      loadProgram();
  }

  /**
   * Resets every field to its defaults and creates the shared vectors. The constructor,
   * reloadProgram and both settings-failure handlers call it, so everything later code reads must
   * be rebuilt here; newMoviesV and sortedV are created elsewhere, by loadNewMovies and
   * initSortedV.
   */
  void initMovieList()
  {
    // Parses the "java.specification.version" property as a double, so "1.8" becomes 1.8.
    javaVersion = Double.parseDouble(System.getProperty("java.specification.version"));
    userName = "gooMan";
    registrationCode = encodeRegistration(userName);
    firstExecution = new Date();
    customGenre = "Custom Genre!";
    customRating = "Custom Rating!";
    userPassword = "none";
    lastUpdate = "[new!]";
    defaultImagePath = imageDir;

    substanceTheme = 0;
    substanceWatermark = 8;
    substanceFocus = 5;
    lastFormatUsed = 0;
    themeKind = 2;
    substancePainter = 1;
    substanceHeader = 1;
    substanceSkin = 8;
    skinTheme = true;
    classicShaper = true;

    substanceBleed = true;
    complexTheme = false;
    substanceThemeNegated = false;
    substanceThemeInverted = false;

    activeMixed = true;
    watermarkMixed = false;
    activePaneMixed = false;
    defaultMixed = false;

    activePaneBlended = true;
    defaultBlended = true;
    watermarkBlended = true;
    activeBlended = false;

    watermarkSingle = true;
    defaultSingle = true;
    activePaneSingle = false;
    activeSingle = false;

    activeLeft = 25;
    activeRight = 28;
    defaultLeft = 69;
    defaultRight = 12;
    activePaneLeft = 54;
    activePaneRight = 31;
    watermarkLeft = 54;
    watermarkRight = 45;

    activePaneBlendPercent = 60;
    activePaneSaturation = 15;
    watermarkOrientation = 0;
    watermarkSaturation = 0;
    defaultSaturation = 0;
    activeSaturation = 0;
    watermarkBlendPercent = 50;
    defaultBlendPercent = 50;
    activeBlendPercent = 50;

    watermarkMixes = 1;
    activePaneMixes = 1;
    defaultMixes = 1;
    activeMixes = 1;
    substanceImageWatermarkPath = "none";
    substanceImageWatermarkPath = "splash.png";

    // Base folder for backups. loadProgram appends the operating-system-specific "MovieFinder
    // Backup" subfolder.
    backupDir = System.getProperty("user.home");

    libraryPresent = false;
    newMoviesPresent = false;
    taggedMoviesPresent = false;
    oldestEntryYear = 2003;
    presentYear = 2003;
    excludeLogic = true;
    displayIMDbError = true;
    longPlotSummary = true;
    empireImageDefault = true;
    rearrangeTitles = true;
    duplicatesOK = true;
    checkForDuplicates = true;
    autoSearch = true;
    useToolTips = true;
    updateTitleBar = true;
    streamlinedScrollers = true;
    indexNum = true;
    indexByDate = true;
    autoUpdate = true;
    newTutor = true;
    optionsTutor = true;
    posterTutor = true;
    entryTutor = true;
    selectionTutor = true;
    genreTutor = true;
    autoCapNames = true;
    rememberSelections = true;
    taggedMoviesAlert = true;
    newMoviesAlert = true;
    saveDialog = true;
    overrideFields = true;
    overrideTitle = true;
    substanceLookAndFeel = true;
    javaLookAndFeel = true;
    loadMoreTagged = true;
    deletePicFile = true;
    downloadPosters = true;
    IMDbAccess = true;
    playSound = true;
    switchNewEntryTab = false;
    saveGenreDefaultsOnExit = false;
    overrideGenreDefaults = false;
    updatePlot = false;
    openThenClose = false;
    autoSaveUpdate = false;
    resizeDetails = false;
    dynamicIndex = false;
    normalTabs = false;
    indexNone = false;
    indexTrue = false;
    askDelFilepath = false;
    indexByAlphabet = false;
    indexCustom = false;
    initialSetupComplete = false;
    tagPicFile = false;
    allNewCustomGenre = false;
    verifySubmit = false;
    askForPassword = false;
    sarcasticVersion = false;
    overrideYear = false;
    overrideGenres = false;
    registered = false;
    changesMade = false;
    saved = false;
    autoSave = false;
    showLegal = false;
    tutorialMode = false;
    imdbDeclined = false;
    vista = false;
    parentalControlled = false;
    parentalUnlocked = false;
    uncheckRomanticComedy = false;
    updateForeign = false;
    showSuccess = false;
    loadedSettingsFromLibrary = false;
    boldTitle = false;

    // Starts at the top-left corner. newSettings may move it to centre the window, and
    // finishLoadingSettings sets it from the stored position.
    windowLocation = new Point(0,0);
    collection = new Vector <movie> ();
    selectedV = new Vector <movie> ();
    duplicateV = new Vector <movie> ();
    imdbQueryHistory = new Vector ();
    dvdEmpireHistory = new Vector ();
    amazonHistory = new Vector ();
    imdbImageHistory = new Vector ();
    imdbUpdateV = new Vector <movie> ();
    noPicfileV = new Vector <movie> ();
    recentPicfilesV = new Vector <String> ();
    ignoredFilesV = new Vector <String> ();

    // The string from Date.toString() has the form "dow mon dd hh:mm:ss zzz yyyy". Skipping the
    // weekday, taking month and day, then skipping time and zone leaves today as "mon dd, yyyy".
    FileReader date = new FileReader(new Date().toString());
    date.nextToken();
    today = date.nextToken()+ " " + date.nextToken() + ", ";
    date.nextToken();
    date.nextToken();
    today = today + date.nextToken();

    // A blank first comparison record, so the first loaded title can never count as a duplicate.
    lastFlic = new movie();
    genreDisplaySettings = new movie(123456789L);
    // presentDay, presentMonth and presentYear are copied from a freshly built movie's day,
    // numMonth and year fields. oldestEntryYear and oldestProductionYear start at that year, so
    // loaded records can only lower them.
    movie m = new movie();
    presentDay = m.day;
    oldestProductionYear = oldestEntryYear = presentYear = m.year;
    presentMonth = m.numMonth;
    // The classic cut-off lies 30 years before presentYear. loadCollection may replace it with the
    // stored classicYear.
    classicYear = presentYear - 30;
    defaultFormat = -1;
    ratings = new String [] {"G","PG","PG-13","R","NC-17","Unrated",customRating};
    // Default format list for a fresh object. newCollection replaces it with its own order, and
    // loadCollection replaces it with the list stored in the library.
    formats = new String [] {"DVD","Blu-ray","HD-DVD",".avi/.mpg/etc.","VHS","Edit Formats..."};
    themes = new String [] {"Aqua","Barbie Pink","Bottle Green","Brown","Light Aqua","Lime Green",
                            "Orange", "Purple","Raspberry","Sun Glare","Sunset","Olive","Sepia",
                            "Steel Blue","Terracotta","Burnt Charcoal","Dark Violet","Ebony",
                            "Jade Forest","Ultra Marine"};
    watermarks = new String [] {"Binary","Bubbles","Sand","Katakana","Latch","Metal Wall","None","Square Mosaic",
                                "Stripes","Copperplate Engraving","Fabric","Magnetic Field","Marble Vein","Maze",
                                "Plankton","Wood","Brushed Metal","Crosshatch","Kaleidoscope","Vortices",
                                "Oblivion","Wormhole","Custom Bkgd"};
    skins = new String [] {"Business Black","Business Blue","Business Silver","Challenger Deep",
                           "Creme","Mango","Emerald Dusk","MovieFinder Blue","Finding Nemo","Green Magic",
                           "Magma","Mist Aqua","Mist Silver","Nebula Orange","Nebula Silver","Office Blue",
                           "Office Silver","Raven Graphite","Raven","Sahara"};
  }

  /**
   * Builds the main window title and returns it. When updateTitleBar is on, it pads with spaces
   * and appends the last update date and the movie count, using "movie" for exactly one entry and
   * "movies" otherwise. When the setting is off on a Mac, the version alone is padded to the
   * right. The title is also applied to the GUI when one exists.
   */
  String updateTitleBar(boolean initializing)
  {
    windowTitle = " MovieFinder " + version;
    if (updateTitleBar)
    {
      String day;
      int boldFactor = 0;
      // Titles that are not bold get 10 extra spaces of padding.
      if (!boldTitle)
        boldFactor = 10;
        
      // During startup the title shows the stored last update; afterwards it shows today, because
      // a save has just happened.
      if (initializing)
        day = lastUpdate;
      else
        day = today;
      
      // With no library file on disk the date is replaced by "NEW!!".
      if (!new File("MovieFinder.dat").exists())
        day = "NEW!!";

      // indexOf must be above 0, which holds because version begins with a space; release
      // candidates then get 25 spaces of padding instead of 50.
      if (version.indexOf("Public Release Candidate") > 0)
        windowTitle += spaces(25 + boldFactor)+"(Last Updated "+day+" -- ";
      else
        windowTitle += spaces(50 + boldFactor)+"(Last Updated "+day+" -- ";
      // With 3 movies the title ends "3 movies in personal library)", and with 1 it ends "1 movie
      // in personal library)".
      windowTitle += collection.size()+" movie";
      if(collection.size() == 1)
        windowTitle += " in personal library)";
      else
        windowTitle += "s in personal library)";
    }
    else if (mac)
    {
      int boldFactor = 0;
      if (!boldTitle)
        boldFactor = 10;

      if (version.indexOf("Public Release Candidate") > 0)
        windowTitle = spaces(62 + boldFactor) + " MovieFinder " + version;
      else
        windowTitle = spaces(84 + boldFactor) + " MovieFinder " + version;
    }


    // The returned string is built even before the GUI exists, so loaders can set the title
    // themselves.
    if(go!=null)
      go.setTitle(windowTitle);

    return windowTitle;
  }

  /**
   * Enables or disables the Save buttons on the entry and options tabs so they match the
   * pending-changes state. The flag is updated even before the GUI exists.
   */
  void setChangesMade(boolean changed)
  {
    if (go != null)
    {
      go.entryTab.save.setEnabled(changed);
      go.optionsTab.saveButton.setEnabled(changed);
    }
    changesMade = changed;
  }

  boolean changesMade()
  {
    return changesMade;
  }

  /**
   * Returns as a string the next free index number. With dynamicIndex it is the collection size
   * plus one. Otherwise it is the largest numeric index plus one, with non-numeric indexes
   * skipped, so the indexes "3", "x" and "7" give "8". An empty collection gives "1".
   */
  String getHighestIndex()
  {
    if (dynamicIndex)
      return (collection.size() + 1) + "";

    movie m;
    String index = "0";
    // Each index that fails to parse is ignored by the catch below, so custom text indexes never
    // stop the scan.
    for(int i = 0; i < collection.size() ; i++)
    {
      m = collection.elementAt(i);
      try {
        Integer.parseInt(index);
      } catch (Exception e) { index = "0"; }
      try {
        if (Integer.parseInt(m.index)>Integer.parseInt(index))
          index = m.index;
      } catch (Exception e) {}
    }
    // If the running maximum cannot be parsed, the fallback is the collection size plus one.
    try {
      index = (Integer.parseInt(index)+1) + "";
    } catch (Exception e) {
      index = (collection.size() + 1) + "";
    }
    return index;
  }
  
  /**
   * Numbers the entries 1, 2, 3 and so on in their current collection order, which is title order
   * once the library is sorted.
   */
  void applyIndexByAlphabet()
  {
    movie m;
    for (int i = 0; i < collection.size(); i++)
    {
      m = collection.elementAt(i);
      m.index = (i + 1) + "";
    }
  }
  
  /**
   * Renumbers the entries by the time each was entered, oldest first, and only when dynamicIndex
   * is on. sortedV holds the same movie objects as collection, so the new indexes appear in the
   * library directly.
   */
  void applyIndexByDate()
  {
    movie m;
    if (!dynamicIndex)
      return;
    
    initSortedV(collection);
    sortByDate();
    
    for (int i = 0; i < sortedV.size(); i++)
    {
      m = sortedV.elementAt(i);
      m.index = (i + 1) + "";
    }
  }
  
  /**
   * Clears every index. movieToString then saves each empty index as "null", and loading leaves it
   * empty.
   */
  void applyIndexCustom()
  {
    movie m;
    for (int i = 0; i < collection.size(); i++)
    {
      m = collection.elementAt(i);
      m.index = "";
    }
  }
  
  /**
   * Makes sortedV a new vector holding the same movie objects as v, so sortByDate can empty it
   * without touching v.
   */
  void initSortedV(Vector <movie> v)
  {
    movie m;
    sortedV = new Vector<movie>();
    for (int i = 0; i < v.size(); i++)
    {
      m = v.elementAt(i);
      sortedV.add(m);
    }
  }
  
  /**
   * True only when parental control is on, not temporarily unlocked, and the movie's rating index
   * is at or above parentalSetting.
   */
  boolean blocked(movie m)
  {
    if (parentalControlled && !parentalUnlocked && movie.getRatingIndex(m.rating)>=parentalSetting)
      return true;
    else
      return false;
  }
  
  /**
   * Reorders sortedV by timeEntered, oldest first, using repeated scans. Each scan remembers the
   * position of the smallest value, and when the scan reaches the end that entry moves to newV.
   * For times 30, 10, 20, the first scan moves 10, the next moves 20 and the last moves 30.
   */
  void sortByDate()
  {
    long lowest = 999999999;
    movie m;
    int lowestIndex = 0;
    int current = 0;
    
    Vector <movie> newV;
    newV = new Vector <movie>();
    
    // sortedV shrinks by one entry per completed scan, so the loop ends after as many scans as
    // there were entries.
    while (sortedV.size() > 0)
    {
      // A finished scan: move the smallest entry found and restart the scan from position 0.
      if (current == sortedV.size())
      {
        newV.add(sortedV.remove(lowestIndex));
        lowestIndex = 0;
        lowest = 0;
        current = 0;
      }
        
      if (current < sortedV.size())
      {
        if (sortedV.size() > 0)
        try
        {
          m = sortedV.elementAt(current);
          // The first element of each scan seeds the minimum, so the reset value of lowest is
          // never compared.
          if (current == 0)
            lowest=m.timeEntered;
          
          if (lowest > m.timeEntered)
          {
            lowestIndex = current;
            lowest = m.timeEntered;
          }
        }
        catch (Exception bounds) {}
        current++;
      }
      else
      {
        lowestIndex = 0;
        lowest = 0;
        current = 0;
      }
    }
    sortedV = newV;
  }

  /**
   * Outside a JAR the trace goes to the console. Inside one, a TextAlert shows the cause and the
   * full trace for the user to copy and send.
   */
  void popUpExceptionTrace(String cause, Exception trace)
  {
    if (!inJAR)
      trace.printStackTrace();
    else
      new TextAlert(go,cause,"Please send an email to support@filmcatalog.example to " +
                             "inform us (please copy/paste) of this " +
                             "unexpected exception:\n\n" +
                             getStackTrace(trace), "OK", "Cancel", 700, 550);
  }

  void popUpErrorTrace(String cause, Error trace)
  {
    if (!inJAR)
      trace.printStackTrace();
    else
      new TextAlert(go,cause,"Please send an email to support@filmcatalog.example to " +
                             "inform us (please copy/paste) of this " +
                             "unexpected error:\n\n" +
                             getStackTrace(trace), "OK", "Cancel", 700, 550);
  }

  void popUpExceptionTrace(Exception trace)
  {
    popUpExceptionTrace("Unexpected Exception", trace);
  }

  void popUpErrorTrace(Error trace)
  {
    popUpErrorTrace("Unexpected Error", trace);
  }

  // prints the current stack trace by throwing and catching a dummy exception
  static void printStackTrace()
  {
    try
    {
      // Parsing "goo" always throws NumberFormatException, and printing that exception shows the
      // current call stack.
      Integer.parseInt("goo");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Prints each sortedV position with its title and entry time to the console.
   */
  void printSortedIndexes()
  {
    movie m;
    for(int i=0;i<sortedV.size();i++)
    {
      m = sortedV.elementAt(i);
      cout(i+":  "+m.title+"   --->>  "+m.timeEntered);
    }
  }

  /**
   * Gives every fourth movie (positions 3, 7, 11 and so on) a random format and sets every other
   * movie to format 0. nextInt(formats.length-1) never picks the trailing "Edit Formats..." entry;
   * with six formats it picks 0 to 4.
   */
  void randomizeFormats()
  {
    movie m;
    Random generator = new Random();
    for (int i = 0; i < collection.size(); i++)
    {
      m = collection.elementAt(i);
      if (i%4==3)
        m.format=generator.nextInt(formats.length-1);
      else
        m.format=0;
    }
  }

  /**
   * Returns a string of num spaces, and an empty string for zero or negative num.
   */
  String spaces(int num)
  {
    String spacer = "";
    for(int i = 0; i < num ; i++)
      spacer+=" ";

    return spacer;
  }

  /**
   * Discards the auto-detected movies. Each detected cover image is deleted from disk, and each
   * movie that came from an associated file has its path added to ignoredFilesV, so the next
   * detection run skips it.
   */
  void deleteAutoDetected()
  {
    File f;
    movie temp;

    for(int i=0;i<newMoviesV.size();i++)
    {
      temp = newMoviesV.elementAt(i);
      f=new File(temp.picFile);

      // Movies built from associated files carry picFile "none", so they reach the filepath branch
      // instead of deleting an image.
      if (f.exists() && temp.picFile.compareTo("none")!=0)
        EntryTab.deleteFile(go,temp.picFile);
      else if(temp.filepath.length()>0)
        ignoredFilesV.add(temp.filepath);
    }
  }

  /**
   * Turns image files in imageDir that no library entry uses into new movies. Each new movie is
   * titled from the filtered file name and points at imageDir plus the file. newMoviesV must exist
   * before the call, and imageDir must already end with a separator because the two are joined
   * directly.
   */
  void loadNewImages()
  {
    movie temp;
    FilesFilter filter;
    // Only files with one of the listed image extensions pass the filter.
    filter=new FilesFilter(imageDir,this);
    filter.addFileType("jpg");
    filter.addFileType("gif");
    filter.addFileType("jpeg");
    filter.addFileType("jpe");
    filter.addFileType("bmp");
    filter.addFileType("png");
    filter.addFileType("jfif");
    filter.addFileType("tif");
    filter.addFileType("tiff");
    filter.addFileType("ico");
    filter.filterFiles();

    // Removes every image already used by a collection entry, so only unclaimed images remain.
    if (filter.passed.size()>0)
    {
      newMoviesPresent=true;
      for(int i=0;i<collection.size();i++)
      {
        temp = collection.elementAt(i);
        filter.removeFile(temp.picFile);
      }
    }

    // Checked again after the removals, because all detected images may have belonged to existing
    // movies.
    if (filter.passed.size()>0)
    {
      newMoviesPresent=true;
      Vector <String> names = filter.getFilteredNames();
      Vector <String> files = filter.getFilteredFiles();

      for(int i=0;i<files.size();i++)
      {
        // Stored with the directory prefix so each picFile is a full path, as setPicFilePaths
        // gives loaded movies.
        files.setElementAt(imageDir+files.elementAt(i),i);

        temp=new movie();
        temp.title=names.elementAt(i);
        temp.picFile=files.elementAt(i);
        newMoviesV.add(temp);
      }
      cout(files.size()+" new movies created based on "+
          names.size()+" new image files detected.");
    }
    else
    {
      newMoviesPresent=false;
      cout("0 new image files detected.");
    }
  }


	// ================================================
	// ||           NEW ASSOC OBJECTS  
	// || o Detects new files in the associated files folder and creates
	// ||     new movies from them.
	// ================================================    
	void loadNewAssocFiles()												
	{
		// Needs mainSplash, because it is called during startup. If assocDir does not exist
		// nothing is detected.
		mainSplash.updateProgress("detecting new associated file(s)");

		//create a File object for the assocFiles folder
		File dir = new File(assocDir);
		if(!dir.exists())
			return;

		//create a fileFilter for the assocFiles folder
		FilesFilter filter = new FilesFilter(assocDir, this);
		// After this call filter.assoc holds loose associated files and filter.dvds holds DVD
		// files that no library entry uses.
		filter.filterAssocFiles(this);

		if (filter.assoc.size() > 0 || filter.dvds.size() > 0)
		{
			newMoviesPresent = true;

			for(int i = 0; i < filter.assoc.size(); i++)
			{
				movie temp = new movie();

				File f = filter.assoc.elementAt(i);

				// Titles come from the file name as cleaned up by autoCorrectName, and the file
				// path is stored so the movie links to the file.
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
				// DVD entries get the DVD-like format found by getDVDFormat.
				temp.format = getDVDFormat();

				newMoviesV.add(temp);
			}

			int numNew = filter.assoc.size() + filter.dvds.size();

			// At 100 or more detected files the user is told to add them in batches, saving and
			// restarting between batches.
			if(numNew >= 100)
				popUpAlert(mainSplash, "Auto-Detected File Limit Reached", "Did you specify the correct folder? An overwhelming number of files were found in: \n\n     " + assocDir + "\n\n The number of files found that are not in use by your library exceeds 100. To add the remaining files       \n as new movies, you will need to add these 100, save your changes, then restart the program.");

			cout(numNew + " new movies created based on " + numNew + " new assoc files detected.");
		}
		else
			cout("0 new assoc files detected.");
	}

	
	/**
	 * Returns the position of the format named exactly "DVD", ignoring case, or else the first
	 * format containing "DVD", or else lastFormatUsed. For the formats "Blu-ray" and "DVD-R" the
	 * second search returns 1.
	 */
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

	/**
	 * Rebuilds newMoviesV from unclaimed cover images and associated files, sorts it by title and
	 * gives the new movies consecutive indexes after the library's highest. Both detectors update
	 * mainSplash, so the startup splash must exist.
	 */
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
		// If getHighestIndex reports 41 as the largest index, it returns "42" and the new movies
		// are numbered 42, 43 and so on.
		int nextIndex = 0;
		try
		{
			// getHighestIndex looks only at collection, which is why the loop below adds i to keep
			// the new numbers distinct.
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

	/**
	 * Returns a new vector with v's movies sorted by title, ignoring case, ascending or
	 * descending. v is emptied in the process, so callers must use the returned vector. Each pass
	 * finds the first smallest, or largest, title and moves it, so equal titles keep their
	 * relative order. For "b", "A", "c" ascending, the passes move "A", then "b", then "c".
	 */
	static Vector<movie> sortByTitle(Vector<movie> v, boolean ascending)
	{
		Vector<movie> newV = new Vector<movie>();

		int i;
		String s = "";
		int index = 0;

		// Each pass removes exactly one element from v, so the loop runs once per movie, which
		// makes the sort quadratic.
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
					// The strict comparison keeps the earliest of equal titles.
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
		// Moves the entry at index so the collection stays in title order and returns its new
		// position. The entry is removed, then inserted before the first title that is equal or
		// greater, ignoring case. For Alien, Jaws, Zodiac and an appended "Heat" at index 3,
		// "Heat" moves to index 1. The other entries must already be sorted.
		movie swapper = collection.elementAt(index);
		String test = swapper.title;
		collection.removeElementAt(index);
		int curr;

		//sort the collection
		for(curr = 0; curr < collection.size(); curr++)
		{
			movie temp = collection.elementAt(curr);

			// The first test is covered by the second, so the loop stops at the first title at or
			// after the moved one.
			if((temp.title.compareToIgnoreCase(test) == 0) || (temp.title.compareToIgnoreCase(test) >= 0) )
				break;
		}

		collection.insertElementAt(swapper, curr);
		return curr;
	}

	//===============================================
    // Descrambles the password
    //===============================================
	static String descramblePassword(String inString)
	{
		// Swaps each adjacent pair of characters and leaves a final unpaired character in place,
		// so "abcde" becomes "badce". Applying it twice restores the input, which is why
		// encodeRegistration and decodeRegistrationCode can both use it.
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
		// Starts an empty library in the current file layout. The image and associated-file
		// folders get a trailing separator and are created if missing. The empty library is saved
		// so the file exists for later checks, and then new movies are detected, which needs
		// mainSplash.
		v2 = true;
		
		// ======================================
		// || 	Initialize Movie Collection        ||
		// ======================================
		//initialize everything
		cout("initializing movie collection");
		
		collection = new Vector<movie>();
		// A new library gets a fixed format list; the last entry stays "Edit Formats..." as
		// saveCollection and loadCollection expect.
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

		// lastImportDir must be set after the separator is appended so it matches assocDir.
		lastImportDir = assocDir;
			
		//if there is no 'cover images' folder, create it
		File f = new File(imageDir);
		if(!f.exists())
			f.mkdir();
		
		// mkdir simply returns false when the folder already exists, so no check is needed.
		new File(assocDir).mkdir();
		
		//save to directory, so that a file will exist for checkSettings
		saveCollection();

		//check for new movies
		loadNewMovies();
	}

	//===============================================
	void newSettings(boolean OverRide)
	{
		// Sets up first-run settings: it marks a new user, sets executionCode to the encoded zero
		// run count, prepares the look and feel and a splash, and centres the window. For a
		// 1280x1024 screen the origin is ((1280-1024)/2, (1024-738)/2) = (128, 143); small Mac
		// screens use (0, 22) below the menu bar. Screens below 1024x768 end the program before
		// finishNewSettings runs.
		v2 = true;
		
		// overRide lets finishNewSettings proceed even when the settings file already reports a
		// finished setup.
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

		// skipCheck is set after a failed settings load; the earlier splash was closed by then, so
		// no new one is built.
		if(!skipCheck)
		{
			try
			{
				mainSplash = new SplashScreen("Loading MovieFinder", loadStages, inJAR, javaLookAndFeel, true);
			}
			catch(Exception n)
			{
				// A splash that fails to build is retried once with inJAR flipped, so loading can
				// go on from the other resource location.
				inJAR = !inJAR;
				mainSplash = new SplashScreen("Loading MovieFinder", loadStages, inJAR, true, true);
			}
			mainSplash.updateProgress("initializing settings, checking registration");
		}

		// Window decorations must be requested before the main frame and dialogs are created.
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
	    
	    // The same limit is checked in loadSettings, because either path may be the one that
	    // builds the window.
	    if(resolution.getHeight() < 768 || resolution.getWidth() < 1024)
	    {
	    	popUpAlert(mainSplash, "Minimum Resolution Not Met", "Your computer's resolution must be 1024x768 or higher. \n\n MovieFinder cannot load its display and will now exit.");
	    	System.exit(0);
	    }

		finishNewSettings();
	}

	
	/**
	 * Asks Swing to let the current look and feel draw frame and dialog borders. A failure is
	 * reported and startup continues with native borders.
	 */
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

	/**
	 * Completes first-run setup. It stops at setupConflict when another instance already finished
	 * setup and no override was given. Otherwise it test-writes the settings file, creates the
	 * system registration file if missing, reports the new user, welcomes the user, removes the
	 * setup shortcut on Windows, checks registration, marks setup complete and moves on to
	 * finishLoadingProgram.
	 */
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
			// setupConflict either reruns newSettings with an override or exits, so nothing after
			// this may run.
			setupConflict();
			return;
		}
		
		//proceed
		saveSettings(new Point(-1, -1));
		
		// The system-wide file is written only once, so its first-execution date cannot be moved
		// forward by a new setup.
		if(!new File(settingsPath).exists())
			saveSystemRegistration(firstExecution);
		
		// Reports only date, system and that no library existed; the result is ignored.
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
			// The drive letter comes from the first character of settingsPath, so "C" gives
			// "C:\MovieFinder.lnk".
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
		
		// Set before finishLoadingProgram so later settings saves record that setup finished.
		initialSetupComplete = true;
		
		finishLoadingProgram();
	}

	

	/**
	 * Downloads the example library and saves it as the library file, then loads it. A failed
	 * download is handled inside loadFile, which builds an empty library and returns an invalid
	 * reader. A failed write falls back to newCollection, and if that also fails, the program
	 * deletes "MovieFinder.dat" and exits.
	 */
	void loadExampleLibrary()
	{
		try
		{
			mainSplash.addTotal(3);
			mainSplash.updateProgress("contacting server");

			// Reports progress on mainSplash, so this may only run during startup.
			FileReader example = loadFile(datFile);	

			if(example.validFile)
			{
				exampleLibrary = true;
				mainSplash.updateProgress("saving example library");
				System.err.println("saving example library");
				// Writes the downloaded lines unchanged, so the file keeps the server's layout and
				// loadCollection reads it like any saved library.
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

	
	/**
	 * Fetches a text file from the program's download folder and returns it as a reader whose
	 * lines hold the response. validFile tells whether the fetch worked. A fetch of the library
	 * file (datFile) also drives a second progress bar, and a failed one offers a retry or falls
	 * back to an empty library. Other targets only log the failure.
	 */
	FileReader loadFile(String target)
	{
		FileReader reader = new FileReader();
		
		// Only the library download gets progress bars, dialogs and the fallback to an empty
		// library.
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
            	// Shrinks the splash height by 30 pixels to make room for the second progress bar
            	// added just below.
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
            
            // Reached only after every line was read and the connection closed.
            reader.validFile = true;
        } 
    	catch (MalformedURLException m)
    	{
    		// The returned reader stays invalid, so loadExampleLibrary does not try to save or
    		// load it.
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
    			// popUpQuestion returns 0 for Yes, so only Yes triggers the retry.
    			int q = popUpQuestion(mainSplash, "Internet Connection Error", "The system failed to load the example library from www.filmshelf.example. \n\n Please check your internet connection.\n\n\n Would you like to try again (recommended)?");
    			
    			// Retries by calling itself, so each further failure asks again until the user
    			// declines.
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
    			// For files other than the library a failure is only logged and the caller
    			// receives the invalid reader.
    			System.err.println("Update Check Failed - " + e.getCause());
    			e.printStackTrace();
    		}
    	}
    		
    	return reader;
	}

	/**
	 * Handles a settings file that reports a finished setup during a new setup. Yes closes the
	 * splash and reruns newSettings with an override; any other answer, including closing the
	 * dialog, exits.
	 */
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
		// A missing or unreadable settings file always counts as unfinished setup.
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
			// After two reads the first token of the current line decides; a missing line counts
			// as "false".
			reader.readNextLine();
			
			String token = "";
			
			if(reader.lineIsNotNull())
				token = reader.nextToken();
			else
				token = "false";
			
			// Only the exact token "false" means unfinished; any other text counts as complete.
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
    	// Returns true when duplicateV already holds the title, ignoring case; the branch for
    	// larger titles only logs.
    	boolean second = false;
    	
    	for(int i = 0; i < duplicateV.size(); i++)
    	{
    		movie temp = duplicateV.elementAt(i);
    			
			if(temp.title.compareToIgnoreCase(title) == 0)
			{
				second = true;
				// Setting i to the size ends the loop at the first match.
				i = duplicateV.size();
			}
			else if(temp.title.compareToIgnoreCase(title) > 0)
				cout(temp.title + " > " + title);
    	}
    		
    	return second;
	}

	
	void picfileCheck(Frame frame)
	{
		// Does nothing when every movie has a cover image or when tagging of missing pictures is
		// off.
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

	/**
	 * Offers to delete the duplicates found while loading and returns true only when it did so.
	 * Each duplicateV entry is the second of a pair, so its partner sits right before it in the
	 * collection. When duplicatesOK is on, pairs with different formats are not reported. On
	 * "Delete All Duplicates", each reported title's entry is found with searchTitle, its cover
	 * file is deleted and it is removed from the library.
	 */
	boolean duplicatePopUp(Frame frame)
	{
		// Nothing to do when no duplicates were found or duplicate checking is off.
		if(duplicateV.size() <= 0 || !checkForDuplicates)
			return false;

		//check for special case if user already ok'ed
		int i = 0;
		movie temp1, temp2;
		
		// The loop advances i only when an entry is kept, because a removal shifts the next entry
		// into the same slot.
		if(duplicatesOK)
		{
			while(duplicateV.size() > 0 && i < duplicateV.size())
			{
				temp1 = duplicateV.elementAt(i);
				// The partner is the entry right before the duplicate, so each duplicateV entry
				// must be in collection at a position above 0.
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
		// One pair reads "1 pair of duplicate movies has been found" and two read "2 pairs of
		// duplicate movies have been found".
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

		// getButton returns 0 for the first button, "Delete All Duplicates".
		int deleteAll = new CustomDialog(frame, " Duplicate Movies Found!", message, " Delete All Duplicates ", " No Thanks", 300, 400, this).getButton();

		if(deleteAll == 0)
		{
			for (i = 0; i < duplicateV.size(); i++)
			{
				temp1 = duplicateV.elementAt(i);
				
				//delete the cover image and remove the movie
				temp2 = collection.elementAt(searchTitle(temp1.title));
				// searchTitle returns the first entry in title order with that title, so that
				// entry's image and record are the ones removed.
				new File(temp2.picFile).delete();
				
				collection.remove(temp2);				
			}

			setChangesMade(true);
			return true;
		}

		return false;
	}

  /**
   * Parses one library record from fin's current line into a new movie. It also sets hasGenre,
   * duplicate and added for loadCollection to read. The space-separated section gives the entry
   * time, production year, minutes, stars, and for v2 files the times watched and format, followed
   * by genre words up to "status". The "~~" fields then give index, picture, location, people,
   * rating, country, link, plot, path, notes, IMDb rating and language, in the order movieToString
   * writes them. A "null" field leaves the movie's default value.
   */
  movie finNextLineToMovie(String token) {
    movie flic;
    hasGenre = false;
    duplicate = false;
    added = false;
    // Skips space tokens until "date"; the next token is the entry time.
    while (token.compareTo("date") != 0)
      token = fin.nextToken();

    try {
      token = fin.nextToken();

      // An entry time that cannot be parsed falls back to a plain new movie.
      flic = new movie(new Long(token).longValue());
    } catch (Exception goo) {
      flic = new movie();
    }
    // The title is the first "~~" field, where movieToString puts it ahead of " date".
    flic.title = fin.nextTokenCustom();
    flic.tag = "";
    movie prevFlic = lastFlic;
    lastFlic = flic;
    flic.yearProduced = Integer.parseInt(fin.nextToken());
    // 1800 is left out when updating the oldest production year.
    if (flic.yearProduced != 1800 && flic.yearProduced < oldestProductionYear)
      oldestProductionYear = flic.yearProduced;
    flic.mins = Integer.parseInt(fin.nextToken());
    try {
      token = fin.nextToken();
      flic.stars = Integer.parseInt(token);

      // Star values from libraries without the header are doubled, so 3 becomes 6.
      if (!v2)
        flic.stars *= 2;
    } catch (Exception goo) {
      flic.stars = 0;
    }
    if (v2) {
      token = fin.nextToken();
      try {
        flic.timesWatched = Integer.parseInt(token);
      } catch (Exception goo) {
        flic.timesWatched = 0;
      }
      try {
        token = fin.nextToken();
        flic.format = Integer.parseInt(token);
      } catch (Exception goo) {
        flic.format = 0;
      }
    }
    // A record counts as a duplicate when its title equals the previous record's, ignoring case,
    // and either the formats match or duplicatesOK is off.
    if (flic.title.compareToIgnoreCase(prevFlic.title) == 0 && (flic.format == prevFlic.format || !duplicatesOK))
      duplicate = true;
    token = fin.nextToken();

    // Every word before "status" is checked against the genre names; unknown words are ignored,
    // and any match sets hasGenre.
    while (token.compareTo("status") != 0) {
      if (token.compareTo("action") == 0) {
        flic.action = true;
        hasGenre = true;
      }
      if (token.compareTo("adventure") == 0) {
        flic.adventure = true;
        hasGenre = true;
      }
      if (token.compareTo("classic") == 0) {
        flic.classic = true;
        hasGenre = true;
      }
      if (token.compareTo("comedy") == 0) {
        flic.comedy = true;
        hasGenre = true;
      }
      if (token.compareTo("crime") == 0) {
        flic.crime = true;
        hasGenre = true;
      }
      if (token.compareTo("custom") == 0) {
        flic.custom = true;
        hasGenre = true;
      }
      if (token.compareTo("drama") == 0) {
        flic.drama = true;
        hasGenre = true;
      }
      if (token.compareTo("factual") == 0) {
        flic.factual = true;
        hasGenre = true;
      }
      if (token.compareTo("family") == 0) {
        flic.family = true;
        hasGenre = true;
      }
      if (token.compareTo("fantasy") == 0) {
        flic.fantasy = true;
        hasGenre = true;
      }
      if (token.compareTo("foreign") == 0) {
        flic.foreign = true;
        hasGenre = true;
      }
      if (token.compareTo("musical") == 0) {
        flic.musical = true;
        hasGenre = true;
      }
      if (token.compareTo("mystery") == 0) {
        flic.mystery = true;
        hasGenre = true;
      }
      if (token.compareTo("play") == 0) {
        flic.play = true;
        hasGenre = true;
      }
      if (token.compareTo("romance") == 0) {
        flic.romance = true;
        hasGenre = true;
      }
      if (token.compareTo("romanticComedy") == 0) {
        flic.romanticComedy = true;
        hasGenre = true;
      }
      if (token.compareTo("sports") == 0) {
        flic.sports = true;
        hasGenre = true;
      }
      if (token.compareTo("scienceFiction") == 0) {
        flic.scienceFiction = true;
        hasGenre = true;
      }
      if (token.compareTo("suspense") == 0) {
        flic.suspense = true;
        hasGenre = true;
      }
      if (token.compareTo("war") == 0) {
        flic.war = true;
        hasGenre = true;
      }
      if (token.compareTo("western") == 0) {
        flic.western = true;
        hasGenre = true;
      }
      token = fin.nextToken();
    }
    flic.initDate();
    token = fin.nextToken(); //status token
    // Only the exact token "selected" selects the movie, so "!selected" and any other word leave
    // it unselected.
    if (token.compareTo("selected") == 0)
      flic.selected = true;
    else
      flic.selected = false;
    // Skips the rest of the space-separated field so the next "~~" field is the index.
    fin.nextTokenCustom();

    if (v2) { //index
      token = fin.nextTokenCustom();
      // Dashes in a stored index become underscores.
      token = token.replaceAll("-", "_");
      if (token.compareTo("null") != 0)
        flic.index = token;
    }

    flic.picFile = fin.nextTokenCustom();

    // Movies whose picture field is "none" or "null" are listed in noPicfileV for the
    // missing-images report.
    if (flic.picFile.compareToIgnoreCase("none") == 0 || flic.picFile.compareToIgnoreCase("null") ==
        0) {
      noPicfileV.add(flic);
    }
    flic.setLocation(fin.nextTokenCustom());

    token = fin.nextTokenCustom();
    if (token.compareTo("null") != 0)
      flic.director = token;
    token = fin.nextTokenCustom();
    if (token.compareTo("null") != 0)
      flic.cast1 = token;
    token = fin.nextTokenCustom();
    if (token.compareTo("null") != 0)
      flic.cast2 = token;
    token = fin.nextTokenCustom();
    if (token.compareTo("null") != 0)
      flic.cast3 = token;
    token = fin.nextTokenCustom();
    if (token.compareTo("null") != 0)
      flic.cast4 = token;
    token = fin.nextTokenCustom();
    if (token.compareTo("null") != 0)
      flic.cast5 = token;
    token = fin.nextTokenCustom();
    // A missing rating becomes "Unrated".
    if (token.compareTo("null") != 0)
      flic.rating = token;
    else
      flic.rating = "Unrated";
    token = fin.nextTokenCustom();
    if (token.compareTo("null") != 0)
      flic.country = token;
    token = fin.nextTokenCustom(); //movielink
    if (token.compareTo("null") != 0) {
      flic.movieLink = token;
      // A stored link has this trailing text removed if present.
      flic.movieLink = GenreLookup.removeSubstring(flic.movieLink, "\">More at IMDb Pro<");
    }
    token = fin.nextTokenCustom();
    if (token.compareTo("null") != 0)
      flic.plotSummary = token;

    if (v2) {
      token = fin.nextTokenCustom();
      if (token.compareTo("null") != 0)
        flic.filepath = token;
      token = fin.nextTokenCustom();
      if (token.compareTo("null") != 0)
        flic.notes = token;
    }

    // Older records end after the notes field; v3 then turns false, which makes
    // finishLoadingProgram offer to fill the new fields.
    if (fin.hasMoreCustomTokens()) {
      try {
        flic.imdbRating = Double.parseDouble(fin.nextTokenCustom());
      } catch (Exception q) { flic.imdbRating = -1; }
      token = fin.nextTokenCustom();
      if (token.compareTo("null") != 0)
        flic.language = token;
    } else {
      v3 = false;
    }
    // Only the marker record with entry time 123456789 carries the 23 saved filter and sort
    // values, read in the order movieToString writes them.
    if (flic.timeEntered == 123456789 && fin.hasMoreCustomTokens()) {//temporary storage of search settings
      try {
        flic.ignoreAssocRButton = getNextBoolean();
        flic.ignoreCheckoutRButton = getNextBoolean();
        flic.checkedOutRButton = getNextBoolean();
        flic.notCheckedOutRButton = getNextBoolean();
        flic.noAssocRButton = getNextBoolean();
        flic.assocRButton = getNextBoolean();

        flic.assocCheck = getNextBoolean();
        flic.checkoutCheck = getNextBoolean();

        flic.dateAfter = getNextBoolean();
        flic.dateBefore = getNextBoolean();

        flic.sorterAscending = getNextBoolean();

        flic.ratingValuesDropper = Integer.parseInt(fin.nextTokenCustom());
        flic.ratingDropper = Integer.parseInt(fin.nextTokenCustom());
        flic.prodDropper = Integer.parseInt(fin.nextTokenCustom());
        flic.lengthDropper = Integer.parseInt(fin.nextTokenCustom());
        flic.watchedDropper = Integer.parseInt(fin.nextTokenCustom());

        flic.imdbDropper = Integer.parseInt(fin.nextTokenCustom());
        flic.starsDropper = Integer.parseInt(fin.nextTokenCustom());
        flic.fieldsDropper = Integer.parseInt(fin.nextTokenCustom());
        flic.actionDropper = Integer.parseInt(fin.nextTokenCustom());
        flic.imdbValuesDropper = Integer.parseInt(fin.nextTokenCustom());
        flic.monthDropper = Integer.parseInt(fin.nextTokenCustom());
        flic.yearDropper = Integer.parseInt(fin.nextTokenCustom());
      } catch (Exception displayException) {
        displayException.printStackTrace();
        popUpAlert(splash, "Custom Display Settings", "Failed to load custom display settings for Genre Searcher and Selections tabs.");
      }
    }

    return flic;
  }

  /**
   * Reads the library file into collection and selectedV. With forSelections true, only selectedV
   * is rebuilt and collection and the trailer settings are left alone, although the whole file is
   * still parsed. Otherwise it also loads the trailer settings, the exclusion list and the
   * password, detects new movies, sets full picture paths, builds the window title and makes sure
   * the library is in title order. A failure during the load saves a copy of the corrupt file,
   * saves whatever was recovered and loads that again.
   */
  void loadCollection(boolean forSelections) throws IOException {
    v3 = true;
    v2 = true;
    selectedV.removeAllElements();
    // Clearing collection only for a full load keeps the library intact when selections are
    // reloaded.
    if (!forSelections) {
      if (collection.size() > 0)
        collection.removeAllElements();
      cout("loading movie collection");
    }

    try {
      // The "~~" spacer is set right after opening because every later field read depends on it.
      fin = new FileReader(initFile, online);
      fin.setCustomTokenSpacer("~~");
      lastFlic = new movie();
      fin.readNextLine();
      String token = fin.nextToken();
      // A first line that does not start with "MovieFinder" means an old library without a header;
      // its first token is already the start of the first record.
      if (token.compareTo("MovieFinder") != 0) {
        v2 = false;
      } else {
        fin.nextToken(); //skip release
        collectionBuildNum = Integer.parseInt(fin.nextToken());
        // Each flag set here is acted on later in startup, so an old library triggers the matching
        // upgrade work once.
        if (collectionBuildNum < buildNum) { //update collection to newer version
          collectionUpToDate = false;
          if (collectionBuildNum < 10) { //set default skin
            saveBuildNum = true;
            SubstanceLookAndFeel.setCurrentTheme(ColorChooser.MovieFinderBlueSkin());
          }
          if (collectionBuildNum < 35) { //regrab plot summaries
            updatePlot = true;
          }
          if (collectionBuildNum <= 37) {
            excludeLogic = true;
          }
        }
        fin.nextTokenCustom();
        if (fin.hasMoreCustomTokens())
          imageDir = fin.nextTokenCustom();
        File imDir = new File(imageDir);
        // When the stored image folder is missing, the user may revert to "cover images" or exit.
        // No question is asked for the example library, for a new user or when the stored folder
        // already is the default; choice then stays 0 and the default is used.
        if (!imDir.exists()) {
          Object[] options = {
            " Reset to Default ", "Exit"};
          int choice = 0;
          if (!exampleLibrary && !newUser && imageDir.compareTo("cover images") != 0)
           choice = MovieGUI.popUpOptions(mainSplash, "Cover Image Directory Not Found!", "The cover images directory '" + imageDir + "' cannot be found.\n\n MovieFinder cannot load without a valid image directory.\n\n\n Would you like to revert to the default cover image path?", options);
           if (choice == 0) { //ok
             imageDir = "cover images";
             imDir = new File(imageDir);
             imDir.mkdir();
           } else {
             System.exit(0);
           }
         }

        if (fin.hasMoreCustomTokens()) {
          indexByAlphabet = getNextBoolean();
          indexByDate = getNextBoolean();
          indexCustom = getNextBoolean();
          indexNum = getNextBoolean();
          indexTrue = getNextBoolean();
          indexNone = getNextBoolean();
        }
        if (fin.hasMoreCustomTokens()) {
          assocDir = fin.nextTokenCustom();
          defaultImagePath = "cover images";
        }
        if (fin.hasMoreCustomTokens())
          dynamicIndex = getNextBoolean();

        // The formats line is read twice, first to count its fields and then to fill the array, so
        // "DVD~~VHS~~" gives {"DVD", "VHS", "Edit Formats..."}.
        String temp = fin.readNextLine();
        int count = 0;
        while (fin.hasMoreCustomTokens()) {
          fin.nextTokenCustom();
          count++;
        }
        formats = new String[count + 1];
        fin.setupCustomStringParse(temp);
        for (int i = 0; i < count; i++)
          formats[i] = fin.nextTokenCustom();
        formats[count] = "Edit Formats...";
        fin.readNextLine();
        token = fin.nextToken(); //begin reading movie data
      }

      // The folders are stored without a trailing separator, so one is added here; saveCollection
      // strips it again.
      if (windows)
        imageDir = imageDir + "\\";
      else //assume mac or linux
        imageDir = imageDir + "/";
      if (windows)
        assocDir = assocDir + "\\";
      else //assume mac or linux
        assocDir = assocDir + "/";
      lastImportDir = assocDir;
      File dir = new File(imageDir);
      if (!dir.exists()) {
        dir.mkdir();
      }

      movie flic = new movie();
      // Each pass reads one record line; the trailer line starting with "end" stops the loop.
      while (token.compareTo("end") != 0) {
        try {
          flic = finNextLineToMovie(token);
          // Duplicates are listed only during a full load, so reloading selections does not fill
          // duplicateV twice.
          if (duplicate && !forSelections) {
            flic.tag = "Duplicate movie";
            added = true;
            duplicateV.addElement(flic);
          }
          // Problems are joined into one tag; added records whether a tag was already started.
          if (!hasGenre) {
            if (!added)
              flic.tag = "No genres checked";
            else
              flic.tag = flic.tag + ", no genres checked";
            added = true;
          }
          // Missing pictures are tagged only when tagPicFile is on.
          if (flic.picFile.compareToIgnoreCase("null") == 0 && tagPicFile) {
            flic.picFile = "";
            if (!added)
              flic.tag = "No picture file saved in inventory";
            else flic.tag = flic.tag + ", no picture file saved in inventory";
            added = true;
          }
          taggedMoviesPresent = false;
        } catch (Exception n) {
          // A record that fails to parse becomes a blank movie keeping the title read so far,
          // tagged so the user can repair it.
          String title = flic.title;
          flic = new movie();
          flic.title = title;
          flic.tag = "Error loading movie. Please Auto-Update.";
          added = true;
          n.printStackTrace();
        }
        if (flic.year < oldestEntryYear) {
          oldestEntryYear = flic.year;
        }
        // The marker record for display settings is never treated as a selection.
        if (flic.selected && flic.timeEntered != 123456789)
          selectedV.addElement(flic);
        if (!forSelections)
          collection.addElement(flic);
        // A missing next line ends the loop, so a file without its trailer still keeps the records
        // read.
        try {
          fin.readNextLine();
          token = fin.nextToken();
        } catch (Exception p) {
          break;
        }
      }
      if (!forSelections) {
        try {
          // The first trailer field is "end " and is skipped; the second is the last save date.
          fin.nextTokenCustom();
          lastUpdate = fin.nextTokenCustom();
          if (lastUpdate.compareToIgnoreCase("null") == 0)
            lastUpdate = "[never!]";
        } catch (Exception q) {
          lastUpdate = today;
        }
      }

      // The password field is read even for selections, because the reader must move past it to
      // reach the fields that follow.
      String password = fin.nextTokenCustom();
      if (!forSelections) {
        if (fin.hasMoreCustomTokens())
          parentalControlled = getNextBoolean();
        if (fin.hasMoreCustomTokens()) {
          try {
            parentalSetting = Integer.parseInt(fin.nextTokenCustom());
          } catch (Exception e) {}//parental setting error, albeit an unlikely one
        }

        if (fin.hasMoreCustomTokens()) {
          int year = 2008;
          try {
            year = Integer.parseInt(fin.nextTokenCustom());
          } catch (Exception ex) {}
          if (year < oldestEntryYear) {
            oldestEntryYear = year;
          }
          customGenre = fin.nextTokenCustom();
          customRating = fin.nextTokenCustom();
          ratings[ratings.length - 1] = customRating;
          classicYear = Integer.parseInt(fin.nextTokenCustom());
        }
        // Lines after the trailer up to the "endExclusion" marker are ignored file paths; each
        // non-empty one is added to ignoredFilesV.
        boolean keepGoing = false;
        String line = "";
        if (fin.hasMoreLines() && fin.lineIsNotNull()) {
          keepGoing = true;
          line = fin.readNextLine();
        }
        while (keepGoing && fin.lineIsNotNull() && fin.hasMoreCustomTokens()) {
          if (fin.nextTokenCustom().compareToIgnoreCase("endExclusion") == 0)
            keepGoing = false;
          else if (line != null && line.length() > 0)
            ignoredFilesV.add(line);
          if (fin.hasMoreLines()) {
            line = fin.readNextLine();
          } else {
            keepGoing = false;
          }
        }

        // Detection runs after the exclusion list is loaded so ignored files are not offered
        // again.
        loadNewMovies();
      }
      // Libraries without the header have their cover images moved into the current image folder.
      if (!v2 && !newUser && !exampleLibrary) {
        migrateImageDir(imageDir, true);
      }
      if (!forSelections) {
        // Stored picture names are relative to the image folder, so this prefixing must run
        // exactly once per load.
        setPicFilePaths();
        try {
          // decodeRegistrationCode returning "error" means the stored password cannot be read, and
          // the user must set a new one, which is saved at once.
          userPassword = decodeRegistrationCode(password);
          if (userPassword.compareTo("error") == 0) {
            popUpAlert(mainSplash, "Invalid Password Error", "It appears someone has tampered with this library's password.\n\n Please initialize a new password. You will need to save your library for the changes to take effect.");
            userPassword = OptionsTab.resetPassword(mainSplash, false);
            saveCollection();
          }
        } catch (Exception z) {
          popUpAlert(mainSplash, "Password Load Error", "It appears someone has tampered with this library's password.\n\n Please initialize a new password. You will need to save your library for the changes to take effect.");
          userPassword = OptionsTab.resetPassword(mainSplash, false);
          saveCollection();
        }
      }

      fin.closeFile();

      if (!forSelections) {
        // Mac without Substance gets a longer leading and middle padding in the title.
        if (windows || linux || otherOS || (mac && substanceLookAndFeel)) {
          windowTitle = " MovieFinder " + version + spaces(50) + "(Last Updated ";
        } else {
          windowTitle = spaces(2) + " MovieFinder " + version + spaces(95) + "(Last Updated ";
        }
        windowTitle = windowTitle + lastUpdate;

        windowTitle = windowTitle + " -- " + collection.size() + " movie";
        if (collection.size() == 1)
          windowTitle = windowTitle + " in personal library)";
        else
          windowTitle = windowTitle + "s in personal library)";

      }
      // Checks the order once; at the first title that comes before its predecessor, the whole
      // library is sorted and the loop is ended by pushing i past the end.
      String lastTitle = "";
      for (int i = 0; i < collection.size(); i++) {
        movie m = collection.elementAt(i);
        if (m.title.compareToIgnoreCase(lastTitle) < 0) { //not sorted, sort once and stop checking
          i = collection.size() + 5;
          collection = sortByTitle(collection, true);
        } else
          lastTitle = m.title;
      }
    } catch (Exception z) {
      //loading of library data failed!
      popUpAlert(mainSplash, "Movie Library Load Error", "Sorry for the inconvenience, but your personal library data file was found to be corrupt.\n\n A backup of your corrupt file has been saved in the program folder as 'MovieFinder_Corrupt.dat'\n Send an email with the error information below and the corrupt .dat file to \n support@appsupport.example if you wish to restore your library.\n\n In the meantime, partially recovered library data will be loaded.\n" + getStackTrace(z));
      // Copies every line the reader holds, so the backup contains the corrupt file as read.
      myFileWriter fout = new myFileWriter("MovieFinder_Corrupt.dat");
      fout.pad = fin.lines;//copy as much data to there as possible
      fout.writeToFile(false);//write emergency corrupt file

      // q stays 0 when the backup exists, so loading goes on without asking.
      int q = 0;
      if(!new File("MovieFinder_Corrupt.dat").exists())
        q = popUpQuestion(mainSplash, "Libary Backup Failed", "MovieFinder failed to save a copy of the corrupt library.\n\n Continue anyway?");
      if (q != 0) { //no
        popUpAlert(mainSplash, "Contact MovieFinder Support", "Please send an email to support@appsupport.example for help resolving this problem.\n\n MovieFinder will now close.");
        EntryTab.showInBrowser("http://www.appsupport.example", null);
        System.exit(0);
      }
      //save the partially recovered library and reload it
      // When the save succeeds, the reload runs the whole load again on the file just saved,
      // including this handler.
      if (saveCollection())
        loadCollection(false);
    }
   }

  /**
   * Saves the library to its usual file, initFile, and returns whether that worked.
   */
  boolean saveCollection() {
    return saveCollection(initFile);
  }

  /**
   * Writes the header, formats, records, trailer, exclusion list and settings in the order
   * loadCollection reads them. Returns false, after an alert, when the file cannot be written.
   * selectedV is refilled with the selections the file now holds.
   */
  boolean saveCollection(String filename) {
    // selectedV is cleared first and refilled below from the saved records, so it always matches
    // what was written.
    try {
      selectedV.removeAllElements();

      myFileWriter fout = new myFileWriter(filename);
      int count = 0;
      // The trailing separator is removed from both folders, so "cover images/" is stored as
      // "cover images" and loadCollection appends it again.
      fout.addNewLine("MovieFinder release " + buildNum + " ~~" + imageDir.substring(0, imageDir.length() - 1) + "~~" + indexByAlphabet + "~~" + indexByDate + "~~" + indexCustom + "~~" + indexNum + "~~" + indexTrue + "~~" + indexNone + "~~" + assocDir.substring(0, assocDir.length() - 1) + "~~" + dynamicIndex + "~~");
      String line = "";
      // The last entry, "Edit Formats...", is not written.
      while (count < formats.length - 1) {
        line = line + formats[count] + "~~";
        count++;
      }
      fout.addNewLine(line);
      line = "";
      count = 0;
      while (count < collection.size()) {
        movie temp = collection.elementAt(count);
        line = movieToString(temp);
        // With rememberSelections off, no selections are kept in selectedV.
        if (rememberSelections && temp.selected) selectedV.addElement(temp);
        fout.addNewLine(line);
        count++;
        line = "";
      }
      // The last update becomes today and is written into the trailer.
      lastUpdate = today;
      // The password is stored encoded with encodeRegistration and read back by
      // decodeRegistrationCode.
      fout.addNewLine("end ~~" + today + "~~" + encodeRegistration(userPassword) + "~~" + parentalControlled + "~~" + parentalSetting + "~~" + oldestEntryYear + "~~" + customGenre + "~~" + customRating + "~~" + classicYear + "~~");
      for (int i = 0; i < ignoredFilesV.size(); i++) {
        fout.addNewLine(ignoredFilesV.elementAt(i));
      }
      // The exclusion list ends with this marker, which both loadCollection and
      // loadSettingsFromLibrary look for; the settings lines follow it.
      fout.addNewLine("endExclusion~~");
      fout = addSettings(fout);
      fout.writeToFile(false);
      saved = true;
      newUser = false;
      setChangesMade(false);
      if (go != null)
        updateTitleBar(false);
    } catch (FileNotFoundException e) {
      popUpAlert(go, "Failed to Save Collection", "MovieFinder failed to save your movie collection: \n\n " + e.getMessage() + "\n\n\n It seems the path is no longer valid (did you pull a USB stick out?). \n\n You cannot run this program from a CD or a .zip file.");
      return false;
    } catch (IOException f) {
      popUpAlert(go, "Failed to Save Collection", "MovieFinder failed to save your movie collection (did you pull a USB stick out?): \n\n " + f.getMessage() + "\n\n\n You cannot run this program from a CD or a .zip file." + vistaWarn);
      return false;
    }
    setChangesMade(false);
    return true;
  }



    /**
     * Turns one movie into a library line in the exact order finNextLineToMovie reads it. The
     * title comes first, then a space-separated section with entry time, year, minutes, stars,
     * times watched, format, genre words and the status pair. After that come "~~" fields with
     * "null" standing for every empty value. The marker record with entry time 123456789 also gets
     * its 23 display settings.
     */
    String movieToString(movie temp){
        String line = "";
        
        // An empty title is replaced by "null" on the movie itself, so the line always starts with
        // a field.
        if (temp.title.length()<=0) temp.title = "null";

        // "~~ date" keeps the title as the first "~~" field while the space tokens that follow
        // start with the word loadCollection searches for.
        line += temp.title + "~~ date " + temp.timeEntered + " " + temp.yearProduced + " " + temp.mins + " " + temp.stars + " " + temp.timesWatched + " " + temp.format + " ";
        if (temp.action) line += "action ";
        if (temp.adventure) line += "adventure ";
        if (temp.classic) line += "classic ";
        if (temp.comedy) line += "comedy ";
        if (temp.custom) line += "custom ";
        if (temp.crime) line += "crime ";
        if (temp.drama) line += "drama ";
        if (temp.factual) line += "factual ";
        if (temp.family) line  += "family ";
        if (temp.fantasy) line += "fantasy ";
        if (temp.foreign) line += "foreign ";
        if (temp.musical) line += "musical ";
        if (temp.mystery) line += "mystery ";
        if (temp.play) line +=    "play ";
        if (temp.romance) line  += "romance ";
        if (temp.romanticComedy)  line += "romanticComedy ";
        if (temp.scienceFiction)  line += "scienceFiction ";
        if (temp.sports)  line += "sports ";
        if (temp.suspense)  line += "suspense ";
        if (temp.war)  line += "war ";
        if (temp.western) line += "western ";
        // When selections are not remembered, every record is saved as "!selected".
        if (rememberSelections){
            if (temp.selected) line += "status selected ";
            else line += "status !selected ";
        }
        else line += "status !selected ";


        // An empty index is written as "null", which finNextLineToMovie leaves empty.
        if (temp.index.length()>0) line += "~~" + temp.index + "~~";
        else line+= "~~null~~";

        // Pictures are stored relative to the image folder, so "cover images/Alien.jpg" with
        // imageDir "cover images/" is saved as "Alien.jpg".
        if (GenreLookup.removeSubstring(temp.picFile, imageDir).compareTo("")==0) line+= "null~~";
        else line += GenreLookup.removeSubstring(temp.picFile, imageDir) + "~~";

        // A location is saved only for checked-out movies.
        if (!temp.checkedOut) line += "null~~";
        else line += temp.location  + "~~";

        if (temp.director.length()>0) line += temp.director + "~~";
        else line+= "null~~";

        if (temp.cast1.length()>0) line += temp.cast1 + "~~";
        else line+= "null~~";

        if (temp.cast2.length()>0) line += temp.cast2 + "~~";
        else line+= "null~~";

        if (temp.cast3.length()>0) line += temp.cast3 + "~~";
        else line+= "null~~";

        if (temp.cast4.length()>0) line += temp.cast4 + "~~";
        else line+= "null~~";

        if (temp.cast5.length()>0) line += temp.cast5 + "~~";
        else line+= "null~~";

        if (temp.rating.length()>0) line += temp.rating + "~~";
        else line+= "null~~";

        if (temp.country.length()>0) line += temp.country + "~~";
        else line+= "null~~";

        if (temp.movieLink.length()>0) line += temp.movieLink + "~~";
        else line+= "null~~";


        if (temp.plotSummary.length()>0) line += temp.plotSummary + "~~";
        else line+= "null~~";

        if (temp.filepath.length()>0){
            line += temp.filepath + "~~";
        }
        else line+= "null~~";

        if (temp.notes.length()>0) line += temp.notes + "~~";
        else line+= "null~~";

        // The IMDb rating is always written, including the -1 that marks an unknown rating.
        line += temp.imdbRating + "~~";

        if (temp.language.length()>0) line += temp.language + "~~";
        else line+= "null~~";

        //the marker entry also carries the saved filter and sort settings
        if (temp.timeEntered == 123456789){


            line += temp.ignoreAssocRButton + "~~"; //1
            line += temp.ignoreCheckoutRButton + "~~";
            line += temp.checkedOutRButton + "~~";
            line += temp.notCheckedOutRButton + "~~";
            line += temp.noAssocRButton + "~~";
            line += temp.assocRButton + "~~";
            line += temp.assocCheck + "~~";
            line += temp.checkoutCheck + "~~";
            line += temp.dateAfter + "~~"; //9
            line += temp.dateBefore + "~~";
            line += temp.sorterAscending + "~~";
            line += temp.ratingValuesDropper + "~~";
            line += temp.ratingDropper + "~~";
            line += temp.prodDropper + "~~";
            line += temp.lengthDropper + "~~"; //15
            line += temp.watchedDropper + "~~";
            line += temp.imdbDropper + "~~";
            line += temp.starsDropper + "~~";
            line += temp.fieldsDropper + "~~";
            line += temp.actionDropper + "~~"; //20
            line += temp.imdbValuesDropper + "~~";
            line += temp.monthDropper + "~~"; //22
            line += temp.yearDropper + "~~";

        }

        return line;

    }

    

    /**
     * Removes the first selected entry whose title matches, ignoring case. With no match, curr
     * equals the size, the removal throws an index exception and the catch leaves the vector
     * unchanged.
     */
    void delFromSelectedV(String title){
        int curr;
        movie temp;
        for (curr = 0; curr<selectedV.size(); curr++){
            temp = selectedV.elementAt(curr);
            if (temp.title.compareToIgnoreCase(title) ==0){
                break;
            }  
        }
        
        try{
            selectedV.removeElementAt(curr);
        }catch (IndexOutOfBoundsException e ){}
    }


    /**
     * True when any field a lookup could fill is absent: a year outside 1901 to 2100, zero
     * minutes, an empty director, cast, plot, rating, country or language, or an IMDb rating of
     * -1.
     */
    boolean movieIsMissingFields(movie m){
        boolean missing = false;

        if (m.yearProduced<=1900 || m.yearProduced>2100) missing = true;
        if (m.mins==0) missing = true;
        if (m.director.length()==0 || m.director == null) missing = true;
        if (m.cast1.length()==0 || m.cast1 == null) missing = true;
        if (m.cast2.length()==0 || m.cast2 == null) missing = true;
        if (m.cast3.length()==0 || m.cast3 == null) missing = true;
        if (m.cast4.length()==0 || m.cast4 == null) missing = true;
        if (m.cast5.length()==0 || m.cast5 == null) missing = true;

        if (m.plotSummary.length()==0 || m.plotSummary == null) missing = true;
        if (m.rating.length() == 0 || m.rating == null) missing = true;
        if (m.country.length() == 0 || m.country == null) missing = true;
        if (m.language.length() == 0 || m.language == null) missing = true;
        if (m.imdbRating == -1) missing = true;

       

        return missing;
    }

    
    /**
     * Full update from startPt that also offers to refresh cover images afterwards.
     */
    void updateAllMovies(int startPt){
        updateAllMovies(startPt, true);
    }

    /**
     * Asks whether to auto-save during the update, then runs the IMDb field update from startPt on
     * a SwingWorker behind a cancellable splash. Answering neither Yes nor No, for example by
     * closing the dialog, cancels before anything starts. Unless cancelled, the worker shows the
     * report and, when updatePics is set, offers the cover image update.
     */
    void updateAllMovies(int startPt, boolean updatePics){
        final int start = startPt;
        final boolean doPics = updatePics;
    
        currImageUpdate = start;
        // 0 is Yes and 1 is No; any other value returns without updating.
        int i = popUpQuestion(go, "Auto-Save?", "Would you like your library to be automatically saved periodically throughout the update process?");

        if (i==0) autoSaveUpdate = true;
        else if (i==1) autoSaveUpdate = false;
        else return;


        // The splash total is the collection size, and progress starts at startPt so the
        // percentage reflects the resumed position.
        amazonSplash = new SplashScreen("0% - Library Update ", collection.size(), inJAR, javaLookAndFeel, backgrounds);
        amazonSplash.toFront = false;
        amazonSplash.setDefaultCloseOperation(amazonSplash.DO_NOTHING_ON_CLOSE);
        amazonSplash.addWindowListener(new WindowAdapter(){
                                   public void windowClosing(WindowEvent e){
                                       cancelLibraryUpdate(false);
                                   }
                               });
        // Closing the window asks whether to cancel, instead of closing the splash directly.
        amazonSplash.progress = start;
        // The update runs off the event thread so the program stays usable, and the worker shares
        // failedV, imdbUpdateV and currImageUpdate with the report.
        updater = new SwingWorker(){
                public Object construct(){
                    
                    setChangesMade(true);

                    updateAllIMDbFields(start);

                    // A cancel already showed its own report through cancelLibraryUpdate.
                    if (!amazonSplash.cancelled) {
                        showUpdateReport(false);

                        int choice = 1;
                        // popUpQuestion returns 0 only for Yes; without updatePics choice stays 1
                        // and images are skipped.
                        if (doPics) choice = popUpQuestion(amazonSplash, "Update Cover Images?", "Would you like to continue to the auto-update process and update all of your cover images?\n\n This action cannot be undone -- it will delete all current images and download anew.");

                        if (choice == 0)updateAllPics(start);

                    }
                    

                    return null;
                }
            };
        updater.start();

    }

    





    /**
     * Re-looks up every movie marked foreign, on a SwingWorker behind a cancellable splash, and
     * reports in single-field mode unless cancelled.
     */
    void updateForeignFields(){
        amazonSplash = new SplashScreen("0% - Foreign Genres Update ", 0, inJAR, javaLookAndFeel, backgrounds);
        amazonSplash.toFront = false;
        amazonSplash.setDefaultCloseOperation(amazonSplash.DO_NOTHING_ON_CLOSE);
        amazonSplash.addWindowListener(new WindowAdapter(){
                                   public void windowClosing(WindowEvent e){
                                       cancelLibraryUpdate(true);
                                   }
                               });
        amazonSplash.progress = 0;
        // amazonV collects the movies this run will process, and showUpdateReport uses its size as
        // the total.
        amazonV = new Vector<movie>();

        updater = new SwingWorker(){
                public Object construct(){

                    updateForeignLoop();

                    if (!amazonSplash.cancelled) showUpdateReport(true);


                    return null;
                }
            };
        updater.start();

    }

    /**
     * Clears the foreign flag on each foreign movie and collects those movies, then gives each one
     * to a new GenreLookup together with the GUI, stopping when the splash is cancelled.
     */
    void updateForeignLoop(){
        movie temp;
        for (int i = 0; i<collection.size(); i++){
            temp = collection.elementAt(i);
            // The flag is cleared before the lookup so the lookup decides afresh whether the movie
            // is foreign.
            if (temp.foreign){
                temp.foreign = false;
                amazonV.add(temp);
            }
        }

        // The splash was created with a total of 0; the real count is added once it is known.
        amazonSplash.addTotal(amazonV.size());

        currImageUpdate = 0;
        failedV = new Vector<movie>();
        imdbUpdateV = new Vector<movie>();
        amazonSplash.splashIMDb();
        for(int i = 0; i<amazonV.size(); i++){
            if (amazonSplash.cancelled) break;
            temp = amazonV.elementAt(i);
            amazonSplash.updateProgress("updating " + (i + 1) + " of " + amazonV.size() + ": '" + temp.title + "'");

            //updating progress percentage
            double perc = amazonSplash.progressBar.getPercentComplete()*100;
            // The window title shows the rounded percentage of the progress bar.
            amazonSplash.setTitle((int)Math.round(perc) + "% - Library Update");


            cout(currImageUpdate + temp.title);
            // Each movie gets its own GenreLookup, built with the GUI and the movie.
            GenreLookup lookup = new GenreLookup(go, temp);



            currImageUpdate++;
        }


    }


    /**
     * Checks every associated file path on a SwingWorker behind a cancellable splash, then shows
     * the report unless cancelled.
     */
    void validateAssociatedFiles(){
        amazonSplash = new SplashScreen("0% - Asssociated Files Validation ",0, inJAR, javaLookAndFeel, backgrounds);
        amazonSplash.toFront = false;
        amazonSplash.setDefaultCloseOperation(amazonSplash.DO_NOTHING_ON_CLOSE);
        amazonSplash.addWindowListener(new WindowAdapter(){
                                   public void windowClosing(WindowEvent e){
                                       cancelLibraryUpdate(true);
                                   }
                               });
        amazonSplash.progress = 0;
        amazonV = new Vector<movie>();

        updater = new SwingWorker(){
                public Object construct(){

                    validateAssociatedFilesLoop();

                    if (!amazonSplash.cancelled) showAssociatedReport();

            

                    return null;
                }
            };
        updater.start();

    }

    /**
     * Sorts the movies with a file path into amazonV when the file exists and failedV when it does
     * not; movies without a path go into neither. A cancel returns at once, leaving partial lists.
     */
    void validateAssociatedFilesLoop(){
        movie temp;
        failedV = new Vector<movie>();

        amazonSplash.addTotal(collection.size());

        for (int i = 0; i<collection.size();i++){
            // The cancel check comes before the movie is read, so a cancel never half-processes an
            // entry.
            if (amazonSplash.cancelled) return;
            temp = collection.elementAt(i);
            if (temp.filepath.length()>0){
                File f = new File(temp.filepath);
                if (f.exists()) amazonV.add(temp);
                else failedV.add(temp);
            }

            amazonSplash.updateProgress("validating " + (i + 1) + " of " + collection.size() + "  (" + temp.title + ")");

            //updating progress percentage
            double perc = amazonSplash.progressBar.getPercentComplete()*100;
            amazonSplash.setTitle((int)Math.round(perc) + "% - Filepath Validation");

        }


    }

    /**
     * Reports the validation counts and offers what to do with the invalid paths: clear them (0),
     * delete those movies (1), make them the selections (2), or do nothing. With 100 movies of
     * which 40 have paths, 35 valid and 5 invalid, it shows 40 attempts, 60 without files, 35
     * valid and 5 invalid.
     */
    void showAssociatedReport(){
        // attempts counts only movies that have a path, since the others were put in neither list.
        int attempts = amazonV.size()+failedV.size();
        amazonSplash.close();
        String message = "The Associated File detection process has completed:\n\n\n";
        message+="Total # of movies with files listed: " + attempts + " (of " + collection.size() + ")\n\n";
        message+="Movies without associated files: " + (collection.size() - attempts )+"\n";
        message+="Movies with valid filepaths: " + amazonV.size()+"\n";
        message+="Movies with invalid filepaths: " + failedV.size() + "\n";

        movie temp;
        int i=0;
        if (failedV.size()>0){
            message+="\n\n\n";
            message+="Movies with invalid filepaths: \n\n";
            for (i =0; i<failedV.size();i++){
                temp = failedV.elementAt(i);
                message += temp.title + "\n";
            }
        }
        amazonSplash.close();
        CustomDialog report = new CustomDialog(go, "Associated Filepaths -- Report", message, " OK ", "null", 350, 450, this);
        report.getButton();

        // With no invalid paths the user is told so and no choice is offered.
        int numFailed = failedV.size();
        if (numFailed<=0){
            go.popUpAlert("And.... Inaction!", "Good news! Since all associated filepaths are valid, no action will be taken.  :)");
            return;
        }

        // Closing the dialog returns a value that matches none of the branches below, which means
        // nothing is done.
        int choice = go.popUpOptions("Action to Take Regarding Associated Files?", "What would you like to do with the movies in your collection that failed the check?", new Object[] {"  Clear File Associations  ", "  Delete These Movies  ", "  Set These Movies as My 'Selections'  ", "  Do Nothing  "});
        

        if (choice == 0){
            for (i=0; i<numFailed; i++){
                temp = failedV.elementAt(i);
                temp.filepath = "";
            }
            go.setChangesMade(true);
            go.popUpAlert("Success", "All " + numFailed + " movies have successfully had their file associations cleared.");
        }
        else if (choice == 1){
            deleteMoviesFromVector(failedV);
        }
        else if (choice == 2){
            // The failed movies are handed to the genre tab and added there as the selections.
            go.genreTab.genreV = failedV;
            go.genreTab.addAllClick();
            go.popUpAlert("Success", "There are now " + go.selectionTab.library.size() + " movies set as your current Selections.");

        }




    }//ends void showAssociatedReport()


    /**
     * After a confirmation, removes the given movies from the library and the selections tab and
     * deletes their cover files. It then resets the GUI's working vectors, refreshes the views and
     * offers to save. An empty vector returns without asking anything.
     */
    void deleteMoviesFromVector(Vector<movie> deleteVector){
        movie temp;
        Vector<movie> failedToDelete = new Vector<movie>();

        if (deleteVector.size()==0)return;

        int numDeleted = 0;

        Object options[] = {" Yes, Delete Movies and Images ", " Nevermind... "};
        // The first option, delete, returns 0.
        int verify = JOptionPane.showOptionDialog(go, "\n\n Are you sure you want to permanently remove these " + deleteVector.size() + " movies from your library? \n\n You will be deleting these movies and their associated cover images. \n\n\n", "Delete Movies?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
                if (verify == 0){
                    int tempIndex = -1;
                    go.setChangesMade(true);
                    for (int i =0; i<deleteVector.size(); i++){
                        temp = deleteVector.elementAt(i);

                        // Movies are matched by both title and index, so two movies with the same
                        // title are told apart.
                        tempIndex = getCollectionIndex(temp);

                        if (tempIndex>=0){
                            collection.removeElementAt(tempIndex);
                            numDeleted++;

                            // The movie is also removed from the selections tab's list so no view
                            // keeps a deleted entry.
                            int selIndex = getVectorIndex(go.selectionTab.library, temp);
                            if (selIndex>=0 && go.selectionTab.library.size()>0)go.selectionTab.library.removeElementAt(selIndex);
                        }
                        else failedToDelete.add(temp);



                        File f = new File(temp.picFile);
                        // A cover file is deleted only when its movie was found, and a failed
                        // deletion is counted as a failure.
                        if (f.exists() && tempIndex>=0){
                            if (!EntryTab.deleteFile(go, temp.picFile)) failedToDelete.add(temp);
                        }
                    }

                    // An emptied library leaves the entry tab on a blank movie at position 0.
                    if (collection.size()==0){
                        movie temp2 = new movie();
                        go.entryTab.current = 0;
                        go.entryTab.flic = temp2 ;
                    }

                    // The cached vectors are replaced so no view keeps showing deleted movies.
                    go.selectionTab.genreV = new Vector<movie>();
                    go.selectionTab.selectionV = new Vector<movie>();
                    go.genreTab.selectionV = new Vector<movie>();
                    go.entryTab.currentV = new Vector<movie>();

                    go.genreTab.updateGenres();
                    go.selectionTab.updateGenres();

                    go.entryTab.loadContainerThread();

                    updateTitleBar(false);

                    if (failedToDelete.size()>0){
                        verify = go.optionsTab.popUpQuestion("Movies Patially Deleted -- Save?", failedToDelete.size() + " movies have unexpectedly escaped execution (failed to delete). Saving changes will make this permanent. \n\n " +
                                                              "Would you like to save now?");
                    }
                    else verify = go.optionsTab.popUpQuestion("Movies Successfully Deleted -- Save?", "All " + numDeleted + " movies have successfully been executed (and/or deleted). You must save for your changes to permanently take effect. \n\n " +
                                                              "Would you like to save now?");

                    // The deletions stay in memory only until the user saves.
                    if (verify==0) saveCollection();
                    go.tabbedPane.setSelectedIndex(0);
                }

    }//ends void deleteMoviesFromVector(Vector<movie> deleteVector)

    /**
     * Clears and re-looks up every plot summary on a SwingWorker behind a cancellable splash, then
     * reports in single-field mode unless cancelled.
     */
    void updatePlotFields(){
        amazonSplash = new SplashScreen("0% - Plot Summaries Update ", 0, inJAR, javaLookAndFeel, backgrounds);
        amazonSplash.toFront = false;
        amazonSplash.setDefaultCloseOperation(amazonSplash.DO_NOTHING_ON_CLOSE);
        amazonSplash.addWindowListener(new WindowAdapter(){
                                   public void windowClosing(WindowEvent e){
                                       cancelLibraryUpdate(true);
                                   }
                               });
        amazonSplash.progress = 0;
        amazonV = new Vector<movie>();

        updater = new SwingWorker(){
                public Object construct(){

                    updatePlotsLoop();

                    if (!amazonSplash.cancelled) showUpdateReport(true);


                    return null;
                }
            };
        updater.start();

    }//void updatePlotFields()


     /**
      * Empties every movie's plot first, so each movie counts as missing one, then gives each
      * movie to a new GenreLookup until the splash is cancelled.
      */
     void updatePlotsLoop(){
        movie temp;
        for (int i = 0; i<collection.size(); i++){
            temp = collection.elementAt(i);
            // Clearing the plot makes the lookup treat the field as missing.
            temp.plotSummary = "";
            amazonV.add(temp);
        }

        amazonSplash.addTotal(amazonV.size());

        currImageUpdate = 0;
        failedV = new Vector<movie>();
        imdbUpdateV = new Vector<movie>();
        amazonSplash.splashIMDb();
        for(int i = 0; i<amazonV.size(); i++){
            if (amazonSplash.cancelled) break;
            temp = amazonV.elementAt(i);
            amazonSplash.updateProgress("updating " + (i + 1) + " of " + amazonV.size() + ": '" + temp.title + "'");

            //updating progress percentage
            double perc = amazonSplash.progressBar.getPercentComplete()*100;
            amazonSplash.setTitle((int)Math.round(perc) + "% - Library Update");
           

            cout(currImageUpdate + temp.title);
            GenreLookup lookup = new GenreLookup(go, temp);



            currImageUpdate++;
        }



    }//void updatePlotsLoop()


    /**
     * Walks the collection from startPt and looks up only the movies that still miss a field and
     * have a movie link longer than 20 characters. It saves after the last movie, and when
     * auto-save is on also at each position that is a multiple of 5.
     */
    void updateAllIMDbFields(int startPt){

        currImageUpdate = startPt;
        updateStart = startPt;
        failedV = new Vector<movie>();
        imdbUpdateV = new Vector<movie>();
        amazonSplash.splashIMDb();

        // currImageUpdate advances with i, so the report can compute how far the run got.
        for (int i =startPt; i<collection.size(); i++){



            // A cancel returns here, so currImageUpdate keeps the position reached. After a
            // full run it is the collection size.
            if (amazonSplash.cancelled) return;
            movie temp = collection.elementAt(i);
            amazonSplash.updateProgress("updating " + (i + 1) + " of " + collection.size() + ": '" + temp.title + "'");

            //updating progress percentage
            double perc = amazonSplash.progressBar.getPercentComplete()*100;
            amazonSplash.setTitle((int)Math.round(perc) + "% - Library Update");

            // The length test skips movies without a usable link, which leaves them unchanged.
            if (movieIsMissingFields(temp) && temp.movieLink.length()>20){
                GenreLookup lookup = new GenreLookup(go, temp);
                
            }
            currImageUpdate++;
            setChangesMade(true);

            // With auto-save on and startPt 0, saves happen at positions 0, 5, 10 and so on, and
            // always at the last movie.
            if (i==collection.size()-1 || (i%5==0 && autoSaveUpdate))saveCollection();

        }

    }// ends updateAllIMDbFields(int startPt)


    /**
     * Rebuilds noPicfileV with each movie whose picture is "none" or "null", or whose picture file
     * no longer exists.
     */
    void loadInvalidPicsVector(){
        noPicfileV = new Vector<movie>();

        movie temp;
        File f;


        for (int i =0; i<collection.size();i++){
            temp = collection.elementAt(i);

            // Only real paths are checked on disk; the two placeholder names count as missing
            // directly.
            if (!(temp.picFile.compareToIgnoreCase("none")==0 || temp.picFile.compareToIgnoreCase("null")==0)){
                f = new File (temp.picFile);
                if (!f.exists())noPicfileV.add(temp);
            }
            else noPicfileV.add(temp);

        }

    }




    /**
     * Runs the cover image update over the whole library, starting at theStart.
     */
    void updateAllPics(int theStart){
        updateVectorPics(collection, theStart);
    }


	/**
	 * Downloads a cover for each movie of the given vector, from theStart on, on a SwingWorker
	 * behind a cancellable splash. Successes go to amazonV and failures to failedV. The library is
	 * saved after the last movie and every fifth when auto-save is on, so 12 movies starting at 0
	 * save after 5, 10 and 12.
	 */
	void updateVectorPics(Vector<movie> movies, int theStart)
	{
		currImageUpdate = theStart;
		int start = theStart;
		// Any visible splash of an earlier step is closed so only one progress window shows.
		if (amazonSplash != null && amazonSplash.isVisible())
			amazonSplash.close();
		amazonSplash = new SplashScreen("0% - Cover Images Update", movies.size(),
			inJAR, javaLookAndFeel, backgrounds);
		amazonSplash.toFront = false;
		amazonSplash.addWindowListener( new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				cancelImagesUpdate();
			}
		});

		amazonSplash.progress = start;
		// updateAll tells the finder it is working through many movies in a row.
		imageFinder = new ImageFinder(go, 0);
		imageFinder.updateAll = true;

		amazonV = new Vector<>();
       	failedV = new Vector<>();
       	imdbV = new Vector<>();
       	// noPicfileV becomes the given vector itself, so for updateAllPics it is the collection,
       	// and the report uses its size as the total.
       	noPicfileV = movies;
       	currImageUpdate = start;

       	updater = new SwingWorker(){
       		public Object construct(){
     			// The loop checks cancelled before each movie, so a cancel stops it after the
     			// current download.
     			while( !amazonSplash.cancelled &&
     					currImageUpdate < noPicfileV.size() ){
     				amazonSplash.closeBar2();

     				movie temp = noPicfileV.elementAt(currImageUpdate);
       				amazonSplash.updateProgress("downloading "+(currImageUpdate+1)+" of "+
       					noPicfileV.size()+": '"+temp.title+"'");
       				double perc = amazonSplash.progressBar.getPercentComplete()*100;
					amazonSplash.setTitle((int)Math.round(perc)+"% - Cover Images Update");
       				// downloadCover returns whether a cover was obtained, which decides the list
       				// the movie goes into.
       				if (imageFinder.downloadCover(temp, false))
						amazonV.add(temp);
					else
						failedV.add(temp);

					currImageUpdate++;
					setChangesMade(true);
					// currImageUpdate has already been advanced, so this tests the count of
					// processed movies.
					if (currImageUpdate == noPicfileV.size() ||
		   	  	  			(currImageUpdate%5==0 && autoSaveUpdate) ) saveCollection();
      	     	}
      	     	// After a cancel, cancelImagesUpdate has already shown the report.
      	     	if (!amazonSplash.cancelled)
      	     		showImageReport();
      	     	// Restored to the start position so a later run begins from the same place.
      	     	currImageUpdate = start;
      	     	return null;
      	     }
      	 };
      	 updater.start();
       	 setChangesMade(true);
	}


	/**
	 * Moves on to the next movie of the collection and starts its cover download. A cancelled
	 * splash only gets closed.
	 */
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



	/**
	 * Asks for confirmation. Yes marks the splash cancelled so the worker loop stops, interrupts
	 * the worker, closes the splash and shows the report for the movies done so far.
	 */
	void cancelImagesUpdate()
	{
		int q = popUpQuestion(amazonSplash, "Cancel Library Update",
			"Are you sure you want to cancel the library update?");
		if (q == JOptionPane.YES_OPTION)
		{
			amazonSplash.cancelled = true;
			// Interrupting the worker also stops a download that is waiting.
			updater.interrupt();
			amazonSplash.close();
			showImageReport();
		}
	}


	/**
	 * Asks for confirmation, then stops a field update and reports. The splash is replaced by a
	 * fresh, already-cancelled one so the worker sees cancelled at its next check and the report's
	 * close calls have a window to act on.
	 */
	void cancelLibraryUpdate(boolean singleField)
	{
		int q = popUpQuestion(amazonSplash, "Cancel Library Update?",
			"Are you sure you want to cancel your library update?");
		if (q == JOptionPane.YES_OPTION)
		{
			amazonSplash.cancelled = true;
			updater.interrupt();
			amazonSplash.close();
			amazonSplash = new SplashScreen();
			amazonSplash.cancelled = true;
			showUpdateReport(singleField);
			if (singleField) currImageUpdate--;
		}
	}

	/**
	 * presents a dialog with the results of the library update,
	 * listing the movies that failed and those that were updated.
	 */
	void showUpdateReport(boolean singleField)
	{
		// Picks the attempt count for the report, which shows totals, failures and successes.
		int attempts = 0;
		// In full mode the attempts are the items from updateStart up to currImageUpdate. In
		// single-field mode they are currImageUpdate itself.
		if (!singleField) attempts = currImageUpdate - updateStart;
			else attempts = currImageUpdate;

		// if everything updated fine
		if (failedV.size() <= 0 &&
			currImageUpdate >= this.collection.size() )
		{
			// Shown only when nothing failed and the position reached the end of the collection.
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
				// With 15 attempts, 4 updated and 2 failed, the report shows 9 with no update
				// necessary.
				message += "No update necessary: "+(attempts - imdbUpdateV.size() - failedV.size())
					+"\n";
			}
			else
				message += "Total Attempts: "+attempts+" (of "+amazonV.size()+")\n";
			message += "Successfully Updated: "+imdbUpdateV.size()+"\n";
			message += "Failed to Update: "+failedV.size()+"\n";
			// In single-field mode, movies outside the processed set are counted as needing no
			// update.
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
		// Scans the whole list; a name used earlier, ignoring case, makes the result true.
		boolean used = false;
		for (int i = 0; i < recentPicfilesV.size(); i++)
			if (recentPicfilesV.elementAt(i).compareToIgnoreCase(f) == 0)
				used = true;
		// Only new names are recorded, so the list never holds the same name twice.
		if (!used)
			recentPicfilesV.add(f);
		// The window holds the 25 most recent names; the 26th addition drops the oldest.
		if (recentPicfilesV.size() > 25)
			recentPicfilesV.remove(0);
		return used;
	}


	// if file is recentPicfile, this tries to tack on "("+rand()+")" to the end of the
	// base name
	String nextPicfile(String f)
	{
		// Keeps drawing new numbers until recentPicfile reports an unused name; that final call
		// also records the chosen name.
		String file = new String(f);
		Random generator = new Random();
		// Each pass first strips an earlier numbered suffix by cutting from one character before
		// the last "(" up to the extension, so "Alien (412).jpg" becomes "Alien.jpg" before a new
		// number is added.
		while(recentPicfile(file))
		{
			// strip off prev paren's
			while (GenreLookup.containsSubstring(file, "(") &&
				GenreLookup.containsSubstring(file, ")") &&
				GenreLookup.containsSubstring(file, "."))
			file = file.substring(0, file.lastIndexOf("(")-1)+
				file.substring(file.lastIndexOf("."), file.length());

			// Inserts a random number from 0 to 998 before the extension's dot, so "Alien.jpg" becomes
			// for example "Alien (412).jpg".
			file = file.substring(0, file.lastIndexOf("."))+
				" ("+generator.nextInt(999)+")"+
				file.substring(file.lastIndexOf("."), file.length());
		}
		// Returns f unchanged when it was not recently used.
		return file;
	}


	void showImageReport()
	{
		// if everything updated fine
		if (failedV.size() <= 0 && amazonV.size() <= 0 &&
			currImageUpdate >= this.noPicfileV.size() )
		{
			// Shown only when the condition above holds; every other outcome gets the detailed
			// report.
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
			// The attempts shown are the position reached, compared with the size of the vector
			// that was processed.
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


	/**
	 * Adds a movie to the failures that the update reports list.
	 */
	void addFailed(movie failed)
	{
		failedV.addElement(failed);
	}


	/**
	 * Adds a movie to the successes of the current run.
	 */
	void addAmazon(movie amazon)
	{
		amazonV.addElement(amazon);
	}


	/**
	 * Records a movie in imdbV, which updateVectorPics resets at the start of each run.
	 */
	void addIMDb(movie imdb)
	{
		imdbV.addElement(imdb);
	}


	/**
	 * Adds a movie to the IMDb successes counted by showUpdateReport.
	 */
	void addIMDbUpdate(movie upd)
	{
		imdbUpdateV.addElement(upd);
	}


	/**
	 * Builds the history line "imdb tracking~~" followed by one "~~" field per entry, each holding
	 * the entry's 12 numbers separated by spaces. Every element must be an int[] of at least 12
	 * values.
	 */
	String getIMDbQueryLine()
	{
		String line = "imdb tracking~~";
		for (int i = 0; i < imdbQueryHistory.size(); i++)
		{
			String amongSpaces = "";
			// The raw Vector holds int[] arrays, so the cast cannot be checked until run time.
			int[] status = (int[])imdbQueryHistory.elementAt(i);
			for (int j = 0; j < 12; j++)
				amongSpaces+= status[j]+" ";
			line += amongSpaces+ "~~";
		}
		return line;
	}

	/**
	 * Reads fin's current line, which the caller has already advanced. Each field after the "imdb
	 * tracking" tag becomes an int[12]; older entries with only 10 or 11 numbers get 1 for the
	 * missing ones.
	 */
	void initIMDbQueryHistory()
	{
		FileReader r = new FileReader();
		// A line with another tag is consumed without loading anything.
		if (fin.nextTokenCustom().compareToIgnoreCase("imdb tracking")==0)
				while (fin.hasMoreCustomTokens())
				{
					int[] status = new int[12];
					r.setupCustomStringParse(fin.nextTokenCustom());
					// The first 10 numbers are required; a shorter entry throws here.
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

	/**
	 * Builds the history line: the tag field, then all numbers separated by spaces in one field.
	 * "~~" closes that field only when there are numbers, so [3, 7] gives "dvd empire~~3 7 ~~".
	 */
	String getDvdEmpireLine()
	{
		String line = "dvd empire~~";
		for (int i = 0; i < dvdEmpireHistory.size(); i++)
			line+= dvdEmpireHistory.elementAt(i)+" ";
		if (dvdEmpireHistory.size() > 0)
			line += "~~";
		return line;
	}

	/**
	 * Reads the next settings line and, when it carries this history's tag and a field, parses
	 * each space-separated number into dvdEmpireHistory.
	 */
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


	/**
	 * Same layout as getDvdEmpireLine with the tag "amazon".
	 */
	String getAmazonLine()
	{
		String line = "amazon~~";
		for (int i = 0; i < amazonHistory.size(); i++)
			line+= amazonHistory.elementAt(i)+" ";
		if (amazonHistory.size() > 0)
			line += "~~";
		return line;
	}


	/**
	 * Reads the next line and loads amazonHistory from it when the tag matches.
	 */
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


	/**
	 * The booleans are read in the order getExportLine writes them, so a new option must be added
	 * at the same place in both methods.
	 */
	void initExportSettings()
	{
		// A line that is not the export line, as in a file saved without the plugin, is given
		// back. The export line is read past, and used only when the export plugin file is there.
		fin.readNextLine();
		new FileReader();
		// Stepping currentLine back by one lets the next reader in finishLoadingSettings see the
		// line again.
		if (fin.nextTokenCustom().compareToIgnoreCase("export")!=0) fin.currentLine--;
		else if ((new File(exportPlugin)).exists() && fin.hasMoreCustomTokens())
			{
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


	/**
	 * Same layout as getDvdEmpireLine with the tag "imdb".
	 */
	String getIMDbLine()
	{
		String line = "imdb~~";
		for (int i = 0; i < imdbImageHistory.size(); i++)
			line+= imdbImageHistory.elementAt(i)+" ";
		if (imdbImageHistory.size() > 0)
			line += "~~";
		return line;
	}


	/**
	 * Writes the export options in the order initExportSettings reads them. addSettings writes
	 * this line only when the export plugin file was found.
	 */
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

	/**
	 * Reads the next line and fills imdbImageHistory from its number field when the tag matches.
	 */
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


	/**
	 * Writes the system-wide registration file: first the first-use time in milliseconds and the
	 * user name, then the run count encoded as (17n-52)*4. Three runs store -4, and decoding gives
	 * (-4/4+52)/17 = 51/17 = 3. A failed write tells a new user once per run that registration
	 * cannot be stored system-wide.
	 */
	void saveSystemRegistration(Date oldestUse)
	{
		try{
			myFileWriter fout = new myFileWriter(settingsPath);
			// loadSettings and checkRegistration read this line back in the same field order.
			fout.addNewLine(oldestUse.getTime()+"~~"+userName+"~~");
			fout.addNewLine((17*executions-52)*4+"~~");
			fout.writeToFile(false);
		}

		catch(IOException e)
		{
			cout("failed to save sysSettings file"+settingsPath);
			// regFailed keeps the alert from appearing more than once per run.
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

	/**
	 * Prints a user name and its registration code to the console.
	 */
	void printRegistrationCode(String user)
	{
		cout(user);
		cout(encodeRegistration(user));
	}




	// installs the Mac OS X application menu handling; warns the user about Cmd-Q if that fails
	void bypassCmdQ()
	{
	    // Constructing the adapter installs the Mac application menu handling; on systems without
	    // the classes it needs, NoClassDefFoundError reaches the first catch.
	    try {
	        new OSXAdapter(this);
	    } catch (NoClassDefFoundError e) {
	       String trace = "\n";
			StackTraceElement[] stack = e.getStackTrace();
			for (int i = 0; i < stack.length; i++)
				trace += "\n"+stack[i];
	        // Both failure paths warn the user not to quit with Cmd-Q, because settings would not
	        // be saved that way.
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
	 * Turns text into a registration code: ASCII.stringToIndexes converts it, pairs of characters
	 * are swapped, and the result is grouped with dashes. With at least 8 characters there are
	 * four groups of length/4, the last taking the remainder, so 10 characters give 2-2-2-4.
	 * Shorter codes are split into two halves, so 7 characters give 3-4.
	 */
	static String encodeRegistration(String before)
	{
		String after = "";
		String code = descramblePassword(ASCII.stringToIndexes(before));
		int mod = code.length()/4;
		// 3*mod > 3 means mod is at least 2, so a length of 8 or more.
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

	/**
	 * Reverses encodeRegistration: removes dashes, swaps the pairs back and converts the result
	 * with ASCII.indexesToString.
	 */
	static String decodeRegistrationCode(String code)
	{
		return ASCII.indexesToString(descramblePassword(code.replaceAll("-", "")));
	}


	/**
	 * A code is valid when its decoded text's ASCII sum, from Validator.getASCIIsum, equals
	 * userNameSum.
	 */
	boolean isValidRegistration(String code)
	{
		if (Validator.getASCIIsum(decodeRegistrationCode(code)) == userNameSum)
			return true;
		else return false;
	}


	/**
	 * Decodes executionCode into the run count. A value that does not decode evenly counts as one
	 * over the limit. The system-wide count is taken if higher, one run is added and both files
	 * are saved. With executionCode 132 and a system count of 7, the result is 8.
	 */
	void updateExecutionCount(int sysExec)
	{
		// 132 gives 132/4+52 = 85, which divides by 17 with no remainder, so 5 runs.
		if ((executionCode / 4 + 52) % 17 != 0)
		// this is the reg problem case
			executions = executionsAllowed+1;
		else
			executions = (int)((executionCode / 4 + 52) / 17);

		// the system-wide count wins when it is higher
		if (sysExec > executions) executions = sysExec;
		// This run is counted before the save, so a crash still counts it.
		executions ++;
		saveExecutions();

	}


	/**
	 * Saves the user settings, which hold the encoded run count, and the system-wide file, so both
	 * agree.
	 */
	void saveExecutions()
	{
		saveSettings(windowLocation);
		saveSystemRegistration(firstExecution);
	}

	/**
	 * Returns whether this copy is registered. Unless settings came from a library, the
	 * system-wide file is read first and a valid stored name or code ends the check at once.
	 * Otherwise it counts this run, computes the days left and shows the donation dialog, which
	 * loops until a choice is made once the grace period is over. A typed code is checked against
	 * the checksum and then against the server's count of uses. A failed code can be retried by
	 * calling this method again.
	 */
	boolean checkRegistration() {
		boolean bypassCGI = false;
		boolean expired = false;
		Date sysDate = new Date(firstExecution.getTime());
		// Long.getLong reads a system property of that name, so the value is normally null; it is
		// replaced when the file holds a count.
		Long sysExecLong = Long.getLong("1971240");
		int sysExec = 0;
		String sysRegCode, sysUserName = "";
		int i = -1;
	    // Settings loaded from a library skip the stored registration, so every valid path below
	    // is bypassed.
	    if(!loadedSettingsFromLibrary){
			try {
				// read the stored registration
				FileReader regFileIn = new FileReader(settingsPath, online);
				if(regFileIn.validFile){
					regFileIn.setCustomTokenSpacer("~~");
					regFileIn.readNextLine();
					// The file's first line holds the first-use time and the user name written by
					// saveSystemRegistration.
					sysDate = new Date(new Long(regFileIn.nextTokenCustom()).longValue());
					sysUserName = regFileIn.nextTokenCustom();
					// The stored code is rebuilt from the name, so only the name has to pass the
					// checksum.
					sysRegCode = encodeRegistration(sysUserName);	
					if(regFileIn.hasMoreLines() == true){
						regFileIn.readNextLine();
						sysExecLong = Long.parseLong(regFileIn.nextTokenCustom());
						// the stored execution count is encoded; an invalid value counts as over the limit
						if(((sysExecLong / 4 + 52) % 17) != 0) sysExec = executionsAllowed+1;
						else sysExec = (int)((sysExecLong / 4 + 52) / 17);
					}
					regFileIn.closeFile();
											
					try{
						// A valid stored name becomes this user's name and code; the earlier
						// first-use date is kept and the run is counted.
						if(isValidRegistration(sysRegCode) == true){
							userName = sysUserName;
							registrationCode = sysRegCode;
							compareOldestDate(sysDate);
							updateExecutionCount(sysExec);
							return true;
						}
						// A valid code from the user settings also counts as registered, with the
						// same bookkeeping.
						if(isValidRegistration(registrationCode) == true){
							compareOldestDate(sysDate);
							updateExecutionCount(sysExec);
							return true;
						}
					} catch(Exception e){}
					
					// A user name whose ASCII sum already matches counts as registered too.
					if(Validator.getASCIIsum(userName) == userNameSum){
						compareOldestDate(sysDate);
						updateExecutionCount(sysExec);
						return true;
					}
				} else{
					if(isValidRegistration(registrationCode) == true){
						compareOldestDate(sysDate);
						updateExecutionCount(sysExec);
						return true;
					}
					cout("invalid user reg");
				}
			} catch (IOException e) {
				e.printStackTrace();
				System.err.println("Unable to check system registration.");
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("Unable to check system registration.");
			}
		}
		// Reached only when no registration path returned true.
		updateExecutionCount(sysExec);
		long mils = compareOldestDate(sysDate);
		// Whole days since first use are subtracted from 30, so first use 45 days ago gives -15.
		daysLeft = 30 - mils / 86400000;
		
		// With the limit at 30 and 31 runs, executionsLeft is -1 and the grace period is over.
		int executionsLeft = executionsAllowed - executions;
		// Within both limits the user sees one dialog and may dismiss it.
		if(daysLeft >= 0 && executionsLeft >= 0){
			// Settings copied from a library get their own message about reusing a code.
			if(loadedSettingsFromLibrary){
				Object[] options = {" Donate ", "  Enter Donation Code  ", " Not Right Now "};
				i = JOptionPane.showOptionDialog(mainSplash,
					"\n\n Your library and preferences have been loaded.\n\n Please note that donation codes may only be used three times.\n\n (A donation code will suppress this popup!) \n\n",
					"Multi-Computer Initialization",
					JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null,
					options, options[0]);
			} else{
				Object[] options = {" Donate ", "  Enter Donation Code  ", " Not Right Now "};
				i = JOptionPane.showOptionDialog(mainSplash,
					"\n\n If you enjoy using MovieFinder, please consider making a donation! \n\n (A donation code will suppress this popup!)\n\n",
					"Please Support MovieFinder",
					JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null,
					options, options[0]);
			}
		} else{
			// grace period is over: keep asking until the user picks an option
			while(i == -1){
				executionsLeft = executionsAllowed - executions;
				String heckle;
				// Without sarcasticVersion the third button always reads "Not Right Now";
				// otherwise its label depends on executions % 10.
				if(sarcasticVersion == false)
					heckle = "  Not Right Now  ";
				else if((executions % 10) == 1)
					heckle = "   I'm cheap and proud!  ";
				else if((executions % 10) == 2)
					heckle = "   Other people work hard, so I don't have to!  ";
				else if((executions % 10) == 3)
					heckle = "   I'm [probably] an American!  I'M ENTITLED TO FREE!  ";
				else if((executions % 10) == 4)
					heckle = "   Tightwads will rule the world after we save up enough!  ";
				else if((executions % 10) == 5)
					heckle = "   I can't afford it;  I have a Coach\u2122 purse and an SUV!  ";
				else if((executions % 10) == 6)
					heckle = "   Crash my computer instead!  [No effect on Macs.]   ; )  ";
				else if((executions % 10) == 7)
					heckle = "   I'd rather incur a delay, because \"time is money!\"  Er..., what?   ";
				else if((executions % 10) == 8)
					heckle = "   Delete my library instead!  ( Just kidding. CLICK ME! )  ";
				else if((executions % 10) == 9)
					heckle = "   I'm a gorgeous brunette and I want to \"trade services!\"   ";
				else
					heckle = "   These are pretty funny, but I'm still too parsimonious!   ";
				Object[] options = {" Donate ", "  Enter Donation Code  ", heckle};
				i = JOptionPane.showOptionDialog(mainSplash,
					"\n\n  MovieFinder's heckling-free grace period has expired. \n\n  (From now on, loading MovieFinder will incur an annoyingly fruitless delay based on how much you use the program.)   \n\n\n  Sneaky, Sneaky! \n\n",
					"Motivation for a Donation!",
					JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null,
					options, options[0]);
				
				// Closing the dialog returns -1, which keeps the loop going; in sarcasticVersion
				// it also plays a sound and counts another run, which changes the next label.
				if(i == -1 && sarcasticVersion){
					(new SoundPlayer("ah.wav", inJAR)).play();
					executions++;
				}
			}
			// expired is set once the user has made a choice after the grace period.
			expired = true;
		}

		// 0 is "Donate", which opens the donation page in the browser.
		if(i == 0) EntryTab.showInBrowser(validationLink, null);
		// 1 is "Enter Donation Code". Cancelling the input leaves the code null, and the name
		// "cancelled" then fails the checksum below.
		if(i == 1){
			registrationCode = JOptionPane.showInputDialog(mainSplash,
				"\n\n Please enter your donation code. \n\n (Internet connection required.)\n\n",
				"MovieFinder Registration",
				JOptionPane.ERROR_MESSAGE);
			if(registrationCode == null) userName = "cancelled";
			else{
				// Spaces are removed from typed codes, except from a code that equals
				// masterRegistration.
				if(registrationCode.compareToIgnoreCase(masterRegistration) != 0)
					registrationCode = registrationCode.replaceAll(" ", "");
				// The master code skips the server, and a generated name with the required sum
				// stands in for the decoded one.
				if(registrationCode.compareToIgnoreCase(masterRegistration) == 0){
					cout("master registration entered");
					bypassCGI = true;
					userName = Validator.generateValidationString(420);
					registrationCode = encodeRegistration(userName);
				}
				else
					userName = decodeRegistrationCode(registrationCode);
			}
			
			// The decoded name must reach userNameSum before the server is asked.
			if(Validator.getASCIIsum(userName) == userNameSum){
				// send registration to our hosted script			
				int uses = 0;
				// The server answers with the number of uses of the code; every connection failure
				// returns 99, which fails the test below.
				if(bypassCGI == false) uses = validateRegistrationOnline(registrationCode.replaceAll("-", ""));
				// Up to three uses are accepted, and the success message shows how many remain: 2
				// uses leave "1 workstation registation remaining".
				if(uses <= 3){
					String remaining = "";
					if((3 - uses) == 1) remaining = "(You have 1 workstation registation remaining.)";
					else remaining = "(You have " + (3 - uses) + " workstation registations remaining.)";
					
					JOptionPane.showMessageDialog(mainSplash,
							"\n\n You have successfully registered your copy of MovieFinder. \n\n Thank you for your support! "+remaining+"\n\n",
							"Registration Success!",
							JOptionPane.INFORMATION_MESSAGE);
					
					// Both files are saved at once so the registration survives a crash.
					saveSettings(windowLocation);
					saveSystemRegistration(firstExecution);
					return true;
				} else{
					Object[] options = {" Donate Again ", " Exit "};
					i = JOptionPane.showOptionDialog(mainSplash,
						"\n\n The donation code you entered has exceeded the maximum allowable workstations.\n You must donate again if you'd like to register MovieFinder (up to three more times).\n\n If you believe this to be an error, send an email to support@registration.example and I'll probably hook it up. \n\n",
						"Registration No Longer Valid",
						JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE, null,
						options, options[0]);
					if(i == 0) EntryTab.showInBrowser(validationLink, null);
				}
			} else{
				// A rejected code does not use up a run, so the count is lowered again and saved.
				executions--;		// don't count that as an execution
				saveExecutions();
				userName = "gooMan";
				registrationCode = "101010101010";
				i = JOptionPane.showConfirmDialog(mainSplash,
					"\n\n Registration failed. \n\n Please check the donation code. \n\n\n Try again?\n\n",
					"Failed - Try Again?",
					JOptionPane.YES_NO_OPTION);
				// Yes (0) starts the whole check again, including the run count and the dialogs.
				if(i == 0) return checkRegistration();
			}
		}
		
	    // Declining every option, or finishing the limit dialogs, leaves the copy unregistered.
	    return false;
	}

	
	/**
	 * Floors to one decimal place, so 2.37 becomes 2.3 and -0.25 becomes -0.3.
	 */
	double truncate(double in){
		double out = in * 10;
		out = Math.floor(out);
		return (out / 10);
	}

	
	/**
	 * Adds a startup delay for unregistered copies past their limits. It shows a second progress
	 * bar and waits in 100 equal steps whose total is the penalty. With 200 movies, daysLeft -60
	 * and 40 runs the parts are 2.5, 1.5 and 1.0, which gives 5.0.
	 */
	void donationDelay(){
		mainSplash.addTotal(2);
		
		mainSplash.winH = mainSplash.winH - 30;
		mainSplash.updateProgress((String)("motivation for a donation delay"));
		mainSplash.addNewBar(100);
		mainSplash.updateProgress((String)("downloading 'MovieFinder.dat'"));
		// (daysLeft - 30) / 30 is whole-number division on a long, so daysLeft -60 gives -3 and
		// the months term 1.5.
		double titlesPenalty = collection.size() * 0.0125,
			monthsPenalty = -0.5 * ((daysLeft - 30) / 30),
			runCountPenalty = executions * 0.025;
		
		// Each part is floored to one decimal with truncate before they are added.
		titlesPenalty = truncate(titlesPenalty);
		monthsPenalty = truncate(monthsPenalty);
		runCountPenalty = truncate(runCountPenalty);
		
		// A negative months term is made positive, so the sign of daysLeft never shortens the
		// delay.
		if(monthsPenalty <= 0) monthsPenalty = monthsPenalty * -1;
		double totalPenalty = titlesPenalty + monthsPenalty + runCountPenalty;
		
		// Each of the 100 steps sleeps one hundredth of the total penalty through
		// SplashScreen.sleep.
		for(int i = 0; i < 100; i++){
			mainSplash.updateProgress((String)(titlesPenalty+"s (library size)  +  "+monthsPenalty+"s (months passed) + "+runCountPenalty+"s (run count)"));
			SplashScreen.sleep((double)(totalPenalty * .01));
		}
		
		mainSplash.toggleBarControl(1);
		mainSplash.closeBar2();
		mainSplash.updateProgress((String)("loading GUI"));
	}

	
	/**
	 * Sends the code to the registration server with today's date, written as day, month
	 * abbreviation and year, for example "5Mar" followed by the year, and with the system name.
	 * Returns the first response line as a number of uses. Every handled connection failure
	 * returns 99, which callers read as over the limit.
	 */
	int validateRegistrationOnline(String regCode){
		String[] months = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
		try {
			// Spaces in the system name become dots so the value stays one URL token.
			URL url = new URL("http://www.registration.example/cgi-bin/register.cgi?regCode="+URLEncoder.encode(regCode, "UTF-8")+"&regDate="+presentDay+months[presentMonth-1]+presentYear+"&OS="+System.getProperty("os.name").replaceAll(" ","."));
			FileReader reader = new FileReader();
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// The request headers are fixed strings and are sent the same way on every system.
			conn.setRequestProperty ( 
				"Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg," +
				" application/x-shockwave-flash, application/vnd.ms-excel," +
				" application/vnd.ms-powerpoint, application/msword, */*" );
			conn.setRequestProperty("Accept-Language", "en-us");
			conn.setRequestProperty("Accept-Encoding", "deflate");
			conn.setRequestProperty("User-Agent", 
				"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)" );
			conn.connect();
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String inputLine;
			int count = 0;
			while ((inputLine = in.readLine()) != null) {
				cout(inputLine);
				reader.lines.add(inputLine);
				count++;
			}
			// close the connection
			in.close(); 
			conn.disconnect();
			
			try{
				// Only the first response line is used; the rest is printed to the console.
				return Integer.parseInt(reader.readNextLine());
			} catch(Error err){
				err.printStackTrace();
				popUpErrorTrace("Unexpected Error", err);
				popUpAlert(mainSplash, 
						"Registration Error",
						"There was an unexpected error attempting to register your copy MovieFinder with our server." +
						"\n\n If the problem persists, contact support@registration.example." +
						"\n\n\n MovieFinder will now close.");
				return 99;
			}
		} catch (FileNotFoundException notFound) {
			notFound.printStackTrace();
			// A missing page or no route returns 99 without an alert; an unknown host or other I/O
			// error also shows an alert.
			return 99;
		}catch (NoRouteToHostException noRoute) {
			noRoute.printStackTrace();
			return 99;
		}catch (UnknownHostException unknownHost) {
			unknownHost.printStackTrace();
			popUpAlert(mainSplash, 
					"Connection Error", 
					"Unable to connect and validate your registration on MovieFinder's server." +
					"\n\n Please check your internet connection and try again." +
					"\n\n\n MovieFinder will now close.");
			return 99;
		} catch (IOException e) {
			e.printStackTrace();
			popUpAlert(mainSplash, 
					"Registration Error",
					"There was an unexpected error attempting to register your copy MovieFinder with our server." +
					"\n\n If the problem persists, contact support@registration.example." +
					"\n\n\n MovieFinder will now close.");
			return 99;
		}
	}

	
	/**
	 * Reports a first run to the server with the date, the system name and whether a library file
	 * was present. The response is only printed. Returns false for an unknown host or another I/O
	 * error and true otherwise, including for a missing page or no route.
	 */
	boolean emailNewUserLog(boolean datPresent){
		String[] months = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
		try {
			// months[presentMonth-1] needs presentMonth between 1 and 12.
			URL url = new URL("http://www.registration.example/cgi-bin/newUser.cgi?date="+presentDay+months[presentMonth-1]+presentYear+"&OS="+System.getProperty("os.name").replaceAll(" ",".")+"&datPresent="+datPresent);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty ( 
				"Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg," +
				" application/x-shockwave-flash, application/vnd.ms-excel," +
				" application/vnd.ms-powerpoint, application/msword, */*" );
			conn.setRequestProperty("Accept-Language", "en-us");
			conn.setRequestProperty("Accept-Encoding", "deflate");
			conn.setRequestProperty("User-Agent", 
				"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)" );
			conn.connect();
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String inputLine;
			while ((inputLine = in.readLine()) != null) {
				cout(inputLine);
			}
			// close the connection
			in.close(); 
			conn.disconnect();
		} catch (FileNotFoundException notFound) {
			notFound.printStackTrace();
		}catch (NoRouteToHostException noRoute) {
			noRoute.printStackTrace();
		}catch (UnknownHostException unknownHost) {
			unknownHost.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Reports a program run with the date, the system name and "registered" or "UNregistered". It
	 * returns the same way as emailNewUserLog.
	 */
	boolean emailProgramRun(){
		String reg = "registered";
		if(registered == false) reg = "UN"+reg;
		
		String[] months = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
		try {
			URL url = new URL("http://www.registration.example/cgi-bin/programRun.cgi?date="+presentDay+months[presentMonth-1]+presentYear+"&OS="+System.getProperty("os.name").replaceAll(" ",".")+"&registered="+reg);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty ( 
				"Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg," +
				" application/x-shockwave-flash, application/vnd.ms-excel," +
				" application/vnd.ms-powerpoint, application/msword, */*" );
			conn.setRequestProperty("Accept-Language", "en-us");
			conn.setRequestProperty("Accept-Encoding", "deflate");
			conn.setRequestProperty("User-Agent", 
				"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)" );
			conn.connect();
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String inputLine;
			while ((inputLine = in.readLine()) != null) {
				cout(inputLine);
			}
			// close the connection
			in.close(); 
			conn.disconnect();
		} catch (NoRouteToHostException noRoute) {
			noRoute.printStackTrace();
		}catch (FileNotFoundException notFound) {
			notFound.printStackTrace();
		}catch (UnknownHostException unknownHost) {
			unknownHost.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Reports an update from fromVer to toVer with the code without dashes; spaces in the version
	 * strings become underscores. It returns the same way as emailNewUserLog.
	 */
	boolean emailUpdateLog(JDialog dialog, String fromVer, String toVer){
		String[] months = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
		try {
			URL url = new URL("http://www.registration.example/cgi-bin/update.cgi?regKey="
					+URLEncoder.encode(registrationCode.replaceAll("-", ""), "UTF-8")+"&fromVer="+fromVer.replaceAll(" ", "_")+"&toVer="+toVer.replaceAll(" ", "_")+"&date="+presentDay+months[presentMonth-1]+presentYear+"&OS="+System.getProperty("os.name").replaceAll(" ","."));
			cout(url.getPath());
			
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty ( 
				"Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg," +
				" application/x-shockwave-flash, application/vnd.ms-excel," +
				" application/vnd.ms-powerpoint, application/msword, */*" );
			conn.setRequestProperty("Accept-Language", "en-us");
			conn.setRequestProperty("Accept-Encoding", "deflate");
			conn.setRequestProperty("User-Agent", 
				"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)" );
			conn.connect();
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String inputLine;
			while ((inputLine = in.readLine()) != null) {
				cout(inputLine);
			}
			// close the connection
			in.close(); 
			conn.disconnect();
		} catch (FileNotFoundException notFound) {
			notFound.printStackTrace();
		}catch (NoRouteToHostException noRoute) {
			noRoute.printStackTrace();
		}catch (UnknownHostException unknownHost) {
			unknownHost.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Keeps the earlier of the given date and firstExecution in firstExecution and returns the
	 * milliseconds elapsed since it, so first use can never move later.
	 */
	long compareOldestDate(Date sysDate){
		long mils;
		if(sysDate.getTime() < firstExecution.getTime()){
			firstExecution = sysDate;
			mils = ( new Date() ).getTime() - sysDate.getTime();
		}
		else
			mils = ( new Date() ).getTime() - firstExecution.getTime();
		return mils;
	}

	// the settings follow the 'endExclusion' marker in 'MovieFinder.dat'
	void loadSettingsFromLibrary(){
		// The library file opened here was saved with the settings appended, which lets a library
		// copied from another computer bring its settings along.
		try{
		fin = new FileReader("MovieFinder.dat", online);
		fin.setCustomTokenSpacer("~~");
		fin.currentLine = 0;
		int end = 0;
		// Counts the non-empty lines before the "endExclusion" marker; setting i past the end
		// stops the loop there.
		for(int i = 0; i < fin.lines.size(); i++){
			fin.readNextLine();
			if(fin.lineIsNotNull() == true){
				if((fin.nextTokenCustom()).compareToIgnoreCase("endExclusion") == 0){
					i = fin.lines.size() * 3;
				}
				else
					end++;
			}
		}
		
		// end+1 lines are removed from the front so the marker is removed too, leaving the
		// settings lines first.
		for(int i = 0; i <= end; i++){
			fin.lines.remove(0);
		}
		// Leftover lines are loaded as settings with loadedSettingsFromLibrary set, so the stored
		// registration fields are skipped.
		if(fin.lines.size() > 0){
			fin.currentLine = 0;
			loadedSettingsFromLibrary = true;
			loadSettings(false);
		}
		else{
			cout("nothing left");
			// A library without settings gets fresh settings instead.
			newSettings(true);
		}
		// Reported as a first run with a library present.
		emailNewUserLog(true);
		} catch (Exception e){
			popUpAlert(splash,
					"Error",
					"MovieFinder failed to load your library settings:" +
					"\n\n"+getStackTrace(e));
		}
	}

   /**
    * Reads the settings file in the order addSettings writes it: a header with the build number,
    * the Substance line, the colour line, the initial-settings line, then the first fields of the
    * fifth line. It then builds the UI and splash and leaves the rest of the fifth line and all
    * later lines to finishLoadingSettings on a worker. Any failure resets everything and starts
    * new settings with skipCheck set.
    */
   void loadSettings(boolean SkipCheck) throws IOException {
      // Settings taken from a library are already in fin, so the file is opened only otherwise.
      if (!loadedSettingsFromLibrary) {
         fin = new FileReader(userSettingsFile, online);
      }
      v2 = true;
      skipCheck = SkipCheck;
      if (!skipCheck) {
         cout("loading program settings");
      }
      Dimension resolution = Toolkit.getDefaultToolkit().getScreenSize();
      if (resolution.getHeight() < 768 || resolution.getWidth() < 1024) { // resolution check is necessary here or else program loads with bad positioning
         popUpAlert(null, "Minimum Resolution Not Met", "Your computer's resolution must be 1024x768 or higher. \n\n MovieFinder will not be able to load it's display. \n\n Click OK to close.");
         System.exit(0);
      }
      fin.setCustomTokenSpacer("~~");
      // Defaults to the current build when the header number cannot be read.
      int version = buildNum;
      try {
         fin.readNextLine(); // header line
         cout(fin.nextTokenCustom());
         fin.nextToken(); // "build"
         fin.nextToken(); // "number:"
         // The header's first "~~" field was printed above; the space tokens reach the number
         // after skipping two words.
         try {
            version = Integer.parseInt(fin.nextToken());
         } catch (Exception q) {
            cout("couldnt determine settings version #");
         }

         // Settings from before build 35 flag every plot for re-grabbing.
         if (version < 35) {
            updatePlot = true;
         }

         // Second line: Substance look-and-feel values in addSettings order.
         fin.readNextLine(); // substance Look And Feel
         substanceLookAndFeel = getNextBoolean();
         substanceTheme = Integer.parseInt(fin.nextTokenCustom());
         substanceThemeInverted = getNextBoolean();
         substanceWatermark = Integer.parseInt(fin.nextTokenCustom());
         substanceFocus = Integer.parseInt(fin.nextTokenCustom());
         substancePainter = Integer.parseInt(fin.nextTokenCustom());

         themeKind = Integer.parseInt(fin.nextTokenCustom());
         substanceBleed = getNextBoolean();
         complexTheme = getNextBoolean();
         activeMixed = getNextBoolean();
         defaultMixed = getNextBoolean();
         activePaneMixed = getNextBoolean();
         watermarkMixed = getNextBoolean();

         activeLeft = Integer.parseInt(fin.nextTokenCustom());
         activeRight = Integer.parseInt(fin.nextTokenCustom());
         defaultLeft = Integer.parseInt(fin.nextTokenCustom());
         defaultRight = Integer.parseInt(fin.nextTokenCustom());
         activePaneLeft = Integer.parseInt(fin.nextTokenCustom());
         activePaneRight = Integer.parseInt(fin.nextTokenCustom());
         watermarkLeft = Integer.parseInt(fin.nextTokenCustom());
         watermarkRight = Integer.parseInt(fin.nextTokenCustom());
         // Older files stop before the "single" flags; they are derived below from the mixed and
         // blended flags instead.
         boolean determineSingularity = false;

         // Each later field is read only if present, so settings written by earlier builds still
         // load.
         if (fin.hasMoreCustomTokens()) {
            activeSingle = getNextBoolean();
            defaultSingle = getNextBoolean();
            activePaneSingle = getNextBoolean();
            watermarkSingle = getNextBoolean();
            classicShaper = getNextBoolean();
            if (fin.hasMoreCustomTokens()) {
               substanceHeader = Integer.parseInt(fin.nextTokenCustom());
            }
            if (fin.hasMoreCustomTokens()) {
               skinTheme = getNextBoolean();
            }
            if (fin.hasMoreCustomTokens()) {
               substanceSkin = Integer.parseInt(fin.nextTokenCustom());
            }
            if (fin.hasMoreCustomTokens()) {
               normalTabs = getNextBoolean();
            }
            if (fin.hasMoreCustomTokens()) {
               streamlinedScrollers = getNextBoolean();
            }
            if (fin.hasMoreCustomTokens()) {
               updateTitleBar = getNextBoolean();
            }
            if (fin.hasMoreCustomTokens()) {
               playSound = getNextBoolean();
            }
            if (fin.hasMoreCustomTokens()) {
               boldTitle = getNextBoolean();
            }
         } else { // old version
            determineSingularity = true;
         }

         // Third line: saturations, mixes, blend flags and percentages, watermark and general
         // options.
         fin.readNextLine();

         activeSaturation = Integer.parseInt(fin.nextTokenCustom());
         defaultSaturation = Integer.parseInt(fin.nextTokenCustom());
         activePaneSaturation = Integer.parseInt(fin.nextTokenCustom());
         watermarkSaturation = Integer.parseInt(fin.nextTokenCustom());

         activeMixes = Integer.parseInt(fin.nextTokenCustom());
         defaultMixes = Integer.parseInt(fin.nextTokenCustom());
         activePaneMixes = Integer.parseInt(fin.nextTokenCustom());
         watermarkMixes = Integer.parseInt(fin.nextTokenCustom());

         // determine if values are within usual bounds
         if (activeMixes > 3) {
             // Mix counts above 3 are capped at 3.
             activeMixes = 3;
         }
         if (defaultMixes > 3) {
             defaultMixes = 3;
         }
         if (activePaneMixes > 3) {
             activePaneMixes = 3;
         }
         if (watermarkMixes > 3) {
             watermarkMixes = 3;
         }

         activeBlended = getNextBoolean();
         defaultBlended = getNextBoolean();
         activePaneBlended = getNextBoolean();
         watermarkBlended = getNextBoolean();

         if (determineSingularity) { // if old settings, then populate as best evident
           activeSingle = !activeMixed && !activeBlended;
           defaultSingle = !defaultMixed && !defaultBlended;
           activePaneSingle = !activePaneMixed && !activePaneBlended;
           watermarkSingle = !watermarkMixed && !watermarkBlended;
         }

         activeBlendPercent = Integer.parseInt(fin.nextTokenCustom());
         defaultBlendPercent = Integer.parseInt(fin.nextTokenCustom());
         activePaneBlendPercent = Integer.parseInt(fin.nextTokenCustom());
         watermarkBlendPercent = Integer.parseInt(fin.nextTokenCustom());

         watermarkOrientation = Integer.parseInt(fin.nextTokenCustom());


         // The watermark image path is required; the fields after it are optional and tested one
         // by one.
         substanceImageWatermarkPath = fin.nextTokenCustom();
         if (fin.hasMoreCustomTokens()) {
            duplicatesOK = getNextBoolean();
            uncheckRomanticComedy = getNextBoolean();
            showSuccess = getNextBoolean();
            try {
               defaultFormat = Integer.parseInt(fin.nextTokenCustom());
            } catch (Exception e) {
               defaultFormat = -1;
            }
         }
         if (fin.hasMoreCustomTokens()) {
            useToolTips = getNextBoolean();
            askDelFilepath = getNextBoolean();
         }
         if (fin.hasMoreCustomTokens()) {
            resizeDetails = getNextBoolean();
         }
         if (fin.hasMoreCustomTokens()) {
            autoSearch = getNextBoolean();
         }
         if (fin.hasMoreCustomTokens()) {
            checkForDuplicates = getNextBoolean();
         }
         if (fin.hasMoreCustomTokens()) {
            rearrangeTitles = getNextBoolean();
         }

         // Fourth line: first use, user name and other initial settings.
         fin.readNextLine(); // initial settings

         // Only settings of this computer supply the first-use date and user name; settings from a
         // library start the clock now and skip the name.
         if (!loadedSettingsFromLibrary) {
            executionCode = -208;
            firstExecution = new Date(new Long(fin.nextTokenCustom()).longValue());
            userName = fin.nextTokenCustom();
            registrationCode = encodeRegistration(userName);
         } else {
            executionCode = -208;
            firstExecution = new Date();
            fin.nextTokenCustom();
            fin.nextTokenCustom();
         }

         if (System.getProperty("user.home").indexOf("Jane Sample") <= 0 && System.getProperty("user.home").indexOf("sampleuser") <= 0) { // these accounts skip the online check
            // Settings older than build 16 are checked with the server once; over three uses
            // blocks startup, and otherwise they are saved again in the current form.
            if (version < 16) {
               if (validateRegistrationOnline(registrationCode.replaceAll("-", "")) > 3) {
                  regCodeWhore = true;
               } else { // normal user
                  resaveSettings = true; // reencoding necessary
               }
            }
         }

         int year = Integer.parseInt(fin.nextTokenCustom());
         if (year < oldestEntryYear) {
         }

         // These three fields are read only to keep the reader in position.
         fin.nextTokenCustom(); // internet executions
         fin.nextTokenCustom(); // dupes found

         Integer.parseInt(fin.nextTokenCustom()); // imdb queries
         // v2 is set true at the start of this method, so these fields are always read.
         if (v2) {
            lastFormatUsed = Integer.parseInt(fin.nextTokenCustom());
            indexByAlphabet = getNextBoolean();
            indexByDate = getNextBoolean();
            indexCustom = getNextBoolean();
            indexNum = getNextBoolean();
            indexTrue = getNextBoolean();
            indexNone = getNextBoolean();
            lastAssociatedPath = fin.nextTokenCustom();
            lastImagePath = fin.nextTokenCustom();
            lastBackgroundPath = fin.nextTokenCustom();
            defaultImagePath = fin.nextTokenCustom();
            defaultAssociatedPath = fin.nextTokenCustom();

         }
         // --------- load initial settings ----------------- //

         if (!loadedSettingsFromLibrary) {
            // The encoded run count is taken only from this computer's settings.
            executionCode = Long.parseLong(fin.nextTokenCustom());
         } else {
            fin.nextTokenCustom();
         }

         if (!v2) {
            substanceTheme = Integer.parseInt(fin.nextTokenCustom());
            if (substanceTheme == 15) {
               substanceTheme = 17;
            } else if (substanceTheme == 17) {
               substanceTheme = 15;
            }
            fin.setCustomTokenSpacer(" ");
         }

         // --------- load settings ----------------- //
         if (fin.hasMoreCustomTokens()) {
            // Each of these later options is read only if present, so older files keep their
            // defaults.
            openThenClose = getNextBoolean();
         }
         if (fin.hasMoreCustomTokens()) {
            empireImageDefault = getNextBoolean();
         }
         if (fin.hasMoreCustomTokens()) {
            longPlotSummary = getNextBoolean();
            displayIMDbError = getNextBoolean();
         }
         if (fin.hasMoreCustomTokens()) {
            overrideGenreDefaults = getNextBoolean();
            saveGenreDefaultsOnExit = getNextBoolean();
         }
         if (fin.hasMoreCustomTokens()) {
            switchNewEntryTab = getNextBoolean();
         }
         if (fin.hasMoreCustomTokens()) {
            excludeLogic = getNextBoolean();
         }

         // Fifth line: the main options, read from here on and continued in finishLoadingSettings.
         fin.readNextLine();
         // --------- load settings ----------------- //
         initialSetupComplete = true;

         getNextBoolean(); // skipped value
         javaLookAndFeel = getNextBoolean();
         if (!v2) {
            substanceLookAndFeel = getNextBoolean();
         } 

         // The look and feel is set up before any window is created.
         initUI();   // creates window

         if (!skipCheck) {
            try {
            // A splash that fails to build is retried once with inJAR flipped.
            mainSplash = new SplashScreen("Loading MovieFinder", loadStages, inJAR, javaLookAndFeel, true);
            } catch (Exception n) { // retry with the other resource location
               inJAR = !inJAR;

               mainSplash = new SplashScreen("Loading MovieFinder", loadStages, inJAR, true, true);
               
            }
            setFramePainted();
            mainSplash.updateProgress("initializing settings, checking registration");

         }
            // the rest of the settings are loaded on a worker thread
            new SwingWorker() {

               // Runs after this method returns and keeps reading from fin where it stopped, so
               // nothing else may read from fin in between.
               @Override
               public Object construct() {
                  finishLoadingSettings();
                  return null;
               }
            }.start();

      } catch (Exception e) {
         // Any error in the settings leads to a full reset and new settings; skipCheck is set so
         // later stages know the user is picking new settings.
         e.printStackTrace();
         popUpAlert(mainSplash, "Settings Load Error", "MovieFinder failed to load part of your settings.\n\n Your settings will now be re-initialized. You should check the Options tab and make any changes that were lost.\n" + getStackTrace(e));
         if (mainSplash != null) {
            mainSplash.close();
         }
         if (go != null) {
            go.dispose();
         }
         initMovieList();
         newSettings(true);
         skipCheck = true;
      }
   }

   void getNextBoolean(boolean sent) {
      if (fin.hasMoreCustomTokens()) {
         sent = getNextBoolean();
      }
   }

   /**
    * Returns false only for the exact token "false"; "true", "null" or any other text gives true.
    */
   boolean getNextBoolean() {
      String token = fin.nextTokenCustom();
      if (token.compareTo("false") == 0) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Loaded picture names are relative to imageDir. Both placeholder names are left alone, and
    * every other name is prefixed once, so "Alien.jpg" becomes "cover images/Alien.jpg".
    */
   void setPicFilePaths() { // writes the full path for the cover image in the movie entry
      for (int i = 0; i < collection.size(); i++) {
         if (collection.elementAt(i).picFile.compareTo("none") != 0 && collection.elementAt(i).picFile.compareTo("null") != 0) {
            collection.elementAt(i).picFile = imageDir + collection.elementAt(i).picFile;
         }
      }
   }

   /**
    * Moves each existing cover image into newDir under the same file name and rewrites every
    * picture path to point there. It then saves the library and settings with newDir as the image
    * folder. At startup it reports on mainSplash; otherwise it opens its own SplashDialog and
    * skips files whose path does not contain the current folder. Missing files other than "none"
    * are listed in a report.
    */
   void migrateImageDir(String newDir, boolean startup) { // moves the cover images to a new directory or new parent
      cout("migrating to: " + newDir);
      String results = "";
      File dir = new File(newDir);
      if (!dir.exists()) {
         dir.mkdir();
      }
      // Startup reuses the loading splash; a move during use replaces splash with a new dialog.
      if (startup) {
         mainSplash.taskOutput.setText("migrating library to"+version);
         mainSplash.toggleBarControl(collection.size()+1);
      } else {
         splash.dispose(); // close the old splash
         splash = new SplashDialog(go, "Cover Image Migration", collection.size(), backgrounds, inJAR);
         splash.splashMF();
      }

      File oldImages = new File(imageDir);


      boolean success = false;
      int count = 0;
      for (int i = 0; i < collection.size(); i++) {
         success = true;
         boolean rename = true;
         movie temp = collection.elementAt(i);
         // Each file is handled independently, so one failure does not stop the others.
         File picfile = new File(temp.picFile);
         if (startup) {
            mainSplash.updateProgress("moving '" + picfile.getName()+"'");
         } else {
            splash.updateProgress("moving '" + picfile.getName()+"'");
         }
         // Only existing files are moved; a missing real file counts as a failure.
         if (picfile.exists()) {
            File target = new File(dir, picfile.getName());
            // During use, a path without the old folder belongs to an image that was already
            // moved.
            if (!startup) {
               if (!GenreLookup.containsSubstring(temp.picFile, imageDir)) { // if the path doesnt contain the old folder, then the picture is already moved and doesnt need to be renamed
                  rename = false;
               } else {
                  cout("didnt have imageDIr for: " + temp.title);
               }
            }
            if (rename) {
               try {
                  success = picfile.renameTo(target);
               } catch (SecurityException s) {
                  if (startup) {
                     popUpAlert(mainSplash, "Image Move Failed", "The file '"+picfile.getName() + "' could not be moved to the directory:\n\n "+dir.getAbsolutePath()+"\n\n\n You do not have the proper file permissions.");
                  } else {
                     popUpAlert(splash, "Image Move Failed", "The file '"+picfile.getName() + "' could not be moved to the directory:\n\n "+dir.getAbsolutePath()+"\n\n\n You do not have the proper file permissions.");
                  }
                  i = collection.size(); // try to halt
               }
            }
         } else if (picfile.getName().compareToIgnoreCase("none") != 0) {
            // "none" marks a movie without an image, which is not a failure.
            success = false;
         }
         // The path is rewritten even when the move failed, so the library points into newDir.
         temp.picFile = GenreLookup.removeSubstring(temp.picFile, imageDir);
         temp.picFile = newDir + temp.picFile;

         if (!success) {
            results = results + "    " + picfile.getName() + "\n";

            count++;
         }
         // After the last movie the old folder is deleted, which File.delete only does for an
         // empty folder.
         if (!startup && i == collection.size() - 1) { // clear the old dir if not on startup
            oldImages.delete();
         }
      }
      try {
         if (startup) {
            mainSplash.updateProgress("saving changes");
         } else {
            splash.updateProgress("saving changes");
         }
         // imageDir must change before saving, because saveCollection writes paths relative to it.
         imageDir = newDir; //use new path for next save
         saveCollection();
         saveSettings(windowLocation);
      } catch (Exception exc) {
         if (startup) {
            popUpAlert(mainSplash, "Save Failed", "Failed to save your updated library.");
         } else {
            popUpAlert(splash, "Save Failed", "Failed to save your updated library.");
         }
      }
      // The report lists each file that could not be moved.
      if (results.length() > 0) {
         results = "MovieFinder" + version + " attempted to move your library's cover images to '" + dir.getAbsolutePath() + ".'\n\nThe move failed for " + count + " files. It is likely that these files no longer exist, or they are possibly in use. It is advised that you move or delete these files manually.\n\n\n" + results;
         if (startup) {
            new CustomDialog(mainSplash, "Cover Images Migration -- Report", results, " OK ", "null", 400, 400, this).getButton();
         } else {
            new CustomDialog(splash, "Cover Images Migration -- Report", results, " OK ", "null", 400, 400, this).getButton();
         }
      }
      if (startup) {
         mainSplash.closeBar2(); // just closes the second loading bar on the splash
      } else {
         splash.dispose(); // close it
      }
   }

   /**
    * Continues reading the fifth settings line on the worker, then the position, program path,
    * history lines, export line and genre display record. It then settles the setup state: an
    * unfinished setup goes to setupConflict, otherwise registration is checked unless skipCheck is
    * set, and loading finishes. Any failure resets and starts new settings, like loadSettings.
    */
   void finishLoadingSettings() {
      try {
         // Frame decorations are enabled only when Substance is in use.
         if (this.substanceLookAndFeel) {
            JFrame.setDefaultLookAndFeelDecorated(true);
            JDialog.setDefaultLookAndFeelDecorated(true);
         }
         // --------- load settings ----------------- //
         saveDialog = getNextBoolean();
         newMoviesAlert = getNextBoolean();
         taggedMoviesAlert = getNextBoolean();
         verifySubmit = getNextBoolean();
         askForPassword = getNextBoolean();
         rememberSelections = getNextBoolean();
         autoCapNames = getNextBoolean();
         overrideYear = getNextBoolean();
         deletePicFile = getNextBoolean();
         deletePicFile = true; // always on, the stored value is ignored
         tutorialMode = getNextBoolean();
         tagPicFile = getNextBoolean();
         overrideTitle = getNextBoolean();
         overrideGenres = getNextBoolean();
         overrideFields = getNextBoolean();
         IMDbAccess = getNextBoolean();
         sarcasticVersion = getNextBoolean();
         allNewCustomGenre = getNextBoolean();
         autoSave = getNextBoolean();
         downloadPosters = getNextBoolean();
         autoUpdate = getNextBoolean();
         Dimension resolution = Toolkit.getDefaultToolkit().getScreenSize();
         // The position was saved as doubles, so it is parsed as a double and cut to an int.
         int x = (int) Double.valueOf(fin.nextTokenCustom()).doubleValue();
         int y = (int) Double.valueOf(fin.nextTokenCustom()).doubleValue();
         // keep the main window from being drawn partially off the screen
         if (resolution.getWidth() == 1024) {
            // A 1024-wide screen always starts the window at x 0.
            x = 0;
         }
         if (resolution.getHeight() == 768) {
            if (!mac) {
               y = 0;
            } else {
               if (y < 22) {
                  y = 22; // this also fixes any window messups on the Mac
               }
            }
         }
         // Negative coordinates move to 0, so a window saved off-screen comes back.
         if (x <= 0) {
            x = 0;
         }
         if (y <= 0) {
            y = 0;
         }
         if (mac && y <= 22) { // the Mac menubar takes up the top 22 pixels
            y = 22;
         }



         // The clamped position is kept for the window and for the next save.
         windowLocation = new Point(x, y);

         programPath = "";
         // The program path is optional, so older files leave it empty.
         if (fin.hasMoreCustomTokens()) {
            programPath = fin.nextTokenCustom();
         }
         // The history lines follow; a missing line skips all four.
         fin.readNextLine();
         // Each history reader advances fin by one line, so they must run in the order addSettings
         // writes them.
         if (fin.lineIsNotNull()) {
            initIMDbQueryHistory();
            initDvdEmpireHistory();
            initAmazonHistory();
            initIMDbHistory();
         }

         String token = "";

         // The export line may be absent; initExportSettings gives back a line that is not the
         // export line.
         if (fin.hasMoreLines()) {
            initExportSettings(); // sets the default settings for exporting movie entries
         }


         // The last line is the genre display record written by movieToString.
         if (fin.hasMoreLines()) {
            fin.readNextLine(); // Genre Settings
            // load default settings for genre display
            if (fin.lineIsNotNull()) {
               if (fin.hasMoreCustomTokens()) { // if there is more, then theres one to load
                  try {
                     // An empty token makes finNextLineToMovie skip space tokens up to "date" as
                     // usual.
                     genreDisplaySettings = finNextLineToMovie(token);
                  } catch (Exception ex) {
                     ex.printStackTrace();
                  }
               }
            }
         }


         // --------- load settings ----------------- //
         fin.closeFile();
         if (skipCheck) { // skipcheck is when user selects new settings
            initialSetupComplete = true; // ... just to ensure that the OK button isnt readonlyed during New Settings Selection
         }
         // Setup is always finished when loaded from a readable file, since loadSettings set the
         // flag.
         if (!initialSetupComplete) {
            setupConflict();
         } else if (checkRegistration) {
            // When skipCheck is set the registration dialog is skipped but loading still finishes.
            if (!skipCheck) {
               registered = checkRegistration();
            }
            finishLoadingProgram();
         } else {
            registered = true;
            finishLoadingProgram();
         }
      } catch (Exception e) {
         e.printStackTrace();
         // The same reset path as loadSettings, because these reads continue the same file.
         popUpAlert(mainSplash, "Settings Load Error", "MovieFinder failed to load part of your settings.\n\n Your settings will now be re-initialized. You should check the Options tab and make any changes that were lost.\n" + getStackTrace(e));
         if (mainSplash != null) {
            mainSplash.close();
         }
         if (go != null) {
            go.dispose();
         }
         initMovieList();
         newSettings(true);
         skipCheck = true;
      }
   }

   void applyGenreDisplaySettings() {
   }

   /**
    * Deletes the per-user settings file and alerts when that fails.
    */
   void delSettings() {
      File f = new File(userSettingsFile);
      if (!f.delete()) {
         popUpAlert(go, "I/O Error", "Failed to delete user settings file.");
      }
   }

	/*
	 * def: appends the settings lines to fout, one line per settings group.
	 */
	myFileWriter addSettings(myFileWriter fout) {
		// The program folder is taken from where this class was loaded, with "MovieFinder.jar"
		// removed, so the header records the folder the program runs from.
		String thisPath = new File(getClass().getProtectionDomain().getCodeSource().getLocation().getPath())
				.getAbsolutePath();
		thisPath = GenreLookup.removeSubstring(thisPath, "MovieFinder.jar");
		// Header line; loadSettings reads its build number to decide which upgrades to apply.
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
		// Third line: saturations, mixes, blends, watermark settings and general options.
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
		// The export line is written only when the export plugin was found; initExportSettings
		// copes with its absence.
		if (exportSettings != null) {
			fout.addNewLine(getExportLine());
		} else {
			System.err.println("export was null");
		}
		// The genre display settings go last, as a full movie record with its display settings.
		fout.addNewLine(movieToString(genreDisplaySettings));
		return fout;
	}

	/**
	 * def: saves settings; a point of (-1, -1) marks a write test, which exits
	 * the program if the settings file can't be written
	 */
	void saveSettings(Point point) {
		// Writes every settings line to the per-user file through addSettings and creates the
		// system-wide file if missing. A write failure during the test (-1, -1) ends the program;
		// any other failure only shows an alert.
		boolean writeTest = false;
		// For a new user whose setup is complete, poster downloads are switched on before saving.
		if (newUser && initialSetupComplete)
			downloadPosters = true;
		// The test point does not overwrite the stored window position.
		if (point.getX() == -1.0 && point.getY() == -1.0)
			writeTest = true;
		else
			windowLocation = point;
		try {
			myFileWriter fout;
			fout = new myFileWriter(userSettingsFile);
			fout = addSettings(fout);
			fout.writeToFile(false);
			// The system-wide file is written only once, which keeps its first-use date.
			if (!new File(settingsPath).exists())
				saveSystemRegistration(firstExecution);
			System.err.println("Settings successfully updated.");
		} catch (IOException e) {
			// A failed test means the settings can never be saved, so the program exits.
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
	 * Returns the first index whose title equals or comes after s, ignoring case; the loop stops
	 * before the last entry. For Alien, Jaws, Zodiac it returns 1 for "Heat" and 2 for "Zulu", and
	 * 0 for an empty collection.
	 */
	int searchTitle(String s) {
		int curr = 0;
		// The loop stops one short of the end, so the last index is returned when no earlier title
		// matches.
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
	 * Matches on both title and index, ignoring case; -1 when no element matches.
	 */
	int getVectorIndex(Vector<movie> searchV, movie m) {
		// Returns the position in searchV of the first movie with the same title and index,
		// ignoring case, or -1 when none matches.
		int curr = 0;
		for (curr = 0; curr < searchV.size(); curr++) {
			movie temp = searchV.elementAt(curr);
			if (temp.title.compareToIgnoreCase(m.title) == 0 && temp.index.compareToIgnoreCase(m.index) == 0) {
				return curr;
			}
		}
		return -1;
	}

	/**
	 * Finds m in the library by title and index, so two movies with the same title stay distinct.
	 */
	int getCollectionIndex(movie m) {
		return getVectorIndex(collection, m);
	}

	/**
	 * Clears the selected flag on every movie; selectedV is left as it is.
	 */
	void deSelectAllMovies() {
		for (int i = 0; i < collection.size(); i++) {
			movie temp = collection.elementAt(i);
			temp.selected = false;
		}
	}

	/**
	 * Static so it can be used before the GUI exists; the message is padded with blank lines.
	 */
	static void popUpAlert(Window window, String frame, String message) {
		JOptionPane.showMessageDialog(window, "\n\n " + message + "\n\n", frame, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Returns the JOptionPane result: 0 Yes, 1 No, 2 Cancel, -1 when closed. Callers mostly test
	 * for 0.
	 */
	static int popUpQuestion(Window window, String frame, String message) {
		return JOptionPane.showConfirmDialog(window, "\n\n " + message + "\n\n", frame, JOptionPane.YES_NO_CANCEL_OPTION);
	}

	/**
	 * Installs the right-click copy and paste event queue and sets up Substance. Any failure
	 * switches to the plain Java look and feel and records "java" as the initial look.
	 */
	void initUI() {
		try {
			substanceLFcalled = true;
			// The new event queue is pushed on top of the system queue, so it sees every event.
			Toolkit.getDefaultToolkit().getSystemEventQueue().push(new RightClickCopyPaster(mac));
			ColorChooser.initSubstance();
			ColorChooser.initSubstance(this);
			initialLF = "substance";
		} catch (Exception e) {
			e.printStackTrace();
			// substanceLookAndFeel is turned off so later code does not rely on Substance.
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
		// The run count is lowered before the restart, because loading again counts another run.
		restart = true;
		executions--;
		saveExecutions();
		go.dispose();
		// The restart runs on a worker after the old window is disposed, so it does not block the
		// event thread.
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
		// Detects the operating system, builds the per-user settings path and the system-wide
		// registration path, and finds the export plugin. It then loads settings, loads them from
		// the library, or creates new ones. An IOException here ends the program.
		System.err.println("");
		System.err.println("");
		try {
			windows = false;
			mac = false;
			linux = false;
			otherOS = false;
			osName = System.getProperty("os.name");
			// Every system name starting with "win" takes the Windows branch.
			if (osName.toLowerCase().startsWith("win")) {
				// Names containing "Vista", "7" or "8" set vista, and "7" or "8" also set win7.
				if (GenreLookup.containsSubstring(osName, "Vista") || GenreLookup.containsSubstring(osName, "7")
						|| GenreLookup.containsSubstring(osName, "8"))
					vista = true;
				if (GenreLookup.containsSubstring(osName, "7") || GenreLookup.containsSubstring(osName, "8"))
					win7 = true;
				String applicationFolder; // windows never stores settings in the
											// "/var/tmp" folder
				if (!vista) {
					// Before Vista, user settings go under Local Settings, and the system-wide
					// file goes under the Default User folder at the same level as the user's
					// folder.
					applicationFolder = System.getProperty("user.home");
					userSettingsFile = applicationFolder + "\\Local Settings\\Application Data\\Microsoft";
					applicationFolder = applicationFolder.substring(0, applicationFolder.indexOf("Settings\\") + 9)
							+ "Default User\\Application Data\\Microsoft";
					settingsPath = applicationFolder + "\\" + settingsFile;
				} else {
					// From Vista on, user settings go under the roaming AppData folder.
					applicationFolder = System.getProperty("user.home");
					userSettingsFile = applicationFolder + "\\AppData\\Roaming\\Microsoft\\Windows";
					// The first 8 characters of user.home, such as "C:\Users", lead to the Default
					// profile's history folder.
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
				// The file name is appended only after the folder was created.
				userSettingsFile = userSettingsFile + "\\" + settingsFile;
				if (!vista)
					backupDir = backupDir + "\\My Documents\\MovieFinder Backup\\";
				else
					backupDir = backupDir + "\\Documents\\MovieFinder Backup\\";
			} else { // mac, linux or other
				// Other systems keep the system-wide file in /var/tmp and user settings in a
				// hidden folder in the home directory, both as hidden files.
				String applicationFolder = "/var/tmp";
				File dir = new File(applicationFolder);
				if (!dir.exists()) {
					dir.mkdir();
				}
				// A dot before the name hides the file.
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
			// Without Vista the permission alerts drop the extra note.
			if (!vista)
				vistaWarn = "";
			if (windows) {
				// The setup shortcut at the drive root is removed on each Windows start.
				File f = new File(settingsPath.charAt(0) + ":\\MovieFinder.lnk");
				if (f.exists())
					f.delete(); // removes the shortcut if present
			}
			// The plugin is looked for under its plain name and, failing that, under a hidden
			// name, which is always used on other systems.
			exportPlugin = "MF_ExportPlugin.jar";
			if (!new File(exportPlugin).exists()) {
				if (!windows)
					exportPlugin = "." + exportPlugin;
				else {
					if (new File("." + exportPlugin).exists()) {
						exportPlugin = "." + exportPlugin;
					}
				}
			}
			// exportSettings exists only when the plugin file is present, and addSettings checks
			// for that.
			if (new File(exportPlugin).exists()) {
				exportSettings = new ExportLibrary();
			}
			File sFile = new File(userSettingsFile);
			// Existing settings must be writable, because every run saves the run count.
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
				// Without user settings, a library file means settings can come from its appended
				// lines; otherwise setup starts fresh.
				if (new File("MovieFinder.dat").exists())
					loadSettingsFromLibrary();
				else
					newSettings(true);
			}
		} catch (IOException e) {
			// Any I/O failure while loading is fatal.
			popUpExceptionTrace("MovieFinder Load - Failed", e);
			popUpAlert(mainSplash, "MovieFinder Load - Failed",
					"MovieFinder failed to load its necessary files. "
							+ "\n\n Please make sure this user has file permissions for this folder and try again."
							+ getStackTrace(e));
			System.err.println("failed to initialize '" + initFile + "'");
			System.exit(0);
		}
	}

	/**
	 * Inside a JAR, offers a newer Java below specification 1.6 on systems other than Mac. On Yes,
	 * it downloads javaUpdate.txt and opens the download address from its lines in the browser.
	 */
	void checkJava() {
		if (!inJAR)
			return;
		// Certain accounts skip this check.
		if (System.getProperty("user.home").indexOf("Sam Placeholder") > 0)
			return;
		Object[] javaOptions = { " Download Latest Version of Java ", "Not Right Now" };
		// Linux and other systems also set mac, so they never reach the prompt.
		if (Double.parseDouble(System.getProperty("java.specification.version")) < 1.6 && !mac) {
			String message = "The version of Java installed on your computer is detrimental to MovieFinder performance."
					+ "\n\n Would you like MovieFinder to request your internet browser download the latest version of Java?";
			int update = MovieGUI.popUpOptions(mainSplash, "Java Version Out of Date", message, javaOptions);
			if (update == JOptionPane.YES_OPTION) {
				mainSplash.taskOutput.setText("acquiring java download URL");
				// The download address comes from the server file, so it can change without a
				// program update.
				fin = loadFile("javaUpdate.txt");
				if (windows)
					EntryTab.showInBrowser(fin.readNextLine(), mainSplash);
				else if (mac) {
					fin.readNextLine();
					EntryTab.showInBrowser(fin.readNextLine(), mainSplash);
				} else {
					EntryTab.showInBrowser(fin.readNextLine(), mainSplash);
				}
			}
		}
	}

	/**
	 * def: loads the library and opens the main window
	 */
	void finishLoadingProgram() {
		// A code over its use limit blocks the program: the user can open the purchase page, and
		// the program then exits.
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
		// Java is checked before the library is loaded so the prompt can still use the splash.
		checkJava();
		try {
			int getExample;
			File iFile = new File(initFile);
			// An existing library is loaded; otherwise the user chooses between the example
			// library and an empty one.
			if (iFile.exists()) {
				loadCollection(false);
			} else {
				getExample = JOptionPane
						.showConfirmDialog(
								mainSplash,
								"\n\n Would you like to download the example movie library (~750 kB) from www.app-site.example? \n\n This will help demonstrate the program's search and display features.\n ",
								"Load Example Library?", JOptionPane.YES_NO_OPTION);
				// loadExampleLibrary falls back to an empty library itself when the download
				// fails.
				if (getExample == JOptionPane.YES_OPTION) {
					loadExampleLibrary();
				} else {
					newCollection();
				}
			}
			// The delay applies only to unregistered copies past either limit.
			int executionsLeft = executionsAllowed - executions;
			if (!registered && (daysLeft < 0 || executionsLeft < 0)) {
				donationDelay();
			}
			// The splash's background images are reused by the update splashes.
			backgrounds = mainSplash.images;
			// The GUI is built only after the library is loaded, since it reads collection at
			// construction.
			go = new MovieGUI(this);
			// Libraries without the header are offered a full update of fields and covers.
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
				// YES_OPTION and OK_OPTION are both 0, so OK starts the update.
				if (update == JOptionPane.YES_OPTION)
					updateAllMovies(0);
			}
			// Libraries lacking the IMDb rating and language fields are offered a field-only
			// update.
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
					// Foreign flags are cleared so the lookups set them afresh.
					for (int i = 0; i < collection.size(); i++) {
						movie temp = collection.elementAt(i);
						if (temp.foreign)
							temp.foreign = false;
					}
					updateAllMovies(0, false);
				}
			}
		} catch (IOException e) {
			// Any failure here is reported and ends the program.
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
			// A missing class is reported separately and also ends the program.
			popUpErrorTrace("finishLoadingProgram(), no class definition", noDef);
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
		// Parsing "goo" always throws, so the trace of this call is returned; the "failed" returns
		// are never reached.
		try {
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
		// Starts with a newline and puts each frame on its own line, so two frames give
		// "\n\nframe1\nframe2".
		String trace = "\n";
		StackTraceElement stack[] = e.getStackTrace();
		for (int i = 0; i < stack.length; i++) {
			trace = trace + "\n" + stack[i];
		}
		return trace;
	}

	/**
	 * Same format as the Exception version, for Errors.
	 */
	static String getStackTrace(Error e) {
		String trace = "\n";
		StackTraceElement stack[] = e.getStackTrace();
		for (int i = 0; i < stack.length; i++) {
			trace = trace + "\n" + stack[i];
		}
		return trace;
	}

	/**
	 * Entry point: hides the Mac icon file, then builds and loads the program.
	 */
	public static void main(String[] args) {
		File f = new File("MovieFinderMac.icns");
		File t = new File(".MovieFinderMac.icns");
		// Renames the icon file to a hidden dot name; renameTo just returns false when the file is
		// absent.
		f.renameTo(t);
		new MovieList(true);
	}
}
