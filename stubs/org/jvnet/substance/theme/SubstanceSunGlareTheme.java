/*
 * Stand-in for Substance look and feel 4.x: the theme SubstanceSunGlareTheme (sun glare colours).
 */
package org.jvnet.substance.theme;

import java.awt.Color;

/**
 * Shades are mixed from one mid colour here; Substance's own scheme sets each shade.
 */
public class SubstanceSunGlareTheme extends SubstanceTheme {
	public SubstanceSunGlareTheme() {
		super(scheme(Color.black, new Color(0xf2, 0xdc, 0x50)), "Sun Glare", ThemeKind.BRIGHT);
	}
}
