/*
 * Checks that two POSTs made back to back through the shared NetworkRequester each answer their
 * own callback. The request to the first host is expected to succeed with "1", and the request to
 * the unresolvable .invalid host is expected to fail with code 1001.
 */
package com.renmevex.data.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renmevex.data.callback.ResponseCallback;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequesterTest {

    static class Recorder implements ResponseCallback {
        String answer;

        public void onSuccess(String response) {
            answer = response;
        }

        public void onError(int code, String msg) {
            // Only the code is kept, so one assertEquals can check a failure.
            answer = "error " + code;
        }
    }

    @Test
    public void postsInFlightTogetherEachAnswerTheirOwnCallback() throws Exception {
        Recorder logged = new Recorder();
        Recorder unreachable = new Recorder();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Action", "0");
        NetworkRequester.getInstance().post("http://log.telemetry.example/log.ashx", params, logged);
        NetworkRequester.getInstance().post("http://nowhere.invalid/log.ashx", params, unreachable);
        // Polls at most 100 times, 100 ms apart (about 10 s), and stops once both answers are set.
        // Idling the main looper delivers the callbacks queued there.
        for (int i = 0; i < 100 && (logged.answer == null || unreachable.answer == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1", logged.answer);
        assertEquals("error 1001", unreachable.answer);
    }
}
