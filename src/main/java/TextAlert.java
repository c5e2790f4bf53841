import java.awt.Window;

/**
 * A modal alert showing a long text (such as a stack trace) in a scrolling, selectable text area
 * so the user can copy it. Either button closes it. A cancel label of "null" leaves out the
 * second button. The constructor returns once the alert is closed. It is CustomDialog's report
 * form, for the programs that have no MovieList settings.
 */
public class TextAlert extends CustomDialog {

	public TextAlert(Window owner, String title, String text, String okLabel, String cancelLabel,
			int w, int h) {
		// Passes null as CustomDialog's last argument; all display and closing behavior comes from
		// CustomDialog.
		super(owner, title, text, okLabel, cancelLabel, w, h, null);
	}
}
