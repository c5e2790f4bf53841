/*
 * Builds a modal dialog that lists the IMDb search results for one title query as radio buttons,
 * so the user can pick a match, re-query with a new spelling, or cancel. Callers first fill two
 * result lists through addPopularMovie and addOtherMovie, then call showButtons, which lays out
 * the panels and either picks a lone result at once or shows the dialog. A picked entry's link
 * goes to lookup.setMovieFromIMDb inside a SwingWorker. Cancel, Escape and the window's close box
 * all go through closeWindow, which either aborts the pending add or records a failure, depending
 * on lookup.updateAll.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The dialog is its own listener for every radio button and for both bottom buttons, both for
 * clicks and for key presses.
 */
public class QuerySelector extends JDialog implements ActionListener, KeyListener {
		
	Container c;
	
	/**
	 * Both lists hold movieChoice entries in insertion order, and that order fixes which radio
	 * button maps to which entry.
	 */
	Vector popularResults;
	Vector otherResults;
    JButton spellingButton, cancelButton;
    /**
     * Popular results fill indices 0 to popularResults.size()-1 and other results follow them, so
     * the array has to be allocated (in showButtons) before either draw method runs.
     */
    JRadioButton[] buttons;
    ButtonGroup buttonGroup;
	MovieGUI gui;
    GenreLookup lookup;
    boolean askToReplaceGenres;
    
    /**
     * guiWidth sets the panel widths, and guiHeight is a running total that each draw method adds
     * to.
     */
    int guiWidth = 500;
    int guiHeight = 0;
    	
    /**
     * When true, every added title is echoed to standard output.
     */
    boolean coutStatus = false;

	/**
	 * Pairs the title shown on a radio button with the link later passed to setMovieFromIMDb.
	 */
	public class movieChoice {
		String title;
		String link;
		
		public movieChoice(String movieName, String linkToTitle) {
			title = movieName;
			link = linkToTitle;
		}
	}
    	
    /*
    you use this constructor if you are in a new Jframe GUI
    */
    public QuerySelector(MovieGUI theGUI, Frame theFrame, String query, GenreLookup theLookup) {
        // The last argument makes the dialog modal, and the title shows the query text.
        super(theFrame, "IMDb Query - '" + query + "'", true);
    
        gui = theGUI;    	
		lookup = theLookup;
		                
        addKeyListener(this);
    
        // Turning off the default close makes the close box act exactly like the Cancel button.
        setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
        addWindowListener( new WindowAdapter() { public void windowClosing(WindowEvent e) { closeWindow(); } });
        
		popularResults = new Vector();
		otherResults = new Vector();
		buttonGroup = new ButtonGroup();

		c = getContentPane();        
		c.setLayout(new BoxLayout(c, BoxLayout.Y_AXIS));
		setResizable(false);
    }
    
    /*
    you use this constructor if you are in a Jdialog
    */
    public QuerySelector(MovieGUI theGUI, Dialog theDialog, String query, GenreLookup theLookup) {
        super(theDialog, "IMDb Query - '" + query + "'", true);
    
        gui = theGUI;    	
		lookup = theLookup;
		                
        addKeyListener(this);
    
        setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
        addWindowListener( new WindowAdapter() { public void windowClosing(WindowEvent e) { closeWindow(); } });
        
		popularResults = new Vector();
		otherResults = new Vector();
		buttonGroup = new ButtonGroup();

		c = getContentPane();        
		c.setLayout(new BoxLayout(c, BoxLayout.Y_AXIS));
		setResizable(false);
    }
    
	/*
	a close is equivalent to an abort on add
	*/
	void closeWindow() {
		// A single add (updateAll false) is aborted through flags on the GUI tabs, while a batch
		// update only records this title as failed.
		if (! lookup.updateAll) {
			gui.entryTab.submitAll = false;
			gui.entryTab.titlesCancelled = true;
			gui.newMovieTab.cancelled = true;
			gui.newMovieTab.doSubmit = false;
			
			//take down splash
			gui.main.splash.close();	
		}
		else {
			//if the amazonSplash is visible, take down its second progress bar
			if (gui.main.amazonSplash.isVisible()) {
				gui.main.amazonSplash.toggleBarControl(5);
				gui.main.amazonSplash.closeBar2();
			}
			
			// Reports lookup.imdb to main as a failed add.
			gui.main.addFailed(lookup.imdb);
		}
		
		// Runs after either branch, so the dialog is always taken down.
		dispose();	
	}
	
