/*
 * Stand-in for Google Play's licensing library (LVL) and its licensing server. The server is not
 * rebuilt: its stand-in refuses every check, whatever the key, so the licence stays in force.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker
{
	public LicenseChecker(Context context, Policy policy, String encodedPublicKey)
	{
	}

	public synchronized void checkAccess(LicenseCheckerCallback callback)
	{
		callback.dontAllow(Policy.NOT_LICENSED);
	}
}
