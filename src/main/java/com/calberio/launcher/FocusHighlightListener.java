/*
 * Restyles a game tile as its focus changes. On gaining focus it shows toolsPage's highlight,
 * gives the tile's image the selected background and gives its name the focus color. On losing
 * focus it hides the highlight and restores the default background and color.
 */
package com.calberio.launcher;

import android.view.View;

class FocusHighlightListener implements View.OnFocusChangeListener {
	final CalberioLauncherMainActivity activity;

	FocusHighlightListener(CalberioLauncherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Both branches cast v to GameItemView, so this listener must only be attached to
		// GameItemView tiles.
		if (hasFocus) {
			// Tells toolsPage about the focus change before restyling the item.
			activity.toolsPage.showHighlight();
			((GameItemView) v).getImageView().setBackgroundDrawable(
					activity.getResources().getDrawable(
							R.drawable.item_bg_selected));
			((GameItemView) v).getTextView().setTextColor(
					activity.getResources()
							.getColor(R.color.game_list_name_focus));
		} else {
			activity.toolsPage.hideHighlight();
			((GameItemView) v).getImageView().setBackgroundDrawable(
					activity.getResources().getDrawable(
							R.drawable.item_bg_default));
			((GameItemView) v).getTextView().setTextColor(
					activity.getResources()
							.getColor(R.color.game_list_name_default));
		}
	}
}
