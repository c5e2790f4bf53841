/**
 * The classic helper for running a piece of work off the event thread: a subclass puts the work
 * in construct(), and start() runs it on a new thread. (This is not javax.swing.SwingWorker.)
 */
public abstract class SwingWorker {

	/**
	 * Each start call replaces this, so interrupt reaches only the most recent thread.
	 */
	private Thread thread;

	/** The work to do; runs on the worker's own thread. */
	public abstract Object construct();

	/** Starts a new thread that runs construct(). */
	public void start() {
		thread = new Thread(new Runnable() {
			public void run() {
				// The value returned by construct is discarded.
				construct();
			}
		});
		thread.start();
	}

	/** Interrupts the worker's thread, if it was started. */
	public void interrupt() {
		Thread t = thread;
		if (t != null) t.interrupt();
	}
}
