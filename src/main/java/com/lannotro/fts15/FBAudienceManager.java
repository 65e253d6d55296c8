/*
 * Offers the interstitial-ad calls as no-ops; every query returns false, so callers see an ad
 * network that is never initialised or ready.
 */
package com.lannotro.fts15;

public class FBAudienceManager
{
	public static void Initialise( MainActivity activity )
	{
	}

	public static boolean IsInitialised()
	{
	    return false;
	}

	public static void CacheInterstitial()
	{
	}

	public static void ShowInterstitial()
	{
	}

	public static boolean IsAvailable()
	{
	    return false;
	}

	public static boolean IsDisplaying()
	{
	    return false;
	}

	public static void Shutdown()
	{
	}
}
