package com.lannotro.fts15;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs MainActivity the way Android runs it, in Robolectric (created, started, resumed),
 * and prints what the engine was told and the views on screen. -Dstarts=N launches it N times in a
 * row; the fifth launch without a reset of the boot count opens safe mode.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start() throws Exception
	{
		// The system property starts sets the number of launches, 1 when absent; it must be at
		// least 1, as the code after the loop reads the last controller.
		int starts = Integer.getInteger("starts", 1);
		ActivityController<MainActivity> controller = null;
		for (int i = 1; i <= starts; i++)
		{
			// The previous activity is taken down before the next launch; the last one stays up so
			// its views can be printed.
			if (controller != null)
				controller.pause().stop().destroy();
			controller = Host.launch();
			System.out.println("== launch " + i + ": the engine was told");
			for (String call : ShadowJNI.calls)
				System.out.println("  " + call);
		}
		System.out.println("== on screen");
		print(controller.get().getWindow().getDecorView(), "  ");

		// Null when MainActivity started no other activity.
		Intent next = shadowOf(controller.get()).getNextStartedActivity();
		if (next != null && SafeModeActivity.class.getName().equals(next.getComponent().getClassName()))
		{
			SafeModeActivity safeMode = Robolectric.buildActivity(SafeModeActivity.class, next).setup().get();
			System.out.println("== MainActivity opened SafeModeActivity; on screen");
			print(safeMode.getWindow().getDecorView(), "  ");
		}
	}

	static void print(View view, String indent)
	{
		// A view that is not VISIBLE is skipped along with all its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String id = view.getId() != View.NO_ID ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		System.out.println(indent + view.getClass().getName() + id + text);
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				print(group.getChildAt(i), indent + "  ");
		}
	}
}
