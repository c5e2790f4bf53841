import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.Border;

public class MediaFormater implements ActionListener, KeyListener {
	/** The JPanel that is all the contents of this dialog. */
	JPanel panel, firstPanel;
	
	/** The primary graphics elements of this dialog. */
	Container contentPane;
	JTextField currentField;
	Vector panels, fields;
	Vector edits, removes;
	JButton addNew, cancel, save, currentEdit, currentButton;
	String origName = "";
	
	/** A reference to a Movie List. */
	MovieList main;
	
	/** This dialog. */
	MediaWindow win;
	MediaFormater self;
	
	FileReader tokenReader;
	
	/** Ints for setting the size of this window, and one float value, and one index. */
	int height, prefW, prefH;
	int rows, rowClicked;
	int startH, endH, currentH, removalChoice;
	int changesIndex;
	double interval;
	double total;
	
	/** An array of Vector objects to be used for modifying formats. */
	Vector<movie>[] vectors;
	
	/** An array of integers to be used to re-distribute formats. */
	int[] targets;
	
	/** A Timer to be used for animation. */
	Timer timer;
	
	/** A String array to hold the changes being made to formats. */
	String[] changes;
	
	/** The original border of an editable format field. */
	Border border;


	public MediaFormater(MovieList movieList, Frame parent) {
		
		// Set the movie list, and set up the window.
		main = movieList;
		win = new MediaWindow(parent);
		win.addKeyListener(this);
		
		self = this;
		removalChoice = -1;
		
		// initialize this class
		init();
		
	}
	
	
	public MediaFormater(MovieList movieList, Dialog parent) {
		
		// Set the movie list, and set up the window.
		main = movieList;
		win = new MediaWindow(parent);
		win.addKeyListener(this);
		
		self = this;
		removalChoice = -1;
		
		// initialize this class
		init();
		
	}
	
	
	void init() {
		tokenReader = new FileReader();
		
		// Set rowClicked to a null value, and initialize the Timer.
		rowClicked = -1;
		timer = new Timer(25, this);
	}
	
	
	/** A JDialog to hold this window and all of its contents. */
	public class MediaWindow extends JDialog {
		
