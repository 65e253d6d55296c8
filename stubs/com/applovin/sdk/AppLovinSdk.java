/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt): only the members that this project
 * calls. It reaches no network; a load fills at once.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk
{
	private static AppLovinSdk mInstance;

	private final AppLovinAdService mAdService = new AppLovinAdService();

	public static void initializeSdk(Context context)
	{
		getInstance(context);
	}

	public static synchronized AppLovinSdk getInstance(Context context)
	{
		if (mInstance == null)
			mInstance = new AppLovinSdk();
		return mInstance;
	}

	public AppLovinAdService getAdService()
	{
		return mAdService;
	}
}
