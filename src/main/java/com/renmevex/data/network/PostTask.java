/*
 * Performs one POST on a pool thread and turns the outcome into a message for the requester's
 * handler. A message with what 1 carries the raw body as success. A message with what 2 carries a
 * code|text string as failure. The handler then processes the reply on its own looper thread.
 */
package com.renmevex.data.network;

import android.os.Message;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

class PostTask implements Runnable {

    final NetworkRequester requester;
    private final String url;
    private final Map params;

    PostTask(NetworkRequester requester, String url, Map params) {
        this.requester = requester;
        this.url = url;
        this.params = params;
    }

    @Override
    public void run() {
        String result = "";
        Message msg;
        try {
            result = NetworkRequester.post(url, params);
            // Only a body of exactly 1 takes this branch; any other body goes through the
            // status#text check below.
            if (result.equals("1")) {
                msg = Message.obtain(requester.handler,
                        1, result);
                requester.handler.sendMessage(msg);
            } else {
                // 服务器以 "状态#信息" 的形式返回错误
                String[] tmp = result.split("#");
                // Example: 0#bad key splits into two parts and becomes error 1002|bad key. Plain
                // text, 1#x or a#b#c are passed through as success.
                if (!tmp[0].equals("1") && tmp.length == 2) {
                    msg = Message.obtain(requester.handler,
                            2,
                            "1002|" + tmp[1]);
                    requester.handler.sendMessage(msg);
                } else {
                    msg = Message.obtain(requester.handler,
                            1, result);
                    requester.handler.sendMessage(msg);
                }
            }
        } catch (ClientProtocolException e) {
            // ClientProtocolException is a subclass of IOException, so it must be caught first to
            // map to code 1002; the catch order matters.
            msg = Message.obtain(requester.handler, 2,
                    "1002|" + "Encode Exception:" + e.getMessage());
            requester.handler.sendMessage(msg);
        } catch (IOException e) {
            // Every other I/O failure, such as a timeout or refused connection, maps to code 1001.
            msg = Message.obtain(requester.handler, 2,
                    "1001|" + "IOException:" + e.getMessage());
            requester.handler.sendMessage(msg);
        }
    }

}
