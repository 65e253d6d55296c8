/*
 * Static helpers that report device, network, storage and battery facts and hold controller input
 * state. SetActivity must run first: it stores the activity most getters use and takes a snapshot
 * of the sticky battery broadcast, which GetDeviceBatteryLevel reads later without refreshing. The
 * controller fields are plain statics written by the Set and Clear methods and read back by the
 * Get methods. Getters built only from Build fields need no activity.
 */
package com.lannotro.fts15;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.InputDevice;

import java.io.File;
import java.io.FileFilter;
import java.util.Currency;
import java.util.Locale;
import java.util.regex.Pattern;

public class DeviceManager
{
	public static MainActivity mActivity = null;
	public static Intent batteryStatus = null;
	
	static boolean bControllerConnected = false;
	static int iControllerButtons = 0;
	static float fCtrollerAxisX = 0.0f;
	static float fCtrollerAxisY = 0.0f;
	
	public static void SetActivity(MainActivity activity)
	{
		mActivity = activity;
		
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Registering a null receiver for a sticky intent returns the last battery broadcast
		// without subscribing, so batteryStatus is a one-time snapshot.
		batteryStatus = activity.getApplicationContext().registerReceiver(null, ifilter);
	}
	
    public static int GetinternetConnectivity()
    {
        ConnectivityManager cm = (ConnectivityManager) mActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        // Returns 0 when there is no active or connecting network, 1 on Wi-Fi and 2 for any other
        // network type.
        int i=0;
        if (isConnected)
        {
	        boolean isWiFi = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
	        i = isWiFi?1:2;
        }

        return i;
    }
	
