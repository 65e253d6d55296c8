/*
 * Stand-in for the Chartboost SDK (an ad service, not rebuilt): only the members that this project
 * calls. It reaches no network; a cache request fills at once.
 */
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/**
 * Every method here is abstract, so a delegate must override all of them. In the Chartboost SDK
 * these methods have default bodies, so overriding them is optional.
 */
public abstract class ChartboostDelegate
{
	public abstract boolean shouldRequestInterstitial(String location);
	public abstract boolean shouldDisplayInterstitial(String location);
	public abstract void didCacheInterstitial(String location);
	public abstract void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);
	public abstract void didDisplayInterstitial(String location);
	public abstract void didClickInterstitial(String location);
	public abstract void didCloseInterstitial(String location);
	public abstract void didDismissInterstitial(String location);
	public abstract void didFailToRecordClick(String uri, CBError.CBClickError error);

	public abstract boolean shouldDisplayRewardedVideo(String location);
	public abstract void didCacheRewardedVideo(String location);
	public abstract void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error);
	public abstract void willDisplayVideo(String location);
	public abstract void didDisplayRewardedVideo(String location);
	public abstract void didCompleteRewardedVideo(String location, int reward);
	public abstract void didClickRewardedVideo(String location);
	public abstract void didCloseRewardedVideo(String location);
	public abstract void didDismissRewardedVideo(String location);
}
