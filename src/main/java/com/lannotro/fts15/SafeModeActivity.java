/*
 * Runs the safe-mode screen, which repairs or clears the game's saved data outside normal play.
 * Each "...Question" button handler stores a pending action in the static meAction and swaps in a
 * confirmation layout. Confirm swaps the main layout back and dispatches on that action to a
 * worker method. Cancel only swaps the layout. The workers act on the app's external files
 * directory, or on internal storage when that is unavailable. They delete or reset save files,
 * call native reset routines, zip saves for emailing, or unpack a restore archive.
 */
package com.lannotro.fts15;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class SafeModeActivity extends Activity 
{
	/**
	 * The pending action picked by a Question handler and run by Confirm; with ACTION_NONE,
	 * Confirm reaches its default case and does nothing.
	 */
	private enum      EACTION
	{
		ACTION_NONE,
		ACTION_SEND_PROFILE,
		ACTION_DELETE_SAVE_MATCH,
		ACTION_DELETE_REPLAYS,
		ACTION_RESET_CUSTOM_DATA,
		ACTION_RESET_CUPS,
		ACTION_RESET_SEASON,
		ACTION_RESET_PROFILE,
		ACTION_SUPPORT_RESTORE,
		ACTION_EXIT_SAFEMODE
	}
	
	/**
	 * Static, so it belongs to the class rather than to one activity instance; onCreate sets it
	 * back to ACTION_NONE.
	 */
	private static EACTION  meAction;
	/**
	 * The zip attachment written by SendProfile; onResume deletes it on the next resume, once the
	 * user returns from the share chooser.
	 */
	private static File     mCopiedFile = null;
	/**
	 * Written by SupportRestore and read by Confirm straight after the call, to pick the result
	 * message.
	 */
	private static boolean  m_bFoundSupportRestore;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.safe_mode);
        // Cleared here so a newly created screen never confirms an action chosen on an earlier
        // instance.
        meAction = EACTION.ACTION_NONE;

        BootManager.SetBootNumber(0);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// On the first resume nothing has been shared, so this is null and is skipped. After
		// returning from the chooser, it removes the attachment zip.
		if (mCopiedFile != null)
		{
			mCopiedFile.delete();
			mCopiedFile = null;
		}
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

	@Override 
	public void onStop() 
	{
		super.onStop();
	}
	
	@Override
    public void onBackPressed() 
	{
		super.onBackPressed();
        
        // kill the app process
        int pid = android.os.Process.myPid();
 		android.os.Process.killProcess(pid);

	}
	
	/**
	 * Deletes every top-level entry of the data directory except the one named sExcludeFile; a
	 * null name deletes all entries. File.delete does not remove a non-empty subdirectory.
	 */
	public void DeleteFiles(String sExcludeFile)
	{
		Application app = getApplication();
		File        pHomeDir = app.getExternalFilesDir(null);
	  
		if (pHomeDir == null)
	  		pHomeDir = app.getFilesDir();
	  	
		boolean bExcludeFile = sExcludeFile != null;
	 
		File[] pExternalFiles = pHomeDir.listFiles();
	  	for (int iFile = 0; iFile < pExternalFiles.length; iFile++)
	  	{
	  		File foundFile = pExternalFiles[iFile];
	  		
	  		if (!bExcludeFile || !foundFile.getName().equals(sExcludeFile))
	  			foundFile.delete();
	  	}
	}
	
	/**
	 * Adds one entry named sFilename and copies the stream into it in 1024-byte chunks. The input
	 * stream is closed even when copying fails. An IOException is logged and shown as a toast but
	 * not rethrown, so the caller carries on with its next file while zipOutput stays open.
	 */
	private void WriteToZip(ZipOutputStream zipOutput, FileInputStream inputStream, String sFilename)
	{
		try
		{
			try
			{
				ZipEntry outputEntry = new ZipEntry(sFilename);
				zipOutput.putNextEntry(outputEntry);
			
				byte[] buffer = new byte[1024];
				     
				int iCount;
				while ( (iCount = inputStream.read(buffer)) > 0 )
				{
					zipOutput.write(buffer, 0, iCount);
				}
			}
			finally
			{
				inputStream.close();
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			
			String      sToastText = "Unable to add " + sFilename + " to zip.";
	    	Application app = getApplication();	
			Toast.makeText(app.getApplicationContext(), sToastText, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Like every Question handler, it only records the action and shows the confirm text; the work
	 * runs later from Confirm.
	 */
	public void SendProfileQuestion(View view)
	{
		meAction = EACTION.ACTION_SEND_PROFILE;
		
		setContentView(R.layout.safe_mode_confirm);
		TextView text = (TextView)findViewById(R.id.confirmText);
		text.setText("Are you sure you want to send us your profile data?");
	}
	
	/**
	 * Builds an email intent whose body is the device information string. It zips each listed save
	 * file that exists into profile_data.dat, attaches the zip, and opens a chooser. It returns as
	 * soon as the chooser starts.
	 */
	public void SendProfile()
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"profiles@vendor.example"});
		intent.putExtra(Intent.EXTRA_SUBJECT, "FTS15 Android Profile Data");
		
		String sMessage = DeviceManager.GetDeviceInformationString();
		
		intent.putExtra(Intent.EXTRA_TEXT, sMessage);
		
		Application app = getApplication();
		File        pHomeDir = app.getExternalFilesDir(null);
	  
		if (pHomeDir == null)
	  		pHomeDir = app.getFilesDir();
	  	
		// The zip is written under the external storage root rather than the app's data directory,
		// so the receiving app can open it through the file Uri.
		String sDirectory = Environment.getExternalStorageDirectory() + "/Attachments/";
		
		File fDirectory = new File(sDirectory);
		if (!fDirectory.exists())
			fDirectory.mkdirs();
		
		File writeTo = new File(sDirectory, "profile_data.dat");
		
		try 
		{	
			ZipOutputStream zipOutput = new ZipOutputStream(new FileOutputStream(writeTo.toString()));
			
			try
			{
				FileInputStream inputStream = null;
			
				File  fEmailFile;
			
				String sDir = pHomeDir.toString();
			
				// Covers slots 1 to 10 with three files each; slot 3, for example, gives
				// SeasonSave3.dat, playerdevelopment3.dat and teamplayerlinks_3.dat. Files that
				// are absent are skipped.
				for (int iSlot = 1; iSlot < 11; iSlot++)
				{
					// Manager Mode Data
					fEmailFile = new File(sDir + "/SeasonSave" + iSlot + ".dat");
					if (fEmailFile.exists())
					{
						inputStream = new FileInputStream(fEmailFile.toString());
						WriteToZip(zipOutput, inputStream, "SeasonSave" + iSlot + ".dat");
					}
				
					fEmailFile = new File(sDir + "/playerdevelopment" + iSlot + ".dat");
					if (fEmailFile.exists())
					{
						inputStream = new FileInputStream(fEmailFile.toString());
						WriteToZip(zipOutput, inputStream, "playerdevelopment" + iSlot + ".dat");
					}
				
					fEmailFile = new File(sDir + "/teamplayerlinks_" + iSlot + ".dat");
					if (fEmailFile.exists())
					{
						inputStream = new FileInputStream(fEmailFile.toString());
						WriteToZip(zipOutput, inputStream, "teamplayerlinks_" + iSlot + ".dat");
					}
				}
			
				fEmailFile = new File(sDir + "/ManagerModeSaveBackup.dat");
				if (fEmailFile.exists())
				{
					inputStream = new FileInputStream(fEmailFile.toString());
					WriteToZip(zipOutput, inputStream, "ManagerModeSaveBackup.dat");
				}
			
				fEmailFile = new File(sDir + "/DatabaseSaveBackup.dat");
				if (fEmailFile.exists())
				{
					inputStream = new FileInputStream(fEmailFile.toString());
					WriteToZip(zipOutput, inputStream, "DatabaseSaveBackup.dat");
				}
			
				fEmailFile = new File(sDir + "/PlayerDevelopmentSaveBackup.dat");
				if (fEmailFile.exists())
				{
					inputStream = new FileInputStream(fEmailFile.toString());
					WriteToZip(zipOutput, inputStream, "PlayerDevelopmentSaveBackup.dat");
				}
			
				// Profile Data
				fEmailFile = new File(sDir + "/profiledata.dat");
				if (fEmailFile.exists())
				{
					inputStream = new FileInputStream(fEmailFile.toString());
					WriteToZip(zipOutput, inputStream, "profiledata.dat");
				}
			
				fEmailFile = new File(sDir + "/fts_config.dat");
				if (fEmailFile.exists())
				{
					inputStream = new FileInputStream(fEmailFile.toString());
					WriteToZip(zipOutput, inputStream, "fts_config.dat");
				}
			
				// Custom data
			    fEmailFile = new File(sDir + "/customdata_0.dat");
			    if (fEmailFile.exists())
				{
					inputStream = new FileInputStream(fEmailFile.toString());
					WriteToZip(zipOutput, inputStream, "customdata_0.dat");
				}
			
				// Current Match
			    fEmailFile = new File(sDir + "/currentmatch.dat");
			    if (fEmailFile.exists())
				{
					inputStream = new FileInputStream(fEmailFile.toString());
					WriteToZip(zipOutput, inputStream, "currentmatch.dat");
				}
			}
			finally
			{
				// Closing finishes the archive's central directory, which must happen before the
				// file is attached.
				zipOutput.close();
			}
		
			 // Attach the ZIP file
	        try
	        {	
	            // Replaces the message/rfc822 type set earlier, so the chooser offers apps that
	            // accept a zip.
	            intent.setType("application/zip");
	            Uri uri = Uri.fromFile(writeTo); 
	         
	            intent.putExtra(Intent.EXTRA_STREAM, uri);
	            
	            // make sure we delete the attachment after it has been shared 
	            mCopiedFile = writeTo;
	            
	            // A null title leaves the system's default chooser title.
	            final Intent emailIntent = Intent.createChooser( intent , null);
	            
				startActivity(emailIntent);
	        } 
	    	catch (Exception e) 
	    	{
	    		e.printStackTrace();
	    		Toast.makeText(app.getApplicationContext(), "Unable to send email", Toast.LENGTH_SHORT).show();
			}
		} 
	    catch (Exception e) 
	    {
	    	// Reached when the zip file cannot be created or an IOException is thrown while
	    	// closing it.
	    	e.printStackTrace();
	    	Toast.makeText(app.getApplicationContext(), "Unable to send email", Toast.LENGTH_SHORT).show();	
		}
			
	}
	
	public void DeleteSaveMatchQuestion(View view)
	{
		meAction = EACTION.ACTION_DELETE_SAVE_MATCH;
		
		setContentView(R.layout.safe_mode_confirm);
		TextView text = (TextView)findViewById(R.id.confirmText);
		text.setText("Are you sure you want to delete your save match?");
	}
	
	public void DeleteSaveMatch()
	{
		Application app = getApplication();
		File        pHomeDir = app.getExternalFilesDir(null);
	  
		if (pHomeDir == null)
	  		pHomeDir = app.getFilesDir();

		File fCurrentMatch = new File(pHomeDir.toString() + "/currentmatch.dat");
		if (fCurrentMatch.exists())
			fCurrentMatch.delete();
	}
	
	public void DeleteReplaysQuestion(View view)
	{
		meAction = EACTION.ACTION_DELETE_REPLAYS;
		
		setContentView(R.layout.safe_mode_confirm);
		TextView text = (TextView)findViewById(R.id.confirmText);
		text.setText("Are you sure you want to delete your replays?");
	}
	
	public void DeleteSavedReplays()
	{
		Application app = getApplication();
		File        pHomeDir = app.getExternalFilesDir(null);
	  
		if (pHomeDir == null)
	  		pHomeDir = app.getFilesDir();
		
		// Initialise must run before the lookups. Indexes run from iNumReplays-1 down to 0, so a
		// count of zero skips the loop.
		FileManager.Initialise(this);
		int iNumReplays = FileManager.GetFilesWithExtension(".rep");		
		for (int iReplay = iNumReplays-1; iReplay >= 0; iReplay--)
		{
			String sFilename = FileManager.GetFileNameWithExtension(".rep", iReplay);
			
			// Each name returned by FileManager is resolved in this method's data directory, and
			// only existing files are deleted.
			File fReplay = new File(pHomeDir.toString() + "/" + sFilename);
	  		if (fReplay.exists())
	  			fReplay.delete();
		}
	}
	
	public void ResetCustomDataQuestion(View view)
	{
		meAction = EACTION.ACTION_RESET_CUSTOM_DATA;
		
		setContentView(R.layout.safe_mode_confirm);
		TextView text = (TextView)findViewById(R.id.confirmText);
		text.setText("Are you sure you want to reset your custom data?");
	}

	/**
	 * Leaves the whole reset to native code; no files are touched on the Java side.
	 */
	public void ResetCustomData()
	{
		JNI.SafeModeResetCustomData();
	}

	public void ResetEndOfSeasonCupsQuestion(View view)
	{
		meAction = EACTION.ACTION_RESET_CUPS;
		
		setContentView(R.layout.safe_mode_confirm);
		TextView text = (TextView)findViewById(R.id.confirmText);
		text.setText("Are you sure you want to reset the end of season cup saves? This will delete your international cup, classic cup, first touch challenge and friendly saves if they exist.");
	}

	public void ResetEndOfSeasonCups()
	{
		Application app = getApplication();
		File        pHomeDir = app.getExternalFilesDir(null);
	  
		if (pHomeDir == null)
	  		pHomeDir = app.getFilesDir();
			
		// Removes SeasonSave1.xml to SeasonSave4.xml, for example "<dir>/SeasonSave2.xml", which
		// differ from the SeasonSave<n>.dat slot files. The current match goes too.
		for (int iSeasonSave = 1; iSeasonSave < 5; iSeasonSave++)
		{
			String sFilename = String.format("%s/SeasonSave%d.xml", pHomeDir.toString(), iSeasonSave);
			
			File fSeason = new File(sFilename);
			if (fSeason.exists())
				fSeason.delete();
		}
		
		File fCurrentMatch = new File(pHomeDir.toString() + "/currentmatch.dat");
		if (fCurrentMatch.exists())
			fCurrentMatch.delete();
	}
	
	public void ResetCurrentRegularSeasonQuestion(View view)
	{
		meAction = EACTION.ACTION_RESET_SEASON;
		
		setContentView(R.layout.safe_mode_confirm);
		TextView text = (TextView)findViewById(R.id.confirmText);
		text.setText("Are you sure you want to reset the current season save? This will reset to week 1 of the current season in progress.");
	}
	
	public void ResetCurrentRegularSeason()
	{
		Application app = getApplication();
		File        pHomeDir = app.getExternalFilesDir(null);
	  
		if (pHomeDir == null)
	  		pHomeDir = app.getFilesDir();
			
		// The native season reset runs first, and the saved current match is deleted after it.
		JNI.SafeModeResetCurrentSeason();
		
		File fCurrentMatch = new File(pHomeDir.toString() + "/currentmatch.dat");
		if (fCurrentMatch.exists())
			fCurrentMatch.delete();
	}
	
	public void ResetProfileQuestion(View view)
	{
		meAction = EACTION.ACTION_RESET_PROFILE;
		
		setContentView(R.layout.safe_mode_confirm);
		TextView text = (TextView)findViewById(R.id.confirmText);
		text.setText("Are you sure you want to reset your profile? This will also reset your season, dream team and transfers.");
	}

	/**
	 * Runs the native custom-data reset, then deletes the same set of files that SendProfile zips,
	 * and finally all replays through DeleteSavedReplays.
	 */
	public void ResetProfile()
	{
		Application app = getApplication();
		File        pHomeDir = app.getExternalFilesDir(null);
	  
		if (pHomeDir == null)
	  		pHomeDir = app.getFilesDir();
			
		String sDir = pHomeDir.toString();
		
		JNI.SafeModeResetCustomData();
		
		for (int iSlot = 1; iSlot < 11; iSlot++)
		{
			// Manager Mode Data
			File fEmailFile = new File(sDir + "/SeasonSave" + iSlot + ".dat");
	    	if (fEmailFile.exists()) fEmailFile.delete();
	    	
	    	fEmailFile = new File(sDir + "/playerdevelopment" + iSlot + ".dat");
	    	if (fEmailFile.exists()) fEmailFile.delete();
	    	
	    	fEmailFile = new File(sDir + "/teamplayerlinks_" + iSlot + ".dat");
	    	if (fEmailFile.exists()) fEmailFile.delete();
		}
		
		File fEmailFile = new File(sDir + "/ManagerModeSaveBackup.dat");
    	if (fEmailFile.exists()) fEmailFile.delete();
		
		fEmailFile = new File(sDir + "/DatabaseSaveBackup.dat");
    	if (fEmailFile.exists()) fEmailFile.delete();
			
		fEmailFile = new File(sDir + "/PlayerDevelopmentSaveBackup.dat");
		if (fEmailFile.exists()) fEmailFile.delete();
		
		fEmailFile = new File(sDir + "/profiledata.dat");
		if (fEmailFile.exists()) fEmailFile.delete();
		
		fEmailFile = new File(sDir + "/fts_config.dat");
		if (fEmailFile.exists()) fEmailFile.delete();
		
		fEmailFile = new File(sDir + "/customdata_0.dat");
		if (fEmailFile.exists()) fEmailFile.delete();
		
		fEmailFile = new File(sDir + "/currentmatch.dat");
		if (fEmailFile.exists()) fEmailFile.delete();

		DeleteSavedReplays();
	}

	public void SupportRestoreQuestion(View view)
	{
		meAction = EACTION.ACTION_SUPPORT_RESTORE;
		
		setContentView(R.layout.safe_mode_confirm);
		TextView text = (TextView)findViewById(R.id.confirmText);
		text.setText("Only tap Yes if you have recently been in contact with Support at Northwind Studio - if you haven't then this could corrupt your profile data.");
	}

	/**
	 * Asks native code to prepare the restore for this device, then unpacks <deviceID>.dat from
	 * the data directory as a zip into that same directory. A missing archive, or one that fails to
	 * read or write part way, leaves the found flag false.
	 */
	public void SupportRestore()
	{    
		// Cleared first so that a missing or unreadable archive leaves it false.
		m_bFoundSupportRestore = false;
		
		String  sDeviceID = DeviceManager.GetDeviceID();
		
		JNI.SafeModeSupportRestore(sDeviceID);
		    
		Application app = getApplication();
		File        pHomeDir = app.getExternalFilesDir(null);
	  
		if (pHomeDir == null)
	  		pHomeDir = app.getFilesDir();
	    
		try 
		{
			InputStream is = new FileInputStream(pHomeDir.toString() + "/" + sDeviceID + ".dat");
			ZipInputStream   zis = new ZipInputStream(new BufferedInputStream(is));
			ZipEntry         ze;
			byte[]           buffer = new byte[1024];
			// A separator is appended so that a sibling folder such as "files2" cannot pass the
			// prefix test for "files".
			String           sHomeCanonical = pHomeDir.getCanonicalPath() + File.separator;
	      
			try
			{
				while ((ze = zis.getNextEntry()) != null) 
				{
					// Set before the skip checks below, so an archive whose only entry is
					// currentmatch.dat still counts as found.
					m_bFoundSupportRestore = true;
				
					String filename = ze.getName();
		     
					// we must never overwrite our current match here
					if (filename.equals("currentmatch.dat"))
						continue;
		     
					// skip entries that would end up outside the data directory
					if (!new File(pHomeDir.toString() + "/" + filename).getCanonicalPath().startsWith(sHomeCanonical))
						continue;
		     
					if (ze.isDirectory()) 
					{
						File fmd = new File(pHomeDir.toString() + "/" + filename);
						fmd.mkdirs();
						continue;
					}
		     
					// Writes to the joined, non-canonical path, replacing any existing file of
					// that name.
					FileOutputStream fout = new FileOutputStream(pHomeDir.toString() + "/" + filename);
		     
					int count;
		     
					try
					{
						// Here -1 means the end of the current entry, not of the archive;
						// getNextEntry then moves to the next one.
						while ((count = zis.read(buffer)) != -1) 
						{
							fout.write(buffer, 0, count);             
						}
					}
					finally
					{
						fout.close();
					}
					zis.closeEntry();
				}
			}
			finally
			{
				zis.close();
			}
		
			// Runs only when unpacking finished without an IOException. A missing archive throws
			// FileNotFoundException before this point.
			File fCurrentMatch = new File(pHomeDir.toString() + "/currentmatch.dat");
			if (fCurrentMatch.exists())
				fCurrentMatch.delete();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			// a restore that broke off part way is not a successful one
			m_bFoundSupportRestore = false;
		}
	}
	
	public void ExitSafeModeQuestion(View view)
	{
		meAction = EACTION.ACTION_EXIT_SAFEMODE;
		
		setContentView(R.layout.safe_mode_confirm);
		TextView text = (TextView)findViewById(R.id.confirmText);
		text.setText("Are you sure you want to exit safe mode?");
	}

	/**
	 * Clears MainActivity's static safe-mode flag before closing this screen.
	 */
	public void ExitSafeMode()
	{
		MainActivity.mbEnterSafeMode = false;
		finish();
	}

	/**
	 * meAction keeps its value, but each Question handler overwrites it before the confirm layout
	 * is shown again.
	 */
	public void Cancel(View view)
	{
		setContentView(R.layout.safe_mode);
	}
	
	public void Confirm(View view)
	{
		// The main layout must be restored first, because textResult is looked up in it.
		setContentView(R.layout.safe_mode);
		TextView text = (TextView)findViewById(R.id.textResult);
		
		switch(meAction)
		{
			case ACTION_SEND_PROFILE:
			{
				// SendProfile returns once the chooser starts, so the message only says a send was
				// attempted.
				SendProfile();
			
				text.setText("Profile send attempted");
			}
			break;
			case ACTION_DELETE_SAVE_MATCH:
			{
				DeleteSaveMatch();
				
				text.setText("Saved Match Deleted");
			}
			break;
			case ACTION_DELETE_REPLAYS:
			{
				DeleteSavedReplays();
				
				text.setText("Replays Deleted");
			}
			break;
			case ACTION_RESET_CUSTOM_DATA:
			{	
				ResetCustomData();
				
				text.setText("Custom Data Reset");
			}	
			break;
			case ACTION_RESET_CUPS:
			{	
				ResetEndOfSeasonCups();
						
				text.setText("End of Season Cups Reset");
			}	
			break;
			case ACTION_RESET_SEASON:
			{	
				ResetCurrentRegularSeason();
						
				text.setText("Current Regular Season Reset");
			}	
			break;
			case ACTION_RESET_PROFILE:
			{
				ResetProfile();
				
				text.setText("Profile Reset");
			}
			break;
			case ACTION_SUPPORT_RESTORE:
			{
				SupportRestore();
				
				// This reports success only if the archive had entries and all of them were read and
				// written without an error.
				if ( m_bFoundSupportRestore )
				{
					text.setText("Profile restore successful");
				}
				else
				{
					text.setText("Profile restore failed. Please contact Northwind Studio");
				}
			}
			break;
			case ACTION_EXIT_SAFEMODE:
			{				
				// finish() does not stop this method, so the result text is still set on the
				// finishing activity.
				ExitSafeMode();
				
				text.setText("Exiting safe mode. Restarting FTS15");
			}	
			break;
			default:
			break;
		}
	}
}
