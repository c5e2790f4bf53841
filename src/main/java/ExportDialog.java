/*
 * Shows a modal dialog for choosing how the collection is exported to an .xlsx spreadsheet, as its
 * title says, and hands those choices to ExportLibrary. The constructor builds the controls,
 * centres the dialog over its owner, loads the current choices from the shared
 * gui.main.exportSettings object through importSettings, and then blocks in setVisible until the
 * dialog is disposed. The check-all, un-check-all and reset buttons change only the on-screen
 * controls; nothing reaches the shared settings until the Export button calls applySettings.
 * Export then checks for empty tabs, may ask two questions that set makeBlankSheets and
 * printActualIndexes, disposes the dialog and constructs ExportLibrary with this dialog.
 */
import java.awt.Point;

/**
 * Each instance lives for one showing: the constructor displays it, and it ends through dispose
 * from Cancel, the window's close box (DISPOSE_ON_CLOSE) or the Export path.
 */
public class ExportDialog extends javax.swing.JDialog
{
    /**
     * Owner window, used to place the dialog and to reach the shared settings
     * (gui.main.exportSettings), the list sizes checked by anyEmptyTabs and the popUpOptions
     * question boxes.
     */
    MovieGUI gui;
    ExportDialog exportSettings;
    /**
     * Set by the index question in exportButtonActionPerformed: false for a title count, true for
     * actual indexes. It stays true when the Index box is unchecked, because the question is then
     * never asked.
     */
    boolean printActualIndexes = true;
    /**
     * Copies of the two drop-downs' selected positions, refreshed by applySettings; the values
     * listed here hold only until then.
     */
    int quickPrintIndex = 0;
    int fullExportIndex = 1;
    /**
     * Becomes true only when the user answers the empty-sheet question with its second option; no
     * shown code sets it back to false during the dialog's life.
     */
    boolean makeBlankSheets = false;

    public ExportDialog(MovieGUI theGUI)
    {
        // The true argument makes the dialog modal, so the setVisible(true) at the end of this
        // constructor does not return until the dialog is disposed.
        super(theGUI, true);
        // Must run before anything else here, because every control field is null until
        // initComponents creates it; setDefaultButton below would otherwise receive null.
        initComponents();

        gui = theGUI;

        // Pressing Enter anywhere in the dialog fires the Export button, running the same path as
        // a click.
        this.getRootPane().setDefaultButton(exportButton);

        // Packing fixes the preferred size that the centring arithmetic below relies on.
        pack();

        Point p = gui.getLocation();
        // Offsets the dialog by half the size difference. Example: owner at x 100, width 800,
        // dialog preferred width 600 gives 100 + (800 - 600) / 2 = 200. If the dialog is wider
        // than its owner, the difference is negative and the dialog starts left of the owner.
        setLocation((int)p.getX() + ((int)(gui.getWidth()-this.getPreferredSize().getWidth()))/2,    // center the dialog
                    (int)p.getY() + ((int)(gui.getHeight()-this.getPreferredSize().getHeight()))/2);

        // Loads the current shared settings so the controls open showing the last choices saved by
        // an export.
        importSettings(gui.main.exportSettings);

        // Shown last because, being modal, it blocks here; any statement placed after it would run
        // only once the dialog has closed.
        setVisible(true);
    }

    /**
     * Writes s to standard output followed by a line break.
     */
    void cout(String s)
    {
        System.out.println(s);
    }

