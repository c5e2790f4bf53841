import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Rules of the library that deleting, loading and cover downloads rest on. */
public class LibraryRulesTest {

	static MovieList main;

	@BeforeClass
	public static void start() throws Exception {
		ProgramFixture.clean();
		ProgramFixture.firstRunAnswers();
		main = ProgramFixture.start();
	}

	@Before
	public void emptyLibrary() {
		// The program starts once for the class, so each test empties the library instead.
		main.collection.removeAllElements();
	}

	static movie add(String title, int format) throws Exception {
		movie m = new movie();
		m.title = title;
		m.format = format;
		// Cover named imageDir + title + ".jpg"; adding the same title again overwrites that one
		// file.
		m.picFile = main.imageDir + title + ".jpg";
		ImageIO.write(new BufferedImage(4, 6, BufferedImage.TYPE_INT_RGB), "jpg", new File(m.picFile));
		main.collection.add(m);
		return m;
	}

	static String titles() {
		String s = "";
		for (movie m : main.collection)
			s += m.title + ";";
		return s;
	}

	static void delete(movie... movies) throws Exception {
		final Vector<movie> v = new Vector<movie>();
		for (movie m : movies)
			v.add(m);
		// invokeAndWait so the deletion has finished before the assertions.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				main.deleteMoviesFromVector(v);
			}
		});
	}

	/** The movie asked for goes, with its cover; a movie not in the library removes nothing. */
	@Test
	public void deleteRemovesTheMovieAskedForAndItsCover() throws Exception {
		ProgramFixture.answer("Delete Movies?", "Yes, Delete Movies and Images");
		ProgramFixture.answer("-- Save?", "No");
		add("Alien", 0);
		movie brazil = add("Brazil", 0);
		add("Casablanca", 0);
		delete(brazil);
		assertEquals("Alien;Casablanca;", titles());
		assertFalse(new File(brazil.picFile).exists());
		assertTrue(new File(main.imageDir + "Casablanca.jpg").exists());

		// Never added, so deleting it must leave the library as it was.
		movie stranger = new movie();
		stranger.title = "Dune";
		delete(stranger);
		assertEquals("Alien;Casablanca;", titles());
	}

	/** A new name for a used cover file goes before the extension, whatever dots the title has. */
	@Test(timeout = 10000)
	public void nextPicfileNumbersBeforeTheExtension() {
		// recentPicfile marks the name as used, so nextPicfile must number it. "Mr." and "(1985)"
		// must stay as they are, with the number inserted only before ".jpg".
		main.recentPicfile("cover images/Mr. Smith.jpg");
		assertTrue(main.nextPicfile("cover images/Mr. Smith.jpg").matches("cover images/Mr\\. Smith \\(\\d+\\)\\.jpg"));
		main.recentPicfile("St. Elmo's Fire (1985).jpg");
		assertTrue(main.nextPicfile("St. Elmo's Fire (1985).jpg").matches("St\\. Elmo's Fire \\(\\d+\\)\\.jpg"));
	}

	/** With duplicates allowed, neighbouring records of a title are duplicates only in the same format. */
	@Test
	public void loadingFindsDuplicatesOfTheSameFormat() throws Exception {
		main.duplicatesOK = true;
		add("Alien", 1);
		add("Alien", 1);
		add("Alien", 2);
		main.saveCollection();
		// Cleared between save and load, so only what loading finds is counted.
		main.duplicateV.removeAllElements();
		main.loadCollection(false);
		assertEquals(3, main.collection.size());
		// Two Alien records in format 1 make one duplicate; the format 2 copy is not a duplicate.
		assertEquals(1, main.duplicateV.size());
		assertEquals(1, main.duplicateV.elementAt(0).format);
	}
}
