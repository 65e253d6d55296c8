/*
 * Forwards email-with-attachment requests to the activity stored by SetActivity, which must be
 * called first.
 */
package com.lannotro.fts15;

import android.app.Activity;

public class EmailManager extends Activity
{
	static MainActivity mActivity;
	  
	public static void SetActivity(MainActivity activity)
	{
		mActivity = activity;
	}
	
	public static void EmailAttachment(String sSubject, String sBody, String sFileName)
	{
		mActivity.EmailAttachment(sSubject, sBody, sFileName);
	}
}