	public static String GetDeviceID()
	{
		// iPath only feeds the log line: 1 no activity, 2 fallback found no ID, 3 telephony ID
		// used, 4 ANDROID_ID used.
		String strDeviceID = null;
		int iPath = 1;
		if (mActivity != null)
    	{
			strDeviceID = Settings.Secure.getString(mActivity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			// When ANDROID_ID equals this fixed value it is replaced by the telephony device ID,
			// or by null if that is unavailable.
			if ("9774d56d682e549c".equals(strDeviceID))
			{
				TelephonyManager tManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		        String uid = tManager.getDeviceId();
				if (uid != null)
				{
					strDeviceID = uid;
					iPath = 3;
				}
				else
				{
					strDeviceID = null;
					iPath = 2;
				}
			}
			else
				iPath = 4;
    	}
		
		Log.d("EB:", " " + strDeviceID + " " + iPath);

		return strDeviceID;
	}
	
	public static String GetDeviceType()
	{
		return Build.MANUFACTURER + " " + Build.MODEL;
	}
	
	public static String GetOS()
	{
		return Build.VERSION.RELEASE;
	}
	
	public static String GetBoard()
	{
		return Build.BOARD;
	}
	
    public static String GetDisplay()
    {
    	return Build.DISPLAY;
    }

    public static String GetHardware()
    {
    	return Build.HARDWARE;
    }
	
	public static String GetDeviceTypeAndOS()
	{
		return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
	}
	
	public static String GetDeviceInformationString()
	{
		// Calls each getter in turn, so it also writes GetDeviceID's log line, and a null ID
		// appears as the text "null".
		String sInfo = "Device ID: " + GetDeviceID() + ", Device Type: " + GetDeviceType() + ", OS: " + GetOS() +
                ", Board: " + GetBoard() + ", Display: " + GetDisplay() + ", Hardware: " + GetHardware();
		
		return sInfo;
	}
	
    public static String GetAccountUsername()
    {
		Account[] accounts = AccountManager.get(mActivity.getApplicationContext()).getAccountsByType("com.google");
		// Only the first account of type com.google is used; null when there are none.
		if (accounts.length > 0 && accounts[0] != null) return accounts[0].name;
		else return null;
    }
    
    public static String GetDefaultLanguageISO3()
	{
    	// Returns Locale.toString(), e.g. "en_US", not a three-letter code.
    	return mActivity.getApplicationContext().getResources().getConfiguration().locale.toString();
	}
    
    public static float GetDeviceBatteryLevel()
    {
    	int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    	int iscale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
    	
    	// Fraction of full charge, e.g. level 45 with scale 100 gives 0.45, taken from the
    	// snapshot made in SetActivity.
    	float batteryPct = (float)level / iscale;
    	return batteryPct;
    }
    
    public static String GetCurrencyCode()
    {
    	Locale locale = mActivity.getApplicationContext().getResources().getConfiguration().locale; 
    	// Currency.getInstance throws IllegalArgumentException if the locale's country is not a
    	// supported ISO 3166 code.
    	Currency currency = Currency.getInstance( locale );
    	return currency.getCurrencyCode();
    }
    
	public static int GetAvailableMemory()
	{
		// Measures free space on external storage, not RAM.
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
		
		// Casting the block size to long before multiplying keeps the byte count from overflowing
		// int; dividing by 1048576 gives whole MiB, e.g. 262144 blocks of 4096 bytes gives 1024.
		long lFreeMB = stat.getAvailableBlocks() * (long) stat.getBlockSize();
		
		lFreeMB /= 1048576l;
		
		Log.d("MEM", "Free Memory: " + lFreeMB + "MB");
		
		
		return (int)lFreeMB;
	}
	
	public static long GetElapsedRealtime()
	{
		// Whole seconds since boot, including deep sleep; integer division drops the fraction.
		return SystemClock.elapsedRealtime() / 1000L;
	}
	
	public static void Vibrate(int iMilliSeconds)
	{
		
	    Vibrator v = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
	    v.vibrate(iMilliSeconds);

	}	
	
	public static float ConversionDPtoPX(int dp)
	{
		DisplayMetrics metrics = new DisplayMetrics();

		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// Adds 0.5 so a caller's truncation rounds to nearest, e.g. 10 dp at density 1.5 gives
		// 15.5, which truncates to 15 rather than 14.
		return dp * metrics.density + 0.5f;
	}
	
	public static void CheckControllerConnected()
	{
		int[] iDevices = InputDevice.getDeviceIds();
		  for (int i = 0; i < iDevices.length; i++) {
		    InputDevice device = InputDevice.getDevice(iDevices[i]);
		    if (device != null) {
		      int iSrouce = device.getSources();
		      // The full-mask comparison matches only when every bit of the source constant is set
		      // on the device.
		      if ((iSrouce & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD)
		      {
		    	  Log.d("", "");
		      }
		      if ((iSrouce & InputDevice.SOURCE_CLASS_JOYSTICK) == InputDevice.SOURCE_CLASS_JOYSTICK)
		      {
		    	  Log.d("", "");
		      }
		    }
		  }
	}
	
	public static void SetControllerConnected(boolean bConected)
	{
		bControllerConnected = bConected;
	}
	
	public static void SetControllerButtons(int iButtons)
	{
		// Buttons form a bit mask: Set ORs bits in and Clear masks them out, so other held buttons
		// stay intact, e.g. 0b0101 after ClearControllerButtons(0b0001) is 0b0100.
		iControllerButtons |= iButtons;
	}
	
	public static void ClearControllerButtons(int iButtons)
	{
		iControllerButtons &= ~iButtons;
	}
	
	public static void SetControllerAxisX(float fVal)
	{
		fCtrollerAxisX = fVal;
	}
	
	public static void SetControllerAxisY(float fVal)
	{
		fCtrollerAxisY = fVal;
	}
	
	public static boolean GetControllerConnected()
	{
		return bControllerConnected;
	}
	
	public static int GetControllerButtons()
	{
		return iControllerButtons;
	}
	
	public static float GetControllerAxisX()
	{
		return fCtrollerAxisX;
	}
	
	public static float GetControllerAxisY()
	{
		return fCtrollerAxisY;
	}
	
	public static int GetCPUCores()
	{
		// Counts entries named "cpu" plus digits under /sys/devices/system/cpu; stays 1 if the
		// directory cannot be listed, since the resulting exception is caught.
		int iCores = 1;
		try
		{
			class CpuFilter implements FileFilter
			{
			    @Override
			    public boolean accept(File pathname)
			    {
			        //Check if filename is "cpu", followed by one or more digits
			        if(Pattern.matches("cpu[0-9]+", pathname.getName()))
			        {
			            return true;
			        }
			        return false;
			    }
			}

			//Get directory containing CPU info
			File dir = new File("/sys/devices/system/cpu/");
			//Filter to only list the devices we care about
			File[] files = dir.listFiles(new CpuFilter());
			//Return the number of cores (virtual CPU devices)
			iCores = files.length;
		}
		catch(Exception ex)
		{
		}

		return iCores;
	}
	
}
