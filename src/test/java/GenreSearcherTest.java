import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The Genre Searcher tab on a library of six movies: genres shown and excluded, the search fields, the number, date,
 * checkout, associated-file and format filters, sorting on every field both ways, and Reset.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GenreSearcherTest {

	static MovieList main;
	static GenreTab tab;
	static GenrePanel panel;

	@BeforeClass
	public static void startProgram() throws Exception {
		ProgramFixture.clean();
		ProgramFixture.firstRunAnswers();
		main = ProgramFixture.start();
		tab = main.go.genreTab;
		panel = tab.panel;
		// title, year, mins, times watched, IMDb, MPAA, stars (half stars), format, entered a year ago, file, lent to
		add("X-Men", 2000, 104, 3, 7.4, "PG-13", 8, 0, true, "xmen.avi", "", "action scifi");
		add("Alien", 1979, 117, 1, 8.5, "R", 10, 1, false, "", "Bob", "scifi suspense");
		add("Casablanca", 1942, 102, 0, 8.6, "PG", 6, 4, true, "casablanca.mkv", "", "classic romance");
		add("Toy Story", 1996, 81, 5, 8.3, "G", 9, 0, false, "", "Ann", "family comedy");
		add("Heat", 1995, 170, 2, 8.2, "R", 7, 3, true, "heat.mp4", "", "crime action");
		add("Heat", 1986, 101, 4, 5.9, "NC-17", 3, 2, false, "", "", "action");
	}

	/** Submits the movie as the Add New Movie tab's Submit does. */
	static void add(String title, int year, int mins, int watched, double imdb, String rating, int stars, int format,
			boolean yearAgo, String file, String lentTo, String genres) throws Exception {
		final movie m = new movie();
		m.title = title;
		m.yearProduced = year;
		m.mins = mins;
		m.timesWatched = watched;
		m.imdbRating = imdb;
		m.rating = rating;
		m.stars = stars;
		m.format = format;
		m.filepath = file;
		m.setLocation(lentTo);
		m.director = title.equals("Alien") ? "Ridley Scott" : "";
		if (yearAgo) {
			m.dateEntered = new Date(m.timeEntered - 400L * 24 * 3600 * 1000);
			m.timeEntered = m.dateEntered.getTime();
			m.initDate();
		}
		m.action = genres.contains("action");
		m.scienceFiction = genres.contains("scifi");
		m.suspense = genres.contains("suspense");
		m.classic = genres.contains("classic");
		m.romance = genres.contains("romance");
		m.family = genres.contains("family");
		m.comedy = genres.contains("comedy");
		m.crime = genres.contains("crime");
		ProgramFixture.submit(main, m);
	}

	/** Waits until the tab's threads, the refreshes they queue and any alert a refresh shows are done. */
	static void waitIdle(GenreTab t) throws Exception {
		java.util.concurrent.Callable<Boolean> done = () -> !t.thread.isAlive() && !t.panel.thread.isAlive() && !alertShowing();
		do {
			ProgramFixture.waitFor("the tab's refresh", done);
			Thread.sleep(150);
			ProgramFixture.idle();
		} while (!done.call());
	}

	static boolean alertShowing() {
		for (java.awt.Window w : java.awt.Window.getWindows())
			if (w instanceof JDialog && ((JDialog) w).isModal() && w.isShowing())
				return true;
		return false;
	}

	/** The movies the tab lists once its filters have run, as "Title year". */
	static String shown(GenreTab t) throws Exception {
		waitIdle(t);
		t.updateGenres(false);
		waitIdle(t);
		List<String> s = new ArrayList<String>();
		for (movie m : t.genreV)
			s.add(m.title + " " + m.yearProduced);
		return String.join(", ", s);
	}

	static String shown() throws Exception {
		return shown(tab);
	}

	/** A mouse click on the component as Swing delivers it: press, release, click. */
	static void click(final JComponent c) throws Exception {
		ProgramFixture.edt(() -> {
			long t = System.currentTimeMillis();
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, t, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		});
	}

	static void press(final AbstractButton b) throws Exception {
		ProgramFixture.edt(() -> b.doClick());
	}

	static void type(final JTextComponent f, final String text) throws Exception {
		ProgramFixture.edt(() -> f.setText(text));
	}

	/** Typing in a field: its text, then its key listener's key release. */
	static void typeKeys(final JTextComponent f, final String text, final KeyListener l) throws Exception {
		ProgramFixture.edt(() -> {
			f.setText(text);
			l.keyReleased(new KeyEvent(f, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_O, 'o'));
		});
	}

	/** Presses Reset and waits until every control is back. */
	static void reset() throws Exception {
		press(panel.resetDisplayButton);
		waitIdle(tab);
	}

	static void choose(final JComboBox c, final int i) throws Exception {
		ProgramFixture.edt(() -> c.setSelectedIndex(i));
	}

	static final String ALL = "Alien 1979, Casablanca 1942, Heat 1986, Heat 1995, Toy Story 1996, X-Men 2000";

	@Test
	public void test1GenresSearchAndReset() throws Exception {
		assertEquals(ALL, shown());
		click(tab.boxes[16]); // Science Fiction: shown
		assertEquals("Alien 1979, X-Men 2000", shown());
		click(tab.boxes[16]); // excluded
		assertEquals("Casablanca 1942, Heat 1986, Heat 1995, Toy Story 1996", shown());
		click(tab.boxes[0]); // and Action shown
		assertEquals("Heat 1986, Heat 1995", shown());
		type(panel.searchTab.titleField, "HE");
		assertEquals("Heat 1986, Heat 1995", shown());
		type(panel.searchTab.titleField, "");
		type(panel.searchTab.directorField, "ridley");
		click(tab.boxes[0]);
		click(tab.boxes[16]); // Science Fiction back to plain: Alien is the director's
		assertEquals("Alien 1979", shown());
		reset();
		assertEquals(ALL, shown());
		assertEquals("", panel.searchTab.directorField.getText());
	}

	@Test
	public void test2ResetEndsAnExclusion() throws Exception {
		click(tab.boxes[16]);
		click(tab.boxes[16]); // Science Fiction excluded
		reset();
		assertEquals(ALL, shown());
		assertSame("the label is still struck through", tab.normalFont, tab.boxes[16].getFont());
		assertTrue(tab.boxes[16].getToolTipText().startsWith("Show"));
		click(tab.boxes[16]); // one click shows the genre again
		assertEquals("Alien 1979, X-Men 2000", shown());
		reset();
	}

	@Test
	public void test3NumberFilters() throws Exception {
		NumberPanel n = panel.numbers;
		type(n.prodField, "1990");
		assertEquals("Heat 1995, Toy Story 1996, X-Men 2000", shown());
		choose(n.prodDropper, 1); // up to
		assertEquals("Alien 1979, Casablanca 1942, Heat 1986", shown());
		type(n.prodField, "19x");
		assertEquals(ALL, shown());
		ProgramFixture.awaitDialog("Year Format Error");
		type(n.lengthField, "110");
		assertEquals("Alien 1979, Heat 1995", shown());
		type(n.lengthField, "");
		choose(n.watchedDropper, 1); // at most
		type(n.watchedField, "2");
		assertEquals("Alien 1979, Casablanca 1942, Heat 1995", shown());
		type(n.watchedField, "");
		choose(n.imdbValuesDropper, 17); // IMDb 8.5 or more
		assertEquals("Alien 1979, Casablanca 1942", shown());
		choose(n.imdbValuesDropper, 0);
		choose(n.ratingDropper, 1); // MPAA PG or less
		choose(n.ratingValuesDropper, 1);
		assertEquals("Casablanca 1942, Toy Story 1996", shown());
		choose(n.ratingDropper, 0); // NC-17 or more
		choose(n.ratingValuesDropper, 4);
		assertEquals("Heat 1986", shown());
		choose(n.ratingValuesDropper, 0);
		n.currStars = n.tempStar = 8; // four stars or more, as a click on the stars sets it
		assertEquals("Alien 1979, Toy Story 1996, X-Men 2000", shown());
		reset();
		assertEquals(ALL, shown());
	}

	@Test
	public void test4DateFilter() throws Exception {
		DatePanel d = panel.date;
		assertTrue(d.before.isSelected());
		assertEquals(main.presentMonth - 1, d.months.getSelectedIndex());
		assertEquals(String.valueOf(main.presentYear), d.years.getSelectedItem());
		assertEquals(ALL, shown()); // entered before the end of this month
		press(d.during);
		assertEquals("Alien 1979, Heat 1986, Toy Story 1996", shown());
		press(d.after);
		assertEquals("Alien 1979, Heat 1986, Toy Story 1996", shown());
		if (main.presentMonth < 12) {
			choose(d.months, main.presentMonth); // next month
			assertEquals("", shown());
		}
		reset();
		assertTrue(d.before.isSelected());
		assertEquals(ALL, shown());
	}

	@Test
	public void test5CheckoutFileAndFormat() throws Exception {
		// the sub-tab shows whole, its Media Format combo too
		ProgramFixture.edt(() -> panel.tabbedPane.setSelectedIndex(panel.tabbedPane.indexOfTab("Assoc. File / Checkout")));
		ProgramFixture.idle();
		ProgramFixture.edt(() -> {
			Rectangle combo = javax.swing.SwingUtilities.convertRectangle(panel.mediaCombo.getParent(), panel.mediaCombo.getBounds(), panel.tabbedPane);
			assertTrue(combo.toString(), new Rectangle(panel.tabbedPane.getSize()).contains(combo));
		});
		press(panel.checkout.checkedOutRButton);
		assertEquals("Alien 1979, Toy Story 1996", shown());
		click(panel.checkout.checkoutField); // ticks "To:" and lets the name be typed
		typeKeys(panel.checkout.checkoutField, "bo", panel.checkout);
		assertEquals("Alien 1979", shown());
		press(panel.checkout.notCheckedOutRButton);
		assertEquals("Casablanca 1942, Heat 1986, Heat 1995, X-Men 2000", shown());
		press(panel.checkout.ignoreCheckoutRButton);
		press(panel.associated.assocRButton);
		assertEquals("Casablanca 1942, Heat 1995, X-Men 2000", shown());
		typeKeys(panel.associated.assocField, "MKV", panel.associated);
		assertEquals("Casablanca 1942", shown());
		press(panel.associated.noAssocRButton);
		assertEquals("Alien 1979, Heat 1986, Toy Story 1996", shown());
		press(panel.associated.ignoreAssocRButton);
		assertEquals("VHS", panel.mediaCombo.getItemAt(5));
		choose(panel.mediaCombo, 1); // DVD
		assertEquals("Toy Story 1996, X-Men 2000", shown());
		reset();
		assertEquals(ALL, shown());
	}

	@Test
	public void test6SortEveryFieldBothWays() throws Exception {
		String[] ascending = {
				ALL, // Title
				"Casablanca 1942, Alien 1979, Heat 1986, Heat 1995, Toy Story 1996, X-Men 2000", // Year of Production
				"X-Men 2000, Casablanca 1942, Heat 1995, Alien 1979, Toy Story 1996, Heat 1986", // Date Acquired
				"Heat 1986, X-Men 2000, Heat 1995, Toy Story 1996, Alien 1979, Casablanca 1942", // IMDb Rating
				"Heat 1986, Casablanca 1942, Heat 1995, X-Men 2000, Toy Story 1996, Alien 1979", // User Rating
				"Toy Story 1996, Heat 1986, Casablanca 1942, X-Men 2000, Alien 1979, Heat 1995", // Length
				"X-Men 2000, Alien 1979, Casablanca 1942, Toy Story 1996, Heat 1995, Heat 1986", // Index (date entered)
				"Casablanca 1942, Alien 1979, Heat 1995, X-Men 2000, Heat 1986, Toy Story 1996", // Times Watched
				"Casablanca 1942, Heat 1986, Heat 1995, X-Men 2000, Toy Story 1996, Alien 1979", // Checked Out To
				"Toy Story 1996, Heat 1986, Casablanca 1942, X-Men 2000, Alien 1979, Heat 1995", // MPAA Rating
				"Toy Story 1996, X-Men 2000, Alien 1979, Heat 1986, Heat 1995, Casablanca 1942", // Format
		};
		for (int f = 0; f < panel.sorter.fieldsDropper.getItemCount(); f++) {
			choose(panel.sorter.fieldsDropper, f);
			press(panel.sorter.ascending);
			String up = shown();
			if (f < ascending.length)
				assertEquals(panel.sorter.fieldsDropper.getItemAt(f).toString(), ascending[f], up);
			press(panel.sorter.descending);
			List<String> down = new ArrayList<String>(java.util.Arrays.asList(up.split(", ")));
			Collections.reverse(down);
			assertEquals(panel.sorter.fieldsDropper.getItemAt(f) + " descending", String.join(", ", down), shown());
		}
		reset();
		assertEquals(ALL, shown());
		assertTrue(panel.sorter.ascending.isSelected());
	}

	@Test
	public void test7TitleWithDashWithoutIndexes() throws Exception {
		press(main.go.optionsTab.noIndexR); // no index before the titles
		while (!main.indexNone)
			Thread.sleep(50);
		shown();
		final JList list = tab.list4; // the last column holds X-Men
		ProgramFixture.edt(() -> {
			assertEquals("X-Men", list.getModel().getElementAt(0));
			Rectangle r = list.getCellBounds(0, 0);
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, r.x + 5, r.y + 3, 0, false));
		});
		assertTrue(list.getToolTipText(), list.getToolTipText().startsWith("Click on 'X-Men'"));
		press(main.go.optionsTab.numIndexR);
	}
}
