/*
 * Stand-in for Substance look and feel 4.x: the gradient painter SpecularWaveGradientPainter.
 */
package org.jvnet.substance.painter;

public class SpecularWaveGradientPainter extends SubstancePainter {
}
