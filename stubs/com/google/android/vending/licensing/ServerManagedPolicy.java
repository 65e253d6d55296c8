/*
 * Stand-in for Google Play's licensing library (LVL). It takes the context and obfuscator that the
 * caller passes; the licensing server's stand-in always refuses, so there is no response to keep.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy
{
	public ServerManagedPolicy(Context context, AESObfuscator obfuscator)
	{
	}
}
