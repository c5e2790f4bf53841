/*
 * Stand-in for Substance look and feel 4.x: the gradient painter ClassicGradientPainter.
 */
package org.jvnet.substance.painter;

public class ClassicGradientPainter extends SubstancePainter {
}
