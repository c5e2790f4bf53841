/*
 * Builds and runs the options tab: a panel of checkboxes, radio buttons and four editable fields
 * that mirror flags held on main, plus the handlers behind the tab's button bar. The constructor
 * creates every control from main's current values in initOptions, then drawTab lays out the
 * button panel and a scroll pane assembled by initCheckBoxes and the four initCustom*Row builders.
 * Each control reports to actionPerformed, which hands the event to performAction on a worker.
 * There a long if/else chain writes the new value back to main and may open confirmations,
 * password checks, file choosers or a restart through settingsChangeAlert. Larger jobs live in
 * their own methods: backup and restore, moving the image and associated-file directories, file
 * and title imports, plugin download, index mode changes and parental controls. They share state
 * through the fields accessGranted, numBoxes and the cancel and sound flags.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

import org.jvnet.substance.painter.AlphaControlBackgroundComposite;

/**
 * Every control field below is read or written by performAction, so a new option needs three
 * things: creation in initOptions, a place in initCheckBoxes or a row builder, and a branch in
 * performAction matching it by source or action command.
 */
class OptionsTab extends JPanel implements ActionListener, KeyListener {
	/**
	 * Choices for the minimum parental-control rating. The last entry is the custom rating name as
	 * it stood when initOptions ran, and updateParentalDisplay indexes this array with
	 * main.parentalSetting.
	 */
	Object ratings[];
	
	ButtonPanel buttons;
	/**
	 * accessGranted holds the outcome of the latest checkPassword call, and save reads it right
	 * after calling checkPassword. ctrl and textFocused feed the save shortcut in keyPressed.
	 * playing blocks a second sound preview until the timer fires. pluginDownloadCancelled is set
	 * from the download dialog's close handler and read by the download worker.
	 */
	boolean accessGranted = false, ctrl = false, textFocused = false, playing = false, pluginDownloadCancelled = false;
	JPanel c;
	JScrollPane scrollPane;
	ActionEvent actionEvent;
	/**
	 * References copied from the ButtonPanel in initButtons, so performAction can identify an
	 * event's source by comparing it with these fields.
	 */
	JButton saveButton, reloadButton, resetPasswordButton, deleteSelectionsButton, exportSpreadsheetButton, importListButton, substanceButton, updateLibraryButton, importButton, backupButton, cleanAssociatedButton;
	/**
	 * Each checkbox mirrors one or two flags on main; initOptions sets its starting state from
	 * main and performAction writes changes back.
	 */
	JCheckBox saveCheck, newMoviesCheck, submitCheck, passwordCheck, selectionsCheck, autoCapCheck, tutorialCheck, yearCheck, genreCheck, IMDbGenreCheck, IMDbTitleCheck, IMDbFieldCheck, tagPicFileCheck, 
	excludeCheck, classicCheck, IMDbCheck, ratingCheck, sarcasticCheck, allNewCustomCheck, autoSaveCheck, downloadThumbCheck, autoUpdateCheck, imageDirCheck,
	updateTitleCheck, parentalCheck, duplicateCheck, genreDisplayCheck, switchEntryTabCheck, romanticComedyCheck, successCheck, defaultFormatCheck, playCheck, assocDirCheck,
	toolTipCheck, delFilepathCheck, resizeDetailsCheck, autoSearchCheck, checkDuplicatesCheck, arrangeTitleCheck, openFileCheck, empireCheck, IMDbLongSummaryCheck, IMDbErrorCheck;
	/**
	 * Two exclusive groups. The first three radios choose how permanent indexes are assigned
	 * (applyIndexChanges); the last three choose what index the list tabs display (indexDisplay).
	 */
	JRadioButton indexAlphaR, indexDateR, indexCustomR, numIndexR, indexR, noIndexR;
	
	/**
	 * Read-only until the checkbox on the same row is ticked; pressing Enter in a field fires the
	 * action command that initOptions gives it.
	 */
	JTextField yearField, genreField, classicField, ratingField;
	
	JTextArea option1, option2, option3, option4;
	JLabel yearLabel, genreLabel, classicLabel, ratingLabel;
	
	/**
	 * gui is the creating window and main is the library model reached through it; both are fixed
	 * in the constructor before any control is built.
	 */
	MovieGUI gui;
	MovieList main;
	SoundPlayer haha;
	ImageSizedJPanel logo;
	/**
	 * Layout widths in pixels. checkW is the checkbox column width (raised to 935 in initOptions),
	 * spaceW is subtracted from it for the custom-value rows, labelW sizes their labels and fieldW
	 * their text fields.
	 */
	int checkW = 900, spaceW = 116, labelW = 212, fieldW = 100;
	/**
	 * Derived from the checkbox column's component count in initCheckBoxes and reduced again in
	 * drawScroller; within one drawScroller call the two steps run in that order.
	 */
	double numBoxes = 18;
	/**
	 * Cool-down for the sound preview. It is started with an 8000 ms delay in the playCheck branch
	 * and delivers its event to actionPerformed, where the timer branch stops it and clears
	 * playing.
	 */
	Timer timer;
	/**
	 * One shared instance serves the four text fields and the date index radio; mouseClicked tells
	 * them apart by event source.
	 */
	MyMouseAdapter mouseAdapter = new MyMouseAdapter();
	
	/**
	 * When showBorders is true, each layout panel gets a colored line border. transparentScroller
	 * decides whether controls clear their opacity. genreWindowComplete is read by setGenreDefault
	 * after the genre window is created.
	 */
	boolean showBorders = false, transparentScroller, genreWindowComplete;

	/**
	 * Expects creator.main to be set already, since every option reads its starting value from it.
	 */
	public OptionsTab(MovieGUI creator){
		gui = creator;
		main = gui.main;
		
		transparentScroller = false;
		setPreferredSize(new Dimension(gui.tabW,gui.tabH));
		setLayout(new FlowLayout());
		if (showBorders)
			setBorder(BorderFactory.createLineBorder(Color.blue));
		
		// Outside the native Windows look the fields start narrower at 55. The row builders then
		// add 50 in that case, so a field panel ends up 105 pixels wide instead of 100.
		if (!gui.main.windows || gui.main.javaLookAndFeel)
			fieldW = 55;

		// initOptions must come first: drawTab and its row builders place the controls created
		// there, and boldJLabel borrows saveCheck's font.
		initOptions();
		drawTab();
	}

	/**
	 * Creates every control and loads its state from main without laying anything out. Listeners
	 * are attached here, so no control can report an action before the controls referenced by
	 * performAction exist.
	 */
	void initOptions() {
		// Under Substance the custom-value rows are 133 pixels narrower than the checkbox column
		// instead of 116.
		if (gui.main.substanceLookAndFeel)
			spaceW = 133;

		// Not started here. The playCheck branch restarts it, and the timer branch is the first
		// test in performAction.
		timer = new Timer(8000, this);
		// Built once here, so ratings keeps the custom rating name read now even if
		// main.customRating is later given a new string.
		ratings = new Object[] {"G", "PG", "PG-13", "R", "NC-17", "Unrated", gui.main.customRating};
		
		indexAlphaR = new JRadioButton("Movie indexes are based on their title (alphabetical).");
		indexDateR = new JRadioButton("Movie indexes are based on the date they were entered.");
		indexCustomR = new JRadioButton("Movie indexes are based on a custom string entered by the user.");
		indexAlphaR.setToolTipText("The number assigned is based on the movie's alphabetical listing in the user library.");
		indexDateR.setToolTipText("A further option will be given: choose from fully automated dynamic numbering or static predictions that are editable.");
		indexCustomR.setToolTipText("Just type something in manually, or don't.");
		indexAlphaR.addActionListener(this);
		indexDateR.addActionListener(this);
		indexCustomR.addActionListener(this);
		// The date option also gets the mouse adapter, which offers the dynamic or static choice
		// when the option is clicked while selected.
		indexDateR.addMouseListener(mouseAdapter);

		// One radio per group starts selected. If main sets more than one mode flag, alphabet wins
		// over date, and custom is the fallback when neither is set.
		if (main.indexByAlphabet)
			indexAlphaR.setSelected(true);
		else if (main.indexByDate)
			indexDateR.setSelected(true);
		else
			indexCustomR.setSelected(true);
		
		// The button group keeps the three radios exclusive, so selecting one deselects the others
		// without extra code.
		ButtonGroup group2 = new ButtonGroup();
		group2.add(indexAlphaR);
		group2.add(indexDateR);
		group2.add(indexCustomR);
		
		numIndexR = new JRadioButton("Display a temporary index (number count) on the 'Genre Searcher' and 'Selections' lists.");
		indexR = new JRadioButton("Display a movie's permanent index on the 'Genre Searcher' and 'Selections' lists.");
		noIndexR = new JRadioButton("Do not show any indexes on the 'Genre Searcher' and 'Selections' lists.");
		numIndexR.setToolTipText("Movies displayed will be numbered numerically and independently of their actual index in the library.");
		indexR.setToolTipText("Indexes shown may depend on date acquired, how the display is sorted, etc.");
		noIndexR.setToolTipText("Only the titles will be displayed on the 'Genre Searcher' and 'Selections' lists.");
		numIndexR.addActionListener(this);
		indexR.addActionListener(this);
		noIndexR.addActionListener(this);

		// numIndex wins over indexTrue; with neither set the no-index option is selected, whatever
		// indexNone holds.
		if (main.indexNum)
			numIndexR.setSelected(true);
		else if (main.indexTrue)
			indexR.setSelected(true);
		else
			noIndexR.setSelected(true);
		
		ButtonGroup group3 = new ButtonGroup();
		group3.add(numIndexR);
		group3.add(indexR);
		group3.add(noIndexR);

		// From here on, each checkbox follows the same steps: label, listener, optional
		// transparency, starting state from main, then tooltip.
		playCheck = new JCheckBox(" Play sound associated with security access being denied.");
		playCheck.addActionListener(this);
		if (transparentScroller)
			playCheck.setOpaque(false);
		playCheck.setSelected(main.playSound);
		playCheck.setToolTipText("A movie quote will be played if security access is denied (such as from a bad password entry).");
		
		tutorialCheck = new JCheckBox(" Tutorial Mode -- pops up a description of each tab.");
		tutorialCheck.addActionListener(this);
		if (transparentScroller)
			tutorialCheck.setOpaque(false);
		tutorialCheck.setSelected(main.tutorialMode);
		tutorialCheck.setToolTipText("Basic operations of each tab will be displayed when switching between tabs.");
		
		duplicateCheck = new JCheckBox(" Ignore duplicate titles if their formats (DVD, Blu-ray, etc.) are different.");
		duplicateCheck.addActionListener(this);
		if (transparentScroller)
			duplicateCheck.setOpaque(false);
		duplicateCheck.setSelected(main.duplicatesOK);
		duplicateCheck.setToolTipText("At startup, a popup will list all duplicates. Duplicates with different formats will be ignored.");
		
		romanticComedyCheck = new JCheckBox(" If Romantic Comedy is checked, un-check both the Romance and Comedy genres.");
		romanticComedyCheck.addActionListener(this);
		if (transparentScroller)
			romanticComedyCheck.setOpaque(false);
		romanticComedyCheck.setSelected(main.uncheckRomanticComedy);
		romanticComedyCheck.setToolTipText("By default, the Romantic Comedy genre is independent of the separate Romance and Comedy genres.");
		
		saveCheck = new JCheckBox(" Display save dialog on exit.");
		saveCheck.addActionListener(this);
		if (transparentScroller)
			saveCheck.setOpaque(false);
		saveCheck.setSelected(main.saveDialog);
		saveCheck.setToolTipText("A window will ask you if you want to save your changes when you close the program.");
		
		autoSearchCheck = new JCheckBox(" On the 'Movie Details' tab, automatically search for the movie title (live) as you type.");
		autoSearchCheck.addActionListener(this);
		if (transparentScroller)
			autoSearchCheck.setOpaque(false);
		autoSearchCheck.setSelected(main.autoSearch);
		autoSearchCheck.setToolTipText("If unchecked, the title search will not begin until you press Enter or click the Search button.");
		
		checkDuplicatesCheck = new JCheckBox(" Display an alert if duplicate titles are detected on startup.");
		checkDuplicatesCheck.addActionListener(this);
		if (transparentScroller)
			checkDuplicatesCheck.setOpaque(false);
		checkDuplicatesCheck.setSelected(main.checkForDuplicates);
		checkDuplicatesCheck.setToolTipText("At startup, a popup will list all duplicate titles found in your library.");
		
		successCheck = new JCheckBox(" Display popup confirming a successful library save.");
		successCheck.addActionListener(this);
		if (transparentScroller)
			successCheck.setOpaque(false);
		successCheck.setSelected(main.showSuccess);
		successCheck.setToolTipText("If unchecked, you will only be alerted if the save fails.");
		
		excludeCheck = new JCheckBox(" Allow genre selection logic to EXCLUDE movies, which is indicated by the 2nd click displaying \"!= \" in the label.");
		excludeCheck.addActionListener(this);
		if (transparentScroller)
			excludeCheck.setOpaque(false);
		excludeCheck.setSelected(main.excludeLogic);
		excludeCheck.setToolTipText("If enabled, the second time you click a genre (on the Genre Searcher and Selections tabs), it will EXCLUDE all movies of that particular genre.");

		genreDisplayCheck = new JCheckBox(" Override default display settings for Genre Searcher tab and Selections tab.");
		genreDisplayCheck.addActionListener(this);
		if (transparentScroller)
			genreDisplayCheck.setOpaque(false);
		// Ticked when either override mode is active; setGenreDefault decides which of the two
		// applies.
		genreDisplayCheck.setSelected(main.overrideGenreDefaults || main.saveGenreDefaultsOnExit);
		genreDisplayCheck.setToolTipText("If checked, you may either set your own defaults or have MovieFinder remember your most settings upon program exit.");

		switchEntryTabCheck = new JCheckBox(" Automatically switch to the Movie Details tab when a new movie is submitted.");
		switchEntryTabCheck.addActionListener(this);
		if (transparentScroller)
			switchEntryTabCheck.setOpaque(false);
		switchEntryTabCheck.setSelected(main.switchNewEntryTab);
		switchEntryTabCheck.setToolTipText("If checked, you will automatically leave the Add New Movie tab and view your new movie on the Movie Details tab.");
		
		arrangeTitleCheck = new JCheckBox(" Automatically rearrange titles that begin with an article.");
		arrangeTitleCheck.addActionListener(this);
		if (transparentScroller)
			arrangeTitleCheck.setOpaque(false);
		arrangeTitleCheck.setSelected(main.rearrangeTitles);
		arrangeTitleCheck.setToolTipText("If a title starts with \"A,\" \"An\" or \"The,\" the article will be placed at the end of the title (after a comma).");
		
		openFileCheck = new JCheckBox(" Exit MovieFinder after clicking the \"Play Associated File\" button.");
		openFileCheck.addActionListener(this);
		if (transparentScroller)
			openFileCheck.setOpaque(false);
		openFileCheck.setSelected(main.openThenClose);
		openFileCheck.setToolTipText("When you open an associated file, MovieFinder will exit (and prompt to save, if applicable).");
		
		empireCheck = new JCheckBox(" Use DVDEmpire.com as the default source for cover images (as opposed to IMDb.com) when adding new movies.");
		empireCheck.addActionListener(this);
		if (transparentScroller)
			empireCheck.setOpaque(false);
		empireCheck.setSelected(main.empireImageDefault);
		empireCheck.setToolTipText("If unchecked, cover images will be downloaded via IMDb.com vice DVDEmpire.com.");
		
		IMDbLongSummaryCheck = new JCheckBox(" IMDb Lookup - download fairly detailed plot summaries.");
		IMDbLongSummaryCheck.addActionListener(this);
		if (transparentScroller)
			IMDbLongSummaryCheck.setOpaque(false);
		IMDbLongSummaryCheck.setSelected(main.longPlotSummary);
		IMDbLongSummaryCheck.setToolTipText("If unchecked, plot summaries will concise plot description.");
		
		IMDbErrorCheck = new JCheckBox(" IMDb Lookup - alert me if any movie field fails to load from IMDb.");
		IMDbErrorCheck.addActionListener(this);
		if (transparentScroller)
			IMDbErrorCheck.setOpaque(false);
		IMDbErrorCheck.setSelected(main.displayIMDbError);
		IMDbErrorCheck.setToolTipText("If unchecked, you will only be alerted if >= 50% of the last 10 movies have resulted in a load error.");
		
		defaultFormatCheck = new JCheckBox(" Always default new movies' media format to [click to set format].");
		defaultFormatCheck.addActionListener(this);
		if (transparentScroller)
			defaultFormatCheck.setOpaque(false);
		// A negative defaultFormat means the last format entered is used, so the box is ticked
		// only for a real format index of 0 or above.
		defaultFormatCheck.setSelected(main.defaultFormat >= 0);
		defaultFormatCheck.setToolTipText("If unchecked, new movies' format will be defaulted to the last format entered.");
		
		newMoviesCheck = new JCheckBox(" Alert me when new movies are detected.");
		newMoviesCheck.addActionListener(this);
		if (transparentScroller)
			newMoviesCheck.setOpaque(false);
		newMoviesCheck.setSelected(main.newMoviesAlert);
		newMoviesCheck.setToolTipText("A window will tell you that the program found unused picture files in its directory. The program will still check and initialize Auto-Detected movies regardless if this is checked or not.");
		
		updateTitleCheck = new JCheckBox(" Display movie count and last save date on MovieFinder's main window.");
		updateTitleCheck.addActionListener(this);
		if (transparentScroller)
			newMoviesCheck.setOpaque(false);
		updateTitleCheck.setSelected(main.updateTitleBar);
		updateTitleCheck.setToolTipText("If checked, the main window frame's text will include information on your last library update (ie save).");
		
		parentalCheck = new JCheckBox(" Use parental controls to govern opening associated files above an MPAA rating.");
		parentalCheck.addActionListener(this);
		if (transparentScroller)
			parentalCheck.setOpaque(false);
		parentalCheck.setSelected(main.parentalControlled);
		// The tooltip depends on whether controls are already on; drawTab later calls
		// updateParentalDisplay, which rewrites both label and tooltip.
		if (main.parentalControlled)
			parentalCheck.setToolTipText("A password is required to edit or disable this control.");
		else
			parentalCheck.setToolTipText("When checked, a popup will require the library password to open the associated file.");
		
		submitCheck = new JCheckBox(" Verify submission of new or auto-detected movies.");
		submitCheck.addActionListener(this);
		if (transparentScroller)
			submitCheck.setOpaque(false);
		submitCheck.setSelected(main.verifySubmit);
		submitCheck.setToolTipText("A window will pop-up and ask you if you are sure you are ready to submit your changes.");
		
		allNewCustomCheck = new JCheckBox(" Set all new movies to be of the custom genre '" + gui.main.customGenre +"'.");
		allNewCustomCheck.addActionListener(this);
		if (transparentScroller)
			allNewCustomCheck.setOpaque(false);
		allNewCustomCheck.setSelected(main.allNewCustomGenre);
		allNewCustomCheck.setToolTipText("New movies (auto-detected or manually entered) will have the '" + gui.main.customGenre +"' genre selected.");
		
		passwordCheck = new JCheckBox(" Ask for password when saving.");
		passwordCheck.addActionListener(this);
		if (transparentScroller)
			passwordCheck.setOpaque(false);
		passwordCheck.setSelected(main.askForPassword);
		passwordCheck.setToolTipText("A password will be required to save. Unless the program will only be used by one person, a password is HIGHLY recommended.");
		
		selectionsCheck = new JCheckBox(" Remember current selections when saving.");
		selectionsCheck.addActionListener(this);
		if (transparentScroller)
			selectionsCheck.setOpaque(false);
		selectionsCheck.setSelected(main.rememberSelections);
		selectionsCheck.setToolTipText("When you save, the 'Selections' tab will retain its current list of movies for the next time you load the program.");
		
		autoSaveCheck = new JCheckBox(" Automatically save library upon program exit (without password).");
		autoSaveCheck.addActionListener(this);
		if (transparentScroller)
			autoSaveCheck.setOpaque(false);
		autoSaveCheck.setSelected(main.autoSave);
		autoSaveCheck.setToolTipText("When you close MovieFinder, your library will automatically be saved without a password prompt.");
		
		downloadThumbCheck = new JCheckBox(" Automatically download cover images for new movies.");
		downloadThumbCheck.addActionListener(this);
		if (transparentScroller)
			downloadThumbCheck.setOpaque(false);
		downloadThumbCheck.setSelected(main.downloadPosters);
		downloadThumbCheck.setToolTipText("Automatically downloads images for new movies and movies with missing/invalid covers.");
		
		sarcasticCheck = new JCheckBox(" Enable sarcastic dialogs.");
		sarcasticCheck.addActionListener(this);
		if (transparentScroller)
			sarcasticCheck.setOpaque(false);
		sarcasticCheck.setSelected(main.sarcasticVersion);
		sarcasticCheck.setToolTipText("Window pop-ups that are informative/correctional will call you out if you are caught not paying attention.");
			
		toolTipCheck = new JCheckBox(" Enable tooltips.");
		toolTipCheck.addActionListener(this);
		if (transparentScroller)
			toolTipCheck.setOpaque(false);
		toolTipCheck.setSelected(main.useToolTips);
		toolTipCheck.setToolTipText("When hovering your mouse over buttons, checkboxes, etc, a tip will be displayed to provide additional details.");
			
		delFilepathCheck = new JCheckBox(" Offer to delete associated files.");
		delFilepathCheck.addActionListener(this);
		if (transparentScroller)
			delFilepathCheck.setOpaque(false);
		delFilepathCheck.setSelected(main.askDelFilepath);
		delFilepathCheck.setToolTipText("If you delete a movie with an associated file, a popup will offer to delete the associated file.");
			
		autoUpdateCheck = new JCheckBox(" Check for MovieFinder updates.");
		autoUpdateCheck.addActionListener(this);
		if (transparentScroller)
			autoUpdateCheck.setOpaque(false);
		autoUpdateCheck.setSelected(main.autoUpdate);
		autoUpdateCheck.setToolTipText("Checks to see if a new version of MovieFinder is available at program startup.");
		
		resizeDetailsCheck = new JCheckBox(" Automatically adjust movie details text to \"make it fit.\"");
		resizeDetailsCheck.addActionListener(this);
		if (transparentScroller)
			resizeDetailsCheck.setOpaque(false);
		resizeDetailsCheck.setSelected(main.resizeDetails);
		resizeDetailsCheck.setToolTipText("The font size of the movie details text will automatically be reduced so that no scrollbar is necessary.");
		
		IMDbGenreCheck = new JCheckBox(" IMDb Lookup - supplement a movie's genres with IMDb's genres for the queried movie.");
		IMDbGenreCheck.addActionListener(this);
		if (transparentScroller)
			IMDbGenreCheck.setOpaque(false);
		// Inverted flag: ticked means lookup genres are added to the movie's own, so
		// main.overrideGenres is false.
		IMDbGenreCheck.setSelected(!main.overrideGenres);
		IMDbGenreCheck.setToolTipText("If unchecked, the IMDb query will REPLACE your current genres for that movie (only genres returned by IMDb will be set).");
		
		IMDbTitleCheck = new JCheckBox(" IMDb Lookup - offer to set a movie's title to match the spelling of the movie you selected in your query.");
		IMDbTitleCheck.addActionListener(this);
		if (transparentScroller)
			IMDbTitleCheck.setOpaque(false);
		IMDbTitleCheck.setSelected(main.overrideTitle);
		IMDbTitleCheck.setToolTipText("If unchecked, you will retain the spelling originally used for the IMDb query.");

		IMDbFieldCheck = new JCheckBox(" IMDb Lookup - set all miscellaneous movie fields to match the data found in the IMDb query.");
		IMDbFieldCheck.addActionListener(this);
		if (transparentScroller)
			IMDbFieldCheck.setOpaque(false);
		IMDbFieldCheck.setSelected(main.overrideFields);
		IMDbFieldCheck.setToolTipText("If unchecked, you will retain the fields data (year, director, plot summary, etc.) present before the IMDb query.");

		tagPicFileCheck = new JCheckBox(" Alert me if a movie does not have a posterfile associated with it.");
		tagPicFileCheck.addActionListener(this);
		if (transparentScroller)
			tagPicFileCheck.setOpaque(false);
		tagPicFileCheck.setSelected(main.tagPicFile);
		tagPicFileCheck.setToolTipText("If a movie is found to not have a posterfile entered, the movie will be tagged for you to correct it.");

		IMDbCheck = new JCheckBox(" Allow access to IMDb database.");
		IMDbCheck.addActionListener(this);
		if (transparentScroller)
			IMDbCheck.setOpaque(false);
		IMDbCheck.setSelected(main.IMDbAccess);
		IMDbCheck.setToolTipText("The Internet Movie Database reserves the right to disallow this kind of access (very unlikely, but in that case you should turn off this option).");

		// These two boxes act as buttons. They start unticked and show the current directory in
		// their label, and getNewImageDir or getNewAssocDir untick them as soon as they open.
		imageDirCheck = new JCheckBox (" Change directory used for cover images.         Current directory:     \"" + new File(main.imageDir).getAbsolutePath() + "\"");
		if (transparentScroller)
			imageDirCheck.setOpaque(false);
		imageDirCheck.setSelected(false);
		imageDirCheck.addActionListener(this);
		imageDirCheck.setToolTipText("Click to browse for the directory where MovieFinder will save and auto-detect cover images.");

		assocDirCheck = new JCheckBox (" Change directory used for auto-detecting associated files.         Current directory:     \"" + new File(main.assocDir).getAbsolutePath() + "\"");
		if (transparentScroller)
			assocDirCheck.setOpaque(false);
		assocDirCheck.setSelected(false);
		assocDirCheck.addActionListener(this);
		assocDirCheck.setToolTipText("Click to browse for the directory where MovieFinder will auto-detect associated files.");
		
		autoCapCheck = new JCheckBox(" Auto-capitalize titles entered for new movies.");
		autoCapCheck.addActionListener(this);
		if (transparentScroller) autoCapCheck.setOpaque(false);
		autoCapCheck.setSelected(main.autoCapNames);
		autoCapCheck.setToolTipText("Auto-capitalize all words in movie title (except and, or, the, etc).");

		// Widens the checkbox column before the row builders read checkW; fieldSpaces is the
		// column count passed to each JTextField.
		checkW = 935;
		int fieldSpaces = 10;

		yearCheck = new JCheckBox(" Override oldest year enterable for movies. (Default is the year you first ran MovieFinder.)");
		yearCheck.addActionListener(this);
		if (transparentScroller) yearCheck.setOpaque(false);
		yearCheck.setSelected(false);
		yearCheck.setToolTipText("'Year enterable' refers to the date that you acquired this movie. If you want to back-date your title entries, change this year.");

		yearLabel = new JLabel(" First year used by your personal library: ");
		if (transparentScroller) yearLabel.setOpaque(false);
		yearField = new JTextField(fieldSpaces);
		// The action command lets performAction recognise Enter in this field. The field stays
		// read-only until yearCheck is ticked, and the mouse adapter ticks the box when the
		// read-only field is clicked.
		yearField.setActionCommand("enterYear");
		yearField.addActionListener(this);
		yearField.addMouseListener(mouseAdapter);
		yearField.setFocusable(true);
		if (transparentScroller) yearField.setOpaque(false);
		yearField.setText("" + main.oldestEntryYear);
		yearField.setEditable(false);
		yearField.setToolTipText("You can only edit this if the corresponding checkbox to the left is selected.");

		classicCheck = new JCheckBox(" Movies are automatically considered classics up to and including: (Default: 30 years old.)");
		classicCheck.addActionListener(this);
		if (transparentScroller) classicCheck.setOpaque(false);
		classicCheck.setSelected(false);
		classicCheck.setToolTipText("Allows you to set the year prior to which movies are considered classics.");

		classicLabel = new JLabel(" Not a classic after: ");
		if (transparentScroller) classicLabel.setOpaque(false);
		classicField = new JTextField(fieldSpaces);
		classicField.setActionCommand("enterClassic");
		classicField.addActionListener(this);
		classicField.addMouseListener(mouseAdapter);
		classicField.setFocusable(true);
		if (transparentScroller) classicField.setOpaque(false);
		classicField.setText("" + main.classicYear);
		classicField.setEditable(false);
		classicField.setToolTipText("You can only edit this if the corresponding checkbox to the left is selected.");
		
		genreCheck = new JCheckBox(" Set the 'Custom' genre to:");
		genreCheck.addActionListener(this);
		genreCheck.setSelected(false);
		if (transparentScroller) genreCheck.setOpaque(false);
		genreCheck.setToolTipText("Creates a customizeable genre to suit your desires. Examples: Favorites, Black & White, Tear-Jerker, DVD/VHS/DivX, Not-for-Kids, Based-on-a-Book, etc. It's your choice...hence the term custom.");

		genreLabel = new JLabel(" Custom genre: ");
		if (transparentScroller) genreLabel.setOpaque(false);
		genreField = new JTextField(fieldSpaces);
		genreField.setActionCommand("enterGenre");
		genreField.addActionListener(this);
		genreField.addMouseListener(mouseAdapter);
		genreField.setFocusable(true);
		if (transparentScroller) genreField.setOpaque(false);
		genreField.setText(main.customGenre);
		genreField.setEditable(false);
		genreField.setToolTipText("You can only edit this if the corresponding checkbox to the left is selected.");

		ratingCheck = new JCheckBox(" Set the 'Custom' rating to:");
		ratingCheck.addActionListener(this);
		ratingCheck.setSelected(false);
		if (transparentScroller) ratingCheck.setOpaque(false);
		ratingCheck.setToolTipText("Creates a customizeable rating name.");

		ratingLabel = new JLabel(" Custom rating: ");
		if (transparentScroller) ratingLabel.setOpaque(false);
		ratingField = new JTextField(fieldSpaces);
		ratingField.setActionCommand("enterRating");
		ratingField.addActionListener(this);
		ratingField.setFocusable(true);
		ratingField.addMouseListener(mouseAdapter);
		if (transparentScroller) ratingField.setOpaque(false);
		ratingField.setText(main.customRating);
		ratingField.setEditable(false);
		ratingField.setToolTipText("You can only edit this if the corresponding checkbox to the left is selected.");
	}

