/*
 * Wraps five rewarded-video ad libraries (AdColony, Unity Ads, Flurry, AppLovin, Chartboost)
 * behind static calls driven by the activity lifecycle and the game code. OnCreate configures
 * AdColony and Unity Ads and stores the activity. OnStart then uses that activity to build and
 * prefetch one Flurry interstitial per ad space, while AppLovin and Chartboost are set up only
 * when their Initialise methods run. Show methods record the requesting zone in miZone, and the
 * listeners later pay m_iRewards[miZone], or AdColony's own amount, through RewardUser, which
 * resets miZone to 0. All callbacks write the shared iStatus so that AdOnScreen can report whether
 * a video is playing.
 */
package com.lannotro.fts15;

import android.app.Activity;
import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.chartboost.sdk.Chartboost;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.HashMap;
import java.util.Map;

public class AdSupport {
	
	/**
	 * The states are plain ints kept in iStatus, and SetStatus stores any int without checking it
	 * against these four values.
	 */
	public static final int AD_STATE_IDLE	 = 0;
	public static final int AD_STATE_OFFERING = 1;
	public static final int AD_STATE_PLAYING = 2;
	public static final int AD_STATE_FINISHED = 3;
	
	private static final String LOG_TAG = "AdSupport";
	
	/**
	 * Written by the show methods and every listener, but read only by AdOnScreen, which cares
	 * only whether it equals AD_STATE_PLAYING.
	 */
	static int	iStatus = AD_STATE_IDLE;
	/**
	 * Indexes m_iRewards when a reward is paid, so the zone passed to a show method picks the
	 * amount; for example, zone 2 after setRewardAmount(2, 50) pays 50.
	 */
	public static int miZone = 0;	// Current zone where the ad will be (it should always be 0 unless an ad is playing)
	
	/**
	 * These flags gate the Is...Available checks. The Shutdown methods only clear them and leave
	 * the SDKs and their listeners as they were.
	 */
	private static boolean m_bAdColonyInitialised			= false; 
	private static boolean m_bApplifierImpactInitialised	= false;
	private static boolean m_bFlurrydAdsInitialised			= false;
	private static boolean m_bAppLovinInitialised			= false;
	private static boolean m_bChartboostInitialised			= false;
	
	/**
	 * Set by OnCreate and then used by OnStart, InitialiseAppLovin, DisplayAppLovinVideo and both
	 * PlayAdColonyVideo methods, so OnCreate must run before any of them.
	 */
	private static MainActivity m_Act; 
	
	//AdColony zone IDs
	public static String[] m_strAdColonyZoneIDs = {	"YOUR_ADCOLONY_ZONE_ID_1",
													"YOUR_ADCOLONY_ZONE_ID_2",
													"YOUR_ADCOLONY_ZONE_ID_3",
													"YOUR_ADCOLONY_ZONE_ID_4",
													"YOUR_ADCOLONY_ZONE_ID_5",
													"YOUR_ADCOLONY_ZONE_ID_6",
													"YOUR_ADCOLONY_ZONE_ID_7",
												    };
	
	//Flurry ad space names
	public static String[] 	m_strFlurryAdSpaces =  {"FTS15MainMenu",
													"FTS15Shop",
													"FTS15FullTime",
													"FTS15SeasonHub",
													"FTS15MatchTickets",
													"FTS15HelpText",
													"FTS15PauseMenu",
											        };								
	
	//Ad holders for flurry
	private static FlurryAdInterstitial[] mFlurryAd =  {null,
														null,
														null,
														null,
														null,
														null,
														null,
												       };
												    
	/**
	 * Holds one amount per zone, seven entries in the same order as the seven AdColony zones and
	 * Flurry ad spaces, so any zone index used here must be 0 to 6.
	 */
	private static int[] m_iRewards = {30,30,30,30,30,30,30};
	
	/**
	 * An instance method, unlike the rest, which are static. It configures AdColony with all seven
	 * zone IDs, registers the V4VC reward listener, starts Unity Ads with m_UnityAdsListener and
	 * keeps the activity for the static calls.
	 */
	public void OnCreate(MainActivity act) 
	{
		//Initialise addcolony
		 AdColony.configure(act, "version:1.0,store:google", "YOUR_ADCOLONY_APP_ID", 	
				 			m_strAdColonyZoneIDs[0], 
				 			m_strAdColonyZoneIDs[1], 
				 			m_strAdColonyZoneIDs[2], 
				 			m_strAdColonyZoneIDs[3],
				 			m_strAdColonyZoneIDs[4],
				 			m_strAdColonyZoneIDs[5],
				 			m_strAdColonyZoneIDs[6]);
		 m_bAdColonyInitialised = true;
		 
		 // AdColony rewards arrive through this listener with the amount the network reports, not
		 // the amount from m_iRewards.
		 AdColony.addV4VCListener(m_AdColonyListener);
		 
		 //Initialise unity 	
		 UnityAds.setDebugMode(false);
		 UnityAds.setTestMode(false);
		 UnityAds.init(act, "YOUR_UNITY_ADS_GAME_ID", m_UnityAdsListener);
		 m_bApplifierImpactInitialised = true;
		 
		 // Starts from idle so that AdOnScreen reports false until a video begins.
		 iStatus = AD_STATE_IDLE;
		 
		 m_Act = act;
	}
	
