import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Test;

/**
 * Jobs 18-21: the programs beside MovieFinder, each with its own main. ISOrenamer and the export plugin end with
 * System.exit, so they run in a JVM of their own in a folder of the test's working folder, with the fixture
 * answering their dialogs (it logs each one as "[fixture] dialog 'title'"). Needs a display (xvfb in CI).
 */
public class OtherProgramsTest {

	@Test
	public void unRegisterDeletesTheSettingsFilesAFirstStartWrote() throws Exception {
		ProgramFixture.clean();
		ProgramFixture.firstRunAnswers();
		ProgramFixture.start();
		// A first start writes these two settings files, one in /var/tmp and one in the home
		// folder's .tmp folder; UnRegister must remove both.
		File system = new File("/var/tmp/.update.log");
		File user = new File(System.getProperty("user.home"), ".tmp/.update.log");
		assertTrue(system.exists() && user.exists());

		// This runs in the test's JVM, and its result dialogs are answered by the thread that
		// start() set going.
		UnRegister.main(new String[0]);

		assertFalse(system.exists());
		assertFalse(user.exists());
		assertTrue(ProgramFixture.seen().toString().contains("Process Complete"));
		assertFalse(ProgramFixture.seen().toString().contains("Uninstall Error"));
	}

	@Test
	public void isoRenamerRenamesTheDiscImagesOfItsWorkingFolder() throws Exception {
		File isos = folder("isos", "the_matrix-widescreen.iso", "blade_runner[disc_1].TOAST", "notes.txt");
		run(isos, "ISOrenamer");
		String[] names = isos.list();
		// File.list gives no set order, so the names are sorted before they are compared.
		Arrays.sort(names);
		assertEquals("[Blade Runner.iso, Matrix, The.iso, notes.txt]", Arrays.toString(names));

		// A folder with no disc image only gets the 'Rename Unnecessary' dialog, which run() finds
		// in the fixture's log line.
		assertTrue(run(folder("none", "notes.txt"), "ISOrenamer").contains("dialog 'Rename Unnecessary'"));
	}

	@Test
	public void installerCopiesItsFilesIntoTheFolderItChooses() throws Exception {
		String[] files = { "MovieFinder.jar", "UnInstall_MovieFinder.jar", "icon32.png", "icon64.png", "MovieFinderHelp.url" };
		for (String f : files)
			write(new File(f), f);
		ProgramFixture.answer("Installing MovieFinder", "Next");
		ProgramFixture.answer("Installation Complete", "Cancel");
		ProgramFixture.startAnswering();
		// main's constructor ends in System.exit: this one only prepares the folders, then the install runs as
		// main's does, reading the files from the working folder as a loose .class file does.
		MovieFinderInstaller installer = new MovieFinderInstaller(System.getProperty("user.home"));
		installer.inJar = false;
		installer.installMovieFinder(true);
		// The timer and splash belong to the installer; stopping them keeps them from running on
		// in this JVM, since no System.exit comes here.
		installer.timer.stop();
		installer.splash.dispose();

		File dir = new File(System.getProperty("user.home"), "MovieFinder");
		String[] names = dir.list();
		Arrays.sort(names);
		// MovieFinderHelp.url is installed as "Online MovieFinder Help.url"; the other files keep
		// their names.
		assertEquals("[MovieFinder.jar, Online MovieFinder Help.url, UnInstall_MovieFinder.jar, icon32.png, icon64.png]",
				Arrays.toString(names));
		// Each file was written with its own name as its content, so this shows the jar was copied
		// and not just created.
		assertEquals("MovieFinder.jar", new String(Files.readAllBytes(new File(dir, "MovieFinder.jar").toPath())));
		assertTrue(ProgramFixture.seen().toString().contains("Installation Complete"));
	}

	@Test
	public void exportPluginStartsMovieFinderBesideItOrSaysItIsAPlugin() throws Exception {
		assertTrue(run(folder("alone"), "MovieFinderExportPlugin").contains("dialog 'MovieFinder Plugin'"));

		File beside = folder("beside");
		// The manifest names Started as the main class, so starting this jar leaves a "started"
		// file in the folder.
		JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(beside, "MovieFinder.jar")), manifest());
		jar.putNextEntry(new JarEntry("OtherProgramsTest$Started.class"));
		jar.write(read(OtherProgramsTest.class.getResourceAsStream("OtherProgramsTest$Started.class")));
		jar.close();
		String out = run(beside, "MovieFinderExportPlugin");
		File started = new File(beside, "started");
		// MovieFinder.jar may still be starting when the plugin's JVM ends, so this waits up to
		// 300 x 100 ms = 30 s for the file.
		for (int i = 0; i < 300 && !started.exists(); i++)
			Thread.sleep(100);
		assertTrue(started.exists());
		// With MovieFinder.jar beside it, the plugin shows no dialog at all.
		assertFalse(out.contains("dialog"));
	}

	/** The stand-in MovieFinder.jar's main: leaves a "started" file in its working folder. */
	public static class Started {
		public static void main(String[] args) throws IOException {
			new FileOutputStream("started").close();
		}
	}

	/** Runs a program's main with the fixture answering its dialogs. */
	public static class Answering {
		public static void main(String[] args) throws Exception {
			ProgramFixture.startAnswering();
			// The cast to Object passes the empty array as main's one argument instead of
			// spreading it as the varargs of invoke.
			Class.forName(args[0]).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		}
	}

	/** Runs the program in its own JVM in the folder and returns what it printed. */
	static String run(File dir, String program) throws Exception {
		// The child uses the same java, class path and user.home as this JVM, so it finds the test
		// classes and the same home folder; it runs in dir because the programs act on their
		// working folder.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Duser.home=" + System.getProperty("user.home"), "-cp", System.getProperty("java.class.path"),
				"OtherProgramsTest$Answering", program).directory(dir).redirectErrorStream(true).start();
		// The output is read to its end before waitFor, so a full pipe cannot hold the child up.
		// Stderr is merged in, so the fixture's "[fixture] dialog" lines are part of it.
		String out = new String(read(p.getInputStream()));
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		return out;
	}

	static File folder(String name, String... files) throws IOException {
		File dir = new File(name);
		dir.mkdirs();
		for (String f : files)
			write(new File(dir, f), f);
		return dir;
	}

	static void write(File f, String text) throws IOException {
		Files.write(f.toPath(), text.getBytes());
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		// read returns -1 only at end of stream and never 0 while the buffer has room, so the loop
		// stops only at the end.
		for (int n; (n = in.read(b)) > 0;)
			out.write(b, 0, n);
		in.close();
		return out.toByteArray();
	}

	static Manifest manifest() {
		Manifest m = new Manifest();
		m.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		m.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "OtherProgramsTest$Started");
		return m;
	}
}
