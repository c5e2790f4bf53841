import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.text.DefaultEditorKit;

import org.jvnet.lafwidget.animation.FadeConfigurationManager;
import org.jvnet.lafwidget.animation.FadeKind;
import org.jvnet.substance.SubstanceLookAndFeel;
import org.jvnet.substance.border.ClassicBorderPainter;
import org.jvnet.substance.border.StandardBorderPainter;
import org.jvnet.substance.button.ClassicButtonShaper;
import org.jvnet.substance.button.StandardButtonShaper;
import org.jvnet.substance.color.ColorScheme;
import org.jvnet.substance.color.DarkGrayColorScheme;
import org.jvnet.substance.color.DarkMetallicColorScheme;
import org.jvnet.substance.color.LightGrayColorScheme;
import org.jvnet.substance.color.MetallicColorScheme;
import org.jvnet.substance.fonts.FontPolicy;
import org.jvnet.substance.fonts.FontSet;
import org.jvnet.substance.painter.FlatGradientPainter;
import org.jvnet.substance.painter.GlassGradientPainter;
import org.jvnet.substance.painter.GradientWaveGradientPainter;
import org.jvnet.substance.painter.MatteGradientPainter;
import org.jvnet.substance.painter.SpecularGradientPainter;
import org.jvnet.substance.painter.SpecularWaveGradientPainter;
import org.jvnet.substance.painter.StandardGradientPainter;
import org.jvnet.substance.painter.WaveGradientPainter;
import org.jvnet.substance.painter.decoration.ArcDecorationPainter;
import org.jvnet.substance.painter.decoration.BrushedMetalDecorationPainter;
import org.jvnet.substance.painter.decoration.ClassicDecorationPainter;
import org.jvnet.substance.painter.decoration.FlatDecorationPainter;
import org.jvnet.substance.painter.decoration.Glass3DDecorationPainter;
import org.jvnet.substance.painter.decoration.MarbleNoiseDecorationPainter;
import org.jvnet.substance.painter.decoration.MatteDecorationPainter;
import org.jvnet.substance.skin.BusinessBlackSteelSkin;
import org.jvnet.substance.skin.BusinessBlueSteelSkin;
import org.jvnet.substance.skin.BusinessSkin;
import org.jvnet.substance.skin.ChallengerDeepSkin;
import org.jvnet.substance.skin.CremeSkin;
import org.jvnet.substance.skin.EmeraldDuskSkin;
import org.jvnet.substance.skin.FindingNemoSkin;
import org.jvnet.substance.skin.GreenMagicSkin;
import org.jvnet.substance.skin.MagmaSkin;
import org.jvnet.substance.skin.MangoSkin;
import org.jvnet.substance.skin.MistAquaSkin;
import org.jvnet.substance.skin.MistSilverSkin;
import org.jvnet.substance.skin.NebulaBrickWallSkin;
import org.jvnet.substance.skin.NebulaSkin;
import org.jvnet.substance.skin.OfficeBlue2007Skin;
import org.jvnet.substance.skin.OfficeSilver2007Skin;
import org.jvnet.substance.skin.RavenGraphiteGlassSkin;
import org.jvnet.substance.skin.RavenSkin;
import org.jvnet.substance.skin.SaharaSkin;
import org.jvnet.substance.theme.SubstanceAquaTheme;
import org.jvnet.substance.theme.SubstanceBarbyPinkTheme;
import org.jvnet.substance.theme.SubstanceBottleGreenTheme;
import org.jvnet.substance.theme.SubstanceBrownTheme;
import org.jvnet.substance.theme.SubstanceCharcoalTheme;
import org.jvnet.substance.theme.SubstanceComplexTheme;
import org.jvnet.substance.theme.SubstanceDarkVioletTheme;
import org.jvnet.substance.theme.SubstanceDesertSandTheme;
import org.jvnet.substance.theme.SubstanceEbonyTheme;
import org.jvnet.substance.theme.SubstanceJadeForestTheme;
import org.jvnet.substance.theme.SubstanceLightAquaTheme;
import org.jvnet.substance.theme.SubstanceLimeGreenTheme;
import org.jvnet.substance.theme.SubstanceOrangeTheme;
import org.jvnet.substance.theme.SubstancePurpleTheme;
import org.jvnet.substance.theme.SubstanceRaspberryTheme;
import org.jvnet.substance.theme.SubstanceSepiaTheme;
import org.jvnet.substance.theme.SubstanceSteelBlueTheme;
import org.jvnet.substance.theme.SubstanceSunGlareTheme;
import org.jvnet.substance.theme.SubstanceSunsetTheme;
import org.jvnet.substance.theme.SubstanceTerracottaTheme;
import org.jvnet.substance.theme.SubstanceTheme;
import org.jvnet.substance.theme.SubstanceUltramarineTheme;
import org.jvnet.substance.utils.SubstanceConstants;
import org.jvnet.substance.watermark.SubstanceBinaryWatermark;
import org.jvnet.substance.watermark.SubstanceBubblesWatermark;
import org.jvnet.substance.watermark.SubstanceCopperplateEngravingWatermark;
import org.jvnet.substance.watermark.SubstanceCrosshatchWatermark;
import org.jvnet.substance.watermark.SubstanceFabricWatermark;
import org.jvnet.substance.watermark.SubstanceImageWatermark;
import org.jvnet.substance.watermark.SubstanceKatakanaWatermark;
import org.jvnet.substance.watermark.SubstanceLatchWatermark;
import org.jvnet.substance.watermark.SubstanceMagneticFieldWatermark;
import org.jvnet.substance.watermark.SubstanceMarbleVeinWatermark;
import org.jvnet.substance.watermark.SubstanceMazeWatermark;
import org.jvnet.substance.watermark.SubstanceMetalWallWatermark;
import org.jvnet.substance.watermark.SubstanceMosaicWatermark;
import org.jvnet.substance.watermark.SubstanceNoneWatermark;
import org.jvnet.substance.watermark.SubstanceNullWatermark;
import org.jvnet.substance.watermark.SubstancePlanktonWatermark;
import org.jvnet.substance.watermark.SubstanceStripeWatermark;
import org.jvnet.substance.watermark.SubstanceWoodWatermark;
import org.jvnet.substance.watermarkpack.ExtraBrushedMetalWatermark;
import org.jvnet.substance.watermarkpack.ExtraExceedWatermark;
import org.jvnet.substance.watermarkpack.flamefractal.SubstanceKaleidoscopeWatermark;
import org.jvnet.substance.watermarkpack.flamefractal.SubstanceScripturesWatermark;
import org.jvnet.substance.watermarkpack.flamefractal.SubstanceSingularityWatermark;
import org.jvnet.substance.watermarkpack.flamefractal.SubstanceVortexWatermark;

/**
 * The class is its own listener for every button and the combo box (ActionListener), for Escape on
 * the dialog and on each radio button (KeyListener), and for files dropped on the main panel
 * (DropTargetListener); the drag-source interfaces are implemented with empty bodies.
 */
public class ColorChooser extends JDialog implements ActionListener, KeyListener, DropTargetListener, DragSourceListener, DragGestureListener
{

	/**
	 * Self reference. performAction removes and re-adds it as a listener around the silent
	 * reselect, and uses it as the parent of the CPU warning prompt.
	 */
	ColorChooser chooser=this;
	
	Container c;
	
	/**
	 * Theme radio buttons: one per name in gui.main.themes, plus a final Custom Theme entry at
	 * index themes.length. Each index matches the theme number that getTheme takes.
	 */
	JRadioButton[] themeButtons;
	/**
	 * One button per entry in gui.main.watermarks, indexed by the watermark number that
	 * initWatermark reads; the last entry is the user image watermark.
	 */
	JRadioButton[] watermarkButtons;
	/**
	 * Skin buttons: index i stands for skin number i+1 in setSkin, and the extra last entry at
	 * skins.length is the custom theme choice on the skins tab.
	 */
	JRadioButton[] skinButtons;
	JRadioButton customTheme;
	JButton applyButton;
	JButton cancelButton;
	JButton advButton;
	JButton browseButton;
	JComboBox imageCombo;
	
	/**
	 * Holds the theme buttons of the one tab that gets built. drawSkinButtons later adds the skins
	 * tab's custom entry to it, so selecting that entry clears any theme selection.
	 */
	ButtonGroup themeGroup;
	ButtonGroup watermarkGroup;
	
	Font bold;
	Font bigBold;
	
	MovieGUI gui;
	
	/**
	 * Set by restoreUI, which both Apply and Cancel end in.
	 */
	boolean cancelled=false;
	/**
	 * Working copies of gui.main's inverted, negated and skin flags; tab switches change them for
	 * the preview, and only applyChanges writes them back.
	 */
	boolean inverted;
	boolean negated;
	boolean skinned;
	
	/**
	 * Previewed theme index; it equals themes.length when the custom theme is chosen. The
	 * constructor replaces these start values with the stored ones.
	 */
	int currentTheme=0;
	int currentWatermark=15;
	int currentSkin=0;
	/**
	 * Image watermark placement, as an index into the combo's list of placements, in the numbering
	 * that setWatermarkOrientation reads.
	 */
	int currentOrientation=0;
	
	/**
	 * Image path to restore on close. It is captured when the dialog opens and refreshed from
	 * gui.main only by applyChanges, so Cancel brings back the earlier image.
	 */
	String watermarkPath="";
	
	JPanel themePanel;
	JPanel watermarkPanel;
	/**
	 * Holds the browse button and the placement combo; it sits inside watermarkPanel only while
	 * the image watermark is chosen.
	 */
	JPanel watermarkSubPanel;
	
	/**
	 * Tab indices are 0 normal, 1 inverted, 2 negated and 3 skins. The three theme tabs share one
	 * button panel, which MyComponentListener moves between them.
	 */
	JTabbedPane tabbedPane;
	JPanel normalTab;
	JPanel invertedTab;
	JPanel negatedTab;
	JPanel skinsTab;
	
	/**
	 * Reacts to tab panels being shown or hidden by moving the shared theme panel and switching
	 * the preview.
	 */
	MyComponentListener listener;
	
	Cursor hourglassCursor;
	Cursor normalCursor;
	
	DragSource dragSource=DragSource.getDefaultDragSource();
	
	/**
	 * While advOpen is true, a watermark click refreshes advPanel's component tree instead of this
	 * dialog's.
	 */
	AdvColorChooser advPanel;
	boolean advOpen=false;
	
	/**
	 * Base width for the tab, skin and button row sizes; for example, the button row is 600-5=595
	 * pixels wide.
	 */
	int guiWidth=600;
	
	/**
	 * Theme index in use before the custom theme was chosen; performAction saves it just before
	 * opening the advanced chooser.
	 */
	int lastTheme;
	
	boolean coutStatus=false;
	/**
	 * When true, colored line borders are drawn around the layout panels to show their bounds.
	 */
	boolean showBorders=false;

/**
 * Starts the wait cursor, copies the stored choices from gui.main, builds the fonts and close
 * handling, then calls showGUI. Because the dialog is modal, showGUI's setVisible(true) does not
 * return until the dialog closes, so this constructor returns only after Apply or Cancel.
 */
public ColorChooser(MovieGUI theGUI)
{
	// Dialog Constructor
	super(theGUI,"Customize MovieFinder Appearance",true);   // true = modal
	
	gui=theGUI;
	gui.main.substanceLFcalled=true;
	// Concatenating with an empty string stores the path as a String as it was on opening;
	// restoreUI writes it back on Cancel.
	watermarkPath=gui.main.substanceImageWatermarkPath+"";
	
	// Change pointer to egg-timer cursor
	hourglassCursor=new Cursor(Cursor.WAIT_CURSOR);
	normalCursor=new Cursor(Cursor.DEFAULT_CURSOR);
	setCursor(hourglassCursor);
	
	// take the current theme settings as the starting selection
	if (gui.main.complexTheme)
	{
		// A stored complex theme maps to index themes.length, the Custom Theme button, so that
		// button starts selected.
		lastTheme=gui.main.themes.length;
		currentTheme=gui.main.themes.length;
	}
	else
	{
		lastTheme=gui.main.substanceTheme;
		currentTheme=gui.main.substanceTheme;
	}
	currentOrientation=gui.main.watermarkOrientation;
	currentWatermark=gui.main.substanceWatermark;
	inverted=gui.main.substanceThemeInverted;  // so we can turn on or off but keep our flags
	negated=gui.main.substanceThemeNegated;
	skinned=gui.main.skinTheme;
	currentSkin=gui.main.substanceSkin;
	
	listener=new MyComponentListener();
	
	// Escape handling: keyPressed closes the dialog as a cancel.
	addKeyListener(this);   // listens for keyboard events and sends them to keyTyped, keyPressed, keyReleased
	
	c=getContentPane();
	// The panel sizes below are fixed pixel values, so the dialog is kept at its packed size.
	c.setLayout(new BoxLayout(c,BoxLayout.Y_AXIS));
	setResizable(false);
	
	// Label fonts follow the options tab's save checkbox: same face, bold, one point larger (two
	// for bigBold). A 12-point checkbox gives 13 and 14.
	bold= new Font(gui.optionsTab.saveCheck.getFont().getFontName(),Font.BOLD,gui.optionsTab.saveCheck.getFont().getSize()+1);
	bigBold= new Font(gui.optionsTab.saveCheck.getFont().getFontName(),Font.BOLD,gui.optionsTab.saveCheck.getFont().getSize()+2);
	
	// Registered before showGUI, because the modal setVisible call inside showGUI blocks until the
	// dialog closes.
	setupCloseOperation();
	
	// Same index rule as above: a complex theme opens with the Custom Theme button selected.
	if (gui.main.complexTheme)
	{
		showGUI(gui.main.themes.length,gui.main.substanceWatermark,gui.main.watermarkOrientation);
	}
	else
	{
		showGUI(gui.main.substanceTheme,gui.main.substanceWatermark,gui.main.watermarkOrientation);
	}
	
}

/**
 * Replaces the default close with restoreUI, so closing the window acts like Cancel: the stored
 * settings are reloaded and the preview is discarded.
 */
void setupCloseOperation()
{
	// Make frame's closing operation cancel the operation
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				restoreUI();
			}
		});
}
	
	
/**
 * Copies the previewed choices into gui.main, then calls restoreUI, which rebuilds Substance from
 * those stored values and resets the cursor.
 */
