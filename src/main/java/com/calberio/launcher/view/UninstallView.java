/*
 * A focusable, clickable tile that inflates the uninstall item layout and shows one app's name and
 * size, taken from the given AppInfo, which is stored along with the context.
 */
package com.calberio.launcher.view;

import android.content.Context;

import com.renmevex.autofitviews.ImageView;
import com.renmevex.autofitviews.TextView;
import com.calberio.launcher.R;
import com.calberio.launcher.entity.AppInfo;

/**
 * show uninstall apps
 */
public class UninstallView extends NewFrameLayout {
    private Context context;

    private AppInfo appInfo;

    private ImageView iv_icon;
    private TextView tv_gameName;
    private TextView tv_gameSize;

    public UninstallView(Context context, AppInfo appInfo) {
	super(context);
	this.context = context;
	this.appInfo = appInfo;
	initView(context, appInfo);
    }

    private void initView(Context context, AppInfo appInfo) {
	// Being focusable, clickable and enabled together lets the tile take key focus and handle
	// presses.
	setFocusable(true);
	setClickable(true);
	setEnabled(true);
	inflate(context, R.layout.view_uninstall, this);
	iv_icon = (ImageView) findViewById(R.id.iv_uninstall_icon);
	tv_gameName = (TextView) findViewById(R.id.tv_uninstall_gameName);
	tv_gameSize = (TextView) findViewById(R.id.tv_uninstall_size);
	tv_gameName.setText(appInfo.getAppName());
	tv_gameSize.setText(appInfo.getAppSize());
    }
}
