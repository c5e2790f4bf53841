import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter showing folders and .xlsx spreadsheets.
 */
public class SpreadsheetFilter extends FileFilter {

	public boolean accept(File f) {
		// Matching ignores case, so "Sheet.XLSX" is listed; older .xls files are not.
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".xlsx");
	}

	public String getDescription() {
		return "Excel Spreadsheets (.xlsx)";
	}
}
