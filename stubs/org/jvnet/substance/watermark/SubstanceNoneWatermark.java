/*
 * Stand-in for Substance look and feel 4.x: the watermark SubstanceNoneWatermark.
 */
package org.jvnet.substance.watermark;

public class SubstanceNoneWatermark extends SubstanceWatermark {
}
