import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import org.jvnet.substance.SubstanceLookAndFeel;

public class MovieList {
  static int buildNum = 45;
  static String version = " 2.1.3f";
  FileReader fin;
  SplashScreen mainSplash;
  SplashDialog splash;
  MovieGUI go;
  movie lastFlic;
  Vector<movie> collection, selectedV, duplicateV, noPicfileV;
  Vector<String> ignoredFilesV;
  String initFile = "MovieFinder.dat";
  int collectionBuildNum = 99999;
  int parentalSetting = 4;

  //bools
  boolean mac, windows, linux, otherOS, taggedMoviesPresent, updatePlot, excludeLogic, saved,
  updateTitleBar, parentalControlled, substanceLookAndFeel, tagPicFile, duplicatesOK;
  boolean indexCustom, indexByAlphabet, indexByDate, indexNum, indexTrue, indexNone, dynamicIndex, hasGenre, duplicate;
  boolean added = false, exampleLibrary = false, online = false, newUser = false, saveBuildNum = false;
  boolean collectionUpToDate = true;
  String windowTitle, defaultImagePath, lastImportDir;
  String[] formats, ratings;
  int oldestEntryYear, classicYear, oldestProductionYear;
  String vistaWarn = "\n\n Note that in "+osName+", 'User Account Control' can prevent proper system-wide MovieFinder operation. You can disable it from the control panel.\n ";

