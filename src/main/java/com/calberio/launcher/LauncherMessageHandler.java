/*
 * Applies the launcher activity's UI updates on the handler's thread, chosen by message code: cell
 * images, pager creation, cell backgrounds, phone connection status and the update download.
 * Images added on top of the page are kept in the activity's oldCellImages list so that message 0
 * can remove them before rebuilding. Message 1 adds an image without recording it. Messages 10 and
 * 512 each set one of two flags, and initPager runs once both are true, whichever message arrives
 * last.
 */
package com.calberio.launcher;

import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calberio.image.BitmapHelper;
import com.calberio.util.CustomToast;
import com.calberio.util.DeviceUtil;
import com.calberio.util.LogUtil;

class LauncherMessageHandler extends Handler {
	final CalberioLauncherMainActivity activity;

	LauncherMessageHandler(CalberioLauncherMainActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		// Indexed by a cell's span minus one, so only spans 1 to 3 have a drawable; message 3 uses
		// this set and message 200 uses the focused one.
		int backgrounds[] = { R.drawable.jiazai_bg1, R.drawable.jiazai_bg2, R.drawable.jiazai_bg3 };
		int focusedBackgrounds[] = { R.drawable.yujiazai_bg1, R.drawable.yujiazai_bg2, R.drawable.yujiazai_bg3 };
		int i = 0;
		switch (msg.what) {
		default:
			break;

		case 0:
			// Removes every image recorded by earlier 0 or 2 messages, so repeated 0 messages do
			// not stack reflections.
			if (activity.oldCellImages.size() > 0) {
				for (int k = 0; k < activity.oldCellImages.size(); k++) {
					ImageView image = (ImageView) activity.oldCellImages
							.get(k).get("image");
					activity.toolsPage.removeCellView(image);
				}
				activity.oldCellImages.clear();
			}

			for (i = 0; i < activity.cellViews.size(); i++) {
				// Cells past the end of cellInfos keep whatever image they had.
				if (i < activity.cellInfos.size()) {
					// Cell 0 always shows a fixed drawable plus a reflection of it, added to the
					// page and recorded for removal next time; other cells load their info's image
					// URL through imageLoader.
					if (i == 0) {
						((GameItemView) activity.cellViews.get(i))
								.getImageView().setBackgroundDrawable(
										activity.context.getResources()
												.getDrawable(R.drawable.lajion_erwma));

						com.renmevex.autofitviews.ImageView reflectImage = new com.renmevex.autofitviews.ImageView(
								activity.context);
						reflectImage.setImageBitmap(BitmapHelper
								.createReflection(BitmapFactory.decodeResource(
										activity.context.getResources(),
										R.drawable.lajion_erwma), 10));
						android.widget.RelativeLayout.LayoutParams reflectImageParams = activity
								.createDefaultParams();
						Map<String, Object> oldImages = new HashMap<String, Object>();
						oldImages.put("image", reflectImage);
						oldImages.put("layout", reflectImageParams);
						activity.oldCellImages.add(oldImages);

						Log.d("ddp", "添加倒影  msg = 0");
						activity.toolsPage.addCellView(reflectImage,
								reflectImageParams);
					} else {
						activity.imageLoader.displayImage(
								activity.cellInfos.get(i).getImageUrl(),
								((GameItemView) activity.cellViews.get(i))
										.getImageView(),
								activity.displayOptions, activity.loadListener);
					}
				}
			}
			try {
				String deviceId = DeviceUtil.getDeviceId(activity.context);
				activity.hintView.setText(deviceId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			LogUtil.logDebug("System  图片加载完成:"
					+ (System.currentTimeMillis() - activity.startTime));
			break;

		case 512:
			Log.d("ddp", "-----MSG_CREATE_PAGE2----");
			activity.ready = true;
			// initPager needs both isLoading (set by message 10) and ready (set by this message);
			// for example, 10 then 512 runs it here, and 512 then 10 runs it in case 10.
			if (activity.isLoading && activity.ready) {
				activity.initPager();
			}
			break;
		case 404:
			CustomToast.createToast(activity.context,
					activity.getString(R.string.get_list_failed))
					.show();
			break;
		case 10:
			activity.isLoading = true;
			if (activity.isLoading && activity.ready) {
				activity.initPager();
			}
			break;
		case 200:
			for (int k = 0; k < activity.cellViews.size(); k++) {
				((GameItemView) activity.cellViews.get(k)).getImageView()
						.setBackgroundResource(focusedBackgrounds[activity.pageSpans[k] - 1]);
			}
			break;
		case 3:
			// obj carries the index of the one cell whose background is reset.
			int pos = (Integer) msg.obj;
			((GameItemView) activity.cellViews.get(pos)).getImageView()
					.setBackgroundResource(backgrounds[activity.pageSpans[pos] - 1]);
			break;
		case 2:
			// Only the first map of the list is used; its image is recorded without its layout,
			// which is enough for message 0 to remove it.
			List<Map<String, Object>> oldCellList = (List<Map<String, Object>>) msg.obj;
			ImageView oldCellImage = (ImageView) oldCellList.get(0
					).get("image");
			android.widget.RelativeLayout.LayoutParams oldImageParams = (android.widget.RelativeLayout.LayoutParams) oldCellList
					.get(0).get("layout");
			Map<String, Object> oldImages = new HashMap<String, Object>();
			oldImages.put("image", oldCellImage);
			activity.oldCellImages.add(oldImages);
			Log.d("ddp", "------msg = 2");
			activity.toolsPage.addCellView(oldCellImage, oldImageParams);
			break;
		case 1:
			Log.d("ddp", "------  msg = 1");
			List<Map<String, Object>> newCellList = (List<Map<String, Object>>) msg.obj;
			ImageView newCellImage = (ImageView) newCellList.get(0
					).get("image");
			android.widget.RelativeLayout.LayoutParams newImageParams = (android.widget.RelativeLayout.LayoutParams) newCellList
					.get(0).get("layout");
			// Not added to oldCellImages, so a later message 0 leaves this image in place.
			activity.toolsPage.addCellView(newCellImage, newImageParams);
			break;
		case 4:
			// Phone connected: hides the QR popup if it is showing and sets the connected icon;
			// message 5 does the reverse and shows the popup.
			if (activity.qrPopup != null && activity.qrPopup.isShowing())
				activity.qrPopup.dismiss();
			activity.statusIcon.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.yes_phone));
			break;
		case 5:
			activity.statusIcon.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.no_phone));
			activity.showQrPopup();
			break;
		case 11:
			// download progress of the update package
			activity.downloadProgress.setProgress(activity.downloadPercent);
			break;
		case 12:
			// update package downloaded
			if (activity.updatePopup.isShowing())
				activity.updatePopup.dismiss();
			activity.installDownloadedApk();
			break;
		}
	}
}
