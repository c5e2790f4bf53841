/*
 * Drives the program's appearance dialogs from one program instance started before the tests.
 * Every action goes through the event thread with edt, which waits for it and then for
 * ProgramFixture.idle. Buttons that open modal dialogs are the exception: clickLater queues them
 * so that await can poll for the new window. The tests set theme and skin fields on the MovieList
 * directly, open ColorChooser from the Options tab, and then check the dialog's buttons and the
 * fields it writes back, including across a save and restart.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.jvnet.substance.SubstanceLookAndFeel;
import org.jvnet.substance.theme.SubstanceAquaTheme;

/**
 * Options -> Appearance (ColorChooser), its More Options and Custom Theme dialogs (AdvColorChooser).
 */
public class AppearanceTest {
	/**
	 * Replaced by the instance started again in the theme test, so the tests that run after it use
	 * the new program.
	 */
	static MovieList main;

	@BeforeClass
	public static void start() throws Exception {
		ProgramFixture.clean();
		ProgramFixture.firstRunAnswers();
		// The titles given to leaveOpen are those of the three dialogs that this class drives
		// itself.
		ProgramFixture.leaveOpen("Customize MovieFinder Appearance");
		ProgramFixture.leaveOpen("Advanced Appearance Options");
		ProgramFixture.leaveOpen("Custom Theme Editor");
		main = ProgramFixture.start();
	}

	static void edt(Runnable r) throws Exception {
		// Blocks until r has run, so r must not open a modal dialog; clickLater covers that case.
		SwingUtilities.invokeAndWait(r);
		ProgramFixture.idle();
	}

