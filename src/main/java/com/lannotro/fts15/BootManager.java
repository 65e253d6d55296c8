/*
 * Keeps a boot counter in a private app file, which lets start-up code decide whether to enter
 * safe mode. SetContext must be called before either method, because both open the file through
 * mContext.
 */
package com.lannotro.fts15;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BootManager 
{
	static	final	String	mBootFile = "BootAttempts";
	static	Context	mContext;
	
	public static void SetContext( Context context )
	{
		mContext = context;
	}
	
	/**
	 * Counts boots in a private file. Each call writes back the new count, so from the fifth call
	 * onward it returns true until the count is reset through SetBootNumber.
	 */
	public static boolean ShouldEnterSafeMode()
	{
		// With no file, the count stays 0, and unreadable text sets it to 1. Otherwise the count
		// is the stored value plus one, so a stored 3 becomes 4 and the method returns true.
		int iBootNumber = 0;
			
		int ch;
		 
		StringBuffer fileContent = new StringBuffer("");
		
		try 
		{
			FileInputStream fis = mContext.openFileInput(mBootFile);

			if (fis!=null) 
			{ 
				while ( (ch = fis.read()) != -1) 
				{ 
					fileContent.append((char)ch); 
				} 
				fis.close();
						
				String data = new String(fileContent);
				iBootNumber = Integer.parseInt(data) + 1;
			}   
		} 
		catch (FileNotFoundException e) 
		{ 
			e.printStackTrace(); 
		} 
		catch (IOException e) 
		{ 
			e.printStackTrace(); 
		}	
		catch (NumberFormatException  e) 
		{ 
			e.printStackTrace();
			iBootNumber = 1;
		}			
		
		// The new count is written before returning so the next boot reads it. Read and write
		// errors are only printed.
		SetBootNumber(iBootNumber);
		
		return iBootNumber >= 4;
	}
	
	public static void SetBootNumber(int iBootNumber)
	{
		try 
		{
			FileOutputStream fos = mContext.openFileOutput(mBootFile, Context.MODE_PRIVATE);

			if (fos!=null) 
			{
					fos.write(Integer.toString(iBootNumber).getBytes());
			    	fos.close();
			}
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace(); 
		}
		catch (IOException e) 
		{
					e.printStackTrace(); 
		}
	}
}
