package com.calberio.lajoinadapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.input.InputManager;
import android.os.Handler;
import android.os.Looper;
import android.view.InputDevice;

/**
 * The controller adapter: it tells the screens whether a game controller is connected. Once
 * started by init, it answers a screen's "com.device.connect.flag" with "com.device.connect.info"
 * (boolean extra "flag"), and sends "com.device.connect" or "com.device.loss.connect" when a
 * controller is added or removed. release stops it.
 */
public class CalberioAdapter {

	private static Context appContext;
	private static BroadcastReceiver flagReceiver;
	private static InputManager.InputDeviceListener deviceListener;

	/**
	 * Starts the adapter, once. The callers pass 3 once the app's update check is over; this
	 * adapter works the same for every type.
	 */
	public static synchronized void init(Context context, int type) {
		if (appContext != null) {
			return;
		}
		appContext = context.getApplicationContext();
		flagReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				sendState();
			}
		};
		appContext.registerReceiver(flagReceiver, new IntentFilter("com.device.connect.flag"));
		deviceListener = new InputManager.InputDeviceListener() {
			@Override
			public void onInputDeviceAdded(int deviceId) {
				if (isController(InputDevice.getDevice(deviceId))) {
					appContext.sendBroadcast(new Intent("com.device.connect"));
				}
			}

			@Override
			public void onInputDeviceRemoved(int deviceId) {
				if (!hasController()) {
					appContext.sendBroadcast(new Intent("com.device.loss.connect"));
				}
			}

			@Override
			public void onInputDeviceChanged(int deviceId) {
			}
		};
		((InputManager) appContext.getSystemService(Context.INPUT_SERVICE)).registerInputDeviceListener(
				deviceListener, new Handler(Looper.getMainLooper()));
		sendState();
	}

	/**
	 * Stops the adapter; init starts it again.
	 */
	public static synchronized void release(Context context) {
		if (appContext == null) {
			return;
		}
		appContext.unregisterReceiver(flagReceiver);
		((InputManager) appContext.getSystemService(Context.INPUT_SERVICE))
				.unregisterInputDeviceListener(deviceListener);
		appContext = null;
	}

	private static void sendState() {
		appContext.sendBroadcast(new Intent("com.device.connect.info").putExtra("flag", hasController()));
	}

	static boolean hasController() {
		for (int id : InputDevice.getDeviceIds()) {
			if (isController(InputDevice.getDevice(id))) {
				return true;
			}
		}
		return false;
	}

	private static boolean isController(InputDevice device) {
		return device != null && !device.isVirtual()
				&& ((device.getSources() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
						|| (device.getSources() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK);
	}
}
