/*
 * Stand-in for Substance look and feel 4.x: a theme, that is a named colour scheme of one kind.
 */
package org.jvnet.substance.theme;

import java.awt.Color;

import org.jvnet.substance.color.ColorScheme;

/**
 * A simple theme uses its one scheme for every part of the look, so the part getters return the
 * theme itself. The derived themes (invert, negate, shade, tint, saturate) compute a new scheme
 * from this one.
 */
public class SubstanceTheme {
	public enum ThemeKind {
		BRIGHT, COLD, DARK, INVERTED, NEGATED, MIXED
	}

	private ColorScheme colorScheme;

	private String themeName;

	private ThemeKind kind;

	public SubstanceTheme(ColorScheme colorScheme, String themeName, ThemeKind kind) {
		this.colorScheme = colorScheme;
		this.themeName = themeName;
		this.kind = kind;
	}

	public ColorScheme getColorScheme() {
		return this.colorScheme;
	}

	public String getThemeName() {
		return this.themeName;
	}

	public ThemeKind getKind() {
		return this.kind;
	}

	public SubstanceTheme getActiveTheme() {
		return this;
	}

	public SubstanceTheme getDefaultTheme() {
		return this;
	}

	public SubstanceTheme getDisabledTheme() {
		return this;
	}

	public SubstanceTheme getActiveTitlePaneTheme() {
		return this;
	}

	public SubstanceTheme getWatermarkTheme() {
		return this;
	}

	/**
	 * Each shade keeps its hue and saturation and takes the opposite brightness (kept above 0.2),
	 * and the shades swap places so that ultra-light is still the lightest; a light theme becomes a
	 * dark one. The foreground becomes its RGB complement.
	 */
	public SubstanceTheme invert() {
		Color[] c = colors(this.getColorScheme());
		return new SubstanceTheme(scheme(negate(c[0]), invert(c[6]), invert(c[5]), invert(c[4]),
				invert(c[3]), invert(c[2]), invert(c[1])), "Inverted " + this.getThemeName(),
				ThemeKind.INVERTED);
	}

	/**
	 * Every colour becomes its RGB complement, and the shades swap places so that ultra-light is
	 * still the lightest.
	 */
	public SubstanceTheme negate() {
		Color[] c = colors(this.getColorScheme());
		return new SubstanceTheme(scheme(negate(c[0]), negate(c[6]), negate(c[5]), negate(c[4]),
				negate(c[3]), negate(c[2]), negate(c[1])), "Negated " + this.getThemeName(),
				ThemeKind.NEGATED);
	}

	/**
	 * The background shades move toward black by the given part (0 to 1).
	 */
	public SubstanceTheme shade(double shadeFactor) {
		return this.towards(Color.black, shadeFactor);
	}

	/**
	 * The background shades move toward white by the given part (0 to 1).
	 */
	public SubstanceTheme tint(double tintFactor) {
		return this.towards(Color.white, tintFactor);
	}

	/**
	 * A positive factor (up to 1) moves the saturation of the background shades toward full, a
	 * negative one (down to -1) toward grey.
	 */
	public SubstanceTheme saturate(double saturateFactor) {
		Color[] c = colors(this.getColorScheme());
		for (int i = 1; i < c.length; i++) {
			float[] hsb = Color.RGBtoHSB(c[i].getRed(), c[i].getGreen(), c[i].getBlue(), null);
			double s = (saturateFactor >= 0) ? hsb[1] + (1 - hsb[1]) * saturateFactor
					: hsb[1] * (1 + saturateFactor);
			c[i] = Color.getHSBColor(hsb[0], (float) Math.max(0, Math.min(1, s)), hsb[2]);
		}
		return new SubstanceTheme(scheme(c), this.getThemeName(), this.getKind());
	}

	private SubstanceTheme towards(Color target, double factor) {
		Color[] c = colors(this.getColorScheme());
		for (int i = 1; i < c.length; i++)
			c[i] = mix(target, c[i], factor);
		return new SubstanceTheme(scheme(c), this.getThemeName(), this.getKind());
	}

	/**
	 * The foreground followed by the six shades from ultra-light to ultra-dark.
	 */
	static Color[] colors(ColorScheme s) {
		return new Color[] { s.getForegroundColor(), s.getUltraLightColor(), s.getExtraLightColor(),
				s.getLightColor(), s.getMidColor(), s.getDarkColor(), s.getUltraDarkColor() };
	}

	/**
	 * A scheme of the foreground followed by the six shades from ultra-light to ultra-dark.
	 */
	static ColorScheme scheme(final Color... c) {
		return new ColorScheme() {
			public Color getForegroundColor() {
				return c[0];
			}

			public Color getUltraLightColor() {
				return c[1];
			}

			public Color getExtraLightColor() {
				return c[2];
			}

			public Color getLightColor() {
				return c[3];
			}

			public Color getMidColor() {
				return c[4];
			}

			public Color getDarkColor() {
				return c[5];
			}

			public Color getUltraDarkColor() {
				return c[6];
			}
		};
	}

	/**
	 * A scheme whose shades run from the mid colour toward white and toward black.
	 */
	static ColorScheme scheme(Color foreground, Color mid) {
		return scheme(foreground, mix(Color.white, mid, 0.8), mix(Color.white, mid, 0.6),
				mix(Color.white, mid, 0.35), mid, mix(Color.black, mid, 0.35), mix(Color.black, mid, 0.65));
	}

	/**
	 * The given part (0 to 1) of a, the rest of b.
	 */
	static Color mix(Color a, Color b, double partA) {
		return new Color((int) Math.round(a.getRed() * partA + b.getRed() * (1 - partA)),
				(int) Math.round(a.getGreen() * partA + b.getGreen() * (1 - partA)),
				(int) Math.round(a.getBlue() * partA + b.getBlue() * (1 - partA)));
	}

	private static Color invert(Color c) {
		float[] hsb = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
		return Color.getHSBColor(hsb[0], hsb[1], 0.2f + 0.8f * (1 - hsb[2]));
	}

	private static Color negate(Color c) {
		return new Color(255 - c.getRed(), 255 - c.getGreen(), 255 - c.getBlue());
	}
}