void applyChanges()
{
	
	setCursor(hourglassCursor);
	
	// A custom theme counts only when its button is selected on the tab in view. On the theme tabs
	// (index 0 to 2) the theme list's last button is checked; on the skins tab (3) the skin list's
	// last button is checked.
	if (((themeButtons[gui.main.themes.length].isSelected())&&(tabbedPane.getSelectedIndex()<3))||
		((skinButtons[gui.main.skins.length].isSelected())&&(tabbedPane.getSelectedIndex()==3)))
	{
		gui.main.complexTheme=true;
	}
	else
	{
		gui.main.complexTheme=false;
	}
	// skinned comes from the last tab shown; MyComponentListener clears it when the skins tab is
	// hidden.
	gui.main.skinTheme=skinned;
	gui.main.substanceSkin=currentSkin;
	gui.main.substanceTheme=currentTheme;
	gui.main.substanceWatermark=currentWatermark;
	gui.main.substanceThemeInverted=inverted;
	gui.main.substanceThemeNegated=negated;
	// Both look-and-feel flags are set to true here.
	gui.main.substanceLookAndFeel=true;
	gui.main.javaLookAndFeel=true;
	
	// Takes the path gui.main holds now, which the browse dialog or a dropped file may have
	// changed, so restoreUI keeps the new image.
	watermarkPath=gui.main.substanceImageWatermarkPath;
	if (imageCombo!=null)
	{
		// The combo's selected index becomes the stored placement for the image watermark.
		gui.main.watermarkOrientation=imageCombo.getSelectedIndex();
	}
	
	restoreUI();
	
}


/**
 * Shared end of Apply, Cancel, Escape and window close. It disposes the dialog, puts watermarkPath
 * back into gui.main and re-initializes Substance from gui.main's stored settings, which undoes
 * any preview that was not applied.
 */
void restoreUI()
{
	dispose();
	
	cancelled=true;
	
	// On Cancel this restores the path captured at opening, dropping any image chosen in the
	// meantime.
	gui.main.substanceImageWatermarkPath=watermarkPath;
	
	try
	{
		// initSubstanceSettings installs painters, focus, watermark and the look and feel.
		// initSubstance(main) then picks the skin, the theme or the custom theme, and for the
		// non-skin cases installs the settings again.
		initSubstanceSettings(gui.main);   // now that the path is set, we re-init substance
		initSubstance(gui.main);
		// Only this dialog's tree is refreshed here.
		updateTree();
if (!gui.main.normalTabs)
{
	// When gui.main.normalTabs is false, the main window's tab pane gets FlatTabsUI again after
	// the look and feel has been set anew.
	gui.tabbedPane.setUI(new FlatTabsUI());
}
	}
	catch(Exception ex)
	{
		// Any failure while re-initializing is only printed; the dialog is already disposed, and
		// the cursor is still reset below.
		ex.printStackTrace();
	}
	
	setCursor(normalCursor);
}
	
static void cout(String out)
{
	System.out.println(out);
}

/**
 * Returns num spaces, used to push the bold section labels toward the middle of their columns;
 * zero or a negative num gives the empty string.
 */
String spaces(int num)
{
	String spacer="";
	for (int i=0;i<num;i++)
	{
		spacer=spacer+" ";
	}
	return spacer;
}


/**
 * Builds the whole dialog body. drawThemeTabs must run before drawWatermarkButtons, because the
 * watermark column copies the tab pane's preferred height. drawButtons creates applyButton, which
 * showGUI then makes the default button.
 */
JPanel drawAllButtons(int theme, int watermark, int orientation)
{
	currentTheme=theme;
	currentWatermark=watermark;
	
	JPanel panel=new JPanel(new FlowLayout());
	panel.add(drawThemeTabs());
	panel.add(drawWatermarkButtons(watermark,orientation));
	// The body is narrower (630 instead of 665) on Vista under a Java older than 1.6, but not on
	// Windows 7.
	if ((gui.main.windows)&&(gui.main.javaVersion<1.6)&&(gui.main.vista)&&(!gui.main.win7))
	{
		panel.setPreferredSize(new Dimension(630,707));
	}
	else
	{
		panel.setPreferredSize(new Dimension(665,707));
	}
	panel.add(drawButtons());
	
	// Registers this dialog as a drag source, with this object as the gesture listener, whose
	// callback has an empty body.
	dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
	// Creating the DropTarget attaches it to the panel, so files dropped anywhere on the panel
	// reach drop.
	new DropTarget(panel, this);
	
	return panel;
}



/**
 * Builds the watermark column: a button for each entry in gui.main.watermarks, shown under three
 * bold headings in a fixed order, then the image options panel. The hand-placed indices 0 to 21
 * must exist in the array, or an index error is raised.
 */
JPanel drawWatermarkButtons(int watermark, int orientation)
{
	
	int width=200;
	
	JPanel panel=new JPanel(new FlowLayout());
	panel.setBorder(BorderFactory.createTitledBorder("  Choose your background pattern:  "));
	
	JPanel buttonPanel=new JPanel();
	buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.Y_AXIS));
	
	// Height grows with the theme count so the column lines up with the tabs; 20 themes give
	// 20*25+69=569.
	buttonPanel.setPreferredSize(new Dimension(width,gui.main.themes.length*25+69));
	// Reads tabbedPane, so drawThemeTabs must have run first.
	panel.setPreferredSize(new Dimension(width+40,(int)tabbedPane.getPreferredSize().getHeight()));
	if (showBorders)   buttonPanel.setBorder(BorderFactory.createLineBorder(Color.green));
	
	watermarkGroup=new ButtonGroup();
	
	for (int i=0;i<watermarkButtons.length;i++)
	{
		watermarkButtons[i]=new JRadioButton(gui.main.watermarks[i]);
		watermarkButtons[i].addActionListener(this);
		watermarkButtons[i].addKeyListener(this);
		watermarkGroup.add(watermarkButtons[i]);
		// Only the stored watermark starts selected; an index outside the array leaves none
		// selected.
		if (watermark==i)  watermarkButtons[i].setSelected(true);
	}
	
	// The last button is the user image entry.
	watermarkButtons[watermarkButtons.length-1].setFont(bold);  // custom image
	
	int spacer=0;
	// Vista with Java 1.6 or later adds seven spaces to each heading's indent, for example 13
	// instead of 6 for the first heading.
	if ((gui.main.javaVersion>=1.6)&&(gui.main.vista))
	{
		spacer=7;
	}
	
	buttonPanel.add(JLabel(this.spaces(spacer+6)+"Patterned Backgrounds:",bold));
	buttonPanel.add(watermarkButtons[6]);
	buttonPanel.add(watermarkButtons[0]);
	buttonPanel.add(watermarkButtons[1]);
	buttonPanel.add(watermarkButtons[16]);
	buttonPanel.add(watermarkButtons[17]);
	buttonPanel.add(watermarkButtons[3]);
	buttonPanel.add(watermarkButtons[4]);
	buttonPanel.add(watermarkButtons[5]);
	buttonPanel.add(watermarkButtons[7]);
	buttonPanel.add(watermarkButtons[8]);
	buttonPanel.add(watermarkButtons[2]);
	buttonPanel.add(JLabel(this.spaces(spacer+8)+"Random Backgrounds:",bold));
	buttonPanel.add(watermarkButtons[9]);
	buttonPanel.add(watermarkButtons[10]);
	buttonPanel.add(watermarkButtons[11]);
	buttonPanel.add(watermarkButtons[12]);
	buttonPanel.add(watermarkButtons[13]);
	buttonPanel.add(watermarkButtons[14]);
	buttonPanel.add(watermarkButtons[15]);
	buttonPanel.add(JLabel(this.spaces(spacer+6)+"Psychedelic Backgrounds:",bold));
	buttonPanel.add(watermarkButtons[18]);
	buttonPanel.add(watermarkButtons[20]);
	buttonPanel.add(watermarkButtons[19]);
	buttonPanel.add(watermarkButtons[21]);
	// A blank label serves as a spacer before the image entry.
	buttonPanel.add(new JLabel("   "));
	buttonPanel.add(watermarkButtons[watermarkButtons.length-1]);
	
	panel.add(buttonPanel);
	
	// Sets the image entry's text from the stored path before the button is shown.
	updateWatermarkButton();
	
	// add watermark options panel
	watermarkPanel=new JPanel(new FlowLayout());
	watermarkPanel.setPreferredSize(new Dimension(width,57));
	// drawWatermarkOptions reads watermarkPanel's preferred size, so watermarkPanel has to be
	// created first.
	watermarkSubPanel=drawWatermarkOptions(orientation);
	// The options panel is always built but is added only when the image watermark is the current
	// one; performAction adds or removes it later.
	if (watermarkButtons[watermarkButtons.length-1].isSelected())   watermarkPanel.add(watermarkSubPanel);
	panel.add(watermarkPanel);
	
	panel.setToolTipText("You can also drag and drop an image file to use as your background.");
	return panel;
}



/**
 * Labels the image entry with the file name from the stored path, or with "(user image)" when the
 * path is empty. The name is whatever follows the last backslash on Windows, or the last slash
 * elsewhere. With no separator, lastIndexOf gives -1 and the whole string is used. Example:
 * C:\pics\sky.jpg gives "sky.jpg".
 */
void updateWatermarkButton()
{
	String file=gui.main.substanceImageWatermarkPath;
	if (file.length()>0)
	{
		if (gui.main.windows)
		{
			file=file.substring(file.lastIndexOf('\\')+1,file.length());
		}
		else
		{
			file=file.substring(file.lastIndexOf('/')+1,file.length());
		}
		watermarkButtons[watermarkButtons.length-1].setText(gui.main.watermarks[watermarkButtons.length-1]+"  ("+file+")");
	}
	else
	{
		watermarkButtons[watermarkButtons.length-1].setText(gui.main.watermarks[watermarkButtons.length-1]+"  (user image)");
	}
}



/**
 * Builds the browse button and the placement combo. The position of each label in the combo is the
 * orientation number setWatermarkOrientation takes: 0 centered on screen through 4 anchored to
 * window.
 */
JPanel drawWatermarkOptions(int orientation)
{
	JPanel panel=new JPanel(new FlowLayout());
	panel.setPreferredSize(watermarkPanel.getPreferredSize());
	if (showBorders)   panel.setBorder(BorderFactory.createLineBorder(Color.red));
	
	browseButton=new JButton("Browse for Image...");
	browseButton.addActionListener(this);
	browseButton.setPreferredSize(new Dimension(140,20));
	
	String[] orientations={" Centered in Screen "," Tiled in Screen "," Centered in Window "," Tiled in Window "," Anchored to Window "};
	imageCombo=new JComboBox(orientations);
	// With the streamlined-scrollers option on, the combo is drawn flat through Substance's client
	// property.
	if (gui.main.streamlinedScrollers)   imageCombo.putClientProperty("substancelaf.componentFlat", true);  // flat down arrow
	imageCombo.setPreferredSize(new Dimension(140,20));
	// An orientation outside -1 to 4 makes setSelectedIndex throw IllegalArgumentException.
	imageCombo.setSelectedIndex(orientation);
	imageCombo.addActionListener(this);
	
	panel.add(browseButton);
	panel.add(imageCombo);
	return panel;
}


