/*
 * Shows cover images in a window, each with its file name and size in KB above a scaled image. The
 * four-argument constructor compares a movie's existing cover with a new one and adds Use Left,
 * Use Right and Cancel buttons; a click is handed to a SwingWorker, which runs performAction and
 * from there posterChoice. posterChoice keeps the chosen file through the PicfileSelector that
 * opened the window and may delete the other file from disk. The other constructors only show
 * images, and the one taking a boolean can stay hidden so its content pane can be placed in
 * another window.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PosterPreview extends JFrame implements ActionListener
{
  /**
   * Whether the icon was found on the classpath; set by setJarAndIcon and passed to every
   * ImageSizedJPanel, so setJarAndIcon must run before addPoster.
   */
  boolean jar = true;
  Container c;
  MovieGUI gui;
  JButton useLeft, useRight, cancel;
  /**
   * leftFile is the existing cover and rightFile the new one; posterChoice keeps one and offers to
   * delete the other.
   */
  String movieTitle, leftFile, rightFile;
  /**
   * Receives the kept file through setPicfile; only the four-argument constructor passes a
   * selector that came from an open dialog.
   */
  PicfileSelector selector;
  
  
  
  
  
  
  /**
   * Side-by-side view of two images with no buttons; gui is only read for the position, and the
   * file fields stay empty.
   */
  public PosterPreview(MovieGUI gui, String originalFile, String newFile) 
  {
    super("Cover Image Preview"); 
    rightFile = ""; 
    leftFile = "";
    movieTitle = "";
    selector = new PicfileSelector();//throwaway, covers for 3-argument constructor calls
    
    setJarAndIcon();
    c = getContentPane();
    c.setLayout(new FlowLayout());
    c.add(addPoster(originalFile, "Existing"));
    c.add(addPoster(newFile, "New"));
    setSize(750, 535);
    setResizable(false);
    setLocation(gui.getLocation().x+ 145, gui.getLocation().y + 115);
    toFront();
    setVisible(true);
    toFront();
  }
  
  
  
  
  
  public PosterPreview(MovieGUI gui, String originalFile, String newFile, PicfileSelector picSelector) 
  {
    // The title text comes from picSelector.title, which valueChanged sets before opening this
    // window.
    super("Choose Cover Image Association for '"+picSelector.title +"':"); 
    this.gui = gui;
    movieTitle = picSelector.title; leftFile = originalFile; rightFile = newFile; selector = picSelector;
    
    
    setJarAndIcon();
    c = getContentPane();
    c.setLayout(new FlowLayout());
    JPanel posters = new JPanel(new FlowLayout());
    posters.setPreferredSize(new Dimension(750, 635));
    // Blank spacer labels break rows in the 750-wide FlowLayout panel, putting the two messages,
    // the posters and the buttons on separate rows.
    posters.add(new JLabel(spaces(250)));
    posters.add(new JLabel(spaces(25)+"'"+movieTitle+"' already has a cover image associated with it."+spaces(25)));
    posters.add(new JLabel("Please choose which cover image you wish to be displayed for the movie '"+movieTitle+"'."));
    
    posters.add(new JLabel(spaces(250)));
    posters.add(addPoster(originalFile, "Existing"));
    posters.add(addPoster(newFile, "New"));
    posters.add(drawButtons());
    
    c.add(posters);
    
    setResizable(false);
    setLocation(gui.getLocation().x+ 130, gui.getLocation().y + 49);
    pack();
    toFront();
    setVisible(true);
    toFront();
  }
  
  
  
    
    
    
  /**
   * One image in a 440 by 535 frame; with show false the frame stays hidden, which lets
   * PicfileSelector take its content pane.
   */
  public PosterPreview(MovieGUI gui, String fileName, boolean show) 
  {
    super("Cover Image Preview"); 
    rightFile = ""; 
    leftFile = "";
    movieTitle = "";
    selector = new PicfileSelector();//throwaway, covers for 3-argument constructor calls
    setSize(440, 535);
    
    
    setJarAndIcon();
    c = getContentPane();
    c.setLayout(new FlowLayout());
    
    setResizable(false);
    c.add(addPoster(fileName, "File"));
    setLocation(gui.getLocation().x+ 300, gui.getLocation().y + 115);
    if(show)
    {
      toFront();
      setVisible(true);
      toFront();
    }
  }





  /**
   * Same space builder as in PicfileSelector: num spaces, empty for zero or less.
   */
  String spaces(int num)
  {
    String spacer = "";
    for(int i = 0; i < num; i++)
      spacer += " ";
    
    return spacer;
  }





  /**
   * Puts the three buttons in one row, each inside a fixed-size BorderLayout panel so the button
   * fills exactly that size; showBorders is a local switch for outlining the panels.
   */
  JPanel drawButtons()
  {
    boolean showBorders = false;

    useLeft = new JButton("Use Left Poster");
    useLeft.addActionListener(this);
    useLeft.setToolTipText("Associate '"+movieTitle+"' with the cover image on the left.");
    
    useRight = new JButton("Use Right Poster");
    useRight.addActionListener(this);
    useRight.setToolTipText("Associate '"+movieTitle+"' with the cover image on the right.");
    
    cancel = new JButton("Cancel");
    cancel.addActionListener(this);
    cancel.setToolTipText("Close this window and retain the old cover image association.");

    
  
  
    int buttonWidth = 200, buttonHeight;
    // 29 pixels high on a Mac when the Java look and feel is off, 25 otherwise.
    if((gui.main.mac)&&(!gui.main.javaLookAndFeel))//taller buttons for mac with substance L&F
      buttonHeight = 29;
    else
      buttonHeight = 25;

    
    
    JPanel row = new JPanel();
    row.setLayout(new BoxLayout(row, BoxLayout.PAGE_AXIS));
    if(showBorders)
      row.setBorder(BorderFactory.createLineBorder(Color.black));
      
    
    JPanel panela = new JPanel();
    panela.setLayout(new BorderLayout(0,0));
    if(showBorders)
      panela.setBorder(BorderFactory.createLineBorder(Color.gray));
    panela.setPreferredSize(new Dimension(buttonWidth, buttonHeight));
    panela.add(useLeft);
    
    JPanel panelb = new JPanel();
    panelb.setLayout(new BorderLayout(0,0));
    if(showBorders)
      panelb.setBorder(BorderFactory.createLineBorder(Color.gray));
    // 199 wide, one pixel narrower than the other two.
    panelb.setPreferredSize(new Dimension(buttonWidth-1, buttonHeight));
    panelb.add(useRight);
    
    JPanel panelc = new JPanel();
    panelc.setLayout(new BorderLayout(0,0));
    if(showBorders)
      panelc.setBorder(BorderFactory.createLineBorder(Color.gray));
    panelc.setPreferredSize(new Dimension(buttonWidth, buttonHeight));
    panelc.add(cancel);
    
    
    
    JPanel panel1 = new JPanel(); //for all buttons
    panel1.setLayout(new FlowLayout());
    if(showBorders)
      panel1.setBorder(BorderFactory.createLineBorder(Color.gray));

    
    panel1.add(panela); //use existing button
    panel1.add(new JLabel(spaces(8)));
    panel1.add(panelb);//use new button
    panel1.add(new JLabel(spaces(8)));
    panel1.add(panelc);//cancel
    
    
    row.add(panel1);
    
    return row;
  }






  /**
   * Tries the icon as a classpath resource first; if that throws, it loads icon16.png from the
   * working directory and clears jar.
   */
  void setJarAndIcon()
  {
    jar = true;
    
    try {//icon from inside the jar
      setIconImage(new ImageIcon(getClass().getResource("icon16.png")).getImage());
      jar = true;
    }
    catch(Exception e)//icon from the working directory
    { 
      setIconImage(new ImageIcon("icon16.png").getImage());
      jar = false;
    }
  }
  
  
  
  
  
  
  /**
   * Builds a 360 by 500 panel holding a caption above the image scaled into 355 by 450.
   */
  JPanel addPoster(String fileName, String label)
  {
    boolean showBorders = false;
    JPanel poster = new JPanel(new FlowLayout());    
    if(showBorders)//show borders
      poster.setBorder(BorderFactory.createLineBorder(Color.black));
    poster.setPreferredSize(new Dimension(360, 500));
    
    JPanel title = new JPanel(new FlowLayout());
    if(showBorders)//show borders
      title.setBorder(BorderFactory.createLineBorder(Color.blue));
    File file = new File(fileName);
    // Whole kilobytes by integer division, e.g. 1536 bytes shows as 1 KB; a file that does not
    // exist has length 0 and shows 0 KB.
    long size = file.length()/1024;
    title.add(new JLabel(label+":  '"+file.getName()+"'  ("+size+" KB)"));//label
    
    
    
    ImageSizedJPanel image = new ImageSizedJPanel(fileName, 355, 450, jar, "preview", true);
    
    
    poster.add(title);
    poster.add(image);
    
    
    return poster;
  }





  void cout(String s)//throwaway
  {
    System.out.println(s);
  }
  
  
  
  
  
  /**
   * Disposes this window first, then marks the file not chosen for deletion: choosing left trashes
   * rightFile, choosing right trashes leftFile.
   */
  void posterChoice(boolean left)//choice: left=true, right=false
  {
    dispose();
    String trashFile;
    if(left) trashFile = rightFile;
    else trashFile = leftFile;
    
    // -1 means no deletion; it becomes YES_OPTION only through the prompt or the deletePicFile
    // setting, and stays -1 when the file does not exist.
    int delFile = -1;
    //delete old
    File f = new File(trashFile);
    if(f.exists())
    {
      if(!gui.main.deletePicFile)//ask before deleting
      {
        // The unwanted image is shown in its own window as the parent of the confirm prompt, then
        // disposed once the user answers.
        PosterPreview preview = new PosterPreview (gui, trashFile, true);
        delFile = JOptionPane.showConfirmDialog (//question
                                  preview,
                                  "\n\nWould you like the cover image '" +trashFile+"' to be "//message
                                  +"permanently deleted from your computer? \n\n",
                                  
                                  "Delete Cover Image '"+trashFile+"'?",
                                   JOptionPane.YES_NO_OPTION,//button options
                                   JOptionPane.QUESTION_MESSAGE);//message type
        preview.dispose();
      }
      else delFile = JOptionPane.YES_OPTION;
    }
    
    // The kept file is set through the selector before the other file is deleted.
    if(left)
    {
      selector.setPicfile(leftFile);
      cout("trying to keep: "+leftFile);
    }
    else 
    {
      selector.setPicfile(rightFile);
      cout("trying to keep: "+rightFile);
    }
    
    cout("kept: "+selector.currMovie.picFile);
    
    if(delFile == JOptionPane.YES_OPTION)
      new File(trashFile).delete();                                                    
  }
  
  
  
  
  
  /**
   * Ignores a null event; otherwise wraps performAction in a SwingWorker whose construct reports
   * any Exception or Error through the main window's trace pop-ups instead of letting it escape.
   */
  public void actionPerformed(ActionEvent event)
  {
    final ActionEvent action = event;
    if(event == null)
      return;
    
    
    final SwingWorker worker = new SwingWorker()
    {
      public Object construct()
      {
        try
        { performAction(action); }
        catch(Exception exc)   { gui.main.popUpExceptionTrace(exc); }
        catch(Error err)
        { gui.main.popUpErrorTrace(err); }
        
        return null;
      }
    };
    worker.start();
  }
  
  
  
  
  
  /**
   * Routes by event source; events from anything but the three buttons do nothing.
   */
  void performAction(ActionEvent e)
  {
    if(e.getSource() == useLeft)
      posterChoice(true);
    else if(e.getSource() == useRight)
      posterChoice(false);
    else if(e.getSource() == cancel)
      dispose();
  
  }
}
