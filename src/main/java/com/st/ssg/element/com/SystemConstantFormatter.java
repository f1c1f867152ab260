/*
 * Holds a formatter definition with an id, a type and a formatter-id, read from a formatter XML
 * node and written back with the same tag names, so toXMLString output can be read again by
 * getInstanceAll.
 */
package com.st.ssg.element.com;

import com.st.ssg.com.SSGException;
import com.st.ssg.element.Element;

import org.dom4j.Document;

public class SystemConstantFormatter extends Element {
	
	private String formatterId;

	private String type;

	public static SystemConstantFormatter getInstanceAll(Document doc)
			throws SSGException {
		
		SystemConstantFormatter cst = new SystemConstantFormatter();
		
		String xmlBase = addSlash("formatter");

		// The id comes from an attribute on the formatter node itself and the other two values
		// from child nodes; SystemConstants keys formatters by this id.
		cst.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
		cst.setType(getNode(doc, xmlBase, "type"));
		cst.setFormatterId(getNode(doc, xmlBase, "formatter-id"));

		return cst;
	}
	
	public static String toXMLString(SystemConstantFormatter element)
	{
		StringBuilder sb = new StringBuilder();
		if ( element != null )
		{
			sb.append(toNodeStart("formatter", "id", element.getId() ) );
			sb.append(toNode("type", element.getType() ) );
			sb.append(toNode("formatter-id", element.getFormatterId() ) );
			sb.append(addBroketEnd("formatter"));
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
