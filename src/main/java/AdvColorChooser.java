import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import org.jvnet.substance.SubstanceDefaultListCellRenderer;
import org.jvnet.substance.SubstanceImageCreator;
import org.jvnet.substance.SubstanceLookAndFeel;
import org.jvnet.substance.SubstanceRootPaneUI;
import org.jvnet.substance.SubstanceTabbedPaneUI;
import org.jvnet.substance.button.ClassicButtonShaper;
import org.jvnet.substance.button.StandardButtonShaper;
import org.jvnet.substance.painter.AlphaControlBackgroundComposite;
import org.jvnet.substance.painter.FlatGradientPainter;
import org.jvnet.substance.painter.GlassGradientPainter;
import org.jvnet.substance.painter.GradientWaveGradientPainter;
import org.jvnet.substance.painter.MatteGradientPainter;
import org.jvnet.substance.painter.SpecularGradientPainter;
import org.jvnet.substance.painter.SpecularWaveGradientPainter;
import org.jvnet.substance.painter.StandardGradientPainter;
import org.jvnet.substance.painter.WaveGradientPainter;
import org.jvnet.substance.theme.SubstanceBlendBiTheme;
import org.jvnet.substance.theme.SubstanceComplexTheme;
import org.jvnet.substance.theme.SubstanceEbonyTheme;
import org.jvnet.substance.theme.SubstanceMixTheme;
import org.jvnet.substance.theme.SubstanceTheme;
import org.jvnet.substance.utils.SubstanceConstants;

/**
 * The dialog is its own ActionListener and KeyListener, so one instance handles the events of
 * every button, radio, check box, combo and key press; performAction tells the sources apart by
 * identity.
 */
public class AdvColorChooser extends JDialog implements ActionListener, KeyListener {

    /**
     * Fixed integer codes 0 through 4 under kind names; the kind combo and setThemeKind use their
     * own numbering from 0 to 5, in which 1 means cold and 3 means mixed.
     */
    int
        bright=0,
        cold=1,
        dark=2,
        inv=3,
        mixed=4;

	/**
	 * Values copied from the chooser when the dialog opens; cancelChanges uses them to restore the
	 * chooser's theme, watermark and watermark orientation when the dialog closes without
	 * applying.
	 */
	int originalWatermark = 0;
    int originalTheme = 0;
    int originalOrientation = 0;
    /**
     * Registries of labels to recolor: textArea, jLabel and drawThemeChooser add to them, and
     * updateTextColors sets every entry to the passive theme's foreground after each change in
     * custom mode; each drawThemeChooser call adds four radios.
     */
    Vector<JTextArea> textAreas;
    Vector<JRadioButton> radioButtons;
    Vector<JLabel> labels;
	/**
	 * Program state that gives every widget its starting value and that applySettings writes back;
	 * the first constructor takes it from chooser.gui.main.
	 */
	MovieList main;
    Container c;
    JTabbedPane tabbedPane;
    /**
     * One shared mouse listener attached to all eight sliders; sliders fire no action events here,
     * so themes are rebuilt only when a slider is released, not while it is dragged.
     */
    ClickListener clickListener;
    /**
     * performAction shows the wait cursor while it works and switches back to the normal cursor at
     * its end.
     */
    Cursor hourglassCursor, normalCursor;

	ButtonGroup
        waterGroup;
    JRadioButton
        bleedButton,
        noBleedButton;
    JTextField
        bleedField;
    JList
        bleedList;

    ButtonGroup focusGroup;
        JRadioButton
            focusRButton1,
            focusRButton2,
            focusRButton3,
            focusRButton4,
            focusRButton5,
            focusRButton6;
        JButton
            focusButton1,
            focusButton2,
            focusButton3,
            focusButton4,
            focusButton5,
            focusButton6;
        
    ButtonGroup tabGroup;
        JRadioButton
            tabRButton1,
            tabRButton2;

    /**
     * The demo scroll pane on the Streamlining tab. scrollBorder keeps the border it had when
     * first built; the "normal scroll panes" choice restores that border on the demo and, in
     * applyScrollerSettings, on the program's own scroll panes.
     */
    JScrollPane streamlinedScroller;
    Border scrollBorder;
    
    ButtonGroup scrollerGroup;
        JRadioButton
            scrollerRButton1,
            scrollerRButton2;

    ButtonGroup headerGroup;
    JRadioButton
        headerRButton1,
        headerRButton2,
        headerRButton3,
        headerRButton4,
        headerRButton5,
        headerRButton6,
        headerRButton7,
        headerRButton8;
    JCheckBox
        boldHeaderCheck;

    ButtonGroup shaperGroup;
        JRadioButton
            shaperRButton1,
            shaperRButton2;
        JButton
            shaperButton1,
            shaperButton2;

          ButtonGroup painterGroup;
        JRadioButton
            standardPainterRButton,
            specularPainterRButton,
            wavePainterRButton,
            glassPainterRButton,
            gradientWavePainterRButton,
            invisiblePainterRButton,
            flatPainterRButton,
            mattePainterRButton,
            specularWavePainterRButton;
        JButton
            standardPainterButton,
            specularPainterButton,
            wavePainterButton,
            glassPainterButton,
            gradientWavePainterButton,
            invisiblePainterButton,
            flatPainterButton,
            mattePainterButton,
            specularWavePainterButton;
    /**
     * Each of the four theme sections has two groups: group 1 picks a single color or two colors,
     * and group 2 picks blending (Mix1) or mixing (Mix2) the two colors.
     */
    ButtonGroup
        activeGroup1, defaultGroup1, activePaneGroup1, watermarkGroup1,
        activeGroup2, defaultGroup2, activePaneGroup2, watermarkGroup2;
    JRadioButton
        activeRadio1,
        activeRadio2,
        defaultRadio1,
        defaultRadio2,
        activePaneRadio1,
        activePaneRadio2,
        watermarkRadio1,
        watermarkRadio2,
        activeMix1,     // radio buttons to either
        activeMix2,     // mix or blend colors
        defaultMix1,
        defaultMix2,
        activePaneMix1,
        activePaneMix2,
        watermarkMix1,
        watermarkMix2;
    JTextArea
        activeText,
        defaultText,
        activePaneText,
        watermarkText;
    /**
     * Saturation sliders run from -100 to 100 and are divided by 100.0 before use, so 50 means
     * saturate(0.5); blend sliders run from 0 to 100 and are divided the same way.
     */
    JSlider
        activeSlider,
        defaultSlider,
        activePaneSlider,
        watermarkSlider,
        activeBlendSlider,          // used to control blending between two colors
        defaultBlendSlider,
        activePaneBlendSlider,
        watermarkBlendSlider;
    /**
     * Each mix combo holds the mix counts 1 to 3 at indexes 0 to 2.
     */
    JComboBox
        activeMixCombo,
        defaultMixCombo,
        activePaneMixCombo,
        watermarkMixCombo;
    JComboBox
        kindCombo;
    JButton
        applyButton,
        cancelButton,
        invertButton;
    /**
     * First (left) and second (right) theme pickers for each section. All eight are built on the
     * same themes vector, so an index means the same theme in every combo and in main's saved
     * Left/Right fields.
     */
    JComboBox
        activeCombo,
        defaultCombo,
        activePaneCombo,
        watermarkCombo,
        activeCombo2,
        defaultCombo2,
        activePaneCombo2,
        watermarkCombo2;
    Font
        bold,
        bigBold,
        standard;
    ColorChooser chooser;
    ThemeComboRenderer themeRenderer;
    JPanel
        activePanel,
        defaultPanel,
        activePanePanel,
        watermarkPanel,
        focusPanel,
        painterPanel,
        shaperPanel,
        activePanel2,
        defaultPanel2,
        activePanePanel2,
        watermarkPanel2;
    /**
     * themeNames and themes are parallel tables of the same length and index layout, both filled
     * in init.
     */
    String [] themeNames, kinds;
    Vector<SubstanceTheme> themes;
    /**
     * The component themes that setCurrentTheme joins into one SubstanceComplexTheme. Each one is
     * rebuilt from the widgets by its setXTheme method, or from main's saved fields by
     * loadAllThemes.
     */
    SubstanceTheme
        activeTheme,
        disabledTheme,
        defaultTheme,
        activePaneTheme,
        currentTheme,
        watermarkTheme,
        watermarkTheme2;
    SubstanceTheme.ThemeKind
        themeKind,
        themeKind2;
    /**
     * ignoreUpdate starts true, so performAction drops the action events fired while the widgets
     * are being filled, until showGUI clears it. inited stays false until showGUI, so setXTheme
     * and setCurrentTheme leave the tabs and the component tree alone while the tabbed pane is
     * still being built. currentlyFlat records whether the invisible texture has turned on the
     * global componentFlat default. originallyClassic keeps the button shape at open time, so
     * applySettings can tell whether a restart is needed.
     */
    boolean
        currentlyFlat = false,
        cancelled = false,
        ignoreUpdate = true,
        inited = false,
        originallyClassic = false;
    /**
     * These are computed once, from the starting width of 500: buttonRowWidth = 250 + 125 = 375
     * and panelWidth = 375 + 15 = 390. Later changes to guiWidth, in the constructor or in
     * drawAll, leave both unchanged.
     */
    int
        guiWidth = 500,
        buttonRowWidth = (guiWidth/2) + 125,
        panelWidth = buttonRowWidth +15;

    /**
     * customTheme picks the editor or the style page. toDraw is false only in the constructor that
     * builds no widgets. When showBorders is true, layout panels are outlined in colors.
     */
    boolean
        customTheme,
        coutStatus = false,
        showBorders = false,
        toDraw = true;
    
    /**
     * Builds the dialog as modal and owned by the chooser. Custom mode keeps a width of 500; style
     * mode uses 380; a Mac adds 48 to either. The saved values and advOpen/advPanel are set before
     * init, because init and the draw methods read chooser fields. showGUI runs last, and since
     * setVisible on a modal dialog blocks, this constructor returns only after the dialog closes.
     */
    public AdvColorChooser (ColorChooser owner, boolean isCustomTheme) {
        super (owner, "Advanced Appearance Options", true);
        customTheme = isCustomTheme;
        if (customTheme) {
            setTitle("Custom Theme Editor");
        }
        else {
            guiWidth = 380;
        }
        chooser = owner;
        // Boxed and then unboxed again, so these fields hold plain copies of the chooser's values
        // at open time.
        originalWatermark = new Integer(chooser.currentWatermark);
        originalTheme = new Integer(chooser.currentTheme);        
        originalOrientation = new Integer(chooser.currentOrientation);
        this.main = chooser.gui.main;
        // Texture code 9 is the invisible texture, as the mapping in applySettings shows; it is
        // the only choice that turns the global componentFlat default on, so the flag starts in
        // step with it.
        currentlyFlat = (main.substancePainter == 9);
        if (main.mac) guiWidth += 48;
        // The chooser's current theme with its inverted and negated flags; drawButtons passes it
        // to updateInvButton before any composite has been built.
        currentTheme = chooser.getTheme(chooser.currentTheme, chooser.inverted, chooser.negated);
        addKeyListener(this);
        clickListener = new ClickListener();
        setResizable(false);
        SubstanceRootPaneUI rootPaneUI = (SubstanceRootPaneUI) this.getRootPane().getUI();
        rootPaneUI.getTitlePane();
        chooser.advOpen = true;
        chooser.advPanel = this;
        init();
        showGUI();
    }

    /**
     * Path without widgets. With toDraw false, init skips fonts and controls; loadAllThemes then
     * rebuilds each section theme from main's saved fields, and setCurrentTheme installs the
     * composite without refreshing any component tree.
     */
    public AdvColorChooser (MovieList starter) {
        super();
        main = starter;
        toDraw = false;
        init();
        loadAllThemes();
        setCurrentTheme();
    }
    
    /**
     * Builds the parallel themeNames and themes tables. In draw mode it then creates the widgets
     * the chosen mode needs: custom mode also splits the installed Substance theme into the
     * section fields and creates combos and sliders, which style mode never builds.
     */
    void init() {
        if (toDraw) {
            textAreas = new Vector<>();
            radioButtons = new Vector<>();
            labels = new Vector<>();
            standard = chooser.gui.optionsTab.saveCheck.getFont();
            bold = chooser.bold;
            bigBold = chooser.bigBold;
            kinds = new String [] {"Bright", "Dark",
                    "Inverted", "Mixed"};
        }
        originallyClassic = main.classicShaper;
        hourglassCursor = new Cursor (Cursor.WAIT_CURSOR);
        normalCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        // Eighteen extra entries: six extra names, Light Gray through Contrast Metallic, with
        // three variants each.
        int numThemesAdded = 18;
        // The layout has three entries per base theme: index 3k is plain, 3k+1 inverted and 3k+2
        // negated. For example, index 7 is main.themes[2] followed by " (inverted)". With n base
        // themes the table holds 3n + 18 entries.
        themeNames = new String [3*main.themes.length + numThemesAdded];
        themes = new Vector<>();
        for (int i = 0; i < themeNames.length; i++) {
            if (i < themeNames.length-numThemesAdded) {
                if (i%3 == 0) themeNames [i] = main.themes[i/3].toString();
                else if (i%3 == 1) themeNames [i] = main.themes[i/3].toString() + " (inverted)";
                else themeNames [i] = main.themes[i/3].toString() + " (negated)";
            }
            else {
                // diff counts from the first extra slot. diff/3 picks one of the six names and
                // diff%3 picks the variant, so diff 4 gives "Dark Gray (inverted)" and diff 15
                // gives "Contrast Metallic".
                int diff = i-(3*(main.themes.length));
                String name = "";
                if (diff/3 == 0) name = "Light Gray";
                else if (diff/3 == 1) name = "Dark Gray";
                else if (diff/3 == 2) name = "Contrast Gray";
                else if (diff/3 == 3) name = "Metallic";
                else if (diff/3 == 4) name = "Dark Metallic";
                else if (diff/3 == 5) name = "Contrast Metallic";
                if (diff%3 == 1) name += " (inverted)";
                else if (diff%3 == 2) name += " (negated)";
                themeNames [i] = name;
            }            
            // The themes vector uses the same layout. Each entry comes from chooser.getTheme, with
            // base index i/3 and the inverted and negated flags taken from i%3. Indexes 51 to 53
            // are filled instead with SubstanceEbonyTheme: plain, inverted and negated.
            if (i == 51) themes.add(new SubstanceEbonyTheme());
            else if (i == 52) themes.add(new SubstanceEbonyTheme().invert());
            else if (i == 53) themes.add(new SubstanceEbonyTheme().negate());
            else themes.add(chooser.getTheme(i/3, i%3 == 1 , i%3 == 2));
        }
        // The editor starts from whatever Substance theme is installed now and splits it into its
        // component themes. The combos, radios and sliders then take their own selections from
        // main's saved fields.
        if (toDraw && customTheme) {
            currentTheme = SubstanceLookAndFeel.getTheme();
            activeTheme = currentTheme.getActiveTheme();
            disabledTheme = currentTheme.getDisabledTheme();
            defaultTheme = currentTheme.getDefaultTheme();
            activePaneTheme = currentTheme.getActiveTitlePaneTheme();
            watermarkTheme = currentTheme.getWatermarkTheme();
            themeKind = currentTheme.getKind();
            // Closing the window must go through cancelChanges, so both modes install the close
            // handler before any widget is built.
            setupCloseOperation();
            initComboBoxes();
            initRadioButtons();
            initSliders();
            }
        else if (toDraw && !customTheme) {
            // Style mode still needs initRadioButtons, because that method also creates the Apply,
            // Cancel and Invert buttons and every radio used on the style tabs.
            setupCloseOperation();
            initRadioButtons();
            }
    }

    /**
     * Prints the section themes to the console. loadAllThemes calls it last, after all five themes
     * and themeKind are set; called before that, it throws NullPointerException.
     */
    void printTheme() {
        cout (" *****   Current Theme Setup:   *****");
        cout ("Active: " + activeTheme.getThemeName() + " (" + activeTheme.getKind().toString() + ")");
        cout ("Disabled: " + disabledTheme.getThemeName() + " (" + disabledTheme.getKind().toString() + ")");
        cout ("Default: " + defaultTheme.getThemeName() + " (" + defaultTheme.getKind().toString() + ")");
        cout ("Watermark: " + watermarkTheme.getThemeName() + " (" + watermarkTheme.getKind().toString() + ")");
        cout ("ActivePane: " + activePaneTheme.getThemeName() + " (" + activePaneTheme.getKind().toString() + ")");
        cout ("ThemeKind: " + themeKind.toString());
    }
    
    /**
     * Lists every entry of the themes vector with its kind, in index order.
     */
    void printAllThemes() {
        for (int i = 0; i < themes.size(); i++) cout (themes.elementAt(i).getThemeName() + ":   " + themes.elementAt(i).getKind());
        cout ("\n\n\n ");
    }
    
