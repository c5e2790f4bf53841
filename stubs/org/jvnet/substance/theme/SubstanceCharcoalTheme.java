/*
 * Stand-in for Substance look and feel 4.x: the theme SubstanceCharcoalTheme (charcoal colours).
 */
package org.jvnet.substance.theme;

import java.awt.Color;

public class SubstanceCharcoalTheme extends SubstanceTheme {
	public SubstanceCharcoalTheme() {
		super(scheme(Color.white, new Color(0x5a, 0x5c, 0x5f)), "Charcoal", ThemeKind.DARK);
	}
}
