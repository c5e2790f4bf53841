/*
 * Builds and runs a Swing form for viewing and editing one movie record held in flic, used either
 * on the entry tab or, after setEditWin, inside an edit window. loadContainer creates every field
 * from flic's current values, showChanges later pushes flic back into those same components, and
 * updateFromForm reads them into flic with validation before submitChanges hands the record to the
 * entry tab. Enter key presses, mouse clicks, combo box actions (run through a worker) and file
 * drops onto the panel or its text fields all update flic and the form.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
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
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Implements its own key, action, drop-target and drag-source listeners so that one instance
 * receives the events of every component it builds; the drag-source callbacks and the key-typed
 * and key-released handlers are empty.
 */
public class EditMoviePanel extends JPanel implements ActionListener, KeyListener, DropTargetListener, DragSourceListener, DragGestureListener{
	/**
	 * Record that the form shows and that updateFromForm writes into; resetMovie replaces it with
	 * a new movie and setMovie with a caller's movie, so references to the old object are not
	 * updated afterwards.
	 */
	movie flic;
    MovieGUI gui;
    /**
     * Set only through setEditWin; in edit mode it is the parent for dialogs, is hidden and shown
     * around Mac dialogs, and is disposed by submitChanges.
     */
    EditEntryWindow editWin; //null if on Entry Tab
    
    /**
     * updateFromForm compares the chosen acquisition date against these two to reject a year or
     * month later than the current one.
     */
    int thisYear = 0; //set in initDroppers()
    int thisMonth = 0; //set in initDroppers()
    
    /**
     * These hold dropper indices, not year or month values; showChanges restores them on the entry
     * tab so consecutive new entries keep the same acquisition date.
     */
    int lastYearUsed = 0;
    int lastMonthUsed = 0;
    /**
     * Index i holds month i+1; initDroppers may prefix a space to each on Windows, and flic.month
     * stores the selected string exactly as it appears in the dropper.
     */
    String[] months = {"January", "February", "March", "April", "May", "June",
    		"July", "August", "September", "October", "November", "December"};

    /**
     * Eleven rating images indexed by flic.stars, from 0 to 10, loaded once in the constructor and
     * reused by every rebuild and hover preview.
     */
    ImageIcon[] stars;
    JLabel starsLabel; //personal rating images
    JLabel watchedLabel;
        
    /**
     * Carries the status message: showChanges sets its text and setMovie passes the current text
     * back through showChanges, so a status survives a record change.
     */
    JLabel tip; //help tooltip for the currently selected movie

    /**
     * Outer vertical box rebuilt by loadContainer; it holds the three row panels and is the only
     * direct child added to this panel.
     */
    JPanel c;
    
    //selectable components that need to be referenced outside of initXXX() methods
    JPanel formatPanel; //outer panel
    
    /**
     * Twenty-one genre check boxes whose indices match the same flic genre flags in initBoxes,
     * showChanges and updateFromForm; index 15 also triggers the Romantic Comedy rule in
     * performAction.
     */
    JCheckBox[] boxes;
    JButton plusButton, minusButton; //for number watched count
    
    //text fields
    JTextField title, file, location, mins, yearProduced, country,
    	director, cast1, cast2, cast3, cast4, cast5,
    	movieLink, boldLabel, index, notes, filepath, language, imdbRating;
    /**
     * The scroll panes wrap the two text areas; drops are registered on both, while updateFromForm
     * reads the text from the areas.
     */
    JScrollPane plotSummary, notesSummary;
    JTextArea plotArea, notesArea;

    //date droppers
    JComboBox yearEditDropper, monthEditDropper;
    JComboBox ratingEditDropper; //MPAA rating droppers
    JComboBox formatDropper; //format droppers
    
    /**
     * One shared instance serves the cover image, associated file, index and watch count
     * components; the stars label gets its own instance in addFieldPanel.
     */
    MyMouseAdapter mouseAdapter = new MyMouseAdapter(); //watches for mouse clicks
    DragSource dragSource = DragSource.getDefaultDragSource();
    int leftFlicIndex = 0;
    int rightFlicIndex = 0;
    
    /**
     * Writes a line to standard output for tracing; used when the watch count dialog returns and
     * when a cover image is dropped.
     */
    void cout(String s){
    	System.out.println(s);
    }
    
    /**
     * Sets the preferred width of each row; half-width columns use guiWidth/2 minus a small
     * margin, for example 600/2-5 = 295 pixels.
     */
    int guiWidth = 600; //initial window width
    /**
     * Chooses the dialog parents, the submit path and how showChanges sets the date droppers;
     * setEditWin sets it to false.
     */
    boolean newMovieTab = true; //running on EntryTab?  (otherwise in EditEntryWindow)
    boolean cancelled = false;
    /**
     * When true, each sub-panel gets a coloured line border so the nested layout can be seen on
     * screen.
     */
    boolean showBorders = false;
    /**
     * Set by autoQuery once validation passes; cleared at the end of submitChanges and inside
     * resetMovie.
     */
    boolean doSubmit = false; //set to true when Enter key pressed 
    
//-------------------------------------------------------------------------------------------------------------
	
    public EditMoviePanel(MovieGUI theGUI){
    	// Order matters here: the star images must exist before loadContainer, whose
    	// personal-rating row indexes stars[flic.stars], and initDND must follow loadContainer
    	// because it registers drop targets on text fields that loadContainer creates.
    	gui = theGUI;
    	guiWidth = 600;
		setLayout(new FlowLayout());
		setFocusable(true); //needed to capture key presses         
        addKeyListener(this); //listen to key presses
        // Ordered so that index i pairs with rating value i; for example index 7 is 35stars.png
        // and index 10 is 50stars.png.
        String[] gifs = {"00stars.png", "05stars.png", "10stars.png", "15stars.png", "20stars.png", "25stars.png", 
        		"30stars.png", "35stars.png", "40stars.png", "45stars.png", "50stars.png"};
		stars = new ImageIcon[11]; //10 ranks + 1 rank for each half-star
		for (int i=0; i < 11; i++){
			// Inside a JAR the images load as class-path resources; otherwise they load as files
			// relative to the working directory.
			if (gui.main.inJAR)
				stars[i] = new ImageIcon(this.getClass().getResource(gifs[i]));                					
			else stars[i] = new ImageIcon(gifs[i]);
		}
        // A fresh record gives the first build its default values, empty text and default flags.
        flic = new movie();
        loadContainer("");
        initDND(); //drag-and-drop
    }
    
    //initialize drag and drop ability for the GUI and all editable JTextFields:
    void initDND(){
    	// Registers this panel as a drag-gesture source and as the drop listener for the panel and
    	// for each text component, so drop() receives files dropped on any of them and tells them
    	// apart by the target component.
    	int dndConstants = DnDConstants.ACTION_COPY_OR_MOVE;
        dragSource.createDefaultDragGestureRecognizer(this, dndConstants, this );                       
        new DropTarget(this, this);                         
        new DropTarget(title, this);  
        new DropTarget(file, this);   //associated image
        new DropTarget(location, this);
        new DropTarget(mins, this);
        new DropTarget(yearProduced, this);
        new DropTarget(country, this);
        new DropTarget(director, this);
        new DropTarget(cast1, this);
        new DropTarget(cast2, this);
        new DropTarget(cast3, this);
        new DropTarget(cast4, this);
        new DropTarget(cast5, this);
        new DropTarget(movieLink, this);
        new DropTarget(boldLabel, this);
        new DropTarget(index, this);
        new DropTarget(notes, this);
        new DropTarget(filepath, this); //associated file
        new DropTarget(plotSummary, this);
        new DropTarget(notesSummary, this);
        new DropTarget(plotArea, this);
        new DropTarget(notesArea, this);
    }
    
  //move the JScrollPanes and TextAreas to the top:
    void setTextScrollPositions(){
    	// Called after components are built or refilled so that the plot view and each listed
    	// field display from their first character.
    	plotSummary.getViewport().setViewPosition(new Point(0,0)); //move scroll bar to top
        plotArea.setCaretPosition(0); //move the typing position to the beginning
        notesArea.setCaretPosition(0); //move the typing position to the beginning
        title.setCaretPosition(0); //move the typing position to the beginning
        file.setCaretPosition(0);
        location.setCaretPosition(0);
        mins.setCaretPosition(0);
        yearProduced.setCaretPosition(0);
        country.setCaretPosition(0);
        director.setCaretPosition(0);
        cast1.setCaretPosition(0);
        cast2.setCaretPosition(0);
        cast3.setCaretPosition(0);
        cast4.setCaretPosition(0);
        cast5.setCaretPosition(0);
        movieLink.setCaretPosition(0);
    }
    
    //rebuilds all components of the panel:
    void loadContainer(String label){ 
    	// Every component is discarded and rebuilt from flic, so after this returns all field
    	// references such as title, boxes and formatDropper point to new objects.
    	this.removeAll(); //clear panel
    	// When the option to give every new movie the custom genre is on, the flag is set before
    	// initGenreCheckBoxes reads it into box 5.
    	if (gui.main.allNewCustomGenre)
			flic.custom = true;
		//outer main panel:
		c = new JPanel();
		c.setLayout(new BoxLayout(c, BoxLayout.Y_AXIS));
		if (showBorders) c.setBorder(BorderFactory.createLineBorder(Color.red));
		// Row order is the title and date block, then the detail fields with the two text areas,
		// then the genre columns; initTextBoxes also creates tip, which showChanges needs later.
		c.add(initMainTextBoxes());
		c.add(initTextBoxes());
		c.add(initGenreCheckBoxes());
		// Must follow the three init calls because it dereferences plotSummary, plotArea,
		// notesArea and the text fields they create.
		setTextScrollPositions();
		add(c);
		// Focus moves only while the GUI window has focus: an empty title gets the cursor for a
		// new entry, otherwise the loan field does.
		if (gui.hasFocus()){
			if (title.getText().length()==0)
		        title.requestFocus(); //start typing in title text box
		    else location.requestFocus();
		}
		// Lays out the newly added components so the rebuilt form appears.
		this.validate();
    }
    
    /**
     * Returns num spaces built by repeated concatenation; num of zero or less returns an empty
     * string. Used as spacer labels and to pad the watch count.
     */
    String spaces(int num){
    	String spacer = "";
    	for (int i=0; i<num; i++)
    		spacer = spacer + " ";
    	return spacer;
    }
    
