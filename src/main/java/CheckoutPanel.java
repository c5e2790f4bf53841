/*
 * Offers a three-way filter on checkout status, plus an optional borrower name, and asks the
 * owning GenreTab to refresh with updateGenres(false) whenever any of these changes. The three
 * radio buttons share a ButtonGroup, so exactly one is selected, starting with the ignore option.
 * The 'To:' checkbox and the name field are only usable in the checked-out mode. Radio and
 * checkbox actions go through actionPerformed to performAction, which resyncs the enabled and
 * editable states and then refreshes; typing in the field refreshes through keyReleased.
 * MyMouseAdapter lets a click on the disabled checkbox or the read-only field switch the panel
 * into checked-out mode.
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

public class CheckoutPanel extends JPanel
implements KeyListener, ActionListener {
  /**
   * Owning tab; each change in this panel ends in a call to its updateGenres(false), and its
   * gui.main shows any exception or error popups.
   */
  GenreTab genreTab;   // convenience
  GenrePanel panel;  // convenience
  
  
  /** Creates new form CheckoutPanel */
  public CheckoutPanel(GenreTab parent) {
    genreTab = parent;
    panel    = genreTab.panel;        // convenience
    // Must come before addListeners, which dereferences the components that initComponents
    // creates.
    initComponents();
    addListeners();
  }
  
  
  
  /**
   * A single instance is shared by the field and the checkbox, so mouseClicked uses the event
   * source to tell which one was clicked.
   */
  MyMouseAdapter mouseAdapter;
  
  
  void addListeners() {
    checkoutField.addKeyListener(this);
    ignoreCheckoutRButton.addActionListener(this);
    notCheckedOutRButton .addActionListener(this);
    checkedOutRButton    .addActionListener(this);
    checkoutCheck        .addActionListener(this);
    
    mouseAdapter = new MyMouseAdapter();
    checkoutField.addMouseListener(mouseAdapter);
    checkoutCheck.addMouseListener(mouseAdapter);
    
    // The group is a local variable, but the grouping persists because each button's model keeps a
    // reference to its group.
    ButtonGroup buttonGroup = new ButtonGroup();
    buttonGroup.add(ignoreCheckoutRButton);
    buttonGroup.add(notCheckedOutRButton);
    buttonGroup.add(checkedOutRButton);
    // setSelected fires no ActionEvent, so building the panel does not call updateGenres.
    ignoreCheckoutRButton.setSelected(true);
    
    checkoutField.setEditable(false);
    checkoutCheck.setEnabled(false);  // enabled once the 'checked out' option is chosen
  }
  

  
  
  
  
  
  
  
  
  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    ignoreCheckoutRButton = new JRadioButton();
    notCheckedOutRButton = new JRadioButton();
    checkedOutRButton = new JRadioButton();
    checkoutField = new JTextField();
    checkoutCheck = new JCheckBox();

    // Because the preferred size is set explicitly, the panel reports 190 by 125 no matter what
    // size the GroupLayout below computes.
    setPreferredSize(new Dimension(190, 125));

    ignoreCheckoutRButton.setText("  Ignore Checkout Status");
    ignoreCheckoutRButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        ignoreCheckoutRButtonActionPerformed(evt);
      }
    });

    notCheckedOutRButton.setText("  Show Movies In Stock");
    notCheckedOutRButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        notCheckedOutRButtonActionPerformed(evt);
      }
    });

    checkedOutRButton.setText("  Show Movies Checked Out");
    checkedOutRButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        checkedOutRButtonActionPerformed(evt);
      }
    });

    checkoutCheck.setText("To:");

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // The checkbox is indented 21 pixels and fixed at 52 pixels wide. The field starts at 127
    // pixels and grows. The checked-out radio starts at 206 pixels and grows. A fixed 73-pixel gap
    // closes the row.
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(notCheckedOutRButton)
              .addComponent(ignoreCheckoutRButton)
              .addGroup(layout.createSequentialGroup()
                  .addGap(21, 21, 21)
                  .addComponent(checkoutCheck, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(checkoutField, GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE))
              .addComponent(checkedOutRButton, GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE))
          .addGap(73, 73, 73))
    );
    // The controls stack from top to bottom, with the field and checkbox sharing a baseline on the
    // last row, and at least 54 pixels below them.
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
          .addComponent(ignoreCheckoutRButton)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(notCheckedOutRButton)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(checkedOutRButton)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
              .addComponent(checkoutField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
              .addComponent(checkoutCheck))
          .addContainerGap(54, Short.MAX_VALUE))
    );
  }

  /**
   * The body is empty; the radio's real effect comes from this panel's actionPerformed, which
   * addListeners also registers on it.
   */
  private void notCheckedOutRButtonActionPerformed(ActionEvent evt) {
  }

  private void checkedOutRButtonActionPerformed(ActionEvent evt) {
  }

  private void ignoreCheckoutRButtonActionPerformed(ActionEvent evt) {
  }
  
  
  
  
  
  // KeyListener stuff    //********************************
  public void keyTyped(KeyEvent e) { }
  public void keyPressed(KeyEvent e) { }
  /**
   * Runs on every key release, including keys such as arrows or shift that leave the text
   * unchanged, so each one triggers a refresh.
   */
  public void keyReleased(KeyEvent e) { // automatically check the 'checkout' box when typing in the name field
    // setSelected fires no ActionEvent, so performAction does not run and the enabled and editable
    // states are not resynced here.
    if (!checkoutCheck.isSelected()) checkoutCheck.setSelected(true);
    genreTab.updateGenres(false);
  }
  
  
  
  // ActionListener stuff    //********************************
  public void actionPerformed(ActionEvent event) {
  // A null event is dropped before any work starts.
    if (event == null) return;
    // The work runs on the event thread, since it changes Swing components. Exceptions and errors
    // are shown in a popup.
    try { performAction(event); }
    catch (Exception exc) { genreTab.gui.main.popUpExceptionTrace(exc); }
    catch (Error err)     { genreTab.gui.main.popUpErrorTrace(err);     }
  } void performAction(ActionEvent e) {
    // The field is editable only while both the checked-out radio and the checkbox are selected.
    // Example: with the checked-out radio and a checked box, choosing the in-stock radio makes the
    // field read-only and disables the box. The box's check mark and the typed name are kept, so
    // switching back re-enables the box and makes the field editable again.
    checkoutField.setEditable(checkedOutRButton.isSelected() && checkoutCheck.isSelected());
    // If the checked-out radio is chosen while the box is unchecked and disabled, neither branch
    // applies and the box stays disabled; MyMouseAdapter is then the way to enable it.
    if (checkedOutRButton.isSelected() && checkoutCheck.isSelected() && !checkoutCheck.isEnabled())
      checkoutCheck.setEnabled(true);
    else if (!checkedOutRButton.isSelected())
      checkoutCheck.setEnabled(false);
    // When switching into checked-out mode with the box checked, focus moves to the field, and any
    // existing name is selected so that typing replaces it.
    if ((e.getSource() == checkedOutRButton) && checkoutCheck.isSelected()) {
      checkoutField.requestFocus();
      if (checkoutField.getText().length() > 0)
        checkoutField.selectAll();
    }
    // The refresh runs after every action, even one that changed no state.
    genreTab.updateGenres(false);
  }
  
  
  
  
  
  
  /**
   * Swing still delivers mouse events to disabled components, which is what lets clicks on the
   * disabled checkbox or the read-only field reach this adapter.
   */
  class MyMouseAdapter extends MouseAdapter
   { public MyMouseAdapter() { }
     public void mouseClicked(MouseEvent e)
       { if (e.getSource() == checkoutCheck)
           { if (!checkoutCheck.isEnabled())
               { checkoutCheck.setEnabled(true);
                 // A disabled checkbox does not toggle itself when clicked, so the selection is
                 // flipped here by hand.
                 if (checkoutCheck.isSelected()) checkoutCheck.setSelected(false);
                 else checkoutCheck.setSelected(true); }
             // doClick selects the checked-out radio and fires its action with that radio as the
             // source, so performAction resyncs the states and refreshes. If the box was already
             // enabled, its own toggle has already run performAction once, and this runs it a
             // second time.
             checkedOutRButton.doClick();
           }
         else if ((e.getSource() == checkoutField) && !checkoutField.isEditable())
           { checkoutField.setEditable(true);
             // This branch applies only while the field is read-only; clicks on an editable field
             // are ignored here.
             if (!checkoutCheck.isEnabled()) checkoutCheck.setEnabled(true);
             checkoutCheck.setSelected(true);
             // The checkbox is already selected, so performAction keeps the field editable and
             // moves focus into it.
             checkedOutRButton.doClick();
           }
       }
     public void mouseExited(MouseEvent e) { }
   }
  
  
  
  
  
  
  
  // *************************************************
  
  public void cout(String s) { System.out.println(s); }
  
  
  
  
  
  
  
  // Variables declaration
  public javax.swing.JRadioButton checkedOutRButton;
  /**
   * Its selected state is kept while it is disabled, and performAction reads that state when the
   * checked-out radio is chosen again.
   */
  public javax.swing.JCheckBox checkoutCheck;
  public javax.swing.JTextField checkoutField;
  public javax.swing.JRadioButton ignoreCheckoutRButton;
  public javax.swing.JRadioButton notCheckedOutRButton;
  // End of variables declaration
  
}
