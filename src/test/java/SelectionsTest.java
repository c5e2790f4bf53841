import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JList;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Selections: movies added by clicking them on the Genre Searcher, all visible ones added, removed and cleared on
 * the Selections tab (which lists and narrows them), cleared all, and the saved selections reloaded.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SelectionsTest {

	static MovieList main;

	@BeforeClass
	public static void startProgram() throws Exception {
		ProgramFixture.clean();
		ProgramFixture.firstRunAnswers();
		main = ProgramFixture.start();
		add("Alien", 1979, false, true);
		add("Casablanca", 1942, false, false);
		add("Heat", 1995, true, false);
		add("Heat", 1986, true, false);
		add("X-Men", 2000, true, true);
	}

	/** Submits the movie as the Add New Movie tab's Submit does. */
	static void add(String title, int year, boolean action, boolean scienceFiction) throws Exception {
		final movie m = new movie();
		m.title = title;
		m.yearProduced = year;
		m.action = action;
		m.scienceFiction = scienceFiction;
		m.romance = title.equals("Casablanca");
		m.format = year == 1986 ? 4 : 0; // the two of the same title differ in format: no duplicate alert
		ProgramFixture.submit(main, m);
	}
	/** Clicks the movie's row in the tab's lists. */
	static void clickRow(final GenreTab t, String title, int year) throws Exception {
		GenreSearcherTest.shown(t);
		int i = 0;
		while (!t.genreV.elementAt(i).title.equals(title) || t.genreV.elementAt(i).yearProduced != year)
			i++;
		final JList[] lists = { t.list1, t.list2, t.list3, t.list4 };
		final int[] starts = { t.start1, t.start2, t.start3, t.start4 };
		int c = 3;
		while (starts[c] < 0 || starts[c] > i)
			c--;
		final int col = c, row = i - starts[c];
		ProgramFixture.edt(() -> lists[col].setSelectedIndex(row));
		GenreSearcherTest.waitIdle(t);
	}

	static void reset(GenreTab t) throws Exception {
		GenreSearcherTest.press(t.panel.resetDisplayButton);
		GenreSearcherTest.waitIdle(t);
	}

	@Test
	public void test1AddRemoveAndClear() throws Exception {
		GenreTab genres = main.go.genreTab, selections = main.go.selectionTab;
		GenreSearcherTest.choose(genres.panel.action.actionDropper, 1); // Add to Selections
		clickRow(genres, "Heat", 1986);
		clickRow(genres, "Heat", 1995); // a second movie of the same title is listed too
		clickRow(genres, "X-Men", 2000);
		assertEquals("Heat 1986, Heat 1995, X-Men 2000", GenreSearcherTest.shown(selections));

		ProgramFixture.edt(() -> selections.panel.searchTab.titleField.setText("x"));
		assertEquals("X-Men 2000", GenreSearcherTest.shown(selections));
		ProgramFixture.edt(() -> selections.panel.searchTab.titleField.setText(""));

		GenreSearcherTest.click(genres.boxes[14]); // Romance shown: Casablanca
		GenreSearcherTest.waitIdle(genres);
		GenreSearcherTest.press(genres.panel.addAllOrReloadSelectionsButton);
		reset(genres);
		assertEquals("Casablanca 1942, Heat 1986, Heat 1995, X-Men 2000", GenreSearcherTest.shown(selections));

		GenreSearcherTest.choose(selections.panel.action.actionDropper, 1); // Remove From Selections
		clickRow(selections, "Casablanca", 1942);
		assertEquals("Heat 1986, Heat 1995, X-Men 2000", GenreSearcherTest.shown(selections));

		GenreSearcherTest.click(selections.boxes[16]); // Science Fiction shown: X-Men, cleared from the selections
		assertEquals("X-Men 2000", GenreSearcherTest.shown(selections));
		GenreSearcherTest.press(selections.panel.clearSelectionsButton);
		reset(selections);
		assertEquals("Heat 1986, Heat 1995", GenreSearcherTest.shown(selections));

		GenreSearcherTest.press(genres.panel.clearSelectionsButton); // on the Genre Searcher: clears them all
		assertEquals("", GenreSearcherTest.shown(selections));
		for (movie m : main.collection)
			assertFalse(m.title, m.selected);
		reset(genres);
	}

	@Test
	public void test2ReloadSavedSelections() throws Exception {
		GenreSearcherTest.choose(main.go.genreTab.panel.action.actionDropper, 1);
		clickRow(main.go.genreTab, "Alien", 1979);
		clickRow(main.go.genreTab, "Heat", 1986);
		GenreSearcherTest.press(main.go.optionsTab.saveButton);
		for (int i = 0; i < 150 && main.changesMade(); i++)
			Thread.sleep(100);
		String saved = new String(Files.readAllBytes(new File("MovieFinder.dat").toPath()), "UTF-8");
		assertTrue(saved.contains("Alien~~"));

		final MovieGUI old = main.go;
		GenreSearcherTest.press(old.optionsTab.reloadButton); // Reload Last Save
		for (int i = 0; i < 600 && (main.go == old || main.go == null || !main.go.isShowing()); i++)
			Thread.sleep(100);
		ProgramFixture.idle();
		GenreTab genres = main.go.genreTab, selections = main.go.selectionTab;
		assertEquals("Alien 1979, Heat 1986", GenreSearcherTest.shown(selections));

		GenreSearcherTest.press(genres.panel.clearSelectionsButton);
		assertEquals("", GenreSearcherTest.shown(selections));
		GenreSearcherTest.press(selections.panel.addAllOrReloadSelectionsButton); // reloads the saved selections
		assertEquals("Alien 1979, Heat 1986", GenreSearcherTest.shown(selections));

		// saved again, they stay selected in the file, and are what the reload button brings back
		GenreSearcherTest.press(main.go.optionsTab.saveButton);
		for (int i = 0; i < 150 && main.changesMade(); i++)
			Thread.sleep(100);
		saved = new String(Files.readAllBytes(new File("MovieFinder.dat").toPath()), "UTF-8");
		assertTrue(saved, saved.matches("(?s).*\nAlien~~[^\n]* status selected .*\nHeat~~ date \\d+ 1986[^\n]* status selected .*"));
		GenreSearcherTest.press(genres.panel.clearSelectionsButton);
		GenreSearcherTest.press(selections.panel.addAllOrReloadSelectionsButton);
		assertEquals("Alien 1979, Heat 1986", GenreSearcherTest.shown(selections));
	}
}
