/*
 * Builds one data type element from a document rooted at type, reading the id from the root
 * attribute and name, display name and description from child nodes; setId registers it in
 * SSGContainer.
 */
package com.st.ssg.element.com;

import com.st.ssg.element.Element;

import org.dom4j.Document;

/**
 * データ型.
 * <p>system/ssg-element-type-{言語}.xml の type ノード1件に対応する。</p>
 */
public class DataType extends Element {

	@Override
	public String getNodeName() {
		return "type";
	}

	/**
	 * ルートが type のドキュメントから作成する.
	 * @param doc Document
	 * @return DataType
	 */
	public static DataType getInstanceAll(Document doc) {
		DataType type = new DataType();
		String xmlBase = addSlash(type.getNodeName());
		type.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
		type.setName(getNode(doc, xmlBase, "name"));
		type.setDisplayName(getNode(doc, xmlBase, "display-name"));
		type.setDescription(getNode(doc, xmlBase, "description"));
		return type;
	}
}
