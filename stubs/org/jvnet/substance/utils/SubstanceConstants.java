/*
 * Stand-in for Substance look and feel 4.x: the constants used as UIManager and client property values.
 */
package org.jvnet.substance.utils;

public class SubstanceConstants {
	public enum FocusKind {
		NONE, TEXT, ALL, ALL_INNER, UNDERLINE, STRONG_UNDERLINE
	}

	public enum ImageWatermarkKind {
		SCREEN_CENTER_SCALE, SCREEN_TILE, APP_CENTER, APP_TILE, APP_ANCHOR
	}

	/**
	 * This stub has only SINGLE_FULL; Substance has other border kinds too.
	 */
	public enum TabContentPaneBorderKind {
		SINGLE_FULL
	}
}
