/*
 * Stand-in for Substance look and feel 4.x: the theme SubstancePurpleTheme (purple colours).
 */
package org.jvnet.substance.theme;

import java.awt.Color;

/**
 * Shades are mixed from one mid colour here; Substance's own scheme sets each shade.
 */
public class SubstancePurpleTheme extends SubstanceTheme {
	public SubstancePurpleTheme() {
		super(scheme(Color.black, new Color(0xa4, 0x78, 0xd0)), "Purple", ThemeKind.BRIGHT);
	}
}
