/*
 * Opens a GB2312 reader on a remote update.xml. The URL is either built by inserting the
 * application's channel into a template or supplied by the caller. The GET runs on the calling
 * thread with a fresh Apache client, and any exception escapes unwrapped through rethrow.
 */
package com.calberio.util;

import android.util.Log;

import com.calberio.launcher.CalberioApplication;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateUrlFetcher {

	private static final URI UPDATE_URI = URI
			.create("http://update.example/app/product/launcher/Ordinary/Partner/update.xml");
	// The URL template
	private static String URL_TEMPLATE = "http://update.example/app/product/launcher/Ordinary/%s/update.xml";

	public static Reader openUpdateReader() {
		// The %s slot takes CalberioApplication.channel, so each channel reads its own update.xml.
		// A null channel becomes the text null in the path.
		return openUpdateReader(String.format(URL_TEMPLATE, CalberioApplication.channel));
	}

	/** Opens the update.xml at the given URL (GB2312). */
	public static Reader openUpdateReader(String updateUrl) {
		HttpClient client = new DefaultHttpClient();
		HttpGet httpget;
		Log.d("ddp", "update url --->  " + updateUrl);
		httpget = new HttpGet(updateUrl);
		try {
			HttpResponse response = client.execute(httpget);
			HttpEntity entity = response.getEntity();
			// The caller owns the returned reader and must close it to release the connection. The
			// body is decoded as GB2312 regardless of the server's declared charset.
			return new InputStreamReader(entity.getContent(), "GB2312");
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	// Rethrows any exception unchanged without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		// The unchecked cast is erased, so the original throwable propagates unchanged.
		throw (T) t;
	}
}
