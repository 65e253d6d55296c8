/*
 * Robolectric tests of the ad wrappers and analytics as the launched MainActivity sets them up,
 * read through the calls ShadowJNI records and the captured log. Each test begins with
 * Host.launch, which resets statics and the recorded calls.
 */
package com.lannotro.fts15;

import android.os.Looper;
import android.view.View;

import com.jirbo.adcolony.AdColony;
import com.mopub.mobileads.MoPubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
	/**
	 * Collects the messages captured for one log tag, in order, so a test can compare the whole
	 * sequence.
	 */
	static List<String> log(String sTag)
	{
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(sTag))
			messages.add(item.msg);
		return messages;
	}

	@Test
	public void aRewardedVideoFromEachNetworkPaysTheRewardOfItsZone() throws Exception
	{
		MainActivity activity = Host.launch().get();
		for (int iZone = 0; iZone < 7; iZone++)
			AdSupport.setRewardAmount(iZone, 10 + iZone);
		// Zone 5's reward is then taken from the AdColony zone table, so 55 is expected instead of
		// the 15 set above.
		AdColony.zoneRewards.put(AdSupport.m_strAdColonyZoneIDs[5], 55);

		AdSupport.ShowApplifierImpact(1);
		AdSupport.DisplayAppLovinVideo(2);
		AdSupport.ShowChartboostVideo(3);
		activity.onBackPressed();
		AdSupport.FlurryDisplayAd(4);
		AdSupport.PlayAdColonyVideo(5);
		shadowOf(Looper.getMainLooper()).idle();

		// The rewards are expected at indexes 6 to 10, after six earlier calls; zone n pays 10 +
		// n, giving 11 to 14, then AdColony's 55.
		assertEquals(Arrays.asList("rewardUser(11)", "rewardUser(12)", "rewardUser(13)", "rewardUser(14)", "rewardUser(55)"), ShadowJNI.calls.subList(6, 11));
		assertEquals(0, AdSupport.miZone);
	}

	@Test
	public void availabilityFollowsInitialisingAndSkippedOrEmptyRewardsPayNothing() throws Exception
	{
		Host.launch();
		AdSupport.ShutdownAdColony();
		AdSupport.ShutdownFlurryAds();
		AdSupport.ShutdownApplifierImpact();
		AdSupport.ShutdownAppLovin();
		AdSupport.ShutdownChartboost();
		assertFalse(AdSupport.IsAdColonyAvailable(0) || AdSupport.IsFlurryAdAvailable(0) || AdSupport.IsApplifierImpactAvailable()
				|| AdSupport.IsAppLovinVideoAvailable() || AdSupport.IsChartboostVideoAvailable());

		AdSupport.InitialiseAdColony();
		AdSupport.InitialiseFlurryAds();
		AdSupport.InitialiseApplifierImpact();
		AdSupport.InitialiseAppLovin();
		AdSupport.InitialiseChartboost();
		assertTrue(AdSupport.IsAdColonyAvailable(0) && AdSupport.IsFlurryAdAvailable(0) && AdSupport.IsApplifierImpactAvailable()
				&& AdSupport.IsAppLovinVideoAvailable() && AdSupport.IsChartboostVideoAvailable());

		ShadowJNI.calls.clear();
		// A true second argument marks the video as skipped and a zone reward of 0 is empty;
		// neither may reach rewardUser.
		AdSupport.m_UnityAdsListener.onVideoCompleted("video", true);
		AdColony.zoneRewards.put(AdSupport.m_strAdColonyZoneIDs[0], 0);
		AdSupport.PlayAdColonyVideo(0);
		// The ad counts as on screen until the main looper runs its queued finish.
		assertTrue(AdSupport.AdOnScreen());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.emptyList(), ShadowJNI.calls);
		assertFalse(AdSupport.AdOnScreen());
	}

	@Test
	public void interstitialsCacheShowAndRecache() throws Exception
	{
		MainActivity activity = Host.launch().get();

		assertTrue(AppLovinManager.IsAvailable());
		AppLovinManager.ShowInterstitial();
		// The second adReceived shows the interstitial caching again as soon as it is hidden.
		assertEquals(Arrays.asList("adReceived", "adDisplayed", "adHidden", "adReceived"), log(AppLovinManager.TAG));
		assertFalse(AppLovinManager.IsDisplaying());

		assertTrue(ChartboostManager.IsAvailable());
		assertTrue(ChartboostManager.ShowInterstitial());
		assertTrue(ChartboostManager.IsDisplayed());
		activity.onBackPressed();
		assertFalse(ChartboostManager.IsDisplayed());
		assertTrue(ChartboostManager.IsAvailable());
		// The back press closes the Chartboost interstitial and is consumed there, so the engine
		// never gets it.
		assertFalse(ShadowJNI.calls.contains("backButtonPressed()"));
	}

	@Test
	public void theBannerIsLoadedOnStartAndHiddenOnResume() throws Exception
	{
		MoPubView banner = Host.launch().get().findViewById(R.id.adView);
		// One child shows an ad was loaded; GONE shows it was already hidden again when launch
		// finished.
		assertEquals(1, banner.getChildCount());
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void analyticsEventsReachFlurry() throws Exception
	{
		Host.launch();
		MainActivity.logEvent("match", true);
		MainActivity.logEvent("shop", Collections.singletonMap("item", "ball"), false);
		MainActivity.endTimedEvent("match");
		MainActivity.onEndSession();
		// The session start comes from the launch, timed events are marked as such, and
		// endTimedEvent logs the event's end.
		assertEquals(Arrays.asList("session started", "event match (timed)", "event shop {item=ball}", "event match ended", "session ended"), log("FlurryAgent"));
	}
}
