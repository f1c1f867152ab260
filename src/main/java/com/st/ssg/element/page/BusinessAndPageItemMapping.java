package com.st.ssg.element.page;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.Element;

import java.util.List;

import org.dom4j.Document;

/**
 * This class to parse the xml specification which is used to map business
 * definition with page display items.
 *
 */
public class BusinessAndPageItemMapping extends Element {
    
    /**
     * the name of subsystem.
     */
    private String subSystemName;
    
    /**
     * the name of page component.
     */
    private String pageName;
    
    /**
     * the name of view page.
     */
    private String viewPageName;
    
    /**
     * the name of block item.
     */
    private String blockName;
    
    /**
     * the name of page item.
     */
    private String pageItemName;
    
    /**
     * the business item rendered by page item.
     */
    private BusinessPageItem businessItem; 
	
	/**
	 * Creates an instance of BusinessAndPageItemMapping from a XML
	 * document object.
	 * @param doc
	 *            A XML Document object.
	 * @throws SSGException
	 *             If there's any process exceptions.
	 */
	public static BusinessAndPageItemMapping getInstanceAll(Document doc)
			throws SSGException {
		// Reads a single business-page-item. The id comes from the root element's attribute, and
		// each named child element fills one field.
		BusinessAndPageItemMapping item = new BusinessAndPageItemMapping();
		String xmlBase = addSlash("business-page-item");
		item.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
		item.setName(getNode(doc, xmlBase, "name"));
		item.setDisplayName(getNode(doc, xmlBase, "display-name"));
		item.setDescription(getNode(doc, xmlBase, "description"));
		item.setSubSystemName(getNode(doc, xmlBase, "sub-system"));
		item.setPageName(getNode(doc, xmlBase, "page"));
		item.setViewPageName(getNode(doc, xmlBase, "view-page"));
		item.setBlockName(getNode(doc, xmlBase, "page-item-block"));
		item.setPageItemName(getNode(doc, xmlBase, "page-item"));
		// The XML holds only the ref-id. The linked item is taken from SSGContainer, so the result
		// depends on what the container holds at parse time.
		String businessItemId = getNodeAttribute(doc,
								xmlBase,
								"business-item",
								"ref-id");
		item.setBusinessItem(
				SSGContainer.getBusinessPageItem(businessItemId));
		return item;
	}
    
    /**
     * generates the XML format file for model objects.
     *
     * @param bpiList
     *            the model collection to be stored should be contained
     *            in a container.
     * @return the XML string of the model.
     */
    public static String getAllXMLString(List<BusinessAndPageItemMapping> bpiList) {
        StringBuilder sb = new StringBuilder();        
        sb.append(toNodeStart("app"));
        // A null list still gives an app root holding an empty business-page-items node.
        if (bpiList != null) {
			sb.append(toNodeStart("business-page-items"));
            for (BusinessAndPageItemMapping bpi : bpiList) {
                sb.append(BusinessAndPageItemMapping.toXMLString(bpi));
            }
			sb.append(addBroketEnd("business-page-items"));
        } else {
			sb.append(toNode("business-page-items"));
		}
		sb.append(addBroketEnd("app"));
        return sb.toString();
    }

	/**
	 * generate the XML format file for a single model object.
	 *
	 * @param element
	 *            the model instance to be stored.
	 * @return the XML string of the model.
	 */
	public static String toXMLString(BusinessAndPageItemMapping element) {
		StringBuilder sb = new StringBuilder();
		// A null element is written as an empty business-page-item node, not skipped.
		if (element == null) {					
			sb.append(toNode("business-page-item"));
		} else {
			// Child nodes use the same names that getInstanceAll reads, so a written item can be
			// read back.
			sb.append(toNodeStart(
					"business-page-item",
					"id",
					element.getId()));
			sb.append(toNode("name", element.getName()));
			sb.append(toNode("display-name", element.getDisplayName()));
			sb.append(toNode("description", element.getDescription()));
			sb.append(toNode("sub-system", element.getSubSystemName()));
			sb.append(toNode("page", element.getPageName()));
			sb.append(toNode("view-page", element.getViewPageName()));
			sb.append(toNode("page-item-block", element.getBlockName()));
			sb.append(toNode("page-item", element.getPageItemName()));
			BusinessPageItem bItem = element.getBusinessItem();
			// With no linked business item the business-item node is omitted, and reading the XML
			// back then has no ref-id to resolve.
			if (bItem != null) {
				sb.append(toNode(
						"business-item",
						"ref-id",
						element.getBusinessItem().getId()));
			}
			sb.append(addBroketEnd("business-page-item"));
		}
		return sb.toString();
	}

	/**
	 * @return the subSystemName
	 */
	public String getSubSystemName() {
		return subSystemName;
	}

	/**
	 * @param subSystemName the subSystemName to set
	 */
	public void setSubSystemName(String subSystemName) {
		this.subSystemName = subSystemName;
	}

	/**
	 * @return the pageName
	 */
	public String getPageName() {
		return pageName;
	}

	/**
	 * @param pageName the pageName to set
	 */
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	/**
	 * @return the viewPageName
	 */
	public String getViewPageName() {
		return viewPageName;
	}

	/**
	 * @param viewPageName the viewPageName to set
	 */
	public void setViewPageName(String viewPageName) {
		this.viewPageName = viewPageName;
	}

	/**
	 * @return the blockName
	 */
	public String getBlockName() {
		return blockName;
	}

	/**
	 * @param blockName the blockName to set
	 */
	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}

	/**
	 * @return the pageItemName
	 */
	public String getPageItemName() {
		return pageItemName;
	}

	/**
	 * @param pageItemName the pageItemName to set
	 */
	public void setPageItemName(String pageItemName) {
		this.pageItemName = pageItemName;
	}

	/**
	 * @return the businessItem
	 */
	public BusinessPageItem getBusinessItem() {
		return businessItem;
	}

	/**
	 * @param businessItem the businessItem to set
	 */
	public void setBusinessItem(BusinessPageItem businessItem) {
		this.businessItem = businessItem;
	}
}