	static <T extends Window> T await(Class<T> kind) throws Exception {
		// Polls up to 300 times at 100 ms, about 30 seconds; isShowing skips windows that still
		// exist but are hidden or disposed.
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows())
				if (kind.isInstance(w) && w.isShowing())
					return kind.cast(w);
			Thread.sleep(100);
		}
		throw new AssertionError("no " + kind.getName() + "; dialogs seen: " + ProgramFixture.seen());
	}

	/** Options tab, Appearance button. */
	static ColorChooser openAppearance() throws Exception {
		edt(new Runnable() {
			public void run() {
				main.go.optionsTab.substanceButton.doClick();
			}
		});
		return await(ColorChooser.class);
	}

	static void click(final javax.swing.AbstractButton b) throws Exception {
		edt(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	/** For a button that opens a modal dialog: pressed later on the event thread. */
	static void clickLater(final javax.swing.AbstractButton b) {
		// invokeLater returns at once, while doClick stays inside the modal dialog until it
		// closes, so the caller can go on to await it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	static void showTab(final ColorChooser cc, final int tab) throws Exception {
		edt(new Runnable() {
			public void run() {
				cc.tabbedPane.setSelectedIndex(tab);
			}
		});
	}

	static String themeName() {
		return SubstanceLookAndFeel.getTheme().getThemeName();
	}

	@Test
	public void themeAndSkinAreAppliedSavedAndComeBack() throws Exception {
		ColorChooser cc = openAppearance();
		showTab(cc, 0);
		click(cc.themeButtons[13]);
		assertEquals(ColorChooser.getTheme(13, false, false).getThemeName(), themeName());
		showTab(cc, 3);
		click(cc.skinButtons[10]);
		String skinTheme = themeName();
		click(cc.applyButton);
		assertEquals(skinTheme, themeName());
		assertTrue(main.skinTheme);
		// The skin button at index 10 is saved as 11, and the theme button at index 13 as 13.
		assertEquals(11, main.substanceSkin);
		assertEquals(13, main.substanceTheme);

		// Saves, then disposes the window and resets the theme to Aqua, so the restarted program
		// can only get the skin back from the saved settings.
		main.saveSettings(main.go.getLocation());
		edt(new Runnable() {
			public void run() {
				main.go.dispose();
				SubstanceLookAndFeel.setCurrentTheme(new SubstanceAquaTheme());
			}
		});
		main = ProgramFixture.start();
		assertTrue(main.skinTheme);
		assertEquals(11, main.substanceSkin);
		assertEquals(13, main.substanceTheme);
		assertEquals(skinTheme, themeName());
	}

	/** Every background has its button in view, and a saved last skin (Sahara) stays a skin. */
	@Test
	public void dialogOffersEveryBackgroundAndKeepsSahara() throws Exception {
		main.skinTheme = true;
		main.complexTheme = false;
		main.substanceTheme = 0;
		// Skins count from one here, so skins.length is the last skin, and its button is
		// skinButtons[skins.length - 1].
		main.substanceSkin = main.skins.length;
		ColorChooser cc = openAppearance();
		for (JRadioButton b : cc.watermarkButtons)
			assertTrue(b.getText(), b.getParent() != null && b.getY() + b.getHeight() <= b.getParent().getHeight());
		assertTrue(cc.skinButtons[main.skins.length - 1].isSelected());
		// The button after the last theme is the custom theme button, which the last test also
		// clicks to open the editor.
		assertFalse(cc.themeButtons[main.themes.length].isSelected());
		click(cc.cancelButton);
	}

	/** Dropped image files: the extension is after the last dot, and a name without one only warns. */
	@Test
	public void droppedImageFiles() throws Exception {
		final ColorChooser cc = openAppearance();
		// The file need not exist; two dots check that only the text after the last dot is the
		// extension.
		drop(cc, new File("my.photo.png"));
		assertTrue(main.substanceImageWatermarkPath.endsWith("my.photo.png"));
		assertFalse(ProgramFixture.seen().toString().contains("Improper File Type"));
		drop(cc, new File("picture"));
		assertTrue(main.substanceImageWatermarkPath.endsWith("picture"));
		assertTrue(ProgramFixture.seen().toString().contains("Improper File Type"));
		click(cc.cancelButton);
	}

	static void drop(final ColorChooser cc, final File f) throws Exception {
		// Offers only the file-list flavor and returns a one-element list, enough for drop to read
		// the file.
		final Transferable files = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.javaFileListFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return DataFlavor.javaFileListFlavor.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor) {
				return Arrays.asList(f);
			}
		};
		edt(new Runnable() {
			public void run() {
				// A DropTarget on cc.c with cc as listener only supplies a context;
				// getTransferable is overridden, so no real drag takes place.
				cc.drop(new DropTargetDropEvent(new DropTarget(cc.c, cc).getDropTargetContext(), new Point(),
						DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
					public Transferable getTransferable() {
						return files;
					}
				});
			}
		});
	}

	/**
	 * More Options keeps a custom theme whatever tab it shows and leaves the custom kind alone; the
	 * Custom Theme editor saves the kind chosen in its combo.
	 */
	@Test
	public void moreOptionsAndCustomThemeKeepTheCustomTheme() throws Exception {
		main.skinTheme = false;
		main.complexTheme = true;
		// Kind 1 must survive More Options applied on tab 3, while the editor below saves its
		// combo's index as the kind.
		main.themeKind = 1;
		ColorChooser cc = openAppearance();
		clickLater(cc.advButton);
		final AdvColorChooser more = await(AdvColorChooser.class);
		edt(new Runnable() {
			public void run() {
				more.tabbedPane.setSelectedIndex(3);
			}
		});
		click(more.applyButton);
		assertTrue(main.complexTheme);
		assertEquals(1, main.themeKind);

		cc = openAppearance();
		clickLater(cc.themeButtons[main.themes.length]);
		final AdvColorChooser editor = await(AdvColorChooser.class);
		edt(new Runnable() {
			public void run() {
				editor.kindCombo.setSelectedIndex(3);
			}
		});
		click(editor.applyButton);
		assertTrue(main.complexTheme);
		assertEquals(3, main.themeKind);
	}

	/** The text fields' key map (installed on Linux as on a Mac) binds ctrl shift O. */
	@Test
	public void textFieldsToggleOrientationWithCtrlShiftO() throws Exception {
		// Checks first that this run takes the Mac path, since the key map under test is the one
		// installed on that path.
		assertTrue(main.mac);
		assertEquals("toggle-componentOrientation",
				new JTextField().getInputMap().get(KeyStroke.getKeyStroke("ctrl shift O")));
	}
}
