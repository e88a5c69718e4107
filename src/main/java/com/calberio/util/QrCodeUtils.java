package com.calberio.util;

import android.graphics.Bitmap;

import com.calberio.launcher.utils.QRCodeUtil;

/**
 * Writes a QR code picture with a logo in its middle, through QRCodeUtil.
 */
public class QrCodeUtils {

	public static boolean createQrCode(String url, int width, int height, Bitmap logo, String filePath) {
		return QRCodeUtil.createQRImage(url, width, height, logo, filePath);
	}
}
