/*
 * Builds an .xlsx workbook of a movie collection with Apache POI, one sheet per chosen list, and
 * saves it where the user picks. The constructor copies the export dialog's choices into flags,
 * turns the column flags into header labels and builds the named cell styles.
 * displayProgressAndExport then asks for a file, sizes a progress bar and runs doExport on a
 * SwingWorker thread while a modal progress dialog shows. doExport calls newSheet for each chosen
 * list, and newSheet sets the print layout and hands off to fillData, which writes one row per
 * movie, or fillQuickPrint, which packs titles into three column pairs per page. The current
 * sheet, movie list, styles and progress bar are fields shared across these calls, and a cancelled
 * flag set from the dialog stops the loops and the save.
 */
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Footer;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.PrintSetup;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Holds the export options and the workbook being built across calls, so methods read flags and
 * fields set by earlier steps instead of taking them as arguments.
 */
public class ExportLibrary {
	int quickPrintRows = 63; //the number of rows in each "Quick Print" column per page
	static final boolean streamlinedTesting = false;
	
	/**
	 * Formatting options; their defaults are replaced by importDialogSettings before createStyles
	 * reads drawBorders.
	 */
	boolean drawBorders = false;
	boolean alignFileRight = false;
	boolean alternateRowShading = true;
	
	/**
	 * Which sheets to produce, four full-export and four quick-print flags, derived from the two
	 * dropdown indexes in importDialogSettings and read by doExport and setupProgressBar.
	 */
	boolean exportLibrary = false;
	boolean exportGenreDisplay = false;
	boolean exportSelections = true;
	boolean exportSelectionsDisplay = false;
	boolean quickPrintLibrary = true;
	boolean quickPrintGenreDisplay = false;
	boolean quickPrintSelections = false;
	boolean quickPrintSelectionsDisplay = false;
	/**
	 * Column toggles; loadColumns turns each true flag into a header label, and the order there
	 * fixes the column order on every full-export sheet.
	 */
	boolean index = true;
	boolean year = true;
	boolean mpaa = true;
	boolean length = true;
	boolean format = true;
	boolean assocFile = false;
	boolean checkedOut = false;
	boolean date = true;
	boolean imdb = true;
	boolean stars = false;
	boolean timesWatched = false;
	boolean language = false;
	boolean country = false;
	boolean director = true;
	boolean cast1 = true;
	boolean cast2 = true;
	boolean cast3 = true;
	boolean cast4 = false;
	boolean cast5 = false;
	boolean plot = false;
	boolean notes = true;
	boolean genres = false;
	String sheetName = "Full Library";
	/**
	 * Indexed by the present month minus one in initTitleRow, so a month value of 3 gives "Mar".
	 */
	String months[] = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
	
	Workbook wb;
	/**
	 * Cell styles keyed by name, built once per workbook by createStyles; most plain keys have a
	 * "Gray" twin used for shaded rows in fillData.
	 */
	Map<String, CellStyle> styles;	
	/**
	 * The sheet currently being filled; newSheet replaces it and the width, title and fill methods
	 * write to it.
	 */
	Sheet sheet;
	Sheet selectionsSheet;

	/**
	 * Default name, replaced by chooseTargetPath with the user's absolute path ending in ".xlsx".
	 */
	String filepath = "MF Library Export.xlsx";
	/**
	 * Header labels in display order; the same strings are matched again in initColumnWidths and
	 * fillData to pick widths and cell content.
	 */
	Vector<String> columns;
	/**
	 * The list behind the current sheet; it starts as the whole collection, and newSheet and
	 * fillQuickPrint reassign it for each sheet.
	 */
	Vector<movie> movies;
	/**
	 * The three page columns of a quick-print sheet, filled by vectorsForQuickPrint.
	 */
	Vector<movie> col1;
	Vector<movie> col2;
	Vector<movie> col3;
	
