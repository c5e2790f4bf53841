/*
 * Stand-in for Substance look and feel 4.x: the skin ChallengerDeepSkin (only its theme is used).
 */
package org.jvnet.substance.skin;

import org.jvnet.substance.theme.SubstanceUltramarineTheme;

public class ChallengerDeepSkin extends SubstanceAbstractSkin {
	public ChallengerDeepSkin() {
		this.theme = new SubstanceUltramarineTheme();
	}

	public String getDisplayName() {
		return "Challenger Deep";
	}
}
