/*
 * Holds one screen item definition that is read from a "page-item" XML document and written back
 * in the same tag layout. getInstanceAll fills the fields from the XML and queues a Task whose
 * handler is the item itself. SSGContainer later passes keyed entries to handler, which sets the
 * digit counts, sets the data type or builds a DB mapping rule, so those values exist only after
 * that task runs. Most getters fall back to the linked BusinessPageItem when the item's own value
 * is null, and toXMLString writes through those getters, so the business item must be linked
 * before either is used if inherited values are to appear.
 */
package com.st.ssg.element.page;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.com.check.CheckText;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.SSGTaskException;
import com.st.ssg.core.Task;
import com.st.ssg.core.TaskIF;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementConstIF;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.ItemExtract;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.com.DataPattern;
import com.st.ssg.element.com.DataType;
import com.st.ssg.element.com.NodeMap;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.rule.ExpressionItemExtract;
import com.st.ssg.element.rule.InputItem;
import com.st.ssg.element.rule.OutputItem;
import com.st.ssg.element.rule.Rule;
import com.st.ssg.element.rule.RuleExpression;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;

/**
 * Implements TaskIF so the instance can be registered as the handler of its own Task in
 * getInstanceAll.
 */
public class PageItem extends Element implements TaskIF {

    /**
     * Task key whose value is a length string such as "10.2", which handler splits into integer
     * and decimal digit counts.
     */
    private static final String C_LENGTH_READ                    = "length.read";
    /**
     * Task key registered by getInstanceAll when the entry-type text is not blank; its value is
     * that raw text, which handler does not read.
     */
    private static final String C_TASK_KEY_DATA_TYPE             = "data-type";

    /**
     * Task key whose value is a rule expression string; handler turns it into a generated DB
     * mapping Rule that replaces any rule read from XML, because setRule overwrites.
     */
    private static final String C_TASK_KEY_ITEM_RULE_READ        = "pageitem.rule.read";

    // 表示名称2
    private String                          displayName2;
    // 画面表示区分
    private ElementIF.PageItemDisplayType   displayType;
    // 参照ID（画面項目-表示）
    private String                          refId;
    // 画面項目定義
    private BusinessPageItem                businessItem;
    // 画面項目定義 ID 
    private String                          itemID;
    // 業務項目種類
    private ElementIF.BussinessItemType     refBussinessItem;
    // 入力形式
    private ElementIF.PageItemType          entryType;
    // データ型
    private DataType                        dataType;
    // 書式設定
    private ElementIF.PageItemFormater      format;
    // 読み取り専用
    private Boolean                         readOnly;
    // ソートフラグ
    private Boolean                         sortFlg;
    // 入力必須
    private Boolean                         required;
    // 入力モード(IME)
    private ElementIF.ImeMode               imeMode;
    // 桁数 (整数部)
    private Integer                         length;
    // 桁数可変の可変長終端桁数
    private Integer                         maxLength;
    // 桁数可変の可変長先頭桁数
    private Integer                         minLength;
    // 桁数 (小数部)
    private Integer                         decimalLength;
    // デフォルト値
    private String                          defaultValue;
    // チェック最大値
    private String                          maxValue;
    // チェック最小値
    private String                          minValue;
    // 設定属性群
    private Map<String, NodeMap> attributes = new LinkedHashMap<String, NodeMap>();
    // 画面項目固有のルール
    private Rule                            rule;

    // 切り替え表示のフォーマッターID
    private String                          comboFormatterId;

    // 画面項目データパターン
    private DataPattern                     dataPattern;

    @Override
    public String getNodeName() {
        // Matches the literal root tag that getInstanceAll reads and toXMLString writes.
        return "page-item";
    }

