/*
 * Standalone program that renames disc images in the working directory. A FilesFilter keeps only
 * toast and iso files and turns each file name into a corrected movie name. Each file is then
 * renamed to that name plus ".iso", and the program exits.
 */
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

//
// Renames the .toast and .iso files in the current folder to their corrected movie names.
//
class ISOrenamer {
	
	static void popUpAlert(String frame, String message) {
		Dimension resolution = Toolkit.getDefaultToolkit().getScreenSize();
		// The alert's frame has its top-left corner at the screen centre.
		Point p = new Point((int)resolution.getWidth()/2, (int)resolution.getHeight()/2);
		JFrame window = new JFrame("MovieFinder Error");
		window.setLocation(p);
		window.setVisible(true);
		JOptionPane.showMessageDialog(window, "\n\n "+message+"\n\n", frame, JOptionPane.INFORMATION_MESSAGE);
		window.dispose();
	}
	static void cout(String s) {
		System.out.println(s);
	}
	
	public static void main (String[] args) {
		cout("initiating rename process.");
		try {
			File oldFilename = new File("");
			File newFilename = new File("");
			// An empty path made absolute gives the current working directory.
			FilesFilter filter = new FilesFilter(oldFilename.getAbsolutePath());
			filter.addFileType("toast");
			filter.addFileType("TOAST");
			filter.addFileType("iso");
			filter.addFileType("ISO");
			filter.filterFiles();
			if (filter.passed.size() > 0) {
				Vector<String> names = filter.getFilteredNames();
				// Names and files come from the same passed vector, and sortTHEs moves both lists
				// together, so index i in one matches index i in the other.
				Vector<String> files = filter.getFilteredFiles();
				cout(names.size()+" .toast + .iso files found.");
				for (int i = 0; i < names.size(); i++) {
					// Every file gets the ".iso" suffix, even if it was a .toast file. The
					// relative name places the file in the working directory.
					names.setElementAt(names.elementAt(i)+".iso", i);
					newFilename = new File(names.elementAt(i));
					oldFilename = new File(files.elementAt(i));
					cout("renaming "+oldFilename+" to "+newFilename);
					oldFilename.renameTo(newFilename);
				}
			} else {
				popUpAlert("Rename Unnecessary", "No .toast or .iso files detected.");
			}
		} catch(Exception e) {
			new TextAlert(null, 
					"Rename Failed", 
					"An unexpected exception was encountered:\n\n"+MovieList.getStackTrace(e), 
					"OK", "null", 450, 300);
		} catch(Error er) {
			new TextAlert(null, 
					"Rename Failed", 
					"An unexpected error was encountered:\n\n"+MovieList.getStackTrace(er), 
					"OK", "null", 450, 300);
		}
		// Ends the program whether or not any rename happened.
		System.exit(0);
	}
}
