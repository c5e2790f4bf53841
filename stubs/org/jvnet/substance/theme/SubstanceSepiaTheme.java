/*
 * Stand-in for Substance look and feel 4.x: the theme SubstanceSepiaTheme (sepia colours).
 */
package org.jvnet.substance.theme;

import java.awt.Color;

/**
 * Shades are mixed from one mid colour here; Substance's own scheme sets each shade.
 */
public class SubstanceSepiaTheme extends SubstanceTheme {
	public SubstanceSepiaTheme() {
		super(scheme(Color.black, new Color(0xc8, 0xa8, 0x7c)), "Sepia", ThemeKind.BRIGHT);
	}
}
