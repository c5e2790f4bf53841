import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter showing folders and .txt files.
 */
public class TextFilter extends FileFilter {

	public boolean accept(File f) {
		// Matching ignores case, so "NOTES.TXT" is listed; other text extensions are not.
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".txt");
	}

	public String getDescription() {
		return "Text Files (.txt)";
	}
}