    //title, file, and location: 
    JPanel initMainTextBoxes(){
    	int w; //width of panel, set below
    	int h; //height of panel
    	if (gui.main.mac){
    		w=435;
    		h=105;
    	} else {
    		w=435;
    		h=105;
    	}
    	// A FlowLayout row of two half-width columns, each filled with addFieldPanel rows; the
    	// fieldIndex code passed to addFieldPanel chooses which component each row gets.
    	JPanel row = new JPanel(new FlowLayout());
    	row.setPreferredSize(new Dimension(guiWidth, h));
    	if (showBorders) row.setBorder(BorderFactory.createLineBorder(Color.red));
    	
    	//left panel: title, file, and location
    	JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.PAGE_AXIS));
        // Each column is guiWidth/2-5 wide, 295 pixels at the default 600, and 98 pixels high for
        // three rows.
        leftPanel.setPreferredSize(new Dimension(guiWidth/2-5, 98));
        if (showBorders) leftPanel.setBorder(BorderFactory.createLineBorder(Color.BLUE));
        leftPanel.add(addFieldPanel(13, "Title:", flic.title+"", true));
        leftPanel.add(addFieldPanel(20, "Associated File:", flic.filepath, true));
        // The loan field's label wording depends on the platform and look-and-feel flags; the
        // field built for code 15 is the same in both cases.
        if (gui.main.mac && !gui.main.substanceLookAndFeel) 
        	leftPanel.add(addFieldPanel(15, "Loaned To:", flic.location, true));
        else leftPanel.add(addFieldPanel(15, "Checked Out To:", flic.location, true));
        
        //right panel: date added, times watched, personal rating
        JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.PAGE_AXIS));
        rightPanel.setPreferredSize(new Dimension(guiWidth/2-5, 98));
        if (showBorders) rightPanel.setBorder(BorderFactory.createLineBorder(Color.ORANGE));
        // Code 22 ignores its text argument and builds the month and year droppers through
        // initDroppers; codes 17 and 21 likewise build from flic directly rather than from the
        // text passed.
        rightPanel.add(addFieldPanel(22, "Date Acquired:", flic.month+"", true));//date
        rightPanel.add(addFieldPanel(17, "# Times Watched:", flic.timesWatched+"", true));//times watched
        rightPanel.add(addFieldPanel(21, "Personal Rating:", flic.stars+"", true)); //personal rating
        
        row.add(leftPanel);
        row.add(rightPanel);
    	return row;	
    }
    
    //creates the month and year droppers for the acquisition date:
    void initDroppers(){
    	// On Windows each month name gets a leading space, the same padding idea used for the year
    	// items below.
    	if (gui.main.windows)
    		for (int i=0; i<12; i++)
    			months[i] = " "+months[i];
        // The current year is parsed by the project's token reader from the text of
        // Date.toString(), whose fixed format ends with the four-digit year; Integer.parseInt
        // throws if the token read is not a number.
        FileReader date = new FileReader(new Date().toString()); //default system date object
        date.skipTokens(5, true); //skip everything else
        thisYear = Integer.parseInt(date.nextToken()); //current year
        // The current month is taken from a freshly constructed movie's numMonth, which this class
        // treats as 1-based throughout.
        thisMonth = new movie().numMonth; //current set month
        
        //populate the year dropper:
        String[] years = new String[thisYear-gui.main.oldestEntryYear+1];
        for (int i=0; i < thisYear-gui.main.oldestEntryYear+1; i++){
            // Whether year items get a leading space depends on the shaper flag and the Java
            // version reported by the main object.
            if (gui.main.classicShaper || gui.main.javaVersion > 1.5){
            	years[i] = String.valueOf(gui.main.oldestEntryYear+i);
            } else years[i] = " " + String.valueOf(gui.main.oldestEntryYear+i+"");
        }
        
        //Create the combo boxes:
        monthEditDropper = new JComboBox(months);
        // A look-and-feel client property asks for flat rendering when streamlined scrollers are
        // enabled; the same is done for every dropper in this class.
        if (gui.main.streamlinedScrollers)
			monthEditDropper.putClientProperty("substancelaf.componentFlat", true);
        // Both droppers report key presses, so Enter submits from them, and actions, which reach
        // performAction without matching any branch.
        monthEditDropper.addKeyListener(this);
        monthEditDropper.addActionListener(this);
        monthEditDropper.setToolTipText("Set the month that you acquired this movie.");
        yearEditDropper = new JComboBox(years);
        if (gui.main.streamlinedScrollers)
			yearEditDropper.putClientProperty("substancelaf.componentFlat", true);
        yearEditDropper.addKeyListener(this);
        yearEditDropper.addActionListener(this);
        yearEditDropper.setToolTipText("Set the year that you acquired this movie.");
        
        // flic.numMonth is 1-based and the dropper 0-based, so month 1 selects index 0.
        monthEditDropper.setSelectedIndex(flic.numMonth-1);
        //now select current year (in case computer date was reset):
        if (flic.year <= thisYear)
        	yearEditDropper.setSelectedIndex(flic.year-gui.main.oldestEntryYear);
        else { //user has reset computer's system date to earlier time than when this movie was entered:
        	JOptionPane.showMessageDialog(this, "\n Somehow the movie '"+flic.title+"'" +
        			"  was entered in the future ("+flic.year+" should be <= "+thisYear+"). " +
        			"\n\n Check your PC's date or correct this movie's date of entry. \n\n", 
        			"Trying to go Back to the Future, are you?", JOptionPane.ERROR_MESSAGE);
        	yearEditDropper.setSelectedIndex(thisYear-gui.main.oldestEntryYear); //make sure we're within bounds
        }
        
        // Records the starting selection so that showChanges on the entry tab can restore it for
        // the next entry.
        lastMonthUsed = monthEditDropper.getSelectedIndex();
        lastYearUsed = yearEditDropper.getSelectedIndex();
    }

    /**
     * Builds the middle block: two columns of short fields, then the full-width plot and notes
     * rows, and creates the bold tip label; returns the block for loadContainer to add.
     */
    JPanel initTextBoxes(){
    	int w = guiWidth/2-5; //width of panel
    	int h = 224; //height of panel
    	int macAdj = 0;
    	if (!gui.main.windows) macAdj = 0;
    	
    	JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.PAGE_AXIS));
        leftPanel.setPreferredSize(new Dimension(w, h));
        if (showBorders) leftPanel.setBorder(BorderFactory.createLineBorder(Color.BLUE));
        
        //left panel: format, index, year produced, length, cover image, IMDb rating, movie link, language
        leftPanel.add(addFieldPanel(16, "Format:", flic.format+"", true));
        leftPanel.add(addFieldPanel(18, "Index:", flic.index, true));//index
        // 1800 marks an unset production year and 0 an unset length; both show as empty fields,
        // and updateFromForm writes these values back when the fields are left empty.
        if (flic.yearProduced==1800)
        	leftPanel.add(addFieldPanel(1, "Year Produced:", "", true));
        else leftPanel.add(addFieldPanel(1, "Year Produced:", flic.yearProduced+"", true));
        if (flic.mins==0)
        	leftPanel.add(addFieldPanel(2, "Length  (mins):", "", true));
        else leftPanel.add(addFieldPanel(2, "Length  (mins):", flic.mins+"", true));
        // The picture path texts none and null both display as an empty cover field.
        if (flic.picFile.compareTo("none")!=0 && flic.picFile.compareTo("null")!=0)
        	leftPanel.add(addFieldPanel(14, "Cover Image:", flic.picFile, true));
        else leftPanel.add(addFieldPanel(14, "Cover Image:", "", true));
        leftPanel.add(addFieldPanel(24, "IMDb Rating:", flic.imdbRating+"", true));
        // A link equal to the bare site address is treated as no link and shown empty; the
        // comparison ignores case.
        if (flic.movieLink.compareToIgnoreCase("http://www.imdb.com")==0)
        	leftPanel.add(addFieldPanel(11, "Movie Link:", "", true));
        else leftPanel.add(addFieldPanel(11, "Movie Link:", flic.movieLink, true));
        leftPanel.add(addFieldPanel(23, "Language:", flic.language, true));

        //right panel: MPAA rating, director, cast #1-5, country
        JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.PAGE_AXIS));
        rightPanel.setPreferredSize(new Dimension(w, h));
        if (showBorders) rightPanel.setBorder(BorderFactory.createLineBorder(Color.CYAN));
        rightPanel.add(addFieldPanel(3, "MPAA Rating:", flic.rating, true));
        rightPanel.add(addFieldPanel(4, "Director:", flic.director, true));
        rightPanel.add(addFieldPanel(6, "Cast #1:", flic.cast1, true));
        rightPanel.add(addFieldPanel(7, "Cast #2:", flic.cast2, true));
        rightPanel.add(addFieldPanel(8, "Cast #3:", flic.cast3, true));
        rightPanel.add(addFieldPanel(9, "Cast #4:", flic.cast4, true));
        rightPanel.add(addFieldPanel(10, "Cast #5:", flic.cast5, true));
        // Country is shown only once the record has a title, the same rule showChanges applies.
        if (flic.title.length()>0)
        	rightPanel.add(addFieldPanel(5, "Country:", flic.country, true));
        else rightPanel.add(addFieldPanel(5, "Country:", "", true));

        JPanel panel = new JPanel(new FlowLayout());
        if (showBorders) panel.setBorder(BorderFactory.createLineBorder(Color.CYAN));
        // Height is h+130+macAdj-27, which is 224+103 = 327 pixels with macAdj at 0.
        panel.setPreferredSize(new Dimension(guiWidth, h+130+macAdj-27));
        panel.add(leftPanel);
        panel.add(rightPanel);
        // Passing false gives these rows full width: the field width becomes 400 and the scroll
        // pane 450.
        panel.add(addFieldPanel(12, "Plot Summary:", flic.plotSummary, false));
        panel.add(addFieldPanel(19, "User Notes:", flic.notes, false));
        // tip is created on every rebuild, so showChanges always writes to the label built for the
        // current form.
        tip = new JLabel();
        Font bold = new Font(tip.getFont().getFontName(), Font.BOLD, tip.getFont().getSize());
        tip.setFont(bold);
        return panel;
    }
    
    //label and selectable text field/combobox for one entry, e.g. Cast #3:
    JPanel addFieldPanel(int fieldIndex, String label, String fieldText, boolean half){
    	int fieldW; //set below based on 'half' flag
    	int labelW; //set below based on 'half' flag
    	if (half){
    		fieldW = 100;
    		labelW = 100;
    	} else {
    		fieldW = 400;
    		labelW = 100;
    	}
    	int height = 20;
    	int bigTextAdj = 12;
    	int macAdj = 0;
    	// Non-Windows rows are 22 pixels high with an adjustment of 4; on Windows with Java above
    	// 1.5 or the win7 flag they are 21 with 1; otherwise 20 with 0.
    	if (!gui.main.windows) {
    		height += 2; macAdj = 4;
    	} else if (gui.main.javaVersion > 1.5 || gui.main.win7){
    		macAdj = 1;
    		height += macAdj;
    	}
    	// Used only to copy the default text field font onto the two text areas.
    	JTextField font = new JTextField("font"); //for font size
    	JTextField field; //any kind of entry field
    	
    	switch(fieldIndex){
    		case 1: //yearProduced #s
    			yearProduced = new JTextField(10);
    			yearProduced.setToolTipText("Year of production.");
    			yearProduced.setText(fieldText);
    			yearProduced.addKeyListener(this);
    			field = yearProduced;
    			break;
    		case 2: //mins #s
    			mins = new JTextField(10);
    			mins.setToolTipText("Length of movie in minutes.");
    			mins.setText(fieldText);
    			mins.addKeyListener(this);
    			field = mins;
    			break;
    		case 3: //MPAA rating
    			// Six fixed ratings plus the configurable custom rating at index 6, each with a
    			// leading space that updateFromForm strips when storing.
    			String[] ratings = {" G", " PG", " PG-13", " R", " NC-17", " Unrated", " "+gui.main.customRating}; //custom rating
    			boolean newRating = true;
    			// If flic.rating matches none of the seven items, slot 6 is replaced by it so the
    			// dropper can show it; an empty rating leaves slot 6 as the custom rating.
    			for (int i=0; i < 7; i++){
    				if (ratings[i].compareTo(" "+flic.rating)==0)
    					newRating = false;
    			}
    			if (newRating && flic.rating.length()>0)
    				ratings[6] = " "+flic.rating;
    			ratingEditDropper = new JComboBox(ratings);
    			ratingEditDropper.setToolTipText("Set the MPAA rating.");
    			if (gui.main.streamlinedScrollers)
    				ratingEditDropper.putClientProperty("substancelaf.componentFlat", true);
    			ratingEditDropper.addKeyListener(this);
    			ratingEditDropper.addActionListener(this);
    			// Comparisons ignore case, so pg selects PG; an empty rating selects Unrated, and
    			// anything else selects slot 6 set above.
    			if (flic.rating.compareToIgnoreCase("G")==0)
    				ratingEditDropper.setSelectedIndex(0);
    			else if (flic.rating.compareToIgnoreCase("PG")==0)
    				ratingEditDropper.setSelectedIndex(1);
    			else if (flic.rating.compareToIgnoreCase("PG-13")==0)
    				ratingEditDropper.setSelectedIndex(2);
    			else if (flic.rating.compareToIgnoreCase("R")==0)
    				ratingEditDropper.setSelectedIndex(3);
    			else if (flic.rating.compareToIgnoreCase("NC-17")==0)
    				ratingEditDropper.setSelectedIndex(4);
    			else if (flic.rating.compareToIgnoreCase("Unrated")==0 || flic.rating.length()==0)
    				ratingEditDropper.setSelectedIndex(5);
    			else ratingEditDropper.setSelectedIndex(6); //something else entered from search
    			field = new JTextField(10);
    			break;
    		case 4: //director names "Ron Howard"
    			director = new JTextField(10);
    			director.setToolTipText("Director of this movie.");
    			director.setText(fieldText);
    			director.addKeyListener(this);
    			field = director;
    			break;

    		case 5: //Country names "USA"
    			country = new JTextField(10);
    			country.setToolTipText("Country this movie was produced in.");
    			country.setText(fieldText);
    			country.addKeyListener(this);
    			field = country;
    			break;
    		case 6: //cast names "Sandra Bullock"
    			cast1 = new JTextField(10);
    			cast1.setToolTipText("Cast member.");
    			cast1.setText(fieldText);
    			cast1.addKeyListener(this);
    			field = cast1;
    			break;
    		case 7: //cast names "Sandra Bullock"
    			cast2 = new JTextField(10);
    			cast2.setToolTipText("Cast member.");
    			cast2.setText(fieldText);
    			cast2.addKeyListener(this);
    			field = cast2;
    			break;
    		case 8: //cast names "Sandra Bullock"
    			cast3 = new JTextField(10);
    			cast3.setToolTipText("Cast member.");
    			cast3.setText(fieldText);
    			cast3.addKeyListener(this);
    			field = cast3;
    			break;
    		case 9: //cast names "Sandra Bullock"
    			cast4 = new JTextField(10);
    			cast4.setToolTipText("Cast member.");
    			cast4.setText(fieldText);
    			cast4.addKeyListener(this);
    			field = cast4;
    			break;
    		case 10: //cast names "Sandra Bullock"
    			cast5 = new JTextField(10);
    			cast5.setToolTipText("Cast member.");
    			cast5.setText(fieldText);
    			cast5.addKeyListener(this);
    			field = cast5;
    			break;
    			
    		case 11: //IMDb URL's
    			movieLink = new JTextField(10);
    			movieLink.setToolTipText("This is the IMDb.com url for this specific movie.");
    			movieLink.setText(fieldText);
    			movieLink.addKeyListener(this);
    			field = movieLink;
    			break;
    		case 12: //plotSummary (large text)
    			plotArea = new JTextArea();
	    		plotArea.setToolTipText("Plot summary of the movie.");
	    		plotArea.setBorder(BorderFactory.createEmptyBorder());
	        	plotArea.setEditable(true);
	        	plotArea.setCursor(null);
	        	plotArea.setLineWrap(true);
	        	plotArea.setWrapStyleWord(true);
	        	plotArea.setMargin(new Insets(0,3,0,6)); //left text padding
	        	plotArea.setFont(font.getFont()); //set delegate and properties of font
	        	if (showBorders) plotArea.setBorder(BorderFactory.createLineBorder(Color.red));
	        	plotArea.append(fieldText);
	        	plotArea.addKeyListener(this);
	        	plotSummary = new JScrollPane(plotArea);
	        	plotSummary.addKeyListener(this);
	        	// Height is 3*height-(12+macAdj)-12; on Windows with height 20 and macAdj 0 that
	        	// is 60-12-12 = 36 pixels, at a width of 450.
	        	plotSummary.setPreferredSize(new Dimension(fieldW+50, 3*height-(12+macAdj)-bigTextAdj));
	        	plotSummary.getViewport().setViewPosition(new Point(0,0)); //move scroll bar to top
	        	plotSummary.getViewport().setOpaque(false);
            	plotSummary.setOpaque(false);
            	field = new JTextField(10); //sets second component to junk object
	    		break;
    		case 13: //title
    			title = new JTextField(10);
    			title.setToolTipText("Type in a movie name and hit Enter to auto-submit this movie and download a cover image.");
    			title.setText(fieldText);
    			title.addKeyListener(this);
    			field = title;
    			break;
    		case 14: //cover image path
    			file = new JTextField(10);            			
    			// When the stored path exists only its file name is shown; otherwise the full
    			// stored text is shown unchanged.
    			File f = new File(fieldText); //handle invalid redirected moved image
    			if (f.exists())
    				file.setText(f.getName());
    			else file.setText(fieldText);
    			// Read-only: a click opens the image chooser in MyMouseAdapter, and dropped files
    			// are handled in drop().
    			file.addMouseListener(mouseAdapter);
    			file.addKeyListener(this);
    			file.setEditable(false);
    			file.setToolTipText("Cover images are automatically downloaded. Alternatively, you " +
    					"may drag-and-drop one here manually or click to browse for it.");
    			field = file;
    			break;
    		case 15: //location (person checked out to)
    			location = new JTextField(10);
    			location.setText(fieldText);
    			location.addKeyListener(this);
    			location.setToolTipText("If blank, movie is considered 'In Stock.' If a person/location is " +
    					"entered, movie is considered 'Checked Out.'");
    			field = location;
    			break;
    		case 16: //media format
    	    	// Items come from gui.main.formats; performAction treats selecting the last item
    	    	// as the command that opens the format editor.
    	    	formatDropper = new JComboBox(gui.main.formats);
    	    	if (gui.main.streamlinedScrollers)
    				formatDropper.putClientProperty("substancelaf.componentFlat", true);
    	    	formatDropper.addKeyListener(this);
    	    	formatDropper.addActionListener(this);
    	    	// Starts on the last format used; showChanges later selects flic.format when it is
    	    	// within the item count.
    	    	formatDropper.setSelectedIndex(gui.main.lastFormatUsed);
    	    	formatDropper.setToolTipText("Choose the type of media for this movie, or customize media formats.");
    	    	field = new JTextField(10);
    			break;
    		case 17: //watch count -> minus | plus
    			watchedLabel = new JLabel();
    			watchedLabel.addMouseListener(mouseAdapter);
            	watchedLabel.setToolTipText("Click on this number to type in a number manually.");
    	    	// setWatched(int) writes to watchedLabel, so the label must be created before this
    	    	// call.
    	    	setWatched(flic.timesWatched); 
		    	if (gui.main.inJAR) plusButton = new JButton(new ImageIcon(this.getClass().getResource("miniPlus.png")));
				else plusButton = new JButton(new ImageIcon("miniPlus.png"));
		    	plusButton.addActionListener(this);
		    	plusButton.setToolTipText("+1 to # of times watched count.");
		    	// Button width is fieldW/3+1+9 = 100/3+10 = 43 pixels with integer division, and
		    	// height is the row height minus 3.
		    	plusButton.setPreferredSize(new Dimension(fieldW/3+1+9, height-3));
		    	if (gui.main.inJAR) minusButton = new JButton(new ImageIcon(this.getClass().getResource("miniMinus.png")));
				else minusButton = new JButton(new ImageIcon("miniMinus.png"));
		    	minusButton.addActionListener(this);
		    	minusButton.setToolTipText("-1 to # of times watched count.");
		    	minusButton.setPreferredSize(new Dimension(fieldW/3+1+9, height-3));
		    	field = new JTextField(10);
    			break;
    		case 18: //index
    	    	index = new JTextField(10);
    	    	index.addMouseListener(mouseAdapter);
    			index.setToolTipText("For options on how new movies are indexed, see the 'Options' tab.");
    			index.setText(fieldText);
    			// Copies the field text back into flic.index with every ~~ removed, the same
    			// cleanup updateFromForm applies to the other text fields.
    			flic.index = index.getText().replaceAll("~~", "");
		    	// Editable only for custom indexing, or date indexing without dynamic indexing,
		    	// the same condition under which updateFromForm reads the field back.
		    	index.setEditable(gui.main.indexCustom || (gui.main.indexByDate && !gui.main.dynamicIndex));
		    	index.addKeyListener(this);
		    	field = index;
    			break;
    		case 19: //notes
    			notesArea = new JTextArea();
        		notesArea.setBorder(BorderFactory.createEmptyBorder());
	        	notesArea.setEditable(true);
	        	notesArea.setCursor(null);
	        	notesArea.setToolTipText("Enter any personal notes or comments regarding this movie.");
	        	notesArea.setLineWrap(true);
	        	notesArea.setWrapStyleWord(true);
	        	notesArea.setMargin(new Insets(0,3,0,6)); //left text padding
	        	notesArea.setFont(font.getFont()); //set delegate and properties of font
	        	if (showBorders) notesArea.setBorder(BorderFactory.createLineBorder(Color.red));
	        	notesArea.append(fieldText);
	        	notesArea.addKeyListener(this);
	        	notesSummary = new JScrollPane(notesArea);
	        	notesSummary.addKeyListener(this);
	        	notesSummary.setPreferredSize(new Dimension(fieldW+50, 3*height-(12+macAdj)-bigTextAdj));
	        	notesSummary.getViewport().setViewPosition(new Point(0,0)); //move scroll bar to top
	        	notesSummary.getViewport().setOpaque(false);
	        	notesSummary.setOpaque(false);
	        	field = new JTextField(10); //sets second component to junk object
    			break;
    		case 20: //associated file
    			filepath = new JTextField(10);
    			filepath.addMouseListener(mouseAdapter);
    			filepath.setText(fieldText);
    			filepath.setEditable(false);
    			filepath.addKeyListener(this);
    			filepath.setToolTipText("This can be any kind of file: an .avi, a text file, an .mp3, etc.  " +
    					"Drag-and-drop or click to browse.");
    			field = filepath;
    			break;
    		case 21: //personal movie rating
    			// stars[flic.stars] requires flic.stars between 0 and 10, the range findRegion
    			// produces.
    			starsLabel = new JLabel(stars[flic.stars]);
    	        // Hovering previews a rating through findRegion; a click in MyMouseAdapter stores
    	        // it, and leaving the label restores the stored one.
    	        starsLabel.addMouseMotionListener(new MyMouseMotionAdapter());
    	        starsLabel.addMouseListener(new MyMouseAdapter()); 
    	        if (showBorders) starsLabel.setBorder(BorderFactory.createLineBorder(Color.GREEN));
    	        field = new JTextField(10); //sets second component to junk object
    			break;
    		case 22: //date droppers
    			// initDroppers stores monthEditDropper and yearEditDropper, which are placed into
    			// this row further down.
    			initDroppers();
    	        field = new JTextField(10); //sets second component to junk object
    			break;
    		case 23: //language
    			language = new JTextField(10);
    			language.setToolTipText("Spoken language of this movie.");
    			language.setText(fieldText);
    			language.addKeyListener(this);
    			field = language;
    			break;
    		case 24: //IMDb Rating
    			imdbRating = new JTextField(10);
    			imdbRating.setToolTipText("IMDb's User Rating (out of 10.0) for this movie.");
    			// -1.0 marks a missing rating and is shown as an empty field.
    			if (fieldText.compareTo("-1.0")!=0)
    				imdbRating.setText(fieldText);
    			else imdbRating.setText("");
    			imdbRating.addKeyListener(this);
    			field = imdbRating;
    			break;
    		default: 
    			field = new JTextField(10);
    			field.setText("set the wrong field");
    			plotSummary = new JScrollPane(new JLabel("set the wrong field"));
    			break;
    	}
    	JPanel labelPanel = new JPanel();
    	labelPanel.setLayout(new BorderLayout());
    	if (half) labelPanel.setPreferredSize(new Dimension(labelW, height));
    	else labelPanel.setPreferredSize(new Dimension(labelW+1, height));
    	JLabel jLabel = new JLabel(label);
    	// The title, loan and associated-file labels are bold; the associated-file label also
    	// copies its field's tooltip.
    	if (fieldIndex==13 || fieldIndex==20 || fieldIndex==15){
    		if (fieldIndex==20) jLabel.setToolTipText(filepath.getToolTipText());
    		Font bold = new Font(jLabel.getFont().getFontName(), Font.BOLD, jLabel.getFont().getSize());
            jLabel.setFont(bold);
            labelPanel.add(jLabel, BorderLayout.WEST);
    	} else labelPanel.add(jLabel, BorderLayout.WEST);
    	if (showBorders) labelPanel.setBorder(BorderFactory.createLineBorder(Color.YELLOW));
    	
    	JPanel fieldPanel = new JPanel();
    	// Layout depends on the code: 17 flows minus, count and plus across, 21 and 22 use
    	// BorderLayout, and all others stack vertically.
    	if (fieldIndex==17)
    		fieldPanel.setLayout(new FlowLayout());
    	else if (fieldIndex==21 || fieldIndex==22)
    		fieldPanel.setLayout(new BorderLayout());
    	else fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.PAGE_AXIS));
    	
    	if (fieldIndex==3) //MPAA ratings
    		fieldPanel.add(ratingEditDropper);
    	else if (fieldIndex==16) //select formatDropper
    		fieldPanel.add(formatDropper);
    	else if (fieldIndex==17) //times watched  ["-" and count label and "+"]
    		{fieldPanel.add(minusButton); fieldPanel.add(watchedLabel); fieldPanel.add(plusButton);}
    	else if (fieldIndex==21) //personal rating
    		fieldPanel.add(starsLabel);
    	else if (fieldIndex==22) //date droppers
    		{fieldPanel.add(monthEditDropper); fieldPanel.add(yearEditDropper);}
    	else fieldPanel.add(field);
    	
    	// Preferred heights: single-line key fields height+4, text areas 3*height-12, droppers
    	// height+2, watch buttons height+5, others height, plus one on Mac.
    	if (fieldIndex==13 || fieldIndex==15 || fieldIndex==20)
    		fieldPanel.setPreferredSize(new Dimension(fieldW+50, height+4));//title, location, or filename
    	else if (fieldIndex==12 || fieldIndex==19)
    		fieldPanel.setPreferredSize(new Dimension(fieldW+50, 3*height-12));//plotSummary
    	else if (fieldIndex==3 || fieldIndex==16) //MPAA ratings or media format
    		fieldPanel.setPreferredSize(new Dimension(fieldW+50, height+2));
    	else if (fieldIndex==17) //watch count buttons
    		fieldPanel.setPreferredSize(new Dimension(fieldW+50, height+5));
    	else if (gui.main.mac) fieldPanel.setPreferredSize(new Dimension(fieldW+50, height+1));
    	else fieldPanel.setPreferredSize(new Dimension(fieldW+50, height));
    	if (fieldIndex==16)
    		formatPanel = fieldPanel; //so it can be accessed later
    	
    	if (showBorders) fieldPanel.setBorder(BorderFactory.createLineBorder(Color.red));
    	
    	JPanel fieldRow = new JPanel(new FlowLayout());

    	// Full-width rows get a leading spacer of two spaces on Windows without the Java
    	// look-and-feel, and an empty label otherwise.
    	if (!half && gui.main.windows && !gui.main.javaLookAndFeel) //space right side out 2 for Windows:
    		fieldRow.add(new JLabel(spaces(2)));
    	else if (!half) //space right side out 0 for Mac/Linux:
    		fieldRow.add(new JLabel(spaces(0)));
    	fieldRow.add(labelPanel);
        fieldRow.add(new JLabel(spaces(2)));
    	// Text areas and the date droppers go straight into the row rather than through
    	// fieldPanel.
    	if (fieldIndex==12) //plotSummary
    		fieldRow.add(plotSummary);
    	else if (fieldIndex==19) //notesSummary
    		fieldRow.add(notesSummary);
    	else if (fieldIndex==22){ //date droppers
    		fieldRow.add(monthEditDropper);
    		if (!gui.main.mac && !gui.main.classicShaper)
    			fieldRow.add(new JLabel(spaces(2)));
    		fieldRow.add(yearEditDropper);
    	} else fieldRow.add(fieldPanel);
    	
    	// Half rows are guiWidth/2-2 wide, 298 at 600; full rows are 3*height-22 high, 38 at
    	// height 20, followed by a trailing spacer.
    	if(half) fieldRow.setPreferredSize(new Dimension(guiWidth/2-2, height+5));
    	else {
    		fieldRow.setPreferredSize(new Dimension(guiWidth, 3*height-7-bigTextAdj-3));
    		fieldRow.add(new JLabel(spaces(2)));
    	}
    	
    	if (showBorders) fieldRow.setBorder(BorderFactory.createLineBorder(Color.orange));
    	return fieldRow;
    }
    
    /**
     * Rebuilds the format dropper after the format list changes and puts it into formatPanel,
     * selecting the last format used; loadContainer must have run first so that formatPanel
     * exists.
     */
    void updateFormats(){
		formatDropper = new JComboBox(gui.main.formats);
		if (gui.main.streamlinedScrollers)
			formatDropper.putClientProperty("substancelaf.componentFlat", true);
    	formatDropper.addKeyListener(this);
    	formatDropper.addActionListener(this);
    	formatDropper.setSelectedIndex(gui.main.lastFormatUsed);
    	formatPanel.remove(0);
    	formatPanel.add(formatDropper);
    }
    
    /**
     * Asks for a watch count in a dialog parented to the GUI or the edit window; on a negative or
     * non-numeric answer it alerts and asks again by calling itself, until the dialog returns a
     * valid count or returns the same text passed as its sixth argument, which leaves the count
     * unchanged.
     */
    void setWatched(){
    	String text;
	    if (newMovieTab)
	    	text = (new CustomDialog(gui,"Specify Number of Times Watched",
	    			"Please enter the number of times you've watched this movie:     ",false,flic.timesWatched+"","-420","Set","Cancel")).getText();
	    else text = (new CustomDialog(editWin,"Specify Number of Times Watched",
	    		"Please enter the number of times you've watched this movie:     ",false,flic.timesWatched+"","-420","Set","Cancel")).getText();
	    cout("window produced: "+text);
		if (text.compareTo("-420")!=0){ //parse input:
		    try{
		    	// Integer.parseInt throws for empty or non-numeric text, and that is caught below
		    	// with its own alert.
		    	int n = Integer.parseInt(text); //negative handled below
		    	if (n<0){
		    			if (gui.main.sarcasticVersion)
		    				popUpAlert("Pay Attention!", "Hey, dumbass! Enter a NUMBER for the 'number' of times you've watched the movie...");
		    			else popUpAlert("Input Error", "You can't have watched the movie a negative number of times.");
		    			setWatched();
		    	} else setWatched(n);
		    } catch (Exception e){
		    	if (gui.main.sarcasticVersion)
			       	popUpAlert("Pay Attention!", "Hey, dumbass! Enter a NUMBER for the 'number' of times you've watched the movie...");
			    else popUpAlert("Input Error", "You must enter a NUMBER.");
		    	setWatched();
		    }
		} 
    }
    
    /**
     * Stores num in flic and centres it in the label: 4 spaces on each side for 0 to 9, 3 for 10
     * to 99, 2 for 100 and above. For example 42/10 = 4, so sigFigs is 1 and 3 spaces go on each
     * side.
     */
    void setWatched(int num){
		flic.timesWatched = num;
		int sigFigs = 0;
		if (num/10==0) sigFigs = 0;
		else if (num/10<10) sigFigs = 1;
		else sigFigs = 2;
		int spaces = 4-sigFigs;
		watchedLabel.setText(spaces(spaces)+num+spaces(spaces));
    }
    
    // boxes distributed columnwise, starts top,down left, then top,down middle, then top,down right:
    JPanel initGenreCheckBoxes(){
    	// Creates fresh boxes from flic's genre flags before they are placed into the columns.
    	initBoxes();
        final int w = 140; //width of each column
        final int h = 163; //height of each column

        JPanel row = new JPanel(new FlowLayout());
        if (showBorders) row.setBorder(BorderFactory.createLineBorder(Color.black));
        JPanel col1 = new JPanel();
        col1.setLayout(new BoxLayout(col1, BoxLayout.PAGE_AXIS));
        if (showBorders) col1.setBorder(BorderFactory.createLineBorder(Color.RED));
        col1.setPreferredSize(new Dimension(w, h));
        JPanel col2 = new JPanel();
        col2.setLayout(new BoxLayout(col2, BoxLayout.PAGE_AXIS));
        if (showBorders) col2.setBorder(BorderFactory.createLineBorder(Color.YELLOW));
        col2.setPreferredSize(new Dimension(w, h));
        JPanel col3 = new JPanel();
        col3.setLayout(new BoxLayout(col3, BoxLayout.PAGE_AXIS));
        if (showBorders) col3.setBorder(BorderFactory.createLineBorder(Color.GREEN));
        col3.setPreferredSize(new Dimension(w, h));
        // gui.entryTab.boxesOrder lists box indices in display order: entries 0 to 6 fill column
        // 1, 7 to 13 column 2, 14 to 20 column 3; for example c=1, r=2 reads entry 9.
        for (int c=0; c<3; c++)
        	for (int r=0; r<7; r++){ //r and c indices into genre boxesOrder matrix
        		if (c==0) col1.add(boxes[gui.entryTab.boxesOrder[7*c+r]]);
        		if (c==1) col2.add(boxes[gui.entryTab.boxesOrder[7*c+r]]);
        		if (c==2) col3.add(boxes[gui.entryTab.boxesOrder[7*c+r]]);
        	}
        boxes[15].addActionListener(this); //for removing Comedy + Romance when Romantic Comedy is checked
        int spaces = 15;
        row.add(col1);
        row.add(new JLabel(spaces(spaces)));
        row.add(col2);
        row.add(new JLabel(spaces(spaces)));
        row.add(col3);
        row.setPreferredSize(new Dimension(guiWidth, h+10));
		return row;
    }
    
    //set newMovieTab/editWin and tip:
	void setEditWin(EditEntryWindow win){
    	newMovieTab = false; //to tell difference from moviePanel in MovieGUI.entryTab
    	editWin = win;
   		setToolTipText("You can drag and drop a file onto this window. It will be set as the 'Associated File' " +
    				  "which MovieFinder can open or play for you.");  	
    }
	
	/**
	 * Replaces the record and refreshes every component from it, keeping the current status text.
	 */
	void setMovie(movie sentMovie){
    	flic = sentMovie;
    	showChanges(tip.getText());
	}

    //clear form fields and flic
    void resetMovie(String submitted){
    	// Clears both flags, then replaces flic with a new record; only the status text Form
    	// Cleared. takes the branch that may delete the old cover image file.
    	cancelled = false;
    	doSubmit = false;
    	if (submitted.compareToIgnoreCase("Form Cleared.")!=0){
    		flic = new movie(); //reset data object
    		if (gui.main.allNewCustomGenre) flic.custom = true;
    		// Titles over 45 characters are cut to 45 plus an ellipsis in the status, which
    		// reports entryTab.current+1 out of the collection size.
    		if (submitted.length()>45)
	    		showChanges("'"+submitted.substring(0, 45)+"...' has been successfully submitted as movie #" +
	    					(gui.entryTab.current+1) + " of " + gui.main.collection.size() + ".");
	    	else showChanges("'"+submitted+"' has been successfully submitted as movie #" +
	    					 (gui.entryTab.current+1) + " of " + gui.main.collection.size() + ".");
	    } else {
	    	// The old picture path is captured before flic is replaced so its file can be deleted
	    	// afterwards; the status reports whether the delete succeeded.
	    	if (flic.picFile.length()>0){
				File f = new File(flic.picFile);
				flic = new movie(); //reset data object
				if (gui.main.allNewCustomGenre) flic.custom = true;
				if (f.exists()){
					if (f.delete())
						showChanges(submitted+"     '"+ file.getText() +"' has been deleted.");
			    	else showChanges(submitted+"     FAILED TO DELETE '"+ file.getText()+ "'");
			    } else showChanges(submitted);
			} else {
				flic = new movie(); //reset data object
				if (gui.main.allNewCustomGenre) flic.custom = true;
				showChanges(submitted); //no image, so can't delete it...
			}
    	}
    	doSubmit = false;
    }
    
    
    /**
     * Shows a warning dialog over this panel with blank lines around the message.
     */
    void popUpAlert(String frame, String message){
		JOptionPane.showMessageDialog(this, "\n\n "+message+"\n\n", frame, JOptionPane.WARNING_MESSAGE);
    }
    
    /**
     * Creates the 21 genre boxes in alphabetical slots, except slot 5, which shows the user's
     * custom genre name; each mirrors one flic flag and reports keys and actions to this panel.
     */
    void initBoxes(){
    	boxes = new JCheckBox[21];
    	boxes[0] = new JCheckBox (" Action");
         boxes[0].setToolTipText("This movie contains an element of action.");
         boxes[0].setSelected(flic.action);
     boxes[1] = new JCheckBox (" Adventure");
         boxes[1].setToolTipText("This movie is considered an adventure.");
         boxes[1].setSelected(flic.adventure);
     boxes[2] = new JCheckBox (" Classic");
         boxes[2].setToolTipText("This movie is considered a classic.");
         boxes[2].setSelected(flic.classic);
     boxes[3] = new JCheckBox (" Comedy");
         boxes[3].setToolTipText("This movie contains an element of comedy.");
         boxes[3].setSelected(flic.comedy);
     boxes[4] = new JCheckBox (" Crime");
         boxes[4].setToolTipText("This movie contains an element of crime.");
         boxes[4].setSelected(flic.crime);
     boxes[5] = new JCheckBox (" "+gui.main.customGenre);
	      boxes[5].setToolTipText("This movie is the custom genre: "+gui.main.customGenre+".");
	      boxes[5].setSelected(flic.custom);
     boxes[6] = new JCheckBox (" Drama");
         boxes[6].setToolTipText("This movie contains an element of drama.");
         boxes[6].setSelected(flic.drama);
     boxes[7] = new JCheckBox (" Factual");
         boxes[7].setToolTipText("This movie is somewhat factual (documentary, historical, or based on a true story).");
         boxes[7].setSelected(flic.factual);
     boxes[8] = new JCheckBox (" Family");
         boxes[8].setToolTipText("This movie is considered a family movie.");
         boxes[8].setSelected(flic.family);
     boxes[9] = new JCheckBox (" Fantasy");
         boxes[9].setToolTipText("This movie contains an element of fantasy.");
         boxes[9].setSelected(flic.fantasy);
     boxes[10] = new JCheckBox (" Foreign");
         boxes[10].setToolTipText("This movie was produced in a foreign country.");
         boxes[10].setSelected(flic.foreign);
     boxes[11] = new JCheckBox (" Musical");
         boxes[11].setToolTipText("This movie contains an element of a music or is considered a musical.");
         boxes[11].setSelected(flic.musical);
     boxes[12] = new JCheckBox (" Mystery");
         boxes[12].setToolTipText("This movie contains an element of mystery.");
         boxes[12].setSelected(flic.mystery);
     boxes[13] = new JCheckBox (" Play");
	      boxes[13].setToolTipText("This movie is a play (or is based on one).");
	      boxes[13].setSelected(flic.play);
     boxes[14] = new JCheckBox (" Romance");
         boxes[14].setToolTipText("This movie contains an element of romance.");
         boxes[14].setSelected(flic.romance);
     boxes[15] = new JCheckBox (" Romantic Comedy");
         boxes[15].setToolTipText("This movie is considered a romantic comedy.");
         boxes[15].setSelected(flic.romanticComedy);
     boxes[16] = new JCheckBox (" Science Fiction");
         boxes[16].setToolTipText("This movie contains an element of science fiction.");
         boxes[16].setSelected(flic.scienceFiction);
     boxes[17] = new JCheckBox (" Sports");
         boxes[17].setToolTipText("This movie contains an element of sports.");
         boxes[17].setSelected(flic.sports);
     boxes[18] = new JCheckBox (" Suspense");
         boxes[18].setToolTipText("This movie contains an element of suspense.");
         boxes[18].setSelected(flic.suspense);
     boxes[19] = new JCheckBox (" War/Military");
         boxes[19].setToolTipText("This movie contains an element of war or involves a military unit.");
         boxes[19].setSelected(flic.war);
     boxes[20] = new JCheckBox (" Western");
         boxes[20].setToolTipText("This movie is considered a western.");
         boxes[20].setSelected(flic.western);
    	for (int i=0; i<21; i++){
    		boxes[i].addKeyListener(this);
        	boxes[i].addActionListener(this);
        }
    }
    
    /**
     * Copies every flic value into the form, normalising as it goes: an empty picture becomes
     * none, year 1800 and length 0 show empty, and an IMDb rating of -1 shows empty. Requires
     * loadContainer to have built every component first.
     */
    void showChanges(String theTip){
    	tip.setText(theTip);
    	title.setText(flic.title);
    	// Also writes none back into flic so later checks see one marker for no image.
    	if (flic.picFile.length()==0 || flic.picFile.compareTo("none")==0){
    		flic.picFile = "none";
    		file.setText("");
    	} else {
    		File f = new File(flic.picFile);
    		if (f.exists())
    			file.setText(f.getName());
    		else file.setText(flic.picFile);
    	}
    	location.setText(flic.location);
		boxes[0].setSelected(flic.action);
		boxes[1].setSelected(flic.adventure);
		boxes[2].setSelected(flic.classic);
		boxes[3].setSelected(flic.comedy);
		boxes[4].setSelected(flic.crime);
		boxes[5].setSelected(flic.custom);
		boxes[6].setSelected(flic.drama);
		boxes[7].setSelected(flic.factual);
		boxes[8].setSelected(flic.family);
		boxes[9].setSelected(flic.fantasy);
		boxes[10].setSelected(flic.foreign);
		boxes[11].setSelected(flic.musical);
		boxes[12].setSelected(flic.mystery);
		boxes[13].setSelected(flic.play);
		boxes[14].setSelected(flic.romance);
		boxes[15].setSelected(flic.romanticComedy);
		boxes[16].setSelected(flic.scienceFiction);
		boxes[17].setSelected(flic.sports);
		boxes[18].setSelected(flic.suspense);
		boxes[19].setSelected(flic.war);
		boxes[20].setSelected(flic.western);
    	//update personal rating image
		starsLabel.setIcon(stars[flic.stars]);
		// With no title and date indexing, the next number, collection size+1, is written into
		// flic.index while the field keeps its text.
		if (flic.title.length()>0) //prevent index from displaying before title is entered
			index.setText(flic.index);
		else if (gui.main.indexByDate)
			flic.index = gui.main.collection.size()+1+""; //updated in updateFromForm() if Submit pressed
		else index.setText("");
		
	    // With a title, an out-of-range format, including a negative one, falls back to the last
	    // used format; without one, a negative format uses the default format if set, else the
	    // last used.
	    if (flic.title.length()>0){ //reflect whether or not IMDb has found format
    		if (flic.format >= 0 && flic.format <= formatDropper.getItemCount()-1) //inside bounds
    			formatDropper.setSelectedIndex(flic.format);
    		else formatDropper.setSelectedIndex(gui.main.lastFormatUsed); //no format found
    	} else { //fresh reset
    		if (flic.format<0){
    			if (gui.main.defaultFormat<0) formatDropper.setSelectedIndex(gui.main.lastFormatUsed);
    			else formatDropper.setSelectedIndex(gui.main.defaultFormat);
    		} else formatDropper.setSelectedIndex(flic.format);
    	}   
        notesArea.setText(flic.notes); //rewrite notes text
        setWatched(flic.timesWatched); 
        // The field shows only the file name and the tooltip the absolute path; an empty path
        // resolves to the working directory.
        File f = new File(flic.filepath);
        filepath.setText(f.getName());
        filepath.setToolTipText(f.getAbsolutePath()+"      [click to change file]");
        // The entry tab keeps the previous entry's date; edit mode shows the movie's own date,
        // where the year index is year minus oldestEntryYear.
        if (newMovieTab){
        	yearEditDropper.setSelectedIndex(lastYearUsed); //keep same dropper values as previous entry
        	monthEditDropper.setSelectedIndex(lastMonthUsed);
        } else {
        	yearEditDropper.setSelectedIndex(flic.year-gui.main.oldestEntryYear); //use this movie's date
        	monthEditDropper.setSelectedIndex(flic.numMonth-1);
        }
        if (flic.yearProduced==1800)
        	yearProduced.setText("");
        else yearProduced.setText(flic.yearProduced+"");
        if (flic.mins==0)
        	mins.setText("");
        else mins.setText(flic.mins+"");
        director.setText(flic.director);
        cast1.setText(flic.cast1);
        cast2.setText(flic.cast2);
        cast3.setText(flic.cast3);
        cast4.setText(flic.cast4);
        cast5.setText(flic.cast5);
        language.setText(flic.language);
        plotArea.setText(flic.plotSummary);
        if (flic.rating.compareToIgnoreCase("G")==0)
            ratingEditDropper.setSelectedIndex(0);
        else if (flic.rating.compareToIgnoreCase("PG")==0)
            ratingEditDropper.setSelectedIndex(1);
        else if (flic.rating.compareToIgnoreCase("PG-13")==0)
            ratingEditDropper.setSelectedIndex(2);
        else if (flic.rating.compareToIgnoreCase("R")==0)
            ratingEditDropper.setSelectedIndex(3);
        else if (flic.rating.compareToIgnoreCase("NC-17")==0)
            ratingEditDropper.setSelectedIndex(4);
        else if (flic.rating.compareToIgnoreCase("Unrated")==0 || flic.rating.length()==0)
            ratingEditDropper.setSelectedIndex(5);
        else {
            // Slot 6 is replaced each time, so the dropper keeps seven items with the unusual
            // rating last.
            ratingEditDropper.removeItemAt(6);
            ratingEditDropper.addItem(" "+flic.rating);
            ratingEditDropper.setSelectedIndex(6); //other rating from search
        }
        // Country is passed through fixName with the capitalisation and title-rearranging options
        // before display.
        if (flic.title.length()>0){
            country.setText(EntryTab.fixName(flic.country, gui.main.autoCapNames, gui.main.rearrangeTitles));
            movieLink.setText(flic.movieLink);
        } else {
            country.setText("");
            movieLink.setText("");
        }
        if (flic.imdbRating != -1.0)
        	imdbRating.setText(flic.imdbRating+"");
        else imdbRating.setText("");

        setTextScrollPositions();
    }
    
    //return true if data is correct and went in, else false:
    boolean updateFromForm(){
    	// Collects the form into flic in this order: text and genres, index and format,
    	// acquisition date (returning false at once if it lies in the future), numeric fields that
    	// set ok false with an alert on bad input, then the remaining text. Values written before
    	// a failing check stay in flic; a false result stops submitChanges and autoQuery.
    	boolean ok = true;
    	flic.title = EntryTab.fixName(title.getText(), gui.main.autoCapNames, gui.main.rearrangeTitles);
		if (flic.picFile.length()==0 || flic.picFile.compareTo("none")==0)
			flic.picFile = "none";
		// ~~ is removed from each free-text field before storing; a non-empty loan field marks the
		// movie checked out.
		flic.location = location.getText().replaceAll("~~", "");
		if (flic.location.length()>0)
			flic.checkedOut = true; //dummy check out
		else flic.checkedOut = false; //dummy check in
		flic.action = boxes[0].isSelected();
		flic.adventure = boxes[1].isSelected();
		flic.classic = boxes[2].isSelected();
		flic.comedy = boxes[3].isSelected();
		flic.crime = boxes[4].isSelected();
		flic.custom = boxes[5].isSelected();
		flic.drama = boxes[6].isSelected();
		flic.factual = boxes[7].isSelected();
		flic.family = boxes[8].isSelected();
		flic.fantasy = boxes[9].isSelected();
		flic.foreign = boxes[10].isSelected();
		flic.musical = boxes[11].isSelected();
		flic.mystery = boxes[12].isSelected();
		flic.play = boxes[13].isSelected();
		flic.romance = boxes[14].isSelected();
		flic.romanticComedy = boxes[15].isSelected();
		flic.scienceFiction = boxes[16].isSelected();
		flic.sports = boxes[17].isSelected();
		flic.suspense = boxes[18].isSelected();
		flic.war = boxes[19].isSelected();
		flic.western = boxes[20].isSelected();
		if (gui.main.indexCustom || (gui.main.indexByDate && !gui.main.dynamicIndex)){
			String cstm = index.getText().replaceAll("-", "_"); //"-" is not allowed in a custom index
			cstm = cstm.replaceAll("~~", "<>");
			cstm = cstm.replaceAll("~~", "<>");
			cstm = cstm.replaceAll("~~", "<>");
			flic.index = cstm;
		} else if (gui.main.indexByDate) flic.index = gui.main.collection.size()+1+"";
		flic.format = formatDropper.getSelectedIndex();
		// Remembered so that the next new movie starts with the same format.
		gui.main.lastFormatUsed = flic.format;
		// Newlines become spaces so the notes are stored on one line.
		flic.notes = notesArea.getText().replaceAll("~~", "").replaceAll("\n", " ");
		// Dropper indices map back to values: year index i is oldestEntryYear+i and month index i
		// is month i+1.
		flic.year = yearEditDropper.getSelectedIndex()+gui.main.oldestEntryYear;
		flic.numMonth = monthEditDropper.getSelectedIndex()+1; //jan=0 jun=5 dec=11
		flic.saveDate();
		flic.month = (String)monthEditDropper.getSelectedItem();
		
		// The date checks compare against thisYear and thisMonth captured when the droppers were
		// built; with thisYear Y and thisMonth 3, year Y with month 5 fails the second test.
		if (flic.year > thisYear){ //user reset computer's system date to earlier time than when this movie was previously entered:
			JOptionPane.showMessageDialog(this, "\n Somehow the movie '"+flic.title+"'" +
        			"  was entered in the future ("+flic.year+" should be <= "+thisYear+"). " +
        			"\n\n Check your PC's date or correct this movie's date of entry. \n\n", 
        			"Trying to go Back to the Future, are you?", JOptionPane.ERROR_MESSAGE);
			return false;
		} else if (flic.numMonth>thisMonth && flic.year>=thisYear){ //user reset computer's system date to earlier time than when this movie was previously entered:		
			JOptionPane.showMessageDialog(this, "\n The movie '"+flic.title+"'" +
        			"  was entered in the future ("+flic.month.replaceFirst(" ", "")+" should be <= "+months[thisMonth-1]+"). " +
        			"\n\n Check your PC's date or correct this movie's date of entry. \n\n", 
        			"Trying to go Back to the Future, are you?", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Only a date that passed is kept as the starting selection for the next entry.
		lastMonthUsed = monthEditDropper.getSelectedIndex();
		lastYearUsed = yearEditDropper.getSelectedIndex();			
		try{
			if (yearProduced.getText().length()>0){
				flic.yearProduced = Integer.parseInt(yearProduced.getText());
				// ok guards the range checks so later ones are skipped after the first failure; a
				// parse failure in a catch block still alerts.
				if (ok && flic.yearProduced > gui.main.presentYear){
					ok = false;
					if (gui.main.sarcasticVersion)
						popUpAlert("Pay Attention!", "Hey, dumbass! How do you plan on entering movies "+(flic.yearProduced-gui.main.presentYear)+" years from now?");
					else popUpAlert("Input Error", "You cannot enter a year past "+gui.main.presentYear+".");
				} else if (ok && flic.yearProduced < 1900){
					ok = false;
					if (gui.main.sarcasticVersion)
						popUpAlert("Pay Attention!", "Hey, dumbass! They didn't make movies until the 20th Century!");
					else popUpAlert("Input Error", "You cannot enter a year before 1900.");
				}
			} else flic.yearProduced = 1800;
			// An empty year stored 1800 above; a real year up to classicYear forces the Classic
			// flag on, otherwise the check box decides.
			if (flic.yearProduced <= gui.main.classicYear && flic.yearProduced != 1800)
				flic.classic = true;
			else flic.classic = boxes[2].isSelected();
		} catch (Exception err){
			ok = false;
			if (gui.main.sarcasticVersion)
				popUpAlert("Pay Attention!", "Hey, dumbass! Enter a NUMBER for the year!");
		    else popUpAlert("Input Error", "You must enter a NUMBER for the year.");
		}
		try{
			if (mins.getText().length()>0){
				// Accepted range is 0 to 1500 minutes; an empty field stores 0.
				flic.mins = Integer.parseInt(mins.getText());
				if (ok && flic.mins < 0){
					ok = false;
					if (gui.main.sarcasticVersion)
						popUpAlert("Pay Attention!", "Hey, dumbass! You can't possibly have a movie that takes negative time to watch!");
					else popUpAlert("Input Error", "The length of a movie cannot be negative.");
				} else if (ok && flic.mins > 1500){
					ok = false;
					if (gui.main.sarcasticVersion)
						popUpAlert("Pay Attention!", "Hey, dumbass! You can't possibly have a movie that is longer than 1,500 mins! (25 hrs)");
					else popUpAlert("Input Error", "The length of a movie cannot be greater than 1,500 mins (25 hrs).");
				}
			} else flic.mins = 0;
		} catch (Exception err){
			ok = false;
			if (gui.main.sarcasticVersion)
				popUpAlert("Pay Attention!", "Hey, dumbass! Enter a NUMBER for the length of the movie!");
		    else popUpAlert("Input Error", "You must enter a NUMBER for the length of the movie.");
		}
		try{
			if (imdbRating.getText().length()>0){
				String rating = imdbRating.getText().replaceAll("~~", "");
				// Keeps at most one digit after the point by truncation: 7.86 becomes 7.8; a
				// trailing point, as in 7., is left for parseDouble, which reads it as 7.0.
				if (rating.contains(".") && rating.indexOf(".")<rating.length()-1){
					rating = rating.substring(0, rating.indexOf(".")+2);
				}
				flic.imdbRating = Double.parseDouble(rating);
				// Values outside 0 to 10 other than -1 are rejected and reset to -1; typing -1
				// stores -1, the value shown as empty.
				if (ok && (flic.imdbRating < 0 || flic.imdbRating > 10) && flic.imdbRating != -1){
					ok = false;
					popUpAlert("Input Error", "The IMDb rating must be between 0.0 and 10.0.");
					flic.imdbRating = -1;
				}
			} else flic.imdbRating = -1;
		} catch (Exception err){
			ok = false;
			popUpAlert("Input Error", "The IMDb rating must be a NUMBER between 0.0 and 10.0.");
		}
		flic.director = setFromField(director);
		flic.cast1 = setFromField(cast1);
		flic.cast2 = setFromField(cast2);
		flic.cast3 = setFromField(cast3);
		flic.cast4 = setFromField(cast4);
		flic.cast5 = setFromField(cast5);
		flic.plotSummary = plotArea.getText().replaceAll("~~", "").replaceAll("\n", " ");
		flic.language = language.getText().replaceAll("~~", "");
		flic.movieLink = movieLink.getText().replaceAll("~~", "");
		// Drops the leading space that every rating item carries.
		flic.rating = ratingEditDropper.getSelectedItem().toString().replaceFirst(" ", ""); //remove space for Sorting
		flic.country = EntryTab.fixName(country.getText().replaceAll("~~", ""), gui.main.autoCapNames, gui.main.rearrangeTitles);
		// When GenreLookup.containsSubstring reports a match for any of these variants, the
		// country is stored as USA.
		if (GenreLookup.containsSubstring(flic.country, "usa") ||
			GenreLookup.containsSubstring(flic.country, "u.s.") ||
			GenreLookup.containsSubstring(flic.country, "states") ||
			GenreLookup.containsSubstring(flic.country, "U.S.") ||
			GenreLookup.containsSubstring(flic.country, "States") ||
			GenreLookup.containsSubstring(flic.country, "United States")
		){flic.country = "USA";}
		return ok;
    }
    
    /**
     * Returns fixName applied to the field text with ~~ removed, using the main object's naming
     * options, or an empty string for an empty field.
     */
    String setFromField(JTextField field){
    	if (field.getText().length()>0)
            return EntryTab.fixName(field.getText().replaceAll("~~", ""), gui.main.autoCapNames, gui.main.rearrangeTitles);
        return "";
    }
    
    //put flic in EntryTab.flic and submit it:
    void submitChanges(){      
        // Nothing is handed on if validation fails; doSubmit is still cleared at the end.
        boolean ok = updateFromForm(); //load array values
        if (ok){ //no updating if error
        	// An entry-tab submission is flagged as new with current set to -1 before the entry
        	// tab receives the record.
        	if (newMovieTab){
        		gui.entryTab.newMovie = true;
        		gui.entryTab.current = -1;
        	}
	        gui.setChangesMade(true); //enable Save (gui)
        	if (newMovieTab){ //from Entry Tab
	        	// Entry-tab path: hand flic over, let the entry tab add it, then reset this form
	        	// with the submitted title as status, optionally switching to tab index 2.
	        	gui.entryTab.setSourceIndex(0);
	        	gui.entryTab.flic = flic;
	        	gui.entryTab.newMovie = true;
	        	gui.entryTab.submitNewDetected(false);
	    		resetMovie(gui.entryTab.flic.title);
	    		if (gui.main.switchNewEntryTab)
	    			gui.tabbedPane.setSelectedIndex(2);
        	} else { //from edit window
	        	// Edit path: passes the entry tab's record and flic to movie.copyMovie, re-sorts
	        	// an existing movie, closes the window, then either submits a new movie that has a
	        	// production year or reloads the entry tab.
	        	movie.copyMovie(gui.entryTab.flic, flic);
	        	if (!gui.entryTab.newMovie)
	        		gui.entryTab.sortCurrentMovie();
	        	editWin.dispose();
	        	if (gui.entryTab.flic.yearProduced != 1800 && gui.entryTab.newMovie)
	        		gui.entryTab.submitNewDetected(false);
	        	else gui.entryTab.loadContainer();
	        }
        	// Indexes are recalculated after the collection changes; with date indexing the field
        	// then shows the highest index.
        	if (gui.main.indexByAlphabet)
				gui.main.applyIndexByAlphabet();
			if (gui.main.indexByDate)
				index.setText(gui.main.getHighestIndex());
        }
        doSubmit = false;
    }
    
    ///ActionListener for JCheckBoxes and ComboBoxes:
  	@Override
  	public void actionPerformed(ActionEvent event){
  		// The event is copied to a final local so the anonymous worker can use it; performAction
  		// runs in the worker started below, and an exception or error is shown through the main
  		// object's trace pop-ups.
  		final ActionEvent action = event;
  		if (event==null) return;
  		SwingWorker worker = new SwingWorker(){
  	        public Object construct(){
  	        	try {
  	        		performAction(action);
  	        	} catch (Exception e) { gui.main.popUpExceptionTrace(e);
  	        	} catch (Error e) { gui.main.popUpErrorTrace(e); }
  	        	return null;
  	        }
  		};
  		worker.start(); //call the construct() method
  	}
  	
  	// called in a worker thread:
  	void performAction(ActionEvent e) {
		// Dispatches on the source component. Choosing the last format item restores flic.format
		// in the dropper and opens the format editor with the matching parent; any other item
		// becomes flic.format.
		if (e.getSource()==formatDropper){ //media format
	    	if (formatDropper.getSelectedIndex()==gui.main.formats.length-1){ //the last index opens the format editor
	    		formatDropper.setSelectedIndex(flic.format);
	    		if (newMovieTab)
	    			new MediaFormater(gui.main, gui);
	    		else new MediaFormater(gui.main, editWin);
	    	} else { //the current format was selected
	    		flic.format = formatDropper.getSelectedIndex();
	    		gui.main.lastFormatUsed = flic.format;
	    	}
    	} else if (e.getSource()==plusButton){ //watch number
    		// Plus has no upper bound; minus stops at zero.
    		flic.timesWatched++;
    		setWatched(flic.timesWatched);
    	} else if (e.getSource()==minusButton){
    		if (flic.timesWatched > 0){
    			flic.timesWatched--;
    			setWatched(flic.timesWatched);
    		}
    	} else if (boxes!=null && e.getSource()==boxes[15]){ //romantic comedy
			// With the option on, each action on Romantic Comedy, checking or unchecking, clears
			// Comedy and Romance.
			if (gui.main.uncheckRomanticComedy){
				boxes[3].setSelected(false); //comedy
				boxes[14].setSelected(false); //romance
			}
		}
    }
  					    		
    //called when Enter key pressed in the title field (automatic query):
    void autoQuery(){
        // Proceeds only when the form validates, which also writes the title into flic. With
        // lookup access on, a GenreLookup starts for the typed title using the constructor that
        // matches the mode; if access is off and was never declined, the user is asked first.
        if (updateFromForm()){
        	doSubmit = true;
        	cancelled = false;
        	if (gui.main.IMDbAccess){
        		if (newMovieTab)
    				new GenreLookup(gui, title.getText().replaceAll("~~", ""), false, true, 0);
        		else new GenreLookup(gui, title.getText().replaceAll("~~", ""), editWin, 0);
        	} else if (!gui.main.imdbDeclined)
        		askForIMDbAccess(0);
        }
    }
    
    /**
     * OK (result 0) ticks the options checkbox, enables access and starts the lookup; any other
     * answer records the refusal so autoQuery does not ask again.
     */
    void askForIMDbAccess(int queryOption){
        int access = popUpQuestion("Allow IMDB Access?", "Would you like to give this program access to the Internet Movie Database?" +
                      " (http://www.imdb.com) \n");
        	if (access == 0){
            gui.optionsTab.IMDbCheck.setSelected(true);
            gui.main.IMDbAccess = true;
            new GenreLookup(gui, title.getText().replaceAll("~~", ""), !newMovieTab, newMovieTab, queryOption);
        } else gui.main.imdbDeclined = true;
    }
    
    /**
     * Shows an OK/Cancel dialog over the given frame and returns JOptionPane's result, 0 for OK.
     */
    int popUpQuestion(JFrame f, String frame, String message){
		return JOptionPane.showConfirmDialog(f, "\n\n "+message+"\n\n", frame, JOptionPane.OK_CANCEL_OPTION);
    }
    
	/**
	 * Same dialog as above, parented to this panel instead of a frame.
	 */
	int popUpQuestion(String frame, String message){
		return JOptionPane.showConfirmDialog(this, "\n\n "+message+"\n\n", frame, JOptionPane.OK_CANCEL_OPTION);
	}
    
	///ImageIcon mouse adapter

  	class MyMouseAdapter extends MouseAdapter{
  		public MyMouseAdapter(){ }
  		/**
  		 * Handles clicks by comparing the event source: the stars label stores the rating under
  		 * the pointer, the watch count opens the number dialog, the index explains indexing when
  		 * alphabetic or dynamic date indexing is on, the cover field opens an image chooser and
  		 * the associated-file field a file chooser.
  		 */
  		public void mouseClicked(MouseEvent e){
  			if (e.getSource()==starsLabel){
				// findRegion maps the x position to 0 to 10; outside the image it returns the
				// stored rating, so such a click changes nothing.
				int region = findRegion((int) e.getPoint().getX());
				flic.stars = region;
				starsLabel.setIcon(stars[flic.stars]);
			} if (e.getSource()==watchedLabel){
				setWatched();
			} else if (e.getSource()==index && (gui.main.indexByAlphabet || 
					   (gui.main.indexByDate && gui.main.dynamicIndex))){
				popUpAlert("Index Options", "For options on how new movies are indexed, see the 'Options' tab.");
			} else if (e.getSource()==file){ //pops up JFileChooser to select file
				File f = new File(flic.picFile);
				JFileChooser chooser;
				// Starts in the current image's location if it exists, otherwise in the last image
				// directory used.
				if (f.exists())
					chooser = new JFileChooser(f.getAbsolutePath()); //remember last used directory
				else chooser = new JFileChooser(gui.main.lastImagePath);
				chooser.setDialogTitle("Choose a Cover Image File");
				chooser.addChoosableFileFilter(new ImageFilter());
				chooser.setAccessory(new ImagePreview(chooser));
		        chooser.setApproveButtonText("OK");
				chooser.setControlButtonsAreShown(true);
		        int returnVal = chooser.showOpenDialog(gui);
		        if(returnVal == JFileChooser.APPROVE_OPTION){
		        	f = chooser.getSelectedFile();
		        	String filename = f.getAbsolutePath();
			        int choice = 1;
			        // On Mac the edit window is hidden while the chooser's follow-up dialogs are
			        // open and shown again afterwards.
			        if (gui.main.mac && !newMovieTab)
			        	editWin.setVisible(false);
		        	// choice starts at 1, use the new image; when an existing image is on disk the
		        	// user picks between old (left, 0) and new (right, 1) in a side-by-side
		        	// preview.
		        	if (flic.picFile.compareToIgnoreCase("none")!=0 &&
		        		(new File(flic.picFile)).exists()){ //an image already exists, so let the user choose
		        		PosterPreview preview;
		        		if (newMovieTab)
		        			preview = new PosterPreview(gui, flic.picFile, filename);
		            	else preview = new PosterPreview(gui, flic.picFile, filename);
		            	Object[] options = {"Use Left Image", "Use Right Image"}; 
		            	choice = JOptionPane.showOptionDialog(preview, "\n\n Which image do you want to use?" +
		            			" \n\n Note: if you choose the right image, it will be copied to your image directory." +
		            			"\n\n", "Image Preference?", JOptionPane.YES_NO_OPTION, 
		            			JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
		            	preview.dispose();
		            } 
		            if (choice == 1){ //use image on right
		        		File f2 = new File(flic.picFile); //remove the previous image file
		            	// The old image is deleted only when its path differs from the new one,
		            	// the file exists, the path contains the image directory and it is not
		            	// none.
		            	if (flic.picFile.compareToIgnoreCase(filename)!=0 && f2.exists() && 
		            		GenreLookup.containsSubstring(flic.picFile, gui.main.imageDir) && 
		            		flic.picFile.compareToIgnoreCase("none")!=0) //only delete if from the image directory
		            		f2.delete();
		            	String newFilename;
		            	// Three cases: the file is already inside the image directory and is used
		            	// in place; a file with the same name is already there, so it is copied
		            	// under a name built from the title plus (new); otherwise it is copied in
		            	// under its own name.
		            	if (     (new File(gui.main.imageDir+f.getName())).getAbsolutePath().compareToIgnoreCase(f.getAbsolutePath())==0){
		            		newFilename = gui.main.imageDir+f.getName(); //chosen file is already in the image directory
		            		flic.picFile = gui.main.imageDir+f.getName();
		            	} else if ((new File(gui.main.imageDir+f.getName())).exists()){
		            		//a file with this name is already in the image directory:
		    				newFilename = EntryTab.imageFilenameFromTitle(flic.title+" (new)", f.getName());
		    				EntryTab.copyFile(filename, gui.main.imageDir+newFilename, gui);
		            		flic.picFile = gui.main.imageDir+newFilename;
		            	} else { //current name is good, so copy it to the image directory:
		    				newFilename = gui.main.imageDir+f.getName();
		            		EntryTab.copyFile(filename, gui.main.imageDir+f.getName(), gui);
		            		flic.picFile = gui.main.imageDir+f.getName();
		            	}
		            	gui.setChangesMade(true);
		            	// The field shows just the file name in each of the three cases.
		            	file.setText(new File(newFilename).getName());
		            }
        			//Remember the directory we were in:
		            gui.main.lastImagePath = chooser.getSelectedFile().getParent();
		            if (gui.main.mac && !newMovieTab)
			        	editWin.setVisible(true);
		        }
			} else if (e.getSource()==filepath){ //browse for or remove the associated file
				// i defaults to 0, browse; only in edit mode with an existing association does the
				// user choose between browse (0), remove (1) and cancel.
				int i = 0;
				Window w;
				if (newMovieTab)
					w = gui;
				else w = editWin;
				if (!newMovieTab && flic.filepath.length()!=0){ 
					i = MovieGUI.popUpOptions(w, "Change Associated File?", "Do you want to browse for a new file or " +
		    			   "remove the file association for this movie?", new Object[] {"Browse...", " Remove Association ", "Cancel"});
				}
				if (i==0){ //browse pressed
					File f = new File(flic.filepath);
					JFileChooser chooser;
					if (f.exists()){
						// An existing file opens the chooser at it and preselects it; otherwise
						// the last associated directory is used.
						chooser = new JFileChooser(f); //remember last used directory
						chooser.setSelectedFile(f);
					} else chooser = new JFileChooser(gui.main.lastAssociatedPath);
			        chooser.setDialogTitle("Choose a File to Associate with this Movie");
			        chooser.setApproveButtonText("OK");
					chooser.setControlButtonsAreShown(true);
			        int returnVal = chooser.showOpenDialog(gui);
			        if(returnVal == JFileChooser.APPROVE_OPTION){
			        	flic.filepath = chooser.getSelectedFile().getAbsolutePath();
			        	filepath.setText(chooser.getSelectedFile().getName());
			        	gui.main.lastAssociatedPath = chooser.getSelectedFile().getParent(); //remember last used path
			        }
				} else if (i==1){ //remove pressed
					flic.filepath = "";
					filepath.setText("");
				} //else cancel pressed
			}
  		}
  		
  		/**
  		 * Leaving the stars label restores the stored rating after hover previews.
  		 */
  		public void mouseExited(MouseEvent e){
  			if (e.getSource()==starsLabel)
	  			starsLabel.setIcon(stars[flic.stars]);
  		}
  	}
  	class MyMouseMotionAdapter extends MouseMotionAdapter {
  	   public MyMouseMotionAdapter(){ }
  	   /**
  	    * Shows the rating under the pointer without storing it.
  	    */
  	   public void mouseMoved(MouseEvent e){
			int region = findRegion((int) e.getPoint().getX());
			starsLabel.setIcon(stars[region]);
  	   }
    }
    /**
     * Maps a pixel x within the stars label to a rating 0 to 10. After shifting by 37, positions
     * below -16 or above 93 return the stored rating; -16 to 1 give 0, 2 up to 9.7 give 1, and
     * each further 9.7-pixel band adds one. For example x=60 shifts to 23, 23/9.7 truncates to 2,
     * plus 1 gives 3; x=130 shifts to 93, giving 9+1 = 10.
     */
    int findRegion(int x) {
		double tenth = 9.7; //width of individual regions for hover detection
		x = x-37; //shift to left side
		int region;
		if (x<-16 || x>93)
			region = flic.stars; //preserve previous rating
		else {
			if (x>=-16 && x<2) //added region to left of image for 0 rating
				region = 0;
			else if (x>=2 && x<tenth) //added region to left of image for 0.5*1 rating
				region = 1;
			else region = (int) (x/(tenth))+1; //+1 is needed to offset the (x>=0 && x<tenth)
		}
		return region;
	}
	
	///************** Key Listener *******************
	public void keyTyped(KeyEvent e){}
	public void keyReleased(KeyEvent e){}
	/**
	 * Enter with a non-empty title runs autoQuery only on the entry tab while the title field has
	 * focus; every other case, including the edit-mode new-movie case for source dropper indices
	 * above 3, submits.
	 */
	public void keyPressed(KeyEvent e){
		if (e.getKeyCode() == KeyEvent.VK_ENTER && title.getText().length()>0){
			if (gui.main.splash.isVisible()) return; //don't let title's cached Enter key press auto-submit atop first GUI time
			if (title.hasFocus() && (newMovieTab || (!newMovieTab && gui.entryTab.newMovie && gui.entryTab.sourceDropper.getSelectedIndex()>3))){
				if (!newMovieTab && gui.entryTab.newMovie && gui.entryTab.sourceDropper.getSelectedIndex()>3)
					submitChanges();
				else autoQuery();
			} else submitChanges();
		}
	}	
	
	///**************  DND *******************
    public void dragDropEnd(DragSourceDropEvent event){ }
    public void dragEnter(DragSourceDragEvent event){ }
    public void dragExit (DragSourceEvent event){ }
    public void dragOver (DragSourceDragEvent event){ }
    public void dropActionChanged(DragSourceDragEvent event){ }
    public void dragExit(DropTargetEvent dropTargetEvent){ }
    public void dragOver(DropTargetDragEvent dropTargetDragEvent){ }
    public void dropActionChanged(DropTargetDragEvent dropTargetDragEvent){ }
    public void dragGestureRecognized(DragGestureEvent dragGestureEvent){ }
    /**
     * Accepts every drag entering a registered target; drop() decides whether the data can be
     * used.
     */
    public void dragEnter(DropTargetDragEvent dropTargetDragEvent){
        dropTargetDragEvent.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
    }    
    /**
     * Resolves a dropped path: a plain file returns itself; a directory returns the first
     * VIDEO_TS.IFO found, in listFiles order, either inside a VIDEO_TS subfolder or directly in
     * it, or an empty string if there is none.
     */
    static String getPath(String path){
    	String filepath = "";
    	File f = new File(path);
		if (f.isDirectory()){
			File[] files = f.listFiles();
			for (int i=0; i < files.length; i++){
				if (files[i].getName().compareToIgnoreCase("VIDEO_TS")==0){
					File[] files2 = files[i].listFiles();
					for (int j=0; j < files2.length; j++){
						if (files2[j].getName().compareToIgnoreCase("VIDEO_TS.IFO")==0)
							return files2[j].getAbsolutePath();
					}
				} else if (files[i].getName().compareToIgnoreCase("VIDEO_TS.IFO")==0) //or movie's parent directory is
					return files[i].getAbsolutePath();
			}
			//empty if f.isDirectory() and no VIDEO_TS.IFO file:
		} else filepath = path;
    	return filepath;
    }
    // Returns the auto-corrected movie name for a path: for a VIDEO_TS.IFO file the name of the folder
    // containing its VIDEO_TS folder, otherwise the file's own name:
    static String determineName(String path, MovieList list){
    	File f = new File(path);
    	if (f.getName().compareToIgnoreCase("VIDEO_TS.IFO")==0) //return parent directory name for AutoCorrection
    		return FilesFilter.autoCorrectName(f.getParentFile().getParentFile().getName(), list.autoCapNames, list.rearrangeTitles);
    	return FilesFilter.autoCorrectName(f.getName(), list.autoCapNames, list.rearrangeTitles); //file or movie folder
    }
    
    //enter dropped file path as cover image or associated file of the movie
	public synchronized void drop (DropTargetDropEvent dropTargetDropEvent) {
		// Uses only the first file of a file-list drop. A drop on the cover field sets the cover
		// image and anywhere else sets the associated file; when the title is empty it is filled
		// from the file name and autoQuery runs.
		try {
			Transferable tr = dropTargetDropEvent.getTransferable();
			if (tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				dropTargetDropEvent.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);

				List fileList = (List)tr.getTransferData(DataFlavor.javaFileListFlavor);
				Iterator iterator = fileList.iterator();

				if (iterator.hasNext()) { //only the first dropped file is used
					File f = (File)iterator.next();
		  	  	    FileReader r = new FileReader();
		  	  	    String name = "";
		  	  	    String ext = "";
		  	  	    // name and ext are filled from the parser's first two dot-separated tokens
		  	  	    // only when a dot appears after the first character; otherwise both stay
		  	  	    // empty.
		  	  	    if (f.getName().indexOf(".")>0){
		  	  	    	r.setupCustomStringParse(f.getName(), ".");
		  	  	    	name = r.nextTokenCustom();
		  	  	    	ext = r.nextTokenCustom();
		  	  	    }
		  	  	    if (gui.main.mac && !newMovieTab){
				        	editWin.setVisible(false);
			        }
		  	  	    // The drop target component tells which field received the drop.
		  	  	    if (dropTargetDropEvent.getDropTargetContext().getComponent()==file) {
		  	  	    	//dropped image file, not association
		  	  	    	if (ext.compareToIgnoreCase("jpg")!=0 &&
		  	  	    		ext.compareToIgnoreCase("jpeg")!=0 &&
		  	  	    		ext.compareToIgnoreCase("gif")!=0 &&
		  	  	    		ext.compareToIgnoreCase("bmp")!=0 &&
		  	  	    		ext.compareToIgnoreCase("jfif")!=0 &&
		  	  	    		ext.compareToIgnoreCase("tif")!=0 &&
		  	  	    		ext.compareToIgnoreCase("tiff")!=0 &&
		  	  	    		ext.compareToIgnoreCase("ico")!=0 &&
		  	  	    		ext.compareToIgnoreCase("png")!=0){
		  	  	    		popUpAlert("Improper File Type", "You specifically dropped the file  '"+f.getName() +
		  	  	    				"'  onto the Cover Image text box.\n\n This file is an unrecognized image file type and " +
		  	  	    				"may not display properly.");
		  	  	    	}
				        File n = new File(flic.picFile);
				        cout("exists: "+n.exists());
				        // In edit mode with an existing image, the user picks old (left, 0) or new
				        // (right, 1); choosing the new one deletes the old file when its path
				        // contains the image directory. The dropped path is stored as it is.
				        if (n.exists() && !newMovieTab){ //give image choice
				        	String filename = f.getAbsolutePath();
				        	PosterPreview preview;
				        	if (newMovieTab){
				            	preview = new PosterPreview(gui, flic.picFile, filename);
				            } else {
				        	   preview = new PosterPreview(gui, flic.picFile, filename);
				            }
				            Object[] options = {"Use Left Image", "Use Right Image"}; 
				            int choice = JOptionPane.showOptionDialog(preview, "\n\n Which image do you want to use? \n\n ", 
				            		"Image Preference?", JOptionPane.YES_NO_OPTION, 
				            		JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
				            preview.dispose();
				            if (choice == 1){ //use image on right
				        		File f2 = new File(flic.picFile); //remove the previous image file
				            	if (GenreLookup.containsSubstring(flic.picFile, gui.main.imageDir))
				            		f2.delete();
				            	flic.picFile = f.getAbsolutePath();
				            	file.setText(f.getName());
				            }
				        } else {
				        	// Otherwise the dropped path replaces the cover image directly.
				        	flic.picFile = f.getAbsolutePath();
				            file.setText(f.getName());
				            if (title.getText().length()==0){ //doesn't overwrite title with associated filename
				            	title.setText(name);
				            	autoQuery();
				            } //drag first, autoquery only if no title
				        }
				        
		  	  	    } else { //dropped anywhere else: set as associated file
		  	  	    	// getPath turns a DVD folder into its VIDEO_TS.IFO path; an empty result
		  	  	    	// stores an empty path and leaves the field text as it was.
		  	  	    	flic.filepath = getPath(f.getAbsolutePath());
		  	  	    	if (flic.filepath.length()>0){
		  	  	    		filepath.setText(new File(flic.filepath).getName());
		  	  	    		if (title.getText().length()==0){ //doesn't overwrite title with associated filename
			  	  	    		// determineName uses the DVD folder's name for VIDEO_TS.IFO and
			  	  	    		// the file name otherwise, corrected with gui.main's naming
			  	  	    		// options.
			  	  	    		title.setText(determineName(flic.filepath, gui.main));
			  	  	    		autoQuery();
		  	  	    		} //drag first, autoquery only if no title
		  	  	    	}
		  	  	    }
				}
				if (gui.main.mac && !newMovieTab)
	        		editWin.setVisible(true);
				// Completion is reported only after the chosen field is updated; drops without a
				// file list and transfer failures are rejected.
				dropTargetDropEvent.getDropTargetContext().dropComplete(true);
			} else {
				System.err.println("Rejected");
				dropTargetDropEvent.rejectDrop();
			}
		} catch (IOException io) {
			io.printStackTrace();
			dropTargetDropEvent.rejectDrop();
		} catch (UnsupportedFlavorException ufe) {
			ufe.printStackTrace();
			dropTargetDropEvent.rejectDrop();
		}
	}
}
