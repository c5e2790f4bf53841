/*
 * Exercises the Options tab's associated-files check on four movies: one whose file exists, two
 * pointing at missing paths, and one with an empty path. Each check queues the answer to the
 * action dialog, fires the button's action, and waits until that dialog shows up among the titles
 * ProgramFixture has seen since the call. The same two missing-file movies are then selected,
 * deleted, restored and cleared in turn. A second test fires the library-update and long-summary
 * controls and waits for their prompts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Options' "check associated files" with its report, and what
 * it does with the movies whose file is gone (clear, delete, select); the Options buttons that
 * start the web runs.
 */
public class AssociatedFilesCheckTest {
	static MovieList main;
	static File present;

	@BeforeClass
	public static void startProgram() throws Exception {
		ProgramFixture.clean();
		ProgramFixture.firstRunAnswers();
		main = ProgramFixture.start();
		// An absolute path, so the check finds the file whatever the working directory;
		// createNewFile leaves a file that already exists as it is.
		present = new File("present.avi").getAbsoluteFile();
		present.createNewFile();
		ProgramFixture.answer("Clean Up Associated Files?", "Show Me the Report");
		ProgramFixture.answer("Associated Filepaths -- Report", "OK");
	}

	static movie add(String title, String file) {
		movie m = new movie();
		m.title = title;
		m.picFile = "none";
		m.filepath = file;
		main.collection.add(m);
		return m;
	}

	/** Runs the check from the Options button and answers what to do with the failed movies. */
	static void check(String action) throws Exception {
		ProgramFixture.answer("Action to Take Regarding Associated Files?", action);
		// Only dialogs seen after this index count, so a dialog from an earlier check cannot end
		// this wait.
		int before = ProgramFixture.seen().size();
		OptionsTab tab = main.go.optionsTab;
		tab.performAction(new ActionEvent(tab.cleanAssociatedButton, ActionEvent.ACTION_PERFORMED, ""));
		for (int i = 0; i < 300 && !ProgramFixture.seen().subList(before, ProgramFixture.seen().size()).toString().contains("Action to Take"); i++)
			Thread.sleep(100);
		// Extra time for the chosen action to run after its dialog has been seen, before waiting
		// for idle.
		Thread.sleep(500);
		ProgramFixture.idle();
		// Of the four movies only the two missing paths fail; the existing file passes and the
		// empty path is not counted.
		assertEquals(2, main.failedV.size());
	}

	@Test
	public void missingFilesAreClearedDeletedOrSelected() throws Exception {
		main.collection.removeAllElements();
		movie kept = add("Kept", present.getPath());
		movie gone1 = add("Gone One", "/no/such/one.avi");
		movie gone2 = add("Gone Two", "/no/such/two.avi");
		add("No File", "");

		check("Set These Movies as My 'Selections'");
		assertEquals(2, main.go.selectionTab.library.size());
		assertTrue(main.go.selectionTab.library.contains(gone1) && main.go.selectionTab.library.contains(gone2));

		// Deleting asks for confirmation and then offers to save, so both answers are queued
		// before the check runs.
		ProgramFixture.answer("Delete Movies?", "Yes, Delete Movies and Images");
		ProgramFixture.answer("Movies Successfully Deleted -- Save?", "No");
		check("Delete These Movies");
		assertEquals(2, main.collection.size());
		assertFalse(main.collection.contains(gone1) || main.collection.contains(gone2));

		// The deleted movies come back with their missing paths, so the third check again finds
		// exactly two failures.
		gone1.filepath = "/no/such/one.avi";
		gone2.filepath = "/no/such/two.avi";
		main.collection.add(gone1);
		main.collection.add(gone2);
		// Cleared first, so the assertion below shows that clearing the paths marked the
		// collection as changed.
		ProgramFixture.edt(() -> main.go.setChangesMade(false));
		check("Clear File Associations");
		assertTrue(main.changesMade()); // so that the cleared paths are saved
		assertEquals("", gone1.filepath);
		assertEquals("", gone2.filepath);
		assertEquals(present.getPath(), kept.filepath);
	}

	@Test
	public void optionsButtonsStartTheWebUpdates() throws Exception {
		OptionsTab tab = main.go.optionsTab;
		// Both answers are queued before the press; awaitDialog proves the update run went as far
		// as its auto-save prompt.
		ProgramFixture.answer("Update Library / Images?", "Update All Movies!");
		ProgramFixture.answer("Auto-Save?", "Cancel");
		tab.performAction(new ActionEvent(tab.updateLibraryButton, ActionEvent.ACTION_PERFORMED, ""));
		ProgramFixture.awaitDialog("Auto-Save?");

		ProgramFixture.answer("Apply Setting to All Movies?", "Nevermind");
		boolean longPlots = main.longPlotSummary;
		// Toggled before the action fires, as a user click would, so the handler sees the new
		// state; the setting changes even though Nevermind declines to apply it to all movies.
		tab.IMDbLongSummaryCheck.setSelected(!longPlots);
		tab.performAction(new ActionEvent(tab.IMDbLongSummaryCheck, ActionEvent.ACTION_PERFORMED, ""));
		ProgramFixture.awaitDialog("Apply Setting to All Movies?");
		assertEquals(!longPlots, main.longPlotSummary);
	}
}
