/*
 * Builds the program's main window: a frame holding an eight-tab pane. The tabs are created in a
 * fixed order, so indexes 0 to 7 (genre, selections, details, new movie, covers, options, about,
 * help) stay stable for code that selects tabs by number. One MyComponentListener gets shown and
 * hidden events from six of the tabs and from the tab pane. Once loadTabs sets the MovieList's
 * guiLoaded flag, it refreshes each tab as it appears and uses shared boolean flags to pass the
 * current title and source list between the cover and details tabs. Closing the window goes
 * through exitClick, which applies the save settings before exiting. When auto-update is on, run
 * executes on its own thread after loading and can call doUpdate, which downloads new files with
 * downloadFile behind a modal progress dialog and then restarts the program.
 */
import java.awt.AWTException;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;

/**
 *
 *
 * This class contains the tabbed interface and some methods to navigate
 * between them. It is also responsible for creating all of the tabs and tab
 * listeners along with final cleanup when the user closes the program.
 *
 *
 * @see JTabbedPane
 * @see JDialog
 * @see MovieList
 * @see SplashScreen
 * @see GenreTab
 * @see EntryTab
 * @see NewMovieTab
 * @see PosterTab
 * @see OptionsTab
 * @see AboutTab
 * @see HelpTab
 */
public class MovieGUI extends JFrame implements Runnable {

    int selected = 0;
    JList userList;
    Container c; // The content pane that holds the tabbed interface
    DefaultListModel display;
    boolean online; // Online flag copied from the MovieList
    boolean watchEdit;
    GenreTab genreTab; // A GenreTab object that makes up genre tabbed pane
    GenreTab selectionTab; // A GenreTab object that makes up selections tabbed pane
    AboutTab aboutTab; // An AboutTab object that makes up about tabbed pane
    EntryTab entryTab; // An EntryTab object that makes up entry tabbed pane
    PosterTab posterTab; // A PosterTab object that makes up poster tabbed pane
    OptionsTab optionsTab; // A OptionsTab object that makes up options tabbed pane
    NewMovieTab newMovieTab; // A NewMovieTab object that makes up new tabbed pane
    HelpTab helpTab; // A HelpTab object that makes up help tabbed pane
    MovieList main; //  A MovieList object that acts as the main linker between the presentation and business layers
    JTabbedPane tabbedPane; // The master tabbed pane with 8 tabs
    MyComponentListener listener; // Listens for all tab events

    /**
     * Created by MyFrameListener's constructor. It stays null if Robot creation fails, and then
     * only the frame is repositioned, not the pointer.
     */
    Robot robot;
    /**
     * On a Mac, holds the first mouse motion listener of the layered pane's second component. It
     * is removed while the frame is held at Y_MIN and added back on mouse release.
     */
    MouseMotionListener mml;

    /**
     * True when the poster tab was the last tab hidden, so the entry tab
     * shows the title that was selected on the poster tab.
     */
    boolean fromPoster = false;

    /**
     * Indicates that the entry tab is the last screen which was selected
     *
     * @see #fromPoster
     */
    boolean entryTabFocused = false;

    /**
     * True when the main program is ready to be used by the end user.
     *
     * @see #loadTabs()
     */
    boolean loaded = false;

    /**
     * Cleared each time the entry tab is shown.
     */
    boolean posterClicked = false;

    /**
     * True until the entry tab has been visited for the first time in this
     * run of the program.
     *
     * @see #loaded
     */
    boolean firstEntry = true;

    boolean toggled = false;

    /**
     * Whether the entry tab's source dropper should follow the poster tab's
     * source selection when returning from the poster tab.
     */
    boolean selectSourceDropper = false;

    /**
     * While true, showing the entry tab does not reload its container.
     */
    boolean fileImport = false;

    // Lowest y position the window may be moved to on a Mac
    int Y_MIN = 22;

    int tabW = 1004;
    int tabH = 669;

