/*
 * Shows a splash image with one progress bar and status label beneath it, centred over an owner
 * window, and can add a second bar with its own label below them. Callers push progress through
 * updateProgress, updateProgressAddTotal or update, and the newBar flag decides which bar each
 * step advances. The first step on the second bar attaches its components and grows the dialog by
 * bar2H. The image panel lays out numSpaces filler labels ahead of the first bar, and closeBar2
 * relies on that count to find and remove the second bar's two components. Closing the window or
 * pressing Escape goes through cancel, which sets cancelled so that later progress updates no
 * longer reopen a hidden dialog.
 */
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/// this is meant as a way to show progress during loading
public class SplashDialog extends JDialog implements KeyListener {
    JProgressBar progressBar, progressBar2;
    JLabel taskOutput, taskOutput2;
    Container c;
    JPanel panel;
    ImageIcon images[];
    ImagePanel image;
    /**
     * jar picks whether the splash image is loaded as a classpath resource or from a file path;
     * percent decides whether both bars paint their percentage text.
     */
    boolean percent, jar, inited = false;
    Thread thread;
    /**
     * winW and winH are the dialog size applied when the second bar is added or removed; numSpaces
     * is the filler label count and so also the index of progressBar in the image panel; progress
     * and progress2 count the steps taken on each bar.
     */
    int winW, winH, bar2H, numSpaces = 13, progress = 0, progress2 = 0, numStages;
    /**
     * newBar selects the bar that update advances, while bar2added records whether the second
     * bar's components are really in the panel; the two differ between addNewBar and the next
     * update.
     */
    boolean substance, newBar = false, bar2added = false, closeWhenDone = false, cancelled = false, bkgdsLoaded = false, toFront = true;

    public SplashDialog() {
    }

    public SplashDialog(Dialog owner, String title, int numTotalStages, ImageIcon[] imgs, boolean inJar) {
        super(owner, title);
        numStages = numTotalStages;
        images = imgs;
        jar = inJar;
        init(owner);
    }

    public SplashDialog(Frame owner, String title, int numTotalStages, ImageIcon[] imgs, boolean inJar) {
        super(owner, title);
        numStages = numTotalStages;
        images = imgs;
        jar = inJar;
        init(owner);
    }

    /**
     * Builds the content, packs, then centres the dialog over win using the packed preferred size;
     * e.g. an owner at x 100 that is 800 wide, with a dialog 400 wide, gives x = 100 + (800 - 400)
     * / 2 = 300.
     */
    void init(Window win) {
        inited = true;
        percent = true;
        closeWhenDone = false;

        bkgdsLoaded = true;

        c = getContentPane();
        c.setFocusable(true);
        c.addKeyListener(this);
        showPercent(percent);
        // Closing the window does nothing by itself; the listener added in setCancel routes it to
        // cancel instead.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        initBar();
        setResizable(false);
        addKeyListener(this);
        pack();

        setCancel();

        Point p = win.getLocation();
        int x = ((int) p.getX() + (int) (win.getWidth() - getPreferredSize().getWidth()) / 2);
        int y = ((int) p.getY() + (int) (win.getHeight() - getPreferredSize().getHeight()) / 2);
        setLocation(new Point(x, y));
    }

    void close() {
        try {
            dispose();
        } catch (Exception e) {
            cout("FAILED to dispose splash. caught.");
        }
    }

    void cancel() {
        int q = 0;

        // q stays 0, which is JOptionPane.YES_OPTION rather than NO_OPTION, so the else branch
        // runs: the dialog is marked cancelled and disposed.
        if (q == JOptionPane.NO_OPTION) {
        } else {
            cancelled = true;
            dispose();
        }
    }

