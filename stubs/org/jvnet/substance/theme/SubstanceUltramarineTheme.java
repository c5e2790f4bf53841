/*
 * Stand-in for Substance look and feel 4.x: the theme SubstanceUltramarineTheme (ultramarine colours).
 */
package org.jvnet.substance.theme;

import java.awt.Color;

/**
 * Shades are mixed from one mid colour here; Substance's own scheme sets each shade.
 */
public class SubstanceUltramarineTheme extends SubstanceTheme {
	public SubstanceUltramarineTheme() {
		super(scheme(Color.white, new Color(0x30, 0x44, 0xa8)), "Ultramarine", ThemeKind.DARK);
	}
}
