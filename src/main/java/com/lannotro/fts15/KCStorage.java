/*
 * Keeps the main activity in a static field set by SetActivity.
 */
package com.lannotro.fts15;

public class KCStorage
{
	static MainActivity mActivity;

	public static void SetActivity(MainActivity activity)
	{
		mActivity = activity;
	}
}
