/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt): only the members that this
 * project calls. It reaches no network.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk
{
	/**
	 * Empty here; the SDK initializes itself in this call.
	 */
	public static synchronized void sdkInitialize(Context context)
	{
	}
}
