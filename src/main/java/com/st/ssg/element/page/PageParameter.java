/*
 * Maps a page-parameter element to a PageParameter holding a page name, a page display name and a
 * type string, and writes it back as XML text.
 */
package com.st.ssg.element.page;

import com.st.ssg.com.SSGException;
import com.st.ssg.element.Element;

import org.dom4j.Document;

public class PageParameter extends Element {

    private String pageName;

    private String pageDisplayName;

    private String type;

    public PageParameter() {

    }


    /**
     * Reads the id attribute and the child values straight from paths under the page-parameter
     * base. Nothing is reparsed, so there is no DocumentException to wrap here.
     */
    public static PageParameter getInstanceAll(Document doc) throws SSGException {
        PageParameter item = new PageParameter();
        // The base is built from the literal element name because this class does not override
        // getNodeName.
        String xmlBase = addSlash("page-parameter");
        item.setId(getNodeAttribute(doc, xmlBase,  ".","id"));
        item.setName(getNode(doc, xmlBase, "name"));
        item.setDisplayName(getNode(doc, xmlBase, "display-name"));
        item.setDescription(getNode(doc, xmlBase, "description"));
        item.setPageDisplayName(getNode(doc, xmlBase,  "page-display-name"));
        item.setPageName(getNode(doc, xmlBase, "page-name"));
        item.setType(getNode(doc, xmlBase, "type"));
        return item;
     }

    public static String toXMLString(PageParameter element)
    {
        StringBuilder sb = new StringBuilder();
        // A null parameter still yields a page-parameter node, from the single-argument toNode, so
        // the enclosing output keeps its slot. Otherwise the opening tag carries the id and the
        // children follow in a fixed order.
        if (element == null) {
            sb.append(toNode("page-parameter"));
        } else {
            sb.append(toNodeStart("page-parameter", "id", element.getId()));
            sb.append(toNode("name", element.getName()));
            sb.append(toNode("display-name", element.getDisplayName()));
            sb.append(toNode("description", element.getDescription()));
            sb.append(toNode("page-name", element.getPageName()));
            sb.append(toNode("page-display-name", element.getPageDisplayName()));
            sb.append(toNode("type", element.getType()));
            sb.append(addBroketEnd("page-parameter"));
        }
        return sb.toString();
    }
    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageDisplayName() {
        return pageDisplayName;
    }

    public void setPageDisplayName(String pageDisplayName) {
        this.pageDisplayName = pageDisplayName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
