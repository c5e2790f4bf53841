/*
 * Installs the MovieFinder application by extracting files bundled with this class, or copying
 * them from the working directory when it runs as a loose class. The no-argument constructor works
 * out the operating system and picks default install, shortcut, desktop and shared-data folders.
 * It lets the user confirm or change them, creates them, and falls back to per-user folders when
 * creation fails. installMF then extracts the files, makes Windows shortcuts, checks the Java
 * version and offers to launch the program. installMovieFinder fills the instance fields that
 * installMF and copy read, so it must run first. Every prompt is a modal dialog placed offset
 * pixels below the splash window.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * Implements ActionListener so the ten-second timer created in installMovieFinder can call back
 * into actionPerformed.
 */
public class MovieFinderInstaller implements ActionListener {
/**
 * For a new install this starts as an OS default or the user's choice, and for an existing install
 * it is the constructor argument. A trailing separator is added only after the folder is created,
 * so later code can build paths as installDir + name.
 */
String installDir;
String shortcutDir;
/**
 * Per-user Start Menu folder, used in place of shortcutDir when the system-wide folder cannot be
 * created.
 */
String userShortcutDir;
String desktopDir;
String commonDir;

String osName;

/**
 * Set when the system-wide shortcut folder could not be made; it switches shortcuts and install
 * folders to per-user locations and selects the limited-install message.
 */
boolean userOnly = false;

Timer timer;

/**
 * Gains ".lnk" on Windows, giving the file name that installMF checks for to offer a launch.
 */
String shortcutName = "MovieFinder";
String settingsFile = "update.log";
String email = "support@filmsite-mail.example";
String target = "MovieFinder.jar";
/**
 * installMovieFinder sets exactly one of win, mac and otherOS. vista also covers any Windows name
 * containing "7" or "8".
 */
boolean otherOS = false, mac = false, win = false, vista = false, winNotC = false;
/**
 * Set by updateJava when the user agrees to download Java; it changes the final message so no
 * launch is offered.
 */
boolean downloadingJava = false;
boolean coutChanges = false;

FileReader fin;

SplashScreen splash;

/**
 * Set by copy or makeShortcut on an IOException; installMF then shows the failure message in place
 * of the completion prompt.
 */
boolean failed = false;
/**
 * Empty except on the Vista-style Windows branch; it is appended to extraction and shortcut error
 * messages.
 */
String vistaWarning = "";

// these variables are the way they are in order to work properly on all
// three operating systems. Don't muck with them...
int popupShift = -7;
int macDiff = 22; // y difference in place on the desktop between itself and popups
/**
 * Popups are placed this many pixels below the splash window's top, and the splash itself is
 * raised by the same amount.
 */
int offset = 325;
int offsetMac = offset - macDiff;
boolean inJar = true;  //false if being run as a loose .class file

/**
 * Constructor that makes a NEW install directory
 */
public MovieFinderInstaller(){
      // Because of this, installMF copies Shortcut.exe and makeShortcut runs it for every install
      // this constructor starts, whatever the later drive-letter check finds.
      winNotC = true;
      installMovieFinder(true);
      // installMovieFinder blocks on modal dialogs, so this runs only once the user has closed the
      // last one.
      splash.dispose();
      System.exit(0);
}

/**
 * Constructor that extracts to an EXISTING install directory
 */
public MovieFinderInstaller(String installDirTarget){
   // With doSplash false, installMovieFinder keeps this folder, shows no splash or welcome prompt,
   // and only computes and creates the directory fields.
   installDir = installDirTarget;
   installMovieFinder(false);
}

void installMovieFinder(boolean doSplash){
	try {
		// Only a new install sets up the look and feel, the exit timer and the splash, so splash
		// stays null on the existing-install path.
		if (doSplash){
			// Set the look and feel
		   try {
         UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		   } catch (Exception e) {
		      System.err.println("Failed to init Look and Feel: " + e.getCause());
		   }

		   // Fires actionPerformed after 10 seconds. It is started only at the end of this method.
		   timer = new Timer(10000, this);

		   String javaVersion = System.getProperty("java.specification.version");
        // True only when the spec version parses below 1.5 and the lower-cased OS name contains
        // "vista" or "windows 7" past its first character. For example, "1.4" gives 1.4 < 1.5.
        boolean showAA = Double.parseDouble(javaVersion) < 1.5 &&
           (System.getProperty("os.name").toLowerCase().lastIndexOf("vista") > 0 || System.getProperty("os.name").toLowerCase().lastIndexOf("windows 7") > 0);
         splash = new SplashScreen("MovieFinder Installer", 5, inJar, showAA, false);
		   splash.updateProgress("checking operating system");

		   // Raises the splash by offset so dialogs placed offset below it line up. A negative
		   // result pins it to y = -5.
		   Point loc = splash.getLocation(); int y = (int)loc.getY() - offset;
		   if (y < 0) y = -5;
		   // On OS X the splash is kept at least macDiff pixels down, and offset shrinks by the
		   // same amount so popups stay at the same screen height.
		   if (mac() && y < macDiff){ //on OS X, need to offset by 25 pixels for some reason...
            y = macDiff;
            offset = offsetMac;
		   }
		   splash.setLocation(new Point((int)loc.getX(), y));
      }

		// Windows is recognised by an upper- or lower-case "Win" prefix on os.name.
		if (System.getProperty("os.name").startsWith("Win") || System.getProperty("os.name").startsWith("win")){

				osName = System.getProperty("os.name");
				// The check is case-insensitive, so "Windows Vista", "Windows 7" and "Windows 8"
				// all take the ProgramData/AppData layout below.
				if (containsSubstring(osName, "Vista") || containsSubstring(osName, "7")|| containsSubstring(osName, "8"))
 					vista = true;
				if (doSplash) splash.updateProgress(System.getProperty("os.name")+" detected");
				win = true;
				System.err.println("Windows Operating System detected.");

				// shortcutName now ends in ".lnk", which installMF relies on when it looks for the
				// Start Menu shortcut.
				shortcutName = shortcutName + ".lnk";
				if (!vista){
               if (doSplash) installDir = System.getProperty("user.home");
               shortcutDir = installDir.substring(0, installDir.indexOf("Settings\\")+9) + "All Users";
               desktopDir = System.getProperty("user.home") + "\\Desktop";
               shortcutDir += "\\Start Menu\\Programs\\MovieFinder";
               userShortcutDir = System.getProperty("user.home") + "\\Start Menu\\Programs\\MovieFinder";
               if (doSplash) installDir = installDir.substring(0,2) + "\\Program Files\\MovieFinder";
               commonDir = installDir.charAt(0) + ":\\Documents and Settings\\All Users\\Application Data\\MovieFinder";
				}
				else{
               vistaWarning = "\n\n This is a known issue with " + osName + "'s User Account Control. At the moment, the\n " +
                  "only solution is to go into the Control Panel -> User Accounts and disable User Account Control.\n " +
                  "Sorry for the inconvenience, but at least that pop-up won't annoy you anymore!";
               desktopDir = System.getProperty("user.home") + "\\Desktop";
               // The drive letter of the user's home picks where Program Files and ProgramData are
               // assumed to be.
               if (doSplash) installDir = desktopDir.substring(0,2) + "\\Program Files\\MovieFinder";
               shortcutDir = desktopDir.substring(0,2) +
                  "\\ProgramData\\Microsoft\\Windows\\Start Menu\\Programs\\MovieFinder";
               userShortcutDir = System.getProperty("user.home") +
                  "\\AppData\\Roaming\\Microsoft\\Windows\\Start Menu\\Programs\\MovieFinder";
               commonDir = desktopDir.substring(0,2) + "\\ProgramData\\MovieFinder";
				}

				if (doSplash){
   				int choice = 1;
   				Object[] options = {"Next", "Change Install Dir", "Cancel Installation"};
   				// Option 1, "Change Install Dir", opens the chooser and shows the prompt again
   				// with the new path. Option 0, or -1 when no button matches, carries on with the
   				// shown folder.
   				while (choice ==  1){
   					choice = popUpQuestion(splash,"Installing MovieFinder",
               "Welcome to MovieFinder!\n\n MovieFinder will be extracted to the following directory:\n\n         " +
               installDir, options);
   					if (choice == 1)
   						installDir = getInstallPath(installDir);
   				}
   				// Option 2, "Cancel Installation", ends the process before any folder is created.
   				if (choice == 2) System.exit(0);
				}

            File dir;

				cout("shortcutDir: " + shortcutDir);
				cout("userShortcutDir: " + userShortcutDir);
				cout("installDir: " + installDir);
				cout("desktopDir: " + desktopDir);
				cout("commonDir: " + commonDir);

				//create the directories themselves
				boolean made;
				// File.mkdir creates only the last path element, so a missing parent makes it fail
				// and switches to per-user shortcuts.
				dir = new File(shortcutDir);
				if (!dir.exists()) {
					userOnly = !dir.mkdir();
					cout("making shortcutDir: " + !userOnly);
				}
				else{
					cout("shortcutDir already exists");
				}
				// Separators are appended only after mkdir and exists have used the bare paths.
				shortcutDir += "\\";
   			userShortcutDir += "\\";
   			// The per-user fallback also moves installDir and commonDir to user.home through
   			// updateCommonInstallDirs, before installDir is created below.
   			if (userOnly){
      			shortcutDir = userShortcutDir;
               dir = new File(userShortcutDir);
               if (!dir.exists()){
            	   cout("making userShortcutDir: " + dir.mkdir());
               }
               else{
            	   cout("userShortcutDir already exists");
               }
               updateCommonInstallDirs(true, true);
   			}

			   dir = new File(installDir);
            if (!dir.exists()) {
            	made = dir.mkdir();
            	cout("making installDir: " + made);

               // The folder is retried once at the per-user location chosen by
               // updateCommonInstallDirs, and the result is only logged.
               if (!made){
        				updateCommonInstallDirs(true, false);
         			dir = new File(installDir);
         			if (!dir.exists()) made = dir.mkdir();
         			cout("making new installDir: " + made);
         		}
            }
            else{
            	cout("installDir already exists");
            }
            installDir += "\\";
            desktopDir += "\\";

            // commonDir gets the same single retry at a per-user location, this time leaving
            // installDir unchanged.
            dir = new File(commonDir);
            if (!dir.exists()) {
            	made = dir.mkdir();
            	cout("making commonDir: " + made);
            	if (!made){
        				updateCommonInstallDirs(false, true);
         			dir = new File(commonDir);
         			if (!dir.exists()) made = dir.mkdir();
         			cout("making new commonDir: " + made);
         		}
   			}
   			else{
   				cout("commonDir already exists");
   			}
   			commonDir += "\\";

  		}
		else {
			// Mac defaults to /Applications. Both Mac and other systems keep shared files in
			// /var/tmp/MovieFinder.
			if (System.getProperty("os.name").startsWith("Mac") || System.getProperty("os.name").startsWith("mac")) {
				mac = true;
				if (doSplash) installDir = "/Applications/MovieFinder";
				desktopDir = System.getProperty("user.home") + "/Desktop";
				commonDir = "/var/tmp/MovieFinder";
			}
			else {
				otherOS = true;

				System.err.println(System.getProperty("os.name")+ " Operating System detected.");

				if (doSplash) installDir = System.getProperty("user.home") + "/MovieFinder";
				commonDir = "/var/tmp/MovieFinder";
			}

				// The same confirm/change/cancel loop as the Windows branch.
				if (doSplash){
         		splash.updateProgress(System.getProperty("os.name")+" detected");
               int choice = 1;
   				Object[] options = {"Next", "Change Install Dir", "Cancel Installation"};

   				while (choice ==  1){
   					choice = popUpQuestion(splash,"Installing MovieFinder",
               "Welcome to MovieFinder!\n\n MovieFinder will be extracted to the following directory:\n\n         " +
               installDir, options);

   					if (choice == 1)
   						installDir = getInstallPath(installDir);
   				}
   				if (choice == 2) System.exit(0);
            }


			   File dir = new File(installDir);
   		   boolean dirCreated = true;
   			Object[] option = {"Browse for Another Install Folder", "Exit Installation"};
            int c = 0;
            String path = installDir;

            // An existing folder is accepted as it is. Otherwise one mkdir attempt decides whether
            // the permission loop below runs.
            if (!dir.exists()) dirCreated = dir.mkdir();
            // "Browse" asks for a folder under user.home. A choice counts as writable only if it
            // is a directory in which a "temp" subfolder can be both created and deleted. Any
            // other button, including -1, exits.
            while (!dirCreated){
    				c = popUpQuestion(splash,"Cannot Access Install Directory", "Your user account does not have the " +
            		"proper permissions to install to '"+path+".'\n\n Would you like to attempt installation to another folder?", option);

				   if (c == 0){
					   path = getInstallPath(System.getProperty("user.home"));
						cout("chose: " + path);

	   				dirCreated = new File(path).isDirectory();
						cout(dirCreated+"");
						if (dirCreated){
							File temp = new File(path + "/temp");
					   	dirCreated = temp.mkdir();
					   	cout("madeDir? "+ dirCreated);
					  		dirCreated = temp.delete();
					  	}
   		  			cout(dirCreated+"");
  				}
  				else{
  					System.exit(0);
  				}
            }
            // path still holds installDir when the first mkdir succeeded, so this keeps the
            // default in that case.
            installDir = path;
				installDir += "/";
				if (mac){
					desktopDir += "/";
				}

   			// The mkdir result for the shared folder is ignored on non-Windows systems.
   			dir = new File(commonDir);
   			if (!dir.exists()) {
   				dir.mkdir();
   			}
  				commonDir += "/";

		}
		// Only new installs extract files. The existing-install constructor returns after the
		// directories are set up.
		if (doSplash) installMF();
	}
	catch (Exception e){
	   e.printStackTrace();
	   // A new install shows the error with its stack frames and exits. The existing-install path
	   // shows a message and returns to its caller.
	   if (doSplash){
	      if (splash != null)
      	   popUpAlert(splash, "MovieFinder Installation -- Failed",
      	   "The MovieFinder installation program has failed to extract the MovieFinder application files.\n\n" +
      	   " A computer administrator is required for proper file permissions.\n\n\n" +
      	   " If you continue to receive this error, visit www.filmsite.example for a solution."+getStackTrace(e));
            else
            JOptionPane.showMessageDialog(null,
            "\n\n The MovieFinder installation program has failed to extract the MovieFinder application files.\n\n" +
            " A computer administrator is required for proper file permissions.\n\n\n" +
            " If continue to receive this error, visit www.filmsite.example for a solution."+getStackTrace(e)+"\n\n",
            "MovieFinder Installation -- Failed", JOptionPane.INFORMATION_MESSAGE);

		   System.exit(0);
		}
		else{
			JOptionPane.showMessageDialog(null,
         "\n\n Sorry, but the MovieFinder update has failed unexpectedly.\n\n" +
			"  To help me patch this error, please copy/paste the following information in an email to support@filmsite.example --"+getStackTrace(e)+"\n\n",
         "MovieFinder Installation -- Failed", JOptionPane.INFORMATION_MESSAGE);
		}
	}
	if (doSplash){
		// Started only after installMF's dialogs close. If the process is still alive 10 seconds
		// later, performAction disposes the splash and exits.
		timer.start();

		//email tracking
		if (System.getProperty("user.home").indexOf("Jane Roe") <=0 && System.getProperty("user.home").indexOf("DevAccount") <=0)
			emailInstallProcess(false);
	}
}

/**
 * Checks only the capitalised "Mac" prefix, while installMovieFinder also accepts "mac".
 */
static boolean mac(){
   return System.getProperty("os.name").startsWith("Mac");
}

/**
 * Always returns 0.
 */
int yLoc(){
   int y = 0;
   return y;
}

/**
 * this method is used when the operating system prevents writing of files to the installation directory by the user
 * he gets to choose a new installation directory
 */
void updateCommonInstallDirs(boolean install, boolean common){
	// Index 0 keeps the new per-user path, 1 opens the chooser, and 2 or -1 exits the process.
	Object[] continueOptions = {"Continue", " Choose Install Dir ", "Exit Installation"};
	int i;
	// Saved so the message can name the folder that was refused before it is replaced.
	String prev = installDir;

 	// install and common choose which of installDir and commonDir move under user.home, using
 	// AppData on the Vista layout and Application Data otherwise.
 	if (vista){
 		if (common) commonDir = System.getProperty("user.home") + "\\AppData\\Local\\MovieFinder";
 		if (install) installDir = System.getProperty("user.home") + "\\AppData\\MovieFinder";
 	}
 	else{
 		if (install) installDir = System.getProperty("user.home") + "\\Application Data\\MovieFinder";
		if (common) commonDir = System.getProperty("user.home") + "\\Local Settings\\Application Data\\MovieFinder";
 	}

  	i = popUpQuestion(splash, "File Access Denied", System.getProperty("os.name") + " has denied write access to the install directory '"+
 		prev+".' \n\n Install path will be changed to: \n\n     " + installDir, continueOptions);
 	if (i != 0){
		if (i == 1){
		 	installDir = getInstallPath(installDir);
		}
		else {
			System.exit(0);
		}
	}
	cout("commonDir is now: " + commonDir);
}

/**
 * prompts the user to choose a new installation directory
 */
String getInstallPath(String path){
	// Needs splash to exist, because the chooser's parent dialog is placed offset pixels below it.
	Point loc = splash.getLocation();

	JDialog dialog = new JDialog(splash,"test",true);

	dialog.setLocation(new Point((int)loc.getX(), (int)loc.getY() + offset));

	JFileChooser chooser = new JFileChooser(path);
	chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	chooser.setDialogTitle("Select MovieFinder Install Directory");
	chooser.setApproveButtonText("OK");
	chooser.setControlButtonsAreShown(true);

	// Blocks until the user approves or cancels.
	int returnVal = chooser.showOpenDialog(dialog);

	if(returnVal == JFileChooser.APPROVE_OPTION) {
 		// An approved folder that does not exist is created one level deep. The chosen path is
 		// returned only if it is then a directory; otherwise the passed path comes back unchanged.
 		if (!chooser.getSelectedFile().exists()){
 			chooser.getSelectedFile().mkdir();
		}
	 	if(chooser.getSelectedFile().isDirectory()){
 		 	return chooser.getSelectedFile().getAbsolutePath();
 		}
 	}
	return path;
}


/*
 * 		SUBSTRING_TEST
 */
static boolean containsSubstring(String bigString, String sub_String){
   // Null or empty input returns false before the arrays are built.
   if (bigString == null || sub_String == null || bigString.length() <= 0 || sub_String.length() <= 0)
      return false;

	// Both strings are lower-cased, so the match ignores case.
	char[] string = bigString.toLowerCase().toCharArray();
	char[] subString = sub_String.toLowerCase().toCharArray();

	int passedChars = 0; //curious int of how many chars in a row are ok
	boolean lastOK = false; //is the last char correct?
	boolean passed = false;

	for (int i = 0; i < bigString.length(); i++){
		if (string[i] == subString[passedChars]){
			lastOK = true;
			passedChars++;
			if (passedChars == subString.length){
				passed = true;
				// Pushing i to the end stops the loop once the whole substring has matched.
				i = bigString.length(); //passed! viva!
			}
		}
		else{
			// Trace for "aab" and "ab": at i=1 the 'a' fails against 'b' with passedChars=1, so i
			// goes back to 0. The loop's i++ retries from 1, which then matches "ab".
			lastOK = false;
			//restart the match one char after where the partial match began
			i -= passedChars;
			passedChars = 0;
		}
	}
	return passed;
}

/**
 * Returns only the stack frames, one per line after a leading newline, without the exception's
 * message.
 */
static String getStackTrace(Exception e){
   String trace = "\n";
   StackTraceElement[] stack = e.getStackTrace();
   for (int i = 0; i < stack.length; i++){
      trace += "\n" + stack[i];
   }
   return trace;
}

/**
 * actually perform the installation of the application onto the system by extracting MovieFinder.jar to the install directories
 */
void installMF(){
   Object[] options = {"Run MovieFinder", "Finish"};

	// Windows extracts the jar to installDir and the icons, uninstaller and shortcut helper to
	// commonDir. It writes the help link and shortcuts to shortcutDir.
	if (win){
   	cout(installDir);
   	cout(System.getProperty("user.home"));
   	cout(installDir.substring(0,1));
   	cout(System.getProperty("user.home").substring(0,1));

		// Compares drive letters without regard to case. For example, "D:\Apps\" against
		// "C:\Users\x" sets winNotC.
		if (installDir.substring(0,1).compareToIgnoreCase(System.getProperty("user.home").substring(0,1)) != 0){
			//if installing to a different letter than the user.home drive (e.g. C:\...)
		   winNotC = true;
		}

		splash.updateProgress("extracting files");

		copy(target, installDir);
		// Shortcut.exe is needed only when makeShortcut will run it, which is on the same
		// condition.
		if (vista || winNotC)
		   copy("Shortcut.exe", commonDir);
	   copy("UnInstall_"+target, commonDir);
	   copy("MovieFinderWin.ico", commonDir);
	   copy("uninstallMF.ico", commonDir);
		copy("MovieFinderHelp.url", shortcutDir);

		//desktop shortcut
		cout(commonDir + "MovieFinderWin.ico");
		cout(shortcutDir + shortcutName);
		cout(installDir + target);
		cout(desktopDir + shortcutName);

		// Index 0 of the default "OK"/"Cancel" pair adds a desktop shortcut. The Start Menu
		// shortcuts below are always attempted.
		int i = popUpQuestion(splash, "Desktop Shortcut?", "Would you like to install a MovieFinder shortcut on your desktop?");
		if (i == 0)
         makeShortcut(installDir + target, installDir, commonDir + "MovieFinderWin.ico", desktopDir + shortcutName);

		//start menu shortcuts
		makeShortcut(installDir + target, installDir, commonDir + "MovieFinderWin.ico", shortcutDir + shortcutName);

		makeShortcut(commonDir + "UnInstall_"+target, commonDir, commonDir + "uninstallMF.ico",
			shortcutDir + "UnInstall MovieFinder.lnk");

		cout("placed shortcuts in: " + shortcutDir);

		//cleanup
       File f = new File(System.getProperty("user.home")+"\\Shortcut.exe");
       // Removes a copy of the shortcut helper from the user's home folder, if one is there.
       if (f.exists()) f.delete();

         splash.updateProgress("checking java version");

		updateJava();

		splash.updateProgress("installation complete");

		f = new File(shortcutDir + "MovieFinderHelp.url");
		File fNew = new File(shortcutDir + "Online MovieFinder Help.url");
		// If the rename fails, the next lines delete the original, so no help link is left.
		f.renameTo(fNew);
       	f = new File(shortcutDir + "MovieFinderHelp.url");
      if (f.exists()) f.delete();
      // runPath stays empty when the Start Menu shortcut was not created, which suppresses the
      // offer to run.
      f = new File(shortcutDir + "MovieFinder.lnk");
      String runPath = f.getAbsolutePath();
      if (!f.exists()) runPath = "";
		// A limited install that succeeded gets its own message. A failure of any kind shows the
		// error message. Everything else shows the normal completion message.
		if (userOnly && !failed){
		   if (vista) vistaWarning = "\n If you have an Administrator's access, then " +
			osName + " itself has prevented system-wide shortcut installation." + vistaWarning;
		   else vistaWarning = "";

         String frame = "MovieFinder Installation Complete -- " + System.getProperty("os.name")+ " (limited install)";
         String message = "MovieFinder's shortcuts can only be seen on this computer from your user account.\n\n" +
			" It seems you don't have the system privileges to install MovieFinder shortcuts system-wide.";
         if (downloadingJava)
				popUpAlert(splash, frame,
         		message+ "\n\n Don't forget run the Java installation file that your browser is downloading!");
         else if (runPath.length() == 0)
		   	popUpAlert(splash, frame, message);
		   else if (runPath.length() > 0){
            int run = popUpQuestion(splash, frame,
            message + "\n\n Would you like to run MovieFinder now?", options);
		   	if (run == 0) runProgram(splash, runPath);
		   }
		}
		else if (failed){
			popUpAlert(splash, "MovieFinder Installation Failed -- " + System.getProperty("os.name"),
			"MovieFinder has completed the installation process, but errors were encountered. \n\n" +
			" MovieFinder tried to install to: \n               "+installDir+"\n\n" +
			" It is possible that the installed files can be found there. Please check your file permissions and try again."+vistaWarning);
		}
		else{
			if (downloadingJava || runPath.length() == 0)
				popUpAlert(splash, "MovieFinder Installation Complete -- " + System.getProperty("os.name"),
				"MovieFinder has completed installation on your Windows computer. \n\n" +
				" MovieFinder was extracted to: \n               "+installDir+"\n\n" +
				" Shortcuts were placed in your Start Menu.\n\n Don't forget run the Java installation file that your browser is downloading!");
			else{
         	int run = popUpQuestion(splash, "MovieFinder Installation Complete -- " + System.getProperty("os.name"),
            "MovieFinder has completed installation on your Windows computer. \n\n" +
            " MovieFinder was extracted to: \n               "+installDir+"\n\n Shortcuts were placed and in your Start Menu.\n\n" +
            " Would you like to run MovieFinder now?", options);

            if (run == 0) runProgram(splash, runPath);
			}
		}
	}

	else if (mac){
		// The alias archive is used only when nothing named MovieFinder already exists in the
		// default /Applications folder.
		boolean makeAlias = !(new File(installDir + "MovieFinder").exists());

		if (installDir.compareTo("/Applications/MovieFinder/") == 0 && makeAlias){
         copy("MovieFinderAlias.zip", installDir);
      }

      splash.updateProgress("extracting "+target);

		copy(target, installDir);
		copy("UnInstall_"+target, installDir);
		copy("MovieFinderHelp.url", installDir);

      splash.updateProgress("checking java version");

		updateJava();

      splash.updateProgress("installation complete");
		(new File(installDir+".MovieFinderMac.icns")).delete();
		// The delete results are only logged, so missing files are not an error.
		cout("deleted MFgraphics.lib ?= " + (new File(installDir+"MFgraphics.lib")).delete());
		cout("deleted .script.sh ?= " + (new File(installDir+".script.sh")).delete());

		File f = new File(installDir + "MovieFinderHelp.url");
		File fNew = new File(installDir + "Online MovieFinder Help.url");
		f.renameTo(fNew);
      f = new File(installDir + "MovieFinderHelp.url");
      if (f.exists()) f.delete();

		// Opens the copied archive with the system "open" command, after the other files have been
		// extracted.
		if (installDir.compareTo("/Applications/MovieFinder/") == 0 && makeAlias){
         runProgram(splash, installDir + "MovieFinderAlias.zip");
      }

		if (failed)
			popUpAlert(splash, "MovieFinder Installation Failed -- " + System.getProperty("os.name"),
			"MovieFinder has completed the installation process, but errors were encountered. \n\n" +
			" MovieFinder tried to install to: \n               "+installDir+"\n\n" +
			" It is likely that this installation failed. Please check your file permissions and try again.");
		else if (downloadingJava)
			popUpAlert(splash, "MovieFinder Installation Complete -- " + System.getProperty("os.name"),
         "MovieFinder has completed installation on your Windows computer. \n\n" +
         " MovieFinder was extracted to: \n               "+installDir+"\n\n" +
         " Shortcuts were placed in your Start Menu.\n\n" +
			" Don't forget run the Java installation file that your browser is downloading!");
		else{
  		   // Choosing option 0 opens the installed jar with "open".
  		   int run = popUpQuestion(splash, "MovieFinder Installation Complete -- " + System.getProperty("os.name"),
         "MovieFinder has completed installation on your Macintosh computer. \n\n" +
         " MovieFinder was extracted to: \n               "+installDir+"\n\n" +
			" To run MovieFinder, double-click on MovieFinder.jar, found in the above directory.\n\n" +
         " Would you like to run MovieFinder now?", options);

         if (run == 0) runProgram(splash, installDir + target);
		}

		// The archive is deleted only after the final dialog closes, because those dialogs are
		// modal.
		if (installDir.compareTo("/Applications/MovieFinder/") == 0 && makeAlias){
         (new File(installDir + "MovieFinderAlias.zip")).delete();
      }
	}

	else{
		// Other systems put every file, including both PNG icons, directly in installDir.
		copy(target, installDir);
		copy("UnInstall_"+target, installDir);
		copy("icon32.png", installDir);
		copy("icon64.png", installDir);
		copy("MovieFinderHelp.url", installDir);

		File f = new File(installDir + "MovieFinderHelp.url");
		File fNew = new File(installDir + "Online MovieFinder Help.url");
		f.renameTo(fNew);
       	f = new File(installDir + "MovieFinderHelp.url");
       	if (f.exists()) f.delete();

       splash.updateProgress("checking java version");

		updateJava();

       splash.updateProgress("installation complete");

		if (failed)
			popUpAlert(splash, "MovieFinder Installation Failed -- " + System.getProperty("os.name"),
			"MovieFinder has completed the installation process, but errors were encountered. \n\n" +
			" MovieFinder tried to install to: \n               "+installDir+"\n\n" +
			" It is likely that this installation failed. Please check your file permissions and try again.");

		else{
 			int r = popUpQuestion(splash, "MovieFinder Installation Complete -- " + System.getProperty("os.name"),
 			"MovieFinder has completed installation on your computer. \n\n" +
			" MovieFinder was extracted to: \n               "+installDir+"\n\n\n" +
			" If double-clicking doesn't work, cd to the above directory and enter the command: \n" +
			" 'java -jar MovieFinder.jar' \n\n\n Run MovieFinder now?");

         // Index 0 of the default "OK"/"Cancel" pair launches the jar.
         if (r == 0){
            (new File(installDir+".script.sh")).delete();
            (new File(installDir+".MovieFinderMac.icns")).delete();
            runProgram(splash, installDir + target);
         }
		}
	}
}

/**
 * Runs the installed jar with "java -jar", after first showing its path in an alert. A launch
 * failure is reported in an error dialog.
 */
void runMacShell(){
	Runtime rt = Runtime.getRuntime();
	try{
      cout("wrote shell script to " + installDir+".script.sh, executing...");
      String cmd[] = {"java", "-jar", installDir + "MovieFinder.jar"};
      popUpAlert(splash, "trying to run MF", cmd[2]);
    	rt.exec(cmd);
	}
   catch(Exception e) {
		cout("failed to init dock icon");

   	JOptionPane.showMessageDialog(splash,
   	"\n\n  MovieFinder failed to initialize the dock icon properly.\n\n Now exiting.",
   	"MovieFinder Script Error",JOptionPane.ERROR_MESSAGE);
	}
}
/**
 * Extract the requested file from MovieFinder.jar (or from the working directory
 * when not running from a jar) and write it to the target directory.
 */
public void copy(String filename, String targetDir){
	try{


	 	// An existing target is deleted first, and the output stream then creates the file anew.
	 	File fileDest = new File(targetDir + filename);
		if (fileDest.exists()) {
			fileDest.delete();
			fileDest = new File(targetDir + filename);  //not sure why this is neccesary...
		}
		FileOutputStream output = new FileOutputStream(fileDest);


		// inJar picks the source. A loose run reads filename relative to the working directory;
		// otherwise it is a classpath resource resolved relative to this class.
		if (!inJar){
			//read the loose file from the working directory
	      FileInputStream stream = new FileInputStream(new File(filename));
	 		byte[] b = new byte[1000];
	 		int v = 0;
			// Copies in 1000-byte blocks until read returns -1, writing only the v bytes actually
			// read.
			while ((v = stream.read(b)) > -1) {
	    			output.write(b, 0, v);
			}
			stream.close();
	   }
	   else{
			//read the file from the jar
   		InputStream stream = getClass().getResourceAsStream(filename);
   		byte[] b = new byte[1000];
   		int v = 0;
  			while ((v = stream.read(b)) > -1) {
   	 		output.write(b, 0, v);
  			}
  			stream.close();
     	}

  		//write it where it's supposed to go
   	output.flush();
 		output.close();

		cout("extracted '" + filename+"' to '"+targetDir+"'");
	}
	catch (IOException e){
	   // Any IOException marks the whole install as failed but lets the remaining copies go ahead.
	   failed = true;
	   popUpAlert(splash, "MovieFinder Extraction -- Failed",
      "The MovieFinder installation program has failed to extract '" + filename + "' to " + targetDir + "." + vistaWarning +
      "\n\n\n You may wish to reboot your computer and try again.\n\n\n If all else fails, visit www.filmsite.example for a solution."+getStackTrace(e));
	}
}


void updateJava(){

	// Mac skips the check for any spec version above 1.4. Elsewhere, only versions below 1.6
	// prompt; for example, "1.5" prompts and "1.8" does not.
	if (Double.parseDouble(System.getProperty("java.specification.version")) > 1.4 && mac) return;

   Object[] javaOptions = {"Download Latest Version of Java", "Not Right Now"};
	   if (Double.parseDouble(System.getProperty("java.specification.version")) < 1.6){
		String message = "The version of Java installed on your computer is not supported by MovieFinder.\n\n" +
		" Would you like MovieFinder to request your internet browser download the latest version of Java?";

		int update = popUpQuestion(splash, "Java Version Out of Date", message ,javaOptions);
      // Option 0 hands the Java download page to EntryTab.showInBrowser. It also sets
      // downloadingJava, which stops installMF from offering to run the program.
      if (update == 0){
   		EntryTab.showInBrowser("http://www.java.com/en/download/manual.jsp", splash);
			downloadingJava = true;
		}
		else popUpAlert(splash, "Java Warning",
		"Since you are not updating Java, MovieFinder will not run. \n\n Go to www.java.com when you change your mind...");
   }
}

void runProgram(Frame frame, String path){
	Runtime rt = Runtime.getRuntime();
	try{
		cout("trying to open:  \"" + path + "\"");

		// Windows passes the quoted path to cmd.exe /C. Mac uses "open". Others start the jar with
		// java -jar.
		if (System.getProperty("os.name").startsWith("Win") || System.getProperty("os.name").startsWith("win")){
			String cmd[] = new String[3];
			cmd[0] = "cmd.exe";
			cmd[1] = "/C";
			// Quotes keep paths that contain spaces together as one argument for cmd.exe.
			cmd[2] = '\"'+path+'\"';
			rt.exec(cmd);
		}

		else if (System.getProperty("os.name").startsWith("Mac") || System.getProperty("os.name").startsWith("mac")){
			String cmd[] = {"open", path};
			rt.exec(cmd);
		}

		else {
			String cmd[] = {"java", "-jar", path};
			// Runs in the jar's folder, as the completion message tells the user to do by hand.
			rt.exec(cmd, null, new File(path).getParentFile());
		}
	}
  	catch(IOException e) {

  		// A launch failure is only reported. It does not set failed.
  		popUpAlert(frame,"Cannot Open File", " The system failed to open the file '" + path + ".' \n\n "+
  		MovieList.getStackTrace(e));
	}
}

void makeShortcut(String target, String workingDir, String iconPath, String linkPath){
	try{
		// The shortcut is first written by WindowsShortcut. On Vista-style systems, or when
		// winNotC is set, Shortcut.exe is also run for the same link.
		new WindowsShortcut(linkPath, target, "", workingDir, iconPath);

		if (vista || winNotC){
		   // Builds a quoted command line for Shortcut.exe from commonDir. runProgram then wraps
		   // the whole string in one more pair of quotes for cmd.exe /C.
		   String command = "\""+commonDir + "Shortcut.exe\" ";
		   command += "/f:\""+linkPath+"\" ";
   	   command += "/a:e ";
   	   command += "/t:\""+target+"\" ";

		   runProgram(splash, command);
   	}
	}
	catch (IOException e){
		// A shortcut IOException marks the install as failed and names workingDir, not linkPath,
		// in the message.
		failed = true;
		popUpAlert(splash, "MovieFinder Shortcut Creation -- Failed",
		"The MovieFinder installation program has failed to create shortcuts in '" + workingDir + "'" + vistaWarning +
		"\n\n If all else fails, visit www.filmsite.example for a solution."+getStackTrace(e));
	}
}

/**
 * Log output goes to standard output.
 */
static void cout(String s){
	System.out.println(s);
}

void sleep(int ms){
	try{
		Thread.sleep(ms);
	}
	catch (InterruptedException e){
		System.out.println("cant sleep"+getStackTrace(e));
	}
}

void popUpAlert(final Window window, String frame, String message){
	final JOptionPane optionPane = new JOptionPane("\n " + message+"\n  ",
	JOptionPane.ERROR_MESSAGE);

	optionPane.createDialog(window, frame);
	// The cast throws ClassCastException when window is not a JFrame, and the dialog is then built
	// with window as a JDialog owner.
	boolean jframe = true;
	try{
		JFrame test = (JFrame)window;
	}
	catch (Exception e){
		jframe = false;
	}

	final JDialog dialog2;
	if (jframe)
		dialog2 = new JDialog((JFrame)window,frame,true);
	else
		dialog2 = new JDialog((JDialog)window,frame,true);
	dialog2.setContentPane(optionPane);

	// Starts from the screen centre. If window is null, getLocation throws and loc is raised by
	// offset plus half the dialog height. For example, screen height 768 and dialog height 200
	// give 384-325-100 = -41, which becomes 284 once offset is added back below.
	Dimension resolution = Toolkit.getDefaultToolkit().getScreenSize();
	Point loc = new Point((int)(resolution.getWidth()/2f),(int)(resolution.getHeight()/2f));
	try{  loc = window.getLocation();  }
   catch(Exception ex) {
		loc.setLocation((int)loc.getX(), (int)loc.getY() - offset - (int)dialog2.getPreferredSize().getHeight()/2);
	}

	// x centres the dialog and then adds popupShift. For example, a 1280-wide screen and a
	// 400-wide dialog give 440-7 = 433.
	dialog2.setLocation(new Point((int)(resolution.getWidth() -
	dialog2.getPreferredSize().getWidth())/2 + popupShift, (int)loc.getY() + offset));

	// Closing the window disposes the alert, which needs no answer.
	dialog2.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

	// A button click sets VALUE_PROPERTY. Hiding the dialog then releases the modal
	// setVisible(true) call below.
	optionPane.addPropertyChangeListener(new PropertyChangeListener(){
		public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();

         if (dialog2.isVisible()
             && (e.getSource() == optionPane)
             && (prop.equals(JOptionPane.VALUE_PROPERTY))) {
           dialog2.setVisible(false);
         }

		}
	});
	dialog2.pack();

