package com.calberio.launcher;

/**
 * Loads the picture of one activity (actImages[index]) off the UI thread.
 */
class ActImageLoadThread extends Thread {

	final CalberioLauncherMainActivity activity;
	private final String url;
	private final int index;

	ActImageLoadThread(CalberioLauncherMainActivity activity, String url, int index) {
		this.activity = activity;
		this.url = url;
		this.index = index;
	}

	@Override
	public void run() {
		activity.actImages[index] = activity.imageLoader.loadImageSync(url);
	}
}
