import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;

// This class filters the files in a specified folder so that only the wanted
// file extensions are used within this program. Create an instance of the class
// with the directory, choose the file extensions you want kept, then call
// "filterFiles" and "getFilteredNames" to get the matching files and their names.
public class FilesFilter {
	String directoryName;
	File directory;
	String[] files;
	Vector extensions;
	FileReader parser;
	Vector filteredOut;
	Vector<String> passed;
	Vector<String> namesV;
	Vector<File> assoc;
	Vector<File> dvds;
	int index;
	int lastIndex;
	boolean allowAll = false; // allows all files to pass through the filter.
	boolean showAlert = false; // set this to true if you want it to popup messages.
	int count = 0;
	boolean autoCap;
	boolean rearrange;
	
	public FilesFilter(String dir, MovieList theList) {
		autoCap = theList.autoCapNames;
		rearrange = theList.rearrangeTitles;
		directoryName = dir;
		init();
	}
	public FilesFilter(String dir) {
		rearrange = true;
		autoCap = true;
		directoryName = dir;
		init();
	}
	//
	// assigns default values to data structures.
	//
	void init() {
		parser = new FileReader(""); // for parsing.
		parser.setCustomTokenSpacer(".");
		directory = new File(directoryName); // the given folder.
		// directory.list() returns null when the path is not a readable folder, and setAllPassed
		// would then throw on files.length.
		files = directory.list(); // the generated list of file names.
		assoc = new Vector<File>();
		dvds = new Vector<File>();
		extensions = new Vector(); // used for specifying file-types to pass through.
		filteredOut = new Vector();
		namesV = new Vector<String>(); // the sorted names from the list.
		passed = new Vector<String>(); // files which pass through the filters.
		// passed starts holding every name so that getFilteredFiles can tell, by equal sizes, that
		// no filtering has run yet.
		setAllPassed(); // initiates passed items with every element in files.
		index = 0;
		lastIndex = 0;
	}
	
	// adds another filter (extension, for example: "jpg", "txt") to 
	// the filter Vector.
	void addFileType(String extension) {
		String ext = extension;
		extensions.addElement(ext);
	}
	
	void setAllPassed() {
		for (int i = 0; i < files.length; i++) {
			String temp = files[i];
			passed.addElement(temp);
		}
	}
	
	// Returns a vector of all files which pass through the filter.
	Vector<String> getFilteredFiles() {
		// Equal sizes mean nothing was removed yet; if every file already matched, filterFiles
		// runs again and only rechecks the same names.
		if (files.length == passed.size()) {
			filterFiles(); // filters files if not yet done.
		}
		return passed; // returns a vector with rejects taken out.
	}

	// Re-sorts names whose last word is "the" into their alphabetical spot.
	void sortTHEs() {
		// Each "the" entry is moved while i keeps climbing, so an entry shifted into a slot
		// already passed is not checked again.
		if (namesV.size() > 0) {
			FileReader parser = new FileReader(namesV.elementAt(0));
			for (int i = 0; i < namesV.size(); i++) {
				parser.setupCustomStringParse(namesV.elementAt(i));
				String lastWord = parser.lastToken();
				
				if(lastWord.compareToIgnoreCase("the")==0) {
					sortFile(i);
				}
			}
		}
	}

	// moves one specific element of the list into its alphabetical spot.
	void sortFile(int index) {
		// passed and namesV must stay index-aligned; both lists are removed from and inserted into
		// at the same position.
		String fileName = passed.elementAt(index);
		String movieName = namesV.elementAt(index);
		passed.removeElementAt(index);
		namesV.removeElementAt(index);
		int curr;
		
		// Inserts before the first name that is equal or greater, ignoring case; if none is found,
		// curr equals the size and the entry goes last.
		for(curr=0; curr < namesV.size();curr++) {
			String temp = namesV.elementAt(curr);
			if (temp.compareToIgnoreCase(movieName)==0 || temp.compareToIgnoreCase(movieName)>=0) {
				break;
			}
		}
		
		passed.insertElementAt(fileName, curr);
		namesV.insertElementAt(movieName, curr);
	}
	