	JPanel initLookAndFeel() {
		JPanel checkBox = new JPanel();
		checkBox.setPreferredSize(new Dimension(checkW + 20,22));
		checkBox.setLayout(new BoxLayout(checkBox,BoxLayout.Y_AXIS));
		if (showBorders)
			checkBox.setBorder(BorderFactory.createLineBorder(Color.green));
		
		checkBox.add(new JLabel("Program Appearance:"));

		JPanel fieldRow = new JPanel(new FlowLayout());
		fieldRow.add(spaceLabel(5));
		fieldRow.add(substanceButton);

		if (showBorders)
			fieldRow.setBorder(BorderFactory.createLineBorder(Color.orange));
		ConstraintedJPanel row = new ConstraintedJPanel();

		if (showBorders)
			row.setBorder(BorderFactory.createLineBorder(Color.blue));
		row.addNewLine(checkBox,100,10,0);
		row.addNewLine(fieldRow,25,10,0);

		return row;
	}

	/**
	 * Builds the scrollable body: the checkbox column plus the four custom-value rows, sized to a
	 * height computed from numBoxes. Rebuilding it re-adds the same control instances, which Swing
	 * moves out of any previous parent, so their states carry over.
	 */
	JScrollPane drawScroller() {
		int w = gui.tabW;
		
		JPanel scroller = new JPanel(new FlowLayout());
		scroller.setOpaque(false);
		// initCheckBoxes must run before the height math below because it sets numBoxes.
		scroller.add(initCheckBoxes());
		scroller.add(initCustomGenreRow());
		scroller.add(initCustomRatingRow());
		scroller.add(initCustomClassicRow());
		scroller.add(initCustomYearRow());
		
		// Takes nine off the count set by initCheckBoxes. Because initCheckBoxes resets numBoxes
		// on every call, the subtraction does not build up across rebuilds.
		numBoxes -= 9;
		
		// Per-row height factors for the two platforms. With 53 components, numBoxes is 51.5 after
		// initCheckBoxes and 42.5 here. base2 = 41.375 × 42.5 = 1758.4375, whose first decimal
		// digit 4 leaves it at 1758. base3 = 37.6875 × 42.5 = 1601.71875, which rounds up to 1602.
		double base2 = 41.375 * numBoxes;
		double base3 = 37.6875 * numBoxes;
		// The first-decimal test adds one when the fraction is at least .5, and the int cast then
		// truncates, which rounds half up.
		if(10 * (base2 - (int)base2)  >= 5) base2 += 1;
		if(10 * (base3 - (int)base3)  >= 5) base3 += 1;
		// otherOS picks the taller factor; the width is the tab width less 22 pixels in both
		// cases.
		if (main.otherOS)
			scroller.setPreferredSize(new Dimension(w - 22, (int)base2));
		else
			scroller.setPreferredSize(new Dimension(w - 22, (int)base3));
		
		scrollPane = new JScrollPane(scroller);
		scrollPane.getViewport().setOpaque(false);
		// These keys are read by the Substance look and feel; other looks ignore client properties
		// they do not know.
		if (main.streamlinedScrollers) {
			scrollPane.setBorder(BorderFactory.createEmptyBorder());
			scrollPane.putClientProperty("substancelaf.componentFlat", Boolean.TRUE);
		}
		// Under Substance this composite draws the scroll pane background with 0.45 alpha.
		scrollPane.putClientProperty("substancelaf.backgroundComposite", new AlphaControlBackgroundComposite(0.45f));
		
		// Fixed viewport height of 555 pixels; anything taller scrolls.
		scrollPane.setPreferredSize(new Dimension(w, 555));
		return scrollPane;
	}

	/**
	 * Creates the button bar and aliases its buttons into this class's fields. The names differ
	 * between the two classes (reloadButton is reloadLastSaveButton, substanceButton is
	 * appearanceButton, and so on), so a rename must change both sides.
	 */
	ButtonPanel initButtons() {
		buttons = new ButtonPanel(this);

		saveButton = buttons.saveButton;
		reloadButton = buttons.reloadLastSaveButton;
		resetPasswordButton = buttons.resetPasswordButton;
		deleteSelectionsButton = buttons.deleteMoviesButton;
		exportSpreadsheetButton = buttons.exportMoviesButton;
		importListButton = buttons.importTitlesButton;
		substanceButton = buttons.appearanceButton;
		updateLibraryButton = buttons.updateLibraryButton;
		importButton = buttons.importAssociatedButton;
		backupButton = buttons.backupButton;
		cleanAssociatedButton = buttons.cleanAssociatedButton;

		return buttons;
	}

	/**
	 * Adds the button bar and scroller, makes the panel focusable so its key listener can receive
	 * Ctrl/Cmd+S, then brings the parental and default-format labels in line with main.
	 */
	void drawTab() {
		add(initButtons());
		add(drawScroller());

		setFocusable(true);
		addKeyListener(this);
		updateParentalDisplay();
		updateFormatChecker();
		updateUI();
	}

	/**
	 * Returns a string of n spaces, empty when n is zero or negative; used to indent headers and
	 * pad rows.
	 */
	String spaces(int spaces) {
		String out = "";

		for (int i = 0; i < spaces; i++)
			out += " ";

		return out;
	}

	void redrawOptions() {
		remove(5);
		add(drawScroller());
		updateUI();
	}