    /**
     * Prints the map of every theme known to Substance, as returned by getAllThemes.
     */
    void printAllAvailThemes() {
        Map theThemes = SubstanceLookAndFeel.getAllThemes();
        cout (theThemes.toString());
    }

    /**
     * Prints each name beside what chooser.getTheme returns for the same index, using the i/3 and
     * i%3 mapping directly. This shows whether themeNames and the fetched themes line up; it calls
     * chooser.getTheme at indexes 51 to 53 as well, where init uses the Ebony themes.
     */
    void checkAllThemes() {
        for (int i = 0; i < themeNames.length; i++) {
            SubstanceTheme theme = chooser.getTheme(i/3, i%3 == 1, i%3 == 2);
            cout (i + ": " + themeNames[i]);
            cout ("returnedThemeName: " + theme.toString());
            cout (" ");
        }
    }

    /**
     * Maps themeKind onto four slots: 0 for bright or cold, 1 for dark, 2 for inverted and 3 for
     * mixed, the order of the four-entry kinds array set in init. Any other kind, such as NEGATED,
     * gives 0. drawKindPanel later replaces kinds with six entries ordered as in setThemeKind.
     */
    int getKindIndex() {
        if (themeKind == SubstanceTheme.ThemeKind.BRIGHT || themeKind == SubstanceTheme.ThemeKind.COLD) return 0;
        else if (themeKind == SubstanceTheme.ThemeKind.DARK) return 1;
        else if (themeKind == SubstanceTheme.ThemeKind.INVERTED) return 2;
        else if (themeKind == SubstanceTheme.ThemeKind.MIXED) return 3;
        else return 0;
    }

    /**
     * Creates every radio, check box and button of both modes, registers this dialog as their
     * action listener, and puts each set into a ButtonGroup so only one can be selected. Nothing
     * is selected here; the draw methods select from main's fields. It must run before the first
     * call to textArea, which copies cancelButton's foreground.
     */
    void initRadioButtons() {
        bleedButton = new JRadioButton("Blend");
        bleedButton.addActionListener(this);
        noBleedButton = new JRadioButton("Don't Blend");
        noBleedButton.addActionListener(this);
        waterGroup = new ButtonGroup();
        waterGroup.add(bleedButton);
        waterGroup.add(noBleedButton);
		scrollerRButton1 = new JRadioButton("Normal Scroll Panes");
        scrollerRButton1.addActionListener(this);
		scrollerRButton2 = new JRadioButton("Streamlined Scroll Panes");
        scrollerRButton2.addActionListener(this);
		scrollerGroup = new ButtonGroup();
		scrollerGroup.add(scrollerRButton1);
		scrollerGroup.add(scrollerRButton2);
		// In each section, Radio1 shows only the first combo and Radio2 adds the second-color
		// panel; toggleTwoColors keeps the layout in step with them.
		activeRadio1 = new JRadioButton ("Single Color");
        activeRadio2 = new JRadioButton ("Two Colors");
        defaultRadio1 = new JRadioButton ("Single Color");
        defaultRadio2 = new JRadioButton ("Two Colors");
        activePaneRadio1 = new JRadioButton ("Single Color");
        activePaneRadio2 = new JRadioButton ("Two Colors");
        watermarkRadio1 = new JRadioButton ("Single Color");
        watermarkRadio2 = new JRadioButton ("Two Colors");
        activeRadio1.addActionListener(this);
        activeRadio2.addActionListener(this);
        defaultRadio1.addActionListener(this);
        defaultRadio2.addActionListener(this);
        activePaneRadio1.addActionListener(this);
        activePaneRadio2.addActionListener(this);
        watermarkRadio1.addActionListener(this);
        watermarkRadio2.addActionListener(this);
        activePaneGroup1 = new ButtonGroup ();
        activePaneGroup1.add(activePaneRadio1);
        activePaneGroup1.add(activePaneRadio2);
        activeGroup1 = new ButtonGroup ();
        activeGroup1.add(activeRadio1);
        activeGroup1.add(activeRadio2);
        defaultGroup1 = new ButtonGroup();
        defaultGroup1.add(defaultRadio1);
        defaultGroup1.add(defaultRadio2);
        watermarkGroup1 = new ButtonGroup();
        watermarkGroup1.add(watermarkRadio1);
        watermarkGroup1.add(watermarkRadio2);
        // Mix1 ("Blended With") makes a two-theme SubstanceBlendBiTheme weighted by the blend
        // slider. Mix2 ("Mixed With") calls mixThemes with the count from the mix combo.
        activeMix1 = new JRadioButton ("Blended With: ");
        activeMix2 = new JRadioButton ("Mixed With:");
        defaultMix1 = new JRadioButton ("Blended With: ");
        defaultMix2 = new JRadioButton ("Mixed With:");
        activePaneMix1 = new JRadioButton ("Blended With: ");
        activePaneMix2 = new JRadioButton ("Mixed With:");
        watermarkMix1 = new JRadioButton ("Blended With: ");
        watermarkMix2 = new JRadioButton ("Mixed With:");
        activeMix1.addActionListener(this);
        activeMix2.addActionListener(this);
        defaultMix1.addActionListener(this);
        defaultMix2.addActionListener(this);
        activePaneMix1.addActionListener(this);
        activePaneMix2.addActionListener(this);
        watermarkMix1.addActionListener(this);
        watermarkMix2.addActionListener(this);
        activeGroup2 = new ButtonGroup ();
        activeGroup2.add(activeMix1);
        activeGroup2.add(activeMix2);
        defaultGroup2 = new ButtonGroup ();
        defaultGroup2.add(defaultMix1);
        defaultGroup2.add(defaultMix2);
        activePaneGroup2 = new ButtonGroup();
        activePaneGroup2.add(activePaneMix1);
        activePaneGroup2.add(activePaneMix2);
        watermarkGroup2 = new ButtonGroup();
        watermarkGroup2.add(watermarkMix1);
        watermarkGroup2.add(watermarkMix2);
        // These radios have no text; each sits above a preview button labelled with its focus
        // style, and a click on either does the same thing in performAction.
        focusRButton1 = new JRadioButton ();
        focusRButton1.addActionListener(this);
        focusRButton2 = new JRadioButton ();
        focusRButton2.addActionListener(this);
        focusRButton3 = new JRadioButton ();
        focusRButton3.addActionListener(this);
        focusRButton4 = new JRadioButton ();
        focusRButton4.addActionListener(this);
        focusRButton5 = new JRadioButton ();
        focusRButton5.addActionListener(this);
        focusRButton6 = new JRadioButton ();
        focusRButton6.addActionListener(this);
        focusGroup = new ButtonGroup ();
        focusGroup.add(focusRButton1);
        focusGroup.add(focusRButton2);
        focusGroup.add(focusRButton3);
        focusGroup.add(focusRButton4);
        focusGroup.add(focusRButton5);
        focusGroup.add(focusRButton6);
            shaperRButton1 = new JRadioButton ();
            shaperRButton1.addActionListener(this);
            shaperRButton2 = new JRadioButton ();
            shaperRButton2.addActionListener(this);
            shaperGroup = new ButtonGroup ();
            shaperGroup.add(shaperRButton1);
            shaperGroup.add(shaperRButton2);
        headerRButton1 = new JRadioButton ("Shiny Arc");
        headerRButton1.addActionListener(this);
        headerRButton2 = new JRadioButton ("Brushed Metal");
        headerRButton2.addActionListener(this);
        headerRButton3 = new JRadioButton ("Classic");
        headerRButton3.addActionListener(this);
        headerRButton4 = new JRadioButton ("Flat");
        headerRButton4.addActionListener(this);
        headerRButton5 = new JRadioButton ("3D Shiny");
        headerRButton5.addActionListener(this);
        headerRButton6 = new JRadioButton ("Marble Noise");
        headerRButton6.addActionListener(this);
        headerRButton7 = new JRadioButton ("Matte");
        headerRButton7.addActionListener(this);
        headerRButton8 = new JRadioButton ("Random Cubes");
        headerRButton8.addActionListener(this);
        headerGroup = new ButtonGroup ();
        headerGroup.add(headerRButton1);
        headerGroup.add(headerRButton2);
        headerGroup.add(headerRButton3);
        headerGroup.add(headerRButton4);
        headerGroup.add(headerRButton5);
        headerGroup.add(headerRButton6);
        headerGroup.add(headerRButton7);
        headerGroup.add(headerRButton8);
        boldHeaderCheck = new JCheckBox ("<html>Use a <b>bold</b> window frame font.</html>");
        boldHeaderCheck.setSelected(main.boldTitle);
        boldHeaderCheck.addActionListener(this);
        boldHeaderCheck.setToolTipText("If selected, the text in MovieFinder's program windows will be bold.");
        tabRButton1 = new JRadioButton ("Streamlined Tabs");
        tabRButton1.addActionListener(this);
        tabRButton1.setToolTipText("Tabs not not in use will be hidden until selected or moused-over. Text will remain.");
        tabRButton2 = new JRadioButton ("Normal Tabs");
        tabRButton2.addActionListener(this);
        tabRButton2.setToolTipText("All tabs will always be shown.");
        tabGroup = new ButtonGroup();
        tabGroup.add(tabRButton1);
        tabGroup.add(tabRButton2);
        standardPainterRButton = new JRadioButton ();
        standardPainterRButton.addActionListener(this);
        specularPainterRButton = new JRadioButton ();
        specularPainterRButton.addActionListener(this);
        wavePainterRButton = new JRadioButton ();
        wavePainterRButton.addActionListener(this);
        glassPainterRButton = new JRadioButton ();
        glassPainterRButton.addActionListener(this);
        gradientWavePainterRButton = new JRadioButton ();
        gradientWavePainterRButton.addActionListener(this);
        invisiblePainterRButton = new JRadioButton ();
        invisiblePainterRButton.addActionListener(this);
        mattePainterRButton = new JRadioButton ();
        mattePainterRButton.addActionListener(this);
        flatPainterRButton = new JRadioButton ();
        flatPainterRButton.addActionListener(this);
        specularWavePainterRButton = new JRadioButton ();
        specularWavePainterRButton.addActionListener(this);
        painterGroup = new ButtonGroup();
        painterGroup.add(standardPainterRButton);
        painterGroup.add(specularPainterRButton);
        painterGroup.add(wavePainterRButton);
        painterGroup.add(glassPainterRButton);
        painterGroup.add(gradientWavePainterRButton);
        painterGroup.add(invisiblePainterRButton);
        painterGroup.add(mattePainterRButton);
        painterGroup.add(flatPainterRButton);
        painterGroup.add(specularWavePainterRButton);
        // Each preview button always reports that it has focus, so Substance keeps drawing the
        // focus mark named by its focusKind client property; the six buttons show all the focus
        // styles side by side.
        focusButton1 = new JButton("None") {
            @Override
            public boolean hasFocus() {
                return true;
            }
        };
        focusButton1.putClientProperty("substancelaf.focusKind", SubstanceConstants.FocusKind.NONE);
        focusButton2 = new JButton("Text") {
            @Override
            public boolean hasFocus() {
                return true;
            }
        };
        focusButton2.putClientProperty("substancelaf.focusKind", SubstanceConstants.FocusKind.TEXT);
        focusButton3 = new JButton("Border") {
            @Override
            public boolean hasFocus() {
                return true;
            }
        };
        focusButton3.putClientProperty("substancelaf.focusKind", SubstanceConstants.FocusKind.ALL);
        focusButton4 = new JButton("Inner") {
            @Override
            public boolean hasFocus() {
                return true;
            }
        };
        focusButton4.putClientProperty("substancelaf.focusKind", SubstanceConstants.FocusKind.ALL_INNER);
        focusButton5 = new JButton("Underdash") {
            @Override
            public boolean hasFocus() {
                return true;
            }
        };
        focusButton5.putClientProperty("substancelaf.focusKind", SubstanceConstants.FocusKind.UNDERLINE);
        focusButton6 = new JButton("Underline") {
            @Override
            public boolean hasFocus() {
                return true;
            }
        };
        focusButton6.putClientProperty("substancelaf.focusKind", SubstanceConstants.FocusKind.STRONG_UNDERLINE);
        focusButton1.addActionListener(this);
        focusButton2.addActionListener(this);
        focusButton3.addActionListener(this);
        focusButton4.addActionListener(this);
        focusButton5.addActionListener(this);
        focusButton6.addActionListener(this);
        // Each shape preview carries its own button shaper as a client property, so it keeps its
        // shape whatever shaper is installed globally.
        shaperButton1 = new JButton ("Rectangular");
        shaperButton1.putClientProperty("substancelaf.buttonShaper", new ClassicButtonShaper());
        shaperButton1.addActionListener(this);
        shaperButton2 = new JButton ("Rounded");
        shaperButton2.putClientProperty("substancelaf.buttonShaper", new StandardButtonShaper());
        shaperButton2.addActionListener(this);
        // Each texture preview carries its own gradient painter class name and componentFlat
        // setting, so it draws in that texture whatever painter is installed globally. The
        // invisible preview uses the glass painter with componentFlat true, the same pair that
        // performAction installs globally for the invisible choice.
        standardPainterButton = new JButton ("Shaded");
        standardPainterButton.putClientProperty("substancelaf.gradientPainter", org.jvnet.substance.painter.StandardGradientPainter.class.getName());
        standardPainterButton.putClientProperty("substancelaf.componentFlat", false);
        standardPainterButton.addActionListener(this);
        standardPainterButton.setToolTipText("Low CPU Demand for Fade Animation Effects");
        specularPainterButton = new JButton ("3D Shiny");
        specularPainterButton.putClientProperty("substancelaf.gradientPainter", org.jvnet.substance.painter.SpecularGradientPainter.class.getName());
        specularPainterButton.putClientProperty("substancelaf.componentFlat", false);
        specularPainterButton.addActionListener(this);
        specularPainterButton.setToolTipText("High CPU Demand for Fade Animation Effects");
        wavePainterButton = new JButton ("Wavy");
        wavePainterButton.putClientProperty("substancelaf.gradientPainter", org.jvnet.substance.painter.WaveGradientPainter.class.getName());
        wavePainterButton.putClientProperty("substancelaf.componentFlat", false);
        wavePainterButton.addActionListener(this);
        wavePainterButton.setToolTipText("Low CPU Demand for Fade Animation Effects");
        glassPainterButton = new JButton ("Simple Shiny");
        glassPainterButton.putClientProperty("substancelaf.componentFlat", false);
        glassPainterButton.putClientProperty("substancelaf.gradientPainter", org.jvnet.substance.painter.GlassGradientPainter.class.getName());
        glassPainterButton.addActionListener(this);
        glassPainterButton.setToolTipText("Medium-Low CPU Demand for Fade Animation Effects");
        gradientWavePainterButton = new JButton ("Shaded, Wavy");
        gradientWavePainterButton.putClientProperty("substancelaf.componentFlat", false);
        gradientWavePainterButton.putClientProperty("substancelaf.gradientPainter", org.jvnet.substance.painter.GradientWaveGradientPainter.class.getName());
        gradientWavePainterButton.addActionListener(this);
        gradientWavePainterButton.setToolTipText("Medium-Low CPU Demand for Fade Animation Effects");
        invisiblePainterButton = new JButton ("Invisible");
        invisiblePainterButton.putClientProperty("substancelaf.gradientPainter", org.jvnet.substance.painter.GlassGradientPainter.class.getName());
        invisiblePainterButton.putClientProperty("substancelaf.componentFlat", true);
        invisiblePainterButton.addActionListener(this);
        invisiblePainterButton.setToolTipText("Low CPU Demand for Fade Animation Effects");
        mattePainterButton = new JButton ("Matte");
        mattePainterButton.putClientProperty("substancelaf.componentFlat", false);
        mattePainterButton.putClientProperty("substancelaf.gradientPainter", org.jvnet.substance.painter.MatteGradientPainter.class.getName());
        mattePainterButton.addActionListener(this);
        mattePainterButton.setToolTipText("Low CPU Demand for Fade Animation Effects");
        flatPainterButton = new JButton ("Flat");
        flatPainterButton.putClientProperty("substancelaf.componentFlat", false);
        flatPainterButton.putClientProperty("substancelaf.gradientPainter", org.jvnet.substance.painter.FlatGradientPainter.class.getName());
        flatPainterButton.addActionListener(this);
        flatPainterButton.setToolTipText("Low CPU Demand for Fade Animation Effects");
        specularWavePainterButton = new JButton ("Shiny, Wavy");
        specularWavePainterButton.putClientProperty("substancelaf.componentFlat", false);
        specularWavePainterButton.putClientProperty("substancelaf.gradientPainter", org.jvnet.substance.painter.SpecularWaveGradientPainter.class.getName());
        specularWavePainterButton.addActionListener(this);
        specularWavePainterButton.setToolTipText("Very High CPU Demand for Fade Animation Effects");
        // Apply and Cancel use the chooser's bold font; showGUI makes Apply the root pane's
        // default button, so Enter triggers it.
        applyButton = new JButton ("Apply");
        applyButton.setFont(chooser.bold);
        applyButton.addActionListener(this);
        cancelButton = new JButton ("Cancel");
        cancelButton.setFont(chooser.bold);
        cancelButton.addActionListener(this);
        // updateInvButton tints this button with the inverse of the current composite, so it
        // previews the result of inverting.
        invertButton = new JButton ("Invert All");
        invertButton.setToolTipText("Inverts all of your current color selections.");
        invertButton.addActionListener(this);        
    }
    
