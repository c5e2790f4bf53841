/*
 * Stand-in for Substance look and feel 4.x: the theme SubstanceTerracottaTheme (terracotta colours).
 */
package org.jvnet.substance.theme;

import java.awt.Color;

/**
 * Shades are mixed from one mid colour here; Substance's own scheme sets each shade.
 */
public class SubstanceTerracottaTheme extends SubstanceTheme {
	public SubstanceTerracottaTheme() {
		super(scheme(Color.black, new Color(0xc8, 0x6e, 0x4e)), "Terracotta", ThemeKind.BRIGHT);
	}
}
