/*
 * Stand-in for the Unity Ads SDK (an ad service, not rebuilt): only the members that this project
 * calls. It reaches no network; a fetch fills at once.
 */
package com.unity3d.ads.android;

public interface IUnityAdsListener
{
	void onShow();

	void onHide();

	void onVideoStarted();

	void onVideoCompleted(String itemKey, boolean skipped);

	void onFetchCompleted();

	void onFetchFailed();
}
