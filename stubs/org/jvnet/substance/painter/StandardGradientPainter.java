/*
 * Stand-in for Substance look and feel 4.x: the gradient painter StandardGradientPainter.
 */
package org.jvnet.substance.painter;

public class StandardGradientPainter extends SubstancePainter {
}
