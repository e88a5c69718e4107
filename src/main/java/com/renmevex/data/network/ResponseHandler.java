/*
 * Receives PostTask messages on its looper thread and forwards them to the owning requester's
 * callback. A message with what 1 becomes onSuccess with the body, and what 2 becomes onError.
 * Other codes are ignored.
 */
package com.renmevex.data.network;

import android.os.Handler;
import android.os.Message;

class ResponseHandler extends Handler {

    final NetworkRequester requester;

    ResponseHandler(NetworkRequester requester) {
        this.requester = requester;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                requester.callback.onSuccess((String) msg.obj);
                break;
            }

            // 错误消息格式为 "错误码|错误信息"
            case 2: {
                String[] tmp;
                tmp = ((String) msg.obj).split("\\|");
                // Example: 1001|IOException:timeout gives onError(1001, IOException:timeout). A |
                // inside the text would cut the message there, since only tmp[1] is passed.
                requester.callback.onError(Integer.valueOf(tmp[0]), tmp[1]);
                break;
            }
        }
    }
}
