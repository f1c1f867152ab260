/*
 * Builds a page element from a parsed XML document and writes a page back out as an XML string.
 * getInstanceAll reads the id, text fields, constants source, parameter references, layout and
 * page patterns, and nested view pages. It registers the page in the container's page map as soon
 * as the id is read. Parameter references are looked up among parameters already held by the
 * container, so those must be loaded before any page. toXMLString emits the same fields wrapped in
 * app and pages elements, with the view pages delegated to ViewPage.
 */
package com.st.ssg.element.page;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.CoreConstIF;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.com.ElementUtil;
import com.st.ssg.element.com.SystemConstants;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;

public class Page extends Element {

	private String fileName;
	/**
	 * Insertion order is kept, so view pages are written out in the order they were read or added.
	 */
	private Map<String, ViewPage> viewPages = new LinkedHashMap<String, ViewPage>();
	private ElementIF.LayoutPattern layoutPattern;
	private ElementIF.PagePattern pagePattern;
	private String basePackage;  // 開発用ベースパッケージ名
	private SystemConstants pageConstants = new SystemConstants();  // 定数
	/**
	 * Keyed by the ref-id used when the parameter was added; insertion order is kept for output.
	 */
	private Map<String, PageParameter> pageParameters = new LinkedHashMap<String, PageParameter>();
	
	@Override
	public String getNodeName() {
	
		return "page";
	}

	/**
	 * Chooses the DB path only when the container mode is TEAM; every other mode goes to the XML
	 * path.
	 */
	public static Page getInstance(String id) throws SSGElementException {
		if (CoreConstIF.MODE.TEAM.equals(SSGContainer.getMode())) {
			return getInstanceFromDB(id);
		} else {
			return getInstanceFromXML(id);
		}
	}
	
	private static Page getInstanceFromDB(String id) throws SSGElementException {
		Page page = new Page();

		return page;
	}

	private static Page getInstanceFromXML(String id) throws SSGElementException {
		Page page = new Page();

		return page;
	}
	
	public static Page getInstanceAll(Document doc) throws SSGException {
		Page page = new Page();

		try {
			
			String xmlBase = addSlash("page");
			
			page.setId(getNodeAttribute(doc, xmlBase, ".", "id"));			
			// The page is registered before its other fields are set, so the map holds this same
			// object as it fills. If parsing fails later, the partly filled page stays in the map.
			SSGContainer.getPageMap().put(page.getId(), page);
			
			page.setDisplayName(getNode(doc, xmlBase, "display-name"));
			page.setDescription(getNode(doc, xmlBase, "description"));
			page.setName(getNode(doc, xmlBase, "name"));
			page.setFileName(getNode(doc, xmlBase, "file-name"));
			page.setBasePackage(getNode(doc, xmlBase, "base-package"));

			// The src attribute of the constants element is handed, together with the page, to
			// ElementUtil.setConstants.
			String xmlFile = getNodeAttribute(doc, addSlashLeft("page", "constants"), "src");
			
			ElementUtil.setConstants(page, xmlFile);
			
			// 非ＤＢは、こちらで紐づけ
			String key = xmlBase + addSlashLeft("page-parameters", "page-parameter");
			List<org.dom4j.Element> list = doc.selectNodes(key);
			// The ref-id is read from the parameter element itself.
			for (org.dom4j.Element element : list) {
				
				String refId = element.attributeValue("ref-id");
				
				PageParameter pageParam = SSGContainer.getPageParameter(refId);
				
				// A ref-id that the container does not know is skipped silently, so it will not
				// appear when the page is written back out.
				if (pageParam != null) {
					page.addPagaParameter(refId, pageParam);
				}
			}
			
			ElementIF.LayoutPattern layout = getNode(doc, xmlBase, "layout-pattern", ElementIF.LayoutPattern.class);
			
			page.setLayoutPattern(layout);

			ElementIF.PagePattern pagePattern = getNode(doc, xmlBase, "page-pattern", ElementIF.PagePattern.class);
			
			page.setPagePattern(pagePattern);

			key = xmlBase + addSlashLeft("view-pages", "view-page");
			list = doc.selectNodes(key);
			for (org.dom4j.Element element : list) {
				
				// Each view-page element is re-serialized and parsed as its own document, so
				// ViewPage.getInstanceAll reads it from its own root. A repeated id replaces the
				// earlier entry but keeps that entry's position.
				Document viewDoc = getDocument(element.asXML());
				page.addViewPage(element.attributeValue("id"), ViewPage.getInstanceAll(viewDoc));
			}
			
		} catch (DocumentException ex) {
			// Only DocumentException is wrapped here; it carries the message key and the label
			// ページ.
			throw new SSGElementException(ex, "element.E0002", "ページ");
		}
		return page;
	}
	
