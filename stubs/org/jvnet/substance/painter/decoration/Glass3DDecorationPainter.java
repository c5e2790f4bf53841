/*
 * Stand-in for Substance look and feel 4.x: the decoration painter Glass3DDecorationPainter.
 */
package org.jvnet.substance.painter.decoration;

import org.jvnet.substance.painter.SubstancePainter;

public class Glass3DDecorationPainter extends SubstancePainter {
}
