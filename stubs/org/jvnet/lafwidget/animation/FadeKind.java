/*
 * Stand-in for Substance look and feel 4.x (laf-widget): the fade animation kinds.
 */
package org.jvnet.lafwidget.animation;

public enum FadeKind {
	FOCUS_LOOP_ANIMATION, GHOSTING_ICON_ROLLOVER, GHOSTING_BUTTON_PRESS
}
