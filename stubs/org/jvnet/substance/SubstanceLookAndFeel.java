/*
 * Stand-in for Substance look and feel 4.x: the look and feel itself, a Metal look and feel painted
 * in the current Substance theme's colours.
 */
package org.jvnet.substance;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import org.jvnet.substance.button.SubstanceButtonShaper;
import org.jvnet.substance.color.ColorScheme;
import org.jvnet.substance.fonts.FontPolicy;
import org.jvnet.substance.fonts.FontSet;
import org.jvnet.substance.painter.SubstancePainter;
import org.jvnet.substance.skin.SubstanceAbstractSkin;
import org.jvnet.substance.theme.*;
import org.jvnet.substance.utils.SubstanceConstants;
import org.jvnet.substance.watermark.SubstanceWatermark;

/**
 * The current theme, skin, watermark and painters are kept in static fields, so a new instance
 * picks up everything set so far. Metal is given a theme built from the current theme's colour
 * schemes (active theme for the primary colours, default theme for the controls, title pane theme
 * for the window titles) and from the current font policy. Changing the theme or the skin while
 * this look and feel is installed reinstalls it; every installation refreshes every open window. The watermark,
 * painters and shaper are kept but not painted.
 */
public class SubstanceLookAndFeel extends MetalLookAndFeel {
	private static SubstanceTheme currentTheme = new SubstanceAquaTheme();

	private static SubstanceAbstractSkin currentSkin;

	private static SubstanceWatermark currentWatermark;

	private static float imageWatermarkOpacity;

	private static SubstanceConstants.ImageWatermarkKind imageWatermarkKind;

	private static String currentGradientPainter;

	private static SubstanceButtonShaper currentButtonShaper;

	private static SubstancePainter currentBorderPainter;

	private static SubstancePainter currentDecorationPainter;

	/**
	 * Null means the default policy.
	 */
	private static FontPolicy fontPolicy;

