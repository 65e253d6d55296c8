/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt): only the members that this
 * project calls. It reaches no network.
 */
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen that Facebook's login and share dialogs open. Facebook's service is not here, so it
 * closes at once, cancelled.
 */
public class FacebookActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
