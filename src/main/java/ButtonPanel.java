/*
 * Builds one row of eleven 50-by-50 buttons for library-wide actions and registers the owning
 * OptionsTab as the action listener of each, so the clicks are handled by that tab. The
 * constructor reads the tab's gui and that gui's main object. It then creates the buttons and the
 * layout, and finally gives each button an icon or a short text label plus a tooltip. Each icon is
 * loaded either from the classpath or from the working directory, depending on main.inJAR. The
 * panel's own KeyListener and ActionListener methods have empty bodies.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class ButtonPanel extends JPanel implements KeyListener, ActionListener {
  /**
   * Owning tab; it supplies gui at construction and is the action listener added to every button
   * in customizeButtons.
   */
  OptionsTab optionsTab;
  /**
   * Read once in the constructor, so a later change to optionsTab.gui is not seen here.
   */
  MovieGUI   gui;   // for convenience
  /**
   * Taken from gui.main in the constructor; its inJAR and windows flags decide how icons and
   * tooltips are set.
   */
  MovieList  main;  // for convenience
  
  
  /** Creates new form ButtonPanel */
  public ButtonPanel(OptionsTab parent) {
    optionsTab = parent;
    gui  = optionsTab.gui;
    main = gui.main;
    // Must run before customizeButtons, which dereferences every button field; those fields stay
    // null until initComponents creates them.
    initComponents();
    customizeButtons();
  }
  
  
  
  
  
  void customizeButtons() {
    // When inJAR is true the image is found with getResource, relative to this class's location;
    // the class declares no package, so that is the classpath root. Otherwise the name is taken as
    // a file path relative to the current working directory. Every icon below follows the same
    // choice.
    if (main.inJAR)  appearanceButton.setIcon(new ImageIcon(getClass().getResource("glassesBig.png")));
    else             appearanceButton.setIcon(new ImageIcon("glassesBig.png"));
    // The same OptionsTab instance listens to all eleven buttons, so only the event's source tells
    // the buttons apart.
    appearanceButton.addActionListener(optionsTab);
    appearanceButton.setToolTipText("Customize extensive appearance options such as colors, " +
                                         "textures, themes, backgrounds, etc.");
    
    if (main.inJAR)  saveButton.setIcon(new ImageIcon(getClass().getResource("diskBig2.png")));
    else             saveButton.setIcon(new ImageIcon("diskBig2.png"));
    saveButton.addActionListener(optionsTab);
    // Only the shortcut shown in the tooltip changes with the platform flag: ctrl on Windows, cmd
    // elsewhere. This class binds no key itself.
    if (gui.main.windows) saveButton.setToolTipText("Save all changes made to the library (including your current selections "+
                                                    "if that option is enabled).   (Quick-Key: ctrl + s)");
    else                  saveButton.setToolTipText("Save all changes made to the library (including your current selections "+
                                                    "if that option is enabled).   (Quick-Key: cmd + s)");

    if (main.inJAR) reloadLastSaveButton.setIcon(new ImageIcon(getClass().getResource("updateBox.png")));
    else            reloadLastSaveButton.setIcon(new ImageIcon("updateBox.png"));
    reloadLastSaveButton.addActionListener(optionsTab);
    reloadLastSaveButton.setToolTipText("Undo all changes by reloading your last save.");
    
    if (main.inJAR)  importAssociatedButton.setIcon(new ImageIcon(getClass().getResource("import.png")));
    else             importAssociatedButton.setIcon(new ImageIcon("import.png"));
    // This button also has an anonymous listener from initComponents, so each click reaches both
    // that listener and optionsTab.
    importAssociatedButton.addActionListener(optionsTab);
    importAssociatedButton.setToolTipText("Import all files found in a specified folder.");

    if (main.inJAR)  backupButton.setIcon(new ImageIcon(getClass().getResource("backup.png")));
    else             backupButton.setIcon(new ImageIcon("backup.png"));
    backupButton.addActionListener(optionsTab);
    backupButton.setToolTipText("Backup your library file and cover images to a specified folder.");
    
    if (main.inJAR)  resetPasswordButton.setIcon(new ImageIcon(getClass().getResource("lock2.png")));
    else             resetPasswordButton.setIcon(new ImageIcon("lock2.png"));
    // Like importAssociatedButton, this button has two listeners: the anonymous one from
    // initComponents and optionsTab.
    resetPasswordButton.addActionListener(optionsTab);
    if (gui.main.windows) resetPasswordButton.setToolTipText("Change your password.");
    else                  resetPasswordButton.setToolTipText("Change your password.");
    
    if (main.inJAR)  deleteMoviesButton.setIcon(new ImageIcon(getClass().getResource("xBallBig.png")));
    else             deleteMoviesButton.setIcon(new ImageIcon("xBallBig.png"));
    deleteMoviesButton.addActionListener(optionsTab);
    deleteMoviesButton.setToolTipText("**NOT** to be confused with 'Clear Selections.' This button will DELETE all movies in " +
                                         "the 'Selections' tab from your library.");

    // This button and importTitlesButton get short text labels instead of icons. The label must
    // fit the fixed 50-pixel width set by the layout.
    cleanAssociatedButton.setText("clean");
    cleanAssociatedButton.addActionListener(optionsTab);
    cleanAssociatedButton.setToolTipText("This button will allow you to verify the existance of all of your Associated Files, " +
                                         "and will offer to \"clean them up.\"");

    if (main.inJAR)  updateLibraryButton.setIcon(new ImageIcon(getClass().getResource("magicBig.png")));
    else             updateLibraryButton.setIcon(new ImageIcon("magicBig.png"));
    updateLibraryButton.addActionListener(optionsTab);
    updateLibraryButton.setToolTipText("Attempts to fill in any missing data fields in your library, then ofers to replace all "+
                                         "images with the most current DVDEmpire.com cover images.");

    if (main.inJAR)  exportMoviesButton.setIcon(new ImageIcon(getClass().getResource("print.png")));
    else             exportMoviesButton.setIcon(new ImageIcon("print.png"));
    exportMoviesButton.addActionListener(optionsTab);
    exportMoviesButton.setToolTipText("Exports your library to an .xlsx spreadsheet, for printing or other purposes.");
    
    importTitlesButton.setText(".txt");
    importTitlesButton.addActionListener(optionsTab);
    importTitlesButton.setToolTipText("Imports a list of movie titles from a text file.");
    
  }
  
  
  
  
  
  
  
  
  
  
  // Variables declaration
  public JButton appearanceButton;
  public JButton backupButton;
  public JButton cleanAssociatedButton;
  public JButton deleteMoviesButton;
  public JButton exportMoviesButton;
  public JButton importAssociatedButton;
  public JButton importTitlesButton;
  public JButton reloadLastSaveButton;
  public JButton resetPasswordButton;
  public JButton saveButton;
  public JButton updateLibraryButton;
  // End of variables declaration


  private void initComponents() {
    // The order of creation here does not set the order on screen; the horizontal group below
    // does.
    appearanceButton = new JButton();
    saveButton = new JButton();
    backupButton = new JButton();
    resetPasswordButton = new JButton();
    importTitlesButton = new JButton();
    updateLibraryButton = new JButton();
    cleanAssociatedButton = new JButton();
    reloadLastSaveButton = new JButton();
    importAssociatedButton = new JButton();
    deleteMoviesButton = new JButton();
    exportMoviesButton = new JButton();

    // Routes clicks to resetPasswordButtonActionPerformed, in addition to the optionsTab listener
    // added later in customizeButtons.
    resetPasswordButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        resetPasswordButtonActionPerformed(evt);
      }
    });

    importAssociatedButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        importAssociatedButtonActionPerformed(evt);
      }
    });

    // The layout is bound to this panel, and every button is added to the panel through the groups
    // below rather than with add().
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // The row starts with a fixed 71-pixel gap, followed by the buttons in the order listed, each
    // pinned to 50 pixels wide. Related gaps from the look and feel separate them. The trailing
    // gap is at least 82 pixels and grows to take any extra width. Ignoring the related gaps, the
    // minimum width is 71 + 11×50 + 82 = 703 pixels.
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
          .addGap(71, 71, 71)
          .addComponent(appearanceButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(backupButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(resetPasswordButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(importTitlesButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(updateLibraryButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)         
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(reloadLastSaveButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(importAssociatedButton,  GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(deleteMoviesButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(exportMoviesButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(cleanAssociatedButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
          .addContainerGap(82, Short.MAX_VALUE))
    );
    // Vertically there is a fixed 21-pixel top gap, then one band of 50-pixel-tall buttons, then a
    // bottom gap of at least 33 that grows. The minimum height is 21 + 50 + 33 = 104 pixels.
    // cleanAssociatedButton sits in its own leading-aligned group, while the other ten buttons are
    // baseline-aligned.
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
          .addGap(21, 21, 21)
          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(cleanAssociatedButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
              .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
              .addComponent(backupButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
              .addComponent(resetPasswordButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
              .addComponent(importTitlesButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
              .addComponent(updateLibraryButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
              .addComponent(reloadLastSaveButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
              .addComponent(importAssociatedButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
              .addComponent(deleteMoviesButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
              .addComponent(exportMoviesButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
              .addComponent(appearanceButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)))
          .addContainerGap(33, Short.MAX_VALUE))
    );
  }

  /**
   * Called by the anonymous listener from initComponents; the body is empty, so a click's effect
   * comes from optionsTab.
   */
  private void resetPasswordButtonActionPerformed(ActionEvent evt) {
  }

  /**
   * Called by the anonymous listener from initComponents; the body is empty, so a click's effect
   * comes from optionsTab.
   */
  private void importAssociatedButtonActionPerformed(ActionEvent evt) {
  }
  
  
  
  
  
  
  
  
  
  // KeyListener stuff    //********************************
  public void keyTyped(KeyEvent e) {}
  /**
   * This class never registers itself as a key listener on any component, so these callbacks are
   * not connected here.
   */
  public void keyPressed(KeyEvent e) {}
  public void keyReleased(KeyEvent e) {}
  
  
  // ActionListener stuff    //********************************
  public void actionPerformed(ActionEvent e) {}

  
  
  
  // *************************************************
  
  public void cout(String s) { System.out.println(s); }
  
}
