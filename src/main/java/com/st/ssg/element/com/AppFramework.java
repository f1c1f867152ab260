/*
 * Builds one application framework element from a framework-rooted document. It uses the same node
 * name, framework, as AjaxFramework, so which class results depends only on which factory is
 * called.
 */
package com.st.ssg.element.com;

import com.st.ssg.element.Element;

import org.dom4j.Document;

/**
 * アプリケーションフレームワーク.
 * <p>system/ssg-element-framework.xml の framework ノード1件に対応する。</p>
 */
public class AppFramework extends Element {

	@Override
	public String getNodeName() {
		return "framework";
	}

	/**
	 * ルートが framework のドキュメントから作成する.
	 * @param doc Document
	 * @return AppFramework
	 */
	public static AppFramework getInstanceAll(Document doc) {
		AppFramework framework = new AppFramework();
		String xmlBase = addSlash(framework.getNodeName());
		// setId registers the new element in SSGContainer if an id attribute exists.
		framework.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
		framework.setName(getNode(doc, xmlBase, "name"));
		framework.setDisplayName(getNode(doc, xmlBase, "display-name"));
		framework.setDescription(getNode(doc, xmlBase, "description"));
		return framework;
	}
}
