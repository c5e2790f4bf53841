/*
 * Holds one film record: descriptive text, genre flags, viewing counts and an entry timestamp,
 * plus many filter and dropdown settings stored beside it. Every constructor calls init() first to
 * set defaults and stamp the record with the current time, then overrides what it was given. The
 * timestamp 123456789 marks a display-only record that setDisplay() blanks. Whenever dateEntered
 * changes, initDate() must run to re-derive month, numMonth, day and year, since other code here
 * reads those fields rather than the Date.
 */
import java.util.StringTokenizer;

class movie{
    String title;    
    String picFile;
    String posterLink;
    String location;
    String tag;
    boolean action;
    boolean adventure;
    boolean classic;
    boolean comedy;
    boolean crime;
    boolean custom;
    boolean factual;
    boolean drama;
    boolean family;
    boolean fantasy;
    boolean foreign;
    boolean musical;
    boolean mystery;
    boolean play;
    boolean romance;
    boolean romanticComedy;
    boolean scienceFiction;
    boolean sports;
    boolean suspense;
    boolean war;
    boolean western;
    /**
     * Left at 0 by every constructor and path shown, since init() does not touch it.
     */
    int stars=0;
    int year;
    int numMonth;
    int day;
    int yearProduced;
    int mins;
    int timesWatched;
    int format;
    String month;
    String director;
    String cast1;
    String cast2;
    String cast3;
    String cast4;
    String cast5;
    String rating;
    String plotSummary;
    String movieLink;
    String country;
    String filepath;
    String notes;
    String index;
    String language;
    double imdbRating;
    boolean selected;
    boolean tagged;
    boolean checkedOut;
    boolean invalidPic = false;
    long timeEntered;
    java.util.Date dateEntered;
    boolean ignoreAssocRButton;
    boolean ignoreCheckoutRButton;
    boolean checkedOutRButton;
    boolean notCheckedOutRButton;
    boolean noAssocRButton;
    boolean assocRButton;
    boolean assocCheck;
    boolean checkoutCheck;
    boolean dateAfter;
    boolean dateBefore;
    boolean sorterAscending;
    int ratingValuesDropper;//Dropdowns...
    int ratingDropper;
    int prodDropper;
    int lengthDropper;
    int watchedDropper;
    int imdbDropper;
    int starsDropper;
    int fieldsDropper;
    int actionDropper;
    int imdbValuesDropper;
    int monthDropper;
    int yearDropper;
    