	void printCoordsOnClose() {
		// Adds a second window listener that just disposes; the closeWindow listener added by the
		// constructor stays registered alongside it.
		setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
        addWindowListener( new WindowAdapter() { public void windowClosing(WindowEvent e) { dispose(); } });	
	}
	
	boolean checkGenres() {
		boolean ask = false;
		// Checks the first 21 genre checkboxes on the entry tab and stops at the first one that is
		// selected, which assumes boxes has at least 21 elements.
		for (int i=0; i<21; i++){
			if (gui.entryTab.boxes[i].isSelected()) { ask = true; break; }
		}
		return ask;
	}    
    
	void cout(String out) {
		System.out.println(out);
	}

	void addPopularMovie(String title, String link) {
		if (coutStatus) cout("adding: " + title);
		movieChoice flic = new movieChoice(title, link);
		popularResults.add(flic);
	}
	
	void addOtherMovie(String title, String link) {
		if (coutStatus) cout("adding: " + title);
		movieChoice flic = new movieChoice(title, link);
		otherResults.add(flic);
	}
	
	int getTitlesCount() {
		return popularResults.size() + otherResults.size();
	}
	
	/**
	 * Returns num spaces; zero or a negative num gives an empty string.
	 */
	String spaces(int num) {
		String spacer = "";
		for (int i=0; i<num; i++) spacer += " ";
		return spacer;		
	}
	
	/*
	facilitate clicks
	*/
	JPanel drawPopularButtons(boolean showBorders) {
		int radioButtonHeight = 22;
		JPanel panel;		
		panel = new JPanel(new FlowLayout());
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
		// Each radio button gets 22 px, so 4 results give an 88 px button column, and the outer
		// panel adds 100 px for the header labels (188).
		buttonPanel.setPreferredSize(new Dimension(guiWidth, (popularResults.size() * radioButtonHeight)));
		
		panel.setPreferredSize(new Dimension(guiWidth + 5, (popularResults.size() * radioButtonHeight) + 100));
		
		if (showBorders) {
			buttonPanel.setBorder(BorderFactory.createLineBorder(Color.green));
			panel.setBorder(BorderFactory.createLineBorder(Color.orange));	
		}
		
		for (int i=0; i<popularResults.size(); i++) {	
			movieChoice choice = (movieChoice)popularResults.elementAt(i);
			buttons[i] = new JRadioButton(choice.title);
			buttons[i].addActionListener(this);
			buttons[i].addKeyListener(this);
			buttonGroup.add(buttons[i]);
			buttonPanel.add(buttons[i]);
		}
		
		panel.add(new JLabel(spaces(100)));
		if (popularResults.size() == 1) panel.add(boldLabel(spaces(45) + popularResults.size() 
				+ " IMDb Search Result:" + spaces(45)));
		else panel.add(boldLabel(spaces(45) + popularResults.size() 
				+ " IMDb Search Results:" + spaces(45)));
		panel.add(new JLabel(spaces(100)));
		panel.add(buttonPanel);
		
		// Four results add 4*22+125 = 213 to guiHeight.
		guiHeight += (popularResults.size() * radioButtonHeight) + 125;
		return panel;
	}
	
	JPanel drawOtherButtons(boolean showBorders) {
		int radioButtonHeight = 22;
		JPanel panel = new JPanel(new FlowLayout());
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
		buttonPanel.setPreferredSize(new Dimension(guiWidth, (otherResults.size() * radioButtonHeight)));
		
		// Only 50 extra px here, because this panel has no leading spacer label.
		panel.setPreferredSize(new Dimension(guiWidth + 5, (otherResults.size() * radioButtonHeight) + 50));
		guiHeight += 25;
		
		if (showBorders) {
			buttonPanel.setBorder(BorderFactory.createLineBorder(Color.red));
			panel.setBorder(BorderFactory.createLineBorder(Color.blue));	
		}
		
		for (int i=0; i<otherResults.size(); i++) {	
			movieChoice choice = (movieChoice)otherResults.elementAt(i);
			// Offsetting by the popular count keeps the indices apart: with 4 popular results, the
			// first other result lands at buttons[4].
			buttons[popularResults.size() + i] = new JRadioButton(choice.title);
			buttons[popularResults.size() + i].addActionListener(this);
			buttons[popularResults.size() + i].addKeyListener(this);
			buttonGroup.add(buttons[popularResults.size() + i]);
			buttonPanel.add(buttons[popularResults.size() + i]);
		}
		
		if (otherResults.size() == 1) panel.add(boldLabel(spaces(45) + otherResults.size() 
				+ " Prioritized Match:" + spaces(45)));
		else panel.add(boldLabel(spaces(45) + otherResults.size() 
				+ " Prioritized Matches:" + spaces(45)));		
		panel.add(new JLabel(spaces(100)));
		panel.add(buttonPanel);
		
		// Together with the 25 added above, 3 other results add 25+66+25 = 116 to guiHeight.
		guiHeight += (otherResults.size() * radioButtonHeight) + 25;
		return panel;
	}
	
