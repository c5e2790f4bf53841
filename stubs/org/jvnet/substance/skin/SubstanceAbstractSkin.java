/*
 * Stand-in for Substance look and feel 4.x: the base of the skins.
 */
package org.jvnet.substance.skin;

import org.jvnet.substance.button.SubstanceButtonShaper;
import org.jvnet.substance.painter.AlphaControlBackgroundComposite;
import org.jvnet.substance.painter.SubstancePainter;
import org.jvnet.substance.theme.SubstanceTheme;
import org.jvnet.substance.watermark.SubstanceWatermark;

/**
 * A skin is a theme with its watermark and painters. A subclass fills the fields in its
 * constructor. SubstanceLookAndFeel.setSkin makes the skin's theme the current theme.
 */
public abstract class SubstanceAbstractSkin {
	protected SubstanceTheme theme;

	protected SubstanceButtonShaper buttonShaper;

	protected SubstanceWatermark watermark;

	protected SubstancePainter gradientPainter;

	protected SubstancePainter borderPainter;

	protected SubstancePainter decorationPainter;

	protected SubstancePainter highlightPainter;

	protected AlphaControlBackgroundComposite tabBackgroundComposite;

	public abstract String getDisplayName();

	public SubstanceTheme getTheme() {
		return this.theme;
	}
}