    /**
     * Orientation 0 is JSlider's horizontal value. The local guiWidth of 625 gives each slider a
     * preferred size of 183 by 40. The sliders cannot take focus and send no action events, so
     * ClickListener on mouse release is their only update path. Starting values come from main.
     */
    void initSliders() {
        int guiWidth = 625;
        Dimension size = new Dimension((guiWidth/3)-25, 40);
        activeSlider = new JSlider (0, -100, 100, main.activeSaturation);
        activeSlider.setPaintTicks(true);
        activeSlider.setMajorTickSpacing(50);
        activeSlider.setMinorTickSpacing(10);
        activeSlider.setPaintLabels(true);
        activeSlider.setPreferredSize(size);
        activeSlider.setFocusable(false);
        activeSlider.addMouseListener(clickListener);
        defaultSlider = new JSlider (0, -100, 100, main.defaultSaturation);
        defaultSlider.setPaintTicks(true);
        defaultSlider.setMajorTickSpacing(50);
        defaultSlider.setMinorTickSpacing(10);
        defaultSlider.setPaintLabels(true);
        defaultSlider.setPreferredSize(size);
        defaultSlider.setFocusable(false);
        defaultSlider.addMouseListener(clickListener);
        activePaneSlider = new JSlider (0, -100, 100, main.activePaneSaturation);
        activePaneSlider.setPaintTicks(true);
        activePaneSlider.setMajorTickSpacing(50);
        activePaneSlider.setMinorTickSpacing(10);
        activePaneSlider.setPaintLabels(true);
        activePaneSlider.setPreferredSize(size);
        activePaneSlider.setFocusable(false);
        activePaneSlider.addMouseListener(clickListener);
        watermarkSlider = new JSlider (0, -100, 100, main.watermarkSaturation);
        watermarkSlider.setPaintTicks(true);
        watermarkSlider.setMajorTickSpacing(50);
        watermarkSlider.setMinorTickSpacing(10);
        watermarkSlider.setPaintLabels(true);
        watermarkSlider.setPreferredSize(size);
        watermarkSlider.setFocusable(false);
        watermarkSlider.addMouseListener(clickListener);
        // One label table is shared by all four blend sliders and labels only the two ends: 0 as
        // the first color and 100 as the second.
        Hashtable labelTable = new Hashtable ();
        labelTable.put(new Integer(0), new JLabel("1st Color"));
        labelTable.put(new Integer(100), new JLabel("2nd Color"));
        activeBlendSlider = new JSlider (0, 0, 100, main.activeBlendPercent);
        activeBlendSlider.setPaintTicks(true);
        activeBlendSlider.setMajorTickSpacing(50);
        activeBlendSlider.setMinorTickSpacing(25);
        activeBlendSlider.setPaintLabels(true);
        activeBlendSlider.setPreferredSize(size);
        activeBlendSlider.setFocusable(false);
        activeBlendSlider.addMouseListener(clickListener);
        activeBlendSlider.setLabelTable(labelTable);
        defaultBlendSlider = new JSlider (0, 0, 100, main.defaultBlendPercent);
        defaultBlendSlider.setPaintTicks(true);
        defaultBlendSlider.setMajorTickSpacing(50);
        defaultBlendSlider.setMinorTickSpacing(25);
        defaultBlendSlider.setPaintLabels(true);
        defaultBlendSlider.setPreferredSize(size);
        defaultBlendSlider.setFocusable(false);
        defaultBlendSlider.addMouseListener(clickListener);
        defaultBlendSlider.setLabelTable(labelTable);
        activePaneBlendSlider = new JSlider (0, 0, 100, main.activePaneBlendPercent);
        activePaneBlendSlider.setPaintTicks(true);
        activePaneBlendSlider.setMajorTickSpacing(50);
        activePaneBlendSlider.setMinorTickSpacing(25);
        activePaneBlendSlider.setPaintLabels(true);
        activePaneBlendSlider.setPreferredSize(size);
        activePaneBlendSlider.setFocusable(false);
        activePaneBlendSlider.addMouseListener(clickListener);
        activePaneBlendSlider.setLabelTable(labelTable);
        watermarkBlendSlider = new JSlider (0, 0, 100, main.watermarkBlendPercent);
        watermarkBlendSlider.setPaintTicks(true);
        watermarkBlendSlider.setMajorTickSpacing(50);
        watermarkBlendSlider.setMinorTickSpacing(25);
        watermarkBlendSlider.setPaintLabels(true);
        watermarkBlendSlider.setPreferredSize(size);
        watermarkBlendSlider.setFocusable(false);
        watermarkBlendSlider.addMouseListener(clickListener);
        watermarkBlendSlider.setLabelTable(labelTable);
    }

    /**
     * A single instance draws the rows of every theme combo. getListCellRendererComponent stores
     * the row's theme in currTheme so that the next paint fills the cell with that theme's color
     * scheme; the text uses the scheme's foreground, so each row shows a sample of its own theme.
     * Values must be SubstanceTheme, or the cast throws ClassCastException.
     */
    class ThemeComboRenderer extends SubstanceDefaultListCellRenderer {
        protected SubstanceTheme currTheme;
        public Component getListCellRendererComponent (JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            SubstanceTheme theme = (SubstanceTheme) value;
            this.setBackground(theme.getColorScheme().getMidColor());
            this.setForeground(theme.getColorScheme().getForegroundColor());
            this.setText("  " + theme.getThemeName());
            this.currTheme = theme;
            return this;
        }
        /**
         * The background is filled first and super.paint draws the label over it. currTheme must
         * have been set by an earlier getListCellRendererComponent call, or this throws
         * NullPointerException.
         */
        public void paint(Graphics g) {
            int width = this.getWidth(), height = this.getHeight();
            SubstanceImageCreator.paintRectangularBackground(g, 0, 0,
                    width, height, this.currTheme.getColorScheme(), 0.75f, false);
            super.paint(g);
        }
    }

    void initComboBoxes() { // all comboboxes for themes, including mixed
        boolean flyEast = false;
        int guiWidth = 625;
        Dimension size = new Dimension((guiWidth/3)-30,25);
        themeRenderer = new ThemeComboRenderer();
        // Each combo gets its listener before setSelectedIndex, so every selection here fires an
        // action event; performAction drops these because ignoreUpdate is still true. An index
        // from main that lies outside the themes vector makes JComboBox throw
        // IllegalArgumentException. The preferred size is 178 by 25, taken from the local width of
        // 625.
        activeCombo = new JComboBox(themes);
		// When streamlined scroll panes are chosen, the combos are drawn flat to match the rest of
		// the program.
		if (main.streamlinedScrollers) activeCombo.putClientProperty("substancelaf.componentFlat", true);
        activeCombo.setRenderer(themeRenderer);
        activeCombo.addActionListener(this);
        activeCombo.setSelectedIndex(main.activeLeft);
        activeCombo.setPreferredSize(size);
        if (flyEast) activeCombo.putClientProperty("substancelaf.comboboxpopupFlyoutOrientation", SwingConstants.EAST );
        defaultCombo = new JComboBox(themes);
		if (main.streamlinedScrollers) defaultCombo.putClientProperty("substancelaf.componentFlat", true);
        defaultCombo.setRenderer(themeRenderer);
        defaultCombo.addActionListener(this);
        defaultCombo.setSelectedIndex(main.defaultLeft);
        defaultCombo.setPreferredSize(size);
        if (flyEast) defaultCombo.putClientProperty("substancelaf.comboboxpopupFlyoutOrientation", SwingConstants.EAST );
        activePaneCombo = new JComboBox(themes);
		if (main.streamlinedScrollers) activePaneCombo.putClientProperty("substancelaf.componentFlat", true);
        activePaneCombo.setRenderer(themeRenderer);
        activePaneCombo.addActionListener(this);
        activePaneCombo.setSelectedIndex(main.activePaneLeft);
        activePaneCombo.setPreferredSize(size);
        if (flyEast) activePaneCombo.putClientProperty("substancelaf.comboboxpopupFlyoutOrientation", SwingConstants.EAST );
        watermarkCombo = new JComboBox (themes);
		if (main.streamlinedScrollers) watermarkCombo.putClientProperty("substancelaf.componentFlat", true);
        watermarkCombo.setRenderer(themeRenderer);
        watermarkCombo.addActionListener(this);
        watermarkCombo.setSelectedIndex(main.watermarkLeft);
        watermarkCombo.setPreferredSize(size);
        if (flyEast) watermarkCombo.putClientProperty("substancelaf.comboboxpopupFlyoutOrientation", SwingConstants.EAST );


        // Entries " 1" to " 3" sit at indexes 0 to 2, so a saved mix count is restored as count −
        // 1 and read back as index + 1. For example, a saved count of 2 selects " 2" at index 1. A
        // saved count of 0 or 4 would make setSelectedIndex throw.
        String [] mixes;
        int numMixes = 3;
        mixes = new String [numMixes];
        for (int i = 0; i < numMixes; i++) mixes[i] = " " + (i+1);
        Dimension size2 = new Dimension (50,25);
        activeMixCombo = new JComboBox (mixes);
		if (main.streamlinedScrollers) activeMixCombo.putClientProperty("substancelaf.componentFlat", true);
        activeMixCombo.addActionListener(this);
        activeMixCombo.setSelectedIndex(main.activeMixes-1);
        activeMixCombo.setPreferredSize(size2);
        if (flyEast) activeMixCombo.putClientProperty("substancelaf.comboboxpopupFlyoutOrientation", SwingConstants.EAST );
        defaultMixCombo = new JComboBox (mixes);
		if (main.streamlinedScrollers) defaultMixCombo.putClientProperty("substancelaf.componentFlat", true);
        defaultMixCombo.addActionListener(this);
        defaultMixCombo.setSelectedIndex(main.defaultMixes-1);
        defaultMixCombo.setPreferredSize(size2);
        if (flyEast) defaultMixCombo.putClientProperty("substancelaf.comboboxpopupFlyoutOrientation", SwingConstants.EAST );
        activePaneMixCombo = new JComboBox (mixes);
		if (main.streamlinedScrollers) activePaneMixCombo.putClientProperty("substancelaf.componentFlat", true);
        activePaneMixCombo.addActionListener(this);
        activePaneMixCombo.setSelectedIndex(main.activePaneMixes-1);
        activePaneMixCombo.setPreferredSize(size2);
        if (flyEast) activePaneMixCombo.putClientProperty("substancelaf.comboboxpopupFlyoutOrientation", SwingConstants.EAST );
        watermarkMixCombo = new JComboBox (mixes);
		if (main.streamlinedScrollers) watermarkMixCombo.putClientProperty("substancelaf.componentFlat", true);
        watermarkMixCombo.addActionListener(this);
        watermarkMixCombo.setSelectedIndex(main.watermarkMixes-1);
        watermarkMixCombo.setPreferredSize(size2);
        if (flyEast) watermarkMixCombo.putClientProperty("substancelaf.comboboxpopupFlyoutOrientation", SwingConstants.EAST );
        // The second-color combos get the same 178 by 25 size as the first ones.
        initComboBoxes2(size);
    }

    /**
     * Builds the four second-color combos the same way as the first ones, selecting main's saved
     * Right indexes; these events are dropped by ignoreUpdate too.
     */
    void initComboBoxes2 (Dimension size) {
        boolean flyEast = false;
        activeCombo2 = new JComboBox(themes);
		if (main.streamlinedScrollers) activeCombo2.putClientProperty("substancelaf.componentFlat", true);
        activeCombo2.setRenderer(themeRenderer);
        activeCombo2.addActionListener(this);
        activeCombo2.setSelectedIndex(main.activeRight);
        activeCombo2.setPreferredSize(size);
        if (flyEast) activeCombo2.putClientProperty("substancelaf.comboboxpopupFlyoutOrientation", SwingConstants.EAST );
        defaultCombo2 = new JComboBox (themes);
		if (main.streamlinedScrollers) defaultCombo2.putClientProperty("substancelaf.componentFlat", true);
        defaultCombo2.setRenderer(themeRenderer);
        defaultCombo2.addActionListener(this);
        defaultCombo2.setSelectedIndex(main.defaultRight);
        defaultCombo2.setPreferredSize(size);
        if (flyEast) defaultCombo2.putClientProperty("substancelaf.comboboxpopupFlyoutOrientation", SwingConstants.EAST );
        activePaneCombo2 = new JComboBox (themes);
		if (main.streamlinedScrollers) activePaneCombo2.putClientProperty("substancelaf.componentFlat", true);
        activePaneCombo2.setRenderer(themeRenderer);
        activePaneCombo2.addActionListener(this);
        activePaneCombo2.setSelectedIndex(main.activePaneRight);
        activePaneCombo2.setPreferredSize(size);
        if (flyEast) activePaneCombo2.putClientProperty("substancelaf.comboboxpopupFlyoutOrientation", SwingConstants.EAST );
        watermarkCombo2 = new JComboBox (themes);
		if (main.streamlinedScrollers) watermarkCombo2.putClientProperty("substancelaf.componentFlat", true);
        watermarkCombo2.setRenderer(themeRenderer);
        watermarkCombo2.addActionListener(this);
        watermarkCombo2.setSelectedIndex(main.watermarkRight);
        watermarkCombo2.setPreferredSize(size);
        if (flyEast) watermarkCombo2.putClientProperty("substancelaf.comboboxpopupFlyoutOrientation", SwingConstants.EAST );
    }

    JPanel drawKindPanel () {
        // Six labels whose order matches the cases of setThemeKind: 0 bright, 1 cold, 2 dark, 3
        // mixed, 4 inverted, 5 negated.
        kinds = new String [] {" Bright", " Cold", " Dark",
                " Mixed", " Inverted ", " Negated"};
        kindCombo = new JComboBox (kinds);
		if (main.streamlinedScrollers) kindCombo.putClientProperty("substancelaf.componentFlat", true);
        // A saved kind above 5 or below 0 is reset to 0 in main before use, so 7 becomes bright.
        // The listener is added only after the selection, so this setSelectedIndex fires no event,
        // and setThemeKind then brings themeKind in line with the combo.
        if (main.themeKind <= 0 || main.themeKind > 5) main.themeKind = 0;
        kindCombo.setSelectedIndex(main.themeKind);
        kindCombo.addActionListener(this);
        JPanel panel = new JPanel(new FlowLayout());
        // Uses the current guiWidth, so the panel is 480 wide in custom mode on other systems and
        // 528 on a Mac.
        panel.setPreferredSize(new Dimension(guiWidth - 20, 45));
        if (showBorders) panel.setBorder(BorderFactory.createLineBorder(Color.blue));
        panel.add(boldLabel("Darkness factor for background:" + (spaces(10))));
        panel.add(kindCombo);
        setThemeKind(main.themeKind);
        return panel;
    }
    
