/*
 * Stand-in for the AdColony SDK (an ad service, not rebuilt): only the members that this project
 * calls. It reaches no network; a configured zone has a video ready at once.
 */
package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;

/**
 * A V4VC video for one zone. Shown, it tells its ad listener that it started and finished, and the
 * V4VC listener the zone's reward; the confirmation and results dialogs are taken as accepted.
 */
public class AdColonyV4VCAd extends AdColonyAd
{
	private final String mZoneId;
	private AdColonyAdListener mListener;

	public AdColonyV4VCAd(String zoneId)
	{
		mZoneId = zoneId;
	}

	public AdColonyV4VCAd withListener(AdColonyAdListener listener)
	{
		mListener = listener;
		return this;
	}

	public AdColonyV4VCAd withConfirmationDialog()
	{
		return this;
	}

	public AdColonyV4VCAd withResultsDialog()
	{
		return this;
	}

	public int getAvailableViews()
	{
		Integer views = AdColony.mViewsLeft.get(mZoneId);
		return views == null ? 0 : views;
	}

	public boolean isReady()
	{
		return !AdColony.mPaused && getAvailableViews() > 0;
	}

	/**
	 * The video plays once show has returned: its callbacks run next on the main thread.
	 */
	public void show()
	{
		if (!isReady())
			return;
		AdColony.mViewsLeft.put(mZoneId, getAvailableViews() - 1);
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (mListener != null)
				{
					mListener.onAdColonyAdStarted(AdColonyV4VCAd.this);
					mListener.onAdColonyAdAttemptFinished(AdColonyV4VCAd.this);
				}
				Integer amount = AdColony.zoneRewards.get(mZoneId);
				if (AdColony.mV4VCListener != null)
					AdColony.mV4VCListener.onAdColonyV4VCReward(new AdColonyV4VCReward(amount == null ? AdColony.DEFAULT_REWARD : amount));
			}
		});
	}
}
