/*
 * Stand-in for Substance look and feel 4.x: the skin OfficeSilver2007Skin (only its theme is used).
 */
package org.jvnet.substance.skin;

import org.jvnet.substance.color.MetallicColorScheme;
import org.jvnet.substance.theme.SubstanceTheme;

public class OfficeSilver2007Skin extends SubstanceAbstractSkin {
	public OfficeSilver2007Skin() {
		this.theme = new SubstanceTheme(new MetallicColorScheme(), "Office Silver 2007", SubstanceTheme.ThemeKind.COLD);
	}

	public String getDisplayName() {
		return "Office Silver 2007";
	}
}