    /**
     * Copies a settings object onto the controls, the reverse of applySettings. The four
     * quick-print flags and the four full-export flags are each folded into one drop-down
     * position, and each field flag sets its matching check box.
     */
    void importSettings(ExportLibrary settings)
    {
        drawBordersCheck.setSelected(settings.drawBorders);
        justifyRightCheck.setSelected(settings.alignFileRight);
        alternateShadingCheck.setSelected(settings.alternateRowShading);

        // Tests run from the widest combination down, so the first match wins. Example: library
        // true, selections false, genre display true selects position 0 (Full Library); the genre
        // display flag is not shown. If all four flags are false, no branch runs and the drop-down
        // keeps whatever position it already had.
        if(settings.quickPrintLibrary && settings.quickPrintGenreDisplay && settings.quickPrintSelections &&
           settings.quickPrintSelectionsDisplay)
            quickPrintDropper.setSelectedIndex(5);
        else if(settings.quickPrintLibrary && settings.quickPrintSelections)
            quickPrintDropper.setSelectedIndex(4);
        else if(settings.quickPrintLibrary)
            quickPrintDropper.setSelectedIndex(0);
        else if(settings.quickPrintSelections)
            quickPrintDropper.setSelectedIndex(1);
        else if(settings.quickPrintGenreDisplay)
            quickPrintDropper.setSelectedIndex(2);
        else if(settings.quickPrintSelectionsDisplay)
            quickPrintDropper.setSelectedIndex(3);


        // Same priority order as the quick-print block above, applied to the four full-export
        // flags and the second drop-down.
        if(settings.exportLibrary && settings.exportGenreDisplay && settings.exportSelections &&
           settings.exportSelectionsDisplay)
            fullExportDropper.setSelectedIndex(5);
        else if(settings.exportLibrary && settings.exportSelections)
            fullExportDropper.setSelectedIndex(4);
        else if(settings.exportLibrary)
            fullExportDropper.setSelectedIndex(0);
        else if(settings.exportSelections)
            fullExportDropper.setSelectedIndex(1);
        else if(settings.exportGenreDisplay)
            fullExportDropper.setSelectedIndex(2);
        else if(settings.exportSelectionsDisplay)
            fullExportDropper.setSelectedIndex(3);

        // One check box per field flag; each name pairs by position with the same flag that
        // applySettings writes back.
        indexCheck.            setSelected(settings.index);
        yearCheck.             setSelected(settings.year);
        ratingCheck.           setSelected(settings.mpaa);
        lengthCheck.           setSelected(settings.length);
        formatCheck.           setSelected(settings.format);
        associatedCheck.       setSelected(settings.assocFile);
        locationCheck.         setSelected(settings.checkedOut);
        dateCheck.             setSelected(settings.date);
        imdbCheck.             setSelected(settings.imdb);
        starsCheck.            setSelected(settings.stars);
        timesWatchedCheck.     setSelected(settings.timesWatched);
        languageCheck.         setSelected(settings.language);
        countryCheck.          setSelected(settings.country);
        directorCheck.         setSelected(settings.director);
        cast1Check.            setSelected(settings.cast1);
        cast2Check.            setSelected(settings.cast2);
        cast3Check.            setSelected(settings.cast3);
        cast4Check.            setSelected(settings.cast4);
        cast5Check.            setSelected(settings.cast5);
        plotCheck.             setSelected(settings.plot);
        notesCheck.            setSelected(settings.notes);
        genresCheck.           setSelected(settings.genres);
    }

    /**
     * Sets every check box, the three formatting boxes included, to one state, and moves both
     * drop-downs to a matching position. Only the controls change; the shared settings stay as
     * they are until Export runs applySettings.
     */
    void selectAll(boolean checked)
    {
        drawBordersCheck.setSelected(checked);
        justifyRightCheck.setSelected(checked);
        alternateShadingCheck.setSelected(checked);

        // Position 5 is "All (4 tabs)", so checking all also selects every tab for both outputs.
        if(checked)
        {
            fullExportDropper.setSelectedIndex(5);
            quickPrintDropper.setSelectedIndex(5);
        }
        else
        {
            // Un-checking sets full export to position 1 (Selections) and quick print to position
            // 0 (Full Library).
            fullExportDropper.setSelectedIndex(1);
            quickPrintDropper.setSelectedIndex(0);
        }

        indexCheck.            setSelected(checked);
        yearCheck.             setSelected(checked);
        ratingCheck.           setSelected(checked);
        lengthCheck.           setSelected(checked);
        formatCheck.           setSelected(checked);
        associatedCheck.       setSelected(checked);
        locationCheck.         setSelected(checked);
        dateCheck.             setSelected(checked);
        imdbCheck.             setSelected(checked);
        starsCheck.            setSelected(checked);
        timesWatchedCheck.     setSelected(checked);
        languageCheck.         setSelected(checked);
        countryCheck.          setSelected(checked);
        directorCheck.         setSelected(checked);
        cast1Check.            setSelected(checked);
        cast2Check.            setSelected(checked);
        cast3Check.            setSelected(checked);
        cast4Check.            setSelected(checked);
        cast5Check.            setSelected(checked);
        plotCheck.             setSelected(checked);
        notesCheck.            setSelected(checked);
        genresCheck.           setSelected(checked);
    }

