/*
 * Generic holder for one XML element's name, text, and id and src attributes, built from a dom4j
 * node and written back in the same shape.
 */
package com.st.ssg.element.com;

import com.st.ssg.element.Element;

import org.dom4j.Node;

/**
 * 汎用ノード(ノード名、値、src属性).
 * <p>ディレクトリ、パッケージ、ライブラリ、キーワードファイル、引数の型などを
 * &lt;ノード名 id="…" src="…"&gt;値&lt;/ノード名&gt; の形で保持する。</p>
 */
public class NodeMap extends Element {

	/** ノード名 */
	private String node;

	/** 値(ノードのテキスト) */
	private String value;

	/** src属性 */
	private String src;

	/**
	 * ノードから作成する. null は null を返す(任意ノードの selectSingleNode の結果をそのまま渡せる).
	 * @param node ノード
	 * @return NodeMap
	 */
	public static NodeMap getInstance(Node node) {
		if (node == null) {
			return null;
		}
		// The cast requires an element node; passing a text or attribute node would throw
		// ClassCastException.
		org.dom4j.Element element = (org.dom4j.Element) node;
		NodeMap nodeMap = new NodeMap();
		// Elements with an id attribute are registered in SSGContainer through setId; those
		// without one get null and are not registered.
		nodeMap.setId(element.attributeValue("id"));
		nodeMap.setNode(element.getName());
		// dom4j getText returns this element's own text, not the text of nested elements.
		nodeMap.setValue(element.getText());
		nodeMap.setSrc(element.attributeValue("src"));
		return nodeMap;
	}

	/**
	 * getInstance が読む形で出力する. 空の属性は書かない. null は空文字になる.
	 * @param element ノード
	 * @return XML文字列
	 */
	public static String toXMLString(NodeMap element) {
		StringBuilder sb = new StringBuilder();
		if (element != null) {
			sb.append(toNodeValue(element.getNode(), toCdata(element.getValue()),
					"id", element.getId(), "src", element.getSrc()));
		}
		return sb.toString();
	}

	public String getNode() {
		return node;
	}

	public void setNode(String node) {
		this.node = node;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}
}
