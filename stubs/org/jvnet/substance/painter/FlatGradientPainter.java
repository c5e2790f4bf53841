/*
 * Stand-in for Substance look and feel 4.x: the gradient painter FlatGradientPainter.
 */
package org.jvnet.substance.painter;

public class FlatGradientPainter extends SubstancePainter {
}
