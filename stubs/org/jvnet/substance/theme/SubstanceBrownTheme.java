/*
 * Stand-in for Substance look and feel 4.x: the theme SubstanceBrownTheme (brown colours).
 */
package org.jvnet.substance.theme;

import java.awt.Color;

public class SubstanceBrownTheme extends SubstanceTheme {
	public SubstanceBrownTheme() {
		super(scheme(Color.black, new Color(0xb0, 0x86, 0x5a)), "Brown", ThemeKind.BRIGHT);
	}
}
