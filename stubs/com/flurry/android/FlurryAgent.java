/*
 * Stand-in for the Flurry Analytics SDK (an analytics service, not rebuilt): only the members that
 * this project calls. It sends nothing; it keeps the session and the timed events, and writes each
 * call to the log under the tag "FlurryAgent".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FlurryAgent
{
	private static final String TAG = "FlurryAgent";

	private static boolean mSessionActive;
	private static final Set<String> mTimedEvents = new HashSet<String>();

	/**
	 * Does nothing here; the SDK starts its agent with this key.
	 */
	public static void init(Context context, String apiKey)
	{
	}

	public static void onStartSession(Context context)
	{
		mSessionActive = true;
		Log.i(TAG, "session started");
	}

	public static void onEndSession(Context context)
	{
		if (mSessionActive)
			Log.i(TAG, "session ended");
		mSessionActive = false;
	}

	public static void logEvent(String eventId, boolean timed)
	{
		logEvent(eventId, null, timed);
	}

	public static void logEvent(String eventId, Map<String, String> parameters, boolean timed)
	{
		if (timed)
			mTimedEvents.add(eventId);
		Log.i(TAG, "event " + eventId + (parameters != null ? " " + parameters : "") + (timed ? " (timed)" : ""));
	}

	public static void endTimedEvent(String eventId)
	{
		if (mTimedEvents.remove(eventId))
			Log.i(TAG, "event " + eventId + " ended");
	}
}
