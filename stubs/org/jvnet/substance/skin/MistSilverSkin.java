/*
 * Stand-in for Substance look and feel 4.x: the skin MistSilverSkin (only its theme is used).
 */
package org.jvnet.substance.skin;

import org.jvnet.substance.color.LightGrayColorScheme;
import org.jvnet.substance.theme.SubstanceTheme;

public class MistSilverSkin extends SubstanceAbstractSkin {
	public MistSilverSkin() {
		this.theme = new SubstanceTheme(new LightGrayColorScheme(), "Mist Silver", SubstanceTheme.ThemeKind.COLD);
	}

	public String getDisplayName() {
		return "Mist Silver";
	}
}
