package com.calberio.lusersdk.callback;

/** The result of saving game data (called on a worker thread). **/
public interface SaveDataListener {

    void isSaveDataSuccess(boolean success);
}
