/*
 * Stand-in for Substance look and feel 4.x: the theme SubstanceSunsetTheme (sunset colours).
 */
package org.jvnet.substance.theme;

import java.awt.Color;

/**
 * Shades are mixed from one mid colour here; Substance's own scheme sets each shade.
 */
public class SubstanceSunsetTheme extends SubstanceTheme {
	public SubstanceSunsetTheme() {
		super(scheme(Color.black, new Color(0xf0, 0x84, 0x48)), "Sunset", ThemeKind.BRIGHT);
	}
}
