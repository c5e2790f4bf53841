import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Event queue pushed at start-up that gives every text component a right-click popup menu with
 * Cut, Copy and Paste. On a Mac the menu shows the Command key shortcuts, elsewhere Ctrl.
 */
public class RightClickCopyPaster extends EventQueue {

	boolean mac;

	public RightClickCopyPaster(boolean mac) {
		this.mac = mac;
	}

	@Override
	protected void dispatchEvent(AWTEvent event) {
		// The event is delivered first, so a popup the component opens for itself is already
		// registered when the check below runs.
		super.dispatchEvent(event);

		if (!(event instanceof MouseEvent)) return;
		MouseEvent me = (MouseEvent) event;
		// The popup trigger comes on press on some systems and on release on others.
		if (!me.isPopupTrigger()) return;
		if (me.getComponent() == null) return;

		// Events arrive addressed to the window; find the component under the mouse.
		Component comp = SwingUtilities.getDeepestComponentAt(me.getComponent(), me.getX(), me.getY());
		// A click outside any component gives null, which also fails this test.
		if (!(comp instanceof JTextComponent)) return;
		// Another popup is already showing (e.g. the component's own).
		if (MenuSelectionManager.defaultManager().getSelectedPath().length > 0) return;

		final JTextComponent text = (JTextComponent) comp;
		boolean selected = text.getSelectionStart() != text.getSelectionEnd();
		// Ctrl is used directly off the Mac; only the Mac asks the toolkit for its menu shortcut
		// key.
		int mask = mac ? Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() : KeyEvent.CTRL_MASK;

		JPopupMenu menu = new JPopupMenu();
		JMenuItem cut = new JMenuItem("Cut");
		cut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, mask));
		// Cut needs a selection and a writable, enabled field; Copy below needs only a selection,
		// so it works on read-only text.
		cut.setEnabled(selected && text.isEditable() && text.isEnabled());
		cut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { text.cut(); }
		});
		JMenuItem copy = new JMenuItem("Copy");
		copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, mask));
		copy.setEnabled(selected);
		copy.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { text.copy(); }
		});
		JMenuItem paste = new JMenuItem("Paste");
		paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, mask));
		paste.setEnabled(text.isEditable() && text.isEnabled());
		paste.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { text.paste(); }
		});
		menu.add(cut);
		menu.add(copy);
		menu.add(paste);

		Component source = me.getComponent();
		// The click is in the source's coordinates, but the menu is placed relative to the text
		// component.
		Point p = SwingUtilities.convertPoint(source, me.getPoint(), text);
		menu.show(text, p.x, p.y);
	}
}
