/*
 * Stand-in for Google Play services (a sign-in service, not rebuilt): only the members that this
 * project calls. It reaches no network.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ConnectionResult
{
	private final PendingIntent mResolution;

	public ConnectionResult(int statusCode, PendingIntent resolution)
	{
		mResolution = resolution;
	}

	public boolean hasResolution()
	{
		return mResolution != null;
	}

	/** Starts the resolution, such as an account picker, for a result under requestCode. */
	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException
	{
		if (hasResolution())
			activity.startIntentSenderForResult(mResolution.getIntentSender(), requestCode, null, 0, 0, 0);
	}
}
