/*
 * Robolectric tests that launch MainActivity through Host.launch and check the native calls that
 * ShadowJNI records as strings in the shared list ShadowJNI.calls. Tests that care about one
 * step's calls clear the list after launching, so launch-time calls drop out. Other tests check
 * the activity started next, the boot file, and the return values of the handlers.
 */
package com.lannotro.fts15;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void startTellsTheEngineAboutTheDeviceAndResumes() throws Exception
	{
		MainActivity activity = Host.launch().get();

		// SetScreenSize must be the first call the engine sees, ahead of the files directory, the
		// device model and the final appResumed.
		assertTrue(ShadowJNI.calls.get(0).startsWith("SetScreenSize("));
		File filesDir = activity.getExternalFilesDir(null);
		assertTrue(ShadowJNI.calls.contains("setExternalFilesDir(" + filesDir.getAbsolutePath() + ")"));
		assertTrue(ShadowJNI.calls.contains("setDeviceModel(" + Build.MODEL + ")"));
		assertEquals("appResumed()", ShadowJNI.calls.get(ShadowJNI.calls.size() - 1));
		assertTrue(activity.mView.mRenderer instanceof GLRender);
	}

	@Test
	public void fifthStartInARowOpensSafeModeWhichResetsTheBootCount() throws Exception
	{
		ActivityController<MainActivity> controller = null;
		// Each of the first four launches is destroyed before the next one, and none may start
		// another activity. The boot count is not reset between them.
		for (int i = 1; i <= 4; i++)
		{
			controller = Host.launch();
			assertNull(shadowOf(controller.get()).getNextStartedActivity());
			controller.pause().stop().destroy();
		}
		MainActivity activity = Host.launch().get();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SafeModeActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(ShadowJNI.calls.contains("appResumed()"));

		SafeModeActivity safeMode = org.robolectric.Robolectric.buildActivity(SafeModeActivity.class, next).setup().get();
		// Building SafeModeActivity resets the boot count, so the boot file then holds the text 0.
		assertEquals("0", new String(Files.readAllBytes(safeMode.getFileStreamPath(BootManager.mBootFile).toPath())));
	}

	/**
	 * Builds a MotionEvent with one pointer per x, y pair, with ids from 0 upward. An odd final
	 * value is dropped, because count is length / 2.
	 */
	static MotionEvent touch(int action, float... xy)
	{
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++)
		{
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void touchesReachTheEngineWithTheirPointer() throws Exception
	{
		MainActivity activity = Host.launch().get();
		ShadowJNI.calls.clear();

		assertTrue(activity.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20)));
		// This is ACTION_POINTER_DOWN with index 1 in the bits above ACTION_POINTER_INDEX_SHIFT,
		// so only pointer 1, at 30, 40, is added, as a down (0).
		assertTrue(activity.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 20, 30, 40)));
		assertTrue(activity.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 11, 21, 31, 41)));
		assertTrue(activity.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 11, 21, 32, 42)));
		assertTrue(activity.onTouchEvent(touch(MotionEvent.ACTION_UP, 12, 22)));
		assertTrue(activity.onTouchEvent(touch(MotionEvent.ACTION_CANCEL, 12, 22)));
		assertFalse(activity.onTouchEvent(touch(MotionEvent.ACTION_OUTSIDE, 12, 22)));

		// Downs give 0, ups give 1 and moves give 2. A move adds every pointer, a pointer down or
		// up adds only the pointer at its index, and cancel adds nothing even though it returns
		// true.
		assertEquals(Arrays.asList("AddTouch(10.0, 20.0, 0)", "AddTouch(30.0, 40.0, 0)",
				"AddTouch(11.0, 21.0, 2)", "AddTouch(31.0, 41.0, 2)", "AddTouch(32.0, 42.0, 1)",
				"AddTouch(12.0, 22.0, 1)"), ShadowJNI.calls);
	}

	@Test
	public void backReachesTheEngineWhenNoAdIsOnScreenAndMenuIsTaken() throws Exception
	{
		MainActivity activity = Host.launch().get();

		activity.onBackPressed();
		assertTrue(ShadowJNI.calls.contains("backButtonPressed()"));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
	}

	@Test
	public void rendererPassesTheLongerSideFirst()
	{
		ShadowJNI.calls.clear();
		GLRender renderer = new GLRender();
		// Portrait 480 x 800 and landscape 800 x 480 both reach the engine as 800, 480.
		renderer.onSurfaceChanged(null, 480, 800);
		renderer.onSurfaceChanged(null, 800, 480);
		assertEquals(Arrays.asList("SetScreen(800, 480)", "SetScreen(800, 480)"), ShadowJNI.calls);
	}
}
