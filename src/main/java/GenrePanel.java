/*
 * Builds the Swing panel for one genre tab: a grid of 21 genre check boxes, a tabbed pane holding
 * sort/click/date, search-text, number/rating and associated-file/checkout/media-format filter
 * panels, four headed scroll panes and three action buttons. The constructor lays out the widgets
 * with initComponents, then finishDrawing styles them and adds the four filter tabs. Filter state
 * moves between the controls and a movie object: getSettings reads every control into a new movie,
 * setAllFields writes one back, and resetAllFields clears them all. Both writers raise
 * genreTab.resettingFields while they work, lower it, then call genreTab.updateGenres once. A
 * timeEntered value of 123456789L marks a movie as fully read, and saveSettings stores only such
 * objects in main.genreDisplaySettings. PanelThread carries a deferred reset or apply, and the
 * resetDisplay methods launch one only when the previous thread is not alive.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jvnet.substance.painter.AlphaControlBackgroundComposite;

public class GenrePanel extends JPanel{
	/**
	 * Object built by the latest getSettings call; saveSettings reads this field right after
	 * calling it instead of using the return value.
	 */
	movie settings;
	/**
	 * Created unstarted in customizeComponents so the isAlive checks in both resetDisplay methods
	 * always have a thread to test; it is replaced each time a reset or apply is launched.
	 */
	PanelThread thread;
	/**
	 * Owner tab that supplies the genre boxes, fonts, listener, resettingFields flag and
	 * selectionTab mode; gui and main are both reached through it.
	 */
	GenreTab genreTab;
	MovieGUI gui;
	MovieList main;
	/**
	 * The filter subpanels below are created by the add*Tab methods, so resetAllFields,
	 * setAllFields and getSettings may run only after finishDrawing has finished.
	 */
	SearchPanel searchTab;
	AssociatedPanel associated;
	CheckoutPanel checkout;
	NumberPanel numbers;
	DatePanel date;
	ActionPanel action;
	SortPanel sorter;
	/**
	 * Built in addFormatDropper; its selected index is what settings.format stores and restores.
	 */
	JComboBox mediaCombo;
	/**
	 * Child order matters here, because addFormatDropper removes and appends children by index.
	 */
	JPanel formatPanel;


    /**
     * genreTab must be assigned first since gui and main are read from it, and initComponents must
     * run before finishDrawing, which styles and fills the widgets it creates.
     */
    public GenrePanel(GenreTab genreT, boolean showAll) {
    	genreTab = genreT;
    	gui = genreTab.gui;
    	main = gui.main;
        initComponents();
        finishDrawing(showAll);//false = only load tabs over lists, not lists/buttons

    }

    /**
     * Finishes construction: styles the widgets, adds the four filter tabs and, when showAll is
     * false, shrinks the panel to its compact size.
     */
    void finishDrawing(boolean showAll){
    	// The flat tab UI is installed before any tab is added, so every tab is drawn with it.
    	if(!main.normalTabs) tabbedPane.setUI(new FlatTabsUI());
    	// Must run before anything calls resetDisplay, because it also creates the first
    	// PanelThread.
    	customizeComponents();
        // Tabs are appended, so this call order fixes their indexes: 0 is sorting/date, 1 search,
        // 2 numbers, 3 associated file/checkout.
        addMiscTab();
        addSearchTab();
        addNumbersTab();
        addAssocCheckoutTab();
        
        if(showAll==false) removeListsAndButtons();
        // Pins jPanel1 to its current preferred size; once set, later changes to the check boxes'
        // text or fonts no longer change the size the layout asks for.
        jPanel1.setPreferredSize(jPanel1.getPreferredSize());
    }

    /**
     * Styles the four scroll panes, sets icons and tooltips on the three buttons according to the
     * tab's mode, and creates the initial idle PanelThread.
     */
    void customizeComponents(){
  		// Flat, borderless scroll panes only when main.streamlinedScrollers is on; the translucent
  		// background below is applied either way.
  		if(main.streamlinedScrollers){
  			scroll1.setBorder(BorderFactory.createEmptyBorder());
  			scroll1.putClientProperty("substancelaf.componentFlat", true);
  			scroll2.setBorder(BorderFactory.createEmptyBorder());
  			scroll2.putClientProperty("substancelaf.componentFlat", true);
  			scroll3.setBorder(BorderFactory.createEmptyBorder());
  			scroll3.putClientProperty("substancelaf.componentFlat", true);
  			scroll4.setBorder(BorderFactory.createEmptyBorder());
  			scroll4.putClientProperty("substancelaf.componentFlat", true);
  		}
  		
  		// Each pane gets its own composite drawing the control background at 45% alpha.
  		scroll1.putClientProperty("substancelaf.backgroundComposite",new AlphaControlBackgroundComposite(.45f));
  		scroll2.putClientProperty("substancelaf.backgroundComposite",new AlphaControlBackgroundComposite(.45f));
  		scroll3.putClientProperty("substancelaf.backgroundComposite",new AlphaControlBackgroundComposite(.45f));
  		scroll4.putClientProperty("substancelaf.backgroundComposite",new AlphaControlBackgroundComposite(.45f));
  		
    	String iconFile;
    	
		iconFile = "cancel.png";
		// Inside a JAR the icon is loaded as a class resource; otherwise the same name is opened
		// as a file path relative to the working directory.
		if(main.inJAR) clearSelectionsButton.setIcon( new ImageIcon(getClass().getResource(iconFile)));
		else clearSelectionsButton.setIcon(new ImageIcon(iconFile));
		// Tooltips follow the mode: on the selection tab this button clears only the shown titles,
		// elsewhere it clears every selection, matching clearSelectionsButtonActionPerformed.
		if(genreTab.selectionTab) clearSelectionsButton.setToolTipText("Removes currently displayed titles from your selections.   (Quick-Key: c)");
		else clearSelectionsButton.setToolTipText("Removes ALL titles from Selections tab, regardless of display criteria selected.   (Quick-Key: c)");
		iconFile = "glasses.png";
		if(main.inJAR) resetDisplayButton.setIcon( new ImageIcon(getClass().getResource(iconFile)));
		else resetDisplayButton.setIcon(new ImageIcon(iconFile));
		if(genreTab.selectionTab) resetDisplayButton.setToolTipText("Resets all display parameters to show all movies.   (Quick-Key: c)");
		else resetDisplayButton.setToolTipText("Resets all display parameters to show all movies.   (Quick-Key: c)");
		
	    // One button does two jobs, so its icon, tooltip and handler all branch on
	    // genreTab.selectionTab: reload on the selection tab, add-all elsewhere.
	    if(genreTab.selectionTab) iconFile = "reload.png";
	    else iconFile = "addAll.png";
		if(main.inJAR) addAllOrReloadSelectionsButton.setIcon( new ImageIcon(getClass().getResource(iconFile)));
		else addAllOrReloadSelectionsButton.setIcon(new ImageIcon(iconFile));		
		if(! genreTab.selectionTab) addAllOrReloadSelectionsButton.setToolTipText("Adds all visible movies to Selections tab.   (Quick-Key: c)");
		else addAllOrReloadSelectionsButton.setToolTipText("Reloads the Selections that were present on your most recent save.   (Quick-Key: c)");
		
		// A thread that was never started is not alive, so the first resetDisplay call is always
		// allowed to launch a new one.
		thread = new PanelThread(genreTab);
    }
    
    /**
     * Compact mode: fixes the panel's preferred size at 945 by 200, so a surrounding layout that
     * honours preferred sizes gives it only the upper strip of widgets.
     */
    void removeListsAndButtons(){

    	setPreferredSize(new Dimension(945, 200));

    }
    
    /**
     * Returns a label of num spaces, used as a horizontal spacer in FlowLayout panels; for example
     * spaces(3) holds three spaces, and a num of zero or less gives an empty label.
     */
    JLabel spaces(int num){
    	String s = "";
    	for(int i=0; i<num; i++)
    		s = s + " ";
    	return new JLabel(s);
    }
    /**
     * Writes a line to standard output.
     */
    void cout(String s){ System.out.println(s); }


    /**
     * Builds tab 0: the sort panel, a spacer, then a fixed 195 by 163 box that holds the action
     * and date panels.
     */
    void addMiscTab(){

    	date = new DatePanel(genreTab);
    	action = new ActionPanel(genreTab);
    	sorter = new SortPanel(genreTab);
    	
    	JPanel p1 = new JPanel();
    	// The narrow fixed size makes p1's FlowLayout put the action and date panels on separate
    	// rows when they do not fit side by side.
    	p1.setPreferredSize(new Dimension(195, 163));
    	p1.add(action);
    	p1.add(date);
    	
    	JPanel p2 = new JPanel();
    	p2.add(sorter);
    	p2.add(spaces(9));
    	p2.add(p1);  	
    	tabbedPane.add("Sorting, Clicking, Date", p2);//add the new panel to the GUI.
    }

    /**
     * Builds tab 1, the text search fields, followed by a small spacer.
     */
    void addSearchTab(){
    	searchTab = new SearchPanel(genreTab);
    	JPanel p1 = new JPanel();
    	p1.add(searchTab);
    	p1.add(spaces(5));
    	tabbedPane.add("Search Fields", p1);//add the new panel to the GUI.
    }
    /**
     * Builds tab 2, the numeric and rating filters.
     */
    void addNumbersTab(){
    	numbers = new NumberPanel(genreTab);
    	JPanel p1 = new JPanel();
    	p1.add(numbers);
    	tabbedPane.add("Numbers & Ratings", p1);//add the new panel to the GUI.
    }
    /**
     * Builds tab 3; before addFormatDropper runs, formatPanel's children are associated(0),
     * spacer(1), checkout(2), spacer(3), label(4), spacer(5), spacer(6).
     */
    void addAssocCheckoutTab(){
    	checkout = new CheckoutPanel(genreTab);
    	associated = new AssociatedPanel(genreTab);
    	formatPanel = new JPanel();
    	formatPanel.add(associated);
    	formatPanel.add(spaces(8));
    	formatPanel.add(checkout);
    	formatPanel.add(spaces(23));
    	formatPanel.add(new JLabel("<html><b> Media Format: </b></html>"));
    	// These two one-space labels fill slots 5 and 6, which addFormatDropper removes first.
    	formatPanel.add(spaces(1));
    	formatPanel.add(spaces(1));
    	addFormatDropper();
    	tabbedPane.add("Assoc. File / Checkout", formatPanel);
    }
    /**
     * Replaces the two placeholders with the media-format combo and a trailing spacer.
     */
    void addFormatDropper(){
    	// drop the two trailing one-space placeholders
    	formatPanel.remove(6);
    	// Index 6 is removed before 5 so that 5 still points to the other placeholder; the reverse
    	// order would shift that placeholder down to 5 and leave remove(6) out of range.
    	formatPanel.remove(5);
    	
    	// Slot 0 is "Any Media Format" and formats[i] goes to slot i+1. The array keeps
    	// formats.length entries, so the last entry, always "Edit Formats...", is not listed.
    	// Stored format values are these combo indexes, not indexes into formats.
    	String[] options = new String[main.formats.length];
    	// Example: formats {"A", "B", "Edit Formats..."} gives options {"Any Media Format", "A",
    	// "B"}. main.formats must hold at least one entry, or writing options[0] throws
    	// ArrayIndexOutOfBoundsException.
    	for(int i=0; i<main.formats.length-1; i++) options[i+1] = main.formats[i];
    	options[0] = "Any Media Format";
    	mediaCombo = new JComboBox(options);
    	mediaCombo.setPreferredSize(new Dimension(140, 20));
    	// Flat combo styling follows the same streamlinedScrollers setting as the scroll panes.
    	if(gui.main.streamlinedScrollers) mediaCombo.putClientProperty("substancelaf.componentFlat", true);
    	// The combo shares genreTab's listener object, so a format choice is handled the same way
    	// as the tab's other controls.
    	mediaCombo.addActionListener(genreTab.listener);
    	// The combo lands in slot 5 and the spacer in slot 6, so a repeat call would remove
    	// exactly these two and rebuild them.
    	formatPanel.add(mediaCombo);
    	formatPanel.add(spaces(23));
    }
    /**
     * Applies either a full reset or a given settings object to the tab's panel, after the caller
     * returns: resetDisplay queues the reset on the event thread, and the settings run as a thread.
     */
    class PanelThread extends Thread{
    	/**
    	 * Tab whose current panel the thread acts on when it runs.
    	 */
    	GenreTab theTab;
    	/**
    	 * True selects resetAllFields; only the settings constructor clears it.
    	 */
    	boolean fullReset = true;
    	/**
    	 * Ignored while fullReset is true; replaced by the caller's object in the second
    	 * constructor.
    	 */
    	movie theSettings = new movie();
    	
    	PanelThread(GenreTab tab){
    		theTab = tab;
    	}
    	/**
    	 * Apply mode: run passes inSettings to setAllFields instead of clearing everything.
    	 */
    	PanelThread(GenreTab tab, movie inSettings){
    		theTab = tab;
    		theSettings = inSettings;
    		fullReset = false;
    	}
    	
    	/**
    	 * Goes through theTab.panel rather than the enclosing GenrePanel, so it acts on whichever
    	 * panel the tab holds when the thread runs.
    	 */
    	public void run(){
    		if(fullReset) theTab.panel.resetAllFields();
    		else theTab.panel.setAllFields(theSettings);
    	}
    }
    /**
     * Queues the full reset on the event thread, which also uses the fields and resettingFields,
     * unless a settings thread is still running.
     */
    void resetDisplay(){
    	// If a thread is still alive, the request is dropped with no retry or message.
    	if(!thread.isAlive()){
    		// A Thread object cannot be started twice, so each launch builds a fresh one;
    		// invokeLater only calls its run method and never starts it, so this thread itself
    		// never reads as alive.
    		thread = new PanelThread(genreTab);
    		SwingUtilities.invokeLater(thread);
    	}
    }
    /**
     * Applies settings at once on the caller's thread, with no PanelThread and no alive check.
     */
    void refreshDisplay(movie m){
    	setAllFields(m);
    }
    /**
     * Applies m at once, then, if no thread is alive, applies it a second time from a separately
     * started thread, which is not the event thread.
     */
    void resetDisplay(movie m){
    	setAllFields(m);
    	if(!thread.isAlive()){
    		thread = new PanelThread(genreTab, m);
    		// start, unlike the invokeLater in resetDisplay(), runs setAllFields on a new thread,
    		// and that thread stays alive until it returns, so it blocks both resetDisplay
    		// variants while running.
    		thread.start();
    	}
    }
    /**
     * Returns every filter control to its default state, then refreshes the tab once.
     */
    void resetAllFields(){
    	
    	// The flag stays up while all controls change and is lowered before the single
    	// updateGenres call at the end.
    	genreTab.resettingFields = true;

    		for(int i=0; i<genreTab.boxes.length; i++){
    			genreTab.boxes[i].setSelected(false);
    			genreTab.boxes[i].setFont(genreTab.normalFont);
    			// Turns the first "Disregard" and then the first "Exclude" in each tooltip into
    			// "Show", so a box cleared from either state reads as a plain show hint; every box
    			// must already have a tooltip or getToolTipText returns null and this line throws.
    			genreTab.boxes[i].setToolTipText(genreTab.boxes[i].getToolTipText().replaceFirst("Disregard", "Show").replaceFirst("Exclude", "Show"));
    		}
    		sorter.ascending.setSelected(true);
    		// Besides the radio button, the tab's own sort direction is updated through
    		// setAscending.
    		genreTab.setAscending();
    		sorter.fieldsDropper.setSelectedIndex(0);
    		action.actionDropper.setSelectedIndex(0);
    		date.before.setSelected(true);
    		// presentMonth is taken as 1-based: month 3 selects combo index 2.
    		date.months.setSelectedIndex(main.presentMonth-1);
    		date.years.setSelectedIndex(0);
    		
    		searchTab.titleField.setText("");
    		searchTab.directorField.setText("");
    		searchTab.cast1Field.setText("");
    		searchTab.cast2Field.setText("");
    		searchTab.cast3Field.setText("");
    		searchTab.plotField.setText("");
    		searchTab.notesField.setText("");
    		searchTab.languageField.setText("");
    		searchTab.countryField.setText("");
    		searchTab.indexField.setText("");
    		
    		numbers.prodDropper.setSelectedIndex(0);
    		numbers.prodField.setText("");
    		numbers.lengthDropper.setSelectedIndex(0);
    		numbers.lengthField.setText("");
    		numbers.watchedDropper.setSelectedIndex(0);
    		numbers.watchedField.setText("");
    		numbers.imdbDropper.setSelectedIndex(0);
    		numbers.imdbValuesDropper.setSelectedIndex(0);
    		numbers.ratingDropper.setSelectedIndex(0);
    		numbers.ratingValuesDropper.setSelectedIndex(0);
    		numbers.starsDropper.setSelectedIndex(0);
    		// Both the committed and the temporary star counts go to 0, and the label shows icon
    		// stars[0] to match.
    		numbers.currStars = numbers.tempStar = 0;
    		numbers.starsLabel.setIcon(numbers.stars[numbers.tempStar]);
    		
    		associated.assocField.setText("");
    		// With the ignore option selected, the path field is read-only and its check box
    		// disabled, the same rule setAllFields derives from assocRButton.
    		associated.assocField.setEditable(false);
    		associated.assocCheck.setSelected(false);
    		associated.assocCheck.setEnabled(false);
    		associated.ignoreAssocRButton.setSelected(true);
    		
    		checkout.checkoutField.setText("");
    		checkout.checkoutField.setEditable(false);
    		checkout.checkoutCheck.setSelected(false);
    		checkout.checkoutCheck.setEnabled(false);
    		checkout.ignoreCheckoutRButton.setSelected(true);
    		// Index 0 is "Any Media Format", so the format filter is off.
    		mediaCombo.setSelectedIndex(0);
    		
    		genreTab.resettingFields = false;
    		genreTab.updateGenres();
    }
    /**
     * Writes a saved movie back into the controls; on the selection tab only the sort direction
     * and sort field are applied.
     */
    void setAllFields(movie settings){
    	// Only objects carrying the marker getSettings writes after a full read are applied;
    	// anything else shows an alert and leaves every control untouched, with resettingFields
    	// never raised.
    	if(settings.timeEntered!=123456789L)
    	{
        	gui.popUpAlert("Display Error", "MovieFinder has unexpectedly failed to apply your"+
        	" Genre Searcher tab display settings.");
        	return;
    	}
    	genreTab.resettingFields = true;
    	// Both radio buttons and genreTab.ascending are set explicitly, so the tab's sort flag
    	// matches the buttons without calling setAscending.
    	if(settings.sorterAscending){
    		genreTab.ascending = true;
    		sorter.ascending.setSelected(true);
    		sorter.descending.setSelected(false);
    	} else{
    		genreTab.ascending = false;
    		sorter.ascending.setSelected(false);
    		sorter.descending.setSelected(true);
    	}
    	sorter.fieldsDropper.setSelectedIndex(settings.fieldsDropper);
    	
    	// The selection tab applies only the sort settings, and it must lower resettingFields and
    	// refresh before returning, as the normal path does at the end.
    	if(genreTab.selectionTab)
    	{
    		genreTab.resettingFields = false;
	    	genreTab.updateGenres();
    		return;
    	}
    		
    		
		// Box i maps to one genre flag in the same order getSettings reads them, so boxes must
		// hold at least 21 entries and both lists must change together.
		genreTab.boxes[0].setSelected(settings.action);
		genreTab.boxes[1].setSelected(settings.adventure);
		genreTab.boxes[2].setSelected(settings.classic);
		genreTab.boxes[3].setSelected(settings.comedy);
		genreTab.boxes[4].setSelected(settings.crime);
		genreTab.boxes[5].setSelected(settings.custom);
		genreTab.boxes[6].setSelected(settings.drama);
		genreTab.boxes[7].setSelected(settings.factual);
		genreTab.boxes[8].setSelected(settings.family);
		genreTab.boxes[9].setSelected(settings.fantasy);
		genreTab.boxes[10].setSelected(settings.foreign);
		genreTab.boxes[11].setSelected(settings.musical);
		genreTab.boxes[12].setSelected(settings.mystery);
		genreTab.boxes[13].setSelected(settings.play);
		genreTab.boxes[14].setSelected(settings.romance);
		genreTab.boxes[15].setSelected(settings.romanticComedy);
		genreTab.boxes[16].setSelected(settings.scienceFiction);
		genreTab.boxes[17].setSelected(settings.sports);
		genreTab.boxes[18].setSelected(settings.suspense);
		genreTab.boxes[19].setSelected(settings.war);
		genreTab.boxes[20].setSelected(settings.western);
    	
    	action.actionDropper.setSelectedIndex(settings.actionDropper);
    	numbers.imdbValuesDropper.setSelectedIndex(settings.imdbValuesDropper);
    	numbers.ratingValuesDropper.setSelectedIndex(settings.ratingValuesDropper);
    	
    	// dateBefore wins over dateAfter, and "during" is chosen only when both are false, which
    	// is how getSettings encodes it since it stores no during flag.
    	if(settings.dateBefore==true)
    		{date.before.setSelected(true);
    		date.during.setSelected(false);
    		date.after.setSelected(false);}
    	else if(settings.dateAfter==true)
    		{date.before.setSelected(false);
    		date.during.setSelected(false);
    		date.after.setSelected(true);}
    	else{
    		date.before.setSelected(false);
    		date.during.setSelected(true);
    		date.after.setSelected(false);}
    	// Unlike resetAllFields, the stored month is already a combo index and is used without an
    	// offset.
    	date.months.setSelectedIndex(settings.monthDropper);
    	date.years.setSelectedIndex(settings.yearDropper);

        // Title text equal to "null" in any letter case shows as an empty field; the other text
        // fields are copied unchanged.
        if(settings.title.compareToIgnoreCase("null")==0) searchTab.titleField.setText("");
        else searchTab.titleField.setText(settings.title);

        searchTab.directorField.setText(settings.director);
        searchTab.cast1Field.setText(settings.cast1);
        searchTab.cast2Field.setText(settings.cast2);
        searchTab.cast3Field.setText(settings.cast3);
        searchTab.plotField.setText(settings.plotSummary);
        searchTab.notesField.setText(settings.notes);
        searchTab.languageField.setText(settings.language);
        searchTab.countryField.setText(settings.country);
        searchTab.indexField.setText(settings.index);
        
        numbers.prodDropper.setSelectedIndex(settings.prodDropper);
        numbers.lengthDropper.setSelectedIndex(settings.lengthDropper);        
        numbers.watchedDropper.setSelectedIndex(settings.watchedDropper);
        // 1800 means no year filter and shows an empty field; likewise a length or watch count of
        // 0 shows empty, so 95 displays as "95" while 0 displays blank.
        if(settings.yearProduced!=1800)  numbers.prodField.setText(settings.yearProduced+"");
        else numbers.prodField.setText("");
        if(settings.mins!=0)  numbers.lengthField.setText(settings.mins+"");
        else numbers.lengthField.setText("");
        if(settings.timesWatched !=0)  numbers.watchedField.setText(settings.timesWatched+"");
        else numbers.watchedField.setText("");
        
        numbers.imdbDropper.setSelectedIndex(settings.imdbDropper);
        numbers.ratingDropper.setSelectedIndex(settings.ratingDropper);
        numbers.starsDropper.setSelectedIndex(settings.starsDropper);
        // settings.stars indexes the stars icon array and must fall inside it.
        numbers.currStars = numbers.tempStar = settings.stars;
        numbers.starsLabel.setIcon(numbers.stars[settings.stars]);
        
        associated.ignoreAssocRButton.setSelected(settings.ignoreAssocRButton);
        associated.assocRButton.setSelected(settings.assocRButton);
        associated.noAssocRButton.setSelected(settings.noAssocRButton);
        associated.assocField.setText(settings.filepath);
        // The path field is editable and its check box enabled only when "associated" is chosen;
        // the checkout block below keeps the same rule with checkedOutRButton.
        associated.assocField.setEditable(settings.assocRButton);
        associated.assocCheck.setSelected(settings.assocCheck);
        associated.assocCheck.setEnabled(settings.assocRButton);
        
        checkout.ignoreCheckoutRButton.setSelected(settings.ignoreCheckoutRButton);
        checkout.checkedOutRButton.setSelected(settings.checkedOutRButton);
        checkout.notCheckedOutRButton.setSelected(settings.notCheckedOutRButton);
        checkout.checkoutField.setText(settings.location);
        checkout.checkoutField.setEditable(settings.checkedOutRButton);
        checkout.checkoutCheck.setSelected(settings.checkoutCheck);
        checkout.checkoutCheck.setEnabled(settings.checkedOutRButton);
        
        // The stored format is a combo index; one not below the combo's item count makes
        // setSelectedIndex throw IllegalArgumentException.
        mediaCombo.setSelectedIndex(settings.format);
        
    	genreTab.resettingFields = false;
    	genreTab.updateGenres();
    }

    /**
     * Reads every control into a new movie held in settings and returns it; any exception or Error
     * along the way leaves timeEntered at 222 and shows a trace.
     */
    movie getSettings(){
      try{
        // timeEntered is zeroed straight away so the object carries the success marker only once
        // the whole read has finished.
        settings = new movie(123456789L);
        settings.timeEntered = 0;
        
        settings.title = searchTab.titleField.getText();
        settings.director = searchTab.directorField.getText();
        settings.plotSummary = searchTab.plotField.getText();
        settings.notes = searchTab.notesField.getText();
        settings.language = searchTab.languageField.getText();
        settings.index = searchTab.indexField.getText();
        settings.country = searchTab.countryField.getText();
        settings.cast1 = searchTab.cast1Field.getText();
        settings.cast2 = searchTab.cast2Field.getText();
        settings.cast3 = searchTab.cast3Field.getText();
        settings.location = checkout.checkoutField.getText();
        settings.filepath = associated.assocField.getText();
        
        // All six radio states are stored, so setAllFields can restore each group without deriving
        // one from another.
        settings.ignoreAssocRButton = associated.ignoreAssocRButton.isSelected();
        settings.ignoreCheckoutRButton = checkout.ignoreCheckoutRButton.isSelected();
        settings.checkedOutRButton = checkout.checkedOutRButton.isSelected();
        settings.notCheckedOutRButton = checkout.notCheckedOutRButton.isSelected();
        settings.noAssocRButton = associated.noAssocRButton.isSelected();
        settings.assocRButton = associated.assocRButton.isSelected();
        
        settings.assocCheck = associated.assocCheck.isSelected();
        settings.checkoutCheck = checkout.checkoutCheck.isSelected();
        
        // Only after and before are stored; both false stands for "during".
        settings.dateAfter = date.after.isSelected();
        settings.dateBefore = date.before.isSelected();
    
        settings.ratingValuesDropper = numbers.ratingValuesDropper.getSelectedIndex();
        settings.ratingDropper = numbers.ratingDropper.getSelectedIndex();
        settings.prodDropper = numbers.prodDropper.getSelectedIndex();
        settings.lengthDropper = numbers.lengthDropper.getSelectedIndex();
        settings.watchedDropper = numbers.watchedDropper.getSelectedIndex();
        settings.imdbDropper = numbers.imdbDropper.getSelectedIndex();
        settings.starsDropper = numbers.starsDropper.getSelectedIndex();
        settings.sorterAscending = sorter.ascending.isSelected();
        settings.fieldsDropper = sorter.fieldsDropper.getSelectedIndex();
        settings.actionDropper = action.actionDropper.getSelectedIndex();
        settings.imdbValuesDropper = numbers.imdbValuesDropper.getSelectedIndex();
        // The combo index is stored as-is, with 0 meaning any format.
        settings.format = mediaCombo.getSelectedIndex();
        
	  	// An empty field is skipped, so the matching value stays whatever the movie constructor
	  	// set.
	  	if(numbers.prodField.getText().length() > 0)
	    {
		  	try{
		  		// parseInt accepts only a plain integer: "1994" gives 1994, while " 1994", "19x4"
		  		// or a value beyond int range throws.
		  		settings.yearProduced = Integer.parseInt(numbers.prodField.getText());
	    	}catch(Exception e){
	  			// A bad entry blanks the field and shows an alert; the stored value is left
	  			// unchanged and the other number fields are still read, so each bad field raises
	  			// its own alert.
	  			numbers.prodField.setText("");
	  			gui.popUpAlert("Year Format Error", "You must enter a NUMBER for the year produced field.");
	  			settings.timeEntered = 222;
		  	}
	  	}
	  	if(numbers.lengthField.getText().length() > 0)
  		{
	        try{
	        	settings.mins = Integer.parseInt(numbers.lengthField.getText());
        	}catch(Exception e){
	        	numbers.lengthField.setText("");
	        	gui.popUpAlert("Length Format Error", "You must enter a NUMBER (mins) for the length field.");
	        	settings.timeEntered = 222;
  			}
	  	}
	  	if(numbers.watchedField.getText().length() > 0)
  		{
  	        try{
  	        	settings.timesWatched = Integer.parseInt(numbers.watchedField.getText());
	        }catch(Exception e){
	        	numbers.watchedField.setText("");
  	        	gui.popUpAlert("# Times Watched Format Error", "You must enter a NUMBER for the # times watched field.");
  	        	settings.timeEntered = 222;
  	        }
  		}
        
	  	// Each step of the IMDb value combo is half a point: index 7 gives 3.5.
	  	settings.imdbRating = 0.5*numbers.imdbValuesDropper.getSelectedIndex();
	  	// tempStar, not currStars, is what gets saved, and it is what resetAllFields and
	  	// setAllFields set alongside currStars.
	  	settings.stars = numbers.tempStar;
	  	
        // The genre flags come from the boxes of gui.genreTab, read in the same index order
        // setAllFields writes.
        JCheckBox boxes[] = gui.genreTab.boxes;
		settings.action = boxes[0].isSelected();
		settings.adventure = boxes[1].isSelected();
		settings.classic = boxes[2].isSelected();
		settings.comedy = boxes[3].isSelected();
		settings.crime = boxes[4].isSelected();
		settings.custom = boxes[5].isSelected();
		settings.drama = boxes[6].isSelected();
		settings.factual = boxes[7].isSelected();
		settings.family = boxes[8].isSelected();
		settings.fantasy = boxes[9].isSelected();
		settings.foreign = boxes[10].isSelected();
		settings.musical = boxes[11].isSelected();
		settings.mystery = boxes[12].isSelected();
		settings.play = boxes[13].isSelected();
		settings.romance = boxes[14].isSelected();
		settings.romanticComedy = boxes[15].isSelected();
		settings.scienceFiction = boxes[16].isSelected();
		settings.sports = boxes[17].isSelected();
		settings.suspense = boxes[18].isSelected();
		settings.war = boxes[19].isSelected();
		settings.western = boxes[20].isSelected();
        
        settings.yearDropper = date.years.getSelectedIndex();
        settings.monthDropper = date.months.getSelectedIndex();
        
        // Reached only when no exception or Error was thrown; this marker is what setAllFields and
        // saveSettings check.
        settings.timeEntered = 123456789L;
      }catch(Exception exc){
    	  // Catching Error as well as Exception means failures such as running out of memory are
    	  // also turned into the failure marker and a trace dialog.
    	  settings.timeEntered = 222;
    	  gui.main.popUpExceptionTrace(exc);
      }catch(Error err){
    	  settings.timeEntered = 222;
    	  gui.main.popUpErrorTrace(err);
      }
      
      //only allow new settings to be saved if they have the generic timeEntered value
      return settings;
    }
    /**
     * Reads the controls, and only when the read completed stores that object as
     * main.genreDisplaySettings and returns true.
     */
    boolean saveSettings()
    {
    	getSettings();
    	if(settings.timeEntered == 123456789L){
    		// The object itself is stored; later getSettings calls build new objects, so they do
    		// not overwrite the saved one.
    		gui.main.genreDisplaySettings = settings;
    		return true;
    	}
    	else return false;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public JButton addAllOrReloadSelectionsButton;
    public JPanel buttonPanel;
    public JButton clearSelectionsButton;
    public JLabel col1;
    public JLabel col2;
    public JLabel col3;
    public JLabel col4;
    public JCheckBox genreCheck0;
    public JCheckBox genreCheck1;
    public JCheckBox genreCheck10;
    public JCheckBox genreCheck11;
    public JCheckBox genreCheck12;
    public JCheckBox genreCheck13;
    public JCheckBox genreCheck14;
    public JCheckBox genreCheck15;
    public JCheckBox genreCheck16;
    public JCheckBox genreCheck17;
    public JCheckBox genreCheck18;
    public JCheckBox genreCheck19;
    public JCheckBox genreCheck2;
    public JCheckBox genreCheck20;
    public JCheckBox genreCheck3;
    public JCheckBox genreCheck4;
    public JCheckBox genreCheck5;
    public JCheckBox genreCheck6;
    public JCheckBox genreCheck7;
    public JCheckBox genreCheck8;
    public JCheckBox genreCheck9;
    public JPanel jPanel1;
    public JButton resetDisplayButton;
    public JScrollPane scroll1;
    public JScrollPane scroll2;
    public JScrollPane scroll3;
    public JScrollPane scroll4;
    public JTabbedPane tabbedPane;

    /**
     * Creates all the widgets and arranges them with GroupLayout, where -1 stands for DEFAULT_SIZE
     * and -2 for PREFERRED_SIZE.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        genreCheck0 = new JCheckBox();
        genreCheck1 = new JCheckBox();
        genreCheck2 = new JCheckBox();
        genreCheck3 = new JCheckBox();
        genreCheck4 = new JCheckBox();
        genreCheck5 = new JCheckBox();
        genreCheck6 = new JCheckBox();
        genreCheck7 = new JCheckBox();
        genreCheck8 = new JCheckBox();
        genreCheck9 = new JCheckBox();
        genreCheck10 = new JCheckBox();
        genreCheck11 = new JCheckBox();
        genreCheck12 = new JCheckBox();
        genreCheck13 = new JCheckBox();
        genreCheck14 = new JCheckBox();
        genreCheck15 = new JCheckBox();
        genreCheck16 = new JCheckBox();
        genreCheck17 = new JCheckBox();
        genreCheck18 = new JCheckBox();
        genreCheck19 = new JCheckBox();
        genreCheck20 = new JCheckBox();
        scroll1 = new JScrollPane();
        scroll2 = new JScrollPane();
        scroll3 = new JScrollPane();
        scroll4 = new JScrollPane();
        col1 = new JLabel();
        col2 = new JLabel();
        col3 = new JLabel();
        col4 = new JLabel();
        tabbedPane = new JTabbedPane();
        buttonPanel = new JPanel();
        resetDisplayButton = new JButton();
        addAllOrReloadSelectionsButton = new JButton();
        clearSelectionsButton = new JButton();

        // Font style 0 is plain and 1 is bold.
        jPanel1.setFont(new Font("Lucida Grande", 0, 12));

        // Every genre box gets the same 11-point font and a 135 by 22 preferred size.
        genreCheck0.setFont(new Font("Lucida Grande", 0, 11));
        genreCheck0.setText("Romantic Comedy");
        genreCheck0.setPreferredSize(new Dimension(135, 22));

        genreCheck1.setFont(new Font("Lucida Grande", 0, 11));
        genreCheck1.setText("jCheckBox2");
        genreCheck1.setPreferredSize(new Dimension(135, 22));

        genreCheck2.setFont(new Font("Lucida Grande", 0, 11));
        genreCheck2.setText("jCheckBox3");
        genreCheck2.setPreferredSize(new Dimension(135, 22));

        genreCheck3.setFont(new Font("Lucida Grande", 0, 11));
        genreCheck3.setText("jCheckBox4");
        genreCheck3.setPreferredSize(new Dimension(135, 22));

        genreCheck4.setFont(new Font("Lucida Grande", 0, 11));
        genreCheck4.setText("jCheckBox5");
        genreCheck4.setPreferredSize(new Dimension(135, 22));

        genreCheck5.setFont(new Font("Lucida Grande", 0, 11));
        genreCheck5.setText("jCheckBox6");
        genreCheck5.setPreferredSize(new Dimension(135, 22));

        genreCheck6.setFont(new Font("Lucida Grande", 0, 11));
        genreCheck6.setText("jCheckBox7");
        genreCheck6.setPreferredSize(new Dimension(135, 22));

        genreCheck7.setFont(new Font("Lucida Grande", 0, 11));
        genreCheck7.setText("Suspense");
        genreCheck7.setPreferredSize(new Dimension(135, 22));

        genreCheck8.setFont(new Font("Lucida Grande", 0, 11));
        genreCheck8.setText("jCheckBox9");
        genreCheck8.setPreferredSize(new Dimension(135, 22));

        genreCheck9.setFont(new Font("Lucida Grande", 0, 11));
        genreCheck9.setText("jCheckBox10");
        genreCheck9.setPreferredSize(new Dimension(135, 22));

        genreCheck10.setFont(new Font("Lucida Grande", 0, 11));
        genreCheck10.setText("jCheckBox11");
        genreCheck10.setPreferredSize(new Dimension(135, 22));

        genreCheck11.setFont(new Font("Lucida Grande", 0, 11));
        genreCheck11.setText("jCheckBox12");
        genreCheck11.setPreferredSize(new Dimension(135, 22));

        genreCheck12.setFont(new Font("Lucida Grande", 0, 11));
        genreCheck12.setText("jCheckBox13");
        genreCheck12.setPreferredSize(new Dimension(135, 22));

        genreCheck13.setFont(new Font("Lucida Grande", 0, 11));
        genreCheck13.setText("jCheckBox14");
        genreCheck13.setPreferredSize(new Dimension(135, 22));

        genreCheck14.setFont(new Font("Lucida Grande", 0, 11));
        genreCheck14.setText("Action");
        genreCheck14.setPreferredSize(new Dimension(135, 22));

        genreCheck15.setFont(new Font("Lucida Grande", 0, 11));
        genreCheck15.setText("jCheckBox16");
        genreCheck15.setPreferredSize(new Dimension(135, 22));

        genreCheck16.setFont(new Font("Lucida Grande", 0, 11));
        genreCheck16.setText("jCheckBox17");
        genreCheck16.setPreferredSize(new Dimension(135, 22));

        genreCheck17.setFont(new Font("Lucida Grande", 0, 11));
        genreCheck17.setText("jCheckBox18");
        genreCheck17.setPreferredSize(new Dimension(135, 22));

        genreCheck18.setFont(new Font("Lucida Grande", 0, 11));
        genreCheck18.setText("jCheckBox19");
        genreCheck18.setPreferredSize(new Dimension(135, 22));

        genreCheck19.setFont(new Font("Lucida Grande", 0, 11));
        genreCheck19.setText("jCheckBox20");
        genreCheck19.setPreferredSize(new Dimension(135, 22));

        genreCheck20.setFont(new Font("Lucida Grande", 0, 11));
        genreCheck20.setText("jCheckBox21");
        genreCheck20.setPreferredSize(new Dimension(135, 22));

        // Three columns of seven boxes: indexes 0 to 6, 7 to 13 and 14 to 20, each column as wide
        // as its widest box.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap(-1, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(genreCheck1, -1, -1, Short.MAX_VALUE)
                        .addComponent(genreCheck2, -1, -1, Short.MAX_VALUE)
                        .addComponent(genreCheck3, -1, -1, Short.MAX_VALUE)
                        .addComponent(genreCheck4, -1, -1, Short.MAX_VALUE)
                        .addComponent(genreCheck5, -1, -1, Short.MAX_VALUE)
                        .addComponent(genreCheck0, -1, 130, Short.MAX_VALUE)
                        .addComponent(genreCheck6, -1, -1, Short.MAX_VALUE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(genreCheck13, -1, -1, Short.MAX_VALUE)
                        .addComponent(genreCheck12, -1, -1, Short.MAX_VALUE)
                        .addComponent(genreCheck11, -1, -1, Short.MAX_VALUE)
                        .addComponent(genreCheck10, -1, -1, Short.MAX_VALUE)
                        .addComponent(genreCheck9, -1, -1, Short.MAX_VALUE)
                        .addComponent(genreCheck8, -1, -1, Short.MAX_VALUE)
                        .addComponent(genreCheck7, -1, 130, Short.MAX_VALUE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(genreCheck20, -1, -1, Short.MAX_VALUE)
                        .addComponent(genreCheck19, -1, -1, Short.MAX_VALUE)
                        .addComponent(genreCheck18, -1, -1, Short.MAX_VALUE)
                        .addComponent(genreCheck17, -1, -1, Short.MAX_VALUE)
                        .addComponent(genreCheck16, -1, -1, Short.MAX_VALUE)
                        .addComponent(genreCheck15, -1, -1, Short.MAX_VALUE)
                        .addComponent(genreCheck14, -1, -1, Short.MAX_VALUE)))
        );
        // Rows pair boxes i, i+7 and i+14 for the first four rows; after that, boxes 18 to 20
        // stack on their own beside rows 4 to 6 of the first two columns.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(genreCheck0, -2, -1, -2)
                        .addComponent(genreCheck7, -2, -1, -2)
                        .addComponent(genreCheck14, -2, -1, -2))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(genreCheck1, -2, -1, -2)
                        .addComponent(genreCheck8, -2, -1, -2)
                        .addComponent(genreCheck15, -2, -1, -2))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(genreCheck2, -2, -1, -2)
                        .addComponent(genreCheck9, -2, -1, -2)
                        .addComponent(genreCheck16, -2, -1, -2))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(genreCheck3, -2, -1, -2)
                        .addComponent(genreCheck10, -2, -1, -2)
                        .addComponent(genreCheck17, -2, -1, -2))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(genreCheck4, -2, -1, -2)
                                .addComponent(genreCheck11, -2, -1, -2))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(genreCheck5, -2, -1, -2)
                                .addComponent(genreCheck12, -2, -1, -2))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(genreCheck6, -2, -1, -2)
                                .addComponent(genreCheck13, -2, -1, -2)))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(genreCheck18, -2, -1, -2)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(genreCheck19, -2, -1, -2)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(genreCheck20, -2, -1, -2)))
                    .addContainerGap(21, Short.MAX_VALUE))
        );

        // Bold 13-point centred headings, one above each scroll pane.
        col1.setFont(new Font("Lucida Grande", 1, 13));
        col1.setHorizontalAlignment(SwingConstants.CENTER);
        col1.setText("Aa to Cc");

        col2.setFont(new Font("Lucida Grande", 1, 13));
        col2.setHorizontalAlignment(SwingConstants.CENTER);
        col2.setText("jLabel2");

        col3.setFont(new Font("Lucida Grande", 1, 13));
        col3.setHorizontalAlignment(SwingConstants.CENTER);
        col3.setText("jLabel3");

        col4.setFont(new Font("Lucida Grande", 1, 13));
        col4.setHorizontalAlignment(SwingConstants.CENTER);
        col4.setText("jLabel4");

        // Each button delegates to its handler method below.
        resetDisplayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetDisplayActionPerformed(evt);
            }
        });

        addAllOrReloadSelectionsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addAllOrReloadSelectionsButtonActionPerformed(evt);
            }
        });

        clearSelectionsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearSelectionsButtonActionPerformed(evt);
            }
        });

        // The three 39-pixel buttons stack from reset at the top to clear at the bottom; the
        // stretchable top gap keeps them at the bottom of the panel, 21 pixels above its edge.
        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(buttonPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(buttonPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(clearSelectionsButton, -2, 39, -2)
                        .addComponent(addAllOrReloadSelectionsButton, -2, 39, -2)
                        .addComponent(resetDisplayButton, -2, 39, -2))
                    .addContainerGap(-1, Short.MAX_VALUE))
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                    .addContainerGap(36, Short.MAX_VALUE)
                    .addComponent(resetDisplayButton, -2, 39, -2)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(addAllOrReloadSelectionsButton, -2, 39, -2)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(clearSelectionsButton, -2, 39, -2)
                    .addGap(21, 21, 21))
        );

        // Top row: genre grid, a 12-pixel gap, the 495-pixel tabbed pane and the button panel;
        // bottom row: four headings over four scroll panes.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jPanel1, -2, -1, -2)
                            .addGap(12, 12, 12)
                            .addComponent(tabbedPane, -2, 495, -2)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(buttonPanel, -2, -1, -2))
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(col1, -2, 225, -2)
                                .addComponent(scroll1, -1, 240, Short.MAX_VALUE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(scroll2, -2, 243, -2)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(scroll3, -2, 243, -2))
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(col2, -2, 225, -2)
                                    .addGap(26, 26, 26)
                                    .addComponent(col3, -2, 225, -2)))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(col4, -2, 225, -2)
                                .addComponent(scroll4, -2, 243, -2))))
                    .addContainerGap())
        );
        // The tabbed pane's own minimum and preferred heights are 0, so its height comes from the
        // group it shares with buttonPanel rather than from its tab content; the scroll panes
        // default to 373 pixels tall.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jPanel1, -2, -1, -2)
                        .addGroup(layout.createParallelGroup(Alignment.TRAILING, false)
                            .addComponent(tabbedPane, Alignment.LEADING, 0, 0, Short.MAX_VALUE)
                            .addComponent(buttonPanel, Alignment.LEADING, -1, -1, Short.MAX_VALUE)))
                    .addGap(47, 47, 47)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(col1, -2, 24, -2)
                        .addComponent(col2, -2, 24, -2)
                        .addComponent(col3, -2, 24, -2)
                        .addComponent(col4, -2, 24, -2))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(scroll2, -1, 373, Short.MAX_VALUE)
                        .addComponent(scroll3, -1, 373, Short.MAX_VALUE)
                        .addComponent(scroll4, -1, 373, Short.MAX_VALUE)
                        .addComponent(scroll1, Alignment.TRAILING, -2, 373, -2))
                    .addContainerGap())
        );
    }//GEN-END:initComponents

    /**
     * Reloads the saved selections on the selection tab and adds every visible movie elsewhere,
     * matching the icon and tooltip set in customizeComponents.
     */
    void addAllOrReloadSelectionsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addAllOrReloadSelectionsButtonActionPerformed
      if(genreTab.selectionTab)
      {
    	  genreTab.reloadSavedSelections();
      } 
      else
      {
    	  genreTab.addAllClick();
      }
    }//GEN-LAST:event_addAllOrReloadSelectionsButtonActionPerformed

    private void clearSelectionsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_clearSelectionsButtonActionPerformed
		// The outside tab clears all selections, while the selection tab clears only the titles it
		// currently shows.
		if(! genreTab.selectionTab) genreTab.clearAllSelections();
    	else genreTab.clearVisibleSelections();
    }//GEN-LAST:event_clearSelectionsButtonActionPerformed

    /**
     * Runs on the event thread and queues the reset there through PanelThread.
     */
    private void resetDisplayActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetDisplayActionPerformed
    	resetDisplay();
    }//GEN-LAST:event_resetDisplayActionPerformed
    // Variables declaration - do not modify//GEN-END:variables

}
