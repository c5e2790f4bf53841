/*
 * Stand-in for Substance look and feel 4.x: the theme SubstanceRaspberryTheme (raspberry colours).
 */
package org.jvnet.substance.theme;

import java.awt.Color;

/**
 * Shades are mixed from one mid colour here; Substance's own scheme sets each shade.
 */
public class SubstanceRaspberryTheme extends SubstanceTheme {
	public SubstanceRaspberryTheme() {
		super(scheme(Color.black, new Color(0xd8, 0x50, 0x78)), "Raspberry", ThemeKind.BRIGHT);
	}
}
