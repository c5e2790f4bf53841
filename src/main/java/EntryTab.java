import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The " Movie Details " tab: shows one movie (flic) of the list chosen in sourceDropper (0 library,
 * 1 library narrowed by the Genre Searcher, 2 selections, 3 narrowed selections, 4 newly detected
 * movies), steps through that list (currentV, at current), searches it, and edits, deletes, plays,
 * looks up or submits the movie shown. Newly detected movies are kept in newV until they are
 * submitted to the library, handed to an existing movie (PicfileSelector) or discarded.
 */
public class EntryTab extends JPanel implements ActionListener, KeyListener{
	private MovieGUI gui;
	private MovieList main;
	
	movie flic; //the movie on display
	/**
	 * The library movie that PicfileSelector gave the current detected movie's file to; read by
	 * deleteCurrentMovie() when flic.notes holds the "setAssocFile" marker.
	 */
	movie targetFlic;
	Vector<movie> currentV; //movies of the chosen source, flic is currentV.elementAt(current)
	Vector<movie> newV; //newly detected movies, the same vector as main.newMoviesV
	int current = 0;
	
	JComboBox sourceDropper; //where the movies come from
	JTextField search; //title search
	JButton save; //enabled while there are unsaved changes (MovieList.setChangesMade)
	JTextArea details; //all fields of flic
	JScrollPane detailsScroller;
	JCheckBox[] boxes; //genres of flic, same numbering as EditMoviePanel.initBoxes()
	/**
	 * Grid position to box number, column by column; the Genre Searcher's order, so the custom
	 * genre sits in its alphabetical place (GenreTab.sortBoxes()).
	 */
	int[] boxesOrder;
	
	boolean newMovie = false; //flic is not (yet) in the library
	boolean newMoviesSelection = false; //the newly detected movies are a choice of sourceDropper
	boolean submitAll = false; //auto-submit every newly detected movie
	boolean setAutoAgain = false; //after each auto-submitted movie, look up the next one
	boolean autoSubmitInProgress = false; //a look-up started by submitNewDetected(true) is running
	boolean titlesCancelled = false; //set when a look-up found nothing or its chooser was closed
	boolean genreOK = true; //false when a look-up could not list possible titles
	private boolean showBorders = false;
	
	private String[] sources = {" Entire Library", " Library Narrowed by Genre Searcher", " All Selections",
			" Selections Narrowed by Checkboxes", " Newly Detected Movies"};
	private String[] months = {"January", "February", "March", "April", "May", "June",
			"July", "August", "September", "October", "November", "December"};
	private boolean resettingDropper = false; //sourceDropper is changed by this class, not chosen
	private JPanel c, browseBox, buttonsBox;
	JButton prevButton, nextButton, searchButton, editButton, queryButton, playButton,
			deleteButton, submitButton, associateButton;
	JCheckBox selectCheck;
	JLabel titleLabel, countLabel;
	private ImageSizedJPanel image;
	
	private static final int IMAGE_W = 300, IMAGE_H = 400; //size of the cover image and its placeholders
	private static final int DETAILS_W = 640, DETAILS_H = 290;
	
//-------------------------------------------------------------------------------------------------------------

	public EntryTab(MovieGUI theGUI, MovieList theList, boolean borders){
		gui = theGUI;
		main = theList;
		showBorders = borders;
		setPreferredSize(new Dimension(gui.tabW, gui.tabH));
		
		if (main.newMoviesV != null)
			newV = main.newMoviesV;
		else newV = new Vector<movie>();
		currentV = main.collection;
		if (main.collection.size() > 0)
			flic = main.collection.elementAt(0);
		else flic = new movie();
		
		// Built after the Genre Searcher, whose order the Selections tab shares as well.
		boxesOrder = gui.genreTab.boxesOrder;
		initBoxes();
		initComponents();
		
		c = new JPanel(new BorderLayout(0, 4));
		if (showBorders) c.setBorder(BorderFactory.createLineBorder(Color.red));
		browseBox = initBrowseBox();
		c.add(browseBox, BorderLayout.NORTH);
		c.add(initMovieBox(), BorderLayout.CENTER);
		buttonsBox = initButtonsBox();
		c.add(buttonsBox, BorderLayout.SOUTH);
		add(c);
		
		setFocusable(true); //needed to capture arrow keys
		addKeyListener(this);
		
		loadContainer();
	}
	
	static void cout(String s){
		System.out.println(s);
	}
	
	String spaces(int num){
		String spacer = "";
		for (int i=0; i<num; i++)
			spacer = spacer + " ";
		return spacer;
	}
	
	//the genre check boxes, numbered as in EditMoviePanel.initBoxes():
	private void initBoxes(){
		String[] names = {" Action", " Adventure", " Classic", " Comedy", " Crime", " "+main.customGenre, " Drama",
				" Factual", " Family", " Fantasy", " Foreign", " Musical", " Mystery", " Play", " Romance",
				" Romantic Comedy", " Science Fiction", " Sports", " Suspense", " War/Military", " Western"};
		boxes = new JCheckBox[21];
		// There are 21 boxes; index 5 is the custom genre, named by main.customGenre.
		for (int i=0; i<21; i++){
			boxes[i] = new JCheckBox(names[i]);
			boxes[i].setToolTipText("Click to change whether this movie is of the genre '"+names[i].substring(1)+"'.");
			boxes[i].setOpaque(false);
			boxes[i].addActionListener(this);
			boxes[i].addKeyListener(this);
		}
	}
	
	private ImageIcon icon(String name){
		// Inside the jar the image is a class-path resource; otherwise it is a path relative to
		// the working folder.
		if (main.inJAR)
			return new ImageIcon(getClass().getResource(name));
		return new ImageIcon(name);
	}
	
	private JButton button(String text, String iconName, String tip){
		JButton b;
		if (iconName == null)
			b = new JButton(text);
		else b = new JButton(text, icon(iconName));
		b.setToolTipText(tip);
		b.setVerticalTextPosition(AbstractButton.CENTER);
		b.setHorizontalTextPosition(AbstractButton.LEFT);
		b.addActionListener(this);
		b.addKeyListener(this);
		return b;
	}
	