    /**
     * The entry time defaults to the moment the object is built.
     */
    public movie(){init();}
    void init(){
        dateEntered = new java.util.Date(); //assume now is date entered
        timeEntered = dateEntered.getTime();
        // Must follow the dateEntered assignment, because initDate() parses dateEntered.toString()
        // to fill month, day and year.
        initDate();
        language = "";
        tag="";
        location=""; 
        picFile="";
        title="";
        notes="";         
        filepath="";
        director="";
        plotSummary="";
        rating = "";
        cast5="";
        cast4="";
        cast3="";
        cast2="";
        cast1="";
        index="";
        yearProduced=1800;
        mins=0; 
        timesWatched=0;
        // A value of -1 stands for no IMDb rating set yet, as format does with -1 below.
        imdbRating=-1;
        movieLink="http://www.imdb.com"; 
        country="USA";
        format=-1; 
        sorterAscending=true;
        selected=false;
        dateBefore=false;
        dateAfter=false;
        checkoutCheck=false;
        assocCheck=false;
        assocRButton=false;
        noAssocRButton=false;
        notCheckedOutRButton=false;
        checkedOutRButton=false;
        ignoreCheckoutRButton=false;
        ignoreAssocRButton=false;
        yearDropper=0;
        monthDropper=0;
        imdbValuesDropper=0;
        actionDropper=0;
        fieldsDropper=0;
        starsDropper=0;
        imdbDropper=0;
        watchedDropper=0;
        lengthDropper=0;
        prodDropper=0;
        ratingDropper=0;
        ratingValuesDropper=0;
    }
    /**
     * Clears the title and country and stamps the sentinel time, but leaves dateEntered, month and
     * day at the values init() derived, so they no longer match timeEntered.
     */
    void setDisplay(){
        country = "";
        title = "";  
        timeEntered=123456789;
        selected=false;  
        numMonth=0;
        year=1800;
    }
    public movie(movie toCopy){
        // Runs first so that the filter and dropdown fields, which copyMovie skips, hold defaults
        // rather than the source's values.
        init();
        copyMovie(this, toCopy);
    }
    /**
     * Copies record data field by field but not the filter, dropdown or sorter settings.
     * dateEntered is assigned by reference, so both records share one Date object.
     */
    static void copyMovie(movie dest, movie toCopy){
        dest.title = toCopy.title; 
        dest.picFile = toCopy.picFile;
        dest.posterLink = toCopy.posterLink;
        dest.location = toCopy.location;
        dest.tag = toCopy.tag;
        dest.action = toCopy.action;
        dest.adventure = toCopy.adventure;
        dest.classic = toCopy.classic;
        dest.comedy = toCopy.comedy;
        dest.crime = toCopy.crime;
        dest.custom = toCopy.custom;
        dest.factual = toCopy.factual;
        dest.drama = toCopy.drama;
        dest.family = toCopy.family;
        dest.fantasy = toCopy.fantasy;
        dest.foreign = toCopy.foreign;
        dest.musical = toCopy.musical;
        dest.mystery = toCopy.mystery;
        dest.play = toCopy.play;
        dest.romance = toCopy.romance;
        dest.romanticComedy = toCopy.romanticComedy;
        dest.scienceFiction = toCopy.scienceFiction;
        dest.sports = toCopy.sports;
        dest.suspense = toCopy.suspense;
        dest.war = toCopy.war;
        dest.western = toCopy.western;
        dest.stars = toCopy.stars;
        dest.year = toCopy.year;
        dest.numMonth = toCopy.numMonth;
        dest.yearProduced = toCopy.yearProduced;
        dest.mins = toCopy.mins;
        dest.month = toCopy.month;
        dest.director = toCopy.director;
        dest.cast1 = toCopy.cast1;
        dest.cast2 = toCopy.cast2;
        dest.cast3 = toCopy.cast3;
        dest.cast4 = toCopy.cast4;
        dest.cast5 = toCopy.cast5;
        dest.rating = toCopy.rating;
        dest.plotSummary = toCopy.plotSummary;
        dest.movieLink = toCopy.movieLink;
        dest.country = toCopy.country;
        dest.selected = toCopy.selected;
        dest.tagged = toCopy.tagged;
        dest.checkedOut = toCopy.checkedOut;
        dest.invalidPic = toCopy.invalidPic;
        dest.language = toCopy.language;
        dest.imdbRating = toCopy.imdbRating;
        dest.filepath = toCopy.filepath;
        dest.notes = toCopy.notes;
        dest.index = toCopy.index;
        dest.format = toCopy.format;
        dest.timesWatched = toCopy.timesWatched;
        dest.timeEntered = toCopy.timeEntered;
        dest.dateEntered = toCopy.dateEntered;
    }
    public movie(long theDate){
        init();
        timeEntered = theDate;
        // A record built with 123456789 gets its text blanked and year forced to 1800 instead of a
        // date parsed from the timestamp.
        if(theDate == 123456789) setDisplay();//"NO SHOW" date.
        else{ dateEntered = new java.util.Date(theDate); initDate(); }
    } 
    public movie(int year, int month, int day, String name, String file){
        init();
        // GregorianCalendar months are zero-based, so a month argument of 3 becomes index 2, which
        // is March; the time is midnight local time.
        timeEntered = new java.util.GregorianCalendar(year, month-1, day).getTimeInMillis();
        dateEntered = new java.util.Date(timeEntered);
        initDate();
        title=name;
        picFile=file;
    }
    void setLocation(String loc){
        // A null reference, an empty string or the literal text "null" in any case all mean the
        // film is on hand.
        if(loc==null || loc.compareToIgnoreCase("null")==0 || loc.compareToIgnoreCase("")==0){
            location = "";
            checkedOut = false;
        }
        else{
           location = loc;
           // Any other location marks the film as checked out, so the two fields always change
           // together.
           checkedOut = true;
        }
    }
    static void cout(String s){System.out.println(s); }
    void setDate(){
        long tmp = new java.util.GregorianCalendar(year, numMonth-1, 1).getTimeInMillis();
    }
    void saveDate(){//Do not want "min" and "sec" or hour to change if a user hits ctrl-M.  Only month and year???
        // Must be computed before initDate() below overwrites year and numMonth with the stored
        // values. Day 0 rolls back leniently to midnight on the last day of the preceding month.
        long monthDescribed = new java.util.GregorianCalendar(year, numMonth-1, 0).getTimeInMillis();
        initDate();//Reset month and year from the stored date
        long prevMonth = new java.util.GregorianCalendar(year, numMonth-1, 0).getTimeInMillis();        
        // The offset from the old month's anchor carries the day and time of day. For example, an
        // entry on day 10 at 14:00 is 10 days 14 hours past the anchor, so it lands on day 10 at
        // 14:00 of the new month. Day 31 moved into a 30-day month rolls over into the next month.
        long progIntoMonth = timeEntered - prevMonth;//How many milliseconds in to the month were we?
        timeEntered = monthDescribed + progIntoMonth;
        dateEntered=new java.util.Date(timeEntered);
        initDate();//refresh month, year and day fields from the new date
    }
    /**
     * Maps a rating to its list position: unknown text gives 6, and an empty string counts as
     * Unrated (5). A null argument throws a NullPointerException, because the first comparison is
     * called on it.
     */
    static int getRatingIndex(String rating){
        if(rating.compareToIgnoreCase("G")==0) return 0;
        if(rating.compareToIgnoreCase("PG")==0) return 1;
        if(rating.compareToIgnoreCase("PG-13")==0) return 2;
        if(rating.compareToIgnoreCase("R")==0) return 3;
        if(rating.compareToIgnoreCase("NC-17")==0) return 4;
        if(rating.compareToIgnoreCase("Unrated")==0 || rating.length()==0) return 5;
        return 6;        
    }
    void printMovie(){
    	System.out.println("YEAR SET TO: "+year);
        System.out.println("MONTH SET TO: "+month+"("+numMonth+")");
        // Concatenating this prints the object's toString() value, not a date.
        System.out.println(title+" -- created on "+this+", and the picFile is '"+picFile+"'");
    }
    void printTitle(){System.out.println(title+" ("+yearProduced+")");}
    void initDate(){
    	// Date.toString() has the form "EEE MMM dd HH:mm:ss zzz yyyy", so the tokens are weekday,
    	// month, day, time, zone and year, in that order.
    	StringTokenizer fin = new StringTokenizer(dateEntered.toString(), " ");
        fin.nextToken();
        month = fin.nextToken();
        day = Integer.parseInt(fin.nextToken());
        fin.nextToken();
        fin.nextToken(); //Discard time and time zone...
        year = Integer.parseInt(fin.nextToken());
        // If the month abbreviation matches none of the names below, numMonth stays at 1.
        numMonth=1;
        if(month.compareToIgnoreCase("jan")==0) numMonth=1;
        else if(month.compareToIgnoreCase("feb")==0) numMonth=2;
        else if(month.compareToIgnoreCase("mar")==0) numMonth=3;
        else if(month.compareToIgnoreCase("apr")==0) numMonth=4;
        else if(month.compareToIgnoreCase("may")==0) numMonth=5;
        else if(month.compareToIgnoreCase("jun")==0) numMonth=6;
        else if(month.compareToIgnoreCase("jul")==0) numMonth=7;
        else if(month.compareToIgnoreCase("aug")==0) numMonth=8;
        else if(month.compareToIgnoreCase("sep")==0) numMonth=9;
        else if(month.compareToIgnoreCase("oct")==0) numMonth=10;
        else if(month.compareToIgnoreCase("nov")==0) numMonth=11;
        else if(month.compareToIgnoreCase("dec")==0) numMonth=12;
    }
	/**
	 * Builds a comma-separated list of the set genre flags in fixed order. The custom flag
	 * contributes the caller's customGenre text instead of a fixed name. No flags set gives an
	 * empty string.
	 */
	String generateGenreString(String customGenre){
		String spacer = ", ";
		String theString = "";
		if (action) theString = theString + "action" + spacer;
        if (adventure) theString = theString +"adventure" + spacer;
        if (classic) theString = theString +"classic" + spacer;
        if (comedy) theString = theString +"comedy" + spacer;
        if (crime) theString = theString +"crime" + spacer;
        if (custom) theString = theString + customGenre + spacer;
        if (factual) theString = theString +"factual" + spacer;
        if (drama) theString = theString +"drama" + spacer;
        if (family) theString = theString +"family" + spacer;
        if (fantasy) theString = theString +"fantasy" + spacer;
        if (foreign) theString = theString +"foreign" + spacer;
        if (musical) theString = theString +"musical" + spacer;
        if (mystery) theString = theString +"mystery" + spacer;
        if (play) theString = theString +"play" + spacer;
        if (romance) theString = theString +"romance" + spacer;
        if (romanticComedy) theString = theString +"romanticComedy" + spacer;
        if (scienceFiction) theString = theString +"scienceFiction" + spacer;
        if (sports) theString = theString +"sports" + spacer;
        if (suspense) theString = theString +"suspense" + spacer;
        if (war) theString = theString +"war" + spacer;
        if (western) theString = theString +"western" + spacer;
        
        // Removes only the trailing separator: with action and drama set, "action, drama, "
        // becomes "action, drama". lastIndexOf finds the final separator even when customGenre
        // contains ", " itself.
        if(theString.length() > 0) theString = theString.substring(0, theString.lastIndexOf(spacer));
        return theString;
	}
}
