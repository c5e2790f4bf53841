/*
 * Stand-in for Substance look and feel 4.x: the colour scheme of a theme.
 */
package org.jvnet.substance.color;

import java.awt.Color;

/**
 * Six background shades from ultra-light to ultra-dark, and the text colour drawn on them.
 */
public interface ColorScheme {
	public Color getForegroundColor();

	public Color getUltraLightColor();

	public Color getExtraLightColor();

	public Color getLightColor();

	public Color getMidColor();

	public Color getDarkColor();

	public Color getUltraDarkColor();
}
