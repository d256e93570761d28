/*
 * Stand-in for the host's XML parser (com.brirador.utils.xml.XmlParser), handing on to the JDK's.
 */
package com.brirador.utils.xml;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public final class XmlParser {

	private XmlParser() {
	}

	/** The root element of the XML file at the path. */
	public static Node parse(String path) throws ParserConfigurationException, IOException, SAXException {
		return new Node(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)).getDocumentElement());
	}
}