	/**
	 * The movie whose row fillData is writing.
	 */
	movie flic;
	JProgressBar progressBar;
	JDialog progressDialog;
	ExportDialog dialog;
	MovieGUI gui;
	/**
	 * Set by the progress dialog's close button, a dismissed file chooser or a declined replace
	 * prompt; newSheet, the fill loops and saveSpreadsheet check it to stop early.
	 */
	boolean cancelled = false;
	
	
	/**
	 * empty object (performs no export)
	 */
	public ExportLibrary() {}
		
	
	/**
	 * sets up XLSX export and calls steps to complete process
	 */
	public ExportLibrary(ExportDialog theDialog) {
		// The order matters: importDialogSettings must run first because loadColumns reads the
		// column flags and createStyles reads drawBorders, and the workbook and styles must exist
		// before displayProgressAndExport starts filling sheets. Both Exception and Error are
		// caught, so a failure ends in an alert instead of propagating to the caller.
		try {
			dialog = theDialog;
			importDialogSettings();
			gui = dialog.gui;
			movies = gui.main.collection;
			columns = new Vector<String>();
			loadColumns();
			wb = new XSSFWorkbook();
			styles = createStyles(wb);
			displayProgressAndExport();
		} catch (Exception e) {
			MovieList.popUpAlert(gui, "Failed to Export Library", "MovieFinder failed to export your movie collection: \n\n " +
					MovieList.getStackTrace(e) + "\n\n\n (Unexpected error generating the spreadsheet).");
		} catch (Error e) {
			MovieList.popUpAlert(gui, "Failed to Export Library", "MovieFinder failed to export your movie collection: \n\n " +
					MovieList.getStackTrace(e) + "\n\n\n (Unexpected error generating the spreadsheet).");
		}
	}	

	
	/**
	 * Copies the dialog's checkboxes and two dropdowns into the flags. Each dropdown index maps to
	 * a set of lists: 0 the full library, 1 selections, 2 the genre tab display, 3 the selections
	 * tab display, 4 library plus selections, 5 all four; any other index turns all four off for
	 * that dropdown.
	 */
	void importDialogSettings() {
		drawBorders = dialog.drawBordersCheck.isSelected();
		alignFileRight = dialog.justifyRightCheck.isSelected();
		alternateRowShading = dialog.alternateShadingCheck.isSelected();
		int quickPrintIndex = dialog.quickPrintDropper.getSelectedIndex();
		int fullExportIndex = dialog.fullExportDropper.getSelectedIndex();
		
		// Worked example: a quick-print index of 4 sets quickPrintLibrary and quickPrintSelections
		// and leaves both display flags false.
		quickPrintLibrary = 
			quickPrintIndex == 0 || 
			quickPrintIndex == 4 ||
			quickPrintIndex == 5 ? true : false;
		quickPrintGenreDisplay = 
			quickPrintIndex == 2 || 
			quickPrintIndex == 5 ? true : false;
		quickPrintSelections = 
			quickPrintIndex == 1 || 
			quickPrintIndex == 4 ||
			quickPrintIndex == 5 ? true : false;
		quickPrintSelectionsDisplay = 
			quickPrintIndex == 3 || 
			quickPrintIndex == 5 ? true : false;
		exportLibrary = 
			fullExportIndex == 0 || 
			fullExportIndex == 4 ||
			fullExportIndex == 5 ? true : false;
		exportGenreDisplay = 
			fullExportIndex == 2 || 
			fullExportIndex == 5 ? true : false;
		exportSelections = 
			fullExportIndex == 1 || 
			fullExportIndex == 4 ||
			fullExportIndex == 5 ? true : false;
		exportSelectionsDisplay =
			fullExportIndex == 3 || 
			fullExportIndex == 5 ? true : false;

		// Column flags; Title has no flag because loadColumns always adds it.
		index = dialog.indexCheck.isSelected();
		year = dialog.yearCheck.isSelected();
		mpaa = dialog.ratingCheck.isSelected();
		length = dialog.lengthCheck.isSelected();
		format = dialog.formatCheck.isSelected();
		assocFile = dialog.associatedCheck.isSelected();
		checkedOut = dialog.locationCheck.isSelected();
		date = dialog.dateCheck.isSelected();
		imdb = dialog.imdbCheck.isSelected();
		stars = dialog.starsCheck.isSelected();
		timesWatched = dialog.timesWatchedCheck.isSelected();
		language = dialog.languageCheck.isSelected();
		country = dialog.countryCheck.isSelected();
		director = dialog.directorCheck.isSelected();
		cast1 = dialog.cast1Check.isSelected();
		cast2 = dialog.cast2Check.isSelected();
		cast3 = dialog.cast3Check.isSelected();
		cast4 = dialog.cast4Check.isSelected();
		cast5 = dialog.cast5Check.isSelected();
		plot = dialog.plotCheck.isSelected();
		notes = dialog.notesCheck.isSelected();
		genres = dialog.genresCheck.isSelected();
	}
	
	
	/**
	 * Builds every named style in the given workbook; the styles belong to that workbook, so they
	 * can only be applied to its cells. Borders depend on drawBorders, so this must run after
	 * importDialogSettings.
	 */
	Map<String, CellStyle> createStyles(Workbook wb){
        Map<String, CellStyle> styles = new HashMap<String, CellStyle>();
        
        //page name title
        Font titleFont = wb.createFont();
        // Font for the sheet title cell in row 0.
        titleFont.setFontHeightInPoints((short)14);
        titleFont.setBoldweight(Font.BOLDWEIGHT_BOLD);
        CellStyle style = wb.createCellStyle();
        style.setAlignment(CellStyle.ALIGN_LEFT);
        style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
        style.setFont(titleFont);
        styles.put("pageName", style);
        
        //column titles
        Font columnsFont = wb.createFont();
        // White text on a 50% gray fill for the header row; wrapping lets long labels break inside
        // the 30-point row set by initTitleRow.
        columnsFont.setFontHeightInPoints((short)11);
        columnsFont.setColor(IndexedColors.WHITE.getIndex());
        style = wb.createCellStyle();
        style.setAlignment(CellStyle.ALIGN_CENTER);
        style.setVerticalAlignment(CellStyle.VERTICAL_BOTTOM);
        style.setFillForegroundColor(IndexedColors.GREY_50_PERCENT.getIndex());
        style.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style.setFont(columnsFont);
        style.setWrapText(true);
        styles.put("header", style);

        //centered
        style = wb.createCellStyle();
        style.setAlignment(CellStyle.ALIGN_CENTER);        
        if (drawBorders)
        	applyThinBorder(style);
        styles.put("center", style);
     
        //rating
        style = wb.createCellStyle();
        style.setAlignment(CellStyle.ALIGN_CENTER);
        // The "0.0" format shows one decimal, so a rating of 7 shows as 7.0 and a personal rating
        // of 3.5 stays 3.5.
        style.setDataFormat(wb.createDataFormat().getFormat("0.0"));
        if (drawBorders)
        	applyThinBorder(style);
        styles.put("rating", style);
      
        //left
        style = wb.createCellStyle();
        style.setAlignment(CellStyle.ALIGN_LEFT);
        style.setWrapText(true);
        if (drawBorders)
        	applyThinBorder(style);
        styles.put("left", style);
 
        //left no wrap
        style = wb.createCellStyle();
        style.setAlignment(CellStyle.ALIGN_LEFT);
        style.setWrapText(false);
        if (drawBorders)
        	applyThinBorder(style);
        styles.put("leftNoWrap", style);
        
        //notes
        style = wb.createCellStyle();
        style.setAlignment(CellStyle.ALIGN_LEFT);
        style.setWrapText(true);
        if (drawBorders)
        	applyThinBorder(style);
        styles.put("notes", style);
        
        //titles font
        Font titlesFont = wb.createFont();
        // One bold 12-point font shared by the plain and gray title styles.
        titlesFont.setFontHeightInPoints((short)12);
        titlesFont.setBoldweight(Font.BOLDWEIGHT_BOLD);
        
        //titles
        style = wb.createCellStyle();
        style.setAlignment(CellStyle.ALIGN_LEFT);
        style.setWrapText(true);
        style.setFont(titlesFont);
        if (drawBorders)
        	applyThinBorder(style);
        styles.put("titles", style);

        //right
        style = wb.createCellStyle();
        style.setAlignment(CellStyle.ALIGN_RIGHT);
        style.setWrapText(false);
        if (drawBorders)
        	applyThinBorder(style);
        styles.put("right", style);
        
        // Lighter gray used as the fill of every "Gray" style, the shaded bands that fillData
        // alternates.
        short lightGray = IndexedColors.GREY_25_PERCENT.getIndex();
        
        //centered gray
        style = wb.createCellStyle();
        style.setAlignment(CellStyle.ALIGN_CENTER);        
        style.setFillForegroundColor(lightGray);
        style.setFillPattern(CellStyle.SOLID_FOREGROUND);
        if (drawBorders)
        	applyThinBorder(style);
        styles.put("centerGray", style);
     
        //rating gray
        style = wb.createCellStyle();
        style.setAlignment(CellStyle.ALIGN_CENTER);
        style.setFillForegroundColor(lightGray);
        style.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style.setDataFormat(wb.createDataFormat().getFormat("0.0"));
        if (drawBorders)
        	applyThinBorder(style);
        styles.put("ratingGray", style);
      
        //left gray
        style = wb.createCellStyle();
        style.setAlignment(CellStyle.ALIGN_LEFT);
        style.setFillForegroundColor(lightGray);
        style.setWrapText(true);
        style.setFillPattern(CellStyle.SOLID_FOREGROUND);
        if (drawBorders)
        	applyThinBorder(style);
        styles.put("leftGray", style);
 
        //left no wrap gray
        style = wb.createCellStyle();
        style.setAlignment(CellStyle.ALIGN_LEFT);
        style.setWrapText(false);
        style.setFillForegroundColor(lightGray);
        style.setFillPattern(CellStyle.SOLID_FOREGROUND);
        if (drawBorders)
        	applyThinBorder(style);
        styles.put("leftNoWrapGray", style);
        
        //notes gray
        style = wb.createCellStyle();
        style.setAlignment(CellStyle.ALIGN_LEFT);
        style.setWrapText(true);
        style.setFillForegroundColor(lightGray);
        style.setFillPattern(CellStyle.SOLID_FOREGROUND);
        if (drawBorders)
        	applyThinBorder(style);
        styles.put("notesGray", style);

        //titles gray
        style = wb.createCellStyle();
        style.setAlignment(CellStyle.ALIGN_LEFT);
        style.setFillForegroundColor(lightGray);
        style.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style.setFont(titlesFont);
        style.setWrapText(true);
        if (drawBorders)
        	applyThinBorder(style);
        styles.put("titlesGray", style);

        //right gray
        style = wb.createCellStyle();
        style.setAlignment(CellStyle.ALIGN_RIGHT);
        style.setWrapText(false);
        style.setFillForegroundColor(lightGray);
        style.setFillPattern(CellStyle.SOLID_FOREGROUND);
        if (drawBorders)
        	applyThinBorder(style);
        styles.put("rightGray", style);
        
        return styles;
    }
	
