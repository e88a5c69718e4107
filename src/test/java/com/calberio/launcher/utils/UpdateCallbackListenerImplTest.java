/*
 * Drives the update manager's check with UpdateCallbackListenerImpl as the callback and verifies
 * its outcomes. A newer server version shows the update dialog, downloads an APK, hands it to the
 * installer and kills the process. An older one broadcasts the is-new action and shows no dialog,
 * and version strings compare part by part. Before each check, serve tells the server which
 * version to offer, and the After hook resets that choice so no test leaks its version into
 * another.
 */
package com.calberio.launcher.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calberio.launcher.R;
import com.calberio.launcher.view.DialogUpdata;
import com.renmevex.update.RenmevexUpdateManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.net.URL;
import java.util.function.Supplier;
import java.util.zip.ZipFile;

/** The self-update check as the user centre's tile runs it, against the update server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class UpdateCallbackListenerImplTest {

    private static final String UPDATE_URL = "http://update.example/app/product/launcher/Ordinary/calberio/update.xml";
    private final Application app = RuntimeEnvironment.getApplication();

    /** The stand-in serves the version its data file names, or the one given here. */
    private static void serve(String version) throws Exception {
        // Opening and closing the stream is enough: the request itself sets what the server
        // offers, and its body is never read.
        new URL("http://update.example/stub/update?version=" + version).openStream().close();
    }

    @After
    public void serveTheDataFilesVersion() throws Exception {
        // An empty version restores the server's default choice after every test.
        serve("");
    }

    private void check() {
        // setup() takes the activity through create, start and resume, so the dialog has a live
        // window to attach to.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RenmevexUpdateManager.getInstance().updateAtApp(screen, UPDATE_URL, "calberio", "YOUR_APP_KEY",
                "YOUR_APP_SECRET", new UpdateCallbackListenerImpl(screen));
    }

    /** Runs the main looper until the app's threads give a value (or true). */
    private static <T> T await(Supplier<T> what) throws InterruptedException {
        // 200 rounds with 25 ms sleeps allow about five seconds before the timeout.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            // Null and Boolean.FALSE both mean "not yet". Any other value, including a non-Boolean
            // object, ends the wait and is returned, so callers can await either a condition or an
            // object.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void aNewerVersionIsShownDownloadedAndHandedToTheInstaller() throws Exception {
        serve("1.0.1");
        check();
        // The cast inside the supplier throws if the latest dialog is of some other type.
        DialogUpdata dialog = await(() -> (DialogUpdata) ShadowDialog.getLatestDialog());
        assertEquals("Version 1.0.1", ((android.widget.TextView) dialog.findViewById(R.id.tv_updata_desc)).getText().toString());
        // Confirming starts the download, so the install intent is awaited rather than read at
        // once.
        dialog.getBtnOk().performClick();
        Intent install = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Opening the file as a zip shows the download is a whole archive, and the entry checked
        // must be present in it.
        try (ZipFile apk = new ZipFile(new File(install.getData().getPath()))) {
            assertTrue(apk.getEntry("assets/version.txt") != null);
        }
        // After handing the APK to the installer, the app kills its own process, which
        // ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void versionsCompareByTheirParts() {
        com.calberio.util.UpdateInfo offered = new com.calberio.util.UpdateInfo();
        offered.setVersion("0.9.10");
        // Compared part by part, 0.9.10 is below 1.0.0, so no update is offered; this check needs
        // no server.
        assertEquals(false, com.calberio.util.DeviceUtil.isUpdateAvailable(app, offered)); // the app is 1.0.0
    }

    @Test
    public void theNewestAppIsToldSo() throws Exception {
        serve("0.9.9");
        check();
        // Waits for the is-new broadcast instead of a dialog.
        await(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.calberio.ACTION_UPDATA_ISNEW".equals(i.getAction())));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
