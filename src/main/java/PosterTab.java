/*
 * Shows a Swing tab with a list of movie titles on the left and the selected movie's cover image
 * on the right, both drawn from whichever vector the four source radio buttons assign to movies.
 * Picking a row runs MyListListener, which calls updatePicture to set flic, the title text and the
 * poster file, then rebuilds the image pane. Changing the source swaps movies and calls
 * checkClicked, which rebuilds the list and reselects the row nearest the old title. The layout
 * panel c is filled by loadDisplay, and later rebuilds swap its children 2 and 3, the list pane
 * and the image pane. The flags clicking, switcher and loaded let the list listener skip selection
 * changes the code makes itself.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listens for keys itself so arrow and letter keys can move the list selection even when the list
 * does not have focus.
 */
public class PosterTab extends JPanel implements KeyListener { // class PosterTab

   // Fields

   MovieGUI gui;

   // Radio buttons
   JRadioButton libraryCheck, libraryGenreCheck, selectionCheck, selectionGenreCheck,
      resizeCheck, zoomCheck;

   /**
    * Independent of the resize and zoom group; when selected, picking a movie opens it in another
    * tab instead of only showing its cover.
    */
   JCheckBox editCheck;
   /**
    * Holds the four pieces added by loadDisplay, in order; children 2 and 3 are later replaced by
    * position.
    */
   ConstraintedJPanel c;

   /**
    * Points at another tab's vector or the whole collection, not a copy, so changes made there
    * show up here once the list is rebuilt.
    */
   Vector <movie> movies;
   /**
    * One panel reused across every image pane rebuild; setFile swaps its picture and reports
    * whether the file loaded.
    */
   ImageSizedJPanel poster;
   JList list;
   MyActionListener listener;
   MyListListener listListener;
   MyMouseAdapter mouseAdapter;
   JTextArea title;
   /**
    * Rebuilt by each setList call, one title string per movie in movies and in the same order, so
    * list rows and movies indexes match.
    */
   DefaultListModel theModel;
   /**
    * Title that getPoster looks up in the full collection when a cover has to be fetched.
    */
   String nextTitle = "loading...";

   /**
    * Movie whose cover is currently shown; the drop handler and the poster click handler act on
    * this movie.
    */
   movie flic;

   // validPic is true if the current image file for the selected movie is valid.
   boolean loaded = true, switcher = true, validPic;
   /**
    * Toggled by the list listener so that, of two back-to-back selection events, only the first is
    * handled; keyPressed clears it.
    */
   boolean clicking = false;

   // Constructor
   public PosterTab(MovieGUI theGUI) {

      // Initializations
      gui = theGUI;
      // Listeners are created before any component that registers them is built.
      listener = new MyActionListener();
      listListener = new MyListListener();
      mouseAdapter = new MyMouseAdapter(this);
      // Sized to the tab area that MovieGUI reports.
      c = new ConstraintedJPanel(new Dimension(gui.tabW, gui.tabH));

      // Set the poster
      String dir = "";
      // Starts with the placeholder image; loadDisplay replaces it with the first movie's cover.
      poster = new ImageSizedJPanel("noneWide.png", 739, 525, gui.main.inJAR, dir, false);
      poster.setBackground(null);
      poster.addMouseListener(mouseAdapter);

      // Set the movies to the entire collection
      movies = gui.main.collection;
      // Placeholder so the list's mouse-motion tooltip code can read editCheck before initClickBox
      // replaces it with the labelled box.
      editCheck = new JCheckBox();

      // Must run before loadDisplay, because initListBox reads list.getSelectedValue(); this first
      // pane is not added, as loadDisplay builds and adds another.
      setList();
      loadDisplay();

      // Key events reach keyPressed only while this panel is focusable and has focus.
      add(c);
      addKeyListener(this);
      setFocusable(true);
      title.setBorder(BorderFactory.createEmptyBorder());

   } // constructor

   // Create the click box
   JPanel initClickBox() {

      // Builds the box holding the edit-mode check box and the scale or actual-size choice.
      ConstraintedJPanel row;
      JPanel panel;
      ButtonGroup buttonGroup;

      row = new ConstraintedJPanel(new Dimension(253, 120));
      row.setBorder(BorderFactory.createTitledBorder("When a Movie is Selected"));

      // Create the first panel with the checkboxes
      panel = new JPanel();
      panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
      editCheck = new JCheckBox(" View Movie Details");
      editCheck.addActionListener(listener);
      editCheck.setToolTipText("When you click on a movie, the program will switch to the 'Movie Details' tab and display all information for that movie.");
      panel.add(editCheck);
      panel.add(new JLabel("  "));

      resizeCheck = new JRadioButton(" Resize Image to Fit");
      resizeCheck.setSelected(true);
      resizeCheck.addActionListener(listener);
      resizeCheck.setToolTipText("The cover image will be resized to fit the viewing window.");
      panel.add(resizeCheck);

      zoomCheck = new JRadioButton(" View Image Actual Size");
      zoomCheck.setSelected(false);
      zoomCheck.addActionListener(listener);
      zoomCheck.setToolTipText("The cover image will be displayed at its original resolution.");
      zoomCheck.setOpaque(false);

      panel.add(zoomCheck);
      poster.setToolTipText("Click on image to view actual size.  Right click to download a new image.");

      // Set the Button Group
      buttonGroup = new ButtonGroup();
      // The group keeps exactly one of resize and zoom selected, which updatePicture reads to set
      // poster.scaled.
      buttonGroup.add(resizeCheck);
      buttonGroup.add(zoomCheck);

      panel.setPreferredSize(new Dimension(150, 100));
      panel.setOpaque(false);

      row.addNewLine(panel, 100, 100, 0);
      return row;

   } // initClickBox

