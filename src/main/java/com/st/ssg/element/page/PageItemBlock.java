/*
 * Reads a page-item-block element from a dom4j document into a PageItemBlock and writes one back
 * as XML text. getInstanceAll copies the scalar child values. It then passes the display
 * condition's rule-expression to RuleExpression.getInstanceAll and each page-items/page-item to
 * PageItem.getInstanceAll, each on a document reparsed from that node's own XML. toXMLString walks
 * the same structure in reverse, delegating to RuleExpression.toXMLString and
 * PageItem.toXMLString.
 */
package com.st.ssg.element.page;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.rule.Rule;
import com.st.ssg.element.rule.RuleExpression;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;

public class PageItemBlock extends Element  {

    private ElementIF.PageItemBlockType type;

    private Boolean pageChange;

    private String title;

    private RuleExpression displayConditionExp;

    /**
     * Keyed by each page-item's id attribute. LinkedHashMap keeps document order, so toXMLString
     * writes items back in the order they were read. A repeated id replaces the earlier item but
     * keeps its original position.
     */
    private Map<String, PageItem> pageItems = new LinkedHashMap<String, PageItem>();

    /**
     * Filled only through addRule or setRules; getInstanceAll and toXMLString never touch it.
     */
    private Map<String, Rule> rules =  new LinkedHashMap<String, Rule>();



    @Override
    public String getNodeName() {
        return "page-item-block";
    }

    public PageItemBlock() {

    }

    public static PageItemBlock getInstanceAll(Document doc) throws SSGException {
        PageItemBlock item = new PageItemBlock();
        try
        {
            String xmlBase = addSlash(item.getNodeName());
            item.setId(getNodeAttribute(doc, xmlBase,  ".","id"));
            item.setDisplayName(getNode(doc, xmlBase, "display-name"));
            item.setDescription(getNode(doc, xmlBase, "description"));
            item.setName(getNode(doc, xmlBase, "name"));
            Object nodeType = getNode(doc, xmlBase, "type", ElementIF.PageItemBlockType.class);
            item.setType((ElementIF.PageItemBlockType) nodeType);
            item.setPageChange(getNode(doc, xmlBase, "page-change", Boolean.class));
            item.setTitle(getNode(doc, xmlBase, "title"));
            String key = new StringBuilder(xmlBase).append("display-condition").toString();
            // The display condition is optional: when it is absent, displayConditionExp stays null
            // and toXMLString omits the display-condition wrapper.
            Node displayNode = doc.selectSingleNode(key);
            if(displayNode != null)
            {
                // The node is reparsed into its own document so the nested rule-expression can be
                // found by a path rooted at display-condition. A display-condition with no
                // rule-expression child also leaves the expression null.
                Document tmpDoc = getDocument(displayNode.asXML());
                key = new StringBuilder("display-condition")
                        .append(addSlashLeft("rule-expression")).toString();
                displayNode = tmpDoc.selectSingleNode(key);
                if(displayNode != null) {
                    // RuleExpression.getInstanceAll receives a document whose root is the
                    // rule-expression element itself.
                    Document displayRuleDoc = getDocument(displayNode.asXML());
                    item.setDisplayConditionExp(RuleExpression.getInstanceAll(displayRuleDoc));
                }
            }

            key = new StringBuilder(xmlBase).append(addSlashLeft("page-items", "page-item")).toString();
            List<org.dom4j.Element> list = doc.selectNodes(key);
            for(org.dom4j.Element element : list)
            {
                // Each page-item gets its own reparsed document, so PageItem.getInstanceAll reads
                // it apart from its siblings. An item whose id attribute fails
                // StringUtil.isNotNull is skipped rather than stored.
                Document itemDoc = getDocument(element.asXML());
                String id = element.attributeValue("id");
                if(StringUtil.isNotNull(id))
                {
                    item.addPageItem(id, PageItem.getInstanceAll(itemDoc));
                }

            }

            return item;
        }
        catch ( DocumentException ex )
        {
            // A parse failure in any reparse step becomes an SSGElementException with message key
            // element.E0002 and a label argument; the partly built block is dropped.
            throw new SSGElementException(ex, "element.E0002", "ページアイテム");
        }
    }

    /**
     * Returns an empty string, not an empty element, when the block is null or its page-item map
     * is null or empty, so such a block disappears from the enclosing output. The rules map is not
     * written.
     */
    public static String toXMLString(PageItemBlock element) {
        StringBuilder sb = new StringBuilder();
        if(element != null && element.getPageItems() != null && element.getPageItems().size() > 0) {
            sb.append(toNodeStart("page-item-block", "id", element.getId()));
            sb.append(toNode("display-name", element.getDisplayName()));
            sb.append(toNode("description", element.getDescription()));
            sb.append(toNode("type", element.getType()));
            sb.append(toNode("page-change", element.getPageChange()));
            sb.append(toNode("title", element.getTitle()));
            sb.append(toNode("name", element.getName()));
            RuleExpression displayCon = element.getDisplayConditionExp();
            if(displayCon != null)
            {
                sb.append(addBroketStart("display-condition"));
                sb.append(RuleExpression.toXMLString(displayCon));
                sb.append(addBroketEnd("display-condition"));
            }
            // Items go out in the map's insertion order, each serialized by PageItem.toXMLString.
            sb.append(addBroketStart("page-items"));
            if(element.getPageItems() != null ) {
                for(PageItem item : element.getPageItems().values()) {
                   sb.append(PageItem.toXMLString(item));
                }
            }
            sb.append(addBroketEnd("page-items"));
            sb.append(addBroketEnd("page-item-block"));
        }
         return sb.toString();
    }

    public Boolean getPageChange() {
        return pageChange;
    }

    public void setPageChange(Boolean pageChange) {
        this.pageChange = pageChange;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public RuleExpression getDisplayConditionExp() {
        return displayConditionExp;
    }

    public void setDisplayConditionExp(RuleExpression displayConditionExp) {
        this.displayConditionExp = displayConditionExp;
    }

    public Map<String, PageItem> getPageItems() {
        return pageItems;
    }

    /**
     * Replaces the map that addPageItem writes into; passing null makes toXMLString return an
     * empty string.
     */
    public void setPageItems(Map<String, PageItem> pageItems) {
        this.pageItems = pageItems;
    }

    public void addPageItem(String key, PageItem pageItem ){
        this.pageItems.put(key, pageItem);
    }

    public ElementIF.PageItemBlockType getType() {
        return type;
    }

    public void setType(ElementIF.PageItemBlockType type) {
        this.type = type;
    }

    public void addRule(String key, Rule rule) {
        this.rules.put(key, rule);
    }

    public Map<String, Rule> getRules() {
        return rules;
    }

    public void setRules(Map<String, Rule> rules) {
        this.rules = rules;
    }

}
