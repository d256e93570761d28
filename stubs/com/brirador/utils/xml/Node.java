/*
 * Stand-in for the host's XML element (com.brirador.utils.xml.Node), over a JDK DOM element.
 */
package com.brirador.utils.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Node {

	private final Element element;

	Node(Element element) {
		this.element = element;
	}

	/** The first child element of that name, or null. */
	public Node getChild(String name) {
		List<Node> children = getChildren(name);
		return children.isEmpty() ? null : children.get(0);
	}

	public List<Node> getChildren(String name) {
		List<Node> children = new ArrayList<Node>();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element && nodes.item(i).getNodeName().equals(name)) {
				children.add(new Node((Element) nodes.item(i)));
			}
		}
		return children;
	}

	/** The attribute's value, or null if the element has none. */
	public String getAttribute(String name) {
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	public String getText() {
		return element.getTextContent().trim();
	}
}
