/*
 * Stand-in for Substance look and feel 4.x: the colour scheme OrangeColorScheme.
 */
package org.jvnet.substance.color;

import java.awt.Color;

public class OrangeColorScheme implements ColorScheme {
	public Color getForegroundColor() {
		return Color.black;
	}

	public Color getUltraLightColor() {
		return new Color(0xff, 0xf0, 0xd8);
	}

	public Color getExtraLightColor() {
		return new Color(0xff, 0xe0, 0xb0);
	}

	public Color getLightColor() {
		return new Color(0xfc, 0xc8, 0x78);
	}

	public Color getMidColor() {
		return new Color(0xf5, 0xa2, 0x3a);
	}

	public Color getDarkColor() {
		return new Color(0xc8, 0x70, 0x10);
	}

	public Color getUltraDarkColor() {
		return new Color(0x78, 0x40, 0x00);
	}
}