	//every component that is updated by loadContainer():
	private void initComponents(){
		sourceDropper = new JComboBox();
		for (int i=0; i<4; i++)
			sourceDropper.addItem(sources[i]);
		if (main.streamlinedScrollers)
			sourceDropper.putClientProperty("substancelaf.componentFlat", true);
		sourceDropper.setToolTipText("Choose which movies to browse and search.");
		sourceDropper.addActionListener(this);
		
		prevButton = button(" << Previous ", null, "Show the previous movie (or press the left arrow key).");
		nextButton = button(" Next >> ", null, "Show the next movie (or press the right arrow key).");
		countLabel = new JLabel();
		
		search = new JTextField(18);
		search.setToolTipText("Type in a title and press Enter to find it.");
		search.addKeyListener(new KeyAdapter(){
			public void keyReleased(KeyEvent e){
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
					search();
				// live search, skipping keys that type nothing:
				else if (main.autoSearch && !e.isActionKey() && e.getKeyCode() != KeyEvent.VK_SHIFT
						&& e.getKeyCode() != KeyEvent.VK_CONTROL && e.getKeyCode() != KeyEvent.VK_ALT)
					search();
			}
		});
		searchButton = button("", "glasses.png", "Search for the title typed in.");
		
		titleLabel = new JLabel();
		titleLabel.setFont(new Font(titleLabel.getFont().getFontName(), Font.BOLD, 17));
		selectCheck = new JCheckBox(" Selected");
		selectCheck.setToolTipText("Checked movies are listed on the 'Selections' tab.");
		selectCheck.setOpaque(false);
		selectCheck.addActionListener(this);
		selectCheck.addKeyListener(this);
		
		details = new JTextArea();
		details.setBorder(BorderFactory.createEmptyBorder());
		details.setEditable(false);
		details.setCursor(null);
		details.setOpaque(false);
		details.setLineWrap(true);
		details.setWrapStyleWord(true);
		details.setFont(boxes[0].getFont().deriveFont(11.0f));
		details.addKeyListener(this);
		detailsScroller = new JScrollPane(details);
		detailsScroller.getViewport().setOpaque(false);
		detailsScroller.setOpaque(false);
		if (main.streamlinedScrollers){
			detailsScroller.setBorder(BorderFactory.createEmptyBorder());
			detailsScroller.putClientProperty("substancelaf.componentFlat", true);
		}
		detailsScroller.setPreferredSize(new Dimension(DETAILS_W, DETAILS_H));
		
		image = new ImageSizedJPanel("none", IMAGE_W, IMAGE_H, main.inJAR, "", true);
		image.setToolTipText("Right click (or click on a missing image) to download a new cover image.");
		image.addMouseListener(new ImageClicker());
		
		editButton = button(" Edit Movie ", null, "Edit all information of this movie.");
		queryButton = button(" Update via IMDb ", "imdb.png", "Load all information available for this movie via the Internet Movie DataBase (www.imdb.com).");
		playButton = button(" Play Associated File ", null, "Open this movie's associated file.");
		deleteButton = button(" Delete Movie ", "cancel.png", "Remove this movie from your library.");
		submitButton = button(" Submit Movie ", "check.png", "Add this newly detected movie to your library as it is.");
		associateButton = button(" Set to Existing Movie ", null, "The detected file belongs to a movie already in your library.");
		save = button(" Save Library ", null, "Save all changes made to your library.");
		save.setEnabled(main.changesMade());
	}
	
	//source, stepping and search:
	private JPanel initBrowseBox(){
		JPanel box = new JPanel(new FlowLayout(FlowLayout.CENTER, 6, 2));
		box.setBorder(BorderFactory.createTitledBorder("Browse / Search"));
		box.setPreferredSize(new Dimension(gui.tabW-20, 58));
		box.add(sourceDropper);
		box.add(new JLabel(spaces(2)));
		box.add(prevButton);
		box.add(countLabel);
		box.add(nextButton);
		box.add(new JLabel(spaces(4)+"Title:"));
		box.add(search);
		box.add(searchButton);
		return box;
	}
	
	//cover image on the left; title, details and genres on the right:
	private JPanel initMovieBox(){
		JPanel row = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 0));
		if (showBorders) row.setBorder(BorderFactory.createLineBorder(Color.blue));
		
		JPanel imagePanel = new JPanel(new BorderLayout());
		imagePanel.setPreferredSize(new Dimension(IMAGE_W, IMAGE_H));
		imagePanel.add(image, BorderLayout.CENTER);
		row.add(imagePanel);
		
		JPanel right = new JPanel(new BorderLayout(0, 3));
		if (showBorders) right.setBorder(BorderFactory.createLineBorder(Color.orange));
		JPanel titleRow = new JPanel(new BorderLayout());
		titleRow.add(titleLabel, BorderLayout.CENTER);
		titleRow.add(selectCheck, BorderLayout.EAST);
		right.add(titleRow, BorderLayout.NORTH);
		right.add(detailsScroller, BorderLayout.CENTER);
		
		// Filled row by row; box at row r, column c is boxesOrder[7*c+r], as in
		// EditMoviePanel.initGenreCheckBoxes().
		JPanel genres = new JPanel(new GridLayout(7, 3, 10, 0));
		genres.setBorder(BorderFactory.createTitledBorder("Genres"));
		for (int r=0; r<7; r++)
			for (int col=0; col<3; col++)
				genres.add(boxes[boxesOrder[7*col+r]]);
		right.add(genres, BorderLayout.SOUTH);
		right.setPreferredSize(new Dimension(DETAILS_W+10, DETAILS_H+200));
		row.add(right);
		return row;
	}
	
	private JPanel initButtonsBox(){
		JPanel row = new JPanel(new FlowLayout(FlowLayout.CENTER, 7, 4));
		if (showBorders) row.setBorder(BorderFactory.createLineBorder(Color.black));
		row.add(submitButton);
		row.add(queryButton);
		row.add(editButton);
		row.add(associateButton);
		row.add(playButton);
		row.add(deleteButton);
		row.add(new JLabel(spaces(6)));
		row.add(save);
		return row;
	}
	
	/**
	 * Rebuilds the browse box, e.g. after a new skin, so its border and components take the new
	 * look.
	 */
	void repaintBrowseBox(){
		c.remove(browseBox);
		browseBox = initBrowseBox();
		SwingUtilities.updateComponentTreeUI(browseBox);
		c.add(browseBox, BorderLayout.NORTH);
		c.revalidate();
		c.repaint();
	}
	
//-------------------------------------------------------------------------------------------------------------
//  sources

	//the movies of source index i (see sources); never null:
	private Vector<movie> sourceVector(int i){
		Vector<movie> v;
		// A tab not built yet falls back to the whole library.
		if (i == 1 && gui.genreTab != null) v = gui.genreTab.genreV;
		else if (i == 2 && gui.selectionTab != null) v = gui.selectionTab.library;
		else if (i == 3 && gui.selectionTab != null) v = gui.selectionTab.genreV;
		else if (i > 3) v = newV;
		else v = main.collection;
		if (v == null) v = new Vector<movie>();
		return v;
	}
	
	private int source(){
		int i = sourceDropper.getSelectedIndex();
		// The index is -1 while the dropper is empty during refilling.
		if (i < 0) return 0;
		return i;
	}
	
	/**
	 * Refills sourceDropper, with the newly detected movies as last choice while
	 * newMoviesSelection is set, selects index (or the last choice) and points currentV at it. The
	 * display is not reloaded.
	 */
	void resetSourceDropper(int index){
		resettingDropper = true;
		sourceDropper.removeAllItems();
		for (int i=0; i<4; i++)
			sourceDropper.addItem(sources[i]);
		if (newMoviesSelection)
			sourceDropper.addItem(sources[4]);
		// An index past the last item selects the last one, so 4 without newly detected movies
		// gives 3.
		if (index > sourceDropper.getItemCount()-1) index = sourceDropper.getItemCount()-1;
		if (index < 0) index = 0;
		sourceDropper.setSelectedIndex(index);
		resettingDropper = false;
		// Set here because the listener, guarded by the flag, did not set it.
		currentV = sourceVector(index);
	}
	
	//selects source index without reacting to it, and points currentV at it:
	void setSourceIndex(int index){
		resettingDropper = true;
		// An index that is not listed leaves the selection as it is; currentV then follows
		// whatever is selected.
		if (index < sourceDropper.getItemCount())
			sourceDropper.setSelectedIndex(index);
		resettingDropper = false;
		currentV = sourceVector(source());
	}
	
	/**
	 * A new source was chosen. currentV follows at once, since other tabs choose a source and then
	 * index currentV. Only a choice made on this tab reloads it: a narrowed list is refreshed by its
	 * tab first, which then calls finishSort().
	 */
	private void sourceChanged(){
		// Items added or selected by this class fire this listener too and must not reload.
		// removeAllItems() also briefly leaves no selection (-1).
		if (resettingDropper || sourceDropper.getSelectedIndex() < 0) return;
		int i = source();
		currentV = sourceVector(i);
		// The genre tabs (watchEdit off), the Cover Images tab and start-up set flic themselves.
		if (!gui.watchEdit || !main.guiLoaded || gui.tabbedPane.getSelectedIndex() != 2) return;
		if (i == 1)
			gui.genreTab.doUpdate(false, true);
		else if (i == 3)
			gui.selectionTab.doUpdate(false, true);
		else finishSort();
	}
	
	/**
	 * Shows the chosen source once its list is up to date: the same movie if the list holds it,
	 * else the first title at or after it.
	 */
	void finishSort(){
		int i = source();
		currentV = sourceVector(i);
		// A movie still in the refreshed list stays shown; otherwise the nearest title takes its
		// place.
		if (currentV.size() > 0 && !currentV.contains(flic)){
			current = searchIndex(flic.title);
			flic = currentV.elementAt(current);
		}
		newMovie = i > 3;
		loadContainer();
	}
	
	/**
	 * Index in currentV of the title s: an exact match, else the first title starting with s, else
	 * the first title sorting at or after it, else the last one.
	 */
	private int searchIndex(String s){
		// With titles "Alien", "Batman", "Cars": "batman" gives 1 (exact), "Bat" gives 1 (prefix),
		// "Be" gives 2 (first at or after it) and "Zoo" gives 2 (the last).
		if (currentV.size() == 0) return 0;
		for (int i=0; i<currentV.size(); i++)
			if (currentV.elementAt(i).title.compareToIgnoreCase(s) == 0) return i;
		for (int i=0; i<currentV.size(); i++)
			if (currentV.elementAt(i).title.toLowerCase().startsWith(s.toLowerCase())) return i;
		for (int i=0; i<currentV.size(); i++)
			if (currentV.elementAt(i).title.compareToIgnoreCase(s) >= 0) return i;
		return currentV.size()-1;
	}
	
	//shows the movie of the chosen source that matches the search text:
	void search(){
		String text = search.getText().replaceAll("~~", "").trim();
		currentV = sourceVector(source());
		// Empty text or an empty list keeps the movie shown.
		if (text.length() == 0 || currentV.size() == 0) return;
		current = searchIndex(text);
		flic = currentV.elementAt(current);
		newMovie = source() > 3;
		loadContainer();
	}
	
	//steps forwards (1) or backwards (-1) through the chosen source, wrapping at the ends:
	private void step(int direction){
		currentV = sourceVector(source());
		if (currentV.size() == 0) return;
		// When flic has left the list (deleted or de-selected), stepping starts from the index it
		// had.
		int i = currentV.indexOf(flic);
		if (i < 0) i = current;
		i += direction;
		// Previous at index 0 goes to the last movie, and next at the last goes to 0.
		if (i < 0) i = currentV.size()-1;
		if (i >= currentV.size()) i = 0;
		current = i;
		flic = currentV.elementAt(current);
		newMovie = source() > 3;
		loadContainer();
	}
	
