/*
 * Reads a business-item XML document into a BusinessPageItem and writes one back in the same
 * shape, alone or as a list wrapped in app and business-items. Plain values are read by node name,
 * the data pattern is kept as a stub holding only its id, and the rule expression is parsed from a
 * sub-document. For the data type, getInstanceAll records the ref-id as a parameter on a task
 * whose handler is the item itself and adds it to SSGContainer; handler later replaces the id with
 * the DataType element found there.
 */
package com.st.ssg.element.page;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.SSGTaskException;
import com.st.ssg.core.Task;
import com.st.ssg.core.TaskIF;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.com.DataPattern;
import com.st.ssg.element.com.DataType;
import com.st.ssg.element.rule.RuleExpression;

import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;

/**
 * 業務項目(business-item ノード).
 * <p>PageItem は自身の値が未設定の属性をここから取る。データ型は ref-id で参照し、
 * 全要素の読込み後にタスクで解決する。</p>
 */
public class BusinessPageItem extends Element implements TaskIF {

    /** データ型を解決するタスクキー */
    private static final String C_TASK_KEY_DATA_TYPE = "data-type";

    /** 画面表示区分 */
    private ElementIF.PageItemDisplayType displayType;
    /** 読み取り専用 */
    private Boolean readOnly;
    /** 入力必須 */
    private Boolean required;
    /** 入力形式 */
    private ElementIF.PageItemType entryType;
    /** 書式設定 */
    private ElementIF.PageItemFormater format;
    /** 入力モード(IME) */
    private ElementIF.ImeMode imeMode;
    /** 最小桁数 */
    private Integer minLength;
    /** 最大桁数 */
    private Integer maxLength;
    /** 桁数 (小数部) */
    private Integer decimalLength;
    /** データ型 */
    private DataType dataType;
    /** データパターン */
    private DataPattern dataPattern;
    /** デフォルト値 */
    private String defaultValue;
    /** チェック最大値 */
    private String maxValue;
    /** チェック最小値 */
    private String minValue;
    /** ルール式 */
    private RuleExpression ruleExpression;

    @Override
    public String getNodeName() {
        // The node name is also the XPath root: getInstanceAll builds its base path from it with
        // addSlash, and toXMLString writes the same literal.
        return "business-item";
    }

    /**
     * ルートが business-item のドキュメントから作成する.
     * @param doc Document
     * @return BusinessPageItem
     * @throws SSGException 値の変換、ルール式の読込みに失敗した場合
     */
    public static BusinessPageItem getInstanceAll(Document doc) throws SSGException {
        BusinessPageItem item = new BusinessPageItem();
        // The task is bound to the item before parsing but added to SSGContainer only at the end,
        // so a DocumentException leaves nothing queued.
        Task task = new Task();
        task.registryHandler(item);
        try {
            String xmlBase = addSlash(item.getNodeName());
            // The path . with attribute id reads the id attribute of the business-item root
            // itself.
            item.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
            item.setName(getNode(doc, xmlBase, "name"));
            item.setDisplayName(getNode(doc, xmlBase, "display-name"));
            item.setDescription(getNode(doc, xmlBase, "description"));
            // The typed getNode overloads convert the node text to the class passed, here an
            // ElementIF enum.
            item.setDisplayType(getNode(doc, xmlBase, "display-type",
                    ElementIF.PageItemDisplayType.class));
            item.setReadOnly(getNode(doc, xmlBase, "read-only", Boolean.class));
            item.setRequired(getNode(doc, xmlBase, "required", Boolean.class));
            item.setEntryType(getNode(doc, xmlBase, "entry-type",
                    ElementIF.PageItemType.class));
            item.setFormat(getNode(doc, xmlBase, "format",
                    ElementIF.PageItemFormater.class));
            item.setImeMode(getNode(doc, xmlBase, "ime-mode", ElementIF.ImeMode.class));
            // Lengths are read as Integer, while the default, max and min values stay strings.
            item.setMinLength(getNode(doc, xmlBase, "min-length", Integer.class));
            item.setMaxLength(getNode(doc, xmlBase, "max-length", Integer.class));
            item.setDecimalLength(getNode(doc, xmlBase, "decimal-length", Integer.class));
            item.setDefaultValue(getNode(doc, xmlBase, "default-value"));
            item.setMaxValue(getNode(doc, xmlBase, "max-value"));
            item.setMinValue(getNode(doc, xmlBase, "min-value"));

            // The type file is read after the business items (System.initDataType), so the data
            // type is looked up by the task.
            String key = getNodeAttribute(doc, xmlBase, "data-type", "ref-id");
            // With no ref-id, no data-type parameter is registered and dataType is left null.
            if (StringUtil.isNotNull(key)) {
                task.registryParameter(C_TASK_KEY_DATA_TYPE, key);
            }

            // No file loads data patterns; the pattern keeps only its id, as BusinessItemReader
            // builds it.
            key = getNodeAttribute(doc, xmlBase, "data-pattern", "ref-id");
            if (StringUtil.isNotNull(key)) {
                // Unlike the data type, the pattern is created on the spot and never looked up
                // later.
                DataPattern pattern = new DataPattern();
                pattern.setId(key);
                item.setDataPattern(pattern);
            }

            // selectSingleNode returns null when there is no rule-expression child, leaving
            // ruleExpression null.
            Node expNode = doc.selectSingleNode(xmlBase + "rule-expression");
            if (expNode != null) {
                // getDocument wraps the node in a document of its own so
                // RuleExpression.getInstanceAll can read it from its own root.
                item.setRuleExpression(RuleExpression.getInstanceAll(getDocument(expNode)));
            }
        } catch (DocumentException ex) {
            // Only DocumentException is wrapped; an SSGException from a conversion or the rule
            // expression propagates unchanged.
            throw new SSGElementException(ex, "element.E0002", "business-item");
        }
        // Queued whether or not a data-type parameter was registered.
        SSGContainer.addTask(task);
        return item;
    }