    void setCancel() {
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                cancel();
            }
        });
    }

    /**
     * Returns the showConfirmDialog result, such as YES_OPTION or NO_OPTION, with the message
     * padded by blank lines above and below.
     */
    int popUpQuestion(String frame, String message) {
        return JOptionPane.showConfirmDialog(this, "\n\n " + message + "\n\n", frame, JOptionPane.YES_NO_OPTION);
    }

    void cout(String s) {
        System.out.println(s);
    }

    void showPercent(boolean showIt) {
        if (progressBar != null)
            progressBar.setStringPainted(showIt);
    }


    /**
     * Sets the base size to 350 by 238, builds both bars over 0..numStages, and adds only the
     * image panel, which holds the first bar and label; the second pair is created here but
     * attached later by update.
     */
    void initBar() {
        winW = 350;
        winH = 238;
        bar2H = 44;

        progressBar = new JProgressBar(0, numStages);
        progressBar.setValue(0);
        progressBar.setStringPainted(percent);
        progressBar.setPreferredSize(new Dimension(winW, 20));
        progressBar.setOpaque(false);
        progressBar.setBorderPainted(false);

        progressBar2 = new JProgressBar(0, numStages);
        progressBar2.setValue(0);
        progressBar2.setStringPainted(percent);
        progressBar2.setPreferredSize(new Dimension(winW, 20));
        progressBar2.setOpaque(false);
        progressBar2.setBorderPainted(false);

        taskOutput = new JLabel("loading");
        taskOutput2 = new JLabel("");

        image = new ImagePanel("splash.png", winW, winH, jar);
        image.setFocusable(true);
        c.add(image);

        // After the panel is built the stored size grows to 373 by 330, the size reused when the
        // second bar is added (330 + 44 = 374) or removed.
        winW += 23;
        winH += (72 + 20);
    }

    /**
     * Takes seconds and sleeps s * 1000 milliseconds, truncated, so 0.25 sleeps 250 ms; an
     * interrupt is printed and ends the sleep early.
     */
    static void sleep(double s) {
        try {
            Thread.sleep((int) (s * 1000));
        } catch (InterruptedException e) {
            System.out.println("cant sleep");
            e.printStackTrace();
        }
    }

    /**
     * Returns a label of 100 spaces (20 times five), used as filler ahead of the first bar in the
     * flow layout.
     */
    static JLabel blankLine() {
        String s = "";

        for (int i = 0; i < 20; i++)
            s += "     ";

        return (new JLabel(s));
    }

    /**
     * Paints the splash image and holds the filler labels, then the first bar, then its label, in
     * that order; closeBar2 depends on this order.
     */
    class ImagePanel extends JPanel {
        ImageIcon icon;
        String picFile;

        public ImagePanel(String filename, int w, int h, boolean inJar) {
            if (inJar)
                icon = new ImageIcon(getClass().getResource(filename));
            else
                icon = new ImageIcon(filename);

            picFile = filename;
            setLayout(new FlowLayout());
            // The panel is 15 wider and 60 taller than the given size, so 365 by 298 with
            // initBar's values.
            setPreferredSize(new Dimension(w + 15, h + 60));

            // On Windows 7, or on Vista with a Java specification version above 1.5, one fewer
            // filler label is added; this changes the shared numSpaces field, so closeBar2's
            // indexes follow it.
            if (System.getProperty("os.name").indexOf("Mac") < 0 && (System.getProperty("os.name").contains("Windows 7") || (System.getProperty("os.name").indexOf("Vista") >= 0 && Double.parseDouble(System.getProperty("java.specification.version")) > 1.5))) {
                numSpaces--;
            }

            for (int i = 0; i < numSpaces; i++) {
                add(blankLine());
            }
            add(progressBar);
            add(taskOutput);
        }

        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            // The image is drawn at offset 8,10 after the background; Swing paints the child
            // components afterwards, so the bar and labels appear over the image.
            g.drawImage(icon.getImage(), 8, 10, this);
        }
    }

    /**
     * Reuses the dialog for a new job: new title and stage count, both counters zeroed, the second
     * bar removed if it was attached, then recentred over frame and shown; cancelled is cleared so
     * updates can reopen it again.
     */
    void reInit(String title, int numOfStages, Window frame) {
        setTitle(title);
        cancelled = false;
        numStages = numOfStages;
        progressBar.setMaximum(numStages);
        progress = 0;
        progress2 = 0;
        // closeBar2 acts only when bar2added is set, so if only newBar is set it stays set after
        // this call.
        if (bar2added || newBar)
            closeBar2();

        Point p = frame.getLocation();
        int x = ((int) p.getX() + (int) (frame.getWidth() - getPreferredSize().getWidth()) / 2);
        int y = ((int) p.getY() + (int) (frame.getHeight() - getPreferredSize().getHeight()) / 2);
        setLocation(new Point(x, y));
        setVisible(true);
        toFront();
    }

    void loadBkgds() {
    }

    void splashMF() {
        changeSplash(0);
    }

    void splashIMDb() {
        changeSplash(1);
    }

    void splashAmazon() {
        changeSplash(2);
    }

    void splashDvdEmpire() {
        changeSplash(3);
    }

    void changeSplash(int index) {
    }

    void update() {
        if (!newBar) {
            progress++;
            progressBar.setValue(progress);

            // Disposes only once progress passes numStages, e.g. on the 6th step of 5, and only if
            // closeWhenDone is set and the dialog is showing.
            if (progress > numStages && closeWhenDone && isVisible())
                dispose();
        } else {
            // First step on the second bar: attach its bar and label, refresh the panel and grow
            // the height by bar2H; bar2added keeps this to once until closeBar2 runs.
            if (!bar2added) {
                image.add(progressBar2);
                image.add(taskOutput2);
                image.updateUI();
                bar2added = true;
                winH += bar2H;

                new SwingWorker() {
                    public Object construct() {
                        setSize(new Dimension(winW, winH));
                        return null;
                    }
                }.start();
            }

            progress2++;
            progressBar2.setValue(progress2);
        }
    }

    /**
     * For the first bar, numStages grows by stageIncrease but the maximum becomes progress +
     * stageIncrease: with progress 3 and an increase of 5 the maximum is 8, and the update that
     * follows moves the bar to 4 of 8.
     */
    void updateProgressAddTotal(String update, int stageIncrease) {
        if (newBar)
            progressBar2.setMaximum(progress2 + stageIncrease);
        else {
            numStages += stageIncrease;
            progressBar.setMaximum(progress + stageIncrease);
        }

        updateProgress(update);
    }

    /**
     * Unlike updateProgressAddTotal, both branches add to the existing total: the second bar's
     * current maximum, or numStages for the first bar.
     */
    void addTotal(int increase) {
        if (newBar)
            progressBar2.setMaximum(progressBar2.getMaximum() + increase);
        else {
            numStages += increase;
            progressBar.setMaximum(numStages);
        }
    }

    void resetProgress(String update) {
        progress = 0;
        progressBar.setValue(0);
        updateProgress(update);
    }

    /**
     * A hidden dialog is reopened on each progress message unless cancelled; the text goes to the
     * label of the bar newBar selects, and then that bar advances by one.
     */
    void updateProgress(String update) {
        if (!isVisible() && !cancelled) {
            setVisible(true);
            if (toFront)
                toFront();
        }

        if (newBar) {
            if (taskOutput2 != null)
                taskOutput2.setText(update);
        } else {
            if (taskOutput != null)
                taskOutput.setText(update);
        }

        update();
    }

    /**
     * Later steps go to the second bar with the given maximum; its components are only attached by
     * the next update.
     */
    void addNewBar(int numStages) {
        newBar = true;
        progressBar2.setMaximum(numStages);
    }

    void updateProgress() {
        update();
    }

    void toggleBarControl(int max) { // which bar to update is picked with newBar. call this to toggle to the other one
        // Leaving the second bar clears its counter and label; in both directions its maximum
        // becomes max, and the first bar's progress is left as it was.
        if (newBar) {
            progress2 = 0;
            taskOutput2.setText("");
            progressBar2.setMaximum(max);
        } else
            progressBar2.setMaximum(max);

        newBar = !newBar;
    }

    void closeBar2() {
        if (bar2added) {
            progress2 = 0;
            bar2added = false;
            newBar = false;

            // Children are numSpaces fillers, then progressBar and taskOutput, then progressBar2
            // at numSpaces + 2 and taskOutput2 at numSpaces + 3; removing the higher index first
            // keeps the lower one valid, e.g. 16 then 15 when numSpaces is 13.
            image.remove(numSpaces + 3);
            image.remove(numSpaces + 2);
            image.updateUI();
            winH -= bar2H;
            setSize(new Dimension(winW, winH));
        }
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
        // Escape acts like closing the window.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            cancel();
        }
    }
}
