/*
 * Builds the read-only About page: a transparent, word-wrapping text area filled with the version,
 * build date, run count and first-run date read from gui.main, followed by usage notes and license
 * text, inside a borderless scroll pane sized to the GUI's tab dimensions. The constructor relies
 * on gui.main and gui.entryTab already being set, because the text and font are read from them.
 * Once gui.loaded is true, painting adds a background image, read from the classpath when running
 * inside a JAR and from a file otherwise.
 */
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AboutTab extends JPanel {

	/**
	 * Holds the pane built by setScroller; that method declares a local of the same name, so this
	 * field is set only by the constructor's assignment.
	 */
	JScrollPane scroller;
	JTextArea details;
	MovieGUI gui;
	/**
	 * Resolved relative to this class's package as a resource inside a JAR, otherwise as a path
	 * relative to the working directory.
	 */
	String background = "splash.png";
	
	public AboutTab(MovieGUI theGUI){
		gui = theGUI;
		scroller = setScroller();
		add(scroller);
	}	
	
	JScrollPane setScroller(){
		details = new JTextArea();		
		details.setBorder(BorderFactory.createEmptyBorder());
		details.setEditable(false);
		// A null cursor makes the area inherit its parent's cursor instead of showing a text
		// cursor.
		details.setCursor(null);
		// The non-opaque area, together with the non-opaque viewport below, lets the panel's
		// painted image show through behind the text.
		details.setOpaque(false);
		details.setLineWrap(true);
		details.setWrapStyleWord(true);
		// Copies the font of the first entry box so this text matches the entry tab; boxes must
		// hold at least one element.
		details.setFont(gui.entryTab.boxes[0].getFont());		
		details.append("\n\n\n\n\t\tMovieFinder" + gui.main.version + "  (build date: " + gui.main.buildDate + ")");
		details.append("\n\n\tCopyright \u00a9 2005 Acme Studio");
		details.append("\n\n\n\n\n\n\t\tUsage:");
		details.append("\n\n\tThis program has been run " + gui.main.executions + " times since " + gui.main.firstExecution.toString() + ".");
		details.append("\n\n\n\n\n\n\n\t\tDo you make a version that runs on the _____ Operating System?");
		details.append("\n\n\tYes. Version 2.1 has been tested on Windows 2000 / XP / Vista / 7, Mac OS X Panther / Leopard / Snow Leopard, and Linux Freespire 2.0.6 (Gnome 2.18, KDE 3.5.6). ");
		details.append("\n\tMovieFinder will run on any computer that has Java SE 6 or greater installed. Advanced features may be partially limited on Unix/Linux systems. ");				
		// Runs of blank lines push the license section well below the first screen of text.
		details.append("\n\n\n\n\n\n\n\n\n\n\n\n\n\n");		
		details.append("\n\n\n\n\n\n\n\n");
		details.append("\n\n\n\n\n\t\tUSER LICENSE AGREEMENT");		
		details.append("\n\n\n\n\tThis is a legal agreement between you (either an individual or a single entity) and the author of the software \"MovieFinder,\" including associated executable and data files provided therewith.  By using this software you agree to the following provisions."); 
		details.append("\n\n\n\t\tSoftware License:");  
		details.append("\n\tYou may distribute this executable .jar file as freeware. ");
		details.append("\n\n\n\t\tCopyright");  
		details.append("\n\tAll title and copyrights in and to this Software Product, the accompanying printed materials, and any copies of this Software Product are owned by the Author of this Software. This Software Product is protected by copyright laws and international treaty provisions. Therefore, you must treat this Software Product like any other copyrighted material.");
		details.append("\n\n\n\t\tRestriction on Use"); 
		details.append("\n\tThis is a copyrighted software. You may not sublicense, rent, lease, translate, modify, reverse-engineer, decompile, disassemble, or modify any copy of this Software Product for any purpose. You are permitted to give copies of the freeware version of this Software Product to others, in any reasonable distribution format.");	
		details.append("\n\n\n\t\tNo Warranty"); 
		details.append("\n\tThe author of this software expressly disclaims any warranty for this software product. The Software Product and any related documentation is provided \"as is\" without warranty of any kind, either express or implied, including, without limitation, the implied warranties or merchantability, fitness for a particular purpose, or noninfringement. The entire risk arising out of use or performance of the software product remains with you.");			
		details.append("\n\n\n\t\tNo Liability for Damages"); 
		details.append("\n\tIn no event shall the author of this software be liable for any damages whatsoever (including, without limitation, damages for loss of business profits, business interruption, loss of business information, or any other pecuniary loss) arising out of the use of or inability to use this product, even if the author of this software has been advised of the possibility of such damages.");				
		details.append("\n\n\n\t\tNo Refund");
		details.append("\n\tThere is no refund on this Software Product.");
		details.append("\n\n");
		// Places the caret at the start so the pane opens scrolled to the top of the text.
		details.setCaretPosition(0);
		JScrollPane scroller = new JScrollPane(details);
		scroller.setBorder(BorderFactory.createEmptyBorder());
		scroller.putClientProperty("substancelaf.componentFlat", true);
		scroller.getViewport().setOpaque(false);
		scroller.setPreferredSize(new Dimension(gui.tabW, gui.tabH));
		return scroller;
	}
	
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// ie, has the main GUI finished adding everything yet?
		if (gui.loaded) {
			// The image is drawn at a fixed offset after the superclass fill, and the non-opaque
			// text area is painted over it afterwards; the icon is loaded again on every repaint.
			int x = 585;
			if (gui.main.inJAR){
				g.drawImage(new ImageIcon(this.getClass().getResource(background)).getImage(), x, 55, this);
			}
			else {
				g.drawImage(new ImageIcon(background).getImage(), x, 55, this); // running outside a JAR
			}
		}
	}
	
}