	/**
	 * Stacks the option checkboxes and radios under bold section headers in one vertical column.
	 * It sets the column height from its component count and stores that count in numBoxes for
	 * drawScroller.
	 */
	JPanel initCheckBoxes() {
		JPanel checkBoxPanel = new JPanel();
		checkBoxPanel.setLayout(new BoxLayout(checkBoxPanel,BoxLayout.PAGE_AXIS));
		if (showBorders)
			checkBoxPanel.setBorder(BorderFactory.createLineBorder(Color.gray));
		if (transparentScroller) checkBoxPanel.setOpaque(false);

		int numSpaces = 12;
		
		checkBoxPanel.add(boldJLabel(spaces(numSpaces) + "Saving and Security Options"));
		checkBoxPanel.add(saveCheck);
		checkBoxPanel.add(passwordCheck);
		checkBoxPanel.add(selectionsCheck);
		checkBoxPanel.add(successCheck);
		checkBoxPanel.add(playCheck);
		checkBoxPanel.add(autoSaveCheck);
		checkBoxPanel.add(parentalCheck);

		checkBoxPanel.add(spaceLabel(5));
		checkBoxPanel.add(boldJLabel(spaces(numSpaces) + "Adding New Movies"));
		checkBoxPanel.add(IMDbCheck);
		checkBoxPanel.add(autoCapCheck);
		checkBoxPanel.add(arrangeTitleCheck);
		checkBoxPanel.add(downloadThumbCheck);
		checkBoxPanel.add(allNewCustomCheck);
		checkBoxPanel.add(defaultFormatCheck);
		checkBoxPanel.add(switchEntryTabCheck);
		checkBoxPanel.add(romanticComedyCheck);
		checkBoxPanel.add(IMDbLongSummaryCheck);
		checkBoxPanel.add(IMDbErrorCheck);
		checkBoxPanel.add(IMDbGenreCheck);
		checkBoxPanel.add(IMDbFieldCheck);
		checkBoxPanel.add(IMDbTitleCheck);
		checkBoxPanel.add(empireCheck);
		checkBoxPanel.add(imageDirCheck);
		checkBoxPanel.add(assocDirCheck);

		checkBoxPanel.add(spaceLabel(5));
		checkBoxPanel.add(boldJLabel(spaces(numSpaces) + "Movie Indexing"));
		checkBoxPanel.add(indexAlphaR);
		checkBoxPanel.add(indexDateR);
		checkBoxPanel.add(indexCustomR);
		checkBoxPanel.add(spaceLabel(5));
		checkBoxPanel.add(noIndexR);
		checkBoxPanel.add(indexR);
		checkBoxPanel.add(numIndexR);
		

		checkBoxPanel.add(spaceLabel(5));
		checkBoxPanel.add(boldJLabel(spaces(numSpaces) + "Alerts / Display "));
		checkBoxPanel.add(toolTipCheck);
		checkBoxPanel.add(sarcasticCheck);
		checkBoxPanel.add(delFilepathCheck);
		checkBoxPanel.add(autoUpdateCheck);
		checkBoxPanel.add(newMoviesCheck);
		checkBoxPanel.add(tutorialCheck);
		checkBoxPanel.add(resizeDetailsCheck);
		checkBoxPanel.add(checkDuplicatesCheck);
		checkBoxPanel.add(tagPicFileCheck);
		checkBoxPanel.add(openFileCheck);
		checkBoxPanel.add(duplicateCheck);
		checkBoxPanel.add(updateTitleCheck);
		checkBoxPanel.add(genreDisplayCheck);
		checkBoxPanel.add(autoSearchCheck);
		// excludeCheck is added only when the build number exceeds 37, which also raises the
		// component count used below by one.
		if (MovieList.buildNum > 37)
			checkBoxPanel.add(excludeCheck);
		
		checkBoxPanel.add(spaceLabel(5));
		checkBoxPanel.add(boldJLabel(spaces(numSpaces) + "Other Options"));
		
		double height = 15;
		// Counts every child, headers and spacer labels included: 53 without excludeCheck, so
		// numBoxes = 51.5. Then base = 364 / 15 × 51.5 ≈ 1249.73, rounded up to 1250, and base2 =
		// 425 / 15 × 51.5 ≈ 1459.17, which stays 1459.
		numBoxes = checkBoxPanel.getComponentCount() - 1.5;
		double base = 364 / height * numBoxes;
		double base2 = 425 / height * numBoxes;
		
		// rounds the panel heights to the nearest pixel
		if(10 * (base - (int)base)  >= 5) base += 1;
		if(10 * (base2 - (int)base2)  >= 5) base2 += 1;
		// Only the combination of otherOS and Substance uses the taller per-row factor.
		if (main.otherOS && main.substanceLookAndFeel)
			checkBoxPanel.setPreferredSize(new Dimension(checkW, (int)base2));
		else
			checkBoxPanel.setPreferredSize(new Dimension(checkW, (int)base));

		return checkBoxPanel;
	}

	/**
	 * Returns a read-only, borderless, transparent JTextArea styled as a bold label in saveCheck's
	 * font, so saveCheck must exist before the first header is built. The Substance property asks
	 * that look not to add its own decorations.
	 */
	JTextArea boldJLabel(String s) {
		Font font = new Font(saveCheck.getFont().getFontName(), Font.BOLD, saveCheck.getFont().getSize());
		JTextArea title = new JTextArea(s);
		
		title.setFont(font);
		title.setBorder(BorderFactory.createEmptyBorder());
		title.setOpaque(false);
		title.putClientProperty("substancelaf.noExtraElements", Boolean.TRUE);
		try {title.setEditable(false);
		} catch(Exception e) {System.err.print("caught title.setEditable(false); null exception.");}
		
		if (s.compareTo("Saving Options") == 0)
			option1 = title;
		else if (s.compareTo("Adding New Movies") == 0)
			option2 = title;
		else if (s.compareTo("Alerts") == 0)
			option3 = title;
		else if (s.compareTo("Other Options") == 0)
			option4 = title;

		return title;
	}

	/**
	 * Builds a two-line row: the checkbox on top, and below it a label and text field indented by
	 * a spacer. The other three row builders repeat this layout for their own controls, so a
	 * layout change must be made in all four.
	 */
	JPanel initCustomYearRow() {
		JPanel checkBox = new JPanel();
		// The checkbox line is checkW - spaceW wide, for example 935 - 116 = 819 pixels, or 802
		// under Substance.
		checkBox.setPreferredSize(new Dimension(checkW - spaceW, 22));
		checkBox.setLayout(new BoxLayout(checkBox,BoxLayout.Y_AXIS));
		if (showBorders)
			checkBox.setBorder(BorderFactory.createLineBorder(Color.green));
		checkBox.add(yearCheck);
		if (transparentScroller) checkBox.setOpaque(false);

		int height = 20;
		JPanel field = new JPanel();
		field.setLayout(new BoxLayout(field,BoxLayout.LINE_AXIS));
		field.add(yearField);
		// Both branches give the field panel about 100 pixels. Native Windows keeps fieldW at 100,
		// while elsewhere the constructor set it to 55 and 50 is added here, giving 105.
		if (main.windows && !main.javaLookAndFeel)
			field.setPreferredSize(new Dimension(fieldW, height));
		else
			field.setPreferredSize(new Dimension(fieldW + 50, height));
		if (showBorders)
			field.setBorder(BorderFactory.createLineBorder(Color.red));
		if (transparentScroller) field.setOpaque(false);

		JPanel label = new JPanel();
		label.setPreferredSize(new Dimension(labelW, height));
		label.setLayout(new BoxLayout(label,BoxLayout.LINE_AXIS));
		label.add(yearLabel);
		if (showBorders)
			label.setBorder(BorderFactory.createLineBorder(Color.yellow));
		if (transparentScroller) label.setOpaque(false);


		JPanel fieldRow = new JPanel(new FlowLayout());
		fieldRow.add(spaceLabel(10));
		fieldRow.add(label);
		fieldRow.add(field);

		if (showBorders)
			fieldRow.setBorder(BorderFactory.createLineBorder(Color.orange));
		if (transparentScroller) fieldRow.setOpaque(false);
		ConstraintedJPanel row = new ConstraintedJPanel();

		if (showBorders)
			row.setBorder(BorderFactory.createLineBorder(Color.blue));
		row.addNewLine(checkBox,100,10,0);
		row.addNewLine(fieldRow,25,10,0);
		if (transparentScroller) row.setOpaque(false);

		return row;
	}

	/**
	 * Same two-line layout and widths as initCustomYearRow, holding the classic-year checkbox,
	 * label and field.
	 */
	JPanel initCustomClassicRow() {
		JPanel checkBox = new JPanel();
		checkBox.setPreferredSize(new Dimension(checkW - spaceW, 22));
		checkBox.setLayout(new BoxLayout(checkBox,BoxLayout.Y_AXIS));
		if (showBorders)
			checkBox.setBorder(BorderFactory.createLineBorder(Color.green));
		checkBox.add(classicCheck);
		if (transparentScroller) checkBox.setOpaque(false);

		int height = 20;
		JPanel field = new JPanel();
		field.setLayout(new BoxLayout(field,BoxLayout.LINE_AXIS));
		field.add(classicField);
		if (main.windows && !main.javaLookAndFeel)
			field.setPreferredSize(new Dimension(fieldW, height));
		else
			field.setPreferredSize(new Dimension(fieldW + 50, height));
		if (showBorders)
			field.setBorder(BorderFactory.createLineBorder(Color.red));
		if (transparentScroller) field.setOpaque(false);

		JPanel label = new JPanel();
		label.setPreferredSize(new Dimension(labelW, height));
		label.setLayout(new BoxLayout(label,BoxLayout.LINE_AXIS));
		label.add(classicLabel);
		if (showBorders)
			label.setBorder(BorderFactory.createLineBorder(Color.yellow));
		if (transparentScroller) label.setOpaque(false);

		JPanel fieldRow = new JPanel(new FlowLayout());
		fieldRow.add(spaceLabel(10));
		fieldRow.add(label);
		fieldRow.add(field);

		if (showBorders)
			fieldRow.setBorder(BorderFactory.createLineBorder(Color.orange));
		if (transparentScroller) fieldRow.setOpaque(false);
		
		ConstraintedJPanel row = new ConstraintedJPanel();

		if (showBorders)
			row.setBorder(BorderFactory.createLineBorder(Color.blue));
		row.addNewLine(checkBox,100,10,0);
		row.addNewLine(fieldRow,25,10,0);
		if (transparentScroller) row.setOpaque(false);

		return row;
	}

	/**
	 * Same layout again for the custom genre name. Its field is 10 columns wide like the others,
	 * though names can be longer.
	 */
	JPanel initCustomGenreRow() {
		JPanel checkBox = new JPanel();
		checkBox.setPreferredSize(new Dimension(checkW - spaceW, 22));
		checkBox.setLayout(new BoxLayout(checkBox,BoxLayout.Y_AXIS));
		if (showBorders)
			checkBox.setBorder(BorderFactory.createLineBorder(Color.green));
		checkBox.add(genreCheck);
		if (transparentScroller) checkBox.setOpaque(false);

		int height = 20;
		JPanel field = new JPanel();
		field.setLayout(new BoxLayout(field,BoxLayout.LINE_AXIS));
		field.add(genreField);
		if (main.windows && !main.javaLookAndFeel)
			field.setPreferredSize(new Dimension(fieldW, height));
		else
			field.setPreferredSize(new Dimension(fieldW + 50, height));
		if (showBorders)
			field.setBorder(BorderFactory.createLineBorder(Color.red));
		if (transparentScroller) field.setOpaque(false);

		JPanel label = new JPanel();
		label.setPreferredSize(new Dimension(labelW, height));
		label.setLayout(new BoxLayout(label,BoxLayout.LINE_AXIS));
		label.add(genreLabel);
		if (showBorders)
			label.setBorder(BorderFactory.createLineBorder(Color.yellow));
		if (transparentScroller) label.setOpaque(false);
	
		JPanel fieldRow = new JPanel(new FlowLayout());
		fieldRow.add(spaceLabel(10));
		fieldRow.add(label);
		fieldRow.add(field);
	
		if (showBorders)
			fieldRow.setBorder(BorderFactory.createLineBorder(Color.orange));
		if (transparentScroller) fieldRow.setOpaque(false);
		
		ConstraintedJPanel row = new ConstraintedJPanel();
	
		if (showBorders)
			row.setBorder(BorderFactory.createLineBorder(Color.blue));
		row.addNewLine(checkBox,100,10,0);
		row.addNewLine(fieldRow,25,10,0);
		if (transparentScroller) row.setOpaque(false);
	
		return row;
	}

	/**
	 * Same layout for the custom rating name; a rating entered here reaches main but not the
	 * ratings array built at construction.
	 */
	JPanel initCustomRatingRow() {
		JPanel checkBox = new JPanel();
		checkBox.setPreferredSize(new Dimension(checkW - spaceW, 22));
		checkBox.setLayout(new BoxLayout(checkBox,BoxLayout.Y_AXIS));
		if (showBorders)
			checkBox.setBorder(BorderFactory.createLineBorder(Color.green));
		checkBox.add(ratingCheck);
		if (transparentScroller) checkBox.setOpaque(false);

		int height = 20;
		JPanel field = new JPanel();
		field.setLayout(new BoxLayout(field,BoxLayout.LINE_AXIS));
		field.add(ratingField);
		if (main.windows && !main.javaLookAndFeel)
			field.setPreferredSize(new Dimension(fieldW, height));
		else
			field.setPreferredSize(new Dimension(fieldW + 50, height));
		if (showBorders)
			field.setBorder(BorderFactory.createLineBorder(Color.red));
		if (transparentScroller) field.setOpaque(false);
		
		JPanel label = new JPanel();
		label.setPreferredSize(new Dimension(labelW, height));
		label.setLayout(new BoxLayout(label,BoxLayout.LINE_AXIS));
		label.add(ratingLabel);
		if (showBorders)
			label.setBorder(BorderFactory.createLineBorder(Color.yellow));
		if (transparentScroller) label.setOpaque(false);
	
		JPanel fieldRow = new JPanel(new FlowLayout());
		fieldRow.add(spaceLabel(10));
		fieldRow.add(label);
		fieldRow.add(field);
	
		if (showBorders)
			fieldRow.setBorder(BorderFactory.createLineBorder(Color.orange));
		if (transparentScroller) fieldRow.setOpaque(false);
		
		ConstraintedJPanel row = new ConstraintedJPanel();
	
		if (showBorders)
			row.setBorder(BorderFactory.createLineBorder(Color.blue));
		row.addNewLine(checkBox,100,10,0);
		row.addNewLine(fieldRow,25,10,0);
		if (transparentScroller) row.setOpaque(false);
	
		return row;
	}
	
	/**
	 * Records which index the list tabs display: 1 numbers the shown list, 2 shows each movie's
	 * permanent index, and any other value shows none. All three flags are cleared first, so
	 * exactly one ends up true.
	 */
	void indexDisplay(int choice) {
		gui.setChangesMade(true);
		main.indexNum = false;
		main.indexTrue = false;
		main.indexNone = false;

		if(choice == 1) main.indexNum = true;
		else if (choice == 2) main.indexTrue = true;
		else main.indexNone = true;

	}

	/**
	 * Handles a click on an index-mode radio (1 alphabetical, 2 date, 3 custom). Each branch runs
	 * only when that mode is not already active and asks for confirmation. On acceptance it sets
	 * the three mode flags so exactly one is true, then calls main's matching apply method.
	 */
	void applyIndexChanges(int button){
		gui.setChangesMade(true);
		String warning = "";
		String currentIndex;

		if (main.indexByAlphabet)
			currentIndex = " Your library's indexes are currently set according to their alphabetical index.";
		else if (main.indexByDate)
			currentIndex = " Your library's indexes are currently set according to the date they were entered into your library.";
		else
			currentIndex = " Your library's indexes are currently set according to your custom user input.";
		
		// The same warning is appended to every confirmation text below.
		warning = "\n\n  NOTE: Once you save, index changes cannot be undone.";
		Object options[];
		// choice stays -1 when the clicked mode is already active, which sends control to the
		// radio reset below.
		int choice = -1;

		if (button == 1 && !main.indexByAlphabet) {
			options = new Object[] {"  Index Alphabetically  ", " Cancel "};
			choice = gui.popUpOptions("Confirm Index Change",
				currentIndex + "\n\n  Are you sure you want to set all indexes to be based on movie titles (alphabetically)?\n" +
				"  This option is fully automatic. Indexes will not be editable."
				+ warning, options);
			if (choice == 0) {
				main.indexByAlphabet = true;
				main.indexByDate = false;
				main.indexCustom = false;
				gui.main.applyIndexByAlphabet();
			}
		} else if (button == 2 && !main.indexByDate) {
			options = new Object[] {" Fully Dynamic ", "  Static & Editable  ", "Cancel"};
			choice = gui.popUpOptions("Confirm Index Change",
					currentIndex + "\n\n  Are you sure you want indexes to be based on the date the movie was entered?" +
					"\n\n  Indexing by date is either fully dynamic (ie updates all indexes when one is deleted), " +
					"\n  or static (all indexes are editable and independent of the rest of your library).\n " 
					+ warning, options);
			// 0 picks fully dynamic, 1 static and editable; Cancel (2) or a closed dialog (-1)
			// leaves every flag unchanged.
			if (choice == 0 || choice == 1) {
				main.indexByAlphabet = false;
				main.indexByDate = true;
				main.indexCustom = false;
				if (choice == 0) {
					main.dynamicIndex = true;
					gui.main.applyIndexByDate();
				} else if (choice == 1) {
					// Static mode asks whether to renumber existing indexes now. With Reset,
					// dynamicIndex is true while applyIndexByDate runs; either way it is then left
					// false, so later indexes stay editable.
					options = new Object[] {" Reset All Indexes ", "  Apply to New Movies Only  "};
					choice = gui.popUpOptions("Apply to Existing Indexes?", 
						"Do you want to reset all existing indexes with their curent date order, or do you want to " +
						"\n leave your current indexes intact and apply the rule to future movies in your library?", 
						options);
					if (choice == 0)
						main.dynamicIndex = true;

					gui.main.applyIndexByDate();
					main.dynamicIndex = false;
					choice = 0;//to avoid errors in next if

				}
			}
		} else if (button == 3 && !main.indexCustom) {

			// Option 0 clears existing indexes through applyIndexCustom; option 1 switches to
			// custom mode but keeps the current indexes.
			options = new Object[] {"  Clear All Indexes  ", "  Apply to New Movies Only  ", "  Cancel  "};
			choice = gui.popUpOptions("Confirm Index Change",
					currentIndex + "\n\n  Are you sure you want indexes to no longer be managed/predicted automatically? \n" +
					"  Indexes will only be kept if you type them in yourself.\n\n" +
					"  Do you want to clear all indexes or leave the existing indexes alone?"
					+ warning, options);
			if (choice == 0 || choice == 1) {
				main.indexByAlphabet = false;
				main.indexByDate = false;
				main.indexCustom = true;
				if (choice == 0)
					gui.main.applyIndexCustom();
				choice = 0;//to avoid errors in following if
			}		
		}

		// Any choice other than 0 means nothing was applied, so the radio for the still-active
		// mode is reselected, undoing the click. For example, choosing Cancel after clicking the
		// date radio reselects the alphabet radio when alphabetical indexing is active.
		if (choice != 0) {
			if (main.indexByAlphabet)
				indexAlphaR.setSelected(true);
			else if (main.indexByDate)
				indexDateR.setSelected(true);
			else
				indexCustomR.setSelected(true);
		} else {
			// On success, the new-movie tab's index field is prefilled with main.getHighestIndex
			// in date mode and cleared in the other modes.
			gui.setChangesMade(true);
			gui.newMovieTab.index.setEditable(main.indexCustom);
			if (main.indexByDate)
				gui.newMovieTab.index.setText(main.getHighestIndex());
			else
				gui.newMovieTab.index.setText("");
		}
		
		// Final editability is custom mode, or date mode with static indexes; this overrides the
		// setEditable call above.
		gui.newMovieTab.index.setEditable(gui.main.indexCustom || (gui.main.indexByDate && !gui.main.dynamicIndex));
	}

