/*
 * Stand-in for the MoPub SDK's banner view (an ad service, not rebuilt): only the members that this
 * project calls. It reaches no network: a load with an ad unit fills the banner at once with a plain
 * placeholder.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MoPubView extends FrameLayout
{
	private String mAdUnitId;

	public MoPubView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setAdUnitId(String adUnitId)
	{
		mAdUnitId = adUnitId;
	}

	/**
	 * Ignored: the placeholder never refreshes, unlike MoPub's banners.
	 */
	public void setAutorefreshEnabled(boolean enabled)
	{
	}

	public void loadAd()
	{
		if (mAdUnitId == null)
			return;
		removeAllViews();
		TextView banner = new TextView(getContext());
		banner.setText("Ad");
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.LTGRAY);
		addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void destroy()
	{
		removeAllViews();
	}
}
