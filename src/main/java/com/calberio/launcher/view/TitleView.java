/*
 * A focusable, clickable title tab whose text comes from a string resource id, drawn with fake
 * bold, with an underline image whose visibility callers can set and read. The same resource id is
 * kept in titleName and, on click, chooses which broadcast action to send. This lets other parts
 * of the app react to the selected tab or category without holding a reference to this view.
 */
package com.calberio.launcher.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.view.View;

import com.renmevex.autofitviews.ImageView;
import com.renmevex.autofitviews.RelativeLayout;
import com.renmevex.autofitviews.TextView;
import com.calberio.launcher.R;

public class TitleView extends RelativeLayout implements View.OnClickListener{

	private Context context;
	private TextView textView;
	private ImageView iv_line;
	/**
	 * Reused by every click; each case replaces it with a new Intent before sending.
	 */
	private Intent intent;

	/**
	 * A string resource id, used both as the displayed text and as the switch key in onClick.
	 */
	private int titleName;

	public TitleView(Context context, int titleName) {
		super(context);
		this.context = context;
		this.titleName = titleName;
		initView(titleName);
	}

	private void initView(int titleName) {
		setOnClickListener(this);
		// Inflating into this view adds the layout's children, which the findViewById calls that
		// follow depend on.
		RelativeLayout.inflate(context, R.layout.view_title_layout, this);
		
		textView = (TextView) findViewById(R.id.tv_view_title);
		TextPaint tp = textView.getPaint();
		// Fake bold thickens the glyph strokes on the paint, so it takes effect even when the font
		// has no bold face.
		tp.setFakeBoldText(true);
		iv_line = (ImageView) findViewById(R.id.tv_line_view_title);
		setFocusable(true);

		textView.setText(titleName);
	}

	/*
	 * method:changeTextViewColor
	 * description:change the color of the textView
	 */
	public void changeTextViewColor(int color) {
		textView.setTextColor(color);
	}

	/*
	 * method:setLineVisibility
	 * description:set the visibility of the title line
	 */
	public void setLineVisibility(int visibility) {
		// The value is one of View.VISIBLE, View.INVISIBLE or View.GONE; GONE also removes the
		// line's space from the layout.
		iv_line.setVisibility(visibility);
	}

	/*
	 * method:getLineVisibility
	 */
	public int getLineVisibility() {
		return iv_line.getVisibility();
	}

	/*
	 * method:setTextViewSize
	 * description:set textview's size
	 */
	public void setTextViewSize(int size) {
		textView.setTextSize(size);
	}
	
	@Override
	public void onClick(View v) {
		// Each known title resource maps to one broadcast action; for example, a tab created with
		// R.string.classify_hot sends the ACTION_CLASSIFY_HOT intent. Titles not listed here send
		// nothing. The broadcasts name no target, so any receiver registered for that action gets
		// them.
		switch (titleName) {
		case R.string.my_game:
			intent = new Intent("com.calberio.ACTION_HOME_MY_GAME");
			context.sendBroadcast(intent);
			break;
		case R.string.recommend:
			intent = new Intent("com.calberio.ACTION_HOME_RECOMMEND");
			context.sendBroadcast(intent);
			break;
		case R.string.user_centre:
			intent = new Intent("com.calberio.ACTION_HOME_USER_CENTER");
			context.sendBroadcast(intent);
			break;
		case R.string.classify:
			intent = new Intent("com.calberio.ACTION_HOME_CLASSIFY");
			context.sendBroadcast(intent);
			break;
		case R.string.classify_action:
			intent = new Intent("com.calberio.ACTION_CLASSIFY_ACTION");
			context.sendBroadcast(intent);
			break;
		case R.string.classify_all:
			intent = new Intent("com.calberio.ACTION_CLASSIFY_ALL");
			context.sendBroadcast(intent);
			break;
		case R.string.classify_chess:
			intent = new Intent("com.calberio.ACTION_CLASSIFY_CHESS");
			context.sendBroadcast(intent);
			break;
		case R.string.classify_flight:
			intent = new Intent("com.calberio.ACTION_CLASSIFY_FLIGHT");
			context.sendBroadcast(intent);
			break;
		case R.string.classify_hot:
			intent = new Intent("com.calberio.ACTION_CLASSIFY_HOT");
			context.sendBroadcast(intent);
			break;
		case R.string.classify_puz:
			intent = new Intent("com.calberio.ACTION_CLASSIFY_PUZ");
			context.sendBroadcast(intent);
			break;
		case R.string.classify_qq:
			intent = new Intent("com.calberio.ACTION_CLASSIFY_QQ");
			context.sendBroadcast(intent);
			break;
		case R.string.classify_recommend:
			intent = new Intent("com.calberio.ACTION_CLASSIFY_RECOMMEND");
			context.sendBroadcast(intent);
			break;
		case R.string.classify_speed:
			intent = new Intent("com.calberio.ACTION_CLASSIFY_SPEED");
			context.sendBroadcast(intent);
			break;
		case R.string.classify_sports:
			intent = new Intent("com.calberio.ACTION_CLASSIFY_SPORTS");
			context.sendBroadcast(intent);
			break;
		case R.string.classify_td:
			intent = new Intent("com.calberio.ACTION_CLASSIFY_TD");
			context.sendBroadcast(intent);
			break;
		case R.string.classify_tv:
			intent = new Intent("com.calberio.ACTION_CLASSIFY_TV");
			context.sendBroadcast(intent);
			break;
		default:
			break;
		}
	}
}
