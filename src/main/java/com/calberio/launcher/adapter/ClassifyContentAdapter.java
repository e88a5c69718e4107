/*
 * Shows each ClassifyEntity held by the ArrayAdapter as an icon and a game name, in the order the
 * items were added; rows come from item_classify_content, not from the resource given to the
 * constructor.
 */
package com.calberio.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calberio.launcher.R;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.entity.ClassifyEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Games of the classify grid: icon and name of each game, pages appended in order.
 */
public class ClassifyContentAdapter extends ArrayAdapter<ClassifyEntity> {
	private LayoutInflater inflater;

	public ClassifyContentAdapter(Context context, int resource) {
		super(context, resource);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled; the name and the icon are both set again each time, so a reused row
		// keeps nothing of the game it showed before.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_classify_content, parent, false);
		}
		ClassifyEntity entity = getItem(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.iv_classify_content);
		((TextView) convertView.findViewById(R.id.tv_classify_content)).setText(entity.getGameName());
		// Uses the shared options of MyApplication, which show a placeholder while loading, on an
		// empty URL or on failure.
		ImageLoader.getInstance().displayImage(entity.getIconPath(), icon, MyApplication.getOptions());
		return convertView;
	}
}