    /**
     * A constructor that sets the program in a state where it is ready to
     * be seen by the user.
     *
     * <ul> Important initializations:
     * <li> Set the title bar displayed on the window
     * <li> Create the splash dialog and set the window icon
     * <li> Copy the online flag from the MovieList
     * <li> Set window settings such as location and default close operation
     * <li> If running on a Mac - keep the window below the top of the screen
     * <li> Get the content pane where the Tabbed Interface will be placed
     * <li> Call the loadTabs() function
     *
     * @see #loadTabs()
     */
    public MovieGUI(MovieList theList) throws IOException {
        // theList must not be null, because the title text is taken from it before any field is
        // set.
        super(theList.updateTitleBar(true));
        main = theList;
        main.splash = new SplashDialog();

        /**
         * set the MovieFinder icon of this window
         */
        String icon = new String("icon16.png");
        // The win7 flag picks icon64.png in place of icon16.png. Inside a JAR the icon is read as
        // a class-path resource beside this class; otherwise the same name is read as a file
        // relative to the working directory.
        if (main.win7) {
            icon = "icon64.png";
        }
        if (main.inJAR) {
            setIconImage(new ImageIcon(getClass().getResource(icon)).getImage());
        } else {
            setIconImage(new ImageIcon(icon).getImage());
        }

        /**
         * Copy the online flag
         *
         * @see MovieList#online
         * @see #main
         */
        online = main.online;

        // One listener instance is shared by every component it is attached to in loadTabs, so it
        // must exist before loadTabs runs.
        listener = new MyComponentListener();
        watchEdit = true;
        // The window opens at the location held by the MovieList; the exit paths later pass
        // getLocation() to main.saveSettings.
        setLocation(main.windowLocation);
        selected = 0;
        /**
         * Set the way in which this frame will react when the close
         * button is pressed (in the top right corner of the window)
         */
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // Because the default close operation does nothing, exitClick alone decides whether the
        // program ends. Returning from it without System.exit leaves the window open, as when the
        // save prompt is cancelled.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exitClick();
            }
        });
        if (main.mac) {
            // Assumes the layered pane has at least two children and that the second one has a
            // mouse motion listener. Otherwise getComponent or the [0] index throws and the
            // constructor fails.
            mml = getLayeredPane().getComponent(1).getMouseMotionListeners()[0];
            addComponentListener(new ComponentAdapter() {
                public void componentMoved(ComponentEvent ae) {
                    // When the frame moves above Y_MIN, the saved motion listener is removed and
                    // the frame is put back at Y_MIN. For example, a move to y = 5 leaves the
                    // frame at y = 22.
                    if (getY() < Y_MIN) {
                        getLayeredPane().getComponent(1).removeMouseMotionListener(mml);
                        setLocation(getLocation().x, Y_MIN);
                    }
                }
            });
            // On mouse release the saved listener is added back only when the component has none,
            // so repeated releases never register it twice.
            getLayeredPane().getComponent(1).addMouseListener(new MouseAdapter() {
                public void mouseReleased(MouseEvent me) {
                    if (getLayeredPane().getComponent(1).getMouseMotionListeners().length == 0) {
                        getLayeredPane().getComponent(1).addMouseMotionListener(mml);
                    }
                }
            });
        }
        //set the content pane, where the tabbed interface will be
        c = getContentPane();
        //we do not want individual componet sizes to be set by user
        setResizable(false); // No resizing allowed

        cout("loading tabs");
        /**
         * Build all of the tabs and show the window
         *
         * @see #loadTabs()
         */
        loadTabs();

    }

    /**
     * loadTabs starts this on a new thread as its last step when main.autoUpdate is set.
     */
    public void run() {
        // skip the run report on the listed user accounts
        if ((System.getProperty("user.home").indexOf("Pat Sample") > 0 || System.getProperty("user.home").indexOf("QBlueHeron") > 0)) {
        } else {
            // The run report is skipped when user.home contains either of the two listed names
            // after its first character (indexOf > 0).
            main.emailProgramRun();
            cout("emailing");
        }
        // Reads the update description from updates.txt through main.loadFile. Its first line
        // holds five '~~'-separated tokens: build number, version, release date, feature count and
        // download address. One line per feature follows.
        FileReader example = main.loadFile("updates.txt");
        if (example.validFile) {
            example.setCustomTokenSpacer("~~");
            example.readNextLine();
            int build = Integer.parseInt(example.nextTokenCustom());
            String version = example.nextTokenCustom();
            String buildDate = example.nextTokenCustom();
            int numFeatures = Integer.parseInt(example.nextTokenCustom());
            String targetDownload = example.nextTokenCustom();
            // numFeatures sizes both the array and the loop, so the file must have at least that
            // many feature lines after the first.
            String[] newFeatures = new String[numFeatures];
            for (int i = 0; i < numFeatures; i++) {
                example.readNextLine();
                newFeatures[i] = example.nextTokenCustom();
            }
            // An update is offered only when the file's build number is strictly greater than
            // main.buildNum; an equal build counts as up to date.
            if (build > main.buildNum) {
                String updateMessage = "\n There is an update available for MovieFinder:\n\n The latest version is " + version + ", released on " + buildDate + ". \n You are using version" + main.version + ", released on " + main.buildDate + ". \n\n NEW FEATURES:\n";
                for (int i = 0; i < numFeatures; i++) {
                    updateMessage += "     -     " + newFeatures[i] + "\n";
                }
                updateMessage += "\n [ The update process is fully automated and very fast! ] \n ";
                Object[] options = {"Download the Update", "Show Me More Details", "Never Check for Updates", "Remind Me Later"};
                // Returns the clicked option index 0 to 3, or JOptionPane.CLOSED_OPTION (-1) when
                // the dialog is closed. Both 3 and -1 fall through with no action.
                int i = JOptionPane.showOptionDialog(this, updateMessage, "MovieFinder Update Available", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE,
                null, options, options[0]);
                if (i == 0) {
                    // A popUpQuestion answer of 0 backs up first through
                    // optionsTab.relocateBackupLibrary, 1 goes straight to doUpdate, and any other
                    // answer does neither.
                    int backup = main.popUpQuestion(this, "Backup Library?", "Would you like to backup your current library before upgrading? (Always recommended.)");
                    if (backup == 0 /* YES */) {
                        optionsTab.relocateBackupLibrary(version, targetDownload, true, false);
                    } else if (backup == 1 /* No */) {
                        doUpdate(version, targetDownload);
                    }
                } else if (i == 1) {
                    entryTab.showInBrowser("http://www.filmsite.example/contact.html", this);
                } else if (i == 2) {
                    // doClick toggles the options tab's auto-update check box as a user click
                    // would, so any action listener on that box runs too.
                    optionsTab.autoUpdateCheck.doClick();
                }
            } else {
                System.err.println("MovieFinder" + main.version + " is up to date.");

            }
        } else {
            System.err.println("Failed to check for updates.");
        }

    }

    /**
     * Shows a modal progress dialog placed at an offset from this frame and runs two SwingWorkers.
     * One passes the old and new versions to main.emailUpdateLog; the other downloads the update
     * and then either restarts or opens the downloads page.
     */
    void doUpdate(String version, String targetDownload) {
        // The anonymous SwingWorker classes below read these final copies of the parameters.
        final String Version = version;
        final String target = targetDownload;
        try {
            final JDialog dialog = new JDialog(this, "Downloading Update...", true);
            final JProgressBar progressBar = new JProgressBar(0, 100);
            progressBar.setValue(0);
            progressBar.setStringPainted(true);
            progressBar.setPreferredSize(new Dimension(275, 20));
            progressBar.setOpaque(false);
            progressBar.setBorderPainted(false);
            dialog.getContentPane().setLayout(new FlowLayout());
            dialog.getContentPane().add(MediaFormater.spaces(100));
            dialog.getContentPane().add(progressBar);
            Point loc = new Point(this.getLocation());
            dialog.setPreferredSize(new Dimension(350, 100));
            // Example: with this frame at (100, 50) the dialog appears at (430, 350).
            dialog.setLocation(new Point((int) loc.getX() + 330, (int) loc.getY() + 300));
            // The dialog cannot be closed with its own close button; only the dispose calls in the
            // download worker remove it.
            dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            dialog.pack();
            (new SwingWorker() {
                public Object construct() {
                    main.emailUpdateLog(dialog, main.version, Version);
                    return null;
                }
            }).start();
            SwingWorker worker = new SwingWorker() {
                public Object construct() {
                    try {
                        // size is the total number of kilobytes expected across all downloads, and
                        // every progress percentage is computed against it. Example on Windows:
                        // jarKB 800 and winKB 200 give 1000, and the helper files fill the first
                        // 200 KB of the bar before the JAR.
                        double size = main.jarKB;
                        if (main.windows) {
                            size += main.winKB;
                        } else if (main.mac) {
                            // On a Mac, the alias zip plus a quarter of winKB is added; on other
                            // systems, two PNG icons plus a quarter of winKB. The quarter matches
                            // the slot that updateShortcuts gives its first download.
                            size += main.zipKB + (main.winKB / 4.0);
                        } else {
                            size += (2.0 * main.pngKB + (main.winKB / 4.0));
                        }
                        // Helper files are fetched first so the bar fills from 0. The JAR download
                        // then starts at size - jarKB and ends near 100%.
                        updateShortcuts(progressBar, size);
                        // The downloaded JAR is written over the JAR file named here in the
                        // working directory.
                        boolean success = downloadFile(target, "MovieFinder.jar", progressBar, size, size - main.jarKB);
                        if (success) {
                            dialog.dispose();
                            popUpAlert("Update Successful", "MovieFinder will now restart.");
                            // Settings, including the current frame location, are saved before the
                            // new JAR is launched and this process exits.
                            main.saveSettings(getLocation());
                            if (main.mac) {
                                new File("MovieFinderAlias.zip").delete();
                                new File(".script.sh").delete();
                            }
                            // entryTab.runFile launches the downloaded JAR, and then System.exit
                            // ends this process.
                            entryTab.runFile("MovieFinder.jar");
                            System.exit(0);
                        } else {
                            dialog.dispose();
                            if (main.mac) {
                                new File("MovieFinderAlias.zip").delete();
                            }
                            popUpAlert("Update Failed", "The update failed to download.\n\n You will now be taken to the Downloads page on the MovieFinder website.\n\n Sorry for the inconvenience, but you'll need run the installer.");
                            showInBrowser("http://www.filmsite.example/download.html");
                        }
                    } catch (Exception q) {
                        dialog.dispose();
                        q.printStackTrace();
                        popUpAlert("Update Failed", "The update failed to download.\n\n You will now be taken to the Downloads page on the MovieFinder website.\n\n Sorry for the inconvenience, but you'll need run the installer.");
                        showInBrowser("http://www.filmsite.example/downloads.htm");
                    }
                    return null;
                }
            };
            worker.start();
            dialog.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            popUpAlert("Update Failed", "The update failed to download.\n\n You will now be taken to the Downloads page on the MovieFinder website.\n\n Sorry for the inconvenience, but you'll need run the installer.");
            showInBrowser("http://www.filmsite.example/download.html");
        }
    }


    /**
     * Streams the resource at addr into file in 1 KB reads and reports progress on bar as a share
     * of total kilobytes. KBwritten is how many kilobytes earlier downloads already account for.
     * Returns true only when the whole stream was read without an exception.
     */
    static boolean downloadFile(String addr, String file, JProgressBar bar, double total, double KBwritten) {
        cout("downloading: " + addr + "as: " + file);
        OutputStream out = null;
        URLConnection conn = null;
        InputStream in = null;
        try {
            URL url = new URL(addr);
            // The output file is opened before the connection, so a failed connection still leaves
            // a target file to hand to EntryTab.deleteFiles.
            out = new BufferedOutputStream(new FileOutputStream(file));
            conn = url.openConnection();
            in = conn.getInputStream();
            byte[] buffer = new byte[1024];
            int numRead;
            long numWritten = 0;

            while ((numRead = in.read(buffer)) != -1) {
                // Progress is set before each write, from the bytes written so far. Example: total
                // 1000, KBwritten 200 and 409600 bytes written give 100 * (400 + 200) / 1000 = 60.
                int perc = (int) (100.0 * ((numWritten / 1024.0) + KBwritten) / total);
                bar.setValue(perc);

                out.write(buffer, 0, numRead);
                numWritten += numRead;
            }
        } catch (FileNotFoundException f) {
            EntryTab.deleteFiles(out, in, new File(file), true);
            f.printStackTrace();
            return false;
        } catch (ConnectException c) {
            EntryTab.deleteFiles(out, in, new File(file), true);
            EntryTab.cout("caught c");
            c.printStackTrace();
            return false;
        } catch (Exception exception) {
            EntryTab.deleteFiles(out, in, new File(file), true);
            EntryTab.cout("caught e");
            exception.printStackTrace();
            return false;
        } finally {
            // The finally block calls deleteFiles with false on success and again after each catch
            // block.
            EntryTab.deleteFiles(out, in, new File(file), false);
        }
        cout(addr + " downloaded.");
        return true;

    }


    /**
     * Refreshes platform helper files beside the installation and advances bar through the first
     * part of size, before the JAR download. The working directory is found by resolving the .dat
     * file name to an absolute path and cutting the name off, which leaves the directory with its
     * trailing separator.
     */
    void updateShortcuts(JProgressBar bar, double size) {
        try {
            String thisPath = (new File("MovieFinder.dat").getAbsolutePath());
            thisPath = thisPath.substring(0, thisPath.indexOf("MovieFinder.dat"));
            cout("parent: " + thisPath);
            if (main.windows) {
                // The installer paths object supplies the commonDir, installDir, target,
                // shortcutDir, shortcutName and desktopDir values used below.
                MovieFinderInstaller paths = new MovieFinderInstaller(thisPath);
                cout(paths.commonDir);
                (new File(paths.commonDir + "Shortcut.exe")).delete();
                (new File(paths.commonDir + "UnInstall_MovieFinder.jar")).delete();
                (new File(paths.commonDir + "uninstallMF.ico")).delete();
                (new File(paths.commonDir + "MovieFinderWin.ico")).delete();
                // soFar shifts the later files on the bar by a quarter of winKB only when the
                // vista flag downloads Shortcut.exe first. Example with winKB 200: with vista set
                // the files start at 0, 50, 150 and 200 KB; without it, at 0, 100 and 150.
                double soFar = 0;
                if (main.vista) {
                    downloadFile("http://www.filmsite.example/downloads/Shortcut.exe", paths.commonDir + "Shortcut.exe", bar, size, 0);
                    soFar = main.winKB / 4.0;
                }
                downloadFile("http://www.filmsite.example/downloads/UnInstall_MovieFinder.jar", paths.commonDir + "UnInstall_MovieFinder.jar", bar, size, soFar);
                downloadFile("http://www.filmsite.example/downloads/uninstallMF.ico", paths.commonDir + "uninstallMF.ico", bar, size, soFar + (2.0 * main.winKB / 4.0));
                downloadFile("http://www.filmsite.example/downloads/MovieFinderWin.ico", paths.commonDir + "MovieFinderWin.ico", bar, size, soFar + (3.0 * main.winKB / 4.0));
                // One shortcut points at the installed program with its icon, the other at the
                // uninstaller with its own icon. Both are written into shortcutDir.
                makeShortcut(paths.installDir + paths.target, paths.installDir, paths.commonDir + "MovieFinderWin.ico",
                paths.shortcutDir + paths.shortcutName, paths.commonDir);
                makeShortcut(paths.commonDir + "UnInstall_" + paths.target, paths.commonDir, paths.commonDir + "uninstallMF.ico",
                paths.shortcutDir + "UnInstall MovieFinder.lnk", paths.commonDir);
                cout("placed shortcuts in: " + paths.shortcutDir);
                File shorty = new File(paths.desktopDir + paths.shortcutName);
                if (shorty.exists()) {
                    shorty.delete();
                }
                cout("placed shortcut in: " + paths.desktopDir);

            } else if (main.mac) {
                (new File(".MovieFinderMac.icns")).delete();
                // On a Mac, files are refreshed only when the working directory string equals the
                // fixed Applications path, trailing separator included. Any other location just
                // fills the bar to 100.
                if (thisPath.compareTo("/Applications/MovieFinder/") == 0) {
                    (new File(".MovieFinder")).delete();
                    (new File("MovieFinder")).delete();
                    downloadFile("http://www.filmsite.example/downloads/UnInstall_MovieFinder.jar", "UnInstall_MovieFinder.jar", bar, size, 0);
                    downloadFile("http://www.filmsite.example/downloads/MovieFinderAlias.zip", "MovieFinderAlias.zip", bar, size, 0 + (main.winKB / 4.0));
                    // runProgram opens the downloaded archive using the command chosen for the
                    // current os.name.
                    runProgram(this, "MovieFinderAlias.zip");
                } else {
                    bar.setValue(100);
                }
            } else {
                // thisPath ends with a separator, as in the Mac check above
                if (thisPath.compareTo(System.getProperty("user.home") + "/MovieFinder/") == 0) {
                    (new File("icon32.png")).delete();
                    (new File("icon64.png")).delete();
                    (new File("icon32.gif")).delete();
                    (new File("icon64.gif")).delete();
                    // The same exact-path check is made for other systems against the program
                    // folder under user.home. The PNG offsets of winKB / 4 and winKB / 4 + pngKB
                    // match the 2 * pngKB + winKB / 4 that doUpdate added to size.
                    downloadFile("http://www.filmsite.example/downloads/UnInstall_MovieFinder.jar", "UnInstall_MovieFinder.jar", bar, size, 0);
                    downloadFile("http://www.filmsite.example/downloads/icon32.png", "icon32.png", bar, size, 0 + (main.winKB / 4.0));
                    downloadFile("http://www.filmsite.example/downloads/icon64.png", "icon64.png", bar, size, 0 + (main.winKB / 4.0) + main.pngKB);

                } else {
                    bar.setValue(100);
                }
            }

        } catch (Exception e) {
            // Any exception in this method opens the downloads link and exits the whole program,
            // so doUpdate never reaches the JAR download.
            popUpAlert("Update Failed", "The MovieFinder update process has failed for an unknown reason. \n\n You will now be taken to the MovieFinder download page.\n\n You will need to download and run the latest MovieFinder installer. Sorry for the inconvenience!");
            entryTab.showInBrowser(main.downloadsLink, this);
            System.exit(0);
        }
    }

    /**
     * Launches path according to os.name: on Windows through cmd.exe /C with the path in double
     * quotes, on a Mac with open, elsewhere as java -jar. The started process is not waited on. An
     * IOException shows an alert with the stack trace text.
     */
    void runProgram(Frame frame, String path) {
        Runtime rt = Runtime.getRuntime();
        try {
            cout("trying to open:  \"" + path + "\"");
            if (System.getProperty("os.name").startsWith("Win") || System.getProperty("os.name").startsWith("win")) {
                String cmd[] = new String[3];
                cmd[0] = "cmd.exe";
                cmd[1] = "/C";
                cmd[2] = "\"" + path + "\"";
                rt.exec(cmd);
            } else if (System.getProperty("os.name").startsWith("Mac") || System.getProperty("os.name").startsWith("mac")) {
                String cmd[] = new String[2];
                cmd[0] = "open";
                cmd[1] = path;
                rt.exec(cmd);
            } else {
                String cmd[] = new String[3];
                cmd[0] = "java";
                cmd[1] = "-jar";
                cmd[2] = path;
                rt.exec(cmd);
            }
        } catch (IOException e) {
            popUpAlert("Cannot Open File", " The system failed to open the file '" + path + ".' \n\n " + MovieList.getStackTrace(e));
        }
    }

    /**
     * Writes a link at linkPath through WindowsShortcut. When the vista flag is set, it also runs
     * Shortcut.exe from commonDir on the same link and target. Example command:
     * "C:\c\Shortcut.exe" /f:"L" /a:e /t:"T", which runProgram then wraps in another pair of
     * quotes for cmd.exe /C.
     */
    void makeShortcut(String target, String workingDir, String iconPath, String linkPath, String commonDir) {
        try {
            new WindowsShortcut(linkPath, target, "", workingDir, iconPath);
            if (main.vista) {
                String command = "\"" + commonDir + "Shortcut.exe\" ";
                command += "/f:\"" + linkPath + "\" ";
                command += "/a:e ";
                command += "/t:\"" + target + "\" ";
                runProgram(this, command);
            }
        } catch (IOException e) {
            // An IOException shows an alert that names workingDir and appends the stack trace. An
            // extra paragraph is added when the vista flag is set.
            String vistaWarning = "";
            if (main.vista) {
                vistaWarning = "\n\n This is a known issue with Windows' User Account Control. At the moment, the\n only solution is to go into the Control Panel -> User Accounts and disable User Account Control.\n Sorry for the inconvenience, but at least that pop-up won't annoy you anymore!";
            }
            popUpAlert("MovieFinder Shortcut Creation -- Failed", "The MovieFinder installation program has failed to create shortcuts in \'" + workingDir + "\'" + vistaWarning + "\n\n If all else fails, visit www.filmsite.example for a solution." + MovieFinderInstaller.getStackTrace(e));
        }


    }

    /**
     * Delegates to entryTab, so loadTabs must have created that tab first.
     */
    void showInBrowser(String link) {
        entryTab.showInBrowser(link, this);
    }


    /**
     * Passes straight through to the MovieList, which holds the changes flag that exit reads.
     */
    void setChangesMade(boolean changed) {
        main.setChangesMade(changed);
    }

    /**
     * Handles the window's close button: saves as configured in the
     * settings and exits the program.
     *
     * @see #exit(boolean, boolean)
     */
    void exitClick() {
        boolean proceed = true;
        // With the example library flag, every movie is added to the selections, the selections
        // are deleted and the collection is saved. proceed = false then skips the genre save,
        // auto-save and save prompt, leading to the plain save-settings-and-exit branch.
        if (main.exampleLibrary) {
            popUpAlert("Example Library Alert", "The example library you chose to download will now be deleted.\n\n The next time you run MovieFinder you will start with an empty library which you can add your own movies to.");
            genreTab.addAllMoviesToSelectionTab();
            optionsTab.deleteSelections(false);
            main.saveCollection();
            proceed = false;
        }
        // If saving the genre panel settings returns false, the method returns and the window
        // stays open.
        if (main.saveGenreDefaultsOnExit && proceed) {
            if (!genreTab.panel.saveSettings()) {
                return;
            }
        }

        // Checks run in this order. autoSave saves the movies without asking. Otherwise saveDialog
        // asks through exit(true, false), and a cancel keeps the window open. Otherwise only the
        // settings are saved before exiting.
        if (main.autoSave && proceed) {
            optionsTab.save(false);
            main.saveSettings(getLocation());
            System.exit(0);
        } else if (main.saveDialog && proceed) {
            if (exit(true, false)) {
                main.saveSettings(getLocation());
                System.exit(0);
            }
        } else {
            main.saveSettings(getLocation());
            System.exit(0);
        }
    }

    /**
     * If there have been changes to the movies (not to the preferences) and
     * save is false, this method asks the user whether to save them. If they
     * select "yes" the movies will be saved. Returns false if the user
     * selects "cancel", true otherwise.
     *
     * @see JOptionPane
     */
    boolean exit(boolean close, boolean save) {
        // i uses JOptionPane's codes: 0 yes, 1 no, 2 cancel. With no changes, i is 1, so nothing
        // is saved and true is returned. With save set and changes present, i stays 0 and the
        // movies are saved without a prompt.
        int i = 0;
        if (!main.changesMade()) {
            i = 1;
        } else if (!save) {
            i = JOptionPane.showConfirmDialog(this, "\n\n Do you want to save your changes? \n\n", "Save Before Closing?", JOptionPane.YES_NO_CANCEL_OPTION);
            // Closing the prompt with its window button is treated like cancel, so the caller
            // keeps the program open.
            if (i == JOptionPane.CLOSED_OPTION) {
                i = JOptionPane.CANCEL_OPTION;
            }
        }
        // Both branches act the same: they save on 0, return true on 0 or 1 and return false on 2.
        // The close flag does not change the outcome.
        if (i <= 1 && close) {
            if (i == 0) {
                optionsTab.save(false);
            }
            if (i <= 1) {
                return true;
            }
            return false;
        } else {
            if (i == 0) {
                optionsTab.save(false);
            }
            if (i <= 1) {
                return true;
            }
            return false;
        }
    }

    /**
     * Prints a line to standard output.
     */
    static void cout(String s) // short for console output
    {
        System.out.println(s);
    }

    /**
     * Creates all of the individual tabs, shows the program window and runs
     * the startup pop-ups and checks.
     *
     * @see GenreTab
     * @see EntryTab
     * @see NewMovieTab
     * @see PosterTab
     * @see OptionsTab
     * @see AboutTab
     * @see HelpTab
     */
    void loadTabs() throws IOException, NoClassDefFoundError {
        tabbedPane = new JTabbedPane();
        if (!main.normalTabs) {
            tabbedPane.setUI(new FlatTabsUI());
        }

        /**
         * Load the Genre tab, which is the first tab shown
         */
        cout("loading genreTab");
        main.mainSplash.updateProgress("loading genreTab");
        // GenreTab is built twice; the boolean is false for this instance and true for the
        // selections instance below.
        genreTab = new GenreTab(this, false);
        genreTab.addComponentListener(listener);
        // Tabs are added in a fixed order. The indexes given to setToolTipTextAt and used by
        // setSelectedIndex elsewhere (0 genre, 2 details, 6 about) depend on it.
        tabbedPane.addTab(" Genre Searcher ", genreTab);
        tabbedPane.setToolTipTextAt(0, "Displays/narrows all of your movies based on selected criteria.");

        /**
         * Load the Selections tab
         */
        cout("loading selectionTab");
        main.mainSplash.updateProgress("loading selectionTab");
        selectionTab = new GenreTab(this, true);
        selectionTab.addComponentListener(listener);
        tabbedPane.addTab(" Selections ", selectionTab);
        tabbedPane.setToolTipTextAt(1, "Displays/narrows your selections based on selected criteria.");

        /**
         * Load the Movie Details tab
         */
        cout("loading entryTab");
        main.mainSplash.updateProgress("loading entryTab");
        // EntryTab receives both this frame and the MovieList, unlike the other tabs.
        entryTab = new EntryTab(this, main, false);
        entryTab.addComponentListener(listener);
        tabbedPane.addTab(" Movie Details ", entryTab);
        tabbedPane.setToolTipTextAt(2, "Displays detailed information about an individual movie.");

        /**
         * Load the Add New Movie tab
         */
        cout("loading newMovieTab");
        main.mainSplash.updateProgress("loading newMovieTab");
        newMovieTab = new NewMovieTab(this);
        newMovieTab.addComponentListener(listener);
        tabbedPane.addTab(" Add New Movie ", newMovieTab);
        tabbedPane.setToolTipTextAt(3, "Allows you to enter new movies into your library.");

        /**
         * Load the Cover Images tab
         */
        cout("loading posterTab");
        main.mainSplash.updateProgress("loading posterTab");
        posterTab = new PosterTab(this);
        posterTab.addComponentListener(listener);
        tabbedPane.addTab(" Cover Images ", posterTab);
        tabbedPane.setToolTipTextAt(4, "Displays cover images for your movies.");

        /**
         * Load the Options tab
         */
        cout("loading optionsTab");
        main.mainSplash.updateProgress("loading optionsTab");
        optionsTab = new OptionsTab(this);
        optionsTab.addComponentListener(listener);
        tabbedPane.addTab(" Options ", optionsTab);
        tabbedPane.setToolTipTextAt(5, "Lets you select your MovieFinder preferences.");

        /**
         * About tab load
         *
         * @see AboutTab#AboutTab(MovieGUI)
         */
        cout("loading aboutTab");
        main.mainSplash.updateProgress("loading aboutTab");
        // The about and help tabs get no component listener, so showing them runs none of
        // MyComponentListener's per-tab code.
        aboutTab = new AboutTab(this);
        tabbedPane.addTab(" About MovieFinder ", aboutTab);
        tabbedPane.setToolTipTextAt(6, "Displays additional information about MovieFinder.");

        /**
         * Add the final help tab
         */
        cout("loading helpTab");
        main.mainSplash.updateProgress("loading helpTab");
        helpTab = new HelpTab(this);
        tabbedPane.addTab(" Help! ", helpTab);
        tabbedPane.setToolTipTextAt(7, "To be used in case of emergency...");

        /**
         * At this point all of the tabs are loaded, so we give the user
         * something to interact with
         *
         * @see #listener
         */
        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        // The listener is also added to the tab pane itself. Its events match none of the source
        // checks in componentShown, so only the final tutorial check runs for them.
        tabbedPane.addComponentListener(listener);
        c.add(tabbedPane);

        /**
         * Size the frame to fit its contents
         */
        cout("showing program window");
        main.mainSplash.updateProgress("showing program window");
        // pack sizes the frame to the tabs' preferred sizes; resizing was already turned off in
        // the constructor.
        this.pack();

        // The saved genre display settings are applied to both genre panels when either the
        // override or the save-on-exit option is on.
        if (main.overrideGenreDefaults || main.saveGenreDefaultsOnExit) {
            genreTab.panel.resetDisplay(main.genreDisplaySettings);
            selectionTab.panel.resetDisplay(main.genreDisplaySettings);
        }
        // First-run legal flow: the splash closes, the about text scrolls to its end and tab 6 is
        // shown before the question. Any answer but the first option, including closing the dialog
        // (-1), deletes the settings and exits.
        if (main.showLegal) {
            main.mainSplash.close();
            aboutTab.details.setCaretPosition(aboutTab.details.getText().length() - 1);
            tabbedPane.setSelectedIndex(6);
            showGUI();
            Object[] options = {"Yes, I agree.", " No, I want to exit. "};
            int i = JOptionPane.showOptionDialog(this, "Do you agree to these terms as listed on the About Tab?",
            "Legal Agreement Acceptance",
            JOptionPane.YES_NO_CANCEL_OPTION,
            JOptionPane.QUESTION_MESSAGE,
            null,     //do not use a custom Icon
            options,  //the titles of buttons
            options[0]); //default button title
            if (i == 0) {
                tabbedPane.setSelectedIndex(0);
                aboutTab.details.setCaretPosition(0);
            } else {
                main.delSettings();
                System.exit(0);
            }
            Object[] tutorialOptions = {" Enter Tutorial Mode ", "Skip It For Now"};
            int tutorial = JOptionPane.showOptionDialog(this, "\n\n Since this is your first time running MovieFinder" + MovieList.version + ", a popup will briefly explain each tab's functionality. \n " +
            "It is recommended that you read the concise descriptions so you can utilize this program's potential.  \n\n\n" +
            " At any time, you may turn tutorial mode on or off from the 'Options' tab. \n\n\n",
            "Initializing Tutorial Mode",
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE,
            null,     //do not use a custom Icon
            tutorialOptions,  //the titles of buttons
            tutorialOptions[0]); //default button title
            // The tutorial answer is stored in main.tutorialMode and copied to the options tab's
            // check box. Closing this dialog counts as skipping.
            if (tutorial == 0) {
                main.tutorialMode = true;
            } else {
                main.tutorialMode = false;
            }
            optionsTab.tutorialCheck.setSelected(main.tutorialMode);
        }
        // Newly detected movies are added to the entry tab before the window is shown; the alert
        // about them comes later, after the duplicate and picture checks.
        if (main.newMoviesPresent) {
            entryTab.addNewlyDetectedMovies();
        }
        // showGUI disposes the splash and shows the frame; on the legal path it has already run
        // once.
        showGUI();

        if (main.updateForeign) {
            main.updateForeignFields();
        }
        // When duplicatePopUp returns true, the visible tab is refreshed (genres on tab 0, the
        // details container on tab 2) and the title bar is rebuilt.
        if (main.duplicatePopUp(this)) {
            int index = tabbedPane.getSelectedIndex();
            if (index == 0) {
                genreTab.updateGenres();
            } else if (index == 2) {
                entryTab.loadContainerThread();
            }
            setTitle(main.updateTitleBar(false));
        }
        main.picfileCheck(this);
        if (main.newMoviesPresent) {
            // With updateForeign set, the new-movie alert is not shown at startup.
            if (!main.updateForeign) {
                alertNewMovies(false);
            }
        }
        // The genre tutorial is shown here because componentShown ignores every event until
        // guiLoaded is set below.
        if (main.tutorialMode) {
            if (main.genreTutor) {
                if (tabbedPane.getSelectedIndex() == 0) {
                    popUpGenreAlert();
                    main.genreTutor = false;
                }
            }
        }
        if (tabbedPane.getSelectedIndex() == 2) {
            entryTab.requestFocus();
        }

        // From here on, componentShown no longer returns early, and loaded becomes one of the
        // conditions for reloading the details container on later visits.
        loaded = true;
        main.guiLoaded = true;
        if (main.updatePlot) {
            int choice = popUpOptions("New Option for Plot Summaries", "MovieFinder now gives you the option to download either concise or detailed plot summaries." +
            "\n\n The next pop-up will offer to automatically apply this setting to your entire library. " +
            "\n (You will also have the option to apply to new movies added only.)"
            + "\n\n You may do this anytime from the Options tab.",
            new Object[]{"  Use Concise Summaries  ", "  Use Detailed Summaries  ", "  Not Right Now. "});
            // Choice 0 or 1 sets the long-summary box and applies it to the library through
            // updatePlotSummaries; choice 2 or a closed dialog changes nothing.
            if (choice == 0) {
                optionsTab.IMDbLongSummaryCheck.setSelected(false);
                optionsTab.updatePlotSummaries();
            } else if (choice == 1) {
                optionsTab.IMDbLongSummaryCheck.setSelected(true);
                optionsTab.updatePlotSummaries();
            }
        }
        if (main.collectionBuildNum <= 37) {
            int choice = popUpOptions("New Option for Genre Selection", "MovieFinder now gives you the option to use EXCLUDE logic when narrowing based on genre,"
            + " as\n indicated by the genre checkbox having a strikethrough upon a second click on any given genre.\n"
            + "\n This is now a toggled option on the Options tab, found under the 'Alerts / Display' section.",
            new Object[]{"  Enable EXCLUDE Logic  ", "  Disable EXCLUDE Logic  "});
            // Any answer other than the first, including closing the dialog, clicks the exclude
            // box once and so toggles it.
            if (choice != 0) {
                optionsTab.excludeCheck.doClick();
            }
        }
        // This if has no braces and governs the whole new SwingWorker(){...}.start() statement, so
        // for newer collections the worker is neither created nor started.
        if (main.collectionBuildNum <= 40)
        new SwingWorker() {
            public Object construct() {
                // The worker calls SplashScreen.sleep(2.0) before loading the list of titles
                // without cover images. The offer is made only when that list is not empty.
                SplashScreen.sleep(2.0);
                main.loadInvalidPicsVector();
                if (main.noPicfileV.size() > 0) {
                    int choice = popUpOptions("Download " + main.noPicfileV.size() + " Cover Images?", "MovieFinder has restored its ability to download cover images."
                    + " \n\n Would you like MovieFinder to auto-download cover images for the " + main.noPicfileV.size() + " titles that currently do not have an image to display?\n (You will likely need to select from the search results for less than 5% of your cover image downloads.)",
                    new Object[]{"  Auto-Download Images Now  ", "  No Thanks  "});
                    if (choice == 0) {
                        // main.go is set to this frame before updateVectorPics starts at index 0.
                        main.go = MovieGUI.this;
                        main.updateVectorPics(main.noPicfileV, 0);
                    }
                }
                return null;
            }
        }.start();
        if (!main.collectionUpToDate) {
            // Offered only when the collection is not up to date and IMDbupdate is set. Choice 0
            // updates all movies from index 0, 1 asks the options tab for a starting point, and
            // anything else does nothing.
            if (main.IMDbupdate) {
                int choice = popUpOptions("Update Missing Movie Fields?", "MovieFinder has restored its ability to download movie information from IMDb.com."
                + " \n\n Would you like MovieFinder to auto-download missing movie info for your movie collection?"
                + " \n You will then be given the *option* to perform a similar function for cover images."
                + "\n\n (This action is available on the Options tab at any time by clicking on the magic movie reel button at the top.)",
                new Object[]{"  Auto-Update Missing Data  ", " Update Starting at XXX... ", "  No Thanks  "});
                if (choice == 0) {
                    main.updateAllMovies(0);
                } else if (choice == 1) {

                    optionsTab.getUpdateStart();
                }
            }
        }
        // run is started last, on its own thread, so the update check and its dialogs come after
        // every startup prompt above.
        if (main.autoUpdate) {
            (new Thread(this)).start();
        }
    }

    void showGUI() {
        main.mainSplash.dispose();
        this.setVisible(true);
    }

    /**
     * Switches to the details tab and, if newMoviesAlert is on, asks how to handle the movies
     * queued in entryTab.newV. The wording depends on whether they came from a text-file import
     * and on whether there is one movie or several. i stays -1 when the alert is off, which rules
     * out auto-submission at the end.
     */
    void alertNewMovies(boolean fromTitleListImport) {
        tabbedPane.setSelectedIndex(2);
        // Clearing firstEntry removes one of the conditions under which componentShown reloads the
        // details container.
        firstEntry = false;
        int i = -1;
        if (main.newMoviesAlert) {
            // submitAll is reset before the prompt, so only a fresh choice of option 0 turns it
            // on.
            entryTab.submitAll = false;
            Object[] options = {" Auto-Submit All Detected Movies ", "Manually Submit Each Movie", "Discard All Auto-Detected"};

            if (fromTitleListImport) {
                if (entryTab.newV.size() > 1) {
                    i = JOptionPane.showOptionDialog(this, "\n\n MovieFinder has created " + entryTab.newV.size() + " new movies based on your .txt file import. \n\n" +
                    "\n Would you like to Auto-Submit all of these new movies at once? \n\n" +
                    " (This will essentially click on the movie-reel button for you after each new movie has been successfully submitted.)\n\n" +
                    " Note that if you \"delete\" an auto-detected movie, the title will simply be discarded from the import queue.\n ",
                    entryTab.newV.size() + " New Movies Found",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    options, options[0]);
                } else {
                    options = new Object[]{" Auto-Submit This Detected Movie ", "Manually Submit This Movie", "Discard this movie"};
                    i = JOptionPane.showOptionDialog(this, "\n\n MovieFinder has created 1 new movie based on your .txt file import. \n\n" +
                    "\n Would you like to Auto-Submit this new movies? \n\n" +
                    " Note that if you \"delete\" this auto-detected movie, the title will simply be discarded from the import queue.\n ",
                    "New Movie Found",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    options, options[0]);
                }

            } else {

                if (entryTab.newV.size() > 1) {
                    i = JOptionPane.showOptionDialog(this, "\n\n MovieFinder has created " + entryTab.newV.size() + " new movies based on new cover images and/or associated files. \n\n"
                    + "\n Would you like to Auto-Submit all of these new movies at once? \n\n" +
                    " (This will essentially click on the movie-reel button for you after each new movie has been successfully submitted.)\n\n"
                    + " *****   NOTE that if you \"delete\" an auto-detected movie, the detected file will be retained on your computer, \n but it will be ignored in all future auto-detection processes.   *****\n\n ",
                    entryTab.newV.size() + " New Movies Found",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    options, options[0]);
                } else {
                    options = new Object[]{" Auto-Submit This Detected Movie ", "Manually Submit This Movie", "Discard this movie"};
                    i = JOptionPane.showOptionDialog(this, "\n\n MovieFinder has created 1 new movie based on a new cover image or associated file. \n\n" +
                    "\n Would you like to Auto-Submit this new movie? \n\n" +
                    " Note that if you 'delete' an auto-detected movie, the detected file will be retained on your computer, \n but it will also be ignored in all"
                    +
                    " future auto-detection processes.\n\n",
                    "New Movie Found",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    options, options[0]);
                }
            }
            // Option 0 turns on both submitAll and setAutoAgain; option 1 or a closed dialog
            // leaves the movies for manual submission.
            if (i == 0) // The first option
            {
                entryTab.submitAll = true;
                entryTab.setAutoAgain = true;
            } else if (i == 2) // The third option
            {
                // Option 2 discards the detected movies and marks the library changed. It then
                // resets the details tab to the first library movie, or to a new empty movie when
                // the collection is empty, before reloading its container.
                main.setChangesMade(true);
                main.deleteAutoDetected();

                entryTab.newMoviesSelection = false;
                entryTab.resetSourceDropper(0);
                entryTab.current = 0;
                if (main.collection.size() > 0) {
                    entryTab.flic = main.collection.firstElement();
                } else {
                    entryTab.flic = new movie();
                }
                entryTab.newMovie = false;

                entryTab.loadContainer();
            }
        }
        // Auto-submission starts only if option 0 was chosen and checkDuplicateTitle(false)
        // returns false. loaded is set before submitNewDetected runs.
        if (!entryTab.checkDuplicateTitle(false) && i == 0 && entryTab.submitAll) {
            loaded = true;
            entryTab.submitNewDetected(true);
        }
        // loaded ends up true on every path through this method.
        loaded = true;
    }

    /**
     * Used both at startup in loadTabs and by the genre tab's shown handler; each caller clears
     * main.genreTutor afterwards.
     */
    void popUpGenreAlert() {
        popUpAlert("Tutorial Mode - Genre Searcher Tab", "The 'Genre Searcher' Tab \n\n\n The main purpose of this tab is to quickly narrow down the movie(s) you are looking for. \n\n" +
        " By clicking on a genre checkbox, you are telling the program to display all movies that contain an element of the genre \n you just selected. "
        + "For example, the movie 'Meet Joe Black' contains elements of drama, elements of romance, and elements \n"
        +
        " of comedy, but is by no means a romantic comedy (which has its own separate genre). Selecting the Comedy and Romance \n checkboxes will display all"
        +
        " movies that are both funny and romantic (which happens to include romantic comedies), \n displaying 'Meet Joe Black' among other movies meeting those criteria."
        +
        " You can further narrow down movie selections by \n date of entry and checkout status, or advanced criteria such as actor, director, rating, year"
        +
        " produced, personal ratings, \n and/or who movies are 'Checked Out' to. Not selecting any genres will display movies regardless"
        + " of their genres. \n\n The secondary purpose of this tab is to provide actions when clicking on a title. Various actions can be set via the \n" + " appropriate radio button in the top left corner of the tab. \n\n "
        + "The default action when clicking on a title is to view that movie's details via switching to the 'Movie Details' tab.");
    }

    int popUpOptions(String frame, String message, Object[] options) {
        return popUpOptions(this, frame, message, options);
    }

    /**
     * Shows a question dialog with the message padded by blank lines and the first option as the
     * default. Returns the chosen index, or -1 when closed. options must hold at least one
     * element, since options[0] is read.
     */
    static int popUpOptions(Window win, String frame, String message, Object[] options) {
        int i = JOptionPane.showOptionDialog(win, "\n\n " + message + "\n\n\n", frame,
        JOptionPane.YES_NO_CANCEL_OPTION,
        JOptionPane.QUESTION_MESSAGE,
        null,
        options, options[0]);
        return i;
    }

    /**
     * Pads the message with blank lines and blocks until the user dismisses the dialog.
     */
    void popUpAlert(String frame, String message) {
        JOptionPane.showMessageDialog(this, "\n\n " + message + "\n\n", frame,
        JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Keeps the frame from being moved above the top of the screen, moving
     * the mouse pointer along with the frame.
     */
    class MyFrameListener implements ComponentListener {
        MovieGUI gui;

        final int TOP = 22;
        int lastY;

        /**
         * Creates the outer frame's robot. On AWTException it stays null, and later moves only
         * reposition the frame.
         */
        public MyFrameListener(MovieGUI theGUI) {
            gui = theGUI;
            try {
                robot = new Robot();
            } catch (AWTException ex) {
                ex.printStackTrace();
            }
            lastY = gui.getY();
        }


        public void componentHidden(ComponentEvent e) {
        }

        /**
         * When the frame goes above TOP, the pointer is moved down by the distance from the last
         * recorded y to the new y, and then the frame is set to TOP. Example: lastY 40 and a move
         * to y 10 move the pointer down 30 and place the frame at 22.
         */
        public void componentMoved(ComponentEvent e) {

            int frameY = gui.getY();
            if (frameY < TOP) {
                if (robot != null) {
                    Point point = MouseInfo.getPointerInfo().getLocation();
                    robot.mouseMove(point.x, point.y + lastY - frameY);
                }
                gui.setLocation(gui.getX(), TOP);
            }
            // lastY records the position after any correction, for the next move.
            lastY = gui.getY();
        }

        public void componentResized(ComponentEvent e) {
        }

        public void componentShown(ComponentEvent e) {
        }
    }

    /**
     * Attached to six tabs and to the tab pane. It drives the per-tab refreshes and tutorials and
     * the hand-off of titles between the cover and details tabs.
     */
    class MyComponentListener implements ComponentListener {
        public void componentHidden(ComponentEvent e) {
            // Every hidden event rewrites fromPoster, so it reflects only the most recently hidden
            // component that has this listener.
            if (e.getSource() == posterTab) {
                fromPoster = true;
            } else {
                fromPoster = false;
            }
        }

        public void componentMoved(ComponentEvent e) {
        }

        public void componentResized(ComponentEvent e) {
        }

        public void componentShown(ComponentEvent e) {
            if (entryTabFocused) {
            }
            // Events during startup are ignored until loadTabs sets main.guiLoaded.
            if (!main.guiLoaded) {
                return;
            }
            if (e.getSource() == posterTab) {
                // posterTab.loaded stays false while the list is rebuilt and is set true at the
                // end of this branch.
                posterTab.loaded = false;
                // The source list follows the poster tab's check boxes. They are tested in this
                // order and the last selected one wins, so libraryCheck overrides the others if
                // several are on.
                if (posterTab.selectionGenreCheck.isSelected()) {
                    posterTab.movies = selectionTab.genreV;
                }
                if (posterTab.selectionCheck.isSelected()) {
                    posterTab.movies = selectionTab.library;
                }
                if (posterTab.libraryGenreCheck.isSelected()) {
                    posterTab.movies = genreTab.genreV;
                }
                if (posterTab.libraryCheck.isSelected()) {
                    posterTab.movies = genreTab.library;
                }

                // nextTitle is read before the list is rebuilt; the non-entry path below selects
                // it again.
                String s = posterTab.nextTitle;

                // Coming straight from the details tab, the poster tab's source box is set from
                // the details tab's source dropper: 1 libraryGenreCheck, 2 selectionCheck, 3
                // selectionGenreCheck, otherwise libraryCheck with the whole collection. The
                // details movie becomes the selected poster.
                if (entryTabFocused) {
                    posterTab.libraryCheck.setSelected(false);
                    posterTab.libraryGenreCheck.setSelected(false);
                    posterTab.selectionCheck.setSelected(false);
                    posterTab.selectionGenreCheck.setSelected(false);
                    if (entryTab.sourceDropper.getSelectedIndex() == 1) {
                        posterTab.libraryGenreCheck.setSelected(true);
                        posterTab.movies = entryTab.currentV;
                    } else if (entryTab.sourceDropper.getSelectedIndex() == 2) {
                        posterTab.selectionCheck.setSelected(true);
                        posterTab.movies = entryTab.currentV;
                    } else if (entryTab.sourceDropper.getSelectedIndex() == 3) {
                        posterTab.selectionGenreCheck.setSelected(true);
                        posterTab.movies = entryTab.currentV;
                    } else {
                        posterTab.libraryCheck.setSelected(true);
                        posterTab.movies = main.collection;
                    }
                    posterTab.updateList();
                    posterTab.flic = entryTab.flic;
                    posterTab.title.setText(posterTab.flic.title);
                    int i = posterTab.searchIndex(entryTab.flic.title);

                    posterTab.list.setSelectedIndex(i);
                    // For rows past 14 the scroll target is 14 rows earlier. For example, index 30
                    // scrolls row 16 into view while row 30 stays selected.
                    if (i > 14) {
                        i -= 14;
                    }
                    posterTab.list.ensureIndexIsVisible(i);
                    posterTab.resetPic();
                } else {
                    // Otherwise a full-library source is swapped for genreTab.genreV and its check
                    // box. nextTitle is then selected again, unless it is the literal text null or
                    // loading..., in which case row 0 is selected.
                    if (posterTab.libraryCheck.isSelected()) {
                        posterTab.movies = genreTab.genreV;
                        posterTab.libraryGenreCheck.setSelected(true);
                        posterTab.libraryCheck.setSelected(false);
                    }
                    posterTab.updateList();

                    ///////////////////////////////////////////////////////////////////////////
                    // Updates the JScrollPane to match the list's selected index
                    ///////////////////////////////////////////////////////////////////////////
                    if (s.compareTo("null") != 0 && s.compareTo("loading...") != 0) {
                        posterTab.list.setSelectedIndex(posterTab.searchIndex(s));
                    } else {
                        posterTab.list.setSelectedIndex(0);
                    }
                    // Within 14 rows of the end, the list scrolls to the selected row itself;
                    // otherwise a selection past row 14 scrolls to the row 14 earlier. Example:
                    // with 100 rows, selecting row 50 scrolls to row 36, and selecting row 90
                    // scrolls to row 90.
                    if (posterTab.theModel.getSize() - posterTab.list.getSelectedIndex() < 14) {
                        posterTab.list.ensureIndexIsVisible(posterTab.list.getSelectedIndex());
                    } else {
                        if (posterTab.list.getSelectedIndex() > 14) {
                            posterTab.list.ensureIndexIsVisible(posterTab.list.getSelectedIndex() - 14);
                        } else {
                            posterTab.list.ensureIndexIsVisible(posterTab.list.getSelectedIndex());
                        }
                    }

                    // indexOf > 0 matches the phrase only after the first character of the title
                    // text. In that case the poster is set to the picture file of a new movie.
                    if (posterTab.title.getText().indexOf("No Movies Selected") > 0) {
                        posterTab.poster.setFile(new movie().picFile);
                    }
                }
                posterTab.loaded = true;

                // the entry tab is no longer the last tab shown
                entryTabFocused = false;
                // Clearing posterTutor after the alert means this tutorial appears on one visit
                // only.
                if (main.tutorialMode && main.posterTutor) {
                    popUpAlert("Tutorial Mode - Cover Images Tab", "The 'Poster' Tab \n\n\n The only purpose of the 'Cover Images' tab is to get a look at the Cover Images. \n\n" +
                    " You can view the image full-size, or you can shrink it to fit the window. \n\n "
                    +
                    "You can browse all movies, movies narrowed down (visible by the genre-searching tabs), or browse from your selections list.");
                    main.posterTutor = false;
                }

                posterTab.requestFocus();
            }
            if (e.getSource() == entryTab) {
                // entryTabFocused tells the next poster-tab visit to take its source and movie
                // from this tab.
                entryTabFocused = true;
                if (main.tutorialMode && main.entryTutor) {
                    popUpAlert("Tutorial Mode - Movie Details Tab",

                    "The 'Movie Details' Tab \n\n\n The main purpose of the this tab is to display and edit all information for a particular movie title. \n\n" +
                    " You may browse through the library (or the 'Selections' list of movies) via the Prev/Next buttons or by using the arrow \n keys on your keyboard. "
                    +
                    "Both browsing and searching are dependent on the drop down option at the top of the tab. \n\n " +
                    "If cover images not already associated with your library are detected at startup, new movies will automatically be \n generated, and movie "
                    +
                    "titles will be entered (a prediction based on the filename). The folder used for cover images \n can be set from the 'Options' tab. "
                    +
                    "The program will NOT enter these movies into your library, you will need to \n 'Auto-Submit' each title individually.");
                    main.entryTutor = false;
                }
                posterClicked = false;
                // Coming from the poster tab, the poster's source box sets the dropper index
                // (libraryCheck 0, libraryGenreCheck 1, selectionCheck 2, else 3) unless
                // selectSourceDropper was cleared. The poster title is then searched for and the
                // search field emptied.
                if (fromPoster) {

                    if (selectSourceDropper) {
                        if (posterTab.libraryCheck.isSelected()) {
                            entryTab.sourceDropper.setSelectedIndex(0);
                        } else if (posterTab.libraryGenreCheck.isSelected()) {
                            entryTab.sourceDropper.setSelectedIndex(1);
                        } else if (posterTab.selectionCheck.isSelected()) {
                            entryTab.sourceDropper.setSelectedIndex(2);
                        } else {
                            entryTab.sourceDropper.setSelectedIndex(3);
                        }
                    }
                    entryTab.search.setText(posterTab.title.getText());
                    entryTab.search();
                    entryTab.search.setText("");

                } else {
                    // Otherwise the details container is reloaded after startup, on the first
                    // visit, or when the current movie's picture is invalid and poster downloads
                    // are on. fileImport suppresses the reload but still lets firstEntry be
                    // cleared.
                    if (loaded || firstEntry || (entryTab.flic.invalidPic && main.downloadPosters)) {
                        if (!fileImport) {

                            entryTab.loadContainerThread();
                        }
                        firstEntry = false;
                    }
                }
                // Set true after each visit, so clearing it affects only the next visit from the
                // poster tab.
                selectSourceDropper = true;

            }
            if (e.getSource() == genreTab) {
                // Both genre tabs reset their last click, clear their lists and recompute genres
                // each time they are shown.
                genreTab.lastClick = "";
                entryTabFocused = false;
                genreTab.clearLists();
                genreTab.updateGenres();

                // The genre tutorial here also requires loaded, while the selections tutorial
                // below does not.
                if (main.tutorialMode && loaded) {
                    if (main.genreTutor) {
                        popUpGenreAlert();
                        main.genreTutor = false;
                    }
                }
            }
            if (e.getSource() == selectionTab) {
                selectionTab.lastClick = "";
                entryTabFocused = false;
                selectionTab.clearLists();
                selectionTab.updateGenres();

                if (main.tutorialMode && main.selectionTutor) {
                    popUpAlert("Tutorial Mode - Selections Tab",
                    "The 'Selections' Tab \n\n\n Movies are added to this tab by clicking on titles from the 'Genre Searcher' tab or by toggling their selection \n status in the 'Movie Details' tab. \n\n"
                    +
                    " The main purpose of the selections tab is to view what movies you have tagged for various reasons. It is designed \n primarily for those with very large movie collections "
                    +
                    "so that they or their guests can keep a list of movies that \n they are currently interested in watching. It be used for anything, really. \n\n "
                    +
                    "You can further refine the movies listed on this tab in the exact same manner as the 'Genre Searcher' tab. \n\n " +
                    "The default action when clicking on a title is to view that movie's details. Like the 'Genre Searcher' tab, \n you can change the task performed "
                    + "when clicking on a movie via the radio buttons in the top left.");
                    main.selectionTutor = false;
                }

            }
            if (e.getSource() == optionsTab) {
                if (main.tutorialMode && main.optionsTutor) {
                    popUpAlert("Tutorial Mode - Options Tab", "The 'Options' Tab \n\n\n The options diplayed here will allow you to customize this program to suit your preferences, "
                    + "most notably the 'Appearance Options.'\n\n "
                    +
                    "These settings are automatically remembered, regardless if you save or not. 'Saving' refers to saving any changes you made to \n movies, such as "
                    +
                    "adding/deleting/updating titles. Saving will also remember the selections you currently have in the 'Selections' tab \n if you have that option enabled. "
                    +
                    "\n\n There are a customizable genre field and a customizable rating field that you may set here. Be sure and scroll down"
                    + " to see all of the \n available options.");
                    main.optionsTutor = false;
                }
                optionsTab.requestFocus();
            }
            if (e.getSource() == newMovieTab) {
                if (main.tutorialMode && main.newTutor) {
                    popUpAlert("Tutorial Mode - Add New Movie Tab", "The 'Add New Movie' Tab \n\n\n This tab allows you to enter new titles into your personal library. \n\n"
                    + " Simply type in the movie title and press the enter key (with the cursor in the 'Title:' field) to query IMDb, "
                    + "automatically \n download a cover image, and submit the new movie. If you would like to look over the data "
                    + "received from IMDb, type in the \n name and click the 'Query Online' button. You may then edit any of the "
                    + "fields and submit the movie when you are done. \n\n Feedback will appear at the "
                    + "bottom of the tab to let you know that your movie was submitted successfully.");
                    main.newTutor = false;
                }
                // With indexByDate on, the new-movie index field is prefilled with
                // main.getHighestIndex() on each visit.
                if (main.indexByDate) {
                    newMovieTab.index.setText(main.getHighestIndex());
                }
                newMovieTab.title.requestFocus();
            }
            // Once every per-tab tutor flag is false, tutorial mode turns itself off and the
            // options box is unchecked. This check runs for every shown event after startup,
            // including the tab pane's own.
            if (main.tutorialMode && !main.genreTutor && !main.selectionTutor && !main.entryTutor && !main.posterTutor && !main.optionsTutor && !main.newTutor) {
                optionsTab.tutorialCheck.setSelected(false);
                main.tutorialMode = false;
            }
        }
    }

}
