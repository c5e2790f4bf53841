/*
 * Builds a titled panel with a pair of ascending/descending radio buttons and a drop-down list of
 * thirteen sort fields for the owning GenreTab. Choosing a direction flips the tab's ascending
 * state and refreshes through updateGenres(false), and choosing a field refreshes directly. The
 * constructor runs initComponents and then addListeners, which overwrites the border title and
 * label text with final versions and makes the two radio buttons exclusive.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class SortPanel extends JPanel
	{
	GenreTab genreTab;
	GenrePanel panel;

	/**
	 * _genreTab must be non-null, because its panel and, later, its gui are dereferenced.
	 * initComponents must run first, because addListeners reads the components it creates.
	 */
	public SortPanel(GenreTab _genreTab)
		{
		genreTab = _genreTab;
		panel = genreTab.panel;
		initComponents();

		addListeners();
		}

	void addListeners()
		{
		// The flat client property is set only when the main object's streamlinedScrollers flag is
		// on; otherwise the combo keeps its default appearance.
		if (genreTab.gui.main.streamlinedScrollers) fieldsDropper.putClientProperty("substancelaf.componentFlat", true);
		this.setBorder(BorderFactory.createTitledBorder(" Sorting Displayed Movie Lists: "));
		orderLabel.setText("<html><b>Sort Order:</b></html>");
		fieldLabel.setText("<html><b>Sort by Field:</b></html>");

		// Adding both buttons to one group lets only one be selected at a time. The group stays
		// reachable through the buttons' models even though the local variable goes out of scope.
		ButtonGroup sortGroup = new ButtonGroup();
		sortGroup.add(ascending);
		sortGroup.add(descending);
		// setSelected does not fire ActionListeners, so this initial selection leaves
		// genreTab.ascending untouched and triggers no refresh.
		ascending.setSelected(true);
		}

	// Initialize all of the GUI components in the panel
	private void initComponents()
		{
		ascending = new JRadioButton();
		descending = new JRadioButton();
		fieldsDropper = new JComboBox();
		orderLabel = new JLabel();
		fieldLabel = new JLabel();

		this.setBorder(BorderFactory.createTitledBorder(" Sorting Lists Displayed: "));
		this.setRequestFocusEnabled(false);

		ascending.setText("Ascending");
		ascending.setHorizontalAlignment(SwingConstants.LEFT);
		ascending.setHorizontalTextPosition(SwingConstants.RIGHT);
		ascending.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent evt)
				{
				ascendingActionPerformed(evt);
				}
			});

		descending.setText("Descending");
		descending.setHorizontalAlignment(SwingConstants.LEFT);
		descending.setHorizontalTextPosition(SwingConstants.RIGHT);
		descending.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent evt)
				{
				descendingActionPerformed(evt);
				}
			});

		// Thirteen entries. The comma after "Language" is legal in a Java array initializer and
		// adds no element.
		fieldsDropper.setModel(new DefaultComboBoxModel(new String[]
			{
			"Title",
			"Year of Production" ,
			"Date Acquired",
			"IMDb Rating",
			"User Rating",
			"Length (mins)",
			"Index",
			"# of Times Watched",
			"Checked Out To",
			"MPAA Rating",
			"Format",
			"Country",
			"Language",
			}));
		fieldsDropper.setMinimumSize(new Dimension(61, 20));
		fieldsDropper.setPreferredSize(new Dimension(61, 20));
		fieldsDropper.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent evt)
				{
				fieldsDropperActionPerformed(evt);
				}
			});

		orderLabel.setText("Sort Order:");
		fieldLabel.setText("Sort Field:");

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// The combo's horizontal size here (minimum 0, preferred 164, maximum unbounded, after a
		// 12 px gap) overrides the 61 px widths set above, so it stretches to the panel's width.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				   .addGroup(layout.createSequentialGroup()
					  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						 .addGroup(layout.createSequentialGroup().addContainerGap()
							.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(descending).addComponent(ascending)))
						 .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(12, 12, 12).addComponent(fieldsDropper, 0, 164, Short.MAX_VALUE))
						 .addGroup(layout.createSequentialGroup().addContainerGap().addComponent(orderLabel))
						 .addGroup(layout.createSequentialGroup().addContainerGap().addComponent(fieldLabel)))
					  .addContainerGap()));
		// A single vertical stack: order label, ascending, descending, field label, then the combo
		// fixed at 20 px. Zero gaps keep each label tight against its controls, and the trailing
		// gap absorbs extra height.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				   .addGroup(layout.createSequentialGroup().addGap(3, 3, 3)
					  .addComponent(orderLabel).addGap(0, 0, 0)
					  .addComponent(ascending).addGap(0, 0, 0)
					  .addComponent(descending).addGap(7, 7, 7)
					  .addComponent(fieldLabel).addGap(5, 5, 5)
					  .addComponent(fieldsDropper, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
					  .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		}

	/**
	 * The guard skips the refresh when the tab is already ascending, so clicking the selected
	 * button again does nothing; descendingActionPerformed mirrors this.
	 */
	private void ascendingActionPerformed(ActionEvent evt)
		{
		if (!genreTab.ascending)
			{
			genreTab.setAscending();
			genreTab.updateGenres(false);
			}
		}

	private void descendingActionPerformed(ActionEvent evt)
		{
		if (genreTab.ascending)
			{
			genreTab.setDescending();
			genreTab.updateGenres(false);
			}
		}

	/**
	 * Any action from the combo triggers a refresh; the newly chosen field is not passed along
	 * here.
	 */
	private void fieldsDropperActionPerformed(ActionEvent evt)
		{
		genreTab.updateGenres(false);
		}

	boolean ignoreMonths = false;

	public void cout(String x)
		{
		System.out.println(x);
		}

	// Variables declaration - do not modify
	public JRadioButton ascending;
	public JRadioButton descending;
	public JLabel fieldLabel;
	public JComboBox fieldsDropper;
	public JLabel orderLabel;
	// End of variables declaration
	}
