/*
 * Stand-in for Substance look and feel 4.x: a theme mixed from several themes.
 */
package org.jvnet.substance.theme;

import java.awt.Color;

import org.jvnet.substance.color.ColorScheme;

public class SubstanceMixTheme extends SubstanceTheme {
	/**
	 * Each colour is the average of the themes' colours. The name joins the themes' names.
	 */
	public SubstanceMixTheme(SubstanceTheme... themes) {
		// One averaged scheme here; Substance's mix theme blends the themes across each surface.
		super(average(themes), name(themes), ThemeKind.MIXED);
	}

	private static ColorScheme average(SubstanceTheme[] themes) {
		Color[] c = colors(themes[0].getColorScheme());
		for (int t = 1; t < themes.length; t++) {
			Color[] next = colors(themes[t].getColorScheme());
			for (int i = 0; i < c.length; i++)
				c[i] = mix(c[i], next[i], t / (t + 1.0));
		}
		return scheme(c);
	}

	private static String name(SubstanceTheme[] themes) {
		String name = themes[0].getThemeName();
		for (int t = 1; t < themes.length; t++)
			name += " & " + themes[t].getThemeName();
		return name;
	}
}
