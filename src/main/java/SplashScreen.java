/*
 * A Swing progress window shown while loading or during long tasks. Construction builds an image
 * panel holding spacer rows, a progress bar and a status label, centres the frame on screen, and
 * listens for Escape. Callers drive it with updateProgress, which shows the window if hidden, sets
 * the message and advances one bar. A second bar and label are appended the first time they are
 * needed and taken away by closeBar2. The same instance can be shown again over another window
 * with reInit.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * The frame is its own key listener, so Escape reaches keyPressed from the content pane or the
 * frame.
 */
public class SplashScreen extends JFrame implements KeyListener {
      JProgressBar progressBar;
      JProgressBar progressBar2;
      JLabel taskOutput;
      JLabel taskOutput2;
      Container c;
      JPanel panel;
      ImageIcon[] images;
      ImagePanel image;
      boolean percent;
      boolean jar;
      boolean inited = false;
      Thread thread;
      int winW,winH;
      int bar2H;
      /**
       * closeBar2 uses this count to find the second bar's index, so it must match the spacer rows
       * actually added, including any decrement in ImagePanel.
       */
      int numSpaces = 13;  // reserves for leading spaces off to right
      int progress = 0;
      int progress2 = 0;
      int numStages;
      boolean substance;
      /**
       * When true, update, updateProgress and the total-adjusting methods act on the second bar
       * and label instead of the first.
       */
      boolean newBar=false;
      /**
       * Tracks whether the second bar and label are in the panel, so they are added only once and
       * removed only if present.
       */
      boolean bar2added=false;
      boolean closeWhenDone;
      boolean cancelled=false;
      boolean bkgdsLoaded=false;
      boolean toFront = true;
      String title;

    /*
     * used for RERUNNING splashScreen
     */
    public SplashScreen(){
        cancelled=true; // make sure it isn't triggered
    }

