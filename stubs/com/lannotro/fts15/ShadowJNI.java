/*
 * Under Robolectric, each JNI native named here runs its matching method instead, which appends
 * one entry to the static calls list for a test to check.
 */
package com.lannotro.fts15;

import android.content.Context;
import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native engine libFTS15, which is not in this repository. A Robolectric shadow of
 * JNI, named in robolectric.properties: it does no engine work and only records every call it is
 * given, in order, as "name(arguments)".
 */
@Implements(JNI.class)
public class ShadowJNI
{
	public static final List<String> calls = new ArrayList<String>();

	private static void record(String sName, Object... args)
	{
		StringBuilder sCall = new StringBuilder(sName).append('(');
		for (int i = 0; i < args.length; i++)
		{
			sCall.append(i > 0 ? ", " : "").append(args[i]);
		}
		calls.add(sCall.append(')').toString());
	}

	@Implementation protected static void SetScreenSize(float fScreenSize) { record("SetScreenSize", fScreenSize); }
	/**
	 * Only whether the manager is null is recorded, as getAssetManager(true) or
	 * getAssetManager(false).
	 */
	@Implementation protected static void getAssetManager(AssetManager assetManager) { record("getAssetManager", assetManager != null); }
	@Implementation protected static void setExternalFilesDir(String sPath) { record("setExternalFilesDir", sPath); }
	@Implementation protected static void getJNIEnv(Context context) { record("getJNIEnv", context != null); }
	@Implementation protected static void setDeviceModel(String sModel) { record("setDeviceModel", sModel); }
	@Implementation protected static void setExpansionPath(String sPath) { record("setExpansionPath", sPath); }
	@Implementation protected static void setExpansionProgress(int iProgress) { record("setExpansionProgress", iProgress); }
	@Implementation protected static void AddTouch(float fX, float fY, int iAction) { record("AddTouch", fX, fY, iAction); }
	@Implementation protected static void backButtonPressed() { record("backButtonPressed"); }
	@Implementation protected static void appPaused() { record("appPaused"); }
	@Implementation protected static void appResumed() { record("appResumed"); }
	@Implementation protected static void appDestroyed() { record("appDestroyed"); }
	@Implementation protected static void step() { record("step"); }
	@Implementation protected static void SetScreen(int iWidth, int iHeight) { record("SetScreen", iWidth, iHeight); }
	@Implementation protected static void rewardUser(int iReward) { record("rewardUser", iReward); }
	@Implementation protected static void areConnectedToFacebook() { record("areConnectedToFacebook"); }
	@Implementation protected static void SafeModeResetCustomData() { record("SafeModeResetCustomData"); }
	@Implementation protected static void SafeModeResetCurrentSeason() { record("SafeModeResetCurrentSeason"); }
	@Implementation protected static void SafeModeSupportRestore(String sDeviceID) { record("SafeModeSupportRestore", sDeviceID); }
}
