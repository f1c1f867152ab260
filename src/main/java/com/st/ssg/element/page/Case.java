/*
 * Reads a case node into four rule maps keyed by rule id and writes it back in the same shape.
 * Both directions go through EventSql: getRules builds each map from a named child node and
 * toRulesXMLString writes it under the same name, so the names used here must agree. The maps are
 * LinkedHashMaps, so rules keep the order in which getRules returned them.
 */
package com.st.ssg.element.page;

import com.st.ssg.com.SSGException;
import com.st.ssg.element.Element;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.rule.Rule;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;

/**
 * イベントSQLのケース(case ノード).
 * <p>ケース条件、ケースルール、入力ルール、出力ルールを rule の id をキーにして持つ。</p>
 */
public class Case extends Element {

    /** ケース条件 */
    private Map<String, Rule> caseConditions = new LinkedHashMap<String, Rule>();
    /** ケースルール */
    private Map<String, Rule> caseRules = new LinkedHashMap<String, Rule>();
    /** 入力ルール */
    private Map<String, Rule> inputRules = new LinkedHashMap<String, Rule>();
    /** 出力ルール */
    private Map<String, Rule> outputRules = new LinkedHashMap<String, Rule>();

    @Override
    public String getNodeName() {
        return "case";
    }

    /**
     * ルートが case のドキュメントから作成する.
     * @param doc Document
     * @return Case
     * @throws SSGException ルールの読込みに失敗した場合
     */
    public static Case getInstanceAll(Document doc) throws SSGException {
        Case cs = new Case();
        try {
            // The base path starts from getNodeName, so the document root must be a case node.
            String xmlBase = addSlash(cs.getNodeName());
            // The id comes from the root's own id attribute.
            cs.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
            cs.setName(getNode(doc, xmlBase, "name"));
            cs.setDisplayName(getNode(doc, xmlBase, "display-name"));
            cs.setDescription(getNode(doc, xmlBase, "description"));
            // putAll fills the existing map, so the getters' maps receive the rules in the order
            // EventSql.getRules returns them.
            cs.getCaseConditions().putAll(EventSql.getRules(doc, xmlBase + "case-conditions"));
            cs.getCaseRules().putAll(EventSql.getRules(doc, xmlBase + "case-rules"));
            cs.getInputRules().putAll(EventSql.getRules(doc, xmlBase + "input-rules"));
            cs.getOutputRules().putAll(EventSql.getRules(doc, xmlBase + "output-rules"));
        } catch (DocumentException ex) {
            // Only DocumentException is wrapped; an SSGException from reading a rule passes
            // through.
            throw new SSGElementException(ex, "element.E0002", "case");
        }
        return cs;
    }

    /**
     * getInstanceAll が読む形で出力する. null は空の case ノードになる.
     * @param element ケース
     * @return XML文字列
     */
    public static String toXMLString(Case element) {
        StringBuilder sb = new StringBuilder();
        if (element == null) {
            sb.append(toNode("case"));
        } else {
            // The id is written as an attribute of the opening tag, where getInstanceAll reads it.
            sb.append(toNodeStart("case", "id", element.getId()));
            sb.append(toNode("name", element.getName()));
            sb.append(toNode("display-name", element.getDisplayName()));
            sb.append(toNode("description", element.getDescription()));
            // The four groups are written in the same order getInstanceAll reads them.
            sb.append(EventSql.toRulesXMLString("case-conditions", element.getCaseConditions()));
            sb.append(EventSql.toRulesXMLString("case-rules", element.getCaseRules()));
            sb.append(EventSql.toRulesXMLString("input-rules", element.getInputRules()));
            sb.append(EventSql.toRulesXMLString("output-rules", element.getOutputRules()));
            sb.append(addBroketEnd("case"));
        }
        return sb.toString();
    }

    /**
     * Returns the live map; getInstanceAll fills it through this getter.
     */
    public Map<String, Rule> getCaseConditions() {
        return caseConditions;
    }

    public Map<String, Rule> getCaseRules() {
        return caseRules;
    }

    public Map<String, Rule> getInputRules() {
        return inputRules;
    }

    public Map<String, Rule> getOutputRules() {
        return outputRules;
    }
}
