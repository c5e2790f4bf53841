/*
 * Lays out a label above a combo box that picks what clicking a movie does. The first choice is
 * always viewing details; the second is adding to selections, or removing from them when the
 * owning genre tab is a selection tab. initComponents builds the components and layout with a
 * default model, then addListeners replaces the model and label text, so it must run second.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class ActionPanel extends JPanel {

	GenreTab genreTab;
	/**
	 * Copied once at construction, so it reflects genreTab.panel only as it was at that moment.
	 */
	GenrePanel panel;
	public JComboBox actionDropper;
	public JLabel jLabel1;
	
	public ActionPanel(GenreTab parent){
		genreTab = parent;
		panel = genreTab.panel;
		initComponents();
		addListeners();
	}
	
	void addListeners(){
		// The flat client property is set only when streamlined scrollers are switched on in main.
		if (genreTab.gui.main.streamlinedScrollers) {
			actionDropper.putClientProperty("substancelaf.componentFlat", true);
		}
		
		if (!genreTab.selectionTab) {
			// Replacing the model discards the default set in initComponents and leaves the first
			// entry, viewing details, selected.
			actionDropper.setModel(new DefaultComboBoxModel<>(new String[]{ "View Movie Details", "Add to Selections" }));
		}
		else {
			actionDropper.setModel(new DefaultComboBoxModel<>(new String[]{ "View Movie Details", "Remove From Selections" }));
		}
		jLabel1.setText("  Action When Clicking on a Movie:");
	}

    private void initComponents() {
        actionDropper = new JComboBox<>();
        jLabel1 = new JLabel();
        
        setPreferredSize(new Dimension(185, 48));
        setRequestFocusEnabled(false);

        actionDropper.setModel(new DefaultComboBoxModel<>(new String[]{ "View Movie Details", "Add to Selections" }));
        actionDropper.setMinimumSize(new Dimension(61, 20));
        actionDropper.setPreferredSize(new Dimension(61, 20));
        actionDropper.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                actionDropperActionPerformed(evt);
            }
        });

        jLabel1.setText("  Action When Clicking");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The combo box is indented 14 pixels under the label at a fixed width of 160, with a
        // trailing gap of at least 18.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(14, 14, 14)
                        .addComponent(actionDropper, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(18, Short.MAX_VALUE))
        );
        // Stacks the label over the combo box, which stays at a fixed height of 20.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(actionDropper, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }

    private void actionDropperActionPerformed(ActionEvent evt) {
    }

    
    
// -- UTILITY ----------------------------------------------------------------
    
    public void cout(String s){
        System.out.println(s);
    }

}
