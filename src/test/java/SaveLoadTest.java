/*
 * Checks saving and reloading of the library and the settings of one MovieFinder started for the
 * class. Tests add movies and trigger a save through a button, a key, a dialog or a direct call.
 * They then poll MovieFinder.dat in the working folder, or wait for the restarted main window, and
 * check the values the program holds. The fixture answers the dialogs from answers registered
 * before each action.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Saving the library (Options' Save button and Ctrl+S), save on exit, backup and restore,
 * reloading the last save, and the settings written and read back.
 */
public class SaveLoadTest {
	static MovieList main;

	@BeforeClass
	public static void startProgram() throws Exception {
		ProgramFixture.clean();
		ProgramFixture.firstRunAnswers();
		main = ProgramFixture.start();
	}

	/**
	 * Sets the changes flag so that the save and exit paths have unsaved work to act on.
	 */
	static movie add(String title) {
		movie m = new movie();
		m.title = title;
		m.picFile = "none";
		main.collection.add(m);
		main.setChangesMade(true);
		return m;
	}

	static String library() throws Exception {
		return new String(Files.readAllBytes(new File("MovieFinder.dat").toPath()), "UTF-8");
	}

	/**
	 * Polls up to 150 times at 100 ms, 15 s in all, since these saves are waited for rather than
	 * assumed done. A title counts only when "~~" follows it, so the title appearing inside other
	 * text does not match.
	 */
	static void awaitSaved(String title) throws Exception {
		for (int i = 0; i < 150 && !library().contains(title + "~~"); i++)
			Thread.sleep(100);
		assertTrue(title + " saved", library().contains(title + "~~"));
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Presses Reload Last Save and waits for the new main window. */
	static void reload() throws Exception {
		final MovieGUI old = main.go;
		onEdt(new Runnable() {
			public void run() {
				old.optionsTab.reloadButton.doClick();
			}
		});
		// Up to 60 s until main.go holds a new window that is showing, then the event queue is
		// drained.
		for (int i = 0; i < 600 && (main.go == old || main.go == null || !main.go.isShowing()); i++)
			Thread.sleep(100);
		ProgramFixture.idle();
		assertTrue(main.go != old && main.go.isShowing());
	}

	@Test
	public void saveButtonCtrlSAndReloadLastSave() throws Exception {
		main.go.optionsTab.save(false);
		// Counted after a save, so the two movies saved below give saved + 2 after the reload,
		// while the unsaved third is dropped.
		int saved = main.collection.size();
		add("Saved By Button");
		onEdt(new Runnable() {
			public void run() {
				main.go.optionsTab.saveButton.doClick();
			}
		});
		awaitSaved("Saved By Button");

		add("Saved By Ctrl S");
		onEdt(new Runnable() {
			public void run() {
				OptionsTab tab = main.go.optionsTab;
				// Control is pressed first and S second, both carrying the control modifier, in
				// the order a keyboard sends them.
				tab.keyPressed(new KeyEvent(tab, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_MASK, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED));
				tab.keyPressed(new KeyEvent(tab, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_MASK, KeyEvent.VK_S, 's'));
			}
		});
		awaitSaved("Saved By Ctrl S");

		add("Never Saved");
		reload();
		assertEquals(saved + 2, main.collection.size());
		assertFalse(library().contains("Never Saved"));
	}

	@Test
	public void saveOnExitFollowsTheSaveDialog() throws Exception {
		main.saveDialog = true;
		add("Exit Answered No");
		// With saveDialog on, exit asks this question. No leaves the file without the movie, and
		// the second exit, answered Yes, then saves it.
		ProgramFixture.answer("Save Before Closing?", "No");
		assertTrue(main.go.exit(true, false));
		assertFalse(library().contains("Exit Answered No"));

		ProgramFixture.answer("Save Before Closing?", "Yes");
		assertTrue(main.go.exit(true, false));
		awaitSaved("Exit Answered No");
	}

	@Test
	public void backupThenRestoreBringsTheLibraryBack() throws Exception {
		add("In The Backup");
		main.go.optionsTab.save(false);
		ProgramFixture.answer("MovieFinder Libary Backup", "Backup Library");
		ProgramFixture.answer("Export MovieFinder Libary Backup", "Backup to this Location");
		main.go.optionsTab.backupClick();
		File backup = new File(main.backupDir, "MovieFinder.dat");
		assertTrue(new String(Files.readAllBytes(backup.toPath()), "UTF-8").contains("In The Backup~~"));
		assertTrue(new File(main.backupDir, "cover images").isDirectory());

		// Replaces the library with one other movie and saves it, so a working restore shows the
		// old title back and the new one gone.
		main.collection.removeAllElements();
		add("After The Backup");
		main.go.optionsTab.save(false);
		final MovieGUI old = main.go;
		ProgramFixture.answer("MovieFinder Libary Backup", "Restore from Existing Backup");
		ProgramFixture.answer("Import MovieFinder Libary Backup", "Restore from this Location");
		ProgramFixture.answer("Partial Data Recovery", "Proceed with Import");
		main.go.optionsTab.backupClick();
		// A restore brings up a new main window; waits for it as reload does.
		for (int i = 0; i < 600 && (main.go == old || !main.go.isShowing()); i++)
			Thread.sleep(100);
		ProgramFixture.idle();
		assertTrue(library().contains("In The Backup~~"));
		assertFalse(library().contains("After The Backup"));
		assertEquals("In The Backup", main.collection.lastElement().title);
	}

	/** Every Options value, turned from its default, is in the settings read at the next start. */
	@Test
	public void settingsAreWrittenAndReadBack() throws Exception {
		String[] flags = {"playSound", "tutorialMode", "duplicatesOK", "uncheckRomanticComedy", "saveDialog", "autoSearch",
				"checkForDuplicates", "showSuccess", "excludeLogic", "switchNewEntryTab", "rearrangeTitles", "openThenClose",
				"empireImageDefault", "longPlotSummary", "displayIMDbError", "newMoviesAlert", "updateTitleBar",
				"verifySubmit", "allNewCustomGenre", "askForPassword", "rememberSelections", "downloadPosters",
				"sarcasticVersion", "useToolTips", "askDelFilepath", "resizeDetails", "overrideGenres", "overrideTitle",
				"overrideFields", "tagPicFile", "IMDbAccess", "autoCapNames"};
		boolean[] set = new boolean[flags.length];
		// Each flag is set to the opposite of its current value, so every one differs from what
		// the program started with.
		for (int i = 0; i < flags.length; i++) {
			Field f = MovieList.class.getDeclaredField(flags[i]);
			set[i] = !f.getBoolean(main);
			f.setBoolean(main, set[i]);
		}
		main.customGenre = "Favourites";
		main.customRating = "X";
		main.classicYear = 1960;
		main.oldestEntryYear = 2001;
		main.defaultFormat = 2;
		main.indexByAlphabet = false;
		main.indexByDate = true;
		main.indexNum = false;
		main.indexTrue = true;
		main.go.optionsTab.save(false);
		// Writes the settings, with the window position, as well as the library before the restart
		// reads them back.
		main.saveSettings(main.go.getLocation());

		reload();
		for (int i = 0; i < flags.length; i++)
			assertEquals(flags[i], set[i], MovieList.class.getDeclaredField(flags[i]).getBoolean(main));
		assertEquals("Favourites", main.customGenre);
		assertEquals("X", main.customRating);
		assertEquals(1960, main.classicYear);
		assertEquals(2001, main.oldestEntryYear);
		assertEquals(2, main.defaultFormat);
		assertTrue(main.indexByDate && !main.indexByAlphabet && !main.indexCustom);
		assertTrue(main.indexTrue && !main.indexNum && !main.indexNone);
		assertEquals("Favourites", main.go.optionsTab.genreField.getText());
		// set[4] is saveDialog, so the Save check box must show the value that was read back.
		assertEquals(set[4], main.go.optionsTab.saveCheck.isSelected());
	}

	/** Settings saved with the export plugin beside the program are read right once it is taken away. */
	@Test
	public void settingsSavedWithTheExportPluginAreReadWithoutIt() throws Exception {
		File plugin = new File("MF_ExportPlugin.jar");
		assertTrue(plugin.createNewFile());
		// The plugin file only has to exist at start-up, so an empty file serves.
		reload(); // the plugin is found at the start, so its line is saved
		main.genreDisplaySettings.action = true;
		main.saveSettings(main.go.getLocation());
		// Removed before the next start, which must still read the genre setting saved while the
		// plugin was present.
		assertTrue(plugin.delete());
		reload();
		assertTrue(main.genreDisplaySettings.action);
	}
}
