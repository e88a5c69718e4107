package com.calberio.lusersdk.callback;

/** The game data read back (called on a worker thread); null when it failed. **/
public interface GetDataListener {

    void getData(String data);
}