/**
 * Helper named like the class: it creates a label with the given text and font. Calls written as
 * JLabel(text, font) without new reach this method.
 */
JLabel JLabel(String s, Font f)
{
	JLabel label=new JLabel(s);
	label.setFont(f);
	return label;
}



/**
 * Builds the four-tab pane, sized by button shaper and platform. The height is
 * themes.length*25+165, so 20 themes give 665. Widths are guiWidth/2 plus an offset, for example
 * 300+87=387 for classic buttons on Vista with Java above 1.5, or on Windows 7.
 */
JTabbedPane drawThemeTabs()
{
	tabbedPane=new JTabbedPane();
	tabbedPane.setBorder(BorderFactory.createTitledBorder("  Choose your color scheme:  "));
	if (gui.main.classicShaper)
	{
		if (gui.main.windows)
		{
			if (((gui.main.javaVersion>1.5)&&(gui.main.vista))||(gui.main.win7))
			{
				tabbedPane.setPreferredSize(new Dimension(guiWidth/2+87,gui.main.themes.length*25+165));
			}
			else
			{
				tabbedPane.setPreferredSize(new Dimension(guiWidth/2+72,gui.main.themes.length*25+165));
			}
		}
		else   // mac
		{
			tabbedPane.setPreferredSize(new Dimension(guiWidth/2+104,gui.main.themes.length*25+165));
		}
	}
	else   // standard buttons
	{
		if (gui.main.windows)
		{
			if (((gui.main.javaVersion>1.5)&&(gui.main.vista))||(gui.main.win7))
			{
				tabbedPane.setPreferredSize(new Dimension(guiWidth/2+95,gui.main.themes.length*25+165));
			}
			else
			{
				tabbedPane.setPreferredSize(new Dimension(guiWidth/2+76,gui.main.themes.length*25+165));
			}
		}
		else
		{
			tabbedPane.setPreferredSize(new Dimension(guiWidth/2+108,gui.main.themes.length*25+165));
		}
	}
	// Only the tab that matches the current inverted/negated flags gets the buttons; the other two
	// stay empty until MyComponentListener moves the shared panel in.
	tabbedPane.add("Normal Themes",drawThemeButtons(1,currentTheme));
	tabbedPane.add("Inverted Themes",drawThemeButtons(2,currentTheme));
	tabbedPane.add("Negated Themes",drawThemeButtons(3,currentTheme));
	// Must come after the theme tabs, because drawSkinButtons adds its custom entry to the
	// themeGroup they create.
	tabbedPane.add("Preset Skins",drawSkinButtons());
	// Chooses the starting tab: skins if a skin is stored, otherwise normal, inverted or negated
	// according to the flags.
	if (skinned)
	{
		tabbedPane.setSelectedIndex(3);  // skins tab
	}
	else if ((!inverted)&&(!negated))
	{
		tabbedPane.setSelectedIndex(0);
	}
	else if (inverted)
	{
		tabbedPane.setSelectedIndex(1);
	}
	else if (negated)
	{
		tabbedPane.setSelectedIndex(2);
	}
	// Applies the preview for the starting tab before the dialog is shown.
	updateTabs();
	return tabbedPane;
}



/**
 * Builds the skins tab: a button per skin name, shown under three headings in a hand-picked order
 * (indices 0 to 19 must exist), plus a Custom Theme entry at index skins.length.
 */
JPanel drawSkinButtons()
{
	skinsTab=new JPanel(new FlowLayout());
	skinsTab.setPreferredSize(new Dimension(guiWidth/2-5,gui.main.themes.length*25+155));
	skinsTab.addComponentListener(listener);
	skinsTab.setName("skinsTab");

	JPanel buttonPanel=new JPanel();
	buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.Y_AXIS));
	buttonPanel.setPreferredSize(new Dimension(guiWidth/2-140,gui.main.themes.length*25+105));
	if (showBorders)   buttonPanel.setBorder(BorderFactory.createLineBorder(Color.green));

	ButtonGroup buttonGroup=new ButtonGroup();

	for (int i=0;i<skinButtons.length-1;i++)
	{
		skinButtons[i]=new JRadioButton(gui.main.skins[i]);
		skinButtons[i].addActionListener(this);
		skinButtons[i].addKeyListener(this);
		buttonGroup.add(skinButtons[i]);
		// Button i is selected when the stored skin number is i+1, because setSkin numbers skins
		// from 1.
		if (currentSkin==(i+1))  skinButtons[i].setSelected(true);
	}

	int adj=0;
	if (((gui.main.javaVersion>1.5)&&(gui.main.vista))||(gui.main.win7))  adj=7;
	buttonPanel.add(JLabel(this.spaces(adj+10)+"Bright Skins:",bold));
	// Spacer condition: (not Windows 7 and Java below 1.6) or not Vista, since && binds tighter
	// than ||.
	if ((!gui.main.win7)&&(gui.main.javaVersion<1.6)||(!gui.main.vista))  buttonPanel.add(new JLabel("   "));
	buttonPanel.add(skinButtons[8]);
	buttonPanel.add(skinButtons[9]);
	buttonPanel.add(skinButtons[5]);

	buttonPanel.add(new JLabel("   "));
	buttonPanel.add(JLabel(this.spaces(adj+11)+"Cold Skins:",bold));
	if ((!gui.main.win7)&&(gui.main.javaVersion<1.6)||(!gui.main.vista))  buttonPanel.add(new JLabel("   "));
	buttonPanel.add(skinButtons[0]);
	buttonPanel.add(skinButtons[1]);
	buttonPanel.add(skinButtons[2]);
	buttonPanel.add(skinButtons[4]);
	buttonPanel.add(skinButtons[11]);
	buttonPanel.add(skinButtons[12]);
	buttonPanel.add(skinButtons[7]);
	buttonPanel.add(skinButtons[13]);
	buttonPanel.add(skinButtons[14]);
	buttonPanel.add(skinButtons[15]);
	buttonPanel.add(skinButtons[16]);
	buttonPanel.add(skinButtons[19]);
	buttonPanel.add(new JLabel("   "));
	buttonPanel.add(JLabel(this.spaces(adj+11)+"Dark Skins:",bold));
	if ((!gui.main.win7)&&(gui.main.javaVersion<1.6)||(!gui.main.vista))  buttonPanel.add(new JLabel("   "));
	buttonPanel.add(skinButtons[3]);
	buttonPanel.add(skinButtons[6]);
	buttonPanel.add(skinButtons[10]);
	buttonPanel.add(skinButtons[17]);
	buttonPanel.add(skinButtons[18]);
	skinButtons[gui.main.skins.length]=new JRadioButton("Custom Theme");
	skinButtons[gui.main.skins.length].addActionListener(this);
	skinButtons[gui.main.skins.length].addKeyListener(this);
	skinButtons[gui.main.skins.length].setFont(bold);
	buttonPanel.add(new JLabel("   "));
	buttonPanel.add(new JLabel("   "));
	buttonPanel.add(skinButtons[gui.main.skins.length]);
	themeGroup.add(skinButtons[gui.main.skins.length]);
	// The custom skin entry starts selected when the stored skin number is skins.length+1.
	if (currentSkin==gui.main.skins.length+1)
	{
		skinButtons[gui.main.skins.length].setSelected(true);
	}
	skinsTab.add(buttonPanel);

	if (showBorders)   skinsTab.setBorder(BorderFactory.createLineBorder(Color.RED));
	return skinsTab;
}



/**
 * Creates the panel for one theme tab (1 normal, 2 inverted, 3 negated). It fills the panel only
 * when the inverted/negated flags match that tab; otherwise the empty panel is returned at once.
 * The filled panel becomes themePanel, the single set of theme buttons that MyComponentListener
 * moves between tabs.
 */
JPanel drawThemeButtons(int tab, int theme)
{
	if (tab==1)
	{
		normalTab=new JPanel(new FlowLayout());
		normalTab.setPreferredSize(new Dimension(guiWidth/2-5,gui.main.themes.length*25+155));
		normalTab.addComponentListener(listener);
		normalTab.setName("normalTab");
		if ((inverted)||(negated))  return normalTab;
	}
	else if (tab==2)
	{
		invertedTab=new JPanel(new FlowLayout());
		invertedTab.setPreferredSize(new Dimension(guiWidth/2-5,gui.main.themes.length*25+155));
		invertedTab.addComponentListener(listener);
		invertedTab.setName("invertedTab");
		if ((!inverted)||(negated))   return invertedTab;
	}
	else if (tab==3)
	{
		negatedTab=new JPanel(new FlowLayout());
		negatedTab.setPreferredSize(new Dimension(guiWidth/2-5,gui.main.themes.length*25+155));
		negatedTab.addComponentListener(listener);
		negatedTab.setName("negatedTab");
		if ((inverted)||(!negated)) return negatedTab;
	}
	JPanel buttonPanel=new JPanel();
	buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.Y_AXIS));
	buttonPanel.setPreferredSize(new Dimension(guiWidth/2-143,gui.main.themes.length*25+105));
	if (showBorders)   buttonPanel.setBorder(BorderFactory.createLineBorder(Color.green));
	// A new group is made each time buttons are built, replacing the group used by any earlier
	// buttons.
	themeGroup=new ButtonGroup();
	String text="";
	// Button labels carry the variant suffix, so the list shows which form will be applied.
	if (inverted)
	{
		text=text+"   (inverted)";
	}
	else if (negated)
	{
		text=text+"   (negated)";
	}
	for (int i=0;i<themeButtons.length-1;i++)
	{
		themeButtons[i]=new JRadioButton(gui.main.themes[i]+text);
		themeButtons[i].addActionListener(this);
		themeButtons[i].addKeyListener(this);
		themeGroup.add(themeButtons[i]);
		int adj=0;
		if (((gui.main.javaVersion>=1.6)&&(gui.main.vista))||(gui.main.win7))  adj=7;
		// Headings go before indices 0, 11 and 15: themes 0 to 10 are listed as bright, 11 to 14
		// as cold and 15 onward as dark.
		if (i==0)
		{
			buttonPanel.add(JLabel(this.spaces(8+adj)+"Bright Themes:",bold));
			if ((!gui.main.win7)&&(gui.main.javaVersion<1.6)||(!gui.main.vista))  buttonPanel.add(new JLabel("   "));
		}
		else if (i==11)
		{
			buttonPanel.add(new JLabel("   "));
			buttonPanel.add(JLabel(this.spaces(9+adj)+"Cold Themes:",bold));
			if ((!gui.main.win7)&&(gui.main.javaVersion<1.6)||(!gui.main.vista))  buttonPanel.add(new JLabel("   "));
		}
		else if (i==15)
		{
			buttonPanel.add(new JLabel("   "));
			buttonPanel.add(JLabel(this.spaces(9+adj)+"Dark Themes:",bold));
			if ((!gui.main.win7)&&(gui.main.javaVersion<1.6)||(!gui.main.vista))  buttonPanel.add(new JLabel("   "));
		}
		// The stored theme starts selected; a theme equal to themes.length selects the Custom
		// Theme entry below instead.
		if (theme==i)  themeButtons[i].setSelected(true);
		buttonPanel.add(themeButtons[i]);
	}
	themeButtons[gui.main.themes.length]=new JRadioButton("Custom Theme");
	themeButtons[gui.main.themes.length].addActionListener(this);
	themeButtons[gui.main.themes.length].addKeyListener(this);
	themeButtons[gui.main.themes.length].setFont(bold);
	buttonPanel.add(new JLabel("   "));
	buttonPanel.add(new JLabel("   "));
	buttonPanel.add(themeButtons[gui.main.themes.length]);
	themeGroup.add(themeButtons[gui.main.themes.length]);
	if (theme==gui.main.themes.length)
	{
		themeButtons[gui.main.themes.length].setSelected(true);
	}
	// Remembers this panel so that a later tab switch can move it.
	themePanel=buttonPanel;
	if (tab==1)
	{
		normalTab.add(buttonPanel);
		if (showBorders)   normalTab.setBorder(BorderFactory.createLineBorder(Color.RED));
		return normalTab;
	}
	else if (tab==2)
	{
		invertedTab.add(buttonPanel);
		if (showBorders)   invertedTab.setBorder(BorderFactory.createLineBorder(Color.RED));
		return invertedTab;
	}
	else
	{
		negatedTab.add(buttonPanel);
		if (showBorders)   negatedTab.setBorder(BorderFactory.createLineBorder(Color.RED));
		return negatedTab;
	}
}



