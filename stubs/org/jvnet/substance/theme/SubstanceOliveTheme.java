/*
 * Stand-in for Substance look and feel 4.x: the theme SubstanceOliveTheme (olive colours).
 */
package org.jvnet.substance.theme;

import java.awt.Color;

/**
 * Shades are mixed from one mid colour here; Substance's own scheme sets each shade.
 */
public class SubstanceOliveTheme extends SubstanceTheme {
	public SubstanceOliveTheme() {
		super(scheme(Color.black, new Color(0x9a, 0xa0, 0x58)), "Olive", ThemeKind.BRIGHT);
	}
}