  /**
   * Parses one movie record from the current line. The field order is fixed, and v2 adds
   * timesWatched, format, index, filepath and notes. It leaves the hasGenre, duplicate and added
   * flags set for the caller to read.
   */
  movie finNextLineToMovie(String token) {
    movie flic;
    hasGenre = false;
    duplicate = false;
    added = false;
    // Tokens before "date" are skipped. The token after it is the entry timestamp, and if that
    // cannot be parsed a default movie is used.
    while (token.compareTo("date") != 0)
      token = fin.nextToken();

    try {
      token = fin.nextToken();

      flic = new movie(new Long(token).longValue());
    } catch (Exception goo) {
      flic = new movie();
    }
    flic.title = fin.nextTokenCustom();
    flic.tag = "";
    // Only the record just before is compared, so a duplicate is caught only when copies sit next
    // to each other in the file. When duplicatesOK is true, a matching title counts only if the
    // format also matches.
    if (flic.title.compareToIgnoreCase(lastFlic.title) == 0 && (flic.format == lastFlic.format || !duplicatesOK))
      duplicate = true;
    // lastFlic is switched to this record before its other fields are parsed, so the next record
    // compares against it even if later reads here throw.
    lastFlic = flic;
    flic.yearProduced = Integer.parseInt(fin.nextToken());
    // A production year of 1800 is never taken as the oldest.
    if (flic.yearProduced != 1800 && flic.yearProduced < oldestProductionYear)
      oldestProductionYear = flic.yearProduced;
    flic.mins = Integer.parseInt(fin.nextToken());
    try {
      token = fin.nextToken();
      flic.stars = Integer.parseInt(token);

      // Records in the older layout hold stars on half the scale, so 4 becomes 8.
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
    token = fin.nextToken();

    // Genre tokens run up to "status". Unknown tokens are ignored.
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
    if (token.compareTo("selected") == 0)
      flic.selected = true;
    else
      flic.selected = false;
    // One custom token after the status is read and discarded.
    fin.nextTokenCustom();

    if (v2) { //index
      token = fin.nextTokenCustom();
      // Hyphens in the index become underscores.
      token = token.replaceAll("-", "_");
      if (token.compareTo("null") != 0)
        flic.index = token;
    }

    flic.picFile = fin.nextTokenCustom();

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

    // The IMDb rating and language come at the end and are optional. If either is missing, v3 is
    // cleared for the rest of this load. An unparseable rating is stored as -1.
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
    // A record entered at 123456789 carries search settings after its normal fields. The order of
    // the reads below is the layout of those settings.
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
  boolean v2 = true;
  boolean v3 = true;
  String imageDir = "cover images", assocDir = "associated files";
  String today; //text string
  String lastUpdate;
  String userPassword;
  String customGenre, customRating;

  /**
   * When forSelections is true, the collection is neither cleared nor added to, duplicates are not
   * tagged, and the trailer settings and password are not applied. Mostly selectedV is refilled.
   */
  void loadCollection(boolean forSelections) throws IOException {
    // The version flags are reset on every load, and record parsing may clear v3.
    v3 = true;
    v2 = true;
    if (!forSelections) {
      if (collection.size() > 0)
        collection.removeAllElements();
      cout("loading movie collection");
    }

    try {
      fin = new FileReader(initFile, online);
      fin.setCustomTokenSpacer("~~");
      // A fresh lastFlic gives the duplicate check a clean start.
      lastFlic = new movie();
      fin.readNextLine();
      String token = fin.nextToken();
      // A first line that does not start with "MovieFinder" marks the older layout. v2 is cleared
      // and that line is parsed as the first movie record.
      if (token.compareTo("MovieFinder") != 0) {
        v2 = false;
      } else {
        fin.nextToken(); //skip release
        collectionBuildNum = Integer.parseInt(fin.nextToken());
        // Migrations are cumulative by build. For example, build 30 turns on updatePlot and
        // excludeLogic but keeps the skin, which is reset only below 10.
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
        if (!imDir.exists()) {
          Object[] options = {
            " Reset to Default ", "Exit"};
          // choice stays 0, so the directory is reset without asking, for the example library, a
          // new user or the default path.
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

        // Later header fields are read only when present, so shorter headers still load.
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

        // The formats line is walked twice: once to count tokens, then again from the saved line
        // to fill the array. With "A~~B~~", count is 2, the array holds 3, and slot 2 gets "Edit
        // Formats...".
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

      // Exactly one separator is added here because saveCollection drops the last character of
      // imageDir and assocDir when writing the header.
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
      while (token.compareTo("end") != 0) {
        try {
          flic = finNextLineToMovie(token);
          // Tags build up through added. The first tag sets the text and later ones append ", ..."
          // to it.
          if (duplicate && !forSelections) {
            flic.tag = "Duplicate movie";
            added = true;
            duplicateV.addElement(flic);
          }
          if (!hasGenre) {
            if (!added)
              flic.tag = "No genres checked";
            else
              flic.tag = flic.tag + ", no genres checked";
            added = true;
          }
          // A "null" picture file is blanked and tagged only when tagPicFile is set.
          if (flic.picFile.compareToIgnoreCase("null") == 0 && tagPicFile) {
            flic.picFile = "";
            if (!added)
              flic.tag = "No picture file saved in inventory";
            else flic.tag = flic.tag + ", no picture file saved in inventory";
            added = true;
          }
          taggedMoviesPresent = false;
        } catch (Exception n) {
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
        // The settings record is kept in the collection but never counted as selected.
        if (flic.selected && flic.timeEntered != 123456789)
          selectedV.addElement(flic);
        if (!forSelections)
          collection.addElement(flic);
        // A read failure here ends the loop just as "end" would.
        try {
          fin.readNextLine();
          token = fin.nextToken();
        } catch (Exception p) {
          break;
        }
      }
      // The trailer matches what saveCollection writes after "end". A stored "null" shows as
      // "[never!]", and a missing date falls back to today.
      if (!forSelections) {
        try {
          fin.nextTokenCustom();
          lastUpdate = fin.nextTokenCustom();
          if (lastUpdate.compareToIgnoreCase("null") == 0)
            lastUpdate = "[never!]";
        } catch (Exception q) {
          lastUpdate = today;
        }
      }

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
          // If the year cannot be parsed, 2008 is used and still compared against oldestEntryYear.
          int year = 2008;
          try {
            year = Integer.parseInt(fin.nextTokenCustom());
          } catch (Exception ex) {}
          if (year < oldestEntryYear) {
            oldestEntryYear = year;
          }
          customGenre = fin.nextTokenCustom();
          customRating = fin.nextTokenCustom();
          // The custom rating always fills the last slot of ratings.
          ratings[ratings.length - 1] = customRating;
          classicYear = Integer.parseInt(fin.nextTokenCustom());
        }
        // Each line up to one starting with "endExclusion" goes into ignoredFilesV whole. Empty
        // lines are skipped.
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

        loadNewMovies();
      }
      // Libraries in the older layout have their image directory moved.
      if (!v2 && !newUser && !exampleLibrary) {
        migrateImageDir(imageDir, true);
      }
      setPicFilePaths();
      if (!forSelections) {
        try {
          // Both an "error" result and an exception make the user set a new password, and the
          // library is saved at once.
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
        // The title padding differs, with the native Mac look getting 2 leading and 95 middle
        // spaces.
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
      // This is a single pass. The first title out of case-insensitive order sorts the whole
      // collection once, and moving i past the size ends the loop.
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
      // The backup holds the raw lines the reader had taken in, not the parsed records.
      myFileWriter fout = new myFileWriter("MovieFinder_Corrupt.dat");
      fout.pad = fin.lines;//copy as much data to there as possible
      fout.writeToFile(false);//write emergency corrupt file

      // q stays 0, meaning continue, when the backup file exists.
      int q = 0;
      if(!new File("MovieFinder_Corrupt.dat").exists())
        q = popUpQuestion(mainSplash, "Libary Backup Failed", "MovieFinder failed to save a copy of the corrupt library.\n\n Continue anyway?");
      if (q != 0) { //no
        popUpAlert(mainSplash, "Contact MovieFinder Support", "Please send an email to support@appsupport.example for help resolving this problem.\n\n MovieFinder will now close.");
        EntryTab.showInBrowser("http://www.appsupport.example", null);
        System.exit(0);
      }
      //save the partially recovered library and reload it
      saveCollection();
      // The reload runs the whole load again on the file just saved, including this handler.
      loadCollection(false);
    }
   }

  boolean saveCollection() {
    return saveCollection(initFile);
  }

  /**
   * Writes the header, formats, records, trailer, exclusion list and settings in the order
   * loadCollection reads them. Returns false, after an alert, when the file cannot be written.
   * selectedV is emptied, and only loadCollection fills it again.
   */
  boolean saveCollection(String filename) {
    try {
      selectedV.removeAllElements();

      myFileWriter fout = new myFileWriter(filename);
      int count = 0;
      fout.addNewLine("MovieFinder release " + buildNum + " ~~" + imageDir.substring(0, imageDir.length() - 1) + "~~" + indexByAlphabet + "~~" + indexByDate + "~~" + indexCustom + "~~" + indexNum + "~~" + indexTrue + "~~" + indexNone + "~~" + assocDir.substring(0, assocDir.length() - 1) + "~~" + dynamicIndex + "~~");
      String line = "";
      // The last formats entry, "Edit Formats...", is added on load, so it is left out here.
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
        fout.addNewLine(line);
        count++;
        line = "";
      }
      // The save date becomes the new lastUpdate.
      lastUpdate = today;
      fout.addNewLine("end ~~" + today + "~~" + encodeRegistration(userPassword) + "~~" + parentalControlled + "~~" + parentalSetting + "~~" + oldestEntryYear + "~~" + customGenre + "~~" + customRating + "~~" + classicYear + "~~");
      for (int i = 0; i < ignoredFilesV.size(); i++) {
        fout.addNewLine(ignoredFilesV.elementAt(i));
      }
      fout.addNewLine("endExclusion~~");
      fout = addSettings(fout);
      fout.writeToFile(false);
      saved = true;
      newUser = false;
      setChangesMade(false);
      // go can still be null when this runs during loading.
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
}
