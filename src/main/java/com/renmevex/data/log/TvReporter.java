/*
 * Sends one TV log record: the arguments go into a parameter map that LogUploader.upload posts,
 * and TvUploadCallback logs whether it succeeded.
 */
package com.renmevex.data.log;

import com.renmevex.data.network.MessageLog;

import java.util.HashMap;
import java.util.Map;

public class TvReporter extends LogUploader {

    public static void uploadTvLog(String tvGUID, String tvBrand, String tvModel, String tvSystemVersion,
            String tvMac, String tvSessionID, String tvVersion, String channelExtension, int type) {
        Map map = new HashMap();
        String action = "10";

        map.put("Action", action);
        // Guid, session id, version and type are always put; brand, model, system version, MAC and
        // channel extension only when non-null and non-empty.
        map.put("T_GUID", tvGUID);
        if (tvBrand != null && !tvBrand.isEmpty()) {
            map.put("T_Brand", tvBrand);
        }
        if (tvModel != null && !tvModel.isEmpty()) {
            map.put("T_Model", tvModel);
        }
        if (tvSystemVersion != null && !tvSystemVersion.isEmpty()) {
            map.put("T_SYSVersion", tvSystemVersion);
        }
        if (tvMac != null && !tvMac.isEmpty()) {
            map.put("T_MAC", tvMac);
        }
        if (channelExtension != null && !channelExtension.isEmpty()) {
            map.put("ChannelExtension", channelExtension);
        }
        map.put("T_SessionID", tvSessionID);
        map.put("S_Version", tvVersion);
        map.put("S_Type", String.valueOf(type));
        // The session id is logged before the upload starts, so it appears even if the request
        // fails.
        MessageLog.log("TV端上传日志:" + tvSessionID);
        upload(map, new TvUploadCallback());
    }
}
