import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Holds the whole program state: the movie collection, window and splash references, and every
 * user setting. The settings are read from a "~~"-separated text file by loadSettings and
 * finishLoadingSettings, in one fixed token order.
 */
public class MovieList {

      static int buildNum = 45;
      // 'buildNum' is used to determine if certain settings need to be added
      // value should be changed if a value needs to be added/changed to a new default

      static String version = " 2.1.3f";
      // 'version' is the main string used for display and file-work versioning
      // should always be formatted with leading space

   FileReader fin;             // used for handling external file access
   SplashScreen mainSplash;    // used for displaying the loading splash screen
   SplashDialog splash;        // second level splash screen (after loading) useful for less intensive operations/feedback
   MovieGUI go;                // GUI for program

   movie genreDisplaySettings; // temporary storage entry for genre display settings

   Vector<movie> collection;   // main collection, anything you see listed in program is stored here
   String userSettingsFile = "";// settings file
   int loadStages = 11;        // number of load stages (splash screen display purposes)
   long executionCode;         // stores lasted execution time
   Point windowLocation;       // main window placement
   boolean mac;                // determines if Mac files exist


   // ---------- settings variables ---------- //

   // ---------- initial settings ---------- //
   Date firstExecution;        // date of 1st execution
   boolean loadedSettingsFromLibrary; // checks if user settings were loaded from library
   boolean skipCheck;          // determines if doublechecking is necessary after a save operations.
   boolean indexCustom;        // index by custom
   boolean indexByAlphabet;    // index by alphabet
   boolean indexByDate;        // index by date
   boolean indexNum;           // index by number
   boolean indexTrue;          // index by alphabet w/o a,the,and
   boolean indexNone;          // no index
   boolean showSuccess;        // show success/completion dialogs
   boolean playSound;          // play succcess sound
   boolean boldTitle;          // bolds titles
   boolean checkForDuplicates; // checks for duplicates before adding
   boolean rearrangeTitles;    // rearranges all titles
   String userName;            // first name to address entry to
   String registrationCode;    // code entered by user and saved
   String lastAssociatedPath;  // last filechooser path
   String lastImagePath;       // last image chooser path
   String defaultImagePath;    // default image (used if nothing can be found)
   String defaultAssociatedPath; // default filepath loaded on startup
   String lastBackgroundPath;  // last path for selecting background image
   int oldestEntryYear;        // oldest year found in the collection
   int lastFormatUsed;         // determines default format
   int defaultFormat;          // determines default format
   boolean useToolTips;        // determines if tool tips is active
   boolean askDelFilepath;     // asks to delete filepath on collection delete

   boolean empireImageDefault; // uses dvdEmpire front cover as default cover image in editors
   // ---------- settings ---------- //
   boolean resizeDetails;      // resize details on selection change
   boolean updatePlot;         // updates small plot text field
   boolean autoSave;           // autosaves
   boolean autoSearch;         // autosearch on startup (setTab runs search.. this is just a precursor)
   boolean openThenClose;      // instruction to open new window then close current main window

   boolean switchNewEntryTab;  // instruction to automatically switch to New Entry tab on new movie
   boolean excludeLogic;       // if true, reverses the positive logic of visible =true with exclude from output =true

   boolean registered;         // checks if user is registered/bothers user into registering
   boolean initialSetupComplete; // determines if the initial setup is complete (overwrites)
   boolean updateTitleBar;     // updates the movie count in the title bar automatically
   boolean uncheckRomanticComedy; // unchecks the romantic comedy genre on new entries by default
   boolean duplicatesOK;       // allows for duplicate titles by default
   boolean longPlotSummary;    // displays long plot summary in dialogs
   boolean displayIMDbError;   // notes on IMDb query errors
   boolean overrideGenreDefaults; // overrides genre default filter settings (excluders)
   boolean saveGenreDefaultsOnExit; // saves genre default while quiting program


   // ---------- backgrounds ---------- //
   ImageIcon[] backgrounds;    // store background objects

   boolean resaveSettings = false; // occasionally resaves settings

   boolean regCodeWhore = false; // checks if a pirate/bootleg is valid

