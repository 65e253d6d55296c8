/*
 * Stand-in for Google Play services (a sign-in service, not rebuilt): only the members that this
 * project calls. It reaches no network.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Connecting succeeds at once: there is no Google Play services app to ask.
 */
public class GoogleApiClient
{
	public interface ConnectionCallbacks
	{
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed(ConnectionResult result);
	}

	private final ConnectionCallbacks mCallbacks;
	private boolean mConnected;

	private GoogleApiClient(ConnectionCallbacks callbacks)
	{
		mCallbacks = callbacks;
	}

	public void connect()
	{
		if (mConnected)
			return;
		mConnected = true;
		// onConnected runs before connect returns; Google Play services connects asynchronously.
		mCallbacks.onConnected(null);
	}

	public void disconnect()
	{
		mConnected = false;
	}

	public boolean isConnected()
	{
		return mConnected;
	}

	public static final class Builder
	{
		private final ConnectionCallbacks mCallbacks;

		public Builder(Context context, ConnectionCallbacks connectedListener, OnConnectionFailedListener connectionFailedListener)
		{
			mCallbacks = connectedListener;
		}

		public Builder addApi(Api api)
		{
			return this;
		}

		public GoogleApiClient build()
		{
			return new GoogleApiClient(mCallbacks);
		}
	}
}
