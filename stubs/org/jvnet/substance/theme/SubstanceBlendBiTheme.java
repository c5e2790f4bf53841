/*
 * Stand-in for Substance look and feel 4.x: a theme blended from two themes.
 */
package org.jvnet.substance.theme;

import java.awt.Color;

public class SubstanceBlendBiTheme extends SubstanceTheme {
	/**
	 * Each colour is likeness1 (0 to 1) of the first theme's and the rest of the second's. The kind
	 * is the first theme's.
	 */
	public SubstanceBlendBiTheme(SubstanceTheme theme1, SubstanceTheme theme2, double likeness1) {
		super(blend(theme1, theme2, likeness1), theme1.getThemeName() + " & " + theme2.getThemeName(),
				theme1.getKind());
	}

	private static org.jvnet.substance.color.ColorScheme blend(SubstanceTheme theme1,
			SubstanceTheme theme2, double likeness1) {
		Color[] c1 = colors(theme1.getColorScheme()), c2 = colors(theme2.getColorScheme());
		for (int i = 0; i < c1.length; i++)
			c1[i] = mix(c1[i], c2[i], likeness1);
		return scheme(c1);
	}
}