   // ---------- substance settings ---------- //
   int substanceTheme;         // determines chosen theme
   int substanceWatermark;     // determines chosen watermark
   int substanceFocus;         // determines chosen focus
   int substancePainter;       // determines chosen painter
   int themeKind;              // substance theme kind
   int substanceHeader;        // determines mac style header
   int substanceSkin;          // determines skin
   boolean substanceBleed;     // determines if theme bleeds into tabs
   boolean substanceThemeInverted; // inverts the color theme presented to the user
   boolean complexTheme;       // determines if theme should use screen gradient creator

   boolean activeMixed;        // determines types of active mixed coloring
   boolean defaultMixed;       // determines types of default mixed coloring
   boolean activePaneMixed;    // determines types of panel mixed coloring
   boolean watermarkMixed;     // determines types of watermark mixed coloring
   boolean activeBlended;      // determines types of active mixed coloring
   boolean defaultBlended;     // determines types of default mixed coloring
   boolean activePaneBlended;  // determines types of panel mixed coloring
   boolean watermarkBlended;   // determines types of watermark mixed coloring
   boolean activeSingle;       // determines types of active mixed coloring
   boolean defaultSingle;      // determines types of default mixed coloring
   boolean activePaneSingle;   // determines types of panel mixed coloring
   boolean watermarkSingle;    // determines types of watermark mixed coloring
   boolean classicShaper;      // determines silver shaper
   boolean skinTheme;          // whether or not skin/theme are mutually..or separate
   boolean normalTabs;         // if tabs are normal instead of substance ones
   boolean streamlinedScrollers;  // if using streamlined look for scroll bars
   int activeLeft;             // determines types of active left coloring
   int activeRight;            // determines types of active right coloring
   int defaultLeft;            // determines types of default left coloring
   int defaultRight;           // determines types of defaultright coloring
   int activePaneLeft;         // determines types of panel left coloring
   int activePaneRight;        // determines types of panel right coloring
   int watermarkLeft;          // determines types of watermark left coloring
   int watermarkRight;         // determines types of watermark right coloring

   int activeSaturation;       // active saturation level
   int defaultSaturation;      // default saturation level
   int activePaneSaturation;   // text pane saturation level
   int watermarkSaturation;    // watermark saturation level

   int activeBlendPercent;     // blends active background by percent
   int defaultBlendPercent;    // blends default background by percent
   int activePaneBlendPercent; // blends pane background by percent
   int watermarkBlendPercent;  // blends watermark background by percent

   int activeMixes;            // determines number of passes for mixing
   int defaultMixes;           // determines number of passes for mixing
   int activePaneMixes;        // determines number of passes for mixing
   int watermarkMixes;         // determines number of passes for mixing

   int watermarkOrientation;   // determines orientation of watermark
   String substanceImageWatermarkPath = "";
   // ---------- substance settings ---------- //

   String programPath = "";    // location of program
   // ---------- initial settings ---------- //

   boolean javaLookAndFeel;

   boolean substanceLookAndFeel;

   boolean saveDialog;         // confirm saving dialog
   boolean verifySubmit;       // confirm submitting dialog
   boolean newMoviesAlert;     // alerts you to untagged new movies
   boolean taggedMoviesAlert;  // alerts you to tagged movies
   boolean askForPassword;     // a password can be used to deny users from deleting/saving/editing
   boolean rememberSelections; // remember search output selections
   boolean deletePicFile;      // delete picture as well as movie entry
   boolean autoCapNames;       // capitalized surnames in crew tabs when tabbing between fields
   boolean overrideYear;       // override year field
   boolean tutorialMode;
   boolean overrideGenres;     // override genres 
   boolean overrideFields;     // overrides all non-essential descriptors while leaving title & year intact
   boolean overrideTitle;
   boolean tagPicFile;
   boolean IMDbAccess;
   boolean sarcasticVersion;
   boolean allNewCustomGenre;
   boolean downloadPosters;
   boolean autoUpdate;


   boolean online = false;

   boolean checkRegistration;  // determines wether to check registration on program loading

   boolean v2 = true;

   String imageDir = "cover images";
   boolean inJAR = true;       // supposes external resources are called from internal JAR

