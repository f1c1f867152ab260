/*
 * Builds one AJAX framework element from a document whose root is framework, reading id, name,
 * display name and description.
 */
package com.st.ssg.element.com;

import com.st.ssg.element.Element;

import org.dom4j.Document;

/**
 * AJAXフレームワーク.
 * <p>system/ssg-element-ajax-framework.xml の framework ノード1件に対応する。</p>
 */
public class AjaxFramework extends Element {

	@Override
	public String getNodeName() {
		return "framework";
	}

	/**
	 * ルートが framework のドキュメントから作成する.
	 * @param doc Document
	 * @return AjaxFramework
	 */
	public static AjaxFramework getInstanceAll(Document doc) {
		AjaxFramework framework = new AjaxFramework();
		String xmlBase = addSlash(framework.getNodeName());
		// The id comes from the root's own attribute, and setId registers the element in
		// SSGContainer when that attribute is present.
		framework.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
		framework.setName(getNode(doc, xmlBase, "name"));
		framework.setDisplayName(getNode(doc, xmlBase, "display-name"));
		framework.setDescription(getNode(doc, xmlBase, "description"));
		return framework;
	}
}
