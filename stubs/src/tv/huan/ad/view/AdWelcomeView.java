/*
 * Stand-in for the Huan TV ad SDK (tv.huan.ad), which no registry serves: a plain start-up ad. It
 * shows a placeholder for the ad and counts its seconds down while it is on screen; at the end it
 * reports onTimeFinish, and a press (OK key) reports onClickButton.
 */
package tv.huan.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdWelcomeView extends FrameLayout {

	private final AppStartADListener listener;
	private final TextView countdown;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int secondsLeft;
	private boolean reported;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (secondsLeft <= 0) {
				report(false);
				return;
			}
			countdown.setText(secondsLeft + " s");
			secondsLeft--;
			handler.postDelayed(this, 1000);
		}
	};

	public AdWelcomeView(Context context, int seconds, boolean showBottom, AppStartADListener listener) {
		super(context);
		this.listener = listener;
		this.secondsLeft = seconds;
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)); // fills its place
		setBackgroundColor(Color.rgb(0x1e, 0x3a, 0x5f));
		TextView ad = new TextView(context);
		ad.setText("AD");
		ad.setTextColor(Color.WHITE);
		ad.setTextSize(48);
		addView(ad, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		countdown = new TextView(context);
		countdown.setTextColor(Color.WHITE);
		countdown.setTextSize(24);
		countdown.setPadding(24, 24, 24, 24);
		countdown.setVisibility(showBottom ? VISIBLE : GONE);
		addView(countdown, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.RIGHT));
		setFocusable(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				report(true);
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		requestFocus();
		handler.post(tick);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(tick);
		super.onDetachedFromWindow();
	}

	private void report(boolean clicked) {
		if (reported) {
			return;
		}
		reported = true;
		handler.removeCallbacks(tick);
		if (clicked) {
			listener.onClickButton();
		} else {
			listener.onTimeFinish();
		}
	}
}
