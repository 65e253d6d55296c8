/*
 * Reads the system clipboard through a ClipboardManager fetched in onStart, which must run before
 * either getter; both getters return null when there is no primary clip.
 */
package com.lannotro.fts15;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardMngr 
{
	private static Context mContext;
	private static ClipboardManager mClipboard;

	public static void onStart(Context context) 
	{
		mContext = context;
		mClipboard = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	/**
	 * Returns the string form of the primary clip's description, not the clip's content.
	 */
	public static String getPngData() 
	{
		String sData = null;
		
		if( mClipboard.hasPrimaryClip() )
		{
			ClipDescription clipdesc = mClipboard.getPrimaryClipDescription();
			
			sData = clipdesc.toString();
		}
		
		return sData;
	}
	
	public static String getText() 
	{
		String sData = null;
		
		//TODO: support non text/plain clips
		if(mClipboard.hasPrimaryClip() && mClipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) 
		{
			// Only the first item is read, and coerceToText turns it into text using the context
			// stored by onStart.
			ClipData.Item clipData = mClipboard.getPrimaryClip().getItemAt( 0 );
			String sTempData = clipData.coerceToText(mContext).toString();
			if( sTempData != null )
			{
				sData = sTempData;
			}
		}
		
		return sData;
	}
}