	// removes a file from the list of filtered files if it is found.
	void removeFile(String file) {
		boolean goneAround = false;
		boolean goAgain = true;
		index = 0;
		
		// The loop ends on the first case-insensitive match, so only one of several duplicates is
		// removed.
		while (goAgain && index <= passed.size()-1) {
			count++;
			String temp = passed.elementAt(index);
			
			if (temp.compareToIgnoreCase(file)==0) {
				passed.removeElementAt(index);
				goAgain = false; // we found the file. ends loop.
			} else {
				// On reaching the last element without a match, goneAround is only set on this
				// first pass and goAgain stops the loop, so the not-found message branch is not
				// reached here.
				if (index < passed.size()-1) {
					index++; // increments if there are more elements to check.
				} else {
					goAgain = false; // stops, not found.
					if (goneAround == false) {
						goneAround = true;
					} else {
						if (showAlert) {
							JOptionPane.showMessageDialog(
								null,
								"\n The file: '"+file+"' was not found. \n\n Please replace it or correct the filename. \n\n",
								"Missing Picture File",
								JOptionPane.WARNING_MESSAGE
							);
						} else {
							cout("The file: '"+file+"' was not found. (compared to "+temp+") Please replace it.");
						}
					}
				}
			}
		}
	}
	
	// calls the filterFile method.
	void filterFiles() {
		filterFileExtensions();
	}
	
	// used when adding new files into library.
	void filterAssocFiles(MovieList main) {
		addFileType("jpg");
		addFileType("gif");
		addFileType("jpeg");
		addFileType("jpe");
		addFileType("bmp");
		addFileType("png");
		addFileType("jfif");
		addFileType("tif");
		addFileType("tiff");
		addFileType("ico");
		// The image extensions added above act as an exclusion list here: imageExtension rejects
		// them and every other dotted name is kept.
		allowAll = true; // allows all filetypes that aren't images.
		passed = new Vector<String>();
		addFiles(directory.listFiles(), main);
	}

	void addFiles(File[] list, MovieList main) {
		// Stops once the DVDs and other files found together reach 100, checked again before each
		// added entry and inside recursion.
		if (list == null) {
			return; // unreadable folder.
		}
		if (assoc.size()+dvds.size() >= 100) {
			return; // too many!
		}
		for (int i = 0; i < list.length; i++) {
			// A folder holding VIDEO_TS.IFO counts as one DVD entry, namely that IFO file, and its
			// other contents are skipped.
			if (list[i].getName().compareToIgnoreCase("VIDEO_TS.IFO")==0) {
				if (assoc.size()+dvds.size() >= 100) {
					return; // too many!
				}
				if (!list[i].isHidden()) {
					addFileToV(list[i], dvds, main.collection, main.ignoredFilesV);
				}
				return; // don't need anything else from this directory.
			}
			else if (list[i].getName().compareToIgnoreCase("VIDEO_TS")==0 && list[i].isDirectory()) {
				if (!list[i].isHidden()) {
					addFiles(list[i].listFiles(), main);
				}
				return; // don't need anything else from this directory.
			}
		}
		for (int i = 0; i < list.length; i++) {
			if (assoc.size()+dvds.size() >= 100) {
				return; // too many!
			}
			// listFiles() can return null for an unreadable folder, which the recursive call
			// skips.
			if (list[i].isDirectory() && !list[i].isHidden()) {
				addFiles(list[i].listFiles(), main);
			} else if (list[i].getName().compareToIgnoreCase("Thumbs.db")!=0 &&
					list[i].getName().indexOf(".")>0 &&
					!list[i].isHidden() && !imageExtension(list[i].getName())
					) {
				addFileToV(list[i], assoc, main.collection, main.ignoredFilesV);
			}
		}
	}
	
	void addFileToV(File f, Vector<File> files, Vector<movie> movies, Vector<String> ignore) {
		String s = f.getAbsolutePath();
		// Paths already in the collection or the ignore list are skipped; comparison is exact and
		// case-sensitive.
		for (int i = 0; i < movies.size(); i++) {
			if (s.compareTo(movies.elementAt(i).filepath)==0) {
				return;
			}
		}
		for (int i = 0; i < ignore.size(); i++) {
			if (s.compareTo(ignore.elementAt(i))==0) {
				return;
			}
		}
		files.add(f);
	}
	
