/*
 * Stand-in for Substance look and feel 4.x: the theme SubstanceEbonyTheme (ebony colours).
 */
package org.jvnet.substance.theme;

import java.awt.Color;

/**
 * Shades are mixed from one mid colour here; Substance's own scheme sets each shade.
 */
public class SubstanceEbonyTheme extends SubstanceTheme {
	public SubstanceEbonyTheme() {
		super(scheme(Color.white, new Color(0x3c, 0x3c, 0x40)), "Ebony", ThemeKind.DARK);
	}
}
