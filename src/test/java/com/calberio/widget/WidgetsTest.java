/*
 * Checks two status widgets. SystemInfoView reports a connection with an empty SSID when only a
 * non-Wi-Fi network is present, and opens the Wi-Fi settings when clicked. DateView fills its text
 * with an hours-and-minutes time once the main looper runs.
 */
package com.calberio.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.calberio.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The status widgets of the other version's screens. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void systemInfoShowsTheWiredNetworkAndOpensWifiSettings() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SystemInfoView view = new SystemInfoView(screen, null);
        // no Wi-Fi connection, a network all the same: the ethernet state
        assertTrue(view.isConnected());
        // With no Wi-Fi connection, the SSID is the empty string.
        assertEquals("", view.getSsid());
        view.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        // release is given the activity the view was built with, at the end of its use.
        view.release(screen);
    }

    @Test
    public void dateViewShowsTheTime() throws Exception {
        DateView view = new DateView(RuntimeEnvironment.getApplication(), null);
        TextView text = (TextView) view.findViewById(R.id.tx_date);
        // Up to 50 rounds of 20 ms, because the text is filled on a later main-looper pass rather
        // than in the constructor.
        for (int i = 0; i < 50 && text.length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One or two hour digits and two minute digits, such as 9:05 or 21:30.
        assertTrue(text.getText().toString().matches("\\d{1,2}:\\d{2}"));
    }
}