	// Modal, so this blocks until the dialog is hidden.
	dialog2.setVisible(true);
}

/**
 * Returns the index of the clicked option, or -1 if the value matches none of them.
 */
int popUpQuestion(final Window window, String frame, String message, Object[] options ){

	final JOptionPane optionPane = new JOptionPane("\n " + message+"\n ",
	JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION);
	// The custom options replace the yes/no/cancel buttons, so callers index into their own array.
	optionPane.setOptions(options);

	optionPane.createDialog(window, frame);
	boolean jframe = true;
	try{
		JFrame test = (JFrame)window;
	}
	catch (Exception e){
		jframe = false;
	}

	final JDialog dialog2;
	if (jframe)
		dialog2 = new JDialog((JFrame)window,frame,true);
	else
		dialog2 = new JDialog((JDialog)window,frame,true);
	dialog2.setContentPane(optionPane);

	Dimension resolution = Toolkit.getDefaultToolkit().getScreenSize();
	Point loc = new Point((int)(resolution.getWidth()/2f),(int)(resolution.getHeight()/2f));
	// With a null window, loc stays at the screen centre and offset is still added below.
	try{  loc = window.getLocation();  }
   catch(Exception ex) { }

	dialog2.setLocation(new Point((int)(resolution.getWidth() -
	dialog2.getPreferredSize().getWidth())/2 + popupShift, (int)loc.getY() + offset));

	// The close box does nothing, so a button must be clicked to leave the dialog.
	dialog2.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

	optionPane.addPropertyChangeListener(new PropertyChangeListener(){
		public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();

         if (dialog2.isVisible()
             && (e.getSource() == optionPane)
             && (prop.equals(JOptionPane.VALUE_PROPERTY))) {
           dialog2.setVisible(false);
         }

		}
	});
	dialog2.pack();

	dialog2.setVisible(true);

	Object obj = optionPane.getValue();
	for (int i = 0; i < options.length; i++){
		// Matches by reference. The options array the caller holds must be the same objects shown
		// as buttons, which it is here because they are passed straight to setOptions.
		if (obj == options[i])
		   return i;
	}
	return -1;
}

