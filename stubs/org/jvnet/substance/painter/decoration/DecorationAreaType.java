/*
 * Stand-in for Substance look and feel 4.x: the decoration areas a complex theme can be given themes for.
 */
package org.jvnet.substance.painter.decoration;

public enum DecorationAreaType {
	PRIMARY_TITLE_PANE, SECONDARY_TITLE_PANE, HEADER, TOOLBAR, GENERAL
}
