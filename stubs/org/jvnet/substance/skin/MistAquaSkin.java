/*
 * Stand-in for Substance look and feel 4.x: the skin MistAquaSkin (only its theme is used).
 */
package org.jvnet.substance.skin;

import org.jvnet.substance.theme.SubstanceLightAquaTheme;

public class MistAquaSkin extends SubstanceAbstractSkin {
	public MistAquaSkin() {
		this.theme = new SubstanceLightAquaTheme();
	}

	public String getDisplayName() {
		return "Mist Aqua";
	}
}