//-------------------------------------------------------------------------------------------------------------
//  display

	void loadContainerThread(){
		new SwingWorker(){
			public Object construct(){
				try {
					loadContainer();
				} catch (Exception e) { main.popUpExceptionTrace(e);
				} catch (Error e) { main.popUpErrorTrace(e); }
				return null;
			}
		}.start();
	}
	
	/**
	 * Shows flic, or the movie at current when flic is no longer in the chosen source (deleted,
	 * de-selected, submitted...). A new movie that is not in any list yet is shown as it is.
	 */
	synchronized void loadContainer(){
		int source = source();
		currentV = sourceVector(source);
		// A new movie that has a title but is in no list yet, shown under a library source, stays
		// on screen as it is. Otherwise flic is replaced by the movie at current whenever the
		// chosen source does not hold it.
		boolean unlisted = newMovie && source <= 3 && !main.collection.contains(flic) && flic.title.length() > 0;
		if (!unlisted){
			if (currentV.size() == 0){
				current = 0;
				flic = new movie();
				newMovie = false;
			} else {
				if (currentV.contains(flic))
					current = currentV.indexOf(flic);
				else {
					if (current < 0 || current >= currentV.size()) current = 0;
					flic = currentV.elementAt(current);
				}
				newMovie = source > 3;
			}
		}
		boolean empty = !unlisted && currentV.size() == 0;
		boolean inLibrary = main.collection.contains(flic);
		
		if (empty){
			if (source > 3) titleLabel.setText("  [ no newly detected movies left ]");
			else titleLabel.setText("  [ no movies meet the selected criteria ]");
			countLabel.setText(spaces(3)+"0 of 0"+spaces(3));
		} else {
			titleLabel.setText(" "+flic.title);
			// A count is shown only for a movie in the chosen list; an unlisted new movie shows
			// "new".
			if (current >= 0 && currentV.contains(flic))
				countLabel.setText(spaces(3)+(current+1)+" of "+currentV.size()+spaces(3));
			else countLabel.setText(spaces(3)+"new"+spaces(3));
		}
		selectCheck.setSelected(flic.selected);
		selectCheck.setVisible(inLibrary);
		for (int i=0; i<21; i++)
			boxes[i].setSelected(getGenre(flic, i));
		
		resetImage();
		
		// Buttons for the library or for newly detected movies:
		prevButton.setEnabled(currentV.size() > 1);
		nextButton.setEnabled(currentV.size() > 1);
		editButton.setEnabled(!empty);
		queryButton.setEnabled(!empty);
		deleteButton.setEnabled(!empty);
		submitButton.setVisible(newMovie && !empty);
		// Associating needs a detected image file on disk or a detected file path.
		associateButton.setVisible(newMovie && !empty && (new File(flic.picFile).exists() || flic.filepath.length() > 0));
		playButton.setVisible(!newMovie);
		playButton.setEnabled(!empty && flic.filepath.length() > 0);
		if (newMovie){
			queryButton.setText(" Auto-Submit ");
			queryButton.setToolTipText("Look this movie up on IMDb (and download a cover image), then add it to your library.");
			deleteButton.setText(" Discard Movie ");
		} else {
			queryButton.setText(" Update via IMDb ");
			queryButton.setToolTipText("Load all information available for this movie via the Internet Movie DataBase (www.imdb.com).");
			deleteButton.setText(" Delete Movie ");
		}
		save.setEnabled(main.changesMade());
		
		revalidate();
		repaint();
		
		// A missing or broken cover image is downloaded while this tab is shown (ImageFinder then
		// calls resetImage() or, on failure, sets picFile to "none" and reloads).
		if (flic.invalidPic && main.downloadPosters && !newMovie && main.guiLoaded && gui.isVisible()
				&& gui.tabbedPane.getSelectedIndex() == 2 && !main.splash.isVisible())
			new ImageFinder(gui, flic, 2);
	}
	
	//file shown for flic's cover image:
	private String imageFile(){
		// The plain placeholder is used only when no movie is shown and the list is empty.
		if (flic.title.length() == 0 && !main.collection.contains(flic) && currentV.size() == 0)
			return "none";
		if (main.blocked(flic))
			return "blockedTall.png";
		// A detected movie without an image shows its own placeholder; a library movie passes its
		// picFile on as it is.
		if (newMovie && !hasPicture(flic))
			return "noneNewDetected.png";
		return flic.picFile;
	}
	
	private static boolean hasPicture(movie m){
		return m.picFile != null && m.picFile.length() > 0 && m.picFile.compareToIgnoreCase("none") != 0
				&& m.picFile.compareToIgnoreCase("null") != 0;
	}
	
	/**
	 * Reloads flic's cover image (and the details, which name it), e.g. after ImageFinder
	 * downloaded it.
	 */
	void resetImage(){
		String file = imageFile();
		boolean valid = image.setFile(file);
		// Only a failed load of flic's own picFile marks it invalid; a placeholder file never
		// does.
		flic.invalidPic = !valid && hasPicture(flic) && file.compareTo(flic.picFile) == 0;
		details.setText(detailsText());
		fitDetails();
		details.setCaretPosition(0);
		image.repaint();
	}
	
	/**
	 * With resizeDetails the font shrinks until the text fits without a scroll bar; otherwise it is
	 * 11 pt and scrolls (as OptionsTab sets it back).
	 */
	private void fitDetails(){
		Font font = boxes[0].getFont().deriveFont(11.0f);
		details.setFont(font);
		if (!main.resizeDetails){
			detailsScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			return;
		}
		detailsScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		int w = detailsScroller.getViewport().getExtentSize().width;
		// Before the tab is first laid out the viewport has no size, so the planned size less a
		// margin is used.
		if (w <= 0) w = DETAILS_W-6;
		int h = detailsScroller.getViewport().getExtentSize().height;
		if (h <= 0) h = DETAILS_H-6;
		float size = 11.0f;
		// Fixing the width makes the preferred height that of the text wrapped at the viewport's
		// width.
		details.setSize(w, Short.MAX_VALUE);
		// The font shrinks by 0.5 pt down to 6 pt at least, ten steps from 11. Text that still
		// does not fit is hidden, as the scroll bar is off.
		while (size > 6.0f && details.getPreferredSize().height > h){
			size -= 0.5f;
			details.setFont(font.deriveFont(size));
			details.setSize(w, Short.MAX_VALUE);
		}
	}
	
	//all fields of flic as text:
	private String detailsText(){
		if (flic.title.length() == 0 && !main.collection.contains(flic) && currentV.size() == 0){
			if (source() > 3) return "\n All newly detected movies have been handled.";
			if (main.collection.size() == 0)
				return "\n Your library is empty. Add movies on the 'Add New Movie' tab.";
			return "\n No movies meet the selected criteria. Choose another source above.";
		}
		String s = "";
		if (newMovie){
			s += " NEWLY DETECTED MOVIE -- not in your library yet.";
			if (hasPicture(flic)) s += "  Detected cover image: '"+new File(flic.picFile).getName()+"'";
			else if (flic.filepath.length() > 0) s += "  Detected file: '"+flic.filepath+"'";
			s += "\n 'Auto-Submit' looks it up on IMDb and adds it, 'Submit Movie' adds it as it is.\n\n";
		}
		if (flic.tag != null && flic.tag.length() > 0)
			s += " Note:  "+flic.tag+"\n\n";
		String year = "";
		// A year of 1800, 0 minutes and an IMDb rating of -1 mean unknown and are shown blank.
		if (flic.yearProduced != 1800) year = flic.yearProduced+"";
		String length = "";
		if (flic.mins != 0) length = flic.mins+" mins";
		String imdb = "";
		if (flic.imdbRating != -1) imdb = flic.imdbRating+" / 10";
		String format = "";
		// Only format numbers from 0 to formats.length-2 are named; any other leaves the field
		// blank.
		if (flic.format >= 0 && flic.format < main.formats.length-1) format = main.formats[flic.format];
		String acquired = "";
		// A month outside 1 to 12 leaves the date blank.
		if (flic.numMonth >= 1 && flic.numMonth <= 12) acquired = months[flic.numMonth-1]+" "+flic.year;
		String cast = flic.cast1;
		String[] more = {flic.cast2, flic.cast3, flic.cast4, flic.cast5};
		for (int i=0; i<more.length; i++)
			if (more[i] != null && more[i].length() > 0) cast += ", "+more[i];
		String location = flic.location;
		if (location.length() == 0) location = "(in stock)";
		String link = flic.movieLink;
		// The bare IMDb address means no movie page, so it is shown blank.
		if (link.compareToIgnoreCase("http://www.imdb.com") == 0) link = "";
		
		s += " Year Produced:  "+year+"        Length:  "+length+"        MPAA Rating:  "+flic.rating+"\n";
		// stars counts half stars, so 7 shows as 3.5 stars.
		s += " IMDb Rating:  "+imdb+"        Personal Rating:  "+(flic.stars/2.0)+" stars        Times Watched:  "+flic.timesWatched+"\n";
		s += " Format:  "+format+"        Index:  "+flic.index+"        Date Acquired:  "+acquired+"\n";
		s += " Checked Out To:  "+location+"\n";
		s += " Director:  "+flic.director+"\n";
		s += " Cast:  "+cast+"\n";
		s += " Country:  "+flic.country+"        Language:  "+flic.language+"\n";
		s += " Genres:  "+flic.generateGenreString(main.customGenre)+"\n";
		s += " Associated File:  "+(main.blocked(flic) ? "" : flic.filepath)+"\n"; //parental control hides it
		if (hasPicture(flic)) s += " Cover Image:  "+new File(flic.picFile).getName()+"\n";
		else s += " Cover Image:  \n";
		s += " Movie Link:  "+link+"\n\n";
		s += " Plot Summary:  "+flic.plotSummary+"\n\n";
		s += " Notes:  "+flic.notes;
		return s;
	}
	
	//genre number i of m, numbered as boxes:
	private static boolean getGenre(movie m, int i){
		switch (i){
			case 0: return m.action;
			case 1: return m.adventure;
			case 2: return m.classic;
			case 3: return m.comedy;
			case 4: return m.crime;
			case 5: return m.custom;
			case 6: return m.drama;
			case 7: return m.factual;
			case 8: return m.family;
			case 9: return m.fantasy;
			case 10: return m.foreign;
			case 11: return m.musical;
			case 12: return m.mystery;
			case 13: return m.play;
			case 14: return m.romance;
			case 15: return m.romanticComedy;
			case 16: return m.scienceFiction;
			case 17: return m.sports;
			case 18: return m.suspense;
			case 19: return m.war;
			default: return m.western;
		}
	}
	
	private static void setGenre(movie m, int i, boolean on){
		switch (i){
			case 0: m.action = on; break;
			case 1: m.adventure = on; break;
			case 2: m.classic = on; break;
			case 3: m.comedy = on; break;
			case 4: m.crime = on; break;
			case 5: m.custom = on; break;
			case 6: m.drama = on; break;
			case 7: m.factual = on; break;
			case 8: m.family = on; break;
			case 9: m.fantasy = on; break;
			case 10: m.foreign = on; break;
			case 11: m.musical = on; break;
			case 12: m.mystery = on; break;
			case 13: m.play = on; break;
			case 14: m.romance = on; break;
			case 15: m.romanticComedy = on; break;
			case 16: m.scienceFiction = on; break;
			case 17: m.sports = on; break;
			case 18: m.suspense = on; break;
			case 19: m.war = on; break;
			default: m.western = on; break;
		}
	}
	
