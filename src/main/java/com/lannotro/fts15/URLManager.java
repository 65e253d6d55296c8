/*
 * Keeps the MainActivity passed to SetActivity and forwards webpage requests to it.
 */
package com.lannotro.fts15;

public class URLManager 
{
    static MainActivity mActivity;
	
	public static void SetActivity(MainActivity activity)
    {       
		mActivity = activity;
    }	
	
	public static void OpenWebpage(String url, boolean bChooser)
    {
    	mActivity.OpenWebpage(url, bChooser);
    }
}