    /**
     * Builds an item from a document rooted at page-item. The typed getNode calls convert enum,
     * Boolean and Integer nodes as they are read. Work that depends on other elements is not done
     * here but queued on a Task that this same item handles later.
     */
    public static PageItem getInstanceAll(Document doc) throws SSGException {
        PageItem item = new PageItem();

        // The task is created first and bound to the item so parameters can be registered on it
        // during parsing, but it is queued in SSGContainer only after parsing succeeds.
        Task task = new Task();
        task.registryHandler(item);

        try {
            // Base XPath for every read below; each node path is resolved under this root.
            String xmlBase = addSlash("page-item");

            // ID を取得
            item.setId(getNodeAttribute(doc, xmlBase, ".", "id"));

            // 表示名1を取得
            item.setDisplayName(getNode(doc, xmlBase, "display-name"));

            // 表示名2を取得
            item.setDisplayName2(getNode(doc, xmlBase, "display-name2"));

            // 説明を取得
            item.setDescription(getNode(doc, xmlBase, "description"));

            // 名称を取得
            item.setName(getNode(doc, xmlBase, "name"));

            // 業務項目を取得
            String businessItemId = getNodeAttribute(doc, xmlBase, "business-item", "ref-id");
            // The business item is looked up in SSGContainer by ref-id at parse time; from here on
            // the fallback getters use whatever this lookup returned.
            item.setBusinessItem(SSGContainer.getBusinessPageItem(businessItemId));

            // 参照業務項目種類を取得
            ElementIF.BussinessItemType bussiness = getNode(doc, xmlBase, "bussiness-type",
                    ElementIF.BussinessItemType.class);
            item.setRefBussinessItem(bussiness);

            // 表示区分を取得
            ElementIF.PageItemDisplayType disylayType = getNode(doc, xmlBase, "display-type",
                    ElementIF.PageItemDisplayType.class);
            item.setDisplayType(disylayType);

            // 読取専用
            item.setReadOnly(getNode(doc, xmlBase, "read-only", Boolean.class));

            // ソートフラグ
            item.setSortFlg(getNode(doc, xmlBase, "sort-flg", Boolean.class));

            // 入力必須
            item.setRequired(getNode(doc, xmlBase, "required", Boolean.class));

            // 入力形式を取得
            item.setEntryType(getNode(doc, xmlBase, "entry-type", ElementIF.PageItemType.class));

            // 書式設定を取得
            item.setFormat(getNode(doc, xmlBase, "format", ElementIF.PageItemFormater.class));

            // コンボの書式設定を取得
            item.setComboFormatterId(getNode(doc, xmlBase, "combo-formatter-id"));

            // 入力モード(IME)を取得
            item.setImeMode(getNode(doc, xmlBase, "ime-mode", ElementIF.ImeMode.class));

            // 桁数を取得
            item.setLength(getNode(doc, xmlBase, "length", Integer.class));

            // 桁数(小数部)
            item.setDecimalLength(getNode(doc, xmlBase, "decimal-length", Integer.class));

            // デフォルト値を設定
            item.setDefaultValue(getNode(doc, xmlBase, "defalt-value"));

            // チェック最大値・最小値を設定
            item.setMaxValue(getNode(doc, xmlBase, "max-value"));
            item.setMinValue(getNode(doc, xmlBase, "min-value"));

            // 属性群を取得
            item.setAttributes(getNodeMap(doc, xmlBase, "attributes"));

            // データ型の設定
            String key = getNode(doc, xmlBase, "entry-type");
            // The raw entry-type text, not the parsed enum, decides whether the data-type task is
            // queued; a blank or missing entry-type registers nothing, so handler never sets a
            // data type for this item.
            if (CheckText.chkBlank(key) == false) {
                task.registryParameter(C_TASK_KEY_DATA_TYPE, key);
            }

            // マッピングルールの読み込み 
            key = xmlBase + addSlashLeft("rule");
            // The rule is found by an XPath under the page-item root, and only the first matching
            // rule node is used.
            org.dom4j.Element node = (org.dom4j.Element) doc.selectSingleNode(key);
            if (node != null) {
                // The rule node is handed to Rule.getInstanceAll as a document, so the rule is
                // parsed by Rule's own reader.
                item.setRule(Rule.getInstanceAll(getDocument(node)));
            }

        } catch (DocumentException ex) {
            // dom4j parse failures are rewrapped with message key element.E0002, and the task is
            // then never queued because addTask is reached only on success.
            throw new SSGElementException(ex, "element.E0002", "ページアイテム");
        }

        // タスクに登録
        SSGContainer.addTask(task);

        return item;
    }