//-------------------------------------------------------------------------------------------------------------
//  library changes

	/**
	 * Puts flic, changed in place, back in title order in the library (and the selections) and
	 * marks the change.
	 */
	void sortCurrentMovie(){
		int index = main.collection.indexOf(flic);
		if (index < 0) return;
		main.sortEntry(index);
		// remove() gives false when flic is not selected, so only selected movies are re-inserted,
		// at their new title position.
		if (gui.genreTab.selectionV.remove(flic))
			gui.genreTab.insertMovieIntoVector(flic, gui.genreTab.selectionV);
		// When both tabs share one vector, the movie was already put back by the step above and
		// must not be inserted twice.
		if (gui.selectionTab.library != gui.genreTab.selectionV && gui.selectionTab.library.remove(flic))
			gui.genreTab.insertMovieIntoVector(flic, gui.selectionTab.library);
		if (main.indexByAlphabet)
			main.applyIndexByAlphabet();
		currentV = sourceVector(source());
		if (currentV.contains(flic))
			current = currentV.indexOf(flic);
		gui.setChangesMade(true);
	}
	
	/**
	 * True when flic's title is already taken in the library by another movie (of another format
	 * counts only without the duplicatesOK option). With resolve and flic in the library, the
	 * duplicate window asks which of the two to delete or edit.
	 */
	boolean checkDuplicateTitle(boolean resolve){
		if (flic.title.length() == 0 || main.collection.size() == 0) return false;
		int index = main.searchTitle(flic.title);
		movie other = main.collection.elementAt(index);
		if (other.title.compareToIgnoreCase(flic.title) != 0) return false;
		// searchTitle gives the first of equal titles, so flic's twin would follow it
		if (other == flic){
			if (index+1 >= main.collection.size()) return false;
			other = main.collection.elementAt(index+1);
			if (other.title.compareToIgnoreCase(flic.title) != 0) return false;
		}
		// With duplicatesOK, two "Alien" entries of different formats are allowed, but the same
		// format still counts as a duplicate.
		if (main.duplicatesOK && other.format != flic.format) return false;
		// Only a movie already in the library is offered for deleting or editing; for a new one
		// the duplicate is only reported.
		if (resolve && main.collection.contains(flic)){
			main.splash.dispose(); //a look-up's progress dialog would cover the choice
			new EditEntryWindow(gui); //compares the pair, then deletes or edits one (deleteMasterIndex/editMasterIndex)
		}
		return true;
	}
	
	//removes library movie number index (its cover image too, unless another movie uses it):
	void deleteMasterIndex(int index){
		if (index < 0 || index >= main.collection.size()) return;
		movie m = main.collection.elementAt(index);
		removeFromLibrary(m);
		// The movie is removed first, so pictureUsed() no longer counts m itself and only other
		// movies sharing the file keep it.
		if (hasPicture(m) && !pictureUsed(m.picFile) && new File(m.picFile).exists())
			deleteFile(gui, m.picFile);
		// The view moves only when the removed movie was shown or flic is no longer in the
		// library. It then goes to the movie now at the same index, or the new last one.
		if (flic == m || !main.collection.contains(flic)){
			if (main.collection.size() > 0){
				if (index >= main.collection.size()) index = main.collection.size()-1;
				flic = main.collection.elementAt(index);
			} else flic = new movie();
			current = index;
		}
		newMovie = false;
		main.updateTitleBar(false);
	}
	
	//opens the edit window for library movie number index (the window's submit reloads this tab):
	void editMasterIndex(int index){
		if (index < 0 || index >= main.collection.size()) return;
		setSourceIndex(0);
		current = index;
		flic = main.collection.elementAt(index);
		newMovie = false;
		new EditEntryWindow(gui, flic);
	}
	
	private void removeFromLibrary(movie m){
		main.collection.remove(m);
		main.selectedV.remove(m);
		gui.genreTab.selectionV.remove(m);
		gui.genreTab.genreV.remove(m);
		gui.selectionTab.library.remove(m);
		gui.selectionTab.genreV.remove(m);
	}
	
	//true if a library movie uses the file as its cover image:
	private boolean pictureUsed(String file){
		for (int i=0; i<main.collection.size(); i++)
			if (main.collection.elementAt(i).picFile.compareToIgnoreCase(file) == 0) return true;
		return false;
	}
	
	/**
	 * Submits the new movie flic. With lookUp, flic is first looked up on IMDb; that look-up (as
	 * for every look-up started here) calls submitNewDetected(false) for a newly detected movie.
	 * Without it flic goes into the library (title order, index, title bar); a detected movie
	 * leaves newV and the next one is shown (and looked up, while submitAll runs); the last one
	 * takes the tab back to the library.
	 */
	void submitNewDetected(boolean lookUp){
		if (lookUp){
			// Look-ups run only for a titled movie that is not in the library.
			if (flic.title.length() == 0 || main.collection.contains(flic)) return;
			// Refused IMDb access ends any auto-submit run.
			if (!imdbAccess()){
				submitAll = false;
				setAutoAgain = false;
				return;
			}
			autoSubmitInProgress = true;
			titlesCancelled = false;
			new GenreLookup(gui, flic.title, false, false, 0);
			return;
		}
		// The flag is read and cleared before anything else, so a later manual submit is never
		// taken for the end of an auto look-up. Here it only spares the confirmation question.
		boolean auto = autoSubmitInProgress;
		autoSubmitInProgress = false;
		boolean detected = newV.contains(flic) || source() > 3;
		if (main.collection.contains(flic)){ //already in the library: only its place may change
			newMovie = false;
			sortCurrentMovie();
			loadContainer();
			return;
		}
		if (flic.title.length() == 0){
			popUpAlert("Title Missing", "A movie needs a title before it can be added to your library.");
			return;
		}
		if (detected && main.verifySubmit && !auto){
			if (popUpQuestion("Submit New Movie?", "Are you sure you want to add '"+flic.title+"' to your library?") != 0)
				return;
		}
		
		movie submitted = flic;
		// The index is taken before removal, so afterwards the next detected movie sits at the
		// same index. For example, submitting index 2 of 5 shows what was index 3, and submitting
		// the last of 5 falls back to index 3 through the clamp below.
		int detectedIndex = newV.indexOf(submitted);
		newV.remove(submitted);
		// An empty picFile becomes "none", as for any movie without an image.
		if (submitted.picFile.length() == 0) submitted.picFile = "none";
		if (main.allNewCustomGenre && detected) submitted.custom = true;
		// With indexByDate, a movie without an index gets main.getHighestIndex().
		if (submitted.index.length() == 0 && main.indexByDate)
			submitted.index = main.getHighestIndex();
		main.collection.addElement(submitted);
		int index = main.sortEntry(main.collection.size()-1);
		if (main.indexByAlphabet)
			main.applyIndexByAlphabet();
		main.applyIndexByDate(); //only with dynamic date indexes
		newMovie = false;
		gui.setChangesMade(true);
		main.updateTitleBar(false);
		
		flic = submitted;
		// Run with flic set to the new movie, so a duplicate of it is offered for resolving now.
		checkDuplicateTitle(true);
		
		if (detected && newV.size() > 0){ //on to the next detected movie
			// The chain goes on only while auto-submit of all movies runs and the previous look-up
			// found titles to list. Otherwise it stops below and closes the progress dialog.
			boolean again = submitAll && setAutoAgain && !titlesCancelled && genreOK;
			if (detectedIndex < 0) detectedIndex = 0;
			if (detectedIndex >= newV.size()) detectedIndex = newV.size()-1;
			setSourceIndex(4); //editing a duplicate (editMasterIndex) switches to the library
			current = detectedIndex;
			flic = newV.elementAt(current);
			newMovie = true;
			loadContainer();
			// A detected title already in the library stops the run before another look-up is
			// started for it.
			boolean duplicate = again && checkDuplicateTitle(false);
			if (again && !duplicate)
				submitNewDetected(true);
			else {
				submitAll = false;
				setAutoAgain = false;
				main.splash.dispose(); //the look-up leaves it open while new movies remain
				if (duplicate)
					popUpAlert("Auto-Submit Stopped", "'"+flic.title+"' is already in your library. \n\n Edit its title, " +
							"discard it or submit it yourself.");
			}
		} else {
			if (detected){ //that was the last one
				newMoviesSelection = false;
				main.newMoviesPresent = false;
				submitAll = false;
				setAutoAgain = false;
				resetSourceDropper(0);
			} else setSourceIndex(0);
			// Editing or deleting a duplicate may have removed the movie; then the sorted index is
			// used.
			if (main.collection.contains(submitted)){
				flic = submitted;
				current = main.collection.indexOf(submitted);
			} else current = index;
			loadContainer();
		}
	}
	
	/**
	 * Lists main.newMoviesV (detected at start-up or imported) as the last source and shows its
	 * first movie.
	 */
	void addNewlyDetectedMovies(){
		if (main.newMoviesV == null || main.newMoviesV.size() == 0) return;
		newV = main.newMoviesV;
		newMoviesSelection = true;
		if (main.allNewCustomGenre)
			for (int i=0; i<newV.size(); i++)
				newV.elementAt(i).custom = true;
		resetSourceDropper(4);
		current = 0;
		flic = newV.elementAt(0);
		newMovie = true;
		loadContainer();
	}
	
	/**
	 * Deletes the movie shown. noVerify skips the question; keepFiles leaves its cover image (and,
	 * for a detected movie, its file) alone; fileReassigned means its file was just handed to a
	 * library movie (PicfileSelector), which is a change to save. A discarded detected movie has its
	 * image deleted or its file ignored from then on (as MovieList.deleteAutoDetected()). The
	 * "setAssocFile" marker in flic.notes (PicfileSelector.setAssocFile) names targetFlic as the
	 * movie that received the associated file; it is shown once no detected movies are left.
	 */
	void deleteCurrentMovie(boolean noVerify, boolean keepFiles, boolean fileReassigned){
		// The marker is cleared at once, so it never stays in the notes, whichever way the method
		// returns.
		boolean assocFile = flic.notes.compareTo("setAssocFile") == 0;
		if (assocFile) flic.notes = "";
		if (flic.title.length() == 0 && !main.collection.contains(flic) && !newV.contains(flic)) return;
		
		if (!main.collection.contains(flic)){ //a newly detected movie
			if (!noVerify){
				String what = "";
				if (hasPicture(flic) && new File(flic.picFile).exists())
					what = "\n\n Its cover image '"+new File(flic.picFile).getName()+"' will be deleted.";
				else if (flic.filepath.length() > 0)
					what = "\n\n The file '"+flic.filepath+"' will be kept, but ignored by future auto-detection.";
				if (popUpQuestion("Discard Detected Movie?", "Are you sure you want to discard '"+flic.title+"'?"+what) != 0)
					return;
			}
			int index = newV.indexOf(flic);
			newV.remove(flic);
			// A detected image file is deleted. A detected movie file is never deleted, only
			// listed as ignored.
			if (!keepFiles){
				if (hasPicture(flic) && new File(flic.picFile).exists())
					deleteFile(gui, flic.picFile);
				else if (flic.filepath.length() > 0)
					main.ignoredFilesV.add(flic.filepath);
			}
			gui.setChangesMade(true);
			if (newV.size() > 0){
				if (index < 0) index = 0;
				if (index >= newV.size()) index = newV.size()-1;
				current = index;
				flic = newV.elementAt(current);
				newMovie = true;
			} else {
				newMoviesSelection = false;
				main.newMoviesPresent = false;
				submitAll = false;
				setAutoAgain = false;
				resetSourceDropper(0);
				newMovie = false;
				current = 0;
				// targetFlic is shown only while it is still in the library.
				if (assocFile && targetFlic != null && main.collection.contains(targetFlic))
					flic = targetFlic;
				else if (main.collection.size() > 0)
					flic = main.collection.elementAt(0);
				else flic = new movie();
			}
		} else { //a library movie
			if (!noVerify){
				Object[] options = {" Yes, Delete Movie ", " Nevermind... "};
				int verify = JOptionPane.showOptionDialog(gui, "\n\n Are you sure you want to permanently remove '"+flic.title +
						"' from your library? \n\n You will be deleting this movie and its cover image. \n\n\n", "Delete Movie?",
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
				if (verify != 0) return;
			}
			movie m = flic;
			// The index is taken before removal, so the movie after it moves into this index and
			// is shown next.
			int index = currentV.indexOf(m);
			removeFromLibrary(m);
			if (!keepFiles){
				// The movie is already out of the library here, so only another movie holding the
				// same image keeps the file from being deleted.
				if (hasPicture(m) && !pictureUsed(m.picFile) && new File(m.picFile).exists()){
					if (!deleteFile(gui, m.picFile))
						popUpAlert("Delete Failure", "The system has failed to delete the file '"+m.picFile+"'");
				}
				if (main.askDelFilepath && m.filepath.length() > 0 && new File(m.filepath).exists()){
					if (popUpQuestion("Delete Associated File?", "Would you also like to delete the associated file '"+m.filepath+"' from your computer?") == 0)
						if (!deleteFile(gui, m.filepath))
							popUpAlert("Delete Failure", "The system has failed to delete the file '"+m.filepath+"'");
				}
			}
			gui.setChangesMade(true);
			main.updateTitleBar(false);
			currentV = sourceVector(source());
			// The index is clamped to the shrunk list. Deleting the last of 4 shows the new last
			// one at index 2, and an empty list shows a blank movie.
			if (index >= 0) current = index;
			if (current >= currentV.size()) current = currentV.size()-1;
			if (current < 0) current = 0;
			if (currentV.size() > 0) flic = currentV.elementAt(current);
			else flic = new movie();
		}
		if (fileReassigned) gui.setChangesMade(true); //the library movie's new cover image or file
		loadContainer();
	}
	
//-------------------------------------------------------------------------------------------------------------
//  actions

	public void actionPerformed(ActionEvent event){
		if (event == null) return;
		// currentV must follow the source at once: other tabs index it right after choosing.
		if (event.getSource() == sourceDropper){
			try {
				// This runs on the event thread before the event returns; every other action runs
				// in a SwingWorker thread.
				sourceChanged();
			} catch (Exception e) { main.popUpExceptionTrace(e);
			} catch (Error e) { main.popUpErrorTrace(e); }
			return;
		}
		final ActionEvent action = event;
		new SwingWorker(){
			public Object construct(){
				try {
					performAction(action);
				} catch (Exception e) { main.popUpExceptionTrace(e);
				} catch (Error e) { main.popUpErrorTrace(e); }
				return null;
			}
		}.start();
	}
	
	// called in a worker thread:
	private void performAction(ActionEvent e){
		// Every action is ignored while the progress dialog is shown.
		if (main.splash.isVisible()) return;
		Object src = e.getSource();
		for (int i=0; i<21; i++)
			if (src == boxes[i]){
				genreClicked(i);
				return;
			}
		if (src == prevButton)
			step(-1);
		else if (src == nextButton)
			step(1);
		else if (src == searchButton)
			search();
		else if (src == save)
			gui.optionsTab.save(true);
		else if (src == selectCheck)
			toggleSelection();
		else if (src == editButton){
			if (allowed()) new EditEntryWindow(gui, flic);
		} else if (src == queryButton){
			if (newMovie)
				submitNewDetected(true);
			else if (imdbAccess())
				new GenreLookup(gui, flic.title, false, false, 0);
		} else if (src == submitButton){
			// Cleared so that a manual submit is asked about under verifySubmit even if a look-up
			// was left unfinished.
			autoSubmitInProgress = false;
			submitNewDetected(false);
		} else if (src == deleteButton)
			deleteCurrentMovie(false, false, false);
		else if (src == associateButton)
			associateDetected();
		else if (src == playButton)
			playFile();
	}
	
	//parental controls: a blocked movie needs the password
	private boolean allowed(){
		if (!main.blocked(flic)) return true;
		if (!gui.optionsTab.checkPassword(true, false)) return false;
		main.parentalUnlocked = true;
		return true;
	}
	
	private void genreClicked(int i){
		// Without a movie shown, the box springs back unchecked.
		if (flic.title.length() == 0 && !main.collection.contains(flic)){
			boxes[i].setSelected(false);
			return;
		}
		setGenre(flic, i, boxes[i].isSelected());
		// With uncheckRomanticComedy, checking Romantic Comedy unchecks Comedy (3) and Romance
		// (14); unchecking it leaves them alone.
		if (i == 15 && boxes[15].isSelected() && main.uncheckRomanticComedy){ //romantic comedy
			boxes[3].setSelected(false);
			boxes[14].setSelected(false);
			setGenre(flic, 3, false);
			setGenre(flic, 14, false);
		}
		// A detected movie's genres change too, but only library changes count as unsaved.
		if (main.collection.contains(flic))
			gui.setChangesMade(true);
		details.setText(detailsText());
		fitDetails();
		details.setCaretPosition(0);
	}
	
	//adds flic to the selections or removes it (as the Genre Searcher's select action):
	private void toggleSelection(){
		int index = main.collection.indexOf(flic);
		if (index < 0) return;
		gui.genreTab.selectionsMadeYet = true;
		gui.selectionTab.selectionsMadeYet = true;
		// The box has already switched when the event arrives, so isSelected() gives its new
		// state.
		gui.genreTab.addDelSelection(index, !selectCheck.isSelected());
		flic.selected = selectCheck.isSelected();
		gui.setChangesMade(true);
		loadContainer();
	}
	
	//asks for IMDb access once (as EditMoviePanel.askForIMDbAccess):
	private boolean imdbAccess(){
		if (main.IMDbAccess) return true;
		// After a refusal the question is never asked again; only this alert shows until access is
		// allowed on the Options tab.
		if (main.imdbDeclined){
			popUpAlert("IMDb Access Disabled", "Access to the Internet Movie Database is turned off. You can allow it on the 'Options' tab.");
			return false;
		}
		int access = popUpQuestion("Allow IMDB Access?", "Would you like to give this program access to the Internet Movie Database?" +
				" (http://www.imdb.com) \n");
		// Yes turns access on and ticks the Options checkbox to match.
		if (access == 0){
			gui.optionsTab.IMDbCheck.setSelected(true);
			main.IMDbAccess = true;
			return true;
		}
		main.imdbDeclined = true;
		return false;
	}
	
	//hands the detected cover image or file to a movie already in the library:
	private void associateDetected(){
		if (main.collection.size() == 0){
			popUpAlert("Library Empty", "There are no movies in your library to set this file to.");
			return;
		}
		// A detected image on disk takes precedence over a detected file path; with neither,
		// nothing happens.
		if (hasPicture(flic) && new File(flic.picFile).exists())
			new PicfileSelector(gui, flic.picFile);
		else if (flic.filepath.length() > 0)
			new PicfileSelector(gui, flic.filepath, true);
	}
	
	private void playFile(){
		if (flic.filepath.length() == 0){
			popUpAlert("No Associated File", "This movie has no associated file. Click 'Edit Movie' to choose one " +
					"(or drag and drop it onto the edit window).");
			return;
		}
		// The password is asked only once a file is set, and before checking that it exists.
		if (!allowed()) return;
		if (!new File(flic.filepath).exists()){
			popUpAlert("File Not Found", "The associated file cannot be found: \n\n "+flic.filepath);
			return;
		}
		// With openThenClose, the program exits once the file was started.
		if (runFile(flic.filepath) && main.openThenClose)
			gui.exitClick();
	}
	
	/**
	 * Opens a file with the program the system uses for it; a .jar is run with java (as
	 * MovieFinderExportPlugin.runFile()). Returns false after an alert if it cannot be started.
	 */
	boolean runFile(String path){
		String os = System.getProperty("os.name").toLowerCase();
		Runtime rt = Runtime.getRuntime();
		String[] commands;
		try {
			if (os.indexOf("win") >= 0){
				commands = new String[3];
				commands[0] = "cmd.exe";
				commands[1] = "/C";
				// Quoted so that cmd takes a path with spaces as one argument.
				commands[2] = "\""+path+"\"";
			} else if (os.indexOf("mac") >= 0){
				commands = new String[2];
				commands[0] = "open";
				commands[1] = path;
			} else if (path.toLowerCase().endsWith(".jar")){
				commands = new String[3];
				commands[0] = "java";
				commands[1] = "-jar";
				commands[2] = path;
			} else {
				try {
					// On systems other than Windows and macOS, Desktop.open is tried first; if it
					// is unsupported or fails, xdg-open is started.
					if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)){
						Desktop.getDesktop().open(new File(path));
						return true;
					}
				} catch (Exception d) {
					cout("desktop open failed: "+d);
				}
				commands = new String[2];
				commands[0] = "xdg-open";
				commands[1] = path;
			}
			cout("trying to open:  \""+path+"\"");
			rt.exec(commands);
			// true means only that the process was started, not that the file opened.
			return true;
		} catch (IOException e) {
			popUpAlert("Cannot Open File", " The system failed to open the file '"+path+".' \n\n "+MovieList.getStackTrace(e));
			return false;
		}
	}
	
	/**
	 * Opens url in the system browser: through java.awt.Desktop where supported, else the
	 * operating system's command (compare GenreLookup.showInBrowser()). win (may be null) owns
	 * the error alert.
	 */
	static boolean showInBrowser(String url, Window win){
		try {
			// Desktop is tried first; any failure there falls through to the operating system's
			// command.
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
				Desktop.getDesktop().browse(new URI(url));
				return true;
			}
		} catch (Exception e) {
			cout("desktop browse failed: "+e);
		}
		String os = System.getProperty("os.name").toLowerCase();
		Runtime rt = Runtime.getRuntime();
		try {
			if (os.indexOf("win") >= 0){
				String[] cmd = new String[4];
				cmd[0] = "cmd.exe";
				cmd[1] = "/C";
				cmd[2] = "start";
				cmd[3] = url;
				rt.exec(cmd);
				return true;
			} else if (os.indexOf("mac") >= 0){
				rt.exec(new String[] {"open", url});
				return true;
			} else if (os.indexOf("nix") >= 0 || os.indexOf("nux") >= 0){
				String[] browsers = {"xdg-open", "firefox", "epiphany", "mozilla", "konqueror", "netscape", "opera", "links", "lynx"};
				StringBuffer cmd = new StringBuffer();
				// the url is the script's first argument, so the shell never parses it
				for (int i=0; i<browsers.length; i++)
					cmd.append((i == 0 ? "" : " || ")+browsers[i]+" \"$1\" ");
				// "sh" fills $0, so url becomes $1. The script reads xdg-open "$1"  || firefox
				// "$1" ..., trying each browser in turn until one starts.
				rt.exec(new String[] {"sh", "-c", cmd.toString(), "sh", url});
				return true;
			}
			// Any other system without Desktop support gives false with no alert.
			return false;
		} catch (IOException e) {
			MovieList.popUpAlert(win, "Browser Error", "The system failed to invoke your default web browser while " +
					"attempting to access: \n\n "+url+MovieList.getStackTrace(e));
			return false;
		}
	}
	
	/**
	 * Downloads url into the working folder and returns the file's name there, or "failed". A name
	 * without an image extension (a title) becomes a file name with the url's extension.
	 * ImageFinder.download() then moves the file into the image folder.
	 */
	String download(String address, String name){
		String filename = name;
		if (!hasImageExtension(name))
			filename = imageFilenameFromTitle(name, address);
		cout("downloading: "+address+" as: "+filename);
		File file = new File(filename);
		OutputStream out = null;
		InputStream in = null;
		try {
			URL url = new URL(address);
			URLConnection conn = url.openConnection();
			in = conn.getInputStream();
			out = new BufferedOutputStream(new FileOutputStream(file));
			byte[] buffer = new byte[1024];
			int numRead;
			while ((numRead = in.read(buffer)) != -1)
				out.write(buffer, 0, numRead);
		} catch (Exception e) {
			e.printStackTrace();
			// A partly written file is deleted, so "failed" leaves no broken image behind.
			deleteFiles(out, in, file, true);
			return "failed";
		}
		deleteFiles(out, in, file, false);
		return filename;
	}
	
	private static boolean hasImageExtension(String name){
		String[] types = {"jpg", "jpeg", "jpe", "gif", "png", "bmp", "jfif", "tif", "tiff", "ico"};
		if (name.lastIndexOf(".") < 0) return false;
		String ext = name.substring(name.lastIndexOf(".")+1);
		for (int i=0; i<types.length; i++)
			if (ext.compareToIgnoreCase(types[i]) == 0) return true;
		return false;
	}
	
	/**
	 * A cover image file name made from a title, with the extension of origName (".jpg" when it
	 * has none); e.g. ("Matrix, The", "cover.png") gives "Matrix, The.png".
	 */
	static String imageFilenameFromTitle(String title, String origName){
		String ext = ".jpg";
		int dot = origName.lastIndexOf(".");
		if (dot >= 0 && origName.length()-dot <= 5 && origName.substring(dot+1).matches("[A-Za-z0-9]+"))
			ext = origName.substring(dot);
		String name = title.replaceAll("[\\\\/:*?\"<>|]", "").trim(); //characters no file system takes
		// A title made only of removed characters still gets a usable name.
		if (name.length() == 0) name = "cover";
		return name+ext;
	}
	
	/**
	 * Copies the file source to the path target (replacing it). Returns false if source is missing
	 * or, after an alert, if the copy fails.
	 */
	static boolean copyFile(String source, String target, MovieGUI gui){
		File orig = new File(source);
		if (!orig.exists()) return false;
		File dest = new File(target);
		// Copying a file onto itself would delete the source before it is read, so the same
		// absolute path returns true untouched.
		if (orig.getAbsolutePath().compareTo(dest.getAbsolutePath()) == 0) return true;
		FileInputStream stream = null;
		FileOutputStream output = null;
		try {
			// The target is removed first so the copy replaces it completely.
			if (dest.exists()) dest.delete();
			output = new FileOutputStream(dest);
			stream = new FileInputStream(orig);
			byte[] b = new byte[1000];
			int v = 0;
			while ((v = stream.read(b)) > -1)
				output.write(b, 0, v);
			output.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			MovieList.popUpAlert(gui, "File Copy Failed", "MovieFinder failed to copy '"+source+"' to '"+target+"'.\n\n "+e.getMessage());
			return false;
		} finally {
			// file is null, so this only closes the two streams.
			deleteFiles(output, stream, null, false);
		}
	}
	
	/**
	 * Deletes a file; false if it could not be. win (may be null) owns the alert shown when
	 * deleting is not permitted.
	 */
	static boolean deleteFile(Window win, String filename){
		try {
			// delete() gives false when the file stays; only a SecurityException shows the alert.
			return new File(filename).delete();
		} catch (SecurityException e) {
			MovieList.popUpAlert(win, "Delete Failure", "You do not have permission to delete the file '"+filename+"'.");
			return false;
		}
	}
	
	//closes the streams of a download, deleting its file when delete is set:
	static void deleteFiles(OutputStream out, InputStream in, File file, boolean delete){
		try {
			if (out != null) out.close();
		} catch (IOException e) {}
		// Each stream is closed on its own, so a failed close does not keep the other open or the
		// file from being deleted.
		try {
			if (in != null) in.close();
		} catch (IOException e) {}
		if (delete && file != null && file.exists())
			file.delete();
	}
	
	/**
	 * Tidies a title or name as typed: drops extra spaces; with autoCap capitalises every word
	 * except short joining words after the first (compare GenreLookup.fixTheTitle()); with
	 * rearrange moves a leading "The", "A" or "An" behind a comma ("The Matrix" gives "Matrix,
	 * The"). A leading single quote keeps the rest exactly as typed (as
	 * FilesFilter.autoCorrectName()).
	 */
	static String fixName(String in, boolean autoCap, boolean rearrange){
		if (in == null) return "";
		// The quote itself is dropped: "'the  dark" returns "the  dark" with nothing else changed,
		// not even the spaces.
		if (in.startsWith("'")) return in.substring(1);
		String name = in.trim();
		// Repeated until no double spaces remain, so split() never yields an empty word and
		// charAt(0) below always exists.
		while (name.contains("  "))
			name = name.replaceAll("  ", " ");
		if (name.length() == 0) return name;
		
		String[] words = name.split(" ");
		String[] small = {"for", "of", "the", "and", "an", "to", "on", "in", "a"};
		int first = 0;
		String end = "";
		// Rearranging needs at least two words, so "The" alone stays as it is.
		if (rearrange && words.length > 1 && (words[0].compareToIgnoreCase("the") == 0 ||
				words[0].compareToIgnoreCase("a") == 0 || words[0].compareToIgnoreCase("an") == 0)){
			if (autoCap) end = ", "+Character.toUpperCase(words[0].charAt(0))+words[0].substring(1).toLowerCase();
			else end = ", "+words[0];
			first = 1;
		}
		String newName = "";
		for (int i=first; i<words.length; i++){
			String word = words[i];
			if (autoCap){
				boolean joining = false;
				for (int j=0; j<small.length; j++)
					if (word.compareToIgnoreCase(small[j]) == 0) joining = true;
				// The first kept word, and a word after a comma, are capitalised even when
				// joining. With both options, "the lord of the rings" gives "Lord of the Rings,
				// The".
				if (joining && i > first && !words[i-1].endsWith(","))
					word = word.toLowerCase();
				else word = Character.toUpperCase(word.charAt(0))+word.substring(1);
			}
			if (newName.length() > 0) newName += " ";
			newName += word;
		}
		return newName+end;
	}
	
	int popUpQuestion(String frame, String message){
		// Yes gives 0. No, Cancel and closing the dialog give other values, and every caller
		// treats them all as no.
		return JOptionPane.showConfirmDialog(gui, "\n\n "+message+"\n\n", frame, JOptionPane.YES_NO_CANCEL_OPTION);
	}
	
	private void popUpAlert(String frame, String message){
		JOptionPane.showMessageDialog(gui, "\n\n "+message+"\n\n", frame, JOptionPane.INFORMATION_MESSAGE);
	}
	
	///************** Key Listener *******************
	public void keyTyped(KeyEvent e){}
	public void keyReleased(KeyEvent e){}
	public void keyPressed(KeyEvent e){
		if (main.splash.isVisible()) return;
		int key = e.getKeyCode();
		// Up and down step like left and right.
		if (key == KeyEvent.VK_LEFT || key == KeyEvent.VK_UP)
			step(-1);
		else if (key == KeyEvent.VK_RIGHT || key == KeyEvent.VK_DOWN)
			step(1);
	}
	
	///************** cover image *******************
	
	/**
	 * A right click, or a click on a missing or broken image, downloads a new one
	 * (EditEntryWindow.changeImage()).
	 */
	class ImageClicker extends MouseAdapter{
		public void mouseClicked(MouseEvent e){
			if (main.splash.isVisible()) return;
			// Clicks with no movie shown are ignored.
			if (flic.title.length() == 0) return;
			// A left click counts only when the image is missing or failed to load.
			if (e.getButton() == MouseEvent.BUTTON3 || !hasPicture(flic) || flic.invalidPic || image.invalid){
				new SwingWorker(){
					public Object construct(){
						try {
							// allowed() runs first, so a blocked movie's image is not changed
							// without the password.
							if (allowed() && EditEntryWindow.changeImage(main, flic, gui, false, null))
								gui.setChangesMade(true);
							loadContainer();
						} catch (Exception exc) { main.popUpExceptionTrace(exc);
						} catch (Error err) { main.popUpErrorTrace(err); }
						return null;
					}
				}.start();
			}
		}
	}
}
