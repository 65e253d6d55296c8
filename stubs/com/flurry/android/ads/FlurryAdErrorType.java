/*
 * Stand-in for the Flurry Ads SDK (an ad service, not rebuilt): only the members that this project
 * calls.
 */
package com.flurry.android.ads;

public enum FlurryAdErrorType
{
	FETCH,
	RENDER,
	CLICK
}
