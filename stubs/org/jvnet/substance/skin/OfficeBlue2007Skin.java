/*
 * Stand-in for Substance look and feel 4.x: the skin OfficeBlue2007Skin (only its theme is used).
 */
package org.jvnet.substance.skin;

import org.jvnet.substance.theme.SubstanceLightAquaTheme;

public class OfficeBlue2007Skin extends SubstanceAbstractSkin {
	public OfficeBlue2007Skin() {
		this.theme = new SubstanceLightAquaTheme().saturate(0.2);
	}

	public String getDisplayName() {
		return "Office Blue 2007";
	}
}
