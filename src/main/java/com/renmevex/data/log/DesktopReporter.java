/*
 * Sends one desktop log record: the TV and master arguments become named entries in a parameter
 * map, which LogUploader.upload posts while DesktopUploadCallback logs the result.
 */
package com.renmevex.data.log;

import java.util.HashMap;
import java.util.Map;

public class DesktopReporter extends LogUploader {

    public static void uploadDesktopLog(String tvSessionID, String masterSessionID, String tvGUID, String tvBrand,
            String tvMac, String tvModel, String tvSystemVersion, String tvIP, String masterVersion,
            String channelExtension, int type) {
        Map map = new HashMap();
        String action = "20";
        map.put("Action", action);
        // Unlike in TvReporter, the TV session id is optional here and is left out when null or
        // empty.
        if (tvSessionID != null && !tvSessionID.isEmpty()) {
            map.put("T_SessionID", tvSessionID);
        }
        // Master session id, TV guid, TV IP, master version and type are always put, even if null.
        map.put("M_SessionID", masterSessionID);
        map.put("T_GUID", tvGUID);
        if (tvBrand != null && !tvBrand.isEmpty()) {
            map.put("T_Brand", tvBrand);
        }
        if (tvMac != null && !tvMac.isEmpty()) {
            map.put("T_MAC", tvMac);
        }
        if (tvModel != null && !tvModel.isEmpty()) {
            map.put("T_Model", tvModel);
        }
        if (tvSystemVersion != null && !tvSystemVersion.isEmpty()) {
            map.put("T_SYSVersion", tvSystemVersion);
        }
        if (channelExtension != null && !channelExtension.isEmpty()) {
            map.put("ChannelExtension", channelExtension);
        }
        map.put("T_IP", tvIP);
        map.put("M_Version", masterVersion);
        // type is sent as a decimal string under S_Type.
        map.put("S_Type", String.valueOf(type));
        upload(map, new DesktopUploadCallback());
    }
}
