package com.calberio.broadcast;

import android.content.BroadcastReceiver;

/**
 * A receiver type the driver service holds a field of (and unregisters when it is set); nothing
 * creates one, so it has no behaviour of its own.
 */
public abstract class RefreshReceiver extends BroadcastReceiver {
}