	// determines whether a filetype is in the extensions vector.
	boolean imageExtension(String file) {
		// this loop checks to see if the file extension is in there.
		for (int i = 0; i < extensions.size(); i++) {
			String currentExt = (String)extensions.elementAt(i);
			String temp = "";
			
			// removes anything not found after the last '.'
			if ((file.lastIndexOf(".")) >= 0) {
				// Only the text after the last dot is matched, ignoring case, so "JPG" matches
				// "jpg".
				temp = file.substring(file.lastIndexOf(".")+1, file.length());
			}
			
			// filters extensions.
			if (temp.length() > 0) {
				if (currentExt.compareToIgnoreCase(temp)==0) {
					return (true); // found.
				}
			}
		}
		
		return (false); // not found.
	}
	
	// filters out any files that are NOT the right extension.
	void filterFileExtensions() {
		for (int j = 0; j < passed.size(); j++) {
			String file = passed.elementAt(j);
			
			// this loop checks to see if the file extension is in there
			// if it is not in the list, it removes the file from the list.
			for (int i = 0; i < extensions.size(); i++) {
				String currentExt = (String)extensions.elementAt(i);
				String temp = "";
				
				// removes anything not found after the last '.'
				if ((file.lastIndexOf(".")) >= 0) {
					temp = file.substring(file.lastIndexOf(".")+1, file.length());
				}
				
				// filters extensions.
				if (temp.length() > 0) {
					if (currentExt.compareToIgnoreCase(temp)==0) {
						// Setting i past the end stops the inner loop once a match keeps the file.
						i = extensions.size()+1;
					} else if (i == extensions.size()-1) {
						// not found, remove file.
						passed.removeElementAt(j);
						j--; // decrements because of the row that was deleted.
					}
				} else { // remove file.
					passed.removeElementAt(j);
					j--; // decrements because of the row that was deleted.
					i = extensions.size(); // ends loop.
				}
			}
		}
	}
	
