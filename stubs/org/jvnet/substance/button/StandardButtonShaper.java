/*
 * Stand-in for Substance look and feel 4.x: the button shaper StandardButtonShaper.
 */
package org.jvnet.substance.button;

public class StandardButtonShaper extends SubstanceButtonShaper {
}
