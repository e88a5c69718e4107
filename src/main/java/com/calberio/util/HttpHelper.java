/*
 * Offers two blocking HTTP helpers over the Apache client. One is a GET that hands back a GB2312
 * reader over the response body. The other is a form POST that reads the whole body as UTF-8 text
 * and logs it. Each call builds its own DefaultHttpClient, and checked exceptions escape unwrapped
 * through rethrow.
 */
package com.calberio.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HttpHelper {
	public static Reader getReader(String url) {
		HttpClient client = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(url);

		try {
			HttpResponse response = client.execute(httpget);
			HttpEntity entity = response.getEntity();
			// The reader wraps the live response stream, so the caller must read and close it. The
			// body is decoded as GB2312 whatever charset the server declares.
			return new InputStreamReader(entity.getContent(), "GB2312");
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	private static String readStream(InputStream is) {
		StringBuffer b = new StringBuffer();
		try {
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			BufferedReader br = new BufferedReader(isr);
			String line = null;
			while ((line = br.readLine()) != null) {
				// readLine drops line terminators, so a multi-line body comes back joined into one
				// line. An IOException partway keeps whatever was read before it.
				b.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogUtil.logDebug("Get Data : " + b.toString());
		return b.toString();
	}

	public static String post(String url, Map paramMap) {

		DefaultHttpClient client = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		client.getParams().setParameter("http.connection.timeout", Integer.valueOf(5000));
		// Connection setup may take up to 5 seconds, and each wait for data up to 10 seconds,
		// before the client gives up.
		client.getParams().setParameter("http.socket.timeout", Integer.valueOf(10000));
		List params = new ArrayList();
		String key;
		// The update clause runs after each body, so every key is paired with its own value. Keys
		// and values must be Strings, or the casts throw ClassCastException.
		for (Iterator iterator = paramMap.keySet().iterator(); iterator.hasNext(); params.add(new BasicNameValuePair(key, (String) paramMap.get(key))))
			key = (String) iterator.next();
		String result = null;
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			httpPost.setEntity(entity);
			HttpResponse response = client.execute(httpPost);
			int statusCode = response.getStatusLine().getStatusCode();
			// A non-2xx status is only logged. The body is still read and returned, so an error
			// page reaches the caller like a normal result.
			if (statusCode < 200 || statusCode >= 300) {
				Log.d("ddp", "http post request error! errorCode:" + statusCode);
			}
			InputStream is = response.getEntity().getContent();
			result = readStream(is);
			if (is != null) {
				is.close();
			}
		} catch (Throwable t) {
			// Catching Throwable and passing it to rethrow lets IOException and similar checked
			// exceptions leave unwrapped, though the method declares none.
			throw rethrow(t);
		}

		return result;
	}

	// Rethrows any exception unchanged without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		// The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
		// RuntimeException return type lets callers write throw rethrow(t), so the compiler sees
		// that branch end.
		throw (T) t;
	}

}
