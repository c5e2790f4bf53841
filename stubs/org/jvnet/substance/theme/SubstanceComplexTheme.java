/*
 * Stand-in for Substance look and feel 4.x: a theme made of separate themes for its parts.
 */
package org.jvnet.substance.theme;

import org.jvnet.substance.painter.SubstancePainter;
import org.jvnet.substance.painter.decoration.DecorationAreaType;
import org.jvnet.substance.utils.ComponentState;

/**
 * Its own colour scheme is the active theme's. Without a title pane or watermark theme, those
 * parts are the default theme.
 */
public class SubstanceComplexTheme extends SubstanceTheme {
	private SubstanceTheme activeTheme;

	private SubstanceTheme defaultTheme;

	private SubstanceTheme disabledTheme;

	private SubstanceTheme activeTitlePaneTheme;

	private SubstanceTheme watermarkTheme;

	public SubstanceComplexTheme(String name, ThemeKind kind, SubstanceTheme activeTheme,
			SubstanceTheme defaultTheme, SubstanceTheme disabledTheme) {
		this(name, kind, activeTheme, defaultTheme, disabledTheme, defaultTheme);
	}

	public SubstanceComplexTheme(String name, ThemeKind kind, SubstanceTheme activeTheme,
			SubstanceTheme defaultTheme, SubstanceTheme disabledTheme,
			SubstanceTheme activeTitlePaneTheme) {
		this(name, kind, activeTheme, defaultTheme, disabledTheme, activeTitlePaneTheme, defaultTheme);
	}

	public SubstanceComplexTheme(String name, ThemeKind kind, SubstanceTheme activeTheme,
			SubstanceTheme defaultTheme, SubstanceTheme disabledTheme,
			SubstanceTheme activeTitlePaneTheme, SubstanceTheme watermarkTheme) {
		super(activeTheme.getColorScheme(), name, kind);
		this.activeTheme = activeTheme;
		this.defaultTheme = defaultTheme;
		this.disabledTheme = disabledTheme;
		this.activeTitlePaneTheme = activeTitlePaneTheme;
		this.watermarkTheme = watermarkTheme;
	}

	public SubstanceTheme getActiveTheme() {
		return this.activeTheme;
	}

	public SubstanceTheme getDefaultTheme() {
		return this.defaultTheme;
	}

	public SubstanceTheme getDisabledTheme() {
		return this.disabledTheme;
	}

	public SubstanceTheme getActiveTitlePaneTheme() {
		return this.activeTitlePaneTheme;
	}

	public SubstanceTheme getWatermarkTheme() {
		return this.watermarkTheme;
	}

	// The stand-in paints with Metal from the active, default and title pane themes, so the
	// per-state and per-area themes and the tab fade below change nothing.

	public void setDefaultTitlePaneTheme(SubstanceTheme defaultTitlePaneTheme) {
	}

	public void registerComponentHighlightStateTheme(SubstanceTheme highlightTheme) {
	}

	public void registerDecorationAreaTheme(SubstanceTheme decorationAreaTheme,
			boolean isPaintingBackground, DecorationAreaType... areas) {
	}

	public void registerComponentStateTheme(SubstanceTheme stateTheme, float alpha,
			boolean useForHighlights, ComponentState... states) {
	}

	public void setSelectedTabFadeStart(double selectedTabFadeStart) {
	}

	public void setSelectedTabFadeEnd(double selectedTabFadeEnd) {
	}

	public void setNonActivePainter(SubstancePainter nonActivePainter) {
	}
}
