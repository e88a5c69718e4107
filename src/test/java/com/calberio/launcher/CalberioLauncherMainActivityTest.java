/*
 * Robolectric tests of the launcher home screen on a 1280x720 landscape screen. start registers
 * one launchable game, builds the activity and waits for its pager adapter. The tests then click
 * tiles, tabs and game entries, press back, and check the controller status, the QR popup, the
 * upgrade download and the device id. serveUpdate sets which version the update server returns,
 * and an After hook resets it following each test.
 */
package com.calberio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.hardware.input.InputManager;
import android.os.Environment;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.InputDevice;
import android.view.View;

import com.calberio.lajoinadapter.CalberioAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** The other version's launcher home, on the stand-in server (LauncherApiEndpoint, UpdateEndpoint). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class CalberioLauncherMainActivityTest {

    /**
     * The MAIN/LAUNCHER filter makes com.demo.game01 resolve as a launchable app, so it can appear
     * in launcherApps and on the games page.
     */
    private CalberioLauncherMainActivity start() throws Exception {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo game = new PackageInfo();
        game.packageName = "com.demo.game01";
        packages.installPackage(game);
        ComponentName main = new ComponentName("com.demo.game01", "com.demo.game01.MainActivity");
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
        final CalberioLauncherMainActivity activity = Robolectric.buildActivity(CalberioLauncherMainActivity.class).setup().get();
        waitFor(() -> activity.pagerAdapter != null);
        return activity;
    }

    /** The update server's stand-in serves this version, or its data file's when empty. */
    private static void serveUpdate(String version) throws Exception {
        // Opening the URL is what sends the request; the stream is closed at once since only the
        // request matters, and an unreachable server makes this throw.
        new java.net.URL("http://update.example/stub/update?version=" + version).openStream().close();
    }

    @org.junit.After
    public void serveTheDataFilesUpdate() throws Exception {
        // Runs after every test, so a version served by one test does not reach the next.
        serveUpdate("");
    }

    /**
     * Same polling as elsewhere: up to 100 rounds of 100 ms, draining the main looper each time,
     * then a final assert.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    @Test
    public void pagesShowTheServersTilesAndTheInstalledGames() throws Exception {
        CalberioLauncherMainActivity activity = start();
        // pages of type 4, 5, 6, 7: 1 + 2 + 3 + 3 tiles; the first is a topic
        assertEquals(9, activity.cellViews.size());
        // The first tile is a topic, so its click must start GameZTActivity with topic id "100".
        activity.cellViews.get(0).performClick();
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.calberio.details.GameZTActivity", topic.getComponent().getClassName());
        assertEquals("100", topic.getStringExtra("intent_key_map"));

        activity.tabButtonTwo.performClick();
        assertEquals(1, activity.pager.getCurrentItem());
        // Game views are tagged with their ResolveInfo, so the first launcher app finds its own
        // view.
        View game = activity.gamesPage.findViewWithTag(activity.launcherApps.get(0));
        game.performClick();
        assertEquals("com.demo.game01", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void controllerAdapterSetsTheStatusAndTheQrPopup() throws Exception {
        Field started = CalberioAdapter.class.getDeclaredField("appContext"); // a static: drop an earlier test's
        started.setAccessible(true);
        // The field is static, so set takes a null receiver.
        started.set(null, null);
        CalberioLauncherMainActivity activity = start();
        // With no input device yet, the status is 0 and the QR popup is showing.
        assertEquals(0, CalberioApplication.getInstance().getStatus()); // no controller
        assertTrue(activity.qrPopup.isShowing());
        // A gamepad with id 7 is added; after the re-ask broadcast, the status is expected to be 1
        // and the popup to be hidden.
        shadowOf(activity.getSystemService(InputManager.class)).addInputDevice(
                new InputDevice.Builder().setId(7).setSources(InputDevice.SOURCE_GAMEPAD).build());
        activity.sendBroadcast(new Intent("com.device.connect.flag")); // asked again, as a screen does
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, CalberioApplication.getInstance().getStatus());
        assertFalse(activity.qrPopup.isShowing());
    }

    @Test
    public void upgradePopupDownloadsTheNewVersionAndAsksTheInstaller() throws Exception {
        // Storage reads as mounted and version 1.0.1 is served before the activity starts, so the
        // upgrade popup is expected to appear.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        serveUpdate("1.0.1");
        final CalberioLauncherMainActivity activity = start();
        waitFor(() -> activity.updatePopup != null && activity.updatePopup.isShowing());
        activity.updatePopup.getContentView().findViewById(R.id.btn_download).performClick();
        waitFor(() -> !activity.updatePopup.isShowing());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent uses the APK MIME type, and the file path ends with the served
        // version.
        assertTrue(install.getData().getPath().endsWith("1.0.1"));
    }

    @Test
    public void deviceIdOfAWideCharacterModel() {
        org.robolectric.shadows.ShadowBuild.setModel("客厅的电视盒子"); // 7 characters, 21 bytes
        String id = com.calberio.util.DeviceUtil.getDeviceId(RuntimeEnvironment.getApplication());
        // The id must begin with the whole model text followed by "@", whatever its byte length.
        assertTrue(id.startsWith("客厅的电视盒子@"));
    }

    @Test
    public void secondBackWithinTwoSecondsExits() throws Exception {
        CalberioLauncherMainActivity activity = start();
        // The first back only shows a toast and keeps the activity; the second, within two
        // seconds, finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(ShadowToast.shownToastCount() > 0);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGameWithAStyledLabelIsOnTheGamesPage() throws Exception {
        ResolveInfo styled = new ResolveInfo();
        styled.activityInfo = new ActivityInfo();
        styled.activityInfo.packageName = "com.demo.game02";
        styled.activityInfo.name = "com.demo.game02.MainActivity";
        styled.activityInfo.applicationInfo = new ApplicationInfo();
        // The label is a SpannableString with a bold span over its first 6 characters, so it is
        // not a plain String; the app must still get a view on the games page.
        SpannableString label = new SpannableString("Jungle Puzzle 2");
        label.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 6, 0);
        styled.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), styled);
        CalberioLauncherMainActivity activity = start();
        ResolveInfo listed = null;
        // Keeps the last entry for com.demo.game02, leaving listed null if none is found.
        for (ResolveInfo app : activity.launcherApps) {
            listed = "com.demo.game02".equals(app.activityInfo.packageName) ? app : listed;
        }
        assertTrue(activity.gamesPage.findViewWithTag(listed) != null);
    }
}