		public MediaWindow(Frame theParent) {
			// set this frame's title
			super(theParent, "Media Formats Editor", true);
			init();
		}
		
		
		public MediaWindow(Dialog theParent) {
			// set this frame's title
			super(theParent, "Media Formats Editor", true);
			init();
		}
		
		
		/** Shared constructor code. */
		void init() {
			// Dispose of the window when the X is clicked, then get the content
			// pane and set it to FlowLayout.
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			setFocusable(true);
			contentPane = getContentPane();
			contentPane.setLayout(new FlowLayout());
			
			// Call the method to set up the dialog's GUI.
			initBar();
			
			// We won't be able to change this dialog's size, either.
			setResizable(false);
			
			// Get the screen size, then center this window on it.
			Dimension resolution = Toolkit.getDefaultToolkit().getScreenSize();
			setLocation((int) (resolution.getWidth() - prefW) / 2, 
					(int) (resolution.getHeight() - prefH) / 2);
			
			// Show this window.
			new SwingWorker() {
				public Object construct() {
					MediaWindow.this.setVisible(true);
					return null;
				}
			}.start();
			
			// Set the content pane's size to the preferred dimensions.
			contentPane.setPreferredSize(new Dimension(prefW, prefH));
			pack();
		}
		
		
		/** 
		 * Sets up an animation from a starting window height to an ending one, over
		 * a given number of iterations. 
		 * 
		 * @param startHeight	Int describing the height this window should start at.
		 * @param endHeight	Int describing the height this window should end at.
		 * @param steps		Int number of times that we should resize the window, from
		 * 					the starting height to the ending one.
		 */
		void setAnimation(int startHeight, int endHeight, int steps) {
			// Set these ints to reflect the start and end heights passed to this method,
			// then find out how large of an interval we should have between heights.
			startH = startHeight;
			endH = endHeight;
			// Integer division: a 100 pixel change over 30 steps gives an interval of 3, not 3.33;
			// steps must not be zero.
			interval = (endH - startH) / steps;
			currentH = startH;
			
			// Start the timer thread.
			timer.start();
		}
		
		
		/**
		 * Executes the next step in this animation. The current height is increased by
		 * the constant interval; if we've reached the final height, the window is resized
		 * to its preferred dimensions, the timer is stopped, the last field is moved to 
		 * _currentField_, and if it's editable, it's given focus.
		 */
		void nextAnimation() {
			// Set currentH by adding the interval value to it. Then, if we've reached
			// the preferred height...
			currentH += interval;
			// The animation always ends at prefH regardless of endH, and snaps to the exact
			// preferred size on the last tick.
			if (currentH >= prefH) {
				
				// Resize the window to its preferred dimensions.
				win.setSize(new Dimension(prefW, prefH));
				
				// Stop the timer.
				timer.stop();
				
				// Move the last field in the _fields_ vector to _currentField_, and
				// if it's editable, give it focus.
				currentField = (JTextField) fields.lastElement();
				if (currentField.isEditable()) {
					currentField.requestFocus();
				}
				
			}
			
			// If we haven't yet reached the preferred height, just set the augmented 
			// height now.
			else {
				win.setSize(new Dimension(prefW, currentH));
			}
		}
		
		
		/** 
		 * PopUp windows showing a question to the user. The method returns an int with 
		 * which the chosen option can be checked.
		 * 
		 * @param frame		String containing the text that the frame will display.
		 * @param message	String containing the message for the pane.
		 */
		int popUpQuestion(String frame, String message) {
			return JOptionPane.showConfirmDialog(this, "\n\n " + message + "\n\n", frame, 
					JOptionPane.OK_CANCEL_OPTION);
		}
		
		
		/** 
		 * PopUp windows that show quick informational text. 
		 * 
		 * @param frame		String containing the text that the frame will display.
		 * @param message	String containing the message for the pane.
		 */
		void popUpAlert(String frame, String message) {
			JOptionPane.showMessageDialog(
					this, "\n\n " + message + "\n\n", frame, JOptionPane.ERROR_MESSAGE);
		}
		
		
	}
	
	
	void addNewFormat() {
		currentButton = (JButton) edits.elementAt(rows - 1);
		currentField = (JTextField) fields.elementAt(rows - 1);
		
		if (currentButton.getText().compareToIgnoreCase("Enter") == 0 || currentField.getText().length() == 0) {
			return;
		}
		
		else {
			// Iterate through every format; if the text is set to Enter, call a method
			// to unclick that format, just in case it's still typing.
			for (int i = 0; i < rows - 1; i++) {
				
				currentButton = (JButton) edits.elementAt(i);
				if (currentButton.getText().compareToIgnoreCase("Enter") == 0) {
					unClick(i);
				}
				
			}
			
			// When the last row is an unconfirmed new format, no second new row is added; focus
			// simply returns to it.
			if (rows > changes.length) {
				currentField = (JTextField) fields.elementAt(fields.size() - 1);
				currentField.requestFocus();
			}
			
			else {
				// The five bottom-bar components (add, spacer, apply, spacer, cancel) are removed
				// so the new row can be inserted before them and the bar re-added underneath.
				int i = panel.getComponentCount();
				panel.remove(i - 1);
				panel.remove(i - 2);
				panel.remove(i - 3);
				panel.remove(i - 4);
				panel.remove(i - 5);
				
				panel.add(formatRow(panel.getComponentCount()));
				rows++;
				
				panel.add(addNew);
				panel.add(spaces(3));
				panel.add(save);
				panel.add(spaces(3));
				panel.add(cancel);
				
				firstPanel = (JPanel) panels.firstElement();
				// Each row adds the height of one row panel plus a 5 pixel gap; removeFromVectors
				// subtracts the same amount.
				prefH += firstPanel.getPreferredSize().getHeight() + 5.0;
				
				panel.setPreferredSize(new Dimension(prefW, prefH));
				contentPane.setPreferredSize(new Dimension(prefW, prefH));
				win.pack();
				
				currentField = (JTextField) fields.elementAt(fields.size() - 1);
				currentField.requestFocus();
			}
			
		}
		
	}
	
	
	void editClick(int index) {
		// Toggle the field so it's editable or not, and set the button accordingly. 
		// If the field isn't editable then we should require that it has non-zero
		// length and that it's not a duplicate of another entry.
		
		// Iterate through every format; if the text is set to Enter, call a method
		// to unclick that format, just in case it's still typing.
		for (int i = 0; i < rows; i++) {
			if (i != index) {
				
				currentButton = (JButton) edits.elementAt(i);
				if (currentButton.getText().compareToIgnoreCase("Enter") == 0) {
					unClick(i);
				}
				
			}
		}
		
		origName = "";
		
		currentField = (JTextField) fields.elementAt(index);
		
		// Find the changes entry that matches this row, skipping removed formats,
		// and count the formats that are not removed.
		int count = 0;
		// Rows on screen skip formats already marked for removal, so the row index is mapped to
		// its changes slot by counting only entries without the remove marker; count ends as the
		// number of live entries.
		for (int i = 0; i < changes.length; i++) {
			
			if (!GenreLookup.containsSubstring(changes[i], "remove~~")) {
				
				if (count == index) {
					changesIndex = i;
				}
				
				count++;
				
			}
			
		}
		
		currentEdit = (JButton) edits.elementAt(index);
		currentField = (JTextField) fields.elementAt(index);
		
		if (currentEdit.getText().compareToIgnoreCase("Rename") == 0) {
			origName = currentField.getText();
			currentEdit.setText("Enter");
			currentField.setEditable(true);
			currentField.setBorder(border);
			currentField.requestFocus();
			currentField.selectAll();
		}
		
		else {
			// Check to see if other formats are the same name (we can't have duplicate 
			// format names). 
			boolean duplicate = false;
			for (int i = 0; i < fields.size(); i++) {
				
				if (i != index) {
					JTextField f = (JTextField) fields.elementAt(i);
					
					if (f.getText().compareToIgnoreCase(currentField.getText()) == 0) {
						duplicate = true;
					}
					
				}
				
			}
			
			if (!duplicate && currentField.getText().length() > 0) {
				currentField.setEditable(false);
				currentField.setBorder(null);
				currentEdit.setText("Rename");
				
				win.requestFocus();
			}
			
			if (duplicate) {
				win.popUpAlert("Duplicate Entry", "You cannot have duplicate format names." +
						"\n\n Please edit the name of this format.");
				currentField.selectAll();
			}
			
			else if (currentField.getText().length() == 0) {
				win.popUpAlert("Entry Error", "Format names cannot be blank." +
								"\n\n Please type in the name of this new format.");
			}
			
			else if (count < rows) {
				String[] t = new String[changes.length + 1];
				for (int i = 0; i < changes.length; i++) {
					t[i] = changes[i];
				}
				changes = t;
				changes[changes.length - 1] = currentField.getText();
			}
			
			else if (GenreLookup.containsSubstring(changes[changesIndex], "convert~~")) {
				changes[changesIndex] = "convert~~" + currentField.getText() + "~~";
			}
			
			else {
				changes[changesIndex] = currentField.getText();
			}
			
		}
		
	}
	
	
	void unClick(int i) {
		
		cout("unclicking on row " + i);
		
		currentField = (JTextField) fields.elementAt(i);
		currentButton = (JButton) edits.elementAt(i);
		
		// Disable the field, and restore its original name.
		currentField.setEditable(false);
		// Only rows backed by a changes entry get their name restored; a brand new row keeps what
		// was typed.
		if (i < changes.length) {
			currentField.setText(origName);
		}
		currentField.setBorder(null);
		currentButton.setText("Rename");
		
		win.requestFocus();
		
	}
	
	
	void updateCollection(int originalFormat, int newFormat) {
		
		// Instruct the target at a given index that it will be the new format.
		targets[originalFormat] = newFormat;
		
		cout("***** replacing old format of " + originalFormat + " to be " + newFormat + " *****");
		
		for (int j = 0; j < main.collection.size(); j++) {
			
			movie m = main.collection.elementAt(j);
			if (m.format == originalFormat) {
				
				// Add that movie to a vector of its original format index, so we can
				// propagate updates later.
				vectors[originalFormat].add(m);
				
			}
			
		}
	}
	
