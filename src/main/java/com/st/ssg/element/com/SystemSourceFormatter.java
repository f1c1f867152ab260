/*
 * Holds one source formatter's id, name, type and formatter-id, read from a source-formatter node
 * and written back with the same tags; SystemSourceCategoryFormatter builds these and keys them by
 * id.
 */
package com.st.ssg.element.com;

import com.st.ssg.com.SSGException;
import com.st.ssg.element.Element;

import org.dom4j.Document;

public class SystemSourceFormatter extends Element {
	
	private String formatterId;
	
	private String type;
	
	public static SystemSourceFormatter getInstanceAll(Document doc)
			throws SSGException {
		
		SystemSourceFormatter cst = new SystemSourceFormatter();
		
		String xmlBase = addSlash("source-formatter");

		// The id is an attribute of the node itself and the other fields are child node texts;
		// toXMLString writes them in the same order: id, name, type, formatter-id.
		cst.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
		cst.setName(getNode(doc, xmlBase, "name"));
		cst.setType(getNode(doc, xmlBase, "type"));
		cst.setFormatterId(getNode(doc, xmlBase, "formatter-id"));

		return cst;
	}
	
	public static String toXMLString(SystemSourceFormatter element)
	{
		StringBuilder sb = new StringBuilder();
		if ( element != null )
		{
			sb.append(toNodeStart("source-formatter", "id", element.getId()) );
			sb.append(toNode("name", element.getName()));
			sb.append(toNode("type", element.getType()));
			sb.append(toNode("formatter-id", element.getFormatterId() ) );
			sb.append(addBroketEnd("source-formatter"));
		}
		return sb.toString();
	}

	public String getFormatterId() {
		return formatterId;
	}

	public void setFormatterId(String formatterId) {
		this.formatterId = formatterId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
}
