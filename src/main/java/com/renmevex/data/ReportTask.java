package com.renmevex.data;

/**
 * Reports once and then reschedules itself every minute.
 */
class ReportTask implements Runnable {
    final ReportScheduler owner;
    ReportTask(ReportScheduler owner) { this.owner = owner; }
    public void run() {
        owner.report();
        owner.handler.postDelayed(this , 60000);
    }
}
