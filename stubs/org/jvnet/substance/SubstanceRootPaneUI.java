/*
 * Stand-in for Substance look and feel 4.x: the root pane UI (Metal's window decorations).
 */
package org.jvnet.substance;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalRootPaneUI;

/**
 * Installed as the "RootPaneUI" by SubstanceLookAndFeel. Decorated frames and dialogs get Metal's
 * title pane, and the title pane gets a mouse listener that drags the window, also as its mouse
 * motion listener: taking that motion listener off the title pane stops the dragging.
 */
public class SubstanceRootPaneUI extends MetalRootPaneUI {
	private JRootPane root;

	private JComponent draggingTitlePane;

	/**
	 * Substance itself decorates windows with its own title pane, while this stub relies on the
	 * title pane from Metal.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new SubstanceRootPaneUI();
	}

	public void installUI(JComponent c) {
		this.root = (JRootPane) c;
		super.installUI(c);
		this.installTitlePaneDragging();
	}

	/**
	 * Metal makes a new title pane when the decoration style changes.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		super.propertyChange(e);
		this.installTitlePaneDragging();
	}

	/**
	 * The title pane is the component beside the content pane and the menu bar in the layered
	 * pane's frame content layer; null for an undecorated root pane.
	 */
	public JComponent getTitlePane() {
		for (Component c : this.root.getLayeredPane().getComponentsInLayer(JLayeredPane.FRAME_CONTENT_LAYER))
			if (c != this.root.getContentPane() && c != this.root.getJMenuBar())
				return (JComponent) c;
		return null;
	}

	private void installTitlePaneDragging() {
		JComponent titlePane = this.getTitlePane();
		if (titlePane == null || titlePane == this.draggingTitlePane)
			return;
		this.draggingTitlePane = titlePane;
		MouseInputAdapter dragger = new MouseInputAdapter() {
			private Point offset;

			public void mousePressed(MouseEvent e) {
				Window window = SwingUtilities.getWindowAncestor(e.getComponent());
				Point p = e.getLocationOnScreen();
				this.offset = new Point(p.x - window.getX(), p.y - window.getY());
			}

			public void mouseDragged(MouseEvent e) {
				Window window = SwingUtilities.getWindowAncestor(e.getComponent());
				if (this.offset == null || (window instanceof Frame
						&& (((Frame) window).getExtendedState() & Frame.MAXIMIZED_BOTH) != 0))
					return;
				Point p = e.getLocationOnScreen();
				window.setLocation(p.x - this.offset.x, p.y - this.offset.y);
			}
		};
		titlePane.addMouseListener(dragger);
		titlePane.addMouseMotionListener(dragger);
	}
}
