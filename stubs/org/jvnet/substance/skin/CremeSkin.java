/*
 * Stand-in for Substance look and feel 4.x: the skin CremeSkin (only its theme is used).
 */
package org.jvnet.substance.skin;

import org.jvnet.substance.theme.SubstanceDesertSandTheme;

public class CremeSkin extends SubstanceAbstractSkin {
	public CremeSkin() {
		this.theme = new SubstanceDesertSandTheme().tint(0.4);
	}

	public String getDisplayName() {
		return "Creme";
	}
}
