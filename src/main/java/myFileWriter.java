import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Lines are held in memory until writeToFile is called.
 */
public class myFileWriter
{

	BufferedWriter outFile;
	String outputFileName;
	String s;
	Vector pad;

	public myFileWriter( String targetFile)
	{
		outputFileName = targetFile;
		s=" ";
		pad = new Vector();
	}


	/** Removes a line from the buffered lines. Argument should be the line index.*/
	void removeLine(int line)
	{
		// Throws ArrayIndexOutOfBoundsException for an index outside 0 to size-1.
		pad.removeElementAt(line);
	}
	void addNewLine(String s)
	{
		pad.addElement(s);
	}

	void printLines()
	{
		for(int i=0;i<pad.size();i++) System.out.println( ( (String)pad.elementAt(i) ) );
	}

	/** Writes the buffered lines to the output file, appending if requested.*/
	void writeToFile(boolean append) throws IOException
	{
		// With append false the file is truncated first.
		outFile = new BufferedWriter(  new FileWriter(outputFileName,append)  );

		for(int i=0;i<pad.size();i++)
		{
			// Null entries are skipped and leave no blank line.
			if(pad.elementAt(i)!=null)
			{
				outFile.write( ( (String)pad.elementAt(i) ) );
				// Adds the platform line separator after each line.
				outFile.newLine();
			}
		}
		outFile.close();
	}

	void popUpAlert( String frame , String message )
	{
		JOptionPane.showMessageDialog(null,"\n\n "+message+"\n\n",frame,JOptionPane.WARNING_MESSAGE);
	}


}
