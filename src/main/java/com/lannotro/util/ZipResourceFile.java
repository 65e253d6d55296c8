package com.lannotro.util;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.ZipFile;

/**
 * The entries of one or more zip files, read as one: the entries of each added file follow those of
 * the files before it.
 */
public class ZipResourceFile
{
	public static final class ZipEntryRO
	{
		/** Path of the zip file that holds the entry. */
		public final String mZipFileName;

		ZipEntryRO(String zipFileName)
		{
			mZipFileName = zipFileName;
		}
	}

	private final Vector<ZipEntryRO> mEntries = new Vector<ZipEntryRO>();

	public ZipResourceFile(String zipFileName) throws IOException
	{
		addPatchFile(zipFileName);
	}

	/**
	 * The zip is opened only to count its entries, one ZipEntryRO per entry. It is closed even
	 * when reading fails. A file that is not a zip throws ZipException, which is an IOException.
	 */
	void addPatchFile(String zipFileName) throws IOException
	{
		ZipFile zip = new ZipFile(zipFileName);
		try
		{
			for (int i = 0; i < zip.size(); i++)
			{
				mEntries.add(new ZipEntryRO(zipFileName));
			}
		}
		finally
		{
			zip.close();
		}
	}

	public ZipEntryRO[] getAllEntries()
	{
		// Returns a new array, so changing it leaves the list here unchanged.
		return mEntries.toArray(new ZipEntryRO[mEntries.size()]);
	}
}
