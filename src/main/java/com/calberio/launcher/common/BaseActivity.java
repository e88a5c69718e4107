package com.calberio.launcher.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

/**
 * Base of this version's screens. Each screen looks up its views in initView(), which it calls
 * once, right after setContentView, and gets the messages of mHandler in handleMsg() on the main
 * thread, so worker threads hand their results to the views through mHandler.
 */
public abstract class BaseActivity extends FragmentActivity {

	protected Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handleMsg(msg);
		}
	};

	protected abstract void initView();

	protected abstract void handleMsg(Message msg);
}
