/*
 * Stand-in for Substance look and feel 4.x: the set of fonts the look and feel uses.
 */
package org.jvnet.substance.fonts;

import javax.swing.plaf.FontUIResource;

public interface FontSet {
	public FontUIResource getControlFont();

	public FontUIResource getMenuFont();

	public FontUIResource getMessageFont();

	public FontUIResource getSmallFont();

	public FontUIResource getTitleFont();

	public FontUIResource getWindowTitleFont();
}
