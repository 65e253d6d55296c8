/*
 * Hosts the game's single OpenGL activity, which loads the native library and forwards lifecycle
 * events, touches, key presses and device details to the native side through the JNI class. It
 * also runs the APK expansion-file download and licence check, and relays download progress and
 * failure codes to native code as one integer. Static entry points reach the live instance through
 * mThis, so they need onCreate to have run first. The static started flag makes the heavy setup in
 * onStart run once per process until onDestroy clears it. The safe-mode flag read in onCreate
 * makes the pause, resume and stop handlers skip view and advertising work.
 */
package com.lannotro.fts15;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Messenger;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lannotro.util.APKExpansionSupport;
import com.lannotro.util.ZipResourceFile;
import com.lannotro.util.typeUtils;
import com.flurry.android.FlurryAgent;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.mopub.mobileads.MoPubView;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class MainActivity extends Activity implements IDownloaderClient
{
	GLSurfaceView	mView;
	FrameLayout		mParent;
    AdSupport 	 	mAdSupport;

	/**
	 * Set in onCreate and again in onResume; every static method below dereferences it without a
	 * null check.
	 */
	static MainActivity mThis;
	static GooglePlusManager mGooglePlus;
	
	// Load the native library
	static
	{
		try
		{	
		      // If loading fails, the error is only printed and class initialisation carries on.
		      System.loadLibrary("FTS15");
		}
		catch (UnsatisfiedLinkError e)
		{
			System.err.println("NmgNativeActivity encountered" + " IllegalArgumentException exception. \n" + e);
		}
	}
	
	private static final String LOG_TAG = "FTGMainActivity";
	/**
	 * Used as the expansion file's version number when looking up, naming and cleaning up
	 * expansion files.
	 */
	private static int iVersionCode = 59;
	/**
	 * Expected expansion size in bytes; doesFileExist needs an exact size match, and
	 * CheckSpaceForDownload compares against it in kilobytes (115617792 / 1024 = 112908 KB).
	 */
	private static int iExpansionSize = 115617792;
	private static int iLastTouchCount = 0;

	@Override
	public void onDownloadProgress(DownloadProgressInfo progress) 
	{
		// Multiplies before dividing so the long byte counts give a whole percentage, e.g. 50 of
		// 200 bytes gives 5000 / 200 = 25.
		JNI.setExpansionProgress((int)(progress.mOverallProgress * 100 / progress.mOverallTotal));
	}

	// Application's shared secret.
	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	// this is the public key from google play
	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

	/**
	 * Static, so it outlives one activity instance within the process; only onDestroy resets it.
	 */
	static boolean started = false;

	/**
	 * Only ever set to true, in onCreate, so safe mode lasts for the rest of the process.
	 */
	static boolean mbEnterSafeMode = false;

	private IStub mDownloaderClientStub;
	private IDownloaderService mRemoteService;
	private LicenseCheckerCallback mLicenseCheckerCallback;
	private LicenseChecker mChecker;

	public void downloaderStart()
	{
		try {
			// Build an Intent to start this activity from the Notification
			Intent launchIntent = getIntent();
			// Copies the launch intent's action and categories so tapping the download
			// notification reopens the activity the way it was first launched, and CLEAR_TOP
			// reuses a running instance.
			Intent intentToLaunchThisActivityFromNotification = new Intent(this,getClass());
			intentToLaunchThisActivityFromNotification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentToLaunchThisActivityFromNotification.setAction(launchIntent.getAction());
			if (launchIntent.getCategories() != null) {
				for (String category : launchIntent.getCategories()) {
					intentToLaunchThisActivityFromNotification.addCategory(category);
				}
			}
			// Build PendingIntent used to open this activity from Notification
			PendingIntent pendingIntent = PendingIntent.getActivity( this, 0, intentToLaunchThisActivityFromNotification,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// Request to start the download
			DownloaderClientMarshaller.startDownloadServiceIfRequired(this, pendingIntent, ExpansionDownloaderService.class);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(LOG_TAG, "Cannot find own package! MAYDAY!");
			e.printStackTrace();
		}
	}
	
	public static void BeginDownload()
	{
		mThis.downloaderStart();
	}
	
	/**
	 * mRemoteService is only assigned in onServiceConnected, so this and the next two methods need
	 * the stub to have connected first.
	 */
	public static void ResumeDownload()
	{		
		mThis.mRemoteService.requestContinueDownload();
	}
	
	public static void AllowCellularDownload()
	{
		// Allows cellular data before asking the service to continue, so a download paused for
		// cellular permission can resume.
		mThis.mRemoteService.setDownloadFlags(IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR);
		mThis.mRemoteService.requestContinueDownload();
	}
	
	public static void TurnOnWifi()
	{
		WifiManager wifiManager = (WifiManager) mThis.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(true);
		mThis.mRemoteService.requestContinueDownload();
	}
	
	public static boolean CheckSpaceForDownload()
	{
		StatFs maxstats = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
		// Casts to long before multiplying so block count times block size cannot overflow int,
		// then converts to kilobytes to match the 112908 KB threshold.
		long lFree = ((long) maxstats.getAvailableBlocks() * maxstats.getBlockSize()) / 1024;
		Log.d("MEM", "Free Memory: " + lFree);
		
		if (lFree > (iExpansionSize / 1024))
			return true;
				
		return false;
	}
	
	@Override
	public void onDownloadStateChanged(int newState) 
	{
		// Progress-type states are ignored; the others are passed to native code as negative
		// codes: -1 for general or network failure, -2 unlicensed, -3 storage unavailable, -4
		// cellular permission needed.
		switch(newState)
		{
		case STATE_IDLE:
		case STATE_FETCHING_URL:
		case STATE_CONNECTING:
		case STATE_DOWNLOADING:
		case STATE_PAUSED_BY_REQUEST:
		case STATE_PAUSED_ROAMING:
		case STATE_FAILED_CANCELED:
		case STATE_FAILED:
			break;
		case STATE_COMPLETED:		
			ZipResourceFile expansionFile;
			try {
				// Looks up the main expansion file for iVersionCode and, if it exists, gives
				// native code the zip file path recorded on its first entry.
				expansionFile = APKExpansionSupport.getAPKExpansionZipFile( getApplicationContext(), iVersionCode, 1);
				if (expansionFile != null)
				{
					ZipResourceFile.ZipEntryRO[] entries = expansionFile.getAllEntries();
					String sTempName = entries[0].mZipFileName;
					JNI.setExpansionPath(sTempName);
				}				
			} catch (IOException e) {
				JNI.setExpansionProgress(-1);
			}
			break;
		case STATE_FAILED_FETCHING_URL:
			JNI.setExpansionProgress(-1);
		case STATE_PAUSED_NETWORK_UNAVAILABLE:
			JNI.setExpansionProgress(-1);
			break;
		case STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION:
		case STATE_PAUSED_NEED_CELLULAR_PERMISSION:
			JNI.setExpansionProgress(-4);
			break;
		case STATE_PAUSED_SDCARD_UNAVAILABLE:
			JNI.setExpansionProgress(-3);
			break;
		case STATE_FAILED_UNLICENSED:
			JNI.setExpansionProgress(-2);
			break;
		default:
			JNI.setExpansionProgress(-1);
			break;
		}
	}

	@Override
	public void onServiceConnected(Messenger m) 
	{
		// Wraps the service messenger in a proxy, then registers this client's messenger so the
		// service sends progress and state changes back to this activity.
		mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
		mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// results handled by IAP are not passed on
		if(data!=null&&IAP.HandleActivityResult(requestCode, resultCode, data))
			return;
		
		super.onActivityResult(requestCode, resultCode, data);
		
		FacebookManager.OnActivityResult(requestCode, resultCode, data);
		mGooglePlus.OnActivityResult(requestCode, resultCode, data);
	}
	
	 @Override
	 public void onSaveInstanceState(Bundle outState) 
	 {
	     super.onSaveInstanceState(outState);	     
	     FacebookManager.onSaveInstanceState(outState);
	 }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float touched_x = event.getX();
		float touched_y = event.getY();

		// forward touches to the native side and keep count of active touches
		int action = event.getAction();
		// DOWN and UP only update the count and fall through to the call at the end, which sends
		// the first pointer's coordinates with the raw action; the other handled actions return
		// inside the switch.
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
			{
				iLastTouchCount++;
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				iLastTouchCount--;
				break;
			}
			case MotionEvent.ACTION_OUTSIDE:
				return false;
			// Sends every active pointer's position on each move, so native code gets one AddTouch
			// per finger per event.
			case MotionEvent.ACTION_MOVE: {
				int iMax = event.getPointerCount();
				
				for (int i = 0; i < iMax; ++i) {
					touched_x = event.getX(i);
					touched_y = event.getY(i);
					JNI.AddTouch(touched_x, touched_y, MotionEvent.ACTION_MOVE);
				}				
				return true;
			}
			
			case MotionEvent.ACTION_CANCEL: return true;
			
			case MotionEvent.ACTION_POINTER_DOWN:
			{
				// Takes the pointer index from the high byte of the action, e.g. action 0x0105
				// gives (0x0105 & 0xFF00) >> 8 = 1, a second finger going down.
				int actionIndex = (action & MotionEvent.ACTION_POINTER_ID_MASK ) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
				event.findPointerIndex(actionIndex);
				touched_x = event.getX(actionIndex);
				touched_y = event.getY(actionIndex);
				
				JNI.AddTouch(touched_x, touched_y, MotionEvent.ACTION_DOWN);
				iLastTouchCount++;
				return true;
			}
			case MotionEvent.ACTION_POINTER_UP:
			{
				int actionIndex = (action & MotionEvent.ACTION_POINTER_ID_MASK ) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
				event.findPointerIndex(actionIndex);
				touched_x = event.getX(actionIndex);
				touched_y = event.getY(actionIndex);
				
				// Reported to native code as a plain ACTION_UP for that pointer's position.
				JNI.AddTouch(touched_x, touched_y, MotionEvent.ACTION_UP);
				iLastTouchCount--;
				return true;
			}
			default:
				// UNHANDLED EVENTS
				return false;
		}
		
		JNI.AddTouch(touched_x, touched_y, action);
		return true;
	}
	
	@Override
    public void onBackPressed() 
    {
		// The chartboost manager gets the back press first; only if it does not consume it is
		// native code told, and super is never called, so the activity is not finished here.
		if (!ChartboostManager.onBackPressed())
			JNI.backButtonPressed();
    }
	
	@Override
    public boolean onKeyDown(int keycode, KeyEvent event) 
    {
		// Menu key presses are consumed and go no further.
		if(keycode == KeyEvent.KEYCODE_MENU) {
            return true;
		}
		return super.onKeyDown(keycode, event);
    }
	
	boolean expansionFilesDelivered()
	{
		// remove old expansion file
		for (int i = 0; i < iVersionCode; i++)
		{
			// Runs cleanup for each earlier version number from 0 to iVersionCode - 1, passing the
			// same number for both version arguments.
			APKExpansionSupport.removeOldExpansionFile(getApplicationContext(), i, i);
		}
		
		// check files exist
		String fileName = Helpers.getExpansionAPKFileName(this, true,	iVersionCode);
		// The final false keeps a file whose size does not match instead of deleting it; only an
		// exact match to iExpansionSize counts as delivered.
		if (Helpers.doesFileExist(this, fileName, iExpansionSize, false)) 
		{
			return true;
		}
		
		return false;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
		DeviceManager.GetCPUCores();
		
        super.onCreate(savedInstanceState);
        
		// Work out the physical screen diagonal
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Computes the physical diagonal in inches as the square root of (width / xdpi) squared
        // plus (height / ydpi) squared, e.g. 1080x1920 at 480 dpi gives 2.25 and 4, so the square
        // root of 21.0625, about 4.59.
        float fScreenSize = dm.widthPixels / dm.xdpi;
        float fTemp = dm.heightPixels / dm.ydpi;
        fScreenSize *= fScreenSize;
        fTemp *= fTemp;
        fScreenSize += fTemp;
        fScreenSize = (float) Math.sqrt(fScreenSize);
        JNI.SetScreenSize(fScreenSize);
        
        BootManager.SetContext(getApplicationContext());
        if(BootManager.ShouldEnterSafeMode())
        	mbEnterSafeMode = true;
        
        typeUtils.LOG_TAG = "Util";
        
        // The stub is created here but only connected in onResume and disconnected in onStop,
        // which keeps those two calls paired.
        mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, ExpansionDownloaderService.class);

        // Remove old expansion files and check for the current one
        if (! expansionFilesDelivered())
        {
        }
        
        // Assigned before the managers below are set up, since ForceChartboostOnCreate and other
        // static calls read mThis.
        mThis = this;
                
        mAdSupport = new AdSupport();
        mAdSupport.OnCreate(this);
        
        KCStorage.SetActivity(this);
        
        AppLovinManager.Initialise(this);
        
        FacebookManager.Init(this);
        
        mGooglePlus = new GooglePlusManager();
        mGooglePlus.Init(this);
        
        ForceChartboostOnCreate();
	}
    
    public static void ForceChartboostOnCreate()
    {
		ChartboostManager.OnCreate(mThis, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
    }

    @Override
    protected void onPause() 
    {
        super.onPause();
		// In safe mode onStop calls appPaused instead, so native code is still told the app went
		// to the background.
		if (!mbEnterSafeMode)
		{
	    	mView.onPause();
			JNI.appPaused();
			
			AdSupport.OnPause();
			ChartboostManager.onPause();
		}
    }

    @Override
    public void onWindowFocusChanged(boolean bWindowFocused) 
    {
        if(bWindowFocused)
        {
        	if ((mView != null) && (mView.getVisibility() == View.GONE))
        	{
        	}
        }
        super.onWindowFocusChanged(bWindowFocused);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) 
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override 
    public void onResume() 
    {
    	// Connects before super.onResume so the download service can deliver queued progress as
    	// soon as the activity is visible.
    	if (mDownloaderClientStub != null)
    		mDownloaderClientStub.connect(this);
        
        super.onResume();
		if(!mbEnterSafeMode)
		{
	    	// mView is assigned in onStart, which the activity lifecycle runs before onResume.
	    	mView.onResume();

	        AdSupport.OnResume(this);
			
	        mThis = this;
	        
			ChartboostManager.onResume();
			MoPubManager.UnloadAd();
			
			JNI.appResumed();
		}
    }

    @Override
    public void onStop()
    {
    	if (mDownloaderClientStub != null)
    		mDownloaderClientStub.disconnect(this);        
    	
    	super.onStop();
		if(!mbEnterSafeMode)
		{
	    	PushNotifications.SendAllTimedNotifications();
			AdSupport.OnStop();
			GooglePlusManager.onStop();
	 		ChartboostManager.onStop();
			FlurryAgent.onEndSession(this);
		}
		else
		{
			// Safe mode skipped appPaused in onPause, so it is called here instead.
			JNI.appPaused();
		}
	}
    
    @Override
    public void onRestart() 
    {
        super.onRestart();
    }
 
    @Override
    public void onDestroy() 
    {
        JNI.appDestroyed();
		
		ChartboostManager.onDestroy();
		MoPubManager.Destroy();
        // Clearing the flag makes the next onStart redo the one-time setup, including
        // setContentView and renderer creation.
        started = false;
        
        super.onDestroy();
    }

    static AssetManager assetManager;
    
    @Override
    public void onStart() 
    {
        super.onStart();
        
        // Kept in a static field so the manager handed to native code stays referenced beyond this
        // call.
        assetManager = getAssets();
        JNI.getAssetManager(assetManager);
        
        // set the internal storage directory
        Application app = getApplication();
       	// External app storage can be unavailable and then returns null; internal files storage is
       	// the fallback, and EmailAttachment resolves paths the same way.
       	File fFilesDir = app.getExternalFilesDir(null);
        if (fFilesDir == null)
        {
        	fFilesDir = app.getFilesDir();
        }
        JNI.setExternalFilesDir(fFilesDir.getAbsolutePath());
        
        DeviceManager.SetActivity(this);
        
		// Launches the safe-mode activity, but the rest of onStart still runs in this activity.
		if(mbEnterSafeMode)
		{
			Intent myIntent=new Intent(this, SafeModeActivity.class);
			startActivity(myIntent);
		}
        
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
        FlurryAgent.onStartSession(this);
        
        AdSupport.OnStart();
        
        // Everything inside runs once per process until onDestroy clears started, including view
        // creation, native environment setup, managers and the licence check.
        if(!started)
        {
        	ChartboostManager.onStart();
        	GooglePlusManager.onStart();
        	
        	setContentView(R.layout.main);
        	
        	started = true;
        	mView = (GLSurfaceView)findViewById(R.id.glsurfaceview);
        	mView.setEGLContextClientVersion(2);
        	mView.setEGLConfigChooser(true);
        	mView.setRenderer(new GLRender());
        	
        	JNI.getJNIEnv(getApplicationContext());

        	// get device model
        	String sModel = Build.MODEL;
        	JNI.setDeviceModel(sModel);

        	String sTempName;
        	
        	try 
        	{
        		// Same lookup as in the completed download state, so an expansion file delivered
        		// on an earlier run is passed to native code at startup.
        		ZipResourceFile expansionFile = APKExpansionSupport.getAPKExpansionZipFile( getApplicationContext(), iVersionCode, 1);
        		if (expansionFile != null)
        		{
        			ZipResourceFile.ZipEntryRO[] entries = expansionFile.getAllEntries();
        			sTempName = entries[0].mZipFileName;
        			JNI.setExpansionPath(sTempName);
        		}
        	} catch (IOException e) 
        	{
        		JNI.setExpansionProgress(-1);
        	}

        	IAP.SetActivity(this);
        	URLManager.SetActivity(this);
        	EmailManager.SetActivity(this);

        	AdSupport.InitialiseAppLovin();
        	AdSupport.InitialiseChartboost();
        	ChartboostManager.CacheInterstitial();
        	
 			MoPubManager.Setup((MoPubView) findViewById(R.id.adView), this);
 			
 	        // Try to use more data here. ANDROID_ID is a single point of attack.
 	        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
 	
 	        mLicenseCheckerCallback = new MyLicenseCheckerCallback();
            // Construct the LicenseChecker class
            mChecker = new LicenseChecker(this, new ServerManagedPolicy(this, new AESObfuscator(SALT, getPackageName(), deviceId)), BASE64_PUBLIC_KEY);

             // Start the license check
            mChecker.checkAccess(mLicenseCheckerCallback);
       	
        	FileManager.Initialise(this);
        	ClipboardMngr.onStart(getApplicationContext());
        	
        	PushNotifications.Initialise(this);
        	SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        	// Defaults to true when the key is absent, so push notification setup runs on a fresh
        	// install.
        	boolean bIsFirstLaunch = sharedPref.getBoolean(getString(R.string.first_launch), true);
        	if (bIsFirstLaunch)
        	{
        		PushNotifications.Setup();
        	}
        }
    }
	
	 public static void TerminateApp()
		{
			// Disconnect from the expansion download service
			if (mThis.mDownloaderClientStub != null)
	        	mThis.mDownloaderClientStub.disconnect(mThis);
			
	        // Kills the process outright, so onStop and onDestroy do not run; that is why the
	        // download stub is disconnected first.
	        int pid = android.os.Process.myPid();
	        android.os.Process.killProcess(pid);
		}
 	
	/**
     * @brief Licensing policy callback for LVL
     * 
     * This class implements the LicenseCheckerCallback interface.
     * No response currently restricts access to the application.
     *
     */
    private class MyLicenseCheckerCallback 
    	implements LicenseCheckerCallback 
    {
        @Override
        public void allow( int policyReason ) 
        {
			if( isFinishing() ) 
			{
                // Don't update the UI if the Activity is finishing.
                return;
			}
        }

        @Override
        public void dontAllow( int policyReason ) 
        {
			if( isFinishing() ) 
			{
                // Don't update the UI if the Activity is finishing.
                return;
			}
        }

        @Override
        public void applicationError( int errorCode ) 
        {
			if( isFinishing() ) 
			{
                // Don't update the UI if the Activity is finishing.
                return;
			}
        }
    }
    
	public void EmailAttachment(String sSubject, String sBody, String sFileName) 
	{
		final Intent emailIntent = new Intent(Intent.ACTION_SEND);
	 
		emailIntent.setType("image/png");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, sSubject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, sBody);
	 
		Application app = getApplication();
       	File fFilesDir = app.getExternalFilesDir(null);
        if (fFilesDir == null)
        {
        	fFilesDir = app.getFilesDir();
        }
   	 	// Builds the path in the same files directory that onStart gives to native code, so
   	 	// sFileName is relative to it.
   	 	String sFile = fFilesDir.toString();
	    sFile += "/" + sFileName;
	 
	    File fAttachment = new File(sFile);
	    boolean exists = fAttachment.exists();
	  	        
	    // If the file is missing, nothing is sent and the caller gets no signal.
	    if(exists)
	    {
		    emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile( fAttachment ) );
		 
		    // Any failure to start the share intent, such as no app handling it, is printed and
		    // swallowed.
		    try {
		        startActivity(emailIntent);
		    } catch (Exception e) {
		    	e.printStackTrace();
		    }
	    }
	}
	
	public void OpenWebpage(String sURL, boolean bShowChooser)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sURL));
		PackageManager pManager = getPackageManager();
		// Checks that some activity can handle the URL first, so startActivity cannot throw for an
		// unhandled intent; with no handler the call does nothing.
		List<ResolveInfo> activities = pManager.queryIntentActivities(intent, 0);
		boolean isIntentSafe = activities.size() > 0;
		if(isIntentSafe)
		{
			if(bShowChooser)
			{
				// A null title gives the system chooser its default title.
				Intent chooser = Intent.createChooser(intent, null);
				startActivity(chooser);
			}
			else
			{
				startActivity(intent);
			}
		}
	}
	
	public static String GetPackageName()
	{
		return mThis.getPackageName();
	}
	
    /**
     * Static wrappers around FlurryAgent so callers without an activity reference can log events;
     * onEndSession supplies mThis as the context.
     */
    public static void logEvent(String eventId, boolean bTimed) {
    	FlurryAgent.logEvent(eventId, bTimed);
    }

    public static void logEvent(String eventId, Map<String, String> parameters,	boolean timed) 
    {
    	FlurryAgent.logEvent(eventId, parameters, timed);
    }

    public static void endTimedEvent(String eventId)
    {
    	FlurryAgent.endTimedEvent(eventId);
    }

    public static void onEndSession()
    {
    	FlurryAgent.onEndSession(mThis);
    }
}
