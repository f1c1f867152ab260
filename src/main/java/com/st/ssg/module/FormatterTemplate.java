/*
 * Loads a formatters XML file into a map of Formatter objects keyed by their id. It then registers
 * the loaded set with SSGContainer under the file's own id. Each formatter element is re-parsed as
 * a separate document and handed to Formatter.getInstance, and getProperty later looks formatters
 * up by that id.
 */
package com.st.ssg.module;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.Property;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.XMLParse;
import com.st.ssg.expression.PrefixIF;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

public class FormatterTemplate extends XMLParse implements PrefixIF, TemplateConstIF, ModuleConstIF{

	private Map<String, Formatter> formatters;
	
	private String id;

	public static FormatterTemplate getInstance(String path) throws SSGException{
		FormatterTemplate ft = new FormatterTemplate();
		try {
			// A missing file raises element.E0004 and a parse failure is wrapped as source.E0001;
			// in both cases nothing is registered with SSGContainer.
			if (SSGUtil.checkFileExist(path)) {
				Document document = createDocument(path);
				String xmlBase = addSlash("formatters");
				ft.setId(getNodeAttribute(document, xmlBase, ".", "id"));
				String key = addSlashLeft("formatters", "formatter");
				List<Element> list = document.selectNodes(key);
				Map<String, Formatter> fMap = new HashMap<>();
				for(Element e : list) {
					Document doc = getDocument(e.asXML());
					Formatter formatter = Formatter.getInstance(doc);
					// Formatters that share an id overwrite each other in the HashMap, so the one
					// read last is kept.
					fMap.put(formatter.getId(), formatter);
				}
				ft.setFormatters(fMap);
			} else {
				throw new ModuleDescriptorException("element.E0004", Property.getMessageProperty("formatter.MSG0002"), path);
			}
		} catch (DocumentException ex) {
			throw new ModuleDescriptorException(ex, "source.E0001", Property.getMessageProperty("formatter.MSG0002"));
		}
		SSGContainer.addFormatter(ft.getId(), ft);
		return ft;
	}

	@Override
	public Object getProperty(String property) throws ModuleDescriptorException {
		if (StringUtil.isNull(property)) {
			throw new ModuleDescriptorException("source.E0001", "null");
		}
		try {
			// Returns null when no formatter has that id.
			return formatters.get(property);
		} catch (Exception e) {
			throw new ModuleDescriptorException(e, "source.E0001", property);
		} 
	}

	@Override
	public void setProperty(String property, Object value) throws ModuleDescriptorException {
		
	}
	
	public String toXMLString() {
		StringBuilder sb = new StringBuilder();
		sb.append(toNodeStart("formatters", "id", getId()));
		Map<String, Formatter> formatters = getFormatters();
		// The null check lets an instance whose map was never set still serialize as an empty
		// formatters element.
		if (formatters != null) {
			for(Formatter formatter : formatters.values()) {
				sb.append(formatter.toXMLString());
			}
		}
		sb.append(addBroketEnd("formatters"));
		return sb.toString();
	}

	public Map<String, Formatter> getFormatters() {
		return formatters;
	}

	public void setFormatters(Map<String, Formatter> formatters) {
		this.formatters = formatters;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