   // Create the list box
   JPanel initListBox() {

      JPanel panel;
      ConstraintedJPanel box;
      ButtonGroup group;
      JLabel label;
      Font font;
      String test;

      // Builds the four source radio buttons in two columns plus the title text area shown above
      // the image.
      panel = new JPanel(new FlowLayout());

      box = new ConstraintedJPanel(new Dimension(743, 95));
      box.setBorder(BorderFactory.createTitledBorder("Source of Movie List Displayed"));

      JPanel panel1 = new JPanel();
      panel1.setLayout(new BoxLayout(panel1, BoxLayout.PAGE_AXIS));

      JPanel panel2 = new JPanel();
      panel2.setLayout(new BoxLayout(panel2, BoxLayout.PAGE_AXIS));


      label = new JLabel("From 'Genre Searcher' Tab....");
      panel1.add(label);

      label = new JLabel("From 'Selections' Tab....");

      panel2.add(label);




      // Set the all library checkbox
      libraryCheck = new JRadioButton(" Entire library");
      libraryCheck.addActionListener(listener);
      libraryCheck.setToolTipText("List all movies in the library.");
      panel1.add(libraryCheck);

      // Set the all selections checkbox
      selectionCheck = new JRadioButton(" All selections");
      selectionCheck.addActionListener(listener);
      selectionCheck.setToolTipText("List all movies in the 'Selections' tab.");
      panel2.add(selectionCheck);

      // Set the library genre checkbox
      libraryGenreCheck = new JRadioButton(" Narrowed by checkboxes and date");
      libraryGenreCheck.setSelected(true);
      libraryGenreCheck.addActionListener(listener);
      libraryGenreCheck.setToolTipText("List all movies matching the current criteria in the 'Genre Searcher' tab.");
      libraryGenreCheck.setOpaque(false);
      panel1.add(libraryGenreCheck);
      panel1.setOpaque(false);

      // Set the selection genre checkbox
      selectionGenreCheck = new JRadioButton(" Narrowed by checkboxes and date");
      selectionGenreCheck.addActionListener(listener);
      selectionGenreCheck.setToolTipText("List all movies matching the current criteria in the 'Selections' tab.");
      selectionGenreCheck.setOpaque(false);
      panel2.add(selectionGenreCheck);
      panel2.setOpaque(false);

      // Set the Button Group
      group = new ButtonGroup();
      // One group for all four, so only one source is selected at a time; MyActionListener also
      // sets the others off by hand.
      group.add(libraryCheck);
      group.add(selectionCheck);
      group.add(libraryGenreCheck);
      group.add(selectionGenreCheck);

      // Set the correct reference font and size
      font = new Font(selectionGenreCheck.getFont().getFontName(), Font.BOLD, 17);

      // With no row selected this is null, and the title starts as "loading...".
      test = (String) list.getSelectedValue();

      if (test == null)
         title = new JTextArea("loading...");
      else
         title = new JTextArea(test);
      title.setBorder(BorderFactory.createEmptyBorder());
      title.setCursor(null);
      title.setOpaque(false);
      title.setFont(font);

      // substance setup
      title.putClientProperty("substancelaf.noExtraElements", Boolean.TRUE);
      // A failure here is only logged to standard output, leaving the title area as built.
      try {
         title.setEditable(false);
         title.setToolTipText("..uhh...this is the name of the movie you are viewing...?");
      } catch (Exception e) {
         cout("caught a poster tab exception");
      }
      box.setBorder(BorderFactory.createTitledBorder("Source of Movie List Displayed"));
      box.setPreferredSize((new Dimension(743, 95)));

      box.addNewLine(panel1, 25, 50, 0);
      box.addSameLine(ConstraintedJPanel.customSpaces(40), 30, 35);
      box.addSameLine(panel2, 25, 75);

      panel.add(box);
      panel.add(title);
      panel.setPreferredSize(new Dimension(742, 130));
      panel.setOpaque(false);
      return panel;

   } // initListBox

