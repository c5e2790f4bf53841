/*
 * Stand-in for Substance look and feel 4.x: the skin FindingNemoSkin (only its theme is used).
 */
package org.jvnet.substance.skin;

import org.jvnet.substance.theme.SubstanceAquaTheme;

public class FindingNemoSkin extends SubstanceAbstractSkin {
	public FindingNemoSkin() {
		this.theme = new SubstanceAquaTheme();
	}

	public String getDisplayName() {
		return "Finding Nemo";
	}
}
