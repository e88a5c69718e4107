/*
 * Reacts to an update check result by showing an update dialog, downloading the new APK, showing
 * its progress and launching the installer. onUpdate may be called on any thread because it only
 * posts a message; the main-thread handler built in the constructor does all dialog work.
 * downloadUpdate runs on a new thread and reports back through the same handler with progress,
 * success or failure messages, so updateUrl must be set before it runs. On success the installer
 * is started and this process is killed.
 */
package com.calberio.launcher.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.renmevex.update.RenmeVexUpdateInfo;
import com.renmevex.update.IUpdateCallbackListener;
import com.calberio.lajoinadapter.DownloadDialog;
import com.calberio.lajoinadapter.CalberioAdapter;
import com.calberio.launcher.R;
import com.calberio.launcher.view.DialogUpdata;
import com.calberio.util.ShellUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Locale;

public class UpdateCallbackListenerImpl implements IUpdateCallbackListener {

	/**
	 * Message codes handled by the main-thread handler; the download thread sends the last three.
	 */
	private static final int WHAT_UPDATE_SUCCESS = 1;
	private static final int WHAT_DOWNLOAD_SUCCESS = 2;
	private static final int WHAT_DOWNLOAD_PROGRESS = 3;
	private static final int WHAT_DOWNLOAD_FAILED = 4;
	private boolean cancelUpdate = false;
	private Bitmap bitmap = null;
	private Context mContext;
	private Handler handler = null;
	private String updateUrl;
	private String desc;
	/**
	 * Fixed target for the downloaded APK; each download opens it without append and so overwrites
	 * the previous file.
	 */
	private String filePath;

	/**
	 * Progress dialog, created by the first progress message and cleared by cancelDownloadDlg.
	 */
	DownloadDialog dlg = null;

