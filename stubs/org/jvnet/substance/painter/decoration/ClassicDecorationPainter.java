/*
 * Stand-in for Substance look and feel 4.x: the decoration painter ClassicDecorationPainter.
 */
package org.jvnet.substance.painter.decoration;

import org.jvnet.substance.painter.SubstancePainter;

public class ClassicDecorationPainter extends SubstancePainter {
}
