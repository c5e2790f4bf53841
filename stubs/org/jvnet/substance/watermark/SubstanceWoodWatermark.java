/*
 * Stand-in for Substance look and feel 4.x: the watermark SubstanceWoodWatermark.
 */
package org.jvnet.substance.watermark;

/**
 * Empty here; Substance's version paints this pattern.
 */
public class SubstanceWoodWatermark extends SubstanceWatermark {
}
