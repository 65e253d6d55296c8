/*
 * Wraps the Facebook SDK for sign-in and link sharing through static state set by Init, which must
 * run first: it initialises the SDK, creates the CallbackManager and computes the signing key
 * hash. Login registers a result callback and starts a read-permission login on the UI thread.
 * Results come back through OnActivityResult, which forwards to the CallbackManager only while
 * logged in or logging in. mbLoggingIn blocks overlapping logins and is cleared by each callback
 * outcome. Post opens a link share dialog only when an access token exists.
 */
package com.lannotro.fts15;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class FacebookManager
{
	/** Logging tag for output to LogCat */
	private static final String LOG_TAG = FacebookManager.class.getSimpleName();

	// Activity used for SDK and UI calls
	private static MainActivity mActivity = null;

	// Receives login and share results
	private static CallbackManager m_callbackManager;

	// Friends data
	private static List<String> mFriendIDs = null;
	private static List<String> mFriendNames = null;
	private static List<String> mFriendPictureURLs = null;
	
	// Misc
	private static boolean mbInviteSending = false;    
	private static boolean mbInviteSuccess = false;    
	private static boolean mbInviteCancelled = false;
	private static boolean mbLoggingIn = false;
    
	public static void Init(MainActivity activity)
	{
		mActivity = activity;

		// Init the SDK
		FacebookSdk.sdkInitialize( mActivity.getApplicationContext() );
		m_callbackManager = CallbackManager.Factory.create();

		// Compute the app's signing key hash
		GetKeyHash();
	}
	
	public static boolean LoggedOrLoggingIn()
	{
		return mbLoggingIn || LoggedIn();
	}
	
	public static void Login(boolean bInSafeMode)
	{
		// A second Login while one is pending does nothing; mbLoggingIn is reset on success,
		// cancel or error.
		if (!mbLoggingIn)
		{
			mbLoggingIn = true;

			// The callback is registered before the login UI starts, so the result that
			// m_callbackManager receives through OnActivityResult reaches it.
			LoginManager.getInstance().registerCallback(m_callbackManager,
					new FacebookCallback<LoginResult>() 
					{
						@Override
						public void onSuccess(LoginResult loginResult) 
						{
							mbLoggingIn = false;
							
							// send notification that it is now logged into facebook
							JNI.areConnectedToFacebook();
							
							// Because the token is logged out right after, LoggedIn is false once
							// this callback returns, so Post does nothing and OnActivityResult
							// stops forwarding.
							Toast.makeText( mActivity.getApplicationContext(), "Facebook Sign-in Complete", Toast.LENGTH_LONG ).show();
							
							// log out again once the connection has been reported
							if( LoggedIn() )
							{
								LoginManager.getInstance().logOut();
							}
						}

						@Override
						public void onCancel() 
						{
							mbLoggingIn = false;
						}

						@Override
						public void onError(FacebookException e) 
						{
							mbLoggingIn = false;

							Toast.makeText( mActivity.getApplicationContext(), "Failed to log into Facebook: " + e.toString(), Toast.LENGTH_LONG ).show();
						}
					});

			// Can only be called on the UI thread
			mActivity.runOnUiThread( new Thread( new Runnable()
			{
				public void run()
				{
					// logInWithReadPermissions/logInWithPublishPermissions must be called on UI Thread. 
					LoginManager.getInstance().logInWithReadPermissions( mActivity, Arrays.asList( "public_profile", "user_friends" ) );
				}
			}));
		}
	}

	public static void Logout()
	{
		if( LoggedIn() )
		{
			LoginManager.getInstance().logOut();
		}
	}

	public static boolean LoggedIn()
	{
		return AccessToken.getCurrentAccessToken() != null;
	}
	
	public static String GetKeyHash()
	{
		try
		{
			PackageInfo info = mActivity.getPackageManager().getPackageInfo("com.lannotro.fts15", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures)
			{
				// Uses only the first signing certificate and returns the Base64 of its SHA-1
				// digest; Base64.DEFAULT ends the string with a newline. Returns null if the
				// package or the algorithm is not found.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String hash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
				return hash;
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		catch (NoSuchAlgorithmException e)
		{
		}
		
		return null;
	}
	
	public static void OnActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results are ignored unless a login is pending or a token exists, so share-dialog results
		// reach m_callbackManager only while logged in.
		if( LoggedOrLoggingIn() )
		{
			m_callbackManager.onActivityResult( requestCode, resultCode, data );
		}
	}
	
	private static boolean isSubsetOf(Collection<String> subset, Collection<String> superset) 
	{
		// Returns false at the first element missing from superset; an empty subset gives true.
		for (String string : subset) 
		{
			if (!superset.contains(string)) 
			{
				return false;
			}
		}

	    return true;
	}
	
	public static void onSaveInstanceState(Bundle bundle)
	{
	}
	
	public static void Post( String sMessage, String sImageURL, String sURL )
	{
		// NOTE: You need to by logged into facebook in order to post
		
		if( LoggedIn() )
		{
			// can only be called on UI thread
			mActivity.runOnUiThread( new Thread( new Runnable()
			{
				public void run()
				{
					// If the share dialog cannot show link content, nothing is shown and no
					// callback fires.
					if (ShareDialog.canShow(ShareLinkContent.class)) 
					{
						ShareDialog shareDialog = new ShareDialog( mActivity );

						shareDialog.registerCallback( m_callbackManager, new FacebookCallback<Sharer.Result>()
						{
							@Override
							public void onSuccess(Sharer.Result result)
							{
							}

							@Override
							public void onCancel()
							{
							}

							@Override
							public void onError(FacebookException error)
							{
								Toast.makeText( mActivity.getApplicationContext(), "Failed to share to Facebook, error: " + error.toString(), Toast.LENGTH_LONG ).show();
							}
						});

						// sMessage becomes the content description and sURL is parsed into the
						// link Uri.
						ShareLinkContent linkContent = new ShareLinkContent.Builder()
						.setContentDescription( sMessage )
						.setContentUrl( Uri.parse( sURL ) )
						.build();
						
						shareDialog.show( linkContent );
					}
				}
			}));
		}
	}
	
	public static String GetFacebookID()
	{
		Profile cachedProfile = Profile.getCurrentProfile();

		// Both profile getters read the SDK's cached profile and return null when none is loaded.
		return cachedProfile != null ? cachedProfile.getId() : null;
	}

    public static String GetFacebookName()
    {
        Profile cachedProfile = Profile.getCurrentProfile();

        return cachedProfile != null ? cachedProfile.getName() : null;
    }
	
	/// LIKE BUTTON
	public static void AddLikeButton( String sObjectID, boolean bPage, int iXPos, int iYPos )
	{
		// run this on UI thread
		mActivity.runOnUiThread( new Thread( new Runnable()
		{
			public void run()
			{
			}
		}));
	}

	public static void RemoveLikeButton()
	{
		// run this on UI thread
		mActivity.runOnUiThread( new Thread( new Runnable()
		{
			public void run()
			{
			}
		}));
	}
	
	public static void Shutdown()
	{
	}
}