    /**
     * Serializes in the tag layout that getInstanceAll reads, including the defalt-value spelling,
     * so reader and writer must change together. Values come from the getters, so inherited
     * business-item values are written as if they were set on this item. A null element yields
     * only a bare page-item node.
     */
    public static String toXMLString(PageItem element) {
        StringBuilder sb = new StringBuilder();
        if (element == null) {
            sb.append(toNode("page-item"));
        } else {
            // The root carries id and ref-id as attributes; the reader takes id from the root in
            // the same way.
            sb.append(toNodeStart("page-item", "id", element.getId(), "ref-id", element.getRefId()));
            sb.append(toNode("display-name", element.getDisplayName()));
            sb.append(toNode("display-name2", element.getDisplayName2()));
            sb.append(toNode("description", element.getDescription()));
            sb.append(toNode("name", element.getName()));
            BusinessPageItem bItem = element.getBusinessItem();
            if (bItem != null) {
                // Only the business item's id is written, which matches the ref-id attribute that
                // the reader looks up in SSGContainer.
                sb.append(toNode("business-item", "ref-id", element.getBusinessItem().getId()));
            }
            sb.append(toNode("bussiness-type", element.getRefBussinessItem()));
            sb.append(toNode("display-type", element.getDisplayType()));
            sb.append(toNode("read-only", element.getReadOnly()));
            sb.append(toNode("sort-flg", element.getSortFlg()));
            sb.append(toNode("required", element.getRequired()));
            sb.append(toNode("entry-type", element.getEntryType()));
            sb.append(toNode("format", element.getFormat()));
            sb.append(toNode("ime-mode", element.getImeMode()));
            sb.append(toNode("length", element.getLength()));
            sb.append(toNode("decimal-length", element.getDecimalLength()));
            sb.append(toNode("defalt-value", element.getDefaultValue()));
            sb.append(toNode("max-value", element.getMaxValue()));
            sb.append(toNode("min-value", element.getMinValue()));
            sb.append(toNode("combo-formatter-id", element.getComboFormatterId()));

            // 属性群
            sb.append(addBroketStart("attributes"));
            Map<String, NodeMap> attributes = element.getAttributes();
            // The attributes wrapper is always written, and it is empty when the map is null or
            // has no entries; entries appear in the map's iteration order.
            if (attributes != null) {
                for (NodeMap nodeMap : attributes.values()) {
                    sb.append(NodeMap.toXMLString(nodeMap));
                }
            }
            sb.append(addBroketEnd("attributes"));

            Rule mappingRule = element.getRule();
            if (mappingRule != null) {
                // A rule is written only when present, and this includes a rule that handler
                // generated.
                sb.append(Rule.toXMLString(mappingRule));
            }

            sb.append(addBroketEnd("page-item"));
        }

        return sb.toString();
    }

