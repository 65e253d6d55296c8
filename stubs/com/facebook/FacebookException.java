/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt): only the members that this
 * project calls. It reaches no network.
 */
package com.facebook;

public class FacebookException extends RuntimeException
{
	public FacebookException(String message)
	{
		super(message);
	}
}
