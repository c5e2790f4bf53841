/*
 * Stand-in for Substance look and feel 4.x: the gradient painter WaveGradientPainter.
 */
package org.jvnet.substance.painter;

public class WaveGradientPainter extends SubstancePainter {
}
