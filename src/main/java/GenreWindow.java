/*
 * Modal dialog for editing the genre display defaults. It borrows the genre tab's checkboxes: it
 * saves the tab's own box array, lets initBoxes bind boxes to the dialog's panel, and restores the
 * array once the modal setVisible call returns. Button clicks run performAction on a SwingWorker
 * thread. Submit saves the settings and marks the window complete. Cancel and window closing also
 * mark it complete, but they uncheck the genre display option and clear both genre-default flags
 * in main.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

//
// Modal dialog for setting the genre display defaults.
//
public class GenreWindow extends JDialog implements ActionListener {
	MovieGUI gui;
	Container c;
	GenrePanel display;
	JButton submitButton;
	JButton cancelButton;
	JButton resetButton;
	
	public GenreWindow(MovieGUI theGUI) {
		// Passing true makes the dialog modal, so the setVisible call in showWindow blocks and the
		// constructor returns only after the dialog is disposed.
		super(theGUI, true);
		gui = theGUI;
		// Stays false until submit or cancel sets it true.
		gui.optionsTab.genreWindowComplete = false;
		setTitle("Please Set Display Defaults");
		c = getContentPane();
		c.setLayout(new BoxLayout(c, BoxLayout.Y_AXIS));
		setResizable(false);
		// Places the dialog 40 pixels right of and 210 pixels below the main window's top-left
		// corner.
		setLocation((int)gui.getLocation().getX()+40, (int)gui.getLocation().getY()+210);
		
		setFocusable(true);
		
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
		showWindow();
	}
	
	/**
	 * Swaps dispose-on-close for a listener so that closing the window frame runs cancel() and
	 * resets the options exactly like the Cancel button.
	 */
	void printCoordsOnClose() {
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
				cancel();
            }
        });
	}
	
	void showWindow() {
		display = new GenrePanel(gui.genreTab, false);
		// The tab's own box array is kept here because initBoxes rebinds it to this dialog's
		// panel.
		JCheckBox[] searcherBoxes = gui.genreTab.boxes;
		gui.genreTab.initBoxes(display);
		c.add(display);
		c.add(initButtonsBox());
		pack();
		// Loads the saved genre settings into the panel after pack() has sized it.
		display.resetDisplay(gui.main.genreDisplaySettings);
		// Blocks here while the modal dialog is open.
		setVisible(true);
		gui.genreTab.boxes = searcherBoxes; //the Genre Searcher filters by its own boxes again
	}
	
	// prints out to console
	static void cout(String out) {
		System.out.println(out);
	}
	String spaces(int num) {
		String spacer = "";
		for (int i = 0; i < num; i++) {
			spacer += " ";
		}
		return spacer;
	}
	
	// builds the row of submit, reset and cancel buttons.
	//
	JPanel initButtonsBox() {
		// Inside a JAR the icon is read as a classpath resource; otherwise it is read as a file
		// from the working directory.
		if (gui.main.inJAR) {
			submitButton = new JButton(" Submit Changes ", new ImageIcon(getClass().getResource("check.png")));
		} else {
			submitButton = new JButton(" Submit Changes ", new ImageIcon("check.png"));
		}
		submitButton.addActionListener(this);
		submitButton.setToolTipText("Saves any changes you have made to this movie.");
		submitButton.setVerticalTextPosition(SwingConstants.CENTER);
		submitButton.setHorizontalTextPosition(SwingConstants.LEFT);
		if (gui.main.inJAR) {
			resetButton = new JButton(" Default / Show All    ", new ImageIcon(getClass().getResource("reload.png")));
		} else {
			resetButton = new JButton(" Default / Show All    ", new ImageIcon("reload.png"));
		}
		resetButton.addActionListener(this);
		resetButton.setToolTipText("Resets the buttons above to MovieFinder defaults; shows all movies (A-Z).");
		resetButton.setVerticalTextPosition(SwingConstants.CENTER);
		resetButton.setHorizontalTextPosition(SwingConstants.LEFT);
		if (gui.main.inJAR) {
			cancelButton = new JButton(" Cancel                 ", new ImageIcon(getClass().getResource("cancel.png")));
		} else {
			cancelButton = new JButton(" Cancel                 ", new ImageIcon("cancel.png"));
		}
		cancelButton.addActionListener(this);
		cancelButton.setToolTipText("Closes this window and returns to MovieFinder.");
		cancelButton.setVerticalTextPosition(SwingConstants.CENTER);
		cancelButton.setHorizontalTextPosition(SwingConstants.LEFT);
		
		// Row width is two thirds of the panel width minus 10, with integer truncation: a
		// 610-pixel panel gives 600, then 1200, then 400.
		int singleW = display.getPreferredSize().width-10;
		singleW = singleW * 2;
        singleW = singleW/3;
        
        int buttonHeight;
        // Uses taller buttons on a Mac with the native look and feel.
        if (gui.main.mac && !gui.main.javaLookAndFeel) {
        	buttonHeight = 29;
        } else {
        	buttonHeight = 25;
        }
        
		JPanel row = new JPanel();
		row.setLayout(new FlowLayout());
		row.setPreferredSize(new Dimension(singleW, buttonHeight+15));
        JPanel panel1 = new JPanel(new GridLayout(1, 4, 7, 0));
        panel1.setPreferredSize(new Dimension(singleW-8, buttonHeight));
        panel1.add(submitButton);
        panel1.add(resetButton);
        panel1.add(cancelButton);
        row.add(panel1);
		return row;
	}
	
	/**
	 * Unchecks the option and turns off saving and overriding of genre defaults, so a cancelled
	 * dialog leaves no defaults in force.
	 */
	void cancel() {
		gui.optionsTab.genreWindowComplete = true;
		gui.optionsTab.genreDisplayCheck.setSelected(false);
		gui.optionsTab.main.saveGenreDefaultsOnExit = false;
		gui.optionsTab.main.overrideGenreDefaults = false;
		dispose();
	}
	
	public void actionPerformed(ActionEvent event) {
		final ActionEvent action = event;
		if (event == null) { return; }
		// Runs the action off the event thread. Exceptions and errors are shown as trace pop-ups
		// instead of being lost on the worker thread.
		SwingWorker worker = new SwingWorker() {
			public Object construct() {
				try {
					performAction(action);
				} catch (Exception exc) {
					gui.main.popUpExceptionTrace(exc);
				} catch (Error err) {
					gui.main.popUpErrorTrace(err);
				}
		        return null;
			}
		};
		worker.start();
	}
	
	// button listener for this window.
	void performAction(ActionEvent e) {
		// Clicks are ignored while the splash screen is showing.
		if (gui.main.splash.isVisible()) { return; }
		if (e.getSource() == submitButton) {
			// If saving fails, the user sees an alert and the dialog then falls back to cancel().
			if (display.saveSettings()) {
				gui.optionsTab.genreWindowComplete = true;
				dispose();
			} else {
				MovieList.popUpAlert(this, "Unknown submission error", "If this problem persists, please contact help@desk.example.");
				cancel();
			}
		} else if (e.getSource() == cancelButton) {
			cancel();
		} else if (e.getSource() == resetButton) {
			// Only the fields are reset; nothing is stored until Submit is pressed.
			display.resetAllFields();
		}
	}
}
