/*
 * Stand-in for Google Play services (a sign-in service, not rebuilt): only the members that this
 * project calls. It reaches no network.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

public final class Plus
{
	public static final Api API = new Api();
}
