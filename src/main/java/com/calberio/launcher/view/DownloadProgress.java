/*
 * A ProgressBar subclass from the autofit views package that adds no behaviour; its three
 * constructors only pass their arguments to the superclass.
 */
package com.calberio.launcher.view;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevex.autofitviews.ProgressBar;

public class DownloadProgress extends ProgressBar {

	public DownloadProgress(Context context) {
		super(context);
	}
	public DownloadProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DownloadProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
