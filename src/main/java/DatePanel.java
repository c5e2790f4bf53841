import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Date-entered filter for the genre view: before, during or after a month and year. Index 0 of
 * months is January; index 0 of years is the present year and each index goes back one year, down
 * to the oldest entry year. Any change asks genreTab to refresh through updateGenres(false).
 */
public class DatePanel extends JPanel implements ActionListener {

	GenreTab genreTab;
	public JRadioButton before, during, after;
	public JComboBox months, years;

	public DatePanel(GenreTab parent) {
		genreTab = parent;
		// genreTab.gui must already be set, since main is reached through it.
		MovieList main = genreTab.gui.main;

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setPreferredSize(new Dimension(185, 95));

		JPanel labelRow = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
		labelRow.add(new JLabel("  Date Entered:"));

		before = new JRadioButton("Before");
		during = new JRadioButton("During");
		after = new JRadioButton("After");
		before.setToolTipText("Show movies entered in or before the chosen month.");
		during.setToolTipText("Show movies entered in the chosen month.");
		after.setToolTipText("Show movies entered in or after the chosen month.");
		ButtonGroup group = new ButtonGroup();
		group.add(before);
		group.add(during);
		group.add(after);
		JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		buttonRow.add(before);
		buttonRow.add(during);
		buttonRow.add(after);

		months = new JComboBox(new String[] {"January", "February", "March", "April", "May", "June",
				"July", "August", "September", "October", "November", "December"});
		// The min keeps at least one year when the oldest entry year is later than the present
		// year. E.g. an oldest year five before the present gives six entries, newest first.
		int numYears = main.presentYear - Math.min(main.oldestEntryYear, main.presentYear) + 1;
		String[] yearList = new String[numYears];
		for (int i = 0; i < numYears; i++)
			yearList[i] = String.valueOf(main.presentYear - i);
		years = new JComboBox(yearList);
		months.setPreferredSize(new Dimension(100, 20));
		years.setPreferredSize(new Dimension(70, 20));
		if (main.streamlinedScrollers) {
			months.putClientProperty("substancelaf.componentFlat", true);
			years.putClientProperty("substancelaf.componentFlat", true);
		}
		JPanel comboRow = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
		comboRow.add(months);
		comboRow.add(years);

		add(labelRow);
		add(buttonRow);
		add(comboRow);

		// The starting state is the same as the genre panel's reset: before this month.
		before.setSelected(true);
		// presentMonth is taken as 1 to 12, since index 0 is January.
		months.setSelectedIndex(main.presentMonth - 1);
		years.setSelectedIndex(0);

		// Listeners are added last so setting the starting state above does not refresh.
		before.addActionListener(this);
		during.addActionListener(this);
		after.addActionListener(this);
		months.addActionListener(this);
		years.addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		// Any of the five controls triggers a full refresh, with no check of which one changed.
		genreTab.updateGenres(false);
	}
}