    /**
     * Each queued entry arrives as a Map.Entry of task key and value, and the key alone selects
     * the branch.
     */
    @Override
    public void handler(Object objMap) throws SSGException {

        @SuppressWarnings("unchecked")
        Map.Entry<String, Object> entry = (Map.Entry<String, Object>) objMap;
        String taskKey = entry.getKey();
        Object value = entry.getValue();
        if (C_LENGTH_READ.equals(taskKey)) {
            String len = (String) value;
            // Splits on a literal dot: "10.2" gives length 10 and decimal length 2, while "10"
            // sets only the length and leaves the decimal length unchanged. A non-numeric part
            // makes Integer.valueOf throw NumberFormatException.
            String[] lens = len.split("\\.");
            this.setLength(Integer.valueOf(lens[0]));
            if (lens.length > 1) {
                this.setDecimalLength(Integer.valueOf(lens[1]));
            }
        } else if (C_TASK_KEY_DATA_TYPE.equals(taskKey)) {
            // The display type comes from the getter, so it may be the business item's value. If
            // neither is set, the data type is set as for any non-button item. BUTTON items
            // never get a data type set.
            if (getDisplayType() != ElementIF.PageItemDisplayType.BUTTON) {
                SSGUtil.setDataType(this);
            }
        } else if (C_TASK_KEY_ITEM_RULE_READ.equals(taskKey)) {

            // Builds a DB mapping rule around this item. The ids derive from the item's id and
            // name: for id P01 and name amount, the rule id is P01.rule_amount and its name is
            // rule_amount. getName falls back to the business item's name, so that name can appear
            // here.
            Rule rule = new Rule();

            // Rule の ID 設定
            rule.setId(this.getId() + "." + "rule" + "_" + this.getName());
            // Rule の 名称 設定
            rule.setName("rule_" + this.getName());
            // DBマッピング
            rule.setType(ElementIF.RuleType.DB_MAPPING);
            // 画面項目
            rule.setBaseElement(this);
            rule.setBaseElementType(ElementIF.BaseElementType.PAGEITEM);

            RuleExpression exp = new RuleExpression();

            // Replacing the hyphen gives the name rule_expression and, for item id P01, the id
            // P01.rule_expression.
            String name = ("rule-expression").replace("-", "_");
            // Rule式 の 名称 設定
            exp.setName(name);
            exp.setId(this.getId() + "." + name);
            // The same raw value string is stored as the expression and passed to the extract,
            // which is typed as DB.
            exp.setExpression((String) value);
            ItemExtract extract = new ExpressionItemExtract(exp, (String) value, ElementConstIF.ItemExpType.DB);
            extract.setRuleExpression(exp);

            // Rule式 設定
            rule.setRuleExpression(exp);

            // 入力項目
            InputItem inputItem = new InputItem();
            // The input item points back to this item; for rule id P01.rule_amount its id becomes
            // P01.rule_amount.input_item.
            inputItem.addPageItem(this);
            inputItem.setName(this.getName());
            String inputItemId = rule.getId() + "." + ("input-item").replace("-", "_");
            inputItem.setId(inputItemId);
            // Rule に 入力項目を設定
            rule.setInputItem(inputItem);

            // 出力項目
            Map<String, Column> colMap = exp.getColumnMap();
            // One OutputItem collects every column of the expression. Each pass adds the column
            // and overwrites the name and id, so with columns A then B it holds both columns but
            // is named B with id P01.rule_amount.B. With no columns it stays empty but is still
            // set on the rule.
            OutputItem out = new OutputItem();
            if (colMap != null && !colMap.isEmpty()) {
                for (Column column : colMap.values()) {
                    out.addColumn(column);
                    out.setName(column.getName());
                    out.setSynonym(this.getName());
                    out.setType(ElementIF.OutputItemType.DB);
                    String outputId = rule.getId() + "." + column.getName();
                    out.setId(outputId);
                }
            }
            // Rule に 出力項目 設定
            rule.setOutputItem(out);
            // 画面項目 に Rule 設定
            this.setRule(rule);
        } else {
            // An unknown task key is an error, not ignored: it throws SSGTaskException with
            // task.E0001, the key and this class name.
            throw new SSGTaskException("task.E0001", taskKey, PageItem.class.getName());
        }

    }

    /**
     * @return businessItemを戻します。
     */
    public BusinessPageItem getBusinessItem() {
        return businessItem;
    }

    /**
     * @param businessItemを設定します。
     */
    public void setBusinessItem(BusinessPageItem businessItem) {
        this.businessItem = businessItem;
    }

    /**
     * @return itemIDを戻します。
     */
    public String getItemID() {
        return itemID;
    }

    /**
     * @param itemIDを設定します。
     */
    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    /**
     * @return refBussinessItemを戻します。
     */
    public ElementIF.BussinessItemType getRefBussinessItem() {
        return refBussinessItem;
    }

    /**
     * @param refBussinessItemを設定します。
     */
    public void setRefBussinessItem(ElementIF.BussinessItemType refBussinessItem) {
        this.refBussinessItem = refBussinessItem;
    }

    /**
     * @return entryTypeを戻します。
     */
    public ElementIF.PageItemType getEntryType() {
        // Returns the business item's entry type only when a business item is linked and this
        // item's own value is null by StringUtil.isNull; otherwise it returns the own value, which
        // may still be null. The other fallback getters below follow the same pattern.
        if (businessItem != null) {
            if (StringUtil.isNull(entryType)) {
                return businessItem.getEntryType();
            }
        }
        return entryType;
    }

    /**
     * @param entryTypeを設定します。
     */
    public void setEntryType(ElementIF.PageItemType entryType) {
        this.entryType = entryType;
    }

    /**
     * @return readOnlyを戻します。
     */
    public Boolean getReadOnly() {
        if (businessItem != null) {
            if (StringUtil.isNull(readOnly)) {
                return businessItem.getReadOnly();
            }
        }
        return readOnly;
    }

    /**
     * @param readOnlyを設定します。
     */
    public void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * @return sortFlgを戻します。
     */
    public Boolean getSortFlg() {
        // Unlike most getters, sortFlg has no business-item fallback, so a missing sort-flg stays
        // null.
        return sortFlg;
    }