   void loadSettings(boolean SkipCheck) throws IOException {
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
      // If the build number cannot be parsed, the file is treated as coming from the current
      // build, so none of the older-version adjustments below run.
      int version = buildNum;
      try {
         fin.readNextLine(); // header line
         cout(fin.nextTokenCustom());
         fin.nextToken(); // "build"
         fin.nextToken(); // "number:"
         try {
            version = Integer.parseInt(fin.nextToken());
         } catch (Exception q) {
            cout("couldnt determine settings version #");
         }

         // Files written before build 35 get updatePlot switched on.
         if (version < 35) {
            updatePlot = true;
         }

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
         boolean determineSingularity = false;

         // Everything after the eight colour tokens is optional, so shorter lines from older
         // builds still load and the missing fields keep their current values. New tokens may only
         // be appended at the end, each behind its own hasMoreCustomTokens check.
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

         // Older files have no "single" flags, so each one is derived as neither mixed nor
         // blended. Example: activeMixed false and activeBlended true gives activeSingle false.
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


         substanceImageWatermarkPath = fin.nextTokenCustom();
         if (fin.hasMoreCustomTokens()) {
            duplicatesOK = getNextBoolean();
            uncheckRomanticComedy = getNextBoolean();
            showSuccess = getNextBoolean();
            try {
               // An unreadable format number is stored as -1 instead of failing the whole load.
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

         fin.readNextLine(); // initial settings

         // When the settings came from the library, the first-execution date becomes now and the
         // stored date and name are consumed unread. The next tokens then stay aligned.
         if (!loadedSettingsFromLibrary) {
            executionCode = -208;
            // The first-execution date is stored as milliseconds since the epoch.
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
            // Only files from before build 16 trigger the online validation. A result above 3 sets
            // regCodeWhore; otherwise resaveSettings is set so the settings are written again.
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

         // These values are read and thrown away only to keep the token position aligned. The
         // parse of the imdb count still throws on a non-numeric token, which sends the load into
         // the reset path.
         fin.nextTokenCustom(); // internet executions
         fin.nextTokenCustom(); // dupes found

         Integer.parseInt(fin.nextTokenCustom()); // imdb queries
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
            // The stored value replaces the -208 set above; with library settings the token is
            // consumed and -208 remains.
            executionCode = Long.parseLong(fin.nextTokenCustom());
         } else {
            fin.nextTokenCustom();
         }

         // The stored theme numbers 15 and 17 are swapped. From here on the spacer is a single
         // space for the remaining tokens.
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

         fin.readNextLine();
         // --------- load settings ----------------- //
         initialSetupComplete = true;

         // This token is read and discarded so that the look-and-feel flags that follow are read
         // from the right position.
         getNextBoolean(); // skipped value
         javaLookAndFeel = getNextBoolean();
         if (!v2) {
            substanceLookAndFeel = getNextBoolean();
         } 

         // The window is created before the splash screen, and the splash is skipped entirely when
         // skipCheck is set.
         initUI();   // creates window

         if (!skipCheck) {
            try {
            // If the splash cannot be built from the current resource location, inJAR is flipped
            // and one retry is made with the Java look and feel forced on. A second failure falls
            // through to the outer catch and resets the settings.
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

               @Override
               public Object construct() {
                  finishLoadingSettings();
                  return null;
               }
            }.start();

      } catch (Exception e) {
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
    * Only the exact lowercase token "false" reads as false. Any other text, including "False" or
    * an empty token, reads as true.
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
    * The prefix is added with no separator, so imageDir must end with one. Each call adds the
    * prefix again, so this must run once per load. Example: imageDir "covers/" and "a.jpg" give
    * "covers/a.jpg". Entries named exactly "none" are left alone.
    */
   void setPicFilePaths() { // writes the full path for the cover image in the movie entry
      for (int i = 0; i < collection.size(); i++) {
         if (collection.elementAt(i).picFile.compareTo("none") != 0) {
            collection.elementAt(i).picFile = imageDir + collection.elementAt(i).picFile;
         }
      }
   }
   /**
    * Moves each cover file into newDir and rewrites its path, then saves the collection and
    * settings. mkdir creates only the last directory level, so the parent of newDir must already
    * exist.
    */
   void migrateImageDir(String newDir, boolean startup) { // moves the cover images to a new directory or new parent
      cout("migrating to: " + newDir);
      String results = "";
      File dir = new File(newDir);
      if (!dir.exists()) {
         dir.mkdir();
      }
      if (startup) {
         // version already starts with a space, so no space is added before it.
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
         // The flag is reset for every entry. A missing file whose name is not "none" counts as a
         // failure even though nothing was tried.
         success = true;
         boolean rename = true;
         movie temp = collection.elementAt(i);
         File picfile = new File(temp.picFile);
         if (startup) {
            mainSplash.updateProgress("moving '" + picfile.getName()+"'");
         } else {
            splash.updateProgress("moving '" + picfile.getName()+"'");
         }
         if (picfile.exists()) {
            File target = new File(dir, picfile.getName());
            if (!startup) {
               // Outside startup, a path that no longer contains the old imageDir is taken as
               // already moved and is not renamed.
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
                  // A permission error pushes the index to the end, so the loop stops after this
                  // entry's path has been rewritten.
                  i = collection.size(); // try to halt
               }
            }
         } else if (picfile.getName().compareToIgnoreCase("none") != 0) {
            success = false;
         }
         // The path is rewritten even when the move failed. newDir is concatenated directly and
         // must end with a separator. Example: "old/x.jpg" with imageDir "old/" and newDir "new/"
         // becomes "new/x.jpg".
         temp.picFile = GenreLookup.removeSubstring(temp.picFile, imageDir);
         temp.picFile = newDir + temp.picFile;

         if (!success) {
            results = results + "    " + picfile.getName() + "\n";

            count++;
         }
         // Deleting the old directory is tried once, on the last entry. File.delete removes only
         // an empty directory, so any leftover files keep it.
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
         // imageDir must change before saving so that the saved settings point at the new folder.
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
      // The report is shown only when at least one file failed to move.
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

   void finishLoadingSettings() {
      try {
         // The decoration flags affect only frames and dialogs created after this point.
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
         // The stored flag is still read so the following tokens stay aligned.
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
         // The coordinates are stored as doubles and truncated to whole pixels.
         int x = (int) Double.valueOf(fin.nextTokenCustom()).doubleValue();
         int y = (int) Double.valueOf(fin.nextTokenCustom()).doubleValue();
         // keep the main window from being drawn partially off the screen
         if (resolution.getWidth() == 1024) {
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
         if (x <= 0) {
            x = 0;
         }
         if (y <= 0) {
            y = 0;
         }
         if (mac && y <= 22) { // the Mac menubar takes up the top 22 pixels
            y = 22;
         }



         windowLocation = new Point(x, y);

         programPath = "";
         // The program path is an optional last token and stays empty when it is absent.
         if (fin.hasMoreCustomTokens()) {
            programPath = fin.nextTokenCustom();
         }
         fin.readNextLine();
         // The query histories are loaded only when the next line exists.
         if (fin.lineIsNotNull()) {
            initIMDbQueryHistory();
            initDvdEmpireHistory();
            initAmazonHistory();
            initIMDbHistory();
         }

         String token = "";

         if (fin.hasMoreLines()) {
            initExportSettings(); // sets the default settings for exporting movie entries
         }


         if (fin.hasMoreLines()) {
            fin.readNextLine(); // Genre Settings
            // load default settings for genre display
            if (fin.lineIsNotNull()) {
               // The genre display entry is built only when the line has tokens. A failure here is
               // printed and leaves genreDisplaySettings unchanged, without resetting the
               // settings.
               if (fin.hasMoreCustomTokens()) { // if there is more, then theres one to load
                  try {
                     genreDisplaySettings = finNextLineToMovie(token);
                  } catch (Exception ex) {
                     ex.printStackTrace();
                  }
               }
            }
         }


         // --------- load settings ----------------- //
         fin.closeFile();
         // A new-settings run always counts as set up.
         if (skipCheck) { // skipcheck is when user selects new settings
            initialSetupComplete = true; // ... just to ensure that the OK button isnt readonlyed during New Settings Selection
         }
         if (!initialSetupComplete) {
            setupConflict();
         } else if (checkRegistration) {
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

   void delSettings() {
      File f = new File(userSettingsFile);
      // File.delete also returns false when the file does not exist, so a missing file raises this
      // alert too.
      if (!f.delete()) {
         popUpAlert(go, "I/O Error", "Failed to delete user settings file.");
      }
   }
}
