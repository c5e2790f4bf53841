/*
 * Provides a filter on associated-file status: three mutually exclusive radio buttons choose to
 * ignore the status, show movies without an associated file, or show those with one, and a
 * checkbox with a text field narrows the last case to files containing given text. Every button
 * action, mouse-driven switch and key release in the field ends in genreTab.updateGenres(false),
 * so the owning tab re-reads these controls after each change. The field is editable only while
 * the with-file button is selected, and the checkbox is disabled whenever another button is. The
 * mouse adapter lets a click on the disabled checkbox or read-only field switch into with-file
 * mode.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class AssociatedPanel extends JPanel implements KeyListener, ActionListener {

	GenreTab genreTab;
	GenrePanel panel;
	MyMouseAdapter mouseAdapter;
	public JCheckBox assocCheck;
	public JTextField assocField;
	public JRadioButton assocRButton;
	public JRadioButton ignoreAssocRButton;
	public JRadioButton noAssocRButton;
	
	/**
	 * initComponents must run before addListeners, which wires and initializes the components it
	 * creates.
	 */
	public AssociatedPanel(GenreTab parent){
		genreTab = parent;
		panel = genreTab.panel;
		initComponents();
		addListeners();
	}
	
	void addListeners(){
		// This panel handles actions from all three radio buttons and the checkbox, in addition to
		// the per-button listeners added in initComponents, whose bodies are empty.
		assocField.addKeyListener(this);
		ignoreAssocRButton.addActionListener(this);
		noAssocRButton.addActionListener(this);
		assocRButton.addActionListener(this);
		assocCheck.addActionListener(this);
		mouseAdapter = new MyMouseAdapter();
		assocField.addMouseListener(mouseAdapter);
		assocCheck.addMouseListener(mouseAdapter);
		// The group keeps only one radio button selected; it needs no field because the buttons'
		// models refer to it.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(ignoreAssocRButton);
		buttonGroup.add(noAssocRButton);
		buttonGroup.add(assocRButton);
		// Starting state: ignore selected, field read-only, checkbox disabled, matching what
		// performAction would set for that button.
		ignoreAssocRButton.setSelected(true);
		assocField.setEditable(false);
		assocCheck.setEnabled(false);
	}

    private void initComponents() {
        ignoreAssocRButton = new JRadioButton();
        noAssocRButton = new JRadioButton();
        assocRButton = new JRadioButton();
        assocField = new JTextField();
        assocCheck = new JCheckBox();
        
        setPreferredSize(new Dimension(235, 125));

        ignoreAssocRButton.setText("  Ignore Associated File Status");
        ignoreAssocRButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ignoreAssocRButtonActionPerformed(evt);
            }
        });

        noAssocRButton.setText("  Show Movies Without Assoc. File");
        noAssocRButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                noAssocRButtonActionPerformed(evt);
            }
        });

        assocRButton.setText("  Show Movies With An Associated File");
        assocRButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                assocRButtonActionPerformed(evt);
            }
        });

        assocCheck.setText("If it contains:");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(noAssocRButton)
                    .addComponent(ignoreAssocRButton)
                    .addComponent(assocRButton)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(21, 21, 21)
                        .addComponent(assocCheck, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(assocField, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(ignoreAssocRButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(noAssocRButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(assocRButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(assocField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(assocCheck))
                .addContainerGap(54, Short.MAX_VALUE))
        );
    }

    private void noAssocRButtonActionPerformed(ActionEvent evt) {
        
    }

    private void assocRButtonActionPerformed(ActionEvent evt) {

    }

    private void ignoreAssocRButtonActionPerformed(ActionEvent evt) {
        
    }

    
    
// -- EVENTS -----------------------------------------------------------------    

	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
		// Any key release in the field, including navigation keys, ticks the checkbox and
		// reapplies the filter.
		if (!assocCheck.isSelected()){
			assocCheck.setSelected(true);
		}
		genreTab.updateGenres(false);
	}
    
	/**
	 * The work runs on the event thread, since it changes Swing components. Exceptions and errors
	 * from it are shown in a pop-up trace.
	 */
	public void actionPerformed(ActionEvent event) { 
		if (event == null) {
			return;
		}
		try {
			performAction(event);
		} catch (Exception exc) {
			genreTab.gui.main.popUpExceptionTrace(exc);
		} catch (Error err) {
			genreTab.gui.main.popUpErrorTrace(err);
		}				
	}

	void performAction(ActionEvent e) {
		assocField.setEditable(assocRButton.isSelected());
		// The checkbox is re-enabled only when with-file mode is on and it is already ticked; for
		// example, choosing with-file while it is unticked and disabled leaves it disabled and
		// only makes the field editable, and any other mode disables it.
		if (assocRButton.isSelected() && assocCheck.isSelected() && !assocCheck.isEnabled()) {
			assocCheck.setEnabled(true);
		}
		else if (!assocRButton.isSelected()) {
			assocCheck.setEnabled(false);
		}
		// Only the with-file button moves focus to the field, selecting any existing text so
		// typing replaces it.
		if (e.getSource() == assocRButton) {
			assocField.requestFocus();
			if (assocField.getText().length() > 0)
				assocField.selectAll();
		}
		genreTab.updateGenres(false);
	}	
	
    class MyMouseAdapter extends MouseAdapter { 
		
		public MyMouseAdapter(){}
		
		public void mouseClicked(MouseEvent e) {
			if (e.getSource() == assocCheck) {
				if (!assocCheck.isEnabled()) { // a disabled checkbox doesn't toggle on click, so enable it and toggle by hand
					assocCheck.setEnabled(true);
					if (assocCheck.isSelected())
						assocCheck.setSelected(false);
					else 
						assocCheck.setSelected(true);
				}
				// doClick selects the with-file button and fires its listeners, so performAction
				// runs with that button as source; an enabled checkbox has already fired its own
				// action, so the filter is reapplied twice for that click.
				assocRButton.doClick();
			}
			else if (e.getSource() == assocField && !assocField.isEditable()) {
				 // A click on the read-only field switches to with-file mode with the checkbox
				 // ticked and enabled, so performAction keeps it enabled.
				 assocField.setEditable(true);
				 if (!assocCheck.isEnabled()) {
					 assocCheck.setEnabled(true);
				 }
				 assocCheck.setSelected(true);
				 assocRButton.doClick();
			 }
		 }
		public void mouseExited(MouseEvent e){}
    }	
	
	
// -- UTILITY ----------------------------------------------------------------	
	
    public void cout(String s){
		System.out.println(s);
    }
	
}
