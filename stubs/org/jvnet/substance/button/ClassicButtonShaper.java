/*
 * Stand-in for Substance look and feel 4.x: the button shaper ClassicButtonShaper.
 */
package org.jvnet.substance.button;

public class ClassicButtonShaper extends SubstanceButtonShaper {
}
