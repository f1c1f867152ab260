/*
 * Holds one combo-item definition: getInstanceAll reads the id attribute and the name,
 * display-name, description and formatter-id nodes from a document rooted at combo-item, and
 * toXMLString writes the same fields back in that order.
 */
package com.st.ssg.element.system;

import com.st.ssg.com.SSGException;
import com.st.ssg.element.Element;

import org.dom4j.Document;

public class ComboItem extends Element {
	private String formatterId;

	/**
	 * Every field is copied as read; no value is checked or looked up in the container.
	 */
	public static ComboItem getInstanceAll(final Document doc) throws SSGException {
		final ComboItem item = new ComboItem();
		String xmlBase = addSlash("combo-item");
		item.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
		item.setName(getNode(doc, xmlBase, "name"));
		item.setDisplayName(getNode(doc, xmlBase, "display-name"));
		item.setDescription(getNode(doc, xmlBase, "description"));
		item.setFormatterId(getNode(doc, xmlBase, "formatter-id"));
		return item;
	}

	public static String toXMLString(final ComboItem element) {
		StringBuilder sb = new StringBuilder();
		// A null item still produces a single combo-item node rather than an empty string.
		if (element == null) {
			sb.append(toNode("combo-item"));
		} else {
			sb.append(toNodeStart("combo-item", "id", element.getId()));
			sb.append(toNode("name", element.getName()));
			sb.append(toNode("display-name", element.getDisplayName()));
			sb.append(toNode("description", element.getDescription()));
			sb.append(toNode("formatter-id", element.getFormatterId()));
			sb.append(addBroketEnd("combo-item"));
		}
		return sb.toString();
	}

	/**
	 * @return formatterId
	 */
	public String getFormatterId() {
		return this.formatterId;
	}

	/**
	 * @param formatterId セットする formatterId
	 */
	public void setFormatterId(final String formatterId) {
		this.formatterId = formatterId;
	}

}
