/*
 * Shows one page of a movie title list as a three-column print preview. The constructor collects
 * the titles, formats today's date, picks a rows-per-column count for the platform and works out
 * the page total. It then calls drawColumns once to fill the window. drawColumns fills rowPerCol*3
 * cells of a vertically wrapping JList, and the top three rows of each column hold a count line, a
 * title header or a page number. It then advances pagesPrinted so that a later call renders the
 * next page.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;

public class ListColumnizer extends JFrame {
	Container c;
	String[] list;
	JList jList;
	Vector<movie> movies;
	ComponentPrinter printer;
	MovieGUI gui;
	boolean printAll,printIndex;
	String today="";
	/**
	 * pagesPrinted is the zero-based page that drawColumns renders next, and movieIndex is its
	 * cursor into list, whose titles share positions with movies.
	 */
	int pagesPrinted=0,movieIndex=0,rowPerCol;
	int numPages;

	public ListColumnizer(Vector<movie> movieList,boolean printEmAll,boolean printIndexes,int pagesDone,MovieGUI theGui)
	{
		super("Print Preview");
		gui=theGui;
		Point guiPos=gui.getLocation();

		if(gui.main.inJAR)
			setIconImage(new ImageIcon(getClass().getResource("icon16.png")).getImage());
		else
			setIconImage(new ImageIcon("icon16.png").getImage());

		c=getContentPane();
		c.setLayout(new FlowLayout());
		movies=movieList;
		printAll=printEmAll;
		printIndex=printIndexes;
		list=new String[movieList.size()];
		pagesPrinted=pagesDone;
		for(int i=0;i<movieList.size();i++)
		{
			movie temp=movieList.elementAt(i);
			list[i]=temp.title;
		}
		//Gets the date as "Mon DD, YYYY" for the title of the list.
		FileReader date=new FileReader(new Date().toString());
		// The tokens follow the "EEE MMM dd HH:mm:ss zzz yyyy" layout of Date.toString, so the
		// weekday is skipped, the month and day are kept, the time and zone are skipped, and the
		// year is appended.
		date.nextToken();
		today=date.nextToken()+" "+date.nextToken()+", ";
		date.nextToken();
		date.nextToken();
		today+=date.nextToken();
		//The number of rows per column differs between platforms
		if(gui.main.otherOS || gui.main.linux)
			rowPerCol=58;
		else
			rowPerCol=61;
		// A page holds 3*(rowPerCol-3) titles, and the page count is rounded up: with rowPerCol 61
		// that is 174 titles per page, so 400 titles give numPages 3.
		numPages=movieList.size()/((rowPerCol-3)*3);
		if(movieList.size()%((rowPerCol-3)*3)>0)
			numPages++;
		c.setBackground(Color.white);
		c.add(drawColumns());

		Dimension resolution=Toolkit.getDefaultToolkit().getScreenSize();
		if(resolution.getHeight()>768)
		{
			pack();
			setLocation((int)(resolution.getWidth()-getPreferredSize().getWidth())/2,(int)(resolution.getHeight()-getPreferredSize().getHeight())/2);
		}
		else
		{
			setSize(new Dimension(700,735));
			setLocation(new Point((int)guiPos.getX()+160,(int)guiPos.getY()+3));
		}
		// Only the first page is made visible; later ones are only packed.
		if(pagesDone==0)
			setVisible(true);
		else
			pack();
		setResizable(false);
	}

	void cout(String out)
	{
		System.out.println(out);
	}
	String spaces(int num)
	{
		String spacer="";
		for(int i=0; i<num; i++)
			spacer+=" ";
		return spacer;
	}

	JPanel drawColumns()
	{
		boolean showBorders=false;
		JPanel poster=new JPanel(new FlowLayout());
		poster.setBackground(Color.white);
		if(showBorders)
			poster.setBorder(BorderFactory.createLineBorder(Color.black));
		// The list wraps every rowPerCol cells, so cell i falls in column i/rowPerCol, and
		// headerRow and pageRow are the tops of the second and third columns.
		int headerRow=rowPerCol,pageRow=2*rowPerCol;
		DefaultListModel theModel=new DefaultListModel();
		int index=0;
		// A page starts where earlier pages stopped: with rowPerCol 61, the third page
		// (pagesPrinted 2) starts at 2*58*3 = 348.
		int pageStart=pagesPrinted*(rowPerCol-3)*3;
		movieIndex=pageStart;
		String line="";
		for(int i=0; i<rowPerCol*3; i++)
		{
			index=pagesPrinted*rowPerCol*3+i;
			// The checks run in this order, so reserved rows come before titles. Once movieIndex
			// passes the last title, the remaining cells are blank. Row 0 is tested after that
			// check, so the movie count shows only while the page start is inside the list.
			if(i==pageRow)
			{
				int nPrinted=pagesPrinted+1;
				if(gui.main.windows  || gui.main.linux || gui.main.otherOS)
					theModel.addElement(spaces(27)+"Page "+nPrinted+" of "+numPages);
				else
					theModel.addElement(spaces(27)+"Page "+nPrinted+" of "+numPages);
			}
			else if(i==pageRow+1 || i==pageRow+2 || i==headerRow+1 || i==headerRow+2 || i==1 || i==2)
				theModel.addElement("     ");
			else if(i==headerRow)
			{
				String label="";
				if(gui.main.windows || gui.main.linux || gui.main.otherOS)
				{
					if(printAll)
						label+=spaces(13);
					else
						label+=spaces(8);
				}
				else
				{
					if(printAll)
						label+=spaces(19);
					else
						label+=spaces(10);
				}

				if(printAll)
					label+="Full Library ("+today+")";
				else
					label+="Custom Title List ("+today+")";
				theModel.addElement(label);
			}
			else if(movieIndex>=list.length)
				theModel.addElement("     ");
			else if(i>2)//Not a row offset
			{
				// With indexes on, each title is prefixed with the movie's stored index when
				// gui.main.indexTrue is set, and otherwise with its 1-based position in list.
				if(printIndex)
				{
					if(gui.main.indexTrue==true)
						line=movies.elementAt(movieIndex).index+"-"+list[movieIndex];
					else //indexTrue==false
						line=(movieIndex+1)+"-"+list[movieIndex];
				}
				else
					line=list[movieIndex];
				//Indent titles in the second and third column of the page
				int pageIndex=movieIndex-pageStart;
				// The second column holds page offsets rowPerCol-3 through 2*rowPerCol-7, and the
				// third column starts at 2*rowPerCol-6. With rowPerCol 61 these are offsets 58 to
				// 115 and 116 to 173, and both columns are indented.
				if((headerRow-3<=pageIndex && pageIndex<pageRow-6)
					||(pageRow-6<=pageIndex && pageIndex<3*rowPerCol-9))
				{
					line="    "+line;
				}
				theModel.addElement(line);
				movieIndex++;
			}
			else if(i==0)
			{
				if(gui.main.windows || gui.main.linux || gui.main.otherOS)
					theModel.addElement(spaces(22)+list.length+" Movies");
				else
					theModel.addElement(spaces(26)+list.length+" Movies");
			}


		}
		jList=new JList(theModel);

		jList.setLayoutOrientation(JList.VERTICAL_WRAP);
		jList.setVisibleRowCount(-1);//JList#setVisibleRowCount :
		//If this property is <= 0, the visibleRowCount property is ignored. Default value for this property is -1.
		if(gui.main.windows || gui.main.linux || gui.main.otherOS)
		{
			jList.setFont(new Font("sansserif",Font.PLAIN,11));
			jList.setPreferredSize(new Dimension(635,860));
			jList.setFixedCellHeight(14);
			jList.setFixedCellWidth(210);
			jList.setVisibleRowCount(rowPerCol);
		}
		else
		{
			jList.setFont(new Font("sansserif",Font.PLAIN,8));
			jList.setSize(new Dimension(470,673));
			jList.setFixedCellHeight(11);
			jList.setFixedCellWidth(155);
			jList.setVisibleRowCount(rowPerCol);
		}

		if(showBorders)
			jList.setBorder(BorderFactory.createLineBorder(Color.red));

		jList.setBackground(Color.white);
		jList.setForeground(Color.black);
		poster.add(jList);
		poster.setBackground(Color.white);
		// Advancing here makes the next call render the following page.
		pagesPrinted++;
		return poster;
	}

}
