package com.calberio.lusersdk.callback;

/** The login result: 0 is success. **/
public interface LUserStatusListener {

    void loginResult(int statusCode);
}