/**
 * Builds a bright complex theme from two blends made by AdvColorChooser.mixThemes: Bottle Green
 * with inverted Aqua, and inverted Sun Glare with inverted Lime Green, using getTheme's numbering.
 * Its remaining three parts come from the theme installed now.
 */
static SubstanceTheme getAdvTheme()
{
	SubstanceTheme current=SubstanceLookAndFeel.getTheme();
	return new SubstanceComplexTheme("AdvTheme",SubstanceTheme.ThemeKind.BRIGHT,
		AdvColorChooser.mixThemes(getTheme(2,false,false),getTheme(0,true,false),1,0),
		AdvColorChooser.mixThemes(getTheme(9,true,false),getTheme(5,true,false),1,0),
		current.getDisabledTheme(),
		current.getActiveTitlePaneTheme(),
		current.getWatermarkTheme());
}
	
	
	
/**
 * Like getAdvTheme, but uses inverted Lime Green and inverted Sun Glare directly, without
 * blending.
 */
static SubstanceTheme getAdvTheme2()
{
	SubstanceTheme current=SubstanceLookAndFeel.getTheme();
	return new SubstanceComplexTheme("AdvTheme2",SubstanceTheme.ThemeKind.BRIGHT,
		getTheme(5,true,false),
		getTheme(9,true,false),
		current.getDisabledTheme(),
		current.getActiveTitlePaneTheme(),
		current.getWatermarkTheme());
}





/**
 * Button row of More Options, Cancel and Apply in a one-row grid with 10-pixel gaps. The grid asks
 * for five columns, but with a nonzero row count GridLayout derives the columns from the three
 * buttons added.
 */
JPanel drawButtons()
{
	applyButton=(new JButton("Apply"));
	applyButton.addActionListener(this);
	cancelButton=(new JButton("Cancel"));
	cancelButton.addActionListener(this);
	advButton=(new JButton("More Options"));
	advButton.setFont(bold);
	advButton.setToolTipText("Set options such as window frame style, button texture/shape, tabs, and more.");
	advButton.addActionListener(this);
	JPanel panel=new JPanel(new GridLayout(1,5,10,0));
	panel.setPreferredSize(new Dimension(guiWidth-5,25));
	panel.add(advButton);
	panel.add(cancelButton);
	panel.add(applyButton);
	return panel;
}



/**
 * Allocates the button arrays, builds the body, makes Apply the Enter-key default, packs, centers
 * the dialog on the main window and shows it modally. The arrays must exist before drawAllButtons
 * fills them.
 */
void showGUI(int theme,int watermark, int orientation)
{
	// set up JRadio Buttons 
	themeButtons=new JRadioButton[gui.main.themes.length+1];
	skinButtons=new JRadioButton[gui.main.skins.length+1];
	watermarkButtons=new JRadioButton[gui.main.watermarks.length];
	
	int spaces;
	if ((gui.main.mac)&&(!gui.main.javaLookAndFeel))
	{
		spaces=74;
	}
	else
	{
		spaces=104;
	}
	c.add(drawAllButtons(theme,watermark,orientation));
	
	getRootPane().setDefaultButton(applyButton);
	this.pack();
	Point p=gui.getLocation();
	// Centers over gui with integer division: x = gui.x + (gui.width - dialog width)/2, for
	// example 100 + (800-665)/2 = 167.
	this.setLocation((int)p.getX()+(int)(gui.getWidth()-this.getPreferredSize().getWidth())/2,(int)p.getY()+(int)(gui.getHeight()-this.getPreferredSize().getHeight())/2);
	// The normal cursor is restored before setVisible, because the modal call blocks until the
	// dialog closes.
	setCursor(normalCursor);
	this.setVisible(true);
}




/**
 * Dark complex theme that combines Ebony with the contrast metallic and contrast gray schemes
 * below; getTheme uses it as theme 17.
 */
public static SubstanceTheme getEbonyHighContrastTheme()
{
	return new SubstanceComplexTheme("Ebony High Contrast",SubstanceTheme.ThemeKind.DARK,
		new SubstanceEbonyTheme(),getContrastMetallic(),
		getContrastGray(),new SubstanceEbonyTheme());
}
	


/**
 * Not a Substance skin but a cold complex theme built from the custom blue button scheme, plain
 * Metallic twice and the custom blue frame scheme. setSkin installs it as skin 8 through
 * setCurrentTheme.
 */
public static SubstanceTheme MovieFinderBlueSkin()
{
	return new SubstanceComplexTheme("MovieFinder Blue",SubstanceTheme.ThemeKind.COLD,
		getMovieFinderBlueButtons(),
		new SubstanceTheme(new MetallicColorScheme(),"Metallic",SubstanceTheme.ThemeKind.COLD),
		new SubstanceTheme(new MetallicColorScheme(),"Metallic",SubstanceTheme.ThemeKind.COLD),
		getMovieFinderBlueFrame());
}


/**
 * A fixed six-step blue scale from lightest to darkest; the darkest shade is also the text color.
 */
static SubstanceTheme getMovieFinderBlueButtons()
{
	ColorScheme blue= new ColorScheme()
	{
			private final Color mainUltraLightColor=new Color(213,223,229);
			private final Color mainExtraLightColor=new Color(180,207,228);
			private final Color mainLightColor=new Color(138,159,203);  // tabs & edges of titlepane
			private final Color mainMidColor=new Color(117,130,165);  // button background
			private final Color mainDarkColor=new Color(55,60,89);  // titles
			private final Color mainUltraDarkColor=new Color(23,28,50);
			
			private final Color foregroundColor=mainUltraDarkColor;

		public Color getForegroundColor() {return foregroundColor;}
		public Color getUltraLightColor() {return mainUltraLightColor;}
		public Color getExtraLightColor() {return mainExtraLightColor;}
		public Color getLightColor() {return mainLightColor;}
		public Color getMidColor() {return mainMidColor;}
		public Color getDarkColor() {return mainDarkColor;}
		public Color getUltraDarkColor() {return mainUltraDarkColor;}
	};
		
	return new SubstanceTheme(blue,"MovieFinder Blue Buttons",SubstanceTheme.ThemeKind.DARK);
}
	
	
	
/**
 * A darker blue scale for the frame, with white text.
 */
static SubstanceTheme getMovieFinderBlueFrame()
{
	ColorScheme blue= new ColorScheme()
	{
			private final Color mainUltraLightColor=new Color(165,185,196);
			private final Color mainExtraLightColor=new Color(101,156,199);
			private final Color mainLightColor=new Color(55,92,181);  // title bar
			private final Color mainMidColor=new Color(32,56,133);  // bottom frame
			private final Color mainDarkColor=new Color(22,28,88);  // title bar to match buttons
			private final Color mainUltraDarkColor=new Color(12,18,62);
		
		private final Color foregroundColor=Color.white;
			
		public Color getForegroundColor() {return foregroundColor;}
		public Color getUltraLightColor() {return mainUltraLightColor;}
		public Color getExtraLightColor() {return mainExtraLightColor;}
		public Color getLightColor() {return mainLightColor;}
		public Color getMidColor() {return mainMidColor;}
		public Color getDarkColor() {return mainDarkColor;}
		public Color getUltraDarkColor() {return mainUltraDarkColor;}
	};
		
	return new SubstanceTheme(blue,"MovieFinder Blue Frame",SubstanceTheme.ThemeKind.DARK);
}
	

/**
 * Near-neutral gray scale from 125 down to 16 with a slight blue tint and white text; used in the
 * high-contrast Ebony theme and as theme 25.
 */
static SubstanceTheme getContrastMetallic()
{
	
	ColorScheme metallic= new ColorScheme()
	{
				private final Color mainUltraLightColor=new Color(125,126,128);
				private final Color mainExtraLightColor=new Color(120,122,125);
				private final Color mainLightColor=new Color(100,105,110);
				private final Color mainMidColor=new Color(90,92,95);
				private final Color mainDarkColor=new Color(40,42,45);
				private final Color mainUltraDarkColor=new Color(16,19,21);
				
				private final Color foregroundColor=Color.white;

				public Color getForegroundColor() { return foregroundColor; }
				public Color getUltraLightColor() { return mainUltraLightColor; }
				public Color getExtraLightColor() { return mainExtraLightColor; }
				public Color getLightColor() { return mainLightColor; }
				public Color getMidColor() { return mainMidColor; }
				public Color getDarkColor() { return mainDarkColor; }
				public Color getUltraDarkColor() { return mainUltraDarkColor; }
	};
		
		return new SubstanceTheme(metallic,"Contrast Metallic",SubstanceTheme.ThemeKind.DARK);
		
		
}



/**
 * Pure gray scale from 125 down to 50 with white text; used as theme 22 and as part of the
 * high-contrast Ebony theme.
 */
static SubstanceTheme getContrastGray()
{
	
	ColorScheme gray= new ColorScheme()
	{
			private final Color mainUltraLightColor=new Color(125,125,125);
			private final Color mainExtraLightColor=new Color(120,120,120);
			private final Color mainLightColor=new Color(112,112,112);
			private final Color mainMidColor=new Color(105,105,105);
			private final Color mainDarkColor=new Color(90,90,90);
			private final Color mainUltraDarkColor=new Color(50,50,50);
			
			private final Color foregroundColor=Color.white;

			public Color getForegroundColor() { return foregroundColor; }
			public Color getUltraLightColor() { return mainUltraLightColor; }
			public Color getExtraLightColor() { return mainExtraLightColor; }
			public Color getLightColor() { return mainLightColor; }
			public Color getMidColor() { return mainMidColor; }
			public Color getDarkColor() { return mainDarkColor; }
			public Color getUltraDarkColor() { return mainUltraDarkColor; }
	};
		
		return new SubstanceTheme(gray,"Contrast Gray",SubstanceTheme.ThemeKind.DARK);
		
		
}



/**
 * Maps a theme number to a new SubstanceTheme. In every case negated takes precedence: negated
 * gives negate(), otherwise inverted gives invert(), otherwise the plain theme. Numbers outside 0
 * to 25 fall back to Aqua, like 0. Example: getTheme(17,true,false) gives inverted Ebony High
 * Contrast, and getTheme(3,true,true) gives negated Brown.
 */
