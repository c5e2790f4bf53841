/*
 * Builds a Substance skin by assembling one complex theme and a set of painters in the constructor
 * and storing them in fields inherited from SubstanceAbstractSkin. Active controls and title areas
 * use an inverted, shaded orange scheme. Ordinary controls use a metallic scheme, disabled ones
 * use light gray, and general decoration areas get a theme of their own. getDisplayName reports
 * the static NAME.
 */
import org.jvnet.substance.border.ClassicBorderPainter;
import org.jvnet.substance.button.ClassicButtonShaper;
import org.jvnet.substance.color.LightGrayColorScheme;
import org.jvnet.substance.color.MetallicColorScheme;
import org.jvnet.substance.color.OrangeColorScheme;
import org.jvnet.substance.painter.AlphaControlBackgroundComposite;
import org.jvnet.substance.painter.ClassicGradientPainter;
import org.jvnet.substance.painter.SimplisticSoftBorderReverseGradientPainter;
import org.jvnet.substance.painter.decoration.ArcDecorationPainter;
import org.jvnet.substance.painter.decoration.BrushedMetalDecorationPainter;
import org.jvnet.substance.painter.decoration.DecorationAreaType;
import org.jvnet.substance.painter.highlight.ClassicHighlightPainter;
import org.jvnet.substance.skin.SubstanceAbstractSkin;
import org.jvnet.substance.theme.SubstanceBlendBiTheme;
import org.jvnet.substance.theme.SubstanceComplexTheme;
import org.jvnet.substance.theme.SubstanceSunGlareTheme;
import org.jvnet.substance.theme.SubstanceTerracottaTheme;
import org.jvnet.substance.theme.SubstanceTheme;
import org.jvnet.substance.utils.ComponentState;
import org.jvnet.substance.watermark.SubstanceNullWatermark;

public class MFSkin extends SubstanceAbstractSkin
{

    static public String NAME= "Business Blue Steel";

    public MFSkin()
    {
        SubstanceTheme activeTheme =
                new SubstanceTheme(
                        new OrangeColorScheme(),
                        "MF Blue", SubstanceTheme.ThemeKind.DARK)
                        .shade(0.2).invert();
        SubstanceTheme defaultTheme =
                new SubstanceTheme(
                        new MetallicColorScheme(),
                        "Tint Metallic", SubstanceTheme.ThemeKind.DARK);
        SubstanceTheme disabledTheme =
                new SubstanceTheme(
                        new LightGrayColorScheme(),
                        "Light Gray", SubstanceTheme.ThemeKind.DARK);
        // The active theme is reused for the title panes, header and toolbar areas, so they share
        // one colour scheme with active controls.
        SubstanceTheme activeTitleTheme = activeTheme;

        SubstanceComplexTheme theme = new SubstanceComplexTheme(
                NAME, SubstanceTheme.ThemeKind.DARK, activeTheme, defaultTheme,
                disabledTheme, activeTitleTheme);
        theme.setDefaultTitlePaneTheme(activeTitleTheme);
        // Highlighted components get an even blend of the terracotta and sun glare themes, tinted
        // by 0.2.
        theme.registerComponentHighlightStateTheme(new SubstanceBlendBiTheme(
                new SubstanceTerracottaTheme(), new SubstanceSunGlareTheme(),
                0.5).tint(0.2));
        
        theme.registerDecorationAreaTheme(activeTitleTheme, false,
                DecorationAreaType.PRIMARY_TITLE_PANE,
                DecorationAreaType.SECONDARY_TITLE_PANE,
                DecorationAreaType.HEADER, DecorationAreaType.TOOLBAR);
        // General decoration areas use desaturated variants of the active theme: the active part
        // is desaturated by 0.5, and the default part is tinted by 0.3 and desaturated by 0.2,
        // with the same disabled theme as before.
        SubstanceComplexTheme generalDecorationTheme =
                new SubstanceComplexTheme("Business Black Steel General Decoration", SubstanceTheme.ThemeKind.DARK,
                        activeTheme.saturate(-0.5), activeTheme.tint(0.3).saturate(-0.2),
                        disabledTheme);
        // This theme's own default theme is registered for disabled unselected components with a
        // factor of 0.7.
        generalDecorationTheme.registerComponentStateTheme(
                generalDecorationTheme.getDefaultTheme(), 0.7f, false,
                ComponentState.DISABLED_UNSELECTED);
        theme.registerDecorationAreaTheme(generalDecorationTheme, true,
                DecorationAreaType.GENERAL);
        // Sets the fade range for selected tabs to run from 0.1 to 0.3.
        theme.setSelectedTabFadeStart(0.1);
        theme.setSelectedTabFadeEnd(0.3);

        // Controls in the non-active state are painted with a reverse soft-border gradient
        // painter.
        theme.setNonActivePainter(new SimplisticSoftBorderReverseGradientPainter());

        // Stores the assembled theme in the inherited theme field, followed by the shaper,
        // watermark and painters the skin uses.
        this.theme = theme;
        this.buttonShaper = new ClassicButtonShaper();
        this.watermark = new SubstanceNullWatermark();
        this.gradientPainter = new ClassicGradientPainter();
        this.borderPainter = new ClassicBorderPainter();
        // Decoration areas get a brushed-metal texture at 0.3 alpha over an arc decoration.
        BrushedMetalDecorationPainter decorationPainter = new BrushedMetalDecorationPainter();
        decorationPainter.setBaseDecorationPainter(new ArcDecorationPainter());
        decorationPainter.setTextureAlpha(0.3f);
        this.decorationPainter = decorationPainter;
        this.highlightPainter = new ClassicHighlightPainter();
        // Tab backgrounds are composited at 0.5 alpha.
        this.tabBackgroundComposite = new AlphaControlBackgroundComposite(0.5f);
        this.borderPainter = new ClassicBorderPainter();
    }

    @Override
    public String getDisplayName()
    {
        return NAME;
    }
}
