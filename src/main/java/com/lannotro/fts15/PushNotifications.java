package com.lannotro.fts15;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Vector;

/**
 * Local notifications. The engine queues timed notifications while the game runs; when the game
 * stops they are handed to AlarmManager, and AlarmReceiver posts each one at its time.
 */
public class PushNotifications
{
	static final String EXTRA_MESSAGE = "message";

	private static MainActivity mActivity;
	/**
	 * Parallel lists: index i of mMessages goes with index i of mSeconds. AddTimedNotification
	 * keeps them the same length.
	 */
	private static Vector<String> mMessages = new Vector<String>();
	private static Vector<Integer> mSeconds = new Vector<Integer>();

	public static void Initialise(MainActivity activity)
	{
		mActivity = activity;
	}

	/**
	 * Runs on first launch only: records that it has run under the preference MainActivity checks.
	 */
	public static void Setup()
	{
		SharedPreferences sharedPref = mActivity.getPreferences(Context.MODE_PRIVATE);
		sharedPref.edit().putBoolean(mActivity.getString(R.string.first_launch), false).commit();
	}

	/**
	 * Called by the engine: sMessage is shown iSeconds from now.
	 */
	public static void AddTimedNotification(String sMessage, int iSeconds)
	{
		mMessages.add(sMessage);
		mSeconds.add(iSeconds);
	}

	public static void SendAllTimedNotifications()
	{
		AlarmManager alarmManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
		long lNow = System.currentTimeMillis();

		for (int i = 0; i < mMessages.size(); i++)
		{
			Intent intent = new Intent(mActivity, AlarmReceiver.class);
			intent.putExtra(EXTRA_MESSAGE, mMessages.get(i));
			// Request code i keeps each PendingIntent distinct. With one shared code,
			// FLAG_UPDATE_CURRENT would reuse a single PendingIntent, and each alarm would replace
			// the one before. A later batch reuses codes 0, 1, ..., so it replaces any alarms
			// still pending.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(mActivity, i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			// 1000L makes the product a long; int arithmetic would overflow above 2147483 seconds.
			// For example, 60 seconds triggers at now + 60000 ms.
			alarmManager.set(AlarmManager.RTC_WAKEUP, lNow + mSeconds.get(i) * 1000L, pendingIntent);
		}

		// Emptied so a later stop does not schedule the same notifications again.
		mMessages.clear();
		mSeconds.clear();
	}

	public static class AlarmReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Intent launchIntent = new Intent(context, MainActivity.class);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(intent.getStringExtra(EXTRA_MESSAGE))
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();

			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The id is the message's hash, so a second notification with equal text replaces the
			// first instead of stacking. If the extra is missing, hashCode throws
			// NullPointerException.
			notificationManager.notify(intent.getStringExtra(EXTRA_MESSAGE).hashCode(), notification);
		}
	}
}
