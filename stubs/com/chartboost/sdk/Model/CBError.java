/*
 * Stand-in for the Chartboost SDK (an ad service, not rebuilt): only the members that this project
 * calls. It reaches no network; a cache request fills at once.
 */
package com.chartboost.sdk.Model;

public class CBError
{
	/**
	 * No constants here; the SDK's enum lists its error kinds.
	 */
	public enum CBImpressionError
	{
	}

	public enum CBClickError
	{
	}
}
