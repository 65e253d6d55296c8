/*
 * Wraps one static banner view: Setup gives it the ad unit and starts loading, UnloadAd stops
 * refreshing and hides it, Destroy releases it; Setup must run before the other two.
 */
package com.lannotro.fts15;

import android.app.Activity;
import android.view.View;

import com.mopub.mobileads.MoPubView;

/**
 * The MoPub banner from main.xml.
 */
public class MoPubManager
{
	static final String AD_UNIT_ID = "YOUR_MOPUB_AD_UNIT_ID";

	private static MoPubView mAdView;
	private static Activity mActivity;

	public static void Setup(MoPubView adView, Activity activity)
	{
		mAdView = adView;
		mActivity = activity;

		mAdView.setAdUnitId(AD_UNIT_ID);
		mAdView.loadAd();
	}

	public static void UnloadAd()
	{
		mAdView.setAutorefreshEnabled(false);
		mAdView.setVisibility(View.GONE);
	}

	public static void Destroy()
	{
		mAdView.destroy();
	}
}
