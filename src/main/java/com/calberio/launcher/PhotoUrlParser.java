/*
 * Reads an XML document from actionXmlUrl on its own thread and walks the child elements of its
 * root. The text of a photoURL element becomes the activity's photoUrl. After that, imageLoader
 * loads the image synchronously into welcomeBitmap, which the image swap shows. Any exception is
 * printed and ends parsing.
 */
package com.calberio.launcher;

import android.text.TextUtils;
import android.util.Log;

import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import com.renmevex.util.DisplayUtil;
import com.calberio.util.HttpHelper;

class PhotoUrlParser extends Thread {
	final CalberioLauncherMainActivity activity;

	PhotoUrlParser(CalberioLauncherMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			Reader readers = HttpHelper.getReader(activity.actionXmlUrl);
			xpp.setInput(readers);
			xpp.nextTag();
			// require compares the tag name against xpp.getName(), so it only checks that the
			// first tag is a start tag.
			xpp.require(XmlPullParser.START_TAG, null, xpp.getName());
			while (xpp.nextTag() == XmlPullParser.START_TAG) {
				if (xpp.getName().equals("photoURL")) {
					activity.photoUrl = xpp.nextText();
					Log.d("ddp", "url-------->" + activity.photoUrl);
				}

				// Once photoUrl is set, the load runs for each later start tag, at a size scaled
				// from 548x320.
				if (!TextUtils.isEmpty(activity.photoUrl)) {
					// load the background bitmap through imageLoader
					activity.welcomeBitmap = activity.imageLoader.loadImageSync(
							activity.photoUrl,
							new com.nostra13.universalimageloader.core.assist.ImageSize(DisplayUtil.scaleWidth(
									activity.getApplicationContext(), 548), DisplayUtil
									.scaleHeight(activity.getApplicationContext(), 320)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
