/*
 * Starts the program with two covers and two associated files already in the import folders, so
 * start-up finds four new movies and they are submitted one by one. test1 walks that queue in
 * title order on the Add New Movie tab: discard Alien, submit Heat, then attach the next file and
 * then a cover to Heat through PicfileSelector. test2 imports a separate folder from the Options
 * tab. Methods run in name order, and the program instance is shared with LibraryJobsTest, whose
 * click and find helpers are used here.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Import: the movies detected at start from new files in 'cover images/' and 'associated files/' (submit, discard,
 * assign to a library movie through PicfileSelector), and the Options tab's associated-files folder scan.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ImportJobsTest {

	static MovieList main;
	static MovieGUI gui;

	@BeforeClass
	public static void startProgram() throws Exception {
		ProgramFixture.clean();
		new File("cover images").mkdir();
		new File("associated files").mkdir();
		image(new File("cover images/Heat.png"));
		image(new File("cover images/Zodiac.png"));
		new File("associated files/Alien.avi").createNewFile();
		new File("associated files/Heat Extended.avi").createNewFile();
		ProgramFixture.firstRunAnswers();
		ProgramFixture.answer("New Movies Found", "Manually Submit Each Movie");
		main = ProgramFixture.start();
		gui = main.go;
		// LibraryJobsTest's click and find read these statics, so they must point at this program.
		LibraryJobsTest.main = main;
		LibraryJobsTest.gui = gui;
	}

	/**
	 * A blank 30×40 PNG, enough to count as a readable cover image.
	 */
	static void image(File f) throws Exception {
		ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "png", f);
	}

	static PicfileSelector selector() throws Exception {
		// A one-element array lets the lambda pass the window back; if several are showing, the
		// last one found wins.
		final PicfileSelector[] s = new PicfileSelector[1];
		ProgramFixture.waitFor("PicfileSelector", () -> {
			for (Window w : Window.getWindows())
				if (w instanceof PicfileSelector && w.isShowing())
					s[0] = (PicfileSelector) w;
			return s[0] != null;
		});
		return s[0];
	}

	/** Picks a title in PicfileSelector's list, as a click does. */
	static void pick(final PicfileSelector s, final String title) throws Exception {
		// false: the list is not scrolled to the selection.
		ProgramFixture.edt(() -> s.list.setSelectedValue(title, false));
	}

	@Test
	public void test1NewlyDetectedAtStart() throws Exception {
		final EntryTab tab = gui.entryTab;
		// Two covers plus two files give four entries; Heat's cover and "Heat Extended"'s file
		// stay separate.
		assertEquals(4, tab.newV.size()); // Alien, Heat, Heat Extended, Zodiac
		assertEquals(4, tab.sourceDropper.getSelectedIndex());
		assertEquals("Alien", tab.flic.title);

		// discard: the file stays but is ignored from now on
		ProgramFixture.answer("Discard Detected Movie?", "Yes");
		LibraryJobsTest.click(tab.deleteButton);
		ProgramFixture.waitFor("discarded", () -> tab.newV.size() == 3);
		assertTrue(new File("associated files/Alien.avi").exists());
		// Ignored files are recorded by absolute path, so later scans skip Alien.avi.
		assertTrue(main.ignoredFilesV.contains(new File("associated files/Alien.avi").getAbsolutePath()));

		// submit as it is
		assertEquals("Heat", tab.flic.title);
		ProgramFixture.answer("Submit New Movie?", "Yes");
		LibraryJobsTest.click(tab.submitButton);
		ProgramFixture.waitFor("submitted", () -> LibraryJobsTest.find("Heat") != null);
		final movie heat = LibraryJobsTest.find("Heat");
		// The detected cover stays with the submitted movie under imageDir.
		assertEquals(main.imageDir + "Heat.png", heat.picFile);

		// the detected file belongs to Heat
		ProgramFixture.waitFor("next", () -> tab.flic.title.equals("Heat Extended"));
		ProgramFixture.leaveOpen("Set New File to Existing Movie");
		LibraryJobsTest.click(tab.associateButton);
		pick(selector(), "Heat");
		ProgramFixture.waitFor("file set", () -> heat.filepath.endsWith("Heat Extended.avi"));

		// and the detected cover too: PicfileSelector asks which of the two covers to keep
		assertEquals("Zodiac", tab.flic.title);
		ProgramFixture.leaveOpen("Please Set Cover Image Association");
		LibraryJobsTest.click(tab.associateButton);
		pick(selector(), "Heat");
		// Gathers buttons from any showing PosterPreview, retried until at least one is found.
		final java.util.List<javax.swing.AbstractButton> buttons = new java.util.ArrayList<javax.swing.AbstractButton>();
		ProgramFixture.waitFor("cover choice", () -> {
			for (Window w : Window.getWindows())
				if (w instanceof PosterPreview && w.isShowing())
					ProgramFixture.buttons(((PosterPreview) w).getContentPane(), buttons);
			return !buttons.isEmpty();
		});
		// The right poster is the newly detected Zodiac.png, which the next wait confirms replaced
		// Heat's cover.
		for (javax.swing.AbstractButton b : buttons)
			if (b.getText().trim().equals("Use Right Poster"))
				LibraryJobsTest.click(b);
		ProgramFixture.waitFor("cover set", () -> heat.picFile.endsWith("Zodiac.png"));
		// Once the queue is empty, the source dropper returns to index 0.
		ProgramFixture.waitFor("all handled", () -> tab.newV.size() == 0 && tab.sourceDropper.getSelectedIndex() == 0);
		// Only Heat joined the library; the other three were discarded or attached to it.
		assertEquals(1, main.collection.size());
		assertFalse(tab.newMoviesSelection);
	}

	@Test
	public void test2AssociatedFolderScan() throws Exception {
		// A folder outside the import folders, scanned only on request.
		File dir = new File("my films").getAbsoluteFile();
		dir.mkdir();
		new File(dir, "Rushmore.mkv").createNewFile();
		new File(dir, "Zulu.avi").createNewFile();
		// The picture has the same base name as a movie file but must not become an entry, so
		// exactly two are expected.
		image(new File(dir, "Zulu.JPG")); // a picture, not a movie
		ProgramFixture.answer("New Movies Found", "Manually Submit Each Movie");
		gui.optionsTab.importFiles(dir.getPath() + "/");
		final EntryTab tab = gui.entryTab;
		ProgramFixture.waitFor("listed", () -> tab.newMoviesSelection && tab.newV.size() == 2);
		// Entries come in name order, and each keeps the full path of its file.
		assertEquals("Rushmore", tab.newV.elementAt(0).title);
		assertEquals(new File(dir, "Zulu.avi").getPath(), tab.newV.elementAt(1).filepath);
	}
}
