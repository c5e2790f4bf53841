/*
 * Stand-in for Substance look and feel 4.x: the list cell renderer.
 */
package org.jvnet.substance;

import javax.swing.DefaultListCellRenderer;

/**
 * Not opaque: whatever a subclass paints under the label shows through.
 */
public class SubstanceDefaultListCellRenderer extends DefaultListCellRenderer {
	public SubstanceDefaultListCellRenderer() {
		setOpaque(false);
	}
}
