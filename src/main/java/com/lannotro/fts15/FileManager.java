/*
 * Lists and renames files in the app's external files directory, using the activity passed to
 * Initialise. GetFilesWithExtension stores the matching names in listFiles, and
 * GetFileNameWithExtension indexes into that stored list, so it must come after a listing and its
 * index is bounded by the count returned.
 */
package com.lannotro.fts15;

import android.app.Activity;
import android.app.Application;

import java.io.File;
import java.io.FilenameFilter;

public class FileManager
{
	private static final String LOG_TAG = FileManager.class.getSimpleName();

	private static String[] listFiles;
	
	private static Activity mActivity;

	public static void Initialise(Activity activity)
	{
		mActivity = activity;
	}
	
	static public class GenericExtFilter implements FilenameFilter
	{
	    private String ext;

	    public GenericExtFilter(String ext)
	    {
	        this.ext = ext;
	    }
	    public boolean accept(File dir, String name)
	    {
	        // Case-sensitive suffix match; "png" without a dot would also match a name such as
	        // "xpng".
	        return (name.endsWith(ext));
	    }
	}
	
	public static int GetFilesWithExtension( String extension )
	{
		File externalFilesDir = mActivity.getExternalFilesDir(null);

		FilenameFilter extFilter = new GenericExtFilter( extension );
		listFiles = null;
		listFiles = externalFilesDir.list(extFilter);
		
		int iFilesCount = listFiles.length;

		return iFilesCount;
	}

	public static String GetFileNameWithExtension( String extension, int iNumber )
	{
		// Reads the list from the last GetFilesWithExtension call; valid indexes run from 0 to
		// that count minus one.
		return listFiles[ iNumber ];
	}
	
	public static void RenameFile(String sOldFilename, String sNewFilename)
	{
		Application application = mActivity.getApplication();
		File externalFilesDir = application.getExternalFilesDir(null);
		// Falls back to internal storage when external storage is unavailable; the rename is
		// skipped when the old file does not exist.
		if (externalFilesDir == null)
		{
			externalFilesDir = application.getFilesDir();
		}
		String sFilesDir = externalFilesDir.toString();
		File fileOld = new File(sFilesDir + '/' + sOldFilename);
		if (fileOld.exists())
		{
			File fileNew = new File(sFilesDir + '/' + sNewFilename);
			fileOld.renameTo(fileNew);
		}
	}
	
}
