/*
 * Builds the new-movie entry tab on top of EditMoviePanel by appending a row of three buttons
 * (submit, online query, clear) and a tip line to the inherited container c. All three buttons
 * share one MyActionListener. It hands each click to a SwingWorker, and performAction runs inside
 * it with exceptions and errors caught and shown through gui.main's trace pop-ups. performAction
 * picks a branch from the event source and from whether the inherited title field is empty.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class NewMovieTab extends EditMoviePanel{

	/**
	 * Created in initButtonsBox; performAction compares event sources against these references, so
	 * they must be the same objects added to the panel.
	 */
	JButton submitButton, queryButton, cancelButton;
	MyActionListener listener = new MyActionListener();
	
	public NewMovieTab(MovieGUI theGUI){
		super(theGUI);

		// Runs after super(theGUI), so the button row and tip are appended after whatever the
		// parent constructor placed in c.
		showButtons();
	}
	
	void showButtons(){
		c.add(initButtonsBox());
				
		JPanel feedback = new JPanel(new FlowLayout());
		feedback.setSize(new Dimension(guiWidth,15));
		if(showBorders){feedback.setBorder(BorderFactory.createLineBorder(Color.blue));}
		
		tip.setText("Tip:  Press Enter while the cursor is in the 'Title:' field to query IMDb and submit in one easy step.");
		feedback.add(tip);
		c.add(feedback);		
	}		
	
	void cout(String out){
		System.out.println(out);
	}
	
	/**
	 * Returns a string of num spaces, or an empty string when num is zero or negative; for
	 * example, 3 gives three spaces.
	 */
	String spaces(int num){
		String spacer = "";
		for(int i=0; i<num; i++){spacer += " ";}
		return spacer;
	}

    /**
     * Each icon comes from the classpath when running from a jar, otherwise from a file path
     * relative to the working directory.
     */
    JPanel initButtonsBox() {
		if(gui.main.inJAR){
			submitButton = new JButton(" Submit New Movie             ", new ImageIcon(getClass().getResource("check.png")));
		}else{
			submitButton = new JButton(" Submit New Movie             ", new ImageIcon("check.png"));
		};		
		submitButton.addActionListener(listener);		  
		submitButton.addKeyListener(this);
		submitButton.setToolTipText("Add this movie to your personal library.");
		submitButton.setVerticalTextPosition(AbstractButton.CENTER);
		submitButton.setHorizontalTextPosition(AbstractButton.LEFT);

		if(gui.main.inJAR){
			queryButton = new JButton(" Query Online                ", new ImageIcon(getClass().getResource("imdb.png")));
		}else{
			queryButton = new JButton(" Query Online                ", new ImageIcon("imdb.png"));
		};		
		queryButton.addActionListener(listener);
		queryButton.addKeyListener(this);
		queryButton.setToolTipText("Load all information available for this movie via the Internet Movie " +
						        "DataBase(www.imdb.com).");;
		queryButton.setVerticalTextPosition(AbstractButton.CENTER);
		queryButton.setHorizontalTextPosition(AbstractButton.LEFT);
		
		if(gui.main.inJAR){
			cancelButton = new JButton(" Clear Form                        ", new ImageIcon(getClass().getResource("cancel.png")));
		}else{
			cancelButton = new JButton(" Clear Form                        ", new ImageIcon("cancel.png"));
		};		
		cancelButton.addActionListener(listener);		  
		cancelButton.addKeyListener(this);
		cancelButton.setToolTipText("Reset all fields [to be blank].");
		cancelButton.setVerticalTextPosition(AbstractButton.CENTER);
		cancelButton.setHorizontalTextPosition(AbstractButton.LEFT);   
		
		int singleW = guiWidth - 10;
		int buttonHeight = 25;
		// Buttons are 29 pixels tall instead of 25 on a Mac without the Java look and feel; the
		// row is 15 pixels taller, so 25 gives a 40-pixel row.
		if(gui.main.mac && !gui.main.javaLookAndFeel){buttonHeight = 29;}
		JPanel row = new JPanel();
		row.setLayout(new FlowLayout());
		
		if(showBorders){row.setBorder(BorderFactory.createLineBorder(Color.black));}
		row.setPreferredSize(new Dimension(singleW,buttonHeight+15));	

		int wide = singleW-8;
		// One row of three equal cells with 7-pixel horizontal gaps, 8 pixels narrower than the
		// row (guiWidth - 18 in all).
		JPanel buttonPanel = new JPanel(new GridLayout(1,3,7,0));
		buttonPanel.setPreferredSize(new Dimension(wide,buttonHeight));		
		if(showBorders){buttonPanel.setBorder(BorderFactory.createLineBorder(Color.gray));}

		buttonPanel.add(submitButton);
		buttonPanel.add(queryButton);
		buttonPanel.add(cancelButton);
		row.add(buttonPanel);

		return row;
	}	

	class MyActionListener implements ActionListener{
 
		public MyActionListener() {
		}
		
		public void actionPerformed(ActionEvent event) {
			final ActionEvent action = event;
			if(event == null){return;}
			SwingWorker sw = new SwingWorker(){
				public Object construct(){
					try{performAction(action);}
					catch (Exception exc) {gui.main.popUpExceptionTrace(exc);}
					catch (Error err) {gui.main.popUpErrorTrace(err);}						
					return null;
				};
			};
			sw.start();					
		}
 
		void performAction(ActionEvent e){			
			// Clicks are ignored while the splash window is visible.
			if (gui.main.splash.isVisible()){return;}
			// Submit with an empty title matches no branch and does nothing; Clear works whether
			// or not a title was typed.
			if(e.getSource() == submitButton && title.getText().length()>0){
				submitChanges();	
			}else if(e.getSource() == queryButton && title.getText().length()>0){				
				// The query goes ahead only if updateFromForm returns true; it then constructs a
				// GenreLookup for the title when IMDb access is on, or asks for access otherwise.
				if(updateFromForm()){
					if(gui.main.IMDbAccess){
						GenreLookup lookup = new GenreLookup(gui,title.getText(),false,true,1);
					}else{
						askForIMDbAccess(1);
					}								
				}
			}else if(e.getSource() == queryButton && title.getText().length()==0){						
				popUpAlert("Entering New Movies",
				"To enter a new movie, simply type in a title at the top of this screen and press enter!");
			}else if(e.getSource() == cancelButton){
				resetMovie("Form Cleared.");
			}
		}
	}	
	
}