	JPanel drawCourtesyIMDb() {
		//information courtesy of
		JPanel panel = new JPanel(new FlowLayout());
		panel.setPreferredSize(new Dimension(guiWidth, 120));
		JPanel miniPanel = new JPanel(new FlowLayout());
		miniPanel.setPreferredSize(new Dimension(200, 105));
		miniPanel.add(new JLabel(spaces(100)));
		miniPanel.add(new JLabel("Information courtesy of"));
		miniPanel.add(new JLabel("The Internet Movie Database"));
		miniPanel.add(new JLabel("(http://www.imdb.com)."));
		miniPanel.add(new JLabel("Used with permission."));
		panel.add(miniPanel);
		
		return panel;
	}
	
	JLabel boldLabel(String s) {
		// Bases the font on the options tab's save checkbox, in bold and two points larger.
		Font bold = new Font(gui.optionsTab.saveCheck.getFont().getFontName(), Font.BOLD,
						gui.optionsTab.saveCheck.getFont().getSize() + 2);
		JLabel l = new JLabel(s);
		l.setFont(bold);
		return l;
	}
	
	void showButtons() {		
		boolean showBorders = false;
		// Sized for both lists so the two draw methods can fill their own index ranges.
		buttons = new JRadioButton[popularResults.size() + otherResults.size()];
		int spaces = 70;
		
		JPanel label = new JPanel();
		label.setPreferredSize(new Dimension(guiWidth, 25));
		label.add(boldLabel("Choose the appropriate movie:" + spaces(spaces)));

		guiHeight += 25;
		
		c.add(label);
		
		if (popularResults.size() > 0) c.add(drawPopularButtons(showBorders));
		if (otherResults.size() > 0) c.add(drawOtherButtons(showBorders));
		
		// With exactly one result there is nothing to choose, so its link runs at once and the
		// dialog is never shown; with zero results the else branch still shows a dialog holding
		// only the spelling and cancel buttons.
		if (popularResults.size() + otherResults.size() == 1) {
			movieChoice flic;
			
			if (popularResults.size() > 0) flic = (movieChoice)popularResults.elementAt(0);
			else flic = (movieChoice)otherResults.elementAt(0);
			
			executeChoice(flic.link);
		}
		else {		
		
			c.add(drawCourtesyIMDb());
			c.add(initButtonsBox());
		
			pack();		
			
			// Example: gui at (100, 200) with preferred height 600 and a 400x300 dialog gives y =
			// 200+300-150 = 350 and x = 100+200 = 300.
			int y = (int) (gui.getLocation().getY() + (gui.getPreferredSize().getHeight() / 2) - (getPreferredSize().getHeight() / 2));
			setLocation((int) (gui.getLocation().getX()) + (int)(getPreferredSize().getWidth() / 2), y);
						
	    	// Shown only while the owner is visible; because the dialog is modal, setVisible
	    	// blocks until dispose.
	    	if (getParent().isVisible() ) {
				setVisible(true);
			}
		}
	}
	
