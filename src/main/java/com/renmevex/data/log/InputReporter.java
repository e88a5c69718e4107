/*
 * Sends one input log record by filling a parameter map and passing it to LogUploader.upload, with
 * InputUploadCallback logging the outcome.
 */
package com.renmevex.data.log;

import java.util.HashMap;
import java.util.Map;

public class InputReporter extends LogUploader {

    public static void uploadInputLog(String inputSessionID, String tvSessionID, String tvGUID, String tvBrand,
            String tvMac, String tvModel, String tvSystemVersion, String tvIP, String inputVersion) {
        Map map = new HashMap();
        String action = "40";

        map.put("Action", action);
        // Only the input session id is added unconditionally; every TV field and the input version
        // are dropped when null or empty.
        map.put("I_SessionID", inputSessionID);
        if (tvSessionID != null && !tvSessionID.isEmpty()) {
            map.put("T_SessionID", tvSessionID);
        }
        if (tvGUID != null && !tvGUID.isEmpty()) {
            map.put("T_GUID", tvGUID);
        }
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
        if (tvIP != null && !tvIP.isEmpty()) {
            map.put("T_IP", tvIP);
        }
        if (inputVersion != null && !inputVersion.isEmpty()) {
            map.put("I_Version", inputVersion);
        }
        // Unlike the other reporters, S_Type and SystemType take no argument: both are always sent
        // as "1".
        map.put("S_Type", String.valueOf(1));
        map.put("SystemType", String.valueOf(1));
        upload(map, new InputUploadCallback());
    }
}
