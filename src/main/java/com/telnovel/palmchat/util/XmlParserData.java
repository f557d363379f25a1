package com.telnovel.palmchat.util;

import org.xmlpull.v1.XmlPullParser;

/**
 * Callbacks for a pull-parser walk: startDoc first, dataParse and endParse per tag, then endDoc
 * once.
 */
public interface XmlParserData {
	/**
	 * parse data of a tag
	 */
	public void dataParse(XmlPullParser parser,String startTag);
	/**
	 * parse end 
	 */
	public void endParse(String endTag);
	/**
	 * parse start
	 */
	public void startDoc(XmlPullParser parser , String startTag);
	/**
	 * parse close
	 */
	public void endDoc();
}
