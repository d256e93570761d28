/*
 * Generic tree node holding one data value and an ordered list of child nodes. Traversals are
 * depth-first pre-order: a node comes before its children, and children follow list order. The
 * tree can also be rendered as indented text or as bean-encoded XML.
 */
package com.aldavio.ruleengine.core;

import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RuleTreeNode<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private T data;

	private List<RuleTreeNode<T>> children;

	public RuleTreeNode() {
		this.children = new ArrayList<RuleTreeNode<T>>();
	}

	public RuleTreeNode(T data) {
		this();
		this.data = data;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public List<RuleTreeNode<T>> getChildren() {
		return children;
	}

	public void setChildren(List<RuleTreeNode<T>> children) {
		this.children = children;
	}

	public boolean isLeaf() {
		return children.isEmpty();
	}

	/**
	 * Shallow: the new node shares the data object but gets an empty child list, so children are
	 * not copied.
	 */
	public RuleTreeNode<T> copy() {
		RuleTreeNode<T> ruleTreeNode = new RuleTreeNode<T>();
		ruleTreeNode.setData(data);
		return ruleTreeNode;
	}

	/**
	 * Includes this node; e.g. a root with children A and B, where B has child C, gives root, A,
	 * B, C.
	 */
	public List<RuleTreeNode<T>> flattenNodes() {
		List<RuleTreeNode<T>> nodes = new ArrayList<RuleTreeNode<T>>();
		flattenNodes(nodes, this);
		return nodes;
	}

	private void flattenNodes(List<RuleTreeNode<T>> nodes, RuleTreeNode<T> root) {
		nodes.add(root);
		for (RuleTreeNode<T> child : root.getChildren()) {
			flattenNodes(nodes, child);
		}
	}

	public List<T> flattenData() {
		List<T> datas = new ArrayList<T>();
		flattenData(datas, this);
		return datas;
	}

	private void flattenData(List<T> datas, RuleTreeNode<T> root) {
		// Null data is skipped, so a root without data adds nothing while its children still do.
		if (root.getData() != null) {
			datas.add(root.getData());
		}
		for (RuleTreeNode<T> child : root.getChildren()) {
			flattenData(datas, child);
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		toString(sb, 0, this);
		return sb.toString();
	}

	/**
	 * Each level adds two spaces of indent, and each node ends with the platform line separator.
	 */
	private void toString(StringBuilder sb, int indent, RuleTreeNode<T> node) {
		if (node == null) {
			sb.append("null node");
			return;
		}
		for (int i = 0; i < indent; ++i) {
			sb.append(' ');
		}
		T data = node.data;
		if (data == null) {
			sb.append("null data");
		} else {
			sb.append(data.toString());
		}
		sb.append(String.format("%n"));
		for (RuleTreeNode<T> child : node.children) {
			toString(sb, indent + 2, child);
		}
	}

	public String toXmlString() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		XMLEncoder encoder = new XMLEncoder(baos);
		encoder.writeObject(this);
		encoder.close();
		// The bytes are decoded with the platform default charset.
		return baos.toString();
	}
}
