/*
 * Stand-in for Substance look and feel 4.x: common base of the watermarks (not called by the program).
 */
package org.jvnet.substance.watermark;

/**
 * Common type of the watermarks. The stand-in keeps the chosen watermark but paints none.
 */
public abstract class SubstanceWatermark {
}
