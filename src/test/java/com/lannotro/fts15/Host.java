package com.lannotro.fts15;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * What Android does for the app and Robolectric leaves out, shared by the start and the tests.
 */
class Host
{
	/** The package's signing certificate, a debug certificate made with keytool. */
	static byte[] certificate() throws Exception
	{
		// The certificate is read from the test classpath.
		try (InputStream in = Host.class.getResourceAsStream("/debug_certificate.der"))
		{
			return in.readAllBytes();
		}
	}

	/**
	 * A launch in a new process: the statics and engine of the last run are gone, and the package
	 * is signed.
	 */
	static ActivityController<MainActivity> launch() throws Exception
	{
		// Resets what a new process would start without. Otherwise a test would see the previous
		// test's state.
		MainActivity.started = false;
		MainActivity.mbEnterSafeMode = false;
		ShadowJNI.calls.clear();
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		// Robolectric gives the package no signature. The Facebook key hash is taken from this
		// one.
		info.signatures = new Signature[] { new Signature(certificate()) };
		return Robolectric.buildActivity(MainActivity.class).setup();
	}
}
