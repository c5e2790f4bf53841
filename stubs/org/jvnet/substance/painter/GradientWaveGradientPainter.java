/*
 * Stand-in for Substance look and feel 4.x: the gradient painter GradientWaveGradientPainter.
 */
package org.jvnet.substance.painter;

public class GradientWaveGradientPainter extends SubstancePainter {
}
