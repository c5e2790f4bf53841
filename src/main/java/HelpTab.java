/*
 * Help panel that stacks blank labels to push a single button toward the bottom and paints a
 * background image behind them. The button opens the support site in a browser.
 */
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

//
// Help tab: draws a background image and a button that opens the support website.
//
public class HelpTab extends JPanel implements ActionListener {
	boolean ctrl = false;
	MovieGUI gui;
	JButton help;
	String background = "dontPanic.png";
	
	public HelpTab(MovieGUI theGUI) {
		gui = theGUI;
		drawButton();
	}
	
	void drawButton() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		int numSpaces = 0;
		// Forty-two blank rows push the button down, or 39 on Windows 7.
		int numLines = 42;
		if (gui.main.win7) {
			numLines -= 3;
		}
		for (int i = 0; i < numLines; i++) {
			add(new JLabel(" "));
		}
		help = new JButton("  Visit MovieFinder Support Website  ");
		help.addActionListener(this);
		help.setToolTipText("Invokes your web browser and takes you to www.helpsite.example for help using this program. \n Ctrl-Click to update ALL of your cover images.");
		// The button and its row are made non-opaque so the painted background shows through.
		help.setBackground(null);
		help.setOpaque(false);
		JPanel button = new JPanel(new FlowLayout());
		button.setOpaque(false);
		button.add(help);
		button.add(new JLabel(spaces(numSpaces)));
		add(button);
	}
	
	String spaces(int num) {
		String spacer = "";
		for (int i = 0; i < num; i++) {
			spacer += " ";
		}
		return spacer;
	}
	
	@Override
	public void paintComponent(Graphics g)
	{
	    super.paintComponent(g);
	    // The image is loaded again on every repaint, either from the JAR or from the working
	    // directory.
	    if (gui.main.inJAR) {
	    	g.drawImage(new ImageIcon(getClass().getResource(background)).getImage(), 0, 0, this);
	    } else {
	    	g.drawImage(new ImageIcon(background).getImage(), 0, 0, this);
	    }
	}
	
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == help) {
			EntryTab.showInBrowser("http://www.helpsite.example", gui);
		}
	}
}