static SubstanceTheme getTheme(int theme, boolean inverted, boolean negated)
{
	switch (theme)
	{
		case 0:
			if ((inverted)&&(!negated))
			{
				return new SubstanceAquaTheme().invert();
			}
			else if (!negated)
			{
				return new SubstanceAquaTheme();
			}
			else
			{
				return new SubstanceAquaTheme().negate();
			}
		case 1:
			if ((inverted)&&(!negated))
			{
				return new SubstanceBarbyPinkTheme().invert();
			}
			else if (!negated)
			{
				return new SubstanceBarbyPinkTheme();
			}
			else
			{
				return new SubstanceBarbyPinkTheme().negate();
			}
						
		case 2:
			if ((inverted)&&(!negated))
			{
				return new SubstanceBottleGreenTheme().invert();
			}
			else if (!negated)
			{
				return new SubstanceBottleGreenTheme();
			}
			else
			{
				return new SubstanceBottleGreenTheme().negate();
			}
	
		case 3:
			if ((inverted)&&(!negated))
			{
				return new SubstanceBrownTheme().invert();
			}
			else if (!negated)
			{
				return new SubstanceBrownTheme();
			}
			else
			{
				return new SubstanceBrownTheme().negate();
			}
			
		case 4:
			if ((inverted)&&(!negated))
			{
				return new SubstanceLightAquaTheme().invert();
			}
			else if (!negated)
			{
				return new SubstanceLightAquaTheme();
			}
			else
			{
				return new SubstanceLightAquaTheme().negate();
			}
				
		case 5:
			if ((inverted)&&(!negated))
			{
				return new SubstanceLimeGreenTheme().invert();
			}
			else if(!negated)
			{
				return new SubstanceLimeGreenTheme();
			}
			else
			{
				return new SubstanceLimeGreenTheme().negate();
			}
						
		case 6:
			if ((inverted)&&(!negated))
			{
				return new SubstanceOrangeTheme().invert();
			}
			else if (!negated)
			{
				return new SubstanceOrangeTheme();
			}
			else
			{
				return new SubstanceOrangeTheme().negate();
			}

		case 7:
			if ((inverted)&&(!negated))
			{
				return new SubstancePurpleTheme().invert();
			}
			else if (!negated)
			{
				return new SubstancePurpleTheme();
			}
			else
			{
				return new SubstancePurpleTheme().negate();
			}
						
		case 8:
			if ((inverted)&&(!negated))
			{
				return new SubstanceRaspberryTheme().invert();
			}
			else if (!negated)
			{
				return new SubstanceRaspberryTheme();
			}
			else
			{
				return new SubstanceRaspberryTheme().negate();
			}
						
		case 9:
			if ((inverted)&&(!negated))
			{
				return new SubstanceSunGlareTheme().invert();
			}
			else if (!negated)
			{
				return new SubstanceSunGlareTheme();
			}
			else
			{
				return new SubstanceSunGlareTheme().negate();
			}
					
		case 10:
			if ((inverted)&&(!negated))
			{
				return new SubstanceSunsetTheme().invert();
			}
			else if (!negated)
			{
				return new SubstanceSunsetTheme();
			}
			else
			{
				return new SubstanceSunsetTheme().negate();
			}

		case 11:
			if ((inverted)&&(!negated))
			{
				return new SubstanceDesertSandTheme().invert();
			}
			else if (!negated)
			{
				return new SubstanceDesertSandTheme();
			}
			else
			{
				return new SubstanceDesertSandTheme().negate();
			}
			
		case 12:
			if ((inverted)&&(!negated))
			{
				return new SubstanceSepiaTheme().invert();
			}
			else if (!negated)
			{
				return new SubstanceSepiaTheme();
			}
			else
			{
				return new SubstanceSepiaTheme().negate();
			}
			
		case 13:
			if ((inverted)&&(!negated))
			{
				return new SubstanceSteelBlueTheme().invert();
			}
			else if (!negated)
			{
				return new SubstanceSteelBlueTheme();
			}
			else
			{
				return new SubstanceSteelBlueTheme().negate();
			}
			
		case 14:
			if ((inverted)&&(!negated))
			{
				return new SubstanceTerracottaTheme().invert();
			}
			else if (!negated)
			{
				return new SubstanceTerracottaTheme();
			}
			else
			{
				return new SubstanceTerracottaTheme().negate();
			}
	
		case 15:
			if ((inverted)&&(!negated))
			{
				return new SubstanceCharcoalTheme().invert();
			}
			else if(!negated)
			{
				return new SubstanceCharcoalTheme();
			}
			else
			{
				return new SubstanceCharcoalTheme().negate();
			}
		
		case 16:
			if ((inverted)&&(!negated))
			{
				return new SubstanceDarkVioletTheme().invert();
			}
			else if(!negated)
			{
				return new SubstanceDarkVioletTheme();
			}
			else
			{
				return new SubstanceDarkVioletTheme().negate();
			}
						
		case 17:
			if ((inverted)&&(!negated))
			{
				return getEbonyHighContrastTheme().invert();
			}
			else if(!negated)
			{
				return getEbonyHighContrastTheme();
			}
			else
			{
				return getEbonyHighContrastTheme().negate();
			}
					
		case 18:
			if ((inverted)&&(!negated))
			{
				return new SubstanceJadeForestTheme().invert();
			}
			else if(!negated)
			{
				return new SubstanceJadeForestTheme();
			}
			else
			{
				return new SubstanceJadeForestTheme().negate();
			}
	
		case 19:
			if ((inverted)&&(!negated))
			{
				return new SubstanceUltramarineTheme().invert();
			}
			else if(!negated)
			{
				return new SubstanceUltramarineTheme();
			}
			else
			{
				return new SubstanceUltramarineTheme().negate();
			}
						
		case 20:
			if ((inverted)&&(!negated))
			{
				return new SubstanceTheme(new LightGrayColorScheme(),"Light Gray",SubstanceTheme.ThemeKind.COLD).invert();
			}
			else if (!negated)
			{
				return new SubstanceTheme(new LightGrayColorScheme(),"Light Gray",SubstanceTheme.ThemeKind.COLD);
			}
			else
			{
				return new SubstanceTheme(new LightGrayColorScheme(),"Light Gray",SubstanceTheme.ThemeKind.COLD).negate();
			}
						
		case 21:
			if ((inverted)&&(!negated))
			{
				return new SubstanceTheme(new DarkGrayColorScheme(),"Dark Gray",SubstanceTheme.ThemeKind.DARK).invert();
			}
			else if (!negated)
			{
				return new SubstanceTheme(new DarkGrayColorScheme(),"Dark Gray",SubstanceTheme.ThemeKind.DARK);
			}
			else
			{
				return new SubstanceTheme(new DarkGrayColorScheme(),"Dark Gray",SubstanceTheme.ThemeKind.DARK).negate();
			}
		
		case 22:
			if ((inverted)&&(!negated))
			{
				return getContrastGray().invert();
			}
			else if (!negated)
			{
				return getContrastGray();
			}
			else
			{
				return getContrastGray().negate();
			}

		case 23:
			if ((inverted)&&(!negated))
			{
				return new SubstanceTheme(new MetallicColorScheme(),"Metallic",SubstanceTheme.ThemeKind.COLD).invert();
			}
			else if (!negated)
			{
				return new SubstanceTheme(new MetallicColorScheme(),"Metallic",SubstanceTheme.ThemeKind.COLD);
			}
			else
			{
				return new SubstanceTheme(new MetallicColorScheme(),"Metallic",SubstanceTheme.ThemeKind.COLD).negate();
			}
		
		case 24:
			if ((inverted)&&(!negated))
			{
				return new SubstanceTheme(new DarkMetallicColorScheme(),"Dark Metallic",SubstanceTheme.ThemeKind.DARK).invert();
			}
			else if (!negated)
			{
				return new SubstanceTheme(new DarkMetallicColorScheme(),"Dark Metallic",SubstanceTheme.ThemeKind.DARK);
			}
			else
			{
				return new SubstanceTheme(new DarkMetallicColorScheme(),"Dark Metallic",SubstanceTheme.ThemeKind.DARK).negate();
			}

		case 25:
			if ((inverted)&&(!negated))
			{
				return getContrastMetallic().invert();
			}
			else if (!negated)
			{
				return getContrastMetallic();
			}
			else
			{
				return getContrastMetallic().negate();
			}
		
		default:
			if ((inverted)&&(!negated))
			{
				return new SubstanceAquaTheme().invert();
			}
			else if (!negated)
			{
				return new SubstanceAquaTheme();
			}
			else
			{
				return new SubstanceAquaTheme().negate();
			}
	}
}




/**
 * Installs getTheme's result as Substance's current theme.
 */
static void initTheme(int theme, boolean inverted, boolean negated)
{
	SubstanceLookAndFeel.setCurrentTheme(getTheme(theme,inverted,negated));
}




/**
 * Opens a file chooser at the stored image path if that file exists, otherwise at
 * lastBackgroundPath, with an image filter and a preview. On OK, the chosen file's absolute path
 * and its folder are stored in gui.main and the image watermark is installed at once; on Cancel
 * nothing changes.
 */
void getImageWatermarkPath()
{
	// Show a dialog where the user chooses a background image file. This should be a standard file chooser dialog.
	File f=new File(gui.main.substanceImageWatermarkPath);
	JFileChooser fc;
	if (f.exists())
	{
		fc=new JFileChooser(gui.main.substanceImageWatermarkPath);
	}
	else
	{
		fc=new JFileChooser(gui.main.lastBackgroundPath);
	}
	
	fc.setDialogTitle("Choose a Background Image");
	
	// Offer a filter for image files
	ImageFilter filter=new ImageFilter();
	fc.addChoosableFileFilter(filter);
	
	fc.setAccessory(new ImagePreview(fc));
	
	
	int i=fc.showDialog(this,"OK");
	
	// Did user click okay or cancel?
	if (i==JFileChooser.APPROVE_OPTION)
	{
		// Something was chosen....
		gui.main.substanceImageWatermarkPath=fc.getSelectedFile().getAbsolutePath();
		gui.main.lastBackgroundPath=fc.getSelectedFile().getParent();
	}
	else
	{
		return;
	}
	// apply the chosen image as the watermark
	updateWatermarkButton();
	// Installs the image watermark (the last index) with the combo's current placement, so a
	// browsed image is previewed at once even while another watermark button is selected.
	initWatermark(watermarkButtons.length-1,gui.main,imageCombo.getSelectedIndex());
	updateTree();
}




/**
 * Installs the watermark for the given number. Numbers 0 to 21 map to fixed pattern watermarks. 22
 * is the user image from main.substanceImageWatermarkPath at half opacity with the given
 * placement. Any other number gets Mosaic, the same as 7.
 */
static void initWatermark(int watermark, MovieList main, int orientation)
{
	// Substance watermarks
	if (watermark==0)
	{
		SubstanceLookAndFeel.setCurrentWatermark(new SubstanceBinaryWatermark());
	}
	else if (watermark==1)
	{
		SubstanceLookAndFeel.setCurrentWatermark(new SubstanceBubblesWatermark());
	}
	else if (watermark==2)
	{
		SubstanceLookAndFeel.setCurrentWatermark(new SubstanceCrosshatchWatermark());
	}
	else if (watermark==3)
	{
		SubstanceLookAndFeel.setCurrentWatermark(new SubstanceKatakanaWatermark());
	}
	else if (watermark==4)
	{
		SubstanceLookAndFeel.setCurrentWatermark(new SubstanceLatchWatermark());
	}
	else if (watermark==5)
	{
		SubstanceLookAndFeel.setCurrentWatermark(new SubstanceMetalWallWatermark());
	}
	else if (watermark==6)
	{
		// The "none" choice: when the current theme's name is under 30 characters and contains
		// "Inverted" according to GenreLookup.containsSubstring, the null watermark is used
		// instead of the none watermark.
		if ((SubstanceLookAndFeel.getTheme().getThemeName().length()<30)&&(GenreLookup.containsSubstring(SubstanceLookAndFeel.getTheme().getThemeName(),"Inverted")))
		{
			// inverted themes get the null watermark
			SubstanceLookAndFeel.setCurrentWatermark(new SubstanceNullWatermark());
		}
		else
		{
			SubstanceLookAndFeel.setCurrentWatermark(new SubstanceNoneWatermark());
		}
	}
	else if (watermark==7)
	{
		SubstanceLookAndFeel.setCurrentWatermark(new SubstanceMosaicWatermark());
	}
	else if (watermark==8)
	{
		SubstanceLookAndFeel.setCurrentWatermark(new SubstanceStripeWatermark());
	}
	else if (watermark==9)
	{
		SubstanceLookAndFeel.setCurrentWatermark(new SubstanceCopperplateEngravingWatermark());
	}
	else if (watermark==10)
	{
		SubstanceLookAndFeel.setCurrentWatermark(new SubstanceFabricWatermark());
	}
	else if (watermark==11)
	{
		SubstanceLookAndFeel.setCurrentWatermark(new SubstanceMagneticFieldWatermark());
	}
	else if (watermark==12)
	{
		SubstanceLookAndFeel.setCurrentWatermark(new SubstanceMarbleVeinWatermark());
	}
	else if (watermark==13)
	{
		SubstanceLookAndFeel.setCurrentWatermark(new SubstanceMazeWatermark());
	}
	else if (watermark==14)
	{
		SubstanceLookAndFeel.setCurrentWatermark(new SubstancePlanktonWatermark());
	}
	else if (watermark==15)
	{
		SubstanceLookAndFeel.setCurrentWatermark(new SubstanceWoodWatermark());
	}
	else if (watermark==16)
	{
		SubstanceLookAndFeel.setCurrentWatermark(new ExtraBrushedMetalWatermark());
	}
	else if (watermark==17)
	{
		SubstanceLookAndFeel.setCurrentWatermark(new ExtraExceedWatermark());
	}
	else if (watermark==18)
	{
		SubstanceLookAndFeel.setCurrentWatermark(new SubstanceKaleidoscopeWatermark());
	}
	else if (watermark==19)
	{
		SubstanceLookAndFeel.setCurrentWatermark(new SubstanceScripturesWatermark());
	}
	else if (watermark==20)
	{
		SubstanceLookAndFeel.setCurrentWatermark(new SubstanceSingularityWatermark());
	}
	else if (watermark==21)
	{
		SubstanceLookAndFeel.setCurrentWatermark(new SubstanceVortexWatermark());
	}
	else if (watermark==22)
	{
		// Opacity and placement are set before the image watermark is created.
		SubstanceLookAndFeel.setImageWatermarkOpacity(.5f);
		setWatermarkOrientation(orientation,main.go);
		SubstanceLookAndFeel.setCurrentWatermark(new SubstanceImageWatermark(main.substanceImageWatermarkPath));
	}
	else
	{
		SubstanceLookAndFeel.setCurrentWatermark(new SubstanceMosaicWatermark());
	}
}



