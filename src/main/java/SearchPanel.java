/*
 * Builds a form of ten captioned text fields that take search criteria for movies: title,
 * director, three cast entries, plot, notes, language, country and index. The panel registers
 * itself as the key listener of every field, and each key release asks the owning GenreTab to
 * rerun updateGenres(false). The constructor takes the tab and its panel, then creates and lays
 * out the components, then attaches listeners. Listeners must come last, because the fields do not
 * exist until initComponents runs.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class SearchPanel extends JPanel implements KeyListener
	{
	/**
	 * Owning tab, called on every key release; it must be set before any field can receive
	 * keystrokes.
	 */
	GenreTab genreTab;
	/**
	 * Read once from genreTab.panel at construction time, so if the tab later assigns a new panel,
	 * this field still points at the old one.
	 */
	GenrePanel panel;

	/**
	 * _genreTab must be non-null: the next statements dereference it, so a null argument throws
	 * NullPointerException before any component is built.
	 */
	public SearchPanel(GenreTab _genreTab)
		{
		genreTab = _genreTab;
		panel = genreTab.panel;

		// Order matters here: addListeners dereferences the field variables, which stay null until
		// initComponents assigns them, so swapping these two calls would throw
		// NullPointerException.
		initComponents();
		addListeners();
		}

	/**
	 * Registers the same listener on all ten fields, so typing in any one triggers a refresh. A
	 * field added to the form also needs a line here, or edits to it will not refresh anything.
	 */
	void addListeners()
		{
		cast1Field.addKeyListener(this);
		cast2Field.addKeyListener(this);
		cast3Field.addKeyListener(this);
		countryField.addKeyListener(this);
		directorField.addKeyListener(this);
		indexField.addKeyListener(this);
		languageField.addKeyListener(this);
		notesField.addKeyListener(this);
		plotField.addKeyListener(this);
		titleField.addKeyListener(this);
		}

	private void initComponents()
		{
		// Every component is created before the layout code below refers to it, and fields
		// alternate with the labels that caption them.
		plotField = new JTextField();
		jLabel9 = new JLabel();
		notesField = new JTextField();
		jLabel10 = new JLabel();
		countryField = new JTextField();
		jLabel11 = new JLabel();
		indexField = new JTextField();
		jLabel12 = new JLabel();
		directorField = new JTextField();
		jLabel13 = new JLabel();
		cast1Field = new JTextField();
		jLabel14 = new JLabel();
		cast2Field = new JTextField();
		jLabel15 = new JLabel();
		cast3Field = new JTextField();
		jLabel16 = new JLabel();
		languageField = new JTextField();
		jLabel17 = new JLabel();
		titleField = new JTextField();
		jLabel18 = new JLabel();

		// Pressing Enter in a JTextField fires its ActionListeners; this is separate from the
		// key-release refresh, which runs for every keystroke whether or not Enter is pressed.
		plotField.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent evt)
				{
				plotFieldActionPerformed(evt);
				}
			});

		// Right alignment pushes each caption against the field beside it; the same setting is
		// repeated for every label below.
		jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel9.setText("Plot Summary:");

		notesField.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent evt)
				{
				notesFieldActionPerformed(evt);
				}
			});

		jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel10.setText("User Notes:");

		countryField.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent evt)
				{
				countryFieldActionPerformed(evt);
				}
			});

		jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel11.setText("Country:");

		indexField.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent evt)
				{
				indexFieldActionPerformed(evt);
				}
			});

		jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel12.setText("Index:");

		directorField.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent evt)
				{
				directorFieldActionPerformed(evt);
				}
			});

		jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel13.setText("Director:");

		cast1Field.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent evt)
				{
				cast1FieldActionPerformed(evt);
				}
			});

		jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel14.setText("Cast 1:");

		cast2Field.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent evt)
				{
				cast2FieldActionPerformed(evt);
				}
			});

		jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel15.setText("Cast 2:");

		cast3Field.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent evt)
				{
				cast3FieldActionPerformed(evt);
				}
			});

		jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel16.setText("Cast 3:");

		languageField.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent evt)
				{
				languageFieldActionPerformed(evt);
				}
			});

		jLabel17.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel17.setText("Language:");

		titleField.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent evt)
				{
				titleFieldActionPerformed(evt);
				}
			});

		jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel18.setText("Movie Title:");

		// GroupLayout requires every component to appear in both the horizontal and the vertical
		// group; a component placed in only one makes layout fail with IllegalStateException.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Two side-by-side columns. The left column pairs labels 81 px wide with 120 px fields for
		// title, director and cast 1 to 3. The right column uses 95 px labels for plot and notes,
		// and a trailing-aligned label stack for language, country and index. The final container
		// gap can grow to Short.MAX_VALUE, so extra width collects on the right instead of
		// stretching fields.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				   .addGroup(layout.createSequentialGroup().addContainerGap()
					  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cast3Field, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cast2Field, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cast1Field, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(directorField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(titleField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
					  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(plotField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(notesField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE).addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE).addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(languageField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addComponent(countryField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addComponent(indexField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// Each row aligns a label with its field on the text baseline, with labels 22 px tall
		// except the 19 px index label. The whole block is trailing-aligned after a gap of at
		// least 10 px that can grow without limit, so extra height goes above the rows. The left
		// column stacks title, director, cast 1, 2 and 3, and the right column stacks plot, notes,
		// language, country and index.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				   .addGroup(GroupLayout.Alignment.TRAILING,layout.createSequentialGroup().addContainerGap(10, Short.MAX_VALUE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addComponent(plotField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addComponent(notesField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(languageField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(countryField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(indexField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(titleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(directorField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cast1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cast2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cast3Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))))));
		}

	private void plotFieldActionPerformed(ActionEvent evt)
		{
		}

	private void notesFieldActionPerformed(ActionEvent evt)
		{
		}

	private void countryFieldActionPerformed(ActionEvent evt)
		{
		}

	private void indexFieldActionPerformed(ActionEvent evt)
		{
		}

	private void directorFieldActionPerformed(ActionEvent evt)
		{
		}

	private void cast1FieldActionPerformed(ActionEvent evt)
		{
		}

	private void cast2FieldActionPerformed(ActionEvent evt)
		{
		}

	private void cast3FieldActionPerformed(ActionEvent evt)
		{
		}

	private void languageFieldActionPerformed(ActionEvent evt)
		{
		}

	private void titleFieldActionPerformed(ActionEvent evt)
		{
		}

	public void keyTyped(KeyEvent e)
		{
		}

	/**
	 * Release is used rather than press or typed, because by the time a key is released the
	 * field's document already contains the keystroke, so the tab sees the updated text. It fires
	 * for every key, including arrows and modifiers, so a refresh can run even when no text
	 * changed.
	 */
	public void keyReleased(KeyEvent e)
		{
		genreTab.updateGenres(false);
		}

	public void keyPressed(KeyEvent e)
		{
		}

	/**
	 * Writes one line to standard output.
	 */
	public void cout(String x)
		{
		System.out.println(x);
		}

	// Variables declaration - do not modify
	public JTextField cast1Field;
	public JTextField cast2Field;
	public JTextField cast3Field;
	public JTextField countryField;
	public JTextField directorField;
	public JTextField indexField;
	/**
	 * jLabel9 through jLabel18 hold the captions set in initComponents: 9 is plot, 10 notes, 11
	 * country, 12 index, 13 director, 14 to 16 cast, 17 language and 18 title.
	 */
	public JLabel jLabel10;
	public JLabel jLabel11;
	public JLabel jLabel12;
	public JLabel jLabel13;
	public JLabel jLabel14;
	public JLabel jLabel15;
	public JLabel jLabel16;
	public JLabel jLabel17;
	public JLabel jLabel18;
	public JLabel jLabel9;
	public JTextField languageField;
	public JTextField notesField;
	public JTextField plotField;
	public JTextField titleField;
	// End of variables declaration
	}
