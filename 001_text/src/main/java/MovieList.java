import java.awt.Point;
import java.awt.Robot;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

import javax.swing.ImageIcon;

public class MovieList
{
  static int buildNum = 45;
  
  static boolean IMDbupdate = true;
  
  static String version = " 2.1.3f";
  static String buildDate = "21 March, 2016";

  String masterRegistration =  "MASTER_REGISTRATION_PLACEHOLDER";
  FileReader fin;

  SplashScreen mainSplash, amazonSplash;
  SplashDialog splash;

  final int Y_MIN = 22;

  //GUI
  MovieGUI go;
  movie genreDisplaySettings;
  movie lastFlic;
  Vector <movie> collection, selectedV, duplicateV, amazonV, failedV, imdbV, imdbUpdateV, sortedV,
                 newMoviesV, noPicfileV;
  Vector <String> ignoredFilesV;
  Vector imdbQueryHistory, dvdEmpireHistory, amazonHistory, imdbImageHistory;
  String exportPlugin, initFile = "MovieFinder.dat", settingsFile = "update.log", userSettingsFile = "",
         firstMovie = "Pfisher Price - My Pfirst Movie!",
         firstPlot = "The Pfabulously Pfunny Pfilm with the Pfunny name!";
  Vector <String> recentPicfilesV;
  int collectionBuildNum = 99999, loadStages = 11;
  long daysLeft = 30L;
  int executions = 0, userNameSum = 420, currImageUpdate = 0;
  long executionCode;
  int executionsAllowed = 30, parentalSetting = 4;
  Point windowLocation;

  boolean windows, mac, linux, otherOS, vista, win7;
  Date firstExecution;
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
  String [] formats;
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

  boolean substanceLFcalled = false, exampleLibrary = false, watermarkWarned = false;
  boolean regFailed, guiLoaded, online, restart, newUser, saveBuildNum;
  boolean checkRegistration, collectionUpToDate = true, v2 = true, v3 = true;
  ImageFinder imageFinder;
  MouseMotionListener mml;
  ImageIcon [] backgrounds;
  SwingWorker updater;
  Robot robot;
  ExportLibrary exportSettings;
  boolean resaveSettings =false;
  boolean regCodeWhore =false;
  
  //----------------------------------------
  //----------------------- Substance Skin -- theme data
  //----------------------------------------
  private boolean changesMade = false;
  String [] themes, watermarks, skins;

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

  String substanceImageWatermarkPath = "";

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

  String vistaWarn = "\n\n Note that in " + osName + ", 'User Account Control' can prevent proper system-wide MovieFinder operation. You can disable it from the control panel.\n ";

  //------------------------------------------------------
  //----------------------- end of validation performers
  //------------------------------------------------------
  double javaVersion;
  boolean inJAR = true;

  public MovieList(boolean load)
  {
    // Defaults are set first so that loadProgram() can overwrite them with saved values.
    initMovieList();
    if (load)
      loadProgram();
  }

