/*
 * Stand-in for Substance look and feel 4.x: the watermark SubstanceCopperplateEngravingWatermark.
 */
package org.jvnet.substance.watermark;

/**
 * Empty here; Substance's version paints this pattern.
 */
public class SubstanceCopperplateEngravingWatermark extends SubstanceWatermark {
}
