/*
 * Stand-in for Substance look and feel 4.x: the theme SubstanceSteelBlueTheme (steel blue colours).
 */
package org.jvnet.substance.theme;

import java.awt.Color;

/**
 * Shades are mixed from one mid colour here; Substance's own scheme sets each shade.
 */
public class SubstanceSteelBlueTheme extends SubstanceTheme {
	public SubstanceSteelBlueTheme() {
		super(scheme(Color.black, new Color(0x78, 0x96, 0xba)), "Steel Blue", ThemeKind.COLD);
	}
}
