/*
 * Stand-in for Substance look and feel 4.x: the tabbed pane UI (Metal's tabs).
 */
package org.jvnet.substance;

import javax.swing.plaf.metal.MetalTabbedPaneUI;

public class SubstanceTabbedPaneUI extends MetalTabbedPaneUI {
}
