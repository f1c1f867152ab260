/*
 * Collects the formatters and constants of one system, each kept in a map keyed by its id.
 * getInstanceAll reads the formatters first and then the constants, building each item from its
 * own sub-document. toXMLString writes both groups inside an app element. SystemConstant's
 * formatter-read task looks up the formatter map through getFormatters.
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

public class SystemConstants extends Element {
	
	private Map<String, SystemConstant> constants = new HashMap<String, SystemConstant>();

	private Map<String, SystemConstantFormatter> formatters = new HashMap<String, SystemConstantFormatter>();

	public static SystemConstants getInstanceAll(Document doc)
			throws SSGException {
		SystemConstants constants = new SystemConstants();
		try {
			
			String xmlBase = addSlash("formatters");
			
			String key = xmlBase + addSlashLeft("formatters", "formatter");
			List<org.dom4j.Element> list = (List<org.dom4j.Element>) doc
					.selectNodes(key);
			if ((list != null) && (list.size() > 0)) {
				for (org.dom4j.Element element : list) {
					// Each node is re-parsed as a standalone document so the item's getInstanceAll
					// can address it from its own root. A parse failure surfaces as
					// DocumentException and is rethrown below as SSGElementException.
					Document itemDoc = getDocument(element.asXML());
					SystemConstantFormatter formatter = SystemConstantFormatter
							.getInstanceAll(itemDoc);
					// Entries are keyed by id, so a second formatter with the same id replaces the
					// first.
					constants.addFormatter(formatter.getId(), formatter);
				}
			}

			xmlBase = addSlash("constants");
			key = xmlBase + addSlashLeft("constants", "constant");
			list = (List<org.dom4j.Element>) doc.selectNodes(key);
			if ((list != null) && (list.size() > 0)) {
				for (org.dom4j.Element element : list) {
					Document itemDoc = getDocument(element.asXML());
					// Each constant queues its own formatter task with SSGContainer while it is
					// read here.
					SystemConstant constant = SystemConstant
							.getInstanceAll(itemDoc);
					constants.addConstant(constant.getId(), constant);
				}
			}
			return constants;
			
		} catch (DocumentException ex) {
			throw new SSGElementException(ex, "element.E0002",
					"business-item");
		}
	}
	
	public static String toXMLString(SystemConstants element)
	{
		StringBuilder sb = new StringBuilder();
		if ( element != null )
		{
			sb.append(addBroketStart("app") );
			Map<String, SystemConstantFormatter> formatters = element.getFormatters();
			// Empty groups are left out, and HashMap iteration order means items are not written
			// in document order.
			if ( (formatters != null) && (formatters.size() > 0) )
			{
				sb.append(addBroketStart("formatters") );
				for ( SystemConstantFormatter formatter : formatters.values() )
				{
					sb.append(SystemConstantFormatter.toXMLString(formatter));
				}
				sb.append(addBroketEnd("formatters"));
			}
			Map<String, SystemConstant> constants = element.getConstants();
			if ( (constants != null) && (constants.size() > 0) )
			{
				sb.append(addBroketStart("constants") );
				for ( SystemConstant constant : constants.values() )
				{
					sb.append(SystemConstant.toXMLString(constant));
				}
				sb.append(addBroketEnd("constants"));
			}
			sb.append(addBroketEnd("app"));
		}
		return sb.toString();
	}

	public Map<String, SystemConstant> getConstants() {
		return constants;
	}

	public void setConstants(Map<String, SystemConstant> constants) {
		this.constants = constants;
	}

	/**
	 * Writes into the current map, so after setConstants it adds to the map that was passed in.
	 */
	public void addConstant(String key, SystemConstant constant) {
		constants.put(key, constant);
	}

	public Map<String, SystemConstantFormatter> getFormatters() {
		return formatters;
	}

	public void setFormatters(Map<String, SystemConstantFormatter> formatters) {
		this.formatters = formatters;
	}

	public void addFormatter(String key, SystemConstantFormatter formatter) {
		formatters.put(key, formatter);
	}
}
