/*
 * Stand-in for Substance look and feel 4.x: the skin RavenSkin (only its theme is used).
 */
package org.jvnet.substance.skin;

import org.jvnet.substance.color.DarkGrayColorScheme;
import org.jvnet.substance.theme.SubstanceTheme;

public class RavenSkin extends SubstanceAbstractSkin {
	public RavenSkin() {
		this.theme = new SubstanceTheme(new DarkGrayColorScheme(), "Raven", SubstanceTheme.ThemeKind.DARK);
	}

	public String getDisplayName() {
		return "Raven";
	}
}
