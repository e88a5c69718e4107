/*
 * Reads an update description into an UpdateInfo, either from the channel's remote file through
 * UpdateUrlFetcher or from any reader. It expects one root element whose direct children are
 * text-only elements, and it copies version, url and desc into the result.
 */
package com.calberio.util;

import java.io.IOException;
import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 解析升级信息的 xml
 */
public class UpdateXmlParser {

	public static UpdateInfo parse() throws IOException, XmlPullParserException {
		return parse(UpdateUrlFetcher.openUpdateReader());
	}

	/** Parses the update.xml that the reader gives. */
	public static UpdateInfo parse(Reader reader) throws IOException, XmlPullParserException {
		UpdateInfo info = new UpdateInfo();
		String elementName;

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xpp = factory.newPullParser();
		xpp.setInput(reader);

		// Find the root tag
		xpp.nextTag();
		// Passing the parser's own current name means only the event type is checked, so any root
		// element name is accepted.
		xpp.require(XmlPullParser.START_TAG, null, xpp.getName());

		// nextTag skips whitespace, and the loop ends when it reaches the root's end tag. nextText
		// leaves the parser on each child's end tag, so the next nextTag lands on the following
		// sibling.
		while (xpp.nextTag() == XmlPullParser.START_TAG) {
			elementName = xpp.getName();
			if (elementName.equals("version")) {
				info.setVersion(xpp.nextText());
			} else if (elementName.equals("url")) {
				info.setUrl(xpp.nextText());
			} else if (elementName.equals("desc")) {
				info.setDesc(xpp.nextText());
			}
		}
		// This method does not close the reader; the caller must close it.
		xpp.require(XmlPullParser.END_TAG, null, xpp.getName());
		return info;
	}
}
