/*
 * Stand-in for Substance look and feel 4.x: the skin NebulaSkin (only its theme is used).
 */
package org.jvnet.substance.skin;

import org.jvnet.substance.theme.SubstanceSteelBlueTheme;

public class NebulaSkin extends SubstanceAbstractSkin {
	public NebulaSkin() {
		this.theme = new SubstanceSteelBlueTheme().tint(0.3);
	}

	public String getDisplayName() {
		return "Nebula";
	}
}
