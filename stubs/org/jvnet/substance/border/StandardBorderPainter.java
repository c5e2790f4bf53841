/*
 * Stand-in for Substance look and feel 4.x: the border painter StandardBorderPainter.
 */
package org.jvnet.substance.border;

import org.jvnet.substance.painter.SubstancePainter;

public class StandardBorderPainter extends SubstancePainter {
}
