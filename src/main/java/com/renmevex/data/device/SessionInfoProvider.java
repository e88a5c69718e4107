/*
 * Builds one process-wide record of device and session identity on first request and hands back
 * the same object afterwards. getInstance fills it from shared preferences, build constants, the
 * Wi-Fi service and the package manager. The guid and MAC are cached in the "device_info"
 * preferences so they survive restarts, while the session id is regenerated each time a process
 * creates the instance. The tv session id starts unset and is filled in later through
 * setTvSessionId, which DesktopQueryReceiver calls; every other member is a plain getter or setter
 * with no checks.
 */
package com.renmevex.data.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.renmevex.data.network.MacAddressReader;

import java.util.UUID;

public class SessionInfoProvider {

    /**
     * Null until the first getInstance call creates and populates it.
     */
    private static SessionInfoProvider instance = null;

    private String guid;
    private String tvSessionId;
    private String sessionId;
    private String model;
    private String brand;
    private String systemVersion;
    private String macAddress;
    private String ipAddress;
    private String appVersion;

    /**
     * Synchronized so concurrent first calls create and populate a single instance; the context is
     * only read on that first call, and later calls ignore it and return the cached object.
     */
    public synchronized static SessionInfoProvider getInstance(Context context) {
        if (instance == null) {
            instance = new SessionInfoProvider();
            SharedPreferences prefs = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
            String uuid = prefs.getString("uuid", "");
            // An empty stored value means no guid has been saved yet, so a random UUID is
            // generated and committed synchronously for later launches to reuse.
            if (uuid.isEmpty()) {
                uuid = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("uuid", uuid);
                editor.commit();
            }
            instance.setGuid(uuid);
            instance.setSessionId(UUID.randomUUID().toString());
            instance.setModel(android.os.Build.MODEL);
            instance.setBrand(android.os.Build.BRAND);
            instance.setSystemVersion(String.valueOf(android.os.Build.VERSION.RELEASE));
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String mac = prefs.getString("macAddress", "");
            // The MAC is looked up only when none is cached; MacAddressReader is tried first, and
            // the Wi-Fi connection info is the fallback when the reader yields an empty string.
            if(mac.isEmpty()){
                mac = MacAddressReader.getMacAddress();
                // Keeps at most the first 17 characters of the reader's value.
                if(mac.length() > 17){
                    mac = MacAddressReader.getMacAddress().substring(0, 17);
                }
                if (mac.isEmpty() && info != null) {
                    mac = info.getMacAddress();
                }
                // The value is stored even when empty, and an empty cached value triggers the
                // lookup again on the next process start.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("macAddress", mac);
                editor.commit();
            }
            instance.setMacAddress(mac);
            int ip = info != null ? info.getIpAddress() : 0;
            String ipString = ((ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff));
            instance.setIpAddress(ipString);
            String pn = context.getPackageName();
            // If the package lookup fails, the stack trace is printed and appVersion stays null.
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(pn, 0);
                instance.setAppVersion(pi.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public String getTvSessionId() {
        return tvSessionId;
    }

    public void setTvSessionId(String tvSessionId) {
        this.tvSessionId = tvSessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