   // Create the movie list
   JScrollPane setList() {

      JScrollPane thePane;
      Dimension size;

      size = new Dimension(251, 528);
      // A fresh model each call, so every rebuild reflects the current contents of movies.
      theModel = new DefaultListModel();

      // An empty source still gets one placeholder row, so the list never has zero rows.
      if (movies.size() == 0) {

         theModel.addElement(" [ none ] ");
         // During the constructor's first call title does not exist yet; the resulting exception
         // is caught and logged.
         try {
            title.setText("  No Movies To Display  ");
         } catch (Exception e) {
            cout("caught poster display error");
         } // try catch

      } else for (int i = 0; i < movies.size(); i++) { // else-for

         movie temp = movies.elementAt(i);
         theModel.addElement(temp.title);

      } // for

      list = new JList(theModel);

      // Updates the row tooltip as the mouse moves, wording it for the current edit or zoom mode.
      list.addMouseMotionListener(new MouseMotionAdapter() {

         @Override
         public void mouseMoved(MouseEvent e) {

            // The model always has at least one row, so this gives the nearest row rather than -1.
            int row = list.locationToIndex(e.getPoint());
            if (editCheck.isSelected())
               list.setToolTipText("If you click on '" + theModel.elementAt(row) + "' you will be switched to the Movie Details tab to see all of its information.");
            else if (zoomCheck.isSelected())
               list.setToolTipText("Clicking on '" + theModel.elementAt(row) + "' will display its cover image (actual size) on the right.");
            else
               list.setToolTipText("Clicking on '" + theModel.elementAt(row) + "' will display its cover image custom fitted to the window on the right.");
            // Rows whose title is empty get no tooltip.
            if (((String) theModel.elementAt(row)).length() == 0)
               list.setToolTipText(null);

         } // mouseMoved

      });
      // Arrow keys pressed inside the list also go to keyPressed, which handles wrap-around at the
      // ends.
      list.addKeyListener(this);
      list.addListSelectionListener(listListener);

      // When streamlinedScrollers is on, the scroll pane gets no border and the flat look-and-feel
      // hint.
      thePane = new JScrollPane(list);

      // substance setup
      if (gui.main.streamlinedScrollers) {
         thePane.setBorder(BorderFactory.createEmptyBorder());
         thePane.putClientProperty("substancelaf.componentFlat", true);
      }

      thePane.setPreferredSize(size);
      return thePane;

   } // setList

   // Create the image
   JScrollPane setImage() {

      // Each call makes a new drop-enabled pane around the shared poster panel, or around a notice
      // when there are no movies.
      DroppablePane thePane;

      // Show the poster, or a notice when there are no movies
      if (movies.size() > 0)
         thePane = new DroppablePane(poster);
      else
         thePane = new DroppablePane(new JLabel(gui.entryTab.spaces(92) + "[ no movies meet the selected criteria ] "));
      // The flat hint below is set twice; once is enough for it to take effect.
      thePane.setBorder(BorderFactory.createEmptyBorder());

      // substance setup
      thePane.putClientProperty("substancelaf.componentFlat", true);
      thePane.putClientProperty("substancelaf.componentFlat", true);

      thePane.setPreferredSize(new Dimension(742, 528));
      return thePane;

   } // setImage

   // Used for diagnostic purposes
   void cout(String s) {

      // Writes to standard output only.
      System.out.println(s);

   } // cout

   // Load the entire tab
   void loadDisplay() {

      // Order matters: click box, list box, list pane, image pane become children 0 to 3 of c.
      c.addNewLine(initClickBox(), 20, 50, 0);
      c.addSameLine(initListBox(), 70, 25);

      // Chooses the first movie's cover: the placeholder for an empty source or a picFile of
      // "null", the blocked image when the movie is blocked, else its own file.
      if (movies.size() == 0)
         validPic = poster.setFile("noneWide.png");
      else {

         movie temp = movies.elementAt(0);
         if (temp.picFile.compareToIgnoreCase("null") == 0)
            validPic = poster.setFile("noneWide.png");
         else if (gui.main.blocked(temp))
            validPic = poster.setFile("blockedWide.png");
         else
            validPic = poster.setFile(temp.picFile);

      } // else

      // Calls setList again, so the list shown is built after title exists.
      c.addNewLine(setList(), 20, 200, 0);
      c.addSameLine(setImage(), 80, 20);

   } // loadDisplay

   // Update and reformat the list
   void updateList() {

      // Replaces the list pane, child 2 of c, with one built from the current movies.
      c.remove(2);
      c.addCustomLocation(2, setList(), 20, 200,
         0, 50);
      // Forces Swing to redraw after the child swap.
      updateUI();

   } // updateList

   // Find the index of the first movie whose title does not sort before s
   int searchIndex(String s) {

      // Linear scan for the first movie whose title compares, ignoring case, at or after s; if
      // movies is sorted by title this is where s would fall.
      int curr = 0;

      // A null key gives -1, which clears the list selection in callers that pass it to
      // setSelectedIndex.
      if (s == null) return -1;
      // Stops one short of the end, so a key after every title returns the last index: with three
      // movies and s = "zz" the loop checks 0 and 1 and returns 2.
      while (curr < movies.size() - 1) {

         movie temp = movies.elementAt(curr);
         // Example: titles Alien, Brazil, Casablanca and s = "b" give "Alien" < "b" and "Brazil"
         // >= "b", so the result is 1.
         if (temp.title.compareToIgnoreCase(s) == 0) return curr;
         else if (temp.title.compareToIgnoreCase(s) >= 0) return curr;
         curr++;

      } // while

      // With an empty movies the loop never runs and 0 is returned.
      return curr;

   } // searchIndex

