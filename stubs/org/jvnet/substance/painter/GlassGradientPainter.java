/*
 * Stand-in for Substance look and feel 4.x: the gradient painter GlassGradientPainter.
 */
package org.jvnet.substance.painter;

public class GlassGradientPainter extends SubstancePainter {
}
