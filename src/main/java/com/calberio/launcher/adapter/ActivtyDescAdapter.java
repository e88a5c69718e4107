/*
 * Feeds a list view one text row per ActivityInfo, showing only its description. The list is kept
 * by reference, so changes to it show after notifyDataSetChanged.
 */
package com.calberio.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calberio.launcher.R;
import com.calberio.launcher.entity.ActivityInfo;

import java.util.List;

/**
 * Rows of the activity dialog: one description a row.
 */
public class ActivtyDescAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ActivityInfo> activityInfos;

	public ActivtyDescAdapter(Context context, List<ActivityInfo> activityInfos) {
		this.inflater = LayoutInflater.from(context);
		this.activityInfos = activityInfos;
	}

	@Override
	public int getCount() {
		return activityInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return activityInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already holds the layout, so only the text is set again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_activity_desc, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_activity_desc)).setText(activityInfos.get(position).getActivityDesc());
		return convertView;
	}
}
