/*
 * Stand-in for the Chartboost SDK (an ad service, not rebuilt): only the members that this project
 * calls. It reaches no network; a cache request fills at once.
 */
package com.chartboost.sdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * A cached ad is shown once. A shown ad stays on screen until onBackPressed closes it; a rewarded
 * video plays to the end and pays its reward before it waits there.
 */
public class Chartboost
{
	/** The reward a rewarded video reports on completion. */
	public static int REWARD = 10;

	private static ChartboostDelegate mDelegate;
	private static final Set<String> mInterstitials = new HashSet<String>();
	private static final Set<String> mRewardedVideos = new HashSet<String>();
	private static String mOnScreenLocation;
	private static boolean mOnScreenRewarded;

	/**
	 * Empty here; the SDK starts its session with this app id and signature.
	 */
	public static void startWithAppId(Activity activity, String appId, String appSignature)
	{
	}

	public static void setDelegate(ChartboostDelegate delegate)
	{
		mDelegate = delegate;
	}

	/**
	 * These lifecycle calls are empty here; the SDK follows the activity through them.
	 */
	public static void onCreate(Activity activity)
	{
	}

	public static void onStart(Activity activity)
	{
	}

	public static void onResume(Activity activity)
	{
	}

	public static void onPause(Activity activity)
	{
	}

	public static void onStop(Activity activity)
	{
	}

	public static void onDestroy(Activity activity)
	{
		mOnScreenLocation = null;
	}

	public static void cacheInterstitial(String location)
	{
		if (mDelegate.shouldRequestInterstitial(location))
		{
			mInterstitials.add(location);
			mDelegate.didCacheInterstitial(location);
		}
	}

	public static void showInterstitial(String location)
	{
		if (mOnScreenLocation == null && mInterstitials.contains(location) && mDelegate.shouldDisplayInterstitial(location))
		{
			mInterstitials.remove(location);
			mOnScreenLocation = location;
			mOnScreenRewarded = false;
			mDelegate.didDisplayInterstitial(location);
		}
	}

	public static void cacheRewardedVideo(String location)
	{
		mRewardedVideos.add(location);
		mDelegate.didCacheRewardedVideo(location);
	}

	public static boolean hasRewardedVideo(String location)
	{
		return mRewardedVideos.contains(location);
	}

	public static void showRewardedVideo(String location)
	{
		if (mOnScreenLocation == null && mRewardedVideos.contains(location) && mDelegate.shouldDisplayRewardedVideo(location))
		{
			mRewardedVideos.remove(location);
			mOnScreenLocation = location;
			mOnScreenRewarded = true;
			mDelegate.willDisplayVideo(location);
			mDelegate.didDisplayRewardedVideo(location);
			mDelegate.didCompleteRewardedVideo(location, REWARD);
		}
	}

	/**
	 * Closes the ad on screen and returns true, or returns false when there is none.
	 */
	public static boolean onBackPressed()
	{
		String location = mOnScreenLocation;
		if (location == null)
			return false;
		mOnScreenLocation = null;
		if (mOnScreenRewarded)
		{
			mDelegate.didCloseRewardedVideo(location);
			mDelegate.didDismissRewardedVideo(location);
		}
		else
		{
			mDelegate.didCloseInterstitial(location);
			mDelegate.didDismissInterstitial(location);
		}
		return true;
	}
}
