/*
 * Stand-in for Substance look and feel 4.x: the skin MangoSkin (only its theme is used).
 */
package org.jvnet.substance.skin;

import org.jvnet.substance.theme.SubstanceOrangeTheme;

public class MangoSkin extends SubstanceAbstractSkin {
	public MangoSkin() {
		this.theme = new SubstanceOrangeTheme();
	}

	public String getDisplayName() {
		return "Mango";
	}
}
