/*
 * Stand-in for Substance look and feel 4.x: the highlight painter ClassicHighlightPainter.
 */
package org.jvnet.substance.painter.highlight;

import org.jvnet.substance.painter.SubstancePainter;

public class ClassicHighlightPainter extends SubstancePainter {
}