	/**
	 * Every installation of this look and feel, also the project's own after it changes a setting,
	 * updates every open window.
	 */
	static {
		UIManager.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				if ("lookAndFeel".equals(e.getPropertyName()) && e.getNewValue() instanceof SubstanceLookAndFeel)
					for (Window window : Window.getWindows())
						SwingUtilities.updateComponentTreeUI(window);
			}
		});
	}

	public SubstanceLookAndFeel() {
	}

	public UIDefaults getDefaults() {
		MetalLookAndFeel.setCurrentTheme(metalTheme());
		UIDefaults table = super.getDefaults();
		table.put("TitledBorder.font", getFontPolicy().getFontSet("Substance", null).getTitleFont());
		table.put("TabbedPane.tabInsets", new InsetsUIResource(0, 4, 1, 4));
		return table;
	}

	protected void initClassDefaults(UIDefaults table) {
		super.initClassDefaults(table);
		table.put("RootPaneUI", SubstanceRootPaneUI.class.getName());
	}

	public static void setCurrentTheme(SubstanceTheme theme) {
		currentTheme = theme;
		currentSkin = null;
		refresh();
	}

	public static SubstanceTheme getTheme() {
		return currentTheme;
	}

	/**
	 * The skin's theme becomes the current theme.
	 */
	public static void setSkin(SubstanceAbstractSkin skin) {
		currentSkin = skin;
		currentTheme = skin.getTheme();
		refresh();
	}

	public static void setCurrentWatermark(SubstanceWatermark watermark) {
		currentWatermark = watermark;
	}

	public static void setImageWatermarkOpacity(float opacity) {
		imageWatermarkOpacity = opacity;
	}

	public static void setImageWatermarkKind(SubstanceConstants.ImageWatermarkKind kind) {
		imageWatermarkKind = kind;
	}

	/**
	 * Takes the class name of a gradient painter.
	 */
	public static void setCurrentGradientPainter(String painterClassName) {
		currentGradientPainter = painterClassName;
	}

	public static void setCurrentButtonShaper(SubstanceButtonShaper shaper) {
		currentButtonShaper = shaper;
	}

	public static void setCurrentBorderPainter(SubstancePainter borderPainter) {
		currentBorderPainter = borderPainter;
	}

	public static void setCurrentDecorationPainter(SubstancePainter decorationPainter) {
		currentDecorationPainter = decorationPainter;
	}

	/**
	 * Null resets the policy to the default one. Takes effect when the look and feel is next
	 * installed.
	 */
	public static void setFontPolicy(FontPolicy policy) {
		fontPolicy = policy;
	}

	/**
	 * The default policy gives plain 12 point Dialog controls, menus and messages, 10 point small
	 * text and bold 12 point titles, whatever the look and feel name and table.
	 */
	public static FontPolicy getFontPolicy() {
		if (fontPolicy != null)
			return fontPolicy;
		return new FontPolicy() {
			public FontSet getFontSet(String lafName, UIDefaults table) {
				return new FontSet() {
					public FontUIResource getControlFont() {
						return new FontUIResource(Font.DIALOG, Font.PLAIN, 12);
					}

					public FontUIResource getMenuFont() {
						return new FontUIResource(Font.DIALOG, Font.PLAIN, 12);
					}

					public FontUIResource getMessageFont() {
						return new FontUIResource(Font.DIALOG, Font.PLAIN, 12);
					}

					public FontUIResource getSmallFont() {
						return new FontUIResource(Font.DIALOG, Font.PLAIN, 10);
					}

					public FontUIResource getTitleFont() {
						return new FontUIResource(Font.DIALOG, Font.BOLD, 12);
					}

					public FontUIResource getWindowTitleFont() {
						return new FontUIResource(Font.DIALOG, Font.BOLD, 12);
					}
				};
			}
		};
	}

	/**
	 * The named themes, by name.
	 */
	public static Map getAllThemes() {
		Map<String, SubstanceTheme> themes = new LinkedHashMap<String, SubstanceTheme>();
		for (SubstanceTheme theme : new SubstanceTheme[] { new SubstanceAquaTheme(),
				new SubstanceBarbyPinkTheme(), new SubstanceBottleGreenTheme(), new SubstanceBrownTheme(),
				new SubstanceCharcoalTheme(), new SubstanceDarkVioletTheme(), new SubstanceDesertSandTheme(),
				new SubstanceEbonyTheme(), new SubstanceJadeForestTheme(), new SubstanceLightAquaTheme(),
				new SubstanceLimeGreenTheme(), new SubstanceOliveTheme(), new SubstanceOrangeTheme(),
				new SubstancePurpleTheme(), new SubstanceRaspberryTheme(), new SubstanceSepiaTheme(),
				new SubstanceSteelBlueTheme(), new SubstanceSunGlareTheme(), new SubstanceSunsetTheme(),
				new SubstanceTerracottaTheme(), new SubstanceUltramarineTheme() })
			themes.put(theme.getThemeName(), theme);
		return themes;
	}

	/**
	 * When this look and feel is installed, it is installed again (so Metal takes the current
	 * theme's colours and every open window is updated).
	 */
	private static void refresh() {
		LookAndFeel laf = UIManager.getLookAndFeel();
		if (!(laf instanceof SubstanceLookAndFeel))
			return;
		try {
			UIManager.setLookAndFeel(new SubstanceLookAndFeel());
		} catch (UnsupportedLookAndFeelException e) {
			return;
		}
	}

	/**
	 * On a dark scheme (light text) the controls take the mid colour and darker shades, on a light
	 * one the extra light colour and the shades below it.
	 */
	private static MetalTheme metalTheme() {
		final String name = currentTheme.getThemeName();
		final ColorScheme active = currentTheme.getActiveTheme().getColorScheme();
		final ColorScheme normal = currentTheme.getDefaultTheme().getColorScheme();
		final ColorScheme titlePane = currentTheme.getActiveTitlePaneTheme().getColorScheme();
		final boolean dark = brightness(normal.getForegroundColor()) > brightness(normal.getMidColor());
		final FontSet fonts = getFontPolicy().getFontSet("Substance", null);
		return new DefaultMetalTheme() {
			public String getName() {
				return name;
			}

			protected ColorUIResource getPrimary1() {
				return new ColorUIResource(active.getDarkColor());
			}

			protected ColorUIResource getPrimary2() {
				return new ColorUIResource(active.getMidColor());
			}

			protected ColorUIResource getPrimary3() {
				return new ColorUIResource(active.getLightColor());
			}

			protected ColorUIResource getSecondary1() {
				return new ColorUIResource(dark ? normal.getUltraDarkColor() : normal.getDarkColor());
			}

			protected ColorUIResource getSecondary2() {
				return new ColorUIResource(dark ? normal.getDarkColor() : normal.getMidColor());
			}

			protected ColorUIResource getSecondary3() {
				return new ColorUIResource(dark ? normal.getMidColor() : normal.getExtraLightColor());
			}

			protected ColorUIResource getBlack() {
				return new ColorUIResource(normal.getForegroundColor());
			}

			protected ColorUIResource getWhite() {
				return new ColorUIResource(dark ? normal.getDarkColor() : normal.getUltraLightColor());
			}

			public ColorUIResource getWindowTitleBackground() {
				return new ColorUIResource(titlePane.getMidColor());
			}

			public ColorUIResource getWindowTitleForeground() {
				return new ColorUIResource(titlePane.getForegroundColor());
			}

			public FontUIResource getControlTextFont() {
				return fonts.getControlFont();
			}

			public FontUIResource getUserTextFont() {
				return fonts.getControlFont();
			}

			public FontUIResource getSystemTextFont() {
				return fonts.getMessageFont();
			}

			public FontUIResource getMenuTextFont() {
				return fonts.getMenuFont();
			}

			public FontUIResource getSubTextFont() {
				return fonts.getSmallFont();
			}

			public FontUIResource getWindowTitleFont() {
				return fonts.getWindowTitleFont();
			}
		};
	}

	private static float brightness(Color c) {
		return Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null)[2];
	}
}
