import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts MovieFinder the way its main does, in the test's working folder (an empty folder of its own, with its
 * own home folder: see the pom's surefire settings), and answers its modal dialogs by title.
 */
public class ProgramFixture {

	/** dialog title (a part of it) -> text of the button to press (a part of it, spaces ignored at the ends) */
	static final Map<String, String> answers = new LinkedHashMap<String, String>();
	/** titles of the dialogs answered so far, in order, with the message text after a '|' */
	static final List<String> seen = new ArrayList<String>();
	/** dialog title (a part of it) -> the texts to type into its text field, one a time the dialog shows */
	static final Map<String, java.util.LinkedList<String>> texts = new LinkedHashMap<String, java.util.LinkedList<String>>();
	/**
	 * There is only one answering thread per JVM. It is a daemon, so it never keeps the JVM alive.
	 */
	static Thread answerer;
	/** the dialogs already answered (a dialog stays on screen a moment after its button is pressed) */
	static final Map<JDialog, Boolean> pressed = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<JDialog, Boolean>());
	/**
	 * the dialogs seen showing at an earlier look: a JOptionPane resets its value when its showing is dispatched,
	 * so a button pressed before that would be lost
	 */
	static final Map<JDialog, Boolean> noticed = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<JDialog, Boolean>());

	/** Removes the library, cover images, associated files and settings a run leaves behind. */
	static void clean() {
		// user.dir is the test's own folder, so everything in it is deleted.
		for (File f : new File(System.getProperty("user.dir")).listFiles())
			delete(f);
		delete(new File(System.getProperty("user.home"), ".tmp"));
		// This is the system-wide settings file that a first start writes.
		new File("/var/tmp/.update.log").delete();
		new File(System.getProperty("user.home")).mkdirs();
		answers.clear();
		texts.clear();
		// seen is locked because the answering thread adds to it while tests read it.
		synchronized (seen) {
			seen.clear();
		}
	}

	static void delete(File f) {
		// The children go first, because File.delete does not remove a folder that still has files
		// in it.
		if (f.isDirectory())
			for (File c : f.listFiles())
				delete(c);
		f.delete();
	}

	static void answer(String title, String button) {
		answers.put(title, button);
	}

	/** Leaves the modal dialogs whose title contains the text open, for the test to drive. */
	static void leaveOpen(String title) {
		// A null button is the sign press() reads as "leave this dialog open".
		answers.put(title, null);
	}

	/** Types the entries, one at each showing, into the text field of the dialog before its button is pressed. */
	static void type(String title, String... entries) {
		texts.put(title, new java.util.LinkedList<String>(java.util.Arrays.asList(entries)));
	}

	/** The answers of a first run: no example library, agree to the terms, no tutorial. */
	static void firstRunAnswers() {
		answer("Initial Program Setup", "OK");
		answer("Load Example Library?", "No");
		answer("Legal Agreement Acceptance", "Yes, I agree.");
		answer("Initializing Tutorial Mode", "Skip It For Now");
	}

	/** Starts MovieFinder (as MovieList.main does) and waits until its main window is showing. */
	static MovieList start() throws Exception {
		startAnswering();
		final AtomicReference<Object> result = new AtomicReference<Object>();
		// MovieList is built off the event thread because its start-up shows modal dialogs, and
		// each one blocks its caller until it is answered.
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					result.set(new MovieList(true));
				} catch (Throwable e) {
					result.set(e);
				}
			}
		});
		t.setDaemon(true);
		t.start();
		// Start-up, with all its dialogs, gets 120 s.
		long end = System.currentTimeMillis() + 120000;
		while (System.currentTimeMillis() < end) {
			Object r = result.get();
			if (r instanceof Throwable)
				throw new AssertionError("start-up failed", (Throwable) r);
			// Once the main window is showing, idle() lets the events already queued run before
			// the test touches the window.
			if (r != null && ((MovieList) r).go != null && ((MovieList) r).go.isShowing()) {
				idle();
				return (MovieList) r;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("main window not shown; dialogs seen: " + seen());
	}

	static List<String> seen() {
		synchronized (seen) {
			return new ArrayList<String>(seen);
		}
	}

	/** Waits until the event queue has run everything queued so far. */
	static void idle() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Waits (at most 30 s) until the condition holds. */
	static void waitFor(String what, java.util.concurrent.Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			if (done.call())
				return;
			Thread.sleep(100);
		}
		throw new AssertionError("timed out: " + what + "; dialogs seen: " + seen());
	}

	/** Submits the movie to the library the way the Movie Details tab submits a new one. */
	static void submit(final MovieList main, final movie m) throws Exception {
		edt(new Runnable() {
			public void run() {
				main.go.entryTab.setSourceIndex(0);
				main.go.entryTab.flic = m;
				main.go.entryTab.newMovie = true;
				main.go.entryTab.submitNewDetected(false);
			}
		});
	}

	/** Waits (at most 30 s) until a dialog whose title contains the text has been answered. */
	static void awaitDialog(String title) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			for (String s : seen())
				if (s.contains(title))
					return;
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog '" + title + "'; dialogs seen: " + seen());
	}

	/**
	 * Presses the answer's button on every modal dialog that shows up; a dialog with no answer gets its first
	 * button, so that a run never hangs, and is recorded like the others.
	 */
	static synchronized void startAnswering() {
		// Together with synchronized, this makes repeated calls start just one answerer.
		if (answerer != null)
			return;
		answerer = new Thread(new Runnable() {
			public void run() {
				while (true) {
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal())
							press((JDialog) w);
					try {
						Thread.sleep(150);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});
		answerer.setDaemon(true);
		answerer.start();
	}

	static void press(final JDialog d) {
		// A dialog is pressed only at its second look: noticed.put returns null the first time,
		// which gives the JOptionPane time to reset its value. pressed stops a second click while
		// the dialog closes. The weak maps let closed dialogs be collected.
		if (pressed.containsKey(d) || noticed.put(d, Boolean.TRUE) == null)
			return;
		String title = d.getTitle() == null ? "" : d.getTitle();
		String want = null;
		// Every key contained in the title is checked in insertion order and the last match wins.
		// A match with a null button leaves the dialog open no matter what else matches.
		for (Map.Entry<String, String> a : answers.entrySet())
			if (title.contains(a.getKey()) && a.getValue() == null)
				return; // left open for the test to drive
			else if (title.contains(a.getKey()))
				want = a.getValue();
		List<AbstractButton> buttons = new ArrayList<AbstractButton>(), choices = new ArrayList<AbstractButton>();
		buttons(d.getContentPane(), buttons);
		// choices holds the plain buttons as well as the radio buttons, so the answer is matched
		// against both.
		buttons(d.getContentPane(), choices, true); // an answer may also name a radio button (a chooser's result)
		AbstractButton target = null;
		// An exact text match is tried before a partial one. Among several matches, the last in
		// component order is taken.
		for (AbstractButton b : choices)
			if (want != null && b.getText() != null && b.getText().trim().equals(want.trim()))
				target = b;
		if (target == null)
			for (AbstractButton b : choices)
				if (want != null && b.getText() != null && b.getText().contains(want.trim()))
					target = b;
		// With no answer or no match, the first plain button is pressed, so no dialog ever blocks
		// a run.
		if (target == null && !buttons.isEmpty())
			target = buttons.get(0);
		// A dialog with no labelled button is left alone and is not recorded.
		if (target == null)
			return;
		synchronized (seen) {
			seen.add(title + "|" + message(d.getContentPane()));
		}
		// OtherProgramsTest looks for this line in a child JVM's output.
		System.err.println("[fixture] dialog '" + title + "' -> " + target.getText());
		pressed.put(d, Boolean.TRUE);
		String entry = null;
		// Each showing uses up one entry; once the list is empty, nothing is typed. If several
		// keys match, each matching list gives up an entry and the last one is typed.
		for (Map.Entry<String, java.util.LinkedList<String>> t : texts.entrySet())
			if (title.contains(t.getKey()) && !t.getValue().isEmpty())
				entry = t.getValue().poll();
		final String text = entry;
		final AbstractButton b = target;
		// The typing and the click run on the event thread, as Swing requires.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (text != null)
					typeInto(d.getContentPane(), text);
				b.doClick();
			}
		});
	}

	static void buttons(Container c, List<AbstractButton> out) {
		buttons(c, out, false);
	}

	static void buttons(Container c, List<AbstractButton> out, boolean radios) {
		for (Component k : c.getComponents()) {
			// Only showing buttons with non-blank text are taken. Check boxes and other toggle
			// buttons are left out, and radio buttons come in only when radios is true.
			if (k instanceof AbstractButton && k.isShowing() && ((AbstractButton) k).getText() != null
					&& ((AbstractButton) k).getText().trim().length() > 0
					&& (!(k instanceof javax.swing.JToggleButton) || radios && k instanceof javax.swing.JRadioButton))
				out.add((AbstractButton) k);
			if (k instanceof Container)
				buttons((Container) k, out, radios);
		}
	}

	static boolean typeInto(Container c, String text) {
		for (Component k : c.getComponents()) {
			// Only the first editable text component found, depth first, gets the text.
			if (k instanceof javax.swing.text.JTextComponent && ((javax.swing.text.JTextComponent) k).isEditable()) {
				((javax.swing.text.JTextComponent) k).setText(text);
				return true;
			}
			if (k instanceof Container && typeInto((Container) k, text))
				return true;
		}
		return false;
	}

	static String message(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JOptionPane)
				return String.valueOf(((JOptionPane) k).getMessage()).trim();
			if (k instanceof Container) {
				String m = message((Container) k);
				if (m.length() > 0)
					return m;
			}
		}
		return "";
	}
}
