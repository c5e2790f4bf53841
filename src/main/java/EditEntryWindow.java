/*
 * Shows either a modal dialog for editing one movie or a non-modal side-by-side view of two
 * duplicate collection entries that asks how to resolve them. In single mode an EditMoviePanel
 * holds the movie and a row of four buttons sits below it. Button clicks run off the event thread
 * through SwingWorker and are routed by performAction. The static changeImage asks which site to
 * fetch a cover from, builds a target file name under main.imageDir, downloads it through
 * ImageFinder, asks for approval in a preview and deletes the replaced or rejected file. Each
 * query disposes the shared main.splash and puts a new one owned by the calling window in its
 * place.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class EditEntryWindow extends JDialog implements ActionListener {
	MovieGUI gui;
	/**
	 * In single mode this is a new movie built from the one passed in. In duplicate mode it is the
	 * collection's own element at leftFlicIndex.
	 */
	movie flic;
	Container contentPane;
	EditMoviePanel edit, edit2;
	/**
	 * Found by searching the entry tab's title; the other duplicate is taken as the next index in
	 * the collection.
	 */
	int rightFlicIndex;
	int leftFlicIndex;

	JButton submitButton;
	JButton queryButton;
	JButton cancelButton;
	JButton imageButton;

	/**
	 * Modal, so the setVisible call inside showWindow blocks and this constructor returns only
	 * after the dialog closes. The close operation must therefore be set before showWindow runs.
	 */
	public EditEntryWindow(MovieGUI theGUI, movie mov) {
		super(theGUI,true);
		gui = theGUI;
		flic = new movie(mov);
		
		setTitle("Edit Movie  --  '"+flic.title+"'");
		
		contentPane = this.getContentPane();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		
		setResizable(false);

		// Offsets the dialog 211 pixels right and 38 down from the main window.
		setLocation((int)gui.getLocation().getX()+211, (int)gui.getLocation().getY()+38);
		
		this.setFocusable(true);
		
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	
		showWindow();
	}
	
	/**
	 * Non-modal, so setVisible in showDoubleWindow returns and determineAction can ask its
	 * question while both panels stay on screen.
	 */
	public EditEntryWindow(MovieGUI theGUI) {
		super(theGUI,false);
		gui = theGUI;
		
		setLocation((int)gui.getLocation().getX()-102, (int)gui.getLocation().getY()+15);

		rightFlicIndex = gui.main.searchTitle(gui.entryTab.flic.title);
		leftFlicIndex = rightFlicIndex+1;
		flic = gui.main.collection.elementAt(leftFlicIndex);
		flic.tagged = false;
		setTitle("Duplicate Movies  --  '"+flic.title+"'");
		
		contentPane = this.getContentPane();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		
		setResizable(false);
		
		this.setFocusable(true);
	
		showDoubleWindow();
		
		determineAction();
	}
	
	/**
	 * Replaces the default close behaviour so that closing prints the window position before
	 * disposing.
	 */
	void printCoordsOnClose() {
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cout(""+getLocation());
				dispose();
			}
		});
	}
	
	/**
	 * edit must be assigned before initButtonsBox runs, because that method reads edit.guiWidth
	 * and edit.showBorders.
	 */
	void showWindow() {
		edit = new EditMoviePanel(gui);
		edit.setEditWin(this);
		edit.setMovie(flic);
		contentPane.add(edit);
		contentPane.add(initButtonsBox());
		pack();
		this.setVisible(true);
	}
	
	/**
	 * These panels get no setEditWin call; the empty label only spaces the left and right panels
	 * apart.
	 */
	void showDoubleWindow() {
		JPanel bothPanes = new JPanel(new FlowLayout());
		
		EditMoviePanel leftPanel = new EditMoviePanel(gui);
		leftPanel.setMovie(gui.main.collection.elementAt(leftFlicIndex));
		
		EditMoviePanel rightPanel = new EditMoviePanel(gui);
		rightPanel.setMovie(gui.main.collection.elementAt(rightFlicIndex));
		
		bothPanes.add(leftPanel);
		bothPanes.add(new JLabel(""));
		bothPanes.add(rightPanel);
		
		contentPane.add(bothPanes);
		pack();
		
		this.setVisible(true);
	}
	
	/**
	 * The option indices 0 to 3 match the cases below. Closing the question returns -1, which
	 * reaches default and asks again, so the only way out is to pick an action. Each case disposes
	 * first, then deletes or edits by master index, reloads the entry tab and marks unsaved
	 * changes.
	 */
	void determineAction() {
		Object[] options = {"Delete Left Movie", "Delete Right Movie", "Edit Left Movie", "Edit Right Movie"};
		int editDelete = JOptionPane.showOptionDialog(this,
				"\n\n How would you like to correct these two duplicate movies? \n\n\n" +
				" Note: if you choose to edit one of them, you should \n" +
				" change its title or you will continue to get this error. "+
				" \n\n\n", 
				"Duplicate Movie Correction",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null, options, options[0]);
		switch (editDelete) {
		case 0: // delete left movie
			dispose();
			gui.entryTab.deleteMasterIndex(leftFlicIndex);
			gui.entryTab.loadContainerThread();
			gui.setChangesMade(true);
			break;
		case 1: // delete right movie
			dispose();
			gui.entryTab.deleteMasterIndex(rightFlicIndex);
			gui.entryTab.loadContainerThread();
			gui.setChangesMade(true);
			break;
		case 2: // edit left movie
			dispose();
			gui.entryTab.editMasterIndex(leftFlicIndex);
			gui.entryTab.loadContainerThread();
			gui.setChangesMade(true);
			break;
		case 3: // edit right movie
			dispose();
			gui.entryTab.editMasterIndex(rightFlicIndex);
			gui.entryTab.loadContainerThread();
			gui.setChangesMade(true);
			break;
		default: // cancel, try again
			determineAction();
			break;
		}
	}

	/**
	 * Copies the form into flic first, so typed edits survive the query rewriting picFile. On
	 * success the file field shows the new name and the changes are submitted.
	 */
	void changeImage() {
		edit.updateFromForm();
		
		if (changeImage(gui.main, flic, this, true, this)) {
			edit.file.setText((new File(flic.picFile)).getName());
			edit.submitChanges();
		}
		if (isDisplayable() && !isVisible()) setVisible(true); //hidden by the query on Mac, not closed
	}
	
	/**
	 * Called with fromEditWindow true and win as this dialog (cast to Dialog), or false with a
	 * Frame. Returns true when the picture was replaced, added or deleted. On every false return
	 * picFile is back to its value on entry.
	 */
	static boolean changeImage(final MovieList main, movie flic, final Window win, boolean fromEditWindow, EditEntryWindow edit) {
		main.splash.dispose();
		if (!fromEditWindow) {
			main.splash = new SplashDialog((Frame)win, "DVD Empire Image Query", 11, main.backgrounds, main.inJAR);
		}
		else {
			main.splash = new SplashDialog((Dialog)win, "DVD Empire Image Query", 11, main.backgrounds, main.inJAR);
		}
		main.splash.splashDvdEmpire();
		main.splash.updateProgress("initializing search");
		
		Object[] options = {"  DVD Empire  ", "  IMDb  ", "  Delete Image / None  "};
		// Index 0 is the first site, 1 is IMDb and 2 deletes. Closing gives -1, which ends in the
		// final else branch below and restores the original.
		int change = JOptionPane.showOptionDialog(main.splash, 
				"\n\n Which site would you like to download a new cover image from?\n\n ", 
				"Download New Cover Image",
				JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null, options, null);
		boolean success = false;
		
		final ImageFinder finder = new ImageFinder(main.go, flic, edit);
		String original = flic.picFile;

		String path = "";
		String filename = "";

		File file = new File(flic.picFile);
		main.recentPicfile(file.getName());

		String spacer;
		if (main.windows) {
			spacer = "\\";
		}
		else {
			spacer = "/";
		}

		if (file.getParent() != null) {
			path = file.getParent();
		}
		else {
			spacer = "";
		}

		// Strips the source tags, so "Alien (IMDb).jpg" becomes "Alien.jpg".
		filename = fixPicfile(file.getName());

		//verify that a filetype is present
		if (!GenreLookup.containsSubstring(filename, ".")) {
			filename = fixPicfile(flic.title)+".jpg";
		}

		if (change==0) { // DVDEmpire
			// Inserts the tag before the first dot: "Alien.jpg" becomes "Alien (DVD Empire).jpg",
			// while "Mr. Smith.jpg" becomes "Mr (DVD Empire). Smith.jpg".
			filename = filename.substring(0,filename.indexOf(".")) + " (DVD Empire)" + filename.substring(filename.indexOf("."),filename.length());

			// If the existing file already carries this tag, the new name drops it, so it
			// alternates between the tagged and untagged forms.
			if (file.exists() && GenreLookup.containsSubstring(file.getName()," (DVD Empire)")) {
				filename = GenreLookup.removeSubstring(filename," (DVD Empire)");
			}

			// When main.recentPicfile reports this name, the name is rebuilt untagged and
			// main.nextPicfile supplies the one to use.
			if (main.recentPicfile(filename)) {
				filename = fixPicfile(file.getName());

				//verify that a filetype is present
				if (!GenreLookup.containsSubstring(filename, ".")) {
					filename = fixPicfile(flic.title)+".jpg";
				}

				filename = main.nextPicfile(filename);
			}

			filename = main.imageDir + filename;
			// picFile is set to the target path before flic is handed to the download call.
			flic.picFile = filename;
			success = finder.downloadEmpirePic(flic, true);

			finder.trackStatus(success, main.dvdEmpireHistory, "DVD Empire");
		}
		else if (change==1) { // IMDb
			filename = filename.substring(0,filename.indexOf("."))+" (IMDb)"+filename.substring(filename.indexOf("."),filename.length());

			if (main.recentPicfile(filename)) {
				filename = main.nextPicfile(filename);
			}

			filename = main.imageDir + filename;

			flic.picFile = filename;

			// Swaps the first site's splash for one matching the IMDb query.
			main.splash.dispose();
			if (!fromEditWindow) {
				main.splash = new SplashDialog((Frame)win, "IMDb Image Query", 11, main.backgrounds, main.inJAR);
			}
			else {
				main.splash = new SplashDialog((Dialog)win, "IMDb Image Query", 11, main.backgrounds, main.inJAR);
			}
			main.splash.splashIMDb();

			success = finder.downloadIMDbPic(flic);

			finder.trackStatus(success, main.imdbImageHistory, "IMDb");
		}
		else if (change==2) { // Delete
			// Delete skips the preview: the old file is removed and "none" is stored.
			flic.picFile = "none";
			file.delete();

			finder.timer.stop();
			main.splash.close();
			return true;
		}
		
		finder.timer.stop();
		main.splash.close();
		
		// On Mac the edit window is hidden after the query; changeImage() shows it again unless an
		// image was kept (which closes it).
		if (main.mac && win != main.go) {
			win.setVisible(false);
		}
		
		if (change==0 || change==1) {
			// A failed download restores the original. The alert is suppressed when the finder
			// reports a cancel or that no image was chosen.
			if (!success) {
				flic.picFile = original;
				if (!finder.cancelled && finder.line.compareToIgnoreCase("cancelled") != 0 && !finder.noneChosen) {
					main.popUpAlert(win, "Image Download Failed", "Failed to download a cover image from the site/selection combination chosen. \n\n Please make another selection.");
				}

				return false;
			}
		}
		else {
			flic.picFile = original;
			return false;
		}

		int choice = -1;
		// With no previous image the download is accepted without a preview: the entry tab's movie
		// is updated, changes are flagged and the container is reloaded.
		if (original.compareToIgnoreCase("none") == 0) {
			if (fromEditWindow) main.go.entryTab.flic.picFile = flic.picFile; // flic is the edit window's copy of it
			main.go.setChangesMade(true);
			main.go.entryTab.loadContainer();
			return true;
		}

		PosterPreview preview = new PosterPreview(main.go, filename, true);
		
		options = new Object[] {"Use This Image", "Cancel"};
		choice = JOptionPane.showOptionDialog(preview, 
			"\n\n Do you want to keep this image? \n\n ", 
			"Image Approval?",
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			null, options, options[0]);

		preview.dispose();

		// choice is set to 1 so that the keep branch below runs.
		if (choice==0) { // Keep
			choice = 1;

			if (fromEditWindow) {
				edit.dispose();
			}

			if (main.mac && !fromEditWindow) {
				win.setVisible(true);
			}

			if (choice==1) { // Keep
				File originalFile = new File(original);
				// The old file is deleted only if its name differs from the new one and its
				// absolute path contains main.imageDir.
				if (!(original.compareTo(filename) == 0) && original.compareToIgnoreCase("none") != 0) {
					if (GenreLookup.containsSubstring(originalFile.getAbsolutePath(), main.imageDir)) {
						originalFile.delete();
					}
				}
			}
			else { // Undo
				File newFile = new File(filename);
				if (original.compareToIgnoreCase(filename) != 0 && filename.compareToIgnoreCase("none") != 0) {
					if (GenreLookup.containsSubstring(newFile.getAbsolutePath(), main.imageDir)) {
						newFile.delete();
					}
				}

				flic.picFile = original;
			}

			if (fromEditWindow) main.go.entryTab.flic.picFile = flic.picFile; // flic is the edit window's copy of it
			main.go.setChangesMade(true);
			return true;
		}

		// image rejected: remove the downloaded file and restore the original
		choice = 0;
		cout("deleting " + filename);
		new File(filename).delete();
		flic.picFile = original;
		return false;
		}
	
	/**
	 * Removes each of the three source tags wherever they appear; a name without tags comes back
	 * unchanged.
	 */
	static String fixPicfile(String file) {
		file = GenreLookup.removeSubstring(file," (IMDb)");
		file = GenreLookup.removeSubstring(file," (DVD Empire)");
		file = GenreLookup.removeSubstring(file," (Amazon)");

		return file;
	}
	
	/**
	 * Returns JOptionPane's OK_OPTION (0), CANCEL_OPTION (2) or CLOSED_OPTION (-1).
	 */
	int popUpQuestion(JFrame owner, String frame, String message) {
		int choice = JOptionPane.showConfirmDialog(owner, 
			"\n\n "+message+"\n\n", 
			frame,
			JOptionPane.OK_CANCEL_OPTION);

		return choice;
	}
	
	static void cout(String out) {
		System.out.println(out);
	}
	
	/**
	 * Builds a string of num spaces; zero or a negative number gives an empty string.
	 */
	String spaces(int num) {
		String spacer = "";
		for (int i=0; i<num; i++) {
			spacer = spacer + " ";
		}
		return spacer;
	}
	
	/**
	 * Icons load from the classpath when running from a JAR and from the working directory
	 * otherwise.
	 */
	JPanel initButtonsBox() {
		if (gui.main.inJAR) {
			submitButton = new JButton(" Submit Changes ", new ImageIcon(getClass().getResource("check.png")));
		}
		else {
			submitButton = new JButton(" Submit Changes ", new ImageIcon("check.png"));
		}
		submitButton.addActionListener(this);
		submitButton.setToolTipText("Saves any changes you have made to this movie.");
		submitButton.setVerticalTextPosition(AbstractButton.CENTER);
		submitButton.setHorizontalTextPosition(AbstractButton.LEFT);
		
		if (gui.main.inJAR) {
			queryButton = new JButton(" Query Online  ", new ImageIcon(getClass().getResource("imdb.png")));
		}
		else {
			queryButton = new JButton(" Query Online  ", new ImageIcon("imdb.png"));
		}
		queryButton.addActionListener(this);
		queryButton.setToolTipText("Load all information available for this movie via the Internet Movie DataBase(www.imdb.com).");
		queryButton.setVerticalTextPosition(AbstractButton.CENTER);
		queryButton.setHorizontalTextPosition(AbstractButton.LEFT);
		
		if (gui.main.inJAR) {
			imageButton = new JButton("Change Cover Image", new ImageIcon(getClass().getResource("camera.png")));
		}
		else {
			imageButton = new JButton("Change Cover Image", new ImageIcon("camera.png"));
		}
		// A shorter label is used on Mac or when classicShaper is off.
		if (gui.main.mac || !gui.main.classicShaper) {
			imageButton.setText(" Change Image     ");
		}
		imageButton.setVerticalTextPosition(AbstractButton.CENTER);
		imageButton.setHorizontalTextPosition(AbstractButton.LEFT);
		imageButton.addActionListener(this);
		imageButton.setToolTipText("Dowloads a new cover image from the source you specify (DVD Empire / Amazon / IMDb).");
		
		if (gui.main.inJAR) {
			cancelButton = new JButton(" Cancel                 ", new ImageIcon(getClass().getResource("cancel.png")));
		}
		else {
			cancelButton = new JButton(" Cancel                 ", new ImageIcon("cancel.png"));
		}
		cancelButton.addActionListener(this);
		cancelButton.setToolTipText("Closes this window and returns to MovieFinder.");
		cancelButton.setVerticalTextPosition(AbstractButton.CENTER);
		cancelButton.setHorizontalTextPosition(AbstractButton.LEFT);
		
		int singleW = edit.guiWidth-10;
		
		int buttonHeight;
		// Native Mac buttons are taller. The row is 15 pixels taller than the buttons (40 or 44)
		// and 10 narrower than edit.guiWidth; the grid inside it is a further 8 narrower, with
		// 7-pixel gaps.
		if (gui.main.mac && !gui.main.javaLookAndFeel) {
			buttonHeight = 29;
		}
		else {
			buttonHeight = 25;
		}

		JPanel row = new JPanel();
		row.setLayout(new FlowLayout());

		if (edit.showBorders) {
			row.setBorder(BorderFactory.createLineBorder(java.awt.Color.black));
		}
		row.setPreferredSize(new Dimension(singleW,buttonHeight+15));

		JPanel panel1 = new JPanel(new GridLayout(1,4,7,0));
		
		panel1.setPreferredSize(new Dimension(singleW-8,buttonHeight));
		if (edit.showBorders) {
			panel1.setBorder(BorderFactory.createLineBorder(java.awt.Color.gray));
		}
		panel1.add(submitButton);
		panel1.add(queryButton);
		panel1.add(imageButton);
		panel1.add(cancelButton);
		row.add(panel1);

		return row;
	}
	
	/**
	 * Each click is handled on a SwingWorker thread so network queries don't freeze the window.
	 * Exceptions and errors are shown in pop-ups rather than lost on that thread.
	 */
	public void actionPerformed(final ActionEvent event) {
		final ActionEvent action = event;
		if (event==null) {
			return;
		}
		
		new SwingWorker() {
			public Object construct() {
				try {
					performAction(action);
				}
				catch (Exception exc) {
					gui.main.popUpExceptionTrace(exc);
				}
				catch (Error err) {
					gui.main.popUpErrorTrace(err);
				}

				return null;
			}
		}.start();
	}
	
	void performAction(ActionEvent e) {
		// Clicks are ignored while a splash is visible, that is, while a query is running.
		if (gui.main.splash.isVisible()) {
			return;
		}
		
		if (e.getSource()==submitButton) {
			edit.submitChanges();
		}
		else if (e.getSource()==queryButton) {
			// On Mac the dialog is hidden during the lookup. The lookup runs only if
			// updateFromForm accepts the form, otherwise IMDb access is requested first.
			if (gui.main.mac) {
				setVisible(false);
			}
			if (edit.updateFromForm()) {
				if (gui.main.IMDbAccess) new GenreLookup(gui,edit.title.getText(),this,0);
				else edit.askForIMDbAccess(0);
			}
			if (gui.main.mac) {
				setVisible(true);
			}

			gui.main.splash.dispose();
		}
		
		// The image change runs on its own worker, and on failure its splash is disposed before
		// the trace is shown.
		if (e.getSource()==imageButton) {
			new SwingWorker() {
				public Object construct() {
					try {
						changeImage();
					}
					catch (Exception exc) {
						gui.main.splash.dispose();
						gui.main.popUpExceptionTrace(exc);
					}
					catch (Error err) {
						gui.main.splash.dispose();
						gui.main.popUpErrorTrace(err);
					}
					return null;
				}
			}.start();
		}
		else if (e.getSource()==cancelButton) {
			dispose();
			
			// Cancelling a newly detected movie whose source selection index is 3 or less calls
			// submitNewDetected(false) before focus returns to the entry tab when tab 2 is
			// selected.
			if (gui.entryTab.newMovie && gui.entryTab.sourceDropper.getSelectedIndex() <= 3) {
				gui.entryTab.submitNewDetected(false);
			}
			
			if (gui.tabbedPane.getSelectedIndex() == 2) {
				gui.entryTab.requestFocus();
			}
		}
	}
}
