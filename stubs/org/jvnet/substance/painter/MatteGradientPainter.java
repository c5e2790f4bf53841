/*
 * Stand-in for Substance look and feel 4.x: the gradient painter MatteGradientPainter.
 */
package org.jvnet.substance.painter;

public class MatteGradientPainter extends SubstancePainter {
}
