/*
 * Stand-in for Substance look and feel 4.x: the component states a complex theme can be given themes for.
 */
package org.jvnet.substance.utils;

/**
 * This stub has only one state; Substance's enum has many more.
 */
public enum ComponentState {
	DISABLED_UNSELECTED
}
