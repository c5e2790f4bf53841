import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * A modal dialog in three forms. The constructor returns once the dialog is closed; the answer is
 * then read with getText() or getButton().
 *  - text input: a message and a text field (a password field when masked) with OK and Cancel
 *    buttons. getText() gives the typed text, or the cancel value on Cancel or close.
 *  - text input with options: the first option gives the typed text, the last one the cancel
 *    value, and any other option the text between the quotes of its label (e.g. " Use 'Alien' ").
 *  - report: a scrolling text with one or two buttons ("null" for no second button).
 *    getButton() gives 0 or 1 for the button pressed, -1 when the dialog was closed.
 */
public class CustomDialog extends JDialog implements ActionListener, PropertyChangeListener {

	String typedText;
	String cancelValue;
	/**
	 * Stays -1 unless a button is pressed, which is how closing the report window is reported.
	 */
	int button = -1;
	JOptionPane optionPane;
	JTextField textField;
	Object[] options;
	JButton button1, button2;


	/** Text input form. Empty button labels fall back to OK and Cancel. */
	public CustomDialog(Window owner, String title, String message, boolean masked,
			String initialText, String cancelValue, String okLabel, String cancelLabel) {
		// Application modality makes setVisible(true) block until dispose, which is why the
		// constructor returns only after the dialog closes.
		super(owner, title, ModalityType.APPLICATION_MODAL);
		if (okLabel.length() == 0) okLabel = "OK";
		if (cancelLabel.length() == 0) cancelLabel = "Cancel";
		initInput(owner, message, masked, initialText, cancelValue, new Object[] {okLabel, cancelLabel});
	}


	/** Text input form with a custom row of options. */
	public CustomDialog(Window owner, String title, String message, boolean masked,
			String initialText, String cancelValue, Object[] options) {
		super(owner, title, ModalityType.APPLICATION_MODAL);
		initInput(owner, message, masked, initialText, cancelValue, options);
	}


	/** Report form: a scrolling text of the given size with one or two buttons (main may be null). */
	public CustomDialog(Window owner, String title, String message, String btn1, String btn2,
			int w, int h, MovieList main) {
		super(owner, title, ModalityType.APPLICATION_MODAL);

		JTextArea area = new JTextArea(message);
		area.setEditable(false);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		area.setCaretPosition(0);
		area.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JScrollPane scroller = new JScrollPane(area);
		if (main != null && main.streamlinedScrollers) {
			scroller.setBorder(BorderFactory.createEmptyBorder());
			scroller.putClientProperty("substancelaf.componentFlat", true);
		}

		JPanel buttons = new JPanel(new FlowLayout());
		button1 = new JButton(btn1);
		button1.addActionListener(this);
		buttons.add(button1);
		// btn2 must not be null; the literal string "null" is what marks a missing second button.
		if (btn2.compareTo("null") != 0) {
			button2 = new JButton(btn2);
			button2.addActionListener(this);
			buttons.add(button2);
		}

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scroller, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Enter presses the first button.
		getRootPane().setDefaultButton(button1);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(w, h);
		setLocationRelativeTo(owner);
		setVisible(true);
	}


	void initInput(Window owner, String message, boolean masked, String initialText,
			String cancelValue, Object[] theOptions) {
		this.cancelValue = cancelValue;
		// Closing the window bypasses propertyChange, so starting with the cancel value makes a
		// close yield the cancel value.
		typedText = cancelValue;
		options = theOptions;

		// A password field starts empty; its initial text is not used.
		if (masked) textField = new JPasswordField(20);
		else textField = new JTextField(initialText, 20);
		// Enter in the field acts as the first option.
		textField.addActionListener(this);

		Object[] array = { message, textField };
		// The option pane draws the message and the field stacked above the row of options;
		// options[0] is the default button.
		optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION,
				null, options, options[0]);
		optionPane.addPropertyChangeListener(this);

		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				textField.requestFocusInWindow();
				textField.selectAll();
			}
		});

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setContentPane(optionPane);
		pack();
		setLocationRelativeTo(owner);
		setVisible(true);
	}


	/** The typed text, or the cancel value if the dialog was cancelled or closed. */
	public String getText() {
		return typedText;
	}


	/** 0 for the first button, 1 for the second, -1 if the dialog was closed. */
	public int getButton() {
		return button;
	}


	/** Decodes the option pressed in the input forms. */
	public void propertyChange(PropertyChangeEvent evt) {
		String prop = evt.getPropertyName();
		// Each press resets the value to UNINITIALIZED_VALUE. That reset fires this listener again
		// and is skipped by the check below, and it lets the same option count if pressed again.
		if (isVisible() && evt.getSource() == optionPane && JOptionPane.VALUE_PROPERTY.equals(prop)) {
			Object value = optionPane.getValue();
			if (value == JOptionPane.UNINITIALIZED_VALUE) return;
			optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

			int index = -1;
			// Options are matched by equals; with duplicate labels the last match wins.
			for (int i = 0; i < options.length; i++)
				if (options[i].equals(value)) index = i;
			// A value that is not one of the options is ignored and the dialog stays open.
			if (index < 0) return;

			if (index == 0)
				typedText = textField.getText();
			else if (index == options.length - 1)
				typedText = cancelValue;
			else {
				String label = options[index].toString();
				int first = label.indexOf('\'');
				int last = label.lastIndexOf('\'');
				// E.g. " Use 'Alien' " gives "Alien"; a label without two quotes gives itself,
				// trimmed.
				if (first >= 0 && last > first) typedText = label.substring(first + 1, last);
				else typedText = label.trim();
			}
			dispose();
		}
	}


	public void actionPerformed(ActionEvent e) {
		// Routed through the option pane so that Enter takes the same path as pressing the first
		// option.
		if (e.getSource() == textField)
			optionPane.setValue(options[0]);
		else {
			// Option presses in the input forms never reach here, since those buttons belong to
			// the option pane.
			if (e.getSource() == button1) button = 0;
			else if (e.getSource() == button2) button = 1;
			dispose();
		}
	}
}
