/*
 * Stand-in for Substance look and feel 4.x: the skin GreenMagicSkin (only its theme is used).
 */
package org.jvnet.substance.skin;

import org.jvnet.substance.theme.SubstanceLimeGreenTheme;

public class GreenMagicSkin extends SubstanceAbstractSkin {
	public GreenMagicSkin() {
		this.theme = new SubstanceLimeGreenTheme();
	}

	public String getDisplayName() {
		return "Green Magic";
	}
}