/**
 * Index 0 is "OK" and index 1 is " Cancel ".
 */
int popUpQuestion(final Window window, String frame, String message ){
	Object[] sureOptions = {"OK", " Cancel "};
	return popUpQuestion(window, frame, message, sureOptions);
}


//customer tracking
static boolean emailInstallProcess(boolean uninstall){
   // The date parts come from a movie object. numMonth must lie between 1 and 12, because it
   // indexes months with an offset of one.
   movie m = new movie();
	int presentMonth = m.numMonth;
   int presentDay   = m.day;
   int presentYear  = m.year;
	String type = "installer";
	if (uninstall) type = "unInstaller";

	String months[] = {"Jan","Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

	try {
		 // The date is sent as day, month abbreviation and year, so day 5 of month 3 gives "5Mar"
		 // followed by the year. Spaces in the OS name become dots, so "Windows 7" is sent as
		 // "Windows.7".
		 URL url = new URL("http://www.filmsite.example/cgi-bin/" +type+".cgi?date="+presentDay+months[presentMonth-1]+presentYear+
		 	"&OS="+System.getProperty("os.name").replaceAll(" ","."));

		 cout(url.toString());

		 HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		 // Browser-style request headers are set before connect, which is the last point at which
		 // they can be changed.
		 conn.setRequestProperty("Accept",
	 			"image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, " +
	 			"application/x-shockwave-flash, application/vnd.ms-excel, " +
	 			"application/vnd.ms-powerpoint, " +
	 			"application/msword, */*");

		 conn.setRequestProperty("Accept-Language", "en-us");
		 conn.setRequestProperty("Accept-Encoding", "deflate");
		 conn.setRequestProperty("User-Agent",
 			"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");

		 conn.connect();

		 // Reading the response performs the request. Each line the server returns is only
		 // printed.
		 BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

		 String inputLine;

		 while ((inputLine = in.readLine()) != null) cout(inputLine);

     in.close();
		 conn.disconnect();

	}
	catch (FileNotFoundException f){
	 	// An HTTP error reported as FileNotFoundException, or a missing route to the host, still
	 	// returns true.
	 	f.printStackTrace();
	}
	catch (NoRouteToHostException n){
		n.printStackTrace();
	}
	catch (UnknownHostException h){
		// An unknown host, or any other IOException, returns false. These more specific catches
		// must stay above the IOException catch.
		h.printStackTrace();
		return false;
	}
	catch (IOException e){
		e.printStackTrace();
		return false;
	}
	return true;
}




/**
 * start the installer
 */
public static void main(String[] args){
	// The constructor exits the process on its own, so the code after this is reached only when it
	// throws.
	try{
		new MovieFinderInstaller();
	}
	catch (Exception e){
   	// Exceptions and Errors are both reported in a TextAlert before the process exits.
   	new TextAlert(null,"MovieFinder Installation Failed","An unexpected exception was encountered:\n\n"+
   	MovieList.getStackTrace(e), "OK", "null", 450, 300);
	}
	catch (Error f){
   	new TextAlert(null,"MovieFinder Installation Failed","An unexpected error was encountered:\n\n"+
   	MovieList.getStackTrace(f), "OK", "null", 450, 300);
	}

	System.exit(0);
}

/**
 * process various events
 * acts as a observer/command
 */
public void actionPerformed(final ActionEvent event){
		final ActionEvent action = event;
		// A null event is ignored.
		if (event == null) return;
		// performAction runs on a SwingWorker rather than in the event thread. Any Exception or
		// Error there closes the splash and ends the process.
		SwingWorker worker = new SwingWorker(){
			public Object construct(){
		   try{
					performAction(action);
				}
				catch (Exception exc) {
					splash.dispose();
					System.exit(0);
				}
				catch (Error err) {
					splash.dispose();
					System.exit(0);
				}
				return null;
			}
	   };
      worker.start();
}

void performAction(ActionEvent e){

	// Only the exit timer is handled. Events from any other source are ignored.
	if (e.getSource() == timer){
		splash.dispose();
		System.exit(0);
	}
}
}
