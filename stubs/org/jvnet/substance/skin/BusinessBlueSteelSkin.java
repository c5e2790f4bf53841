/*
 * Stand-in for Substance look and feel 4.x: the skin BusinessBlueSteelSkin (only its theme is used).
 */
package org.jvnet.substance.skin;

import org.jvnet.substance.theme.SubstanceSteelBlueTheme;

public class BusinessBlueSteelSkin extends SubstanceAbstractSkin {
	public BusinessBlueSteelSkin() {
		this.theme = new SubstanceSteelBlueTheme();
	}

	public String getDisplayName() {
		return "Business Blue Steel";
	}
}