/**
 * Uses the placement stored in main.
 */
static void initWatermark(int watermark, MovieList main)
{
	initWatermark(watermark,main,main.watermarkOrientation);
}


/**
 * Sets where the image watermark is drawn: 0 centered and scaled on the screen, 1 tiled on the
 * screen, 2 centered in the window, 3 tiled in the window, 4 anchored to the window; anything else
 * acts as 0. An OutOfMemoryError from the call is caught and shown as a warning over f.
 */
static void setWatermarkOrientation(int orientation, Frame f)
{
	try
	{
		switch (orientation)
		{
			case 0:
				SubstanceLookAndFeel.setImageWatermarkKind(SubstanceConstants.ImageWatermarkKind.SCREEN_CENTER_SCALE);
				break;
	
			case 1:
				SubstanceLookAndFeel.setImageWatermarkKind(SubstanceConstants.ImageWatermarkKind.SCREEN_TILE);
				break;
	
			case 2:
				SubstanceLookAndFeel.setImageWatermarkKind(SubstanceConstants.ImageWatermarkKind.APP_CENTER);
				break;
	
			case 3:
				SubstanceLookAndFeel.setImageWatermarkKind(SubstanceConstants.ImageWatermarkKind.APP_TILE);
				break;
	
			case 4:
				SubstanceLookAndFeel.setImageWatermarkKind(SubstanceConstants.ImageWatermarkKind.APP_ANCHOR);
				break;

			default:
				SubstanceLookAndFeel.setImageWatermarkKind(SubstanceConstants.ImageWatermarkKind.SCREEN_CENTER_SCALE);
				break;
		}
	}
	catch (OutOfMemoryError o)   // note: need Error class, not Exception
	{
		JOptionPane.showMessageDialog(f,"\n\n Sorry, but Java does not have enough memory to apply the requested image background operation.\n\n Try reducing the resolution of the image you've chosen and try again.\n\n",
		                              "Out of Memory",JOptionPane.WARNING_MESSAGE);
	}
}



/**
 * Refreshes the preview for the selected tab. On a theme tab it updates the labels and installs
 * the chosen theme in the current variant, and it tags each theme tab panel with its own variant
 * through the substancelaf.theme client property; a custom index opens the advanced chooser for
 * gui.main instead. On the skins tab it installs the skin and then installs the previewed
 * watermark again.
 */
void updateTabs()
{
	if (tabbedPane.getSelectedIndex()<3)
	{
		updateThemeText();
		if (currentTheme<themeButtons.length-1)
		{
			initTheme(currentTheme,inverted,negated);
			normalTab.putClientProperty("substancelaf.theme",getTheme(currentTheme,false,false));
			invertedTab.putClientProperty("substancelaf.theme",getTheme(currentTheme,true,false));
			negatedTab.putClientProperty("substancelaf.theme",getTheme(currentTheme,false,true));
		}
		else   // custom theme
		{
			new AdvColorChooser(gui.main);
		}
	}
	else
	{
		normalTab.putClientProperty("substancelaf.theme",getTheme(currentTheme,false,false));
		invertedTab.putClientProperty("substancelaf.theme",getTheme(currentTheme,true,false));
		negatedTab.putClientProperty("substancelaf.theme",getTheme(currentTheme,false,true));
		setSkin(currentSkin,gui.main);
		// setSkin ends in initSubstanceSettings, which installs gui.main's stored watermark, so
		// the previewed watermark is put back after it.
		initWatermark(currentWatermark,gui.main,currentOrientation);
	}
	updateTree();
	
}





/**
 * FontSet wrapper that keeps each font's face and style from the delegate but forces a single
 * size. The window title font is the title font three points larger, and bold when bold is set;
 * with size 11 the window title is 14.
 */
private static class CustomFontSet implements FontSet
{
	private int size;
	private FontSet delegate;
	boolean bold;
	
	public CustomFontSet(FontSet delegate, int theSize, boolean boldT)
	{
		this.delegate = delegate;
		this.size = theSize;
		this.bold = boldT;
	}

	private FontUIResource getWrappedFont(FontUIResource systemFont)
	{
		return new FontUIResource(systemFont.getFontName(),systemFont.getStyle(),size);
	}
		
	public FontUIResource getControlFont()
	{
		return getWrappedFont(delegate.getControlFont());
	}

	public FontUIResource getMenuFont()
	{
		return getWrappedFont(delegate.getMenuFont());
	}

	public FontUIResource getMessageFont()
	{
		return getWrappedFont(delegate.getMessageFont());
	}

	public FontUIResource getSmallFont()
	{
		return getWrappedFont(delegate.getSmallFont());
	}

	public FontUIResource getTitleFont()
	{
		return getWrappedFont(delegate.getTitleFont());
	}
	
	public FontUIResource getWindowTitleFont()
	{
		if (bold)
		{
			return new FontUIResource(getTitleFont().getFontName(),Font.BOLD,getTitleFont().getSize()+3);
		}
		else
		{
			return new FontUIResource(getTitleFont().getFontName(),getTitleFont().getStyle(),getTitleFont().getSize()+3);
		}
	}
}


/**
 * Installs a font policy whose font set is a CustomFontSet wrapped around Substance's default set.
 */
public static void setSubstanceFontSize(final int theSize, boolean bold)
{
	final int newSize = theSize;
	final boolean boldened=bold;
	SubstanceLookAndFeel.setFontPolicy(null); // reset the Substance font policy to default to enable a change with new size
	// now get the default Substance LAF and use its font set as the delegate
	FontSet substanceCoreFontSet = SubstanceLookAndFeel.getFontPolicy().getFontSet("Substance", null);
	// The anonymous policy ignores the look-and-feel name and the defaults table and returns a new
	// wrapper on each call.
	FontPolicy newFontPolicy = new FontPolicy()
	{
		public FontSet getFontSet(String lafName, UIDefaults table)
		{
			return new CustomFontSet(substanceCoreFontSet, newSize, boldened);
		}
	};
	// set the font policy to use the new font sizes
	SubstanceLookAndFeel.setFontPolicy(newFontPolicy);
}

	
	
	
	
/**
 * Reacts to tab panels being shown or hidden, which is how a tab change reaches the preview. A
 * Swing component has only one parent, so adding themePanel to the shown tab removes it from the
 * tab it was in.
 */
class MyComponentListener implements ComponentListener
{
	
	public void componentMoved(ComponentEvent e){}
	public void componentResized(ComponentEvent e){}
	
	
	public void componentHidden(ComponentEvent e)
	{
		// Leaving the skins tab ends skin mode; the next theme tab shown sets its own flags.
		if (e.getSource()==skinsTab)
		{
			skinned=false;
		}
	}
	
	
	public void componentShown(ComponentEvent e)
	{
		setCursor(hourglassCursor);
		
		if (e.getSource()==normalTab)
		{
			normalTab.add(themePanel);
			
			inverted=false;
			negated=false;
			
			updateTabs();
		}
		else if (e.getSource()==invertedTab)
		{
			invertedTab.add(themePanel);  // move the shared button panel into this tab
			
			inverted=true;
			negated=false;
			
			updateTabs();
		}
		else if (e.getSource()==negatedTab)
		{
			negatedTab.add(themePanel);
			
			inverted=false;
			negated=true;
			
			updateTabs();
		}
		else if (e.getSource()==skinsTab)
		{
			skinned=true;
			
			inverted=false;
			
			// Skin first, then the previewed watermark, because setSkin reinstalls the stored one.
			setSkin(currentSkin,gui.main);
			initWatermark(currentWatermark,gui.main,currentOrientation);
			updateTree();
		}
		setCursor(normalCursor);
	}
}

	
	
/**
 * Builds key bindings for text fields, text areas and password fields that use the meta (Command)
 * key for cut, copy, paste, select all and line moves, alongside the usual arrow and alt/shift
 * bindings. LazyInputMap creates the InputMap only when it is first requested.
 */
static void setMeta()
{
	Object fieldInputMap = new UIDefaults.LazyInputMap(new Object[] {
		"BACK_SPACE", DefaultEditorKit.deletePrevCharAction,
		"DELETE", DefaultEditorKit.deleteNextCharAction,
		"meta X", DefaultEditorKit.cutAction,
		"meta C", DefaultEditorKit.copyAction,
		"meta V", DefaultEditorKit.pasteAction,
		"CUT", DefaultEditorKit.cutAction,
		"COPY", DefaultEditorKit.copyAction,
		"PASTE", DefaultEditorKit.pasteAction,
		"RIGHT", DefaultEditorKit.forwardAction,
		"KP_RIGHT", DefaultEditorKit.forwardAction,
		"LEFT", DefaultEditorKit.backwardAction,
		"KP_LEFT", DefaultEditorKit.backwardAction,
		"shift RIGHT", DefaultEditorKit.selectionForwardAction,
		"shift KP_RIGHT", DefaultEditorKit.selectionForwardAction,
		"shift LEFT", DefaultEditorKit.selectionBackwardAction,
		"shift KP_LEFT", DefaultEditorKit.selectionBackwardAction,
		"UP", DefaultEditorKit.upAction,
		"KP_UP", DefaultEditorKit.upAction,
		"DOWN", DefaultEditorKit.downAction,
		"KP_DOWN", DefaultEditorKit.downAction,
		"shift UP", DefaultEditorKit.selectionUpAction,
		"shift KP_UP", DefaultEditorKit.selectionUpAction,
		"shift DOWN", DefaultEditorKit.selectionDownAction,
		"shift KP_DOWN", DefaultEditorKit.selectionDownAction,
		"alt LEFT", DefaultEditorKit.previousWordAction,
		"alt KP_LEFT", DefaultEditorKit.previousWordAction,
		"alt RIGHT", DefaultEditorKit.nextWordAction,
		"alt KP_RIGHT", DefaultEditorKit.nextWordAction,
		"alt shift LEFT", DefaultEditorKit.selectionPreviousWordAction,
		"alt shift KP_LEFT", DefaultEditorKit.selectionPreviousWordAction,
		"alt shift RIGHT", DefaultEditorKit.selectionNextWordAction,
		"alt shift KP_RIGHT", DefaultEditorKit.selectionNextWordAction,
		"alt UP", DefaultEditorKit.beginLineAction,
		"alt KP_UP", DefaultEditorKit.beginLineAction,
		"ctrl LEFT", DefaultEditorKit.beginLineAction,
		"ctrl KP_LEFT", DefaultEditorKit.beginLineAction,
		"meta LEFT", DefaultEditorKit.beginLineAction,
		"meta KP_LEFT", DefaultEditorKit.beginLineAction,
		"alt DOWN", DefaultEditorKit.endLineAction,
		"alt KP_DOWN", DefaultEditorKit.endLineAction,
		"ctrl RIGHT", DefaultEditorKit.endLineAction,
		"ctrl KP_RIGHT", DefaultEditorKit.endLineAction,
		"meta RIGHT", DefaultEditorKit.endLineAction,
		"meta KP_RIGHT", DefaultEditorKit.endLineAction,
		"ctrl shift LEFT", DefaultEditorKit.selectionBeginLineAction,
		"ctrl shift KP_LEFT", DefaultEditorKit.selectionBeginLineAction,
		"meta shift LEFT", DefaultEditorKit.selectionBeginLineAction,
		"meta shift KP_LEFT", DefaultEditorKit.selectionBeginLineAction,
		"ctrl shift RIGHT", DefaultEditorKit.selectionEndLineAction,
		"ctrl shift KP_RIGHT", DefaultEditorKit.selectionEndLineAction,
		"meta shift RIGHT", DefaultEditorKit.selectionEndLineAction,
		"meta shift KP_RIGHT", DefaultEditorKit.selectionEndLineAction,
		"HOME", DefaultEditorKit.beginAction,
		"END", DefaultEditorKit.endAction,
		"meta UP", DefaultEditorKit.beginAction,
		"meta KP_UP", DefaultEditorKit.beginAction,
		"meta DOWN", DefaultEditorKit.endAction,
		"meta KP_DOWN", DefaultEditorKit.endAction,
		"shift HOME", DefaultEditorKit.selectionBeginAction,
		"shift END", DefaultEditorKit.selectionEndAction,
		"meta A", DefaultEditorKit.selectAllAction,
		"meta shift A", "unselect",
		"ctrl shift O", "toggle-componentOrientation",
		"ENTER", JTextField.notifyAction,
	});
		
	// The same binding map is installed for all three text components. Values set with
	// UIManager.put take priority over the look and feel's own defaults.
	UIManager.put("TextField.focusInputMap",fieldInputMap);
	UIManager.put("TextArea.focusInputMap",fieldInputMap);
	UIManager.put("PasswordField.focusInputMap",fieldInputMap);
}