   // Update the movie image
   void updatePicture(int index, boolean fromGetPic) {

      // Shows the movie at index: sets flic and the title text, sets scaling from the zoom button,
      // loads the cover and rebuilds the image pane, or asks getPoster for a cover when the file
      // is invalid.
      String movieTitle;
      boolean fromGet;

      // Set the flic
      if (index >= 0 && index < movies.size())
         flic = movies.elementAt(index);

      // When index is out of range but not negative, flic keeps the previously shown movie.
      fromGet = fromGetPic;

      // Configure the movie title
      if (index < 0) {
         // A negative index, as passed by checkClicked for an empty source, shows this notice and
         // an empty movie.
         movieTitle = "  You Must Select Movies in Genre Searcher to Use This Feature  ";
         flic = new movie();
      } else if (flic.title.length() <= 0) movieTitle = "";
      else movieTitle = flic.title;

      // The title text is read back later by checkClicked and the edit toggle to find the row
      // again.
      title.setText(movieTitle); // Change the title

      // Toggle scaling
      if (zoomCheck.isSelected())
         poster.scaled = false;
      else
         poster.scaled = true;

      // An empty source always shows the placeholder and marks the picture invalid.
      if (movies.size() <= 0) {
         validPic = false;
         poster.setFile("noneWide.png");
         flic = new movie();
      } else {

         // Set the movie picture
         if (!editCheck.isSelected())
            list.setSelectedIndex(index);
         // Selection is not set in edit mode, where a selection change makes the list listener
         // switch to the details tab.
         int listIndex = index;
         // Scrolls so a row 14 above the target is visible: index 30 makes row 16 visible, while
         // indexes up to 14 are used as they are.
         if (index > 14) listIndex -= 14;
         list.ensureIndexIsVisible(listIndex);
         // Remembered so getPoster fetches for this movie.
         nextTitle = flic.title;

         if (gui.main.blocked(flic))
            validPic = poster.setFile("blockedWide.png");
         else
            validPic = poster.setFile(flic.picFile);
      } // else

      // Configure the poster image
      if (validPic == false && fromGet == false) {
         // Only movies whose picFile is not "none" trigger a fetch; otherwise the pane is rebuilt
         // with what setFile loaded.
         if (flic.picFile.compareTo("none") != 0) getPoster(false);
         else {
            c.remove(3);
            c.addCustomLocation(3, setImage(), 80, 200, 20, 50);
            updateUI();
         } // else
      } else {
         // The image pane is child 3 of c.
         c.remove(3);
         c.addCustomLocation(3, setImage(), 80, 200, 20, 50);
         updateUI();
      } // else

   } // updatePicture

   // Reset the picture and title
   void resetPic() {

      // Expects a selected row whenever movies is non-empty, since the selected index picks flic.
      if (movies.size() == 0) return;
      flic = movies.elementAt(list.getSelectedIndex());
      nextTitle = flic.title;

      if (gui.main.blocked(flic))
         validPic = poster.setFile("blockedWide.png");
      else
         validPic = poster.setFile(flic.picFile);
      // Same choice as updatePicture: fetch a cover for an invalid file unless picFile is "none",
      // else rebuild the image pane.
      if (validPic == false && flic.picFile.compareTo("none") != 0) getPoster(false);
      else {

         c.remove(3);
         c.addCustomLocation(3, setImage(), 80, 200, 20, 50);
         updateUI();

      } // poster image update

   } // resetPic

   // Download a cover image for the movie
   boolean getPoster(boolean amazonFailed) {

      // This local flic hides the field, so the field is not changed here.
      movie flic;
      Object[] options;
      int i;

      title.setText(nextTitle);
      // Looks up nextTitle in the whole collection, not in movies, so the movie is found whichever
      // source is shown.
      flic = gui.main.collection.elementAt(gui.main.searchTitle(nextTitle));

      // With automatic downloads on, hands the movie to ImageFinder; otherwise a new user is asked
      // once, except for the movie named by firstMovie.
      if (gui.main.downloadPosters == true && flic.picFile.compareTo("none") != 0)
         new ImageFinder(gui, flic, 4);

      else if (gui.main.newUser == true && flic.title.compareToIgnoreCase(gui.main.firstMovie) != 0 && flic.picFile.compareTo("none") != 0) {

         // Cleared before the dialog, so the question is never asked twice, and the recursive call
         // below cannot reach this branch again.
         gui.main.newUser = false;
         options = new Object[] {"Download Automatically From Now On", "No Thanks, I'll Supply My Own"};

         // Option 0 turns on downloads; option 1 or closing the dialog, which returns -1, turns
         // them off.
         i = JOptionPane.showOptionDialog(gui,
               "\n\n The movie you are trying to view does not have a valid cover image file associated with it. \n\n When this happens, would you like MovieFinder to download one for you? \n ",
               "Invalid/Missing Cover Image File",
               JOptionPane.YES_NO_OPTION,
               JOptionPane.QUESTION_MESSAGE,
               null, options, options[0]);

         if (i == 0) {

            // The recursive call downloads only if this click set downloadPosters; otherwise it
            // takes neither branch and returns.
            gui.optionsTab.downloadThumbCheck.doClick();
            getPoster(false);

         } else gui.main.downloadPosters = false;

      } // else-if
      // The result is always true.
      return true;

   } // getPoster