    @Override
    public void handler(Object objMap) throws SSGException {
        // The argument is expected to be one parameter entry, a key with its value; anything else
        // fails the cast with ClassCastException.
        @SuppressWarnings("unchecked")
        Map.Entry<String, Object> entry = (Map.Entry<String, Object>) objMap;
        String taskKey = entry.getKey();
        Object value = entry.getValue();
        if (C_TASK_KEY_DATA_TYPE.equals(taskKey)) {
            // The ref-id is resolved through SSGContainer.getElement, so the type elements must be
            // loaded by the time the task runs.
            Element type = SSGContainer.getElement((String) value);
            // An element that is null or is not a DataType sets dataType to null rather than
            // raising an error.
            setDataType(type instanceof DataType ? (DataType) type : null);
        } else {
            // Any key other than data-type is rejected, naming the key and this class in the
            // error.
            throw new SSGTaskException("task.E0001", taskKey, BusinessPageItem.class.getName());
        }
    }

    /**
     * getInstanceAll が読む形で出力する. null は空の business-item ノードになる.
     * @param element 業務項目
     * @return XML文字列
     */
    public static String toXMLString(BusinessPageItem element) {
        StringBuilder sb = new StringBuilder();
        // A null element still produces a business-item node, so list output keeps one node per
        // entry.
        if (element == null) {
            sb.append(toNode("business-item"));
        } else {
            // The id goes out as an attribute of the opening tag, matching the . id lookup in
            // getInstanceAll.
            sb.append(toNodeStart("business-item", "id", element.getId()));
            sb.append(toNode("name", element.getName()));
            sb.append(toNode("display-name", element.getDisplayName()));
            sb.append(toNode("description", element.getDescription()));
            sb.append(toNode("display-type", element.getDisplayType()));
            sb.append(toNode("read-only", element.getReadOnly()));
            sb.append(toNode("required", element.getRequired()));
            sb.append(toNode("entry-type", element.getEntryType()));
            sb.append(toNode("format", element.getFormat()));
            sb.append(toNode("ime-mode", element.getImeMode()));
            sb.append(toNode("min-length", element.getMinLength()));
            sb.append(toNode("max-length", element.getMaxLength()));
            sb.append(toNode("decimal-length", element.getDecimalLength()));
            sb.append(toNode("default-value", element.getDefaultValue()));
            sb.append(toNode("max-value", element.getMaxValue()));
            sb.append(toNode("min-value", element.getMinValue()));
            // A data type that was never resolved is left out, so a ref-id that failed to resolve
            // is lost when the item is written back.
            if (element.getDataType() != null) {
                sb.append(toNode("data-type", "ref-id", element.getDataType().getId()));
            }
            if (element.getDataPattern() != null) {
                sb.append(toNode("data-pattern", "ref-id", element.getDataPattern().getId()));
            }
            // Written unconditionally; a null rule expression is passed to
            // RuleExpression.toXMLString as is.
            sb.append(RuleExpression.toXMLString(element.getRuleExpression()));
            // Closes the tag opened by toNodeStart; the child order above matches the order
            // getInstanceAll reads them.
            sb.append(addBroketEnd("business-item"));
        }
        return sb.toString();
    }

    /**
     * 業務項目一覧ファイルの形(app/business-items/business-item)で出力する.
     * @param items 業務項目リスト
     * @return XML文字列
     */
    public static String getAllXMLString(List<BusinessPageItem> items) {
        StringBuilder sb = new StringBuilder();
        sb.append(addBroketStart("app")).append(addBroketStart("business-items"));
        // A null list gives the two wrapper nodes with no items inside.
        if (items != null) {
            for (BusinessPageItem item : items) {
                // Each entry, null included, is written through toXMLString in list order.
                sb.append(toXMLString(item));
            }
        }
        sb.append(addBroketEnd("business-items")).append(addBroketEnd("app"));
        return sb.toString();
    }

    public ElementIF.PageItemDisplayType getDisplayType() {
        return displayType;
    }

    public void setDisplayType(ElementIF.PageItemDisplayType displayType) {
        this.displayType = displayType;
    }

    public Boolean getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }

    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public ElementIF.PageItemType getEntryType() {
        return entryType;
    }

    public void setEntryType(ElementIF.PageItemType entryType) {
        this.entryType = entryType;
    }

    public ElementIF.PageItemFormater getFormat() {
        return format;
    }

    public void setFormat(ElementIF.PageItemFormater format) {
        this.format = format;
    }

    public ElementIF.ImeMode getImeMode() {
        return imeMode;
    }

    public void setImeMode(ElementIF.ImeMode imeMode) {
        this.imeMode = imeMode;
    }

    public Integer getMinLength() {
        return minLength;
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    public Integer getDecimalLength() {
        return decimalLength;
    }

    public void setDecimalLength(Integer decimalLength) {
        this.decimalLength = decimalLength;
    }

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public DataPattern getDataPattern() {
        return dataPattern;
    }

    public void setDataPattern(DataPattern dataPattern) {
        this.dataPattern = dataPattern;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public RuleExpression getRuleExpression() {
        return ruleExpression;
    }

    public void setRuleExpression(RuleExpression ruleExpression) {
        this.ruleExpression = ruleExpression;
    }
}
