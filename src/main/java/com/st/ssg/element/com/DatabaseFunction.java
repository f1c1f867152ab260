/*
 * Reads and writes one database function, which carries only a name.
 */
package com.st.ssg.element.com;

import com.st.ssg.element.Element;

import org.dom4j.Document;

/**
 * DBキーワードの関数.
 * <p>キーワードファイルの functions/function ノード1件に対応する。</p>
 */
public class DatabaseFunction extends Element {

	@Override
	public String getNodeName() {
		return "function";
	}

	/**
	 * ルートが function のドキュメントから作成する.
	 * @param doc Document
	 * @return DatabaseFunction
	 */
	public static DatabaseFunction getInstanceAll(Document doc) {
		DatabaseFunction function = new DatabaseFunction();
		String xmlBase = addSlash(function.getNodeName());
		// No id is read, so setId is never called and the function is not registered in
		// SSGContainer.
		function.setName(getNode(doc, xmlBase, "name"));
		return function;
	}

	/**
	 * getInstanceAll が読む形で出力する. null は空文字になる.
	 * @param element 関数
	 * @return XML文字列
	 */
	public static String toXMLString(DatabaseFunction element) {
		StringBuilder sb = new StringBuilder();
		if (element != null) {
			sb.append(toNodeStart("function"));
			// The function tags enclose only name, matching what getInstanceAll reads back.
			sb.append(toNode("name", element.getName()));
			sb.append(addBroketEnd("function"));
		}
		return sb.toString();
	}
}