    /**
     * @param sortFlgを設定します。
     */
    public void setSortFlg(Boolean sortFlg) {
        this.sortFlg = sortFlg;
    }

    /**
     * @return requiredを戻します。
     */
    public Boolean getRequired() {
        if (businessItem != null) {
            if (StringUtil.isNull(required)) {
                return businessItem.getRequired();
            }
        }
        return required;
    }

    /**
     * @param requiredを設定します。
     */
    public void setRequired(Boolean required) {
        this.required = required;
    }

    /**
     * @return imeModeを戻します。
     */
    public ElementIF.ImeMode getImeMode() {
        if (businessItem != null) {
            if (StringUtil.isNull(imeMode)) {
                return businessItem.getImeMode();
            }
        }
        return imeMode;
    }

    /**
     * @param imeModeを設定します。
     */
    public void setImeMode(ElementIF.ImeMode imeMode) {
        this.imeMode = imeMode;
    }

    /**
     * @return lengthを戻します。
     */
    public Integer getLength() {
        // The fallback here is the business item's maxLength, not a length value, so a page item
        // without its own length reports the business item's maximum.
        if (businessItem != null) {
            if (StringUtil.isNull(length)) {
                return businessItem.getMaxLength();
            }
        }
        return length;
    }

    /**
     * @param lengthを設定します。
     */
    public void setLength(Integer length) {
        this.length = length;
    }

    /**
     * @return decimalLengthを戻します。
     */
    public Integer getDecimalLength() {
        if (businessItem != null) {
            if (StringUtil.isNull(decimalLength)) {
                return businessItem.getDecimalLength();
            }
        }
        return decimalLength;
    }

    /**
     * @param decimalLengthを設定します。
     */
    public void setDecimalLength(Integer decimalLength) {
        this.decimalLength = decimalLength;
    }

    /**
     * @return defaultValueを戻します。
     */
    public String getDefaultValue() {
        if (businessItem != null) {
            if (StringUtil.isNull(defaultValue)) {
                return businessItem.getDefaultValue();
            }
        }
        return defaultValue;
    }

    /**
     * @param defaltValueを設定します。
     */
    public void setDefaultValue(String defaltValue) {
        this.defaultValue = defaltValue;
    }

    /**
     * @return maxValueを戻します。
     */
    public String getMaxValue() {
        if (businessItem != null) {
            if (StringUtil.isNull(maxValue)) {
                return businessItem.getMaxValue();
            }
        }
        return maxValue;
    }

    /**
     * @param maxValueを設定します。
     */
    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * @return minValueを戻します。
     */
    public String getMinValue() {
        if (businessItem != null) {
            if (StringUtil.isNull(minValue)) {
                return businessItem.getMinValue();
            }
        }
        return minValue;
    }

    /**
     * @param minValueを設定します。
     */
    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    /**
     * @return attributesを戻します。
     */
    public Map<String, NodeMap> getAttributes() {
        // Returns the live map, so changes made by callers affect what toXMLString writes.
        return attributes;
    }

    /**
     * @param attributesを設定します。
     */
    public void setAttributes(Map<String, NodeMap> attributes) {
        // Replaces the initial LinkedHashMap; getInstanceAll installs the map built by getNodeMap,
        // and addAttribute then writes into whatever map is current.
        this.attributes = attributes;
    }

    public void addAttribute(String key, NodeMap attribute) {
        // A duplicate key replaces the earlier NodeMap; in a LinkedHashMap the entry keeps its
        // original position, so the output order does not change.
        attributes.put(key, attribute);
    }

    /**
     * @return displayName2を戻します。
     */
    public String getDisplayName2() {
        return displayName2;
    }

    /**
     * @param displayName2を設定します。
     */
    public void setDisplayName2(String displayName2) {
        this.displayName2 = displayName2;
    }

    /**
     * 表示名称の取得
     * @param flg
     * @return
     */
    public String getDisplayName(boolean flg) {
        // 表示名称 (第二)
        if (flg) {
            // With flg true, the first display name wins, including any business-item fallback,
            // and displayName2 is used only when that is null; displayName2 has no fallback of its
            // own.
            if (StringUtil.isNotNull(getDisplayName())) {
                return getDisplayName();
            } else {
                return getDisplayName2();
            }
        } else {
            // 表示名称
            return getDisplayName();
        }
    }