	/**
	 * Sets a thin black line on all four sides of the given style, changing it in place.
	 */
	static void applyThinBorder(CellStyle thin) {
		thin.setBorderRight(CellStyle.BORDER_THIN);
        thin.setRightBorderColor(IndexedColors.BLACK.getIndex());
        thin.setBorderLeft(CellStyle.BORDER_THIN);
        thin.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        thin.setBorderTop(CellStyle.BORDER_THIN);
        thin.setTopBorderColor(IndexedColors.BLACK.getIndex());
        thin.setBorderBottom(CellStyle.BORDER_THIN);
        thin.setBottomBorderColor(IndexedColors.BLACK.getIndex());
	}
	
	
	/**
	 * Title is always added, so the list is never empty and a full-export header has at least one
	 * cell. Index comes first when on, and the remaining labels follow in this fixed order.
	 */
	void loadColumns() {
		if (index)
			columns.add("Index");
		columns.add("Title");
		if (year)
			columns.add("Year");
		if (mpaa)
			columns.add("MPAA Rating");
		if (length)
			columns.add("Length (mins)");
		if (format)
			columns.add("Format");
		if (assocFile)
			columns.add("Associated File");
		if (checkedOut)
			columns.add("Checked Out To");
		if (date)
			columns.add("Date Acquired");
		if (imdb)
			columns.add("IMDb Rating");
		if (stars)
			columns.add("Personal Rating");
		if (timesWatched)
			columns.add("Times Watched");
		if (language)
			columns.add("Language");
		if (country)
			columns.add("Country");
		if (director)
			columns.add("Director");
		if (cast1)
			columns.add("Cast 1");
		if (cast2)
			columns.add("Cast 2");
		if (cast3)
			columns.add("Cast 3");
		if (cast4)
			columns.add("Cast 4");
		if (cast5)
			columns.add("Cast 5");
		if (plot)
			columns.add("Plot Summary");
		if (notes)
			columns.add("User Notes");
		if (genres)
			columns.add("Genres");
	}

