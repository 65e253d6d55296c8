/*
 * Stand-in for the Unity Ads SDK (an ad service, not rebuilt): only the members that this project
 * calls. It reaches no network; a fetch fills at once.
 */
package com.unity3d.ads.android;

import android.app.Activity;

import java.util.HashMap;

/**
 * A fetched video can be shown once; showing it plays it to the end and fetches the next one.
 */
public class UnityAds
{
	static final String ITEM_KEY = "default";

	private static IUnityAdsListener mListener;
	private static boolean mReady;

	public static void setDebugMode(boolean debugMode)
	{
	}

	public static void setTestMode(boolean testMode)
	{
	}

	public static void init(Activity activity, String gameId, IUnityAdsListener listener)
	{
		mListener = listener;
		// Calls onFetchCompleted before init returns; Unity Ads fetches asynchronously.
		fetch();
	}

	private static void fetch()
	{
		mReady = true;
		mListener.onFetchCompleted();
	}

	public static void changeActivity(Activity activity)
	{
	}

	public static boolean canShowAds()
	{
		return mReady;
	}

	public static boolean show(HashMap<String, Object> options)
	{
		if (!mReady)
			return false;
		mReady = false;
		mListener.onShow();
		mListener.onVideoStarted();
		mListener.onVideoCompleted(ITEM_KEY, false);
		mListener.onHide();
		fetch();
		return true;
	}
}
