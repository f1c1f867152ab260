/*
 * Reads one data-pattern value from its own XML document and writes it back as XML. The fields
 * read are id, name, value and description. DataPatternData.getInstanceAll supplies each document,
 * and DataPatternData.toXMLString calls this class's toXMLString for every stored value.
 */
package com.st.ssg.generator.com;

import com.st.ssg.com.SSGException;
import com.st.ssg.element.Element;

import org.dom4j.Document;

/**
 * データパターン値のデータクラス
 */
public class DataPatternValueData extends Element {

    /**
     * The pattern value text, read from and written to the value child element.
     */
    private String value;

    /**
     * XMLドキュメントより、データパターン値定義を生成.
     *
     * @param doc
     * @return DataPatternValueData
     * @throws SSGException
     */
    public static DataPatternValueData getInstanceAll(Document doc) throws SSGException {
        // The paths are rooted at the value element, so the document must have been built from
        // that element alone, as the parent parser does.
        DataPatternValueData item = new DataPatternValueData();
        String xmlBase = addSlash("data-pattern-value-data");
        // 属性
        // id属性
        item.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
        // 名称定義
        item.setName(getNode(doc, xmlBase, "name"));
        // 値定義
        item.setValue(getNode(doc, xmlBase, "value"));
        // 説明定義
        item.setDescription(getNode(doc, xmlBase, "description"));
        return item;
    }

    /**
     * 要素XMLデータ文字列を出力
     *
     * @param element
     * @return String
     */
    public static String toXMLString(DataPatternValueData element) {
        StringBuilder sb = new StringBuilder();
        if (element == null) {
            // A null element yields a node of the root name instead of an error, keeping the
            // parent's list output intact.
            sb.append(toNode("data-pattern-value-data"));
        } else {
            sb.append(toNodeStart("data-pattern-value-data", "id", element.getId()));
            sb.append(toNode("name", element.getName()));
            sb.append(toNode("value", element.getValue()));
            sb.append(toNode("description", element.getDescription()));
            // No display-name is written because none is read, so output and parsing hold the same
            // four fields.
            sb.append(addBroketEnd("data-pattern-value-data"));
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
