/*
 * Stand-in for Substance look and feel 4.x: the colour scheme MetallicColorScheme.
 */
package org.jvnet.substance.color;

import java.awt.Color;

public class MetallicColorScheme implements ColorScheme {
	public Color getForegroundColor() {
		return Color.black;
	}

	public Color getUltraLightColor() {
		return new Color(0xf4, 0xf6, 0xf8);
	}

	public Color getExtraLightColor() {
		return new Color(0xe6, 0xea, 0xee);
	}

	public Color getLightColor() {
		return new Color(0xd2, 0xd8, 0xde);
	}

	public Color getMidColor() {
		return new Color(0xb8, 0xc0, 0xca);
	}

	public Color getDarkColor() {
		return new Color(0x80, 0x8a, 0x96);
	}

	public Color getUltraDarkColor() {
		return new Color(0x44, 0x4c, 0x56);
	}
}
