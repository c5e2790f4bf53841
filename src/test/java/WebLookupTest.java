/*
 * Drives the program's web look-ups end to end against webstandin.WebStandIn, which runs on a free
 * local port set as the JVM's http proxy before the program starts. Tests type titles on the Add
 * New Movie tab and queue answers for the chooser dialogs through ProgramFixture. They then poll
 * the library, the tab's fields or the file system until the background job has ended. All tests
 * share the single program in main, so movies added by one test stay in the library for later
 * ones. Each ImageFinder made here is recorded, and its timer is stopped after every test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.ServerSocket;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs that fetch pages: IMDb look-ups, cover images from DVD Empire and the update check, run through the
 * web stand-in (stubs/webstandin), which the program reaches as its http proxy.
 */
public class WebLookupTest {

	static MovieList main;

	/** Starts the web stand-in on a free port, points http at it, then starts the program (no example library). */
	static int startStandIn() throws Exception {
		// Binding to port 0 lets the system pick an unused port; the socket is closed at once so
		// that WebStandIn can bind the same number.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		webstandin.WebStandIn.start(port);
		// These are the standard Java http proxy properties, so the program's URL connections and
		// fetch below all go through the server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	@BeforeClass
	public static void startProgram() throws Exception {
		// The server and proxy are set up before clean and start, so any request the program makes
		// while starting reaches the server.
		startStandIn();
		ProgramFixture.clean();
		ProgramFixture.firstRunAnswers();
		main = ProgramFixture.start();
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static movie waitForMovie(String title) throws Exception {
		// Polls every 200 ms for up to 60 seconds; the match ignores case.
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			// The loop holds the collection's monitor, which only excludes code synchronizing on
			// the same object; the lock is released before each sleep.
			synchronized (main.collection) {
				for (movie m : main.collection)
					if (m.title.equalsIgnoreCase(title))
						return m;
			}
			Thread.sleep(200);
		}
		String titles = "";
		for (movie m : main.collection)
			titles += "'" + m.title + "' ";
		throw new AssertionError("'" + title + "' not added; library: " + titles + "; dialogs seen: " + ProgramFixture.seen());
	}

	/** Types the title on the Add New Movie tab and presses Enter in the Title field: look up and submit. */
	static movie addByEnter(final String typed, String added) throws Exception {
		final NewMovieTab tab = main.go.newMovieTab;
		onEdt(new Runnable() {
			public void run() {
				main.go.tabbedPane.setSelectedComponent(tab);
				tab.title.setText(typed);
			}
		});
		long end = System.currentTimeMillis() + 10000;
		// Focus is requested on the EDT and may not arrive at once when the window lies behind
		// another, so the window is brought to the front and focus asked for again every 200 ms
		// for up to 10 seconds.
		while (!tab.title.hasFocus() && System.currentTimeMillis() < end) { // Enter looks up only in a focused Title
			onEdt(new Runnable() {
				public void run() {
					main.go.toFront();
					tab.title.requestFocus();
				}
			});
			Thread.sleep(200);
		}
		assertTrue("Title field not focused", tab.title.hasFocus());
		onEdt(new Runnable() {
			public void run() {
				// The Enter event goes straight to the tab's keyPressed with the Title field as
				// its source rather than through the event queue. The movie then awaited is the
				// added title, which can differ from the typed one: "The Matrix" is stored as
				// "Matrix, The".
				tab.keyPressed(new KeyEvent(tab.title, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
						KeyEvent.VK_ENTER, '\n'));
			}
		});
		return waitForMovie(added);
	}

	/** Presses Query Online on the Add New Movie tab and waits until the look-up has ended. */
	static void queryOnline(final String typed) throws Exception {
		final NewMovieTab tab = main.go.newMovieTab;
		onEdt(new Runnable() {
			public void run() {
				main.go.tabbedPane.setSelectedComponent(tab);
				// The fields are cleared first, so an empty director after a query shows that this
				// query filled nothing in.
				tab.resetMovie("");
				tab.title.setText(typed);
				tab.queryButton.doClick();
			}
		});
		// The splash may not be showing yet just after the click, so the test waits a second
		// before polling until it hides, then another second and an idle wait while the fields are
		// filled.
		Thread.sleep(1000);
		while (main.splash.isVisible())
			Thread.sleep(200);
		Thread.sleep(1000);
		ProgramFixture.idle();
	}

	@Test
	public void enterInTitleFillsTheFieldsAndFetchesTheCover() throws Exception {
		movie m = addByEnter("Back to the Future", "Back to the Future");
		assertEquals(1985, m.yearProduced);
		assertEquals("Robert Zemeckis", m.director);
		assertEquals("Michael J. Fox", m.cast1);
		assertEquals("Thomas F. Wilson", m.cast5);
		assertEquals(116, m.mins);
		assertEquals("USA", m.country);
		assertEquals("English", m.language);
		assertEquals(8.5, m.imdbRating, 0.001);
		assertEquals("PG", m.rating);
		assertTrue(m.adventure && m.comedy && m.scienceFiction && !m.drama);
		assertTrue(m.plotSummary, m.plotSummary.startsWith("A teenager is sent thirty years into the past")
				&& m.plotSummary.endsWith("before he fades from existence."));
		assertEquals("http://www.imdb.com/title/tt0088763", m.movieLink);
		assertTrue(m.picFile, new File(m.picFile).isFile()); // the DVD Empire cover, picked by title, year, director, length
	}

	@Test
	public void severalResultsOpenTheChooserAndNoneIsReported() throws Exception {
		// The answer is queued before the query, so the chooser titled with the typed text picks
		// the Reloaded entry, whose year and length then fill the fields.
		ProgramFixture.answer("IMDb Query - 'The Matrix'", "The Matrix Reloaded (2003)");
		queryOnline("The Matrix");
		assertEquals("2003", main.go.newMovieTab.yearProduced.getText());
		assertEquals("138", main.go.newMovieTab.mins.getText());

		// Cancelling the chooser leaves the fields empty; awaitDialog confirms that the chooser
		// did open.
		ProgramFixture.answer("IMDb Query - 'Matrix'", "Cancel IMDb Query");
		queryOnline("Matrix");
		ProgramFixture.awaitDialog("IMDb Query - 'Matrix'");
		assertEquals("", main.go.newMovieTab.director.getText());

		queryOnline("Zzyzx Qqq");
		ProgramFixture.awaitDialog("IMDb Query Failure");
		assertEquals("", main.go.newMovieTab.director.getText());
	}

	@Test
	public void editWindowTakesTheCoverPickedAmongDvdEmpireResults() throws Exception {
		ProgramFixture.answer("IMDb Query - 'The Matrix'", "The Matrix (1999)");
		movie m = addByEnter("The Matrix", "Matrix, The");
		String first = m.picFile;
		assertTrue(first, new File(first).isFile());

		// Movie Details tab: show it, open the edit window, change the cover from DVD Empire
		ProgramFixture.leaveOpen("Edit Movie");
		// Answers for the dialogs the cover button raises, in turn: the download source, the
		// result to use, and the approval of the shown image.
		ProgramFixture.answer("Download New Cover Image", "DVD Empire");
		ProgramFixture.answer("DVD Empire Image Query", "Matrix Reloaded");
		ProgramFixture.answer("Image Approval?", "Use This Image");
		final EntryTab details = main.go.entryTab;
		onEdt(new Runnable() {
			public void run() {
				main.go.tabbedPane.setSelectedComponent(details);
				details.search.setText("Matrix");
				details.search();
			}
		});
		// search() ran inside invokeAndWait, so the shown movie can be checked at once; identity
		// shows it is the library's own object.
		assertTrue(details.flic.title, details.flic == m);
		// The click is posted with invokeLater, so the test thread is not held while it is
		// handled; the edit window is then found by polling.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button(details, "Edit Movie").doClick();
			}
		});
		final EditEntryWindow edit = (EditEntryWindow) waitForWindow(EditEntryWindow.class);
		onEdt(new Runnable() {
			public void run() {
				edit.imageButton.doClick();
			}
		});
		ProgramFixture.awaitDialog("Image Approval?");
		// The cover is replaced only after the approval is answered, so picFile is polled for up
		// to 20 seconds until it differs from the first cover.
		long end = System.currentTimeMillis() + 20000;
		while (m.picFile.equals(first) && System.currentTimeMillis() < end)
			Thread.sleep(200);
		assertTrue(m.picFile, m.picFile.contains("(DVD Empire)") && new File(m.picFile).isFile());
		// the picked result's cover, not the first result's
		assertTrue(java.util.Arrays.equals(fetch("http://www.dvdempire.com/covers/tt0234215.jpg"),
				java.nio.file.Files.readAllBytes(new File(m.picFile).toPath())));
	}

	static byte[] fetch(String url) throws Exception {
		java.io.InputStream in = new java.net.URL(url).openStream();
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;)
			out.write(b);
		in.close();
		return out.toByteArray();
	}

	static javax.swing.AbstractButton button(java.awt.Container c, String text) {
		for (java.awt.Component k : c.getComponents()) {
			if (k instanceof javax.swing.AbstractButton && text.equals(((javax.swing.AbstractButton) k).getText().trim()))
				return (javax.swing.AbstractButton) k;
			if (k instanceof java.awt.Container && button((java.awt.Container) k, text) != null)
				return button((java.awt.Container) k, text);
		}
		return null;
	}

	static Window waitForWindow(Class<?> type) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return w;
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getName() + " shown; dialogs seen: " + ProgramFixture.seen());
	}

	static movie known(String title, String id) {
		movie m = new movie();
		m.title = title;
		m.movieLink = "http://www.imdb.com/title/" + id;
		return m;
	}

	@Test
	public void libraryUpdateFillsMissingFieldsAndKeepsTheOthers() throws Exception {
		ProgramFixture.answer("Auto-Save?", "No");
		ProgramFixture.answer("Update Cover Images?", "No");
		movie m = known("Casablanca", "tt0034583"); // year unknown (1800), no length
		m.director = "Mike Curtiz";
		main.collection.add(m);
		// With overrideFields false, fields that are already set, such as the director, are kept;
		// finally restores true even if the update throws.
		main.overrideFields = false;
		try {
			// The update runs in the background; the "Update Cover Images?" dialog, answered No,
			// marks its end.
			main.updateAllMovies(0);
			ProgramFixture.awaitDialog("Update Cover Images?");
		} finally {
			main.overrideFields = true;
		}
		assertEquals(1942, m.yearProduced); // an unknown year is fetched even without overriding
		assertEquals(102, m.mins);
		assertEquals("Mike Curtiz", m.director); // kept, and not reported as failed
		assertFalse(main.failedV.contains(m));
	}

	@Test
	public void coverFromImdbKeepsTheMovieLink() throws Exception {
		movie m = known("Toy Story", "tt0114709");
		assertTrue(finder(m).downloadIMDbPic(m));
		assertTrue(m.picFile, new File(m.picFile).isFile());
		assertEquals("http://www.imdb.com/title/tt0114709", m.movieLink);
	}

	@Test
	public void dvdEmpireResultsAndChooser() throws Exception {
		movie m = known("The Matrix", "tt0133093");
		m.yearProduced = 1999;
		m.director = "Lana Wachowski";
		m.mins = 136;
		ImageFinder finder = finder(m);
		// With year, director and length all set, a result is picked without the chooser, and the
		// finder keeps every parsed result.
		assertTrue(finder.downloadEmpirePic(m, false)); // picked by itself
		assertEquals(2, finder.results.size()); // "Matrix" and "Matrix Reloaded", nothing after the last

		m.yearProduced = 1950; // nothing fits: the chooser, and the user's pick is fetched
		m.picFile = "none";
		ProgramFixture.answer("DVD Empire Image Query", "Matrix");
		assertTrue(finder(m).downloadEmpirePic(m, false));
		assertTrue(java.util.Arrays.equals(fetch("http://www.dvdempire.com/covers/tt0133093.jpg"),
				java.nio.file.Files.readAllBytes(new File(m.picFile).toPath())));

		ProgramFixture.answer("DVD Empire Image Query", "Cancel");
		// When the chooser is cancelled, the download reports false.
		assertFalse(finder(m).downloadEmpirePic(m, true));
	}

	/**
	 * Each finder made by finder() is listed here so that finishFinders can stop its timer after
	 * the test.
	 */
	static final java.util.List<ImageFinder> finders = new java.util.ArrayList<ImageFinder>();

	/** A cover finder as the edit window makes one; it is finished after the test like the edit window does it. */
	static ImageFinder finder(movie m) {
		ImageFinder finder = new ImageFinder(main.go, m, (EditEntryWindow) null);
		finders.add(finder);
		return finder;
	}

	@After
	public void finishFinders() {
		// The splash is closed only when the test made at least one finder; the list is then
		// emptied for the next test.
		for (ImageFinder finder : finders)
			finder.timer.stop();
		if (!finders.isEmpty())
			main.splash.close();
		finders.clear();
	}

	/** A look-up's parser reading the given page (as loaded: a page ends with padding lines). */
	static GenreLookup parser(String... lines) {
		// The finder only serves GenreLookup's constructor; the parser reads the given lines from
		// a FileReader's line list, followed by five empty lines.
		GenreLookup lookup = new GenreLookup(new ImageFinder(main.go, new movie(), (EditEntryWindow) null));
		lookup.reader = new FileReader();
		lookup.reader.lines.addAll(java.util.Arrays.asList(lines));
		for (int i = 0; i < 5; i++)
			lookup.reader.lines.add("");
		return lookup;
	}

	@Test(timeout = 20000)
	public void titlePageFallbacks() throws Exception {
		// The page holds only a title tag, and the year 1942 is read from its bracketed part.
		assertEquals(1942, parser("<html>", "<title>Casablanca (1942) - IMDb</title>", "<body>").getYear());
		// With longPlotSummary set, the Storyline paragraph's two lines are expected back joined
		// by a space.
		main.longPlotSummary = true;
		assertEquals("The first line and the last line.", parser("<h2>Storyline</h2>", "", "<div>", "<p>",
				"The first line", "and the last line.").getPlotSummary("").trim());
	}

	@Test
	public void updateCheckOffersOnlyANewerBuild() throws Exception {
		ProgramFixture.answer("MovieFinder Update Available", "Remind Me Later");
		// run() is called on the test thread; when the offered build equals the program's own, no
		// update dialog appears.
		main.go.run();
		assertFalse(ProgramFixture.seen().toString().contains("Update Available"));
		// A build one newer makes the check offer the update; finally puts back the equal build
		// even if run throws.
		webstandin.WebStandIn.offeredBuild = MovieList.buildNum + 1;
		try {
			main.go.run();
		} finally {
			webstandin.WebStandIn.offeredBuild = MovieList.buildNum;
		}
		ProgramFixture.awaitDialog("MovieFinder Update Available");
		assertTrue(ProgramFixture.seen().toString().contains("The latest version is  2.1.3f"));
	}
}
