/*
 * Asks the date view's handler to refresh right away and then every 30 seconds. An interrupt only
 * cuts one wait short.
 */
package com.calberio.widget;

class DateTickThread extends Thread {

	final DateView dateView;

	DateTickThread(DateView view) {
		dateView = view;
	}

	@Override
	public void run() {
		while (true) {
			dateView.handler.sendEmptyMessage(0);
			try {
				Thread.sleep(30 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
