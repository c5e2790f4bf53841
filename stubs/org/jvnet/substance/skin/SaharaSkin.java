/*
 * Stand-in for Substance look and feel 4.x: the skin SaharaSkin (only its theme is used).
 */
package org.jvnet.substance.skin;

import org.jvnet.substance.theme.SubstanceDesertSandTheme;

public class SaharaSkin extends SubstanceAbstractSkin {
	public SaharaSkin() {
		this.theme = new SubstanceDesertSandTheme();
	}

	public String getDisplayName() {
		return "Sahara";
	}
}
