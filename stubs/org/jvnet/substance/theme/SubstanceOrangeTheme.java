/*
 * Stand-in for Substance look and feel 4.x: the theme SubstanceOrangeTheme (orange colours).
 */
package org.jvnet.substance.theme;

import java.awt.Color;

/**
 * Shades are mixed from one mid colour here; Substance's own scheme sets each shade.
 */
public class SubstanceOrangeTheme extends SubstanceTheme {
	public SubstanceOrangeTheme() {
		super(scheme(Color.black, new Color(0xf5, 0xa2, 0x3a)), "Orange", ThemeKind.BRIGHT);
	}
}