	public static String toXMLString(Page element) {
		StringBuilder sb = new StringBuilder();
		
		sb.append(addBroketStart("app")).append(addBroketStart("pages"));
		
		// A null page still yields a valid wrapper containing an empty page node.
		if (element == null) {
			sb.append(toNode("page"));
		} else {
			sb.append(toNodeStart("page", "id", element.getId()));
			
			sb.append(toNode("display-name", element.getDisplayName()));
			sb.append(toNode("description", element.getDescription()));
			sb.append(toNode("name", element.getName()));
			sb.append(toNode("file-name", element.getFileName()));
			sb.append(toNode("base-package", element.getBasePackage()));
			
			Map<String, PageParameter> paramMap = element.getPageParameters();
			
			// A null or empty map produces a single empty page-parameters node instead of an open
			// and close pair.
			if (paramMap == null || paramMap.isEmpty()) {
				sb.append(toNode("page-parameters"));
			} else {
				sb.append(addBroketStart("page-parameters"));
				
				for (PageParameter param : paramMap.values()) {
					// Writes each parameter's own id, not the map key it was stored under.
					sb.append(toNode("page-parameter", "ref-id", param.getId()));
				}
				
				sb.append(addBroketEnd("page-parameters"));
			}

			sb.append(addBroketStart("view-pages"));
			
			// The view-pages wrapper is always written, even when the map is null and nothing goes
			// inside it.
			if (element.getViewPages() != null) {
				for (ViewPage view : element.getViewPages().values()) {
					sb.append(ViewPage.toXMLString(view));
				}
			}
			
			sb.append(addBroketEnd("view-pages"));

			// The patterns are written after view-pages, which is not the order in which
			// getInstanceAll reads them.
			sb.append(toNode("layout-pattern", element.getLayoutPattern()));
			sb.append(toNode("page-pattern", element.getPagePattern()));

			sb.append(addBroketEnd("page"));
		}
		sb.append(addBroketEnd("pages")).append(addBroketEnd("app"));
		
		return sb.toString();
	}

	public Map<String, ViewPage> getViewPages() {
		return viewPages;
	}

	/**
	 * Replaces the live map. If the new map is null, addViewPage will throw, while toXMLString
	 * still tolerates it.
	 */
	public void setViewPages(Map<String, ViewPage> viewPages) {
		this.viewPages = viewPages;
	}

	public void addViewPage(String key, ViewPage viewPage) {
		this.viewPages.put(key, viewPage);
	}
	
	public ElementIF.LayoutPattern getLayoutPattern() {
		return layoutPattern;
	}

	public void setLayoutPattern(ElementIF.LayoutPattern layoutPattern) {
		this.layoutPattern = layoutPattern;
	}

	public String getBasePackage() {
		return basePackage;
	}

	public void setBasePackage(String basePackage) {
		this.basePackage = basePackage;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public ElementIF.PagePattern getPagePattern() {
		return pagePattern;
	}

	public void setPagePattern(ElementIF.PagePattern pagePattern) {
		this.pagePattern = pagePattern;
	}

	public SystemConstants getPageConstants() {
		return pageConstants;
	}

	public void setPageConstants(SystemConstants pageConstants) {
		this.pageConstants = pageConstants;
	}

	public Map<String, PageParameter> getPageParameters() {
		return pageParameters;
	}

	public void setPageParameters(Map<String, PageParameter> pageParameters) {
		this.pageParameters = pageParameters;
	}
	
	/**
	 * Uses the same put semantics as addViewPage, so a repeated key overwrites the earlier value
	 * in place.
	 */
	public void addPagaParameter(String key, PageParameter pageParam) {
		pageParameters.put(key, pageParam);
	}
}