    public SplashScreen(String Title, int numTotalStages,
                         boolean inJar, boolean showPercent,
                         boolean disposeWhenDone){
        super(Title);
        title = Title;
        numStages = numTotalStages;
        jar = inJar;
        percent = showPercent;
        closeWhenDone = disposeWhenDone;
        init();
        
        // load backgrounds later on the event thread
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            loadBkgds();
            bkgdsLoaded = true;
          }
        });

    }

    /*
     * This constructor is for startup bars mainly
     */
    public SplashScreen(String Title, int numTotalStages,
                boolean inJar, boolean showPercent, ImageIcon[] imgs){
        super(Title);
        title = Title;
        numStages = numTotalStages;
        jar = inJar;
        percent = showPercent;
        closeWhenDone = false;
        init();
        // images is assigned after init, so init and the image panel built there cannot see it.
        images = imgs;
    }

    void init(){
        inited=true;

        // icon
        String icon = "icon16.png";
        if (System.getProperty("os.name").contains("Windows 7"))
            icon = "icon64.png";
        if (jar) 
            setIconImage(new ImageIcon(getClass().getResource(icon)).getImage());
        else // loose file in the working directory
            setIconImage(new ImageIcon(icon).getImage());


        // The content pane must be set before initBar, which adds the image panel to it.
        c = getContentPane();
        c.setFocusable(true);
        c.addKeyListener(this);
        showPercent(percent);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        initBar();

        // containsSubstring matches case-insensitively. setUndecorated has to run before pack
        // makes the frame displayable.
        if ((FileReader.containsSubstring(getTitle(), "MovieFinder"))||
            ((getTitle().compareToIgnoreCase("Loading MovieFinder")==0)) ||
            ("Loading MovieFinder".compareToIgnoreCase(getTitle())==0))
                setUndecorated(true);
        setResizable(false);
        addKeyListener(this);
        pack();
        // Centres on preferred size: a 1920x1080 screen with a 400x300 frame gives (760,390).
        Dimension resolution = Toolkit.getDefaultToolkit().getScreenSize();
        this.setLocation(
                ((int)(resolution.getWidth() - this.getPreferredSize().getWidth())/2),
                ((int)(resolution.getHeight() - this.getPreferredSize().getHeight())/2));
    }

    void close(){
      try{
        dispose();
      }catch (Exception e){
        cout("FAILED to dispose splash. caught.");
      }
    }
    
    /**
     * Sets cancelled and disposes the frame. It is reached from Escape and, once setCancel has
     * run, from the close button.
     */
    void cancel(){
        cout("click");
        int q =0;
        if (q ==0) {
            cancelled = true;
            dispose();
        }
    }
    
    /**
     * Needed for the close button to do anything, since init sets DO_NOTHING_ON_CLOSE.
     */
    void setCancel(){
        this.addWindowListener(new WindowAdapter(){
            @Override
            public void windowClosing(WindowEvent e) {
                cancel();
            }//windowClosing
        });
    }
    
    int popUpQuestion(String frame,String message){
        return JOptionPane.showConfirmDialog(this,
            "\n\n "+message+"\n\n",
            frame,JOptionPane.YES_NO_OPTION);
    }

    static void cout(String s){
        System.out.println(s);
    }

    void showPercent(boolean showIt){
      if (progressBar != null)
          progressBar.setStringPainted(showIt);
    }

    /**
     * Both bars start at 0 with maximum numStages, transparent and borderless, but only the first
     * is placed now. winW and winH start as the image size and then grow to approximate the frame,
     * so 350x238 becomes 373x330.
     */
    void initBar(){
        winW = 350;
        winH = 238;
        bar2H = 44;
        // Progress Bars
        progressBar = new JProgressBar(0, numStages);
        progressBar.setValue(0);
        progressBar.setStringPainted(percent);
        progressBar.setPreferredSize(new Dimension(winW,20));
        progressBar.setOpaque(false);
        progressBar.setBorderPainted(false);

        // second bar
        progressBar2 = new JProgressBar(0, numStages);
        progressBar2.setValue(0);
        progressBar2.setStringPainted(percent);
        progressBar2.setPreferredSize(new Dimension(winW, 20));
        progressBar2.setOpaque(false);
        progressBar2.setBorderPainted(false);

        // word labels
        taskOutput = new JLabel("loading");
        taskOutput2 = new JLabel("");

        // image
        if (FileReader.containsSubstring(getTitle(), "IMDb"))
            image = new ImagePanel("splashIMDb.png",winW, winH, jar);
        else
            image = new ImagePanel("splash.png",winW, winH, jar);
        
        image.setFocusable(true); // so ESC can be used here
        c.add(image);

      winW+=23;
      winH+=92;

    } //end initBar

    /**
     * Seconds become truncated milliseconds, so 0.25 gives 250. An interrupt is printed and ends
     * the sleep early.
     */
    static void sleep(double s){
      try{Thread.sleep((int)(s*1000));}catch(InterruptedException e){System.out.println("cant sleep");e.printStackTrace();}
    }

    /**
     * Twenty five-space runs give a 100-space label that serves as a spacer row.
     */
    static JLabel blankLine(){
      String s="";
      for (int i=0;i<20;i++) s+="     ";
      return new JLabel(s);
    }

    /**
     * Inner class so it can read title, numSpaces and the bars of the enclosing frame; the bars
     * must already exist when it is built.
     */
    class ImagePanel extends JPanel{
        ImageIcon icon;
        String picFile;
        public ImagePanel(String filename,int w,int h,boolean inJar){
          if (inJar)
            icon = new ImageIcon(getClass().getResource(filename));
          else
            icon = new ImageIcon(filename);

          picFile = filename;
          setLayout(new FlowLayout());
          setPreferredSize(new Dimension(w+15,h+60)); //Win2XP - extra 15 pixels wide, 17?tall

          // Drops one spacer row for certain combinations of title ('nstall'), OS name and Java
          // specification version. Because numSpaces is changed here, closeBar2's index arithmetic
          // follows the reduced count.
          if ((title.indexOf("nstall")>=0)&&
              ((System.getProperty("os.name").indexOf("Mac")>=0)||
              ((System.getProperty("os.name").indexOf("Windows XP")>=0)&&
              (Double.parseDouble(System.getProperty("java.specification.version")) <= 1.4))))
                numSpaces--;
          else if(((title.indexOf("nstall")<0)&&(System.getProperty("os.name").contains("Windows 7")))||
              ((System.getProperty("os.name").indexOf("Vista")>=0)&&
              (Double.parseDouble(System.getProperty("java.specification.version")) > 1.5)))
              numSpaces--;
          // Child order is numSpaces spacers, the bar at index numSpaces, then the label. The
          // second bar and label appended later land at numSpaces+2 and numSpaces+3.
          for (int i=0;i<numSpaces;i++)
              add(blankLine());
          add(progressBar);
          add(taskOutput);
        } //end constructor

        @Override
        public void paintComponent(Graphics g){
            super.paintComponent(g);  //JPanel code
            // Drawn at offset (8,10) before the children paint, so spacers and bars appear on top
            // of the image.
            g.drawImage(icon.getImage(),8,10,this); // x,y
        }
    } //innerclass
    
    /**
     * Resets counters and the first bar's maximum, but its shown value stays until the next update
     * sets it to 1. A frame at (100,100) sized 800x600 with a 400x300 splash places it at
     * (300,250).
     */
    void reInit(String title,int numOfStages,Window frame){
        setTitle(title); // change title
        // change stages, max.. value back to 0 for all (or just b/w bars if MF)
        cancelled=false; // can use esc
        numStages = numOfStages;
        progressBar.setMaximum(numStages);
        progress = 0;
        progress2 = 0;
        if ((bar2added)||(newBar))
            closeBar2(); // remove it
        Point p = frame.getLocation();
        int x = (int)p.getX() + (int)((frame.getWidth() - this.getPreferredSize().getWidth())/2);
        int y = (int)p.getY() + (int)((frame.getHeight() - this.getPreferredSize().getHeight())/2);
        setLocation(new Point(x,y));
        setVisible(true); // make it show up again
        toFront(); // also make it top priority
    } //reInit
    
    void loadBkgds(){
    }
    
    void splashMF(){
        changeSplash(0);
    }
    
    void splashIMDb(){
        changeSplash(1);
    }
    
    void splashAmazon(){
        changeSplash(2);
    }
    
    void splashDvdEmpire(){
        changeSplash(3);
    }
    
    void changeSplash(int index){
    }
    
    /*
     * updates for current operation
     */
    void update(){
        // First-bar mode: with 5 stages, the sixth update disposes a visible frame, but only when
        // closeWhenDone is set.
        if (!newBar){
            progress ++;
            progressBar.setValue(progress);
            if (progress > numStages)
                if (closeWhenDone)
                    if (isVisible()) this.dispose();
        }else{
            // On the first second-bar update the bar and label are appended and the tracked height
            // grows by bar2H, for example from 330 to 374.
            if (!bar2added){
               image.add(progressBar2);
               image.add(taskOutput2);
               image.updateUI();
               bar2added=true;
               winH += bar2H;
               setSize(new Dimension(winW,winH)); //reset size now that we've added components
            }
            progress2++;
            progressBar2.setValue(progress2);
        }
    } //update
    
    /**
     * The maximum is set relative to current progress, so progress 3 plus 4 gives 7; the message
     * is then posted and the bar advances one step.
     */
    void updateProgressAddTotal(String update,int stageIncrease){
        if (newBar)
            progressBar2.setMaximum(progress2 + stageIncrease);
        else{
            numStages += stageIncrease;
            progressBar.setMaximum(progress + stageIncrease);
        }
        
        updateProgress(update);
    }
    
    /**
     * Unlike updateProgressAddTotal, this grows the existing maximum and does not advance.
     */
    void addTotal(int increase){
        if (newBar)
            progressBar2.setMaximum(progressBar2.getMaximum()+increase);
        else{
            numStages += increase;
            progressBar.setMaximum(numStages);
        }
    }
    
    void resetProgress(String update){
        progress = 0;
        progressBar.setValue(0);
        updateProgress(update);
    }
    /**
     * A hidden splash appears on its first message and is raised when toFront is set.
     */
    void updateProgress(String update){
        if (!isVisible()){
            setVisible(true);
            if (toFront) toFront();
        }
        if (newBar){ 
            if (taskOutput2 != null)
                taskOutput2.setText(update);
        }else{
            if (taskOutput != null)
                taskOutput.setText(update);
        }
        update();
    } // updateProgress
    
    /**
     * Only switches mode and sets the maximum; the bar itself is attached on the next update.
     */
    void addNewBar(int numStages){
        newBar = true;
        progressBar2.setMaximum(numStages);
    }
    
    void updateProgress(){
        update();
    }
    
    /*
     * Toggles between two bars.  
     * *** NOTE This is different.  It assumes you want the second bar to be used.
     * Via this loop, you will be reset to the first bar when finished.
     */
    void toggleBarControl(int max){
        if (newBar){
            progress2 = 0; // always starts from scratch
            taskOutput2.setText(""); // always starts with no message
            progressBar2.setMaximum(max);
        }
        else progressBar2.setMaximum(max);
        // The first call moves to the second bar; the next call resets its counter and label and
        // hands control back to the first.
        newBar = !newBar;
    }
    
    void closeBar2(){
        if (bar2added){
            progress2 = 0;
            bar2added=false;
            newBar = false;
            // The higher index is removed first so the lower one still points at the second bar.
            // This relies on the bar and label being the last two children.
            image.remove(numSpaces+3);  // this is the rough guess for the progress bar
            image.remove(numSpaces+2);
            image.updateUI();
            winH -= bar2H;
            // winH always shrinks, but the frame is resized only when the title contains
            // 'Loading'.
            if (getTitle().indexOf("Loading")>=0)
                setSize(new Dimension(winW,winH)); //reset size now that we've removed components
        }
    } //closeBar2
    
    /*
     * KeyListener stuff
     */
    @Override
    public void keyTyped(KeyEvent e) {
        
    }

    @Override
    public void keyReleased(KeyEvent e) {
        
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
            cancel();
    }
}
