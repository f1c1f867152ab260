/*
 * Builds a data-pattern definition from an XML document and writes it back as an XML string.
 * getInstanceAll reads the root's id, name and display name. It then turns each value element
 * under the value list into its own document and parses it with
 * DataPatternValueData.getInstanceAll, storing the results by id. toXMLString writes the same
 * element names in reverse. It emits the stored values in insertion order, so a parsed pattern
 * should come out with its values in document order.
 */
package com.st.ssg.generator.com;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.element.Element;
import com.st.ssg.element.SSGElementException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;

/**
 * データパターンのデータクラス
 */
public class DataPatternData extends Element {

    /**
     * Value definitions keyed by each value element's id attribute; a LinkedHashMap keeps
     * insertion order for output.
     */
    private Map<String, DataPatternValueData> dataPatternValues;

    public DataPatternData() {
        this.dataPatternValues = new LinkedHashMap<String, DataPatternValueData>();
    }

    /**
     * XMLドキュメントより、データパターン定義を生成.
     *
     * @param doc
     * @return DataPatternData
     * @throws SSGException
     */
    public static DataPatternData getInstanceAll(Document doc) throws SSGException {
        try {
            DataPatternData item = new DataPatternData();
            String xmlBase = addSlash("data-pattern-data");
            // 属性
            // id属性
            item.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
            // 名称定義
            item.setName(getNode(doc, xmlBase, "name"));
            // 画面表示名称定義
            item.setDisplayName(getNode(doc, xmlBase, "display-name"));
            // データパターン値一覧定義
            String key = xmlBase + addSlashLeft("data-pattern-value-datas", "data-pattern-value-data");
            // The path combines the root with the list and item element names, so only value
            // elements nested in that list are selected.
            List<org.dom4j.Element> list = doc.selectNodes(key);
            for (org.dom4j.Element element : list) {
                // Each value element is re-serialised and parsed as a separate document, so the
                // child parser's paths start at that element rather than at this pattern's root.
                Document itemDoc = getDocument(element.asXML());
                String id = element.attributeValue("id");
                // Entries whose id attribute is missing, or rejected by isNotNull, are skipped.
                // With ids "a", "b", "a", the map keeps two entries: the second "a" replaces the
                // first but stays in first position.
                if (StringUtil.isNotNull(id)) {
                    item.addDataPatternValue(id, DataPatternValueData.getInstanceAll(itemDoc));
                }
            }
            return item;
        } catch (DocumentException ex) {
            // Parse failures are rethrown as an element error with the message key and this
            // element type's label.
            throw new SSGElementException(ex, "element.E0002", "データパターン");
        }
    }

    /**
     * 要素XMLデータ文字列を出力
     *
     * @param element
     * @return String
     */
    public static String toXMLString(DataPatternData element) {
        StringBuilder sb = new StringBuilder();
        if (element == null) {
            // A null element still yields a node of the root name, so callers always receive some
            // markup.
            sb.append(toNode("data-pattern-data"));
        } else {
            sb.append(toNodeStart("data-pattern-data", "id", element.getId()));
            sb.append(toNode("name", element.getName()));
            sb.append(toNode("display-name", element.getDisplayName()));
            sb.append(addBroketStart("data-pattern-value-datas"));
            // Guards against a map cleared by setDataPatternValues(null); the list wrapper is
            // still written, just empty.
            if (element.getDataPatternValues() != null) {
                for (DataPatternValueData item : element.getDataPatternValues().values()) {
                    sb.append(DataPatternValueData.toXMLString(item));
                }
            }
            sb.append(addBroketEnd("data-pattern-value-datas"));
            sb.append(addBroketEnd("data-pattern-data"));
        }
        return sb.toString();
    }

    /**
     *
     * @param key カラム名、パラメータ名
     * @param value
     */
    public void addDataPatternValue(String key, DataPatternValueData value) {
        // Replaces any entry already stored under the same key without changing its position.
        this.dataPatternValues.put(key, value);
    }

    /**
     * @return the dataPatternValues
     */
    public Map<String, DataPatternValueData> getDataPatternValues() {
        return this.dataPatternValues;
    }

    /**
     * @param dataPatternValues
     *        the dataPatternValues to set
     */
    public void setDataPatternValues(Map<String, DataPatternValueData> dataPatternValues) {
        // Replaces the map itself; passing null is tolerated by toXMLString but makes
        // addDataPatternValue fail.
        this.dataPatternValues = dataPatternValues;
    }

}
