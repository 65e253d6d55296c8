/*
 * Keeps one cached AppLovin interstitial ready to show. Initialise starts the SDK and requests an
 * ad, the load listener stores the received ad in mCachedAd, and ShowInterstitial displays it in a
 * dialog. The display listener tracks mIsDisplaying and requests the next ad when the current one
 * is hidden, so each view is followed by a fresh load.
 */
package com.lannotro.fts15;

import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinManager {
	static final String TAG = "AppLovinManager";
	
	private static MainActivity mActivity = null;
	private static AppLovinAd mCachedAd = null;
	private static boolean mIsDisplaying = false;
	
	private static AppLovinAdDisplayListener appLovinAdDisplayDelegate = new AppLovinAdDisplayListener() {
		
		@Override
		public void adDisplayed(AppLovinAd ad) {
			Log.d(TAG, "adDisplayed");			
			mIsDisplaying = true;
		}

		@Override
		public void adHidden(AppLovinAd ad) {
			Log.d(TAG, "adHidden");		
			AppLovinManager.CacheInterstitial();
			mIsDisplaying = false;
		}
		
	};
	
	public static void Initialise(MainActivity activity) 
	{		
		mActivity = activity;
		
		AppLovinSdk.initializeSdk(activity);
		mIsDisplaying = false;
		CacheInterstitial();
	}
	
	public static boolean IsInitialised()
	{
		return mActivity != null;
	}
	
	public static void CacheInterstitial()
	{
		// Before Initialise there is no activity to get the SDK from, so the request is skipped.
		if(mActivity == null)
		{
			return;
		}
		
		AppLovinSdk.getInstance( mActivity ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
		{
			@Override
		    public void adReceived(AppLovinAd ad)
		    {
			   Log.d(TAG, "adReceived");
			   
			   // Replaces any earlier ad. A failed load keeps the previous one, and nothing resets
			   // it to null, so once any ad has loaded, IsAvailable stays true.
			   mCachedAd = ad;
		    }
	    
		    @Override
		    public void failedToReceiveAd(int iErrorCode)
		    {
		    	Log.d(TAG, "failedToReceiveAd, error code: " + iErrorCode);
		    }
		});
	}
	
	public static void ShowInterstitial()
	{
		AppLovinInterstitialAdDialog adDialog = AppLovinInterstitialAd.create( AppLovinSdk.getInstance( mActivity ), mActivity );
		adDialog.setAdDisplayListener(appLovinAdDisplayDelegate);
		adDialog.showAndRender(mCachedAd);
	}
	
	public static boolean IsAvailable()
	{
		return mCachedAd != null;
	}
	
	public static boolean IsDisplaying()
	{
		return mIsDisplaying;
	}
}