/**
 * Sets one face for every listed UIDefaults font key: plain 11 for most groups, plain 10 for menu
 * accelerators and bold 11 for internal frame titles.
 */
public static void fixFonts()
{
	String[] monoFonts={"ComboBox.font","OptionPane.messageFont","Spinner.font","TextField.font","FormattedTextField.font","PasswordField.font","TextArea.font"};
	String[] sansFonts={"Button.font","ToggleButton.font","RadioButton.font","CheckBox.font","ColorChooser.font","Label.font","List.font","MenuBar.font",
		"MenuItem.font","RadioButtonMenuItem.font","CheckBoxMenuItem.font","Menu.font","PopupMenu.font","OptionPane.font","OptionPane.buttonFont","Panel.font",
		"ProgressBar.font","ScrollPane.font","Viewport.font","Slider.font","TabbedPane.font","Table.font","TableHeader.font","TitledBorder.font",
		"ToolBar.font","ToolTip.font","Tree.font"};
	String[] smallerFonts={"Menu.acceleratorFont","MenuItem.acceleratorFont","RadioButtonMenuItem.acceleratorFont","CheckBoxMenuItem.acceleratorFont"};
	String[] serifFonts={"TextPane.font","EditorPane.font"};
	String[] boldFonts={"InternalFrame.titleFont"};
	
	String fontName="TimesNewRoman";
	
	Font sansFont = new Font(fontName,Font.PLAIN,11);
	Font smallFont = new Font(fontName,Font.PLAIN,10);
	Font monoFont = new Font(fontName,Font.PLAIN,11);
	Font boldFont = new Font(fontName,Font.BOLD,11);
	Font serifFont = new Font(fontName,Font.PLAIN,11);
	
	UIDefaults defs=UIManager.getDefaults();
	
	for (String key:sansFonts)
	{
		defs.put(key,sansFont);
	}
	for (String key:smallerFonts)
	{
		defs.put(key,smallFont);
	}
	for (String key:monoFonts)
	{
		defs.put(key,monoFont);
	}
	for (String key:boldFonts)
	{
		defs.put(key,boldFont);
	}
	for (String key:serifFonts)
	{
		defs.put(key,serifFont);
	}
	
	// The fixed sizes are 11, so this always sets the row height to 0.
	if (sansFont.getSize()!=12)
	{
		defs.put("Tree.rowHeight",0);   // let tree rows size themselves to the font
	}
	// Turns off Metal's bold default fonts.
	defs.put("swing.boldMetal",Boolean.FALSE);
}
	
	
	
	
/**
 * Applies Substance options from main: font size 11, gradient painter, focus style, watermark
 * bleed, button shaper and border painter, title decoration, tab border kind and fade effects. It
 * then sets the look and feel again so they take effect, installs main's stored watermark and,
 * once the main window is loaded, restores its flat tabs.
 */
static void initSubstanceSettings(MovieList main)
{
	setSubstanceFontSize(11,main.boldTitle);
	
	// Painter numbers 1 to 8 pick a gradient painter; any other value uses the glass painter.
	int painter=main.substancePainter;

	// choose the gradient painter
	if ((painter==1))
	{
		SubstanceLookAndFeel.setCurrentGradientPainter(SpecularGradientPainter.class.getName());
	}
	else if ((painter==2))
	{
		SubstanceLookAndFeel.setCurrentGradientPainter(SpecularWaveGradientPainter.class.getName());
	}
	else if ((painter==3))
	{
		SubstanceLookAndFeel.setCurrentGradientPainter(WaveGradientPainter.class.getName());
	}
	else if ((painter==4))
	{
		SubstanceLookAndFeel.setCurrentGradientPainter(MatteGradientPainter.class.getName());
	}
	else if ((painter==5))
	{
		SubstanceLookAndFeel.setCurrentGradientPainter(StandardGradientPainter.class.getName());
	}
	else if ((painter==6))
	{
		SubstanceLookAndFeel.setCurrentGradientPainter(FlatGradientPainter.class.getName());
	}
	else if ((painter==7))
	{
		SubstanceLookAndFeel.setCurrentGradientPainter(GradientWaveGradientPainter.class.getName());	}
	else if ((painter==8))
	{
		SubstanceLookAndFeel.setCurrentGradientPainter(GlassGradientPainter.class.getName());
	}
	else
	{
		SubstanceLookAndFeel.setCurrentGradientPainter(GlassGradientPainter.class.getName());
		UIManager.put("substancelaf.componentFlat", true);
	}
	
	// Focus kinds 1 to 6; any other value leaves the previous setting in UIManager.
	if (main.substanceFocus==1)
	{
		UIManager.put("substancelaf.focusKind", SubstanceConstants.FocusKind.NONE);
	}
	else if (main.substanceFocus==2)
	{
		UIManager.put("substancelaf.focusKind", SubstanceConstants.FocusKind.TEXT);
	}
	else if (main.substanceFocus==3)
	{
		UIManager.put("substancelaf.focusKind", SubstanceConstants.FocusKind.ALL);
	}
	else if (main.substanceFocus==4)
	{
		UIManager.put("substancelaf.focusKind", SubstanceConstants.FocusKind.ALL_INNER);
	}
	else if (main.substanceFocus==5)
	{
		UIManager.put("substancelaf.focusKind", SubstanceConstants.FocusKind.UNDERLINE);
	}
	else if (main.substanceFocus==6)
	{
		UIManager.put("substancelaf.focusKind", SubstanceConstants.FocusKind.STRONG_UNDERLINE);
	}
	
	if (main.substanceBleed)
	{
		UIManager.put("substancelaf.watermark.tobleed",Boolean.TRUE);
	}
	else
	{
		UIManager.put("substancelaf.watermark.tobleed",Boolean.FALSE);
	}
	
	if (main.classicShaper)
	{
		SubstanceLookAndFeel.setCurrentButtonShaper(new ClassicButtonShaper());
		SubstanceLookAndFeel.setCurrentBorderPainter(new ClassicBorderPainter());
	}
	else   // standardButtonShaper
	{
		SubstanceLookAndFeel.setCurrentButtonShaper(new StandardButtonShaper());
		SubstanceLookAndFeel.setCurrentBorderPainter(new StandardBorderPainter());
	}

	setTitleHeader(main.substanceHeader);
	
	if (main.windows)    UIManager.put("substancelaf.overlay",Boolean.TRUE);
	
	UIManager.put("substancelaf.tabbedPaneContentBorderKind", SubstanceConstants.TabContentPaneBorderKind.SINGLE_FULL);
	
	// This later put is the one that stays: components are flat only when the painter number is 9.
	UIManager.put("substancelaf.componentFlat", (painter==9));
	FadeConfigurationManager.getInstance().allowFades(FadeKind.FOCUS_LOOP_ANIMATION);
	FadeConfigurationManager.getInstance().allowFades(FadeKind.GHOSTING_ICON_ROLLOVER);
	FadeConfigurationManager.getInstance().allowFades(FadeKind.GHOSTING_BUTTON_PRESS);
	
	// Tooltips are only ever switched off here, never back on.
	if (!main.useToolTips)    ToolTipManager.sharedInstance().setEnabled(false);
	
	initSubstance(); // re-initialize substance after making changes so sub-settings will apply
	
	// The watermark comes from main's stored number and placement, not from the dialog's preview.
	initWatermark(main.substanceWatermark,main);
	
	if ((main.guiLoaded)&&(!main.normalTabs))
	{
		main.go.tabbedPane.setUI(new FlatTabsUI());
	}
}

	
	
/**
 * Installs main's stored appearance: Mac key bindings, font size, then a skin, a plain theme or
 * the custom theme, then the general settings. setSkin calls initSubstanceSettings itself, so the
 * call here runs only for themes.
 */
static void initSubstance(MovieList main)
{
		if (main.mac)
		{
			setMeta();
		}	
		
		setSubstanceFontSize(11,main.boldTitle);
	if (main.skinTheme)
	{
		setSkin(main.substanceSkin,main);
	}
	else if (!main.complexTheme)
	{
		initTheme(main.substanceTheme,main.substanceThemeInverted,main.substanceThemeNegated);
	}
	else   // custom theme
	{
		new AdvColorChooser(main);
	}
	if (!main.skinTheme)
	{
		initSubstanceSettings(main);
	}
	// watermark and title header set in initSubstanceSettings
	}
	
	
/**
 * Reinstalls the given theme and watermark as the preview, using the dialog's skinned flag and
 * gui.main's stored inverted/negated flags. The watermark goes last, because setSkin reinstalls
 * the stored one.
 */
void restoreSubstance(int theme,int watermark)
{
	currentTheme=theme;
	currentWatermark=watermark;
	
	if (skinned)
	{
		setSkin(currentSkin,gui.main);
	}
	else if (theme<themeButtons.length-1)
	{
		initTheme(theme,gui.main.substanceThemeInverted,gui.main.substanceThemeNegated);
	}
	else   // custom theme
	{
		new AdvColorChooser(gui.main);
	}
	if (!skinned)
	{
		initSubstance();
	}
	initWatermark(currentWatermark,gui.main,currentOrientation);
}
	
	
	
/**
 * Sets a new SubstanceLookAndFeel, which picks up the theme, watermark and options set so far. A
 * failure only prints a message and keeps the previous look and feel.
 */
static void initSubstance()
{
	try
	{
		UIManager.setLookAndFeel(new SubstanceLookAndFeel());   // loads the most recently-set theme, watermark, etc.
	}
	catch (Exception e)
	{
		System.err.println("Failed to initialize substance.");
	}
}
	
	
	
/**
 * Installs skin 1 to 20 by number, where 8 is the MovieFinderBlue complex theme and any other
 * number acts as 1. It then reapplies main's general settings, which sets the look and feel again
 * and installs main's stored watermark.
 */
static void setSkin(int skinIndex, MovieList main)
{
	switch (skinIndex)
	{
		case 1:
			SubstanceLookAndFeel.setSkin(new BusinessBlackSteelSkin());
			break;
		
		case 2:
			SubstanceLookAndFeel.setSkin(new BusinessBlueSteelSkin());
			break;
		
		case 3:
			SubstanceLookAndFeel.setSkin(new BusinessSkin());
			break;

		case 4:
			SubstanceLookAndFeel.setSkin(new ChallengerDeepSkin());
			break;

		case 5:
			SubstanceLookAndFeel.setSkin(new CremeSkin());
			break;
		case 6:
			SubstanceLookAndFeel.setSkin(new MangoSkin());
			break;
			
		case 7:
			SubstanceLookAndFeel.setSkin(new EmeraldDuskSkin());
			break;
		
		case 8:
			SubstanceLookAndFeel.setCurrentTheme(MovieFinderBlueSkin());
			break;
		
		case 9:
			SubstanceLookAndFeel.setSkin(new FindingNemoSkin());
			break;

		case 10:
			SubstanceLookAndFeel.setSkin(new GreenMagicSkin());
			break;
	
		case 11:
			SubstanceLookAndFeel.setSkin(new MagmaSkin());
			break;
	
		case 12:
			SubstanceLookAndFeel.setSkin(new MistAquaSkin());
			break;
			
		case 13:
			SubstanceLookAndFeel.setSkin(new MistSilverSkin());
			break;
		
		case 14:
			SubstanceLookAndFeel.setSkin(new NebulaBrickWallSkin());
			break;

		case 15:
			SubstanceLookAndFeel.setSkin(new NebulaSkin());
			break;

		case 16:
			SubstanceLookAndFeel.setSkin(new OfficeBlue2007Skin());
			break;

		case 17:
			SubstanceLookAndFeel.setSkin(new OfficeSilver2007Skin());
			break;

		case 18:
			SubstanceLookAndFeel.setSkin(new RavenGraphiteGlassSkin());
			break;

		case 19:
			SubstanceLookAndFeel.setSkin(new RavenSkin());
			break;

		case 20:
			SubstanceLookAndFeel.setSkin(new SaharaSkin());
			break;
		
		default:
			SubstanceLookAndFeel.setSkin(new BusinessBlackSteelSkin());
			break;
	}
	initSubstanceSettings(main);
}
	
	
	
/**
 * Title pane decoration 1 to 7; any other value uses the arc decoration, like 1. The brushed metal
 * texture is drawn at full alpha.
 */
