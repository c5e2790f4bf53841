/*
 * Stand-in for Substance look and feel 4.x: the colour scheme DarkMetallicColorScheme.
 */
package org.jvnet.substance.color;

import java.awt.Color;

public class DarkMetallicColorScheme implements ColorScheme {
	public Color getForegroundColor() {
		return Color.white;
	}

	public Color getUltraLightColor() {
		return new Color(0x90, 0x96, 0x9c);
	}

	public Color getExtraLightColor() {
		return new Color(0x78, 0x7e, 0x86);
	}

	public Color getLightColor() {
		return new Color(0x60, 0x66, 0x6e);
	}

	public Color getMidColor() {
		return new Color(0x4a, 0x50, 0x58);
	}

	public Color getDarkColor() {
		return new Color(0x30, 0x34, 0x3a);
	}

	public Color getUltraDarkColor() {
		return new Color(0x18, 0x1a, 0x1e);
	}
}
