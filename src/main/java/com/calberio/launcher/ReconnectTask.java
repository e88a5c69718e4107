/*
 * Sends the deferred first connectivity report with the same arguments NetworkReceiver uses for
 * later changes.
 */
package com.calberio.launcher;

class ReconnectTask implements Runnable
{
    final NetworkReceiver receiver;

    ReconnectTask(NetworkReceiver receiver)
    {
        this.receiver = receiver;
    }
    
    @Override
    public void run()
    {
        this.receiver.activity.postChannelData("02","2",19);
    }

}
