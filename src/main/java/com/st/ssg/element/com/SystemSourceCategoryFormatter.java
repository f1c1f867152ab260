/*
 * Represents one source category: an id, a type, and the source formatters it contains, keyed by
 * formatter id. getInstanceAll reads the category's own fields, then parses each nested
 * source-formatter node as its own document through SystemSourceFormatter. toXMLString writes the
 * category and, when there are any, its formatters inside a source-formatters element.
 */
package com.st.ssg.element.com;

import com.st.ssg.com.SSGException;
import com.st.ssg.element.Element;
import com.st.ssg.element.SSGElementException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;

public class SystemSourceCategoryFormatter extends Element {
	
	private String type;

	private Map<String, SystemSourceFormatter> formatters = new HashMap<String, SystemSourceFormatter>();
	
	public static SystemSourceCategoryFormatter getInstanceAll(Document doc)
			throws SSGException {
		SystemSourceCategoryFormatter formatters = new SystemSourceCategoryFormatter();
		try {
			
			String xmlBase = addSlash("source-category");
			
			formatters.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
			formatters.setType(getNode(doc, xmlBase, "type"));
			
			String key = xmlBase + addSlashLeft("source-formatters", "source-formatter");
			List<org.dom4j.Element> list = (List<org.dom4j.Element>) doc
					.selectNodes(key);
			if ((list != null) && (list.size() > 0)) {
				for (org.dom4j.Element element : list) {
					Document itemDoc = getDocument(element.asXML());
					SystemSourceFormatter formatter = SystemSourceFormatter
							.getInstanceAll(itemDoc);
					// A later formatter whose id is already present replaces the earlier one.
					formatters.addFormatter(formatter.getId(), formatter);
				}
			}

			return formatters;
			
		} catch (DocumentException ex) {
			throw new SSGElementException(ex, "element.E0002",
					"business-item");
		}
	}
	
	public static String toXMLString(SystemSourceCategoryFormatter element)
	{
		StringBuilder sb = new StringBuilder();
		if ( element != null )
		{
			sb.append(toNodeStart("source-category", "id", element.getId()));
			sb.append(toNode("name", element.getName()));
			sb.append(toNode("type", element.getType()));

			Map<String, SystemSourceFormatter> formatters = element.getFormatters();
			// The source-formatters element is omitted when the map is empty, and formatters
			// appear in HashMap order, not document order.
			if ( (formatters != null) && (formatters.size() > 0) )
			{
				sb.append(addBroketStart("source-formatters") );
				for ( SystemSourceFormatter formatter : formatters.values() )
				{
					sb.append(SystemSourceFormatter.toXMLString(formatter));
				}
				sb.append(addBroketEnd("source-formatters"));
			}
			sb.append(addBroketEnd("source-category"));
		}
		return sb.toString();
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Map<String, SystemSourceFormatter> getFormatters() {
		return formatters;
	}
 
	public void setFormatters(Map<String, SystemSourceFormatter> formatters) {
		this.formatters = formatters;
	}

	/**
	 * Adds to whichever map is current, including one supplied through setFormatters.
	 */
	public void addFormatter(String key, SystemSourceFormatter formatter) {
		formatters.put(key, formatter);
	}

}
