/*
 * Stand-in for Google Play's licensing library (LVL). It takes the salt, package and device that
 * the caller passes; the stand-in policy keeps nothing, so it has nothing to obfuscate.
 */
package com.google.android.vending.licensing;

public class AESObfuscator
{
	public AESObfuscator(byte[] salt, String applicationId, String deviceId)
	{
	}
}
