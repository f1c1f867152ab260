/*
 * Builds one column type element from a document rooted at type, the same node name DataType uses,
 * so which class results depends on the factory called.
 */
package com.st.ssg.element.com;

import com.st.ssg.element.Element;

import org.dom4j.Document;

/**
 * カラム型.
 * <p>database/ssg-column-type の src が指すファイルの type ノード1件に対応する。</p>
 */
public class SSGColumnType extends Element {

	@Override
	public String getNodeName() {
		return "type";
	}

	/**
	 * ルートが type のドキュメントから作成する.
	 * @param doc Document
	 * @return SSGColumnType
	 */
	public static SSGColumnType getInstanceAll(Document doc) {
		SSGColumnType type = new SSGColumnType();
		String xmlBase = addSlash(type.getNodeName());
		// setId registers the element in SSGContainer when the id attribute exists.
		type.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
		type.setName(getNode(doc, xmlBase, "name"));
		type.setDisplayName(getNode(doc, xmlBase, "display-name"));
		type.setDescription(getNode(doc, xmlBase, "description"));
		return type;
	}
}
