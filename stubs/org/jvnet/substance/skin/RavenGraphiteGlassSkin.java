/*
 * Stand-in for Substance look and feel 4.x: the skin RavenGraphiteGlassSkin (only its theme is used).
 */
package org.jvnet.substance.skin;

import org.jvnet.substance.theme.SubstanceEbonyTheme;

public class RavenGraphiteGlassSkin extends SubstanceAbstractSkin {
	public RavenGraphiteGlassSkin() {
		this.theme = new SubstanceEbonyTheme();
	}

	public String getDisplayName() {
		return "Raven Graphite Glass";
	}
}
