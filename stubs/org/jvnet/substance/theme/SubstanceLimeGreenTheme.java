/*
 * Stand-in for Substance look and feel 4.x: the theme SubstanceLimeGreenTheme (lime green colours).
 */
package org.jvnet.substance.theme;

import java.awt.Color;

/**
 * Shades are mixed from one mid colour here; Substance's own scheme sets each shade.
 */
public class SubstanceLimeGreenTheme extends SubstanceTheme {
	public SubstanceLimeGreenTheme() {
		super(scheme(Color.black, new Color(0x9c, 0xd6, 0x4a)), "Lime Green", ThemeKind.BRIGHT);
	}
}
