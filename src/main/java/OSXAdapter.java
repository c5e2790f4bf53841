/*
 * Registers with the Apple eawt Application so the Mac Quit command goes through MovieList: before
 * main.go exists the process exits at once, and afterwards the quit is passed to
 * main.go.exitClick. If registration throws, a warning asks the user to close the window instead
 * of pressing Cmd-Q.
 */
import com.apple.eawt.Application;
import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;

import java.awt.Window;

import javax.swing.JOptionPane;

/**
 * This class provides an alternate control for the Mac Quit menu.
 */

public class OSXAdapter extends ApplicationAdapter {
  
  MovieList main;
  
  public OSXAdapter(MovieList MAIN) {
    main = MAIN;
    
    try{
      Application.getApplication().addApplicationListener(this);
    }catch(Exception x){popUpAlert("Macintosh User Alert",
      "\t\tMacintosh User Alert:\n\n"+
      " Please do not exit MovieFinder by pressing the Cmd-Q keys on your keyboard.\n\n"+
      " This method will not allow MovieFinder to remember your settings. \n\n\n " +
      "Please exit MovieFinder by clicking on the (x) in the top corner of the window frame. ");}
  }
  
  void popUpAlert(String frame, String message){
        Window parent;
        // Dialogs attach to the splash window until main.go is set.
        if(main.go==null){parent = main.splash;}
        else{parent = main.go;}
        JOptionPane.showMessageDialog(parent, "\n\n "+message+"\n\n",frame,JOptionPane.WARNING_MESSAGE);
  }

  // ApplicationListener Interface implementations //
  public void handleQuit(ApplicationEvent e) {
    if(main.go==null){
      e.setHandled(true);
      System.exit(0);
    }else{
      e.setHandled(false);
      main.go.exitClick();
    }
  }

  
}
