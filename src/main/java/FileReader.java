import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Reads a text source into a Vector of lines, then hands them out one at a time with two
 * tokenizers per line: one splits on spaces, the other on customSpacer.
 */
public class FileReader {
  URL url;
  URLConnection urlConn;
  FileInputStream file;
  BufferedReader fin;
  String fileName;
  String line = "";
  String customSpacer = " ";
  StringTokenizer standardToken;
  StringTokenizer customToken;
  Vector lines;
  int currentLine = 0;
  boolean online=false;
  boolean validFile=true;
  
  
  /**
   * With onServer, theFile is taken as a URL. The name "JARinit" loads init.dat from the jar.
   * Anything else is a path on disk. Only the jar and disk paths fill lines; the URL path just
   * opens fin.
   */
  public FileReader(String theFile, boolean onServer) throws IOException{
    lines = new Vector();
    fileName = theFile;
    online = onServer;
    if (online) // it is on server
      serverInit();
    else if (theFile.compareTo("JARinit")==0){
      fileName = "init.dat";
      JARinit();
    }else
      HDinit();
  }

  /**
   * Creates lines so size checks work, but sets no tokenizers and no source.
   */
  public FileReader(){
    lines = new Vector();
  }

  /**
   * lines is created inside JARinit.
   */
  public FileReader(boolean JAR, String theFile) throws IOException{
    if (JAR){
      fileName = theFile;
      online=false;
      JARinit();
    }else // error - you passed "false", use other constructor.
      cout("incorrect constructor use of FileReader for: "+theFile);
  }

  /**
   * Parses one given string. lines stays null here, so the line-walking methods can't be used.
   */
  public FileReader(String customParseLine){
    setupCustomStringParse(customParseLine);
  }

  void serverInit() throws IOException {
    // reads the file live from a URL
    fileName = fileName;
    url = new URL(fileName);
    urlConn = url.openConnection();
    urlConn.setDoInput(true);
    // Caching is off so each read fetches the current content.
    urlConn.setUseCaches(false);
    // Open an input stream for URL
    fin = new BufferedReader(
              new InputStreamReader(
                urlConn.getInputStream()));
  }

  void HDinit() throws IOException {
    // uses java utility classes to read from file on hard disk
    try{
      // open the initialization file
      file = new FileInputStream(fileName);
      fin = new BufferedReader(
          new InputStreamReader(file));
      lines = new Vector();
      loadVector();
    }catch(IOException e){
      // An open failure is recorded in validFile instead of being thrown.
      validFile=false;
    }
  }

  /**
   * getResourceAsStream resolves fileName relative to this class's package unless it starts with
   * "/".
   */
  void JARinit() throws IOException {
    // Reads from a resource inside the jar file.
    fin = new BufferedReader( new InputStreamReader( getClass().getResourceAsStream(fileName) ) );

    lines = new Vector();
    // loadVector loops while line is non-null, so line must be reset before loading.
    line = "";
    loadVector();
  }

  void setCustomTokenSpacer(String spacer){
    customSpacer = spacer;
  }

  void printLines(){
    for (int i=0;i<lines.size();i++){
      cout((String)lines.elementAt(i));
    }
  }

  /**
   * Consumes every remaining standard token and returns "" if none remain.
   */
  String lastToken(){
    String last="";
    while(hasMoreTokens()){
      last = nextToken();
    }
    return last;
  }

  /**
   * lines always ends with the null that marked end of file, so only entries before that last slot
   * count as real lines.
   */
  boolean hasMoreLines(){
    if (currentLine<lines.size()-1) return true;
    return false;
  }

  static String getStackTrace(Exception e){
    String trace="\n";
    StackTraceElement[] stack = e.getStackTrace();
    for (int i=0;i<stack.length;i++)
      trace += "\n"+stack[i];
      
    return trace;
  }