    /**
     * Builds one editor section. tabNum 0 is active, 1 passive (the default theme), 2 background
     * (the watermark), and any other value the window frame (the active title pane). The switch
     * binds the section's fields to locals and creates a fresh panel, panel2 and label text area;
     * one shared layout is then filled. The main panel ends with six children, or seven when two
     * colors are on and panel2 is appended. panel2 holds four children, plus three for mixing or
     * two for blending. toggleTwoColors and toggleMixed rely on exactly these counts.
     */
    JPanel drawThemeChooser (int tabNum) {
        boolean
            single, blend, mix; // blend (true), mix (false)
        int
            percent, leftIndex, rightIndex; // saturation percent ranges from -100 to 100
        JSlider
            satSlider, blendSlider;
        JComboBox
            combo1, combo3, combo2;
        String
            title;
        JPanel
            panel, panel2;
        JRadioButton
            radio1, radio2, mix1, mix2;
        JTextArea
            text;
        // The section panel is 243 by 445; panel2, the second-color block, is 8 pixels narrower
        // and 155 high.
        int
            width = 243, width2 = width-8,
            height = 445, height2 = 155;
        boolean
            changed = false;
        switch (tabNum) {
            case 0:
                single = main.activeSingle;
                satSlider = activeSlider;
                blendSlider = activeBlendSlider;
                combo1 = activeCombo;
                leftIndex = main.activeLeft;
                rightIndex = main.activeRight;
                mix = main.activeMixed;
                blend = main.activeBlended;
                percent = main.activeSaturation;
                title = "Active Components";
                activePanel = new JPanel(new FlowLayout());
                activePanel.setPreferredSize(new Dimension(width, height));
                activePanel.setBorder(BorderFactory.createTitledBorder("  " + title + ":  "));
                panel = activePanel;
                radio1 = activeRadio1;
                radio2 = activeRadio2;
                activeText = textArea("\n " + spaces(20) + "Color Theme:", 2);
                text = activeText;
                mix1 = activeMix1;
                mix2 = activeMix2;
                combo2 = activeCombo2;
                combo3 = activeMixCombo;
                activePanel2 = new JPanel(new FlowLayout());
                activePanel2.setPreferredSize(new Dimension(width2, height2));
                panel2 = activePanel2;
                break;
            case 1:
                single = main.defaultSingle;
                satSlider = defaultSlider;
                blendSlider = defaultBlendSlider;
                combo1 = defaultCombo;
                leftIndex = main.defaultLeft;
                rightIndex = main.defaultRight;
                mix = main.defaultMixed;
                blend = main.defaultBlended;
                percent = main.defaultSaturation;
                title = "Passive Components";
                defaultPanel = new JPanel(new FlowLayout());
                defaultPanel.setPreferredSize(new Dimension(width, height));
                defaultPanel.setBorder(BorderFactory.createTitledBorder("  " + title + ":  "));
                panel = defaultPanel;
                radio1 = defaultRadio1;
                radio2 = defaultRadio2;
                defaultText = textArea("\n " + spaces(20) + "Color Theme:", 2);
                text = defaultText;
                mix1 = defaultMix1;
                mix2 = defaultMix2;
                combo2 = defaultCombo2;
                combo3 = defaultMixCombo;
                defaultPanel2 = new JPanel(new FlowLayout());
                defaultPanel2.setPreferredSize(new Dimension(width2, height2));
                panel2 = defaultPanel2;
                break;
            case 2:
                single = main.watermarkSingle;
                satSlider = watermarkSlider;
                blendSlider = watermarkBlendSlider;
                combo1 = watermarkCombo;
                leftIndex = main.watermarkLeft;
                rightIndex = main.watermarkRight;
                mix = main.watermarkMixed;
                blend = main.watermarkBlended;
                percent = main.watermarkSaturation;
                title = "Background";
                watermarkPanel = new JPanel(new FlowLayout());
                watermarkPanel.setPreferredSize(new Dimension(width, height));
                watermarkPanel.setBorder(BorderFactory.createTitledBorder("  " + title + ":  "));
                panel = watermarkPanel;
                radio1 = watermarkRadio1;
                radio2 = watermarkRadio2;
                watermarkText = textArea("\n " + spaces(20) + "Color Theme:", 2);
                text = watermarkText;
                mix1 = watermarkMix1;
                mix2 = watermarkMix2;
                combo2 = watermarkCombo2;
                combo3 = watermarkMixCombo;
                watermarkPanel2 = new JPanel(new FlowLayout());
                watermarkPanel2.setPreferredSize(new Dimension(width2, height2));
                panel2 = watermarkPanel2;
                break;
            default:
                single = main.activePaneSingle;
                satSlider = activePaneSlider;
                blendSlider = activePaneBlendSlider;
                combo1 = activePaneCombo;
                leftIndex = main.activePaneLeft;
                rightIndex = main.activePaneRight;
                mix = main.activePaneMixed;
                blend = main.activePaneBlended;
                percent = main.activePaneSaturation;
                title= "Window Frame";
                activePanePanel = new JPanel(new FlowLayout());
                activePanePanel.setPreferredSize(new Dimension(width, height));
                activePanePanel.setBorder(BorderFactory.createTitledBorder("  " + title + ":  "));
                panel = activePanePanel;
                radio1 = activePaneRadio1;
                radio2 = activePaneRadio2;
                activePaneText = textArea("\n " + spaces(20) + "Color Theme:", 2);
                text = activePaneText;
                mix1 = activePaneMix1;
                mix2 = activePaneMix2;
                combo2 = activePaneCombo2;
                combo3 = activePaneMixCombo;
                activePanePanel2 = new JPanel(new FlowLayout());
                activePanePanel2.setPreferredSize(new Dimension(width2, height2));
                panel2 = activePanePanel2;
                break;
        }
		// A grid row holding the single-color and two-color radios side by side.
		JPanel radioPanel = new JPanel (new GridLayout(1,7,10,0));
		radioPanel.setPreferredSize(new Dimension(width - 10,25));
        if (showBorders) radioPanel.setBorder(BorderFactory.createLineBorder(Color.green));
		radioPanel.add(radio1);
		radioPanel.add(radio2);
		// Every tabNum from 0 to 3 adds exactly one description here; it is the first of the six
		// children that toggleTwoColors counts on.
		if (tabNum == 0) panel.add(textArea("When buttons, checkboxes, radio buttons and other components such as scroll bars "
            + "are clicked or moused-over, they will be this color.", 5));
		else if (tabNum == 1) panel.add(textArea("This color theme is for inactive buttons, checkboxes, etc. It also controls "
            + "the color of ALL text (including button text) as well as the background.", 5));
		else if (tabNum == 3) panel.add(textArea("The frame (top bar) of the active window will be painted according to this color theme. "
            + "The frame's text color will be based on this theme.", 5));
		else if (tabNum == 2) panel.add(textArea("Changing this color affects the pattern seen in the background, "
            + "as opposed to the background itself. The background itself is based on the passive color.", 5));
		panel.add(radioPanel);
		panel.add(textArea("\n Saturation Percent:",2));
        panel.add(satSlider);
        panel.add(text);
		panel.add(combo1);
		// A wide blank label makes the FlowLayout start a new row, so the blend/mix radios sit
		// below it; the other spaces(100) labels in this class serve the same purpose.
		panel2.add(new JLabel(spaces(100)));
        panel2.add(mix1);
        panel2.add(mix2);
        panel2.add(combo2);
        // These selections also fire combo events, which are dropped while ignoreUpdate is true.
        combo1.setSelectedIndex(leftIndex);
        combo2.setSelectedIndex(rightIndex);
        // With two colors the label reads "First Color:" and panel2 is attached as the seventh
        // child. With a single color, panel2 is still filled but not attached, so toggleTwoColors
        // can attach it later unchanged.
        if (single == false) { // two colors
            text.setText("");
            text.append("\n  First Color:");
            radio2.setSelected(true);
            if (blend == false) {
                mix2.setSelected(true);
                panel2.add(new JLabel(spaces(100)));        // blending not selected, so show labels for mixing options
                panel2.add(jLabel("Number of Mixes:     "));
                panel2.add(combo3);            
            }
            else {
                mix1.setSelected(true);
                panel2.add(textArea("\n Blending Proportion:",2));      // blending IS selected, so show blender
                panel2.add(blendSlider);
            }
            panel.add(panel2);
        }
        else {
            if (blend == false) {
                mix2.setSelected(true);
                panel2.add(new JLabel(spaces(100)));        // blending not selected, so show labels for mixing options
                panel2.add(jLabel("Number of Mixes:     "));
                panel2.add(combo3);
            }
            else {
                mix1.setSelected(true);
                panel2.add(textArea("\n Blending Proportion:",2));      // blending IS selected, so show blender
                panel2.add(blendSlider);           
            }
            radio1.setSelected(true);
        }
        // The paintactive property and the section's own theme make the whole tab preview that
        // theme. setXTheme runs here before inited is set, so it only computes the theme, and this
        // code attaches it directly; after showGUI, setXTheme updates the same property through
        // tabbedPane.getComponentAt.
        JPanel outerPanel = new JPanel(new FlowLayout());
        // tabbedPane is read here, so drawTabs must assign it before it calls this method.
        outerPanel.setPreferredSize(new Dimension(tabbedPane.getWidth() - 10,tabbedPane.getHeight() - 10));
        outerPanel.add(panel);
        outerPanel.putClientProperty("substancelaf.paintactive", Boolean.TRUE);
        if (tabNum == 0) {
            setActiveTheme();
            outerPanel.putClientProperty("substancelaf.theme", activeTheme);
        }
        else if (tabNum == 1) {
            setDefaultTheme();
            outerPanel.putClientProperty("substancelaf.theme", defaultTheme);
        }
        else if (tabNum == 3) {
            setActivePaneTheme();
            outerPanel.putClientProperty("substancelaf.theme", activePaneTheme);
        } else if (tabNum == 2) {
            setWatermarkTheme();
            outerPanel.putClientProperty("substancelaf.theme", watermarkTheme);
        }
        // The four radios are registered so updateTextColors recolors them with the passive
        // foreground.
        radioButtons.add(radio1);
        radioButtons.add(radio2);
        radioButtons.add(mix1);
        radioButtons.add(mix2);
        return outerPanel;
    }
    
    /**
     * The tab index follows the order in drawTabs: 0 frame, 1 active, 2 passive, 3 background. A
     * change happens only when the radio and the panel disagree: a single color with seven
     * children removes panel2 at index 6, and two colors with six children appends it. Clicking
     * the radio that is already selected does nothing.
     */
    void toggleTwoColors() {
        int tabNum = tabbedPane.getSelectedIndex();
        JPanel panel, panel2;
        JRadioButton radio1, radio2;
        JTextArea text;
        boolean changed = false;
        switch (tabNum) {
            case 1: panel = activePanel; panel2 = activePanel2; radio1 = activeRadio1; radio2 = activeRadio2; text = activeText; break;
            case 2: panel = defaultPanel; panel2 = defaultPanel2; radio1 = defaultRadio1; radio2 = defaultRadio2; text = defaultText; break;
            case 3: panel = watermarkPanel; panel2 = watermarkPanel2; radio1 = watermarkRadio1; radio2 = watermarkRadio2; text = watermarkText; break;
            default: panel = activePanePanel; panel2 = activePanePanel2; radio1 = activePaneRadio1; radio2 = activePaneRadio2; text = activePaneText; break;
        }
        if (radio1.isSelected() && panel.getComponentCount() == 7) {
            panel.remove(6);
            text.setText("");
            text.append("\n " + spaces(20) + "Color Theme:");
            changed = true;
        }
        else if (radio2.isSelected() && panel.getComponentCount() == 6) {
            panel.add(panel2);
            text.setText("");
            text.append("\n  First Color:");
            changed = true;
        }
        // After a layout change, the section theme is rebuilt from the widgets and the composite
        // is installed again; clicks that change nothing skip the tree refresh.
        if (changed) {
            panel.validate();
            panel.repaint();
            if (tabNum == 1) setActiveTheme();
            else if (tabNum == 2) setDefaultTheme();
            else if (tabNum == 0) setActivePaneTheme();
            else if (tabNum == 3) setWatermarkTheme();
            setCurrentTheme();
        }
    }

    /**
     * Works on panel2, whose first four children are the spacer, Mix1, Mix2 and the second combo.
     * Choosing blend with seven children removes the three mixing children at indexes 6, 5 and 4,
     * highest first so the lower indexes stay valid, then adds a label and the blend slider,
     * giving six. Choosing mix with six children removes the slider and its label and adds three
     * children, giving seven.
     */
    void toggleMixed() {
        int tabNum = tabbedPane.getSelectedIndex();
        boolean changed = false;
        JPanel panel;
        JRadioButton mix1, mix2;
        JComboBox combo, mixCombo;
        JSlider slider;
        switch (tabNum) {
            case 1:
                panel = activePanel2;
                mix1 = activeMix1;
                mix2 = activeMix2;
                combo = activeCombo2;
                mixCombo = activeMixCombo;
                slider = activeBlendSlider;
            break;
            case 2:
                panel = defaultPanel2;
                mix1 = defaultMix1;
                mix2 = defaultMix2;
                combo = defaultCombo2;
                mixCombo = defaultMixCombo;
                slider = defaultBlendSlider;
            break;
            case 3:
                panel = watermarkPanel2;
                mix1 = watermarkMix1;
                mix2 = watermarkMix2;
                combo = watermarkCombo2;
                mixCombo = watermarkMixCombo;
                slider = watermarkBlendSlider;
            break;
            default:
                panel = activePanePanel2;
                mix1 = activePaneMix1;
                mix2 = activePaneMix2;
                combo = activePaneCombo2;
                mixCombo = activePaneMixCombo;
                slider = activePaneBlendSlider;
        }
        if (mix1.isSelected() && panel.getComponentCount() == 7) {
            panel.remove(6);
            panel.remove(5);
            panel.remove(4);
            panel.add(textArea("\n Blending Proportion:",2));
            panel.add(slider);
            changed = true;
        }
        else if (mix2.isSelected() && panel.getComponentCount() == 6) {
            panel.remove(5);
            panel.remove(4);
            panel.add(new JLabel(spaces(100)));        // blending not selected, so show labels for mixing options
            panel.add(jLabel("Number of Mixes:     "));
            panel.add(mixCombo);
            changed = true;
        }
        if (changed) {
            panel.validate();
            panel.repaint();
            if (tabNum == 1) setActiveTheme();
            else if (tabNum == 2) setDefaultTheme();
            else if (tabNum == 0) setActivePaneTheme();
            else if (tabNum == 3) setWatermarkTheme();
            setCurrentTheme();
        }
    }

    /**
     * Creates a label and registers it for recoloring in custom mode.
     */
    JLabel jLabel (String s) {
        JLabel label = new JLabel(s);
        labels.add(label);
        return label;
    }

    /**
     * Builds a read-only, transparent, word-wrapped text area used as a label, 175 wide and 15
     * pixels high per line, so five lines give 75. It copies cancelButton's foreground, so
     * initRadioButtons must run first, and it is added to textAreas for later recoloring.
     */
    JTextArea textArea (String s, int numLines) {
        int w = 175;
        JTextArea details = new JTextArea();
        if (!showBorders) details.setBorder(BorderFactory.createEmptyBorder());
        details.setEditable(false);
        details.setCursor(null);
        details.setOpaque(false);
        details.setLineWrap(true);
        details.setWrapStyleWord(true);
        details.setFont(standard);
        details.setForeground(cancelButton.getForeground());
        details.setPreferredSize(new Dimension(w, numLines * 15));
        details.append(s);
        details.putClientProperty("substancelaf.noExtraElements", Boolean.TRUE);
        textAreas.add(details);
        return details;
    }

    /**
     * Blends two themes with a fixed weight of 0.5.
     */
    static SubstanceTheme getBlend (SubstanceTheme themeA, SubstanceTheme themeB) {
        return new SubstanceBlendBiTheme(themeA, themeB, 0.5);
    }

    /**
     * Fills the inner nulls of an array whose first and last entries are set. Each call finds the
     * first run of nulls, from h1 to h2, puts a blend of the two themes just outside the run into
     * its middle slot, and calls itself again until no nulls remain. For [A, null, null, B] the
     * first call fills index 1 with blend(A,B) and the second fills index 2 with blend(blend(A,B),
     * B). A null first or last entry would make it index outside the array.
     */
    static SubstanceTheme[] makeMixedThemesArrary (SubstanceTheme[] themes) {
        int h1 = -1, h2 = -1;   // h1 and h2 are the positions in the array that bound a group of null values
        for (int i = 0; i < themes.length; i++) {
            if (h1 == -1) {
                if (themes[i] == null) {
                    h1 = i;
                    h2 = i;
                }
            }
            else {
                // The run grows while nulls continue; the first non-null entry ends the scan by
                // pushing i past the end, so each call handles only one run.
                if (themes[i] == null) h2 = i;
                else i = themes.length;
            }
        }
        if (h1 == -1) return themes;
        else {
            // The middle slot is h1 + (h2 − h1)/2: a run from 1 to 3 gives 2, and a run from 1 to
            // 2 gives 1.
            themes[h1 + ((h2-h1)/2)] = getBlend(themes[h1-1], themes[h2+1]);
            return makeMixedThemesArrary(themes);
        }
    }

    /**
     * Builds numMixes + 1 slots. A count of 1 gives [theme1, theme2] with nothing to fill; a count
     * of 3 gives four themes, with two blends between the ends. The array goes to
     * SubstanceMixTheme, and then percSat/100.0 is applied as saturation, so -40 becomes
     * saturate(-0.4).
     */
    static SubstanceTheme mixThemes (SubstanceTheme theme1, SubstanceTheme theme2,
            int numMixes, int percSat) {
        SubstanceTheme[] themesArray = new SubstanceTheme [numMixes+1];
        themesArray[0] = theme1;
        themesArray[themesArray.length - 1] = theme2;
        themesArray = makeMixedThemesArrary(themesArray);
        return new SubstanceMixTheme(themesArray).saturate(percSat/100.0);
    }