	/**
	 * Builds one interstitial per Flurry ad space, in the same index order as mFlurryAd, attaches
	 * the shared listener and starts a fetch. It needs m_Act from OnCreate, and calling it again
	 * replaces the earlier interstitials.
	 */
	public static void OnStart() 
	{
		// Flurry ads are initialised here
		for (int iAdSpace = 0; iAdSpace < m_strFlurryAdSpaces.length ; iAdSpace ++) 
		{		
			mFlurryAd[iAdSpace] = new FlurryAdInterstitial(m_Act, m_strFlurryAdSpaces[iAdSpace]);	
			mFlurryAd[iAdSpace].setListener(m_flurryListener);	
			mFlurryAd[iAdSpace].fetchAd();
		}
		
		m_bFlurrydAdsInitialised = true;
	}		
	
	public static void OnPause() 
	{
		// AdColony is paused with the activity and resumed in OnResume, where Unity Ads is also
		// handed the current activity.
		AdColony.pause();	
	}
		
	public static void OnStop() 
	{
	}
		
	public static void OnResume(Activity act) 
	{
		AdColony.resume(act);
		UnityAds.changeActivity(act);
	}
	
	/**
	 * Only sets the flag, because AdColony itself is configured in OnCreate.
	 */
	public static void InitialiseAdColony()
	{
		m_bAdColonyInitialised = true;	
	}
	
	public static void InitialiseFlurryAds()
	{
		m_bFlurrydAdsInitialised = true;
	}
	
	public static void InitialiseApplifierImpact()
	{
		m_bApplifierImpactInitialised = true;	
	}
	
	/**
	 * The flag guard means repeated calls create and preload a single incentivized interstitial;
	 * after ShutdownAppLovin, a later call builds a new one.
	 */
	public static void InitialiseAppLovin()
	{		
		if ( !m_bAppLovinInitialised )
		{
			m_bAppLovinInitialised = true;
			mAppLovinVideo =  AppLovinIncentivizedInterstitial.create(m_Act);
			mAppLovinVideo.preload(m_AppLovinVideoAdListener);
		}
	}
	
	public static void InitialiseChartboost()
	{
		if ( !m_bChartboostInitialised )
		{
			m_bChartboostInitialised = true;
			// Caches the rewarded video at the Default location, once per initialisation.
			Chartboost.cacheRewardedVideo("Default");
		}
	}
	
	public static void ShutdownAdColony()
	{
		m_bAdColonyInitialised = false;
	}
	
	public static void ShutdownFlurryAds()
	{
		m_bFlurrydAdsInitialised = false;
	}
	
	public static void ShutdownApplifierImpact()
	{
		m_bApplifierImpactInitialised = false;	
	}
	
	public static void ShutdownAppLovin()
	{
		m_bAppLovinInitialised = false;
	}	
	
	public static void ShutdownChartboost()
	{
		m_bChartboostInitialised = false;
	}
		
	/**
	 * Runs on the UI thread and adds both the confirmation and results dialogs. If the zone has no
	 * ad ready, nothing happens and miZone and iStatus stay as they were.
	 */
	public static void PlayAdColonyVideo(final int iZone)
	{
		m_Act.runOnUiThread(new Thread(new Runnable() 
        {
			@Override
			public void run() 
			{ 
		     	AdColonyV4VCAd ad = new AdColonyV4VCAd(m_strAdColonyZoneIDs[iZone]).withListener(m_sListerner).withConfirmationDialog().withResultsDialog();
		     	
		     	if (ad.isReady())		
		     	{
		     		// The zone is recorded before showing. AdColony pays its own amount, but
		     		// RewardUser still resets miZone to 0 afterwards.
		     		miZone = iZone;
		     		ad.show();	
		     		iStatus = AD_STATE_PLAYING;
		     	}     				             	
			}
        }));
	}
	
