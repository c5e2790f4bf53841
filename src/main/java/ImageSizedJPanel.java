/*
 * A panel shows one image file, scaled to a fixed height and shifted sideways, with placeholder
 * images for a missing, failed or unset picture. setFile is the entry point: it decides which file
 * to show, calls loadImage to fill icon and image, calls resetScale to compute scale, trans,
 * transY and scrollWidth, then sets the preferred size from those values. paint reads the same
 * fields to translate and scale the Graphics2D before drawing. toggleScaling flips the scaling
 * mode and runs setFile again on the current file.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Window;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class ImageSizedJPanel extends JPanel
 {
	/**
	 * exists becomes false when a placeholder is shown instead of the requested file. invalid
	 * marks a named file that exists but could not be decoded.
	 */
	boolean exists=false, posterTab=false;
	Graphics2D g2d; 
	double width, height;
	int scrollWidth;
	/**
	 * Computed by resetScale and read by paint. trans and transY are pixel offsets applied before
	 * scaling; scale is the zoom factor.
	 */
	double trans, scale, transY;
	ImageIcon icon, nextIcon;
	Image image;
	URL url;
	boolean scaled;
	String file, defaultPic,errorPic;
	boolean notScrollable, skinny, inJar=false,defaultInJar=false, preview=false, thumb=false, invalid=false;

	

	/**
	 * This constructor only sets inJar, true when root is "JAR" in any letter case; the
	 * placeholder names and the size are left unset.
	 */
	public ImageSizedJPanel (String fileName, boolean onServer, String root) {		
		if (root.compareToIgnoreCase("JAR")==0)
			inJar=true;
		setFile(fileName);		
	}

	/**
	 * Entry-tab panels use the tall placeholders and a fixed size. Any other panel is a poster tab
	 * with the wide placeholders and may scroll.
	 */
	public ImageSizedJPanel(String fileName, int howWide, int howTall,
			boolean inJAR, String root, boolean entryTab) {
		defaultInJar=inJAR;
		inJar=inJAR;
		if (entryTab){
			defaultPic="noneTall.png";
			errorPic="failedTall.png";				
		}
		else {
			posterTab=true;
			defaultPic="noneWide.png";
			errorPic="failedWide.png";		
		}
		notScrollable=entryTab;
		width=howWide;
		height=howTall;
		if (root.compareTo("preview")==0)
			preview=true;

		scaled=true;

		if (fileName.compareTo("none")==0)
			setFile(defaultPic);
		else
			setFile(fileName);
	}



	boolean setFile (String picFile){
		 exists=true;
		 invalid=false;
		 file = picFile;

		// An empty name, or "null" or "none" in any case, falls back to the default placeholder.
		if (file.length()<=0 || file.compareToIgnoreCase("null")==0 || file.compareToIgnoreCase("none")==0 || file==null) {
			file=defaultPic;
			exists=false;
		}

		else if (  GenreLookup.containsSubstring(file,"blockedTall.png") || GenreLookup.containsSubstring(file,"blockedWide.png") || GenreLookup.containsSubstring(file,"noneNewDetected.png"))
		;			

		else{
			File theFile = new File(file);
			// A path that is not on disk shows the error image, unless the name starts with
			// "default".
			if (!theFile.exists() && !file.startsWith("default")) {
				file=errorPic;
				exists=false;
			}
		}

		loadImage(file,false);		
		if (!inJar)
			image = icon.getImage();
		resetScale();
		// Preferred size by mode: fixed panels use width by height. Unscaled panels use the icon
		// width by the larger of the icon height and the panel height. A scaled image wider than
		// the panel uses scrollWidth with 15 pixels less height.
		if (notScrollable){
			setPreferredSize(new Dimension((int) width,(int)height));
		}
		else if (!scaled && !notScrollable){
			int y;
			if (icon.getIconHeight()<height){
				y=(int)height;
			}
			else{
				y=icon.getIconHeight();
			}
			setPreferredSize(new Dimension(icon .getIconWidth(),y));
		}
		else if (scrollWidth > width && !notScrollable){
			setPreferredSize(new Dimension(scrollWidth,(int)height-15));
		}
		else{
			setPreferredSize(new Dimension(scrollWidth, (int)height));
		}
		// ImageIcon reports negative dimensions when it could not decode the file. In that case a
		// real file is flagged invalid and the placeholder is loaded instead.
		if ((icon.getIconHeight()<0 || icon.getIconWidth()<0) && exists){
			if (file.compareTo(defaultPic)!=0 && file.compareTo(errorPic)!=0){
				invalid=true;}
			exists=false;
			loadDefaultPic();
		}
		updateUI();

		return exists;
	}

	
	/**
	 * Placeholder names are loaded from the class's resources when inJar is set, or from the path
	 * otherwise. Any other file is decoded with ImageIO.
	 */
	void loadImage(String picFile, boolean next) {
		file=picFile;
		if (new File(file).exists() && !picFile.startsWith("noneTall") && !picFile.startsWith("noneWide"))
			invalid=true;

		if (picFile.length()<=0 || picFile.compareToIgnoreCase("null")==0 || picFile.compareToIgnoreCase("none")==0 || picFile==null || picFile.startsWith("noneTall") || picFile.startsWith("noneWide"))
			file=defaultPic;
		else if (  GenreLookup.containsSubstring(file,"blockedTall.png") || GenreLookup.containsSubstring(file,"blockedWide.png") || GenreLookup.containsSubstring(file,"noneNewDetected.png"));
		else{
			File theFile = new File(picFile);
			if (!theFile.exists() && !file.startsWith("default"))
				file=errorPic;
		}
		// built-in placeholder images are loaded directly; everything else is read from disk
		if (GenreLookup.containsSubstring(file,"noneTall.png")
				||GenreLookup.containsSubstring(file,"noneWide.png") ||GenreLookup.containsSubstring(file,"failedTall.png")||GenreLookup.containsSubstring(file,"failedWide.png") || GenreLookup.containsSubstring(file,"splash.png") || GenreLookup.containsSubstring(file,"blockedTall.png") || GenreLookup.containsSubstring(file,"blockedWide.png") || GenreLookup.containsSubstring(file,"noneNewDetected.png")) {
				if (inJar)
					icon = new ImageIcon(getClass().getResource(file));
				else
					icon = new ImageIcon(file);
			}
			else {
							
			  // An Error, such as running out of memory on a huge image, shows an alert before
			  // falling back to the error image. Any other exception falls back silently after
			  // printing the trace.
			  try{
			    image=ImageIO.read(new File(file));
				    if (icon==null)icon=new ImageIcon();
				    icon.setImage(image);
			  }catch (java.lang.Error er) {
					er.printStackTrace();
					MovieList.popUpAlert((Window)this.getTopLevelAncestor(),"Image Load Error","Java ran out of memory trying to load the image:\n "+file+"\n\n If the problem persists, please resize, replace or delete this image."); 	
					file=errorPic; 			
					icon = new ImageIcon (file);
			  }catch (Exception e) {
					e.printStackTrace();
					file=errorPic; 			
					icon  = new ImageIcon (file);
			  }
		
			}
			if (icon.getIconHeight()<0){
				file=errorPic; 			
				loadDefaultPic();
			}
			else invalid=false;
			image = icon.getImage();
	}
	
	
	/**
	 * Uses defaultInJar rather than inJar, so placeholders can come from resources even when the
	 * picture itself came from disk.
	 */
	void loadDefaultPic(){
		if (defaultInJar)
			icon = new ImageIcon(getClass().getResource(file));
		else
			icon = new ImageIcon (file);
	}

	/**
	 * On non-poster panels, turning scaling on also fixes the panel size.
	 */
	void toggleScaling(boolean toggle){ 
		if (!posterTab)
			notScrollable=toggle;
		
		scaled=toggle;
		setFile(this.file);	
	}
	
	/**
	 * The scale always fits the image to the panel height. Example: with height 400, width 300, a
	 * 200x100 icon and scaling on, scale is 4 and scrollWidth is 800. trans is then
	 * (800-300)/2=250, and it is flipped to -250 because the image is wider than the panel, which
	 * centers the view.
	 */
	void  resetScale() {
		thumb=false;
		skinny=false;
		double ymultiple=height/icon.getIconHeight();
		double xmultiple=width/icon.getIconWidth();
		scale=ymultiple;
		
		if (preview)scaled=true;
		if (!scaled)scale=1;

		if (file.compareTo(errorPic)!=0 && file.compareTo(defaultPic)!=0 && file.compareTo("blockedWide.png")!=0 && file.compareTo("blockedTall.png")!=0&& file.compareTo("noneNewDetected.png")!=0)	{
			if (icon.getIconHeight()<height) {
				thumb=true;
				if (!scaled) {
					scrollWidth=(int)(scale*icon.getIconWidth());
					transY=(height-icon.getIconHeight())/2; 
					trans=(width-icon.getIconWidth())/2;
				}
				else {
					scrollWidth=(int)(scale*icon.getIconWidth());
					transY=0;
					trans=(scrollWidth-width)/2;
				}
				if (trans<0)
				trans*=-1;					
				if (scrollWidth>width && trans>0)
					trans*=-1;
				if (transY<0)
					transY*=-1;
			}   
			else if (notScrollable) {
				scrollWidth=(int)(scale*icon.getIconWidth());

				if (width>scrollWidth)
					trans=(width-scrollWidth)/2;

				else {
				int imageW=scrollWidth;
					if (preview) {
						double scale2 = scrollWidth/width;
						trans=width-imageW;}
					else
						trans=width-imageW;
				}

				if (icon.getIconWidth()<width)
				trans=(width-icon.getIconWidth()*scale)/2;

				if (scrollWidth >width && !notScrollable)
					trans=(width-scrollWidth)/2;

				if (icon.getIconWidth()==width)
					trans=0;
			}
			else if (icon.getIconWidth()<width) {
				if (icon.getIconHeight()<height) {
					scrollWidth=icon.getIconWidth();
					trans=(width-scrollWidth)/2;
				}	else {
					scrollWidth=icon.getIconWidth();
					trans=(width-icon.getIconWidth()*scale)/2;
					skinny=true;
				}}
			else {
				scrollWidth=(int)(scale*icon.getIconWidth());
				if (scrollWidth>width)
					trans= scrollWidth-width;
				else trans=(scrollWidth-width)/2;
				if (trans< 0) {
					trans*=-1;
				}
			}}
			else
			{
				if (!preview) {
					scale=1;
				}
				trans=0;
				scrollWidth=(int)width;}
		}

	@Override
	public void paint(Graphics screen) 
	{
		super.paint(screen);
		Graphics2D screen2D = (Graphics2D)screen; 
		// The transform is skipped only when file is the very defaultPic or errorPic string and
		// preview is off. Offsets are zeroed on an axis where the scaled image overflows, so
		// scrolling starts at the top-left.
		if (preview ||(file!=defaultPic && file!=errorPic)) {
			double scrollHeight=scale*icon.getIconHeight();
			if (!notScrollable && scale*icon.getIconWidth()>width) 	   trans=0;
			if ( scrollHeight>height)  			     	  transY=0;
			screen2D.translate(trans,transY);				
			screen2D.scale(scale,scale);
		}
		screen2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		screen2D.drawImage(image,0, 0,this);
	}
	

	void cout (String s) {System.out.println(s);}
}
