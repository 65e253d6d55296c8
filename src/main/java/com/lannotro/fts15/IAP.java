package com.lannotro.fts15;

import android.content.Intent;

/**
 * In-app purchases. Only results of its own purchase request are claimed; MainActivity passes every
 * other result on.
 */
public class IAP
{
	static final int PURCHASE_REQUEST_CODE = 10001;

	static MainActivity mActivity;

	public static void SetActivity(MainActivity activity)
	{
		mActivity = activity;
	}

	/**
	 * True only for PURCHASE_REQUEST_CODE. resultCode and data are not looked at, so a cancelled
	 * purchase is still claimed.
	 */
	public static boolean HandleActivityResult(int requestCode, int resultCode, Intent data)
	{
		return requestCode == PURCHASE_REQUEST_CODE;
	}
}
