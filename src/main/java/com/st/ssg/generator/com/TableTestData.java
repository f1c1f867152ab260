/*
 * Builds a table test-data definition from XML and writes it back as a string. getInstanceAll
 * reads the root's id, name and display name. It re-parses each column element directly under the
 * root as its own document and stores the TableColumValueData results by id. toXMLString writes
 * the columns straight under the root with no list wrapper, matching the path the parser selects.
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
 * テーブルテストデータのデータクラス
 */
public class TableTestData extends Element {

    /**
     * Column values keyed by each column element's id attribute; insertion order is the order they
     * are written out.
     */
    private Map<String, TableColumValueData> tableColumValueDatas;

    public TableTestData() {
        this.tableColumValueDatas = new LinkedHashMap<String, TableColumValueData>();
    }

    /**
     * XMLドキュメントより、テーブルテストデータ定義を生成.
     *
     * @param doc
     * @return TableTestData
     * @throws SSGException
     */
    public static TableTestData getInstanceAll(Document doc) throws SSGException {
        try {
            TableTestData item = new TableTestData();
            String xmlBase = addSlash("table-test-data");
            // 属性
            // id属性
            item.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
            // 名称定義
            item.setName(getNode(doc, xmlBase, "name"));
            // 画面表示名称定義
            item.setDisplayName(getNode(doc, xmlBase, "display-name"));
            // テーブルカラム値一覧定義
            String key = xmlBase + addSlash("table-colum");
            // Selects column elements that are direct children of the root, with no intermediate
            // list element.
            List<org.dom4j.Element> list = doc.selectNodes(key);
            for (org.dom4j.Element element : list) {
                // Each column is serialised and parsed separately, because the column parser's
                // paths start at its own root.
                Document itemDoc = getDocument(element.asXML());
                String id = element.attributeValue("id");
                // Columns without a usable id are dropped; a repeated id keeps the later column
                // but the earlier key position.
                if (StringUtil.isNotNull(id)) {
                    item.addTableColumValueData(id, TableColumValueData.getInstanceAll(itemDoc));
                }
            }
            return item;
        } catch (DocumentException ex) {
            // Parse errors are wrapped in an element exception with the message key and this
            // element's label.
            throw new SSGElementException(ex, "element.E0002", "テーブルデータ");
        }
    }

    /**
     * 要素XMLデータ文字列を出力
     *
     * @param element
     * @return String
     */
    public static String toXMLString(TableTestData element) {
        StringBuilder sb = new StringBuilder();
        if (element == null) {
            sb.append(toNode("data-pattern-data"));
        } else {
            sb.append(toNodeStart("table-test-data", "id", element.getId()));
            sb.append(toNode("name", element.getName()));
            sb.append(toNode("display-name", element.getDisplayName()));
            // Skips the columns when the map was replaced by null through the setter; the root
            // still closes normally.
            if (element.getTableColumValueDatas() != null) {
                for (TableColumValueData item : element.getTableColumValueDatas().values()) {
                    sb.append(TableColumValueData.toXMLString(item));
                }
            }
            sb.append(addBroketEnd("table-test-data"));
        }
        return sb.toString();
    }

    /**
     *
     * @param key カラム名、パラメータ名
     * @param value
     */
    public void addTableColumValueData(String key, TableColumValueData value) {
        // Puts the column under the given key, overwriting any existing entry with that key.
        this.tableColumValueDatas.put(key, value);
    }

    /**
     * @return the tableColumValueDatas
     */
    public Map<String, TableColumValueData> getTableColumValueDatas() {
        return this.tableColumValueDatas;
    }

    /**
     * @param tableColumValueDatas
     *        the tableColumValueDatas to set
     */
    public void setTableColumValueDatas(Map<String, TableColumValueData> tableColumValueDatas) {
        // Replaces the whole map; with null, toXMLString writes no columns but
        // addTableColumValueData throws.
        this.tableColumValueDatas = tableColumValueDatas;
    }
}
