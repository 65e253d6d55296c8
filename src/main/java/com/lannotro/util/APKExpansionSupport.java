/*
 * Builds expansion file paths under the package's obb folder on external storage and opens those
 * present as one zip view. The main file is checked before the patch, so when main exists the zip
 * view starts from it and the patch is added on top. removeOldExpansionFile deletes the main and
 * patch files of the versions given.
 */
package com.lannotro.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * Finds the APK expansion files, main.<version>.<package>.obb and patch.<version>.<package>.obb,
 * in the expansion folder on external storage.
 */
public class APKExpansionSupport
{
	static File getExpansionFile(Context ctx, String sKind, int iVersion)
	{
		String sPackageName = ctx.getPackageName();
		File expansionDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + sPackageName);
		// For main version 59 of com.lannotro.fts15 the name is main.59.com.lannotro.fts15.obb.
		return new File(expansionDir, sKind + "." + iVersion + "." + sPackageName + ".obb");
	}

	static String[] getAPKExpansionFiles(Context ctx, int mainVersion, int patchVersion)
	{
		Vector<String> ret = new Vector<String>();
		File main = getExpansionFile(ctx, "main", mainVersion);
		if (main.isFile())
			ret.add(main.getPath());
		File patch = getExpansionFile(ctx, "patch", patchVersion);
		if (patch.isFile())
			ret.add(patch.getPath());
		// Holds zero, one or two paths; an empty array makes getAPKExpansionZipFile return null.
		return ret.toArray(new String[ret.size()]);
	}

	/**
	 * The expansion files of these versions as one ZipResourceFile, main first, or null when there
	 * are none.
	 */
	public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion) throws IOException
	{
		String[] expansionFiles = getAPKExpansionFiles(ctx, mainVersion, patchVersion);
		if (expansionFiles.length == 0)
			return null;

		ZipResourceFile zipFile = null;
		for (String sFile : expansionFiles)
		{
			if (zipFile == null)
				zipFile = new ZipResourceFile(sFile);
			else
				zipFile.addPatchFile(sFile);
		}
		return zipFile;
	}

	public static void removeOldExpansionFile(Context ctx, int mainVersion, int patchVersion)
	{
		// Deleting a file that is not there returns false, which is ignored, so either version may
		// be absent.
		getExpansionFile(ctx, "main", mainVersion).delete();
		getExpansionFile(ctx, "patch", patchVersion).delete();
	}
}
