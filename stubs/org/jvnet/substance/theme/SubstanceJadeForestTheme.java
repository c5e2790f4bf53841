/*
 * Stand-in for Substance look and feel 4.x: the theme SubstanceJadeForestTheme (jade forest colours).
 */
package org.jvnet.substance.theme;

import java.awt.Color;

/**
 * Shades are mixed from one mid colour here; Substance's own scheme sets each shade.
 */
public class SubstanceJadeForestTheme extends SubstanceTheme {
	public SubstanceJadeForestTheme() {
		super(scheme(Color.white, new Color(0x2e, 0x6b, 0x4a)), "Jade Forest", ThemeKind.DARK);
	}
}
