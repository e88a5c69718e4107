/*
 * Reports a request's result: response text, or error code and message.
 */
package com.renmevex.data.callback;

public interface ResponseCallback {
    void onSuccess(String response);
    void onError(int code, String msg);
}
