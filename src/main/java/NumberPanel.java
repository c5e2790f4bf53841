/*
 * Builds the numeric filter panel: six rows, each pairing a combo box that picks a comparison
 * direction (since/up to, >=/<=) with a value input, where the last row's input is a clickable
 * star image. Any change calls genreTab.updateGenres(false): a combo box action, a key release in
 * one of the three text fields, or a hover, click or exit over the stars. The star row keeps two
 * indices into an 11-icon array: currStars is the rating committed by a click, and tempStar is the
 * one shown while hovering. findRegion turns a mouse x position into such an index. initComponents
 * must run before addListeners, which loads the icons and wires listeners onto the components it
 * created.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * This class panel displays the options regarding numerical data for filtering.
 */

public class NumberPanel extends JPanel implements KeyListener, ActionListener {  
  
  GenreTab genreTab;
	GenrePanel panel;
  MovieGUI gui;

  /**
   * Indices from 0 to 10 into stars; currStars changes only on a click, while tempStar follows the
   * mouse and falls back to currStars on exit.
   */
  int currStars, tempStar;
  /**
   * Index i holds the icon loaded from gifs[i], so index 0 is 00stars.png and index 10 is
   * 50stars.png.
   */
  ImageIcon[] stars;
  
    /** Creates a new instance of NumberPanel, with its pulldown options fully initialized. */
    public NumberPanel(GenreTab parent) {
      
      genreTab = parent;
      // gui must be non-null here, since addListeners reads gui.main for the icon source, the
      // rating list and the flat-style option.
      gui = genreTab.gui;
			panel = genreTab.panel;
      // Order matters: addListeners uses the components created here, so swapping the two calls
      // would throw a NullPointerException.
      initComponents();
      addListeners();
      
    }

    void addListeners(){
			
      // Exactly 11 names, matching the 0 to 10 range that findRegion returns; adding or removing
      // one breaks that mapping.
      String[] gifs = new String[] {"00stars.png","05stars.png","10stars.png","15stars.png","20stars.png","25stars.png",
								   "30stars.png","35stars.png","40stars.png","45stars.png","50stars.png"};
      stars = new ImageIcon[11];
      for(int i=0; i<11; i++){
        // Loaded from the classpath inside a jar, otherwise as a file relative to the working
        // directory.
        if(gui.main.inJAR){
          stars[i]= new ImageIcon(getClass().getResource(gifs[i]));
        }else{
          stars[i]= new ImageIcon(gifs[i]);
        }
      }
      // Clears the "stars" text set in initComponents so only the icon shows, starting at index 0
      // to match the initial currStars of 0.
      starsLabel.setText(null);
      starsLabel.setIcon(stars[0]);
      
      starsLabel.addMouseMotionListener(new MyMouseMotionAdapter());
      starsLabel.addMouseListener(new MyMouseAdapter());
      
      // Replaces the four-entry model set in initComponents with the values in gui.main.ratings.
      ratingValuesDropper.setModel(new DefaultComboBoxModel<>(gui.main.ratings));
      
			// Only when streamlinedScrollers is set does each combo box get the
			// substancelaf.componentFlat client property.
			if(gui.main.streamlinedScrollers){
				prodDropper.putClientProperty("substancelaf.componentFlat", true);
				imdbDropper.putClientProperty("substancelaf.componentFlat", true);
				imdbValuesDropper.putClientProperty("substancelaf.componentFlat", true);
				lengthDropper.putClientProperty("substancelaf.componentFlat", true);
				ratingDropper.putClientProperty("substancelaf.componentFlat", true);
				ratingValuesDropper.putClientProperty("substancelaf.componentFlat", true);
				starsDropper.putClientProperty("substancelaf.componentFlat", true);
				watchedDropper.putClientProperty("substancelaf.componentFlat", true);
			}
      
      // Each combo box now has two listeners: the per-box handler added in initComponents and this
      // panel, whose actionPerformed refreshes the genre filter.
      prodDropper.addActionListener(this);
      imdbDropper.addActionListener(this);
      imdbValuesDropper.addActionListener(this);
      lengthDropper.addActionListener(this);
      ratingDropper.addActionListener(this);
      ratingValuesDropper.addActionListener(this);
      starsDropper.addActionListener(this);
      watchedDropper.addActionListener(this);
      // Text fields refresh on key release, by which point the typed character is already in the
      // field's text.
      prodField.addKeyListener(this);
      lengthField.addKeyListener(this);
      watchedField.addKeyListener(this);
    }
  /** This method is called from within the constructor to
   * initialize the form.
   */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        prodDropper = new JComboBox<>();
        prodField = new JTextField();
        lengthDropper = new JComboBox<>();
        lengthField = new JTextField();
        watchedDropper = new JComboBox<>();
        watchedField = new JTextField();
        imdbDropper = new JComboBox<>();
        ratingDropper = new JComboBox<>();
        ratingValuesDropper = new JComboBox<>();
        starsDropper = new JComboBox<>();
        starsLabel = new JLabel();
        imdbValuesDropper = new JComboBox<>();

