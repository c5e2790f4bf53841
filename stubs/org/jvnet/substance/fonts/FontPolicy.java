/*
 * Stand-in for Substance look and feel 4.x: the policy that gives the look and feel its fonts.
 */
package org.jvnet.substance.fonts;

import javax.swing.UIDefaults;

public interface FontPolicy {
	public FontSet getFontSet(String lafName, UIDefaults table);
}
