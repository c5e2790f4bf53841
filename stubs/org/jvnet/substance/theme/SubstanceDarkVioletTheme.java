/*
 * Stand-in for Substance look and feel 4.x: the theme SubstanceDarkVioletTheme (dark violet colours).
 */
package org.jvnet.substance.theme;

import java.awt.Color;

/**
 * Shades are mixed from one mid colour here; Substance's own scheme sets each shade.
 */
public class SubstanceDarkVioletTheme extends SubstanceTheme {
	public SubstanceDarkVioletTheme() {
		super(scheme(Color.white, new Color(0x52, 0x30, 0x78)), "Dark Violet", ThemeKind.DARK);
	}
}
