/*
 * Stand-in for the AdColony SDK (an ad service, not rebuilt): only the members that this project
 * calls. It reaches no network; a configured zone has a video ready at once.
 */
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AdColony
{
	/** Views a zone offers after configure. */
	public static int VIEWS_PER_ZONE = 5;
	/** The network's reward amount for a zone, when none is set for it in zoneRewards. */
	public static int DEFAULT_REWARD = 25;
	public static final Map<String, Integer> zoneRewards = new HashMap<String, Integer>();

	static final Map<String, Integer> mViewsLeft = new HashMap<String, Integer>();
	static AdColonyV4VCListener mV4VCListener;
	static boolean mPaused;

	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds)
	{
		for (String zoneId : zoneIds)
			mViewsLeft.put(zoneId, VIEWS_PER_ZONE);
	}

	public static void addV4VCListener(AdColonyV4VCListener listener)
	{
		mV4VCListener = listener;
	}

	public static void pause()
	{
		mPaused = true;
	}

	public static void resume(Activity activity)
	{
		mPaused = false;
	}
}
