/*
 * Stand-in for Substance look and feel 4.x: the theme SubstanceDesertSandTheme (desert sand colours).
 */
package org.jvnet.substance.theme;

import java.awt.Color;

/**
 * Shades are mixed from one mid colour here; Substance's own scheme sets each shade.
 */
public class SubstanceDesertSandTheme extends SubstanceTheme {
	public SubstanceDesertSandTheme() {
		super(scheme(Color.black, new Color(0xd6, 0xc0, 0x8e)), "Desert Sand", ThemeKind.BRIGHT);
	}
}
