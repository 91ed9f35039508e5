package com.ixlaren.recharge;

import android.util.Log;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/*
XMLParser turns the service's XML replies into a DOM and reads single values out of it
 */
public class XMLParser {

	/**
	 * A reply that is not XML gives an empty document, so callers find no elements in it.
	 */
	public Document getDomElement(String xml) {
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			try {
				return builder.parse(new InputSource(new StringReader(xml)));
			} catch (Exception e) {
				Log.e("XMLParser", "" + e);
				return builder.newDocument();
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The text of the first element named tag below item, or "" when there is none.
	 */
	public String getValue(Element item, String tag) {
		NodeList n = item.getElementsByTagName(tag);
		if (n.getLength() == 0) {
			return "";
		}
		return n.item(0).getTextContent();
	}
}
