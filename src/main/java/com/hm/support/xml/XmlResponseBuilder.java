package com.hm.support.xml;

import com.stanfy.gsonxml.GsonXml;
import com.stanfy.gsonxml.GsonXmlBuilder;

/**
 * Builds the converter that turns XML responses into the app's DTOs: Gson reading XML, through
 * gson-xml.
 */
public class XmlResponseBuilder {

	private final GsonXmlBuilder builder = new GsonXmlBuilder();

	/**
	 * true: repeated elements with the same name are read as one list.
	 */
	public XmlResponseBuilder setSameNameLists(boolean sameNameLists) {
		builder.setSameNameLists(sameNameLists);
		return this;
	}

	public XmlResponseBuilder setXmlParserFactory(XmlParserFactory parserFactory) {
		builder.setXmlParserCreator(parserFactory);
		return this;
	}

	public GsonXml create() {
		return builder.create();
	}
}
