/*
 * Robolectric tests of how MainActivity handles the expansion file: finding it in the obb folder,
 * deleting older ones, passing its path and the download progress to the engine as ShadowJNI
 * calls, and checking free space before a download.
 */
package com.lannotro.fts15;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpansionTest
{
	/**
	 * sName holds kind and version, such as main.59; the folder is created so the test can write
	 * files into it.
	 */
	static File obb(String sName)
	{
		File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.lannotro.fts15");
		dir.mkdirs();
		return new File(dir, sName + ".com.lannotro.fts15.obb");
	}

	@Test
	public void theEngineGetsTheExpansionPathAndOldFilesAreRemoved() throws Exception
	{
		File main = obb("main.59");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(main)))
		{
			zip.putNextEntry(new ZipEntry("data.bin"));
		}
		// main.58 and patch.3 are older versions the launch is expected to delete while main.59
		// stays.
		File oldMain = obb("main.58");
		File oldPatch = obb("patch.3");
		new FileOutputStream(oldMain).close();
		new FileOutputStream(oldPatch).close();

		MainActivity activity = Host.launch().get();
		assertTrue(ShadowJNI.calls.contains("setExpansionPath(" + main.getPath() + ")"));
		assertFalse(oldMain.exists());
		assertFalse(oldPatch.exists());
		assertTrue(main.exists());

		ShadowJNI.calls.clear();
		// State 5 is expected to hand the path to the engine once more.
		activity.onDownloadStateChanged(5);
		assertEquals(Arrays.asList("setExpansionPath(" + main.getPath() + ")"), ShadowJNI.calls);
	}

	@Test
	public void aDownloadIsRefusedWithoutALicenceAndTheEngineGetsMinusTwo() throws Exception
	{
		// the host: one instance of the service, bound and started
		Application app = RuntimeEnvironment.getApplication();
		ServiceController<ExpansionDownloaderService> service = Robolectric.buildService(ExpansionDownloaderService.class).create();
		// Binding returns this service instance, so the activity's download client and the started
		// service are one object.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ExpansionDownloaderService.class), service.get().onBind(null));
		Host.launch();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowJNI.calls.clear();

		MainActivity.BeginDownload();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ExpansionDownloaderService.class.getName(), started.getComponent().getClassName());
		// Runs the start the activity asked for; without a licence the engine is expected to get
		// -2.
		service.withIntent(started).startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("setExpansionProgress(-2)"), ShadowJNI.calls);

		MainActivity.ResumeDownload();
		MainActivity.AllowCellularDownload();
		shadowOf(Looper.getMainLooper()).idle();
		// Resume and cellular permission each report -2 again, three calls in all.
		assertEquals(Collections.nCopies(3, "setExpansionProgress(-2)"), ShadowJNI.calls);
	}

	@Test
	public void downloadStatesAndProgressMapToTheEngineCodes() throws Exception
	{
		MainActivity activity = Host.launch().get();
		ShadowJNI.calls.clear();

		// 50 of 200 bytes is 25 percent.
		activity.onDownloadProgress(new DownloadProgressInfo(200, 50));
		for (int state : new int[] { 1, 2, 3, 4, 5, 7, 12, 18, 19, 6, 16, 8, 9, 14, 15, 17 })
			activity.onDownloadStateChanged(state);

		// Only eight of the sixteen states produce a call, and the codes come in the order of
		// those states.
		assertEquals(Arrays.asList("setExpansionProgress(25)", "setExpansionProgress(-1)", "setExpansionProgress(-1)",
				"setExpansionProgress(-1)", "setExpansionProgress(-4)", "setExpansionProgress(-4)", "setExpansionProgress(-3)",
				"setExpansionProgress(-2)", "setExpansionProgress(-1)"), ShadowJNI.calls);
	}

	@Test
	public void checkSpaceComparesTheFreeSpaceWithTheFileSize() throws Exception
	{
		Host.launch();
		String sPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		// 4096-byte blocks: the file takes 112908 KB, 28227 blocks
		ShadowStatFs.registerStats(sPath, 100000, 28228, 28228);
		// 28228 free blocks is one more than the file needs and passes, while exactly 28227 fails,
		// so the check needs strictly more room than the file takes.
		assertTrue(MainActivity.CheckSpaceForDownload());
		ShadowStatFs.registerStats(sPath, 100000, 28227, 28227);
		assertFalse(MainActivity.CheckSpaceForDownload());
	}
}
