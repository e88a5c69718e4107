package com.calberio.launcher;

import android.view.View;

/**
 * The settings tile has no long-press action of its own: the press stays a click.
 */
class ItemLongClickListener implements View.OnLongClickListener {

	final CalberioLauncherMainActivity activity;

	ItemLongClickListener(CalberioLauncherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {
		return false;
	}
}