	/**
	 * Same as the one-argument form, except the two flags choose whether the pre-view confirmation
	 * and post-view results dialogs are requested.
	 */
	public static void PlayAdColonyVideo(final int iZone,final boolean bPrePopup, final boolean bPostPopUp)
	{
		m_Act.runOnUiThread(new Thread(new Runnable() 
        {
			@Override
			public void run() 
			{ 
		     	AdColonyV4VCAd ad = new AdColonyV4VCAd(m_strAdColonyZoneIDs[iZone]).withListener(m_sListerner);
		     	
		     	if ( bPrePopup ) ad.withConfirmationDialog();
		     	if ( bPostPopUp ) ad.withResultsDialog();
		     	
		     	if (ad.isReady())		
		     	{
		     		miZone = iZone;
		     		ad.show();	
		     		iStatus = AD_STATE_PLAYING;
		     	}     				             	
			}
        }));
	}
	
	public static void FlurryDisplayAd(int iAdSpace)
	{
		Log.d(LOG_TAG,"Display Flury Ad");
		// The ad space is the zone whose reward the completed video pays.
		miZone = iAdSpace;
		// Displays without checking readiness. IsFlurryAdAvailable is the call that reports
		// readiness and refetches when the ad is not ready.
		mFlurryAd[iAdSpace].displayAd();	
	}
	
	public static void ShowApplifierImpact(int iZone) 
	{
		   // Shows only when Unity Ads reports an ad can be shown. The reward for the zone
		   // recorded here is paid later, in onVideoCompleted.
		   if (UnityAds.canShowAds()) 
		   {   
			   miZone = iZone;
			   
			   HashMap<String, Object> properties = new HashMap<String, Object>();
			   properties.put("noOfferScreen", true);  
		      
		       UnityAds.show(properties);
		   }
	}
	
	public static void DisplayAppLovinVideo(int iZone)
	{
		// Does nothing until InitialiseAppLovin has created mAppLovinVideo. Reward and playback
		// events come back through the two listeners passed to show.
		if ( mAppLovinVideo != null )
		{
			miZone = iZone;
			mAppLovinVideo.show(m_Act, m_AppLovinRewardListener, m_AppLovinPlaybackListener);
		}
	}
	
	public static void ShowChartboostVideo(int iZone)
	{
		// Sets the zone and shows the Default rewarded video without checking availability. No
		// Chartboost callback here pays out, and RewardUserFromZone is the public call that pays
		// m_iRewards[miZone].
		miZone = iZone;
		Chartboost.showRewardedVideo("Default");		
	}
	
	/**
	 * Pays the current zone's amount and returns miZone to 0; for example, zone 3 with the default
	 * table pays 30.
	 */
	public static void RewardUserFromZone()
	{
		JNI.rewardUser(m_iRewards[miZone]);
		miZone = 0;	
	}
	
	/**
	 * Shared by every paying listener. Resetting miZone to 0 means a later reward without a new
	 * show call pays zone 0's amount.
	 */
	private static void RewardUser(int iReward)
	{
		JNI.rewardUser(iReward);
		miZone = 0;		
	}
	
	public static boolean IsAdColonyAvailable(int iZone)
	{
		boolean bAvailable = false;
		
		if ( m_bAdColonyInitialised )
		{	
			// The ad object is built only to query the remaining views for the zone; any count
			// above zero counts as available.
			AdColonyV4VCAd ad = new AdColonyV4VCAd(m_strAdColonyZoneIDs[iZone]).withListener(m_sListerner);	      
		    if (ad.getAvailableViews() > 0) 
		    	bAvailable = true;
		}
		
		return bAvailable;
	}

	/**
	 * Has a side effect: an ad space that is not ready gets a new fetch, so polling this method
	 * keeps requesting ads. It returns false while the flag is clear.
	 */
	public static boolean IsFlurryAdAvailable(int iAdSpace)
	{
		boolean bAvailable = false;
		
		if ( m_bFlurrydAdsInitialised )
		{	
			if (mFlurryAd[iAdSpace].isReady())
			{
				bAvailable = true;
			}
			else
			{
				mFlurryAd[iAdSpace].fetchAd();
			}
		}
		
		return bAvailable;
	}	
	
	public static boolean IsApplifierImpactAvailable()
	{
		boolean bAvailable = false;
		
		// Like the AppLovin and Chartboost checks below, this returns false while the network's
		// flag is clear and otherwise returns the SDK's own readiness.
		if (m_bApplifierImpactInitialised)
		{
			bAvailable = UnityAds.canShowAds();
		}
		
		return bAvailable;
	}
	
	public static boolean IsAppLovinVideoAvailable()
	{
		boolean bAvailable = false;
		
		if ( m_bAppLovinInitialised )
		{
			bAvailable = mAppLovinVideo.isAdReadyToDisplay();
		}
		
		return bAvailable;
	}
		
