/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt): only the members that this
 * project calls. It reaches no network.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Login opens the login screen for a result under REQUEST_CODE. An OK result carries the user's
 * token, id and name, which become the current AccessToken and Profile.
 */
public class LoginManager
{
	public static final int REQUEST_CODE = 64206;
	public static final String EXTRA_PERMISSIONS = "permissions";
	public static final String EXTRA_ACCESS_TOKEN = "access_token";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_NAME = "name";

	private static LoginManager mInstance;

	public static synchronized LoginManager getInstance()
	{
		if (mInstance == null)
			mInstance = new LoginManager();
		return mInstance;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback)
	{
		((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback()
		{
			@Override
			public void onActivityResult(int resultCode, Intent data)
			{
				LoginResult result = null;
				if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_ACCESS_TOKEN))
				{
					AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra(EXTRA_ACCESS_TOKEN), data.getStringExtra(EXTRA_USER_ID)));
					Profile.setCurrentProfile(new Profile(data.getStringExtra(EXTRA_USER_ID), data.getStringExtra(EXTRA_NAME)));
					result = new LoginResult(AccessToken.getCurrentAccessToken());
				}
				CallbackManagerImpl.report(callback, result != null ? resultCode : Activity.RESULT_CANCELED, data, result);
			}
		});
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions)
	{
		Intent intent = new Intent(activity, FacebookActivity.class);
		intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<String>(permissions));
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	public void logOut()
	{
		AccessToken.setCurrentAccessToken(null);
		Profile.setCurrentProfile(null);
	}
}
