/*
 * Reads one table column value from an XML document rooted at a table-colum element and writes it
 * back as XML. The fields read are id, name, display name and value. TableTestData parses each
 * column element into its own document, passes it here, and calls toXMLString here when writing
 * its columns.
 */
package com.st.ssg.generator.com;

import com.st.ssg.com.SSGException;
import com.st.ssg.element.Element;

import org.dom4j.Document;

/**
 * テーブルカラム値のデータクラス
 */
public class TableColumValueData extends Element {

    /**
     * The column's test value, read from and written to the value child element.
     */
    private String value;

    /**
     * XMLドキュメントより、テーブルカラム値定義を生成.
     *
     * @param doc
     * @return TableColumValueData
     * @throws SSGException
     */
    public static TableColumValueData getInstanceAll(Document doc) throws SSGException {
        // Every path starts at the table-colum root, so the document must contain a single column
        // element as its root.
        TableColumValueData item = new TableColumValueData();
        String xmlBase = addSlash("table-colum");
        // 属性
        // id属性
        item.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
        // 名称定義
        item.setName(getNode(doc, xmlBase, "name"));
        // 画面表示名称定義
        item.setDisplayName(getNode(doc, xmlBase, "display-name"));
        // 値定義
        item.setValue(getNode(doc, xmlBase, "value"));
        return item;
    }

    /**
     * 要素XMLデータ文字列を出力
     *
     * @param element
     * @return String
     */
    public static String toXMLString(TableColumValueData element) {
        StringBuilder sb = new StringBuilder();
        if (element == null) {
            // A null element yields a node of the root name, so the parent's output still has an
            // entry in that position.
            sb.append(toNode("table-colum"));
        } else {
            sb.append(toNodeStart("table-colum", "id", element.getId()));
            sb.append(toNode("name", element.getName()));
            sb.append(toNode("display-name", element.getDisplayName()));
            sb.append(toNode("value", element.getValue()));
            // The element order written matches the fields read, so parsed output round-trips the
            // same four values.
            sb.append(addBroketEnd("table-colum"));
        }
        return sb.toString();
    }

    /**
     * @return the value
     */
    public String getValue() {
        return this.value;
    }

    /**
     * @param value
     *        the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }

}
