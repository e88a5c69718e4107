/*
 * Sends one client log record: the arguments are gathered under fixed keys into a parameter map
 * and passed to LogUploader.upload, and ClientUploadCallback only logs the outcome.
 */
package com.renmevex.data.log;

import java.util.HashMap;
import java.util.Map;

public class ClientReporter extends LogUploader {

    public static void uploadClientLog(String clientSessionId, String guid, String model, String sysVersion,
            String brand, String version, String macAddress, String ipAddress, String channelExtension, int type) {
        // Action, session id, guid, version and type are always put, even when null; the other
        // fields are added only when non-null and non-empty, so blank values are left out of the
        // request.
        Map map = new HashMap();
        String action = "30";
        map.put("Action", action);
        map.put("C_SessionID", clientSessionId);
        map.put("C_GUID", guid);
        map.put("C_Version", version);
        if (model != null && !model.isEmpty()) {
            map.put("C_Model", model);
        }
        if (sysVersion != null && !sysVersion.isEmpty()) {
            map.put("C_SYSVersion", sysVersion);
        }
        if (brand != null && !brand.isEmpty()) {
            map.put("C_Brand", brand);
        }
        if (macAddress != null && !macAddress.isEmpty()) {
            map.put("C_MAC", macAddress);
        }
        if (ipAddress != null && !ipAddress.isEmpty()) {
            map.put("C_IP", ipAddress);
        }
        if (channelExtension != null && !channelExtension.isEmpty()) {
            map.put("ChannelExtension", channelExtension);
        }
        // The int type is sent as its decimal string, e.g. 2 becomes "2".
        map.put("C_Type", String.valueOf(type));
        upload(map, new ClientUploadCallback());
    }
}