        setPreferredSize(new Dimension(345, 162));

        prodDropper.setModel(new DefaultComboBoxModel<>(new String[] {"Show Movies Produced Since", "Show Movies Produced Up To"}));
        prodDropper.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                prodDropperActionPerformed(evt);
            }
        });

        lengthDropper.setModel(new DefaultComboBoxModel<>(new String[] {"Show Movies With Length >=", "Show Movies With Length <="}));
        lengthDropper.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                lengthDropperActionPerformed(evt);
            }
        });

        watchedDropper.setModel(new DefaultComboBoxModel<>(new String[] {"# of Times Watched is >=", "# of Times Watched is <="}));
        watchedDropper.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                watchedDropperActionPerformed(evt);
            }
        });

        imdbDropper.setModel(new DefaultComboBoxModel<>(new String[] {"IMDb User Rating is >=", "IMDb User Rating is <="}));
        imdbDropper.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                imdbDropperActionPerformed(evt);
            }
        });

        ratingDropper.setModel(new DefaultComboBoxModel<>(new String[] {"MPAA Rating is >=", "MPAA Rating is <="}));
        ratingDropper.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ratingDropperActionPerformed(evt);
            }
        });

        ratingValuesDropper.setModel(new DefaultComboBoxModel<>(new String[] {"G", "Item 2", "Item 3", "Item 4"}));
        ratingValuesDropper.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ratingValuesDropperActionPerformed(evt);
            }
        });

        starsDropper.setModel(new DefaultComboBoxModel<>(new String[] {"User Rating is >=", "User Rating is <="}));
        starsDropper.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                starsDropperActionPerformed(evt);
            }
        });

        starsLabel.setText("stars");
        starsLabel.setPreferredSize(new Dimension(112, 17));

        // Twenty-one values from 0.0 to 10.0 in steps of 0.5.
        imdbValuesDropper.setModel(new DefaultComboBoxModel<>(new String[] {"0.0", "0.5", "1.0", "1.5", "2.0", "2.5", "3.0", "3.5", "4.0", "4.5", "5.0", "5.5", "6.0", "6.5", "7.0", "7.5", "8.0", "8.5", "9.0", "9.5", "10.0"}));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Two columns with an 18-pixel gap between them and an 86-pixel gap after the right one.
        // Both groups are non-resizable, so each column is as wide as its widest preferred member.
        // Members with a Short.MAX_VALUE maximum stretch to that width, and prodDropper is fixed
        // at 199 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(starsDropper, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(ratingDropper, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(imdbDropper, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(watchedDropper, 0, 0, Short.MAX_VALUE)
                    .addComponent(lengthDropper, 0, 0, Short.MAX_VALUE)
                    .addComponent(prodDropper, GroupLayout.PREFERRED_SIZE, 199, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(starsLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(prodField)
                    .addComponent(lengthField)
                    .addComponent(imdbValuesDropper, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(watchedField, GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)
                    .addComponent(ratingValuesDropper, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(86, 86, 86))
        );
        // Each column is its own vertical stack in the same order (production, length, watched,
        // IMDb, MPAA, user rating). A left and right component line up only by position and only
        // while their preferred heights match; leftover height goes into a trailing gap of at
        // least 10 pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(prodDropper, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lengthDropper, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(watchedDropper, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(imdbDropper, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ratingDropper, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(starsDropper, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(prodField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lengthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(watchedField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(imdbValuesDropper, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ratingValuesDropper, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(starsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(10, Short.MAX_VALUE))
        );
    }

    /**
     * These per-box handlers do nothing; the filter refresh on a selection comes from this panel's
     * actionPerformed, registered in addListeners.
     */
    private void prodDropperActionPerformed(ActionEvent evt) {
}

    private void lengthDropperActionPerformed(ActionEvent evt) {
}

    private void watchedDropperActionPerformed(ActionEvent evt) {
}

    private void imdbDropperActionPerformed(ActionEvent evt) {
}

    private void ratingDropperActionPerformed(ActionEvent evt) {
}

    private void starsDropperActionPerformed(ActionEvent evt) {
}

    private void ratingValuesDropperActionPerformed(ActionEvent evt) {
}
  
  /**
   * Commits a rating on click and shows the committed icon again when the pointer leaves the
   * label.
   */
  class MyMouseAdapter extends MouseAdapter{
    
    double tenth = 9.7;
    double x;
    
    public MyMouseAdapter(){}
    
    public void mouseClicked(MouseEvent e){

      // Both indices take the clicked region, so a later mouseExited keeps showing this same icon.
      currStars = tempStar = findRegion((int)e.getPoint().getX());
      starsLabel.setIcon(stars[currStars]);
      
      genreTab.updateGenres(false);
    }

    public void mouseExited(MouseEvent e){
      // Drops any hover preview and shows the committed rating again.
      tempStar = currStars;
      starsLabel.setIcon(stars[tempStar]);
      
      genreTab.updateGenres(false);
    }      
    
  }
  
  // Maps a mouse x position over the stars image to a star index (0-10); outside the image keeps the current rating
  int findRegion(int x){
    
    double tenth = 9.7;    
    // Shifts x by 17, so the accepted span of -16 to 93 covers raw label positions from 1 to 110.
    x-=17;
    int region = 0;
    
    // Outside that span the committed currStars is returned, so positions past either edge leave
    // the displayed rating unchanged.
    if (x >= -16 && x <= 93) {
      // Raw x from 1 to 18 gives 0, and each further 9.7 pixels adds one index. For example, raw
      // 50 becomes 33, and (int)(33 / 9.7) + 1 = 3 + 1 = 4. Raw 110 becomes 93, giving (int)(9.58)
      // + 1 = 10, the highest index.
      if (x >= -16 && x < 2) {
        region = 0;
      } else if (x >= 2 && x < tenth) {
        region = 1;
      } else {
        region = (int) (x / tenth) + 1;
      }
    }else {region = currStars;}

    return region;
  }
  
  /**
   * Hover preview: only tempStar changes, so leaving the label lets mouseExited restore currStars.
   */
  class MyMouseMotionAdapter extends MouseMotionAdapter{
    
    double tenth = 9.7;
    double x;

    public MyMouseMotionAdapter(){}
    
    public void mouseMoved(MouseEvent e){
      
      tempStar = findRegion((int)e.getPoint().getX());
      starsLabel.setIcon(stars[tempStar]);
      
      // The filter refreshes on every mouse move, even when the pointer stays within the same
      // region.
      genreTab.updateGenres(false);
    }
    		
  }
  

    /**
     * Public components created in initComponents; they are null until the constructor has called
     * it.
     */
    public JComboBox imdbDropper;
    public JComboBox imdbValuesDropper;
    public JComboBox lengthDropper;
    public JTextField lengthField;
    public JComboBox prodDropper;
    public JTextField prodField;
    public JComboBox ratingDropper;
    public JComboBox ratingValuesDropper;
    public JComboBox starsDropper;
    public JLabel starsLabel;
    public JComboBox watchedDropper;
    public JTextField watchedField;
  
  public void keyTyped(KeyEvent e){}
	public void keyPressed(KeyEvent e){}
	public void keyReleased(KeyEvent e){
		genreTab.updateGenres(false);
	}
  
	/**
	 * Shared by all eight combo boxes registered in addListeners; every action re-runs
	 * updateGenres(false) without checking which box fired.
	 */
	public void actionPerformed(ActionEvent e){
		genreTab.updateGenres(false);
	}
  
  
  public void cout(String s){System.out.println(s);}		
  
}
