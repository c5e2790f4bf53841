/*
 * Stand-in for Substance look and feel 4.x: the skin MagmaSkin (only its theme is used).
 */
package org.jvnet.substance.skin;

import org.jvnet.substance.theme.SubstanceTerracottaTheme;

public class MagmaSkin extends SubstanceAbstractSkin {
	public MagmaSkin() {
		this.theme = new SubstanceTerracottaTheme().shade(0.5);
	}

	public String getDisplayName() {
		return "Magma";
	}
}
