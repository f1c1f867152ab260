/*
 * Top-level container of source categories: reads every source-category under source-categories in
 * an app document into a map keyed by category id, and writes the same structure back. Each
 * category is parsed from its own sub-document by SystemSourceCategoryFormatter, which in turn
 * reads its source formatters.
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

public class SystemSourceFormatters extends Element {
	
	private Map<String, SystemSourceCategoryFormatter> formatters = new HashMap<String, SystemSourceCategoryFormatter>();
	
	/**
	 * Reads each source-category node of the document that toXMLString writes into its own
	 * SystemSourceCategoryFormatter, keyed by the category id.
	 */
	public static SystemSourceFormatters getInstanceAll(Document doc)
			throws SSGException {
		SystemSourceFormatters formatters = new SystemSourceFormatters();
		try {
			
			String xmlBase = addSlash("app");
			
			String key = xmlBase + addSlashLeft("source-categories", "source-category");
			List<org.dom4j.Element> list = (List<org.dom4j.Element>) doc
					.selectNodes(key);
			if ((list != null) && (list.size() > 0)) {
				for (org.dom4j.Element element : list) {
					Document itemDoc = getDocument(element.asXML());
					SystemSourceCategoryFormatter formatter = SystemSourceCategoryFormatter
							.getInstanceAll(itemDoc);
					// Items go straight into the map returned by getFormatters, so a repeated
					// category id keeps only the last category read.
					formatters.getFormatters().put(formatter.getId(), formatter);
				}
			}

			return formatters;
			
		} catch (DocumentException ex) {
			throw new SSGElementException(ex, "element.E0002",
					"business-item");
		}
	}
	
	public static String toXMLString(SystemSourceFormatters element)
	{
		StringBuilder sb = new StringBuilder();
		if ( element != null )
		{
			sb.append(addBroketStart("app") );
			Map<String, SystemSourceCategoryFormatter> formatters = element.getFormatters();
			// The app element is written for any non-null element, but source-categories only when
			// at least one category exists; a null element yields an empty string.
			if ( (formatters != null) && (formatters.size() > 0) )
			{
				sb.append(addBroketStart("source-categories") );
				for ( SystemSourceCategoryFormatter formatter : formatters.values() )
				{
					sb.append(SystemSourceCategoryFormatter.toXMLString(formatter));
				}
				sb.append(addBroketEnd("source-categories"));
			}
			sb.append(addBroketEnd("app"));
		}
		return sb.toString();
	}

	public Map<String, SystemSourceCategoryFormatter> getFormatters() {
		return formatters;
	}

	public void setFormatters(Map<String, SystemSourceCategoryFormatter> formatters) {
		this.formatters = formatters;
	}
	
}
