/*
 * Exercises the driver download service and its helpers in three tests. In the first, a report
 * built by buildParams is posted, and the reply is decrypted with a key derived from the request's
 * own time parameter. In the second, ShellUtil collects a command's output that is larger than a
 * pipe buffer. In the third, a started service saves APKs under the app's files/download directory
 * and opens the package-installer view for each one, while the test sleeps and idles the main
 * looper until two install intents arrive.
 */
package com.calberio.launcher.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.calberio.launcher.utils.HttpUtils;
import com.calberio.util.CipherUtil;
import com.calberio.util.CommandResult;
import com.calberio.util.ParamEncoder;
import com.calberio.util.ShellUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** The driver service against the stand-in driver server (stubs/server/DriverEndpoint). */
@RunWith(RobolectricTestRunner.class)
public class DriverDownloadServiceTest {

    @Test
    public void reportRoundTripsThroughTheServerUnderTheTimeKey() throws Exception {
        // get() without create() returns the service without running onCreate; that is enough
        // because only buildParams is called.
        DriverDownloadService service = Robolectric.buildService(DriverDownloadService.class).get();
        // The first argument and the JSON body are what the reply echoes: session_id comes back
        // unchanged, and result comes back prefixed with "received: ".
        Map<String, String> params = service.buildParams(1, ParamEncoder.SOURCE_ANDROID,
                "{\"session_id\":\"s-42\",\"result\":\"1\"}", null);
        String reply = HttpUtils.postData(DriverDownloadService.URL_POST, params);
        // The reply is encrypted under the key built from the same millisecond timestamp sent as
        // the time parameter, so parsing that parameter back into a Date reproduces the key.
        String key = CipherUtil.buildVersionString(new Date(Long.parseLong(params.get("time"))));
        JSONObject answer = new JSONObject(CipherUtil.decryptString(reply, key));
        assertEquals("s-42", answer.getString("session_id"));
        assertEquals("received: 1", answer.getString("result"));
    }

    @Test(timeout = 10000)
    public void aCommandsLongOutputIsCollected() {
        // seq 100000 prints 588,895 bytes, far beyond a typical pipe buffer. If the output were
        // read only after the process exits, the child would block on a full pipe and the
        // 10-second timeout would fail the test.
        CommandResult result = ShellUtil.runCommand("seq 100000", false, true); // past the pipe's buffer
        assertEquals(0, result.result);
        // The expected tail has no separator between 99999 and 100000, so successMsg joins the
        // output lines without newlines.
        assertTrue(result.successMsg.endsWith("99999100000"));
    }

    @Test
    public void queryDownloadsTheChosenApksIntoTheAppsFilesAndAsksTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a TV box: no telephony; no root (stubs/bin/su refuses)
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
        // create() runs onCreate, then startCommand delivers onStartCommand with flags 0 and start
        // id 1.
        Robolectric.buildService(DriverDownloadService.class).create().startCommand(0, 1);
        List<String> installed = new ArrayList<String>();
        // Polls for up to 100 rounds of 100 ms, about ten seconds, and stops early once two
        // install intents have arrived.
        for (int i = 0; i < 100 && installed.size() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // Drains every intent queued since the last round, since one idle can release several.
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                assertEquals("application/vnd.android.package-archive", intent.getType());
                File apk = new File(intent.getData().getPath());
                // Each APK must sit directly in the app's files/download directory and be
                // non-empty.
                assertEquals(new File(app.getFilesDir(), "download"), apk.getParentFile());
                assertTrue(apk.length() > 0);
                installed.add(apk.getName());
            }
        }
        // the server's choice for a box without root and without the Ali system: no libraries
        Collections.sort(installed);
        assertEquals("[CalberioDriver.apk, CalberioInput.apk]", installed.toString());
    }
}