   // Pop-up warning
   void popUpAlert(String frame, String message) {

      // Shows a warning dialog over the main window with the message padded by blank lines.
      JOptionPane.showMessageDialog(gui, "\n\n " + message +
         "\n\n", frame, JOptionPane.WARNING_MESSAGE);

   } // popUpAlert

   // Perform a media check
   void checkClicked() {

      // Update the list
      loaded = false;
      // loaded is false while rebuilding, so selection events in this span update the picture
      // instead of switching tabs.
      int newIndex;
      String s;

      // Save the current name
      s = title.getText();

      // The old title was saved first because the list rebuild and reselection change what the
      // title shows.
      updateList();

      // Update the current picture
      if (movies.size() == 0)
         updatePicture(-1, false);
      else {

         // Find this index
         newIndex = searchIndex(s);
         // Picks the row at or after the old title, so after a source change the nearest title
         // stays selected.
         list.setSelectedIndex(newIndex);
         nextTitle = (String) list.getSelectedValue();
         updatePicture(list.getSelectedIndex(), false);

      } // else

      // Passing the selected index as curr makes scrollPane place the row 14 above it in view when
      // the index is over 14.
      scrollPane(list.getSelectedIndex());
      loaded = true;

   } // checkClicked

   // Selects index
   void selectIndex(String c) {

      // The parameter c hides the layout panel field c inside this method.
      int last;

      // The typed character becomes the title text until the list listener replaces it with the
      // selected movie's title.
      nextTitle = c;
      title.setText(c);
      last = list.getSelectedIndex();
      // Pressing "b" selects the first title at or after "b"; the list listener then loads that
      // movie's picture.
      list.setSelectedIndex(searchIndex(c));
      scrollPane(last);

   } // selectIndex

   // Scroll pane
   void scrollPane(int curr) {

      // Scrolls so the selected row sits in a predictable spot, 14 rows away in the direction of
      // travel.
      int index = list.getSelectedIndex();

      // Scrolling to the end first makes the next call scroll back up, which places the target
      // near the top of the view.
      list.ensureIndexIsVisible(theModel.getSize() - 1);

      // Moving down (curr < index) looks 14 past the row, moving up or staying looks 14 before it:
      // index 40 gives 54 going down and 26 going up; indexes up to 14 give 0.
      if (index > 14) {

         if (curr >= index)
            index -= 14;
         else index += 14;

      } else index = 0;
      // Clamps to the last row so a look-ahead past the end stays valid.
      if (index >= theModel.getSize()) index = theModel.getSize() - 1;
      list.ensureIndexIsVisible(index);

   } // scrollPane

   // Droppable pane
   class DroppablePane
      extends JScrollPane
      implements DropTargetListener, DragSourceListener, DragGestureListener {

      /**
       * A scroll pane that accepts image files dropped on it and makes the first one the cover of
       * flic; the drag-source listener methods are empty, so drags starting here do nothing.
       */
      DropTarget dropTarget = new DropTarget(this, this);
      DragSource dragSource = DragSource.getDefaultDragSource();

      public DroppablePane(Component comp) {

         super(comp);
         // Registers this pane as both gesture listener and drag source listener; its empty
         // handlers start no drag.
         dragSource.createDefaultDragGestureRecognizer(this,
            DnDConstants.ACTION_COPY_OR_MOVE, this);

      } // constructor

      public void dragGestureRecognized(DragGestureEvent dragGestureEvent) {}

      public void dragDropEnd(DragSourceDropEvent dragSourceDropEvent) {}

      public void dragEnter(DragSourceDragEvent dragSourceDragEvent) {}

      public void dragExit(DragSourceEvent dragSourceEvent) {}

      public void dragOver(DragSourceDragEvent dragSourceDragEvent) {}

      public void dragEnter(DropTargetDragEvent dropTargetDragEvent) {

         // Any drag entering the pane is accepted for copy or move; the flavor is checked only on
         // drop.
         dropTargetDragEvent.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);

      } // dragEnter

      public void dragExit(DropTargetEvent dropTargetEvent) {}

      public void dragOver(DropTargetDragEvent dropTargetDragEvent) {}

      public void dropActionChanged(DropTargetDragEvent dropTargetDragEvent) {}

      public void dropActionChanged(DragSourceDragEvent dragSourceDragEvent) {}

