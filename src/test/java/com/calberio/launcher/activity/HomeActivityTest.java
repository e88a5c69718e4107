/*
 * Runs the app's start in order. HuanActivity opens HomeActivity after four seconds of main-looper
 * time and finishes, then the home asks for TimeService and the test runs it. Remote keys then
 * move focus along the home's titles while the ViewPager follows. Keys go through the window's
 * ViewRootImpl, which needs non-touch mode and window focus, so press gives the window focus once
 * before dispatching. The last check polls until the home's background is a bitmap 160 pixels
 * wide.
 */
package com.calberio.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.TextView;

import com.calberio.launcher.R;
import com.calberio.launcher.Service.TimeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The app's start: the splash's ad ends, the home opens on the Recommend tab, the remote's left and
 * right keys move along the titles and the pager follows, and the clock and the server's
 * background show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class HomeActivityTest {

	@Test
	public void splashOpensHomeWhoseTitlesMoveThePager() throws Exception {
		// Out of touch mode, views can hold focus as on a TV driven by a remote; findFocus in
		// focusedTitle relies on this.
		ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(false);
		Activity huan = Robolectric.buildActivity(HuanActivity.class).setup().get();
		// Four seconds of looper time lets the splash's timer fire and start the home.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Intent next = shadowOf(huan).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(huan.isFinishing());

		// The home is built from the splash's intent, so it gets whatever the splash passed.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		Intent clock = shadowOf(home).getNextStartedService();
		assertEquals(TimeService.class.getName(), clock.getComponent().getClassName());
		// Robolectric only records the service start, so the test runs the service with the
		// recorded intent, then idles so its update reaches the clock.
		Robolectric.buildService(TimeService.class, clock).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((TextView) home.findViewById(R.id.tv_time)).getText().toString().matches("\\d\\d:\\d\\d"));

		ViewPager pager = (ViewPager) home.findViewById(R.id.home_viewpager);
		// From the titles asserted below, page 0 is My games, 1 is Recommend and 2 is Classify;
		// the home opens on 1.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(home.getString(R.string.recommend), focusedTitle(home));
		press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(home.getString(R.string.classify), focusedTitle(home));
		press(home, KeyEvent.KEYCODE_DPAD_LEFT);
		// Two left presses from page 2 go through page 1 to page 0.
		press(home, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(home.getString(R.string.my_game), focusedTitle(home));

		View background = home.findViewById(R.id.activity_home);
		// Runs up to 100 rounds of a 100 ms real sleep plus an idle, about 10 s, for the
		// background to be fetched and set.
		for (int i = 0; i < 100 && ((BitmapDrawable) background.getBackground()).getBitmap().getWidth() != 160; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(160, ((BitmapDrawable) background.getBackground()).getBitmap().getWidth());
	}

	private static String focusedTitle(Activity home) {
		// Whatever view under ll_homeactivity holds focus is taken as a title. It must contain
		// tv_view_title, and if nothing is focused this throws.
		View title = home.findViewById(R.id.ll_homeactivity).findFocus();
		return ((TextView) title.findViewById(R.id.tv_view_title)).getText().toString();
	}

	private static void press(Activity activity, int keyCode) {
		ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
		// A window without focus does not route keys to its views, so focus is given once and the
		// work it posts is idled.
		if (!activity.hasWindowFocus()) {
			root.windowFocusChanged(true);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Down and up make one press; the idle after them runs the focus changes and page scrolls
		// the press posts.
		root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
