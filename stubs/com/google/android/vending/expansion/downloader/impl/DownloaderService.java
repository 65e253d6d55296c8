/*
 * Stand-in for Google Play's APK expansion downloader library: only the members that this project
 * calls. When started it checks the licence with the app's key and salt, as the library does before
 * it asks Google Play for the expansion file's address. Google Play's download server is not
 * rebuilt, so no download follows: a licensed app ends in STATE_FAILED_FETCHING_URL.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

public abstract class DownloaderService extends Service
{
	private int mState = IDownloaderClient.STATE_IDLE;
	private int mFlags;
	private Messenger mClientMessenger;

	private final Messenger mServiceMessenger = new Messenger(new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case DownloaderServiceMarshaller.MSG_REQUEST_CONTINUE_DOWNLOAD:
				checkLicence();
				break;
			case DownloaderServiceMarshaller.MSG_SET_DOWNLOAD_FLAGS:
				// Stored but never read, so cellular permission changes nothing here, unlike the
				// library, where it lets the download use mobile data.
				mFlags = msg.arg1;
				break;
			case DownloaderServiceMarshaller.MSG_REQUEST_CLIENT_UPDATE:
				mClientMessenger = msg.replyTo;
				setState(mState);
				break;
			}
		}
	});

	public abstract String getPublicKey();

	public abstract byte[] getSALT();

	@Override
	public IBinder onBind(Intent intent)
	{
		return mServiceMessenger.getBinder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		checkLicence();
		return START_NOT_STICKY;
	}

	private void checkLicence()
	{
		String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		LicenseChecker checker = new LicenseChecker(this, new ServerManagedPolicy(this, new AESObfuscator(getSALT(), getPackageName(), deviceId)), getPublicKey());
		checker.checkAccess(new LicenseCheckerCallback()
		{
			@Override
			public void allow(int reason)
			{
				setState(IDownloaderClient.STATE_FAILED_FETCHING_URL);
			}

			@Override
			public void dontAllow(int reason)
			{
				setState(IDownloaderClient.STATE_FAILED_UNLICENSED);
			}

			@Override
			public void applicationError(int errorCode)
			{
				setState(IDownloaderClient.STATE_FAILED);
			}
		});
	}

	private void setState(int state)
	{
		mState = state;
		if (mClientMessenger == null)
			return;
		try
		{
			mClientMessenger.send(Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED, state, 0));
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}
}
