/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt): only the members that this project
 * calls. It reaches no network; a load fills at once.
 */
package com.applovin.sdk;

public class AppLovinAdSize
{
	public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();
}
