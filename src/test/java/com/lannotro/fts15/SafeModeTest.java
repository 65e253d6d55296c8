/*
 * Robolectric tests of SafeModeActivity's buttons. Each action is confirmed with Yes; the test
 * then reads the text in textResult, checks which files in the app's external files folder were
 * deleted or kept, and compares the SafeMode calls that reached the engine through ShadowJNI.
 * Setup launches MainActivity first, then opens safe mode and clears the calls made so far.
 */
package com.lannotro.fts15;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SafeModeTest
{
	SafeModeActivity activity;
	File home;

	@Before
	public void openSafeMode() throws Exception
	{
		Host.launch();
		activity = Robolectric.buildActivity(SafeModeActivity.class).setup().get();
		// Every file the tests write or check lives in this folder.
		home = activity.getExternalFilesDir(null);
		ShadowJNI.calls.clear();
	}

	void click(String sText)
	{
		ArrayList<View> views = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(views, sText, View.FIND_VIEWS_WITH_TEXT);
		// Text views showing the same words are dropped, so the click goes to a button.
		views.removeIf(view -> !(view instanceof Button));
		// The text is the assert message, so a missing or repeated button is named in the failure.
		assertEquals(sText, 1, views.size());
		assertTrue(views.get(0).performClick());
	}

	/** Taps the action's button, then Yes, and returns the result shown. */
	String confirm(String sAction)
	{
		click(sAction);
		click("Yes");
		return ((TextView) activity.findViewById(R.id.textResult)).getText().toString();
	}

	File write(String sName) throws IOException
	{
		File file = new File(home, sName);
		// An empty file is enough, since the actions go by file names.
		new FileOutputStream(file).close();
		return file;
	}

	@Test
	public void sendProfileZipsTheFilesThatExistAndOpensTheShareChooser() throws Exception
	{
		write("SeasonSave1.dat");
		write("profiledata.dat");
		write("currentmatch.dat");
		// notes.txt must stay out of the zip; only the three save names are packed.
		write("notes.txt");

		assertEquals("Profile send attempted", confirm("Send profile"));

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The chooser wraps a send intent whose stream is a file URI of the zip.
		Uri zip = send.getParcelableExtra(Intent.EXTRA_STREAM);
		Set<String> entries = new HashSet<String>();
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip.getPath())))
		{
			for (ZipEntry entry; (entry = in.getNextEntry()) != null; )
				entries.add(entry.getName());
		}
		assertEquals(new HashSet<String>(Arrays.asList("SeasonSave1.dat", "profiledata.dat", "currentmatch.dat")), entries);
	}

	@Test
	public void fileActionsDeleteTheirFilesOnly() throws Exception
	{
		File match = write("currentmatch.dat");
		File season = write("SeasonSave1.dat");
		assertEquals("Saved Match Deleted", confirm("Delete save match"));
		assertFalse(match.exists());
		assertTrue(season.exists());

		File replay = write("a.rep");
		File other = write("b.dat");
		assertEquals("Replays Deleted", confirm("Delete replays"));
		assertFalse(replay.exists());
		assertTrue(other.exists());

		// SeasonSave4.xml counts as a cup file and SeasonSave5.xml does not; the cup reset also
		// removes the saved match.
		File cup = write("SeasonSave4.xml");
		File notACup = write("SeasonSave5.xml");
		match = write("currentmatch.dat");
		assertEquals("End of Season Cups Reset", confirm("Reset end of season cups"));
		assertFalse(cup.exists());
		assertFalse(match.exists());
		assertTrue(notACup.exists());
		assertTrue(season.exists());

		// Profile reset removes season saves, player development, team links, profile data, config
		// and replays but keeps other .dat files, and it alone calls the engine, with
		// SafeModeResetCustomData.
		File[] profile = { season, write("playerdevelopment10.dat"), write("teamplayerlinks_2.dat"), write("profiledata.dat"), write("fts_config.dat"), write("c.rep") };
		assertEquals("Profile Reset", confirm("Reset profile"));
		for (File file : profile)
			assertFalse(file.getName(), file.exists());
		assertTrue(other.exists());
		assertEquals(Arrays.asList("SafeModeResetCustomData()"), ShadowJNI.calls);
	}

	@Test
	public void customDataAndSeasonResetsReachTheEngine() throws Exception
	{
		assertEquals("Custom Data Reset", confirm("Reset custom data"));
		File match = write("currentmatch.dat");
		assertEquals("Current Regular Season Reset", confirm("Reset current season"));
		assertFalse(match.exists());
		assertEquals(Arrays.asList("SafeModeResetCustomData()", "SafeModeResetCurrentSeason()"), ShadowJNI.calls);
	}

	@Test
	public void supportRestoreUnpacksInsideTheDataDirectoryOnly() throws Exception
	{
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
		// With no device1.dat the restore fails, yet the engine still gets the device id.
		assertEquals("Profile restore failed. Please contact Northwind Studio", confirm("Support restore"));

		File match = write("currentmatch.dat");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(home, "device1.dat"))))
		{
			// The archive mixes plain entries, one that climbs out of the folder, a directory
			// entry and a file inside that directory.
			for (String sName : new String[] { "profiledata.dat", "currentmatch.dat", "../outside.dat", "saves/", "saves/SeasonSave1.dat" })
			{
				zip.putNextEntry(new ZipEntry(sName));
				zip.write(sName.getBytes());
			}
		}

		assertEquals("Profile restore successful", confirm("Support restore"));
		assertEquals(Arrays.asList("SafeModeSupportRestore(device1)", "SafeModeSupportRestore(device1)"), ShadowJNI.calls);
		// profiledata.dat holds its own 15-character name, so its length proves the entry was
		// unpacked over the empty file.
		assertEquals(15, new File(home, "profiledata.dat").length());
		assertTrue(new File(home, "saves/SeasonSave1.dat").exists());
		assertFalse(match.exists());
		// The ../ entry must not be written beside the data directory.
		assertFalse(new File(home.getParentFile(), "outside.dat").exists());
	}

	@Test
	public void exitLeavesSafeModeAndCancelDoesNothing() throws Exception
	{
		click("Reset custom data");
		// No cancels: the screen stays and nothing reaches the engine.
		click("No");
		assertNotNull(activity.findViewById(R.id.textResult));
		assertTrue(ShadowJNI.calls.isEmpty());

		MainActivity.mbEnterSafeMode = true;
		confirm("Exit safe mode");
		// Exit clears the flag MainActivity reads and finishes safe mode.
		assertFalse(MainActivity.mbEnterSafeMode);
		assertTrue(activity.isFinishing());
	}
}
