/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt): only the members that this
 * project calls. It reaches no network.
 */
package com.facebook;

public class Profile
{
	private static Profile mCurrent;

	private final String mId;
	private final String mName;

	public Profile(String id, String name)
	{
		mId = id;
		mName = name;
	}

	public String getId()
	{
		return mId;
	}

	public String getName()
	{
		return mName;
	}

	public static Profile getCurrentProfile()
	{
		return mCurrent;
	}

	public static void setCurrentProfile(Profile profile)
	{
		mCurrent = profile;
	}
}
