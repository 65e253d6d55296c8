/*
 * Stand-in for Google Play's licensing library (LVL): only the members that this project calls.
 */
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback
{
	void allow(int reason);

	void dontAllow(int reason);

	void applicationError(int errorCode);
}