	/**
	 * sets up sheet settings and calls methods that fill sheet's contents
	 */
	void newSheet(String name, Vector<movie> flics) {
		// A list with no movies produces no sheet unless the dialog asks for blank sheets; if
		// every chosen list is skipped this way, doExport finds zero sheets and aborts.
		if (!dialog.makeBlankSheets)
			if (flics.size() <= 0)
				return;
		if (cancelled)
			return;
		
		cancelled = false;		
		// sheetName and movies are read later by initTitleRow and fillData, so they are set before
		// those run.
		sheetName = name.toString();
		movies = flics;

		sheet = wb.createSheet(sheetName);
		// The sheet kind is read from the name, so only names containing "Quick Print" get the
		// three-column layout.
		boolean quickPrint = GenreLookup.containsSubstring(name, "Quick Print");		
		// Rows 0 and 1 repeat on every printed page; full-export sheets also repeat columns 0 and
		// 1, while quick-print sheets pass -1 so no columns repeat. The sheet index used is the
		// one just created, the last in the workbook.
		if (quickPrint)
			wb.setRepeatingRowsAndColumns(wb.getNumberOfSheets()-1, -1, -1, 0, 1);
		else
			wb.setRepeatingRowsAndColumns(wb.getNumberOfSheets()-1, 0, 1, 0, 1);
		sheet.setFitToPage(true);
		sheet.setColumnBreak((short) 7); 
        PrintSetup printSetup = sheet.getPrintSetup();
        // Pages tall to fit into: one per 180 movies for quick print, one per 50 otherwise, at
        // least 1. Example: 430 movies in full export give 430/50 = 8; 30 movies give 0, raised to
        // 1.
        int h = quickPrint ? flics.size()/ 180 : flics.size() / 50;
        if (h <= 0)
        	h = 1; 
        // Pages wide grows by one for each 14 columns: 13 columns give 1 page, 17 give 2.
        int w = 1 + columns.size()/14;
        printSetup.setFitHeight((short) h);
        printSetup.setFitWidth((short) w);
        printSetup.setLandscape(!quickPrint);
		sheet.setDisplayGridlines(false);
		sheet.setPrintGridlines(false);
		// Freezes rows 0-1 and columns 0-1 so the title, the headers and the first two columns
		// stay in view while scrolling.
		sheet.createFreezePane(2, 2);
        printSetup.setLandscape(!quickPrint);

		// Quick print writes no header labels and lays movies out with fillQuickPrint; full export
		// writes labelled headers and one row per movie.
		if (quickPrint) {
			quickPrintColumnWidths();
			initHeadersAndFooters();
			initTitleRow(false);
			fillQuickPrint(flics);
		}
		else {
			initColumnWidths();
			initHeadersAndFooters();
			initTitleRow(true);
			fillData();
		}
	}
	
	
	/**
	 * Prints a line to standard output; used for the success message in doExport.
	 */
	void cout(String s) {
		System.out.println(s);
	}
	
	/**
	 * generates the first two rows (sheet title and column headers)
	 */
	void initTitleRow(boolean fullExport) {
		// The title is the sheet name passed through GenreLookup.removeRange with '(' and ')',
		// followed by the present day, month abbreviation and year in parentheses. presentMonth
		// must be 1 to 12, or the months lookup throws.
		String label = sheetName.toString();
		label = GenreLookup.removeRange(label, '(', ')', false);
		String sheetHeader = label + " (" + 
			gui.main.presentDay + " " + 
			months[gui.main.presentMonth-1] + " " +
			gui.main.presentYear + ")";
		
		Row titleRow = sheet.createRow((short)0);
		titleRow.setHeightInPoints(20);
		Cell titleCell = titleRow.createCell((short)0);
		titleCell.setCellValue(sheetHeader);
		titleCell.setCellStyle(styles.get("pageName"));

		Row headerRow = sheet.createRow(1);
		// Only full export writes header cells; quick print keeps row 1 as a short 10-point empty
		// spacer so data still starts at row 2.
		if (fullExport) {
			headerRow.setHeightInPoints(30);
			for (int i = 0; i < columns.size(); i++) {
				 Cell headerCell = headerRow.createCell(i);
				 headerCell.setCellValue(columns.elementAt(i));
				 headerCell.setCellStyle(styles.get("header"));
			}
		} else 
			headerRow.setHeightInPoints(10);
	}
	
	
	void initHeadersAndFooters() {
        Footer footer = sheet.getFooter();
        // HSSFFooter.page() and numPages() return footer field codes that the spreadsheet program
        // replaces with the current page number and the page count when printing.
        footer.setRight("Page " + HSSFFooter.page() + " of " + HSSFFooter.numPages());		
	}
	
	
	/**
	 * Lays out three blocks of index, title and spacer columns; widths are in 1/256 of a
	 * character, so title*256 makes a column 27 characters wide.
	 */
	void quickPrintColumnWidths() {
        final int index = 6;
        final int title = 27;
        final int spacer = 2;

		sheet.setColumnWidth(0, index*256);
		sheet.setColumnWidth((short) 1, title*256);
		sheet.setColumnWidth((short) 2, spacer*256);
		sheet.setColumnWidth((short) 3, index*256);
		sheet.setColumnWidth((short) 4, title*256);
		sheet.setColumnWidth((short) 5, spacer*256);
		sheet.setColumnWidth((short) 6, index*256);
		sheet.setColumnWidth((short) 7, title*256);
		sheet.setColumnWidth((short) 8, spacer*256);
	}
	
	
	/**
	 * Gives each known label a width in 1/256 of a character; labels match case-insensitively, and
	 * a label not listed keeps the sheet's default width.
	 */
	void initColumnWidths() {
		for (int i = 0; i < columns.size(); i++) {
			if (columns.elementAt(i).compareToIgnoreCase("Index") == 0)
				sheet.setColumnWidth(i, 6*256);
			if (columns.elementAt(i).compareToIgnoreCase("Title") == 0)
				sheet.setColumnWidth(i, 35*256);
			if (columns.elementAt(i).compareToIgnoreCase("Year") == 0)
				sheet.setColumnWidth(i, 6*256);			
			if (columns.elementAt(i).compareToIgnoreCase("Associated File") == 0)
				sheet.setColumnWidth(i, 20*256);			
			if (columns.elementAt(i).compareToIgnoreCase("Checked Out To") == 0)
				sheet.setColumnWidth(i, 12*256);		
			if (columns.elementAt(i).compareToIgnoreCase("Date Acquired") == 0)
				sheet.setColumnWidth(i, 10*256);
			if (columns.elementAt(i).compareToIgnoreCase("Format") == 0)
				sheet.setColumnWidth(i, 12*256);
			if (columns.elementAt(i).compareToIgnoreCase("Length (mins)") == 0)
				sheet.setColumnWidth(i, 6*256);
			if (columns.elementAt(i).compareToIgnoreCase("IMDb Rating") == 0)
				sheet.setColumnWidth(i, 6*256);
			if (columns.elementAt(i).compareToIgnoreCase("MPAA Rating") == 0)
				sheet.setColumnWidth(i, 7*256);
			if (columns.elementAt(i).compareToIgnoreCase("Personal Rating") == 0)
				sheet.setColumnWidth(i, 8*256);
			if (columns.elementAt(i).compareToIgnoreCase("Times Watched") == 0)
				sheet.setColumnWidth(i, 8*256);
			if (columns.elementAt(i).compareToIgnoreCase("Language") == 0)
				sheet.setColumnWidth(i, 9*256);
			if (columns.elementAt(i).compareToIgnoreCase("Country") == 0)
				sheet.setColumnWidth(i, 9*256);
			if (columns.elementAt(i).compareToIgnoreCase("Director") == 0)
				sheet.setColumnWidth(i, 19*256);
			if (columns.elementAt(i).compareToIgnoreCase("Cast 1") == 0)
				sheet.setColumnWidth(i, 19*256);
			if (columns.elementAt(i).compareToIgnoreCase("Cast 2") == 0)
				sheet.setColumnWidth(i, 19*256);
			if (columns.elementAt(i).compareToIgnoreCase("Cast 3") == 0)
				sheet.setColumnWidth(i, 19*256);
			if (columns.elementAt(i).compareToIgnoreCase("Cast 4") == 0)
				sheet.setColumnWidth(i, 19*256);
			if (columns.elementAt(i).compareToIgnoreCase("Cast 5") == 0)
				sheet.setColumnWidth(i, 19*256);
			if (columns.elementAt(i).compareToIgnoreCase("Plot Summary") == 0)
				sheet.setColumnWidth(i, 45*256);
			if (columns.elementAt(i).compareToIgnoreCase("User Notes") == 0)
				sheet.setColumnWidth(i, 35*256);
			if (columns.elementAt(i).compareToIgnoreCase("Genres") == 0)
				sheet.setColumnWidth(i, 50*256);
		}
	}
	