	// helper method for next method.
	String autoCorrectName(String in) {
		return autoCorrectName(in, autoCap, rearrange);
	}
	// Strips the extension and anything in brackets or parentheses, removes
	// modifiers like "-back" or "widescreen", then fixes the name's capitals and articles.
	// both movie-names and genre-names use this method.
	static String autoCorrectName(String in, boolean caps, boolean articles) {
		// A name starting with a quote is returned as typed minus that quote, skipping all
		// cleanup; an empty string would throw here.
		if (in.substring(0, 1).compareTo("'")==0) {
			return in.substring(1, in.length());
		}
		FileReader parser = new FileReader("");
		
		// removes anything found after the last '.'
		String tempName;
		int adj = 1;
		
		// The extension is cut only if the character after the last dot is not a space, so "Vol.
		// 2" keeps its text; a name ending in a dot throws here because charAt reads past the end.
		if ((in.lastIndexOf(".")) >= 0 && in.charAt(in.lastIndexOf(".") + adj) != ' ') {
			tempName = in.substring(0, (in.lastIndexOf(".")+1)-adj);
		} else {
			tempName = in;
		}
		// replaceAll takes regular expressions, so "(Custom)" below matches the word Custom
		// without the parentheses, which removeRange has already stripped. The custom/cover words
		// are cut only where no letter touches them, so "Discovery" keeps its "cover".
		tempName = tempName.replaceAll("-front", "");
		tempName = tempName.replaceAll("_front", "");
		tempName = tempName.replaceAll("-Front", "");
		tempName = tempName.replaceAll("_Front", "");
		tempName = tempName.replaceAll("widescreen", "");
		tempName = tempName.replaceAll("Widescreen", "");
		tempName = tempName.replaceAll("WideScreen", "");
		tempName = tempName.replaceAll("fullscreen", "");
		tempName = tempName.replaceAll("Fullscreen", "");
		tempName = tempName.replaceAll("FullScreen", "");
		tempName = tempName.replaceAll("wide_screen", "");
		tempName = tempName.replaceAll("wide-screen", "");
		// Parentheses and brackets are removed before the separators are turned into spaces.
		tempName = GenreLookup.removeRange(tempName, '(', ')', false);
		tempName = GenreLookup.removeRange(tempName, '[', ']', false);
		tempName = tempName.replaceAll("full_screen", "");
		tempName = tempName.replaceAll("full-screen", "");
		tempName = tempName.replaceAll("-english", "");
		tempName = tempName.replaceAll("_english", "");
		tempName = tempName.replaceAll("-English", "");
		tempName = tempName.replaceAll("_English", "");
		tempName = tempName.replaceAll("(?<![A-Za-z])(Custom)(?![A-Za-z])", ""); // custom cover.
		tempName = tempName.replaceAll("(?<![A-Za-z])custom(?![A-Za-z])", ""); // custom cover.
		tempName = tempName.replaceAll("(?<![A-Za-z])cover(?![A-Za-z])", ""); // custom cover.
		tempName = tempName.replaceAll("-back", "");
		tempName = tempName.replaceAll("_back", "");
		tempName = tempName.replaceAll("(?<![A-Za-z])Custom(?![A-Za-z])", ""); // custom cover.
		tempName = tempName.replaceAll("(?<![A-Za-z])Cover(?![A-Za-z])", ""); // custom cover.
		tempName = tempName.replaceAll("-Back", "");
		tempName = tempName.replaceAll("_Back", "");
		tempName = tempName.replaceAll("disc ", "");
		tempName = tempName.replaceAll("disc_", "");
		tempName = tempName.replaceAll("disc-", "");
		tempName = tempName.replaceAll("Disc_", "");
		tempName = tempName.replaceAll("Disc-", "");
		tempName = tempName.replaceAll("special edition", "");
		tempName = tempName.replaceAll("special-edition", "");
		tempName = tempName.replaceAll("special_edition", "");
		tempName = tempName.replaceAll("Special Edition", "");
		tempName = tempName.replaceAll("Special-Edition", "");
		tempName = tempName.replaceAll("Special_Edition", "");
		tempName = tempName.replaceAll("-\\[cdcovers_cc\\]", "");
		tempName = tempName.replaceAll("_R1", "");
		tempName = tempName.replaceAll("_R2", "");
		tempName = tempName.replaceAll("_R3", "");
		tempName = tempName.replaceAll("_R4", "");
		
		// Dashes and underscores become spaces, then one pass turns double spaces into single
		// ones; three spaces still leave two.
		tempName = tempName.replaceAll("-", " ");
		tempName = tempName.replaceAll("_", " ");
		tempName = tempName.replaceAll("  ", " ");
		
		return EntryTab.fixName(tempName, caps, articles);
	}
	
	// converts every passed file into a movie name, then re-sorts
	// the names ending in "the".
	void filterNames() {
		namesV = new Vector<String>();
		String tempName = "";
		
		for (int i = 0; i < passed.size(); i++) {
			// namesV is rebuilt in the order of passed so the two lists stay index-aligned.
			namesV.addElement(autoCorrectName(passed.elementAt(i)));
		}
		
		sortTHEs(); // does for every file.
	}
	
	// returns a vector of all files converted to name form.
	Vector<String> getFilteredNames() {
		filterNames(); // converts path names into simple names.
		return namesV;
	}
	
	void printAllFiles() {
		System.out.println("\n\n Files in directory \"" + directory + "\":");
		for (int i = 0; i < files.length; i++) {
			System.out.println(i + ": " + files[i]);
		}
	}
	void printFilteredFiles() {
		System.out.println("\n\nFiltered Files..................");
		for (int i = 0; i < passed.size(); i++) {
			System.out.println(i + ": " + passed.elementAt(i));
		}
	}
	void printNames() {
		System.out.println("\nFiltered Names................");
		for (int i = 0; i < namesV.size(); i++) {
			System.out.println(i + ": " + namesV.elementAt(i));
		}
		cout("");
	}
	public static void main(String args[]) {
	}
	static void cout(String goo) {
		System.out.println(goo);
	}
}
