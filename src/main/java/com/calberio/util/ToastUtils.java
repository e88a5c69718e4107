package com.calberio.util;

import android.content.Context;
import android.widget.Toast;

/**
 * The launcher home's toast, which is CustomToast's.
 */
public class ToastUtils {

	public static Toast makeToast(Context context, String message) {
		return CustomToast.createToast(context, message);
	}
}
