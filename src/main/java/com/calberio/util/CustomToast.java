/*
 * Builds a toast whose view is inflated from a custom layout, puts the given message into the
 * layout's text view, and centers the toast vertically with a density-based vertical offset.
 */
package com.calberio.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calberio.launcher.R;

public class CustomToast extends Toast {
	protected CustomToast() {
		super(null);
	}

	/*
	 * 如果不设置message，Toast将不显示任何内容
	 */
	public static Toast createToast(Context context, CharSequence message) {
		Toast toast = new Toast(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.my_toast, null);
		ImageView image = (ImageView) layout.findViewById(R.id.tv_image);
		TextView title = (TextView) layout.findViewById(R.id.tv_msg);
		title.setText(message);
		toast.setView(layout);
		// The y offset is DensityUtil.dipToPx applied to 350, measured from the vertical center
		// set by CENTER_VERTICAL.
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, DensityUtil.dipToPx(context, 350.0F));
		toast.setDuration(6000);

		return toast;
	}

}
