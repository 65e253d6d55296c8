/*
 * Keeps one static Google API client with the Plus API, connected by onStart and disconnected by
 * onStop. Init must run first, since every other method uses the client it builds. A failed
 * connection that has a resolution starts it for result under RC_SIGN_IN, and an OK result for
 * that code connects again.
 */
package com.lannotro.fts15;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;

/**
 * Google+ sign-in through Google Play services. The client is connected while the game is started.
 */
public class GooglePlusManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	private static final String LOG_TAG = GooglePlusManager.class.getSimpleName();

	static final int RC_SIGN_IN = 9001;

	static GoogleApiClient mGoogleApiClient;
	private MainActivity mActivity;

	public void Init(MainActivity activity)
	{
		mActivity = activity;

		mGoogleApiClient = new GoogleApiClient.Builder(activity, this, this)
			.addApi(Plus.API)
			.build();
	}

	public static void onStart()
	{
		mGoogleApiClient.connect();
	}

	public static void onStop()
	{
		mGoogleApiClient.disconnect();
	}

	public void OnActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Reconnects only on a successful sign-in result and only when not already connected, so a
		// cancelled sign-in leaves the client disconnected.
		if (requestCode == RC_SIGN_IN && resultCode == Activity.RESULT_OK && !mGoogleApiClient.isConnected())
		{
			mGoogleApiClient.connect();
		}
	}

	@Override
	public void onConnected(Bundle connectionHint)
	{
		Log.d(LOG_TAG, "Connected");
	}

	@Override
	public void onConnectionSuspended(int cause)
	{
		Log.d(LOG_TAG, "Connection suspended: " + cause);
	}

	@Override
	public void onConnectionFailed(ConnectionResult result)
	{
		// A failure without a resolution is left as it is, with no retry.
		if (result.hasResolution())
		{
			try
			{
				result.startResolutionForResult(mActivity, RC_SIGN_IN);
			}
			catch (IntentSender.SendIntentException e)
			{
				// the resolution is gone, so try again
				mGoogleApiClient.connect();
			}
		}
	}
}
