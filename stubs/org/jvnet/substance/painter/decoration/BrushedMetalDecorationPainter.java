/*
 * Stand-in for Substance look and feel 4.x: the decoration painter BrushedMetalDecorationPainter.
 */
package org.jvnet.substance.painter.decoration;

import org.jvnet.substance.painter.SubstancePainter;

/**
 * A brushed metal texture drawn over a base decoration painter.
 */
public class BrushedMetalDecorationPainter extends SubstancePainter {
	private SubstancePainter baseDecorationPainter;

	private float textureAlpha;

	public void setBaseDecorationPainter(SubstancePainter baseDecorationPainter) {
		this.baseDecorationPainter = baseDecorationPainter;
	}

	public void setTextureAlpha(float textureAlpha) {
		this.textureAlpha = textureAlpha;
	}
}
