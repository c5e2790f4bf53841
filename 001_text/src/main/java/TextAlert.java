import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A modal alert showing a long text (such as a stack trace) in a scrolling, selectable text area
 * so the user can copy it. Either button closes it. A cancel label of "null" leaves out the
 * second button. The constructor returns once the alert is closed.
 */
public class TextAlert extends JDialog implements ActionListener {

	public TextAlert(Window owner, String title, String text, String okLabel, String cancelLabel,
			int w, int h) {
		super(owner, title, ModalityType.APPLICATION_MODAL);

		JTextArea area = new JTextArea(text);
		area.setEditable(false);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		area.setCaretPosition(0);
		area.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JScrollPane scroller = new JScrollPane(area);

		JPanel buttons = new JPanel(new FlowLayout());
		JButton ok = new JButton(okLabel);
		ok.addActionListener(this);
		buttons.add(ok);
		if (cancelLabel.compareTo("null") != 0) {
			JButton cancel = new JButton(cancelLabel);
			cancel.addActionListener(this);
			buttons.add(cancel);
		}

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scroller, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(w, h);
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		dispose();
	}
}
