/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt): only the members that this
 * project calls. It reaches no network.
 */
package com.facebook;

public class AccessToken
{
	private static AccessToken mCurrent;

	/**
	 * Both arguments are dropped here; the SDK's token keeps them.
	 */
	public AccessToken(String token, String userId)
	{
	}

	public static AccessToken getCurrentAccessToken()
	{
		return mCurrent;
	}

	public static void setCurrentAccessToken(AccessToken accessToken)
	{
		mCurrent = accessToken;
	}
}
