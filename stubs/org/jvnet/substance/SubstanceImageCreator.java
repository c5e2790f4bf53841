/*
 * Stand-in for Substance look and feel 4.x: the painting helper.
 */
package org.jvnet.substance;

import java.awt.AlphaComposite;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import org.jvnet.substance.color.ColorScheme;

public class SubstanceImageCreator {
	/**
	 * Fills the rectangle with a gradient from the scheme's light colour to its mid colour (top to
	 * bottom, or left to right when vertical) and outlines it in the dark colour at borderAlpha.
	 */
	public static void paintRectangularBackground(Graphics g, int startX, int startY, int width,
			int height, ColorScheme colorScheme, float borderAlpha, boolean isVertical) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setPaint(new GradientPaint(startX, startY, colorScheme.getLightColor(),
				isVertical ? startX + width : startX, isVertical ? startY : startY + height,
				colorScheme.getMidColor()));
		g2.fillRect(startX, startY, width, height);
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, borderAlpha));
		g2.setColor(colorScheme.getDarkColor());
		g2.drawRect(startX, startY, width - 1, height - 1);
		g2.dispose();
	}
}
