/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt): only the members that this
 * project calls. It reaches no network.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk
{
	private static Context mContext;

	public static synchronized void sdkInitialize(Context context)
	{
		mContext = context;
	}
}