	public static boolean IsChartboostVideoAvailable()
	{
		boolean bAvailable = false;		
		if ( m_bChartboostInitialised )
		{
			bAvailable = Chartboost.hasRewardedVideo("Default");
		}
		
		return bAvailable;
	}	
	
	public static boolean AdOnScreen()
	{
		// The OFFERING, FINISHED and IDLE states all count as not on screen.
		return iStatus == AD_STATE_PLAYING;
	}
	
	public static void SetStatusIdle()
	{
		iStatus = AD_STATE_IDLE;
	}
	
	public static void SetStatusPlaying()
	{
		iStatus = AD_STATE_PLAYING;
	}
	
	public static void SetStatus(int iState)
	{
		iStatus = iState;
	}
	
	public static boolean IsAdColonyInitialised()
	{
		return m_bAdColonyInitialised;
	}
	
	public static boolean IsApplifierImpactInitialised()
	{
		return m_bApplifierImpactInitialised;
	}
	
	public static boolean IsFlurryAdsInitialised()
	{
		return m_bFlurrydAdsInitialised;
	}	
	
	public static boolean IsAppLovinInitialised()
	{
		return m_bAppLovinInitialised;
	}
	
	public static boolean IsChartboostInitialised()
	{
		return m_bChartboostInitialised;
	}	
			
	static AdColonyAdListener m_sListerner = new AdColonyAdListener() 
	{		
		@Override
		public void onAdColonyAdAttemptFinished(AdColonyAd ad) 
		{
			// Any finished attempt sets FINISHED, while onAdColonyAdStarted below moves the state
			// to PLAYING.
			iStatus = AD_STATE_FINISHED;
		}
		
		@Override
		public void onAdColonyAdStarted(AdColonyAd ad) 
		{
			iStatus = AD_STATE_PLAYING;
			
		}
	};
	
	static AdColonyV4VCListener m_AdColonyListener = new AdColonyV4VCListener()
    {
        public void onAdColonyV4VCReward(AdColonyV4VCReward reward)
        { 			     
        	int iReward = reward.amount();
        		            	
        	// A zero or negative amount pays nothing and sets the state to idle. A positive amount
        	// is paid exactly as reported, so 25 pays 25 whatever m_iRewards holds.
        	if (iReward > 0)
        	{
        		RewardUser(iReward);

        		SetStatus(AD_STATE_FINISHED);
            }
            else
            {
                SetStatus(AD_STATE_IDLE);
            }
        }             
    };
    
    static IUnityAdsListener m_UnityAdsListener = new IUnityAdsListener() 
    {
		@Override
		public void onShow() 
		{
			Log.d(LOG_TAG,"onShow()");	
			iStatus = AD_STATE_PLAYING;
		}
		
		@Override
		public void onHide() 
		{
			Log.d(LOG_TAG,"onHide()");
			// Hiding the ad view always sets the state to idle, so whichever of onHide and
			// onVideoCompleted runs last decides the final state.
			iStatus = AD_STATE_IDLE;
		}
		
		@Override
		public void onVideoStarted() 
		{
			Log.d(LOG_TAG,"onVideoStarted()");	
		}
		
		@Override
		public void onVideoCompleted(String itemKey,boolean bSkipped) 
		{
			// A skipped video pays nothing. A completed one pays the amount for the zone recorded
			// by ShowApplifierImpact.
			if (bSkipped)
			{
				Log.d(LOG_TAG,"onVideoCompleted() - video skipped");
				iStatus = AD_STATE_IDLE;
			}
			else
			{
				Log.d(LOG_TAG,"onVideoCompleted()");
				RewardUser(m_iRewards[miZone]);
				iStatus = AD_STATE_FINISHED;
			}
		}
		
		@Override
		public void onFetchCompleted() 
		{
			Log.d(LOG_TAG,"onFetchCompleted()");		
		}
			
		@Override
		public void onFetchFailed() 
		{
			Log.d(LOG_TAG,"onFetchFailed()");
		}
	};
	
	/**
	 * Null until InitialiseAppLovin creates it, which is why DisplayAppLovinVideo checks it before
	 * showing.
	 */
	private static AppLovinIncentivizedInterstitial mAppLovinVideo;
		
	static AppLovinAdLoadListener m_AppLovinVideoAdListener = new AppLovinAdLoadListener()
    {
        @Override
        public void adReceived(AppLovinAd ad)
        {
            Log.d(LOG_TAG, "AppLovin: Cached video ad");
        }

        @Override
        public void failedToReceiveAd(int errorCode)
        {
            Log.d(LOG_TAG, "AppLovin: Failed to cache video ad");
        }
    };
    
