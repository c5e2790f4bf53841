/*
 * Checks the library file in a save/load round trip. A filled collection and a password are saved,
 * both are cleared in memory, then loadCollection reads them back. Every stored field is compared
 * with a fresh copy from the same factory. A second test checks resetPassword's retry when a
 * password contains a non-ASCII letter.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The library file: what saveCollection writes, loadCollection reads back, password included. */
public class LibraryFileTest {

	static MovieList main;

	@BeforeClass
	public static void start() throws Exception {
		ProgramFixture.clean();
		ProgramFixture.firstRunAnswers();
		main = ProgramFixture.start();
	}

	/**
	 * Gives each stored field a non-default value, so a field lost in save or load fails its
	 * assertion.
	 */
	static movie movie(String title, int year) {
		movie m = new movie();
		m.title = title;
		m.yearProduced = year;
		m.mins = 136;
		m.stars = 8;
		m.timesWatched = 3;
		m.format = 1;
		m.action = true;
		m.scienceFiction = true;
		m.director = "Lana Wachowski";
		m.cast1 = "Keanu Reeves";
		m.cast5 = "Hugo Weaving";
		m.rating = "R";
		m.country = "USA";
		m.language = "English";
		m.movieLink = "http://www.imdb.com/title/tt0133093";
		m.plotSummary = "A hacker learns what the world really is.";
		m.filepath = "associated files/" + title + ".iso";
		m.notes = "shelf 2";
		m.imdbRating = 8.7;
		m.checkedOut = true;
		m.location = "Bob";
		return m;
	}

	@Test
	public void savedLibraryLoadsBackWithEveryFieldAndThePassword() throws Exception {
		main.collection.add(movie("Alien", 1979));
		main.collection.add(movie("The Matrix", 1999));
		// The space, "~" and "!" check that such characters survive the file.
		main.userPassword = "s3cret pass~!";
		assertTrue(main.saveCollection());

		main.collection.removeAllElements();
		// Cleared, so the assertion proves the password came from the file.
		main.userPassword = "";
		main.loadCollection(false);

		assertEquals("s3cret pass~!", main.userPassword);
		assertEquals(2, main.collection.size());
		// Index 1 is the second movie added, which checks that load keeps the saved order.
		movie m = main.collection.elementAt(1);
		movie want = movie("The Matrix", 1999);
		assertEquals(want.title, m.title);
		assertEquals(want.yearProduced, m.yearProduced);
		assertEquals(want.mins, m.mins);
		assertEquals(want.stars, m.stars);
		assertEquals(want.timesWatched, m.timesWatched);
		assertEquals(want.format, m.format);
		// comedy was never set, so it checks that unset genres load as false.
		assertTrue(m.action && m.scienceFiction && !m.comedy);
		assertEquals(want.director, m.director);
		assertEquals(want.cast1, m.cast1);
		assertEquals(want.cast5, m.cast5);
		assertEquals(want.rating, m.rating);
		assertEquals(want.country, m.country);
		assertEquals(want.language, m.language);
		assertEquals(want.movieLink, m.movieLink);
		assertEquals(want.plotSummary, m.plotSummary);
		assertEquals(want.filepath, m.filepath);
		assertEquals(want.notes, m.notes);
		assertEquals(want.imdbRating, m.imdbRating, 0.001);
		assertTrue(m.checkedOut);
		assertEquals(want.location, m.location);
	}

	@Test
	public void aPasswordOutsideTheKeyboardIsRefused() throws Exception {
		// Answers in order: the refused password and its repeat, then the accepted one twice.
		ProgramFixture.type("New Password?", "p\u00e4ss", "p\u00e4ss", "good1", "good1");
		String password = OptionsTab.resetPassword(main.go, false);
		assertEquals("good1", password);
		ProgramFixture.awaitDialog("Bad Password String");
	}
}
