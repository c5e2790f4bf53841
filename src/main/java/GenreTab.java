import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.font.TextAttribute;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// this contains both the main library and selection tab components.
// boolean 'selectionTab' determines if it is the Selection tab.

public class GenreTab extends JPanel {
    // this JPanel panelects three other panels: search stuff, filter stuff, and the actual movie columns
    GenreThread thread;
    GenrePanel panel;
    Color boxColor;
    Vector<movie> library; // the tab's master library 
    Vector<movie> genreV; // movies meeting search requirements 
    Vector<movie> selectionV; // movies selected for viewing from the general collection 
    DefaultListModel model1; // lists 
    JList list1, list2, list3, list4; // JLists 
    int start1,end1, start2, end2, start3, end3, start4, end4; // index of beginning & end listed movie for each column
    String column1, column2, column3, column4; // column labels for each list 
    MyActionListener listener; // for the thread 
    MyListListener listListener; // for the JLists 
    MyMouseAdapter mouse1, mouse2, mouse3, mouse4; // for mouse-over event to show tooltips over the lists 
    MyMouseListener mouseAdapter; // for checkboxes 
    JCheckBox[] boxes;
    int[] boxesOrder;
    Font normalFont, strikethroughFont;
    MovieGUI gui; // for shortcuts 
    boolean resettingFields = false; // TRUE if fields are in the process of being reset 
    boolean ascending = true;
    boolean mousePressed = false; // is the mouse currently pressed?
    boolean clicked = false;
    boolean madeBefore = true, ratedHigher = true, starsHigher = true; // comparison arrowbuttons 
    int starsRating = 0, ratingIndex = 0; // numerical rating combos 
    String[] ratings; // same thing 
    int yearSearch = 2005; // default year
    String directorSearch = "", castSearch = ""; // selection criteria (other than movie genres) default empty 
    String checkedOutTo = "", lastClick = "";
    boolean selectionTab, watchEdit; // is this the selection tab?
    // WATCH EDIT TELLS THE EDIT TAB'S DROPDOWNS TO CALL UPDATEGENRES() WHEN FALSE 
    boolean listenToLists = true; // if set to false, selection listeners won't listen // like if something else is already handling them. 
    boolean selectionsMadeYet = false; 
    public GenreTab(MovieGUI gui, boolean SelectionTab) {
        this.gui = gui;
        setPreferredSize(new Dimension(gui.tabW, gui.tabH));
        yearSearch = this.gui.main.presentYear;
        ratings = this.gui.main.ratings;
        selectionV = new Vector<movie>();
        selectionTab = SelectionTab;
        watchEdit = true;
        if (selectionTab) {
            // The selection tab reads the genre tab's selection vector, so the genre tab must be
            // constructed first; here library and genreV are the same vector.
            library = this.gui.genreTab.selectionV;
            genreV = this.gui.genreTab.selectionV;
        }
        else {
            library = this.gui.main.collection;
            genreV = copyLibrary();
            int t = this.gui.main.selectedV.size();
            for (int i = 0; i < t; i++)
                selectionV.addElement(this.gui.main.selectedV.elementAt(i));
        }
        listener = new MyActionListener();
        listListener = new MyListListener();
        mouse1 = new MyMouseAdapter(1);
        mouse2 = new MyMouseAdapter(2);
        mouse3 = new MyMouseAdapter(3);
        mouse4 = new MyMouseAdapter(4);
        mouseAdapter = new MyMouseListener();
        setFocusable(true); 
        // The panel has to exist before initBoxes, which takes its checkboxes, and the boxes must
        // exist before the normal font is read from box 0.
        panel = new GenrePanel(this, true);
        initBoxes(panel);
        thread = new GenreThread(this, true);
        add(panel);
        normalFont = boxes[0].getFont();
        Map attributes = normalFont.getAttributes();
        attributes.put (TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
        strikethroughFont = new Font(attributes);
        thread.start();
    }    
    Vector<movie> copyLibrary() {
        Vector<movie> flics = new Vector<movie>();
        for (int i = 0; i < library.size(); i++) {
            movie temp = library.elementAt(i);
            flics.addElement(temp);
        }
       return flics; 
    }
    /**
     * Moves the custom genre box (index 5) to its alphabetical place among the fixed genres by
     * walking up or down one slot at a time, swapping entries of boxesOrder as it goes. The labels
     * have their leading space removed before comparison.
     */
    void sortBoxes() {
        boolean done = false;
        String curr = gui.main.customGenre;
        // The walk starts at index 5, where the custom box sits. Indices 4 and 6 are its
        // neighbours at that spot.
        int count = 5;
        boolean goingUp = true;
        while (!done) {
            String prev; 
            if (count > 0) {
                // The neighbour lookups skip over index 5, because slot 5 holds the custom box
                // itself and would otherwise be compared with itself.
                if (count == 6)
                    prev = boxes[4].getText().replaceFirst(" ", "");
                else
                    prev = boxes[count-1].getText().replaceFirst(" ", "");
            }
            else prev = "aaaaaaaa";
            String next; 
            if (count < 20) {     
                if (count == 4)
                    next = boxes[6].getText().replaceFirst(" ", "");
                else 
                  next = boxes[count+1].getText().replaceFirst(" ", "");
            }
            else next = "zzzzzzzz";
            if (count == 5) {
                if (curr.compareToIgnoreCase(prev) >= 0 && curr.compareToIgnoreCase(next) <= 0)
                    done = true;
            }
            else if (count < 20 && count > 0)  {
                if (curr.compareToIgnoreCase(next) > 0)
                    goingUp = true;
                else if (curr.compareToIgnoreCase(next) <= 0) {
                    if (curr.compareToIgnoreCase(prev) > 0)
                        done = true;
                    else
                        goingUp = false; // going down
                }
            } // end "middle" if 
            else if (count == 0)  {
                if (curr.compareToIgnoreCase(next) > 0)
                    goingUp = true;
                else
                    done = true;
            }
            else {
                if (curr.compareToIgnoreCase(prev) > 0) 
                    done = true;
                else
                    goingUp = false; // going down
            } // end first/last else ifs
            if (!done) { // means moving one spot up or down. 
                if (goingUp) {
                    boxesOrder[count] = count+1;
                    count++;
                    boxesOrder[count] = count - 1;
                }
                else {
                    boxesOrder[count] = count - 1;
                    count--;
                    boxesOrder[count] = count + 1;
                }
            }
        } // end while not done 
        // The custom box lands in the final slot. When it moved downward, slot 6 keeps its own
        // box, since the swaps went the other way.
        boxesOrder[count] = 5;
        if (count < 5)
            boxesOrder[6] = 6;
    } // end sortBoxes()
    void initBoxes(GenrePanel thePanel) {
        // panel.genreCheck0 (etc) exists ~especially~ for here 
        boxes = new JCheckBox[21]; // each of the different genres 
        // selection priority set in boxesOrder array 
        boxes[0] = thePanel.genreCheck0; 
        boxes[0].setText(" Action");
        boxes[0].setToolTipText("Show all movies that contain an element of action.");
        boxes[1] = thePanel.genreCheck1;
        boxes[1].setText(" Adventure");
        boxes[1].setToolTipText("Show all movies that can be considered an adventure.");
        boxes[2] = thePanel.genreCheck2;
        boxes[2].setText(" Classic");
        boxes[2].setToolTipText("Show all movies that can be considered a classic.");
        boxes[3] = thePanel.genreCheck3;
        boxes[3].setText(" Comedy");
        boxes[3].setToolTipText("Show all movies that contain an element of comedy.");
        boxes[4] = thePanel.genreCheck4;
        boxes[4].setText(" Crime");
        boxes[4].setToolTipText("Show all movies that contain an element of crime.");
        boxes[5] = thePanel.genreCheck5;
        boxes[5].setText(" " + gui.main.customGenre);
        boxes[5].setToolTipText("Show all movies that are of the custom genre:  "+ gui.main.customGenre + ".");
        boxes[6] = thePanel.genreCheck6;
        boxes[6].setText(" Drama");
        boxes[6].setToolTipText("Show all movies that contain an element of drama.");
        boxes[7] = thePanel.genreCheck7;
        boxes[7].setText(" Factual");
        boxes[7].setToolTipText("Show all movies that can be somewhat factual (documentary, historical, or based on a true story).");
        boxes[8] = thePanel.genreCheck8; 
        boxes[8].setText(" Family"); 
        boxes[8].setToolTipText("Show all movies that can be considered a family movie."); 
        boxes[9] = thePanel.genreCheck9; 
        boxes[9].setText(" Fantasy"); 
        boxes[9].setToolTipText("Show all movies that contain an element of fantasy."); 
        boxes[10] = thePanel.genreCheck10;
        boxes[10].setText(" Foreign");
        boxes[10].setToolTipText("Show all movies that were produced in a foreign country.");
        boxes[11] = thePanel.genreCheck11;
        boxes[11].setText(" Musical");
        boxes[11].setToolTipText("Show all movies that contain an element of a music or are considered a musical.");
        boxes[12] = thePanel.genreCheck12;
        boxes[12].setText(" Mystery");
        boxes[12].setToolTipText("Show all movies that contain an element of mystery.");
        boxes[13] = thePanel.genreCheck13;
        boxes[13].setText(" Play");
        boxes[13].setToolTipText("Show all movies that are a play (or based on one).");
        boxes[14] = thePanel.genreCheck14; 
        boxes[14].setText(" Romance"); 
        boxes[14].setToolTipText("Show all movies that contain an element of romance."); 
        boxes[15] = thePanel.genreCheck15; 
        boxes[15].setText(" Romantic Comedy"); 
        boxes[15].setToolTipText("Show all movies that can be considered a romantic comedy."); 
        boxes[16] = thePanel.genreCheck16;
        boxes[16].setText(" Science Fiction");
        boxes[16].setToolTipText("Show all movies that contain an element of science fiction.");
        boxes[17] = thePanel.genreCheck17;
        boxes[17].setText(" Sports");
        boxes[17].setToolTipText("Show all movies that contain an element of sports.");
        boxes[18] = thePanel.genreCheck18; 
        boxes[18].setText(" Suspense"); 
        boxes[18].setToolTipText("Show all movies that contain an element of suspense."); 
        boxes[19] = thePanel.genreCheck19; 
        boxes[19].setText(" War/Military"); 
        boxes[19].setToolTipText("Show all movies that contain an element of war or involves a military unit."); 
        boxes[20] = thePanel.genreCheck20; 
        boxes[20].setText(" Western"); 
        boxes[20].setToolTipText("Show all movies that can be considered a western."); 
        
        // ADD MOUSECLICK LISTENERS FOR CLICKING THEM!
        
        boxesOrder = new int[21];
        for (int i = 0 ; i < 21; i++) {
            boxesOrder[i] = i;
            boxes[i].addMouseListener(mouseAdapter);
        }
        // The selection tab shares the genre tab's ordering array rather than sorting again, so
        // both tabs show the boxes in the same order.
        if (selectionTab)
            boxesOrder = gui.genreTab.boxesOrder;
        else
            sortBoxes();

       list1 = new JList<>(); list1.addListSelectionListener(listListener);
       list1.addMouseMotionListener(mouse1);
       list2 = new JList<>(); list2.addListSelectionListener(listListener); 
       list2.addMouseMotionListener(mouse2);
       list3 = new JList<>(); list3.addListSelectionListener(listListener);
       list3.addMouseMotionListener(mouse3);
       list4 = new JList<>(); list4.addListSelectionListener(listListener); 
       list4.addMouseMotionListener(mouse4);
    } // end initBoxes() 
   
    /**
     * In "show" mode a click only triggers a refresh. In exclude mode each click steps the box
     * through three states: plain unchecked, checked showing, and checked with strikethrough
     * meaning the genre is excluded. With reset true, every box is processed and no box becomes
     * newly checked.
     */
    void genreClicker(MouseEvent event, boolean reset) {
     // boxes[i].getTooltipText() is key! 
     // THIS MEANS THE DEFAULT ALL-SELECTED IS ALL EXCLUDED 
     if (!gui.main.excludeLogic && !reset) { // I.E. 'SHOW' is active not 'EXCLUDE'
         doUpdateThread();
         return; 
     }
        for (int i = 0; i < 21; i++) {
          boolean proceed = reset;
          if (!proceed)
             proceed = event.getSource() == boxes[i];
          if (proceed) {
             String text = boxes[i].getToolTipText();
             // The font reference identifies the exclude state; doUpdate tests the same identity,
             // so the strikethrough Font object must stay the single shared instance.
             if (boxes[i].getFont() == strikethroughFont) {
                 boxes[i].setSelected(false); // don't want 'check' in box 
                 boxes[i].setFont(normalFont); // remove strikethrough
                 boxes[i].setToolTipText(boxes[i].getToolTipText().replaceFirst("Disregard", "Show"));
             }
             else if (!boxes[i].isSelected() && !reset) { // don't get more "selected" from all-genres-selected at start 
                 boxes[i].setSelected(true);
                 // change text to strikethrough to indicate exclude instead of show.
                 boxes[i].setFont(strikethroughFont);
                 boxes[i].setToolTipText(boxes[i].getToolTipText().replaceFirst("Exclude", "Disregard"));
             }
             else {
                 // otherwise only the tooltip switches from 'Show' to 'Exclude'
                 boxes[i].setToolTipText(boxes[i].getToolTipText().replaceFirst("Show", "Exclude"));
             }
          } // end if mouse click happened on this i 
    } // end looking through all 21 checkboxes 
        
    if (!reset)
        doUpdateThread(); // update genres 
    } // end genreClicker()  
    void initGenreCheckBoxesOrder() {
    }
    void updateAllColumns() {
       Vector<movie> flics = genreV; 
       end4 = -1; start4 = -1; end3 = -1;
       start3 = -1; end2 = -1; start2 = -1;
       end1 = -1; start1 = -1;
       String end4Text = "", start4Text = "", end3Text ="",start3Text = "", end2Text = "", start2Text = "", end1Text="", start1Text="";
       column4 = ""; column3 = ""; column2 = ""; column1 = "";
       int size = flics.size();
       // The movies are split into four near-equal columns, and the remainder goes one each to the
       // first columns. For example, size 10 gives step 2 and mod 2, so the spans are 3,3,2,2 and
       // the starts are 0,3,6,8.
       int step = size / 4;
       int mod = size % 4;
       int span3 = 0, span2 = 0, span1 = 0;
       // Five or more movies use spans; four or fewer give each movie its own column, and unused
       // columns keep -1 so the label and list code skips them.
       if (size > 4) { // start & end indexes for lists (for label in panel and inner list)
           start1 = 0;
           if (mod > 0) // four evenly divisible + mods of 0 1 2 and 3 movies 
               span1 = step + 1; 
           else
               span1 = step;
           end1 = span1 - 1; 
           start2 = span1;
           if (mod > 1)
              span2 = step + 1;
           else
              span2 = step;
           end2 = span1 + span2 - 1;
           start3 = span1 + span2;
           if (mod > 2) 
               span3 = step + 1;
           else 
               span3 = step; 
           end3 = span1 + span2 + span3 - 1;
           start4 = span1 + span2 + span3;
           // Column 4 always runs to the last index, so it takes whatever the first three spans
           // leave.
           end4 = size - 1;
       } // end if more than four 
       else {
           if (size > 0) {
           start1 = 0; end1 = 0;}
           if (size >= 2)  {
           start2 = 1; end2 = 1;}
           if (size >= 3) {
           start3 = 2; end3 = 2;}
           if (size == 4) {
           start4 = 3; end4 = 3;}
       } // end if less than or equal to four 
       if (panel.sorter.fieldsDropper.getSelectedIndex() == 0) { // title 
           if (start1 >= 0)
               if (genreV.elementAt(start1).title.length() > 1)
                   start1Text = genreV.elementAt(start1).title.substring(0,2); 
               else // size is 1
                   start1Text = genreV.elementAt(start1).title;
           if (end1 >= 0)
               if (genreV.elementAt(end1).title.length() > 1)
                   end1Text = genreV.elementAt(end1).title.substring(0,2);
               else // size is 1
                  end1Text = genreV.elementAt(end1).title;
           if (start2 >= 0)
              if (genreV.elementAt(start2).title.length() > 1)
                   start2Text = genreV.elementAt(start2).title.substring(0,2);
               else
                   start2Text = genreV.elementAt(start2).title; 
           if (end2 >= 0)
               if (genreV.elementAt(end2).title.length() > 1)
                   end2Text = genreV.elementAt(end2).title.substring(0,2);
              else
                  end2Text = genreV.elementAt(end2).title;
           if (start3 >= 0)
               if (genreV.elementAt(start3).title.length() > 1)
                   start3Text = genreV.elementAt(start3).title.substring(0,2);
               else
                   start3Text = genreV.elementAt(start3).title;
           if (end3 >= 0)
               if (genreV.elementAt(end3).title.length() > 1)
                   end3Text = genreV.elementAt(end3).title.substring(0,2);
              else
                  end3Text = genreV.elementAt(end3).title;
           if (start4 >= 0)
               if (genreV.elementAt(start4).title.length() > 1)
                   start4Text = genreV.elementAt(start4).title.substring(0,2);
               else
                   start4Text = genreV.elementAt(start4).title;
           if (end4 >= 0)
               if (genreV.elementAt(end4).title.length() > 1)
                   end4Text = genreV.elementAt(end4).title.substring(0,2);
              else
                  end4Text = genreV.elementAt(end4).title;
       } // end if 0 = title 
       else if (panel.sorter.fieldsDropper.getSelectedIndex() == 1) { // year produced 
           if (start1 >= 0)
               start1Text = genreV.elementAt(start1).yearProduced + "";
           if (end1 >= 0)
               end1Text = genreV.elementAt(end1).yearProduced + "";
           if (start2 >= 0)
               start2Text = genreV.elementAt(start2).yearProduced + "";
           if (end2 >= 0)
              end2Text = genreV.elementAt(end2).yearProduced + "";
           if (start3 >= 0)
               start3Text = genreV.elementAt(start3).yearProduced + "";
           if (end3 >= 0)
               end3Text = genreV.elementAt(end3).yearProduced + "";
           if (start4 >= 0)
               start4Text = genreV.elementAt(start4).yearProduced + "";
           if (end4 >= 0)
               end4Text = genreV.elementAt(end4).yearProduced + "";
       } // end if 1 = prod year 
       else if (panel.sorter.fieldsDropper.getSelectedIndex() == 2) { // date entered
           if (start1 >= 0)
               start1Text = genreV.elementAt(start1).month + " " + (Integer.toString((genreV.elementAt(start1).year)).substring(2));
           if (end1 >= 0)
               end1Text = genreV.elementAt(end1).month + " " + (Integer.toString((genreV.elementAt(end1).year)).substring(2));
           if (start2 >= 0)
               start2Text = genreV.elementAt(start2).month + " " + (Integer.toString((genreV.elementAt(start2).year)).substring(2));
           if (end2 >= 0)
               end2Text = genreV.elementAt(end2).month + " " + (Integer.toString((genreV.elementAt(end2).year)).substring(2));
           if (start3 >= 0)
              start3Text = genreV.elementAt(start3).month + " " + (Integer.toString((genreV.elementAt(start3).year)).substring(2));
           if (end3 >= 0)
               end3Text = genreV.elementAt(end3).month + " " + (Integer.toString((genreV.elementAt(end3).year)).substring(2));
           if (start4 >= 0)
               start4Text = genreV.elementAt(start4).month + " " + (Integer.toString((genreV.elementAt(start4).year)).substring(2));
           if (end4 >= 0)
               end4Text = genreV.elementAt(end4).month + " " + (Integer.toString((genreV.elementAt(end4).year)).substring(2));
       } // end if 2 = dateEntered 
       else if (panel.sorter.fieldsDropper.getSelectedIndex() == 3) { // imdb
           if (start1 >= 0)
              if (genreV.elementAt(start1).imdbRating >= 0)
                  start1Text = genreV.elementAt(start1).imdbRating + "";
           if (end1 >= 0)
               if (genreV.elementAt(end1).imdbRating >= 0)
                  end1Text = genreV.elementAt(end1).imdbRating + "";
           if (start2 >= 0)
               if (genreV.elementAt(start2).imdbRating >= 0)
                   start2Text = genreV.elementAt(start2).imdbRating + "";
           if (end2 >= 0)
              if (genreV.elementAt(end2).imdbRating >= 0)
                  end2Text = genreV.elementAt(end2).imdbRating + "";
           if (start3 >= 0)
               if (genreV.elementAt(start3).imdbRating >= 0)
                   start3Text = genreV.elementAt(start3).imdbRating + "";
           if (end3 >= 0)
               if (genreV.elementAt(end3).imdbRating >= 0)
                   end3Text = genreV.elementAt(end3).imdbRating + "";
           if (start4 >= 0)
               if (genreV.elementAt(start4).imdbRating >= 0)
                   start4Text = genreV.elementAt(start4).imdbRating + "";
           if (end4 >= 0)
               if (genreV.elementAt(end4).imdbRating >= 0)
                   end4Text = genreV.elementAt(end4).imdbRating + "";
               // if -1 = N/A
           if (start1 >= 0)
               if (genreV.elementAt(start1).imdbRating < 0)
                   start1Text = "N/A";
           if (end1 >= 0)
               if (genreV.elementAt(end1).imdbRating < 0)
                   end1Text = "N/A";
           if (start2 >= 0)
               if (genreV.elementAt(start2).imdbRating < 0)
                   start2Text = "N/A";        
           if (end2 >= 0)
               if (genreV.elementAt(end2).imdbRating < 0)
                   end2Text = "N/A";
           if (start3 >= 0)
               if (genreV.elementAt(start3).imdbRating < 0)
                   start3Text = "N/A";   
           if (end3 >= 0)
               if (genreV.elementAt(end3).imdbRating < 0)
                   end3Text = "N/A";
           if (start4 >= 0)
               if (genreV.elementAt(start4).imdbRating < 0)
                   start4Text = "N/A"; 
           if (end4 >= 0)
               if (genreV.elementAt(end4).imdbRating < 0)
                   end4Text = "N/A";
               
       } // end if 3 = imdb 
         else if (panel.sorter.fieldsDropper.getSelectedIndex() == 4) { // user rating 
           // Stars are stored in half-star units, so a stored 7 shows as "3.5 stars".
           if (start1 >= 0)
               start1Text = genreV.elementAt(start1).stars/2.0 + " stars";
           if (end1 >= 0)
               end1Text = genreV.elementAt(end1).stars/2.0 + " stars";
           if (start2 >= 0)
               start2Text = genreV.elementAt(start2).stars/2.0 + " stars";
           if (end2 >= 0)
              end2Text = genreV.elementAt(end2).stars/2.0 + " stars";
           if (start3 >= 0)
               start3Text = genreV.elementAt(start3).stars/2.0 + " stars";
           if (end3 >= 0)
               end3Text = genreV.elementAt(end3).stars/2.0 + " stars";
           if (start4 >= 0)
               start4Text = genreV.elementAt(start4).stars/2.0 + " stars";
           if (end4 >= 0)
               end4Text = genreV.elementAt(end4).stars/2.0 + " stars";
       } // end if 4 = user rating 
       else if (panel.sorter.fieldsDropper.getSelectedIndex() == 5) { // length in minutes
           if (start1 >= 0)
               start1Text = genreV.elementAt(start1).mins + " mins";
           if (end1 >= 0)
               end1Text = genreV.elementAt(end1).mins + " mins";
           if (start2 >= 0)
               start2Text = genreV.elementAt(start2).mins + " mins";
           if (end2 >= 0)
              end2Text = genreV.elementAt(end2).mins + " mins";
           if (start3 >= 0)
               start3Text = genreV.elementAt(start3).mins + " mins";
           if (end3 >= 0)
               end3Text = genreV.elementAt(end3).mins + " mins";
           if (start4 >= 0)
               start4Text = genreV.elementAt(start4).mins + " mins";
           if (end4 >= 0)
               end4Text = genreV.elementAt(end4).mins + " mins";
           // other end is for invalid length
           if (start1 >= 0)
               if (genreV.elementAt(start1).mins <= 0)
                   start1Text = "N/A";
           if (end1 >= 0)
               if (genreV.elementAt(end1).mins <= 0)
                   end1Text = "N/A";   
           if (start2 >= 0)
               if (genreV.elementAt(start2).mins <= 0)
                   start2Text = "N/A";
           if (end2 >= 0)
               if (genreV.elementAt(end2).mins <= 0)
                   end2Text = "N/A";   
           if (start3 >= 0)
               if (genreV.elementAt(start3).mins <= 0)
                   start3Text = "N/A";
           if (end3 >= 0)
               if (genreV.elementAt(end3).mins <= 0)
                   end3Text = "N/A";    
           if (start4 >= 0)
               if (genreV.elementAt(start4).mins <= 0)
                   start4Text = "N/A";
           if (end4 >= 0)
               if (genreV.elementAt(end4).mins <= 0)
                   end4Text = "N/A";    
       }// end if 5 = length     
       else if (panel.sorter.fieldsDropper.getSelectedIndex() == 6) { // index
           if (start1 >= 0)
               start1Text = genreV.elementAt(start1).index;
           if (end1 >= 0)
               end1Text = genreV.elementAt(end1).index;
           if (start2 >= 0)
               start2Text = genreV.elementAt(start2).index;
           if (end2 >= 0)
              end2Text = genreV.elementAt(end2).index;
           if (start3 >= 0)
               start3Text = genreV.elementAt(start3).index;
           if (end3 >= 0)
               end3Text = genreV.elementAt(end3).index;
           if (start4 >= 0)
               start4Text = genreV.elementAt(start4).index;
           if (end4 >= 0)
               end4Text = genreV.elementAt(end4).index;
       }// end if 6 = index
       else if (panel.sorter.fieldsDropper.getSelectedIndex() == 7) { // times watched
           if (start1 >= 0)
               start1Text = genreV.elementAt(start1).timesWatched + "";
           if (end1 >= 0)
               end1Text = genreV.elementAt(end1).timesWatched + "";
           if (start2 >= 0)
               start2Text = genreV.elementAt(start2).timesWatched + "";
           if (end2 >= 0)
              end2Text = genreV.elementAt(end2).timesWatched + "";
           if (start3 >= 0)
               start3Text = genreV.elementAt(start3).timesWatched + "";
           if (end3 >= 0)
               end3Text = genreV.elementAt(end3).timesWatched + "";
           if (start4 >= 0)
               start4Text = genreV.elementAt(start4).timesWatched + "";       
           if (end4 >= 0)
               end4Text = genreV.elementAt(end4).timesWatched + "";
       }// end if 7 = times watched
       else if (panel.sorter.fieldsDropper.getSelectedIndex() == 8) { // location 
           if (start1 >= 0)
               start1Text = genreV.elementAt(start1).location;
           if (end1 >= 0)
               end1Text = genreV.elementAt(end1).location;
           if (start2 >= 0)
               start2Text = genreV.elementAt(start2).location;
           if (end2 >= 0)
              end2Text = genreV.elementAt(end2).location;
           if (start3 >= 0)
               start3Text = genreV.elementAt(start3).location;
           if (end3 >= 0)
               end3Text = genreV.elementAt(end3).location;
           if (start4 >= 0)
               start4Text = genreV.elementAt(start4).location;       
           if (end4 >= 0)
               end4Text = genreV.elementAt(end4).location;
       }// end if 8 = location
       else if (panel.sorter.fieldsDropper.getSelectedIndex() == 9) { // rating
           if (start1 >= 0)
               start1Text = genreV.elementAt(start1).rating;
           if (end1 >= 0)
               end1Text = genreV.elementAt(end1).rating;
           if (start2 >= 0)
               start2Text = genreV.elementAt(start2).rating;
           if (end2 >= 0)
              end2Text = genreV.elementAt(end2).rating;
           if (start3 >= 0)
               start3Text = genreV.elementAt(start3).rating;
           if (end3 >= 0)
               end3Text = genreV.elementAt(end3).rating;
           if (start4 >= 0)
               start4Text = genreV.elementAt(start4).rating;       
           if (end4 >= 0)
               end4Text = genreV.elementAt(end4).rating;
       }// end if 9 = rating
       else if (panel.sorter.fieldsDropper.getSelectedIndex() == 10) { // format
           // A negative format is treated as unset and leaves the text empty, so no lookup into
           // the formats array is done for it.
           if (start1 >= 0)
               if (genreV.elementAt(start1).format >= 0)
               start1Text = gui.main.formats[genreV.elementAt(start1).format];
           if (end1 >= 0)
               if (genreV.elementAt(end1).format >= 0)
               end1Text = gui.main.formats[genreV.elementAt(end1).format];
           if (start2 >= 0)
               if (genreV.elementAt(start2).format >= 0)
               start2Text = gui.main.formats[genreV.elementAt(start2).format];
           if (end2 >= 0)
              if (genreV.elementAt(end2).format >= 0)
              end2Text = gui.main.formats[genreV.elementAt(end2).format];
           if (start3 >= 0)
               if (genreV.elementAt(start3).format >= 0)
               start3Text = gui.main.formats[genreV.elementAt(start3).format];
           if (end3 >= 0)
               if (genreV.elementAt(end3).format >= 0)
               end3Text = gui.main.formats[genreV.elementAt(end3).format];
           if (start4 >= 0)
               if (genreV.elementAt(start4).format >= 0)
               start4Text = gui.main.formats[genreV.elementAt(start4).format];       
           if (end4 >= 0)
               if (genreV.elementAt(end4).format >= 0)
               end4Text = gui.main.formats[genreV.elementAt(end4).format];
       }// end if 10 = format
       else if (panel.sorter.fieldsDropper.getSelectedIndex() == 11) { // country
           if (start1 >= 0)
               start1Text = genreV.elementAt(start1).country;
           if (end1 >= 0)
               end1Text = genreV.elementAt(end1).country;
           if (start2 >= 0)
               start2Text = genreV.elementAt(start2).country;
           if (end2 >= 0)
              end2Text = genreV.elementAt(end2).country;
           if (start3 >= 0)
               start3Text = genreV.elementAt(start3).country;
           if (end3 >= 0)
               end3Text = genreV.elementAt(end3).country;
           if (start4 >= 0)
               start4Text = genreV.elementAt(start4).country;       
           if (end4 >= 0)
               end4Text = genreV.elementAt(end4).country;
       }// end if 11 = country
       else if (panel.sorter.fieldsDropper.getSelectedIndex() == 12) { // language
           if (start1 >= 0)
               start1Text = genreV.elementAt(start1).language;
           if (end1 >= 0)
               end1Text = genreV.elementAt(end1).language;
           if (start2 >= 0)
               start2Text = genreV.elementAt(start2).language;
           if (end2 >= 0)
              end2Text = genreV.elementAt(end2).language;
           if (start3 >= 0)
               start3Text = genreV.elementAt(start3).language;
           if (end3 >= 0)
               end3Text = genreV.elementAt(end3).language;
           if (start4 >= 0)
               start4Text = genreV.elementAt(start4).language;       
           if (end4 >= 0)
               end4Text = genreV.elementAt(end4).language;
       }// end if 12 = language

       // The long "through" separator is used only when every column's start and end texts
       // together fit in the cutoff; otherwise all columns share the shorter "to". This keeps the
       // four labels consistent.
       String thru = "";
       int cutoff = 10;
       if (start1Text.length() + end1Text.length() <= cutoff && start2Text.length() + end2Text.length() <= cutoff && start3Text.length() + end3Text.length() <= cutoff && start4Text.length() + end4Text.length() <= cutoff)
           thru = "'   through   '";
       else
           thru = "'   to   '";
       // Each end text is cut to 10 characters only after the separator has been chosen, so the
       // choice is based on the untrimmed lengths.
       if (start1Text.length() > cutoff)
           start1Text = start1Text.substring(0,cutoff);
       if (end1Text.length() > cutoff)
           end1Text = end1Text.substring(0,cutoff);
       if (start2Text.length() > cutoff)
           start2Text = start2Text.substring(0,cutoff);
       if (end2Text.length() > cutoff)
           end2Text = end2Text.substring(0,cutoff);
       if (start3Text.length() > cutoff)
           start3Text = start3Text.substring(0,cutoff);
       if (end3Text.length() > cutoff)
           end3Text = end3Text.substring(0,cutoff);
       if (start4Text.length() > cutoff)
           start4Text = start4Text.substring(0,cutoff);
       if (end4Text.length() > cutoff)
           end4Text = end4Text.substring(0,cutoff);
       // A column with only one text shows it alone. Texts that are empty on both ends, such as a
       // missing IMDb rating in a branch that left them unset, give an empty label.
       if (start1Text.length() > 0 && end1Text.length() > 0)
           column1 = "'"+ start1Text+ thru +end1Text+"'";
       else if (start1Text.length() <= 0 && end1Text.length() <= 0)
           column1 = "";
       else if (start1Text.length() > 0 && end1Text.length() <= 0) 
           column1 = "'"+ start1Text+"'";
       else if (start1Text.length() <= 0 && end1Text.length() > 0) 
           column1 = "'"+ end1Text+"'";
       if (start2Text.length() > 0 && end2Text.length() > 0)
           column2 = "'"+ start2Text+ thru +end2Text+"'";
       else if (start2Text.length() <= 0 && end2Text.length() <= 0) 
           column2 = "";
       else if (start2Text.length() > 0 && end2Text.length() <= 0) 
           column2 = "'"+ start2Text+"'";
       else if (start2Text.length() <= 0 && end2Text.length() > 0)
           column2 = "'"+ end2Text+"'";
       if (start3Text.length() > 0 && end3Text.length() > 0)
           column3 = "'"+ start3Text+ thru +end3Text+"'";
       else if (start3Text.length() <= 0&& end3Text.length() <= 0) 
           column3 = "";
       else if (start3Text.length() > 0 && end3Text.length() <= 0)
           column3 = "'"+ start3Text+"'";
       else if (start3Text.length() <= 0 && end3Text.length() > 0) 
           column3 = "'"+ end3Text+"'";
       if (start4Text.length() > 0 && end4Text.length() > 0)
           column4 = "'"+ start4Text+ thru +end4Text+"'";
       else if (start4Text.length() <= 0 && end4Text.length() <= 0) 
           column4 = "";
       else if (start4Text.length() > 0 && end4Text.length() <= 0)
           column4 = "'"+ start4Text+"'";
       else if (start4Text.length() <= 0 && end4Text.length() > 0)
           column4 = "'"+ end4Text+"'";
       
       // put the column labels on their columns 
       refreshColumnLabels();
       // make 4 lists, one per column range
       refreshList(1, start1, end1); refreshList(2, start2, end2); refreshList(3, start3, end3);
       refreshList(4, start4, end4);
    } // end updateAllColumns()
    void refreshColumnLabels() {
            // put the column labels on their columns 
       panel.col1.setText(column1); panel.col2.setText(column2); 
       panel.col3.setText(column3); panel.col4.setText(column4); 
    } // end refreshColumnLabels() 
    JLabel verticalSpace() {
        String s = "";
        for (int i = 0; i < 50; i++)
            s += "    ";
        return new JLabel(s);
    }
    /**
     * Column 4, and any end index past the vector's size, is clamped to the last element so the
     * lists cannot run past genreV. An invalid range gives a single empty row.
     */
    void refreshList(int col, int begin, int end) { // col is column/list to refresh; start & end are indexes 
    movie curr = new movie(); 
    DefaultListModel theModel = new DefaultListModel();
    Vector<movie> movies = genreV;
         // make the list model 
           String firstTitle = "";
          
           String label = "";
           if (begin >= 0 && end >= 0) {
               int stop;
               if (col == 4 || end >= movies.size()) 
                 stop = movies.size() - 1;
               else
                 stop = end;
               for (int i = begin; i <= stop; i++) {
                   try {
                    curr = movies.elementAt(i);
                    // The row label prefix is either the 1-based position or the movie's stored
                    // index. The tooltip and poster code strip everything up to the first '-'
                    // only when such a prefix is shown.
                    if (gui.main.indexNum)
                        label = (i+1) + "-" + curr.title;
                    else if (gui.main.indexTrue) {
                        label = curr.index + "-" + curr.title; 
                    }
                    else
                        label = curr.title;
                    theModel.addElement(label);
                   } catch (Exception e) { cout("CAUGHT list refresh index exception");}
               } // end for begin to stop
           } // end if the range is valid 
           else {
               theModel.addElement("");
           }
        try {
            // When the main collection is empty, column 1 shows a placeholder row. listSelection
            // checks the same condition and ignores clicks, so the placeholder is never mapped to
            // a movie.
            if (gui.main.collection.size() == 0 && col == 1)
                    theModel.addElement("(No Movies In Library Yet.)");
            if (col == 1) {
        list1.setModel(theModel);
        panel.scroll1.setViewportView(list1); // put it in the panel amongst the checkboxes
           } // end if first list 
            else if (col == 2) {
        list2.setModel(theModel);
        panel.scroll2.setViewportView(list2); // put it in the panel amongst the checkboxes
           } // end if second list 
            else if (col == 3) {
        list3.setModel(theModel);
        panel.scroll3.setViewportView(list3); // put it in the panel amongst the checkboxes
           } // end if 3rd list 
        else {
        list4.setModel(theModel);
        panel.scroll4.setViewportView(list4); // put it in the panel amongst the checkboxes
           } // end if 4th list 
        } catch (NullPointerException e) {}
        
    } // end refreshList(col, start, end)
    void cout(String s) { 
        System.out.println(s);
    }

    void updateGenres() {
        if (resettingFields) return; // if the fields are currently being reset, don't mess with it. 
        updateGenres(true);
    } // end updateGenres() 
    /**
     * Each request queues a GenreThread's run on the event thread, which also reads genreV and the
     * lists. The runs go in turn, so a change made during an earlier run is applied after it.
     */
    void updateGenres(boolean getFocus) {
      if (resettingFields || thread == null)
        return;
    SwingUtilities.invokeLater(new GenreThread(this, getFocus));
    } // end updateGenres(boolean)
    void doSort() {
               try {
        int index = panel.sorter.fieldsDropper.getSelectedIndex();
        if (index == 0) return; // title: order is left as is
        else if (index == 1) // year
            sortByYearProduced();
        else if (index == 2)
            sortByDateEntered();
        else if (index == 3)
            sortByIMDbRating();
        else if (index == 4)
            sortByUserRating();
        else if (index == 5) 
            sortByLength();
        else if (index == 6) {
            // && binds tighter than ||, so the integer sort is used for alphabetical indexing, or
            // for date indexing only when it is dynamic.
            if (gui.main.indexByAlphabet || gui.main.indexByDate && gui.main.dynamicIndex) // this covers year-produced index 
                sortByIntIndex();
            else
                sortByStringIndex();
        }    
        else if (index == 7)
            sortByTimesWatched();
        else if (index == 8) 
            sortByCheckout();
        else if (index == 9) 
            sortByRating();
        else if (index == 10)
            sortByFormat();
        else if (index == 11)
            sortByCountry();
        else if (index == 12)
            sortByLanguage();
        } 
        catch (Exception e) { e.printStackTrace(); }
    } // end doSort()
    /**
     * This is a selection sort that pulls the smallest remaining value into newV on each pass; it
     * is O(n²) and leaves genreV empty until the final reassignment. Equal values keep their
     * relative order, because the comparison is strict.
     */
    void sortByLanguage() { 
        String lowest = "ZZZZZZZZZZZZ";
        int lowestIndex = 0;
        int current = 0;
        Vector<movie> newV = new Vector<movie>();
        while (genreV.size() > 0) {
            if (current == genreV.size()) { // hit the end of the search 
                newV.add(genreV.remove(lowestIndex)); // put the lowest into the new one 
                lowestIndex = 0;
                lowest = "";
                current = 0;
            } // end if end of search 
            if (genreV.size() <= 0)
                break; // while loop
            else {
                movie m = genreV.elementAt(current); 
                String value = m.language;
                // The first element of every pass seeds the minimum, so the initial sentinel and
                // the reset value after each pass are never actually compared.
                if (current == 0) lowest = value;
                if (lowest.compareToIgnoreCase(value) > 0) {
                    lowestIndex = current;
                    lowest = value;
                }
                current++;
            }
        } // end while there's still stuff in library without being added 
        genreV = newV;
    } // end sortByLang..
    void sortByCountry() {
        String lowest = "ZZZZZZZZZZZZ";
        int lowestIndex = 0;
        int current = 0;
        Vector<movie> newV = new Vector<movie>();
        while (genreV.size() > 0) {
            if (current == genreV.size()) { // hit the end of the search 
                newV.add(genreV.remove(lowestIndex)); // put the lowest into the new one 
                lowestIndex = 0;
                lowest = "";
                current = 0;
            } // end if end of search 
            if (genreV.size() <= 0)
                break; // while loop
            else {
                movie m = genreV.elementAt(current); 
                String value = m.country;
                if (current == 0) lowest = value;
                if (lowest.compareToIgnoreCase(value) > 0) {
                    lowestIndex = current;
                    lowest = value;
                }
                current++;
            }
        } // end while there's still stuff in library without being added 
        genreV = newV;
    } // end sortByCountry 
      void sortByFormat() {
         double lowest = 999999999;
        int lowestIndex = 0;
        int current = 0;
        Vector<movie> newV = new Vector<movie>();
        while (genreV.size() > 0) {
            if (current == genreV.size()) { // hit the end of the search 
                newV.add(genreV.remove(lowestIndex)); // put the lowest into the new one 
                lowestIndex = 0;
                lowest = 0;
                current = 0;
            } // end if end of search 
            if (genreV.size() <= 0)
                break; // while loop
            else {
                movie m = genreV.elementAt(current); 
                if (current == 0) lowest = m.format;
                if (lowest > m.format) {
                    lowestIndex = current;
                    lowest = m.format;
                }
                current++;
            }
        } // end while there's still stuff in library without being added 
        genreV = newV;  
    } // end sortByFormat() 
    void sortByRating() {
        String lowest = "ZZZZZZZZZZZZ";
        int lowestIndex = 0;
        int current = 0;
        Vector<movie> newV = new Vector<movie>();
        while (genreV.size() > 0) {
            if (current == genreV.size()) { // hit the end of the search 
                newV.add(genreV.remove(lowestIndex)); // put the lowest into the new one 
                lowestIndex = 0;
                lowest = "";
                current = 0;
            } // end if end of search 
            if (genreV.size() <= 0)
                break; // while loop
            else {
                movie m = genreV.elementAt(current); 
                String value = m.rating;
                if (current == 0) lowest = value;
                if (lowest.compareToIgnoreCase(value) > 0) {
                    lowestIndex = current;
                    lowest = value;
                }
                current++;
            }
        } // end while there's still stuff in library without being added 
        genreV = newV;
    } // end sortByRating()
    void sortByCheckout() {
        String lowest = "ZZZZZZZZZZZZ";
        int lowestIndex = 0;
        int current = 0;
        Vector<movie> newV = new Vector<movie>();
        while (genreV.size() > 0) {
            if (current == genreV.size()) { // hit the end of the search 
                newV.add(genreV.remove(lowestIndex)); // put the lowest into the new one 
                lowestIndex = 0;
                lowest = "";
                current = 0;
            } // end if end of search 
            if (genreV.size() <= 0)
                break; // while loop
            else {
                movie m = genreV.elementAt(current); 
                String value = m.location;
                if (current == 0) lowest = value;
                if (lowest.compareToIgnoreCase(value) > 0) {
                    lowestIndex = current;
                    lowest = value;
                }
                current++;
            }
        } // end while there's still stuff in library without being added 
        genreV = newV;
    } // end sortByCheckout() 
    void sortByTimesWatched() {
        double lowest = 999999999;
        int lowestIndex = 0;
        int current = 0;
        Vector<movie> newV = new Vector<movie>();
        while (genreV.size() > 0) {
            if (current == genreV.size()) { // hit the end of the search 
                newV.add(genreV.remove(lowestIndex)); // put the lowest into the new one 
                lowestIndex = 0;
                lowest = 0;
                current = 0;
            } // end if end of search 
            if (genreV.size() <= 0)
                break; // while loop
            else {
                movie m = genreV.elementAt(current); 
                if (current == 0) lowest = m.timesWatched;
                if (lowest > m.timesWatched) {
                    lowestIndex = current;
                    lowest = m.timesWatched;
                }
                current++;
            }
        } // end while there's still stuff in library without being added 
        genreV = newV;
    } // end sortByTimesWatched
    void sortByStringIndex() {
        String lowest = "ZZZZZZZZZZZZ";
        int lowestIndex = 0;
        int current = 0;
        Vector<movie> newV = new Vector<movie>();
        while (genreV.size() > 0) {
            if (current == genreV.size()) { // hit the end of the search 
                newV.add(genreV.remove(lowestIndex)); // put the lowest into the new one 
                lowestIndex = 0;
                lowest = "";
                current = 0;
            } // end if end of search 
            if (genreV.size() <= 0)
                break; // while loop
            else {
                movie m = genreV.elementAt(current); 
                String value = m.index;
                if (current == 0) lowest = value;
                if (lowest.compareToIgnoreCase(value) > 0) {
                    lowestIndex = current;
                    lowest = value;
                }
                current++;
            }
        } // end while there's still stuff in library without being added 
        genreV = newV;
    } // end string index sort 
    void sortByIntIndex() {
        double lowest = 999999999;
        int lowestIndex = 0;
        int current = 0;
        Vector<movie> newV = new Vector<movie>();
        while (genreV.size() > 0) {
            if (current == genreV.size()) { // hit the end of the search 
                newV.add(genreV.remove(lowestIndex)); // put the lowest into the new one 
                lowestIndex = 0;
                lowest = 0;
                current = 0;
            } // end if end of search 
            if (genreV.size() <= 0)
                break; // while loop
            else {
                movie m = genreV.elementAt(current); 
                int value = 0;
                try {
                    // Indexes that cannot be parsed count as 0 and sort first.
                    value = Integer.parseInt(m.index);
                } catch (Exception e ) { }
                if (current == 0) lowest = value;
                if (lowest > value) {
                    lowestIndex = current;
                    lowest = value;
                }
                current++;
            }
        } // end while there's still stuff in library without being added 
        genreV = newV;
    } // end integer index sort
    void sortByLength() {
        double lowest = 999999999;
        int lowestIndex = 0;
        int current = 0;
        Vector<movie> newV = new Vector<movie>();
        while (genreV.size() > 0) {
            if (current == genreV.size()) { // hit the end of the search 
                newV.add(genreV.remove(lowestIndex)); // put the lowest into the new one 
                lowestIndex = 0;
                lowest = 0;
                current = 0;
            } // end if end of search 
            if (genreV.size() <= 0)
                break; // while loop
            else {
                movie m = genreV.elementAt(current); 
                if (current == 0) lowest = m.mins;
                if (lowest > m.mins) {
                    lowestIndex = current;
                    lowest = m.mins;
                }
                current++;
            }
        } // end while there's still stuff in library without being added 
        genreV = newV;
    } // end sortByLength
    void sortByUserRating() {
        double lowest = 999999999;
        int lowestIndex = 0;
        int current = 0;
        Vector<movie> newV = new Vector<movie>();
        while (genreV.size() > 0) {
            if (current == genreV.size()) { // hit the end of the search 
                newV.add(genreV.remove(lowestIndex)); // put the lowest into the new one 
                lowestIndex = 0;
                lowest = 0;
                current = 0;
            } // end if end of search 
            if (genreV.size() <= 0)
                break; // while loop
            else {
                movie m = genreV.elementAt(current); 
                if (current == 0) lowest = m.stars;
                if (lowest > m.stars) {
                    lowestIndex = current;
                    lowest = m.stars;
                }
                current++;
            }
        } // end while there's still stuff in library without being added 
        genreV = newV;
    } // end sortByUserRating()
    void sortByIMDbRating() {
        double lowest = 999999999;
        int lowestIndex = 0;
        int current = 0;
        Vector<movie> newV = new Vector<movie>();
        while (genreV.size() > 0) {
            if (current == genreV.size()) { // hit the end of the search 
                newV.add(genreV.remove(lowestIndex)); // put the lowest into the new one 
                lowestIndex = 0;
                lowest = 0;
                current = 0;
            } // end if end of search 
            if (genreV.size() <= 0)
                break; // while loop
            else {
                movie m = genreV.elementAt(current); 
                if (current == 0) lowest = m.imdbRating;
                if (lowest > m.imdbRating) {
                    lowestIndex = current;
                    lowest = m.imdbRating;
                }
                current++;
            }
        } // end while there's still stuff in library without being added 
        genreV = newV;
    } // end sortByIMDbRating()
    
    void sortByDateEntered() {
        long lowest = 999999999;
        int lowestIndex = 0;
        int current = 0;
        Vector<movie> newV = new Vector<movie>();
        while (genreV.size() > 0) {
            if (current == genreV.size()) { // hit the end of the search 
                newV.add(genreV.remove(lowestIndex)); // put the lowest into the new one 
                lowestIndex = 0;
                lowest = 0;
                current = 0;
            } // end if end of search 
            if (genreV.size() <= 0)
                break; // while loop
            else {
                movie m = genreV.elementAt(current); 
                if (current == 0) lowest = m.timeEntered;
                if (lowest > m.timeEntered) {
                    lowestIndex = current;
                    lowest = m.timeEntered;
                }
                current++;
            }
        } // end while there's still stuff in library without being added 
        genreV = newV;
    }
    void sortByYearProduced() {
        long lowest = 999999999;
        int lowestIndex = 0;
        int current = 0;
        Vector<movie> newV = new Vector<movie>();
        while (genreV.size() > 0) {
            if (current == genreV.size()) { // hit the end of the search 
                newV.add(genreV.remove(lowestIndex)); // put the lowest into the new one 
                lowestIndex = 0;
                lowest = 0;
                current = 0;
            } // end if end of search 
            if (genreV.size() <= 0)
                break; // while loop
            else {
                movie m = genreV.elementAt(current); 
                if (current == 0) lowest = m.yearProduced;
                if (lowest > m.yearProduced) {
                    lowestIndex = current;
                    lowest = m.yearProduced;
                }
                current++;
            }
        } // end while there's still stuff in library without being added 
        genreV = newV;
    }
     public void doUpdate(boolean requestFocus, boolean sortEntryTab) { // called by GenreThread 
        try {
        // this doesnt change the movie openers and editors!
        int selIndex, endIndex;
        Vector<movie> movies;
        if (selectionTab) {
            movies = copyLibrary(); 
            endIndex = genreV.size(); // starts off as the number are searching through
        }
        else {
             movies = copyLibrary();
             endIndex = library.size();           
        }
        selIndex = 0;
        boolean passed = true; // each movie passes until a filter rejects it
        // Each rejected movie is removed from the copy at selIndex, and selIndex advances only on
        // a pass. This keeps selIndex aligned with library index i within the copy, and each movie
        // is removed at most once because later blocks run only while passed is still true.
        for (int i = 0; i < library.size(); i++) {    
            movie temp = library.elementAt(i);
            passed = true;
            if (panel.searchTab.titleField.getText().length() > 0)
                if (!GenreLookup.containsSubstring(temp.title, panel.searchTab.titleField.getText()))
                    passed = false;
            if (panel.searchTab.directorField.getText().length() > 0)
                if (!GenreLookup.containsSubstring(temp.director, panel.searchTab.directorField.getText()))
                    passed = false;
            if (panel.searchTab.plotField.getText().length() > 0)
                if (!GenreLookup.containsSubstring(temp.plotSummary, panel.searchTab.plotField.getText()))
                    passed = false;
            if (panel.searchTab.notesField.getText().length() > 0)
                if (!GenreLookup.containsSubstring(temp.notes, panel.searchTab.notesField.getText()))
                    passed = false;
            if (panel.searchTab.languageField.getText().length() > 0)
                if (!GenreLookup.containsSubstring(temp.language, panel.searchTab.languageField.getText()))
                    passed = false;
            if (panel.searchTab.indexField.getText().length() > 0)
                if (!GenreLookup.containsSubstring(temp.index, panel.searchTab.indexField.getText()))
                    passed = false;
            if (panel.searchTab.countryField.getText().length() > 0)
                if (!GenreLookup.containsSubstring(temp.country, panel.searchTab.countryField.getText()))
                    passed = false;
             if (panel.searchTab.cast1Field.getText().length() > 0 || panel.searchTab.cast2Field.getText().length() > 0 || panel.searchTab.cast3Field.getText().length() > 0) { // searched by actor 
                boolean castFound = true;
                String cast = panel.searchTab.cast1Field.getText();
                if (cast.length() > 0) {
                    if (GenreLookup.containsSubstring(temp.cast1, cast))
                        castFound = true;
                    else if (GenreLookup.containsSubstring(temp.cast2, cast))
                        castFound = true;
                    else if (GenreLookup.containsSubstring(temp.cast3, cast))
                        castFound = true;
                    else if (GenreLookup.containsSubstring(temp.cast4, cast))
                        castFound = true;
                    else if (GenreLookup.containsSubstring(temp.cast5, cast))
                       castFound = true;
                    else
                        castFound = false;
                }
                cast = panel.searchTab.cast2Field.getText();
                if (cast.length() > 0 && castFound) {  
                    if (GenreLookup.containsSubstring(temp.cast1, cast))
                        castFound = true;
                    else if (GenreLookup.containsSubstring(temp.cast2, cast))
                        castFound = true;
                    else if (GenreLookup.containsSubstring(temp.cast3, cast))
                        castFound = true;
                    else if (GenreLookup.containsSubstring(temp.cast4, cast))
                        castFound = true;
                    else if (GenreLookup.containsSubstring(temp.cast5, cast))
                       castFound = true;
                    else
                        castFound = false;
                }
                cast = panel.searchTab.cast3Field.getText();
                if (cast.length() > 0 && castFound) {
                    if (GenreLookup.containsSubstring(temp.cast1, cast))
                        castFound = true;
                    else if (GenreLookup.containsSubstring(temp.cast2, cast))
                        castFound = true;
                    else if (GenreLookup.containsSubstring(temp.cast3, cast))
                        castFound = true;
                    else if (GenreLookup.containsSubstring(temp.cast4, cast))
                        castFound = true;
                    else if (GenreLookup.containsSubstring(temp.cast5, cast))
                       castFound = true;
                    else
                        castFound = false;                
                }
                if (!castFound)
                    passed = false;
                 }
            // The blank checks for filepath and location test length before null, so a null field
            // throws here rather than passing; this relies on the fields never being null.
            if (!panel.associated.ignoreAssocRButton.isSelected()) { // looking for "no association" aka '' blank-filepath'd
            if (panel.associated.noAssocRButton.isSelected()) { // looking for movies NOT associated 
                if (temp.filepath.length() == 0 || temp.filepath == null || temp.filepath.compareToIgnoreCase("null") == 0) { 
                }
                else
                  passed = false;
            } // END IF NO ASSOCATION
            else if (panel.associated.assocRButton.isSelected()) { // "only movies associated/with field set "
                if (panel.associated.assocField.getText().length() > 0) {
                    if (panel.associated.assocCheck.isSelected()) {
                        if (!GenreLookup.containsSubstring(temp.filepath, panel.associated.assocField.getText()))
                            passed = false;
                    }
                    else {
                        if (temp.filepath.length() > 0) {
                            
                        }
                        else
                            passed = false;
                    }
                }
                else {
                    if (temp.filepath.length() > 0) {
                        
                    }
                    else
                        passed = false;
                }
            }
            } // end if DO care about association 
       if (!panel.checkout.ignoreCheckoutRButton.isSelected()) { // looking for "not check out" aka '' blank-location'd
            if (panel.checkout.notCheckedOutRButton.isSelected()) { // looking for movies NOT checked out 
                if (temp.location.length() == 0 || temp.location == null || temp.location.compareToIgnoreCase("null") == 0) { 
                }
                else
                  passed = false;
            } // END IF NOT CHECKED OUT
            else if (panel.checkout.checkedOutRButton.isSelected()) { // "only movies checked out/with field set "
                if (panel.checkout.checkoutField.getText().length() > 0) {
                    if (panel.checkout.checkoutCheck.isSelected()) {
                        if (!GenreLookup.containsSubstring(temp.location, panel.checkout.checkoutField.getText()))
                            passed = false;
                    }
                    else {
                        if (temp.location.length() > 0) {
                            
                        }
                        else
                            passed = false;
                    }
                }
                else {
                    if (temp.location.length() > 0) {
                        
                    }
                    else
                        passed = false;
                }
            }
            } // end if DO care about checkout 
            // format 
            int formatIndex = panel.mediaCombo.getSelectedIndex();
            if (formatIndex > 0) // something else selected
                if (formatIndex - 1 != temp.format)
                    passed = false;
            int year = gui.main.presentYear;
            if (panel.numbers.prodField.getText().length() > 0) 
                try {
                    year = Integer.parseInt(panel.numbers.prodField.getText());
                } catch (Exception e) {
                    panel.numbers.prodField.setText(""); // reset the field to avoid double error 
                    gui.popUpAlert("Year Format Error", "You must enter a NUMBER for the year produced field.");
                }
            if (panel.numbers.prodDropper.getSelectedIndex() == 0 && panel.numbers.prodField.getText().length() > 0) { // 0 = greater than 
                if (temp.yearProduced < year) 
                    passed = false;
            }
            else if (panel.numbers.prodField.getText().length() > 0)  { // 1 = less than 
                if (temp.yearProduced > year)
                    passed = false;
            }
            
            int length = 0; // in minutes 
            if (panel.numbers.lengthField.getText().length() > 0) 
                try {
                    length = Integer.parseInt(panel.numbers.lengthField.getText());
                } catch (Exception e) {
                    panel.numbers.lengthField.setText(""); // reset the field to avoid double error 
                    gui.popUpAlert("Length Format Error", "You must enter a NUMBER for the length field.");
                }
            if (panel.numbers.lengthDropper.getSelectedIndex() == 0 && panel.numbers.lengthField.getText().length() > 0) { // 0 = greater than 
                if (temp.mins < length) 
                    passed = false;
            }
            else if (panel.numbers.lengthField.getText().length() > 0)  {  // 1 = less than 
                if (temp.mins > length)
                    passed = false;
            }
            
            int watched = 0;
            if (panel.numbers.watchedField.getText().length() > 0) // specified number of times watched
                try {
                    watched = Integer.parseInt(panel.numbers.watchedField.getText());
                } catch (Exception e) {
                     panel.numbers.watchedField.setText(""); // reset the field to avoid double error 
                    gui.popUpAlert("# Times Watched Format Error", "You must enter a NUMBER for the # times watched field.");
                }
            if (panel.numbers.watchedDropper.getSelectedIndex() == 0 && panel.numbers.watchedField.getText().length() > 0) { // 0 = greater than
                // must be watched THAT many times or MORE
                if (temp.timesWatched < watched) // temp watched too few times, fails 
                    passed = false;
            }
            else if (panel.numbers.watchedField.getText().length() > 0) { // 1 = less than 
                // must be watched THAT many times or FEWER 
                if (temp.timesWatched > watched) // temp watched too many times, fails 
                    passed = false;
            }// default = none 
            // The IMDb threshold goes up in half points by dropdown index; index 3 means 1.5. At
            // index 0 a rating of -1, meaning N/A, is allowed in either direction.
            double imdb = 0.5 * (double) panel.numbers.imdbValuesDropper.getSelectedIndex();
            if (panel.numbers.imdbDropper.getSelectedIndex() == 0) { // 0 = greater than
                // must be IMDB that rating or GREATER
                // but if = n/a be sure to test for -1 cuz .getSelectedIndex wont be -1
                if (panel.numbers.imdbValuesDropper.getSelectedIndex() == 0 && temp.imdbRating == -1) {} // it's fine, don't count it as too low.
                else if (temp.imdbRating < imdb) // temp is too low a rating, fails 
                    passed = false;
            }
            else { // 1 = less than 
                // must be IMDB that rating or LESS 
                // same thing here but test for that rating instead of N/A 
                if (panel.numbers.imdbValuesDropper.getSelectedIndex() == 0 && temp.imdbRating == -1) {} // it's fine, don't count it as too high.
                else if (temp.imdbRating > imdb) // temp is too high a rating, fails 
                    passed = false;
            }// end numerical rating value 
            if (panel.numbers.starsDropper.getSelectedIndex() == 0) { // at least or lower than
                if (temp.stars < panel.numbers.tempStar) // temp is lower than selected rating 
                    passed = false;
            }
            else { // at most 
                if (temp.stars > panel.numbers.tempStar) // temp is too high 
                    passed = false;
            }
            // A rating that matches none of the first seven entries counts as index 6. "At least"
            // rejects when the chosen index is greater than the movie's index, and "at most"
            // rejects when it is smaller.
            int index = 6; // default none
            for (int r = 0; r < 7; r++)
                if (temp.rating.compareToIgnoreCase(ratings[r]) == 0)
                    index = r; // the rating number
            // now checks if the rating is (at least) the specified rating, depending on index
            if (panel.numbers.ratingDropper.getSelectedIndex() == 0) { // at least
               if (panel.numbers.ratingValuesDropper.getSelectedIndex() > index)
                   passed = false;
            }
            else { // at most 
               if (panel.numbers.ratingValuesDropper.getSelectedIndex() < index)
                   passed = false;
            }            
            if (!passed) {
                movies.remove(selIndex);
            }
            if (passed) {
                // genre checkboxes 
                if (boxes[0].isSelected()) {
                    // A checked box in strikethrough rejects movies that have the genre; a checked
                    // plain box rejects movies that lack it. Unchecked boxes do not filter.
                    if (boxes[0].getFont() == strikethroughFont) {
                        if (temp.action) 
                            passed = false;
                    }
                    else if (!temp.action)
                        passed = false;
                }
                if (boxes[1].isSelected()) {
                    if (boxes[1].getFont() == strikethroughFont) {
                        if (temp.adventure)
                            passed = false;
                    }
                    else if (!temp.adventure)
                        passed = false;
                }
                if (boxes[2].isSelected()) {
                    if (boxes[2].getFont() == strikethroughFont) {
                        if (temp.classic)
                            passed = false;
                    }
                    else if (!temp.classic)
                        passed = false;
                }
                if (boxes[3].isSelected()) {
                    if (boxes[3].getFont() == strikethroughFont) {
                        if (temp.comedy)
                            passed = false;
                    }
                    else if (!temp.comedy)
                        passed = false;
                }
                if (boxes[4].isSelected()) {
                    if (boxes[4].getFont() == strikethroughFont) {
                        if (temp.crime)
                            passed = false;
                    }
                    else if (!temp.crime)
                        passed = false;
                }
                if (boxes[5].isSelected()) {
                    if (boxes[5].getFont() == strikethroughFont) {
                        if (temp.custom)
                            passed = false;
                    }
                    else if (!temp.custom)
                        passed = false;
                }
                if (boxes[6].isSelected()) {
                    if (boxes[6].getFont() == strikethroughFont) {
                        if (temp.drama)
                            passed = false;
                    }
                    else if (!temp.drama)
                        passed = false;
                }
                if (boxes[7].isSelected()) {
                    if (boxes[7].getFont() == strikethroughFont) {
                        if (temp.factual)
                            passed = false;
                    }
                    else if (!temp.factual)
                        passed = false;
                }
                if (boxes[8].isSelected()) {
                    if (boxes[8].getFont() == strikethroughFont) {
                        if (temp.family)
                            passed = false;
                    }
                    else if (!temp.family)
                        passed = false;
                }
                if (boxes[9].isSelected()) {
                    if (boxes[9].getFont() == strikethroughFont) {
                        if (temp.fantasy)
                            passed = false;
                    }
                    else if (!temp.fantasy)
                        passed = false;
                }
                if (boxes[10].isSelected()) {
                    if (boxes[10].getFont() == strikethroughFont) {
                        if (temp.foreign)
                            passed = false;
                    }
                    else if (!temp.foreign)
                        passed = false;
                }
                if (boxes[11].isSelected()) {
                    if (boxes[11].getFont() == strikethroughFont) {
                        if (temp.musical)
                            passed = false;
                    }
                    else if (!temp.musical)
                        passed = false;
                }
                if (boxes[12].isSelected()) {
                    if (boxes[12].getFont() == strikethroughFont) {
                        if (temp.mystery)
                            passed = false;
                    }
                    else if (!temp.mystery)
                        passed = false;
                }
                if (boxes[13].isSelected()) {
                    if (boxes[13].getFont() == strikethroughFont) {
                        if (temp.play)
                            passed = false;
                    }
                    else if (!temp.play)
                        passed = false;
                }
                if (boxes[14].isSelected()) {
                    if (boxes[14].getFont() == strikethroughFont) {
                        if (temp.romance)
                            passed = false;
                    }
                    else if (!temp.romance)
                        passed = false;
                }
                if (boxes[15].isSelected()) {
                    if (boxes[15].getFont() == strikethroughFont) {
                        if (temp.romanticComedy)
                            passed = false;
                    }
                    else if (!temp.romanticComedy)
                        passed = false;
                }
                if (boxes[16].isSelected()) {
                    if (boxes[16].getFont() == strikethroughFont) {
                        if (temp.scienceFiction)
                            passed = false;
                    }
                    else if (!temp.scienceFiction)
                        passed = false;
                }
                if (boxes[17].isSelected()) {
                    if (boxes[17].getFont() == strikethroughFont) {
                        if (temp.sports)
                            passed = false;
                    }
                    else if (!temp.sports)
                        passed = false;
                }
                if (boxes[18].isSelected()) {
                    if (boxes[18].getFont() == strikethroughFont) {
                        if (temp.suspense)
                            passed = false;
                    }
                    else if (!temp.suspense)
                        passed = false;
                }
                if (boxes[19].isSelected()) {
                    if (boxes[19].getFont() == strikethroughFont) {
                        if (temp.war)
                            passed = false;
                    }
                    else if (!temp.war)
                        passed = false;
                }
                if (boxes[20].isSelected()) {
                    if (boxes[20].getFont() == strikethroughFont) {
                        if (temp.western)
                            passed = false;
                    }
                    else if (!temp.western)
                        passed = false;
                }
                if (!passed)
                    movies.remove(selIndex);
                    
            }
            // Index 0 of the years dropdown is the present year, and each step goes back one year.
            // Months are compared as 1 to 12 against the dropdown index plus one.
            int yearSelected = gui.main.presentYear - panel.date.years.getSelectedIndex(); // eg 2017-0 = 2017 2017-1 = 2016
            // Date filtering runs only for movies that passed earlier blocks, so a movie is never
            // removed twice.
            if (passed) {
                if (panel.date.after.isSelected()) {
                    if (temp.year < yearSelected)
                        passed = false;
                    else if (temp.year == yearSelected)
                        if (temp.numMonth < (1 + panel.date.months.getSelectedIndex()))
                            passed = false;
                } // end if after selected
                else if (panel.date.before.isSelected()) {
                    if (temp.year > yearSelected)
                        passed = false;
                    else if (temp.year == yearSelected)
                        if (temp.numMonth > (1 + panel.date.months.getSelectedIndex() ))
                            passed = false;
                } // end if before selected 
                else { // 'during' is selected.... and movies.... in the year 
                    // if it isn't in the year then passed = false;
                    if (temp.year == yearSelected) {
                        if (panel.date.months.getSelectedIndex() + 1 != temp.numMonth)
                            passed = false;
                    }
                    else
                        passed = false;
                }
                if (!passed)
                    movies.remove(selIndex);
            }
            if (passed) {
                selIndex++;
            }
            else 
                endIndex--;
        } // LOOP END            
        // The filtered copy replaces genreV before sorting. The sorts then empty and rebuild
        // genreV, so any reference another tab holds to the old vector is left untouched.
        genreV = movies;
        doSort();
       // Descending order is made by reversing the ascending result, so every sort method only
       // needs to produce ascending order.
       if (!ascending)
           setDescending();
       if (sortEntryTab)
           // just have entry tab finish sorting itself.
           gui.entryTab.finishSort();
       else {
        // update columns and lists 
        updateAllColumns();
        updateUI(); // refresh components (i.e. all the checkboxes) of the panel
        if (requestFocus && listsHaveFocus())
           requestFocus();
       }
       } 
        catch (Exception exc) {
            gui.main.popUpExceptionTrace(exc);
       }
        catch (Error err) {
            gui.main.popUpErrorTrace(err);
        }
     } // end doUpdate
     void setAscending() {
         ascending = true;
     }
     void setDescending() {
         reverseGenreV();
         ascending = false;
     }
     void reverseGenreV() {
         Vector<movie> temp = new Vector<movie>();
         while (!genreV.isEmpty()) {
             temp.add(genreV.remove(genreV.size() - 1));
         }
          genreV = temp;
     }
     boolean listsHaveFocus() { // lists are focusable (component)
        if (list1.hasFocus() || list2.hasFocus() || list3.hasFocus() || list4.hasFocus())
            return true;
        return false;
     }
     boolean textFieldsHaveFocus() { // true if any search text field has focus
        if (panel.searchTab.cast1Field.hasFocus() || panel.searchTab.cast2Field.hasFocus() || panel.searchTab.cast3Field.hasFocus() ||panel.searchTab.directorField.hasFocus() || panel.searchTab.languageField.hasFocus() || panel.searchTab.countryField.hasFocus() || panel.searchTab.notesField.hasFocus() || panel.searchTab.plotField.hasFocus() || panel.searchTab.titleField.hasFocus() || panel.searchTab.indexField.hasFocus() || panel.associated.assocField.hasFocus() || panel.checkout.checkoutField.hasFocus())
            return true;
        return false;
     }
    void reloadSavedSelections() {
      Vector<movie> movies = new Vector<movie>();
      for (int i = 0 ; i < gui.main.selectedV.size(); i++) {
          movies.add(gui.main.selectedV.elementAt(i));
          gui.main.selectedV.elementAt(i).selected = true;
      }
        if (gui.main.selectedV.size() > 0) {// mark the boolean so we know to ask when we first try to add
        // "start new" or "add to list'
            gui.selectionTab.selectionsMadeYet = true;
            gui.genreTab.selectionsMadeYet = true;
            gui.genreTab.selectionV = movies;
            gui.selectionTab.library = movies;
            gui.selectionTab.updateGenres();
        }    
    }
    void addDelSelection(int mainIndex, boolean del) {
        // genreTab's selections vector is being added or taken from
        // main's collection, vector, and selection instance var being changed 
        movie temp = gui.main.collection.elementAt(mainIndex);
        if (del) {
            temp.selected = false;
            gui.genreTab.selectionV.remove(temp); // definitely, b/c it was selected 
            gui.selectionTab.genreV.remove(temp);
            if (gui.tabbedPane.getSelectedIndex() == 2) { // imagine deleting a preselected movie =D
                if (gui.entryTab.sourceDropper.getSelectedIndex() == 2 || gui.entryTab.sourceDropper.getSelectedIndex() == 3) { // aka library or selections... not unsaved changes 
                    gui.entryTab.flic.selected = false;
                    gui.entryTab.currentV.remove(temp);
                }
            }
            else if (gui.tabbedPane.getSelectedIndex() == 1)
                updateGenres();
            // else general tab nothing 
        }
        else {
            temp.selected = true;
            insertMovieIntoVector(temp, gui.genreTab.selectionV);
            insertMovieIntoVector(temp, gui.selectionTab.genreV);
            if (gui.tabbedPane.getSelectedIndex() == 2) {
                gui.entryTab.flic.selected = true;
                }
            // general tab nothing 
        }
    } // end addDelSelection() 
    /**
     * Inserts the movie in case-insensitive title order and skips movies already present. A movie
     * whose title equals an existing one goes after it.
     */
    void insertMovieIntoVector(movie flic, Vector<movie> flics) { // general alphabetize controller 
        // will not insert if already in the vector 
        if (flics.contains(flic))
            return; // not twice 
        if (flics.size() == 0)
            flics.add(flic);
        else
            for (int i = 0; i < flics.size(); i++) {
                movie temp = flics.elementAt(i);
                if (temp.title.compareToIgnoreCase(flic.title) > 0) { // new one is first
                    // insert here and return
                    flics.insertElementAt(flic, i); // the one that is now bumped to i + 1
                    return;
                }
                else if (temp.title.compareToIgnoreCase(flic.title) <= 0) {
                   // keep looking 
                    if (i == flics.size() - 1) { // hit the end and still didn't find
                       flics.addElement(flic);
                       return;
                    }
                }
            }
    }
    /**
     * Returns s on an exact match. Otherwise it returns the first title that sorts after s, or the
     * last title when s sorts after everything. This assumes the collection is in title order.
     */
    String searchTitle(String s) {
        int curr = 0;
        while (curr < gui.main.collection.size()) {
            movie temp = gui.main.collection.elementAt(curr);
            if (temp.title.compareToIgnoreCase(s) == 0)
                return s;
            else if (temp.title.compareToIgnoreCase(s) >= 0)
                return temp.title;
            else {
                curr++;
                if (curr == gui.main.collection.size())
                    return temp.title;
            }
        } // end while not too far along
        return "search error";
    } // end searchTitle 
    int genreVtoMainIndex(int index) { // this genreTab version
        movie temp = genreV.elementAt(index);
        return gui.main.collection.indexOf(temp);
    } // end genreVtoMainIndex, uses current genreV
    int listSelectionToMainIndex(int col, int index) { // this genre tab version
        movie temp = genreV.elementAt(listSelectionToIndex(col, index));
        return gui.main.collection.indexOf(temp);
    }
    int listSelectionToIndex(int col, int index) { // this genre tab version
        // index == the actual index within the scroller's list selection
        // col is which list is asking: 1-4  
        // converts the index and column together to index via col's start indexes
        int finalIndex = 0;
        // Returns -1 when the column has no entry for the current list size: column 1 needs at
        // least 1 movie, column 2 at least 2, column 3 at least 3 and column 4 at least 4.
        if (col == 1 && genreV.size() <= 0 || col == 2 && genreV.size() <= 1 || col == 3 && genreV.size() <= 2 || col == 4 && genreV.size() <= 3)
                return -1;
        // Column starts are estimated as col-1 quarters of the size, and the +1 below corrects for
        // the extra rows that updateAllColumns gives the first columns. For example, with 9 movies
        // the spans are 3,2,2,2, so column 2 starts at 9/4 + 1 = 3.
        if (col == 1) 
            finalIndex = index;
        else if (col == 2)
            finalIndex = genreV.size() / 4 + index;
        else if (col == 3) 
            finalIndex = 2 * genreV.size() / 4 + index;
        else if (col == 4) 
            finalIndex = 3 * genreV.size() / 4 + index;
        // With fewer than 5 movies each column holds one movie, so the first row of column col is
        // vector index col-1.
        if (index == 0 && genreV.size() < 5) {
            finalIndex = col - 1;
        }
        else if (col > 1 && genreV.size() % 4 > 0) // if 5 = 1, 6 = 2, etc...
            finalIndex++; // cuz each section gets +1 cuz column 1 should have first 5, 2 first 6, etc.
        return finalIndex;
    } // end listSelectionIndexToVectorIndex()
    void editTabChanger(int targetIndex) {
        watchEdit = false;
        if (selectionTab) // now pick selected for sourceDropper
            gui.entryTab.sourceDropper.setSelectedIndex(3);
        else
            gui.entryTab.sourceDropper.setSelectedIndex(1); // first then 1 // id = library
        gui.entryTab.currentV = genreV; // genre V == our jlists 
        gui.entryTab.current = targetIndex;
        gui.entryTab.flic = genreV.elementAt(targetIndex);
        gui.tabbedPane.setSelectedIndex(2); // change the tab to the entry one 
        // entry tab watches the combo SOURCE dropper to call either finishEditor() (nothing) or updateGenres() (general)
    } // end editTabChanger(int targetIndex)
    void posterTabChanger(String s) {
        // s is the string  s = "12-" + curr.title;
        String selection = s;
        if (gui.main.indexNum || gui.main.indexTrue)
            selection = s.substring(s.indexOf('-') + 1); // movie's title w/o the index
        gui.posterTab.selectionCheck.setSelected(false); // default setting 
        gui.posterTab.selectionGenreCheck.setSelected(false);
        gui.posterTab.libraryCheck.setSelected(false);
        gui.posterTab.libraryGenreCheck.setSelected(false);
        if (selectionTab)
            gui.posterTab.selectionGenreCheck.setSelected(true);
        else
            gui.posterTab.libraryGenreCheck.setSelected(true);
        gui.posterTab.movies = genreV;
        gui.posterTab.title.setText(selection);
        gui.posterTab.nextTitle = selection;
        gui.tabbedPane.setSelectedIndex(4); // change to poster tab index
    } // end posterTabChanger(String s) 
    void listSelection(JList selectedList, int col) { 
        if (gui.main.collection.size() == 0) // list is a dummy, has no relationship w/ genreV
            return; // if says "no movies yet" + preventing error 
        gui.watchEdit = false;
        if (panel.action.actionDropper.getSelectedIndex() == 0) {
            int target = listSelectionToIndex(col, selectedList.getSelectedIndex()); // vector index of selection
            editTabChanger(target);
                
        } // end if "edit"
        else { // "select/remove"
            Object[] options = {" Append Current Selections ",
                    "Start New Selections",
                    "Cancel"}; 
            int temp = 0;
            // ON QUESTION: defaults to 0, doesn't ask it selections were just loaded.
            if (!selectionsMadeYet && gui.selectionTab.library.size() > 0 && !selectionTab)
                temp = MovieGUI.popUpOptions(gui, "Append List of Movie Selections?", "The application has " + "loaded previous selections. Would you like to append your selection to the previous list? " + " \n\n\n Keep in mind: \n      1) Unless you save before exit, the old selections list " + "will be retained at next startup. \n " + "     2) You can manually reload the previously saved selections list by pressing the button on the top right corner of the 'Selections' tab.", options);
            else 
                temp = 0; 
            // Answer 1 starts the selections over; 0 and the default both append, and 2 cancels.
            if (temp == 1) { // 1 deletes old ones, 0 doesn't *** WARNING: 0 default value, so picking 0 still saves/modifies list! 
                gui.genreTab.selectionV = new Vector<movie>();
                gui.entryTab.currentV = new Vector<movie>();
                gui.selectionTab.library = new Vector<movie>();
                gui.main.deSelectAllMovies();
            } // end if 1 => don't append to loaded library
            if (temp <= 1) {
                gui.genreTab.selectionsMadeYet = true;
                gui.selectionTab.selectionsMadeYet = true;
            } // end if not canceled
            // On the library tab the selection is added only once selectionsMadeYet is true, which
            // the dialog above sets unless the user cancelled.
            if (selectionsMadeYet || selectionTab) {
                if (selectionTab) {
                    gui.genreTab.selectionsMadeYet = true;
                    gui.selectionTab.selectionsMadeYet = true;
                    gui.main.setChangesMade(true);
                    addDelSelection(listSelectionToMainIndex(col, selectedList.getSelectedIndex()), true); 
                }
                else
                    addDelSelection(listSelectionToMainIndex(col, selectedList.getSelectedIndex()), false);
            }
            if (temp >= 0 && temp <= 1) {
                gui.main.setChangesMade(true);
            }
        }
        gui.watchEdit = true; 
    } // end listSelection()
    /**
     * Lists 2 to 4 are cleared only when the collection holds more than four movies.
     */
    void clearLists() {
        listenToLists = false;
        list1.clearSelection();
        if (gui.main.collection.size() > 4) {
            list2.clearSelection();
            list3.clearSelection();
            list4.clearSelection();
        }
        listenToLists = true; 
    }
    void addAllClick() {
        // if about to add and not already library tab and selections
        if (!selectionsMadeYet && gui.selectionTab.library.size() > 0 && !selectionTab) {
            Object[] options = {"Append Current Selections",
                    "Start New Selections",
                    "Cancel"}; 
            int temp = MovieGUI.popUpOptions(gui, "Append List of Movie Selections?", "The application has " + "loaded previous selections. Would you like to append your selection to the previous list? " + " \n\n\n Keep in mind: \n      1) Unless you save before exit, the old selections list " + "will be retained at next startup. \n " + "     2) You can manually reload the previously saved selections list by pressing the button on the top right corner of the 'Selections' tab.", options);
            if (temp == 1) { // 1 deletes old ones, 0 doesn't *** WARNING: 0 default value, so picking 0 still saves/modifies list!
                gui.genreTab.selectionV = new Vector<movie>();
                gui.entryTab.currentV = new Vector<movie>();
                gui.selectionTab.library = new Vector<movie>();
                gui.main.deSelectAllMovies();
            } // end if 1 => don't append to loaded library
            if (temp <= 1) {
            gui.genreTab.selectionsMadeYet = true;
            gui.selectionTab.selectionsMadeYet = true;
            gui.setChangesMade(true);
            addAllVisibleToSelectionTab();
            } // end if not canceled
        }
        else {
            gui.genreTab.selectionsMadeYet = true;
            gui.selectionTab.selectionsMadeYet = true;
            gui.setChangesMade(true);

            addAllVisibleToSelectionTab();
        }
    } // end addAllClick()
    
    void addAllVisibleToSelectionTab() {
        if (!selectionTab) { // need past tense "visible Were Added' from update thread NOT AddPresentTense
            for (int i = 0; i < genreV.size(); i++) {
                movie temp = genreV.elementAt(i);
                addDelSelection(gui.main.getCollectionIndex(temp), false);
                // mark it as changed in main.! exception would be thrown if not visible... located main's index, alter it 
                temp = gui.main.collection.elementAt(gui.main.getCollectionIndex(temp));
                temp.selected = true; // correct this for safety.
            }
            gui.selectionTab.library = selectionV;
        }
        // no need to do selectionTab... already selected 
    }
    void addAllMoviesToSelectionTab() {
        if (!selectionTab) { // need past tense "visible Were Added' from update thread NOT AddPresentTense
            for (int i = 0; i < gui.main.collection.size(); i++) {
                movie temp = gui.main.collection.elementAt(i); 
                addDelSelection(i, false);
                temp.selected = true; // correct this for safety.
            }
            gui.selectionTab.library = selectionV;
            // change the entryTab's current vector, and reset the flic so the display DOES change: 
            gui.entryTab.currentV = selectionV;
            if (gui.entryTab.sourceDropper.getSelectedIndex() == 2 || gui.entryTab.sourceDropper.getSelectedIndex() == 3) {
                // in both genreV and selectionV, could use VisibleSelections print
            gui.entryTab.current = 0;
            gui.entryTab.flic = gui.entryTab.currentV.elementAt(0);
            }
        }
        // no need to do selectionTab... already selected 
    }
    
    void clearVisibleSelections() {
            // mark it as changed in main.!
            for (int i = 0; i < genreV.size(); i++) {
            movie temp = genreV.elementAt(i);
            temp.selected = false;
            gui.genreTab.selectionV.remove(temp);
            gui.selectionTab.library.remove(temp);
            }
            gui.main.setChangesMade(true);
            updateGenres();
    }
    void clearAllSelections() {
            gui.selectionTab.selectionsMadeYet = true;
            gui.genreTab.selectionsMadeYet = true;
            gui.setChangesMade(true);
            gui.genreTab.selectionV = new Vector<movie>();
            gui.selectionTab.library = gui.genreTab.selectionV; // the vector
            for (int i = 0; i < gui.main.collection.size(); i++) {
                movie temp = gui.main.collection.elementAt(i);
                temp.selected = false;
            }
            gui.selectionTab.updateGenres();
    }
    class MyListListener implements ListSelectionListener {
     public void valueChanged(ListSelectionEvent e) {
           if (!selectionTab)
            gui.selectionTab.library = selectionV;
           // listenToLists is cleared while the event is handled, so that selection changes made
           // inside, such as clearLists, do not re-enter. lastClick stops the same row from firing
           // twice in a row.
           if (listenToLists) {
             listenToLists = false;
            if (e.getSource() == list1) {
                   if (list1.getSelectedValue() == null || !(list1.getSelectedValue().toString().length() > 0)) {// user dragged it off invalid index, doesn't matter 
                       updateGenres();
                   } else if (list1.getSelectedValue().toString().compareTo(lastClick) != 0) {
                    lastClick = (list1.getSelectedValue().toString());
            listSelection(list1, 1);
                }}
            if (e.getSource() == list2) {
                if (list2.getSelectedValue() == null|| !(list2.getSelectedValue().toString().length() > 0)) {// user dragged it off invalid index, doesn't matter 
                       updateGenres();
            } else if (list2.getSelectedValue().toString().compareTo(lastClick) != 0) {
                    lastClick = (list2.getSelectedValue().toString());
            listSelection(list2, 2); 
            }}
            if (e.getSource() == list3) {
                if (list3.getSelectedValue() == null|| !(list3.getSelectedValue().toString().length() > 0)) {// user dragged it off invalid index, doesn't matter 
                       updateGenres();
            } else if (list3.getSelectedValue().toString().compareTo(lastClick) != 0) {
                    lastClick = (list3.getSelectedValue().toString());
            listSelection(list3, 3); 
            }}
            if (e.getSource() == list4) {
                  if (list4.getSelectedValue() == null|| !(list4.getSelectedValue().toString().length() > 0)) {// user dragged it off invalid index, doesn't matter 
                       updateGenres();
                 } else if (list4.getSelectedValue().toString().compareTo(lastClick) != 0) {
                    lastClick = (list4.getSelectedValue().toString());
            listSelection(list4, 4); 
            }}
        listenToLists = true; 
            }}} // end selection listener for longer scrolling lists (containers for models)
    void doUpdateThread() {
        // The refresh runs off the event thread, and errors are shown in pop-ups rather than being
        // lost on the worker thread.
        new SwingWorker() {
                    public Object construct() {
                        try {
                            updateGenres();
                        } 
                        catch (Exception exc) {
                            gui.main.popUpExceptionTrace(exc);
                       }
                        catch (Error err) {
                            gui.main.popUpErrorTrace(err);
                        }
                        return null;
                    }}.start();
    } // end doUpdateThread() (on update via shift click or check box)
    class MyActionListener implements ActionListener {
         public void actionPerformed(ActionEvent event) {
              if (event == null) return; // guard against a null event
              doUpdateThread();              
               
           }
    } // end actionListener
    class GenreThread extends Thread {
        GenreTab theTab;
        boolean focus;
        GenreThread(GenreTab tab, boolean requestFocus) {
            theTab = tab;
            focus = requestFocus;
        }
        public void run() {
            theTab.doUpdate(focus, false);
        } // end "run" 
    } // end GenreThread
     class MyMouseListener extends MouseAdapter {     

               public void mouseClicked(MouseEvent e) {
                   genreClicker(e, false);

  // only checkboxes get this!!              
            } // end mouse clicked
      } // end genreTab's mouse listener for genres 
    
    class MyMouseAdapter extends MouseMotionAdapter {
       int col;
       public MyMouseAdapter(int colNum) {
           col = colNum;
       }
       public void mouseMoved(MouseEvent e) {
           String tip = "Click on \'"; String title = "";
           if (col == 1)
             title = (String) list1.getModel().getElementAt( list1.locationToIndex(e.getPoint())); // shows ting at that selected/hovered location
           else if (col == 2)
             title = (String) list2.getModel().getElementAt( list2.locationToIndex(e.getPoint()));
           else if (col == 3)
             title = (String) list3.getModel().getElementAt( list3.locationToIndex(e.getPoint()));
           else 
               title = (String) list4.getModel().getElementAt( list4.locationToIndex(e.getPoint()));
           // Removes the position prefix up to the first '-' when the rows carry one, and an empty
           // title turns the tooltip off.
           if (gui.main.indexNum || gui.main.indexTrue)
               title = title.substring(title.indexOf('-')+1); // get rid of (position)- in position-title 
           tip += title;
            if (panel.action.actionDropper.getSelectedIndex() == 0)  
                tip += "' to view its details.";
            else {// select/remove 
               if (selectionTab)
                   tip += "' to de-select it (remove this movie from the Selections Tab).";
               else // general tab 
                   tip += "' to mark it as selected (add this movie to the Selections Tab).";
            }
            if (title.length() == 0)
                tip = null;
           if (col == 1) 
             list1.setToolTipText(tip);
           else if (col == 2) 
             list2.setToolTipText(tip);
           else if (col == 3) 
             list3.setToolTipText(tip);
           else 
             list4.setToolTipText(tip);
       }
    }
    
}
