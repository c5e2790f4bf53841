/*
 * Drives the Options tab's spreadsheet export from start to finish and checks the result. A
 * one-time setup starts the program with the export plugin file present, registers answers to the
 * export's dialogs, and installs a window listener. It then loads four movies indexed by title.
 * Each test calls export, which stores the dropdown indices the listener applies once an
 * ExportDialog opens, presses the export button, and waits for "Export Success" among the dialogs
 * seen since the press. It then opens the written workbook with POI, and text reads cells back as
 * displayed strings.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Options' Export button, ExportDialog -> ExportLibrary, to an .xlsx read back with POI.
 */
public class ExportTest {
	/**
	 * Written by the test thread and read on the event thread where the window listener runs.
	 */
	static MovieList main;
	static File target;
	/** the dropdown entries (Quick Print, Full Export) chosen in the next export dialog */
	static volatile int quickPrint, fullExport;
	/** the dialogs answered during the last export */
	static String asked;

	@BeforeClass
	public static void startProgram() throws Exception {
		ProgramFixture.clean();
		// export is offered when the export plugin is in the working folder
		new File("MF_ExportPlugin.jar").createNewFile();
		ProgramFixture.firstRunAnswers();
		main = ProgramFixture.start();
		// Absolute, so the path typed into the save dialog and the file read back are the same.
		target = new File("library.xlsx").getAbsoluteFile();
		// Called for every window event in the program, but acts only when an ExportDialog opens,
		// setting both dropdowns from the current static indices.
		Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
			public void eventDispatched(AWTEvent e) {
				if (e.getID() != WindowEvent.WINDOW_OPENED)
					return;
				if (e.getSource() instanceof ExportDialog) {
					ExportDialog d = (ExportDialog) e.getSource();
					d.quickPrintDropper.setSelectedIndex(quickPrint);
					d.fullExportDropper.setSelectedIndex(fullExport);
				}
			}
		}, AWTEvent.WINDOW_EVENT_MASK);
		// Registered once here and reused by every export, keyed by dialog title.
		ProgramFixture.answer("Custom Library Export Wizard", "Export  .xlsx");
		ProgramFixture.answer("Type of Index?", "Actual Indexes");
		ProgramFixture.answer("Choose Export Location", "Save");
		ProgramFixture.answer("Export Success", "Open the File");
		// Zodiac's 1800 is the unknown year that unknownYearIsBlank expects as an empty cell.
		String[][] movies = {{"Alien", "1979"}, {"Casablanca", "1942"}, {"Up", "2009"}, {"Zodiac", "1800"}};
		for (String[] m : movies) {
			movie flic = new movie();
			flic.title = m[0];
			flic.yearProduced = Integer.parseInt(m[1]);
			flic.picFile = "none";
			main.collection.add(flic);
		}
		// With alphabetical indexes Alien gets index 1, and the four movies fill sheet rows 2 to 5
		// beneath the header row 1.
		main.applyIndexByAlphabet();
	}

	/** Presses Options' Export button and waits for the export's closing question. */
	static XSSFWorkbook export(int quick, int full) throws Exception {
		quickPrint = quick;
		fullExport = full;
		// Counts the dialogs already seen, so only this export's dialogs are inspected below.
		int before = ProgramFixture.seen().size();
		ProgramFixture.type("Choose Export Location", target.getPath());
		OptionsTab tab = main.go.optionsTab;
		tab.performAction(new ActionEvent(tab.exportSpreadsheetButton, ActionEvent.ACTION_PERFORMED, ""));
		// Polls up to 300 times at 100 ms, about 30 seconds. On timeout it falls through, and the
		// assertion below fails with the dialogs seen as its message.
		for (int i = 0; i < 300 && !ProgramFixture.seen().subList(before, ProgramFixture.seen().size()).toString().contains("Export Success"); i++)
			Thread.sleep(100);
		ProgramFixture.idle();
		asked = ProgramFixture.seen().subList(before, ProgramFixture.seen().size()).toString();
		// "Fail" is matched anywhere in the joined list of dialogs, so any failure dialog during
		// this export fails the test.
		assertTrue(asked, asked.contains("Export Success") && !asked.contains("Fail"));
		return new XSSFWorkbook(new FileInputStream(target));
	}

	/**
	 * Returns "" for a missing row or cell. Otherwise DataFormatter gives the cell's shown text,
	 * so numbers compare as strings such as "1979".
	 */
	static String text(Sheet sheet, int row, int col) {
		Row r = sheet.getRow(row);
		Cell c = r == null ? null : r.getCell(col);
		return c == null ? "" : new org.apache.poi.ss.usermodel.DataFormatter().formatCellValue(c);
	}

	@Test
	public void fullExportAndQuickPrintHoldTheMovies() throws Exception {
		XSSFWorkbook wb = export(0, 0);
		// Dropdown index 0 in both places yields one Full Library sheet per layout.
		assertEquals(2, wb.getNumberOfSheets());
		Sheet full = wb.getSheet("Full Library (Full Export)");
		assertEquals("Index", text(full, 1, 0));
		assertEquals("Title", text(full, 1, 1));
		assertEquals("Year", text(full, 1, 2));
		assertEquals("1", text(full, 2, 0));
		assertEquals("Alien", text(full, 2, 1));
		assertEquals("1979", text(full, 2, 2));
		assertEquals("Zodiac", text(full, 5, 1));
		Sheet quick = wb.getSheet("Full Library (Quick Print)");
		// Quick Print rows follow the collection's order, starting at row 2.
		for (int i = 0; i < 4; i++)
			assertEquals(main.collection.elementAt(i).title, text(quick, 2 + i, 1));
	}

	/** An unknown year (1800) is left blank like 0. */
	@Test
	public void unknownYearIsBlank() throws Exception {
		Sheet full = export(0, 0).getSheet("Full Library (Full Export)");
		assertEquals("Zodiac", text(full, 5, 1));
		assertEquals("", text(full, 5, 2));
	}

	/**
	 * The empty-tab question follows the tabs chosen now, and an existing file is replaced only
	 * after asking.
	 */
	@Test
	public void emptySelectionsAreAskedAboutAndTheFileReplaced() throws Exception {
		// An empty selection list makes the Selections sheet empty, which should raise the
		// empty-tab question.
		main.go.selectionTab.library.removeAllElements();
		ProgramFixture.answer("Empty Sheet(s)?", "I like blank tabs...?");
		ProgramFixture.answer("Replace Existing File?", "Yes");
		// Full Export index 1 chooses the Selections tab, while Quick Print stays on the full
		// library.
		XSSFWorkbook wb = export(0, 1);
		assertTrue(asked.contains("Empty Sheet(s)?"));
		assertNotNull(wb.getSheet("Selections (Full Export)"));
		assertEquals("", text(wb.getSheet("Selections (Full Export)"), 2, 1));

		// Only full-library tabs now, so no empty question, but library.xlsx exists from earlier,
		// so replacement must be asked.
		export(0, 0);
		assertFalse(asked.contains("Empty Sheet(s)?"));
		assertTrue(asked.contains("Replace Existing File?"));
	}
}
