/*
 * Checks that ConfigManager, built on the test application, gives a DeviceInfo whose channel, both
 * API URLs and tob flag match the bundled config.
 */
package com.calberio.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The servers both app versions call come from assets/config.json, as no channel APK overrides it. */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void deviceInfoReadsTheAssetConfig() {
        // The expected strings must follow the asset file, so editing that file means editing
        // these asserts.
        DeviceInfo info = ConfigManager.getInstance(RuntimeEnvironment.getApplication()).getDeviceInfo();
        assertEquals("calberio", info.getChannelId());
        assertEquals("http://market.example/service/api.aspx", info.getApiUrl());
        assertEquals("http://market.example/AppService/api.aspx", info.getServerUrl());
        assertFalse(info.isTob());
    }
}
