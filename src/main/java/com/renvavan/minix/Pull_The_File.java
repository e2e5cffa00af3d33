package com.renvavan.minix;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a default app list such as /system/minix_xml/minix_Videos.xml:
 *
 * <pre>
 * &lt;apps&gt;
 *     &lt;app packageName="com.example.player" /&gt;
 * &lt;/apps&gt;
 * </pre>
 */
public class Pull_The_File {

	/**
	 * Returns one map per app element, holding its packageName attribute under "packageName". An app
	 * element without that attribute is skipped. A malformed file gives the apps read before the
	 * fault, and an empty file an empty list.
	 */
	public List<HashMap<String, Object>> readXml(InputStream inStream) {
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inStream, "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals("app")) {
					String packageName = parser.getAttributeValue(null, "packageName");
					if (packageName != null) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("packageName", packageName);
						list.add(map);
					}
				}
			}
		} catch (XmlPullParserException e) {
			Log.i("renvavan", "readXml: " + e.getMessage());
		} catch (IOException e) {
			Log.i("renvavan", "readXml: " + e.getMessage());
		}
		return list;
	}
}
