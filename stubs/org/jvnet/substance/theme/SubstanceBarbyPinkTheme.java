/*
 * Stand-in for Substance look and feel 4.x: the theme SubstanceBarbyPinkTheme (barby pink colours).
 */
package org.jvnet.substance.theme;

import java.awt.Color;

public class SubstanceBarbyPinkTheme extends SubstanceTheme {
	public SubstanceBarbyPinkTheme() {
		super(scheme(Color.black, new Color(0xf2, 0x8c, 0xc0)), "Barby Pink", ThemeKind.BRIGHT);
	}
}
