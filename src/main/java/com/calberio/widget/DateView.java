/*
 * Compound view that inflates date_item and writes text into tx_date through setDateText; each
 * refresh hands the view to a new DateTickThread.
 */
package com.calberio.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calberio.launcher.R;

public class DateView extends LinearLayout {
	
	Handler handler;
	
	private Context context;
	private TextView textView;
	
	public DateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		handler = new DateUpdateHandler(this);
		
		this.context = context;
		
		LayoutInflater.from(getContext()).inflate(R.layout.date_item, this);
		
		textView = (TextView)findViewById(R.id.tx_date);
		
		refresh();
	}
	
	/**
	 * Starts another thread on each call; the constructor makes the first call.
	 */
	public void refresh() {
		DateTickThread t = new DateTickThread(this);
		t.start();
	}
	
	/**
	 * TextView.setText must run on the main thread.
	 */
	public void setDateText(String text) {
		textView.setText(text);
	}
}
