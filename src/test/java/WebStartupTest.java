import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * What the start-up fetches from the web stand-in: the example library at the first run (then its covers), and the
 * licence server's answer for settings written by a build before 16 (it always refuses, which ends the program).
 */
public class WebStartupTest {

	/** the status the program asked to exit with; the exiting thread is held, as if the program had ended */
	static volatile Integer exitStatus;

	@AfterClass
	public static void allowExit() {
		// Removed after the class, so the test runner itself may exit again.
		System.setSecurityManager(null);
	}

	@Test
	public void exampleLibraryAtFirstRunThenTheLicenceServerRefusesOldSettings() throws Exception {
		WebLookupTest.startStandIn();
		ProgramFixture.clean();
		ProgramFixture.firstRunAnswers();
		ProgramFixture.answer("Load Example Library?", "Yes");
		MovieList first = ProgramFixture.start();
		assertEquals(11, first.collection.size());
		assertEquals("Back to the Future", first.collection.elementAt(0).title);
		assertEquals("Lana Wachowski", first.collection.elementAt(first.searchTitle("The Matrix")).director);
		assertTrue(new File("MovieFinder.dat").isFile());

		// Options' library update, then every cover from DVD Empire into the still empty cover folder
		ProgramFixture.answer("Auto-Save?", "No");
		ProgramFixture.answer("Update Cover Images?", "Yes");
		first.updateAllMovies(0);
		ProgramFixture.awaitDialog("Cover Images Update -- Report");
		java.util.Set<String> covers = new java.util.HashSet<String>();
		for (movie m : first.collection) {
			assertTrue(m.title + ": " + m.picFile, new File(m.picFile).isFile());
			covers.add(new File(m.picFile).getName());
		}
		// 11 distinct file names means no two movies share a cover file.
		assertEquals("each cover is named after its movie: " + covers, 11, covers.size());

		// a second run finds nothing to look up: its report is the complete one, with no list left from the first
		ProgramFixture.answer("Update Cover Images?", "No");
		final int before = ProgramFixture.seen().size();
		first.updateAllMovies(0);
		// Only dialogs seen after `before` count, so the first run's dialogs cannot satisfy the
		// wait.
		ProgramFixture.waitFor("the second run's end", () -> ProgramFixture.seen().subList(before, ProgramFixture.seen().size()).toString().contains("Update Cover Images?"));
		String secondRun = ProgramFixture.seen().subList(before, ProgramFixture.seen().size()).toString();
		assertTrue(secondRun, secondRun.contains("Library Update -- Complete") && !secondRun.contains("Library Update -- Report"));
		assertEquals(0, first.imdbUpdateV.size());
		first.go.dispose();

		// the library as release 40 saved it, two covers missing: the start-up offers to download them
		File library = new File("MovieFinder.dat");
		String saved = new String(Files.readAllBytes(library.toPath()), StandardCharsets.UTF_8);
		// Only the first "release N " in the header is rewritten, so the file reads as one saved
		// by release 40.
		Files.write(library.toPath(), saved.replaceFirst("release " + MovieList.buildNum + " ", "release 40 ").getBytes(StandardCharsets.UTF_8));
		// Elements 0 and 5 lose their covers, hence the question about downloading 2 images.
		final File cover1 = new File(first.collection.elementAt(0).picFile), cover6 = new File(first.collection.elementAt(5).picFile);
		assertTrue(cover1.delete() && cover6.delete());
		ProgramFixture.answer("Update Missing Movie Fields?", "No Thanks");
		ProgramFixture.answer("Download 2 Cover Images?", "Auto-Download Images Now");
		MovieList older = ProgramFixture.start();
		ProgramFixture.waitFor("the two covers downloaded", () -> cover1.isFile() && cover6.isFile());
		older.go.dispose();

		// the same settings, as a build before 16 wrote them
		File settings = new File(first.userSettingsFile);
		String text = new String(Files.readAllBytes(settings.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.startsWith("MovieFinder release " + MovieList.buildNum + " "));
		Files.write(settings.toPath(), text.replaceFirst("release " + MovieList.buildNum + " ", "release 15 ")
				.getBytes(StandardCharsets.UTF_8));

		System.setSecurityManager(new SecurityManager() {
			// Every other permission is allowed. Only exit is intercepted.
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				// The first exit status is recorded, and the calling thread then sleeps forever so
				// the JVM does not end. Interrupts are ignored.
				if (exitStatus == null) { // the program's exit; the test runner's own exit comes after allowExit
					exitStatus = status;
					while (true)
						try {
							Thread.sleep(60000);
						} catch (InterruptedException e) {
						}
				}
			}
		});
		ProgramFixture.answer("MovieFinder Registration No Longer Valid", "Exit");
		Thread second = new Thread(new Runnable() {
			public void run() {
				try {
					// Run on its own thread because that thread is held in checkExit once the
					// program exits.
					new MovieList(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, "second run");
		// A daemon thread, so the held thread does not keep the JVM alive after the tests.
		second.setDaemon(true);
		second.start();
		ProgramFixture.awaitDialog("MovieFinder Registration No Longer Valid");
		long end = System.currentTimeMillis() + 10000;
		while (exitStatus == null && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertEquals(Integer.valueOf(0), exitStatus);
	}
}
