/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt): only the members that this
 * project calls. It reaches no network.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult
{
	private final AccessToken mAccessToken;

	public LoginResult(AccessToken accessToken)
	{
		mAccessToken = accessToken;
	}
}
