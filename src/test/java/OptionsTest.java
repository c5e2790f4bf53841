/*
 * Drives the running MovieFinder's Options tab from the test thread and checks what its handlers
 * change in the shared MovieList, in the library file and across restarts. One program instance is
 * started for the whole class, so each test reads main.go afresh after a restart and sets the
 * flags it depends on itself. ProgramFixture's answerer thread answers the dialogs, matching them
 * by title against the answers and typed texts registered before the call that shows them. Dialogs
 * with a list get their entry from the chosen map, through an AWT listener installed at start.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Options tab's checkboxes and fields take effect and are saved; the password and
 * parental control.
 */
public class OptionsTest {
	/**
	 * Shared by all tests; each restart puts a different window object in its go field, so a
	 * window or tab reference taken earlier goes stale.
	 */
	static MovieList main;
	/** dialog title (a part of it) -> the entry to choose in its list before its OK is pressed */
	static final Map<String, String> chosen = new ConcurrentHashMap<String, String>();

	@BeforeClass
	public static void startProgram() throws Exception {
		// Wipes the working folder, the home's .tmp folder and the settings log and clears the
		// fixture's answers, so the start below is a first run and needs the first-run answers.
		ProgramFixture.clean();
		ProgramFixture.firstRunAnswers();
		main = ProgramFixture.start();
		// chooses in a dialog's list as soon as it opens
		Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
			// Runs on the event thread for every window event. The fixture's answerer skips a
			// dialog the first time it sees it showing, so a choice made at opening normally comes
			// before OK is pressed.
			public void eventDispatched(AWTEvent e) {
				if (e.getID() != WindowEvent.WINDOW_OPENED || !(e.getSource() instanceof JDialog))
					return;
				JDialog d = (JDialog) e.getSource();
				for (Map.Entry<String, String> t : chosen.entrySet())
					if (d.getTitle() != null && d.getTitle().contains(t.getKey()))
						choose(d.getContentPane(), t.getValue());
			}
		}, AWTEvent.WINDOW_EVENT_MASK);
		// The years fall on both sides of the classic year set later. With 1980, Alien (1979) and
		// Casablanca (1942) are expected to become classics, Up (2009) is not, and Zodiac's 1800
		// is expected not to count either.
		String[][] movies = {{"Alien", "1979", "R"}, {"Casablanca", "1942", "PG"}, {"Up", "2009", "PG"}, {"Zodiac", "1800", "R"}};
		for (String[] m : movies) {
			movie flic = new movie();
			flic.title = m[0];
			flic.yearProduced = Integer.parseInt(m[1]);
			flic.rating = m[2];
			flic.picFile = "none";
			main.collection.add(flic);
		}
		// Saves the four movies into MovieFinder.dat, which the password and restart tests read
		// back.
		main.go.optionsTab.save(false);
	}

	/**
	 * Walks the container depth first and sets every combo box found. setSelectedItem leaves a
	 * non-editable combo unchanged when the item is not in its list.
	 */
	static void choose(Container c, String item) {
		for (Component k : c.getComponents())
			if (k instanceof JComboBox)
				((JComboBox) k).setSelectedItem(item);
			else if (k instanceof Container)
				choose((Container) k, item);
	}

	/** Ticks or unticks the box and runs the tab's handler, as its action listener does. */
	static void click(final AbstractButton box) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// A check box flips, but a radio button is always left selected, since a radio
				// choice is made rather than unticked.
				box.setSelected(!box.isSelected() || box instanceof javax.swing.JRadioButton);
			}
		});
		// The handler runs on the test thread after invokeAndWait has applied the selection, so it
		// sees the new state. Any modal dialog it shows blocks this call until the fixture answers
		// it.
		main.go.optionsTab.performAction(new ActionEvent(box, ActionEvent.ACTION_PERFORMED, box.getActionCommand()));
	}

	/** Types the text into the field and presses Enter (command: the field's action command). */
	static void enter(JTextField field, String command, String text) throws Exception {
		// command must be the string the tab's handler compares for this field, for example
		// "enterRating" for the rating field.
		field.setText(text);
		main.go.optionsTab.performAction(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, command));
	}

	static movie flic(String title) {
		return main.collection.elementAt(main.searchTitle(title));
	}

	static void awaitReload(MovieGUI old) throws Exception {
		// Polls up to 600 times at 100 ms, 60 s in all, until main.go holds a different window
		// that is showing. It then drains the event queue so that window's queued start-up work
		// has run.
		for (int i = 0; i < 600 && (main.go == old || main.go == null || !main.go.isShowing()); i++)
			Thread.sleep(100);
		ProgramFixture.idle();
		assertTrue(main.go != old && main.go.isShowing());
	}

	@Test
	public void optionsTakeEffectAndAreSaved() throws Exception {
		OptionsTab tab = main.go.optionsTab;
		main.askForPassword = false;
		// The two arrays pair up by position: the i-th box must be the one that sets the i-th
		// MovieList field, so both must keep the same length and order.
		AbstractButton[] boxes = {tab.autoCapCheck, tab.arrangeTitleCheck, tab.switchEntryTabCheck, tab.romanticComedyCheck,
				tab.IMDbErrorCheck, tab.IMDbGenreCheck, tab.IMDbFieldCheck, tab.IMDbTitleCheck, tab.empireCheck,
				tab.delFilepathCheck, tab.selectionsCheck, tab.successCheck, tab.autoSearchCheck, tab.openFileCheck,
				tab.updateTitleCheck, tab.toolTipCheck, tab.resizeDetailsCheck};
		String[] fields = {"autoCapNames", "rearrangeTitles", "switchNewEntryTab", "uncheckRomanticComedy",
				"displayIMDbError", "overrideGenres", "overrideFields", "overrideTitle", "empireImageDefault",
				"askDelFilepath", "rememberSelections", "showSuccess", "autoSearch", "openThenClose", "updateTitleBar",
				"useToolTips", "resizeDetails"};
		boolean[] set = new boolean[fields.length];
		// Each click must flip its field, whatever its default was. The value after the click is
		// kept in set and compared again after the two restarts at the end.
		for (int i = 0; i < boxes.length; i++) {
			Field f = MovieList.class.getDeclaredField(fields[i]);
			boolean before = f.getBoolean(main);
			click(boxes[i]);
			set[i] = f.getBoolean(main);
			assertTrue(fields[i], set[i] != before);
		}

		enter(tab.ratingField, "enterRating", "Adults");
		assertEquals("Adults", main.customRating);

		// Answering Apply to All makes the new classic year apply to the movies already in the
		// library.
		ProgramFixture.answer("Apply to Library?", "Apply to All");
		enter(tab.classicField, "enterClassic", "1980");
		assertEquals(1980, main.classicYear);
		assertTrue(flic("Alien").classic && flic("Casablanca").classic);
		assertFalse(flic("Up").classic || flic("Zodiac").classic);

		// Each answer call replaces the reply stored for the same title, so the three index
		// switches get three different replies.
		ProgramFixture.answer("Confirm Index Change", "Index Alphabetically");
		click(tab.indexAlphaR);
		assertTrue(main.indexByAlphabet);
		// In alphabetical order the titles run Alien, Casablanca, Up, Zodiac, so Up's index is
		// "3".
		assertEquals("3", flic("Up").index);
		ProgramFixture.answer("Confirm Index Change", "Clear All Indexes");
		click(tab.indexCustomR);
		assertTrue(main.indexCustom);
		assertEquals("", flic("Up").index);
		ProgramFixture.answer("Confirm Index Change", "Fully Dynamic");
		click(tab.indexDateR);
		assertTrue(main.indexByDate && main.dynamicIndex);
		assertFalse(flic("Up").index.isEmpty());

		// An empty custom genre gets its message; a typed one is saved and the program restarts.
		enter(tab.genreField, "enterGenre", "");
		// The empty text must leave the genre unchanged and show Entry Failed. No answer is
		// registered for that dialog, so the fixture presses its first button.
		ProgramFixture.awaitDialog("Entry Failed");
		assertEquals("Custom Genre!", main.customGenre);
		ProgramFixture.answer("Settings Change...", "Yes");
		MovieGUI old = main.go;
		// Yes to the restart prompt, so entering a genre replaces main.go; old is kept to
		// recognise the new window.
		enter(tab.genreField, "enterGenre", "Favourites");
		awaitReload(old);
		old = main.go;
		// Read through main.go, because tab still points into the window the restart closed.
		enter(main.go.optionsTab.yearField, "enterYear", "2001");
		awaitReload(old);

		// These values and every flag in set are read after two restarts, so they show the
		// settings were saved and loaded back.
		assertEquals("Favourites", main.customGenre);
		assertEquals("Adults", main.customRating);
		assertEquals(1980, main.classicYear);
		assertEquals(2001, main.oldestEntryYear);
		assertTrue(main.indexByDate && main.dynamicIndex);
		assertTrue(flic("Alien").classic);
		for (int i = 0; i < fields.length; i++)
			assertEquals(fields[i], set[i], MovieList.class.getDeclaredField(fields[i]).getBoolean(main));
	}

	@Test
	public void passwordIsSetAskedOnSaveAndReset() throws Exception {
		OptionsTab tab = main.go.optionsTab;
		// One entry is typed at each showing of a dialog whose title contains the text, so two
		// showings are covered.
		ProgramFixture.type("New Password?", "secret", "secret");
		// Set first so that the click ticks the box and a new password is asked for, whatever an
		// earlier test left.
		main.userPassword = "none";
		tab.passwordCheck.setSelected(false);
		click(tab.passwordCheck);
		assertTrue(main.askForPassword);
		assertEquals("secret", main.userPassword);

		// The file as saved so far, used to show that a refused save leaves it unchanged.
		String library = new String(Files.readAllBytes(new File("MovieFinder.dat").toPath()), "UTF-8");
		main.collection.elementAt(0).notes = "changed";
		main.setChangesMade(true);
		// The first save prompt gets "wrong" and returns false with Access Denied; the second gets
		// "secret".
		ProgramFixture.type("Saving is Password Protected", "wrong", "secret");
		assertFalse(tab.save(false));
		ProgramFixture.awaitDialog("Access Denied");
		assertEquals(library, new String(Files.readAllBytes(new File("MovieFinder.dat").toPath()), "UTF-8"));
		assertTrue(tab.save(false));

		// The current password and two copies of the new one are typed into the reset's dialogs.
		ProgramFixture.type("Secure Access", "secret");
		ProgramFixture.type("New Password?", "another", "another");
		ProgramFixture.answer("Password Change...", "Yes");
		main.go.optionsTab.performAction(new ActionEvent(tab.resetPasswordButton, ActionEvent.ACTION_PERFORMED, ""));
		assertEquals("another", main.userPassword);
		assertFalse(main.changesMade());
	}

	@Test
	public void parentalControlHidesBlockedCoversUntilUnlocked() throws Exception {
		final OptionsTab tab = main.go.optionsTab;
		// Set by hand so the test does not depend on another test's password or flag; the unticked
		// box makes the click turn control on.
		main.userPassword = "family";
		main.parentalControlled = false;
		tab.parentalCheck.setSelected(false);
		ProgramFixture.type("Parental Controls", "family", "family");
		// Chosen in the rating list by the AWT listener when that dialog opens.
		chosen.put("Select Minimum Controlled Rating", "R");
		ProgramFixture.answer("Edit Parental Control", "Continue");
		ProgramFixture.answer("Library Settings Change...", "Yes");
		click(tab.parentalCheck);
		assertTrue(main.parentalControlled);
		assertEquals(movie.getRatingIndex("R"), main.parentalSetting);
		assertFalse(main.changesMade());

		final EntryTab entry = main.go.entryTab;
		final Field image = EntryTab.class.getDeclaredField("image");
		image.setAccessible(true);
		final movie alien = flic("Alien");
		// Points to a file that does not exist, so pressing play ends in File Not Found, and the
		// details text shows whether the path is revealed.
		alien.filepath = new File("no such file.avi").getAbsolutePath();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				entry.newMovie = false;
				entry.resetSourceDropper(0);
			}
		});
		entry.flic = alien;
		entry.loadContainer();
		// Alien's R is the controlled minimum, so its cover is the blocked image and its path is
		// kept out of the details. Up, rated PG, shows normally.
		assertTrue(((ImageSizedJPanel) image.get(entry)).file.contains("blockedTall.png"));
		assertFalse(entry.details.getText().contains("no such file"));
		entry.flic = flic("Up");
		entry.loadContainer();
		assertFalse(((ImageSizedJPanel) image.get(entry)).file.contains("blocked"));

		// Playing the blocked movie's file asks for the password, which unlocks the session.
		entry.flic = alien;
		entry.loadContainer();
		final Field play = EntryTab.class.getDeclaredField("playButton");
		play.setAccessible(true);
		// invokeAndWait returns only after the click handler and the modal dialogs it shows are
		// done. The checked reflection exception is rethrown unchecked because run cannot throw
		// it.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					((AbstractButton) play.get(entry)).doClick();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		ProgramFixture.awaitDialog("File Not Found");
		// The typed password unlocks the session, so reloading Alien now shows its real cover and
		// path.
		assertTrue(main.parentalUnlocked);
		entry.loadContainer();
		assertFalse(((ImageSizedJPanel) image.get(entry)).file.contains("blocked"));
		assertTrue(entry.details.getText().contains("no such file"));
	}

	/** Answering No to "save your library changes first?" before a restart leaves the library unsaved. */
	@Test
	public void settingsRestartWithoutSavingWhenAnsweredNo() throws Exception {
		// Both set here because the shared program keeps whatever earlier tests left.
		main.askForPassword = false;
		main.saveDialog = true;
		// Saves first so the file has a baseline without the note.
		main.go.optionsTab.save(false);
		main.collection.elementAt(0).notes = "not to be saved";
		main.setChangesMade(true);
		ProgramFixture.answer("Settings Change...", "No");
		MovieGUI old = main.go;
		enter(main.go.optionsTab.genreField, "enterGenre", "Unsaved");
		awaitReload(old);
		String library = new String(Files.readAllBytes(new File("MovieFinder.dat").toPath()), "UTF-8");
		assertFalse(library.contains("not to be saved"));
	}

	/** A .txt title list imports every title, one-character ones too. */
	@Test
	public void titleListImportKeepsShortTitles() throws Exception {
		File list = new File("titles.txt");
		Files.write(list.toPath(), "M\nUp Again\n".getBytes("UTF-8"));
		ProgramFixture.answer("Import Movie Titles...", "Browse for .txt file");
		// The same title gets a typed path and an OK press: press types the path into the
		// chooser's field, then clicks OK.
		ProgramFixture.answer("Choose .txt file:", "OK");
		ProgramFixture.type("Choose .txt file:", list.getAbsolutePath());
		ProgramFixture.answer("New Movies Found", "Manually Submit Each Movie");
		main.go.optionsTab.importTitleList();
		// Both lines of the file arrive in the entry tab's newV list, in file order.
		assertEquals(2, main.go.entryTab.newV.size());
		assertEquals("M", main.go.entryTab.newV.elementAt(0).title);
	}
}