	/**
	 * Prints in pages of quickPrintRows rows with three index/title column pairs each, so one page
	 * holds 3 × 63 = 189 movies. The page count is always one more than the number of full pages:
	 * 200 movies give 200/189 = 1, then 2, so 126 rows are written, starting at row 2 below the
	 * title rows.
	 */
	void fillQuickPrint(Vector<movie> source) {
        movies = source;
		vectorsForQuickPrint();
        String temp = "";
		int count1 = 0;
		int count2 = 0;
		int count3 = 0;
		int moviesPerPage = quickPrintRows*3;
		int pages = movies.size() / moviesPerPage;
		int moviesOnLastPage = movies.size() - moviesPerPage*pages;
		pages ++; //count the partially filled last page
		int extraRows = moviesOnLastPage % quickPrintRows;
		extraRows = moviesOnLastPage >= quickPrintRows ? quickPrintRows : extraRows;
		int fullPageRows = movies.size() / 3;
		// Each row creates eight cells: columns 0 and 1 take the index and title from col1, 3 and
		// 4 from col2, 6 and 7 from col3, while columns 2 and 5 only get a style. Where a list is
		// shorter than currRow, its cells stay empty.
		for (int currRow = 0; currRow < pages*quickPrintRows; currRow ++) {
			temp = "";
			Row row = sheet.createRow(2+currRow);
			row.setHeightInPoints(13);
			for (int col = 0; col < 8; col ++) {
				Cell cell = row.createCell(col);
				if (col == 0) {
					// The flag read here is gui.main.exportSettings.index, not this object's index
					// field. The number is either the movie's own index string or its 1-based
					// position in movies found with indexOf; parsing to double stores it as a
					// number, and if parsing fails the text is written instead.
					if (gui.main.exportSettings.index && col1.size() > currRow) {
						try {
							cell.setCellStyle(styles.get("center"));
                            if (dialog.printActualIndexes)
                            	temp = col1.elementAt(currRow).index;
                            else
                            	temp = movies.indexOf(col1.elementAt(currRow))+1 + "";
							cell.setCellValue(Double.parseDouble(temp));
							
						} catch (Exception e) {
                            if (dialog.printActualIndexes)
                            	cell.setCellValue(col1.elementAt(currRow).index);
                            else
                            	cell.setCellValue(temp + "");
						}
					}
				} else if (col == 1) {
					if (col1.size()>currRow) {
						cell.setCellStyle(styles.get("left"));
						cell.setCellValue(col1.elementAt(currRow).title);
					}
				} else if (col == 2) {
					if (gui.main.exportSettings.index && col2.size() > currRow) {
						cell.setCellStyle(styles.get("center"));
					}
				} else if (col == 3) {
					if (col2.size() > currRow) {
						if (gui.main.exportSettings.index) {
							try {
								cell.setCellStyle(styles.get("center"));
	                            if (dialog.printActualIndexes)
	                            	temp = col2.elementAt(currRow).index;
	                            else
	    							temp = movies.indexOf(col2.elementAt(currRow))+1 + "";
								cell.setCellValue(Double.parseDouble(temp));
							} catch (Exception e) {
	                            if (dialog.printActualIndexes)
	                            	cell.setCellValue(col2.elementAt(currRow).index);
	                            else
	                            	cell.setCellValue(temp + "");
	                        }
						}
					}
				} else if (col == 4) {
					if (col2.size()>currRow) {
						cell.setCellStyle(styles.get("left"));
						cell.setCellValue(col2.elementAt(currRow).title);
					}
				} else if (col == 5) {
					if (col3.size() > currRow) {
						cell.setCellStyle(styles.get("center"));
					}
				} else if (col == 6) {
					if (col3.size() > currRow) {
						cell.setCellStyle(styles.get("center"));
						if (gui.main.exportSettings.index) {
							try {
	                            if (dialog.printActualIndexes)
	    							temp = col3.elementAt(currRow).index;
	                            else
	    							temp = movies.indexOf(col3.elementAt(currRow))+1 + "";
	                            cell.setCellValue(Double.parseDouble(temp));
							} catch (Exception e) {
	                            if (dialog.printActualIndexes)
	                            	cell.setCellValue(col3.elementAt(currRow).index);
	                            else
	                            	cell.setCellValue(temp + "");
	                        }	
						}
					}
				} else if (col == 7) {
					if (col3.size()>currRow) {
						cell.setCellStyle(styles.get("left"));
						cell.setCellValue(col3.elementAt(currRow).title);
					}
				}
			}
			// Progress advances once per written row, and cancellation is checked only after a
			// whole row is done.
			progressBar.setValue(progressBar.getValue()+1);
			if (cancelled)
				return;
		}
	}
	
	
	/**
	 * Sends each run of quickPrintRows consecutive movies to col1, col2, col3 in turn, then back
	 * to col1. With 63 rows, movies 0-62 go to col1, 63-125 to col2, 126-188 to col3 and 189-251
	 * to col1 again, so col1's element 63 is movie 189, which lands on the first row of the second
	 * page; each page reads down col1, then col2, then col3.
	 */
	void vectorsForQuickPrint() {
		col1 = new Vector<movie>();
		col2 = new Vector<movie>();
		col3 = new Vector<movie>();
		for (int i = 0; i < movies.size(); i ++) {
			if ((i/quickPrintRows)%3 == 0)
				col1.add(movies.elementAt(i));
			else if ((i/quickPrintRows)%3 == 1)
				col2.add(movies.elementAt(i));
			else if ((i/quickPrintRows)%3 == 2)
				col3.add(movies.elementAt(i));
		}		
	}
	
