/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt): only the members that this project
 * calls. It reaches no network; a load fills at once.
 */
package com.applovin.adview;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd
{
	public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Activity activity)
	{
		return new AppLovinInterstitialAdDialog();
	}
}
