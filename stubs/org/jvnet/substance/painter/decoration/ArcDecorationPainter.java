/*
 * Stand-in for Substance look and feel 4.x: the decoration painter ArcDecorationPainter.
 */
package org.jvnet.substance.painter.decoration;

import org.jvnet.substance.painter.SubstancePainter;

public class ArcDecorationPainter extends SubstancePainter {
}
