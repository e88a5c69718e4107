/*
 * Drives GameInfoActivity against the server the app is configured with. A loaded page shows name,
 * publisher, image strip and video, its download button ends in an installer intent for the APK,
 * and state broadcasts swap its download buttons. Its static helpers are shared: waitFor polls
 * while running both real threads and the main looper, open builds a page and waits until its info
 * panel shows, and text reads a TextView. Other test classes call open and waitFor, so changing
 * their timing or conditions affects those tests too. Tests that depend on MyApplication's open id
 * or the LUserCenter singleton reset them first, because that static state outlives a single page.
 */
package com.calberio.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.calberio.host.AppHost;
import com.calberio.launcher.R;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.utils.CommonUtils;
import com.calberio.launcher.utils.HttpUtils;
import com.calberio.luserlib.LUserActivity;
import com.calberio.lusersdk.LUserCenter;
import com.renmevex.game.GameService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The game page against the stand-in market: its details, media, in-app download, and
 * the login that collecting asks for. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GameInfoActivityTest {

    /** Lets the app's threads and main-thread timers run until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Runs at most 200 rounds of a 50 ms real sleep plus 50 ms of main-looper time, about 10 s
        // in all. The sleep lets background threads progress, and the idle runs what they posted.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked once more after the loop, so a condition met on the last round passes and a
        // timeout fails with "timed out".
        assertTrue("timed out", condition.call());
    }

    /**
     * The page loads its game from the _gameId extra. The info panel turning visible means the
     * server's answer has been applied.
     */
    public static GameInfoActivity open(int gameId) throws Exception {
        final GameInfoActivity page = Robolectric.buildActivity(GameInfoActivity.class,
                new Intent().putExtra("_gameId", gameId)).setup().get();
        waitFor(() -> page.findViewById(R.id.ll_gameinfo).getVisibility() == View.VISIBLE);
        return page;
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if no view
     * has that id.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGameAndDownloadsItsApkForTheInstaller() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 1000000, 1000000);
        final GameInfoActivity page = open(3);
        assertEquals("Gold Hero 3", text(page, R.id.tv_gameinfo_name));
        assertEquals("Calberio Games", text(page, R.id.tv_gameinfo_publisher));
        // Game 3's page builds three children in its image strip.
        assertEquals(3, ((ViewGroup) page.findViewById(R.id.fl_gameinfo_image)).getChildCount());
        page.sendBroadcast(new Intent("COM.ACTION.SHOWVIDEO").putExtra("position", 2));
        // The broadcast is handled on the main looper, so it must be idled before the video URI is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://market.example/video/game3.mp4",
                shadowOf((VideoView) page.findViewById(R.id.vv_gameinfo_video)).getVideoURIString());

        page.findViewById(R.id.btn_download).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent install = shadowOf(page).getNextStartedActivity();
        // The expected APK is named after the package and sits in the app's download path.
        File apk = new File(CommonUtils.getDownloadPath(RuntimeEnvironment.getApplication()), "com.demo.game03.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        assertTrue(apk.length() > 0);
        Thread.sleep(500); // the chmod processes end
        // Neither the APK nor the app's files directory may be writable by others once the
        // download is done.
        assertFalse(Files.getPosixFilePermissions(apk.toPath()).contains(PosixFilePermission.OTHERS_WRITE));
        assertFalse(Files.getPosixFilePermissions(page.getFilesDir().toPath()).contains(PosixFilePermission.OTHERS_WRITE));
    }

    @Test
    public void aGameTheServerLacksSaysSoAndIgnoresStateAndInstallBroadcasts() throws Exception {
        // Game 999 is one the server does not have, so the info panel never shows and open cannot
        // be used here.
        GameInfoActivity page = Robolectric.buildActivity(GameInfoActivity.class,
                new Intent().putExtra("_gameId", 999)).setup().get();
        for (Intent sent : new Intent[] {new Intent("com.renmevex.game.download.state").putExtra("packageName", "com.demo.game02"),
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.demo.game02"))}) {
            // Both the download-state intent and the package-added intent go to every receiver
            // registered for them, while the page has no game data.
            for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(sent)) {
                receiver.onReceive(page, sent); // as delivered, so that a throw fails the test
            }
        }
        // The test ends when the failure toast appears; a receiver that threw earlier would
        // already have failed it.
        waitFor(() -> "打开页面出现问题，请重新打开".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void collectingSignedOutOpensTheLoginThenShowsTheUsersCollection() throws Exception {
        // Seeds the server with a collect record for user u10001 on game 3, through the same HTTP
        // helper the app uses.
        HttpUtils.myHttpPost(MyApplication.getHttpUrl(), "responseType=8&uid=u10001&id=3"); // alice collected it
        // An empty open id means no one is signed in, so collecting has to go through the login
        // first.
        MyApplication.setOpenId("");
        Field center = LUserCenter.class.getDeclaredField("mInstance"); // a singleton: drop an earlier test's context
        center.setAccessible(true);
        center.set(null, null);
        // The page is opened only after the open id and the singleton are reset, so it starts
        // signed out.
        final GameInfoActivity page = open(3);
        page.findViewById(R.id.iv_gameinfo_collection).performClick();
        // Waits for the click to start an activity, which has to be the login screen.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LUserActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is built from the intent the page started, so it gets whatever extras
        // the page passed.
        LUserActivity screen = Robolectric.buildActivity(LUserActivity.class, login).setup().get();
        ((EditText) screen.findViewById(R.id.et_name)).setText("alice");
        ((EditText) screen.findViewById(R.id.et_pwd)).setText("1234");
        // Signing in as alice, who collected game 3 above, should leave the page showing the game
        // as collected.
        screen.findViewById(R.id.btn_login).performClick();
        // isCollection is private, so it is read through reflection.
        final Field collected = GameInfoActivity.class.getDeclaredField("isCollection");
        collected.setAccessible(true);
        // Both must hold: the login screen finishes and the page's collected flag turns true for
        // the signed-in user.
        waitFor(() -> screen.isFinishing() && collected.getBoolean(page));
    }

    @Test
    public void downloadStateSwapsTheButtons() throws Exception {
        GameInfoActivity page = open(2);
        // The same intent is reused, and putExtra replaces result, so the second broadcast differs
        // only in carrying -4.
        Intent state = new Intent("com.renmevex.game.download.state").putExtra("packageName", "com.demo.game02");
        // Result 0 shows the download-now button and hides the plain download button; -4 puts them
        // back.
        page.sendBroadcast(state.putExtra("result", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_download_now).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btn_download).getVisibility());
        page.sendBroadcast(state.putExtra("result", -4));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.findViewById(R.id.btn_download_now).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_download).getVisibility());
    }

    @Test
    public void playAndPlatformDownloadGoToTheBoxGameService() throws Exception {
        // Makes com.demo.game01 count as installed and registers GameService with the application
        // before the page opens.
        AppHost.install("com.demo.game01");
        GameService.register(RuntimeEnvironment.getApplication());
        // Game 1 is installed, so its start button launches it, and the started activity belongs
        // to the game's package.
        open(1).findViewById(R.id.btn_start_game).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.demo.game01", shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getPackageName());

        // Free space is registered for the data directory before this download, as in the other
        // download tests.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 1000000, 1000000);
        open(4).findViewById(R.id.btn_download).performClick(); // a game the platform downloads
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets the APK named after game 4's package, and the file must not be empty.
        assertTrue(new File(install.getData().getPath()).getName().equals("com.demo.game04.apk"));
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }
}
