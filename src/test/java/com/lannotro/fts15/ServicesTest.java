/*
 * Robolectric tests of the service wrappers MainActivity sets up: Facebook login, the Google+
 * connection, routing of purchase results, first-launch setup, timed notifications, email and web
 * links, clipboard, battery and controller state, and file listing. Each starts from Host.launch;
 * effects are read from shadows of Android services, from started intents and from ShadowJNI
 * calls.
 */
package com.lannotro.fts15;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest
{
	@Test
	public void facebookLoginTellsTheEngineAndLogsOutAgain() throws Exception
	{
		MainActivity activity = Host.launch().get();
		FacebookManager.Login(false);
		// A second Login while the first is still open starts nothing more.
		FacebookManager.Login(false);
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginManager.REQUEST_CODE, login.requestCode);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent()
				.putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "token").putExtra(LoginManager.EXTRA_USER_ID, "42"));
		assertTrue(ShadowJNI.calls.contains("areConnectedToFacebook()"));
		assertFalse(FacebookManager.LoggedIn());
	}

	@Test
	public void aCancelledFacebookLoginLetsANewOneStart() throws Exception
	{
		MainActivity activity = Host.launch().get();
		FacebookManager.Login(false);
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		// A cancel makes no engine call, and the next Login still starts a new login activity.
		assertFalse(ShadowJNI.calls.contains("areConnectedToFacebook()"));

		FacebookManager.Login(false);
		login = shadowOf(activity).getNextStartedActivityForResult();
		assertNotNull(login);
		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
	}

	@Test
	public void facebookIdNameLogoutAndKeyHash() throws Exception
	{
		Host.launch();
		AccessToken.setCurrentAccessToken(new AccessToken("token", "42"));
		Profile.setCurrentProfile(new Profile("42", "Sam"));
		assertEquals("42", FacebookManager.GetFacebookID());
		assertEquals("Sam", FacebookManager.GetFacebookName());
		FacebookManager.Logout();
		assertFalse(FacebookManager.LoggedIn());
		// After Logout the name is null as well.
		assertNull(FacebookManager.GetFacebookName());

		// The key hash is the Base64 of the SHA-1 digest of the certificate Host installs;
		// Base64.DEFAULT ends it with a line break.
		byte[] sha = MessageDigest.getInstance("SHA").digest(Host.certificate());
		assertEquals(Base64.encodeToString(sha, Base64.DEFAULT), FacebookManager.GetKeyHash());
	}

	@Test
	public void googlePlusConnectsWhileStartedAndAfterAResolvedFailure() throws Exception
	{
		ActivityController<MainActivity> controller = Host.launch();
		MainActivity activity = controller.get();
		// The launch runs onStart, which connects; the stop disconnects.
		assertTrue(GooglePlusManager.mGoogleApiClient.isConnected());
		controller.pause().stop();
		assertFalse(GooglePlusManager.mGoogleApiClient.isConnected());

		PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("pick.account"), 0);
		// A result with a resolution makes the manager start it for result under RC_SIGN_IN, and
		// an OK result then reconnects.
		MainActivity.mGooglePlus.onConnectionFailed(new ConnectionResult(4, resolution));
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GooglePlusManager.RC_SIGN_IN, picker.requestCode);
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
		assertTrue(GooglePlusManager.mGoogleApiClient.isConnected());

		// IAP claims only its own request code and leaves the sign-in code to others.
		assertTrue(IAP.HandleActivityResult(IAP.PURCHASE_REQUEST_CODE, Activity.RESULT_OK, new Intent()));
		assertFalse(IAP.HandleActivityResult(GooglePlusManager.RC_SIGN_IN, Activity.RESULT_OK, new Intent()));
	}

	@Test
	public void firstLaunchSetupIsRecorded() throws Exception
	{
		MainActivity activity = Host.launch().get();
		// Default true would come back if Setup had not written false on the first launch.
		assertFalse(activity.getPreferences(Context.MODE_PRIVATE).getBoolean(activity.getString(R.string.first_launch), true));
	}

	@Test
	public void timedNotificationsAreScheduledWhenTheGameStopsAndPostedByTheAlarm() throws Exception
	{
		ActivityController<MainActivity> controller = Host.launch();
		PushNotifications.AddTimedNotification("Match day", 60);
		// Taken before the stop, so the trigger is compared within one second: 60 s from now is
		// lNow + 60000 ms.
		long lNow = System.currentTimeMillis();
		controller.pause().stop();

		Context context = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(lNow + 60000, alarm.getTriggerAtMs(), 1000);
		// Exactly one alarm for the one queued message.
		assertNull(alarms.getNextScheduledAlarm());

		// Firing the alarm's PendingIntent runs AlarmReceiver, which posts the message as the
		// notification text.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("Match day", notification.extras.getString(Notification.EXTRA_TEXT));

		controller.start().stop();
		// A second stop schedules nothing, because SendAllTimedNotifications cleared both lists.
		assertNull(alarms.getNextScheduledAlarm());
	}

	@Test
	public void emailAndWebPageOpenThroughTheMainActivity() throws Exception
	{
		MainActivity activity = Host.launch().get();
		EmailManager.EmailAttachment("Subject", "Body", "shot.png");
		// Without the attachment file no email activity starts.
		assertNull(shadowOf(activity).getNextStartedActivity());
		File shot = new File(activity.getExternalFilesDir(null), "shot.png");
		new FileOutputStream(shot).close();
		EmailManager.EmailAttachment("Subject", "Body", "shot.png");
		Intent email = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.fromFile(shot), email.getParcelableExtra(Intent.EXTRA_STREAM));

		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/"));
		URLManager.OpenWebpage("https://example.com/", false);
		// With nothing to resolve the view intent no activity starts; once a browser is registered
		// the page opens through a chooser.
		assertNull(shadowOf(activity).getNextStartedActivity());
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
		URLManager.OpenWebpage("https://example.com/", true);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(view.getData(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
	}

	@Test
	public void clipboardDeviceAndControllerState() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// The battery broadcast is sticky and sent before launch so its level can be read: 45 of
		// 100 gives 0.45.
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
		Host.launch();

		((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("label", "copied"));
		assertEquals("copied", ClipboardMngr.getText());

		assertEquals(0.45f, DeviceManager.GetDeviceBatteryLevel(), 0.001f);
		assertTrue(DeviceManager.GetDeviceInformationString().contains("Device Type: " + Build.MANUFACTURER + " " + Build.MODEL));

		DeviceManager.SetControllerButtons(1);
		DeviceManager.SetControllerButtons(4);
		DeviceManager.ClearControllerButtons(1);
		// Buttons are bit flags: setting 1 and 4, then clearing 1, leaves 4.
		assertEquals(4, DeviceManager.GetControllerButtons());
		DeviceManager.ClearControllerButtons(4);
	}

	@Test
	public void fileManagerListsAndRenamesInTheDataDirectory() throws Exception
	{
		MainActivity activity = Host.launch().get();
		File home = activity.getExternalFilesDir(null);
		for (String sName : new String[] { "a.rep", "b.rep", "c.dat" })
			new FileOutputStream(new File(home, sName)).close();

		// Only the two .rep files count; c.dat is skipped.
		assertEquals(2, FileManager.GetFilesWithExtension(".rep"));
		String sFirst = FileManager.GetFileNameWithExtension(".rep", 0);
		// Which .rep file comes first is not relied on, so only the extension is checked.
		assertTrue(sFirst.endsWith(".rep"));
		FileManager.RenameFile(sFirst, "d.rep");
		assertTrue(new File(home, "d.rep").exists());
		// The rename stays inside the data directory and leaves nothing under the old name.
		assertFalse(new File(home, sFirst).exists());
	}
}
