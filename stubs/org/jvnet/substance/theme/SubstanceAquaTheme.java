/*
 * Stand-in for Substance look and feel 4.x: the theme SubstanceAquaTheme (aqua colours).
 */
package org.jvnet.substance.theme;

import java.awt.Color;

public class SubstanceAquaTheme extends SubstanceTheme {
	public SubstanceAquaTheme() {
		super(scheme(Color.black, new Color(0x8a, 0xbc, 0xe8)), "Aqua", ThemeKind.COLD);
	}
}
