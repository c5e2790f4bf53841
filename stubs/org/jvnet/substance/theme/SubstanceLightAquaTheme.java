/*
 * Stand-in for Substance look and feel 4.x: the theme SubstanceLightAquaTheme (light aqua colours).
 */
package org.jvnet.substance.theme;

import java.awt.Color;

/**
 * Shades are mixed from one mid colour here; Substance's own scheme sets each shade.
 */
public class SubstanceLightAquaTheme extends SubstanceTheme {
	public SubstanceLightAquaTheme() {
		super(scheme(Color.black, new Color(0xb4, 0xda, 0xf2)), "Light Aqua", ThemeKind.COLD);
	}
}
