import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class MovieList{


    SplashScreen amazonSplash;
    MovieGUI go;
    Vector<movie> collection;


    Vector<movie> selectedV;
    Vector<movie> amazonV;
    Vector<movie> failedV;
    Vector<movie> noPicfileV;
    /**
     * Shared progress counter for all update loops. Each loop resets it before starting.
     */
    int currImageUpdate = 0;
    
    boolean autoSaveUpdate;
    boolean updateTitleBar;

    ImageIcon[] backgrounds;
    SwingWorker updater;
    
    boolean javaLookAndFeel;
    boolean  rememberSelections;            //remember selected movies between sessions?


    String imageDir = "cover images";
    /**
     * Passed through to every SplashScreen created here.
     */
    boolean inJAR = true;                   //running from a jar file?



    String movieToString(movie temp){
        String line = "";
        
        // An empty title is replaced by "null" on the movie object itself, not only in the output
        // line.
        if (temp.title.length()<=0) temp.title = "null";

        // Fixed field order: title, "~~", then space-separated tokens (the word "date",
        // timeEntered, year, mins, stars, timesWatched, format, then one word per genre that is
        // set, then the status). After that come "~~"-delimited fields in a fixed order.
        // Reordering any of them shifts every field after it.
        line += temp.title + "~~ date " + temp.timeEntered + " " + temp.yearProduced + " " + temp.mins + " " + temp.stars + " " + temp.timesWatched + " " + temp.format + " ";
        if (temp.action) line += "action ";
        if (temp.adventure) line += "adventure ";
        if (temp.classic) line += "classic ";
        if (temp.comedy) line += "comedy ";
        if (temp.custom) line += "custom ";
        if (temp.crime) line += "crime ";
        if (temp.drama) line += "drama ";
        if (temp.factual) line += "factual ";
        if (temp.family) line  += "family ";
        if (temp.fantasy) line += "fantasy ";
        if (temp.foreign) line += "foreign ";
        if (temp.musical) line += "musical ";
        if (temp.mystery) line += "mystery ";
        if (temp.play) line +=    "play ";
        if (temp.romance) line  += "romance ";
        if (temp.romanticComedy)  line += "romanticComedy ";
        if (temp.scienceFiction)  line += "scienceFiction ";
        if (temp.sports)  line += "sports ";
        if (temp.suspense)  line += "suspense ";
        if (temp.war)  line += "war ";
        if (temp.western) line += "western ";
        // Selection state is saved only when rememberSelections is on. Otherwise every movie is
        // written as "!selected".
        if (rememberSelections){
            if (temp.selected) line += "status selected ";
            else line += "status !selected ";
        }
        else line += "status !selected ";


        if (temp.index.length()>0) line += "~~" + temp.index + "~~";
        else line+= "~~null~~";

        // picFile is saved with the imageDir text removed. An empty result is written as "null",
        // the same placeholder used for other empty fields.
        if (GenreLookup.removeSubstring(temp.picFile, imageDir).compareTo("")==0) line+= "null~~";
        else line += GenreLookup.removeSubstring(temp.picFile, imageDir) + "~~";

        // The location is written only when the movie is checked out. Otherwise "null" is written
        // whatever location holds.
        if (!temp.checkedOut) line += "null~~";
        else line += temp.location  + "~~";

        if (temp.director.length()>0) line += temp.director + "~~";
        else line+= "null~~";

        if (temp.cast1.length()>0) line += temp.cast1 + "~~";
        else line+= "null~~";

        if (temp.cast2.length()>0) line += temp.cast2 + "~~";
        else line+= "null~~";

        if (temp.cast3.length()>0) line += temp.cast3 + "~~";
        else line+= "null~~";

        if (temp.cast4.length()>0) line += temp.cast4 + "~~";
        else line+= "null~~";

        if (temp.cast5.length()>0) line += temp.cast5 + "~~";
        else line+= "null~~";

        if (temp.rating.length()>0) line += temp.rating + "~~";
        else line+= "null~~";

        if (temp.country.length()>0) line += temp.country + "~~";
        else line+= "null~~";

        if (temp.movieLink.length()>0) line += temp.movieLink + "~~";
        else line+= "null~~";


        if (temp.plotSummary.length()>0) line += temp.plotSummary + "~~";
        else line+= "null~~";

        if (temp.filepath.length()>0){
            line += temp.filepath + "~~";
        }
        else line+= "null~~";

        if (temp.notes.length()>0) line += temp.notes + "~~";
        else line+= "null~~";

        // Written as a number with no "null" placeholder, so -1 stays -1.
        line += temp.imdbRating + "~~";

        if (temp.language.length()>0) line += temp.language + "~~";
        else line+= "null~~";

        //the marker entry also carries the saved filter and sort settings
        if (temp.timeEntered == 123456789){


            line += temp.ignoreAssocRButton + "~~"; //1
            line += temp.ignoreCheckoutRButton + "~~";
            line += temp.checkedOutRButton + "~~";
            line += temp.notCheckedOutRButton + "~~";
            line += temp.noAssocRButton + "~~";
            line += temp.assocRButton + "~~";
            line += temp.assocCheck + "~~";
            line += temp.checkoutCheck + "~~";
            line += temp.dateAfter + "~~"; //9
            line += temp.dateBefore + "~~";
            line += temp.sorterAscending + "~~";
            line += temp.ratingValuesDropper + "~~";
            line += temp.ratingDropper + "~~";
            line += temp.prodDropper + "~~";
            line += temp.lengthDropper + "~~"; //15
            line += temp.watchedDropper + "~~";
            line += temp.imdbDropper + "~~";
            line += temp.starsDropper + "~~";
            line += temp.fieldsDropper + "~~";
            line += temp.actionDropper + "~~"; //20
            line += temp.imdbValuesDropper + "~~";
            line += temp.monthDropper + "~~"; //22
            line += temp.yearDropper + "~~";

        }

        return line;

    }

    

    void delFromSelectedV(String title){
        int curr;
        movie temp;
        for (curr = 0; curr<selectedV.size(); curr++){
            temp = selectedV.elementAt(curr);
            if (temp.title.compareToIgnoreCase(title) ==0){
                break;
            }  
        }
        
        // If no title matched, curr equals size(), the removal throws, and the call does nothing.
        // Only the first case-insensitive match is removed.
        try{
            selectedV.removeElementAt(curr);
        }catch (IndexOutOfBoundsException e ){}
    }


    boolean movieIsMissingFields(movie m){
        boolean missing = false;

        // A year counts as valid only from 1901 through 2100. Zero minutes and an imdbRating of -1
        // also count as missing.
        if (m.yearProduced<=1900 || m.yearProduced>2100) missing = true;
        if (m.mins==0) missing = true;
        // An empty string counts as a missing field.
        if (m.director.length()==0 || m.director == null) missing = true;
        if (m.cast1.length()==0 || m.cast1 == null) missing = true;
        if (m.cast2.length()==0 || m.cast2 == null) missing = true;
        if (m.cast3.length()==0 || m.cast3 == null) missing = true;
        if (m.cast4.length()==0 || m.cast4 == null) missing = true;
        if (m.cast5.length()==0 || m.cast5 == null) missing = true;

        if (m.plotSummary.length()==0 || m.plotSummary == null) missing = true;
        if (m.rating.length() == 0 || m.rating == null) missing = true;
        if (m.country.length() == 0 || m.country == null) missing = true;
        if (m.language.length() == 0 || m.language == null) missing = true;
        if (m.imdbRating == -1) missing = true;

       

        return missing;
    }

    
    void updateAllMovies(int startPt){
        updateAllMovies(startPt, true);
    }

    void updateAllMovies(int startPt, boolean updatePics){
        final int start = startPt;
        final boolean doPics = updatePics;
    
        currImageUpdate = start;
        int i = popUpQuestion(go, "Auto-Save?", "Would you like your library to be automatically saved periodically throughout the update process?");

        // 0 means yes and 1 means no. Any other answer, such as closing the dialog, cancels before
        // the splash screen is created.
        if (i==0) autoSaveUpdate = true;
        else if (i==1) autoSaveUpdate = false;
        else return;


        amazonSplash = new SplashScreen("0% - Library Update ", collection.size(), inJAR, javaLookAndFeel, backgrounds);
        amazonSplash.toFront = false;
        amazonSplash.setDefaultCloseOperation(amazonSplash.DO_NOTHING_ON_CLOSE);
        amazonSplash.addWindowListener(new WindowAdapter(){
                                   public void windowClosing(WindowEvent e){
                                       cancelLibraryUpdate(false);
                                   }
                               });
        amazonSplash.progress = start;
        updater = new SwingWorker(){
                public Object construct(){
                    
                    setChangesMade(true);

                    updateAllIMDbFields(start);

                    if (!amazonSplash.cancelled) {
                        showUpdateReport(false);

                        // Defaults to "no", so cover images are never updated when updatePics is
                        // false.
                        int choice = 1;
                        if (doPics) choice = popUpQuestion(amazonSplash, "Update Cover Images?", "Would you like to continue to the auto-update process and update all of your cover images?\n\n This action cannot be undone -- it will delete all current images and download anew.");

                        // Runs only if the IMDb pass was not cancelled and the user picked the
                        // first option.
                        if (choice == 0)updateAllPics(start);

                    }
                    

                    return null;
                }
            };
        updater.start();

    }

    





    void updateForeignFields(){
        amazonSplash = new SplashScreen("0% - Foreign Genres Update ", 0, inJAR, javaLookAndFeel, backgrounds);
        amazonSplash.toFront = false;
        amazonSplash.setDefaultCloseOperation(amazonSplash.DO_NOTHING_ON_CLOSE);
        amazonSplash.addWindowListener(new WindowAdapter(){
                                   public void windowClosing(WindowEvent e){
                                       cancelLibraryUpdate(true);
                                   }
                               });
        amazonSplash.progress = 0;
        amazonV = new Vector<movie>();

        updater = new SwingWorker(){
                public Object construct(){

                    updateForeignLoop();

                    if (!amazonSplash.cancelled) showUpdateReport(true);


                    return null;
                }
            };
        updater.start();

    }

    void updateForeignLoop(){
        movie temp;
        for (int i = 0; i<collection.size(); i++){
            temp = collection.elementAt(i);
            // The foreign flag is cleared for every matching movie before any lookup runs. A
            // cancel partway through leaves the remaining ones cleared.
            if (temp.foreign){
                temp.foreign = false;
                amazonV.add(temp);
            }
        }

        // These splash screens start with a total of 0, and the real count is added once the work
        // list is built.
        amazonSplash.addTotal(amazonV.size());

        currImageUpdate = 0;
        failedV = new Vector<movie>();
        amazonSplash.splashIMDb();
        for(int i = 0; i<amazonV.size(); i++){
            if (amazonSplash.cancelled) break;
            temp = amazonV.elementAt(i);
            amazonSplash.updateProgress("updating " + (i + 1) + " of " + amazonV.size() + ": '" + temp.title + "'");

            //updating progress percentage
            double perc = amazonSplash.progressBar.getPercentComplete()*100;
            amazonSplash.setTitle((int)Math.round(perc) + "% - Library Update");


            cout(currImageUpdate + temp.title);
            GenreLookup lookup = new GenreLookup(go, temp);



            currImageUpdate++;
        }


    }


    void validateAssociatedFiles(){
        amazonSplash = new SplashScreen("0% - Asssociated Files Validation ",0, inJAR, javaLookAndFeel, backgrounds);
        amazonSplash.toFront = false;
        amazonSplash.setDefaultCloseOperation(amazonSplash.DO_NOTHING_ON_CLOSE);
        amazonSplash.addWindowListener(new WindowAdapter(){
                                   public void windowClosing(WindowEvent e){
                                       cancelLibraryUpdate(true);
                                   }
                               });
        amazonSplash.progress = 0;
        amazonV = new Vector<movie>();

        updater = new SwingWorker(){
                public Object construct(){

                    validateAssociatedFilesLoop();

                    if (!amazonSplash.cancelled) showAssociatedReport();

            

                    return null;
                }
            };
        updater.start();

    }

    void validateAssociatedFilesLoop(){
        movie temp;
        failedV = new Vector<movie>();

        amazonSplash.addTotal(collection.size());

        for (int i = 0; i<collection.size();i++){
            if (amazonSplash.cancelled) return;
            temp = collection.elementAt(i);
            // Movies with no filepath go into neither vector, and the report counts them as
            // "without associated files".
            if (temp.filepath.length()>0){
                File f = new File(temp.filepath);
                if (f.exists()) amazonV.add(temp);
                else failedV.add(temp);
            }

            amazonSplash.updateProgress("validating " + (i + 1) + " of " + collection.size() + "  (" + temp.title + ")");

            //updating progress percentage
            double perc = amazonSplash.progressBar.getPercentComplete()*100;
            amazonSplash.setTitle((int)Math.round(perc) + "% - Filepath Validation");

        }


    }

    void showAssociatedReport(){
        // Only movies that list a file are counted. For example, 100 movies with 60 valid and 5
        // invalid paths give 65 attempts and 35 without files.
        int attempts = amazonV.size()+failedV.size();
        amazonSplash.close();
        String message = "The Associated File detection process has completed:\n\n\n";
        message+="Total # of movies with files listed: " + attempts + " (of " + collection.size() + ")\n\n";
        message+="Movies without associated files: " + (collection.size() - attempts )+"\n";
        message+="Movies with valid filepaths: " + amazonV.size()+"\n";
        message+="Movies with invalid filepaths: " + failedV.size() + "\n";

        movie temp;
        int i=0;
        if (failedV.size()>0){
            message+="\n\n\n";
            message+="Movies with invalid filepaths: \n\n";
            for (i =0; i<failedV.size();i++){
                temp = failedV.elementAt(i);
                message += temp.title + "\n";
            }
        }
        amazonSplash.close();
        CustomDialog report = new CustomDialog(go, "Associated Filepaths -- Report", message, " OK ", "null", 350, 450, this);
        report.getButton();

        int numFailed = failedV.size();
        if (numFailed<=0){
            go.popUpAlert("And.... Inaction!", "Good news! Since all associated filepaths are valid, no action will be taken.  :)");
            return;
        }

        // The choice index follows the order of this options array. "Do Nothing" (3) and closing
        // the dialog take no action.
        int choice = go.popUpOptions("Action to Take Regarding Associated Files?", "What would you like to do with the movies in your collection that failed the check?", new Object[] {"  Clear File Associations  ", "  Delete These Movies  ", "  Set These Movies as My 'Selections'  ", "  Do Nothing  "});
        

        if (choice == 0){
            for (i=0; i<numFailed; i++){
                temp = failedV.elementAt(i);
                temp.filepath = "";
            }
            go.popUpAlert("Success", "All " + numFailed + " movies have successfully had their file associations cleared.");
        }
        else if (choice == 1){
            deleteMoviesFromVector(failedV);
        }
        else if (choice == 2){
            // The failed movies replace genreV before addAllClick, which is what turns them into
            // the current selections.
            go.genreTab.genreV = failedV;
            go.genreTab.addAllClick();
            go.popUpAlert("Success", "There are now " + go.selectionTab.library.size() + " movies set as your current Selections.");

        }




    }//ends void showAssociatedReport()


    void deleteMoviesFromVector(Vector<movie> deleteVector){
        movie temp;
        Vector<movie> failedToDelete = new Vector<movie>();

        // An empty list returns without showing the confirmation dialog.
        if (deleteVector.size()==0)return;

        int numDeleted = 0;

        Object options[] = {" Yes, Delete Movies and Images ", " Nevermind... "};
        int verify = JOptionPane.showOptionDialog(go, "\n\n Are you sure you want to permanently remove these " + deleteVector.size() + " movies from your library? \n\n You will be deleting these movies and their associated cover images. \n\n\n", "Delete Movies?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
                // 0 is the first option, the one that deletes.
                if (verify == 0){
                    int tempIndex = -1;
                    go.setChangesMade(true);
                    for (int i =0; i<deleteVector.size(); i++){
                        temp = deleteVector.elementAt(i);

                        tempIndex = getCollectionIndex(temp);

                        // A movie not found in the collection counts as failed rather than
                        // deleted.
                        if (tempIndex>=0){
                            collection.removeElementAt(tempIndex);
                            numDeleted++;

                            tempIndex = getVectorIndex(go.selectionTab.library, temp);
                            if (tempIndex>=0 && go.selectionTab.library.size()>0)go.selectionTab.library.removeElementAt(tempIndex);
                        }
                        else failedToDelete.add(temp);



                        File f = new File(temp.picFile);
                        if (f.exists() && tempIndex>=0){
                            if (!EntryTab.deleteFile(go, temp.picFile)) failedToDelete.add(temp);
                        }
                    }

                    // Once the collection is empty, the entry tab is pointed at a blank movie at
                    // position 0.
                    if (collection.size()==0){
                        movie temp2 = new movie();
                        go.entryTab.current = 0;
                        go.entryTab.flic = temp2 ;
                    }

                    // The cached selection vectors are emptied before the genre lists are rebuilt,
                    // so no deleted movie stays listed.
                    go.selectionTab.genreV = new Vector<movie>();
                    go.selectionTab.selectionV = new Vector<movie>();
                    go.genreTab.selectionV = new Vector<movie>();
                    go.entryTab.currentV = new Vector<movie>();

                    go.genreTab.updateGenres();
                    go.selectionTab.updateGenres();

                    go.entryTab.loadContainerThread();

                    updateTitleBar(false);

                    if (failedToDelete.size()>0){
                        verify = go.optionsTab.popUpQuestion("Movies Patially Deleted -- Save?", failedToDelete.size() + " movies have unexpectedly escaped execution (failed to delete). Saving changes will make this permanent. \n\n " +
                                                              "Would you like to save now?");
                    }
                    else verify = go.optionsTab.popUpQuestion("Movies Successfully Deleted -- Save?", "All " + numDeleted + " movies have successfully been executed (and/or deleted). You must save for your changes to permanently take effect. \n\n " +
                                                              "Would you like to save now?");

                    // Changes are written to disk only if the user chooses to save. The view
                    // returns to the first tab either way.
                    if (verify==0) saveCollection();
                    go.tabbedPane.setSelectedIndex(0);
                }

    }//ends void deleteMoviesFromVector(Vector<movie> deleteVector)

    void updatePlotFields(){
        amazonSplash = new SplashScreen("0% - Plot Summaries Update ", 0, inJAR, javaLookAndFeel, backgrounds);
        amazonSplash.toFront = false;
        amazonSplash.setDefaultCloseOperation(amazonSplash.DO_NOTHING_ON_CLOSE);
        amazonSplash.addWindowListener(new WindowAdapter(){
                                   public void windowClosing(WindowEvent e){
                                       cancelLibraryUpdate(true);
                                   }
                               });
        amazonSplash.progress = 0;
        amazonV = new Vector<movie>();

        updater = new SwingWorker(){
                public Object construct(){

                    updatePlotsLoop();

                    if (!amazonSplash.cancelled) showUpdateReport(true);


                    return null;
                }
            };
        updater.start();

    }//void updatePlotFields()


     void updatePlotsLoop(){
        movie temp;
        for (int i = 0; i<collection.size(); i++){
            temp = collection.elementAt(i);
            // Every plot summary is cleared up front and every movie is queued, so a cancel leaves
            // later movies with an empty plot.
            temp.plotSummary = "";
            amazonV.add(temp);
        }

        amazonSplash.addTotal(amazonV.size());

        currImageUpdate = 0;
        failedV = new Vector<movie>();
        amazonSplash.splashIMDb();
        for(int i = 0; i<amazonV.size(); i++){
            if (amazonSplash.cancelled) break;
            temp = amazonV.elementAt(i);
            amazonSplash.updateProgress("updating " + (i + 1) + " of " + amazonV.size() + ": '" + temp.title + "'");

            //updating progress percentage
            double perc = amazonSplash.progressBar.getPercentComplete()*100;
            amazonSplash.setTitle((int)Math.round(perc) + "% - Library Update");
           

            cout(currImageUpdate + temp.title);
            GenreLookup lookup = new GenreLookup(go, temp);



            currImageUpdate++;
        }



    }//void updatePlotsLoop()


    void updateAllIMDbFields(int startPt){

        currImageUpdate = startPt;
        failedV = new Vector<movie>();
        amazonSplash.splashIMDb();

        for (int i =startPt; i<collection.size(); i++){



            // A cancel returns here and skips the reset below, so currImageUpdate keeps the
            // position reached. After a full run it goes back to startPt.
            if (amazonSplash.cancelled) return;
            movie temp = collection.elementAt(i);
            // The count shown is the collection position, so a start of 40 shows "41 of N".
            amazonSplash.updateProgress("updating " + (i + 1) + " of " + collection.size() + ": '" + temp.title + "'");

            //updating progress percentage
            double perc = amazonSplash.progressBar.getPercentComplete()*100;
            amazonSplash.setTitle((int)Math.round(perc) + "% - Library Update");

            // Only movies missing a field and having a movieLink longer than 20 characters are
            // looked up. The rest are just counted through.
            if (movieIsMissingFields(temp) && temp.movieLink.length()>20){
                GenreLookup lookup = new GenreLookup(go, temp);
                
            }
            currImageUpdate++;
            setChangesMade(true);

            // Always saves after the last movie. With auto-save on, it also saves when i is 0, 5,
            // 10, and so on, so a resumed run starting at 40 saves at 40 and then at 45.
            if (i==collection.size()-1 || (i%5==0 && autoSaveUpdate))saveCollection();

        }


        currImageUpdate = startPt;

    }// ends updateAllIMDbFields(int startPt)


    void loadInvalidPicsVector(){
        noPicfileV = new Vector<movie>();

        movie temp;
        File f;


        for (int i =0; i<collection.size();i++){
            temp = collection.elementAt(i);

            // "none" or "null", in any case, counts as having no picture. Any other path is listed
            // only when its file does not exist.
            if (!(temp.picFile.compareToIgnoreCase("none")==0 || temp.picFile.compareToIgnoreCase("null")==0)){
                f = new File (temp.picFile);
                if (!f.exists())noPicfileV.add(temp);
            }
            else noPicfileV.add(temp);

        }

    }




    void updateAllPics(int theStart){
        // Covers the whole collection from theStart onward.
        updateVectorPics(collection, theStart);
    }
}
