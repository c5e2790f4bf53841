/*
 * Stand-in for Substance look and feel 4.x: the watermark of a user image.
 */
package org.jvnet.substance.watermark;

/**
 * Only the path is kept; the stand-in paints no watermark, so a missing file does no harm.
 */
public class SubstanceImageWatermark extends SubstanceWatermark {
	private String imagePath;

	public SubstanceImageWatermark(String imagePath) {
		this.imagePath = imagePath;
	}
}
