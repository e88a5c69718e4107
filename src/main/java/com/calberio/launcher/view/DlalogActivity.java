/*
 * A dialog that lists activity entries, shows the chosen entry's background image, and has an
 * enter button that opens GameInfoActivity for that entry's game id. Clicking a row and selecting
 * a row run the same steps: clear the old row's highlight, highlight the new row, load its
 * background asynchronously, and rebind the enter button to that row's position. mView holds the
 * one highlighted row across both listeners and setReset. The list passed in must hold at least
 * one entry, because setReset loads the first entry's image.
 */
package com.calberio.launcher.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.renmevex.autofitviews.Button;
import com.calberio.launcher.R;
import com.calberio.launcher.activity.GameInfoActivity;
import com.calberio.launcher.adapter.ActivtyDescAdapter;
import com.calberio.launcher.app.MyApplication;
import com.calberio.launcher.entity.ActivityInfo;
import com.calberio.launcher.utils.CommonUtils;
import com.calberio.launcher.utils.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class DlalogActivity extends AlertDialog {
	/**
	 * Display width and height parsed from CommonUtils.getWindow, used only to size the dialog
	 * window.
	 */
	private int width;
	private int height;
	private ListView lv_activity;
	private ImageView iv_activity;
	private ActivtyDescAdapter activtyDescAdapter;
	List<ActivityInfo> lists;
	private Context context;
	private Button btn_activity;
	/**
	 * The row currently showing the hover background, or null. Each listener clears it before
	 * highlighting a new row.
	 */
	private View mView;
	private ImageLoader imageLoader;

	public DlalogActivity(Context context, List<ActivityInfo> lists) {
		super(context);
		this.context = context;
		this.lists = lists;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_activity);
		initView();
	}

	private void initView() {
		LogUtil.log("活动界面initView");
		lv_activity = (ListView) findViewById(R.id.lv_dialog_activity);
		iv_activity = (ImageView) findViewById(R.id.rl_dialog_activity_content);
		btn_activity = (Button) findViewById(R.id.btn_enter_activity);
		// getWindow returns a string that is split on "/" into width, then height. A value of
		// "1920/1080" gives a 1600 by 720 window after the divisions below.
		width = Integer.parseInt(CommonUtils.getWindow(context).split("/")[0]);
		height = Integer.parseInt(CommonUtils.getWindow(context).split("/")[1]);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = (int) (width / 1.2F);
		params.height = (int) (height / 1.5F);
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);

		activtyDescAdapter = new ActivtyDescAdapter(context, lists);
		lv_activity.setAdapter(activtyDescAdapter);
		// setReset runs before the row listeners are attached. It loads the first background but
		// leaves the enter button without a listener until a row is clicked or selected.
		setReset();
		lv_activity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				if (mView != null) {
					mView.setBackground(null);
				}
				if (view != null) {
					mView = view;
					mView.setBackgroundResource(R.drawable.activity_hover);
				}

				// Only onLoadingComplete acts, so a failed or cancelled load keeps whatever image
				// was shown before.
				imageLoader.loadImage(lists.get(position).getActivityBGPath(),
						MyApplication.getOptions(), new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {

							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								iv_activity.setImageBitmap(loadedImage);
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {

							}
						});
				// The listener is replaced on every click, so the button targets the last clicked
				// or selected position.
				btn_activity.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context,
								GameInfoActivity.class);
						intent.putExtra("_gameId", lists.get(position)
								.getGameId());
						context.startActivity(intent);
					}
				});
			}
		});
		lv_activity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					final int position, long id) {
				if (mView != null) {
					mView.setBackground(null);
				}
				// Highlights the list's selected view rather than the view argument, unlike the
				// click listener, which uses the view it is given.
				if (lv_activity.getSelectedView() != null) {
					mView = lv_activity.getSelectedView();
					mView.setBackgroundResource(R.drawable.activity_hover);
				}
				btn_activity.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context,
								GameInfoActivity.class);
						intent.putExtra("_gameId", lists.get(position)
								.getGameId());
						context.startActivity(intent);
					}
				});

				// The same background load as in the click listener, run for the selected
				// position.
				imageLoader.loadImage(lists.get(position).getActivityBGPath(),
						MyApplication.getOptions(), new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {

							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								iv_activity.setImageBitmap(loadedImage);
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {

							}
						});
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
	}

	// ListView获取焦点
	public void setFocusFirst() {
		// Does nothing before onCreate, while lv_activity is still null.
		if (lv_activity != null) {
			lv_activity.requestFocus();
			lv_activity.setSelection(0);
		}
	}

	// 重置
	public void setReset() {
		// Clears the highlight, refocuses the list on row 0 and reloads the first entry's
		// background. It does not rebind the enter button, which keeps its last target.
		if (mView != null) {
			mView.setBackground(null);
		}

		if (lv_activity != null) {
			lv_activity.requestFocus();
			lv_activity.setSelection(0);
		}

		imageLoader.loadImage(lists.get(0).getActivityBGPath(),
				MyApplication.getOptions(), new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						iv_activity.setImageBitmap(loadedImage);

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
	}

}
