package com.st.ssg.element.page;

import com.st.ssg.com.SSGException;
import com.st.ssg.element.Element;
import com.st.ssg.element.SSGElementException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;

/**
 * XML operation interface for business-page items mapping
 * 
 */
public class BusinessAndPageItemMappingAll extends Element {

	/**
	 * The collection to store all the BusinessAndPageItemMapping instances.
	 */
	private Map<String, BusinessAndPageItemMapping> businessPageItems;

	/**
	 * constructor method.
	 */
	public BusinessAndPageItemMappingAll() {
		// Items are keyed by their id attribute; an item with a repeated id replaces the earlier
		// one.
		businessPageItems = new HashMap<String, BusinessAndPageItemMapping>();
	}
	
	/**
	 * Creates an instance of BusinessAndPageItemMappingAll 
	 *			from a XML document object.
	 * @param doc
	 *            A XML Document object.
	 * @throws SSGException
	 *             If there's any process exceptions.
	 */
	public static BusinessAndPageItemMappingAll getInstanceAll(Document doc)
			throws SSGException {		
		BusinessAndPageItemMappingAll itemAll = 
				new BusinessAndPageItemMappingAll();
		try {		
		    String xmlBase = addSlash("business-page-items");
		    // Each business-page-item is reparsed as its own document, so the single-item parser
		    // can address it from its root.
		    String key = xmlBase + 
		    	addSlashLeft("business-page-items", "business-page-item");
		    List<org.dom4j.Element> list = doc.selectNodes(key);
			for (org.dom4j.Element element : list) {
		    	Document itemDoc = getDocument(element.asXML());
		    	itemAll.addBusinessPageItem(element.attributeValue("id"), 
		    		BusinessAndPageItemMapping.getInstanceAll(itemDoc));
			}	
		} catch (DocumentException ex) {
			// Only DocumentException is wrapped; SSGException from the item parser propagates
			// unchanged.
			throw new SSGElementException(ex,"element.E0002","business-page-item");
		}
		return itemAll;
	}

	/**
	 * generate the XML format file for a single model object.
	 *
	 * @param element
	 *            the model instance to be stored.
	 * @return the XML string of the model.
	 */
	public static String toXMLString(
			BusinessAndPageItemMappingAll element) {
		StringBuilder sb = new StringBuilder();
		sb.append(addBroketStart("app"))
			.append(addBroketStart("business-page-items"));
		// A null element still gives an app wrapper holding one empty business-page-item node.
		if (element == null) {					
			sb.append(toNode("business-page-item"));
		} else {
			Map<String, BusinessAndPageItemMapping> businessItems = 
				element.getBusinessPageItems();
			if (businessItems != null) {
				// HashMap values have no defined order, so items may be written in a different
				// order than they were read.
				for (BusinessAndPageItemMapping item : businessItems.values()){
					sb.append(BusinessAndPageItemMapping.toXMLString(item));
				}
			}
		}
		sb.append(addBroketEnd("business-page-items"))
			.append(addBroketEnd("app"));
		return sb.toString();
	}

	public Map<String, BusinessAndPageItemMapping> getBusinessPageItems() {
		return businessPageItems;
	}

	public void setBusinessPageItems(
			Map<String, BusinessAndPageItemMapping> businessPageItems) {
		this.businessPageItems = businessPageItems;
	}

	public void addBusinessPageItem(String key, 
			BusinessAndPageItemMapping item) {
		// The caller supplies the key; the item's own id is not consulted.
		businessPageItems.put(key, item);
	}
}
