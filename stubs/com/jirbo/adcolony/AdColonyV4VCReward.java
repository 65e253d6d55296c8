/*
 * Stand-in for the AdColony SDK (an ad service, not rebuilt): only the members that this project
 * calls. It reaches no network; a configured zone has a video ready at once.
 */
package com.jirbo.adcolony;

public class AdColonyV4VCReward
{
	private final int mAmount;

	AdColonyV4VCReward(int amount)
	{
		mAmount = amount;
	}

	public int amount()
	{
		return mAmount;
	}
}
