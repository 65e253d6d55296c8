package com.lannotro.util;

public class typeUtils
{
	/** Tag for the log output of this package. */
	public static String LOG_TAG = "typeUtils";
}
