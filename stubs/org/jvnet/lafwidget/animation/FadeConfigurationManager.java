/*
 * Stand-in for Substance look and feel 4.x (laf-widget): the fade configuration manager.
 */
package org.jvnet.lafwidget.animation;

public class FadeConfigurationManager {
	private static final FadeConfigurationManager instance = new FadeConfigurationManager();

	public static FadeConfigurationManager getInstance() {
		return instance;
	}

	/**
	 * The stand-in animates nothing, so allowing a fade changes nothing.
	 */
	public void allowFades(FadeKind fadeKind) {
	}
}
