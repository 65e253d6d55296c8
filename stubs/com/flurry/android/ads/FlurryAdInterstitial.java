/*
 * Stand-in for the Flurry Ads SDK (an ad service, not rebuilt): only the members that this project
 * calls. It reaches no network: a fetch fills the ad space at once, and the ad is ready until it is
 * displayed, which plays its video to the end and closes it.
 */
package com.flurry.android.ads;

import android.content.Context;

public class FlurryAdInterstitial
{
	private FlurryAdInterstitialListener mListener;
	private boolean mReady;

	public FlurryAdInterstitial(Context context, String adSpace)
	{
	}

	public void setListener(FlurryAdInterstitialListener listener)
	{
		mListener = listener;
	}

	public void fetchAd()
	{
		mReady = true;
		// Calls onFetched before fetchAd returns; Flurry fetches asynchronously.
		mListener.onFetched(this);
	}

	public boolean isReady()
	{
		return mReady;
	}

	public void displayAd()
	{
		if (!mReady)
			return;
		mReady = false;
		mListener.onDisplay(this);
		mListener.onVideoCompleted(this);
		mListener.onClose(this);
	}
}
