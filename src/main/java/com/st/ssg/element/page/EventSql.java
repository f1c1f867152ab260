/*
 * Parses an event-sql node into an SQL type, four rule maps keyed by rule id, and a map of cases
 * keyed by case id. Everything is filled at once, with no deferred task. getRules and
 * toRulesXMLString are package-level helpers shared with Case, so both classes read and write
 * rules in one layout. toXMLString mirrors getInstanceAll node for node, so its output can be read
 * back.
 */
package com.st.ssg.element.page;

import com.st.ssg.com.SSGException;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.rule.Rule;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;

/**
 * イベントのSQL1件(event-sql ノード).
 * <p>SQL種別と、入力・出力・SQL条件・SQL実行条件の各ルール、ケースを持つ。ルールのMapは
 * rule の id をキーにする。</p>
 */
public class EventSql extends Element {

    /** SQL種別 */
    private ElementIF.SqlType sqlType;
    /** 入力ルール */
    private Map<String, Rule> inputRules = new LinkedHashMap<String, Rule>();
    /** 出力ルール */
    private Map<String, Rule> outputRules = new LinkedHashMap<String, Rule>();
    /** SQL条件ルール */
    private Map<String, Rule> sqlRules = new LinkedHashMap<String, Rule>();
    /** SQL実行条件 */
    private Map<String, Rule> sqlExeConditions = new LinkedHashMap<String, Rule>();
    /** ケース */
    private Map<String, Case> cases = new LinkedHashMap<String, Case>();

    @Override
    public String getNodeName() {
        return "event-sql";
    }

    /**
     * ルートが event-sql のドキュメントから作成する.
     * @param doc Document
     * @return EventSql
     * @throws SSGException ルール、ケースの読込みに失敗した場合
     */
    @SuppressWarnings("unchecked")
    public static EventSql getInstanceAll(Document doc) throws SSGException {
        EventSql sql = new EventSql();
        try {
            String xmlBase = addSlash(sql.getNodeName());
            sql.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
            sql.setName(getNode(doc, xmlBase, "name"));
            sql.setDisplayName(getNode(doc, xmlBase, "display-name"));
            sql.setDescription(getNode(doc, xmlBase, "description"));
            sql.setSqlType(getNode(doc, xmlBase, "sql-type", ElementIF.SqlType.class));
            // The rules are merged with putAll into this fresh instance's empty maps. A missing
            // group node gives an empty map, because selectNodes then finds nothing.
            sql.getInputRules().putAll(getRules(doc, xmlBase + "input-rules"));
            sql.getOutputRules().putAll(getRules(doc, xmlBase + "output-rules"));
            sql.getSqlRules().putAll(getRules(doc, xmlBase + "sql-rules"));
            sql.getSqlExeConditions().putAll(getRules(doc, xmlBase + "sql-exe-conditions"));

            List<org.dom4j.Element> list = doc.selectNodes(xmlBase + addSlashLeft("cases", "case"));
            for (org.dom4j.Element element : list) {
                // SSGException from Case parsing passes straight through. Only a DocumentException
                // is wrapped below.
                sql.addCase(element.attributeValue("id"), Case.getInstanceAll(getDocument(element)));
            }
        } catch (DocumentException ex) {
            // This one wrap covers a DocumentException from any getDocument call, whether for
            // rules or cases.
            throw new SSGElementException(ex, "element.E0002", "event-sql");
        }
        return sql;
    }

    /**
     * 指定パス直下の rule を id をキーにして読む(Case と共用).
     */
    @SuppressWarnings("unchecked")
    static Map<String, Rule> getRules(Document doc, String path) throws SSGException, DocumentException {
        // Rules keep document order. A repeated id replaces the earlier rule but keeps its first
        // position.
        Map<String, Rule> rules = new LinkedHashMap<String, Rule>();
        List<org.dom4j.Element> list = doc.selectNodes(path + addSlashLeft("rule"));
        for (org.dom4j.Element element : list) {
            // A rule node without an id attribute is stored under a null key, so several such
            // rules end up as one entry.
            rules.put(element.attributeValue("id"), Rule.getInstanceAll(getDocument(element)));
        }
        return rules;
    }

    /**
     * ルールMapを指定ノードで囲んで出力する(Case と共用). ノードは空でも書く.
     */
    static String toRulesXMLString(String node, Map<String, Rule> rules) {
        StringBuilder sb = new StringBuilder();
        // The group node is written even when the map is empty. getRules then reads it back as an
        // empty map.
        sb.append(addBroketStart(node));
        for (Rule rule : rules.values()) {
            sb.append(Rule.toXMLString(rule));
        }
        sb.append(addBroketEnd(node));
        return sb.toString();
    }

    /**
     * getInstanceAll が読む形で出力する. null は空の event-sql ノードになる.
     * @param element イベントSQL
     * @return XML文字列
     */
    public static String toXMLString(EventSql element) {
        StringBuilder sb = new StringBuilder();
        if (element == null) {
            sb.append(toNode("event-sql"));
        } else {
            sb.append(toNodeStart("event-sql", "id", element.getId()));
            sb.append(toNode("name", element.getName()));
            sb.append(toNode("display-name", element.getDisplayName()));
            sb.append(toNode("description", element.getDescription()));
            sb.append(toNode("sql-type", element.getSqlType()));
            // The four rule groups are written in the same order and under the same node names
            // that getInstanceAll reads.
            sb.append(toRulesXMLString("input-rules", element.getInputRules()));
            sb.append(toRulesXMLString("output-rules", element.getOutputRules()));
            sb.append(toRulesXMLString("sql-rules", element.getSqlRules()));
            sb.append(toRulesXMLString("sql-exe-conditions", element.getSqlExeConditions()));
            // Cases are written in map order, so a parsed event-sql keeps its case order on
            // output.
            sb.append(addBroketStart("cases"));
            for (Case cs : element.getCases().values()) {
                sb.append(Case.toXMLString(cs));
            }
            sb.append(addBroketEnd("cases"));
            sb.append(addBroketEnd("event-sql"));
        }
        return sb.toString();
    }

    public ElementIF.SqlType getSqlType() {
        return sqlType;
    }

    public void setSqlType(ElementIF.SqlType sqlType) {
        this.sqlType = sqlType;
    }

    public Map<String, Rule> getInputRules() {
        return inputRules;
    }

    public Map<String, Rule> getOutputRules() {
        return outputRules;
    }

    public Map<String, Rule> getSqlRules() {
        return sqlRules;
    }

    public Map<String, Rule> getSqlExeConditions() {
        return sqlExeConditions;
    }

    public Map<String, Case> getCases() {
        return cases;
    }

    /**
     * A repeated key replaces the earlier case in place.
     */
    public void addCase(String key, Case cs) {
        cases.put(key, cs);
    }
}
