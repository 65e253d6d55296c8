/*
 * Wraps the Chartboost ad SDK behind static calls. OnCreate must run first: it starts the SDK with
 * the app id and signature, installs the one shared delegate and stores the activity that every
 * lifecycle forwarder passes on. The delegate's interstitial callbacks keep two static flags,
 * mbIsAvailable (an interstitial is cached) and mbIsDisplayed (one is on screen), which
 * ShowInterstitial and the getters read. Rewarded-video callbacks leave those flags alone and
 * report status and rewards through AdSupport instead. Requests made here use the "Default"
 * location, except that a dismissed interstitial is re-cached at whatever location the callback
 * reports.
 */
package com.lannotro.fts15;

import android.provider.Settings;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

public class ChartboostManager
{
	static final String TAG = "Chartboost";
	private static MainActivity mActivity;

	private static boolean mbIsDisplayed;
	private static boolean mbIsAvailable;
	private static boolean mbIsInitialised = false;

	/**
	 * Installed once by OnCreate; its methods run as SDK events arrive and write the static flags
	 * directly, so each flag holds the outcome of the latest event.
	 */
	private static ChartboostDelegate chartBoostDelegate = new ChartboostDelegate()
	{
		@Override
		public boolean shouldDisplayInterstitial( String location )
		{
			return true;
		}

		@Override
		public boolean shouldRequestInterstitial( String location ) 
		{
			return true;
		}

		@Override
		public void didCacheInterstitial( String location )
		{
			mbIsAvailable = true;
			Log.d(TAG, "Did cache interstitial");
		}

		@Override
		public void didFailToLoadInterstitial( String location, CBError.CBImpressionError error )
		{
			// A failed load clears availability, so the next ShowInterstitial requests a new cache
			// instead of showing.
			mbIsAvailable = false;
			Log.d(TAG, "Did fail to load insterstitial");
		}

		@Override
		public void didDismissInterstitial( String location )
		{
			// Dismissal uses up the cached ad, so availability is cleared and a new interstitial
			// is requested at the same location; didCacheInterstitial sets the flag again when it
			// arrives.
			mbIsAvailable = false;
			mbIsDisplayed = false;
			Chartboost.cacheInterstitial(location);
		}

		@Override
		public void didCloseInterstitial( String location )
		{
			mbIsDisplayed = false;
			Log.d(TAG, "Did close interstitial");
		}

		@Override
		public void didClickInterstitial( String location )
		{
			Log.d(TAG, "Did click interstitial");
		}

		@Override
		public void didDisplayInterstitial( String location )
		{
			mbIsDisplayed = true;
			Log.d(TAG, "Did show interstitial");
		}

		@Override
		public void didFailToRecordClick( String sURL, CBError.CBClickError error )
		{

		}
		
		@Override
		public boolean shouldDisplayRewardedVideo(String location)
		{
			return true;
		}
		
		@Override
		public void didCacheRewardedVideo(String location)
		{
			Log.d(TAG, "didCacheRewardedVideo");
		}
		
		@Override
		public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error)
		{
			Log.d(TAG, "didFailToLoadRewardedVideo: " + error.name() );
			
			// Puts AdSupport back to idle, the same state a closed video leaves.
			AdSupport.SetStatusIdle();
		}
		
		@Override
		public void didDismissRewardedVideo(String location)
		{
			Log.d(TAG, "didDismissRewardedVideo");
		}
		
		@Override
		public void didCloseRewardedVideo(String location)
		{
			Log.d(TAG, "didCloseRewardedVideo");
			
			AdSupport.SetStatusIdle();
			
			// Pre-fetches the next rewarded video after close, but only when none is already
			// cached for "Default".
			if( !Chartboost.hasRewardedVideo("Default") )
			{
				Chartboost.cacheRewardedVideo("Default");
			}
		}
		
		@Override
		public void didClickRewardedVideo(String location)
		{
			Log.d(TAG, "didClickRewardedVideo");
		}
		
		@Override
		public void didCompleteRewardedVideo(String location, int iReward)
		{
			Log.d(TAG, "didCompleteRewardedVideo");
			
			// The SDK's iReward count is not passed on; the reward is granted through AdSupport.
			AdSupport.RewardUserFromZone();
		}
		
		@Override
		public void didDisplayRewardedVideo(String location)
		{
			Log.d(TAG, "didDisplayRewardedVideo");
		}

		@Override
		public void willDisplayVideo(String location)
		{
			Log.d(TAG, "willDisplayVideo");
			
			// Marks AdSupport as playing; a close or a load failure sets it back to idle.
			AdSupport.SetStatusPlaying();
		}
	};

	public static void OnCreate( MainActivity activity, String appID, String appSignature  )
	{
		mActivity = activity;

		Chartboost.startWithAppId( mActivity, appID, appSignature );
		Chartboost.setDelegate( chartBoostDelegate );
		Chartboost.onCreate( mActivity );

		// Flags are reset after the SDK calls, and mbIsInitialised stays true until onDestroy
		// clears it.
		mbIsDisplayed = false;
		mbIsAvailable = false;
		mbIsInitialised = true;
		
		String android_id = Settings.Secure.getString(mActivity.getBaseContext().getContentResolver(),Settings.Secure.ANDROID_ID); 
		Log.e(TAG, android_id);
	}

	public static boolean IsInitialised()
	{
		return mbIsInitialised;
	}
	
	public static void CacheInterstitial()
	{
		Chartboost.cacheInterstitial("Default");
	}

	/**
	 * Returns true only when a cached interstitial was reported and a show was requested;
	 * otherwise it asks for a cache and returns false, so a later call can succeed once
	 * didCacheInterstitial fires.
	 */
	public static boolean ShowInterstitial()
	{
		boolean bSuccess = false;

		if( mbIsAvailable )
		{
			Chartboost.showInterstitial("Default");
			bSuccess = true;
		}
		else
		{
            CacheInterstitial();
		}

		return bSuccess;
	}

	/**
	 * The lifecycle forwarders all pass the activity stored by OnCreate, which is null if OnCreate
	 * has not run.
	 */
	public static void onStart()
	{
		Chartboost.onStart( mActivity );
	}

	public static void onResume()
	{
		Chartboost.onResume( mActivity );
	}

	public static void onPause()
	{
		Chartboost.onPause( mActivity );
	}

	public static void onStop()
	{
		Chartboost.onStop( mActivity );
	}

	public static void onDestroy()
	{
		Chartboost.onDestroy( mActivity );

		// Cleared so IsInitialised reports false after shutdown; OnCreate must run again to
		// re-initialise.
		mbIsInitialised = false;
	}

	public static boolean onBackPressed()
	{
		return Chartboost.onBackPressed();
	}

	public static boolean IsDisplayed()
	{
		return mbIsDisplayed;
	}

	public static boolean IsAvailable()
	{
		return mbIsAvailable;
	}
	
}
