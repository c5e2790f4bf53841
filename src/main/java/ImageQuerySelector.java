/*
 * A modal selection dialog lists the titles of a Vector of movie results as radio buttons and
 * records the user's choice in the selection field for the ImageFinder that opened it. Each
 * constructor stops the finder's timer, wires window closing to cancel, and calls showButtons,
 * which builds a heading, the radio list and a row of three action buttons, then centers and shows
 * the dialog. Because the dialog is modal, setVisible blocks, so the constructor returns only
 * after dispose, and the caller can then read selection. Clicks are routed through a SwingWorker
 * into performAction. Key presses go straight to keyPressed.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ImageQuerySelector
		extends JDialog implements ActionListener, KeyListener {


	Container c;
	Vector results;
	JButton spellingButton, noneButton, cancelButton;
	JRadioButton buttons[];
	ButtonGroup buttonGroup;
	MovieGUI gui;
	/**
	 * Result code read after the dialog closes: 99 means nothing was chosen, -20 is "None of the
	 * Above", -99 is "Change Spelling", and 0 or more is the index of the chosen result.
	 */
	int selection = 99;
	String query;
	ImageFinder finder;
	/**
	 * guiWidth sets the widths of the list and button panels; guiHeight is added to as panels are
	 * built.
	 */
	int guiWidth=500, guiHeight=0;
	boolean coutStatus=false;



// constructors
	
	public ImageQuerySelector(Frame frame, ImageFinder theFinder, String Query,
			Vector v) {
		// The trailing true makes the dialog modal, so the setVisible call inside showButtons
		// blocks this constructor until the dialog is disposed.
		super(frame, "DVD Empire Image Query - '" + Query+"'", true);
		finder=theFinder;
		finder.timer.stop();
		gui=finder.gui;
		query = Query;
		addKeyListener(this);
		// The window's close box does nothing by itself; the listener routes it to cancel so the
		// finder is flagged as cancelled.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e)
		    {
		    	cancel();
		    }});
		results = v;		
		buttonGroup = new ButtonGroup();
		c=getContentPane();
		 c.setLayout(new BoxLayout(c, BoxLayout.Y_AXIS));   
		setResizable(false);

		showButtons();
	}


	
	/**
	 * Same setup as the Frame constructor, but the dialog is owned by another dialog.
	 */
	public ImageQuerySelector(Dialog dialog, ImageFinder theFinder, String Query,Vector v)
	 {
	    super(dialog, "DVD Empire Image Query - '" + Query+"'", true);
	    finder=theFinder;
	    finder.timer.stop();
		gui=finder.gui;
	    query = Query;
	    addKeyListener(this);
	    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	    addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e)
	        {
		    	cancel();
	        }});
	    results = v;
		   	 	 	
		 buttonGroup = new ButtonGroup();
		 c=getContentPane();
		 c.setLayout(new BoxLayout(c, BoxLayout.Y_AXIS));
		 setResizable(false);

		 showButtons();
	}


void cout(String out)  {  System.out.println(out);}

int getTitlesCount() {
	return results.size();
}

String spaces(int num) {
	String spacer="";
	for (int i=0;i<num;i++)
		spacer+=" ";
	return spacer;
}


/**
 * Each result row is 22 pixels high, and the list height is capped at 540. For example, 10 results
 * give a 220-pixel list, while 30 results would need 660 and are cut to 540; the outer panel adds
 * 100 pixels for the heading labels.
 */
JPanel drawButtons (boolean showBorders) {
	int radioButtonHeight=22;
	int staticHeightLimit=540;
	JPanel panel = new JPanel(new FlowLayout());
	JPanel buttonPanel= new JPanel();
	buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.Y_AXIS));

	int height=results.size()*radioButtonHeight;
	if (height>staticHeightLimit)
		height=staticHeightLimit;
	buttonPanel.setPreferredSize(new Dimension(guiWidth,height));
	panel.setPreferredSize(new Dimension(guiWidth+5,height+100));
	if (showBorders) {
		buttonPanel.setBorder(BorderFactory.createLineBorder(Color.green));
		panel.setBorder(BorderFactory.createLineBorder(Color.orange));
	}

	new FileReader();
	for (int i=0;i<results.size();i++)  {
		// 540/22 is 24 in integer division, so at most the first 24 results get a radio button;
		// the later array slots stay null.
		if (i<staticHeightLimit/radioButtonHeight) {
			movie temp = (movie)results.elementAt(i);
			buttons[i]=new JRadioButton(temp.title);
			buttons[i].addActionListener(this);
			buttons[i].addKeyListener(this);
			buttonGroup.add(buttons[i]);
			buttonPanel.add(buttons[i]);   	 
		}
	}

   panel.add(new JLabel(spaces(100)));
   panel.add(boldLabel(spaces(45)+results.size()+" Image Results for '"+finder.searchTitle+"':"+spaces(45)));
   panel.add(new JLabel(spaces(100)));
	panel.add(buttonPanel);

	guiHeight+=results.size()*radioButtonHeight+125;
return panel;
}

