package com.calberio.launcher.utils;

import com.calberio.util.HttpPostClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP posts of the app's servers. Each returns the reply's text, or null when the request fails,
 * which the callers take as "try again".
 */
public class HttpUtils {

	/**
	 * Posts a form body that is already written, such as "responseType=5&id=3", as it stands.
	 */
	public static String myHttpPost(String url, String body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				text.write(buffer, 0, n);
			}
			in.close();
			return text.toString("UTF-8");
		} catch (Exception e) {
			LogUtil.e("HttpUtils", "post to " + url + " failed: " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Posts the parameters as a URL-encoded form; values that are not text are sent as their text.
	 */
	public static String postMessageToServer2(String url, HashMap<String, Object> params) {
		Map<String, String> form = new HashMap<String, String>();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			form.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
		}
		return postData(url, form);
	}

	/**
	 * Posts the parameters as a URL-encoded form.
	 */
	public static String postData(String url, Map<String, String> params) {
		try {
			return HttpPostClient.post(url, params);
		} catch (Exception e) {
			LogUtil.e("HttpUtils", "post to " + url + " failed: " + e);
			return null;
		}
	}
}
