/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt): only the members that this
 * project calls. It reaches no network.
 */
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent
{
	private final String mContentDescription;
	private final Uri mContentUrl;

	private ShareLinkContent(Builder builder)
	{
		mContentDescription = builder.mContentDescription;
		mContentUrl = builder.mContentUrl;
	}

	public String getContentDescription()
	{
		return mContentDescription;
	}

	public Uri getContentUrl()
	{
		return mContentUrl;
	}

	public static class Builder
	{
		private String mContentDescription;
		private Uri mContentUrl;

		public Builder setContentDescription(String contentDescription)
		{
			mContentDescription = contentDescription;
			return this;
		}

		public Builder setContentUrl(Uri contentUrl)
		{
			mContentUrl = contentUrl;
			return this;
		}

		public ShareLinkContent build()
		{
			return new ShareLinkContent(this);
		}
	}
}
