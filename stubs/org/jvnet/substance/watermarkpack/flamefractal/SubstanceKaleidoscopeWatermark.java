/*
 * Stand-in for Substance look and feel 4.x: the flame fractal watermark SubstanceKaleidoscopeWatermark.
 */
package org.jvnet.substance.watermarkpack.flamefractal;

import org.jvnet.substance.watermark.SubstanceWatermark;

/**
 * Empty here; Substance's version paints this pattern.
 */
public class SubstanceKaleidoscopeWatermark extends SubstanceWatermark {
}
