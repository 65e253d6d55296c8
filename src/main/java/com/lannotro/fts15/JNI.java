/*
 * Declares the native entry points the Java side calls, grouped by the class that calls them; each
 * is a static native method with no Java body, so its behaviour lies in the loaded library.
 */
package com.lannotro.fts15;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * Bridge to the native engine, libFTS15, which MainActivity loads. The engine itself is not part
 * of this repository.
 */
public class JNI
{
	// MainActivity
	public static native void SetScreenSize(float fScreenSize);
	public static native void getAssetManager(AssetManager assetManager);
	public static native void setExternalFilesDir(String sPath);
	public static native void getJNIEnv(Context context);
	public static native void setDeviceModel(String sModel);
	public static native void setExpansionPath(String sPath);
	/**
	 * Tests expect a percentage here, 25 for 50 of 200 bytes, and negative codes from -1 to -4 for
	 * download states.
	 */
	public static native void setExpansionProgress(int iProgress);
	public static native void AddTouch(float fX, float fY, int iAction);
	public static native void backButtonPressed();
	public static native void appPaused();
	public static native void appResumed();
	public static native void appDestroyed();

	// GLRender
	public static native void step();
	public static native void SetScreen(int iWidth, int iHeight);

	// AdSupport
	public static native void rewardUser(int iReward);

	// FacebookManager
	public static native void areConnectedToFacebook();

	// SafeModeActivity
	public static native void SafeModeResetCustomData();
	public static native void SafeModeResetCurrentSeason();
	public static native void SafeModeSupportRestore(String sDeviceID);
}
