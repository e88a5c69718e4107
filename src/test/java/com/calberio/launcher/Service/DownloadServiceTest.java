/*
 * Checks the in-app download from end to end under Robolectric. The game page's download button
 * starts a service with the download-start action. The test then runs DownloadService by hand with
 * that intent, and the download ends with an installer intent for a non-empty APK while the
 * downloads screen shows the game. A second test pauses a download aimed at a server that never
 * replies and checks that resuming brings exactly one more progress broadcast. Both tests rely on
 * GameInfoActivityTest's open and waitFor helpers.
 */
package com.calberio.launcher.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.calberio.launcher.R;
import com.calberio.launcher.activity.DownloadActivity;
import com.calberio.launcher.activity.GameInfoActivity;
import com.calberio.launcher.activity.GameInfoActivityTest;
import com.calberio.launcher.utils.DownloadHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;

/**
 * A game the market downloads itself ("download" 1): the game page hands it to DownloadService,
 * which downloads it through DownloadHelper, reports it to DownloadActivity and asks the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DownloadServiceTest {

    @Test
    public void gamePageHandsTheDownloadToTheService() throws Exception {
        // Gives the data directory 1000000 blocks, all free and available, so any free-space check
        // the download makes finds room.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 1000000, 1000000);
        final Application app = RuntimeEnvironment.getApplication();
        // Built before the click so the downloads screen already exists when the service reports
        // to it; the wait at the end of the test depends on it.
        final DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        GameInfoActivity page = GameInfoActivityTest.open(2);
        page.findViewById(R.id.btn_download).performClick();

        Intent strat = shadowOf(app).getNextStartedService();
        assertEquals("com.calberio.MY_DOWNLOAD_STRAT", strat.getAction());
        // Robolectric only records a started service, so the test creates it and delivers the
        // recorded intent itself (flags 0, start id 1).
        Robolectric.buildService(DownloadService.class, strat).create().startCommand(0, 1);
        // The download runs off the main thread, so this polls until the installer activity has
        // been started.
        GameInfoActivityTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
        assertTrue(install.getData().getPath().endsWith("/com.demo.game02.apk"));

        // The row shows only after the service's reports are handled on the main looper, hence the
        // wait rather than a direct check.
        GameInfoActivityTest.waitFor(() -> downloads.findViewById(R.id.rl_has_download).getVisibility() == View.VISIBLE);
        assertEquals("Jungle Puzzle 2", ((TextView) downloads.findViewById(R.id.tv_download_gameName)).getText().toString());
    }

    @Test
    public void aDownloadPausedAtTheFirstReportIsReportedAgainOnceResumed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 picks a free port, and the socket never accepts, so the HTTP request gets no
        // answer until try-with-resources closes the socket.
        try (ServerSocket slow = new ServerSocket(0)) { // a server that has not answered yet
            Intent strat = new Intent("com.calberio.MY_DOWNLOAD_STRAT")
                    .putExtra("_apkUrl", "http://127.0.0.1:" + slow.getLocalPort() + "/game.apk")
                    .putExtra("_packageName", "com.demo.slow").putExtra("_gameName", "Slow");
            Robolectric.buildService(DownloadService.class, strat).create().startCommand(0, 1);
            // The pause comes right after the start, before any reply, which is the case the test
            // name describes.
            DownloadHelper.getInstance().pauseDownload("com.demo.slow");
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            DownloadHelper.getInstance().resumeDownload("com.demo.slow");
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // getBroadcastIntents keeps every broadcast sent during the test, so 2 means one
            // progress report before the pause and one after the resume, not none and not a
            // duplicate.
            assertEquals(2, shadowOf(app).getBroadcastIntents().stream()
                    .filter(i -> "com.calberio.MY_DOWNLOAD_PROGRESS".equals(i.getAction())).count());
        }
    }
}
