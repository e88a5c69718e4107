package com.renmevex.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.os.Looper;

import com.renmevex.data.device.SessionInfoProvider;
import com.renmevex.data.type.GcdObjectType;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The launcher's statistics start: the desktop log to log.ashx, and the TV session query. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsAgentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The session id and GUID read from this provider are the values the log entries must carry.
     */
    private final SessionInfoProvider device = SessionInfoProvider.getInstance(app);

    @Before
    public void newProcess() {
        // Clearing the static Broadcaster makes init create its own, as it would at process start.
        Broadcaster.instance = null;
    }

    @Test
    public void initSendsTheDesktopLogNowAndAfterEachMinute() throws Exception {
        // 5 becomes the S_Type field, and the channel string is matched through ChannelExtension
        // in the log query.
        StatisticsAgent.init(app, 5, "period-test");
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject log = awaitLogs("M_SessionID=" + device.getSessionId() + "&ChannelExtension=period-test", 1)
                .getJSONObject(0);
        assertEquals("20", log.getString("Action"));
        assertEquals(device.getGuid(), log.getString("T_GUID"));
        assertEquals(Build.MODEL, log.getString("T_Model"));
        assertEquals(Build.VERSION.RELEASE, log.getString("T_SYSVersion"));
        assertEquals("1.0.0", log.getString("M_Version"));
        assertEquals("5", log.getString("S_Type"));

        // Advancing the main looper's clock by sixty seconds fires the periodic send, so a second
        // entry must appear for the same query.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        awaitLogs("M_SessionID=" + device.getSessionId() + "&ChannelExtension=period-test", 2);
    }

    @Test
    public void sessionQueryReachesTheTvAndItsAnswerSetsTheTvSessionId() {
        // Starts the TV side first, then clears instance so init builds the launcher's own
        // Broadcaster beside it.
        Broadcaster.start(app, GcdObjectType.GCDObject_TV, 1, "tv"); // the TV app's side
        Broadcaster.instance = null;
        // Clearing the TV session id means any value present after init came from the TV's answer.
        device.setTvSessionId(null);
        StatisticsAgent.init(app, 5, "query-test");
        shadowOf(Looper.getMainLooper()).idle();
        // Both sides run in this process with the same SessionInfoProvider, so the answer equals
        // its own session id.
        assertEquals(device.getSessionId(), device.getTvSessionId());
    }

    @Test
    public void deviceFactsWithoutAWifiConnectionInfo() throws Exception {
        // Clears the provider's static instance so getInstance builds a new one from the wrapped
        // context.
        java.lang.reflect.Field built = SessionInfoProvider.class.getDeclaredField("instance");
        built.setAccessible(true);
        built.set(null, null);
        android.content.Context noWifiInfo = new android.content.ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                // Only the Wi-Fi service is replaced; every other service comes from the
                // application.
                return !WIFI_SERVICE.equals(name) ? super.getSystemService(name)
                        : new android.net.wifi.WifiManager(app, new android.net.wifi.IWifiManager.Default(), Looper.getMainLooper()) {
                            @Override
                            public android.net.wifi.WifiInfo getConnectionInfo() {
                                // A null connection info is the case under test.
                                return null;
                            }
                        };
            }
        };
        assertEquals("0.0.0.0", SessionInfoProvider.getInstance(noWifiInfo).getIpAddress());
    }

    /** The posts the stand-in log server holds that match the query, once there are at least n. */
    private static JSONArray awaitLogs(String query, int n) throws Exception {
        // Polls up to 101 times, 100 ms apart. The assertion requires exactly n entries, so more
        // than n matching posts also fail, and on the last round it fails with whatever count it
        // has.
        for (int i = 0; ; i++) {
            try (InputStream in = new URL("http://log.telemetry.example/log.ashx?" + query).openStream()) {
                JSONArray logs = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                if (logs.length() >= n || i == 100) {
                    assertEquals(n, logs.length());
                    return logs;
                }
            }
            Thread.sleep(100);
        }
    }
}
