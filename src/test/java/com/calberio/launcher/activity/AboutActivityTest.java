/*
 * Checks the About screen. It shows the version name and its header title, and it shows the
 * clock's HH:MM text as soon as it opens if TimeService is already running. It must also still
 * open when the connectivity service has no Wi-Fi network info.
 */
package com.calberio.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.calberio.launcher.R;
import com.calberio.launcher.Service.TimeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class AboutActivityTest {

    @Test
    public void showsTheVersionName() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The id is spelled version_numeber in the layout, and lookups must use it as it stands.
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.version_numeber)).getText().toString());
        assertEquals("About", ((TextView) about.findViewById(R.id.tv_next_back)).getText().toString());
    }

    @Test
    public void aScreenOpenedAfterTheClockStartedShowsTheTimeAtOnce() {
        // The test does no looper idling of its own before the assertion, so the time has to be in
        // place by the end of the screen's setup.
        Robolectric.buildService(TimeService.class).create().startCommand(0, 1); // as the home starts it
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.tv_next_time)).getText().toString().matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void opensOnABoxWithoutWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With null Wi-Fi info, any Wi-Fi lookup the screen makes returns null, and the test
        // passes only if the screen still builds.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null); // an ethernet-only box
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.version_numeber)).getText().toString());
    }
}