static void setTitleHeader(int headerIndex)
{
	switch (headerIndex)
	{
		case 1:
		SubstanceLookAndFeel.setCurrentDecorationPainter(new ArcDecorationPainter());
		break;
		
		case 2:
		BrushedMetalDecorationPainter p=new BrushedMetalDecorationPainter();
		p.setTextureAlpha(1.0f);   // a number between 0.0 and 1.0, inclusive
		SubstanceLookAndFeel.setCurrentDecorationPainter(p);
		break;
		
		case 3:
		SubstanceLookAndFeel.setCurrentDecorationPainter(new ClassicDecorationPainter());
		break;
		
		case 4:
		SubstanceLookAndFeel.setCurrentDecorationPainter(new FlatDecorationPainter());
		break;
		
		case 5:
		SubstanceLookAndFeel.setCurrentDecorationPainter(new Glass3DDecorationPainter());
		break;

		case 6:
		SubstanceLookAndFeel.setCurrentDecorationPainter(new MarbleNoiseDecorationPainter());
		break;

		case 7:
		SubstanceLookAndFeel.setCurrentDecorationPainter(new MatteDecorationPainter());
		break;

		default:
		SubstanceLookAndFeel.setCurrentDecorationPainter(new ArcDecorationPainter());
	}
}

	
	
/**
 * Shows an information dialog over the main window, with blank lines padding the message.
 */
void popUpAlert(String frame,String message)
{
	JOptionPane.showMessageDialog(gui,"\n\n "+message+"\n\n\n",frame,JOptionPane.INFORMATION_MESSAGE);
}



int popUpQuestion(String frame,String message)
{
	return JOptionPane.showConfirmDialog(gui,"\n\n "+message+"\n\n",frame,JOptionPane.YES_NO_CANCEL_OPTION);  // returns 0 for yes, 1 for no, 2 for cancel
}



/**
 * Takes one execution off the count in gui.main and reloads the program. With the save dialog
 * option on, the reload happens only if gui.exit(false,false) returns true.
 */
void settingsChangeAlert()
{
	int q=0;
	if (q==0)
	{
		gui.main.executions=gui.main.executions-1;
		if (!gui.main.saveDialog)
		{
			gui.main.reloadProgram(false);
		}
		else
		{
			if (gui.exit(false,false))    // program saved properly, so reload
			{
				gui.main.reloadProgram(false);
			}
		}
	}
	else if (q==1)
	{
		dispose();
	}
}
	
	
	
/**
 * Opens the advanced options dialog; customTheme is true when it is reached from a Custom Theme
 * button.
 */
void showAdvOptions(boolean customTheme)
{
	new AdvColorChooser(this,customTheme);
}
	
	
	
/**
 * Rewrites every theme button label with the current variant suffix, which is added only when
 * exactly one of the inverted/negated flags is set. The custom entry keeps its label.
 */
void updateThemeText()
{
	String text="";
	if ((inverted)&&(!negated))
	{
		text=text+"   (inverted)";
	}
	else if ((negated)&&(!inverted))
	{
		text=text+"   (negated)";
	}
	for (int i=0;i<gui.main.themes.length;i++)
	{
		themeButtons[i].setText(gui.main.themes[i]+text);
	}
}
	
	
	
/**
 * Only this dialog and its children receive the new look-and-feel UI delegates.
 */
void updateTree()
{
	// Update GUI to reflect new look
	javax.swing.SwingUtilities.updateComponentTreeUI(this);
}



/**
 * Runs each action through performAction and reports any Exception or Error through gui.main's
 * pop-ups, so neither reaches the event thread.
 */
@Override
public void actionPerformed(ActionEvent event)
{
	final ActionEvent action=event;
	if (event==null)   return;
	try
	{
		performAction(action);
	}
	catch (Exception exc)
	{
		gui.main.popUpExceptionTrace(exc);
	}
	catch (Error err)
	{
		gui.main.popUpErrorTrace(err);
	}
}



/**
 * Dispatches on the event source. Apply, Cancel, Browse, the placement combo and More Options each
 * have their own steps; any other source is looked up in the theme, watermark and skin arrays in
 * turn. The wait cursor is shown meanwhile.
 */
void performAction(ActionEvent e)
{
	setCursor(hourglassCursor);
	
	if (e.getSource()==applyButton)
	{
		applyChanges();
	}
	else if (e.getSource()==cancelButton)
	{
		restoreUI();
	}
	else if (e.getSource()==browseButton)
	{
		getImageWatermarkPath();
	}
	else if (e.getSource()==imageCombo)
	{
		// A placement change takes effect at once and is kept in currentOrientation for later
		// watermark installs; applyChanges stores the combo index.
		currentOrientation=imageCombo.getSelectedIndex();
		setWatermarkOrientation(currentOrientation,gui);
		updateTree();
	}
	else if (e.getSource()==advButton)
	{
		showAdvOptions(false);
	}
	else
	{
		for (int i=0;i<themeButtons.length;i++)
		{
			if (e.getSource()==themeButtons[i])
			{
				skinned=false;
				// The last theme button is Custom Theme: it remembers the theme in use and opens
				// the advanced chooser instead of installing a theme.
				if (i==themeButtons.length-1)
				{
					lastTheme=new Integer(currentTheme);
					showAdvOptions(true);
				}
				else
				{
					// Installs the theme in the current variant; for example, button 5 on the
					// inverted tab gives inverted Lime Green.
					initTheme(i,inverted,negated);
					currentTheme=i;
					updateTabs();
					updateTree();
				}
			}
		}
		for (int i=0;i<watermarkButtons.length;i++)
		{
			if (e.getSource()==watermarkButtons[i])
			{
				boolean apply=true;
				// The first choice of watermarks 18 to 21 asks for confirmation.
				// gui.main.watermarkWarned is set before the question, so it is asked at most
				// once, even if declined.
				if ((i>=18)&&(i<=21)&&(!this.gui.main.watermarkWarned))
				{
						this.gui.main.watermarkWarned=true;
						switch (MovieGUI.popUpOptions(chooser,"CPU Usage Warning",
							"The psychedelic backgrounds are very expensive in terms of CPU usage.\n\n Depending on your machine, load time may be significant. (Performace is normal once it's loaded.)",
							new Object[]{"Let's see it!","Cancel"}))
						{
							case 0:
								break;
							
							// Any answer other than the first button, including closing the
							// prompt, cancels and puts the selection back on the previous
							// watermark.
							default:
								apply=false;
									watermarkButtons[currentWatermark].removeActionListener(chooser);  // reselect the old watermark without firing an action
								watermarkButtons[currentWatermark].setSelected(true);
									watermarkButtons[currentWatermark].addActionListener(chooser);
								break;
						}
				}
				if ((apply)&&(i==watermarkButtons.length-1))  // custom image watermark
				{
					// The options panel is added only when switching to the image from another
					// watermark.
					if (currentWatermark!=i)
					{
						watermarkPanel.add(watermarkSubPanel);
					}
					currentWatermark=i;
				}
				else if (apply)
				{
					currentWatermark=i;
					// Any other watermark removes the options panel if it is shown; it is
					// watermarkPanel's only child.
					if (watermarkPanel.getComponentCount()>0)
					{
						watermarkPanel.remove(0);
					}
				}
				if (apply)
				{
					initWatermark(i,this.gui.main,imageCombo.getSelectedIndex());
					// While the advanced panel is open, its tree is refreshed instead of this
					// dialog's.
					if (!advOpen)
					{
						updateTree();
					}
					else
					{
						advPanel.updateTree();
					}
				}
			}
		}
		for (int i=0;i<skinButtons.length;i++)
		{
			if (e.getSource()==skinButtons[i])
			{
				// The last skin button opens the advanced chooser for a custom theme and leaves
				// currentSkin unchanged.
				if (i==skinButtons.length-1)
				{
					skinned=true;
					showAdvOptions(true);
				}
				else
				{
					skinned=true;
					// Buttons are numbered from 0 and skins from 1, so button 0 gives skin 1,
					// BusinessBlackSteelSkin.
					currentSkin=i+1;
					setSkin(currentSkin,this.gui.main);
					// The watermark is put back after setSkin, which installs the stored one.
					initWatermark(currentWatermark,this.gui.main,currentOrientation);
					updateTree();
				}
			}
		}
	}
	setCursor(normalCursor);
}



public void keyTyped(KeyEvent e)  {};
public void keyReleased(KeyEvent e)  {};



/**
 * Escape cancels the dialog, like the Cancel button. The key listener is on the dialog and on
 * every radio button, so it works wherever focus is; invokeLater runs restoreUI later on the event
 * queue.
 */
public void keyPressed(final KeyEvent ke)
{
	
	final KeyEvent e = ke;
	SwingUtilities.invokeLater(new Runnable()
	{
		public void run()
		{
			if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
			{
				restoreUI();
			}
		}
	});
}



////////////////////////////////////////////////////////////////////////////////////////
// Drag & Drop Methods                                                                //
////////////////////////////////////////////////////////////////////////////////////////
public void dragDropEnd(DragSourceDropEvent dragSourceDropEvent)
{
}



/**
 * The drag-source callbacks, and every drop-target callback except dragEnter and drop, have empty
 * bodies.
 */
public void dragEnter(DragSourceDragEvent dragSourceDragEvent)
{
}




public void dragExit(DragSourceEvent dragSourceEvent)
{
}
	



public void dragOver(DragSourceDragEvent dragSourceDragEvent)
{
}




public void dropActionChanged(DragSourceDragEvent dragSourceDragEvent)
{
}



public void dragExit(DropTargetEvent dropTargetEvent)
{
}

public void dragOver(DropTargetDragEvent dropTargetDragEvent)
{
}

public void dropActionChanged(DropTargetDragEvent dropTargetDragEvent)
{
}



public void dragGestureRecognized(DragGestureEvent dragGestureEvent)
{
}


/**
 * Accepts every drag that enters the panel; the data flavor is checked only in drop.
 */
@Override
public void dragEnter(DropTargetDragEvent dropTargetDragEvent)
{
	// Accept copy or move drags
	dropTargetDragEvent.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
}

/**
 * Only the first dropped file is used. The part after the last dot is taken as the extension. An
 * unrecognised extension only warns; the path is stored anyway. doClick then goes through
 * performAction, which shows the image options and installs the image watermark. An empty file
 * list is accepted and completed with no change.
 */
@Override
public synchronized void drop(DropTargetDropEvent dropTargetDropEvent)
{
	// Get the transfer which can provide the dropped item data
	try
	{
		// Drops that do not carry a file list are rejected; I/O and flavor failures print a trace
		// and reject the drop.
		Transferable tr=dropTargetDropEvent.getTransferable();
		// Accept or reject the drop
		if (tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
		{
			dropTargetDropEvent.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
			List fileList=(List)tr.getTransferData(DataFlavor.javaFileListFlavor);
			Iterator iterator=fileList.iterator();
			if (iterator.hasNext())
			{
				File f=(File)iterator.next();
				
				// A name without a dot gives lastIndexOf -1, so the whole name is compared; for
				// example, "README" triggers the warning.
				String ext=f.getName().substring(f.getName().lastIndexOf('.')+1);  // the part after the last dot
				// The recognized extensions, compared without regard to case, are jpg, jpeg, gif,
				// bmp, jfif, tif, tiff, ico and png.
				if ((ext.compareToIgnoreCase("jpg")!=0)&&(ext.compareToIgnoreCase("jpeg")!=0)&&(ext.compareToIgnoreCase("gif")!=0)&&(ext.compareToIgnoreCase("bmp")!=0)&&(ext.compareToIgnoreCase("jfif")!=0)&&(ext.compareToIgnoreCase("tif")!=0)&&(ext.compareToIgnoreCase("tiff")!=0)&&(ext.compareToIgnoreCase("ico")!=0)&&(ext.compareToIgnoreCase("png")!=0))
				{
					popUpAlert("Improper File Type","You dropped the file  '"+f.getName()+"'  onto the background area.\n\n This file is an unrecognized image file type and may not display properly.");
				}
				gui.main.substanceImageWatermarkPath=f.getAbsolutePath();
				updateWatermarkButton();
				watermarkButtons[watermarkButtons.length-1].doClick();
			}
			dropTargetDropEvent.getDropTargetContext().dropComplete(true);
		}
		else
		{
			System.err.println("Rejected");
			dropTargetDropEvent.rejectDrop();
		}
	}
	catch (IOException io)
	{
		io.printStackTrace();
		dropTargetDropEvent.rejectDrop();
	}
	catch (UnsupportedFlavorException ufe)
	{
		ufe.printStackTrace();
		dropTargetDropEvent.rejectDrop();
	}
}
	
	
}
