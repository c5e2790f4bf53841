/*
 * Stand-in for Substance look and feel 4.x: the watermark ExtraExceedWatermark (watermark pack).
 */
package org.jvnet.substance.watermarkpack;

import org.jvnet.substance.watermark.SubstanceWatermark;

/**
 * Empty here; Substance's version paints this pattern.
 */
public class ExtraExceedWatermark extends SubstanceWatermark {
}