  void initMovieList()
  {
    javaVersion = Double.parseDouble(System.getProperty("java.specification.version"));
    userName = "gooMan";
    registrationCode = Validator.encodeRegistration(userName);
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

    // Relies on the token order of Date.toString(): it skips the weekday, keeps month and day,
    // skips time and zone, and keeps the year. The result reads "month day, year".
    FileReader date = new FileReader(new Date().toString());
    date.nextToken();
    today = date.nextToken()+ " " + date.nextToken() + ", ";
    date.nextToken();
    date.nextToken();
    today = today + date.nextToken();

    lastFlic = new movie();
    genreDisplaySettings = new movie(123456789L);
    movie m = new movie();
    presentDay = m.day;
    // The present, oldest-entry and oldest-production years all start as the year of a freshly
    // created movie, replacing the 2003 set above.
    oldestProductionYear = oldestEntryYear = presentYear = m.year;
    presentMonth = m.numMonth;
    // A movie counts as classic if it is 30 years older than the present year, e.g. 30 years
    // before the year found above.
    classicYear = presentYear - 30;
    defaultFormat = -1;
    // Order matters: blocked() compares a movie's rating index against parentalSetting, so ratings
    // at or after that position are hidden.
    ratings = new String [] {"G","PG","PG-13","R","NC-17","Unrated",customRating};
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
   * Builds and returns the window title even before the GUI exists; it is only pushed to the
   * window when go is set. The leading spaces push the text right. A non-bold title gets 10 more,
   * e.g. 60 spaces for a normal version.
   */
  String updateTitleBar(boolean initializing)
  {
    windowTitle = " MovieFinder " + version;
    if (updateTitleBar)
    {
      String day;
      int boldFactor = 0;
      if (!boldTitle)
        boldFactor = 10;
        
      if (initializing)
        day = lastUpdate;
      else
        day = today;
      
      // When MovieFinder.dat is missing from the working directory, the title shows NEW!! whatever
      // the update date.
      if (!new File("MovieFinder.dat").exists())
        day = "NEW!!";

      // indexOf > 0 matches only when the phrase comes after the start of the version string.
      if (version.indexOf("Public Release Candidate") > 0)
        windowTitle += spaces(25 + boldFactor)+"(Last Updated "+day+" -- ";
      else
        windowTitle += spaces(50 + boldFactor)+"(Last Updated "+day+" -- ";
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


    if(go!=null)
      go.setTitle(windowTitle);

    return windowTitle;
  }

  /**
   * Before the GUI is built, go is null and only the flag is stored.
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
   * With dynamic indexing the next index is simply size + 1. Otherwise it is the largest numeric
   * index plus one, and indexes that do not parse are skipped. For example, indexes "3", "x", "7"
   * give "8", and an empty collection gives "1".
   */
  String getHighestIndex()
  {
    if (dynamicIndex)
      return (collection.size() + 1) + "";

    movie m;
    String index = "0";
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
    try {
      index = (Integer.parseInt(index)+1) + "";
    } catch (Exception e) {
      index = (collection.size() + 1) + "";
    }
    return index;
  }
  
  /**
   * Numbers movies 1..n in their current collection position, so the collection must already be in
   * the desired order.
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
   * Does nothing unless dynamic indexing is on. It numbers movies 1..n by entry time, with the
   * oldest as 1. Only the sorted copy is reordered, so the collection keeps its order.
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
   * Custom indexing clears every index so the user can type their own.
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
   * Shallow copy: sortedV holds the same movie objects, so index changes made through it show in
   * the collection.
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
   * A movie is hidden only while parental control is on and not unlocked, and its rating index is
   * at or above parentalSetting.
   */
  boolean blocked(movie m)
  {
    if (parentalControlled && !parentalUnlocked && movie.getRatingIndex(m.rating)>=parentalSetting)
      return true;
    else
      return false;
  }
  
  /**
   * Selection sort of sortedV by timeEntered, oldest first. Each pass scans the whole remaining
   * vector for the smallest value, then moves that movie to newV. Ties keep the earlier one, and
   * the sort is quadratic in collection size.
   */
  void sortByDate()
  {
    long lowest = 999999999;
    movie m;
    int lowestIndex = 0;
    int current = 0;
    
    Vector <movie> newV;
    newV = new Vector <movie>();
    
    while (sortedV.size() > 0)
    {
      // A full scan has finished, so the smallest entry found moves out and the next scan starts
      // from zero.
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
          // Each scan seeds its minimum from the first remaining element, so the starting value of
          // lowest only matters before the first scan.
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

  void popUpExceptionTrace(String cause, Exception trace)
  {
    // Outside the jar the trace goes to the console; inside, it is shown in a dialog the user can
    // copy from.
    if (!inJAR)
      trace.printStackTrace();
    else
      new TextAlert(go,cause,"Please send an email to support@filmcatalog.example to " +
                             "inform us (please copy/paste) of this " +
                             "unexpected exception:\n\n" +
                             MovieFinder.getStackTrace(trace), "OK", "Cancel", 700, 550);
  }

  void popUpErrorTrace(String cause, Error trace)
  {
    if (!inJAR)
      trace.printStackTrace();
    else
      new TextAlert(go,cause,"Please send an email to support@filmcatalog.example to " +
                             "inform us (please copy/paste) of this " +
                             "unexpected error:\n\n" +
                             MovieFinder.getStackTrace(trace), "OK", "Cancel", 700, 550);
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
      Integer.parseInt("goo");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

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
   * Every fourth movie (positions 3, 7, 11 …) gets a random format and the rest get format 0.
   * nextInt(length - 1) never picks the last entry, "Edit Formats…": with 6 formats it gives 0 to
   * 4.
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
   * Returns "" for zero or negative counts. It builds the string by repeated concatenation, which
   * is fine for title-bar padding.
   */
  String spaces(int num)
  {
    String spacer = "";
    for(int i = 0; i < num ; i++)
      spacer+=" ";

    return spacer;
  }

  /**
   * A picFile of "none" counts as no image. An image that exists is deleted; otherwise a non-empty
   * filepath is remembered so the file is not detected again.
   */
  void deleteAutoDetected()
  {
    File f;
    movie temp;

    for(int i=0;i<newMoviesV.size();i++)
    {
      temp = newMoviesV.elementAt(i);
      f=new File(temp.picFile);

      if (f.exists() && temp.picFile.compareTo("none")!=0)
        EntryTab.deleteFile(go,temp.picFile);
      else if(temp.filepath.length()>0)
        ignoredFilesV.add(temp.filepath);
    }
  }

  /**
   * Adds a new movie to newMoviesV for each image in imageDir that no library movie already uses.
   * The vector is appended to, not cleared.
   */
  void loadNewImages()
  {
    movie temp;
    FilesFilter filter;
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

    // Images already owned by library movies are taken out first; the size check below is repeated
    // because this removal may leave nothing.
    if (filter.passed.size()>0)
    {
      newMoviesPresent=true;
      for(int i=0;i<collection.size();i++)
      {
        temp = collection.elementAt(i);
        filter.removeFile(temp.picFile);
      }
    }

    if (filter.passed.size()>0)
    {
      newMoviesPresent=true;
      Vector <String> names = filter.getFilteredNames();
      Vector <String> files = filter.getFilteredFiles();

      for(int i=0;i<files.size();i++)
      {
        // The file name is prefixed with imageDir so picFile matches the form stored on library
        // movies.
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
}