    /**
     * Rebuilds the four section themes from main's saved fields with the same three-way choice the
     * widget getters use. Two colors with mixing calls mixThemes. Two colors with blending gives a
     * blend of the right and left themes at blend percent / 100. Anything else, including two
     * colors with both flags false, uses the left theme alone. Saturation is always the saved
     * percent divided by 100.
     */
    void loadAllThemes() {
        cout ("actives: " + main.activeLeft + " " + main.activeRight);
        if (!main.activeSingle && main.activeMixed) activeTheme = mixThemes(themes.elementAt(main.activeLeft),
            themes.elementAt(main.activeRight), main.activeMixes, main.activeSaturation);
        else if (!main.activeSingle && main.activeBlended) activeTheme = new SubstanceBlendBiTheme(themes.elementAt(main.activeRight),
            themes.elementAt(main.activeLeft), main.activeBlendPercent/100.0).saturate(main.activeSaturation/100.0);
        else activeTheme = themes.elementAt(main.activeLeft).saturate(main.activeSaturation/100.0);
        cout ("defaults: " + main.defaultLeft + " " + main.defaultRight);
        if (!main.defaultSingle && main.defaultMixed) defaultTheme = mixThemes(themes.elementAt(main.defaultLeft),
            themes.elementAt(main.defaultRight), main.defaultMixes, main.defaultSaturation);
        else if (!main.defaultSingle && main.defaultBlended) defaultTheme = new SubstanceBlendBiTheme(themes.elementAt(main.defaultRight),
            themes.elementAt(main.defaultLeft), main.defaultBlendPercent/100.0).saturate(main.defaultSaturation/100.0);
        else defaultTheme = themes.elementAt(main.defaultLeft).saturate(main.defaultSaturation/100.0);
        disabledTheme = new SubstanceBlendBiTheme(themes.elementAt(40), defaultTheme, 0.42); // Disabled is theme 40 blended with the default theme
        cout ("activePanes: " + main.activePaneLeft + " " + main.activePaneRight);
        if (!main.activePaneSingle && main.activePaneMixed)activePaneTheme = mixThemes(themes.elementAt(main.activePaneLeft),
            themes.elementAt(main.activePaneRight), main.activePaneMixes, main.activePaneSaturation);
        else if (!main.activePaneSingle && main.activePaneBlended) activePaneTheme = new SubstanceBlendBiTheme(themes.elementAt(main.activePaneRight),
            themes.elementAt(main.activePaneLeft), main.activePaneBlendPercent/100.0).saturate(main.activePaneSaturation/100.0);
        else activePaneTheme = themes.elementAt(main.activePaneLeft).saturate(main.activePaneSaturation/100.0);
        cout ("watermarks: " + main.watermarkLeft + " " + main.watermarkRight);
        if (!main.watermarkSingle && main.watermarkMixed) watermarkTheme = mixThemes(themes.elementAt(main.watermarkLeft),
            themes.elementAt(main.watermarkRight), main.watermarkMixes, main.watermarkSaturation);
        else if (!main.watermarkSingle && main.watermarkBlended) watermarkTheme = new SubstanceBlendBiTheme(themes.elementAt(main.watermarkRight),
            themes.elementAt(main.watermarkLeft), main.watermarkBlendPercent/100.0).saturate(main.watermarkSaturation/100.0);
        else watermarkTheme = themes.elementAt(main.watermarkLeft).saturate(main.watermarkSaturation/100.0);
        // themeKind must be set before printTheme and before setCurrentTheme builds the composite,
        // because both read it.
        setThemeKind(main.themeKind);
        printTheme();
    }

    /**
     * Reads the active section's widgets. The single-color radio gives the left theme with
     * saturation. Otherwise Mix2 gives mixThemes with mix combo index + 1 mixes. Any other state,
     * Mix1 included, blends the right and left themes by blend slider / 100 and then saturates.
     * For example, a blend slider at 30 passes 0.3, and a saturation of -20 applies
     * saturate(-0.2).
     */
    SubstanceTheme getActiveTheme() {
        if (activeRadio1.isSelected()) return themes.elementAt(activeCombo.getSelectedIndex()).saturate(activeSlider.getValue()/100.0);
        else if (activeMix2.isSelected()) return mixThemes (
            themes.elementAt(activeCombo.getSelectedIndex()),
            themes.elementAt(activeCombo2.getSelectedIndex()),
            activeMixCombo.getSelectedIndex()+1, activeSlider.getValue());
        else return new SubstanceBlendBiTheme(
            themes.elementAt(activeCombo2.getSelectedIndex()),
            themes.elementAt(activeCombo.getSelectedIndex()),
            activeBlendSlider.getValue()/100.0).saturate(activeSlider.getValue()/100.0);
    }

    /**
     * Tab 1 is the Active Color tab in the order set by drawTabs; the tab gets the new theme only
     * once showGUI has set inited.
     */
    void setActiveTheme() {    
        activeTheme = getActiveTheme();
        if (toDraw && inited) {
            JPanel panel = (JPanel) tabbedPane.getComponentAt(1);
            panel.putClientProperty("substancelaf.theme", activeTheme);
        }
        
    }

    /**
     * Same three-way choice as getActiveTheme, applied to the passive widgets; the result goes to
     * tab 2, Passive Color.
     */
    void setDefaultTheme() {
        if (defaultRadio1.isSelected()) defaultTheme = themes.elementAt(defaultCombo.getSelectedIndex()).saturate(defaultSlider.getValue()/100.0);
        else if (defaultMix2.isSelected()) defaultTheme = mixThemes (
                themes.elementAt(defaultCombo.getSelectedIndex()),
                themes.elementAt(defaultCombo2.getSelectedIndex()),
                defaultMixCombo.getSelectedIndex()+1, defaultSlider.getValue());
        else defaultTheme = new SubstanceBlendBiTheme(themes.elementAt(defaultCombo2.getSelectedIndex()),
                themes.elementAt(defaultCombo.getSelectedIndex()), defaultBlendSlider.getValue()/100.0
                ).saturate(defaultSlider.getValue()/100.0);
        double sat = defaultSlider.getValue()/100.0;
        disabledTheme = new SubstanceBlendBiTheme(themes.elementAt(40), defaultTheme, 0.42); // Disabled is theme 40 blended with the default theme
        if (toDraw && inited) {
            JPanel panel = (JPanel) tabbedPane.getComponentAt(2);
            panel.putClientProperty("substancelaf.theme", defaultTheme);
        }
        
    }

    /**
     * Same three-way choice for the window frame; tab 0 is Frame Color, the first tab drawTabs
     * adds.
     */
    void setActivePaneTheme() {
        if (activePaneRadio1.isSelected()) activePaneTheme = themes.elementAt(activePaneCombo.getSelectedIndex()).saturate(activePaneSlider.getValue()/100.0);
        else if (activePaneMix2.isSelected()) activePaneTheme = mixThemes (
                themes.elementAt(activePaneCombo.getSelectedIndex()),
                themes.elementAt(activePaneCombo2.getSelectedIndex()),
                activePaneMixCombo.getSelectedIndex()+1, activePaneSlider.getValue());
        else activePaneTheme = new SubstanceBlendBiTheme(themes.elementAt(activePaneCombo2.getSelectedIndex()),
                themes.elementAt(activePaneCombo.getSelectedIndex()), activePaneBlendSlider.getValue()/100.0
                ).saturate(activePaneSlider.getValue()/100.0);
        if (toDraw && inited) {
            JPanel panel = (JPanel) tabbedPane.getComponentAt(0);
            panel.putClientProperty("substancelaf.theme", activePaneTheme);
        }
        
    }

    /**
     * Same three-way choice for the background pattern; the result goes to tab 3, Background
     * Color.
     */
    void setWatermarkTheme() {
        if (watermarkRadio1.isSelected()) watermarkTheme = themes.elementAt(watermarkCombo.getSelectedIndex()).saturate(watermarkSlider.getValue()/100.0);
        else if (watermarkMix2.isSelected()) watermarkTheme = mixThemes (
                themes.elementAt(watermarkCombo.getSelectedIndex()),
                themes.elementAt(watermarkCombo2.getSelectedIndex()),
                watermarkMixCombo.getSelectedIndex()+1, watermarkSlider.getValue());
        else watermarkTheme = new SubstanceBlendBiTheme(themes.elementAt(watermarkCombo2.getSelectedIndex()),
                themes.elementAt(watermarkCombo.getSelectedIndex()), watermarkBlendSlider.getValue()/100.0
                ).saturate(watermarkSlider.getValue()/100.0);
        if (toDraw && inited) {
            JPanel panel = (JPanel) tabbedPane.getComponentAt(3);
            panel.putClientProperty("substancelaf.theme", watermarkTheme);
        }
        
    }
    
    /**
     * Indexes follow the six labels of kindCombo; any index outside 0 to 5 gives BRIGHT.
     */
    void setThemeKind (int index) {
        switch (index) {
            case 0: themeKind = SubstanceTheme.ThemeKind.BRIGHT; break;
            case 1: themeKind = SubstanceTheme.ThemeKind.COLD; break;
            case 2: themeKind = SubstanceTheme.ThemeKind.DARK; break;
            case 3: themeKind = SubstanceTheme.ThemeKind.MIXED; break;
            case 4: themeKind = SubstanceTheme.ThemeKind.INVERTED; break;
            case 5: themeKind = SubstanceTheme.ThemeKind.NEGATED; break;
            default: themeKind = SubstanceTheme.ThemeKind.BRIGHT; break;
        }
    }

    /**
     * Joins the five component theme names with commas; setCurrentTheme uses the result as the
     * composite theme's name.
     */
    String currThemeName() {
        return activeTheme.getThemeName() + ", "
                    + defaultTheme.getThemeName() + ", "
                    + disabledTheme.getThemeName() + ", "
                    + activePaneTheme.getThemeName() + ", "
                    + watermarkTheme.getThemeName();
    }
    
    void setCurrentTheme() {
        // disabledTheme is rebuilt here each time as defaultTheme desaturated by 0.25, replacing
        // whatever value setDefaultTheme or loadAllThemes stored before.
        disabledTheme = defaultTheme.saturate(-0.25);
        // The five themes and themeKind form a SubstanceComplexTheme that is installed globally.
        // Before showGUI sets inited, and in the mode without widgets, nothing is refreshed, so
        // calls made during construction cause no repaint.
        currentTheme = new SubstanceComplexTheme(currThemeName(), themeKind,
                activeTheme, defaultTheme, disabledTheme, activePaneTheme, watermarkTheme);
        SubstanceLookAndFeel.setCurrentTheme(currentTheme);
        if (toDraw && inited) {
            updateInvButton();
            updateTree();
        }
    }
    
    /**
     * updateComponentTreeUI installs every UI delegate in this dialog again, the tabbed pane's
     * included, so FlatTabsUI must be set again afterwards. In style mode that happens only when
     * streamlined tabs are selected; in custom mode it always happens, using the passive theme's
     * foreground. Custom mode recolors the registered labels first.
     */
    void updateTree() {
        if (customTheme) updateTextColors();
        SwingUtilities.updateComponentTreeUI(this);
		if (!customTheme) {
            if (tabRButton1.isSelected()) tabbedPane.setUI(new FlatTabsUI());
        }
        else tabbedPane.setUI(new FlatTabsUI(defaultTheme.getColorScheme().getForegroundColor()));
    }
    
    /**
     * Uses the passive theme's foreground, the color its description says governs all text, for
     * every registered text area, radio and label.
     */
    void updateTextColors() {
        Color c = defaultTheme.getColorScheme().getForegroundColor();
        for (int i = 0; i < textAreas.size(); i++ ) textAreas.elementAt(i).setForeground(c);
        for (int i = 0; i < radioButtons.size(); i++ ) radioButtons.elementAt(i).setForeground(c);
        for (int i = 0; i < labels.size(); i++ ) labels.elementAt(i).setForeground(c);
    }
    
    /**
     * Within each group of three, plain and inverted swap and negated moves to inverted: indexes
     * 9, 10 and 11 become 10, 9 and 10.
     */
    void invertComboBox(JComboBox box) {
        int index = box.getSelectedIndex();
        if (index%3 == 0) ++index; // plain theme: switch to its inverted variant
        else --index;   // inverted/negated theme: step back one variant
        box.setSelectedIndex(index);
    }
    
    void invertCurrentTheme() { // inverts all current theme selections
        // Setting ignoreUpdate makes performAction drop the combo events fired by the
        // setSelectedIndex calls below, so the theme is not rebuilt once per combo. The second
        // combos flip only in sections that show two colors. After all four section themes are
        // rebuilt, the flag is cleared and a single setCurrentTheme installs and repaints.
        ignoreUpdate = true;
        invertComboBox(activeCombo);
        invertComboBox(defaultCombo);
        invertComboBox(activePaneCombo);
        invertComboBox(watermarkCombo);
        if (activeRadio2.isSelected()) invertComboBox(activeCombo2);
        if (defaultRadio2.isSelected()) invertComboBox(defaultCombo2);
        if (activePaneRadio2.isSelected()) invertComboBox(activePaneCombo2);
        if (watermarkRadio2.isSelected()) invertComboBox(watermarkCombo2);
        setActiveTheme();
        setDefaultTheme();
        setWatermarkTheme();
        setActivePaneTheme();
        ignoreUpdate = false;
        setCurrentTheme();
        applyButton.requestFocus();
    }

    JLabel boldLabel (String s) {
        JLabel l = new JLabel (s);
        l.setFont(bold);
        return l;
    }

    /**
     * halfWidth gives a 183 by 20 row, and otherwise 600 by 20; the label sits in a horizontal
     * BoxLayout.
     */
    JPanel boldLabel (String s, boolean halfWidth) {
        int w;
        if (halfWidth) w = 208;
        else w = 625;
        JLabel l = new JLabel (s);
        l.setFont(bold);
        JPanel panel = new JPanel();
        panel.setPreferredSize(new Dimension(w-25,20));
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(l);
        return panel;
    }

    /**
     * Prints a line to standard output; used for the console dumps.
     */
    static void cout (String out) { System.out.println(out); }
    
    /**
     * Builds a string of num spaces; a long run such as spaces(100) works as a line break inside
     * FlowLayout panels.
     */
    String spaces (int num) {
        String spacer = "";
        for (int i = 0; i < num; i++) spacer += " ";
        return spacer;
    }

    /**
     * Returns a new label in the given font; it is not added to the labels registry.
     */
    JLabel JLabel (String s, Font f) {
        JLabel label = new JLabel(s);
        label.setFont(f);
        return label;
    }
    
    /**
     * Tints the Invert button with the inverse of the current composite, or with its negation when
     * inverting throws UnsupportedOperationException. If both throw, the button keeps its old
     * theme. currentTheme must not be null.
     */
    void updateInvButton() {
        SubstanceTheme theme = currentTheme;
        try { invertButton.putClientProperty("substancelaf.theme", theme.invert()); }
        catch (UnsupportedOperationException e) {
            try { invertButton.putClientProperty("substancelaf.theme", theme.negate()); }
            catch (UnsupportedOperationException f) { }            
        }
        invertButton.getText();
    }

    /**
     * The Shape, Focus tab: the shape panel sits above the focus panel in a 390 by 250 area.
     */
    JPanel drawShaperFocusButtons () {
        JPanel panel = new JPanel (new FlowLayout());
        panel.setPreferredSize(new Dimension(panelWidth,250));
        panel.add(drawShaperButtons());
        panel.add(drawFocusButtons());
        return panel;
    }

