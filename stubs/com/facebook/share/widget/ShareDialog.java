/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt): only the members that this
 * project calls. It reaches no network.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/**
 * Shows link content on the share screen for a result under REQUEST_CODE; an OK result carries the
 * id of the post.
 */
public class ShareDialog
{
	public static final int REQUEST_CODE = 64207;
	public static final String EXTRA_DESCRIPTION = "description";
	public static final String EXTRA_URL = "url";
	public static final String EXTRA_POST_ID = "post_id";

	private final Activity mActivity;

	public ShareDialog(Activity activity)
	{
		mActivity = activity;
	}

	public static boolean canShow(Class<?> contentType)
	{
		return contentType == ShareLinkContent.class;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback)
	{
		((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback()
		{
			@Override
			public void onActivityResult(int resultCode, Intent data)
			{
				String postId = data != null ? data.getStringExtra(EXTRA_POST_ID) : null;
				CallbackManagerImpl.report(callback, resultCode, data, new Sharer.Result(postId));
			}
		});
	}

	public void show(ShareLinkContent content)
	{
		Intent intent = new Intent(mActivity, FacebookActivity.class);
		intent.putExtra(EXTRA_DESCRIPTION, content.getContentDescription());
		intent.putExtra(EXTRA_URL, String.valueOf(content.getContentUrl()));
		mActivity.startActivityForResult(intent, REQUEST_CODE);
	}
}