JLabel boldLabel(String s){
	// The heading font copies the name of the options tab's save-check font, in bold and 2 points
	// larger.
	Font bold= new Font (gui.optionsTab .saveCheck.getFont().getFontName(),Font.BOLD,gui.optionsTab.saveCheck.getFont().getSize()+2);
	JLabel l=new JLabel(s);
	l.setFont(bold);
	return l;
}

   void showButtons () {
	  boolean showBorders=false;
	  // The array is sized to every result, but drawButtons fills at most 24 slots, and
	  // performAction's identity checks never match the empty ones.
	  buttons = new JRadioButton [results.size()];
	   int spaces=70;
	   JPanel label=new JPanel();
	   label.setPreferredSize(new Dimension(guiWidth, 25));
	   label.add(boldLabel("Choose the appropriate image:"+spaces(spaces)));
	   guiHeight+=25;
	   c.add(label);
	   c.add(drawButtons(showBorders));
	  c.add(initButtonsBox());
	   
	   pack();
	   // The dialog is centered vertically on the main window's preferred height, and shifted
	   // right from the window's left edge by half the dialog's own width.
	   int y= (int) (gui.getLocation().getY()+gui.getPreferredSize().getHeight()/2 - getPreferredSize().getHeight()/2);
	   setLocation ((int)gui.getLocation().getX()+(int)(getPreferredSize().getWidth()/2),y);
	   setVisible(true);
	   toFront();
	}




   JPanel initButtonsBox() {
	   spellingButton =new JButton (" Change Spelling of Query ");
	   spellingButton.addActionListener(this);
	   spellingButton.addKeyListener(this);
	   spellingButton.setToolTipText("Alter this query by changing the spelling of the movie title.");
	   
	   cancelButton =new JButton (" Cancel Image Query ");
	   cancelButton.addActionListener(this);
	   cancelButton.addKeyListener(this);
	   cancelButton.setToolTipText("Closes this window.");

	   noneButton =new JButton (" None of the Above ");
	   noneButton.addActionListener(this);
	   noneButton.addKeyListener(this);
	   noneButton.setToolTipText("Retrives IMDb image instead. Usually due to a movie not being released on DVD yet!");

	 		int singleW=guiWidth-25;
	 		int buttonHeight;
	 
	  		// The buttons are 29 pixels high on a Mac without the Java look and feel, and 25
	  		// pixels otherwise.
	  		if (gui.main.mac && !gui.main.javaLookAndFeel)
	   		buttonHeight=29;
	   		else
	   		buttonHeight=25;
	   		
	   boolean showBorders=false;

	   JPanel row=new JPanel();
	   row.setLayout(new FlowLayout());
	   if (showBorders)
	   row.setBorder(BorderFactory.createLineBorder(Color.black));
	   row.setPreferredSize(new Dimension(singleW,buttonHeight+15));

	   JPanel panel1=new JPanel(new GridLayout(1,3,7,0));
	   panel1.setPreferredSize(new Dimension(singleW-8,buttonHeight));
	   if (showBorders)
	   panel1.setBorder(BorderFactory.createLineBorder(Color.gray));

	   panel1.add(spellingButton);
	   panel1.add(noneButton);
	   panel1.add(cancelButton);
	   row.add(panel1);
	   return row;
   }



/**
 * Cancelling marks the finder as cancelled and sets its line to "cancelled". In update-all mode it
 * also queues the current movie in failedV before closing.
 */
void cancel() {
	cout ("cancelling!");
	finder.cancelled=true;
	finder.line="cancelled";
	if (finder.updateAll)
	gui.main.failedV.add(finder.flic);
	dispose();
}

void noneChosen() {
	selection=-20;
	dispose();
}


void editSpelling() {
	selection=-99;
	dispose();
}


@Override
public void actionPerformed(ActionEvent event) {
final ActionEvent action=event;
if (event==null)return;
	
   // The click is handed to the worker's construct method, and any Exception or Error from
   // performAction is shown through the main window's trace pop-ups instead of being lost.
   SwingWorker buttonWorker = new SwingWorker() {    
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
   buttonWorker.start();
}


/**
 * Cancel, spelling and none each dispose the dialog first. The loop then checks the radio buttons,
 * and a matching button stores its index as the selection.
 */
void performAction(ActionEvent e) {
	if (e.getSource()==cancelButton)
		cancel();
	else	if (e.getSource()==spellingButton)
		editSpelling();
	else if (e.getSource()==noneButton)
		noneChosen();
	for (int i=0;i<buttons.length;i++) {
		if (e.getSource()==buttons[i]){
			selection=i;
			dispose();
		}
	}
	
	}




@Override
public void keyTyped( KeyEvent e ) {}

@Override
public void keyReleased( KeyEvent e ) {}

@Override
public void keyPressed( KeyEvent e ) {

if (e.getKeyCode()==KeyEvent.VK_ESCAPE) {
	cancel();}
// Pressing Enter picks the first result, whatever radio button is marked.
if (e.getKeyCode()==KeyEvent.VK_ENTER) {
	selection=0;
	dispose();}
}


}