    /**
     * The radios sit in a row above their matching previews, three to a row pair. Each radio is
     * wrapped in a FlowLayout panel so it is centered in its grid cell. main.substanceFocus values
     * 1 to 6 preselect the matching radio; any other value leaves all six unselected.
     */
    JPanel drawFocusButtons () {
        int guiWidth = 625;
        JPanel topPanel1 = new JPanel (new GridLayout(1,7,10,0));
        topPanel1.setPreferredSize(new Dimension(buttonRowWidth,25));
        if (showBorders) topPanel1.setBorder(BorderFactory.createLineBorder(Color.magenta));
        JPanel bottomPanel1 = new JPanel (new GridLayout(1,7,10,0));
        bottomPanel1.setPreferredSize(new Dimension(buttonRowWidth,25));
        if (showBorders) bottomPanel1.setBorder(BorderFactory.createLineBorder(Color.green));
        JPanel topPanel2 = new JPanel (new GridLayout(1,7,10,0));
        topPanel2.setPreferredSize(new Dimension(buttonRowWidth,25));
        if (showBorders) topPanel2.setBorder(BorderFactory.createLineBorder(Color.magenta));
        JPanel bottomPanel2 = new JPanel (new GridLayout(1,7,10,0));
        bottomPanel2.setPreferredSize(new Dimension(buttonRowWidth,25));
        if (showBorders) bottomPanel2.setBorder(BorderFactory.createLineBorder(Color.green));
        JPanel mini1 = new JPanel (new FlowLayout());
        JPanel mini2 = new JPanel (new FlowLayout());
        JPanel mini3 = new JPanel (new FlowLayout());
        JPanel mini4 = new JPanel (new FlowLayout());
        JPanel mini5 = new JPanel (new FlowLayout());
        JPanel mini6 = new JPanel (new FlowLayout());
        mini1.add(focusRButton1);
        mini2.add(focusRButton2);
        mini3.add(focusRButton3);
        mini4.add(focusRButton4);
        mini5.add(focusRButton5);
        mini6.add(focusRButton6);
        topPanel1.add(mini1);
        topPanel1.add(mini2);
        topPanel1.add(mini3);
        topPanel2.add(mini4);
        topPanel2.add(mini5);
        topPanel2.add(mini6);
        bottomPanel1.add(focusButton1);
        bottomPanel1.add(focusButton2);
        bottomPanel1.add(focusButton3);
        bottomPanel2.add(focusButton4);
        bottomPanel2.add(focusButton5);
        bottomPanel2.add(focusButton6);
        focusPanel = new JPanel (new FlowLayout());
        // The panel is 390 wide, fitting two pairs of 25-pixel rows plus the spacer and title
        // border.
        focusPanel.setPreferredSize(new Dimension(panelWidth,177));
        focusPanel.setBorder(BorderFactory.createTitledBorder("  Select indication for component focus:  "));
        focusPanel.add(topPanel1);
        focusPanel.add(bottomPanel1);
        focusPanel.add(new JLabel(spaces(100)));
        focusPanel.add(topPanel2);
        focusPanel.add(bottomPanel2);
        int focus = main.substanceFocus;
        if (focus == 1) focusRButton1.setSelected(true);
        if (focus == 2) focusRButton2.setSelected(true);
        if (focus == 3) focusRButton3.setSelected(true);
        if (focus == 4) focusRButton4.setSelected(true);
        if (focus == 5) focusRButton5.setSelected(true);
        if (focus == 6) focusRButton6.setSelected(true);
        return focusPanel;
    }

    /**
     * Both rows are 375 × 2 / 3 = 250 wide, with radios above the Rectangular and Rounded
     * previews. drawTabButtons selects the radio, not this method.
     */
    JPanel drawShaperButtons () {
        JPanel topPanel1 = new JPanel (new GridLayout(1,7,25,15));
        topPanel1.setPreferredSize(new Dimension(buttonRowWidth*2/3,25));
        if (showBorders) topPanel1.setBorder(BorderFactory.createLineBorder(Color.magenta));
        JPanel bottomPanel1 = new JPanel (new GridLayout(1,7,25,15));
        bottomPanel1.setPreferredSize(new Dimension(buttonRowWidth*2/3,25));
        if (showBorders) bottomPanel1.setBorder(BorderFactory.createLineBorder(Color.green));
        JPanel mini1 = new JPanel (new FlowLayout());
        if (showBorders) mini1.setBorder(BorderFactory.createLineBorder(Color.blue));
        JPanel mini2 = new JPanel (new FlowLayout());
        if (showBorders) mini2.setBorder(BorderFactory.createLineBorder(Color.blue));
        mini1.add(shaperRButton1);
        mini2.add(shaperRButton2);
        topPanel1.add(mini1);
        topPanel1.add(mini2);
        bottomPanel1.add(shaperButton1);
        bottomPanel1.add(shaperButton2);
        shaperPanel = new JPanel (new FlowLayout());
        shaperPanel.setPreferredSize(new Dimension(panelWidth,100));
        shaperPanel.setBorder(BorderFactory.createTitledBorder("  Select button shape:  "));
        shaperPanel.add(topPanel1);
        shaperPanel.add(bottomPanel1);
        return shaperPanel;
    }

    /**
     * The Streamlining tab: tab style above scroll pane style in a 390 by 250 area.
     */
    JPanel drawStreamliningButtons () {
        JPanel panel = new JPanel (new FlowLayout());
        panel.setPreferredSize(new Dimension(panelWidth,250));
        panel.add(drawTabButtons());
        panel.add(drawScrollerButtons());
        return panel;
    }

    JPanel drawScrollerButtons () {
		JPanel panel = new JPanel (new FlowLayout());
		panel.setPreferredSize(new Dimension(panelWidth,157));
		panel.setBorder(BorderFactory.createTitledBorder("  Select Scroll Pane Style:  "));
        JPanel innerPanel = new JPanel(new FlowLayout());
        innerPanel.setPreferredSize(new Dimension(120,125));
		if (showBorders) innerPanel.setBorder(BorderFactory.createLineBorder(Color.green));
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
        buttonPanel.setPreferredSize(new Dimension(165,50));
        if (showBorders) buttonPanel.setBorder(BorderFactory.createLineBorder(Color.blue));
        DefaultListModel theModel = new DefaultListModel ();
        for (int i = 1; i < 16; i++) theModel.addElement(" Line " + i);
        JList list = new JList(theModel);
        list.setModel(theModel);
        list.putClientProperty("substancelaf.backgroundComposite", new AlphaControlBackgroundComposite(0.8f));
        streamlinedScroller = new JScrollPane(list);
        streamlinedScroller.putClientProperty("substancelaf.backgroundComposite", new AlphaControlBackgroundComposite(0.45f));
        streamlinedScroller.setPreferredSize(new Dimension(100,110));
		// Saved before the streamlined branch may clear the border, so the default border is
		// always kept for restoring later.
		scrollBorder = streamlinedScroller.getBorder();
        if (main.streamlinedScrollers) {
			scrollerRButton2.setSelected(true);
			streamlinedScroller.setBorder(BorderFactory.createEmptyBorder());
			streamlinedScroller.putClientProperty("substancelaf.componentFlat", true);
		}
		else scrollerRButton1.setSelected(true);
		buttonPanel.add(scrollerRButton2);
		buttonPanel.add(scrollerRButton1);
		innerPanel.add(streamlinedScroller);
		panel.add(innerPanel);
		panel.add(new JLabel("      "));
		panel.add(buttonPanel);
		return panel;
		}
    
    /**
     * Also selects the shape radio from main.classicShaper, because the shape radios are not
     * selected anywhere else. The tab radio follows main.normalTabs.
     */
    JPanel drawTabButtons () {
        if (main.classicShaper) shaperRButton1.setSelected(true);
        else shaperRButton2.setSelected(true);
        JPanel innerTabPanel = new JPanel();
        innerTabPanel.setLayout(new BoxLayout(innerTabPanel, BoxLayout.PAGE_AXIS));
        innerTabPanel.setSize(200,40);
        if (showBorders) innerTabPanel.setBorder(BorderFactory.createLineBorder(Color.red));
        innerTabPanel.add(tabRButton1);
        innerTabPanel.add(tabRButton2);
        if (main.normalTabs) tabRButton2.setSelected(true);
        else tabRButton1.setSelected(true);
        JPanel tabPanel = new JPanel (new FlowLayout());
        tabPanel.setPreferredSize(new Dimension(panelWidth, 120));
        tabPanel.setBorder(BorderFactory.createTitledBorder("  Select tab style:  "));
        tabPanel.add(new JLabel(spaces(150)));
        tabPanel.add(innerTabPanel);
        return tabPanel;
    }

    /**
     * Averages each channel with integer division, so (255,0,100) and (0,0,51) give (127,0,75).
     */
    Color getAverageColor (Color one, Color two) {
        int r = (one.getRed() + two.getRed())/2;
        int g = (one.getGreen() + two.getGreen())/2;
        int b = (one.getBlue() + two.getBlue())/2;
        return new Color (r, g, b);
    }

    /**
     * The header radios are stacked top to bottom in the order 1, 5, 2, 6, 7, 3, 4.
     * main.substanceHeader values 1 to 8 preselect the matching radio.
     */
    JPanel drawTitleHeaderButtons () {
		JPanel panel = new JPanel ();
		panel.setBorder(BorderFactory.createTitledBorder("  Select window frame style:  "));
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
		buttonPanel.setPreferredSize(new Dimension(115,166));
		buttonPanel.add(headerRButton1);
        buttonPanel.add(headerRButton5);
		buttonPanel.add(headerRButton2);
        buttonPanel.add(headerRButton6);
        buttonPanel.add(headerRButton7);
		buttonPanel.add(headerRButton3);
		buttonPanel.add(headerRButton4);
		if (main.substanceHeader == 1) headerRButton1.setSelected(true);
		if (main.substanceHeader == 2) headerRButton2.setSelected(true);
		if (main.substanceHeader == 3) headerRButton3.setSelected(true);
		if (main.substanceHeader == 4) headerRButton4.setSelected(true);
		if (main.substanceHeader == 5) headerRButton5.setSelected(true);
		if (main.substanceHeader == 6) headerRButton6.setSelected(true);
		if (main.substanceHeader == 7) headerRButton7.setSelected(true);
		if (main.substanceHeader == 8) headerRButton8.setSelected(true);
        panel.add(new JLabel(spaces(150)));
		panel.add(buttonPanel);
        panel.add(new JLabel(spaces(150)));
        panel.add(boldHeaderCheck);
		return panel;
		}

    /**
     * Three pairs of rows, in panel order: Shaded, Simple Shiny and 3D Shiny; then Shaded Wavy,
     * Wavy and Shiny Wavy; then Matte, Invisible and Flat. Each radio is centered above its
     * preview.
     */
    JPanel drawPainterButtons () {
        int guiWidth = 625;
        JPanel radioPanel1 = new JPanel (new GridLayout(1,7,10,0));
        radioPanel1.setPreferredSize(new Dimension(buttonRowWidth,25));
        if (showBorders) radioPanel1.setBorder(BorderFactory.createLineBorder(Color.magenta));
        JPanel buttonPanel1 = new JPanel (new GridLayout(1,7,10,0));
        buttonPanel1.setPreferredSize(new Dimension(buttonRowWidth,25));
        if (showBorders) buttonPanel1.setBorder(BorderFactory.createLineBorder(Color.green));
        JPanel radioPanel2 = new JPanel (new GridLayout(1,7,10,0));
        radioPanel2.setPreferredSize(new Dimension(buttonRowWidth,25));
        if (showBorders) radioPanel2.setBorder(BorderFactory.createLineBorder(Color.blue));
        JPanel buttonPanel2 = new JPanel (new GridLayout(1,7,10,0));
        buttonPanel2.setPreferredSize(new Dimension(buttonRowWidth,25));
        if (showBorders) buttonPanel2.setBorder(BorderFactory.createLineBorder(Color.red));
        JPanel radioPanel3 = new JPanel (new GridLayout(1,7,10,0));
        radioPanel3.setPreferredSize(new Dimension(buttonRowWidth,25));
        if (showBorders) radioPanel3.setBorder(BorderFactory.createLineBorder(Color.yellow));
        JPanel buttonPanel3 = new JPanel (new GridLayout(1,7,10,0));
        buttonPanel3.setPreferredSize(new Dimension(buttonRowWidth,25));
        if (showBorders) buttonPanel3.setBorder(BorderFactory.createLineBorder(Color.orange));

        JPanel mini11 = new JPanel (new FlowLayout());
        JPanel mini12 = new JPanel (new FlowLayout());
        JPanel mini13 = new JPanel (new FlowLayout());
        mini11.add(standardPainterRButton);
        mini12.add(glassPainterRButton);
        mini13.add(specularPainterRButton);
        radioPanel1.add(mini11);
        radioPanel1.add(mini12);
        radioPanel1.add(mini13);
        buttonPanel1.add(standardPainterButton);
        buttonPanel1.add(glassPainterButton);
        buttonPanel1.add(specularPainterButton);
        JPanel mini21 = new JPanel (new FlowLayout());
        JPanel mini22 = new JPanel (new FlowLayout());
        JPanel mini23 = new JPanel (new FlowLayout());
        mini21.add(mattePainterRButton);
        mini22.add(invisiblePainterRButton);
        mini23.add(flatPainterRButton);
        radioPanel2.add(mini21);
        radioPanel2.add(mini22);
        radioPanel2.add(mini23);
        buttonPanel2.add(mattePainterButton);
        buttonPanel2.add(invisiblePainterButton);
        buttonPanel2.add(flatPainterButton);
        JPanel mini31 = new JPanel (new FlowLayout());
        JPanel mini32 = new JPanel (new FlowLayout());
        JPanel mini33 = new JPanel (new FlowLayout());
        mini31.add(gradientWavePainterRButton);
        mini32.add(wavePainterRButton);
        mini33.add(specularWavePainterRButton);
        radioPanel3.add(mini31);
        radioPanel3.add(mini32);
        radioPanel3.add(mini33);
        buttonPanel3.add(gradientWavePainterButton);
        buttonPanel3.add(wavePainterButton);
        buttonPanel3.add(specularWavePainterButton);
        painterPanel = new JPanel (new FlowLayout());
        painterPanel.setPreferredSize(new Dimension(panelWidth,250));
        painterPanel.setBorder(BorderFactory.createTitledBorder("  Select button texture:  "));
        painterPanel.add(radioPanel1);
        painterPanel.add(buttonPanel1);
        painterPanel.add(new JLabel(spaces(100)));
        painterPanel.add(radioPanel3);
        painterPanel.add(buttonPanel3);
        painterPanel.add(new JLabel(spaces(100)));
        painterPanel.add(radioPanel2);
        painterPanel.add(buttonPanel2);
        // Code mapping, the same one applySettings writes: 1 specular, 2 specular wave, 3 wave, 4
        // matte, 5 standard, 6 flat, 7 gradient wave, 8 glass, 9 invisible. Any other code selects
        // specular, which applySettings then saves as 1.
        int painter = main.substancePainter;
        if (painter == 1) specularPainterRButton.setSelected(true);
        else if (painter == 2) specularWavePainterRButton.setSelected(true);
        else if (painter == 3) wavePainterRButton.setSelected(true);
        else if (painter == 4) mattePainterRButton.setSelected(true);
        else if (painter == 5) standardPainterRButton.setSelected(true);
        else if (painter == 6) flatPainterRButton.setSelected(true);
        else if (painter == 7) gradientWavePainterRButton.setSelected(true);
        else if (painter == 8) glassPainterRButton.setSelected(true);
        else if (painter == 9) invisiblePainterRButton.setSelected(true);
        else specularPainterRButton.setSelected(true);
        return painterPanel;
    }
    
    JPanel drawBleeding () {
        JPanel panel = new JPanel(new FlowLayout());
        panel.setPreferredSize(new Dimension(panelWidth, 102));
        panel.setBorder(BorderFactory.createTitledBorder("  Background Blending:  "));
        JPanel innerPanel = new JPanel(new FlowLayout());
        innerPanel.setPreferredSize(new Dimension(panelWidth-15, 80));
        if (showBorders) innerPanel.setBorder(BorderFactory.createLineBorder(Color.green));
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
        buttonPanel.setPreferredSize(new Dimension(95,50));
        if (showBorders) buttonPanel.setBorder(BorderFactory.createLineBorder(Color.blue));
        JPanel bleedPanel = new JPanel (new GridLayout(2,1,10,0));
        // 180 wide on Vista with Java older than 1.6 and not on Windows 7, otherwise 190. The list
        // below is 20 narrower than this and the field 20 wider than the list, for example 170 and
        // 190.
        if (main.vista && main.javaVersion < 1.6 && !main.win7) bleedPanel.setPreferredSize(new Dimension(180,75));
        else bleedPanel.setPreferredSize(new Dimension(190,75));
        bleedPanel.setOpaque(false);
        bleedPanel.setBackground(null);
        if (showBorders) bleedPanel.setBorder(BorderFactory.createLineBorder(Color.red));
        DefaultListModel theModel = new DefaultListModel ();
        theModel.addElement(" Blending bleeds the background");
        theModel.addElement(" pattern subtly through lists");
        bleedList = new JList(theModel);
        bleedList.setModel(theModel);
        bleedList.setPreferredSize(new Dimension((int) bleedPanel.getPreferredSize().getWidth()-20,40));
        bleedList.setBorder(BorderFactory.createLineBorder(Color.black));
        bleedField = new JTextField(" and also through text fields.");
        bleedField.setEditable(false);
        bleedField.setPreferredSize(new Dimension((int) bleedList.getPreferredSize().getWidth() + 20,20));
        JPanel temp = new JPanel(new FlowLayout());
        temp.add(bleedField);
        bleedPanel.add(bleedList);
        bleedPanel.add(temp);
        buttonPanel.add(bleedButton);
        buttonPanel.add(noBleedButton);
        innerPanel.add(bleedPanel);
		innerPanel.add(new JLabel("      "));
        innerPanel.add(buttonPanel);
        panel.add(new JLabel(spaces(250)));
        panel.add(new JLabel(spaces(250)));
        panel.add(innerPanel);
        panel.add(new JLabel(spaces(250)));
		panel.add(new JLabel("Note: Different combinations of background textures and color"));
        panel.add(new JLabel("themes  *significantly*  affect how noticeable blending can be.  "));
		panel.add(new JLabel(spaces(250)));
        panel.add(new JLabel("It is usually VERY subtle. You may have to squint.     "));
        // Only the demo list and text field get the tobleed property here and in performAction;
        // main.substanceBleed changes only on Apply.
        if (main.substanceBleed) {
            bleedButton.setSelected(true);
            bleedList.putClientProperty("substancelaf.watermark.tobleed", Boolean.TRUE);
            bleedField.putClientProperty("substancelaf.watermark.tobleed", Boolean.TRUE);
        }
        else {
            noBleedButton.setSelected(true);
            bleedList.putClientProperty("substancelaf.watermark.tobleed", Boolean.FALSE);
            bleedField.putClientProperty("substancelaf.watermark.tobleed", Boolean.FALSE);
        }
        return panel;
    }

