/*
 * Stand-in for Substance look and feel 4.x: the watermark SubstanceMagneticFieldWatermark.
 */
package org.jvnet.substance.watermark;

/**
 * Empty here; Substance's version paints this pattern.
 */
public class SubstanceMagneticFieldWatermark extends SubstanceWatermark {
}