	/**
	 * loops through rows and columns and inserts nicely formatted data
	 */
	void fillData() {
		// Writes one row per movie from row 2 down, and in it one cell per entry of columns, in
		// the same order as the headers. Each label is tested against every branch, and only the
		// matching branch sets the cell.
		for (int i = 0; i < movies.size(); i ++) {
			flic = movies.elementAt(i);
			Row row = sheet.createRow(2+i);
			row.setHeightInPoints(13);
			for (int col = 0; col < columns.size(); col ++) {
				String column = columns.elementAt(col);
				Cell cell = row.createCell(col);
				Double data = null;
				String text = null;
				// Shading comes in bands of three rows: i 0-2 plain, 3-5 gray, 6-8 plain, and so
				// on.
				boolean grayRow = alternateRowShading && (i/3)%2 == 1;
				
				if (column.matches("Date Acquired")) {
					// Day, month and year are joined with hyphens and stored as text, not as a
					// spreadsheet date value.
					text = flic.day + "-" + flic.month + "-" + flic.year;
					if (!grayRow)
						cell.setCellStyle(styles.get("center"));
					else
						cell.setCellStyle(styles.get("centerGray"));
					cell.setCellValue(text);	
				}
				// This label is compared with compareToIgnoreCase instead of matches because
				// matches treats its parentheses as a regex group, so the literal label would not
				// match itself.
				if (column.compareToIgnoreCase("Length (mins)") == 0) {
					data = (double) flic.mins;
					// Zero is treated as unknown: the cell still gets its style but no value. The
					// same rule applies to the IMDb rating, personal rating and times watched
					// below.
					if (data == 0) 
						data = null;
					if (!grayRow)
						cell.setCellStyle(styles.get("center"));
					else
						cell.setCellStyle(styles.get("centerGray"));
					if (data != null)
						cell.setCellValue(data);
				}
				if (column.matches("IMDb Rating")) {
					data = flic.imdbRating;
					if (data == 0) 
						data = null;
					if (!grayRow)
						cell.setCellStyle(styles.get("rating"));
					else
						cell.setCellStyle(styles.get("ratingGray"));
					if (data != null && data > 0)
						cell.setCellValue(data);
				}
				if (column.matches("Personal Rating")) {
					// Stars are halved, so 7 stars give 3.5, shown with one decimal by the rating
					// style.
					data = flic.stars / 2.0;
					if (data == 0) 
						data = null;
					if (!grayRow)
						cell.setCellStyle(styles.get("rating"));
					else
						cell.setCellStyle(styles.get("ratingGray"));
					if (data != null)
						cell.setCellValue(data);
				}
				if (column.matches("Times Watched")) {
					data = (double) flic.timesWatched;
					if (data == 0) 
						data = null;
					if (!grayRow)
						cell.setCellStyle(styles.get("center"));
					else
						cell.setCellStyle(styles.get("centerGray"));
					if (data != null)
						cell.setCellValue(data);
				}
				if (column.matches("Year")) {
					data = (double) flic.yearProduced;
					// 1800 is a movie's unset year (see movie.init), shown blank like 0.
					if (data == 0 || data == 1800) 
						data = null;
					if (!grayRow)
						cell.setCellStyle(styles.get("center"));
					else
						cell.setCellStyle(styles.get("centerGray"));
					if (data != null)
						cell.setCellValue(data);
				}
				if (column.matches("Index")) {
					// Either the movie's own index string or its 1-based row number in this sheet
					// (i+1); a value that parses as a number is stored numerically, anything else
					// as text.
					if (dialog.printActualIndexes)
						text = flic.index;
					else
						text = (i+1) + "";
					if (!grayRow)
						cell.setCellStyle(styles.get("center"));
					else
						cell.setCellStyle(styles.get("centerGray"));
					try {
						data = Double.parseDouble(text);
						cell.setCellValue(data);
					} catch(Exception e) {
						cell.setCellValue(text);
					}
				}
				if (column.matches("Format")) {
					// A negative format leaves text null, so no name is looked up in
					// gui.main.formats.
					if (flic.format >= 0) 
						text = gui.main.formats[flic.format];
					if (!grayRow)
						cell.setCellStyle(styles.get("center"));
					else
						cell.setCellStyle(styles.get("centerGray"));
					cell.setCellValue(text);
				}
				if (column.matches("Title")) {
					text = flic.title;
					if (!grayRow)
						cell.setCellStyle(styles.get("titles"));
					else
						cell.setCellStyle(styles.get("titlesGray"));
					cell.setCellValue(text);
				}	
				if (column.matches("Associated File")) {
					text = flic.filepath;
					// alignFileRight chooses the non-wrapping right style; otherwise the wrapping
					// left style is used.
					if (alignFileRight) {
						if (!grayRow)
							cell.setCellStyle(styles.get("right"));
						else
							cell.setCellStyle(styles.get("rightGray"));
					}
					else {
						if (!grayRow)
							cell.setCellStyle(styles.get("left"));
						else
							cell.setCellStyle(styles.get("leftGray"));
					}
					cell.setCellValue(text);
				}
				if (column.matches("Checked Out To")) {
					text = flic.location;
					if (!grayRow)
						cell.setCellStyle(styles.get("center"));
					else
						cell.setCellStyle(styles.get("centerGray"));
					cell.setCellValue(text);
				}
				if (column.matches("MPAA Rating")) {
					text = flic.rating;
					if (!grayRow)
						cell.setCellStyle(styles.get("center"));
					else
						cell.setCellStyle(styles.get("centerGray"));
					cell.setCellValue(text);
				}
				if (column.matches("Language")) {
					text = flic.language;
					if (!grayRow)
						cell.setCellStyle(styles.get("center"));
					else
						cell.setCellStyle(styles.get("centerGray"));
					cell.setCellValue(text);
				}
				if (column.matches("Country")) {
					text = flic.country;
					if (!grayRow)
						cell.setCellStyle(styles.get("center"));
					else
						cell.setCellStyle(styles.get("centerGray"));
					cell.setCellValue(text);
				}
				if (column.matches("Director")) {
					text = flic.director;
					if (!grayRow)
						cell.setCellStyle(styles.get("left"));
					else
						cell.setCellStyle(styles.get("leftGray"));
					cell.setCellValue(text);
				}
				if (column.matches("Cast 1")) {
					text = flic.cast1;
					if (!grayRow)
						cell.setCellStyle(styles.get("left"));
					else
						cell.setCellStyle(styles.get("leftGray"));
					cell.setCellValue(text);
				}
				if (column.matches("Cast 2")) {
					text = flic.cast2;
					if (!grayRow)
						cell.setCellStyle(styles.get("left"));
					else
						cell.setCellStyle(styles.get("leftGray"));
					cell.setCellValue(text);
				}
				if (column.matches("Cast 3")) {
					text = flic.cast3;
					if (!grayRow)
						cell.setCellStyle(styles.get("left"));
					else
						cell.setCellStyle(styles.get("leftGray"));
					cell.setCellValue(text);
				}
				if (column.matches("Cast 4")) {
					text = flic.cast4;
					if (!grayRow)
						cell.setCellStyle(styles.get("left"));
					else
						cell.setCellStyle(styles.get("leftGray"));
					cell.setCellValue(text);
				}
				if (column.matches("Cast 5")) {
					text = flic.cast5;
					if (!grayRow)
						cell.setCellStyle(styles.get("left"));
					else
						cell.setCellStyle(styles.get("leftGray"));
					cell.setCellValue(text);
				}
				if (column.matches("Plot Summary")) {
					text = flic.plotSummary;
					if (!grayRow)
						cell.setCellStyle(styles.get("notes"));
					else
						cell.setCellStyle(styles.get("notesGray"));
					cell.setCellValue(text);
				}
				if (column.matches("User Notes")) {
					text = flic.notes;
					if (!grayRow)
						cell.setCellStyle(styles.get("notes"));
					else
						cell.setCellStyle(styles.get("notesGray"));
					cell.setCellValue(text);
				}
				if (column.matches("Genres")) {
					// Genre text comes from the movie's generateGenreString, given the
					// collection's customGenre.
					text = flic.generateGenreString(gui.main.customGenre);
					if (!grayRow)
						cell.setCellStyle(styles.get("left"));
					else
						cell.setCellStyle(styles.get("leftGray"));
					cell.setCellValue(text);
				}
			}
			// One progress step per movie; a cancel takes effect after the current row, leaving
			// the rest of this sheet unwritten.
			progressBar.setValue(progressBar.getValue()+1);
			if (cancelled)
				return;
		}
	}
	
	
	/**
	 * generates spreadsheet file
	 */
	void saveSpreadsheet() {
		// Nothing is written when the export was already cancelled. If a cancel arrives while the
		// workbook is being written, the written file is deleted afterwards.
		if (cancelled)
			return;
        try {
        	FileOutputStream out = new FileOutputStream(filepath);
        	wb.write(out);
        	out.close();
		} catch (Exception e) {
			// A failure to open or write the path is reported with the exception message and not
			// rethrown.
			MovieList.popUpAlert(gui, "Failed to Export Library", "MovieFinder failed to export your movie collection: \n\n " +
					e.getMessage() + "\n\n\n It seems the path is no longer valid (did you pull a USB stick out?).");
		}
        if (cancelled)
            (new File(filepath)).delete();
	}
	
	
	/**
	 * asks the user where to save the .xlsx file (confirming before replacing an existing one)
	 */
	void chooseTargetPath() {
		// The chosen path gets ".xlsx" appended when missing: "movies" becomes "movies.xlsx",
		// while "movies.xls" becomes "movies.xls.xlsx". Closing the chooser without approving sets
		// cancelled.
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setDialogTitle("Choose Export Location");
		chooser.setSelectedFile(new File("MovieFinder Library Export.xlsx"));
		chooser.setApproveButtonText("Save");
        chooser.setControlButtonsAreShown(true);
        chooser.addChoosableFileFilter(new SpreadsheetFilter());
        
        //launch dialog
		int returnVal = chooser.showSaveDialog(gui);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			if (chooser.getSelectedFile().getAbsolutePath().endsWith(".xlsx"))
				filepath = chooser.getSelectedFile().getAbsolutePath();
			else
				filepath = chooser.getSelectedFile().getAbsolutePath() + ".xlsx";
			// For an existing file, answer 0 keeps the path and overwrites it, 1 reopens the
			// chooser through a recursive call, and any other answer cancels.
			if ((new File(filepath)).exists()) {
				int c = gui.entryTab.popUpQuestion("Replace Existing File?", filepath +
					" already exists.\n\n" + " Would you like to replace it?");
				if (c == 1)
					chooseTargetPath();
				else if (c != 0)
					cancelled = true;			
			}
		} else 
			cancelled = true;			
	}
	
	
	/**
	 * counts the steps required and builds the progress bar
	 */
	void setupProgressBar() {
		// The maximum adds one per movie for each chosen full-export sheet and a third of the list
		// size for each quick-print sheet. Example: 300 movies with full export and quick print of
		// the library give 300 + 100 = 400. The bar must exist before doExport runs because both
		// fill methods advance it.
		int progressMax = 0;
		if (exportLibrary)
			progressMax += gui.main.collection.size();
		if (exportGenreDisplay)
			progressMax += gui.genreTab.genreV.size();
		if (exportSelections)
			progressMax += gui.selectionTab.library.size();
		if (exportSelectionsDisplay)
			progressMax += gui.selectionTab.genreV.size();
		if (quickPrintLibrary)
			progressMax += gui.main.collection.size()/3;
		if (quickPrintGenreDisplay)
			progressMax += gui.genreTab.genreV.size()/3;
		if (quickPrintSelections)
			progressMax += gui.selectionTab.library.size()/3;
		if (quickPrintSelectionsDisplay)
			progressMax += gui.selectionTab.genreV.size()/3;
		progressBar = new JProgressBar(0, progressMax);
		progressBar.setValue(0);
		progressBar.setStringPainted(true); //shows the percentage text on the bar
		progressBar.setPreferredSize(new Dimension(275, 20));
		progressBar.setOpaque(false);
		progressBar.setBorderPainted(false);
	}
	
	
	/**
	 * shows a modal progress dialog while the export runs in a background thread
	 */
	void displayProgressAndExport() {
		// The file is chosen first, so a dismissed chooser returns before any dialog or thread is
		// created.
		chooseTargetPath();
		if (cancelled)
			return;
		
		setupProgressBar();
		// The dialog is modal, so setVisible(true) below blocks the calling thread until doExport
		// disposes it; that is why the worker is started before it is shown.
		progressDialog = new JDialog(gui, "Exporting to spreadsheet...", true);
	    progressDialog.getContentPane().setLayout(new FlowLayout());
	    progressDialog.getContentPane().add(MediaFormater.spaces(100));
	    progressDialog.getContentPane().add(progressBar);
	    
	    //place progress dialog relative to the main window
	    Point loc = new Point(gui.getLocation());
	    progressDialog.setPreferredSize(new Dimension(350, 100));
	    progressDialog.setLocation(new Point((int)loc.getX()+330, (int)loc.getY()+300));

	    // The close button does not close the window; it only sets cancelled, and the dialog stays
	    // until doExport disposes it once the running loop stops.
	    progressDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	    progressDialog.addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
	        	cancel();
	        }
	    });
		
	    progressDialog.pack();
	    
	    //runs steps in a separate thread from the EDT so as not to lock the whole program up
	    SwingWorker w = new SwingWorker() {
	        public Object construct() {
	        	doExport();
	            return null;
	        }
	    };
	    // Starts doExport on a separate thread; the fill loops and the Swing dialog then share the
	    // progress bar and the cancelled flag.
	    w.start();
	    
	    //allows background progression while the dialog is displaying
	    progressDialog.setVisible(true);
	}
	
	
	/**
	 * Only raises the flag; the running loops notice it at their next row check, and
	 * saveSpreadsheet deletes the file if it was already written.
	 */
	void cancel() {
		cancelled = true;
	}
	
	
	/**
	 * called by SwingWorker
	 * 
	 *  Sequences construction and saving of spreadsheet
	 */
	void doExport() {
		// Sheets are added in a fixed order, library, selections, genre tab display, selections
		// tab display, each full export before its quick print, and newSheet may skip empty or
		// cancelled ones. The progress dialog is disposed on every path, including the no-sheet
		// abort and the exception handler, so the modal caller resumes.
		try {
			boolean printAll = false; //true generates every sheet
			
		    if (printAll || exportLibrary)
				newSheet("Full Library (Full Export)", gui.main.collection);
			if (printAll || quickPrintLibrary)
				newSheet("Full Library (Quick Print)", gui.main.collection);
		    if (printAll || exportSelections)
				newSheet("Selections (Full Export)", gui.selectionTab.library);
			if (printAll || quickPrintSelections)
				newSheet("Selections (Quick Print)", gui.selectionTab.library);
		    if (printAll || exportGenreDisplay)
				newSheet("Genre Tab Display (Full Export)", gui.genreTab.genreV);
			if (printAll || quickPrintGenreDisplay)
				newSheet("Genre Tab Display (Quick Print)", gui.genreTab.genreV);
		    if (printAll || exportSelectionsDisplay)
				newSheet("Selections Tab Display (Full Export)", gui.selectionTab.genreV);
			if (printAll || quickPrintSelectionsDisplay)
				newSheet("Selections Tab Display (Quick Print)", gui.selectionTab.genreV);
			
			// Zero sheets result when nothing was chosen, when every chosen list was empty with
			// blank sheets off, or when the export was cancelled before the first sheet.
			if (wb.getNumberOfSheets() <= 0) {
				MovieList.popUpAlert(gui, "Export Process Aborted", "Your current export settings will not export anything " +
						"(no tabs will be generated).\n\n Process aborted.");
				progressDialog.dispose();
				return;
			}
			// Makes the first sheet the one shown when the file is opened.
			wb.setActiveSheet(0);
			saveSpreadsheet();
		    progressDialog.dispose();
		    if (!cancelled) {
				cout("library successfully exported to " + filepath);
		        Object[] options = {" Open the File ", " Not Right Now "};
		        int printChoice = JOptionPane.showOptionDialog(gui,
		        		"\n\n Your movies have been successfully exported to an .xlsx spreadsheet:     \n " + 
		        		filepath + "\n\n Would you like to open this file now?\n\n",
		        		"Export Success",
		        		JOptionPane.YES_NO_OPTION,
		        		JOptionPane.QUESTION_MESSAGE,
		        		null,
		        		options,
		        		options[0]);
		        // YES_OPTION corresponds to the first entry, " Open the File ", so only that
		        // choice launches the saved file through gui.entryTab.runFile.
		        if (printChoice == JOptionPane.YES_OPTION)
					gui.entryTab.runFile(filepath);
		    }
		} catch (Exception e) {
			progressDialog.dispose();
			MovieList.popUpAlert(gui, "Export Failed", "An unexpected error was encountered:     \n " + 
				e.getMessage() + "\n\n" + MovieList.getStackTrace(e));
		}
	}
}
