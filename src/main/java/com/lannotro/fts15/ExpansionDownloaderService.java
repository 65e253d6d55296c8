package com.lannotro.fts15;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * Downloads the expansion file when MainActivity finds it missing.
 */
public class ExpansionDownloaderService extends DownloaderService
{
	// Application's shared secret.
	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	// this is the public key from google play
	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

	/**
	 * DownloaderService reads this key to check the licence; without a valid licence the download
	 * is refused and the engine gets -2.
	 */
	@Override
	public String getPublicKey()
	{
		return BASE64_PUBLIC_KEY;
	}

	@Override
	public byte[] getSALT()
	{
		return SALT;
	}
}