    /**
     * @return displayTypeを戻します。
     */
    public ElementIF.PageItemDisplayType getDisplayType() {
        if (businessItem != null) {
            if (StringUtil.isNull(displayType)) {
                return businessItem.getDisplayType();
            }
        }
        return displayType;
    }

    /**
     * @param displayTypeを設定します。
     */
    public void setDisplayType(ElementIF.PageItemDisplayType displayType) {
        this.displayType = displayType;
    }

    /**
     * @return refIdを戻します。
     */
    public String getRefId() {
        return refId;
    }

    /**
     * @param refIdを設定します。
     */
    public void setRefId(String refId) {
        this.refId = refId;
    }

    /**
     * @return dataTypeを戻します。
     */
    public DataType getDataType() {
        if (businessItem != null) {
            if (StringUtil.isNull(dataType)) {
                return businessItem.getDataType();
            }
        }
        return dataType;
    }

    /**
     * @param dataTypeを設定します。
     */
    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    /**
     * @return formatを戻します。
     */
    public ElementIF.PageItemFormater getFormat() {
        if (businessItem != null) {
            if (StringUtil.isNull(format)) {
                return businessItem.getFormat();
            }
        }
        return format;
    }

    /**
     * @param formatを設定します。
     */
    public void setFormat(ElementIF.PageItemFormater format) {
        this.format = format;
    }

    /**
     * @return maxLengthを戻します。
     */
    public Integer getMaxLength() {
        // Shares the business item's maxLength as its fallback with getLength, so both report the
        // same value when neither is set locally.
        if (businessItem != null) {
            if (StringUtil.isNull(maxLength)) {
                return businessItem.getMaxLength();
            }
        }
        return maxLength;
    }

    /**
     * @param maxLengthを設定します。
     */
    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * @return minLengthを戻します。
     */
    public Integer getMinLength() {
        if (businessItem != null) {
            if (StringUtil.isNull(minLength)) {
                return businessItem.getMinLength();
            }
        }
        return minLength;
    }

    /**
     * @param minLengthを設定します。
     */
    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    /**
     * @return ruleを戻します。
     */
    public Rule getRule() {
        // Holds the rule parsed from XML or the one handler generated, whichever was set last.
        return rule;
    }

    /**
     * @param ruleを設定します。
     */
    public void setRule(Rule rule) {
        this.rule = rule;
    }

    /**
     * @return comboFormatterIdを戻します。
     */
    public String getComboFormatterId() {
        return comboFormatterId;
    }

    /**
     * @param comboFormatterIdを設定します。
     */
    public void setComboFormatterId(String comboFormatterId) {
        this.comboFormatterId = comboFormatterId;
    }

    public String getDisplayName() {
        if (businessItem != null) {
            // Display name, name and description are overridden so the business item fills them
            // when the superclass value is null; toXMLString and the rule ids built in handler see
            // these fallback values.
            if (StringUtil.isNull(super.getDisplayName())) {
                return businessItem.getDisplayName();
            }
        }
        return super.getDisplayName();
    };

    public String getName() {
        if (businessItem != null) {
            if (StringUtil.isNull(super.getName())) {
                return businessItem.getName();
            }
        }
        return super.getName();
    };

    public String getDescription() {
        if (businessItem != null) {
            if (StringUtil.isNull(super.getDescription())) {
                return businessItem.getDescription();
            }
        }
        return super.getDescription();
    };

    /**
     *  PageItem に対して生成されたデータパターンを返す 
     * @return  画面項目パターンを返す
     */
    public DataPattern getDataPattern() {
        // Prefers the business item's pattern when it returns one. Otherwise it builds a new
        // pattern on each call from this item's own fields, read directly rather than through the
        // fallback getters, so unset values stay null. Because a fresh object is made each time,
        // changes to it are not kept.
        DataPattern dt = null;
        if (businessItem != null) {
            dt = businessItem.getDataPattern();
        }
        if (dt == null) {
            dt = new DataPattern();
            dt.setEntryType(entryType);
            dt.setLength(length);
            dt.setMaxLength(maxLength);
            dt.setMinLength(minLength);
            dt.setDecimalLength(decimalLength);
        }
        return dt;
    }

    /**
     * @param dataPatternを設定します。
     */
    public void setDataPattern(DataPattern dataPattern) {
        this.dataPattern = dataPattern;
    }
}
