/*
 * Stand-in for Substance look and feel 4.x: the skin BusinessBlackSteelSkin (only its theme is used).
 */
package org.jvnet.substance.skin;

import org.jvnet.substance.theme.SubstanceCharcoalTheme;

public class BusinessBlackSteelSkin extends SubstanceAbstractSkin {
	public BusinessBlackSteelSkin() {
		this.theme = new SubstanceCharcoalTheme();
	}

	public String getDisplayName() {
		return "Business Black Steel";
	}
}
