/*
 * Stand-in for Substance look and feel 4.x: the watermark SubstanceNullWatermark.
 */
package org.jvnet.substance.watermark;

public class SubstanceNullWatermark extends SubstanceWatermark {
}
