/*
 * Stand-in for Substance look and feel 4.x: the theme SubstanceBottleGreenTheme (bottle green colours).
 */
package org.jvnet.substance.theme;

import java.awt.Color;

public class SubstanceBottleGreenTheme extends SubstanceTheme {
	public SubstanceBottleGreenTheme() {
		super(scheme(Color.black, new Color(0x4c, 0xa6, 0x68)), "Bottle Green", ThemeKind.COLD);
	}
}
