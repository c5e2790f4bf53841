/*
 * Shows a modal dialog listing every movie title in the library so the user can link a given file
 * to one of them. One constructor pairs the list with a preview of a cover image; the other shows
 * the file path and links a non-image file. Picking a title triggers valueChanged, which closes
 * the dialog, looks the title up in the collection, checks it, and then either sets the link at
 * once or asks first. A cover image that would replace an existing one goes to a PosterPreview,
 * which calls back into setPicfile; other files go through setAssocFile after an optional replace
 * prompt.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PicfileSelector extends JDialog implements ListSelectionListener,
  KeyListener
{
  /**
   * Content pane, cached by the constructors and filled by showList or showListNoImage.
   */
  Container c;
  MovieGUI gui;
  JList list;
  String picfile, title;
  /**
   * Toggled by valueChanged so that only alternate selection events do any work.
   */
  boolean clicked = false;
  boolean images = true;// set to false for associating new files instead of pic files to movies
  /**
   * Movie the file will be linked to; replaced by the collection entry found for the picked title,
   * and read back by PosterPreview after setPicfile.
   */
  movie currMovie = new movie();
  
  //gui settings: 
  int guiWidth = 500, guiHeight = 0;
  
  
  
  /**
   * Builds and shows the cover-image variant; since the dialog is modal, the setVisible call in
   * showList does not return until the dialog is disposed, so this constructor returns only after
   * a pick or Esc.
   */
  public PicfileSelector(MovieGUI theGUI, String filename)
  {
    super(theGUI, "Please Set Cover Image Association.", true);
    picfile = filename;
    gui = theGUI;
    addKeyListener(this);
    c = getContentPane();
    c.setLayout(new FlowLayout());
    setResizable(false);
    setFocusable(true);
    addKeyListener(this);
    showList();
  }

  
  
  
  /**
   * Same setup as the cover-image constructor, but clears images so valueChanged takes the
   * associated-file branch, and shows the file path rather than a preview.
   */
  public PicfileSelector(MovieGUI theGUI, String filename, boolean assocFile)//third param is dummy
  {
    super(theGUI, "Set New File to Existing Movie Association.", true);
    images = false;
    picfile = filename;
    gui = theGUI;
    addKeyListener(this);
    c = getContentPane();
    c.setLayout(new FlowLayout());
    setResizable(false);
    setFocusable(true);
    addKeyListener(this);
    showListNoImage();
  }
  
  
  
  
  /**
   * Builds no window and leaves gui, list and picfile null.
   */
  public PicfileSelector() 
  { 
    
  }// for throwing it around for single methods
  
  
  
  
  
  /**
   * On closing, prints the window position to standard output and then disposes; the default close
   * action is turned off so this listener alone decides what closing does.
   */
  void printCoordsOnClose()
  {
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() 
    {
      public void windowClosing(WindowEvent e) 
      {
        cout(""+getLocation());
        dispose();
      }
    });
  }
  
  
  
  
  
  void cout(String out)
  {
    System.out.println(out);
  }
  
  
  
  
  
  /**
   * Builds a string of num spaces by repeated concatenation, empty for zero or negative num; wide
   * blank labels made from it push the next component onto a new FlowLayout row.
   */
  String spaces(int num)
  {
    String spacer = "";
    for(int i = 0; i < num; i++)
      spacer += " ";
    
    return spacer;
  }
  
  
  
  
  
  /**
   * Builds the scrolling title list in collection order and registers this dialog as its key and
   * selection listener, so a click reaches valueChanged.
   */
  JScrollPane setList()
  {
    DefaultListModel theModel = new DefaultListModel();
    
    // An empty library still gets one placeholder row, so the list shows a message instead of
    // being blank.
    if(gui.main.collection.size() == 0) 
      theModel.addElement("No Movies In Library!");
    else
      for(int i = 0; i < gui.main.collection.size(); i++)
      {
        movie temp = gui.main.collection.elementAt(i);
        theModel.addElement(temp.title);
      }
    
    list = new JList(theModel);
    list.addKeyListener(this);
    list.addListSelectionListener(this);
    list.setToolTipText("When you click on this movie, you will set the cover image on the right"
                       +" to be associated with this movie.");
    
    JScrollPane thePane = new JScrollPane(list);
    thePane.setBorder(BorderFactory.createEmptyBorder());
    thePane.putClientProperty("substancelaf.componentFlat", true);
    thePane.setPreferredSize(new Dimension(250, 510));
    
    // scroll to the title currently shown in the entry tab
    int index = gui.main.searchTitle(gui.entryTab.flic.title);
    String s = (String)list.getModel().getElementAt(index);
    if(s.compareToIgnoreCase(gui.entryTab.flic.title) != 0)
      index--;
    if(index < 0) 
      index = 0;
    list.ensureIndexIsVisible(index);
    
    return thePane;
  }

  
  
  
  
  void showList()
  {
    int spaces = (((gui.main.windows)&&(!gui.main.javaLookAndFeel)) ? 104 : 74);
    
    JPanel panel = new JPanel(new FlowLayout());
    panel.setPreferredSize(new Dimension(660, 580));
    
    panel.add(new JLabel(spaces(100)));
    panel.add(new JLabel("Click on the movie you wish to be associated with the cover image shown on the right."));
    panel.add(new JLabel(spaces(350)));
    panel.add(setList());
    panel.add(new JLabel(spaces(5)));
    // Built with show set to false, so its frame is not made visible here; only its content pane
    // is placed into this dialog beside the list.
    panel.add((new PosterPreview(gui, picfile, false)).c);//remove from view, add to the panel
    c.add(panel);
    // Offsets from the main window place the dialog over it; pack then sizes it from the panel's
    // preferred size before it is shown.
    setLocation((int)gui.getLocation().getX()+ 187, (int)gui.getLocation().getY()+ 78);
    pack();
    requestFocus();
    setVisible(true);
  }
  
  
  
  
  
  void showListNoImage()
  {
    int spaces = (((gui.main.windows)&&(!gui.main.javaLookAndFeel)) ? 104 : 74);
    
    JPanel panel = new JPanel();
    panel.setLayout(new FlowLayout());
    panel.setPreferredSize(new Dimension(350, 615));
   
    panel.add(new JLabel(spaces(350)));
    panel.add(new JLabel("Click on the movie you wish to be associated with the file:"));
    panel.add(new JLabel(spaces(350)));
    // Paths over 50 characters show only the last name component, e.g. a 60-character path is
    // shown as just its file name.
    if(picfile.length() > 50)
      panel.add(new JLabel(new File(picfile).getName()));//just filename
    else
      panel.add(new JLabel(picfile));
    panel.add(new JLabel(spaces(350)));
    panel.add(setList());
    c.add(panel);
    setLocation((int)gui.getLocation().getX()+ 335, (int)gui.getLocation().getY()+ 60);
    pack();
    requestFocus();
    setVisible(true);
  }
  
  
  
  
  
  /**
   * currMovie must already hold the chosen movie: its picFile is set first, then the entry tab
   * call runs with it in place.
   */
  void setPicfile(String filename)
  {
    currMovie.picFile = filename;
    gui.entryTab.deleteCurrentMovie(true, true, true);// set pic file
  }
  
  
  
  
  
  /**
   * Sets the chosen movie's file path, makes it the entry tab's targetFlic and writes the marker
   * string into the shown movie's notes, all before the entry tab call runs.
   */
  void setAssocFile(String filename)
  {
    currMovie.filepath = filename;
    gui.entryTab.targetFlic = currMovie;
    gui.entryTab.flic.notes = "setAssocFile";
    gui.entryTab.deleteCurrentMovie(true, true, true);
  }
  
  
  
  
  
  public void keyTyped(KeyEvent e) { }
  public void keyReleased(KeyEvent e) { }
  /**
   * Esc closes the dialog; because it is modal, this also lets the constructor return.
   */
  public void keyPressed(KeyEvent e) 
  {
    if(e.getKeyCode() == KeyEvent.VK_ESCAPE)//Esc.
      dispose();
  }
  
  
  
  
  
  /**
   * Handles a pick in the title list; events from any other source are ignored.
   */
  public void valueChanged(ListSelectionEvent e)
  {
    if(e.getSource() == list)
    {
      // Disposing first means the modal dialog is gone before any message box or preview window
      // opens.
      dispose();//close me, mate
      // The first event acts and sets clicked; the next one only clears it, so events alternate
      // between acting and being ignored.
      if(!clicked)
      {
        clicked = true;
        title = (String)list.getSelectedValue();
        int index = gui.main.searchTitle(title);
        
        // currMovie keeps its previous value when the index is out of range; the checks below then
        // reject that case.
        if((index >= 0)&&(index < gui.main.collection.size()))
          currMovie = gui.main.collection.elementAt(index);
        
        
        if(images)//for associating pic files
        {
          // Rejects an empty library, an out-of-range index and the title held in
          // gui.main.firstMovie; any of these shows a warning instead.
          if((gui.main.collection.size() > 0)
            &&(index >= 0)&&(index < gui.main.collection.size())
            &&(currMovie.title.compareToIgnoreCase(gui.main.firstMovie) != 0))
          {
            // A null picFile, or one reading "", "null" or "none" in any case, counts as no cover,
            // so the new image is set at once; otherwise PosterPreview shows both and calls
            // setPicfile with the one kept.
            if((currMovie.picFile == null)
              ||(currMovie.picFile.compareToIgnoreCase("") == 0)
              ||(currMovie.picFile.compareToIgnoreCase("null") == 0)
              ||(currMovie.picFile.compareToIgnoreCase("none") == 0))
              setPicfile(picfile);
            else
              new PosterPreview(gui, currMovie.picFile, picfile, this);
          }
          else
          {
            JOptionPane.showMessageDialog(gui, 
              "\n\n Failed to set picture file. You will have to do this manually.\n", 
              "Association Failure",
              JOptionPane.WARNING_MESSAGE);
          }
        }
        else//associating some other type of file (non-pic)
        {
          if((gui.main.collection.size() > 0)
            &&(index >= 0)&&(index < gui.main.collection.size())
            &&(currMovie.title.compareToIgnoreCase(gui.main.firstMovie) != 0))
          {
            // Only an existing file on disk triggers the replace prompt; an empty path or one to a
            // missing file is overwritten without asking.
            if((currMovie.filepath.length() > 0)&&
              (new File(currMovie.filepath).exists()))
            {
              //existing file exists; replace or not
              Object[] options = {" Replace with Detected File ", "Do Nothing"};
              int choice = JOptionPane.showOptionDialog (gui,
                                        "\n\n The file '" +picfile+"'\n "
                                        +"is not an associated file used by your movie library, "
                                        +"but the targeted movie title '"+currMovie.title
                                        +"' already has an associated file. \n\n "
                                        +"Would you like to replace "+currMovie.title+"'s current associated file \n ("
                                        +currMovie.filepath+") with \n '"+picfile+"'?\n ",//message
                                        "Replace Associated File?",//title
                                         JOptionPane.YES_NO_CANCEL_OPTION,//button options
                                         JOptionPane.QUESTION_MESSAGE,//message type
                                                    null,            //icon
                                                    options,         //list of button texts
                                                    options[0]);     //default button
              // The first button, "Replace with Detected File", returns YES_OPTION; "Do Nothing"
              // or closing the prompt leaves the movie unchanged.
              if(choice == JOptionPane.YES_OPTION)
                setAssocFile(picfile);
            }
            else
              setAssocFile(picfile);
          }
          else
          {
            JOptionPane.showMessageDialog(gui, 
              "\n\n Failed to set this associated file. You will have to do this manually.\n", 
                "Association Failure",
                 JOptionPane.WARNING_MESSAGE);
          }
        }
      }//end if !clicked
      else//if clicked=true
        clicked = false;
    }
  }
}
