/*
 * Stand-in for Substance look and feel 4.x: the gradient painter SimplisticSoftBorderReverseGradientPainter.
 */
package org.jvnet.substance.painter;

public class SimplisticSoftBorderReverseGradientPainter extends SubstancePainter {
}
