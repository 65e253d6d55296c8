/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt): only the members that this project
 * calls. It reaches no network; a load fills at once.
 */
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

/**
 * Shows an interstitial: it is displayed and, the stand-in having nobody to watch it, hidden again.
 */
public class AppLovinInterstitialAdDialog
{
	private AppLovinAdDisplayListener mDisplayListener;

	public void setAdDisplayListener(AppLovinAdDisplayListener listener)
	{
		mDisplayListener = listener;
	}

	public void showAndRender(AppLovinAd ad)
	{
		if (ad == null || mDisplayListener == null)
			return;
		mDisplayListener.adDisplayed(ad);
		mDisplayListener.adHidden(ad);
	}
}
