import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel that stacks components in rows on a GridBagLayout grid. Each component is given a
 * width and height in grid cells: addNewLine starts a row below the tallest component of the
 * previous row at a given column, addSameLine puts a component right after the previous one on the
 * current row, and addCustomLocation puts one at a given child index and cell, e.g. to replace a
 * removed child in its old place. Components keep their preferred sizes and sit at the top left
 * of their cells.
 */
public class ConstraintedJPanel extends JPanel {

	/**
	 * Column advance and row stacking rely on these three fields; addCustomLocation leaves them
	 * unchanged.
	 */
	int x = 0, y = 0;          // cell of the last component added
	int lastWidth = 0;         // its width in cells
	int rowHeight = 0;         // height in cells of the tallest component on the current row

	public ConstraintedJPanel() {
		super(new GridBagLayout());
	}

	public ConstraintedJPanel(Dimension size) {
		this();
		setPreferredSize(size);
	}

	/**
	 * Weights stay at zero and fill at none, so no cell gets extra space and each component keeps
	 * its preferred size.
	 */
	GridBagConstraints constraints(int width, int height, int gridx, int gridy) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = gridx;
		c.gridy = gridy;
		c.gridwidth = width;
		c.gridheight = height;
		c.anchor = GridBagConstraints.NORTHWEST;
		return c;
	}

	/** Starts a new row with comp at column gridx, spanning width by height cells. */
	public void addNewLine(Component comp, int width, int height, int gridx) {
		// The first component goes on row 0; later rows start below the previous row.
		if (getComponentCount() > 0) y += rowHeight;
		x = gridx;
		lastWidth = width;
		rowHeight = height;
		add(comp, constraints(width, height, x, y));
	}

	/** Adds comp on the current row, right after the previous component. */
	public void addSameLine(Component comp, int width, int height) {
		// The new column is the previous column plus its width, e.g. a component at column 2
		// spanning 3 cells puts the next one at column 5.
		x += lastWidth;
		lastWidth = width;
		// Row height only grows, so the next addNewLine starts below the tallest component of this
		// row.
		if (height > rowHeight) rowHeight = height;
		add(comp, constraints(width, height, x, y));
	}

	/** Adds comp as child number index, at cell (gridx, gridy), spanning width by height cells. */
	public void addCustomLocation(int index, Component comp, int width, int height, int gridx, int gridy) {
		// Row-based adds afterwards continue from the last addNewLine or addSameLine, not from
		// this cell.
		add(comp, constraints(width, height, gridx, gridy), index);
	}

	/** A blank label num spaces wide, used as a gap between components. */
	public static Component customSpaces(int num) {
		String spacer = "";
		for (int i = 0; i < num; i++)
			spacer = spacer + " ";
		return new JLabel(spacer);
	}
}