	public UpdateCallbackListenerImpl(Context argContext) {
		mContext = argContext;
		handler = new Handler(mContext.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case WHAT_UPDATE_SUCCESS:
					final RenmeVexUpdateInfo renmeVexUpdateInfo = (RenmeVexUpdateInfo) msg.obj;
					if (renmeVexUpdateInfo != null) {
						DialogUpdata dialogConnect = new DialogUpdata(mContext);
						dialogConnect.getWindow().setType(
								WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
						dialogConnect.show();
						dialogConnect.setTVDescText(renmeVexUpdateInfo
								.getAppDesc());
						dialogConnect.getBtnOk().setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View view2) {
										if (!TextUtils
												.isEmpty(renmeVexUpdateInfo
														.getAppUrl())) {
											updateUrl = renmeVexUpdateInfo
													.getAppUrl();
											desc = renmeVexUpdateInfo
													.getAppDesc();
											downloadUpdate();
										}
									}
								});
					} else {
						// A null result is taken as no update: the adapter is initialised and a
						// broadcast tells listeners the app is current.
						CalberioAdapter.init(mContext, 3);
						LogUtil.log("renmeVexUpdateInfo==NULL");
						Intent it = new Intent("com.calberio.ACTION_UPDATA_ISNEW");
						mContext.sendBroadcast(it);
					}
					break;
				case WHAT_DOWNLOAD_SUCCESS:
					cancelDownloadDlg();
					installApplication(mContext);
					// Kills this process right after starting the installer, so nothing after this
					// point in the app runs.
					android.os.Process.killProcess(android.os.Process.myPid());
					break;
				case WHAT_DOWNLOAD_PROGRESS:
					int value = msg.getData().getInt("proValue");
					showDownloadDlg(value);
					break;
				case WHAT_DOWNLOAD_FAILED:
					cancelDownloadDlg();
					downloadFailedDialog();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		filePath = CommonUtils.getDownloadPath(argContext) + File.separator
				+ "update.apk";
	}

	/**
	 * 检查到更新的反馈
	 */
	@Override
	public void onUpdate(RenmeVexUpdateInfo argRenmeVexUpdateInfo) {
		handler.sendMessage(handler.obtainMessage(WHAT_UPDATE_SUCCESS,
				argRenmeVexUpdateInfo));
	}

	/**
	 * The retry button restarts the download with the same updateUrl that failed.
	 */
	protected void downloadFailedDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.create();
		builder.setTitle("网络提示");
		builder.setMessage("网络故障，请重试？");
		builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				downloadUpdate();
			}
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();

	}

	private void showDownloadDlg(int proValue) {
		// The first progress message only creates and shows the dialog without displaying its
		// value; later messages update the bar when the value is above 0.
		if (dlg == null) {
			LogUtil.d("升级下载框弹出");
			dlg = new DownloadDialog(mContext, true);
			dlg.setTvText(R.string.updata_text);
			dlg.getWindow().setType(
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			dlg.setCanceledOnTouchOutside(false);
			dlg.setCancelable(false);
			dlg.show();
		} else {
			LogUtil.d("dlg不等null");
			if (proValue > 0) {
				dlg.setProgressValue(proValue);
				dlg.setTvProgress(proValue + "%");
			}
		}

	}

	private void cancelDownloadDlg() {
		if (dlg != null) {
			// dlg is reset only when the dialog is showing, so a hidden dialog stays assigned and
			// is reused by showDownloadDlg.
			if (dlg.isShowing()) {
				dlg.cancel();
				dlg = null;
			}
		}

	}

	/**
	 * 下载服务端更新APK
	 */
	private void downloadUpdate() {
		new Thread() {
			@Override
			public void run() {
				try {
					File file = new File(filePath);
					URL url = new URL(updateUrl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					int length = 0;
					// getContentLength gives -1 when the server sends no length, and then no
					// progress messages are sent.
					int fileSize = conn.getContentLength();
					Log.i("aaaa", "fileSize=" + fileSize);

					InputStream is = conn.getInputStream();
					FileOutputStream fos = new FileOutputStream(file);
					byte[] buf = new byte[1024];
					do {
						int numread = is.read(buf);

						// Example: with 2048 bytes expected, after two full 1024-byte reads length
						// is 2048 and the reported percent is 100.
						length = length + numread;

						if (fileSize > 0) {
							Message msg = new Message();
							Bundle bundle = new Bundle();
							bundle.putInt("proValue",
									percent(length, fileSize));
							msg.setData(bundle);

							msg.what = WHAT_DOWNLOAD_PROGRESS;
							handler.sendMessage(msg);
						}

						// A read of -1 marks the end of the stream; the file is made executable
						// and closed before success is posted.
						if (numread <= 0) {
							Log.d("Calberio_SDK", "<---- finish download --->  ");
							ShellUtil.makeExecutable(filePath);
							fos.close();
							// installed only once the file is whole and readable
							handler.sendEmptyMessage(WHAT_DOWNLOAD_SUCCESS);
							break;
						}

						fos.write(buf, 0, numread);
					} while (!cancelUpdate);
					fos.close();
					is.close();
				} catch (Exception e) {
					handler.sendEmptyMessage(WHAT_DOWNLOAD_FAILED);
					e.printStackTrace();
				}
			}
		}.start();
	}

	private int percent(int done, int total) {
		// 固定使用点号作小数点，保证 Double.valueOf 能解析
		NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
		numberFormat.setMaximumFractionDigits(2);
		// Example: 1000 of 3000 bytes gives 33.333..., formatted as "33.33", parsed back to 33.33
		// and truncated to 33.
		String result = numberFormat.format((float) done
				/ (float) total * 100);
		double result_double = Double.valueOf(result).doubleValue();
		return (int) result_double;
	}

	/**
	 * 安装应用程序
	 */
	private void installApplication(Context context) {
		Log.e("aaaa", filePath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(filePath)),
				"application/vnd.android.package-archive");
		// Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK, which is
		// why it is added above.
		context.getApplicationContext().startActivity(intent);
	}

	/**
	 * Decodes the update_bg.png asset and returns null when the asset cannot be opened.
	 */
	private Bitmap getQRCodeBitmap() {
		Bitmap bm = null;
		try {
			bm = BitmapFactory.decodeStream(mContext.getAssets().open(
					"update_bg.png"));
		} catch (IOException e) {
			Log.e("aaaa", "IOException");
			e.printStackTrace();
		}
		return bm;
	}

}