      /**
       * Takes the first file of a dropped file list; blocked movies need the parental password,
       * and an existing cover leads to a left-or-right preview choice.
       */
      public synchronized void drop(DropTargetDropEvent dropTargetDropEvent) {

         Transferable tr;
         List fileList;
         File file;

         try {

            // Nothing to attach the image to when the source is empty.
            if (movies.size() == 0) return;
            tr = dropTargetDropEvent.getTransferable();

            if (tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) { // if-dataF

               dropTargetDropEvent.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);

               // Only the first file of the list is used; any others are ignored.
               fileList = (List) tr.getTransferData(DataFlavor.javaFileListFlavor);
               Iterator iterator = fileList.iterator();

               if (iterator.hasNext()) { // if-there-are-files

                  boolean proceed = true;

                  // Check for blocked content
                  if (gui.main.blocked(flic)) {

                     // A correct password also sets parentalUnlocked on the main object.
                     if (gui.optionsTab.checkPassword(true, false) == false)
                        proceed = false;
                     else gui.main.parentalUnlocked = true;

                  } // if

                  if (proceed == false) return;
                  file = (File) iterator.next();
                  String filename = file.getAbsolutePath();

                  // Defaults to 1, the dropped image, so with no existing cover file the drop is
                  // used without asking.
                  int choice = 1;

                  // Is there another image file in place?
                  if (flic.picFile.compareToIgnoreCase("none") != 0 &&
                     new File(flic.picFile).exists()) { // if-choice

                     // Let the user preview and choose the image file
                     PosterPreview preview = new PosterPreview(gui, flic.picFile, filename);
                     Object[] options = {"Use Left Image", "Use Right Image"};
                     // Returns 0 for the current image, 1 for the dropped one, -1 if closed; only
                     // 1 replaces the cover.
                     choice = JOptionPane.showOptionDialog(preview,
                        "\n\n Which image do you want to use? \n\n Note: if you choose the right image, it will be copied to your image directory.\n\n",
                        "Image Preference?",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null, options, options[0]);
                     preview.dispose();

                  } // if

                  // Replaces the cover: removes the old file if it lies in the image directory,
                  // copies the dropped file there and points picFile at the copy.
                  if (choice == 1) { // if-option

                     File oldPic = new File(flic.picFile);

                     // Delete the old one

                     if (flic.picFile.compareToIgnoreCase(filename) != 0) {

                        boolean delete = false;

                        // Only files whose path contains imageDir are deleted, so images kept
                        // elsewhere are left in place.
                        if (GenreLookup.containsSubstring(flic.picFile, gui.main.imageDir) &&
                           flic.picFile.compareToIgnoreCase("none") != 0)
                           oldPic.delete();

                     } // if

                     // A name already in the image directory gets a new name built from the movie
                     // title, so the existing file is not overwritten.
                     if (new File(gui.main.imageDir + file.getName()).exists()) {

                        String newFilename;

                        newFilename = EntryTab.imageFilenameFromTitle(flic.title,
                           file.getName());
                        EntryTab.copyFile(filename, gui.main.imageDir + newFilename, gui);
                        flic.picFile = gui.main.imageDir + newFilename;

                     } else {

                        EntryTab.copyFile(filename, gui.main.imageDir + file.getName(), gui);
                        flic.picFile = gui.main.imageDir + file.getName();

                     } // else

                     // Flags the collection as changed, then redraws the poster for this movie.
                     gui.setChangesMade(true);
                     updatePicture(movies.indexOf(flic), false);

                  } // if-choice

               } // if

               // Reached also when the list has no files, so the drop still completes.
               dropTargetDropEvent.getDropTargetContext().dropComplete(true);
            } else {
               System.err.println("Rejected drop");
               // Drops without a file list, such as plain text, are refused.
               dropTargetDropEvent.rejectDrop();
            } // else
         } catch (IOException io) {
            io.printStackTrace();
            dropTargetDropEvent.rejectDrop();
         } catch (UnsupportedFlavorException ufe) {
            ufe.printStackTrace();
            dropTargetDropEvent.rejectDrop();
         } // catch

      } // drop

   } // DroppablePane

   // Custom mouse adapter
   class MyMouseAdapter extends MouseAdapter { // class mouseAdapter

      /**
       * Handles clicks on the poster: a right click, or a movie without a usable picture, opens
       * the image editor; any other click swaps scaled and actual size.
       */
      PosterTab posterTab;

      public MyMouseAdapter(PosterTab thePoster) {

         posterTab = thePoster;

      } // constructor #1

      public MyMouseAdapter() {}

      // Mouse clicked
      public void mouseClicked(MouseEvent e) {

         // Clicks are ignored while the splash screen shows.
         if (gui.main.splash.isVisible()) return;

         // picFile values "none" and "null" count as no picture, like an invalid poster.
         if (e.getButton() == e.BUTTON3 || posterTab.poster.invalid == true ||
            flic.picFile.compareToIgnoreCase("none") == 0 || flic.picFile.compareToIgnoreCase("null") == 0 ||
            flic.picFile == null) { // Right click or no picture loaded

            // Runs through SwingWorker so the image dialog doesn't block this handler. The picture
            // is then updated on the event thread, which also reads the list and the image pane.
            new SwingWorker() {

               public Object construct() {

                  EditEntryWindow.changeImage(gui.main, flic, gui, false, null);
                  SwingUtilities.invokeLater(new Runnable() {
                     public void run() { updatePicture(movies.indexOf(flic), false); }
                  });
                  return null;

               } // construct

            }.start();

         } else { // All other clicks

            boolean proceed = true;

            // Check for blocked content
            if (gui.main.blocked(flic)) {

               if (gui.optionsTab.checkPassword(true, false) == false)
                  proceed = false;
               else gui.main.parentalUnlocked = true;

            } // if

            if (proceed == true) { // if-b

               // doClick fires MyActionListener, which sets scaling and redraws the picture.
               if (posterTab.zoomCheck.isSelected())
                  posterTab.resizeCheck.doClick();
               else posterTab.zoomCheck.doClick();

            } // if


         } // else

      } // mouseClicked

      // Mouse exited
      @Override
      public void mouseExited(MouseEvent me) {

      } // mouseExited

   } // class mouseAdapter

   // Custom list listener
   class MyListListener implements ListSelectionListener { // class listListener

      /**
       * Reacts to list selection changes: in edit mode it opens the movie in the details tab,
       * otherwise it shows the picture.
       */
      @Override
      public void valueChanged(ListSelectionEvent e) {

         // Ignored while the splash screen shows.
         if (gui.main.splash.isVisible()) return;

         // switcher is false only while the edit toggle clears the selection, so that clear is not
         // treated as a pick.
         if (clicking == false && e.getSource() == list && movies.size() > 0 && switcher == true) { // if

            clicking = true;

            // loaded is false during checkClicked, so source changes never jump tabs even in edit
            // mode.
            if (editCheck.isSelected() && loaded) { // if-ec

               title.setText((String) list.getSelectedValue());

               // Maps the source radio button to the details tab's source list: library 0, library
               // genre 1, selections 2, selections genre 3.
               if (selectionCheck.isSelected())
                  gui.entryTab.sourceDropper.setSelectedIndex(2);
               else if (selectionGenreCheck.isSelected())
                  gui.entryTab.sourceDropper.setSelectedIndex(3);
               else if (libraryGenreCheck.isSelected())
                  gui.entryTab.sourceDropper.setSelectedIndex(1);
               else gui.entryTab.sourceDropper.setSelectedIndex(0);
               gui.entryTab.current =
                  list.getSelectedIndex();
               // Indexes currentV with the list row, so its order must match the source chosen
               // above.
               gui.entryTab.flic = gui.entryTab.currentV.elementAt(gui.entryTab.current);
               gui.selectSourceDropper = false;

               // Switches to the tab at position 2.
               gui.tabbedPane.setSelectedIndex(2);

            } else { // else

               updatePicture(list.getSelectedIndex(), false);
               // Takes focus back only while the main window has focus, so keyPressed keeps
               // receiving keys.
               if (gui.hasFocus()) requestFocus();

            } // else

         } else clicking = false;

      } // valueChanged

   } // class listListener

   // Custom action listener
   class MyActionListener implements ActionListener { // class actionListener

      // Action performed
      public void actionPerformed(ActionEvent event) {

         // Ignore null events
         if (event == null) return;

         // Switch state. The work runs on the event thread, since it rebuilds the list and the
         // image pane. Exceptions and errors are shown to the user.
         try {

            // Any exception or error from a click handler is shown in a trace dialog instead of
            // escaping the event thread.
            performAction(event);

         } catch (Exception exc) {
            gui.main.popUpExceptionTrace(exc);
         } catch (Error err) {
            gui.main.popUpErrorTrace(err);
         } // catch

      } // actionPerformed

      // Respond to clicks on the interface
      void performAction(ActionEvent e) {

         // A radio button in a group cannot be turned off by clicking it, so the else branch only
         // keeps it on.
         if (e.getSource() == resizeCheck) { // resizeCheck

            // Resize the image
            if (resizeCheck.isSelected()) {

               poster.setToolTipText("Click on image to view actual size.  Right click to download a new image.");
               zoomCheck.setSelected(false);
               poster.toggleScaling(true);

            } else resizeCheck.setSelected(true);
            // If flic is not in the current movies, indexOf gives -1 and the notice for an empty
            // source is shown.
            updatePicture(movies.indexOf(flic), false);

         } // if

         if (e.getSource() == zoomCheck) { // zoomCheck

            // Show the image at actual size
            if (zoomCheck.isSelected()) {

               poster.setToolTipText("Click on image to fit it to the window.  Right click to download a new image.");
               resizeCheck.setSelected(false);
               poster.toggleScaling(false);

            } else zoomCheck.setSelected(true);
            updatePicture(movies.indexOf(flic), false);

         } // if

         // All Library Movies
         if (e.getSource() == libraryCheck) {

            // Set radio buttons
            libraryGenreCheck.setSelected(false);
            // Each source button sets the other three off, points movies at its vector, then runs
            // checkClicked.
            selectionCheck.setSelected(false);
            selectionGenreCheck.setSelected(false);
            libraryCheck.setSelected(true);

            // Perform a media check
            movies = gui.main.collection;
            // The whole collection, the same vector the constructor starts with.
            checkClicked();

         } // libraryCheck

         // Library Genre Search
         if (e.getSource() == libraryGenreCheck) {

            // Set radio buttons
            libraryCheck.setSelected(false);
            selectionCheck.setSelected(false);
            selectionGenreCheck.setSelected(false);
            libraryGenreCheck.setSelected(true);

            // Update the list
            movies = gui.genreTab.genreV;
            // Uses the genre tab's current matches.
            checkClicked();

         } // libraryGenreCheck

         // Entire Selection Collection
         if (e.getSource() == selectionCheck) {

            // Set radio buttons
            libraryGenreCheck.setSelected(false);
            libraryCheck.setSelected(false);
            selectionGenreCheck.setSelected(false);
            selectionCheck.setSelected(true);

            // Perform a media check
            movies =
               gui.selectionTab.library;
            // Uses every movie in the selections tab.
            checkClicked();

         } // selectionCheck

         // Custom Selection List
         if (e.getSource() == selectionGenreCheck) {

            // Set radio buttons
            libraryGenreCheck.setSelected(false);
            selectionCheck.setSelected(false);
            libraryCheck.setSelected(false);
            selectionGenreCheck.setSelected(true);

            // Update the list
            movies =
               gui.selectionTab.genreV;
            // Uses the selections tab's matches.
            checkClicked();

         } // selectionGenreCheck

         // Edit script check
         if (e.getSource() == editCheck) {

            // Clear the selection without reacting to it
            switcher = false;
            // switcher is off so the list listener ignores this clear.
            list.clearSelection();
            switcher = true;

            // Reselect the current title
            if (!editCheck.isSelected())
               list.setSelectedIndex(searchIndex(title.getText()));

         } // actionSimple

         // Focus returns to the panel so arrow and letter keys keep reaching keyPressed.
         if (gui.hasFocus())
            requestFocus();

      } // performAction

   } // class actionListener

   @Override
   public void keyTyped(KeyEvent e) {}

   @Override
   public void keyReleased(KeyEvent e) {}

   /**
    * Left and Right always move the selection by one, wrapping at the ends; Up and Down do the
    * same only outside edit mode with a non-empty source, and letter or digit keys jump by title.
    */
   @Override
   public void keyPressed(KeyEvent e) {

      // Ignored while the splash screen shows.
      if (gui.main.splash.isVisible()) return;

      // Cleared so the selection change made below is handled by the list listener.
      clicking = false;

      if (e.getKeyCode() == e.VK_LEFT || (e.getKeyCode() == e.VK_UP &&
         !editCheck.isSelected() && movies.size() > 0 && switcher == true)) {

         // With the list focused, Up is moved by the list itself; this only wraps from the first
         // row to the last.
         if (list.hasFocus() && e.getKeyCode() != e.VK_LEFT) { // if-vk

            if (list.hasFocus() &&
               e.getKeyCode() == e.VK_UP && list.getSelectedIndex() == 0)
               list.setSelectedIndex(theModel.getSize() - 1);

         } else { // else

            // With no row selected (-1), Left wraps to the last row, as Right goes to the first.
            if (list.getSelectedIndex() <= 0) list.setSelectedIndex(theModel.getSize() - 1);
            else list.setSelectedIndex(list.getSelectedIndex() - 1);

         } // else

         // Scrolls for upward moves: with 100 rows, row 90 leaves 10 below and is shown itself;
         // row 40 makes row 26 visible; rows up to 14 make row 0 visible.
         if (theModel.getSize() - list.getSelectedIndex() < 14)
            list.ensureIndexIsVisible(list.getSelectedIndex());
         else if (list.getSelectedIndex() > 14)
            list.ensureIndexIsVisible(list.getSelectedIndex() - 14);
         else if (list.getSelectedIndex() <= 14) list.ensureIndexIsVisible(0);
         else list.ensureIndexIsVisible(list.getSelectedIndex());

      } else if (e.getKeyCode() == e.VK_RIGHT || (e.getKeyCode() == e.VK_DOWN &&
         !editCheck.isSelected() && movies.size() > 0 && switcher == true)) {

         // With the list focused, Down is moved by the list itself; this only wraps from the last
         // row to the first.
         if (list.hasFocus() && e.getKeyCode() != e.VK_RIGHT) { // if-vk

            if (list.hasFocus() &&
               e.getKeyCode() == e.VK_DOWN && list.getSelectedIndex() == theModel.getSize() - 1)
               list.setSelectedIndex(0);

         } else { // else

            // Right moves one row forward, wrapping from the last row to row 0.
            if (list.getSelectedIndex() == theModel.getSize() - 1)
               list.setSelectedIndex(0);
            else list.setSelectedIndex(list.getSelectedIndex() + 1);

         } // if-else

         // Scrolls for downward moves: with 100 rows, row 40 makes row 54 visible, and rows within
         // 14 of the end are shown as they are.
         if (theModel.getSize() - list.getSelectedIndex() < 14)
            list.ensureIndexIsVisible(list.getSelectedIndex());
         else if (list.getSelectedIndex() > 14)
            list.ensureIndexIsVisible(list.getSelectedIndex() + 14);
         else list.ensureIndexIsVisible(list.getSelectedIndex());

      } else if (e.getKeyCode() == e.VK_RIGHT ||
         e.getKeyCode() == e.VK_DOWN ||
         e.getKeyCode() == e.VK_LEFT ||
         e.getKeyCode() == e.VK_UP) {} else { // else

         String ch;

         // Letters are lowered so the range check and the title search ignore case.
         ch = ((e.getKeyChar() + "")).toLowerCase();
         // Only a to z and 0 to 9 start a title jump; other keys are ignored.
         if (ch.compareToIgnoreCase("a") >= 0 && ch.compareToIgnoreCase("z") <= 0 ||
            ch.compareToIgnoreCase("0") >= 0 && ch.compareToIgnoreCase("9") <= 0)
            selectIndex(ch);

      } // else

   } // keyPressed

} // class PosterTab
