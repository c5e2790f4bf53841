/*
 * Opens a small frame under the Substance look and feel that holds a combo box of twenty colour
 * themes, each entry drawn in its own theme's colours, and a sample text label. The constructor
 * runs showGUI, which calls drawAll to install the look and feel and build the combo before
 * packing and showing the frame. initComboBox builds the themes list by calling getTheme with each
 * position of themeNames, and the renderer maps an entry back to its name through its position in
 * themes, so the two must stay in the same order. The Ebony entry is a composite built from two
 * hand-made dark colour schemes, and setSubstanceFontSize installs a font policy that forces one
 * size onto Substance's fonts.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import org.jvnet.substance.SubstanceImageCreator;
import org.jvnet.substance.SubstanceLookAndFeel;
import org.jvnet.substance.color.ColorScheme;
import org.jvnet.substance.fonts.FontPolicy;
import org.jvnet.substance.fonts.FontSet;
import org.jvnet.substance.theme.SubstanceAquaTheme;
import org.jvnet.substance.theme.SubstanceBarbyPinkTheme;
import org.jvnet.substance.theme.SubstanceBottleGreenTheme;
import org.jvnet.substance.theme.SubstanceBrownTheme;
import org.jvnet.substance.theme.SubstanceCharcoalTheme;
import org.jvnet.substance.theme.SubstanceComplexTheme;
import org.jvnet.substance.theme.SubstanceDarkVioletTheme;
import org.jvnet.substance.theme.SubstanceEbonyTheme;
import org.jvnet.substance.theme.SubstanceJadeForestTheme;
import org.jvnet.substance.theme.SubstanceLightAquaTheme;
import org.jvnet.substance.theme.SubstanceLimeGreenTheme;
import org.jvnet.substance.theme.SubstanceOliveTheme;
import org.jvnet.substance.theme.SubstanceOrangeTheme;
import org.jvnet.substance.theme.SubstancePurpleTheme;
import org.jvnet.substance.theme.SubstanceRaspberryTheme;
import org.jvnet.substance.theme.SubstanceSepiaTheme;
import org.jvnet.substance.theme.SubstanceSteelBlueTheme;
import org.jvnet.substance.theme.SubstanceSunGlareTheme;
import org.jvnet.substance.theme.SubstanceSunsetTheme;
import org.jvnet.substance.theme.SubstanceTerracottaTheme;
import org.jvnet.substance.theme.SubstanceTheme;
import org.jvnet.substance.theme.SubstanceUltramarineTheme;

public class SubstanceTest extends JFrame {
	/**
	 * Parallel to themes: entry i names the theme that getTheme(i, ...) returned.
	 */
	String[] themeNames;
	Vector<SubstanceTheme> themes;
	JComboBox comboBox;
	ThemeComboRenderer themeRenderer;

	public SubstanceTest() {
		super("Substance Test");
		showGUI();
	}

	/**
	 * The overlay key is put into UIManager before the look and feel is installed; a failed
	 * install is printed and startup carries on.
	 */
	static void initSubstance() {
		UIManager.put("substancelaf.overlay", Boolean.TRUE);

		try {
			UIManager.setLookAndFeel(new SubstanceLookAndFeel());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void initComboBox() {
		// Both flags stay false, so every entry is the plain theme, with no inversion or negation.
		boolean inverted = false, negated = false;

		themeNames = new String[] { 
			"Aqua", 
			"Barbie Pink", 
			"Bottle Green", 
			"Brown", 
			"Light Aqua", 
			"Lime Green", 
			"Orange", 
			"Purple", 
			"Raspberry", 
			"Sun Glare", 
			"Sunset", 
			"Olive", 
			"Sepia", 
			"Steel Blue", 
			"Terracotta", 
			"Burnt Charcoal", 
			"Dark Violet", 
			"Ebony", 
			"Jade Forest", 
			"Ultra Marine"
		};

		themes = new Vector<SubstanceTheme>();

		// Index i serves as both the getTheme case and the themeNames position, which is what
		// keeps names and themes aligned.
		for (int i = 0; i < themeNames.length; i++)
			themes.addElement(getTheme(i, inverted, negated));

		// custom renderer for the combo
		themeRenderer = new ThemeComboRenderer();
		// The combo's items are the theme objects from the themes vector, not their names; the
		// renderer supplies the text.
		comboBox = new JComboBox(themes);
		// The flat setting is a client property on this one component, unlike the UIManager-wide
		// overlay key set in initSubstance.
		comboBox.putClientProperty("substancelaf.componentFlat", true);
		comboBox.setRenderer(themeRenderer);
	}

	/**
	 * Installs the look and feel before building the combo, so the combo and its renderer are
	 * created under it; the content pane asks for 250 by 150.
	 */
	void drawAll() {
		initSubstance();
		initComboBox();

		Container c = getContentPane();
		c.setLayout(new FlowLayout());
		c.setPreferredSize(new Dimension(250, 150));
		c.add(comboBox);
		c.add(new JLabel("heres some sample text for anti-alias?"));
	}

	/**
	 * pack runs after drawAll so the frame sizes itself to the filled content pane; closing the
	 * frame exits the JVM.
	 */
	void showGUI() {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		drawAll();
		pack();
		setLocation(500, 400);
		setVisible(true);
		requestFocus();
	}

	/**
	 * Maps an index to a new theme instance: both flags false gives the plain theme, inverted
	 * alone gives invert(), and negated gives negate() whether or not inverted is set. Any index
	 * outside 0..19, such as 20 or -1, falls to the default Aqua branch; e.g. getTheme(17, true,
	 * false) returns the Ebony composite inverted.
	 */
	static SubstanceTheme getTheme(int theme, boolean inverted, boolean negated) {
			switch (theme) {
			case 0:
				if (!inverted && !negated)
					return new SubstanceAquaTheme();
				else if (!negated)
					return new SubstanceAquaTheme().invert();
				else
					return new SubstanceAquaTheme().negate();
			case 1:
				if (!inverted && !negated)
					return new SubstanceBarbyPinkTheme();
				else if (!negated)
					return new SubstanceBarbyPinkTheme().invert();
				else
					return new SubstanceBarbyPinkTheme().negate();
			case 2:
				if (!inverted && !negated)
					return new SubstanceBottleGreenTheme();
				else if (!negated)
					return new SubstanceBottleGreenTheme().invert();
				else
					return new SubstanceBottleGreenTheme().negate();
			case 3:
				if (!inverted && !negated)
					return new SubstanceBrownTheme();
				else if (!negated)
					return new SubstanceBrownTheme().invert();
				else
					return new SubstanceBrownTheme().negate();
			case 4:
				if (!inverted && !negated)
					return new SubstanceLightAquaTheme();
				else if (!negated)
					return new SubstanceLightAquaTheme().invert();
				else
					return new SubstanceLightAquaTheme().negate();

			case 5:
				if (!inverted && !negated)
					return new SubstanceLimeGreenTheme();
				else if (!negated)
					return new SubstanceLimeGreenTheme().invert();
				else
					return new SubstanceLimeGreenTheme().negate();

			case 6:
				if (!inverted && !negated)
					return new SubstanceOrangeTheme();
				else if (!negated)
					return new SubstanceOrangeTheme().invert();
				else
					return new SubstanceOrangeTheme().negate();
			case 7:
				if (!inverted && !negated)
					return new SubstancePurpleTheme();
				else if (!negated)
					return new SubstancePurpleTheme().invert();
				else
					return new SubstancePurpleTheme().negate();
			case 8:
				if (!inverted && !negated)
					return new SubstanceRaspberryTheme();
				else if (!negated)
					return new SubstanceRaspberryTheme().invert();
				else
					return new SubstanceRaspberryTheme().negate();

			case 9:
				if (!inverted && !negated)
					return new SubstanceSunGlareTheme();
				else if (!negated)
					return new SubstanceSunGlareTheme().invert();
				else
					return new SubstanceSunGlareTheme().negate();
			case 10:
				if (!inverted && !negated)
					return new SubstanceSunsetTheme();
				else if (!negated)
					return new SubstanceSunsetTheme().invert();
				else
					return new SubstanceSunsetTheme().negate();

			case 11:
				if (!inverted && !negated)
					return new SubstanceOliveTheme();
				else if (!negated)
					return new SubstanceOliveTheme().invert();
				else
					return new SubstanceOliveTheme().negate();

			case 12:
				if (!inverted && !negated)
					return new SubstanceSepiaTheme();
				else if (!negated)
					return new SubstanceSepiaTheme().invert();
				else
					return new SubstanceSepiaTheme().negate();

			case 13:
				if (!inverted && !negated)
					return new SubstanceSteelBlueTheme();
				else if (!negated)
					return new SubstanceSteelBlueTheme().invert();
				else
					return new SubstanceSteelBlueTheme().negate();

			case 14:
				if (!inverted && !negated)
					return new SubstanceTerracottaTheme();
				else if (!negated)
					return new SubstanceTerracottaTheme().invert();
				else
					return new SubstanceTerracottaTheme().negate();
			case 15:
				if (!inverted && !negated)
					return new SubstanceCharcoalTheme();
				else if (!negated)
					return new SubstanceCharcoalTheme().invert();
				else
					return new SubstanceCharcoalTheme().negate();
			case 16:
				if (!inverted && !negated)
					return new SubstanceDarkVioletTheme();
				else if (!negated)
					return new SubstanceDarkVioletTheme().invert();
				else
					return new SubstanceDarkVioletTheme().negate();

			// Unlike the other cases, 17 uses the composite from getEbonyHighContrastTheme rather
			// than a stock theme class.
			case 17:
				if (!inverted && !negated)
					return getEbonyHighContrastTheme();
				else if (!negated)
					return getEbonyHighContrastTheme().invert();
				else
					return getEbonyHighContrastTheme().negate();

			case 18:
				if (!inverted && !negated)
					return new SubstanceJadeForestTheme();
				else if (!negated)
					return new SubstanceJadeForestTheme().invert();
				else
					return new SubstanceJadeForestTheme().negate();

			case 19:
				if (!inverted && !negated)
					return new SubstanceUltramarineTheme();
				else if (!negated)
					return new SubstanceUltramarineTheme().invert();
				else
					return new SubstanceUltramarineTheme().negate();
			default:
				// back to the simple blue:
				if (!inverted && !negated)
					return new SubstanceAquaTheme();
				else if (!negated)
					return new SubstanceAquaTheme().invert();
				else
					return new SubstanceAquaTheme().negate();
			}
	}

	void cout(String s) {
		System.out.println(s);
	}

	/**
	 * Installs the look and feel before any component exists; the constructor then does all the
	 * building and showing, and initSubstance installs it a second time after setting the overlay
	 * key.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(new SubstanceLookAndFeel());
		} catch (Exception e) {
			e.printStackTrace();
		}

		new SubstanceTest();
	}

	/**
	 * A single label is reused for every cell: each call reconfigures it for one theme and returns
	 * it, and Swing then paints it, so currTheme belongs to the cell being drawn.
	 */
	class ThemeComboRenderer extends JLabel implements ListCellRenderer {
		protected SubstanceTheme currTheme;

		public Component getListCellRendererComponent(JList list, Object value,
		int index, boolean isSelected, boolean cellHasFocus) {

			SubstanceTheme theme = (SubstanceTheme) value;
			// The background is the scheme's mid colour and the text its foreground colour, so
			// each entry previews its own theme.
			this.setBackground(theme.getColorScheme().getMidColor());
			this.setForeground(theme.getColorScheme().getForegroundColor());
			this.setText("  " + themeNames[themes.indexOf(value)]); // indexOf matches the theme to its entry in themeNames
			this.currTheme = theme;

			return this;
		}

		/**
		 * Fills the whole cell with a Substance background from currTheme's scheme first, then
		 * lets the label draw its text over it.
		 */
		public void paint(Graphics g) {
			int width = this.getWidth();
			int height = this.getHeight();
			SubstanceImageCreator.paintRectangularBackground(g, 0, 0, width,
			height, currTheme.getColorScheme(), 0.75f, false);
			super.paint(g);
		}
	}

	// ghetto Ebony theme
	public static SubstanceTheme getEbonyHighContrastTheme() {
		// The composite is of the dark kind and takes a stock Ebony theme in its first and last
		// theme slots, with the custom metallic and gray themes between them.
		return new SubstanceComplexTheme("Ebony High Contrast",
		SubstanceTheme.ThemeKind.DARK, new SubstanceEbonyTheme(),
		getContrastMetallic(), getContrastGray(), new SubstanceEbonyTheme());
	}

	/**
	 * Six fixed colours stepping from lightest to darkest, each with slightly more blue than red,
	 * e.g. the mid colour is 0x5a,0x5c,0x5f; text is white. The scheme is wrapped as a dark theme
	 * named Contrast Metallic.
	 */
	static SubstanceTheme getContrastMetallic() {

		ColorScheme metallic = new ColorScheme() {
			private final Color mainUltraLightColor = new Color(0x7d,
			0x7e, 0x80);

			private final Color mainExtraLightColor = new Color(0x78,
			0x7a, 0x7d);

			private final Color mainLightColor = new Color(0x64, 0x69,
			0x6e);

			private final Color mainMidColor = new Color(0x5a, 0x5c,
			0x5f);

			private final Color mainDarkColor = new Color(0x28, 0x2a,
			0x2d);

			private final Color mainUltraDarkColor = new Color(0x10,
			0x13, 0x15);

			private final Color foregroundColor = Color.white;

			public Color getForegroundColor() {
				return foregroundColor;
			}

			public Color getUltraLightColor() {
				return mainUltraLightColor;
			}

			public Color getExtraLightColor() {
				return mainExtraLightColor;
			}

			public Color getLightColor() {
				return mainLightColor;
			}

			public Color getMidColor() {
				return mainMidColor;
			}

			public Color getDarkColor() {
				return mainDarkColor;
			}

			public Color getUltraDarkColor() {
				return mainUltraDarkColor;
			}
		};

		return new SubstanceTheme(metallic, "Contrast Metallic",
		SubstanceTheme.ThemeKind.DARK);
	}

	/**
	 * Same shape as getContrastMetallic but neutral grey, each level having equal red, green and
	 * blue, from 0x7d down to 0x32, again with white text.
	 */
	static SubstanceTheme getContrastGray() {

		ColorScheme gray = new ColorScheme() {
			private final Color mainUltraLightColor = new Color(0x7d,
			0x7d, 0x7d);

			private final Color mainExtraLightColor = new Color(0x78,
			0x78, 0x78);

			private final Color mainLightColor = new Color(0x70, 0x70,
			0x70);

			private final Color mainMidColor = new Color(0x69, 0x69,
			0x69);

			private final Color mainDarkColor = new Color(0x5a, 0x5a,
			0x5a);

			private final Color mainUltraDarkColor = new Color(0x32,
			0x32, 0x32);

			private final Color foregroundColor = Color.white;

			public Color getForegroundColor() {
				return foregroundColor;
			}

			public Color getUltraLightColor() {
				return mainUltraLightColor;
			}

			public Color getExtraLightColor() {
				return mainExtraLightColor;
			}

			public Color getLightColor() {
				return mainLightColor;
			}

			public Color getMidColor() {
				return mainMidColor;
			}

			public Color getDarkColor() {
				return mainDarkColor;
			}

			public Color getUltraDarkColor() {
				return mainUltraDarkColor;
			}
		};

		return new SubstanceTheme(gray, "Contrast Gray",
		SubstanceTheme.ThemeKind.DARK);
	}

	// to change font size

	private static class CustomFontSet implements FontSet {
		/**
		 * Point size forced onto every font except the window title, which adds two; delegate
		 * supplies the family name and style.
		 */
		private int size;

		private FontSet delegate;

		public CustomFontSet(FontSet delegate, int theSize) {
			this.delegate = delegate;
			this.size = theSize;
		}

		/**
		 * Keeps the delegate font's name and style and replaces only its size, so a 14-point bold
		 * delegate font with size 12 becomes 12-point bold.
		 */
		private FontUIResource getWrappedFont(FontUIResource systemFont) {
			return new FontUIResource(systemFont.getFontName(), systemFont
			.getStyle(), this.size);
		}

		// These methods are where the size override takes place
		public FontUIResource getControlFont() {
			return getWrappedFont(delegate.getControlFont());
		}

		public FontUIResource getMenuFont() {
			return getWrappedFont(delegate.getMenuFont());
		}

		public FontUIResource getMessageFont() {
			return getWrappedFont(delegate.getMessageFont());
		}

		public FontUIResource getSmallFont() {
			return getWrappedFont(delegate.getSmallFont());
		}

		public FontUIResource getTitleFont() {
			return getWrappedFont(delegate.getTitleFont());
		}

		/**
		 * Built from the already resized title font, forced bold and two points larger: size 12
		 * gives a 14-point bold window title.
		 */
		public FontUIResource getWindowTitleFont() {
			FontUIResource titleFont = getTitleFont();
			return new FontUIResource(titleFont.getFontName(), Font.BOLD, titleFont
			.getSize() + 2);
		}
	}

	/**
	 * Sets the font size that Substance will use.
	 * 
	 * @param theSize
	 *                font size to use
	 */
	public static void setSubstanceFontSize(int theSize) {
		final int newSize = theSize; // need to get a final as this is used in
		// the anonymous class below

		SubstanceLookAndFeel.setFontPolicy(null); // force re-initialization

		// Captured by the policy below, so every font set that the new policy hands out wraps this
		// one core set.
		FontSet substanceCoreFontSet = SubstanceLookAndFeel.getFontPolicy()
		.getFontSet("Substance", null);
		// Create our own font policy so we can get our wrapped fonts set
		// in place
		FontPolicy newFontPolicy = new FontPolicy() {
			// Ignores both arguments and returns a fresh wrapper on each call.
			public FontSet getFontSet(String lafName,
			UIDefaults table) {
				return new CustomFontSet(substanceCoreFontSet,
				newSize);
			}
		};
		// Repeated calls don't compound the size, since a wrapper replaces its delegate's size
		// instead of adding to it.
		SubstanceLookAndFeel.setFontPolicy(newFontPolicy);
	}

}
