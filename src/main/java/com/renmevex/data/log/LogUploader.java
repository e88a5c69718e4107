/*
 * Base of the reporter classes: upload posts any parameter map to one fixed log endpoint through
 * the shared NetworkRequester, which reports to the listener.
 */
package com.renmevex.data.log;

import com.renmevex.data.callback.ResponseCallback;
import com.renmevex.data.network.NetworkRequester;

import java.util.Map;

public class LogUploader {

    public static void upload(Map params, ResponseCallback listener) {
        NetworkRequester requester = NetworkRequester.getInstance();
        String url = "http://log.telemetry.example/log.ashx";
        requester.post(url, params, listener);
    }

}