	JLabel spaceLabel(int spaces) {
		return new JLabel(spaces(spaces));
	}

	/**
	 * Information dialog owned by gui. The message is padded with blank lines and a leading space,
	 * as in every popup helper here.
	 */
	void popUpAlert(String frame, String message) {
		JOptionPane.showMessageDialog(gui,
				"\n\n " + message + "\n\n", frame,
				JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Static form for callers that need a different owner window, such as resetPassword's parent
	 * or the splash screen passed to showBackupReport.
	 */
	static void popUpAlert(Window parent, String frame, String message) {
		JOptionPane.showMessageDialog(parent,
				"\n\n " + message + "\n\n", frame,
				JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Yes/No/Cancel dialog. Callers test the JOptionPane result, where 0 is Yes, 1 No, 2 Cancel
	 * and -1 a closed dialog.
	 */
	int popUpQuestion(String frame, String message) {
		return JOptionPane.showConfirmDialog(gui,
				"\n\n " + message + "\n\n", frame,
				JOptionPane.YES_NO_CANCEL_OPTION);
	}
	
	/**
	 * Same question dialog owned by another window, used to put it in front of the backup splash
	 * screen.
	 */
	int popUpQuestion(Window parent, String frame, String message) {
		return JOptionPane.showConfirmDialog(parent,
				"\n\n " + message + "\n\n", frame,
				JOptionPane.YES_NO_CANCEL_OPTION);
	}
	
	static void cout(String s) {
		System.out.println(s);
	}

	/**
	 * Reads classicField as the new classic cutoff year. The apply-to-library question comes
	 * before the text is validated, so it is asked even when the year is then rejected. A rejected
	 * entry leaves the field editable and main unchanged.
	 */
	void setClassicYear() {
		boolean ok = false;
		int temp = main.classicYear;
		boolean applyNow = false;
		
		if (0 == gui.popUpOptions("Apply to Library?", 
				"Would you like to apply this change to all movies in your library?",
				new Object[]{"Apply to All", " No, Just for New Movies " }))
			applyNow = true;
		
		try {
			// Any parse failure, including an empty field, shows an alert and leaves ok false.
			temp = Integer.parseInt(classicField.getText());
			ok = true;
		} catch (Exception err) {
			if (main.sarcasticVersion)
				popUpAlert("Pay Attention!",
						"Hey, dumbass! Enter a NUMBER for the year!");
			else
				popUpAlert("Input Error",
						"You must enter a NUMBER for the year.");
		}

		// The valid range is 1900 through main.presentYear inclusive. For example, with
		// presentYear P, entering P + 3 is rejected with a message saying 3 years.
		if (ok) {
			if (temp > main.presentYear) {
				if (main.sarcasticVersion)
					popUpAlert("Pay Attention!",
							"Hey, dumbass! How can you enter a movie that won't be produced for another " + (temp - main.presentYear) + " years from now?");
				else
					popUpAlert("Input Error", 
							"You cannot enter a year past " + main.presentYear + ".");
				ok = false;
			}
	
			if (temp < 1900) {
				if (main.sarcasticVersion)
					popUpAlert("Pay Attention!",
							"Hey, dumbass! They didn't make movies until the 20th Century!");
				else
					popUpAlert("Input Error", 
							"You cannot enter a year before 1900.");
				ok = false;
			}
		}

		// Accepting locks the field, unticks the checkbox and returns focus to the panel before
		// storing the year.
		if (ok) {
			classicField.setEditable(false);
			classicCheck.setSelected(false);
			requestFocus();
			main.setChangesMade(true);
			main.classicYear = temp;
			
			// Recomputes every movie's classic flag: true when yearProduced is at or before the
			// cutoff. With a cutoff of 1990, a 1985 movie becomes classic and a 1995 one does not.
			// A yearProduced of exactly 1800 is set non-classic.
			if (applyNow) {
				for (int i = 0; i < main.collection.size(); i++) {
					movie m = main.collection.elementAt(i);
					if (m.yearProduced <= main.classicYear)
						m.classic = true;
					else
						m.classic = false;
					if (m.yearProduced == 1800)
						m.classic = false;
				}
			}
		}
	}
	
	/**
	 * Returns the text entered in the dialog. Callers compare the result with "cancelled", the
	 * value passed here, to detect a cancelled dialog.
	 */
	static String passwordPopup(JFrame parent, String title, String message) {
		return new CustomDialog(parent, title, message, true, "not used", "cancelled", "", "").getText();
	}

	/**
	 * Asks for a new password until two consecutive entries match, and returns it; a confirmed
	 * empty entry is stored as "passwordless". Cancel is refused with an error and the loop
	 * repeats, so the method only returns with a value.
	 */
	static String resetPassword(JFrame parent, boolean init) {
		String newPassword = "passwordless";
		boolean done = false;
		// lastEntry starts at a fixed string, so a match normally takes an entry that equals the
		// entry before it.
		String thisEntry, lastEntry = ")@*^@*&^#&^@&#@(&#!_!!_)!)!(#*!#)(*!#*$)@$%@$";
		
		while (!done) {
			thisEntry = passwordPopup(parent, "New Password?", " Enter the new password. \n\n You must enter the same exact password twice in a row to proceed. \n\n\n Note: if in the future you forget this password, enter your donation code to reset the password.");

			if (thisEntry.compareTo("cancelled") != 0) {
				try {
					// Used here only as a character check: an IllegalArgumentException means the
					// entry contains characters the password format does not accept.
					ASCII.stringToIndexes(thisEntry);
				} catch (IllegalArgumentException i){
					i.printStackTrace();
					popUpAlert(parent, "Bad Password String", "Sorry for the inconvenience, but MovieFinder only supports " +
							"standard US-English keyboard characters for the password.\n " + i.getMessage());
					// The rejected text is replaced by a string built from a new movie's
					// dateEntered time, so the rejected text itself is never stored.
					thisEntry = String.valueOf((new movie()).dateEntered.getTime());
				}
				
				// Example: entering "abc" then "abd" makes "abd" the lastEntry and loops; a third
				// entry of "abd" matches and ends the loop.
				if (thisEntry.compareTo(lastEntry) == 0) {
					done = true;
					if (thisEntry.compareTo("") == 0)
						newPassword = "passwordless";
					else
						newPassword = thisEntry;
				} else {
					lastEntry = thisEntry;
				}
			} else
				JOptionPane.showMessageDialog(parent,
						"\n\n Sorry, you can't cancel. You must initialize the password. \n\n If you'd like the password to be blank, just click on Enter twice to proceed.\n\n", "Can't Get Out of This One...",
						JOptionPane.ERROR_MESSAGE);
		}

		return newPassword;
	}

	/**
	 * Lets the user replace the password after proving they know one of several secrets. Accepted
	 * are the registration code, the master registration, the current or master password, an empty
	 * entry when the library is "passwordless", or a code whose decoded ASCII sum equals
	 * main.userNameSum. When no password exists yet ("none"), the master password is used without
	 * a prompt, so the check passes; parentalCheckClick relies on this to create a first password.
	 */
	void resetPasswordClick(boolean askSave) {
		String password;

		if (main.userPassword.compareTo("none") == 0)
			password = main.masterPassword;
		else if (main.sarcasticVersion)
			password = passwordPopup(gui, "Are you me?",
					"\n What's the secret password, Jackass?");
		else
			password = passwordPopup(gui, "Secure Access",
					"What's the old password?");
		
		//verifies that user knows donation code
		boolean reset = Validator.getASCIIsum(MovieList.decodeRegistrationCode(password)) == gui.main.userNameSum;
		
		if (password.compareTo(gui.main.registrationCode) == 0 ||
				password.compareTo(gui.main.masterRegistration) == 0 ||
				password.compareTo(gui.main.userPassword) == 0 ||
				password.compareTo(gui.main.masterPassword) == 0 ||
				(gui.main.userPassword.compareTo("passwordless") == 0 && password.length() == 0) || 
				reset)
		{
			// A new password turns auto-save off, because checkPassword grants access without a
			// prompt while auto-save is on.
			gui.main.userPassword = resetPassword(gui, main.userPassword.compareTo("none") == 0);
			autoSaveCheck.setSelected(false);
			gui.main.autoSave = false;
			int k = 1;

			// Offered only when saving is not already protected and the caller wants prompts; Yes
			// (0) turns on askForPassword and ticks passwordCheck.
			if (!main.askForPassword && askSave) {
				k = popUpQuestion("Protect Your Library?",
						"Would you like to protect your library with this password? \n\n By choosing yes, you are confirming that you want to be asked for this password when saving changes to your library.");
				if (k == 0) {
					main.askForPassword = true;
					passwordCheck.setSelected(true);
				}
			}
			
			// q stays -1 when askSave is false, so the change is only marked as unsaved.
			int q = -1;
			if (askSave)
				q = popUpQuestion("Password Change...",
						"Changing your password requires your library to be saved. \n\n\n Save now? \n");
			if (q == 0) {
				gui.main.saveCollection();
			} else {
				gui.setChangesMade(true);
			}
		} else {
			playHaha(false);
		}
	}
	

	/**
	 * Keeps defaultFormatCheck and main.defaultFormat consistent after the box is clicked.
	 * defaultFormat is an index into the format list, or -1 for "use last format entered". The
	 * selectable list leaves out the last entry of main.formats, so with five formats only indexes
	 * 0 to 3 can be chosen.
	 */
	void defaultFormatClick(boolean directSelect) {
		String[] formats = new String[main.formats.length - 1];
		for (int i = 0; i < formats.length; i++)
			formats[i] = main.formats[i];
		
		// The box has just been ticked. directSelect skips the first question and goes straight to
		// the format list, as the recursive call below does.
		if (defaultFormatCheck.isSelected()) {
			Object[] options = {" Choose Default Format ", " Use Last Format Entered "};
			int choice = 0;
			
			if (!directSelect)
				choice = gui.popUpOptions("Default Format for New Movies?",
					"If you want new movies' format to default to the last format entered, click the button on the right. " +
					"\n\n\n If you wish to choose the default format, click the button on the left.", options);
			
			if (choice == 0) {
				JOptionPane pane = new JOptionPane();
				pane.setMessageType(JOptionPane.QUESTION_MESSAGE);
				String s = (String) JOptionPane.showInputDialog(
						gui,
						"\n\n Select the default media format for new movies:\n\n",
						"Choose Default Format", JOptionPane.QUESTION_MESSAGE,
						pane.getIcon(), formats, formats);
				
				// A non-empty answer stores the index of the matching name and returns. A
				// cancelled list returns null and falls through to the reset below.
				if ((s != null) && (s.length() > 0)) {
					for (int i = 0; i < formats.length; i++)
						if (formats[i].compareTo(s) == 0)
							main.defaultFormat = i;
					return;
				}
			} 
			
			// Choosing the last-format option or cancelling leaves the box unticked with -1.
			main.defaultFormat = -1;
			defaultFormatCheck.setSelected(false);
			
		} else {
			// The box has just been unticked. It can only have been ticked with a valid index, so
			// defaultFormat here names the format shown on the middle button.
			Object[] options = {" Choose Default Format ", " Use '" + formats[gui.main.defaultFormat] + "' ", " Use Last Format Entered "};
			int choice = 0;
			
			choice = gui.popUpOptions("Confirm Media Format Default",
					"What do you want new movies' media format defaulted to?", options);
			// Option 0 re-ticks the box and recurses with directSelect true to pick a new format;
			// option 1 re-ticks and keeps the current one; anything else clears it.
			if (choice == 0) {
				defaultFormatCheck.setSelected(true);
				defaultFormatClick(true);
			
			} else if (choice == 1)
				defaultFormatCheck.setSelected(true);
			else {
				main.defaultFormat = -1;
				defaultFormatCheck.setSelected(false);
			}
		}
	}
	
	/**
	 * Runs after parentalCheck is clicked. Afterwards performAction sets the box from
	 * main.parentalControlled, so this method only needs to set the flag. A tick starts setup:
	 * confirmation, a password (created when none exists), then the minimum rating. An untick
	 * offers to change the rating, disable with the password, or cancel. showPopUp false skips the
	 * first question, as the change-rating recursion does.
	 */
	void parentalCheckClick(boolean showPopUp) {
		boolean checked = parentalCheck.isSelected();

		if (checked) {
			Object[] options;
			
			// userPassword "none" means no password has been set, so the first button promises to
			// create one.
			if (main.userPassword.compareToIgnoreCase("none") == 0)
				options = new Object[] {" Initialize Password and Continue ", "Cancel"};
			else
				options = new Object[] {" Continue ", "Cancel"};
			int choice = 0;
			
			if (showPopUp)
				choice = gui.popUpOptions("Edit Parental Control",
					"Parental Control is safeguarded by the library password. The password will be required to " +
					"\n unlock parental control for the current program session. Security will reset when you exit." +
					"\n\n Until the password unlocks parental control for the session, movies that have an MPAA rating" +
					"\n at or above your specified rating will be 'blocked.' The cover images for the movies will " +
					"\n not be displayed, nor will associated files be playable. Their filepath will also be hidden." +
					"\n\n In addition, saving/editing your library *must* be protected with this password.", options);

			// Cancel or a closed dialog leaves parental control off.
			if (choice != 0) {
				main.parentalControlled = false;
				return;
			}
			
			boolean proceed = true;

			// With no password yet, password-on-save is switched on and resetPasswordClick(false)
			// creates one through its master-password path. Otherwise checkPassword(true, false)
			// prompts, because the parental flag forces a prompt.
			if (main.userPassword.compareToIgnoreCase("none") == 0) {
				passwordCheck.setSelected(true);
				main.askForPassword = true;
				resetPasswordClick(false);
			} else {
				proceed = checkPassword(true, false);
			}
			
			if (proceed) {
				JOptionPane pane = new JOptionPane();
				pane.setMessageType(JOptionPane.QUESTION_MESSAGE);
				String s = (String) JOptionPane
				.showInputDialog(
						gui,
						"\n\n Select the minimum MPAA Rating you wish to safeguard. " +
						"\n\n (This rating and higher will require the password.)\n\n",
						"Select Minimum Controlled Rating",
						JOptionPane.QUESTION_MESSAGE, pane.getIcon(),
						ratings, ratings[0]);
	
				// When a rating is chosen, it is stored, the session is locked again and a save is
				// offered. A cancelled list leaves main.parentalControlled unchanged, and
				// performAction then resets the box to match it.
				if ((s != null) && (s.length() > 0)) {
					main.parentalSetting = movie.getRatingIndex(s);
					main.parentalUnlocked = false;
					main.parentalControlled = true;
					
					int q = popUpQuestion("Library Settings Change...",
						"Editing parental controls requires your library to be saved. \n\n\n Save now? \n");
					
					if (q == 0)
						gui.main.saveCollection();
					else
						gui.setChangesMade(true);
					
					return;
				}
				
			} else {
				playHaha(false);
			}
			
		} else {
			// Unticking: Change Rating (0) re-ticks the box and reruns the tick path without its
			// first question; Disable (1) needs the password; Cancel leaves controls on, and
			// performAction re-ticks the box.
			Object[] options = {"Change Rating Level", " Disable Parental Control ", "Cancel"};
			int choice = 0;
			
			if (showPopUp)
				choice = gui.popUpOptions("Edit Parental Control",
					"Do you want to change the rating level or disable Parental Control?", options);
			
			if (choice == 0) {
				parentalCheck.setSelected(true);
				parentalCheckClick(false);
				
			} else if (choice == 1){
				if (checkPassword(true, false)) {
					main.parentalControlled = false;
	
					int q = popUpQuestion("Library Settings Change...",
							"Editing parental controls requires your library to be saved. \n\n\n Save now? \n");
					
					if (q == 0)
						gui.main.saveCollection();
					else
						gui.setChangesMade(true);
				} else {
					playHaha(false);
				}
			}
		}
	}
	
	/**
	 * The flag is updated from the box before the question. So "Apply to Future Movies",
	 * "Nevermind" and closing the dialog all keep the new setting; only "Apply to All" (0) also
	 * runs main.updatePlotFields over the library.
	 */
	void updatePlotSummaries() {
		if (IMDbLongSummaryCheck.isSelected())
			main.longPlotSummary = true;
		else
			main.longPlotSummary = false;
		
		int option = gui.popUpOptions("Apply Setting to All Movies?",
				"Would you like MovieFinder to apply this change to all movies? \n\n A separate window will display the progress of this IMDb lookup. " +
				"\n\n (You must save before exit to make this update permanent.)",
				new Object[]{"  Apply to All  ", "  Apply to Future Movies  ", "  Nevermind " });
		
		if (option == 0 || option == 1) {
			if (option == 0)
				main.updatePlotFields();
		}
	}
	
	/**
	 * Maps the genre-display box onto two exclusive flags: overrideGenreDefaults uses settings
	 * picked in the genre window, and saveGenreDefaultsOnExit remembers the display at exit.
	 * Unticking the box, choosing the built-in default, or closing the dialog clears both.
	 */
	void setGenreDefault() {
		if (genreDisplayCheck.isSelected()) {
			int option = gui.popUpOptions("Set Custom Movie Filter Display?",
					"Would you like set a new display default for the Genre Searcher tab?" +
					"\n\n Note that the Selections tab will apply your sorting preferences only. ",
					new Object[]{"  Set Custom Default  ", "  Remember Display When I Exit  ", "  Use MovieFinder Default (A-Z)  " });
			
			if (option == 0 || option == 1) {
				if (option == 0) {
					// genreWindowComplete is read right after the window is constructed, so it
					// must already be set when the constructor returns. If it is false, both flags
					// and the checkbox are left as they were.
					new GenreWindow(gui);
					
					if (!genreWindowComplete) {
						return;
					}
					
					main.saveGenreDefaultsOnExit = false;
					main.overrideGenreDefaults = true;
					// Pushes the chosen display settings into both list tabs at once.
					gui.genreTab.panel.setAllFields(main.genreDisplaySettings);
					gui.selectionTab.panel.setAllFields(main.genreDisplaySettings);
				
				} else { // option == 1
					main.saveGenreDefaultsOnExit = true;
					main.overrideGenreDefaults = false;
				}
			} else { // option == 2 or dialog closed
				genreDisplayCheck.setSelected(false);
				main.saveGenreDefaultsOnExit = false;
				main.overrideGenreDefaults = false;
			}
			
			return;
		}
		
		main.saveGenreDefaultsOnExit = false;
		main.overrideGenreDefaults = false;
	}
	
	/**
	 * Shows the chosen format name in the label, or the placeholder when defaultFormat is
	 * negative. Called once from drawTab and after every default-format click.
	 */
	void updateFormatChecker() {
		if (main.defaultFormat < 0)
			defaultFormatCheck.setText(" Always default new movies' media format to [click to set format].");
		else
			defaultFormatCheck.setText(" Always default new movies' media format to [" + main.formats[main.defaultFormat] + "].");
	}
	
	/**
	 * Rewrites the parental label and tooltip from main; ratings[main.parentalSetting] names the
	 * lowest blocked rating.
	 */
	void updateParentalDisplay() {
		if (main.parentalControlled) {
			parentalCheck.setText(" Parental controls are set to govern image display and prevent opening associated files with the rating '" 
					+ ratings[main.parentalSetting] + "' and above.");
			parentalCheck.setToolTipText("A password is required to edit or disable this control.");
		} else {
			parentalCheck.setText(" Use parental controls to govern image display and prevent opening associated files above a specified MPAA rating.");
			parentalCheck.setToolTipText("When checked, a popup will require the library password to open the associated file.");
		}
	}
	
	/**
	 * Moves cover images to a new directory or back to the default after a password check, then
	 * migrates, saves and reloads on a worker. Browse (0) and Reset (1) continue; Nevermind (2) or
	 * closing (-1) returns. The box is unticked at once because it only triggers this flow.
	 */
	void getNewImageDir() {
		String newDir = "";
		imageDirCheck.setSelected(false);
		
		Object[] options = {"  Browse for Dir  ", "  Reset to Default  ", "  Nevermind...  "};
		int i = JOptionPane
				.showOptionDialog(
						gui,
						"\n\n Changing the image directory is not recommended. Doing so will hinder MovieFinder versatility, such as running" +
						"\n the program cross-platform from a USB thumb drive. [This can be reset, however.]" +
						"\n\n If you still wish to proceed, once you select the new directory, MovieFinder will save your library and current settings," +
						"\n and MovieFinder will be restarted.\n\n Are you sure you want to do this?  \n\n",
						"Change Cover Image Directory?",
						JOptionPane.YES_NO_CANCEL_OPTION,
						JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

		if (i == 0 || i == 1) {
			// Uses the saving-password rule and plays the denial sound on failure; a failed check
			// ends the flow.
			if (!checkPassword(false, true))
				return;
		}
		
		if (i == 1) {
			if (GenreLookup.containsSubstring(main.imageDir, "cover images") && main.imageDir.length() == 13) { //"cover images/".length
				popUpAlert("Default Cover Image Directory", "MovieFinder is already using the default cover images file structure.");
				return;
			}
			
			// The default is a relative path with the platform's separator, so it resolves against
			// the working directory.
			if (main.windows)
				newDir = "cover images\\";
			else
				newDir = "cover images/";
			
		} else if (i == 2 || i == -1) {
			return;
			
		} else if (i == 0) {
			JFileChooser chooser = new JFileChooser(gui.main.imageDir);
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			chooser.setDialogTitle("Choose a Directory for Saving Cover Images");
			chooser.setApproveButtonText("OK");
			chooser.setControlButtonsAreShown(true);
			int returnVal = chooser.showOpenDialog(gui);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				if (chooser.getSelectedFile().isDirectory()) {
					newDir = chooser.getSelectedFile().getAbsolutePath();
					
					// The same folder is detected in two ways: the stored path contains the chosen
					// path and is one character longer (its trailing separator), or both resolve
					// to the same absolute path ignoring case.
					if (GenreLookup.containsSubstring(gui.main.imageDir, newDir) && (gui.main.imageDir.length() - newDir.length()) == 1 ||
							new File(gui.main.imageDir).getAbsolutePath().compareToIgnoreCase(newDir) == 0) {
						
						popUpAlert("Let's Try That Again...", "Why exactly do you want to move your images to the folder they're already in? " +
								"\n\n Please choose another folder next time and stop trying to break the program!");
						return;
					}
					
					// makes sure the default folder exists
					File covers = new File("cover images");
					if (!covers.exists())
						covers.mkdir();
						
					cout(covers.getAbsolutePath());
					cout(newDir);
					// choosing the default folder stores it by its default path
					if (covers.getAbsolutePath().compareToIgnoreCase(newDir) == 0)
						newDir = main.defaultImagePath;
					
					// A trailing separator is appended because image paths are later joined by
					// string concatenation, as copyFile does with targetDir plus the file name.
					if (main.windows)
						newDir += "\\";
					else
						newDir += "/";
					
				} else {
					if (returnVal != JFileChooser.CANCEL_OPTION) {
						popUpAlert("Let's Try That Again...",
								"You must select a *directory* for MovieFinder to save/auto-detect cover images.");
						// Approving something other than a directory shows an alert and reruns the
						// whole flow from the first dialog; this call then returns.
						getNewImageDir();
					}
					
					return;
				}
			} else
				return;
		}
		
		if (i == 0 || i == 1) {
			// The current splash is replaced by a migration splash sized to the collection count
			// plus one.
			main.splash.dispose();
			gui.main.splash = new SplashDialog(gui, "Cover Images Migration", main.collection.size() + 1, gui.main.backgrounds, gui.main.inJAR);
			main.splash.splashMF();
			
			imageDirCheck.setText(" Change directory used for cover images.         Current directory:     \"" + new File(newDir).getAbsolutePath() + "\"");
			// A final copy of the path, so the anonymous worker can read it.
			final String targetDir = newDir;
			
			// Migration, save and reload run in that order on the worker, so the library is saved
			// after the images have moved and before the program reloads.
			SwingWorker go = new SwingWorker() {
				public Object construct() {
					main.migrateImageDir(targetDir, false);
					main.saveCollection();
					main.reloadProgram(true);
					return null;
				}
			};
			go.start();
		}
	}
	
	/**
	 * Changes the folder scanned for associated files and then imports from it. No password is
	 * asked. Reset picks the relative "associated files" folder with the platform's separator.
	 */
	void getNewAssocDir() {
		String newDir = "";
		assocDirCheck.setSelected(false);
		
		Object[] options = {"  Browse for Dir  ", "  Reset to Default  ", "  Nevermind...  "};
		int i = JOptionPane
				.showOptionDialog(
						gui,
						"\n\n Currenly, MovieFinder checks the following directory for new associated files:\n            " 
						+ new File(main.assocDir).getAbsolutePath() + "\n\n Please Browse for the new directory. \n\n",
						"Change Associated Files Directory?",
						JOptionPane.YES_NO_CANCEL_OPTION,
						JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
		
		if (i == 1) {
			if (main.windows)
				newDir = "associated files\\";
			else
				newDir = "associated files/";
			
		} else if (i == 2 || i == -1) {
			return;
			
		} else if (i == 0) {
			JFileChooser chooser = new JFileChooser(gui.main.assocDir);
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			chooser.setDialogTitle("Choose a Directory for Detecting New Associated Files");
			chooser.setApproveButtonText("OK");
			chooser.setControlButtonsAreShown(true);
			int returnVal = chooser.showOpenDialog(gui);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				if (chooser.getSelectedFile().isDirectory()) {
					newDir = chooser.getSelectedFile().getAbsolutePath();
					
					// Same-folder test as in getNewImageDir, without the absolute-path comparison.
					if (GenreLookup.containsSubstring(gui.main.assocDir, newDir) && (gui.main.assocDir.length() - newDir.length()) == 1) {
						
						popUpAlert("Let's Try That Again...", "Why exactly did you go through all this trouble" +
								" just to choose the same folder? \n\n Please choose another folder next time and stop trying to break the program!");
						return;
					}
					
					if (main.windows)
						newDir += "\\";
					else
						newDir += "/";
				} else {
					if (returnVal != JFileChooser.CANCEL_OPTION) {
						popUpAlert("Let's Try That Again...",
								"You must select a *directory* for MovieFinder to auto-detect new associated files.");
						getNewAssocDir();
					}
					
					return;
				}
			} else
				return;
		}
		
		// The new path is stored and shown, then importFiles(newDir) runs at once; a non-empty
		// fromDir makes importFiles skip its intro dialog and folder chooser.
		if (i == 0 || i == 1) {
			main.setChangesMade(true);
			main.assocDir = newDir;
			assocDirCheck.setText(" Change directory used for auto-detecting associated files.         Current directory:     \"" + new File(newDir).getAbsolutePath() + "\"");
			importFiles(newDir);
		}
	}

	/**
	 * Asks for a title to start the library update from, prefilled with the first movie's title,
	 * so the collection must not be empty. The title is normalized with the same capitalization
	 * and article rules used on entry, so searchTitle compares like with like.
	 */
	void getUpdateStart(){
		movie temp = main.collection.elementAt(0);
		CustomDialog getTitle = new CustomDialog(gui, "Input Update Start Point",
				"Please enter the movie title you'd like to start from.", false, temp.title,
				"cancelled", " Begin Update ", " Cancel ");
		String title = getTitle.getText();
		
		if(title.compareTo("cancelled") == 0) return;
		
		main.updateAllMovies(main.searchTitle(EntryTab.fixName(title, gui.main.autoCapNames, gui.main.rearrangeTitles)));
	}
	
	/**
	 * Copies filename into targetDir under the same name, deleting any existing copy first.
	 * targetDir is joined by plain concatenation, so it must end with a separator, or be empty for
	 * the working directory. Returns false when the source is missing or an IOException occurs.
	 */
	boolean copyFile(String filename, String targetDir) {
		try {
			File orig = new File(filename);
			
			if (!orig.exists())
				return false;
			
			File fileDest = new File(targetDir + orig.getName());
			if (fileDest.exists()) {
				fileDest.delete();
				fileDest = new File(targetDir + orig.getName());
			}
	
			FileOutputStream output = new FileOutputStream(fileDest);
			FileInputStream stream = new FileInputStream(new File(filename));
		    byte[] b = new byte[1000];
		    int v = 0;
		    
		    // read returns -1 at end of file; only the v bytes actually read are written, so the
		    // last partial 1000-byte chunk is copied exactly.
		    while ( (v = stream.read( b )) > -1 ) {
		      output.write( b, 0, v );
		    }
		    
		    stream.close();
		    output.flush();
		    output.close();
		    
		    return true;
		    
		} catch (IOException e) {
			e.printStackTrace();
		    return false;
		}
	}
	
	/**
	 * Handler for the backup button: Backup (0) exports, Restore (1) imports, and anything else
	 * returns. Unexpected exceptions are shown through main's trace popup.
	 */
	void backupClick() {
		try {
			Object[] options = {"  Backup Library  ", "  Restore from Existing Backup  ", "  Nevermind...  "};
			int i = JOptionPane.showOptionDialog(gui,
					"\n Always a wise choice!  Which would you like to do?\n ",
					"MovieFinder Libary Backup",
					JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE, null,
					options, options[0]);

			if (i == 0)
				relocateBackupLibrary("", "", false, false);
			else if (i == 1)
				relocateBackupLibrary("", "", false, true);
		} catch (Exception e) {
			gui.main.popUpExceptionTrace("Backup Process Failled -- Unexpected Exception", e);
		}
	}
	
	/**
	 * Picks the backup folder and, for a restore, checks its contents. choice 0 reuses
	 * main.backupDir and 1 opens a chooser. It returns the folder path; "cx" for an empty or
	 * cancelled choice or a declined partial restore; or "BAD IMPORT" when neither the library
	 * file nor a usable cover images folder is present.
	 */
	String backupBrowseLocation(int choice, boolean importMode) {
		String workingDir = "";
		String OSspacer = "\\";
		boolean datFound = false, imagesFound = false;

		if (!main.windows)
			OSspacer = "/";

		if (choice == 1) {
			JFileChooser chooser = new JFileChooser(main.backupDir);
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			
			if (!importMode)
				chooser.setDialogTitle("Choose where to create a 'MovieFinder Backup' Folder:");
			else
				chooser.setDialogTitle("Choose where to find your 'MovieFinder Backup' Folder:");
			
			chooser.setApproveButtonText("OK");
			chooser.setControlButtonsAreShown(true);
			
			int returnVal = chooser.showOpenDialog(gui);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				if (chooser.getSelectedFile().isDirectory()) {
					workingDir = chooser.getSelectedFile().getAbsolutePath();
					
					// For a backup, choosing the current backup folder itself (one separator
					// shorter) shows an alert and returns that path without the subfolder name
					// added.
					if (!importMode && GenreLookup.containsSubstring(gui.main.backupDir, workingDir) && (gui.main.backupDir.length() - workingDir.length()) == 1) {
						popUpAlert("Let's Try That Again...", "Why exactly did you go through all this trouble" +
								" just to choose the same folder? \n\n Please choose another folder next time " +
								"and stop trying to break the program!  ;)");
						return workingDir;
					}
					
					// A backup gets its own "MovieFinder Backup" subfolder inside the chosen
					// folder. A restore looks for the library file directly in the chosen folder,
					// so the user must pick that subfolder itself.
					if (!importMode)
						workingDir += OSspacer + "MovieFinder Backup" + OSspacer;
	
				} else {
					if (returnVal != JFileChooser.CANCEL_OPTION) {
						popUpAlert("Let's Try That Again...", "You must select a *directory.*");
						// Approving a non-directory shows an alert and reopens the chooser, and
						// that call's result is returned directly.
						return backupBrowseLocation(choice, importMode);
					}
				}
			}
		} else {
			workingDir = main.backupDir;
		}

		// a cancelled chooser gives no folder
		if (workingDir.length() == 0)
			return "cx";

		// import mode
		if (importMode) {
			FileReader reader = new FileReader();
			reader.setupCustomStringParse(workingDir, "MovieFinder Backup");
			
			File tempDir = new File(workingDir);
			File[] prev = tempDir.listFiles();
			int i;
			
			// Only the top level of the chosen folder is scanned, with names matched ignoring
			// case.
			for (i = 0; i < prev.length; i++) {
				if (prev[i].getName().equalsIgnoreCase("MovieFinder.dat") && prev[i].isFile())
					datFound = true;
				
				if (prev[i].getName().equalsIgnoreCase("cover images") && prev[i].isDirectory()) {
					imagesFound = true;
					tempDir = prev[i];//to establish for checking the number of image files
				}
			}
			
			// checks for images
			if (imagesFound) {
				// A cover images folder counts only if it holds at least one file with one of
				// these image extensions; i is reused to hold that count.
				FilesFilter filter = new FilesFilter(tempDir.getAbsolutePath());
				filter.addFileType("jpg");
				filter.addFileType("gif");
				filter.addFileType("jpeg");
				filter.addFileType("jpe");
				filter.addFileType("bmp");
				filter.addFileType("png");
				filter.addFileType("jfif");
				filter.addFileType("tif");
				filter.addFileType("tiff");
				filter.addFileType("ico");
				filter.filterFiles();
				
				imagesFound = (filter.passed.size() > 0);
				i = filter.passed.size();
			} else {
				i = 0;
			}
			
			if (datFound && imagesFound)
				return workingDir;
			
			// With nothing usable the result is "BAD IMPORT". With exactly one of the two found, a
			// partial restore is offered, and only "Proceed" (0) returns the path.
			if (!datFound && !imagesFound) {
				return "BAD IMPORT";

			} else {
				String error, success;
				if (!datFound) {
					error = "'MovieFinder.dat'";
					success = "the 'cover images' folder";
				} else {
					error = "the 'cover images' folder";
					success = "'MovieFinder.dat'";
				}

				Object[] options = {"  Proceed with Import  ", "  Start Over!  "};
				i = JOptionPane.showOptionDialog(gui,
						"\n\n The backup location you chose DOES contain: " + success +
						"\n\n The backup location you chose DOES NOT contain: " + error +
						"\n\n\n Would you still like to proceed with the partial data available?\n\n",
						" MovieFinder Import - Partial Data Recovery",
						JOptionPane.YES_NO_CANCEL_OPTION,
						JOptionPane.QUESTION_MESSAGE,
						null, options, options[0]);
				
				if (i != 0)
					return "cx";
			}
		}

		return workingDir;
	}
	
	/**
	 * Copies the library file and cover images to the backup folder, or restores them from it when
	 * importMode is set. doUpdate then calls gui.doUpdate with version and targetDownload, and a
	 * restore reloads the program. text[] holds the wording that differs between the two modes.
	 */
	void relocateBackupLibrary(String version, String targetDownload, boolean doUpdate, boolean importMode) {
		Vector<String> failed = new Vector<String>();
		String[] text = new String[20];
		String OSspacer = "\\";
		
		if (!main.windows)
			OSspacer = "/";

		if (!importMode) {
			text[0] = "Backup to";// button title 1 (backup to <text[0]> this location)
			text[1] = "backup";//  dialog text (org name)
			text[2] = "to";//       dialog text (org to <text[2]> location:)
			text[3] = "created";//  dialog text (a subfolder ___ will be <text[3]> in whatever path)
			text[4] = "Export";//   dialog title2
			text[5] = "Backing up";//    splash dialog text1
			text[6] = "backup";//   splash dialog text2
		} else {
			text[0] = "Restore from";
			text[1] = "recover";
			text[2] = "from";
			text[3] = "confirmed";
			text[4] = "Import";
			text[5] = "Restoring";
			text[6] = "restoration";
		}

		// Option 0 uses main.backupDir as shown in the message, 1 browses, and anything else
		// returns.
		Object[] options = {"  " + text[0] + " this Location  ", "  Browse for Other Location  ", "  Nevermind...  "};
		int i = JOptionPane.showOptionDialog(gui,
				"\n\n MovieFinder will " + text[1] + " your library file and all downloaded cover images " + text[2] + ":  \n\n     " + main.backupDir +
				"\n\n\n [ A subfolder 'MovieFinder Backup' will be " + text[3] + " in whatever path you choose. ]\n ",
				text[4] + " MovieFinder Libary Backup",
				JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE, null,
				options, options[0]);

		if (i == 0 || i == 1) {
			String newDir = backupBrowseLocation(i, importMode);
			
			// Paths longer than three characters are accepted, so "cx" (two characters) and "BAD
			// IMPORT" fall through. A browsed path gets one more separator appended, while the
			// stored path is kept as is. A rejected path shows an alert unless it is "cx".
			if (newDir.length() > 3 && !newDir.equalsIgnoreCase("bad import")) {
				if (i != 0) {
					main.backupDir = newDir + OSspacer;
				} else if (i == 0){
					main.backupDir = newDir;
				}
				
			} else if (importMode || !newDir.equalsIgnoreCase("bad import")) {
				if (newDir.equalsIgnoreCase("bad import")) {
					gui.popUpAlert("Backup Restoration Failed", "The folder you selected does not contain 'MovieFinder.dat' or the 'cover images' folder. " +
							"\n\n Please try again and be sure to select a different folder. \n\n");
				} else if (!newDir.equalsIgnoreCase("cx")) {
					gui.popUpAlert("Backup Restoration Failed",
							"Unexpected error regarding the directory's filpath, which was found to be invalid. MovieFinder cannot proceed.");
				}
				
				return;
			}
			
		} else
			return;

		// backupDir is now final for this run. The folder is created if missing, but File.mkdir
		// creates only the last level, not missing parents.
		File dir = new File(main.backupDir);
		
		if (!dir.exists())
			dir.mkdir();
		
		// The backup-side image folder is backupDir with imageDir appended, so a relative imageDir
		// such as "cover images/" lands inside the backup folder.
		String imagePath = main.backupDir + main.imageDir;
		File imageDir = new File(imagePath);
		File[] images;

		// A restore copies from the backup's image folder; a backup copies from the live imageDir.
		// Either listing is null when the folder is missing, which the next check turns into an
		// empty array.
		if (importMode) {
			images = imageDir.listFiles();
		} else {
			if (!imageDir.exists())
				imageDir.mkdir();
			
			images = new File(main.imageDir).listFiles();
		}
		
		// a partial backup may have no cover images folder
		if (images == null)
			images = new File[0];
			
		int copied;
		boolean allComplete = true;
		SplashScreen splash;
		
		// Splash step counts: four fixed steps plus, for a restore, the files in both the backup
		// and live image folders. For a backup it is the live images plus the files already in the
		// backup image folder.
		if (importMode) {
			int imagesToDelete = 0;
			File tempEdit = new File(imagePath);

			if (tempEdit.isDirectory())
				imagesToDelete = tempEdit.listFiles().length;
			tempEdit = new File(main.imageDir);
			if (tempEdit.isDirectory())
				imagesToDelete += tempEdit.listFiles().length;
			
			splash = new SplashScreen(text[5] + " your libary...", 4 + imagesToDelete, main.inJAR, true, false);
			splash.updateProgress("initializing " + text[6] + " process");
		} else {
			splash = new SplashScreen(text[5] + " your libary...", images.length + 4 + imageDir.listFiles().length, main.inJAR, true, false);
			splash.updateProgress("initializing " + text[6] + " process");
		}
		
		// moves the current files aside, copies the backup in, then deletes the moved files
		if (importMode) {
			splash.updateProgress("copying library file");
			File tempEdit = new File("MovieFinder.dat"),
				newName = new File("MovieFinder temp RENAMED.dat");
			
			if (tempEdit.exists() && tempEdit.isFile())
				tempEdit.renameTo(newName);
			
			tempEdit = new File("cover images");
			newName = new File("cover images temp RENAMED");
			if (tempEdit.exists() && tempEdit.isDirectory())
				tempEdit.renameTo(newName);
			
			// copyFile with an empty target writes MovieFinder.dat into the working directory,
			// replacing the copy renamed aside above.
			if (!copyFile(main.backupDir + OSspacer + "MovieFinder.dat", ""))
				failed.add("MovieFinder.dat");
			
			// renameTo does not change the File object, so tempEdit still names "cover images".
			// After the rename it no longer exists, and mkdir recreates it empty for the copies.
			if (!tempEdit.exists())
				tempEdit.mkdir();
			
			copied = 0;
			for (i = 0; i < images.length; i++) {
				splash.updateProgress("copying " + (i + 1) + " of " + images.length + " cover images");
				// Each image goes to main.imageDir. Failures are recorded by name and successes
				// counted for the report.
				if (!copyFile(images[i].getAbsolutePath(), main.imageDir))
					failed.add(images[i].getName());
				else
					copied++;
			}
			
			splash.updateProgress("deleting previous cover images");
			File[] prev = newName.listFiles();
			
			// Files inside the renamed folder are deleted one by one because File.delete removes
			// only empty directories. A folder or library file that cannot be deleted is added to
			// the failure list.
			for (i = 0; i < prev.length; i++) {
				splash.updateProgress("deleting '" + prev[i].getName() + "'");
				prev[i].delete();
				
				if (prev.length < 500)
					splash.sleep(0.003);
			}
			
			if (!newName.delete())
				failed.add(newName.getName());
			
			splash.updateProgress("deleting previous library file");
			newName = new File("MovieFinder temp RENAMED.dat");
			
			if (!newName.delete())
				failed.add(newName.getName());
			
		} else {
			// copying
			if (dir.listFiles().length > 1) {
				// The image subfolder was created above, so a fresh target holds one entry. More
				// than one entry means an earlier backup is present, and replacing it needs a Yes
				// (0).
				int y = popUpQuestion(splash, "Replace Files?",
						"The target folder is not empty. \n\n Are you sure you want to replace your previous backup?" +
						"\n\n     " + main.backupDir);
				
				if (y != 0) {
					splash.dispose();
					return;
				}
				
				splash.updateProgress("deleting previous backup files");
				// The old backup's library file and images are deleted before copying. Files are
				// removed singly, so subfolders inside the backup image folder are left in place.
				new File(main.backupDir + "MovieFinder.dat").delete();
				File[] prev = imageDir.listFiles();
				
				for (i = 0; i < prev.length; i++) {
					splash.updateProgress("deleting '" + prev[i].getName() + "'");
					prev[i].delete();
					splash.sleep(0.0025);
				}
				
			} else {
				splash.updateProgress("copying library file");
			}
			
			if (!copyFile("MovieFinder.dat", main.backupDir))
				failed.add("MovieFinder.dat");
			
			copied = 0;
			for (i = 0; i < images.length; i++) {
				splash.updateProgress("copying " + (i + 1) + " of " + images.length + " cover images");
				if (!copyFile(images[i].getAbsolutePath(), imagePath))
					failed.add(images[i].getName());
				else
					copied++;
			}
		}

		// The report shows while the splash is still open. A restore then reloads the program so
		// the restored files are read.
		showBackupReport(failed, copied, splash);
		splash.close();
		
		if (doUpdate)
			gui.doUpdate(version, targetDownload);
		if (importMode)
			main.reloadProgram(true);
	}
	
	/**
	 * Shows a success alert, or a report listing the names that failed. Total attempts are copied
	 * plus failed, so 40 copied and 2 failed gives 42. In restore mode the failed list can also
	 * hold the renamed folder or library file that could not be deleted, and the totals include
	 * them.
	 */
	void showBackupReport(Vector<String> failed, int copied, JFrame frame) {
		if (failed.size() > 0) {
			String message = "The backup import/export process is complete, but not all files copied successfully.\n\n\n";
			int start = 0;
			// the library file is copied first, so its failure is always the first entry
			if (failed.elementAt(0).compareTo("MovieFinder.dat") == 0) {
				message += "*** Please note that your library file failed to copy. ***\n\n\n";
				start++;
			}
			
			message += "Total File Copy Attempts: " + (copied + failed.size()) + "\n";
			message += "Files copied: " + copied + "\n";
			message += "Failed to copy: " + failed.size() + "\n";
			message += "\n\n\n";
			message += "The following files failed to copy for unknown reasons: " + "\n\n";
			
			for (int i = start; i < failed.size(); i++)
				message += failed.elementAt(i) + "\n";
			
			new CustomDialog(frame,
					"MovieFinder Backup -- Import/Export Report",
					message, " OK ", "null", 400, 400, main).getButton();
		} else {
			popUpAlert(frame, "MovieFinder Backup -- Import/Export Complete",
					"Your library file and cover images have been successfully copied to/from:\n\n     " + main.backupDir);
		}
	}
	
	/**
	 * Asks first; only "Show Me the Report" (0) runs main.validateAssociatedFiles.
	 */
	void cleanAssociatedFiles() {
		int proceed = gui.popUpOptions("Clean Up Associated Files?",
				"MovieFinder will verify the existance of each file listed as an 'Associated File' by your library.\n\n If " +
				"you run a report, you will be given the choice to delete these movies, clear their associated files or set " +
				"them as your selections.",
				new Object[]{"  Show Me the Report  ", "  Nevermind  " });
		
		if (proceed != 0)
			return;
		
		gui.main.validateAssociatedFiles();
	}
	
	/**
	 * Imports every associated file under a folder as new auto-detected movies. An empty fromDir
	 * shows the intro dialog and a folder chooser; a non-empty one skips both and imports from it.
	 * "Reset Ignore List" (1) empties main.ignoredFilesV instead.
	 */
	void importFiles(String fromDir) {
		Object[] options = {"  Proceed...  ", "  Reset Ignore List  ", "  Nevermind...  "};
		int i = 0;
		
		if (fromDir.length() == 0)
			i = JOptionPane.showOptionDialog(gui,
				"\n\n MovieFinder will import associated files from a folder of your choosing. Note that *ALL* files found " +
				"\n (including subfolders) will each be entered into the Auto-Detected Movies queue. The titles for " +
				"\n these movies will be predicted based on its respective filename. " +
				"\n\n If you delete an auto-detected movie, the associated file will be added to an ignore list. " +
				"\n\n DVD folders are automatically handled; the title is based on the DVD parent directory, and the " +
				"\n only file associated is \"VIDEO_TS.IFO.\" " +
				"\n\n Note that the limit for a single import session is 100 new movie/file pairs. " +
				"\n ",
				"Import Associated Files...",
				JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE, null,
				options, options[0]);

		if (i == 0) {
			boolean proceed = true;
			boolean getPath = fromDir.length() == 0;
			
			if (getPath) {
				JFileChooser chooser = new JFileChooser(main.lastImportDir);
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				chooser.setDialogTitle("Choose Import Folder:");
				chooser.setApproveButtonText("OK");
				chooser.setControlButtonsAreShown(true);
				int returnVal = chooser.showOpenDialog(gui);
				
				// Cancel just returns. Any other non-approve result shows an alert and hands over
				// to getNewAssocDir.
				if (returnVal != JFileChooser.APPROVE_OPTION) {
					if (returnVal != JFileChooser.CANCEL_OPTION) {
						popUpAlert("Let's Try That Again...",
								"You must select a *directory* for MovieFinder to auto-detect new associated files.");
						getNewAssocDir();
					}
					
					proceed = false;
					return;
				}
				
				// The chosen folder gets a trailing separator before it becomes lastImportDir. A
				// selection that is not a directory leaves lastImportDir as it was.
				if (chooser.getSelectedFile().isDirectory()) {
					String newDir = chooser.getSelectedFile().getAbsolutePath();
					
					if (main.windows)
						newDir += "\\";
					else
						newDir += "/";
					
					main.lastImportDir = newDir;
				}
			} else {
				main.lastImportDir = fromDir;
			}
			
			if (proceed) {
				// The modal dialog blocks in setVisible below. So the worker is started from
				// windowOpened, once the dialog is on screen, and the worker disposes the dialog
				// when done, which lets setVisible return.
				JDialog dialog = new JDialog(gui, "Importing Files...", true);
				final JProgressBar progressBar = new JProgressBar(0, 100);
				
				progressBar.setIndeterminate(true);
				progressBar.setStringPainted(false);
				progressBar.setPreferredSize(new Dimension(275, 20));
				progressBar.setOpaque(false);
				progressBar.setBorderPainted(false);
				
				dialog.getContentPane().setLayout(new FlowLayout());
				dialog.getContentPane().add(MediaFormater.spaces(100));
				dialog.getContentPane().add(progressBar);
				
				Point loc = new Point(gui.getLocation());
				dialog.setPreferredSize(new Dimension(350, 100));
				dialog.setLocation(new Point((int) loc.getX() + 330,
						(int) loc.getY() + 300));
				// The user cannot close this dialog; only the worker's dispose calls end it.
				dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
				dialog.pack();

				final JDialog dial = dialog;
				final SwingWorker go = new SwingWorker() {
					public Object construct() {
						Vector<movie> newMoviesV = new Vector<movie>();
						FilesFilter filter = new FilesFilter(main.lastImportDir, main);
						filter.filterAssocFiles(main);
						
						if (filter.assoc.size() > 0 || filter.dvds.size() > 0) {
							
							// Each plain file becomes a movie titled from its auto-corrected file
							// name, with picFile "none" and the file's absolute path as filepath.
							for (int i = 0; i < filter.assoc.size(); i++) {
								movie temp = new movie();
								File f = filter.assoc.elementAt(i);
								temp.title = filter.autoCorrectName(f.getName());
								temp.picFile = "none";
								temp.filepath = f.getAbsolutePath();
								newMoviesV.add(temp);
							}
							
							for (int j = 0; j < filter.dvds.size(); j++) {
								movie temp = new movie();
								// A DVD entry takes its title from the folder two levels up: for
								// .../Title/VIDEO_TS/VIDEO_TS.IFO, the title comes from "Title".
								temp.title = filter.autoCorrectName(filter.dvds.elementAt(j).getParentFile().getParentFile().getName());
								temp.picFile = "none";
								temp.filepath = filter.dvds.elementAt(j).getAbsolutePath();
								newMoviesV.add(temp);
							}
							
							newMoviesV = MovieList.sortByTitle(newMoviesV, true);

							int numNew = filter.assoc.size() + filter.dvds.size();
							if (numNew > 0)
								main.newMoviesPresent = true;
							// The progress dialog is disposed before the limit alert. It is
							// disposed again at the end, which also covers the branch where
							// nothing was found.
							dial.dispose();
							
							// The alert appears at 100 or more new entries, matching the 100-pair
							// limit stated in the intro dialog.
							if (numNew >= 100) {
								popUpAlert(gui, "Auto-Detected File Limit Reached",
										"Did you specify the correct folder? An overwhelming number of files were found in: " + 
										"\n\n     " + main.lastImportDir + "\n\n" + 
										" The number of files found that are not in use by your library exceeds 100. To add the remaining files " + 
										"      \n as new movies, you will need to add these 100, save your changes, then import from the same folder again.");
							}
							
							main.newMoviesV = newMoviesV;
							// fileImport is true only while the new movies are handed to the entry
							// tab and announced.
							gui.fileImport = true;
							gui.entryTab.newMoviesSelection = true;
							gui.entryTab.resetSourceDropper(4);
							gui.entryTab.addNewlyDetectedMovies();
							gui.alertNewMovies(false);
							gui.fileImport = false;
							
							cout(numNew + " new movies created based on " + numNew + " new assoc files detected.");
							
						} else
							cout("0 new assoc files detected.");
		
						dial.dispose();				
						return null;
					}
				};
				dialog.addWindowListener(new WindowAdapter() {
					public void windowOpened(WindowEvent e) {
						go.start();
					}
				});
				dialog.setVisible(true);
			}
			
		} else if (i == 1) {
			main.ignoredFilesV.removeAllElements();
			main.setChangesMade(true);
		}
	}

	/**
	 * Imports a queue of titles from a text file, one per line. Blank lines are skipped. Each
	 * other line is auto-corrected with the current capitalization and article settings, and lines
	 * whose correction throws are listed in a final alert. Results are sorted by title and handed
	 * to the entry tab like auto-detected movies.
	 */
	void importTitleList(){
		try{
			Object[] options = {"  Browse for .txt file  ", "  Nevermind...  "};
			int i = 0;
			i = JOptionPane.showOptionDialog(gui,
					"\n\n MovieFinder will import a queue of movie titles for entry into your library. \n\n" +
					" The expected file format is as follows: " +
					" \n     - one movie title per line \n     - simple .txt file format\n ",
					"Import Movie Titles...",
					JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE, null,
					options, options[0]);
			
			if (i != 0)
				return;
			
			JFileChooser chooser = new JFileChooser();
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			chooser.addChoosableFileFilter(new TextFilter());
			chooser.setDialogTitle("Choose .txt file:");
			chooser.setApproveButtonText("OK");
			chooser.setControlButtonsAreShown(true);
			int returnVal = chooser.showOpenDialog(gui);
			
			//if got file, proceed
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				FileReader fin = new FileReader(chooser.getSelectedFile().getAbsolutePath(), gui.main.online);
				Vector<movie> newMoviesV = new Vector<movie>();
				boolean errors = false;
				String titles = "";
				
				while (fin.hasMoreLines()) {
					fin.readNextLine();
					
					if (fin.lineIsNotNull() && fin.line.length() > 0) {
						try {
							
							movie temp = new movie();
							temp.title = FilesFilter.autoCorrectName((fin.line), main.autoCapNames, main.rearrangeTitles);   
							temp.picFile = "none";
								
							// A line that corrects to an empty title is dropped without being
							// reported.
							if (temp.title.length() > 0)
								newMoviesV.add(temp);
						} catch (Exception t) {
							errors = true;
							titles += fin.line + "\n";
						}
					}
				}
				
				newMoviesV = MovieList.sortByTitle(newMoviesV, true);
					
				if (newMoviesV.size() > 0) {
					main.newMoviesPresent = true;
					main.newMoviesV = newMoviesV;
					gui.entryTab.newMoviesSelection = true;
					gui.entryTab.resetSourceDropper(4);
					gui.entryTab.addNewlyDetectedMovies();
					gui.alertNewMovies(true);
					cout(newMoviesV.size() + " new movies created based on import .txt file");
				}
				
				if (errors)
					popUpAlert("Import Incomplete -- Problem Title(s)",
							"Failed to add the following line(s) as new title(s):\n\n" + titles);
			}
		} catch (IOException e) {
			// A read failure anywhere aborts the whole import with a format hint; titles gathered
			// before the failure are not handed on.
			popUpAlert("Unable to Import Title List", "An unexpected error occured. \n\n Please ensure your movie " +
					"title file has the correct format (.txt ONLY, one title per line) and try again.");
		}
	}


	/**
	 * Starts the library update: "Update All" runs from index 0, the second option from a title
	 * chosen in getUpdateStart, and "Nevermind" or closing does nothing.
	 */
	void updateClick() {
		Object[] options = {" Update All Movies! ", " Update Starting at XXX... ", "Nevermind..."};
		int i = JOptionPane.showOptionDialog(gui,
				"\n\n This feature will first update your entire library's data via IMDb (only for those movies that have missing data fields). \n\n" +
				" Your updated library will immediately be saved.\n\n" +
				" You will then be given the *option* to replace ALL of your current cover images with the best quality images MovieFinder can find. \n\n" +
				"\n Still want to proceed?  \n\n",
				"Update Library / Images?",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, null,
				options, options[0]);
		
		if (i == 0)
			main.updateAllMovies(0);
		else if (i == 1)
			getUpdateStart();
	}

	/**
	 * Decides whether the current action may proceed and stores the result in accessGranted, which
	 * save reads afterwards. Parental actions always prompt. Other actions prompt only when saving
	 * asks for a password, auto-save is off and a password exists (not "none"); otherwise access
	 * is granted without a prompt.
	 */
	boolean checkPassword(boolean parentalControls, boolean playError) {
		if (parentalControls || (main.askForPassword && !main.autoSave && !(main.userPassword.compareTo("none") == 0)))
			accessGranted = false;
		else
			accessGranted = true;

		if (!accessGranted) {
			String pass;
			
			if (parentalControls)
				pass = passwordPopup(gui, "Parental Controls",
						"This action is protected by parental controls.\n\n Please enter the password to proceed.");
			else
				pass = passwordPopup(gui, "Saving is Password Protected",
						"Please enter the password to proceed.");
			
			// Matches the stored password exactly, or an empty entry when the library is
			// "passwordless".
			if (pass.compareTo(gui.main.userPassword) == 0
					|| (gui.main.userPassword.compareTo("passwordless") == 0 && pass.compareTo("") == 0)) {
				accessGranted = true;
				
			} else {
				// playError selects the sound-and-alert path; otherwise a plain alert is shown
				// unless the dialog was cancelled.
				if (playError)
					playHaha(false);
				else if (pass.compareTo("cancelled") != 0)
					JOptionPane.showMessageDialog(gui,
						"\n Chances are, whoever entered all these movies doesn't want you to mess with them... \n\n",
						"Access Denied",
						JOptionPane.ERROR_MESSAGE);
			}
			
		}

		if (accessGranted && parentalControls)
			gui.setChangesMade(true);

		return accessGranted;
	}

	/**
	 * Plays the denial sound only when sound is on and parental controls are off or unlocked for
	 * the session. The alert is shown unless disableAlert is set.
	 */
	void playHaha(boolean disableAlert) {
		if ((!main.parentalControlled || main.parentalUnlocked) && main.playSound) {
			haha = new SoundPlayer("ah.wav", main.inJAR);
			haha.play();
		}
		
		if (!disableAlert) {
			if (main.sarcasticVersion)
				JOptionPane.showMessageDialog(gui,
					"\n Yeah....like I'm really gonna let you make changes with a bad password... \n\n",
					"What are you smoking?",
					JOptionPane.ERROR_MESSAGE);
			else
				JOptionPane.showMessageDialog(gui,
						"\n Chances are, whoever entered all these movies doesn't want you to mess with them... \n\n",
						"Access Denied",
						JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Saves after checkPassword and reads accessGranted rather than a return value. playSound is
	 * passed as playError: with sound on, a denial plays the sound and its alert; with sound off,
	 * it shows the plain alert. The result is stored in main.saved and returned.
	 */
	boolean save(boolean showSuccess) {
		boolean saved = false;
		checkPassword(false, main.playSound);

		if (accessGranted) {
			saved = main.saved = main.saveCollection();
			main.setChangesMade(false);
			if (saved)
				System.err.println("Updated library saved.");
			
			if (saved && showSuccess && main.showSuccess)
				JOptionPane.showMessageDialog(gui,
					"\n\n Updates to library have been successfully saved. \n\n", "Success!",
					JOptionPane.INFORMATION_MESSAGE);
		}

		return saved;
	}
	
	/**
	 * Prepares a restart after a setting that needs one. With saveNow, no auto-save and pending
	 * changes, it asks Yes/No/Cancel; otherwise q is 0. Yes or No (0 or 1) lead to a restart,
	 * while Cancel (2) or closing (-1) returns without one. Returns q.
	 */
	int settingsChangeAlert(boolean saveNow) {
		int q = -1;
		
		if (saveNow && !gui.main.autoSave && gui.main.changesMade())
			q = popUpQuestion("Settings Change...",
				"This change requires MovieFinder to restart. \n\n Would you like to save your library changes first?");
		else
			q = 0;
		
		if (q >= 0 && q <= 1) {
			main.executions = main.executions - 1;
				
			// Without the exit save dialog, a save happens only on Yes, with auto-save or saveNow,
			// and with pending changes. With the dialog, saveNow saves on Yes and then restarts,
			// while a plain call goes through gui.exit and restarts only when that returns true.
			if (!gui.main.saveDialog) {
				if (q == 0 && (gui.main.autoSave || saveNow) && gui.main.changesMade())
					save(false);
				main.reloadProgram(false);
			} else {
				if (saveNow) {
					if (q == 0)
						save(false);
					main.reloadProgram(false);
				} else {
					if (gui.exit(false, true))
						main.reloadProgram(false);
				}
			}
		}
	
		return q;
	}

	/**
	 * Permanently deletes every movie in the selection list along with its cover image file.
	 * fromButton adds a confirmation, an entry-tab reload and a save offer; otherwise the deletion
	 * runs without prompts. Nothing happens when the genre tab's selection list is empty.
	 */
	void deleteSelections(boolean fromButton) {
		if (gui.genreTab.selectionV.size() == 0)
			return;

		int save;
		int s = gui.genreTab.selectionV.size();
		Object options[] = new Object[] {" Yes, Delete Movies and Images ",
				" Nevermind... "};
		int verify;
		if (fromButton)
			verify = JOptionPane.showOptionDialog(gui,
				"\n\n Are you sure you want to permanently remove these " + gui.selectionTab.library.size() + " selections from your library? \n\n "
						+ "This is NOT the same thing as clearing selections. You will be deleting these movies and their associated cover images. \n\n\n",
				"Delete All Selections?", JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
		else
			verify = 0;
		
		if (verify == 0) {
			gui.setChangesMade(true);
			
			for (int i = 0; i < gui.selectionTab.library.size(); i++) {
				movie temp = gui.selectionTab.library.elementAt(i);
				// Each movie is looked up again by title, because every removal shifts the indexes
				// of the movies after it.
				gui.main.collection.removeElementAt(gui.main.searchTitle(temp.title));
				gui.main.delFromSelectedV(temp.title);
				
				if (new File(temp.picFile).exists())
					if (!EntryTab.deleteFile(gui, temp.picFile))
						popUpAlert("Delete Failure", "The system has failed to delete the file '" + temp.picFile + "'");
			}

			// An emptied library leaves the entry tab at index 0 with a new blank movie.
			if (gui.main.collection.size() == 0) {
				movie temp2 = new movie();
				gui.entryTab.current = 0;
				gui.entryTab.flic = temp2;
			}

			// Every selection-related list on the selection, genre and entry tabs is replaced with
			// an empty one.
			gui.selectionTab.library = new Vector<>();
			gui.selectionTab.genreV = new Vector<>();
			gui.selectionTab.selectionV = new Vector<>();
			gui.genreTab.selectionV = new Vector<>();
			gui.entryTab.currentV = new Vector<>();
			
			gui.genreTab.selectionsMadeYet = true;
			gui.selectionTab.selectionsMadeYet = true;
			
			if (fromButton)
				gui.entryTab.loadContainerThread();

			gui.main.updateTitleBar(false);
			
			if (fromButton)
				save = popUpQuestion(
					"Selections Deleted -- Save?",
					"All movie selections have been deleted from your library. You must save for your changes to permanently take effect. \n\n Would you like to save now?");
			else
				save = -1;
			
			if (save == 0)
				gui.main.saveCollection();
			
			// Ends on the first tab after the deletion.
			gui.tabbedPane.setSelectedIndex(0);
		}
	}

	/**
	 * Export needs the plugin jar at main.exportPlugin. If the jar exists, ExportDialog runs, and
	 * any Exception or Error from it offers to delete the jar and download it again. If it is
	 * missing, the user is asked whether to download it.
	 */
	void exportMovies() {
		File file = new File(main.exportPlugin);
		
		if (file.exists()) {
			try {
				pluginDownloadCancelled = false;
				ExportDialog ed = new ExportDialog(gui);
			} catch (Exception e) {
				int c = popUpQuestion("Fail.",
						"Your movies have failed to export. The most likely cause is a corrupt export plugin.\n\n Would you like to automagically re-download it now and try again?");
				
				if (c == 0) {
					new File(main.exportPlugin).delete();
					downloadPlugin();
				}
			} catch (Error e) {
				int c = popUpQuestion("Fail.",
						"Your movies have failed to export. The most likely cause is a corrupt export plugin.\n\n Would you like to automagically re-download it now and try again?");
				
				if (c == 0) {
					new File(main.exportPlugin).delete();
					downloadPlugin();
				}
			}
			
		} else {
			int choice = MovieGUI.popUpOptions(gui, "Export Plugin Required",
					"An 8.7 MB plugin is required to export your library to an .xlsx spreadsheet.\n\n" 
					+ " Would you like MovieFinder to download it? \n " +
					"***  MovieFinder will automatically restart upon completion.  ***     ", 
					new Object[]{" Download the Plugin ", "Nevermind..."});
			if (choice == 0) 
				downloadPlugin();
		}
	}
	
	/**
	 * Downloads the plugin in a worker behind a modal progress dialog. Closing the dialog asks for
	 * confirmation and sets pluginDownloadCancelled, which the worker checks once the download
	 * call returns. Success restarts the program through saveSettings, runFile and System.exit;
	 * failure or cancellation deletes the target file.
	 */
	void downloadPlugin() {
		String webSource = "https://downloads.example/MF_ExportPlugin.jar";
		String target = main.exportPlugin;
		
		try {
			final JDialog dialog = new JDialog(gui, "Downloading Plugin...", true);
			final JProgressBar progressBar = new JProgressBar(0, 100);
			
			progressBar.setValue(0);
			progressBar.setStringPainted(true);
			progressBar.setPreferredSize(new Dimension(275, 20));
			progressBar.setOpaque(false);
			progressBar.setBorderPainted(false);
			
			dialog.getContentPane().setLayout(new FlowLayout());
			dialog.getContentPane().add(MediaFormater.spaces(100));
			dialog.getContentPane().add(progressBar);
			
			Point loc = new Point(gui.getLocation());
			dialog.setPreferredSize(new Dimension(350, 100));
			dialog.setLocation(new Point((int) loc.getX() + 330,
					(int) loc.getY() + 300));
			// DO_NOTHING_ON_CLOSE leaves closing to the listener below, which disposes the dialog
			// only after a Yes.
			dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			dialog.addWindowListener(new WindowAdapter(){
				public void windowClosing(WindowEvent e)
				{
					int i = MovieList.popUpQuestion(dialog, "Cancel Download?", "Really Cancel?");
					if (i == 0) {
						cancelPluginDownload();
						dialog.dispose();
					}
				}});
			dialog.pack();
			
			SwingWorker go = new SwingWorker() {
				public Object construct() {
					try {
						// The size is truncated to 9011 before being passed with the progress bar
						// to MovieGUI.downloadFile.
						double size = 9011.2;
						int kb = (int)size;
						boolean success = MovieGUI.downloadFile(webSource, target, progressBar, kb, 0);
						
						if (success && !pluginDownloadCancelled) {
							dialog.dispose();
							popUpAlert("Download Complete", "MovieFinder will now restart.");
							
							// Settings and the window position are saved before the new process
							// starts and this one exits.
							main.saveSettings(gui.getLocation());
							gui.entryTab.runFile("MovieFinder.jar");
							System.exit(0);
						}
							
						if (!success || pluginDownloadCancelled) {
							dialog.dispose();
							new File(target).delete();
							
							if (!success) {
								popUpAlert("Download Failed", "The update failed to download." +
										"\n\n Please check your internet connection and try again.    ");
							}
						}
					} catch (Exception q) {
						dialog.dispose();
						q.printStackTrace();
						popUpAlert("Download Failed", "The plugin failed to download." +
								"\n\n Please check your internet connection and try again.    " +
								"\n\n" + MovieList.getStackTrace(q));
					}
						
					return null;
				}
			};
			// The worker starts before setVisible, which blocks until a worker branch or the close
			// handler disposes the dialog.
			go.start();
						
			dialog.setVisible(true);
			
		} catch (Exception e) {
			e.printStackTrace();
			popUpAlert("Download Failed", "The plugin failed to download." +
					"\n\n Please check your internet connection and try again.    " +
					"\n\n" + MovieList.getStackTrace(e));
		}
	}
	
	void cancelPluginDownload() {
		pluginDownloadCancelled = true;
	}
	

	void printMovies() {
		boolean printAll = true;
		
		
		popUpAlert("Printing Disabled", "A fatal error has not yet been resolved; printing may result in complete loss of your library." +
				"\n\n Thank you for your patience, this feature is disabled until a proper solution is provided.");
	}
	
	/**
	 * Reapplies the configured look and feel: the system look unless javaLookAndFeel is set, and
	 * otherwise Substance when substanceLookAndFeel is set or the cross-platform look when not.
	 * updateComponentTreeUI then restyles the whole window.
	 */
	void restoreUI() {
		cout("restoringUI");

		try {
			if (!gui.main.javaLookAndFeel) {
				String laf = UIManager.getSystemLookAndFeelClassName();
				UIManager.setLookAndFeel(laf);
			} else {
				if (!gui.main.substanceLookAndFeel) {
					String ulaf = UIManager.getCrossPlatformLookAndFeelClassName();
					UIManager.setLookAndFeel(ulaf);
				} else
					ColorChooser.initSubstance(main);
			}

			SwingUtilities.updateComponentTreeUI(gui);

		} catch (Exception ex) {
			popUpAlert("UI Restoration Failed", "Failed to restore Look and Feel: " + MovieList.getStackTrace(ex));
		}
	}
		
	/**
	 * Every control's listener, the sound timer included, lands here. A null event is ignored.
	 * Exceptions and errors from performAction are shown through main's trace popups instead of
	 * escaping the worker.
	 */
	public void actionPerformed(ActionEvent event) {
		final ActionEvent action = event;
		
		if (event == null)
			return;
		
		// handles the event off the event dispatch thread
		SwingWorker performAction = new SwingWorker() {
			public Object construct() {
				try {
					performAction(action);
				} catch (Exception exc) {
					main.popUpExceptionTrace(exc);
				} catch (Error err) {
					main.popUpErrorTrace(err);
				}
				return null;
			}
		};
		performAction.start();
	}
	
	/**
	 * Routes an event by source or action command, writes the control's state to main and handles
	 * side effects. A branch that clicks another checkbox with doClick fires that checkbox's own
	 * action event, which comes back through actionPerformed as a separate run.
	 */
	void performAction(ActionEvent e) {
		if (e == null)
			return;
		
		// The 8-second timer has expired, so the next playCheck click may play the sound again.
		if (e.getSource() == timer) {
			timer.stop();
			playing = false;
			
		} else if (e.getActionCommand() == "enterYear") {
			boolean ok = false;
			int temp = main.oldestEntryYear;
			
			try {
				temp = Integer.parseInt(yearField.getText());
				ok = true;
			} catch (Exception err) {
				if (main.sarcasticVersion)
					popUpAlert("Pay Attention!",
							"Hey, dumbass! Enter a NUMBER for the year!");
				else
					popUpAlert("Input Error",
							"You must enter a NUMBER for the year.");
			}

			if (ok) {
				if (temp > main.presentYear) {
					if (main.sarcasticVersion)
						popUpAlert("Pay Attention!",
								"Hey, dumbass! How can you enter a movie that won't be produced for another " + (temp - main.presentYear) + " years from now?");
					else
						popUpAlert("Input Error", 
								"You cannot enter a year past " + main.presentYear + ".");
					ok = false;
				}
				
				if (temp < 1900) {
					if (main.sarcasticVersion)
						popUpAlert("Pay Attention!",
								"Hey, dumbass! They didn't make movies until the 20th Century!");
					else
						popUpAlert("Input Error", 
								"You cannot enter a year before 1900.");
					ok = false;
				}
			}
			
			if (ok) {
				yearField.setEditable(false);
				yearCheck.setSelected(false);
				requestFocus();
				main.oldestEntryYear = temp;
				main.setChangesMade(true);
				settingsChangeAlert(true);
			}
		} else if (e.getActionCommand() == "enterClassic") {
			setClassicYear();
		} else if (e.getActionCommand() == "enterGenre") {
			// An empty entry puts a placeholder in the field but changes nothing in main; Enter
			// must be pressed again to store the placeholder.
			if (genreField.getText().compareTo("") == 0) {
				popUpAlert("Entry Failed",
						"You must type something into the field. \n\n The genre will be " +
						"renamed to 'Custom Genre!' until you change it.");
				genreField.setText("Custom Genre!");
			} else {
				main.customGenre = (genreField.getText());
				genreField.setEditable(false);
				genreCheck.setSelected(false);
				requestFocus();
				main.setChangesMade(true);
				
				if (settingsChangeAlert(true) != 0) {}
				
				main.setChangesMade(true);
			}

		} else if (e.getActionCommand() == "enterRating") {
			if (ratingField.getText().compareTo("") == 0) {
				popUpAlert("Entry Failed",
						"You must type something into the field. \n\n The rating will be " +
						"renamed to 'Custom Rating!' until you change it.");
				ratingField.setText("Custom Rating!");
			} else {
				// A new rating name is stored without a restart.
				main.customRating = (ratingField.getText());
				ratingField.setEditable(false);
				ratingCheck.setSelected(false);
				requestFocus();
				main.setChangesMade(true);
			}
		} else if (e.getSource() == saveButton) {
			save(true);
			
		} else if (e.getSource() == cleanAssociatedButton) {
			cleanAssociatedFiles();
			
		} else if (e.getSource() == updateLibraryButton) {
			updateClick();
			
		} else if (e.getSource() == reloadButton) {
			main.reloadProgram(true);
			
		} else if (e.getSource() == backupButton) {
			backupClick();
			
		} else if (e.getSource() == importButton) {
			importFiles("");
			
		} else if (e.getSource() == resetPasswordButton) {
			resetPasswordClick(true);
			
		} else if (e.getSource() == deleteSelectionsButton) {
			deleteSelections(true);
			
		} else if (e.getSource() == exportSpreadsheetButton) {
			exportMovies();
			
		} else if (e.getSource() == importListButton) {
			importTitleList();
			
		} else if (e.getSource() == substanceButton) {
			// The look-and-feel preview runs on the event thread through invokeLater. Substance is
			// initialized with main on first use, and without arguments on later calls while it is
			// not the active look; then ColorChooser opens.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						if (!main.substanceLookAndFeel) {}
						
						if (!gui.main.substanceLFcalled)
							ColorChooser.initSubstance(main);
						else if (!main.substanceLookAndFeel)
							ColorChooser.initSubstance();
					} catch (Exception f) {
						popUpAlert("Preview Failed", "Failed to set substance look and feel for preview:" + MovieList.getStackTrace(f));
					}
					
					gui.main.substanceLFcalled = true;
					new ColorChooser(gui);
				}
			});
			
		} else if (e.getSource() == saveCheck) {
			// The exit dialog and auto-save are exclusive. Ticking this box while auto-save is on
			// clicks autoSaveCheck, whose branch turns auto-save off; saveCheck is ticked by then,
			// so that branch does not click back.
			if (saveCheck.isSelected()) {
				main.saveDialog = true;
				
				if (autoSaveCheck.isSelected())
					autoSaveCheck.doClick();
				
			} else 
				main.saveDialog = false;
			
		} else if (e.getSource() == autoSaveCheck) {
			// Enabling auto-save requires the password unless none is set, since "none" compares
			// equal to itself. Success turns off the exit dialog and password-on-save; failure
			// unticks the box and plays the denial. Unticking auto-save turns the exit dialog back
			// on.
			if (autoSaveCheck.isSelected()) {
				String pass;
				
				if (main.userPassword.compareTo("none") == 0)
					pass = main.userPassword;
				else
					pass = passwordPopup(gui, "Protected Settings Change",
						"Enter your password to verify you do not want to \nbe asked for this password when auto-saving on exit. \n\n" +
						" Note: this option leaves your library at risk for any user to mess it up.");
				
				if (pass.compareTo(gui.main.userPassword) == 0
						|| (pass.compareTo("") == 0 && gui.main.userPassword.compareTo("passwordless") == 0)) {
					
					main.autoSave = true;
					
					if (saveCheck.isSelected())
						saveCheck.doClick();
					
					if (passwordCheck.isSelected()) {
						passwordCheck.setSelected(false);
						main.askForPassword = false;
					}
					
				} else {
					main.autoSave = false;
					autoSaveCheck.setSelected(false);
					playHaha(false);
				}
			} else {
				main.autoSave = false;
				
				if (!saveCheck.isSelected())
					saveCheck.doClick();
			}
		} else if (e.getSource() == switchEntryTabCheck) {
			if (switchEntryTabCheck.isSelected())
				main.switchNewEntryTab = true;
			else 
				main.switchNewEntryTab = false;
			
		} else if (e.getSource() == excludeCheck) {
			if (excludeCheck.isSelected())
				main.excludeLogic = true;
			else {
				main.excludeLogic = false;
				
				gui.genreTab.genreClicker(null, true);
				gui.selectionTab.genreClicker(null, true);
			}
		} else if (e.getSource() == submitCheck) {
			
			if (submitCheck.isSelected())
				main.verifySubmit = true;
			else
				main.verifySubmit = false;
			
		} else if (e.getSource() == empireCheck) {
			
			if (empireCheck.isSelected())
				main.empireImageDefault = true;
			else
				main.empireImageDefault = false;
			
		} else if (e.getSource() == sarcasticCheck) {
			// Enabling needs a Yes (0); any other answer unticks the box.
			if (sarcasticCheck.isSelected()) {
				int q = popUpQuestion("You Sure About That?",
					"Are you sure your dumb ass can handle it? \n\n I'll call you out if you're caught being stupid...");
				
				if (q == 0)
					main.sarcasticVersion = true;
				else
					sarcasticCheck.setSelected(false);
			} else
				main.sarcasticVersion = false;
			
		} else if (e.getSource() == tutorialCheck) {
			// Turning the mode on sets every per-tab tutorial flag along with tutorialMode;
			// turning it off clears only tutorialMode.
			if (tutorialCheck.isSelected()) {
				main.newTutor = main.optionsTutor = main.posterTutor = main.entryTutor 
					= main.selectionTutor = main.genreTutor = main.tutorialMode = true;
			} else
				main.tutorialMode = false;
			
		} else if (e.getSource() == IMDbCheck) {
			// Cover downloads depend on lookup access, so turning access off also clicks
			// downloadThumbCheck off when downloads are on.
			if (IMDbCheck.isSelected()) {
				main.IMDbAccess = true;
			} else {
				if (main.downloadPosters)
					downloadThumbCheck.doClick();
				main.IMDbAccess = false;
			}
		} else if (e.getSource() == IMDbErrorCheck) {
			if (IMDbErrorCheck.isSelected())
				main.displayIMDbError = true;
			else
				main.displayIMDbError = false;
			
		} else if (e.getSource() == IMDbLongSummaryCheck) {
			updatePlotSummaries();
			
		} else if (e.getSource() == genreDisplayCheck) {
			setGenreDefault();
			
		} else if (e.getSource() == passwordCheck) {
			// Turning off password-on-save needs the current password; with "none" it passes
			// without a prompt, and a failure re-ticks the box. Turning it on with no password yet
			// runs resetPassword to create one.
			if (!passwordCheck.isSelected()) {
				String pass;
				if (main.userPassword.compareTo("none") == 0)
					pass = main.userPassword;
				else
					pass = passwordPopup(gui, "Protected Settings Change",
						"Enter your password to verify you no longer want \n to be asked for this password when saving.");
				
				if (pass.compareTo(gui.main.userPassword) == 0
						|| (pass.compareTo("") == 0 && gui.main.userPassword.compareTo("passwordless") == 0)) {
					accessGranted = true;
					main.askForPassword = false;
				} else {
					passwordCheck.setSelected(true);
					playHaha(false);
				}
			} else {
				main.askForPassword = true;
				
				if (main.userPassword.compareTo("none") == 0) {
					main.userPassword = resetPassword(gui, true);
					
					main.setChangesMade(true);
				}
			}

		} else if (e.getSource() == updateTitleCheck) {
			if (updateTitleCheck.isSelected())
				main.updateTitleBar = true;
			else
				main.updateTitleBar = false;
			
			// Refreshes the window title immediately so the change shows without waiting for the
			// next update.
			main.updateTitleBar(false);
			
		} else if (e.getSource() == toolTipCheck) {
			if (toolTipCheck.isSelected())
				main.useToolTips = true;
			else
				main.useToolTips = false;
			
			// ToolTipManager.sharedInstance is shared by the whole application, so this switches
			// tooltips on or off everywhere, not only on this tab.
			ToolTipManager.sharedInstance().setEnabled(main.useToolTips);
			
		} else if (e.getSource() == delFilepathCheck) {
			if (delFilepathCheck.isSelected())
				main.askDelFilepath = true;
			else
				main.askDelFilepath = false;
			
		} else if (e.getSource() == selectionsCheck) {
			if (selectionsCheck.isSelected())
				main.rememberSelections = true;
			else
				main.rememberSelections = false;
			
		} else if (e.getSource() == arrangeTitleCheck) {
			if (arrangeTitleCheck.isSelected())
				main.rearrangeTitles = true;
			else
				main.rearrangeTitles = false;
			
		} else if (e.getSource() == newMoviesCheck) {
			if (newMoviesCheck.isSelected()) {
				main.newMoviesAlert = true;
				// Turning alerts on requires a restart; turning them off does not.
				settingsChangeAlert(true);
			} else {
				main.newMoviesAlert = false;
			}
			
		} else if (e.getSource() == allNewCustomCheck) {
			if (allNewCustomCheck.isSelected()) {
				main.allNewCustomGenre = true;
				gui.newMovieTab.loadContainer("");
			} else
				main.allNewCustomGenre = false;
			
		} else if (e.getSource() == autoCapCheck) {
			if (autoCapCheck.isSelected())
				main.autoCapNames = true;
			else
				main.autoCapNames = false;
			
		} else if (e.getSource() == yearCheck) {
			// Ticking unlocks the field and tells the user to press Enter; unticking locks it
			// again and restores the stored year, dropping any text not submitted. The classic,
			// genre and rating boxes below follow the same pattern.
			if (yearCheck.isSelected()) {
				main.overrideYear = true;
				yearField.setEditable(true);
				popUpAlert("Attention Required",
						"Note: you must hit the enter key while the cursor is in the text box in order to submit the change.");
				yearField.requestFocus();
				yearField.selectAll();
			
			} else {
				main.overrideYear = false;
				yearField.setEditable(false);
				yearField.setText(main.oldestEntryYear + "");
			}
			
		} else if (e.getSource() == classicCheck) {
			if (classicCheck.isSelected()) {
				classicField.setEditable(true);
				popUpAlert("Attention Required",
						"Note: you must hit the enter key while the cursor is in the text box in order to submit the change.");
				classicField.requestFocus();
				classicField.selectAll();
			} else {
				classicField.setEditable(false);
				classicField.setText(main.classicYear + "");
			}
		} else if (e.getSource() == genreCheck) {
			if (genreCheck.isSelected()) {
				genreField.setEditable(true);
				popUpAlert("Attention Required",
						"Note: you must hit the enter key while the cursor is in the text box in order to submit the change.");
				genreField.requestFocus();
				genreField.selectAll();
			} else {
				genreField.setEditable(false);
				genreField.setText(main.customGenre);
			}
			
		} else if (e.getSource() == ratingCheck) {
			if (ratingCheck.isSelected()) {
				ratingField.setEditable(true);
				popUpAlert("Attention Required",
						"Note: you must hit the enter key while the cursor is in the text box in order to submit the change.");
				ratingField.requestFocus();
				ratingField.selectAll();
			} else {
				ratingField.setEditable(false);
				ratingField.setText(main.customRating);
			}
			
		} else if (e.getSource() == IMDbGenreCheck) {
			if (IMDbGenreCheck.isSelected())
				main.overrideGenres = false;
			else
				main.overrideGenres = true;
			
		} else if (e.getSource() == IMDbTitleCheck) {
			if (IMDbTitleCheck.isSelected())
				main.overrideTitle = true;
			else
				main.overrideTitle = false;
			
		} else if (e.getSource() == openFileCheck) {
			main.openThenClose = openFileCheck.isSelected();
			
		} else if (e.getSource() == autoSearchCheck) {
			main.autoSearch = autoSearchCheck.isSelected();
		
		} else if (e.getSource() == IMDbFieldCheck) {
			if (IMDbFieldCheck.isSelected())
				main.overrideFields = true;
			else
				main.overrideFields = false;
			
		} else if (e.getSource() == defaultFormatCheck) {
			defaultFormatClick(false);
			updateFormatChecker();
			
		} else if (e.getSource() == successCheck) {
			main.showSuccess = successCheck.isSelected();
			
		} else if (e.getSource() == duplicateCheck) {
			main.duplicatesOK = duplicateCheck.isSelected();
			
			// Ignoring duplicates of a different format is tied to duplicate checking: ticking it
			// turns checking on, and unticking checking below turns it off. setSelected fires no
			// action event, so neither box triggers the other's branch.
			if (duplicateCheck.isSelected()) {
				checkDuplicatesCheck.setSelected(true);
				main.checkForDuplicates = true;
			}
			
		} else if (e.getSource() == checkDuplicatesCheck) {
			main.checkForDuplicates = checkDuplicatesCheck.isSelected();
			
			if (!checkDuplicatesCheck.isSelected()) {
				duplicateCheck.setSelected(false);
				main.duplicatesOK = false;
			}
			
		} else if (e.getSource() == playCheck) {
			main.playSound = playCheck.isSelected();
			
			// Plays a preview only when none is marked as playing. playing stays true until the
			// timer fires 8 seconds later, so clicks in between stay silent.
			if ((!main.parentalControlled || main.parentalUnlocked) && !playing) {
				haha = new SoundPlayer("ah.wav", main.inJAR);
				haha.play();
				playing = true;
				timer.restart();
			}
			
		} else if (e.getSource() == romanticComedyCheck) {
			main.uncheckRomanticComedy = romanticComedyCheck.isSelected();
			
		} else if (e.getSource() == downloadThumbCheck) {
			// Downloads need lookup access, so IMDbCheck is clicked on first when access is off.
			// downloadPosters is set only if main.IMDbAccess is true at that point. The reminder
			// is shown over the splash while the splash is visible.
			if (downloadThumbCheck.isSelected()) {
				if (!main.IMDbAccess)
					IMDbCheck.doClick();
				if (main.IMDbAccess)
					main.downloadPosters = true;
				
				if (gui.main.splash.isVisible())
					popUpAlert(gui.main.splash, "Downloaded Cover Images Alert",
						"When cover images are automatically downloaded " +
						"and saved to your computer, \n you must not forget to save your library before you exit MovieFinder. " +
						"\n\n If you don't save, these image files will be auto-detected as *NEW* movies at your next startup.");
				else
					popUpAlert("Downloaded Cover Images Alert",
						"When cover images are automatically downloaded " +
						"and saved to your computer, \n you must not forget to save your library before you exit MovieFinder. " +
						"\n\n If you don't save, these image files will be auto-detected as *NEW* movies at your next startup.");
			} else
				main.downloadPosters = false;
			
		} else if (e.getSource() == tagPicFileCheck) {
			if (tagPicFileCheck.isSelected()) {
				main.tagPicFile = true;
				// Turning tagging on runs main.picfileCheck straight away against the current
				// library.
				main.picfileCheck(gui);
			} else
				main.tagPicFile = false;
			
		} else if (e.getSource() == resizeDetailsCheck) {
			main.resizeDetails = resizeDetailsCheck.isSelected();
			
			// Turning auto-resize off restores an as-needed scroll bar and an 11-point font,
			// derived from boxes[0], on the details area.
			if (!main.resizeDetails) {
				gui.entryTab.detailsScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				gui.entryTab.details.setFont(gui.entryTab.boxes[0].getFont().deriveFont(11.0f));
			}
			
		} else if (e.getSource() == autoUpdateCheck) {
			if (autoUpdateCheck.isSelected()) {
				main.autoUpdate = true;
				// Turning the option on starts gui's run method on a new thread right away.
				new Thread(gui).start();
			} else
				main.autoUpdate = false;
			
		} else if (e.getSource() == parentalCheck) {
			parentalCheckClick(true);
			// The box is resynced from main because parentalCheckClick can cancel or fail without
			// touching it.
			parentalCheck.setSelected(main.parentalControlled);
			updateParentalDisplay();
			
		} else if (e.getSource() == imageDirCheck && imageDirCheck.isSelected()) {
			getNewImageDir();
		} else if (e.getSource() == assocDirCheck && assocDirCheck.isSelected()) {
			getNewAssocDir();
		} else if (e.getSource() == indexAlphaR) {
			// The radio numbers map to the button values that applyIndexChanges and indexDisplay
			// expect.
			applyIndexChanges(1);
		} else if (e.getSource() == indexDateR) {
			applyIndexChanges(2);
		} else if (e.getSource() == indexCustomR) {
			applyIndexChanges(3);
		} else if (e.getSource() == numIndexR) {
			indexDisplay(1);
		} else if (e.getSource() == indexR) {
			indexDisplay(2);
		} else if (e.getSource() == noIndexR) {
			indexDisplay(3);
		} else if (e.getSource() == ratingCheck || e.getSource() == genreCheck || e.getSource() == classicCheck || e.getSource() == yearCheck) {
			
		} else 
			requestFocus();
	}

	/**
	 * A click on a read-only custom field ticks its checkbox, which unlocks the field. A click on
	 * the date index radio while it is selected asks for dynamic or static numbering, reapplies
	 * date indexing and updates the new-movie tab's index field. This runs directly on the event
	 * thread, not through the worker.
	 */
	class MyMouseAdapter extends MouseAdapter {
		public MyMouseAdapter() {}

		public void mouseClicked(MouseEvent e) {
			
			if (e.getSource() == yearField && !yearField.isEditable()) {
				yearCheck.doClick();
				
			} else if (e.getSource() == genreField && !genreField.isEditable()) {
				genreCheck.doClick();
				
			} else if (e.getSource() == classicField && !classicField.isEditable()) {
				classicCheck.doClick();
				
			} else if (e.getSource() == ratingField && !ratingField.isEditable()) {
				ratingCheck.doClick();
				
			} else if (e.getSource() == indexDateR && indexDateR.isSelected()) {
				Object[] options = {" Fully Dynamic ", " Static & Editable "};
				int i = JOptionPane.showOptionDialog(gui,
						"\n\n When indexing by date:" +
						"\n\n Would you like indexing to be dynamic (ie updates all indexes when one is deleted), " +
						"\n or do you want a given index to remain as it was initialized until you change it? \n\n ",
						"Dynamic Indexes?",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE, null,
						options, options[0]);
				
				// Yes (0) means dynamic; the other button or a closed dialog (-1) means static.
				if (i == 0)
					main.dynamicIndex = true;
				else 
					main.dynamicIndex = false;
				
				gui.main.applyIndexByDate();
				
				gui.setChangesMade(true);
				gui.newMovieTab.index.setText(main.getHighestIndex());
				// In static mode the new-movie index field is editable.
				gui.newMovieTab.index.setEditable(gui.main.indexByDate && !gui.main.dynamicIndex);
			}
		}

		public void mouseExited(MouseEvent e) {
		}
	}
	
	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Releasing Ctrl or Cmd clears the held flag used by keyPressed.
	 */
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_META || e.getKeyCode() == KeyEvent.VK_CONTROL)
			ctrl = false;
	}

	/**
	 * Tracks Ctrl/Cmd as a held flag, set on press and cleared on release. The listener sits on
	 * the panel, so it only hears keys while the panel has focus, which drawTab and the
	 * requestFocus calls in performAction give it.
	 */
	public void keyPressed(KeyEvent e) {
		if (yearField.hasFocus() || genreField.hasFocus() || classicField.hasFocus() || ratingField.hasFocus())
			textFocused = true;
		else
			textFocused = false;
		
		// Ctrl/Cmd + S saves while no text field has focus
		if (!textFocused && ctrl && e.getKeyCode() == KeyEvent.VK_S) {
			// Triggers the save button's action, including its password check. ctrl is cleared, so
			// another save needs Ctrl/Cmd pressed again.
			saveButton.doClick();
			ctrl = false;
			
		} else if (e.getKeyCode() == KeyEvent.VK_META || e.getKeyCode() == KeyEvent.VK_CONTROL)
			ctrl = true;
	}
}
