import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The first start on an empty folder, then later starts that read settings and library back.
 * The exit path ends in System.exit, so a later start saves as exitClick does, disposes the window and
 * starts again in the same folder.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartupTest {

	static MovieList first;

	@BeforeClass
	public static void firstStart() throws Exception {
		ProgramFixture.clean();
		ProgramFixture.firstRunAnswers();
		first = ProgramFixture.start();
	}

	@Test
	public void a_firstStartWritesSettingsAndAnEmptyLibrary() throws Exception {
		String dialogs = ProgramFixture.seen().toString();
		assertTrue(dialogs, dialogs.contains("Initial Program Setup"));
		assertTrue(dialogs, dialogs.contains("Load Example Library?"));
		assertTrue(dialogs, dialogs.contains("Legal Agreement Acceptance"));
		assertTrue(dialogs, dialogs.contains("Initializing Tutorial Mode"));
		// These are the two settings files a first start writes.
		assertTrue(new File(System.getProperty("user.home"), ".tmp/.update.log").isFile());
		assertTrue(new File("/var/tmp/.update.log").isFile());
		assertTrue(new File("MovieFinder.dat").isFile());
		assertTrue(new File("cover images").isDirectory());
		assertTrue(new File("associated files").isDirectory());
		// The example library was declined, so the library starts empty.
		assertEquals(0, first.collection.size());
		String[] tabs = { "Genre Searcher", "Selections", "Movie Details", "Add New Movie", "Cover Images", "Options",
				"About", "Help" };
		assertEquals(8, first.go.tabbedPane.getTabCount());
		for (int i = 0; i < tabs.length; i++)
			assertTrue(first.go.tabbedPane.getTitleAt(i), first.go.tabbedPane.getTitleAt(i).contains(tabs[i]));
	}

	@Test
	public void b_laterStartReadsSettingsAndLibraryBack() throws Exception {
		movie m = new movie();
		m.title = "Alien";
		first.collection.add(m);
		first.saveCollection();
		// A later start must show no dialog, so the count before it must not grow.
		int before = ProgramFixture.seen().size();
		restart(first, new Point(60, 120));
		MovieList second = ProgramFixture.start();
		List<String> later = ProgramFixture.seen();
		// If new dialogs did show, the message lists them.
		assertEquals(later.subList(before, later.size()).toString(), before, later.size());
		assertEquals(new Point(60, 120), second.go.getLocation());
		assertEquals(1, second.collection.size());
		assertEquals("Alien", second.collection.elementAt(0).title);
		// The later tests use the newest start.
		first = second;
	}

	/** Without the settings file, the settings stored at the end of the library are read, the last record too. */
	@Test
	public void c_settingsRebuiltFromTheLibraryKeepTheGenreDisplay() throws Exception {
		first.genreDisplaySettings.western = true;
		first.saveCollection();
		restart(first, first.go.getLocation());
		// With the home-folder settings file gone, the start has to rebuild its settings from the
		// end of the library.
		assertTrue(new File(System.getProperty("user.home"), ".tmp/.update.log").delete());
		MovieList third = ProgramFixture.start();
		assertTrue(third.genreDisplaySettings.western);
		// action was never set, so it stays false; only the saved genre display comes back.
		assertFalse(third.genreDisplaySettings.action);
	}

	/** Saves the settings as exitClick does (it then calls System.exit) and closes the window. */
	static void restart(final MovieList main, final Point at) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The location is set before saving, so saveSettings records it for the next
				// start.
				main.go.setLocation(at);
				main.saveSettings(main.go.getLocation());
				// The window is disposed instead of using exitClick, whose System.exit would end
				// the test JVM.
				main.go.dispose();
			}
		});
	}
}