	/**
	 * Movies are first collected per original format and only reassigned here, after every mapping
	 * is known, so a movie moved to index 2 is not picked up again when format 2 itself is
	 * remapped.
	 */
	void applyVectors() {
		// Now we've tracked down which movies need to be updated and which format
		// each should be updated TO. Map the last used format to its new index,
		// then set every collected movie to its target format.
		int next = 0;
		boolean lastUpdated = false;
		for (int i = 0; i < vectors.length; i++) {
			
			// lastFormatUsed is remapped before the movies are touched, using the same targets
			// table, so it follows its format to the new position.
			if (i == main.lastFormatUsed && !lastUpdated) {
				lastUpdated = true;
				main.lastFormatUsed = targets[i];
			}
			
			next = targets[i];
			
			cout("applying:" + i + " -~~ " + next);
			
			for (int j = 0; j < vectors[i].size(); j++) {
				
				movie m = vectors[i].elementAt(j);
				m.format = next;
				
			}
			
		}
		
	}
	
	void applyChanges() {
		// First, if the last field was left empty, remove it.
		JTextField t = (JTextField) fields.elementAt(fields.size() - 1);
		// An empty last row is removed first so it does not become a blank format.
		if (t.getText().length() == 0) {
			removeClick(fields.size() - 1);
		}
		
		// Any row still being typed in is confirmed before the changes are applied.
		for (int i = 0; i < edits.size(); i++) {
			JButton b = (JButton) edits.elementAt(i);
			if (b.getText().compareToIgnoreCase("Enter") == 0) {
				editClick(i);
				if (b.getText().compareToIgnoreCase("Enter") == 0) {
					return;
				}
			}
		}
		
		boolean[] changesApplied = new boolean[changes.length];
		
		// Create arrays of strings, vectors, and integers.
		String[] newFormats = new String[panels.size() + 1];
		// One slot per original format, excluding the trailing "Edit Formats..." entry of
		// main.formats; for example, formats of length 5 give 4 vectors and 4 targets.
		vectors = new Vector[main.formats.length - 1];
		targets = new int[main.formats.length - 1];
		
		// Set all of the vector objects to be new vectors.
		for (int v = 0; v < vectors.length; v++) {
			vectors[v] = new Vector();
		}
		
		int start = 0;
		int target = 0;
		boolean done;
		
		for (int i = 0; i < changes.length; i++) {
			
			start = i;
			
			if (!changesApplied[i]) {
				
				changesApplied[i] = true;
				
				if (GenreLookup.containsSubstring(changes[i], "remove~~")) {
					cout(changes[i]);
					tokenReader.setupCustomStringParse(changes[i], "~~");
					cout(tokenReader.nextTokenCustom() + ", has more? = " + tokenReader.hasMoreCustomTokens());
					
					if (tokenReader.hasMoreCustomTokens()) {
						
						target = Integer.parseInt(tokenReader.nextTokenCustom());
						done = false;
						
						// A remove entry can point at another removed row, so the chain is
						// followed until it reaches a convert entry; every entry visited is marked
						// applied so the outer loop does not process it again.
						while (done == false) {					
				
							// Test if the changes string and target are a remove action; if so, 
							// move the target to the next int.
							if (GenreLookup.containsSubstring(changes[target], "remove~~")) {
								tokenReader.setupCustomStringParse(changes[target], "~~");
								tokenReader.nextTokenCustom();
								target = Integer.parseInt(tokenReader.nextTokenCustom());
							}
							
							else if (GenreLookup.containsSubstring(changes[target], "convert~~")) {
								tokenReader.setupCustomStringParse(changes[target], "~~");
								tokenReader.nextTokenCustom();
								String s = tokenReader.nextTokenCustom();
								
								// Only indexes below the original format count have movies in the
								// collection; rows added in this dialog have no vectors slot, so
								// they are skipped here.
								if (start < main.formats.length - 1) 
									updateCollection(start, findFinalIndex(s));
								if (target < main.formats.length - 1) 
									updateCollection(target, findFinalIndex(s));
								
								newFormats[findFinalIndex(s)] = s;
								
								done = true;
							}
							
							else {
								cout("error 3");
								done = true;
							}
							
							// Mark this target as handled.
							changesApplied[target] = true;
							
						}
						
					}
					
				}
				
				else if (GenreLookup.containsSubstring(changes[i], "convert~~")) {
					tokenReader.setupCustomStringParse(changes[i], "~~");
					tokenReader.nextTokenCustom();
					String s = tokenReader.nextTokenCustom();
					
					newFormats[findFinalIndex(s)] = s;
					
					if (i < main.formats.length - 1) {
						updateCollection(i, findFinalIndex(s));
					}
					
					
				}
				
				else {
					
					changesApplied[i] = true;
					if (i < main.formats.length - 1) {
						updateCollection(i, findFinalIndex(changes[i]));
					}
					
					newFormats[findFinalIndex(changes[i])] = changes[i];
				}
				
				
				
			}
			
		}
		
		// Set all formats.
		applyVectors();
		
		// Set the last string in the new formats aray.
		newFormats[newFormats.length - 1] = "Edit Formats...";
		
		// Assign the formats array to this new edited list.
		main.formats = newFormats;
		
		// Reload the display with the new descriptions.
		main.go.entryTab.loadContainerThread();
		main.go.newMovieTab.updateFormats();
		main.go.genreTab.panel.addFormatDropper();
		main.go.selectionTab.panel.addFormatDropper();
		
		// Stipulate that we've now made changes.
		main.go.setChangesMade(true);
		
		win.dispose();
		
	}
	
	
	/**
	 * Position of the name among the current rows, compared ignoring case; this position becomes
	 * the format's index in the saved list.
	 */
	int findFinalIndex(String s) {
		
		for (int i = 0; i < fields.size(); i++) {
			currentField = (JTextField) fields.elementAt(i);
			if (currentField.getText().compareToIgnoreCase(s) == 0) {
				return i;
			}
		}
		
		// We should not get to this point, but if we somehow do, return -1.
		return -1;
	}
	
	
	/**
	 * Looks up a name in changes ignoring case, skipping removed entries and reading convert
	 * entries by their second token; the result is also stored in changesIndex and is -1 when
	 * nothing matches.
	 */
	int findChangesIndex(String s) {
		changesIndex = -1;
		String t = "";
		boolean cout = false;
		
		if (cout) cout("null? = " + (s == null));
		
		for (int i = 0; i < changes.length; i++) {
			
			if (cout) cout("looking at " + changes[i] + ", as compared to " + s);
			
			if (!GenreLookup.containsSubstring(changes[i], "remove")) {
				if (GenreLookup.containsSubstring(changes[i], "convert")) {
					tokenReader.setupCustomStringParse(changes[i], "~~");
					tokenReader.nextTokenCustom();
					t = tokenReader.nextTokenCustom();
					if (cout) cout("found " + t);
					if (t.compareToIgnoreCase(s) == 0) {
						changesIndex = i;
						i = changes.length;
					}
				}
				
				else {
					if (changes[i].compareToIgnoreCase(s) == 0) {
						changesIndex = i;
						i = changes.length;
					}
				}
				
			}
			
		}
		
		return changesIndex;
	}
	
	
	/** Whether the row at the given index is backed by a live changes entry. */
	boolean hasChangesEntry(int index) {
		int count = 0;
		for (int i = 0; i < changes.length; i++) {
			if (!GenreLookup.containsSubstring(changes[i], "remove~~")) {
				count++;
			}
		}
		return index < count;
	}
	
	
	void removeFromVectors(int i) {
		
		firstPanel = (JPanel) panels.firstElement();
		prefH -= firstPanel.getPreferredSize().getHeight() + 5.0;
		rows--;
		
		panel.remove(i);
		panels.remove(i);
		fields.remove(i);
		edits.remove(i);
		removes.remove(i);
		
		if (panels.size() > 0) {
			panel.setPreferredSize(new Dimension(prefW, prefH));
			contentPane.setPreferredSize(new Dimension(prefW, prefH));
			win.pack();	
		}
		
		else {
			addNewFormat();
		}
		
	}
	
	
	void removeClick(int index) {
		
		currentField = (JTextField) fields.elementAt(index);
		currentButton = (JButton) edits.elementAt(index);
		// A format being renamed is looked up by the name it had before editing began.
		if (currentButton.getText().compareToIgnoreCase("Enter") != 0 || !hasChangesEntry(index)) {
			origName = currentField.getText();
		}
		findChangesIndex(origName);
		
		boolean cout = false;
		if (cout) cout("clicking on " + index + ": " + currentField.getText() + " was found at changes[" + changesIndex + "]");
		
		unClick(index);
		
		// Test for some special possibilities: if only one of the movie formats 
		// exist, display an error message; if the last added format was only
		// typed in but NOT added, just remove the last one; this if block finds
		// if changesIndex > the CHANGES value, which means none of the movies 
		// should be converted if we do remove the format: just change the 
		// changes value to a delete format.
		
		// If the panels vector only has one component left, show an error.
		if (panels.size() == 1) {
			if (cout) cout("if 1");
			win.popUpAlert("Cannot Remove", "You must have at least one type of format for your library." +
								"\n\n If you don't like the name of this format, you can \n change the name of it.");
		}
		
		// If the number of panels is greater than the preexisting format amount, 
		// then meaning that this is a brand new format that we've created, but
		// we haven't yet accepted it...we can just remove it.
		else if (panels.size() > changes.length && index == panels.size() - 1) {
			if (cout) cout("if 2");
			removeFromVectors(panels.size() - 1);
		}
		
		// If the changesIndex value is >= the ORIGINAL formats length, then none of
		// the movies should be adjusted, so all we have to do is change the changes
		// value to remove.
		// ***** HOWEVER *****	If the new format was added but then removed, its
		// changes value would be overwritten, so we have to make sure the value is 
		// NOT a convert value.
		else if (changesIndex >= main.formats.length - 1 && !GenreLookup.containsSubstring(changes[changesIndex], "convert~~")) {
			if (cout) cout("if 3");
			changes[changesIndex] = "remove~~";
			removeFromVectors(index);
		}
		
		// Otherwise, make sure it's valid (it will be a valid format should it
		// be a newly added on and not yet stored), and then see if any movies are of
		// the original format type.
		else if (index <= panels.size() - 1 && changesIndex >= 0) {
			if (cout) cout("if 4");
			
			int count = 0;
			int q1, q2 = 1;
			
			// Check if there are any movies to be adjusted at all...
			if (changesIndex < main.formats.length) {
				if (cout) cout("if 5");
				
				for (int i = 0; i < main.collection.size(); i++) {
					
					movie m = main.collection.elementAt(i);
					
					if (m.format == changesIndex) {
						count++;
					}
					
				}
				
			}
			
			// If the count of movies to be reset is zero, then we won't need to convert
			// any movies to a new format type. ***** HOWEVER *****, if there was a
			// format that was being "converted" from, AND this is the NEW name of it,
			// then we will need to prompt the user for what the movies should be as.
			// We can tell if this is the original box that's being changed by testing
			// the changesIndex.
			if (count == 0 && !GenreLookup.containsSubstring(changes[changesIndex], "convert")) {
				if (cout) cout("if 6");
				
				q1 = win.popUpQuestion("Confirm Delete", "Permanently remove the media format '" + 
										changes[changesIndex] + "' from the list?" + "\n\n Once you save your library, this action cannot be undone.");
				
				if (q1 == JOptionPane.OK_OPTION) {
					changes[changesIndex] = "remove~~";
					removeFromVectors(index);
				}
				
			}
			
			else {
				@SuppressWarnings("unused")
				ChoiceDialog d = new ChoiceDialog(win, changesIndex, count, index);
			}
			
		}
		
		// Finally, if there's a negative index, this must be a newly added format that's
		// already been phased out. If that's the case, we can safely just remove it.
		else {
			if (cout) cout("neg index");
			removeFromVectors(panels.size() - 1);
		}
		
		
		
		
	}
	
	
	void redrawAllComponents() {
		
	}
	
	
	void cout(String s) {
		System.out.println(s);
	}
	
	
	void printChanges() {
		cout("ORIGINAL ARRAY:");
		for (int i = 0; i < main.formats.length - 1; i++) {
			cout(main.formats[i]);
		}
		cout("\nCHANGES ARRAY:");
		for (int i = 0; i < changes.length; i++) {
			cout(changes[i]);
		}
	}
	
	
	/** 
	 * An internal class to pop up a message when the user attempts to remove a
	 * media format. 
	 */
	class ChoiceDialog extends JDialog implements ActionListener, 
			PropertyChangeListener {
		
		String typedText = "cancelled";
		JOptionPane optionPane;
		
		String enter = "Enter";
		String cancel = "Cancel";
		JComboBox formatBox;
		boolean canceled = true;
		String cancelledText;
		int theIndex, panelIndex;
		
		
		public ChoiceDialog(Dialog aFrame, int indexer, int movieCount, int panelIdx) {
			
			// Set up this dialog's title and modal capability.
			super(aFrame, "Choose Replacement Format", true);
			
			// Set the index.
			theIndex = indexer;
			panelIndex = panelIdx;
			
			// Set up the panel and prompt text fields.
			int count = 0;
			// One slot fewer than the rows, since the row being removed is left out of its own
			// replacement list.
			String[] choices = new String[panels.size() - 1];
			String choice = "";
			for (int i = 0; i < fields.size(); i++) {
				
				currentField = (JTextField) fields.elementAt(i);
				if (i != panelIndex) {
					// Each choice gets a leading space for display; the handler strips the first
					// space before looking the name up.
					choices[count] = " " + currentField.getText();
					count++;
				}
				
				else choice = currentField.getText();
				
			}
			
			// Add the choices array to a combo box.
			formatBox = new JComboBox(choices);

			if (main.streamlinedScrollers) {
				formatBox.putClientProperty("substancelaf.componentFlat", true);
			}
			
			// Create an array of the text fields and buttons.
			String message;
			if (movieCount > 0) {
				message = "\n\n Currently, " + movieCount + " movies are of the '" + 
							choice + "' format.\n\n Please choose the format type you " +
							"want to set these movies as:\n\n ";
			}
			else {
				message = "\n\n Some movies are set to be of the '" + 
							choice + "' format.\n\n Please choose the format type you " +
							"want to set these movies as:\n\n ";
			}
			Object[] array = { 
					message,
					formatBox,
					"\n"
			};
			
			// Assign the titles for each button.
			Object[] options = {enter, cancel};
			
			// Create a JOptionPane with the above parameters. Set it to be a 
			// question format and YES_NO_options.
			optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, 
								null, options, options[0]);
			
			// Now, add the JOptionPane object as a property change listener.
			optionPane.addPropertyChangeListener(this);
			
			// Dispose of the dialog when it's closed.
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			
			// The user won't be able to change this frame's size.
			setResizable(false);
			
			// Set the pane to be the dialog's content pane.
			setContentPane(optionPane);
			
			pack();
			
			// Get information about the monitor, then position this 
			// window on it.
			Dimension resolution = Toolkit.getDefaultToolkit().getScreenSize();
			
			setLocation((int) (resolution.getWidth() - getPreferredSize().getWidth()) / 2, 
					(int) (resolution.getHeight() - getPreferredSize().getHeight()) / 2);
			
			// Make the dialog modal and show it.
			this.setModal(true);
			setVisible(true);
			
		}	
		
		
		/** Required method for the JOptionPane listener: decodes the buttons hit. */
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			String prop = evt.getPropertyName();
			if (isVisible() && (evt.getSource() == optionPane) && (JOptionPane.VALUE_PROPERTY.equals(prop) || 
					JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
				
				// Retrieve the value the listener is trying to report; if it's uninitialized,
				// do nothing. Otherwise, set it to be uninitialized.
				Object value = optionPane.getValue();
				
				if (value == JOptionPane.UNINITIALIZED_VALUE) {
					
					// ignore reset
					
				}
				
				else {
					
					// Resetting the value lets the pane fire again if the same button is pressed a
					// second time.
					optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

					if (enter.equals(value)) {
						String selection = (String) formatBox.getSelectedItem();
						selection = selection.replaceFirst(" ", "");
						
						// While we're at it, we must find the index of the selection string
						// that the user chose, so we can instruct that it will be converted
						// to the format here.
						int choice = findChangesIndex(selection);
						cout(theIndex + ", choice: " + choice);
						
						// The removed row now records which index inherits its movies, and the
						// chosen row becomes a convert entry so applyChanges can follow the chain
						// from remove to convert and map both old indexes to the final position of
						// the surviving name.
						changes[theIndex] = "remove~~" + choice + "~~(which is " + changes[choice] + ")";
						// Overwriting changes[choice] with a convert entry means later lookups by
						// this name go through the convert branch of findChangesIndex, which reads
						// the second token rather than the whole string.
						changes[choice] = "convert~~" + selection + "~~";
						
						dispose();
						
						removeFromVectors(panelIndex);
					}
					
					else if (cancel.equals(value)) {
						dispose();
					}
					
				}
				
			}
		}
		
		
		@Override
		public void actionPerformed(ActionEvent evt) {
			
		}
		
		
	}
	
	
	JPanel formatRow(int row) {
		
		JPanel rowPanel;
		JTextField textField;
		
		// Rows below the current count show an existing format name read-only; later rows start
		// empty and editable with an Enter button.
		if (row < rows) {
			textField = new JTextField(main.formats[row]);
		}
		
		else {
			textField = new JTextField();
		}
		
		textField.setPreferredSize(new Dimension(150,20));
		// The first field's border is kept so editClick can restore it when a read-only field
		// becomes editable.
		if (row == 0) {
			border = textField.getBorder();
		}
		textField.addKeyListener(this);
		fields.addElement(textField);
		
		JButton editButton = new JButton("Rename");
		editButton.setPreferredSize(new Dimension(70,20));
		editButton.addActionListener(this);
		edits.addElement(editButton);
		
		JButton removeButton = new JButton("Remove");
		removeButton.setPreferredSize(new Dimension(70,20));
		removeButton.addActionListener(this);
		removes.addElement(removeButton);
		
		if (row < rows) {
			textField.setBorder(null);
			textField.setEditable(false);
		}
		
		else {
			editButton.setText("Enter");
			textField.requestFocus();
		}
		
		// Now, define a JPanel, set it to FlowLayout, and add the button and text
		// field to it.
		rowPanel = new JPanel(new FlowLayout());
		rowPanel.add(removeButton);
		rowPanel.add(spaces(3));
		rowPanel.add(textField);
		rowPanel.add(spaces(3));
		rowPanel.add(editButton);
		panels.addElement(rowPanel);	
		
		return rowPanel;
		
	}
	
	
	/** 
	 * Creates a String of blank spaces to use for the gaps between components. 
	 * 
	 * @param spaces	Int describing how many spaces we should add to the string.
	 * @return			A JLabel with filler spaces.
	 */
	static JLabel spaces(int spaces) {
		String spacer = "";
		for (int i = 0; i < spaces; i++) {
			spacer = spacer + " ";
		}
		return new JLabel(spacer);
	}
	
	
	/** 
	 * Builds one row per existing format, each with a remove button, a name field
	 * and a rename button, followed by the button bar at the bottom.
	 */
	void initBar () {
		
		int i = 0;
		
		// Record the current number of formats, then set up an array and add all
		// current formats to it.
		rows = main.formats.length - 1;
		changes = new String[rows];
		for (i = 0; i < rows; i++) {
			changes[i] = main.formats[i];
		}
		
		// Create the vectors holding the row components.
		fields = new Vector();
		edits = new Vector();
		removes = new Vector();
		panels = new Vector();
		
		// Create the buttons for the bottom of this panel.
		if (main.mac) {
			addNew = new JButton("Add Format");
		}
		
		else {
			addNew = new JButton("Add New Format");
		}
		
		addNew.setPreferredSize(new Dimension(100,20));
		addNew.addActionListener(this);
		
		cancel = new JButton("Cancel");
		cancel.setPreferredSize(new Dimension(100,20));
		cancel.addActionListener(this);
		
		save = new JButton("Apply Changes");
		save.setPreferredSize(new Dimension(100,20));
		save.addActionListener(this);
		
		// Create the main JPanel to hold everything. Set its layout to FlowLayout,
		// then initialize all the rows.
		panel = new JPanel(new FlowLayout());
		
		for (i = 0; i < rows; i++) {
			panel.add(formatRow(i));
		}
		
		panel.add(addNew);
		panel.add(spaces(3));
		panel.add(save);
		panel.add(spaces(3));
		panel.add(cancel);
		
		// Resize this window accordingly, and add the main panel to the pane.
		firstPanel = (JPanel) panels.firstElement();
		prefW = (int) firstPanel.getPreferredSize().getWidth() + 25;
		// Height reserves room for every row plus two more for the button bar, less 30; with 25
		// pixel rows and 3 formats, (25+5)*5-30 gives 120.
		prefH = ((int) (firstPanel.getPreferredSize().getHeight() + 5.0) * (fields.size() + 2)) - 30;
		
		panel.setPreferredSize(new Dimension(prefW, prefH));
		contentPane.add(panel);
		
	}
	
	
	/** Things to do when an action is performed. */
	public void actionPerformed(ActionEvent event) {
		final ActionEvent action = event;
		if(event==null) {
			return;
		}
		// Every action, including timer ticks, runs through performAction off the calling thread,
		// and any exception or error is shown through the movie list's trace pop-ups.
		new SwingWorker() {
			public Object construct() {
				try {
					performAction(action);
				}
				catch (Exception exc) {
					main.popUpExceptionTrace(exc);
				}
				catch(Error err) {
					main.popUpErrorTrace(err);
				}
				return null;
			}
		}.start();
	}
	
	
	void performAction(ActionEvent evt) {
		
		// Step the animation on timer ticks, handle the add, apply and cancel
		// buttons, or find the row whose rename or remove button was clicked.
		if (evt.getSource() == timer) {
			win.nextAnimation();
		}
		
		else if (evt.getSource() == addNew) {
			addNewFormat();
		}
		
		else if (evt.getSource() == save) {
			applyChanges();
		}
		
		else if (evt.getSource() == cancel) {
			cancel();
		}
		
		
		else {
			// Rename and Remove buttons are matched by identity against the per-row vectors, which
			// stay index-aligned with fields and panels.
			for (int i = 0; i < rows; i++) {
				
				if (evt.getSource() == edits.elementAt(i)) {
					editClick(i);
				}
					
				else if (evt.getSource() == removes.elementAt(i)) {
					removeClick(i);
				}
				
			}
		}
		
	}
	
	
	void cancel() {
		win.dispose();
	}
	
	
	// KeyListener methods. The keyPressed listener tests for the Enter and
	// Escape keys.
	public void keyTyped(KeyEvent evt) {}

	public void keyReleased(KeyEvent evt) {}
	
	public void keyPressed(KeyEvent evt) {
		
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			
			for (int i = 0; i < rows; i++) {
				if (evt.getSource() == fields.elementAt(i)) {
					editClick(i);
				}
			}
			
		}
		
		else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
			// First, check to see if any format is being edited.
			boolean fieldFocused = false;
			// Escape inside a format field only cancels that edit; elsewhere it closes the dialog
			// without applying changes.
			for (int i = 0; i < rows; i++) {
				
				if (evt.getSource() == fields.elementAt(i)) {
					if (((JButton) edits.elementAt(i)).getText().compareToIgnoreCase("Enter") == 0) {
						unClick(i);
					}
					fieldFocused = true;
				}
				
			}
			
			// If no format field is being edited, then cancel and close the dialog.
			if (!fieldFocused) {
				cancel();
			}
			
		}
		
	}
	
	
}