    static AppLovinAdRewardListener m_AppLovinRewardListener = new AppLovinAdRewardListener()
    {
        /**
         * Called when a user successfully views a rewarded video.
         */
        @Override
        public void userRewardVerified(final AppLovinAd ad, final Map response)
        {
        	// Pays from the zone recorded by DisplayAppLovinVideo and leaves iStatus to the
        	// playback listener.
        	RewardUser(m_iRewards[miZone]);
        	Log.d(LOG_TAG, "AppLovin: Reward received");
        }

        /**
         * Called when a user views a rewarded video but has exceeded the daily quota of your zone.
         */
        @Override
        public void userOverQuota(final AppLovinAd ad, final Map response)
        {
        	iStatus = AD_STATE_IDLE;
        }

        /**
         * Called when a rewarded video is watched, but a reward was rejected by AppLovin.
         */
        @Override
        public void userRewardRejected(final AppLovinAd ad, final Map response)
        {
        	iStatus = AD_STATE_IDLE;
        	Log.d(LOG_TAG, "AppLovin: Reward rejected");
        }

        /**
         * Called when a reward validation request fails.
         */
        @Override
        public void validationRequestFailed(final AppLovinAd ad, final int errorCode)
        {
        	iStatus = AD_STATE_IDLE;
        }

        /**
         * Called when the user exits out of a rewarded video prematurely, before it finishes playing.
         */
        @Override
        public void userDeclinedToViewAd(final AppLovinAd ad)
        {
            // Starts loading the next video so that a later IsAppLovinVideoAvailable can return
            // true again.
            mAppLovinVideo.preload(m_AppLovinVideoAdListener);
            iStatus = AD_STATE_IDLE;
            Log.d(LOG_TAG, "AppLovin: User declined");
        }
    };
    
	static AppLovinAdVideoPlaybackListener m_AppLovinPlaybackListener = new AppLovinAdVideoPlaybackListener()
    {
        @Override
        public void videoPlaybackBegan(final AppLovinAd ad)
        {
            iStatus = AD_STATE_PLAYING;
            Log.d(LOG_TAG, "AppLovin: Video ad began");
        }

        @Override
        public void videoPlaybackEnded(final AppLovinAd ad, final double percentViewed, final boolean fullyWatched)
        {
            // Set even when fullyWatched is false, because payment comes only through the reward
            // listener. The next video is preloaded here too.
            iStatus = AD_STATE_FINISHED;
            mAppLovinVideo.preload(m_AppLovinVideoAdListener);
            Log.d(LOG_TAG, "AppLovin: Video ad ended");
        }
    };
    
    public static void setRewardAmount(int iZone,int iReward)
    {
    		// iZone must be 0 to 6, the size of m_iRewards. The new amount applies to the next
    		// reward paid for that zone.
    		m_iRewards[iZone] = iReward;
    }
    
    private static FlurryAdInterstitialListener m_flurryListener = new FlurryAdInterstitialListener() 
	{		
		@Override
		public void onAppExit(final FlurryAdInterstitial ad) 
		{
		}
		
		@Override
		public void onClicked(FlurryAdInterstitial ad) 
		{
		}

		@Override
		public void onVideoCompleted(final FlurryAdInterstitial ad) 
		{
			// Pays the zone set by FlurryDisplayAd. onClose then keeps FINISHED and refetches the
			// interstitial so the ad space can become ready again.
			iStatus = AD_STATE_FINISHED;
			RewardUser(m_iRewards[miZone]);
		}
		
		@Override
		public void onClose(final FlurryAdInterstitial ad) 
		{ 
			iStatus = AD_STATE_FINISHED;
			ad.fetchAd();
		}
		
		@Override
		public void onFetched(final FlurryAdInterstitial ad) 
		{ 
			Log.d(LOG_TAG, "Flurry onFetched():");
		}
		
		@Override
		public void onRendered(final FlurryAdInterstitial ad) 
		{ 
		
		}
		
		@Override
		public void onDisplay(final FlurryAdInterstitial ad) 
		{ 
		
		}
	
		@Override
		public void onError(final FlurryAdInterstitial ad, final FlurryAdErrorType adErrorType, final int errorCode) 
		{ 
			// Errors are only logged, with code 20 reported as no ads available. Neither iStatus
			// nor the ad is changed.
			if (errorCode == 20)
				Log.d(LOG_TAG, "Flurry - No ads available");		
			else
				Log.d(LOG_TAG, "Flurry - Error " + errorCode);		
		}		 
	};
};
