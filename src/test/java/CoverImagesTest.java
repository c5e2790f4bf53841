import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The Cover Images tab and the ways a movie's cover changes (right click on the cover, the edit window), with
 * covers fetched from the web stand-in (stubs/webstandin) as the program's http proxy.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CoverImagesTest {

	static MovieList main;
	static MovieGUI gui;
	static movie casa, heat, toy;

	@BeforeClass
	public static void startProgram() throws Exception {
		WebLookupTest.startStandIn();
		ProgramFixture.clean();
		ProgramFixture.firstRunAnswers();
		main = ProgramFixture.start();
		gui = main.go;
		LibraryJobsTest.main = main;
		LibraryJobsTest.gui = gui;
		main.IMDbAccess = true;
		main.downloadPosters = false; // covers are asked for here, not fetched for each new movie
		casa = LibraryJobsTest.add("casablanca", "1942");
		heat = LibraryJobsTest.add("heat", "1995");
		toy = LibraryJobsTest.add("toy story", "1995");
		casa.picFile = cover("Casablanca.png").getPath();
		heat.picFile = cover("Heat.png").getPath();
		toy.picFile = cover("Toy Story.png").getPath();
		casa.movieLink = "http://www.imdb.com/title/tt0034583";
		ProgramFixture.edt(() -> gui.tabbedPane.setSelectedIndex(4));
	}

	static File cover(String name) throws Exception {
		File f = new File(main.imageDir + name);
		ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "png", f);
		return f;
	}

	static void show(final String title) throws Exception {
		ProgramFixture.waitFor(title + " shown", () -> {
			try {
				ProgramFixture.edt(() -> {
					gui.posterTab.clicking = false; // a mouse click starts with a fresh press
					gui.posterTab.list.setSelectedValue(title, true);
				});
			} catch (java.lang.reflect.InvocationTargetException busy) {
				// the list was still being rebuilt: click again
			}
			Thread.sleep(300);
			return gui.posterTab.flic.title.equals(title);
		});
	}

	static void key(final int code, final char c) throws Exception {
		ProgramFixture.edt(() -> gui.posterTab.keyPressed(new KeyEvent(gui.posterTab, KeyEvent.KEY_PRESSED, 0, 0, code, c)));
	}

	/** A right click on the cover, as a user asks for a new one. */
	static void rightClickCover() throws Exception {
		final ImageSizedJPanel p = gui.posterTab.poster;
		ProgramFixture.edt(() -> {
			for (MouseListener l : p.getMouseListeners())
				l.mouseClicked(new MouseEvent(p, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON3_DOWN_MASK, 10, 10, 1, false,
						MouseEvent.BUTTON3));
		});
	}

	@Test
	public void test1CoverImagesTab() throws Exception {
		final PosterTab tab = gui.posterTab;
		// each list source
		LibraryJobsTest.click(tab.selectionCheck);
		ProgramFixture.waitFor("selections", () -> tab.movies == gui.selectionTab.library);
		LibraryJobsTest.click(tab.libraryGenreCheck);
		ProgramFixture.waitFor("narrowed library", () -> tab.movies == gui.genreTab.genreV);
		LibraryJobsTest.click(tab.selectionGenreCheck);
		ProgramFixture.waitFor("narrowed selections", () -> tab.movies == gui.selectionTab.genreV);
		LibraryJobsTest.click(tab.libraryCheck);
		ProgramFixture.waitFor("library", () -> tab.movies == main.collection && tab.theModel.getSize() == 3);

		// a movie's cover, fit and actual size
		show("Heat");
		assertEquals(heat.picFile, tab.poster.file);
		LibraryJobsTest.click(tab.zoomCheck);
		ProgramFixture.waitFor("actual size", () -> !tab.poster.scaled);
		LibraryJobsTest.click(tab.resizeCheck);
		ProgramFixture.waitFor("fitted", () -> tab.poster.scaled);
		Thread.sleep(500); // the tab redraws the cover, as after a click
		assertEquals(heat.picFile, tab.poster.file);

		// arrows step, a letter jumps to the first title at or after it
		key(KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
		ProgramFixture.waitFor("next", () -> tab.flic == toy);
		assertEquals(toy.picFile, tab.poster.file);
		key(KeyEvent.VK_C, 'c');
		ProgramFixture.waitFor("jump to C", () -> tab.flic == casa);
	}

	/** With "View Movie Details" ticked, fit/actual size keeps the movie's cover, and Left still steps. */
	@Test
	public void test2ViewDetailsKeepsCover() throws Exception {
		final PosterTab tab = gui.posterTab;
		show("Heat");
		LibraryJobsTest.click(tab.editCheck);
		LibraryJobsTest.click(tab.zoomCheck);
		ProgramFixture.waitFor("actual size", () -> !tab.poster.scaled);
		assertSame(heat, tab.flic);
		assertEquals(heat.picFile, tab.poster.file);
		LibraryJobsTest.click(tab.resizeCheck);

		// the tick left no row selected: Left goes to the last row, which opens on Movie Details
		key(KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
		ProgramFixture.waitFor("last row opened", () -> gui.tabbedPane.getSelectedIndex() == 2 && gui.entryTab.flic == toy);
		ProgramFixture.edt(() -> gui.tabbedPane.setSelectedIndex(4));
		LibraryJobsTest.click(tab.editCheck);
		ProgramFixture.waitFor("fitted", () -> tab.poster.scaled);
	}

	/**
	 * A cover fetched for the Cover Images tab's movie goes to that movie, not the one on the
	 * Movie Details tab; and when its cover already has the fetched name, refusing the new one keeps the old file.
	 */
	@Test
	public void test3ChangeImageFromCoverTab() throws Exception {
		ProgramFixture.edt(() -> {
			gui.entryTab.flic = heat;
			gui.entryTab.loadContainer();
		});
		final File old = cover("Casablanca (IMDb).png");
		casa.picFile = old.getPath();
		show("Casablanca");
		ProgramFixture.answer("Download New Cover Image", "IMDb");
		ProgramFixture.answer("Image Approval?", "Cancel");
		rightClickCover();
		ProgramFixture.awaitDialog("Image Approval?");
		ProgramFixture.waitFor("refused", () -> !main.splash.isVisible());
		Thread.sleep(500);
		assertTrue("the only copy stays", old.exists());
		assertEquals(old.getPath(), casa.picFile);

		// a movie with no cover takes the fetched one at once
		casa.picFile = "none";
		rightClickCover();
		ProgramFixture.waitFor("new cover kept", () -> !casa.picFile.equals("none") && new File(casa.picFile).exists()
				&& !main.splash.isVisible());
		assertEquals(main.imageDir + "Heat.png", heat.picFile);
	}

	/** When the edit window's Change Image fails, the window comes back (it is hidden on Linux and Mac). */
	@Test
	public void test4EditWindowBackAfterFailedChange() throws Exception {
		final movie none = LibraryJobsTest.add("no such film", "2001");
		ProgramFixture.edt(() -> {
			gui.entryTab.flic = none;
			gui.tabbedPane.setSelectedIndex(2);
		});
		ProgramFixture.leaveOpen("Edit Movie  --");
		ProgramFixture.answer("Download New Cover Image", "DVD Empire");
		ProgramFixture.answer("DVD Empire Image Query", "Cancel Image Query");
		LibraryJobsTest.click(gui.entryTab.editButton);
		final EditEntryWindow w = LibraryJobsTest.editWindow();
		LibraryJobsTest.click(w.imageButton);
		ProgramFixture.awaitDialog("Download New Cover Image");
		Thread.sleep(3000);
		ProgramFixture.waitFor("edit window back", () -> w.isShowing());
		LibraryJobsTest.click(w.cancelButton);
		ProgramFixture.waitFor("closed", () -> !w.isShowing());
		ProgramFixture.answers.remove("Edit Movie  --");
	}

	/** The edit window's cover from a local file: the field shows its bare name, as everywhere else. */
	@Test
	public void test5EditWindowLocalImage() throws Exception {
		File local = new File("my scan.png").getAbsoluteFile();
		ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "png", local);
		movie m = LibraryJobsTest.add("rushmore", "1998");
		ProgramFixture.edt(() -> {
			gui.entryTab.flic = m;
			gui.tabbedPane.setSelectedIndex(2);
		});
		ProgramFixture.leaveOpen("Edit Movie  --");
		ProgramFixture.type("Choose a Cover Image File", local.getPath());
		ProgramFixture.answer("Choose a Cover Image File", "OK");
		LibraryJobsTest.click(gui.entryTab.editButton);
		final EditEntryWindow w = LibraryJobsTest.editWindow();
		final javax.swing.JTextField file = w.edit.file;
		javax.swing.SwingUtilities.invokeLater(() -> {
			for (MouseListener l : file.getMouseListeners())
				l.mouseClicked(new MouseEvent(file, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		});
		ProgramFixture.awaitDialog("Choose a Cover Image File");
		ProgramFixture.waitFor("copied", () -> new File(main.imageDir + "my scan.png").exists());
		ProgramFixture.idle();
		assertEquals("my scan.png", file.getText());
		LibraryJobsTest.click(w.submitButton);
		ProgramFixture.waitFor("submitted", () -> !w.isShowing());
		assertEquals(main.imageDir + "my scan.png", m.picFile);
		assertNotEquals(local.getPath(), m.picFile);
		assertFalse(file.getText().contains("/"));
		ProgramFixture.answers.remove("Edit Movie  --");
	}
}
