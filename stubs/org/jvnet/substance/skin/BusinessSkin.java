/*
 * Stand-in for Substance look and feel 4.x: the skin BusinessSkin (only its theme is used).
 */
package org.jvnet.substance.skin;

import org.jvnet.substance.color.MetallicColorScheme;
import org.jvnet.substance.theme.SubstanceTheme;

public class BusinessSkin extends SubstanceAbstractSkin {
	public BusinessSkin() {
		this.theme = new SubstanceTheme(new MetallicColorScheme(), "Business", SubstanceTheme.ThemeKind.COLD);
	}

	public String getDisplayName() {
		return "Business";
	}
}
