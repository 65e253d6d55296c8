/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt): only the members that this
 * project calls. It reaches no network.
 */
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands an activity result to the callback that was registered for its request code.
 */
public class CallbackManagerImpl implements CallbackManager
{
	/** Extra of a result that failed: the error's message. */
	public static final String EXTRA_ERROR = "error";

	public interface Callback
	{
		void onActivityResult(int resultCode, Intent data);
	}

	private final Map<Integer, Callback> mCallbacks = new HashMap<Integer, Callback>();

	public void registerCallback(int requestCode, Callback callback)
	{
		mCallbacks.put(requestCode, callback);
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Callback callback = mCallbacks.get(requestCode);
		if (callback == null)
			return false;
		callback.onActivityResult(resultCode, data);
		return true;
	}

	/**
	 * Reports a result the way every dialog of the SDK does: an error, a cancel, or success.
	 */
	public static <RESULT> void report(FacebookCallback<RESULT> callback, int resultCode, Intent data, RESULT result)
	{
		String error = data != null ? data.getStringExtra(EXTRA_ERROR) : null;
		if (error != null)
			callback.onError(new FacebookException(error));
		else if (resultCode == Activity.RESULT_OK)
			callback.onSuccess(result);
		else
			callback.onCancel();
	}
}
