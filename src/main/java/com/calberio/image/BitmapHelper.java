package com.calberio.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;

public class BitmapHelper
{
	/**
	 * Fixed strip height in pixels. It is both the rows copied from the source and the height of
	 * the returned reflection.
	 */
	private static int REFLECTION_HEIGHT = 100;
	
	/**
	 * 创建上下颠倒的倒影
	 */
	public static Bitmap createReflection( Bitmap originalImage, int margin ) {

		Bitmap reflectionImage = null;

		try {
			// The gap we want between the reflection and the original image
			final int reflectionGap = margin;

			int width = originalImage.getWidth();
			int height = originalImage.getHeight();

			// Returns null when the image is too short for a full strip above the gap. For
			// example, height 110 with margin 10 is too short.
			if (height <= REFLECTION_HEIGHT + reflectionGap) {
				return null;
			}

			// This will not scale but will flip on the Y axis
			Matrix matrix = new Matrix();
			matrix.preScale(1, -1);

			// Create a Bitmap with the flip matrix applied to it.
			// We only want a strip of REFLECTION_HEIGHT pixels above the gap.
			Bitmap reflection_bitmap = Bitmap.createBitmap(originalImage,
					0, height - REFLECTION_HEIGHT - reflectionGap, width, REFLECTION_HEIGHT, matrix, true);

			// Create a new bitmap with the same width that holds only the reflection
			reflectionImage = Bitmap.createBitmap(width,
					REFLECTION_HEIGHT, Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(reflectionImage);
			// Draw in the reflection
			canvas.drawBitmap(reflection_bitmap, 0, 0, null);
			// Create a shader that is a linear gradient that covers the
			// reflection
			Paint paint = new Paint();
			// With DST_IN the gradient only scales the drawn alpha. The top of the reflection
			// keeps half opacity and it fades to fully transparent at the bottom.
			LinearGradient shader = new LinearGradient(0, 0, 0,
					reflectionImage.getHeight(), 0x80FFFFFF, 0x00FFFFFF,
					Shader.TileMode.CLAMP);
			// Set the paint to use this shader (linear gradient)
			paint.setShader(shader);
			// Set the Transfer mode to be porter duff and destination in
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			// Draw a rectangle using the paint with our linear gradient
			canvas.drawRect(0, 0, width, reflectionImage.getHeight(),
					paint);

			// The flipped strip is only an intermediate, so it is freed here. Only reflectionImage
			// leaves the method.
			if (!reflection_bitmap.isRecycled()) {
				reflection_bitmap.recycle();
			}

			System.gc();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Null if any step above threw.
		return reflectionImage;

	}
	
	/**
	 * 截控件
	 */
	public static Bitmap captureView(View v) {
		// 打开图像缓存
		v.setDrawingCacheEnabled(true);
		v.getDrawingCache();
		// 必须调用measure和layout方法才能成功保存可视组件的截图
		// 测量View大小
		v.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// 发送位置和尺寸到View及其所有的子View
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		v.buildDrawingCache();
		// 得到可视组件的截图：
		// This is the view's own drawing cache, and the cache is left enabled afterwards.
		return v.getDrawingCache();
	}
}
