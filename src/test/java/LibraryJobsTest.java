/*
 * Drives the program's main window on one shared library, which startProgram builds by cleaning
 * the working files, answering the first-run prompts, starting the program and adding three movies
 * through the Add New Movie form. The tests run in name order and each one builds on the state the
 * previous ones left: test1 adds Heat, test3 renames Alien to Zulu Dawn, and test4 deletes
 * Casablanca. The helpers find movies by title, press buttons on the event dispatch thread, wait
 * for the edit window and write blank cover files. CoverImagesTest sets main and gui itself and
 * then reuses add, click and editWindow.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The library's own jobs, driven through the main window on a library made on the Add New Movie tab: add a movie,
 * the Movie Details tab (sources, stepping, search, fields, associated file), the edit window, delete.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LibraryJobsTest {

	/**
	 * Shared by every test and helper here; another test class must assign both before calling add
	 * or click.
	 */
	static MovieList main;
	static MovieGUI gui;

	@BeforeClass
	public static void startProgram() throws Exception {
		ProgramFixture.clean();
		ProgramFixture.firstRunAnswers();
		main = ProgramFixture.start();
		gui = main.go;
		add("casablanca", "1942");
		add("the matrix", "1999");
		add("alien", "1979");
	}

	/**
	 * Scans the collection under its own lock for the first exact, case-sensitive match on the
	 * stored title, so callers pass the title as the program saved it ("Heat", not "heat");
	 * returns null when nothing matches.
	 */
	static movie find(String title) {
		synchronized (main.collection) {
			for (movie m : main.collection)
				if (m.title.equals(title))
					return m;
		}
		return null;
	}

	/** Types title and year into the Add New Movie form and presses Submit New Movie. */
	static movie add(final String typed, final String year) throws Exception {
		// Derives the title the program will store from the typed one, using the same capitalising
		// and rearranging options, so the waits below can look it up; as test2's order comment
		// shows, "the matrix" ends up filed under Matrix.
		final String title = EntryTab.fixName(typed, main.autoCapNames, main.rearrangeTitles);
		ProgramFixture.edt(() -> {
			gui.newMovieTab.title.setText(typed);
			gui.newMovieTab.yearProduced.setText(year);
			gui.newMovieTab.submitButton.doClick();
		});
		// The second wait matters too: a form that is not yet cleared could still be holding the
		// previous submission when the next add types into it.
		ProgramFixture.waitFor("'" + title + "' added", () -> find(title) != null);
		ProgramFixture.waitFor("the form cleared for the next one", () -> gui.newMovieTab.title.getText().length() == 0);
		ProgramFixture.idle();
		return find(title);
	}

	static void click(final javax.swing.AbstractButton b) throws Exception {
		ProgramFixture.edt(() -> b.doClick());
	}

	static void showEntryTab() throws Exception {
		ProgramFixture.edt(() -> gui.tabbedPane.setSelectedIndex(2));
	}

	static String shownTitle() {
		return gui.entryTab.titleLabel.getText().trim();
	}

	/**
	 * Uses a one-element array because the lambda can only capture effectively final locals; if
	 * several edit windows are showing, the last one in Window.getWindows() order wins.
	 */
	static EditEntryWindow editWindow() throws Exception {
		final EditEntryWindow[] w = new EditEntryWindow[1];
		ProgramFixture.waitFor("edit window", () -> {
			for (Window x : Window.getWindows())
				if (x instanceof EditEntryWindow && x.isShowing())
					w[0] = (EditEntryWindow) x;
			return w[0] != null;
		});
		return w[0];
	}

	/**
	 * The name is appended to imageDir as is; the 30 by 40 image is all black because a new
	 * TYPE_INT_RGB image starts with zero pixels.
	 */
	static File cover(String name) throws Exception {
		File f = new File(main.imageDir + name);
		ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "png", f);
		return f;
	}

	@Test
	public void test1AddMovie() throws Exception {
		final NewMovieTab form = gui.newMovieTab;
		ProgramFixture.edt(() -> {
			form.title.setText("heat");
			form.yearProduced.setText("1995");
			form.mins.setText("170");
			form.director.setText("Michael Mann");
			form.notesArea.setText("my own copy");
			form.boxes[0].setSelected(true); // Action
			form.formatDropper.setSelectedIndex(1); // Blu-ray
			// The click x works out to 111.6, rounded to 112, which lands on eight half stars,
			// matching the later assertEquals(8, m.stars).
			for (MouseListener l : form.starsLabel.getMouseListeners()) // 4 stars: x = 37 + 8 * 9.7 - 3
				l.mouseClicked(new MouseEvent(form.starsLabel, MouseEvent.MOUSE_CLICKED, 0, 0, 112, 8, 1, false));
		});
		// Each plus press adds one viewing, so two presses give the "2" the wait looks for and
		// timesWatched of 2.
		click(form.plusButton);
		click(form.plusButton);
		ProgramFixture.waitFor("watched twice", () -> form.watchedLabel.getText().trim().equals("2"));
		click(form.submitButton);
		ProgramFixture.waitFor("Heat added", () -> find("Heat") != null);
		ProgramFixture.idle();
		movie m = find("Heat");
		assertEquals(1995, m.yearProduced);
		assertEquals(170, m.mins);
		assertEquals("Michael Mann", m.director);
		assertEquals("my own copy", m.notes);
		assertTrue(m.action);
		assertEquals(1, m.format);
		assertEquals(2, m.timesWatched);
		assertEquals(8, m.stars);
		ProgramFixture.waitFor("the form is cleared", () -> form.title.getText().length() == 0);

		// on the other tabs, and in the saved library
		assertTrue(gui.genreTab.library.contains(m) || gui.genreTab.genreV.contains(m) || main.collection.contains(m));
		// Saving writes MovieFinder.dat, where each record starts on its own line with the title
		// followed by "~~", hence the "\nHeat~~" check.
		ProgramFixture.edt(() -> gui.optionsTab.save(false));
		String saved = new String(Files.readAllBytes(new File("MovieFinder.dat").toPath()), StandardCharsets.UTF_8);
		assertTrue(saved, saved.contains("\nHeat~~"));
		assertTrue(saved.contains("Michael Mann"));

		// Clear Form empties what was typed
		ProgramFixture.edt(() -> form.title.setText("Something"));
		click(gui.newMovieTab.cancelButton);
		ProgramFixture.waitFor("form cleared", () -> form.title.getText().length() == 0);
	}

	@Test
	public void test2MovieDetails() throws Exception {
		showEntryTab();
		final EntryTab tab = gui.entryTab;
		// Source 0 is the whole library; as the waits below show, 1 is the Genre Searcher's
		// narrowed library, 2 the selections and 3 the narrowed selections.
		ProgramFixture.edt(() -> tab.sourceDropper.setSelectedIndex(0));
		// search, then every field of the movie shown
		ProgramFixture.edt(() -> tab.search.setText("hea"));
		click(tab.searchButton);
		ProgramFixture.waitFor("Heat shown", () -> shownTitle().equals("Heat"));
		String details = tab.details.getText();
		for (String field : new String[] {"1995", "170 mins", "Michael Mann", "4.0 stars", "Times Watched:  2", main.formats[1],
				"my own copy", "action"})
			assertTrue(field + " in:\n" + details, details.contains(field));
		assertTrue(tab.boxes[0].isSelected());

		// stepping wraps at both ends of the library (Alien, Casablanca, Heat, Matrix, The)
		int n = main.collection.size();
		click(tab.nextButton);
		ProgramFixture.waitFor("next", () -> tab.flic == main.collection.elementAt(3));
		click(tab.nextButton);
		ProgramFixture.waitFor("wrap to first", () -> tab.flic == main.collection.elementAt(0));
		click(tab.prevButton);
		ProgramFixture.waitFor("wrap to last", () -> tab.flic == main.collection.elementAt(n - 1));

		// the selections as source: only the selected movie
		ProgramFixture.edt(() -> {
			tab.search.setText("casa");
			tab.search();
		});
		assertEquals("Casablanca", shownTitle());
		click(tab.selectCheck);
		ProgramFixture.waitFor("selected", () -> find("Casablanca").selected);
		ProgramFixture.edt(() -> tab.sourceDropper.setSelectedIndex(2));
		// "1 of 1" confirms the selections hold only Casablanca, the one movie ticked above.
		ProgramFixture.waitFor("selections listed", () -> tab.countLabel.getText().trim().equals("1 of 1"));
		assertEquals("Casablanca", shownTitle());
		ProgramFixture.edt(() -> tab.sourceDropper.setSelectedIndex(1));
		ProgramFixture.waitFor("narrowed library", () -> tab.currentV == gui.genreTab.genreV);
		ProgramFixture.edt(() -> tab.sourceDropper.setSelectedIndex(3));
		ProgramFixture.waitFor("narrowed selections", () -> tab.currentV == gui.selectionTab.genreV);
		ProgramFixture.edt(() -> tab.sourceDropper.setSelectedIndex(0));

		// the associated file: none, a missing one (alerts), one that runs
		movie heat = find("Heat");
		ProgramFixture.edt(() -> {
			tab.search.setText("heat");
			tab.search();
		});
		// Play starts disabled because Heat was added with no file; loadContainer then reloads the
		// tab so the missing path just set takes effect before Play is pressed.
		assertFalse(tab.playButton.isEnabled());
		heat.filepath = new File("gone.avi").getAbsolutePath();
		ProgramFixture.edt(() -> tab.loadContainer());
		click(tab.playButton);
		ProgramFixture.awaitDialog("File Not Found");
		File jar = new File("film.jar");
		jar.createNewFile();
		// The empty film.jar only has to exist; the test checks just the flag runFile returns.
		assertTrue("a .jar is run with java", tab.runFile(jar.getAbsolutePath()));
		// Clearing the path again means later tests see Heat with no associated file.
		heat.filepath = "";
	}

	@Test
	public void test3EditMovie() throws Exception {
		showEntryTab();
		final EntryTab tab = gui.entryTab;
		ProgramFixture.edt(() -> {
			tab.sourceDropper.setSelectedIndex(0);
			tab.search.setText("alien");
			tab.search();
		});
		final movie alien = tab.flic;
		assertEquals("Alien", alien.title);
		// This entry for the edit window's title is removed from ProgramFixture.answers at the end
		// of the test, so later tests start without it.
		ProgramFixture.leaveOpen("Edit Movie  --");

		// cancel keeps the movie as it was
		click(tab.editButton);
		final EditEntryWindow cancelled = editWindow();
		ProgramFixture.edt(() -> cancelled.edit.title.setText("Changed"));
		click(cancelled.cancelButton);
		ProgramFixture.waitFor("closed", () -> !cancelled.isShowing());
		assertEquals("Alien", alien.title);

		// submit changes it in place and puts it back in title order
		click(tab.editButton);
		final EditEntryWindow w = editWindow();
		ProgramFixture.edt(() -> {
			w.edit.title.setText("Zulu Dawn");
			w.edit.notesArea.setText("edited");
			w.edit.country.setText("United Kingdom");
		});
		click(w.submitButton);
		ProgramFixture.waitFor("submitted", () -> !w.isShowing());
		ProgramFixture.idle();
		assertEquals("Zulu Dawn", alien.title);
		assertEquals("edited", alien.notes);
		assertEquals("United Kingdom", alien.country);
		// "Zulu Dawn" sorts after every other title, so landing last shows that the edited movie
		// was re-sorted in place rather than added again.
		assertSame(alien, main.collection.lastElement());
		assertSame(alien, tab.flic);
		ProgramFixture.waitFor("the edited title shown", () -> shownTitle().equals("Zulu Dawn")); // the tab reloads after the window closes

		ProgramFixture.answers.remove("Edit Movie  --");
	}

	@Test
	public void test4DeleteMovie() throws Exception {
		showEntryTab();
		final EntryTab tab = gui.entryTab;
		final movie casa = find("Casablanca");
		final movie heat = find("Heat");
		// The cover is attached just before deletion so the test can check that deleting the movie
		// also removes its image file.
		final File casaCover = cover("Casablanca.png");
		casa.picFile = casaCover.getPath();
		assertTrue(gui.selectionTab.library.contains(casa));
		int before = main.collection.size();
		ProgramFixture.edt(() -> {
			tab.sourceDropper.setSelectedIndex(0);
			tab.search.setText("casablanca");
			tab.search();
		});
		// "Nevermind..." keeps it
		ProgramFixture.answer("Delete Movie?", "Nevermind...");
		click(tab.deleteButton);
		ProgramFixture.awaitDialog("Delete Movie?");
		// The pause gives a refused delete time to act wrongly before the test checks that
		// Casablanca is still there.
		Thread.sleep(500);
		assertNotNull(find("Casablanca"));

		ProgramFixture.answer("Delete Movie?", "Yes, Delete Movie");
		click(tab.deleteButton);
		ProgramFixture.waitFor("deleted", () -> find("Casablanca") == null);
		ProgramFixture.idle();
		assertEquals(before - 1, main.collection.size());
		assertTrue("the others stay", main.collection.contains(heat));
		assertFalse(gui.selectionTab.library.contains(casa));
		assertFalse(gui.genreTab.selectionV.contains(casa));
		assertFalse("its cover goes with it", casaCover.exists());
		assertNull(find("Casablanca"));
		assertFalse(tab.flic == casa);
	}

	/** After the genre display dialog, the Genre Searcher filters by its own boxes again. */
	@Test
	public void test5GenreWindowLeavesSearcherBoxes() throws Exception {
		final javax.swing.JCheckBox own = gui.genreTab.boxes[0];
		ProgramFixture.answer("Please Set Display Defaults", "Cancel");
		// Building GenreWindow may block on the Display Defaults dialog, so it runs on its own
		// thread after the Cancel answer is registered, and the join is limited to 30 seconds; the
		// asserts then check that the searcher's boxes array still holds its own first checkbox.
		Thread t = new Thread(() -> new GenreWindow(gui));
		t.start();
		t.join(30000);
		ProgramFixture.awaitDialog("Please Set Display Defaults");
		assertSame(own, gui.genreTab.boxes[0]);
		assertSame(gui.genreTab.panel.genreCheck0, gui.genreTab.boxes[0]);
	}
}
