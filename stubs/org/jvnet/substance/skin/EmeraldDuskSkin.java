/*
 * Stand-in for Substance look and feel 4.x: the skin EmeraldDuskSkin (only its theme is used).
 */
package org.jvnet.substance.skin;

import org.jvnet.substance.theme.SubstanceJadeForestTheme;

public class EmeraldDuskSkin extends SubstanceAbstractSkin {
	public EmeraldDuskSkin() {
		this.theme = new SubstanceJadeForestTheme();
	}

	public String getDisplayName() {
		return "Emerald Dusk";
	}
}
