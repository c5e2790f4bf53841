/*
 * Stand-in for Substance look and feel 4.x: the colour scheme DarkGrayColorScheme.
 */
package org.jvnet.substance.color;

import java.awt.Color;

public class DarkGrayColorScheme implements ColorScheme {
	public Color getForegroundColor() {
		return Color.white;
	}

	public Color getUltraLightColor() {
		return new Color(0x9a, 0x9a, 0x9a);
	}

	public Color getExtraLightColor() {
		return new Color(0x80, 0x80, 0x80);
	}

	public Color getLightColor() {
		return new Color(0x68, 0x68, 0x68);
	}

	public Color getMidColor() {
		return new Color(0x50, 0x50, 0x50);
	}

	public Color getDarkColor() {
		return new Color(0x38, 0x38, 0x38);
	}

	public Color getUltraDarkColor() {
		return new Color(0x20, 0x20, 0x20);
	}
}
