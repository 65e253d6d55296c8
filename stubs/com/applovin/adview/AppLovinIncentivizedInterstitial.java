/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt): only the members that this project
 * calls. It reaches no network; a load fills at once.
 */
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;

/**
 * A rewarded video. A preloaded video is ready until it is shown; shown, it is watched to the end
 * and its reward verified.
 */
public class AppLovinIncentivizedInterstitial
{
	private AppLovinAd mAd;

	public static AppLovinIncentivizedInterstitial create(Context context)
	{
		return new AppLovinIncentivizedInterstitial();
	}

	public void preload(AppLovinAdLoadListener listener)
	{
		mAd = new AppLovinAd();
		listener.adReceived(mAd);
	}

	public boolean isAdReadyToDisplay()
	{
		return mAd != null;
	}

	public void show(Activity activity, AppLovinAdRewardListener rewardListener, AppLovinAdVideoPlaybackListener playbackListener)
	{
		AppLovinAd ad = mAd;
		if (ad == null)
			return;
		mAd = null;
		playbackListener.videoPlaybackBegan(ad);
		rewardListener.userRewardVerified(ad, new HashMap<String, String>());
		playbackListener.videoPlaybackEnded(ad, 100, true);
	}
}