    /**
     * Returns true when any tab chosen for either quick print or full export would draw from an
     * empty list. It reads gui.main.exportSettings rather than the drop-downs, so applySettings
     * has to run first for the check to reflect the dialog.
     */
    boolean anyEmptyTabs()
    {
        // Four pairings of tab flags with list sizes: library with the collection, selections with
        // selectionTab.library, genre display with genreTab.genreV, selections display with
        // selectionTab.genreV. Quick-print flags count too, so a full export can be warned about
        // an empty quick-print tab. Example: full-export position 4 sets exportLibrary and
        // exportSelections; an empty selection list then makes this true.
        if(((gui.main.exportSettings.exportLibrary ||
            gui.main.exportSettings.quickPrintLibrary) &&
            gui.main.collection.size() <= 0) ||

           ((gui.main.exportSettings.exportSelections ||
            gui.main.exportSettings.quickPrintSelections) &&
            gui.selectionTab.library.size() <= 0) ||

           ((gui.main.exportSettings.exportGenreDisplay ||
            gui.main.exportSettings.quickPrintGenreDisplay) &&
            gui.genreTab.genreV.size() <= 0) ||

           ((gui.main.exportSettings.exportSelectionsDisplay ||
            gui.main.exportSettings.quickPrintSelectionsDisplay) &&
            gui.selectionTab.genreV.size() <= 0))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Writes every control back into the shared gui.main.exportSettings object. It is called only
     * from the export button, before its popups, so that anyEmptyTabs sees the current choice.
     */
    void applySettings()
    {
        gui.main.exportSettings.drawBorders        = drawBordersCheck.isSelected();
        gui.main.exportSettings.alignFileRight     = justifyRightCheck.isSelected();
        gui.main.exportSettings.alternateRowShading = alternateShadingCheck.isSelected();

        // Stored in fields as well as decoded below; -1 from an empty selection would set all four
        // flags false.
        quickPrintIndex = quickPrintDropper.getSelectedIndex();
        fullExportIndex = fullExportDropper.getSelectedIndex();

        // Decodes the drop-down position into four tab flags, following the order of the
        // drop-down's item list: 0 library, 1 selections, 2 genre display, 3 selections display, 4
        // library and selections, 5 all four. Example: position 4 sets library and selections true
        // and the two display flags false.
        gui.main.exportSettings.quickPrintLibrary           = (quickPrintIndex == 0) || (quickPrintIndex == 4) || (quickPrintIndex == 5);
        gui.main.exportSettings.quickPrintGenreDisplay      = (quickPrintIndex == 2) || (quickPrintIndex == 5);
        gui.main.exportSettings.quickPrintSelections        = (quickPrintIndex == 1) || (quickPrintIndex == 4) || (quickPrintIndex == 5);
        gui.main.exportSettings.quickPrintSelectionsDisplay = (quickPrintIndex == 3) || (quickPrintIndex == 5);

        // Same decoding for the full-export drop-down; both drop-downs carry the same item list,
        // so one table serves both.
        gui.main.exportSettings.exportLibrary            = (fullExportIndex == 0) || (fullExportIndex == 4) || (fullExportIndex == 5);
        gui.main.exportSettings.exportGenreDisplay       = (fullExportIndex == 2) || (fullExportIndex == 5);
        gui.main.exportSettings.exportSelections         = (fullExportIndex == 1) || (fullExportIndex == 4) || (fullExportIndex == 5);
        gui.main.exportSettings.exportSelectionsDisplay  = (fullExportIndex == 3) || (fullExportIndex == 5);

        gui.main.exportSettings.index             = indexCheck.isSelected();
        gui.main.exportSettings.year              = yearCheck.isSelected();
        gui.main.exportSettings.mpaa              = ratingCheck.isSelected();
        gui.main.exportSettings.length            = lengthCheck.isSelected();
        gui.main.exportSettings.format            = formatCheck.isSelected();
        gui.main.exportSettings.assocFile         = associatedCheck.isSelected();
        gui.main.exportSettings.checkedOut        = locationCheck.isSelected();
        gui.main.exportSettings.date              = dateCheck.isSelected();
        gui.main.exportSettings.imdb              = imdbCheck.isSelected();
        gui.main.exportSettings.stars             = starsCheck.isSelected();
        gui.main.exportSettings.timesWatched      = timesWatchedCheck.isSelected();
        gui.main.exportSettings.language          = languageCheck.isSelected();
        gui.main.exportSettings.country           = countryCheck.isSelected();
        gui.main.exportSettings.director          = directorCheck.isSelected();
        gui.main.exportSettings.cast1             = cast1Check.isSelected();
        gui.main.exportSettings.cast2             = cast2Check.isSelected();
        gui.main.exportSettings.cast3             = cast3Check.isSelected();
        gui.main.exportSettings.cast4             = cast4Check.isSelected();
        gui.main.exportSettings.cast5             = cast5Check.isSelected();
        gui.main.exportSettings.plot              = plotCheck.isSelected();
        gui.main.exportSettings.notes             = notesCheck.isSelected();
        gui.main.exportSettings.genres            = genresCheck.isSelected();
    }


    /**
     * Creates every control, gives each a label and a listener that forwards to its handler
     * method, then arranges four panels with the swing-layout GroupLayout and packs the dialog.
     */
    private void initComponents()
    {
        fieldsToExportPanel = new javax.swing.JPanel();
        indexCheck = new javax.swing.JCheckBox();
        yearCheck = new javax.swing.JCheckBox();
        ratingCheck = new javax.swing.JCheckBox();
        lengthCheck = new javax.swing.JCheckBox();
        formatCheck = new javax.swing.JCheckBox();
        associatedCheck = new javax.swing.JCheckBox();
        locationCheck = new javax.swing.JCheckBox();
        dateCheck = new javax.swing.JCheckBox();
        imdbCheck = new javax.swing.JCheckBox();
        starsCheck = new javax.swing.JCheckBox();
        timesWatchedCheck = new javax.swing.JCheckBox();
        languageCheck = new javax.swing.JCheckBox();
        countryCheck = new javax.swing.JCheckBox();
        directorCheck = new javax.swing.JCheckBox();
        cast1Check = new javax.swing.JCheckBox();
        cast2Check = new javax.swing.JCheckBox();
        cast3Check = new javax.swing.JCheckBox();
        cast4Check = new javax.swing.JCheckBox();
        cast5Check = new javax.swing.JCheckBox();
        plotCheck = new javax.swing.JCheckBox();
        notesCheck = new javax.swing.JCheckBox();
        genresCheck = new javax.swing.JCheckBox();
        quickSettingsPanel = new javax.swing.JPanel();
        resetDefaultButton = new javax.swing.JButton();
        uncheckAllButton = new javax.swing.JButton();
        checkAllButton = new javax.swing.JButton();
        basicSettingsPanel = new javax.swing.JPanel();
        drawBordersCheck = new javax.swing.JCheckBox();
        alternateShadingCheck = new javax.swing.JCheckBox();
        justifyRightCheck = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        quickPrintDropper = new javax.swing.JComboBox();
        jLabel2 = new javax.swing.JLabel();
        fullExportDropper = new javax.swing.JComboBox();
        buttonPanel = new javax.swing.JPanel();
        cancelButton = new javax.swing.JButton();
        exportButton = new javax.swing.JButton();

        // Closing the window disposes the dialog without calling applySettings, so it behaves like
        // Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(" Custom Library Export Wizard (.xlsx spreadsheet)");
        setResizable(false);

        // The title is not among the check boxes because its text says the title column is always
        // exported.
        fieldsToExportPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(" Fields to Export (title is automatic): "));

        // Each field box forwards its action to a handler method below; the handlers do nothing,
        // since the box states are read only when applySettings runs.
        indexCheck.setText("Index");
        indexCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                indexCheckActionPerformed(evt);
            }
        });

        yearCheck.setText("Year of Production");
        yearCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                yearCheckActionPerformed(evt);
            }
        });

        ratingCheck.setText("MPAA Rating");
        ratingCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ratingCheckActionPerformed(evt);
            }
        });

        lengthCheck.setText("Length");
        lengthCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                lengthCheckActionPerformed(evt);
            }
        });

        formatCheck.setText("Format");
        formatCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                formatCheckActionPerformed(evt);
            }
        });

        associatedCheck.setText("Associated File");
        associatedCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                associatedCheckActionPerformed(evt);
            }
        });

        locationCheck.setText("Checked Out (location)");
        locationCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                locationCheckActionPerformed(evt);
            }
        });

        dateCheck.setText("Date Acquired");
        dateCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dateCheckActionPerformed(evt);
            }
        });

        imdbCheck.setText("IMDb Rating");
        imdbCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                imdbCheckActionPerformed(evt);
            }
        });

        starsCheck.setText("Personal Rating (stars)");
        starsCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                starsCheckActionPerformed(evt);
            }
        });

        timesWatchedCheck.setText("# of Times Watched");
        timesWatchedCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                timesWatchedCheckActionPerformed(evt);
            }
        });

        languageCheck.setText("Language");
        languageCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                languageCheckActionPerformed(evt);
            }
        });

        countryCheck.setText("Country");
        countryCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                countryCheckActionPerformed(evt);
            }
        });

        directorCheck.setText("Director");
        directorCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                directorCheckActionPerformed(evt);
            }
        });

        cast1Check.setText("Cast 1");
        cast1Check.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cast1CheckActionPerformed(evt);
            }
        });

        cast2Check.setText("Cast 2");
        cast2Check.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cast2CheckActionPerformed(evt);
            }
        });

        cast3Check.setText("Cast 3");
        cast3Check.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cast3CheckActionPerformed(evt);
            }
        });

        cast4Check.setText("Cast 4");
        cast4Check.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cast4CheckActionPerformed(evt);
            }
        });

        cast5Check.setText("Cast 5");
        cast5Check.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cast5CheckActionPerformed(evt);
            }
        });

        plotCheck.setText("Plot Summary");
        plotCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                plotCheckActionPerformed(evt);
            }
        });

        notesCheck.setText("User Notes");
        notesCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                notesCheckActionPerformed(evt);
            }
        });

        genresCheck.setText("Genres (separated by commas)");
        genresCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                genresCheckActionPerformed(evt);
            }
        });

        // Field boxes sit in two columns of eleven: index through times watched on the left,
        // language through genres on the right.
        org.jdesktop.layout.GroupLayout fieldsToExportPanelLayout = new org.jdesktop.layout.GroupLayout(fieldsToExportPanel);
        fieldsToExportPanel.setLayout(fieldsToExportPanelLayout);
        // The gap between the columns prefers 66 pixels and may grow without limit, keeping the
        // right column near the panel's right edge.
        fieldsToExportPanelLayout.setHorizontalGroup(
            fieldsToExportPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(fieldsToExportPanelLayout.createSequentialGroup()
                .add(fieldsToExportPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(lengthCheck)
                    .add(yearCheck)
                    .add(ratingCheck)
                    .add(formatCheck)
                    .add(associatedCheck)
                    .add(locationCheck)
                    .add(dateCheck)
                    .add(imdbCheck)
                    .add(starsCheck)
                    .add(timesWatchedCheck)
                    .add(indexCheck))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 66, Short.MAX_VALUE)
                .add(fieldsToExportPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(languageCheck)
                    .add(countryCheck)
                    .add(directorCheck)
                    .add(cast1Check)
                    .add(cast2Check)
                    .add(cast3Check)
                    .add(cast4Check)
                    .add(cast5Check)
                    .add(plotCheck)
                    .add(notesCheck)
                    .add(genresCheck))
                .addContainerGap())
        );
        // The first row baseline-aligns Index with Language; below it the two columns stack
        // independently, each box separated by the standard related gap.
        fieldsToExportPanelLayout.setVerticalGroup(
            fieldsToExportPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(fieldsToExportPanelLayout.createSequentialGroup()
                .add(fieldsToExportPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(indexCheck)
                    .add(languageCheck))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(fieldsToExportPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(fieldsToExportPanelLayout.createSequentialGroup()
                        .add(yearCheck)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(ratingCheck)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(lengthCheck)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(formatCheck)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(associatedCheck)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(locationCheck)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(dateCheck)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(imdbCheck)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(starsCheck)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(timesWatchedCheck))
                    .add(fieldsToExportPanelLayout.createSequentialGroup()
                        .add(countryCheck)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(directorCheck)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cast1Check)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cast2Check)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cast3Check)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cast4Check)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cast5Check)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(plotCheck)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(notesCheck)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(genresCheck))))
        );

        quickSettingsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(" Quick Settings "));
        // A preferred size of 0 by 0 leaves this panel's height to the outer layout, which lets it
        // stretch to fill leftover space in the left column.
        quickSettingsPanel.setPreferredSize(new java.awt.Dimension(0, 0));

        // The three quick buttons share one column, each sized from its default width up to
        // unbounded, with 180 pixels preferred.
        resetDefaultButton.setLabel("Reset to Default");
        resetDefaultButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetDefaultButtonActionPerformed(evt);
            }
        });

        uncheckAllButton.setText(" Un-Check All Fields ");
        uncheckAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                uncheckAllButtonActionPerformed(evt);
            }
        });

        checkAllButton.setLabel("Check All Fields");
        checkAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkAllButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout quickSettingsPanelLayout = new org.jdesktop.layout.GroupLayout(quickSettingsPanel);
        quickSettingsPanel.setLayout(quickSettingsPanelLayout);
        quickSettingsPanelLayout.setHorizontalGroup(
            quickSettingsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(quickSettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(quickSettingsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(checkAllButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                    .add(uncheckAllButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                    .add(resetDefaultButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE))
                .addContainerGap())
        );
        quickSettingsPanelLayout.setVerticalGroup(
            quickSettingsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(quickSettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(checkAllButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(uncheckAllButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(resetDefaultButton)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        basicSettingsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(" Basic Export Settings "));

        drawBordersCheck.setText("Draw Cell Borders");
        drawBordersCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                drawBordersCheckActionPerformed(evt);
            }
        });

        alternateShadingCheck.setText("Alternate Row Shading");
        alternateShadingCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                alternateShadingCheckActionPerformed(evt);
            }
        });

        justifyRightCheck.setText("Assoc. File:  Justify Right");
        justifyRightCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                justifyRightCheckActionPerformed(evt);
            }
        });

        jLabel1.setText(" Quick Print Tabs:");

        // The order of these six items is the index table decoded by applySettings and encoded by
        // importSettings and selectAll; reordering them changes which tabs each position exports.
        quickPrintDropper.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Full Library", "Selections", "Genre Searcher Display", "Selections Display", "Full Library and Selections", "All (4 tabs)" }));
        quickPrintDropper.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                quickPrintDropperActionPerformed(evt);
            }
        });

        jLabel2.setText(" Full Export Tabs:");

        // Must list the same six items in the same order as the quick-print drop-down, since both
        // are decoded by the same table.
        fullExportDropper.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Full Library", "Selections", "Genre Searcher Display", "Selections Display", "Full Library and Selections", "All (4 tabs)" }));
        fullExportDropper.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fullExportDropperActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout basicSettingsPanelLayout = new org.jdesktop.layout.GroupLayout(basicSettingsPanel);
        basicSettingsPanel.setLayout(basicSettingsPanelLayout);
        // The drop-downs can shrink to 0 and stretch without limit, preferring 197 pixels, so they
        // widen with the panel.
        basicSettingsPanelLayout.setHorizontalGroup(
            basicSettingsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(basicSettingsPanelLayout.createSequentialGroup()
                .add(basicSettingsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(drawBordersCheck)
                    .add(alternateShadingCheck)
                    .add(justifyRightCheck)
                    .add(quickPrintDropper, 0, 197, Short.MAX_VALUE)
                    .add(fullExportDropper, 0, 197, Short.MAX_VALUE)
                    .add(jLabel2)
                    .add(jLabel1))
                .addContainerGap())
        );
        // A fixed 18-pixel gap separates the three formatting boxes from the quick-print label and
        // its drop-down.
        basicSettingsPanelLayout.setVerticalGroup(
            basicSettingsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(basicSettingsPanelLayout.createSequentialGroup()
                .add(drawBordersCheck)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(alternateShadingCheck)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(justifyRightCheck)
                .add(18, 18, 18)
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(quickPrintDropper, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jLabel2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(fullExportDropper, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // The layout below sizes this button at 142 pixels wide, which is the width it is shown
        // at.
        exportButton.setText("Export  .xlsx");
        exportButton.setSize(new java.awt.Dimension(138, 29));
        exportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exportButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout buttonPanelLayout = new org.jdesktop.layout.GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        // Cancel and Export sit 126 pixels apart at preferred widths of 137 and 142, followed by a
        // trailing gap of at least 135.
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(buttonPanelLayout.createSequentialGroup()
                .add(cancelButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 137, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(126, 126, 126)
                .add(exportButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 142, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(135, Short.MAX_VALUE))
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(buttonPanelLayout.createSequentialGroup()
                .add(buttonPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(cancelButton)
                    .add(exportButton))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Content pane: basic settings above quick settings on the left, the field panel on the
        // right, and the button row below, indented 132 pixels.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(quickSettingsPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE)
                            .add(basicSettingsPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(fieldsToExportPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(132, 132, 132)
                        .add(buttonPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The false argument makes this parallel group non-resizable; within it
        // quickSettingsPanel, sized from 0 with 41 preferred and no upper bound, is the part that
        // can stretch to fill the left column beside the taller field panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(layout.createSequentialGroup()
                        .add(basicSettingsPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(quickSettingsPanel, 0, 41, Short.MAX_VALUE))
                    .add(fieldsToExportPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(buttonPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the dialog to its layout; the constructor packs again after setting the default
        // button.
        pack();
    }

    /**
     * Does nothing; the box state is read later by applySettings, so toggling it changes no
     * settings by itself. The same holds for every empty field and formatting handler below.
     */
    private void ratingCheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void imdbCheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void languageCheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void indexCheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void yearCheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void lengthCheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void formatCheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void associatedCheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void locationCheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void dateCheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void starsCheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void timesWatchedCheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void countryCheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void directorCheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void cast1CheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void cast2CheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void cast3CheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void cast4CheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void cast5CheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void plotCheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void notesCheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void genresCheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    /**
     * Formatting boxes are read directly into drawBorders, alignFileRight and alternateRowShading
     * by applySettings.
     */
    private void drawBordersCheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void alternateShadingCheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void justifyRightCheckActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    /**
     * Disposing ends the modal wait in the constructor; since applySettings never ran on this
     * path, gui.main.exportSettings keeps its earlier values.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        dispose();
    }

    /**
     * Saves the dialog's choices, asks up to two questions, then closes the dialog and runs the
     * export inside this handler.
     */
    private void exportButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Starts at 1 so that, when the Index box is unchecked and no question is asked, the value
        // matches the default of actual indexes.
        int choice = 1;

        // Warn before exporting if any selected tab would produce an empty sheet. anyEmptyTabs
        // reads the stored export settings, so the dialog's choices are applied first.
        applySettings();
        if(anyEmptyTabs())
        {
            int c = gui.popUpOptions(this, "Empty Sheet(s)?",
                                        "( Sounds like a personal problem! )\n" +
                                        "\n Your selected tab settings will export " +
                                        "tab(s) that contain blank list(s). \n\n\n " +
                                        "Would you like to generate the blank tab(s) anyway?",
                                        new Object [] {" $#!+ No! ", "  I like blank tabs...?  ", "Cancel!"});

            // popUpOptions returns the position of the chosen option. Position 0 goes on with the
            // export leaving makeBlankSheets false, position 1 goes on with it true, and any other
            // value, Cancel at 2 included, returns. Returning leaves the dialog open, but the
            // shared settings already hold the applied choices.
            if(c != 0)
            {
                if(c != 1)
                    return;

                // Read by the export through the dialog reference passed to ExportLibrary.
                makeBlankSheets = true;
            }
        }

        // The question is asked only here, so printActualIndexes changes only when the index
        // column is being exported.
        if(indexCheck.isSelected()) // ask for indexes if it is included
        {
            // The two options map to positions 0 and 1; any other return value, such as the box
            // being closed, stops the export and leaves the dialog open.
            choice = gui.popUpOptions(gui, "Type of Index?",
                                      "Would you like to export actual movie indexes, or a count of the titles displayed?",
                                      new Object [] {" Title Count ", " Actual Indexes "});
            if(choice == 0)
                printActualIndexes = false;
            else if(choice == 1)
                printActualIndexes = true;
            else
                return;
        }

        // Close the dialog before the export starts. Settings are written to
        // gui.main.exportSettings only by the Export button, so Cancel or closing the window
        // leaves them untouched.
        dispose();

        // The dialog itself is passed in, so the export can also read printActualIndexes and
        // makeBlankSheets.
        new ExportLibrary(this);
    }

    /**
     * Changes the controls only; the shared settings change when Export runs applySettings.
     */
    private void checkAllButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        selectAll(true);
    }

    private void uncheckAllButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        selectAll(false);
    }

    /**
     * A new ExportLibrary built with no arguments supplies its field defaults; they are copied
     * onto the controls and nothing is written to the shared settings until Export runs.
     */
    private void resetDefaultButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        importSettings(new ExportLibrary());
    }

    /**
     * Does nothing, so the setSelectedIndex calls in importSettings and selectAll, which fire this
     * listener, have no side effect; the position is read only by applySettings.
     */
    private void quickPrintDropperActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void fullExportDropperActionPerformed(java.awt.event.ActionEvent evt)
    {

    }


    /**
     * Controls created in initComponents; they are null until it runs, which is why the
     * constructor calls it first.
     */
    public javax.swing.JCheckBox alternateShadingCheck;
    public javax.swing.JCheckBox associatedCheck;
    public javax.swing.JPanel basicSettingsPanel;
    public javax.swing.JPanel buttonPanel;
    public javax.swing.JButton cancelButton;
    public javax.swing.JCheckBox cast1Check;
    public javax.swing.JCheckBox cast2Check;
    public javax.swing.JCheckBox cast3Check;
    public javax.swing.JCheckBox cast4Check;
    public javax.swing.JCheckBox cast5Check;
    public javax.swing.JButton checkAllButton;
    public javax.swing.JCheckBox countryCheck;
    public javax.swing.JCheckBox dateCheck;
    public javax.swing.JCheckBox directorCheck;
    public javax.swing.JCheckBox drawBordersCheck;
    public javax.swing.JButton exportButton;
    public javax.swing.JPanel fieldsToExportPanel;
    public javax.swing.JCheckBox formatCheck;
    /**
     * Full-export tab choice; its position is decoded by applySettings into the four export tab
     * flags.
     */
    public javax.swing.JComboBox fullExportDropper;
    public javax.swing.JCheckBox genresCheck;
    public javax.swing.JCheckBox imdbCheck;
    public javax.swing.JCheckBox indexCheck;
    public javax.swing.JLabel jLabel1;
    public javax.swing.JLabel jLabel2;
    public javax.swing.JCheckBox justifyRightCheck;
    public javax.swing.JCheckBox languageCheck;
    public javax.swing.JCheckBox lengthCheck;
    public javax.swing.JCheckBox locationCheck;
    public javax.swing.JCheckBox notesCheck;
    public javax.swing.JCheckBox plotCheck;
    /**
     * Quick-print tab choice; its position is decoded by applySettings into the four quick-print
     * tab flags.
     */
    public javax.swing.JComboBox quickPrintDropper;
    public javax.swing.JPanel quickSettingsPanel;
    public javax.swing.JCheckBox ratingCheck;
    public javax.swing.JButton resetDefaultButton;
    public javax.swing.JCheckBox starsCheck;
    public javax.swing.JCheckBox timesWatchedCheck;
    public javax.swing.JButton uncheckAllButton;
    public javax.swing.JCheckBox yearCheck;
}
