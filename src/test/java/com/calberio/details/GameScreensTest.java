/*
 * Robolectric tests of the game detail, topic and QR screens on a 1280x720 landscape mdpi screen.
 * Each test builds an activity, polls with waitFor until its asynchronous load reaches the views,
 * then clicks views and checks the broadcasts sent or the activities started. lastBroadcast reads
 * what the application broadcast, and detail opens a game's detail screen already loaded.
 */
package com.calberio.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.calberio.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

/** The other version's game screens, on the stand-in server (LauncherApiEndpoint). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GameScreensTest {

    /**
     * Polls up to 100 times, sleeping 100 ms and draining the main looper each round so posted
     * results reach the views. That is about 10 s, after which the final assert fails the test if
     * the condition is still false.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /**
     * The package goes under "intent_key_map" with location and click source 1. The wait ends only
     * when gameInfo is loaded and the title shows text.
     */
    private static GameDetalisActivity detail(String pkg) throws Exception {
        Intent intent = new Intent().putExtra("intent_key_map", pkg)
                .putExtra("argRecommend_Location", 1).putExtra("argClickSource", 1);
        final GameDetalisActivity activity = Robolectric.buildActivity(GameDetalisActivity.class, intent).setup().get();
        waitFor(() -> activity.gameInfo != null && activity.titleView.length() > 0);
        return activity;
    }

    private static Intent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // With no broadcast sent, size() - 1 is -1 and get throws.
        return sent.get(sent.size() - 1);
    }

    @Test
    public void detailOfAnInstalledGamePlaysItAndItsVideo() throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.demo.game01";
        // Installing the package lets the detail screen find the game, and after the connect
        // broadcast the test expects the button to send a play broadcast rather than a download.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        GameDetalisActivity activity = detail("com.demo.game01");
        assertEquals("Dragon Chess 1", activity.titleView.getText().toString());
        assertEquals("11.0M", activity.sizeText.getText().toString());
        // a controller is connected: the button plays
        activity.sendBroadcast(new Intent("com.device.connect"));
        shadowOf(Looper.getMainLooper()).idle();
        activity.actionButton.performClick();
        assertEquals("com.renmevex.game.play", lastBroadcast().getAction());
        assertEquals("com.demo.game01", lastBroadcast().getStringExtra("packageName"));

        // Clicking this layout is expected to hide the play hint and turn on autoPlay.
        activity.findViewById(R.id.reactLayout).performClick();
        assertEquals(View.INVISIBLE, activity.playHint.getVisibility());
        assertTrue(activity.autoPlay);
    }

    @Test
    public void detailOfAnotherGameDownloadsIt() throws Exception {
        // This package is not installed here, so the click is expected to broadcast a download
        // carrying the APK URL.
        GameDetalisActivity activity = detail("com.demo.game02");
        activity.actionButton.performClick();
        Intent download = lastBroadcast();
        assertEquals("com.renmevex.game.download", download.getAction());
        assertEquals("http://market.example/apk/com.demo.game02.apk", download.getStringExtra("apkUrl"));
    }

    @Test
    public void successWithNoGameGivesNoInfo() throws Exception {
        // The method is private, hence the reflection; invoke gets a null receiver, which works
        // only because the method is static. A success code with an empty ListData must yield
        // null.
        java.lang.reflect.Method parse = GameInfoParser.class.getDeclaredMethod("parseGameInfo", String.class);
        parse.setAccessible(true);
        assertNull(parse.invoke(null, "{\"errorCode\":0,\"ListData\":[]}"));
    }

    @Test
    public void topicListsItsGamesAndAClickOpensTheirDetail() throws Exception {
        // The topic id travels under the same extra key that carries the package name on the
        // detail screen.
        Intent intent = new Intent().putExtra("intent_key_map", "100");
        final GameZTActivity activity = Robolectric.buildActivity(GameZTActivity.class, intent).setup().get();
        waitFor(() -> activity.pagerAdapter != null);
        assertEquals("Racing week", activity.titleView.getText().toString());
        assertEquals(6, activity.gameItems.size());
        // The grid item tagged with the Integer 1 must open the detail of com.demo.game16 with
        // click source 2, not the 1 used when a detail is opened directly.
        activity.gameGrid.findViewWithTag(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetalisActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.demo.game16", detail.getStringExtra("intent_key_map"));
        assertEquals(2, detail.getIntExtra("argClickSource", 0));
    }

    @Test
    public void qrScreenShowsTheCode() {
        GameDetalisErWMActivity activity = Robolectric.buildActivity(GameDetalisErWMActivity.class).setup().get();
        // Only main-looper work is drained, at most 20 times and with no sleep, until the play
        // icon turns visible.
        for (int i = 0; i < 20 && activity.playIcon.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.playIcon.getVisibility());
    }
}
