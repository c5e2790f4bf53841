/*
 * Stand-in for Substance look and feel 4.x: the colour scheme LightGrayColorScheme.
 */
package org.jvnet.substance.color;

import java.awt.Color;

public class LightGrayColorScheme implements ColorScheme {
	public Color getForegroundColor() {
		return Color.black;
	}

	public Color getUltraLightColor() {
		return new Color(0xf8, 0xf8, 0xf8);
	}

	public Color getExtraLightColor() {
		return new Color(0xf0, 0xf0, 0xf0);
	}

	public Color getLightColor() {
		return new Color(0xe0, 0xe0, 0xe0);
	}

	public Color getMidColor() {
		return new Color(0xcc, 0xcc, 0xcc);
	}

	public Color getDarkColor() {
		return new Color(0xa0, 0xa0, 0xa0);
	}

	public Color getUltraDarkColor() {
		return new Color(0x60, 0x60, 0x60);
	}
}