  /**
   * Appends whatever readLine returned, including the null at end of file. That null ends
   * loadVector and stays as the last entry.
   */
  void vectorRead(){
    // Load up a vector with all the lines in it.
    // store the lines in the vector.
    try{
      // read in line by line (until End Of File)
        line = fin.readLine();
        lines.add(line); // put the line in the vector
    }catch(IOException error){
      line = null;
      lines.add(line);
      JOptionPane.showMessageDialog(null,
          "File IO Error reading file '"+ fileName+"':"+
              getStackTrace(error),"File IO Error",JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * On null input the tokenizers keep their previous contents.
   */
  void setupCustomStringParse(String newLine){
    line = newLine;
    if (line != null){
      standardToken = new StringTokenizer(line," ");
      customToken = new StringTokenizer(line,customSpacer);
    }
  }

  void setupCustomStringParse(String newLine, String customSpacing){
    line = newLine;
    if (line != null){
      standardToken = new StringTokenizer(line," ");
      customToken = new StringTokenizer(line,customSpacing);
    }
  }

  /**
   * Past the end, line becomes null and the tokenizers keep the previous line's tokens. For
   * example, a two-line file gives lines [a, b, null], and the third call returns that stored
   * null.
   */
  String readNextLine(){
    // Pull the current line out of the vector and make this live.
    if (currentLine<lines.size()) {
      line = (String)lines.elementAt(currentLine);
      currentLine++;
    }
    else line=null;

    // fill the tokens.
    if (line != null){
      standardToken = new StringTokenizer(line," ");
      customToken = new StringTokenizer(line,customSpacer);
    }

    return line;
  }

  void loadVector(){
    while (line != null) vectorRead();
  }

  void cout(String goo){
    System.out.println(goo);
  }

  boolean hasMoreCustomTokens(){
    return customToken.hasMoreTokens();
  }

  boolean hasMoreTokens(){
    return standardToken.hasMoreTokens();
  }

  String nextToken(){
    return standardToken.nextToken();
  }

  String nextTokenCustom(){
    return customToken.nextToken();
  }


  /**
   * Case-insensitive. A null or empty argument gives false. On a mismatch, i steps back by the
   * matched count, so the loop's increment resumes one past where the partial match began.
   */
  static boolean containsSubstring(String bigString, String sub_String){

    // make sure real data was sent in
    if ((bigString==null)||(sub_String==null)||
        (bigString.length()<1)||(sub_String.length()<1)) return false;

    char[] string = bigString.toLowerCase().toCharArray();
    char[] subString = sub_String.toLowerCase().toCharArray();
    int passedChars=0;
    boolean lastOK=false;
    boolean passed = false;

    //look for it.
    for (int i=0;i<bigString.length();i++){
      if (string[i]==subString[passedChars]){ //movie title matches needed next chars
        lastOK=true;
        passedChars++;
        // Lets find out if we've passed
        if (passedChars==subString.length){ // complete match
          passed=true;
          i= bigString.length(); //stop checking
        }
      }else{ // restart checking one past where this partial match began
        i -= passedChars;
        lastOK=false;
        passedChars=0;
      }
    }

    return passed;
  }//end of containsSubstring

  /**
   * Removes the first case-insensitive match, and the result is lowercased. A null or empty
   * argument returns bigString unchanged. For example, "The Movie" minus "movie" gives begin 4,
   * end 8, a length of 9-4-1=4, and the result "the ".
   */
  static String removeSubstring(String bigString, String sub_String){

    // make sure real data was sent in
    if ((bigString==null)||(sub_String==null)||
        (bigString.length()<1)||(sub_String.length()<1)) return bigString;

    char[] string = bigString.toLowerCase().toCharArray();
    char[] subString = sub_String.toLowerCase().toCharArray();
    int passedChars=0;
    int begin=0;
    int end=0;
    boolean lastOK=false;
    boolean passed = false;

    //look for it.
    for (int i=0;i<bigString.length();i++){
      if (string[i]==subString[passedChars]){ //movie title matches needed next chars
        if (passedChars==0) begin=i;
        lastOK=true;
        passedChars++;

        // Lets find out if we've passed
        if (passedChars==subString.length){ // complete match
          passed=true;
          end =i;
          i= bigString.length(); //stop checking
        }
      }else{ // restart checking one past where this partial match began
        i -= passedChars;
        lastOK=false;
        passedChars=0;
      }
    }

    // Removes end-begin+1 characters, the inclusive span of the match.
    char[] newString = new char[bigString.length()-(end-begin)-1];
    int curr=0;
    if (passed == true){
      for (int i=0;i<bigString.length();i++){
        if ((i<begin)||(i>end)){
          newString[curr]=string[i];
          curr++;
        }
      }
    }else{
      newString = string;
    }

    return String.valueOf(newString);
  }//end of removeSubstring

  /**
   * StringTokenizer throws NoSuchElementException if fewer than num tokens remain.
   */
  void skipTokens(int num, boolean standardTokenSpacing){
    for (int i=0;i<num;i++){
      if (standardTokenSpacing) standardToken.nextToken();
      else customToken.nextToken();
    }
  }

  void closeFile(){
    try{
      // fin wraps whichever source was opened: the file, the jar resource or the URL.
      fin.close();
    }catch (IOException error){
      JOptionPane.showMessageDialog(null,
          "File IO Error closing file '"+ fileName+"':"+
              getStackTrace(error),"File Close Error",JOptionPane.ERROR_MESSAGE);
    }

  }

  /**
   * line must be non-null here.
   */
  void reloadTokens(){
    standardToken = new StringTokenizer(line," ");
    customToken = new StringTokenizer(line,customSpacer);
  }

  /**
   * The next readNextLine returns the first line again.
   */
  void startOver(){
    currentLine =0;
    line=null;
  }

  boolean lineIsNotNull(){
    if (line == null)  return false;
    return true;
  }

} 
//end FileReader
