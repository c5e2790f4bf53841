/*
 * Stand-in for Substance look and feel 4.x: the gradient painter SpecularGradientPainter.
 */
package org.jvnet.substance.painter;

public class SpecularGradientPainter extends SubstancePainter {
}
