/*
 * Uses the game page and MyCollectionActivity together. A collect click on game 3 puts one tile in
 * the collection list, and a right key plus a full draw of the screen must not fail. An uncollect,
 * followed by pause and resume, empties the list and shows the empty panel. Native graphics mode
 * makes the draw into a real bitmap run the views' own drawing code. The second test points the
 * app at a port where nothing answers and expects the loading view to go away along with the
 * failure toast.
 */
package com.calberio.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calberio.launcher.R;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.view.ColorLumpView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Collecting and uncollecting on the game page changes what the collection screen lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCollectionActivityTest {

    /** The page's toast after a collect ("收藏成功") or an uncollect ("取消收藏"). */
    static boolean toast(String text) {
        // Compares only against the latest toast; with no toast shown yet it returns false.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Counts only direct ColorLumpView children of the row, so tiles nested deeper are not seen.
     */
    static int blocks(ViewGroup row) {
        int n = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            n += row.getChildAt(i) instanceof ColorLumpView ? 1 : 0;
        }
        return n;
    }

    @Test
    public void collectThenUncollectChangesTheList() throws Exception {
        // The nanoTime suffix gives a new user on each run, so the list starts empty and the count
        // below is exactly 1.
        MyApplication.setOpenId("collector-" + System.nanoTime());
        final GameInfoActivity page = GameInfoActivityTest.open(3);
        page.findViewById(R.id.iv_gameinfo_collection).performClick();
        // The collect is confirmed only by the toast, so the list is opened after it appears.
        GameInfoActivityTest.waitFor(() -> toast("收藏成功"));

        android.app.ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(false); // a TV
        final ActivityController<MyCollectionActivity> list = Robolectric.buildActivity(MyCollectionActivity.class).setup();
        final ViewGroup games = list.get().findViewById(R.id.nf_collection_game);
        GameInfoActivityTest.waitFor(() -> blocks(games) == 1);
        View screen = list.get().getWindow().getDecorView(); // a key moves the focus, and the row still draws
        list.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // One second of main-looper time lets the focus change and any animation from the key
        // finish before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The bitmap matches the decor view's size, and an exception while drawing fails the test.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));

        // A second click on the same icon uncollects the game.
        page.findViewById(R.id.iv_gameinfo_collection).performClick();
        GameInfoActivityTest.waitFor(() -> toast("取消收藏"));
        // Pausing and resuming the same screen is what makes it load the list again.
        list.pause().resume();
        // Waiting for the loading view to go keeps the count below from being read in the middle
        // of a reload.
        GameInfoActivityTest.waitFor(() -> list.get().findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(0, blocks(games));
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.rl_no_collection).getVisibility());
    }

    @Test
    public void withTheNetworkDownTheLoadingEndsAndTheScreenSaysSo() throws Exception {
        // httpUrl is a private static field, so it is replaced through reflection.
        Field url = MyApplication.class.getDeclaredField("httpUrl");
        url.setAccessible(true);
        url.set(null, "http://127.0.0.1:9/tv/api.ashx"); // nothing answers there
        final MyCollectionActivity list = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        // Both the end of loading and the failure toast are required, so the screen may not keep
        // loading after a failed request.
        GameInfoActivityTest.waitFor(() -> list.findViewById(R.id.loading).getVisibility() == View.GONE
                && toast("打开页面出现问题，请重新打开"));
    }
}
