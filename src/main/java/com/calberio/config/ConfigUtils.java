package com.calberio.config;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads a config that a channel build writes into the APK itself, as META-INF/&lt;name&gt;.
 */
public class ConfigUtils {

	/**
	 * The text of META-INF/name in this app's APK, or null when the APK has none.
	 */
	public static String getConfigToApk(Context context, String name) {
		try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
			ZipEntry entry = apk.getEntry("META-INF/" + name);
			if (entry == null) {
				return null;
			}
			try (InputStream in = apk.getInputStream(entry)) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			}
		} catch (Exception e) {
			return null;
		}
	}
}
