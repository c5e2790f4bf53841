/*
 * Runs SubstanceTest's main to open its theme preview window, finds that window among the showing
 * frames, and checks that the Substance look and feel is active. It then checks that each of the
 * combo's 20 themes renders as its own name with a background drawn from that theme's colour
 * scheme. The window is disposed in a finally block, so a failed assertion does not leave it open.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.UIManager;

import org.junit.Test;
import org.jvnet.substance.SubstanceLookAndFeel;
import org.jvnet.substance.color.ColorScheme;
import org.jvnet.substance.theme.SubstanceTheme;

/**
 * SubstanceTest.main opens the theme preview window, a combo of its 20 themes with every
 * entry painted in its own theme's colours. Needs a display (xvfb in CI).
 */
public class SubstanceTestJobTest {
	@Test
	public void previewWindowShowsEveryThemeInItsColours() throws Exception {
		SubstanceTest.main(new String[0]);
		// main does not return its window, so the showing SubstanceTest frame is looked up; if
		// more than one shows, the last one in getFrames order is used.
		SubstanceTest window = null;
		for (Frame f : Frame.getFrames())
			if (f instanceof SubstanceTest && f.isShowing())
				window = (SubstanceTest) f;
		final SubstanceTest preview = window;
		try {
			assertTrue(preview != null);
			assertTrue(UIManager.getLookAndFeel() instanceof SubstanceLookAndFeel);
			assertEquals(20, preview.comboBox.getItemCount());

			for (int i = 0; i < 20; i++) {
				SubstanceTheme theme = (SubstanceTheme) preview.comboBox.getItemAt(i);
				// A new JList with the cell neither selected nor focused gives the renderer's
				// plain look for index i.
				Component cell = preview.themeRenderer.getListCellRendererComponent(new JList(), theme, i,
						false, false);
				assertEquals("  " + preview.themeNames[i], ((JLabel) cell).getText());
				// A text-free spot of the cell lies between the scheme's light and mid colours.
				BufferedImage image = new BufferedImage(200, 20, BufferedImage.TYPE_INT_RGB);
				cell.setSize(200, 20);
				cell.paint(image.getGraphics());
				ColorScheme scheme = theme.getColorScheme();
				assertBetween(scheme.getLightColor(), scheme.getMidColor(), new Color(image.getRGB(190, 10)));
			}

		} finally {
			if (preview != null)
				preview.dispose();
		}
	}

	private static void assertBetween(Color a, Color b, Color c) {
		int[][] channels = { { a.getRed(), b.getRed(), c.getRed() }, { a.getGreen(), b.getGreen(), c.getGreen() },
				{ a.getBlue(), b.getBlue(), c.getBlue() } };
		// Each channel of c must lie in the range spanned by a and b, widened by 2 on both sides
		// for rounding: red values of 200 and 240 accept 198 through 242, whichever of the two is
		// larger.
		for (int[] ch : channels)
			assertTrue(c + " not between " + a + " and " + b,
					ch[2] >= Math.min(ch[0], ch[1]) - 2 && ch[2] <= Math.max(ch[0], ch[1]) + 2);
	}
}
