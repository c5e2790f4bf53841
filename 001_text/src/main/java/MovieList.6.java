import java.awt.Point;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class MovieList {

	String masterRegistration = "MASTER_REGISTRATION_CODE";
			
	FileReader fin;
	SplashScreen mainSplash;
	SplashDialog splash;
	Vector<movie> collection;
	long daysLeft =  30;
	int executions = 0, userNameSum = 420, executionsAllowed = 30;
	Point windowLocation;
	Date firstExecution;
	boolean loadedSettingsFromLibrary;
	String settingsPath;
	String userName, registrationCode;
	int presentYear, presentMonth, presentDay;
	boolean registered, sarcasticVersion;
	boolean online = false;
	boolean checkRegistration;
	String validationLink = "http://www.registration.example/donate.html";
	boolean inJAR = true;

	boolean checkRegistration() {
		boolean bypassCGI = false;
		boolean expired = false;
		Date sysDate = new Date(firstExecution.getTime());
		Long sysExecLong = Long.getLong("1971240");
		int sysExec = 0;
		String sysRegCode, sysUserName = "";
		int i = -1;
	    if(!loadedSettingsFromLibrary){
			try {
				// read the stored registration
				FileReader regFileIn = new FileReader(settingsPath, online);
				if(regFileIn.validFile){
					regFileIn.setCustomTokenSpacer("~~");
					regFileIn.readNextLine();
					sysDate = new Date(new Long(regFileIn.nextTokenCustom()).longValue());
					sysUserName = regFileIn.nextTokenCustom();
					sysRegCode = encodeRegistration(sysUserName);	
					if(regFileIn.hasMoreLines() == true){
						regFileIn.readNextLine();
						sysExecLong = Long.parseLong(regFileIn.nextTokenCustom());
						// the stored execution count is encoded; an invalid value counts as over the limit
						if(((sysExecLong / 4 + 52) % 17) != 0) sysExec = executionsAllowed+1;
						else sysExec = (int)((sysExecLong / 4 + 52) / 17);
					}
					regFileIn.closeFile();
											
					try{
						if(isValidRegistration(sysRegCode) == true){
							userName = sysUserName;
							registrationCode = sysRegCode;
							compareOldestDate(sysDate);
							updateExecutionCount(sysExec);
							return true;
						}
						if(isValidRegistration(registrationCode) == true){
							compareOldestDate(sysDate);
							updateExecutionCount(sysExec);
							return true;
						}
					} catch(Exception e){}
					
					if(Validator.getASCIIsum(userName) == userNameSum){
						compareOldestDate(sysDate);
						updateExecutionCount(sysExec);
						return true;
					}
				} else{
					if(isValidRegistration(registrationCode) == true){
						compareOldestDate(sysDate);
						updateExecutionCount(sysExec);
						return true;
					}
					cout("invalid user reg");
				}
			} catch (IOException e) {
				e.printStackTrace();
				System.err.println("Unable to check system registration.");
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("Unable to check system registration.");
			}
		}
		updateExecutionCount(sysExec);
		long mils = compareOldestDate(sysDate);
		daysLeft = 30 - mils / 86400000;
		
		int executionsLeft = executionsAllowed - executions;
		if(daysLeft >= 0 && executionsLeft >= 0){
			if(loadedSettingsFromLibrary){
				Object[] options = {" Donate ", "  Enter Donation Code  ", " Not Right Now "};
				i = JOptionPane.showOptionDialog(mainSplash,
					"\n\n Your library and preferences have been loaded.\n\n Please note that donation codes may only be used three times.\n\n (A donation code will suppress this popup!) \n\n",
					"Multi-Computer Initialization",
					JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null,
					options, options[0]);
			} else{
				Object[] options = {" Donate ", "  Enter Donation Code  ", " Not Right Now "};
				i = JOptionPane.showOptionDialog(mainSplash,
					"\n\n If you enjoy using MovieFinder, please consider making a donation! \n\n (A donation code will suppress this popup!)\n\n",
					"Please Support MovieFinder",
					JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null,
					options, options[0]);
			}
		} else{
			// grace period is over: keep asking until the user picks an option
			while(i == -1){
				executionsLeft = executionsAllowed - executions;
				String heckle;
				if(sarcasticVersion == false)
					heckle = "  Not Right Now  ";
				else if((executions % 10) == 1)
					heckle = "   I'm cheap and proud!  ";
				else if((executions % 10) == 2)
					heckle = "   Other people work hard, so I don't have to!  ";
				else if((executions % 10) == 3)
					heckle = "   I'm [probably] an American!  I'M ENTITLED TO FREE!  ";
				else if((executions % 10) == 4)
					heckle = "   Tightwads will rule the world after we save up enough!  ";
				else if((executions % 10) == 5)
					heckle = "   I can't afford it;  I have a Coach\u2122 purse and an SUV!  ";
				else if((executions % 10) == 6)
					heckle = "   Crash my computer instead!  [No effect on Macs.]   ; )  ";
				else if((executions % 10) == 7)
					heckle = "   I'd rather incur a delay, because \"time is money!\"  Er..., what?   ";
				else if((executions % 10) == 8)
					heckle = "   Delete my library instead!  ( Just kidding. CLICK ME! )  ";
				else if((executions % 10) == 9)
					heckle = "   I'm a gorgeous brunette and I want to \"trade services!\"   ";
				else
					heckle = "   These are pretty funny, but I'm still too parsimonious!   ";
				Object[] options = {" Donate ", "  Enter Donation Code  ", heckle};
				i = JOptionPane.showOptionDialog(mainSplash,
					"\n\n  MovieFinder's heckling-free grace period has expired. \n\n  (From now on, loading MovieFinder will incur an annoyingly fruitless delay based on how much you use the program.)   \n\n\n  Sneaky, Sneaky! \n\n",
					"Motivation for a Donation!",
					JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null,
					options, options[0]);
				
				if(i == -1 && sarcasticVersion){
					(new SoundPlayer("ah.wav", inJAR)).play();
					executions++;
				}
			}
			expired = true;
		}

		if(i == 0) EntryTab.showInBrowser(validationLink, null);
		if(i == 1){
			registrationCode = JOptionPane.showInputDialog(mainSplash,
				"\n\n Please enter your donation code. \n\n (Internet connection required.)\n\n",
				"MovieFinder Registration",
				JOptionPane.ERROR_MESSAGE);
			if(registrationCode == null) userName = "cancelled";
			else{
				if(registrationCode.compareToIgnoreCase(masterRegistration) != 0)
					registrationCode = registrationCode.replaceAll(" ", "");
				if(registrationCode.compareToIgnoreCase(masterRegistration) == 0){
					cout("master registration entered");
					bypassCGI = true;
					userName = Validator.generateValidationString(420);
					registrationCode = Validator.encodeRegistration(userName);
				}
				else
					userName = Validator.decodeRegistrationCode(registrationCode);
			}
			
			if(Validator.getASCIIsum(userName) == userNameSum){
				// send registration to our hosted script			
				int uses = 0;
				if(bypassCGI == false) uses = validateRegistrationOnline(registrationCode.replaceAll("-", ""));
				if(uses <= 3){
					String remaining = "";
					if((3 - uses) == 1) remaining = "(You have 1 workstation registation remaining.)";
					else remaining = "(You have " + (3 - uses) + " workstation registations remaining.)";
					
					JOptionPane.showMessageDialog(mainSplash,
							"\n\n You have successfully registered your copy of MovieFinder. \n\n Thank you for your support! "+remaining+"\n\n",
							"Registration Success!",
							JOptionPane.INFORMATION_MESSAGE);
					
					saveSettings(windowLocation);
					saveSystemRegistration(firstExecution);
					return true;
				} else{
					Object[] options = {" Donate Again ", " Exit "};
					i = JOptionPane.showOptionDialog(mainSplash,
						"\n\n The donation code you entered has exceeded the maximum allowable workstations.\n You must donate again if you'd like to register MovieFinder (up to three more times).\n\n If you believe this to be an error, send an email to support@registration.example and I'll probably hook it up. \n\n",
						"Registration No Longer Valid",
						JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE, null,
						options, options[0]);
					if(i == 0) EntryTab.showInBrowser(validationLink, null);
				}
			} else{
				executions--;		// don't count that as an execution
				saveExecutions();
				userName = "gooMan";
				registrationCode = "101010101010";
				i = JOptionPane.showConfirmDialog(mainSplash,
					"\n\n Registration failed. \n\n Please check the donation code. \n\n\n Try again?\n\n",
					"Failed - Try Again?",
					JOptionPane.YES_NO_OPTION);
				if(i == 0) return checkRegistration();
			}
		}
		
	    return false;
	}
	
	double truncate(double in){
		double out = in * 10;
		out = Math.floor(out);
		return (out / 10);
	}
	
	void donationDelay(){
		mainSplash.addTotal(2);
		
		mainSplash.winH = mainSplash.winH - 30;
		mainSplash.updateProgress((String)("motivation for a donation delay"));
		mainSplash.addNewBar(100);
		mainSplash.updateProgress((String)("downloading 'MovieFinder.dat'"));
		double titlesPenalty = collection.size() * 0.0125,
			monthsPenalty = -0.5 * ((daysLeft - 30) / 30),
			runCountPenalty = executions * 0.025;
		
		titlesPenalty = truncate(titlesPenalty);
		monthsPenalty = truncate(monthsPenalty);
		runCountPenalty = truncate(runCountPenalty);
		
		if(monthsPenalty <= 0) monthsPenalty = monthsPenalty * -1;
		double totalPenalty = titlesPenalty + monthsPenalty + runCountPenalty;
		
		for(int i = 0; i < 100; i++){
			mainSplash.updateProgress((String)(titlesPenalty+"s (library size)  +  "+monthsPenalty+"s (months passed) + "+runCountPenalty+"s (run count)"));
			SplashScreen.sleep((double)(totalPenalty * .01));
		}
		
		mainSplash.toggleBarControl(1);
		mainSplash.closeBar2();
		mainSplash.updateProgress((String)("loading GUI"));
	}
	
	int validateRegistrationOnline(String regCode){
		String[] months = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
		try {
			URL url = new URL("http://www.registration.example/cgi-bin/register.cgi?regCode="+URLEncoder.encode(regCode, "UTF-8")+"&regDate="+presentDay+months[presentMonth-1]+presentYear+"&OS="+System.getProperty("os.name").replaceAll(" ","."));
			FileReader reader = new FileReader();
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty ( 
				"Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg," +
				" application/x-shockwave-flash, application/vnd.ms-excel," +
				" application/vnd.ms-powerpoint, application/msword, */*" );
			conn.setRequestProperty("Accept-Language", "en-us");
			conn.setRequestProperty("Accept-Encoding", "deflate");
			conn.setRequestProperty("User-Agent", 
				"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)" );
			conn.connect();
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String inputLine;
			int count = 0;
			while ((inputLine = in.readLine()) != null) {
				cout(inputLine);
				reader.lines.add(inputLine);
				count++;
			}
			// close the connection
			in.close(); 
			conn.disconnect();
			
			try{
				return Integer.parseInt(reader.readNextLine());
			} catch(Error err){
				err.printStackTrace();
				popUpErrorTrace("Unexpected Error", err);
				popUpAlert(mainSplash, 
						"Registration Error",
						"There was an unexpected error attempting to register your copy MovieFinder with our server." +
						"\n\n If the problem persists, contact support@registration.example." +
						"\n\n\n MovieFinder will now close.");
				return 99;
			}
		} catch (FileNotFoundException notFound) {
			notFound.printStackTrace();
			return 99;
		}catch (NoRouteToHostException noRoute) {
			noRoute.printStackTrace();
			return 99;
		}catch (UnknownHostException unknownHost) {
			unknownHost.printStackTrace();
			popUpAlert(mainSplash, 
					"Connection Error", 
					"Unable to connect and validate your registration on MovieFinder's server." +
					"\n\n Please check your internet connection and try again." +
					"\n\n\n MovieFinder will now close.");
			return 99;
		} catch (IOException e) {
			e.printStackTrace();
			popUpAlert(mainSplash, 
					"Registration Error",
					"There was an unexpected error attempting to register your copy MovieFinder with our server." +
					"\n\n If the problem persists, contact support@registration.example." +
					"\n\n\n MovieFinder will now close.");
			return 99;
		}
	}
	
	boolean emailNewUserLog(boolean datPresent){
		String[] months = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
		try {
			URL url = new URL("http://www.registration.example/cgi-bin/newUser.cgi?date="+presentDay+months[presentMonth-1]+presentYear+"&OS="+System.getProperty("os.name").replaceAll(" ",".")+"&datPresent="+datPresent);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty ( 
				"Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg," +
				" application/x-shockwave-flash, application/vnd.ms-excel," +
				" application/vnd.ms-powerpoint, application/msword, */*" );
			conn.setRequestProperty("Accept-Language", "en-us");
			conn.setRequestProperty("Accept-Encoding", "deflate");
			conn.setRequestProperty("User-Agent", 
				"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)" );
			conn.connect();
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String inputLine;
			while ((inputLine = in.readLine()) != null) {
				cout(inputLine);
			}
			// close the connection
			in.close(); 
			conn.disconnect();
		} catch (FileNotFoundException notFound) {
			notFound.printStackTrace();
		}catch (NoRouteToHostException noRoute) {
			noRoute.printStackTrace();
		}catch (UnknownHostException unknownHost) {
			unknownHost.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	boolean emailProgramRun(){
		String reg = "registered";
		if(registered == false) reg = "UN"+reg;
		
		String[] months = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
		try {
			URL url = new URL("http://www.registration.example/cgi-bin/programRun.cgi?date="+presentDay+months[presentMonth-1]+presentYear+"&OS="+System.getProperty("os.name").replaceAll(" ",".")+"&registered="+reg);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty ( 
				"Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg," +
				" application/x-shockwave-flash, application/vnd.ms-excel," +
				" application/vnd.ms-powerpoint, application/msword, */*" );
			conn.setRequestProperty("Accept-Language", "en-us");
			conn.setRequestProperty("Accept-Encoding", "deflate");
			conn.setRequestProperty("User-Agent", 
				"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)" );
			conn.connect();
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String inputLine;
			while ((inputLine = in.readLine()) != null) {
				cout(inputLine);
			}
			// close the connection
			in.close(); 
			conn.disconnect();
		} catch (NoRouteToHostException noRoute) {
			noRoute.printStackTrace();
		}catch (FileNotFoundException notFound) {
			notFound.printStackTrace();
		}catch (UnknownHostException unknownHost) {
			unknownHost.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	boolean emailUpdateLog(JDialog dialog, String fromVer, String toVer){
		String[] months = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
		try {
			URL url = new URL("http://www.registration.example/cgi-bin/update.cgi?regKey="
					+URLEncoder.encode(registrationCode.replaceAll("-", ""), "UTF-8")+"&fromVer="+fromVer.replaceAll(" ", "_")+"&toVer="+toVer.replaceAll(" ", "_")+"&date="+presentDay+months[presentMonth-1]+presentYear+"&OS="+System.getProperty("os.name").replaceAll(" ","."));
			cout(url.getPath());
			
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty ( 
				"Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg," +
				" application/x-shockwave-flash, application/vnd.ms-excel," +
				" application/vnd.ms-powerpoint, application/msword, */*" );
			conn.setRequestProperty("Accept-Language", "en-us");
			conn.setRequestProperty("Accept-Encoding", "deflate");
			conn.setRequestProperty("User-Agent", 
				"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)" );
			conn.connect();
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String inputLine;
			while ((inputLine = in.readLine()) != null) {
				cout(inputLine);
			}
			// close the connection
			in.close(); 
			conn.disconnect();
		} catch (FileNotFoundException notFound) {
			notFound.printStackTrace();
		}catch (NoRouteToHostException noRoute) {
			noRoute.printStackTrace();
		}catch (UnknownHostException unknownHost) {
			unknownHost.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	long compareOldestDate(Date sysDate){
		long mils;
		if(sysDate.getTime() < firstExecution.getTime()){
			firstExecution = sysDate;
			mils = ( new Date() ).getTime() - sysDate.getTime();
		}
		else
			mils = ( new Date() ).getTime() - firstExecution.getTime();
		return mils;
	}

	// the settings follow the 'endExclusion' marker in 'MovieFinder.dat'
	void loadSettingsFromLibrary(){
		try{
		fin = new FileReader("MovieFinder.dat", online);
		fin.setCustomTokenSpacer("~~");
		fin.currentLine = 0;
		int end = 0;
		for(int i = 0; i < fin.lines.size(); i++){
			fin.readNextLine();
			if(fin.lineIsNotNull() == true){
				if((fin.nextTokenCustom()).compareToIgnoreCase("endExclusion") == 0){
					i = fin.lines.size() * 3;
				}
				else
					end++;
			}
		}
		
		for(int i = 0; i <= end; i++){
			fin.lines.remove(0);
		}
		if(fin.lines.size() > 0){
			// remove the last line
			fin.lines.remove(fin.lines.size()-1);
			fin.currentLine = 0;
			loadedSettingsFromLibrary = true;
			loadSettings(false);
		}
		else{
			cout("nothing left");
			newSettings(true);
		}
		emailNewUserLog(true);
		} catch (Exception e){
			popUpAlert(splash,
					"Error",
					"MovieFinder failed to load your library settings:" +
					"\n\n"+getStackTrace(e));
		}
	}
	
}
