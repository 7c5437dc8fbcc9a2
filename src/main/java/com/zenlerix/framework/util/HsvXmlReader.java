/*
 * Parses an asset XML file into a list of three-float arrays {h, s, v}, one per item element, in
 * document order.
 */
package com.zenlerix.framework.util;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

/** Reads the entries {@code <item h="" s="" v=""/>} of an asset XML file, in order. */
public class HsvXmlReader {
	public static ArrayList<float[]> getHsvFromXml(Context context, String name) {
		ArrayList<float[]> list = new ArrayList<>();
		try (InputStream in = context.getAssets().open(name)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			// Walks every pull event, and only start tags named item add an entry. Other elements
			// are skipped, and a file with no items gives an empty list.
			for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next())
				if (e == XmlPullParser.START_TAG && "item".equals(parser.getName()))
					list.add(new float[] { Float.parseFloat(parser.getAttributeValue(null, "h")),
							Float.parseFloat(parser.getAttributeValue(null, "s")),
							Float.parseFloat(parser.getAttributeValue(null, "v")) });
		} catch (Exception e) {
			// A missing asset, bad XML, or an item lacking h, s or v all end here instead of
			// returning a partial list, because parseFloat throws on null.
			throw new IllegalStateException("cannot read " + name, e);
		}
		return list;
	}
}
