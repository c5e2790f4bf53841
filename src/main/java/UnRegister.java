/*
 * Removes the program's settings files from the user's machine when run as a stand-alone tool. The
 * constructor calls delSettingsFiles, which picks paths from the os.name property and records the
 * platform in the windows and mac flags. It then deletes a system-wide copy and a per-user copy of
 * the settings file, showing a warning dialog for each one it cannot find or delete.
 * delInstallFiles branches on those flags, so it must run after delSettingsFiles has set them. The
 * registration checks read the second ~~ token of a settings file's first line through FileReader
 * and Validator.
 */
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class UnRegister
{

	/**
	 * Platform flags that delSettingsFiles resets to false and then sets to windows or mac;
	 * delInstallFiles chooses its paths from them.
	 */
	boolean  			windows,mac,otherOS;
	/**
	 * Base name of the settings file; on non-Windows systems a dot is put in front of it, so
	 * /var/tmp/. plus this name gives /var/tmp/.update.log.
	 */
	String 				settingsFile  = "update.log";
	String         				shortcutName = "MovieFinder";
	/**
	 * Gates the deleting: messages printed in delSettingsFiles.
	 */
	boolean         	cout = true;

	public UnRegister()
	{
		otherOS = false; mac = false; windows = false;
		// A true result only means no exception was thrown; missing or undeletable files have
		// already produced their own dialogs inside delSettingsFiles.
		if( delSettingsFiles() )
		{
			cout("done");
		}
		else
		{
			popUpAlert("Uninstall Complete -- With Errors","Not all of the MovieFinder files were successfully deleted from your computer.");
		}
	}

	boolean delInstallFiles()
	{
		try
		{
			if(windows)
			{
				// windows version
				String installDir = System.getProperty("user.home");
				// Keeps user.home up to and including Settings\ (9 characters) and appends All
				// Users, so C:\Documents and Settings\name becomes C:\Documents and Settings\All
				// Users.
				String shortcutDir = installDir.substring(0,installDir.indexOf("Settings\\")+9) + "All Users";
				String desktopDir = shortcutDir+"\\Desktop";
				shortcutDir = shortcutDir + "\\Start Menu\\Programs\\MovieFinder";
				// Keeps only the first two characters of user.home, such as C:, so the install
				// folder is looked for on the same drive.
				installDir = installDir.substring(0,2)+"\\Program Files\\MovieFinder";
				shortcutName += ".lnk";

				File dir = new File(shortcutDir);
				if(dir.exists())
				{
					File [] dirFiles = dir.listFiles();
					for(int i=0 ; i<dirFiles.length ; i++)
					{
						cout("deleting: "+dirFiles[i].getAbsolutePath());
						dirFiles[i].delete();
					}
					cout("deleting: "+installDir);
					dir.delete();
				}
				else
				{
					popUpAlert("Uninstall Error","Start Menu folder not found.");
				}

				desktopDir += "\\"+shortcutName;
				dir = new File(desktopDir);
				cout("deleting: "+desktopDir);
				if(dir.exists())
				{
					dir.delete();
				}
				else
				{
					popUpAlert("Uninstall Error","Desktop shortcut not found.");
				}
				dir = new File(installDir);
				if(dir.exists())
				{
					int del = 0;
					File [] dirFiles = dir.listFiles();

					// With more than five entries a yes/no dialog asks first; YES_OPTION is 0, so
					// del starts at 0 and smaller folders are deleted without asking.
					if(dirFiles.length>5)
						del = popUpQuestion("Delete Cover Images?","There have been "+dirFiles.length+" files detected in "+installDir+".\n\n " +
								"Are you sure you want to delete this folder and its contents?");
					if(del==0)
					{
						for(int i=0 ; i<dirFiles.length ; i++)
						{
							cout("deleting: "+dirFiles[i].getAbsolutePath());
							// deleteOnExit queues the removal for when the JVM exits instead of
							// deleting now.
							dirFiles[i].deleteOnExit();
						}
						cout("deleting: "+installDir);
						dir.deleteOnExit();
					}
				}
				else
				{
					popUpAlert("Uninstall Error","Install directory not found.");
				}
			}
			else
			{
				String installDir;
				// us*nix version
				if(mac)
					installDir = "/Applications/MovieFinder";
				else

					installDir = System.getProperty("user.home")+"/MovieFinder";
					File dir = new File(installDir);
					if(dir.exists())
					{
						// Starts at -1, so with five or fewer entries nothing is deleted here;
						// only a Yes answer, which is 0, leads to deletion.
						int del = -1;
						File[] dirFiles = dir.listFiles();
						if(dirFiles.length>5)
							del = popUpQuestion("Delete Cover Images?","There have been "+dirFiles.length+" files detected in "+installDir+".\n\n " +
								"Are you sure you want to permanently delete this folder and its contents?");
						if(del==0)
						{
							for(int i=0 ; i<dirFiles.length ; i++)
							{
								cout("deleting: "+dirFiles[i].getAbsolutePath());
								dirFiles[i].deleteOnExit();
							}
							cout("deleting: "+installDir);
							dir.deleteOnExit();
						}
					}
					else
					{
						popUpAlert("Uninstall Error","Install directory not found.");
					}
			}
			// Reached even when dialogs above reported missing items, so true means only that no
			// exception occurred.
			return true;
		}
		catch(Exception e)
		{
			popUpAlert("Uninstall Error","Failed to delete runtime files:"
				+MovieList.getStackTrace(e));
			return false;
		}
	}



	boolean delSettingsFiles()
	{
		System.err.println("");
		System.err.println("");
		try
		{
			windows = false;
			mac = false;
			otherOS = false;
			String settingsPath,userSettingsFile;
			// Windows is detected by an os.name prefix of Win or win; every other system takes the
			// Unix-style paths.
			if( System.getProperty("os.name").startsWith("Win") || System.getProperty("os.name").startsWith("win") )
			{
				System.err.println("Windows Operating System detected.");
				String applicationFolder = System.getProperty("user.home");
				applicationFolder = applicationFolder + "\\Local Settings\\Application Data\\Microsoft";
				userSettingsFile = applicationFolder+"\\"+settingsFile;

				applicationFolder = System.getProperty("user.home");
				// Same cut at Settings\ as in delInstallFiles, this time pointing at the Default
				// User profile.
				applicationFolder = applicationFolder.substring(0,applicationFolder.indexOf("Settings\\")+9) + "Default User\\Application Data\\Microsoft";
				settingsPath = applicationFolder+"\\"+settingsFile;

				windows = true;
			}
			else
			{
				if(System.getProperty("os.name").startsWith("Mac")||System.getProperty("os.name").startsWith("mac"))
					mac = true;
				settingsPath = "/var/tmp/."+settingsFile;
				userSettingsFile = System.getProperty("user.home")+"/.tmp/."+settingsFile;
			}

			File dir = new File(settingsPath);
			if( cout ) cout( "deleting: "+settingsPath );
			if(dir.exists())
			{
				// File.delete returns false instead of throwing, so a failed delete only shows a
				// dialog and the method still returns true.
				if(!dir.delete())
					popUpAlert("Uninstall Error","Error deleting '"+settingsPath+"': \n\n It is likely that you do not have the proper permissions to delete this file.");
			}
			else
				popUpAlert("Uninstall Error","System settings file not found.");


			dir = new File(userSettingsFile);
			if( cout ) cout( "deleting: "+userSettingsFile );
			if(dir.exists())
			{
				if(!dir.delete())
					popUpAlert("Uninstall Error","Error deleting '"+userSettingsFile+"': \n\n It is likely that you do not have the proper permissions to delete this file.");
			}
			else
				popUpAlert("Uninstall Error","User settings file not found.");

			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			popUpAlert("Uninstall Error","Failed to delete settings files.");
			return false;
		}
	}

	boolean checkSysReg( String settingsPath )
	{
		try
		{
			FileReader fin = new FileReader(settingsPath,false);
			// When the reader reports the file invalid, the method returns false without reading
			// any tokens.
			if(!fin.validFile)
				return false;
			fin.setCustomTokenSpacer("~~");
			fin.readNextLine();
			fin.nextTokenCustom();
			String registrationCode = fin.nextTokenCustom();
			// The decoded name is compared with a second decoding of the same code, and it must
			// also have an ASCII sum of 420.
			String userName = MovieList.decodeRegistrationCode(registrationCode);
			if( (MovieList.decodeRegistrationCode(registrationCode).compareTo(userName)) == 0
				&& (Validator.getASCIIsum(userName) == 420))
				{
					cout("sys HAS registered...deleting sys settings...");
					fin.closeFile();
					return true;
				}
			cout("sys has NOT registered...skipping user settings...");
			fin.closeFile();
			return false;
		}
		catch(Exception e)
		{
			cout("I/O Error checking SysReg file.");
			return false;
		}
	}

	boolean checkUserReg( String userSettingsPath )
	{
		try
		{
			FileReader fin = new FileReader(userSettingsPath,false);
			if(!fin.validFile)
				return false;
			fin.setCustomTokenSpacer("~~");
			fin.readNextLine();
			fin.nextTokenCustom();
			// Unlike checkSysReg, the second token is used as the name directly, without decoding.
			String userName = fin.nextTokenCustom();
			if( Validator.getASCIIsum(userName) == 420 )
			{
				cout("user HAS registered...deleting user settings...");
				fin.closeFile();
				return true;
			}
			cout("user has NOT registered...skipping user settings...");
			fin.closeFile();
			return false;
		}
		catch(Exception e)
		{
			cout("I/O Error checking SysReg file.");
			return false;
		}
	}

	static void popUpAlert(String frame,String message)
	{
		// Blank lines pad the message inside the dialog; a null parent means the dialog has no
		// owner window.
		JOptionPane.showMessageDialog(null,"\n\n "+message+"\n\n",frame,JOptionPane.WARNING_MESSAGE);
	}

	static int popUpQuestion(String frame,String message)
	{
		// Returns YES_OPTION (0), NO_OPTION (1), or CLOSED_OPTION (-1) when the dialog is closed
		// without an answer.
		return JOptionPane.showConfirmDialog(null,"\n\n "+message+"\n\n",frame,JOptionPane.YES_NO_OPTION);
	}


	void cout(String s)
	{
		System.out.println(s);
	}

	public static void main(String[] args)
	{

		// Set before the first dialog so every JOptionPane uses the system look; a failure here is
		// only logged.
		try { UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()); }
		catch (Exception e) {System.err.println("Failed to init Look and Feel: "+e.getCause());}
		new UnRegister();
		// Shown every time after the constructor, which may already have shown its own error
		// dialogs.
		popUpAlert("Process Complete","Registration Un-Install is complete. \n\n If this is the only message that popped up, then it was successful.");

	}

}
