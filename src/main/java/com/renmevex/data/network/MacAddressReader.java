/*
 * Reads the device's MAC address from the Linux sysfs files. It tries the wired interface first
 * and the wireless one when the wired value is blank or all zeros. A read that fails yields an
 * empty string.
 */
package com.renmevex.data.network;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class MacAddressReader {

    public static String getMacAddress() {
        String mac = readFile("sys/class/net/eth0/address");
        // The wlan0 value is returned as it is, even when it is blank or all zeros as well.
        if (mac.trim().isEmpty() || "00:00:00:00:00:00".equals(mac.trim())) {
            mac = readFile("sys/class/net/wlan0/address");
        }
        return mac;
    }

    private static String readFile(String filePath) {
        String value = "";
        try {
            FileReader fr = new FileReader(new File(filePath));
            char[] buffer = new char[1024];
            fr.read(buffer);
            fr.close();
            // Only one read of up to 1024 chars is used. Unfilled buffer slots hold NUL
            // characters, which trim removes because they are below space.
            value = new String(buffer).trim();
        } catch (FileNotFoundException ignored) {
        } catch (IOException ignored) {
        }

        Log.i("MAC Address", "mac = " + value.trim());
        return value;
    }

}
