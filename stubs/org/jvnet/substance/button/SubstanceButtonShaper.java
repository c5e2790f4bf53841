/*
 * Stand-in for Substance look and feel 4.x: common base of the button shapers (not called by the program).
 */
package org.jvnet.substance.button;

/**
 * Common type of the button shapers. The stand-in keeps the chosen shaper; Metal shapes the buttons.
 */
public abstract class SubstanceButtonShaper {
}
