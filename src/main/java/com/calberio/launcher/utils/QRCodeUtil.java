/*
 * Renders a string as a black-and-white QR code bitmap, optionally centres a logo on it, and
 * writes the result to a file as a JPEG. Every failure, from an empty string to an exception while
 * encoding or writing, ends in a false return instead of a thrown exception.
 */
package com.calberio.launcher.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

	public static boolean createQRImage(String url, final int widthPix, final int heightPix, Bitmap logoBm, String filePath) {
		try {
			if (url == null || "".equals(url)) {
				return false;
			}

			// 配置参数
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
			// A margin of 0 lets the modules fill the whole requested size with no border around
			// them.
			hints.put(EncodeHintType.MARGIN, 0);
			// 生成二维矩阵,编码时指定大小
			BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);

			// 二维矩阵转为一维像素数组
			int[] pixels = new int[widthPix * heightPix];

			// Pixels are stored row-major, so module (x, y) goes to index y * widthPix + x; set
			// modules become opaque black and clear ones opaque white.
			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					if (matrix.get(x, y)) {
						pixels[y * widthPix + x] = 0xff000000;
					} else {
						pixels[y * widthPix + x] = 0xffffffff;
					}

				}
			}

			Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

			if(logoBm!=null){
				bitmap = addLogo(bitmap, logoBm);
			}
			if (bitmap == null) {
				return false;
			}
			try (FileOutputStream out = new FileOutputStream(filePath)) {
				// The compress result becomes the return value, and try-with-resources closes the
				// stream even when compress fails.
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return false;
	}

	/**
	 * 在二维码中间添加Logo
	 */
	private static Bitmap addLogo(Bitmap src, Bitmap logo) {
		if (src == null) {
			return null;
		}

		if (logo == null) {
			return src;
		}

		// 获取图片的宽高
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		int logoWidth = logo.getWidth();
		int logoHeight = logo.getHeight();

		if (srcWidth == 0 || srcHeight == 0) {
			return null;
		}

		if (logoWidth == 0 || logoHeight == 0) {
			return src;
		}
		// logo大小为二维码整体大小的1/4
		float scaleFactor = srcWidth * 1.0f / 4 / logoWidth;
		Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
		try {
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(src, 0, 0, null);
			// The logo is drawn centred and then scaled about the centre, so it stays centred:
			// with the numbers above it is drawn at 100..300 and ends at 150..250, a quarter of
			// the width.
			canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
			canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);

			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		} catch (Exception e) {
			bitmap = null;
			e.getStackTrace();
		}

		return bitmap;
	}

}
