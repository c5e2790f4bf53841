/*
 * Drives the media formats editor through its per-row vectors: fields, edits (Rename/Enter) and
 * removes. Setup submits four movies in four formats. test1 adds, renames and removes formats, and
 * checks that movies after a removed index shift down by one. For example, Casablanca moves from 4
 * to 3 and Toy Story from 3 to 2, while Heat's Blu-ray 2 becomes VHS, now 3. test2 refuses a blank
 * and a duplicate name and then cancels. test3 removes VHS, renames its replacement and leaves a
 * new row untyped. Methods run in name order because each test starts from the formats the
 * previous one applied.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The media formats editor (MediaFormater), opened from the Add New Movie tab's format list: add, rename and remove
 * a format, the removed format's movies moved to the one chosen.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MediaFormatsTest {

	static MovieList main;

	@BeforeClass
	public static void startProgram() throws Exception {
		ProgramFixture.clean();
		ProgramFixture.firstRunAnswers();
		ProgramFixture.answer("Media Formats Editor", null); // driven below
		ProgramFixture.answer("Choose Replacement Format", null);
		main = ProgramFixture.start();
		// formats: DVD, HD-DVD, Blu-ray, .avi/.mpg/etc., VHS
		add("Alien", 0);
		add("Casablanca", 4);
		add("Heat", 2);
		add("Toy Story", 3);
	}

	static void add(String title, int format) throws Exception {
		final movie m = new movie();
		m.title = title;
		m.format = format;
		ProgramFixture.submit(main, m);
	}

	/** Presses the button (its action runs on a worker) and waits a moment for it. */
	static void press(final AbstractButton b) throws Exception {
		ProgramFixture.edt(() -> b.doClick());
		Thread.sleep(500);
		ProgramFixture.idle();
	}

	static <T extends Window> T showing(final Class<T> kind) throws Exception {
		final Window[] w = new Window[1];
		// If several such windows are showing, the last one found is returned.
		ProgramFixture.waitFor(kind.getName(), () -> {
			for (Window x : Window.getWindows())
				if (kind.isInstance(x) && x.isShowing())
					w[0] = x;
			return w[0] != null;
		});
		return kind.cast(w[0]);
	}

	/** Picks "Edit Formats..." on the Add New Movie tab and returns the editor it opens. */
	static MediaFormater openEditor() throws Exception {
		// The last entry of formats is "Edit Formats...", and choosing it opens the editor.
		ProgramFixture.edt(() -> main.go.newMovieTab.formatDropper.setSelectedIndex(main.formats.length - 1));
		MediaFormater.MediaWindow w = showing(MediaFormater.MediaWindow.class);
		// The editor object is found as the ActionListener on a button in the content pane's first
		// component.
		for (java.awt.Component c : ((java.awt.Container) w.getContentPane().getComponent(0)).getComponents())
			if (c instanceof JButton) // the bottom bar's buttons report to the editor
				for (java.awt.event.ActionListener l : ((JButton) c).getActionListeners())
					if (l instanceof MediaFormater)
						return (MediaFormater) l;
		throw new AssertionError("no editor");
	}

	static int format(String title) {
		for (movie m : main.collection)
			if (m.title.equals(title))
				return m.format;
		// -9 marks a title that is not in the library.
		return -9;
	}

	@Test
	public void test1AddRenameRemove() throws Exception {
		final MediaFormater f = openEditor();
		press(f.addNew);
		// The newest row's field is the last element of fields.
		ProgramFixture.edt(() -> ((JTextField) f.fields.lastElement()).setText("Laserdisc"));
		press((JButton) f.edits.lastElement()); // Enter
		press((JButton) f.edits.elementAt(0)); // Rename DVD
		ProgramFixture.edt(() -> ((JTextField) f.fields.elementAt(0)).setText("DVD-R"));
		press((JButton) f.edits.elementAt(0)); // Enter
		// Clicked directly on the event thread, without press's wait, and answered through the
		// ChoiceDialog below.
		ProgramFixture.edt(() -> ((JButton) f.removes.elementAt(2)).doClick()); // Remove Blu-ray
		final MediaFormater.ChoiceDialog d = showing(MediaFormater.ChoiceDialog.class);
		ProgramFixture.edt(() -> {
			// The replacement box lists names with a leading space.
			d.formatBox.setSelectedItem(" VHS"); // its movies become VHS
			d.optionPane.setValue("Enter");
		});
		// The six rows (five formats plus Laserdisc) drop to five.
		ProgramFixture.waitFor("Blu-ray's row gone", () -> f.fields.size() == 5);
		press(f.save); // Apply Changes
		// Six entries, including the trailing "Edit Formats...".
		ProgramFixture.waitFor("formats applied", () -> main.formats.length == 6);

		assertArrayEquals(new String[] { "DVD-R", "HD-DVD", ".avi/.mpg/etc.", "VHS", "Laserdisc", "Edit Formats..." }, main.formats);
		assertEquals(0, format("Alien"));
		assertEquals(3, format("Casablanca"));
		assertEquals(3, format("Heat")); // was Blu-ray
		assertEquals(2, format("Toy Story"));
		// The genre tab's combo lists each format one place later than formats, so VHS at 3 is its
		// item 4.
		assertEquals("VHS", main.go.genreTab.panel.mediaCombo.getItemAt(4));
		assertEquals("Laserdisc", main.go.newMovieTab.formatDropper.getItemAt(4));
	}

	@Test
	public void test2BlankOrDuplicateNameRefused() throws Exception {
		final MediaFormater f = openEditor();
		press((JButton) f.edits.elementAt(1)); // Rename
		ProgramFixture.edt(() -> ((JTextField) f.fields.elementAt(1)).setText(""));
		press((JButton) f.edits.elementAt(1));
		ProgramFixture.awaitDialog("Entry Error");
		// "vhs" clashes with "VHS", so the duplicate check ignores case.
		ProgramFixture.edt(() -> ((JTextField) f.fields.elementAt(1)).setText("vhs"));
		press((JButton) f.edits.elementAt(1));
		ProgramFixture.awaitDialog("Duplicate Entry");
		// Cancel must leave formats unchanged, so HD-DVD is still at 1.
		press(f.cancel);
		assertEquals("HD-DVD", main.formats[1]);
	}

	@Test
	public void test3RenamedReplacementAndUntypedNewRowAreApplied() throws Exception {
		final MediaFormater f = openEditor();
		// After test1 VHS sits at index 3, and .avi/.mpg/etc. at 2 takes its movies.
		ProgramFixture.edt(() -> ((JButton) f.removes.elementAt(3)).doClick()); // Remove VHS
		final MediaFormater.ChoiceDialog d = showing(MediaFormater.ChoiceDialog.class);
		ProgramFixture.edt(() -> {
			d.formatBox.setSelectedItem(" .avi/.mpg/etc.");
			d.optionPane.setValue("Enter");
		});
		// Five rows less VHS leaves four.
		ProgramFixture.waitFor("VHS's row gone", () -> f.fields.size() == 4);
		press((JButton) f.edits.elementAt(2)); // Rename the format that takes VHS's movies
		ProgramFixture.edt(() -> ((JTextField) f.fields.elementAt(2)).setText("Digital"));
		press((JButton) f.edits.elementAt(2)); // Enter
		press(f.addNew);
		ProgramFixture.edt(() -> ((JTextField) f.fields.lastElement()).setText("Betamax")); // no Enter
		press(f.save);
		// Length stays at six here, so the window closing signals that the changes were applied.
		ProgramFixture.waitFor("formats applied", () -> !f.win.isShowing());

		assertArrayEquals(new String[] { "DVD-R", "HD-DVD", "Digital", "Laserdisc", "Betamax", "Edit Formats..." }, main.formats);
		// Casablanca goes from VHS 3 to 2, the renamed Digital. Laserdisc shifts from 4 to 3.
		assertEquals(2, format("Casablanca")); // was VHS
		assertEquals(2, format("Heat"));
		assertEquals(2, format("Toy Story"));
	}
}
