package com.hm.support.xml;

import com.stanfy.gsonxml.XmlParserCreator;

/**
 * Creates the XmlPullParser each XML response is read with (gson-xml's XmlParserCreator).
 */
public interface XmlParserFactory extends XmlParserCreator {
}