	JPanel initButtonsBox() {
		spellingButton = new JButton(" Change Spelling of IMDb Query ");
		spellingButton.addActionListener(this);
		spellingButton.addKeyListener(this);
		spellingButton.setToolTipText("Alter this query by changing the spelling of the movie title.");
		
		cancelButton = new JButton("Cancel IMDb Query");
		cancelButton.addActionListener(this);
		cancelButton.addKeyListener(this);
		cancelButton.setToolTipText("Closes this window.");

		// The row is guiWidth-75 = 425 px wide, and buttons are 29 px tall under the native Mac
		// look, otherwise 25.
		int singleW = guiWidth - 75, buttonHeight;
		if (gui.main.mac && !gui.main.javaLookAndFeel) buttonHeight = 29;
		else buttonHeight = 25;
		
		boolean showBorders = false;
		JPanel panel1, row = new JPanel();
		row.setLayout(new FlowLayout());
		if (showBorders) row.setBorder(BorderFactory.createLineBorder(Color.black));
		row.setPreferredSize(new Dimension(singleW, buttonHeight + 15));
		
			// GridLayout ignores the column count when rows is nonzero, so the two buttons split
			// the width equally with a 7 px gap.
			panel1 = new JPanel(new GridLayout(1, 3, 7, 0));
			panel1.setPreferredSize(new Dimension(singleW - 8, buttonHeight));
			if (showBorders) panel1.setBorder(BorderFactory.createLineBorder(Color.gray));
			panel1.add(spellingButton);
			panel1.add(cancelButton);
		row.add(panel1);
		return row;
	}
	
	void executeChoice(String theLink) {
		// The anonymous worker below can only capture a final local.
		final String link = theLink;

        new SwingWorker() {
            public Object construct() {        
				// The lookup is handed to the worker's construct step instead of running on the
				// caller.
				lookup.setMovieFromIMDb(link);
				return null;
            }        
        }.start();							
	}
	
	void editSpelling() {
		// The current query comes prefilled, and getText is read once the edit dialog returns.
		CustomDialog editQuery = new CustomDialog(this, "Edit Query", 
				"Please edit the title for your re-query:      ",
				false, lookup.theMovie, "", "Search", "Cancel");

		String text = editQuery.getText();
		
		// An empty result leaves this selector open and unchanged.
		if (text.length() > 0) {
			// Disposes before re-querying, resets lookup's totalAdded counter, and stores the new
			// title so that doQuery(true) searches for it.
			dispose();
			lookup.totalAdded = 0;
			lookup.theMovie = text;
			lookup.doQuery(true);
		}
	}
	
	public void actionPerformed (final ActionEvent event) {
		// A null event is ignored.
		if (event == null) return;

        new SwingWorker() {
            public Object construct() {
            	// Failures inside the worker are shown through main's trace pop-ups instead of
            	// being lost off the event thread.
            	try {
		            performAction(event);
        		}
        		catch (Exception exc) {
		        	gui.main.popUpExceptionTrace(exc);
		        }
		        catch(Error err) {
	    	    	gui.main.popUpErrorTrace(err);
	        	}
	        	return null;
            }        
        }.start(); 
    }
         
    void performAction(ActionEvent e) {          
        if (e.getSource() == cancelButton) {
	        closeWindow();
        }
        else if (e.getSource() == spellingButton) {
        	// A nested worker resets the splash progress text and then opens the spelling editor.
        	new SwingWorker() {
            	public Object construct() {        
				    gui.main.splash.resetProgress("establishing connection with IMDB");
					editSpelling();
					return null;
            	}        
        	}.start();		
        }
        // Needs showButtons to have run so that buttons exists; e.g. with 4 popular results, i = 5
        // maps to otherResults[1].
        for (int i=0; i<buttons.length; i++) {
        	if (e.getSource() == buttons[i]) {
        		dispose();
				movieChoice flic;
				
				if (i >= popularResults.size()) 
					flic = (movieChoice)otherResults.elementAt(i - popularResults.size());
				else flic = (movieChoice)popularResults.elementAt(i);
				
        		executeChoice(flic.link);
        	}
        }
    } 
    
    public void keyTyped(KeyEvent e) {}    
    public void keyReleased(KeyEvent e) {}
    
    public void keyPressed(KeyEvent e) {          
        // Escape behaves like Cancel.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            closeWindow();
        }
        // Enter takes the first popular result, or the first other result if there are no popular
        // ones, without needing a selected radio button.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {  //the user hit return
        	dispose();
			movieChoice flic;
			
			if (popularResults.size() > 0) flic = (movieChoice)popularResults.elementAt(0);
			else flic = (movieChoice)otherResults.elementAt(0);
			
        	executeChoice(flic.link);
        }
    }
}
