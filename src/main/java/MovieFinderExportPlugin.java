/*
 * Launcher that runs when the plugin jar is opened on its own. If the main application jar sits in
 * the working directory, it starts that jar with an operating-system command. Otherwise it sets
 * the system look and feel and shows a dialog saying the file must live beside the application
 * jar. Both paths end in System.exit, so the process stops once the constructor finishes.
 */
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class MovieFinderExportPlugin{


  public MovieFinderExportPlugin() {
    super();
    // The path is relative, so the check looks only in the process's current working directory.
    File mf = new File("MovieFinder.jar");
    if (mf.exists()){
      runFile("MovieFinder.jar");
    }else{
      initLF();
      tellUser();
    }
    // exec does not wait for the child process, so exit follows straight after the launch request.
    System.exit(0);
  }


  /**
   * Starts the application.
   * @param args an array of command-line arguments
   */
  public static void main(java.lang.String[] args) {
    new MovieFinderExportPlugin();
  } //end main

  void tellUser(){
    popUpAlert("MovieFinder Plugin",
        "The file you just clicked on is a plugin, not a program.\n\n"+
        " It must reside in the folder where \"MovieFinder.jar\" is kept.");
  }

  static void popUpAlert(String frame,String message){
    JOptionPane.showMessageDialog(null,
            "\n\n "+message+"\n\n",
            frame,JOptionPane.INFORMATION_MESSAGE);
  }

  // use the system look and feel on Windows and Mac
  void initLF(){
    // get platform name
    if ((System.getProperty("os.name").startsWith("Win")) ||
                (System.getProperty("os.name").startsWith("Mac"))){
      try {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      } catch(Exception t) {
        System.err.println("Failed to init System Look and Feel.");
      }
    }
  }

  void runFile(String path){
    String cmd = path; //MF
    String os = System.getProperty("os.name");
    String[] commands;
    os = os.toLowerCase();
    Runtime rt = Runtime.getRuntime();

    try{
      // os was lower-cased, so these matches ignore case. Windows goes through cmd /C with the
      // path quoted, Mac through open, and any other system starts the jar with the java launcher.
      if (os.indexOf("win") >= 0) {
        commands = new String[3];
        commands[0] = "cmd.exe";
        commands[1] = "/C";
        commands[2] = "\""+cmd+"\"";

      }else if (os.indexOf("mac") >= 0) {
        commands = new String[2];
        commands[0] = "open";
        commands[1] = cmd;
      }else{ // must be linux or newer operating system
        commands = new String[3];
        commands[0] = "java";
        commands[1] = "-jar";
        commands[2] = "MovieFinder.jar";
      }
      rt.exec(commands);
    }catch(IOException e){
      // If the command cannot be started, the same plugin notice is shown instead.
      tellUser();
    }
  } //end runFile

} // end MovieFinderExportPlugin
