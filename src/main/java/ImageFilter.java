/*
 * Accepts every directory so the user can browse into it, plus files whose lowercased name ends
 * with .jpg, .jpeg, .gif, .png or .bmp.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter showing folders and image files.
 */
public class ImageFilter extends FileFilter {

	public boolean accept(File f) {
		if (f.isDirectory()) return true;
		String name = f.getName().toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif")
			|| name.endsWith(".png") || name.endsWith(".bmp");
	}

	public String getDescription() {
		return "Image Files (.jpg, .gif, .png, .bmp)";
	}
}
