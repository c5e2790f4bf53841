/*
 * Paints a tabbed pane with flat tabs by overriding the painting hooks of BasicTabbedPaneUI, which
 * still does the layout and calls these methods. The selected tab gets a faint translucent fill
 * and a 2-pixel bar, and unselected tabs get nothing drawn behind or around them. The content area
 * gets a single 1-pixel line where it meets the tab area. Every line and fill takes its color from
 * lineColor, read at each paint, while titles use the explicit color only when one was given.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * "Streamlined" tabs: flat tabs with no raised borders. The selected tab is underlined and the
 * content area gets a single line along the tab side. Lines and tab titles use the given color,
 * or the tabbed pane's foreground when none is given.
 */
public class FlatTabsUI extends BasicTabbedPaneUI {

	/**
	 * Null means follow the pane's foreground, read at paint time, so later foreground changes
	 * show up.
	 */
	Color color;

	public FlatTabsUI() {
		this(null);
	}

	public FlatTabsUI(Color theColor) {
		color = theColor;
	}

	Color lineColor() {
		return color != null ? color : tabPane.getForeground();
	}

	@Override
	protected void installDefaults() {
		super.installDefaults();
		// Set after super.installDefaults so these values replace the look-and-feel ones it loads,
		// not the other way round.
		tabInsets = new Insets(3, 4, 3, 4);
		selectedTabPadInsets = new Insets(0, 0, 0, 0);
		tabAreaInsets = new Insets(2, 2, 0, 2);
		// One pixel of inset is kept for the line that paintContentBorder draws.
		contentBorderInsets = new Insets(1, 0, 0, 0);
	}

	@Override
	protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex,
			int x, int y, int w, int h, boolean isSelected) {
		// Only the selected tab gets a faint fill; the others show the pane behind them.
		if (isSelected) {
			Color c = lineColor();
			// Alpha 40 out of 255 is about 16% opacity, so a black line color fills with (0, 0, 0,
			// 40).
			g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), 40));
			g.fillRect(x, y, w, h);
		}
	}

	@Override
	protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex,
			int x, int y, int w, int h, boolean isSelected) {
		if (!isSelected) return;
		g.setColor(lineColor());
		switch (tabPlacement) {
		case LEFT:   g.fillRect(x, y, 2, h); break;
		case RIGHT:  g.fillRect(x + w - 2, y, 2, h); break;
		case BOTTOM: g.fillRect(x, y + h - 2, w, 2); break;
		// TOP, and any other placement value, draws the bar along the tab's bottom edge.
		default:     g.fillRect(x, y + h - 2, w, 2);
		}
	}

	@Override
	protected void paintFocusIndicator(Graphics g, int tabPlacement, Rectangle[] rects,
			int tabIndex, Rectangle iconRect, Rectangle textRect, boolean isSelected) {
	}

	@Override
	protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
		int width = tabPane.getWidth();
		int height = tabPane.getHeight();
		Insets insets = tabPane.getInsets();
		int x = insets.left;
		int y = insets.top;
		// The pane's inner box; for example a 400x300 pane with insets of 2 gives x = 2, y = 2, w
		// = 396, h = 296.
		int w = width - insets.right - insets.left;
		int h = height - insets.top - insets.bottom;

		g.setColor(lineColor());
		switch (tabPlacement) {
		case LEFT:
			// The line sits just right of the tab area: with a tab area 80 wide and left inset 2,
			// it is drawn at x = 82.
			x += calculateTabAreaWidth(tabPlacement, runCount, maxTabWidth);
			g.drawLine(x, y, x, y + h - 1);
			break;
		case RIGHT:
			w -= calculateTabAreaWidth(tabPlacement, runCount, maxTabWidth);
			g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
			break;
		case BOTTOM:
			h -= calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);
			g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
			break;
		default:
			y += calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);
			g.drawLine(x, y, x + w - 1, y);
		}
	}

	@Override
	protected void paintText(Graphics g, int tabPlacement, Font font, FontMetrics metrics,
			int tabIndex, String title, Rectangle textRect, boolean isSelected) {
		// Disabled tabs, and every tab when no color was given, go to super, which paints them in
		// the look's own colors.
		if (color == null || !tabPane.isEnabledAt(tabIndex)) {
			super.paintText(g, tabPlacement, font, metrics, tabIndex, title, textRect, isSelected);
			return;
		}
		g.setFont(font);
		g.setColor(color);
		BasicGraphicsUtils.drawStringUnderlineCharAt(g, title, tabPane.getDisplayedMnemonicIndexAt(tabIndex),
				textRect.x, textRect.y + metrics.getAscent());
	}
}
