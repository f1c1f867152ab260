/*
 * Reads page-parameter entries into an id-keyed, insertion-ordered map, registering each one with
 * SSGContainer under the same id as it is read. It writes them back wrapped in app and
 * page-parameters nodes. Reading and writing each entry's fields is left to
 * PageParameter.getInstanceAll and PageParameter.toXMLString.
 */
package com.st.ssg.element.system;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.Element;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.page.PageParameter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;

public class PageParameters extends Element {
	private Map<String, PageParameter> pageParameters = new LinkedHashMap<String, PageParameter>();

	public static PageParameters getInstanceAll(final Document doc) throws SSGException {
		PageParameters parameters = new PageParameters();
		String key;
		List<org.dom4j.Element> list;
		try {
			String xmlBase = addSlash("page-parameters");

			key = xmlBase + addSlashLeft("page-parameters", "page-parameter");
			list = doc.selectNodes(key);
			for (org.dom4j.Element element : list) {
				Document item = getDocument(element.asXML());
				PageParameter parameter = PageParameter.getInstanceAll(item);
				// The child's id attribute is the key both here and in the container; a repeated
				// id replaces the earlier parameter in this map.
				String id = element.attributeValue("id");
				parameters.addPageParameter(id, parameter);

				// コンテナにも登録する
				SSGContainer.addPageParameter(id, parameter);
			}
			return parameters;
		} catch (DocumentException ex) {
			throw new SSGElementException(ex, "element.E0002", "page-parameter");
		}
	}

	public static String toXMLString(final PageParameters element) {
		StringBuilder sb = new StringBuilder();
		sb.append(addBroketStart("app")).append(addBroketStart("page-parameters"));
		if (element == null) {
			// A null argument writes one placeholder page-parameter node between the wrappers.
			sb.append(toNode("page-parameter"));
		} else {
			Map<String, PageParameter> parameters = element.getPageParameters();
			if (parameters != null) {
				for (PageParameter item : parameters.values()) {
					sb.append(PageParameter.toXMLString(item));
				}
			}
		}
		sb.append(addBroketEnd("page-parameters")).append(addBroketEnd("app"));
		return sb.toString();
	}

	/**
	 * @return pageParameters
	 */
	public Map<String, PageParameter> getPageParameters() {
		return this.pageParameters;
	}

	/**
	 * @param pageParameters セットする pageParameters
	 */
	public void setPageParameters(final Map<String, PageParameter> pageParameters) {
		this.pageParameters = pageParameters;
	}

	/**
	 * @param key pageParameter名
	 * @param pageParameter pageParameter
	 */
	public void addPageParameter(final String key, final PageParameter pageParameter) {
		this.pageParameters.put(key, pageParameter);
	}

}
