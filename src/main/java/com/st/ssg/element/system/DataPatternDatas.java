/*
 * Reads data-pattern-data entries into an id-keyed, insertion-ordered map and writes them back
 * wrapped in app and data-pattern-datas nodes, leaving each entry's own fields to DataPatternData.
 * Entries are kept only in this object and are not registered with SSGContainer.
 */
package com.st.ssg.element.system;

import com.st.ssg.com.SSGException;
import com.st.ssg.element.Element;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.generator.com.DataPatternData;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;

public class DataPatternDatas extends Element {

	private Map<String, DataPatternData> dataPatterns = new LinkedHashMap<String, DataPatternData>();

	public static DataPatternDatas getInstanceAll(final Document doc) throws SSGException {
		DataPatternDatas dataPatternDatas = new DataPatternDatas();
		String key;
		List<org.dom4j.Element> list;
		try {
			String xmlBase = addSlash("data-pattern-datas");

			key = xmlBase + addSlashLeft("data-pattern-datas", "data-pattern-data");
			list = doc.selectNodes(key);
			for (org.dom4j.Element element : list) {
				// Each child is re-parsed as a standalone document so
				// DataPatternData.getInstanceAll can read it from its own root; a parse failure
				// becomes SSGElementException element.E0002 naming data-pattern-data.
				Document item = getDocument(element.asXML());
				dataPatternDatas.addDataPattern(element.attributeValue("id"), DataPatternData.getInstanceAll(item));
			}
			return dataPatternDatas;
		} catch (DocumentException ex) {
			throw new SSGElementException(ex, "element.E0002", "data-pattern-data");
		}
	}

	public static String toXMLString(final DataPatternDatas element) {
		StringBuilder sb = new StringBuilder();
		sb.append(addBroketStart("app")).append(addBroketStart("data-pattern-datas"));
		if (element == null) {
			sb.append(toNode("data-pattern-data"));
		} else {
			Map<String, DataPatternData> dpDatas = element.getDataPatterns();
			if (dpDatas != null) {
				// Only the map values are written; the map key is not emitted here, so the id in
				// the output is whatever DataPatternData.toXMLString writes.
				for (DataPatternData dpData : dpDatas.values()) {
					sb.append(DataPatternData.toXMLString(dpData));
				}
			}
		}
		sb.append(addBroketEnd("data-pattern-datas")).append(addBroketEnd("app"));
		return sb.toString();
	}

	public void addDataPattern(final String key, final DataPatternData value) {
		this.dataPatterns.put(key, value);
	}

	/**
	 * @return dataPatterns
	 */
	public Map<String, DataPatternData> getDataPatterns() {
		return this.dataPatterns;
	}

	/**
	 * @param dataPatterns セットする dataPatterns
	 */
	public void setDataPatterns(final Map<String, DataPatternData> dataPatterns) {
		this.dataPatterns = dataPatterns;
	}

}
