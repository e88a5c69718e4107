/*
 * Click handler that dismisses DeviceUtil's shared popup whenever it is showing.
 */
package com.calberio.util;

import android.view.View;

class PopupDismissListener implements View.OnClickListener{

	@Override
	public void onClick(View arg0) {
		if(DeviceUtil.popupWindow.isShowing()){
			 DeviceUtil.popupWindow.dismiss();
		 }		
	}

}
