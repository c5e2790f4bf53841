/*
 * Stand-in for Substance look and feel 4.x: the translucent control background composite.
 */
package org.jvnet.substance.painter;

/**
 * Given as the "substancelaf.backgroundComposite" client property: a control background drawn at
 * the given alpha.
 */
public class AlphaControlBackgroundComposite {
	private float alpha;

	public AlphaControlBackgroundComposite(float alpha) {
		this.alpha = alpha;
	}
}
