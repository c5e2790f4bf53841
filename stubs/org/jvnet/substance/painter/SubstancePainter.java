/*
 * Stand-in for Substance look and feel 4.x: common base of the painters (not called by the program).
 */
package org.jvnet.substance.painter;

/**
 * Common type of the gradient, border, decoration and highlight painters. The stand-in keeps the
 * chosen painters but paints with Metal.
 */
public abstract class SubstancePainter {
}
