/*
 * Stand-in for Substance look and feel 4.x: the skin NebulaBrickWallSkin (only its theme is used).
 */
package org.jvnet.substance.skin;

import org.jvnet.substance.theme.SubstanceBrownTheme;

public class NebulaBrickWallSkin extends SubstanceAbstractSkin {
	public NebulaBrickWallSkin() {
		this.theme = new SubstanceBrownTheme();
	}

	public String getDisplayName() {
		return "Nebula Brick Wall";
	}
}