    /**
     * Puts the kind panel above the chooser's watermark buttons, drawn with the current watermark
     * and orientation, in a 300 by 765 panel. The panel sits in a transparent, flat scroll pane
     * because it is taller than the tab.
     */
    JScrollPane drawBackground () {
        JPanel panel = new JPanel (new FlowLayout());
        panel.setPreferredSize(new Dimension(300,765));
        panel.setOpaque(false);
        panel.add(new JLabel(spaces(200)));
        panel.add(drawKindPanel());
        panel.add(new JLabel(spaces(200)));
        panel.add(chooser.drawWatermarkButtons(chooser.currentWatermark, chooser.currentOrientation));
        JScrollPane scroller = new JScrollPane(panel);
        scroller.getViewport().setOpaque(false);
        scroller.setBorder(BorderFactory.createEmptyBorder());
        scroller.putClientProperty("substancelaf.componentFlat", true);
        // The browse button from the chooser gets componentFlat false of its own, separate from
        // the flat scroll pane around it.
        chooser.browseButton.putClientProperty("substancelaf.componentFlat", false);
        scroller.setPreferredSize(new Dimension(guiWidth - 10, tabbedPane.getHeight() - 10));
        return scroller;
    }

    /**
     * Custom mode shows Invert, Cancel and Apply in a row guiWidth − 15 wide; style mode shows
     * only Cancel and Apply in guiWidth − 130, so 380 gives 250. updateInvButton runs first so
     * Invert already shows its tint.
     */
    JPanel drawButtons () {
        int width = guiWidth - 10;
        updateInvButton();
        JPanel panel = new JPanel (new GridLayout(1,5,10,0));
        if (customTheme) panel.setPreferredSize(new Dimension(width-5,25));
        else panel.setPreferredSize(new Dimension(width-120,25));
        if (showBorders) panel.setBorder(BorderFactory.createLineBorder(Color.black));
        if (customTheme) panel.add(invertButton);
        panel.add(cancelButton);
        panel.add(applyButton);
        JPanel buttons = new JPanel(new FlowLayout());
        buttons.add(panel);
        buttons.setPreferredSize(new Dimension((width),35));
        return buttons;
    }

    /**
     * In custom mode the order of the tabs fixes what each index means everywhere: 0 Frame
     * (drawThemeChooser(3), the active title pane), 1 Active, 2 Passive, 3 Background Color (the
     * watermark), 4 Background. The setXTheme methods and both toggles depend on this order.
     * tabbedPane is assigned first, because drawThemeChooser and drawBackground read its size.
     */
    JTabbedPane drawTabs () {
        tabbedPane = new JTabbedPane();
        if (customTheme) {
            tabbedPane.setUI(new FlatTabsUI(defaultTheme.getColorScheme().getForegroundColor()));
            tabbedPane.setPreferredSize(new Dimension(guiWidth-5,480));
            tabbedPane.add("Frame Color", drawThemeChooser(3));
            tabbedPane.add("Active Color", drawThemeChooser(0));
            tabbedPane.add("Passive Color", drawThemeChooser(1));
            tabbedPane.add("Background Color", drawThemeChooser(2));
            tabbedPane.add("Background", drawBackground());
        }
        else {
			// Flat tabs unless the user keeps normal tabs; updateTree applies the same choice
			// again after each refresh.
			if (!main.normalTabs) tabbedPane.setUI(new FlatTabsUI());
			tabbedPane.setPreferredSize(new Dimension(guiWidth+25,315));
            tabbedPane.add(" Frame ", drawTitleHeaderButtons());
			tabbedPane.add(" Button Texture ", drawPainterButtons());
			tabbedPane.add(" Shape, Focus ", drawShaperFocusButtons());
			tabbedPane.add(" Streamlining ", drawStreamliningButtons());
			tabbedPane.add(" Blending ", drawBleeding());
        }
        return tabbedPane;
    }

    /**
     * The content pane is 530 high in custom mode and 360 in style mode. On Vista with Java newer
     * than 1.5, or on Windows 7 with Java 1.5 or older, guiWidth grows by 5 before the width is
     * set, and drawTabs and drawButtons then use the wider value.
     */
    void drawAll () {
        c = getContentPane();
        c.setLayout (new FlowLayout());
        if (customTheme) c.setPreferredSize(new Dimension (guiWidth, 530));
        else if ((main.vista && main.javaVersion > 1.5) || (main.win7 && main.javaVersion <= 1.5)) {
			guiWidth += 5;
			c.setPreferredSize(new Dimension (guiWidth+25, 360));
		}
        else c.setPreferredSize(new Dimension (guiWidth+25, 360));
        c.add(drawTabs());
        c.add(drawButtons());
    }
    
    /**
     * The order matters: widgets are laid out and packed first, then the edited theme is
     * installed, the flags are cleared, and only then is the dialog shown.
     */
    void showGUI () {    
        drawAll();
        getRootPane().setDefaultButton(applyButton);      
        pack();
        // Installs the edited composite before the dialog appears. inited is still false, so no
        // tree is refreshed here; the deferred updateTree does that.
        if (customTheme) setCurrentTheme();
        SwingUtilities.invokeLater(new Runnable() { public void run() { updateTree(); } });
        // Centers the dialog on the chooser: a chooser at x = 100 and 600 wide, with this dialog
        // 430 wide, gives x = 100 + 85 = 185. The same is done vertically.
        Point p = chooser.getLocation();
        setLocation((int) p.getX() + (int)((chooser.getWidth() - this.getPreferredSize().getWidth())/2),
                (int) p.getY() + (int)((chooser.getHeight() - this.getPreferredSize().getHeight())/2));
        // Both flags are set before setVisible, because setVisible(true) on a modal dialog does
        // not return until the dialog closes. From this point performAction reacts to events and
        // setXTheme updates tab properties.
        ignoreUpdate = false;
        inited = true;
        // Queued on the event thread so the frame warning appears once the dialog is up, using the
        // header saved in main.
        SwingUtilities.invokeLater(new Runnable() {public void run() { popUpHeaderAlert(main.substanceHeader); }});
        setVisible(true);
    }

    /**
     * Applies the chosen scroll style to nine of the program's scroll panes: flat with no border,
     * or the border saved from the demo pane. scrollBorder is set only by drawScrollerButtons, so
     * this relies on style mode having drawn that tab.
     */
    void applyScrollerSettings() {
		Vector<JScrollPane> panes = new Vector<>();
		panes.add(main.go.optionsTab.scrollPane);
		panes.add(main.go.genreTab.panel.scroll1);
		panes.add(main.go.genreTab.panel.scroll2);
		panes.add(main.go.genreTab.panel.scroll3);
		panes.add(main.go.genreTab.panel.scroll4);
		panes.add(main.go.selectionTab.panel.scroll1);
		panes.add(main.go.selectionTab.panel.scroll2);
		panes.add(main.go.selectionTab.panel.scroll3);
		panes.add(main.go.selectionTab.panel.scroll4);
		for (int i = 0; i < panes.size(); i++) {
			if (main.streamlinedScrollers) {
                panes.elementAt(i).setBorder(BorderFactory.createEmptyBorder());
                panes.elementAt(i).putClientProperty("substancelaf.componentFlat", true);
            }
			else {
                panes.elementAt(i).setBorder(scrollBorder);
                panes.elementAt(i).putClientProperty("substancelaf.componentFlat", false);
            }
		}
    }
    
    /**
     * Style mode copies the radio and check box choices into main's codes and updates the title
     * bar and new-movie tab. Custom mode copies every combo, slider and radio of the four
     * sections. Both modes then close this dialog and the chooser and reinitialise Substance from
     * main.
     */
    void applySettings () { 
        if (!customTheme) {
            main.substanceBleed = bleedButton.isSelected();
            main.normalTabs = tabRButton2.isSelected();
            main.streamlinedScrollers = scrollerRButton2.isSelected();
            main.boldTitle = boldHeaderCheck.isSelected();
            applyScrollerSettings();
            main.updateTitleBar(false);
            if (headerRButton1.isSelected()) main.substanceHeader = 1;
            else if (headerRButton2.isSelected()) main.substanceHeader = 2;
            else if (headerRButton3.isSelected()) main.substanceHeader = 3;
            else if (headerRButton4.isSelected()) main.substanceHeader = 4;
            else if (headerRButton5.isSelected()) main.substanceHeader = 5;
            else if (headerRButton6.isSelected()) main.substanceHeader = 6;
            else if (headerRButton7.isSelected()) main.substanceHeader = 7;
            else if (headerRButton8.isSelected()) main.substanceHeader = 8;
            if (specularPainterRButton.isSelected()) main.substancePainter = 1;
            else if (specularWavePainterRButton.isSelected()) main.substancePainter = 2;
            else if (wavePainterRButton.isSelected()) main.substancePainter = 3;
            else if (mattePainterRButton.isSelected()) main.substancePainter = 4;
            else if (standardPainterRButton.isSelected()) main.substancePainter = 5;
            else if (flatPainterRButton.isSelected()) main.substancePainter = 6;
            else if (gradientWavePainterRButton.isSelected()) main.substancePainter = 7;
            else if (glassPainterRButton.isSelected()) main.substancePainter = 8;
            else if (invisiblePainterRButton.isSelected()) main.substancePainter = 9;
            else main.substancePainter = 1;
            if (focusRButton2.isSelected()) main.substanceFocus = 2;
            else if (focusRButton3.isSelected()) main.substanceFocus = 3;
            else if (focusRButton4.isSelected()) main.substanceFocus = 4;
            else if (focusRButton5.isSelected()) main.substanceFocus = 5;
            else if (focusRButton6.isSelected()) main.substanceFocus = 6;
            else main.substanceFocus = 1;
            main.classicShaper = shaperRButton1.isSelected();
            main.substanceSkin = chooser.currentSkin;
            // complexTheme is true when the chooser's last theme button (index equal to the theme
            // count) is selected while one of its first three tabs shows, or its last skin button
            // is selected while tab 3 shows.
            if ((chooser.themeButtons[main.themes.length].isSelected() && chooser.tabbedPane.getSelectedIndex() < 3) || (chooser.skinButtons[main.skins.length].isSelected() && chooser.tabbedPane.getSelectedIndex() == 3)) main.complexTheme = true;
            else main.complexTheme = false;
            main.skinTheme = chooser.skinned;
            main.substanceSkin = chooser.currentSkin;
            main.skinTheme = chooser.skinned;
            main.substanceSkin = chooser.currentSkin;
            main.substanceTheme = chooser.currentTheme;
            main.substanceWatermark = chooser.currentWatermark;
            main.substanceThemeInverted = chooser.inverted;
            main.substanceThemeNegated = chooser.negated; 
            if (chooser.tabbedPane.getSelectedIndex() == 3) main.go.entryTab.repaintBrowseBox();
            // The new-movie tab is emptied and rebuilt so its components are created under the new
            // settings.
            main.go.newMovieTab.c.removeAll();
            main.go.newMovieTab.loadContainer("");
            main.go.newMovieTab.initDND();
            main.go.newMovieTab.showButtons();
            // A change of button shape restarts the program. If the library has unsaved changes
            // the user is asked first: Yes saves, and if saving fails the whole apply stops here
            // with the dialog still open; No restarts without saving; Cancel or closing the
            // question skips the restart, and applying goes on.
            if (main.classicShaper != originallyClassic) {
                int reload = JOptionPane.NO_OPTION;
                if (main.changesMade()) reload = main.popUpQuestion(main.go, "Save Changes?", "Save your library changes before restarting MovieFinder?");
                if (reload == JOptionPane.YES_OPTION|| reload == JOptionPane.NO_OPTION) {
                    if (reload == JOptionPane.YES_OPTION) {
                        if (!main.go.optionsTab.save(true)) {
                            main.popUpAlert(main.go, "Save Failed", "MovieFinder needs to restart "
                                    + "in order to display properly.\n\n Please try again.");
                            return;
                        }
                    }
                    main.reloadProgram(true);
                }
            }
        }
        else { // custom theme options
            // Turns skins off and saves every section exactly as the widgets show it. Mix counts
            // are stored as index + 1, saturation and blend as raw slider values, and the kind as
            // the index from the six-entry combo.
            main.skinTheme = false;
            main.activeLeft = activeCombo.getSelectedIndex();
            main.activeRight = activeCombo2.getSelectedIndex();
            main.activeBlended = activeMix1.isSelected();
            main.activeMixed = activeMix2.isSelected();
            main.activeSaturation = activeSlider.getValue();
            main.activeMixes = activeMixCombo.getSelectedIndex()+1;
            main.activeBlendPercent = activeBlendSlider.getValue();
            main.activeSingle = activeRadio1.isSelected();
            main.defaultLeft = defaultCombo.getSelectedIndex();
            main.defaultRight = defaultCombo2.getSelectedIndex();
            main.defaultBlended = defaultMix1.isSelected();
            main.defaultMixed = defaultMix2.isSelected();
            main.defaultSaturation = defaultSlider.getValue();
            main.defaultMixes = defaultMixCombo.getSelectedIndex()+1;
            main.defaultBlendPercent = defaultBlendSlider.getValue();
            main.defaultSingle = defaultRadio1.isSelected();
            main.activePaneLeft = activePaneCombo.getSelectedIndex();
            main.activePaneRight = activePaneCombo2.getSelectedIndex();
            main.activePaneBlended = activePaneMix1.isSelected();
            main.activePaneMixed = activePaneMix2.isSelected();
            main.activePaneSaturation = activePaneSlider.getValue();
            main.activePaneMixes = activePaneMixCombo.getSelectedIndex()+1;
            main.activePaneBlendPercent = activePaneBlendSlider.getValue();
            main.activePaneSingle = activePaneRadio1.isSelected();
            main.watermarkLeft = watermarkCombo.getSelectedIndex();
            main.watermarkRight = watermarkCombo2.getSelectedIndex();
            main.watermarkBlended = watermarkMix1.isSelected();
            main.watermarkMixed = watermarkMix2.isSelected();
            main.watermarkSaturation = watermarkSlider.getValue();
            main.watermarkMixes = watermarkMixCombo.getSelectedIndex()+1;
            main.watermarkBlendPercent = watermarkBlendSlider.getValue();
            main.watermarkSingle = watermarkRadio1.isSelected();
            main.themeKind = kindCombo.getSelectedIndex();
            main.complexTheme = true;
        }
        // Both paths end here: both windows are disposed, and Substance is built again from main's
        // fields. Any exception is only printed, so the dialog is already gone when it happens.
        main.substanceWatermark = chooser.currentWatermark;
        this.dispose();
        chooser.dispose();
        try {
            ColorChooser.initSubstanceSettings(main);
            ColorChooser.initSubstance();
            updateTree();
            if (!main.normalTabs) main.go.tabbedPane.setUI(new FlatTabsUI());
        }
        catch (Exception ex) { ex.printStackTrace(); }
    }

