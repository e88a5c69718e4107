/*
 * Logs through MessageLog the client log upload's outcome: the error code and message on failure,
 * or the response text on success.
 */
package com.renmevex.data.log;

import com.renmevex.data.callback.ResponseCallback;
import com.renmevex.data.network.MessageLog;

class ClientUploadCallback implements ResponseCallback {

    @Override
    public void onError(int code, String msg) {
        MessageLog.log("手机端上传启动日志失败:" + code + ":" + msg);
    }

    @Override
    public void onSuccess(String success) {
        MessageLog.log("手机端上传启动日志成功:" + success);
    }
}
