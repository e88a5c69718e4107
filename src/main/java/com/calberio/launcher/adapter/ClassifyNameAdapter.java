package com.calberio.launcher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calberio.launcher.view.TitleView;

import java.util.List;

/**
 * Category names of the classify screen: each row is the TitleView itself, so that the screen can
 * highlight the row it gets back.
 */
public class ClassifyNameAdapter extends BaseAdapter {
	private List<TitleView> titleViews;

	public ClassifyNameAdapter(Context context, List<TitleView> titleViews) {
		this.titleViews = titleViews;
	}

	@Override
	public int getCount() {
		return titleViews.size();
	}

	@Override
	public Object getItem(int position) {
		return titleViews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return titleViews.get(position);
	}
}