    void setupCloseOperation() {
        // DO_NOTHING_ON_CLOSE sends the window close button through cancelChanges, so closing
        // behaves like Cancel and not like a plain dispose.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) { cancelChanges(); }
        });
    }

    /**
     * Custom mode restores the chooser's original theme and watermark and rebuilds its contents
     * from the saved values. Style mode reinitialises Substance from main's fields, which only
     * Apply changes. In both modes the watermark is reinitialised with the original orientation
     * and the chooser's tree is refreshed.
     */
    void cancelChanges () {
        chooser.advOpen = false;
        this.dispose();
        if (customTheme) {
            chooser.restoreSubstance(originalTheme, originalWatermark);
            chooser.c.removeAll();
            chooser.c.add(chooser.drawAllButtons(originalTheme, originalWatermark, originalOrientation));
        }
        else ColorChooser.initSubstanceSettings(main);
        ColorChooser.initWatermark(chooser.currentWatermark, main, originalOrientation);
        chooser.updateTree();
    }
    
    /**
     * Warns only when the frame uses a two-color mix and the header is neither 3 (Classic) nor 5
     * (3D Shiny). In style mode main's saved flags decide: mixed and not blended. In custom mode
     * the live radios decide: two colors with Mix2 selected.
     */
    void popUpHeaderAlert (int currHeader) {
        if (currHeader == 3 || currHeader == 5) return;
        if (!customTheme) {
            if (!main.activePaneMixed || main.activePaneBlended) return;
        }
        else {
            if (!activePaneRadio2.isSelected() || !activePaneMix2.isSelected()) return;
        }
        popUpAlert ("Frame Display Conflict", "Sorry, but MovieFinder can't completely display the visual options"
            + " combo you've selected.\n\n The frame can only display mixed colors (gradual transition from two colors, left to right)"
            + "\n if the current frame style is either '3D Shiny' or 'Classic.'\n\n\n Frame color mixing/selection options are found in the"
            + " Custom Theme Editor, which is opened\n by clicking on the Custom Theme radio button on the MovieFinder"
            + " Appearance window.\n\n Frame style options are found in the Advanced Appearance Options, which is opened by\n clicking"
            + " on the More Options button on the MovieFinder Appearance window.");
    }

    /**
     * Shows an information message, padded with blank lines, centered on this dialog.
     */
    void popUpAlert(String frame, String message) {
        JOptionPane.showMessageDialog(this, "\n\n " + message + "\n\n", frame, JOptionPane.INFORMATION_MESSAGE);
    }
      
    /**
     * Returns the JOptionPane constant for Yes, No, Cancel or a closed window.
     */
    int popUpQuestion (String frame, String message) {
        return JOptionPane.showConfirmDialog(this, "\n\n " + message + "\n\n", frame, JOptionPane.YES_NO_CANCEL_OPTION);
    }

    /**
     * Each release is handled later on the event thread, after the release event itself has
     * finished. The source picks the section; any slider that is not active, default or frame is
     * taken as background, which holds because only the eight sliders carry this listener. It does
     * not check ignoreUpdate.
     */
    class ClickListener extends MouseAdapter {
        public ClickListener(){}
        @Override
        public void mouseReleased(MouseEvent e)
        {
        final MouseEvent me = e;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (me.getSource() == activeSlider || me.getSource() == activeBlendSlider) setActiveTheme();
                    else if (me.getSource() == defaultSlider || me.getSource() == defaultBlendSlider) setDefaultTheme();
                    else if (me.getSource() == activePaneSlider || me.getSource() == activePaneBlendSlider) setActivePaneTheme();
                    else setWatermarkTheme();
                    setCurrentTheme();
                }
            });
        }
    }
    
    /**
     * Every action event goes through here; any Exception or Error is shown with main's trace
     * pop-ups and does not propagate into Swing.
     */
    public void actionPerformed (ActionEvent event) {
        final ActionEvent action = event;
        if (event == null) return;
        try { performAction(action); }
        catch (Exception exc) { main.popUpExceptionTrace(exc); }
        catch (Error err) { main.popUpErrorTrace(err); }
    }
    
    /**
     * Nothing happens while ignoreUpdate is true. Sources are matched by identity, in order. Most
     * branches only preview: they change installed defaults or this dialog's widgets, and main's
     * fields change only in applySettings.
     */
    void performAction (ActionEvent e) {
        if (!ignoreUpdate) {
            setCursor(hourglassCursor);
            if (e.getSource() == applyButton) applySettings();
            else if (e.getSource() == cancelButton) cancelChanges();
            else if (e.getSource() == invertButton) { invertCurrentTheme(); }
            else if (e.getSource() == activeCombo || e.getSource() == activeCombo2 || e.getSource() == activeMixCombo) { setActiveTheme(); setCurrentTheme(); }
            else if (e.getSource() == defaultCombo || e.getSource() == defaultCombo2 || e.getSource() == defaultMixCombo) { setDefaultTheme(); setCurrentTheme(); }
            else if (e.getSource() == activePaneCombo || e.getSource() == activePaneCombo2 || e.getSource() == activePaneMixCombo) { setActivePaneTheme(); setCurrentTheme(); }
            else if (e.getSource() == watermarkCombo || e.getSource() == watermarkCombo2 || e.getSource() == watermarkMixCombo) { setWatermarkTheme(); setCurrentTheme(); }
            else if (e.getSource() == activeRadio1 || e.getSource() == defaultRadio1 || e.getSource() == activePaneRadio1 || e.getSource() == watermarkRadio1
                || e.getSource() == activeRadio2 || e.getSource() == defaultRadio2 || e.getSource() == activePaneRadio2 || e.getSource() == watermarkRadio2) {
                // toggleTwoColors compares the radios with the panel's child count, so clicking a
                // radio that is already selected causes no change.
                toggleTwoColors();
                if (e.getSource() == activePaneRadio2) popUpHeaderAlert(main.substanceHeader);
            }
            else if (e.getSource() == activeMix1 || e.getSource() == defaultMix1 || e.getSource() == activePaneMix1 || e.getSource() == watermarkMix1
                || e.getSource() == activeMix2 || e.getSource() == defaultMix2 || e.getSource() == activePaneMix2 || e.getSource() == watermarkMix2) {
                toggleMixed();
                if (e.getSource() == activePaneMix2) popUpHeaderAlert(main.substanceHeader);
            }

            else if (e.getSource() == focusButton1 || e.getSource() == focusRButton1) {
                // A click on the preview button selects its radio so both stay in step. The focus
                // style goes into the UIManager defaults, and updateTree makes every component
                // here read it again.
                if (e.getSource() == focusButton1) focusRButton1.setSelected(true);
                UIManager.put("substancelaf.focusKind", SubstanceConstants.FocusKind.NONE);
                updateTree();
            }
            else if (e.getSource() == focusButton2 || e.getSource() == focusRButton2) {
                if (e.getSource() == focusButton2) focusRButton2.setSelected(true);
                UIManager.put("substancelaf.focusKind", SubstanceConstants.FocusKind.TEXT);
                updateTree();
            }
            else if (e.getSource() == focusButton3 || e.getSource() == focusRButton3) {
                if (e.getSource() == focusButton3) focusRButton3.setSelected(true);
                UIManager.put("substancelaf.focusKind", SubstanceConstants.FocusKind.ALL);
                updateTree();
            }
            else if (e.getSource() == focusButton4 || e.getSource() == focusRButton4) {
                if (e.getSource() == focusButton4) focusRButton4.setSelected(true);
                UIManager.put("substancelaf.focusKind", SubstanceConstants.FocusKind.ALL_INNER);
                updateTree();
            }
            else if (e.getSource() == focusButton5 || e.getSource() == focusRButton5) {
                if (e.getSource() == focusButton5) focusRButton5.setSelected(true);
                UIManager.put("substancelaf.focusKind", SubstanceConstants.FocusKind.UNDERLINE);
                updateTree();
            }
            else if (e.getSource() == focusButton6 || e.getSource() == focusRButton6) {
                if (e.getSource() == focusButton6) focusRButton6.setSelected(true);
                UIManager.put("substancelaf.focusKind", SubstanceConstants.FocusKind.STRONG_UNDERLINE);
                updateTree();
            }
            else if (e.getSource() == shaperButton1 || e.getSource() == shaperRButton1) {
                if (e.getSource() == shaperButton1) shaperRButton1.setSelected(true);
                SubstanceLookAndFeel.setCurrentButtonShaper(new ClassicButtonShaper());
                updateTree();
            }
            else if (e.getSource() == shaperButton2 || e.getSource() == shaperRButton2) {
                if (e.getSource() == shaperButton2) shaperRButton2.setSelected(true);
                SubstanceLookAndFeel.setCurrentButtonShaper(new StandardButtonShaper());
                updateTree();
            }
            else if (e.getSource() == standardPainterRButton || e.getSource() == standardPainterButton) {
                if (e.getSource() == standardPainterButton) standardPainterRButton.setSelected(true);
                // currentlyFlat is true only after the invisible choice has set the global
                // componentFlat default; the other textures clear that default once and reset the
                // flag, so later choices skip the put.
                if (currentlyFlat) {
                    currentlyFlat = false;
                    UIManager.put("substancelaf.componentFlat", false);
                }
                SubstanceLookAndFeel.setCurrentGradientPainter(StandardGradientPainter.class.getName());
                updateTree();
            }
            else if (e.getSource() == specularPainterRButton || e.getSource() == specularPainterButton) {
                if (e.getSource() == specularPainterButton) specularPainterRButton.setSelected(true);
                if (currentlyFlat) {
                    currentlyFlat = false;
                    UIManager.put("substancelaf.componentFlat", false);
                }
                SubstanceLookAndFeel.setCurrentGradientPainter(SpecularGradientPainter.class.getName());
                updateTree();
            }
            else if (e.getSource() == wavePainterRButton || e.getSource() == wavePainterButton) {
                if (e.getSource() == wavePainterButton) wavePainterRButton.setSelected(true);
                if (currentlyFlat) {
                    currentlyFlat = false;
                    UIManager.put("substancelaf.componentFlat", false);
                }
                SubstanceLookAndFeel.setCurrentGradientPainter(WaveGradientPainter.class.getName());
                updateTree();
            }
            else if (e.getSource() == glassPainterRButton || e.getSource() == glassPainterButton) {
                if (e.getSource() == glassPainterButton) glassPainterRButton.setSelected(true);
                if (currentlyFlat) {
                    currentlyFlat = false;
                    UIManager.put("substancelaf.componentFlat", false);
                }
                SubstanceLookAndFeel.setCurrentGradientPainter(GlassGradientPainter.class.getName());
                updateTree();
            }
            else if (e.getSource() == gradientWavePainterRButton || e.getSource() == gradientWavePainterButton) {
                if (e.getSource() == gradientWavePainterButton) gradientWavePainterRButton.setSelected(true);
                if (currentlyFlat) {
                    currentlyFlat = false;
                    UIManager.put("substancelaf.componentFlat", false);
                }
                SubstanceLookAndFeel.setCurrentGradientPainter(GradientWaveGradientPainter.class.getName());
                updateTree();
            }
            else if (e.getSource() == invisiblePainterRButton || e.getSource() == invisiblePainterButton) {
                // The invisible texture is the glass painter plus the global flat default. A click
                // on the radio moves focus to the preview button; a click on the button selects
                // the radio.
                if (e.getSource() == invisiblePainterButton) invisiblePainterRButton.setSelected(true);
                else invisiblePainterButton.requestFocus();
                currentlyFlat = true;
                SubstanceLookAndFeel.setCurrentGradientPainter(GlassGradientPainter.class.getName());
                UIManager.put("substancelaf.componentFlat", true);
                updateTree();
            }
            else if (e.getSource() == mattePainterRButton || e.getSource() == mattePainterButton) {
                if (e.getSource() == mattePainterButton) mattePainterRButton.setSelected(true);
                if (currentlyFlat) {
                    currentlyFlat = false;
                    UIManager.put("substancelaf.componentFlat", false);
                }
                SubstanceLookAndFeel.setCurrentGradientPainter(MatteGradientPainter.class.getName());
                updateTree();
            }
            else if (e.getSource() == flatPainterRButton || e.getSource() == flatPainterButton) {
                if (e.getSource() == flatPainterButton) flatPainterRButton.setSelected(true);
                if (currentlyFlat) {
                    currentlyFlat = false;
                    UIManager.put("substancelaf.componentFlat", false);
                }
                SubstanceLookAndFeel.setCurrentGradientPainter(FlatGradientPainter.class.getName());
                updateTree();
            }
            else if (e.getSource() == specularWavePainterRButton || e.getSource() == specularWavePainterButton) {
                if (e.getSource() == specularWavePainterButton) specularWavePainterRButton.setSelected(true);
                if (currentlyFlat) {
                    currentlyFlat = false;
                    UIManager.put("substancelaf.componentFlat", false);
                }
                SubstanceLookAndFeel.setCurrentGradientPainter(SpecularWaveGradientPainter.class.getName());
                updateTree();
            }
            else if (e.getSource() == kindCombo) {
                // Rebuilds the composite with the new kind; the index meaning follows the labels
                // set in drawKindPanel.
                setThemeKind(kindCombo.getSelectedIndex());
                setCurrentTheme();
            }

            else if (e.getSource() == bleedButton) {
                // Only the demo list and field change here, so the user can compare; the setting
                // itself is saved on Apply.
                bleedList.putClientProperty("substancelaf.watermark.tobleed", Boolean.TRUE);
                bleedField.putClientProperty("substancelaf.watermark.tobleed", Boolean.TRUE);
                updateTree();
            }
            else if (e.getSource() == noBleedButton) {
                bleedList.putClientProperty("substancelaf.watermark.tobleed", Boolean.FALSE);
                bleedField.putClientProperty("substancelaf.watermark.tobleed", Boolean.FALSE);
                updateTree();
            }
            else if (e.getSource() == headerRButton1) {
                // Each header choice is installed at once, then checked against the frame's color
                // setting with the new header code, not the saved one.
                ColorChooser.setTitleHeader(1);
                updateTree();
                popUpHeaderAlert(1);
            }
            else if (e.getSource() == headerRButton2) {
                ColorChooser.setTitleHeader(2);
                updateTree();
                popUpHeaderAlert(2);
            }
            else if (e.getSource() == headerRButton3) {
                ColorChooser.setTitleHeader(3);
                updateTree();
                popUpHeaderAlert(3);
            }
            else if (e.getSource() == headerRButton4) {
                ColorChooser.setTitleHeader(4);
                updateTree();
                popUpHeaderAlert(4);
            }
            else if (e.getSource() == headerRButton5) {
                ColorChooser.setTitleHeader(5);
                updateTree();
                popUpHeaderAlert(5);
            }
            else if (e.getSource() == headerRButton6) {
                ColorChooser.setTitleHeader(6);
                updateTree();
                popUpHeaderAlert(6);
            }
            else if (e.getSource() == headerRButton7) {
                ColorChooser.setTitleHeader(7);
                updateTree();
                popUpHeaderAlert(7);
            }
            else if (e.getSource() == headerRButton8) {
                ColorChooser.setTitleHeader(8);
                updateTree();
                popUpHeaderAlert(8);
            }
            else if (e.getSource() == boldHeaderCheck) {
                // Sets size 11 with the bold flag for window title fonts, as the check box
                // describes.
                ColorChooser.setSubstanceFontSize(11, boldHeaderCheck.isSelected());
                updateTree();
            }
            else if (e.getSource() == tabRButton1) {
				// The tab and scroll pane choices below change only this dialog's tabs and the
				// demo scroll pane; Apply saves them to main and applyScrollerSettings applies
				// them elsewhere.
				tabbedPane.setUI(new FlatTabsUI());
			}
            else if (e.getSource() == tabRButton2) {
				tabbedPane.setUI(new SubstanceTabbedPaneUI());
                }
            else if (e.getSource() == scrollerRButton1) {
				streamlinedScroller.setBorder(scrollBorder);
				streamlinedScroller.putClientProperty("substancelaf.componentFlat", false);
			}
            else if (e.getSource() == scrollerRButton2) {
				streamlinedScroller.setBorder(BorderFactory.createEmptyBorder());
				streamlinedScroller.putClientProperty("substancelaf.componentFlat", true);
			}
            // The cursor goes back to normal after any branch that returns normally.
            setCursor(normalCursor);
        }
    }
    
    /**
     * Only key presses matter; typed and released events are ignored.
     */
    public void keyTyped (KeyEvent e) { return; }
    public void keyReleased (KeyEvent e) { return; }
    /**
     * Passes the key press to the KeyEvent overload of performAction, with the same error pop-ups
     * as actionPerformed.
     */
    public void keyPressed (KeyEvent e) {
        final KeyEvent action = e;
        if (e == null) return;
        try { performAction(action); }
        catch (Exception exc) { main.popUpExceptionTrace(exc); }
        catch (Error err) { main.popUpErrorTrace(err); }
    }
    
    void performAction (KeyEvent e) {
        // Escape cancels like the Cancel button; every other key is ignored. The listener is
        // registered on the dialog itself, not on its child controls.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) cancelChanges();
    }
}
