/*
 * Writes the TV log upload's outcome to MessageLog: the error code and message on failure, or the
 * response text on success.
 */
package com.renmevex.data.log;

import com.renmevex.data.callback.ResponseCallback;
import com.renmevex.data.network.MessageLog;

class TvUploadCallback implements ResponseCallback {

    @Override
    public void onError(int code, String msg) {
        MessageLog.log("TV端上传启动日志失败:" + code + ":" + msg);
    }

    @Override
    public void onSuccess(String response) {
        MessageLog.log("TV端上传启动日志成功:" + response);
    }
}
