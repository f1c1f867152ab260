/*
 * Holds one implicit-check abnormal-data definition: a page item type, a normal value and a list
 * of abnormal values. getInstanceAll reads these from XML along with id, name, display name and
 * description. toXMLString writes them back, omitting the type when unset and writing an empty
 * values node when there are none. TestCaseExtractUtil finds an instance by matching its type
 * against a page item's type.
 */
package com.st.ssg.generator.com;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;

/**
 * 暗黙チェック異常データクラス
 */
public class TacitCheckAbnormalData extends Element {
	
	/**
	 * Page item type this data applies to; null when the XML has no usable type element.
	 */
	private ElementIF.PageItemType type;
	private String normalValue;
	/**
	 * Abnormal input values; starts as an empty list, so callers see an empty list rather than
	 * null unless the setter is given null.
	 */
	private List<String> values = new ArrayList<String>();
	
	/**
     * XMLドキュメントより、暗黙チェック異常データ定義を生成.
     *
     * @param doc
     * @return TacitCheckAbnormalData
     * @throws SSGException 
     */
    public static TacitCheckAbnormalData getInstanceAll(Document doc) throws SSGException {
    	TacitCheckAbnormalData item = new TacitCheckAbnormalData();
        String xmlBase = addSlash("tacitcheck-abnormal-data");
        // 属性
        // id属性
        item.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
        // 名前定義
        item.setName(getNode(doc, xmlBase, "name"));
        // 画面表示名定義
        item.setDisplayName(getNode(doc, xmlBase, "display-name"));
        // 説明定義
        item.setDescription(getNode(doc, xmlBase, "description"));
        // 正常値定義
        item.setNormalValue(getNode(doc, xmlBase, "normal-value"));
        // Type定義
        String type = getNode(doc, xmlBase, "type");
        // The type text must equal an enum constant name exactly; valueOf throws
        // IllegalArgumentException for any other text.
        if (StringUtil.isNotNull(type)) {
	        item.setType(ElementIF.PageItemType.valueOf(type));
        }
        
        // The path selects each value element inside the values wrapper under the root.
        String key = xmlBase + addSlashLeft("values", "value");
        List<org.dom4j.Element> list = doc.selectNodes(key);
        // The list is replaced only when at least one value is found, so a definition without
        // values keeps the empty default.
        if (list != null && list.size() > 0) {
        	List<String> values = new ArrayList<String>();
        	for (org.dom4j.Element element : list) {
        		// Each value's text is kept as is and in document order; repeated values are all
        		// kept.
        		values.add(element.getText());
        	}
        	item.setValues(values);
        }
        
        return item;
    }
    
    
    
    /**
     * 要素XMLデータ文字列を出力
     *
     * @param element
     * @return String
     */
    public static String toXMLString(TacitCheckAbnormalData element) {
    	StringBuilder sb = new StringBuilder();
    	if (element == null) {
    		sb.append(toNode("tacitcheck-abnormal-data"));
    	} else {
	    	sb.append(toNodeStart("tacitcheck-abnormal-data", "id", element.getId()));
	    	sb.append(toNode("name", element.getName()));
	    	sb.append(toNode("display-name", element.getDisplayName()));
	    	sb.append(toNode("description", element.getDescription()));
	    	ElementIF.PageItemType itemType = element.getType();
	    	// Type is written by its constant name, which valueOf accepts on parsing; a null type
	    	// writes no type element.
	    	if (itemType != null) {
	    		sb.append(toNode("type", itemType.name()));
	    	}
	    	sb.append(toNode("normal-value", element.getNormalValue()));
	    	
	    	List<String> values = element.getValues();
	    	// Null or empty values are written as a bare values node, which parses back to the
	    	// default empty list.
	    	if (values != null && values.size() > 0) {
				sb.append(addBroketStart("values"));
				for (String value : values) {
					sb.append(toNode("value", value));
		    	}
				sb.append(addBroketEnd("values"));
	    	} else {
	    		sb.append(toNode("values"));
	    	}
	    	
	    	sb.append(addBroketEnd("tacitcheck-abnormal-data"));
    	}
    	return sb.toString();
    }



	/**
	 * @return the type
	 */
	public ElementIF.PageItemType getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(ElementIF.PageItemType type) {
		this.type = type;
	}



	/**
	 * @return the normalValue
	 */
	public String getNormalValue() {
		return normalValue;
	}



	/**
	 * @param normalValue the normalValue to set
	 */
	public void setNormalValue(String normalValue) {
		this.normalValue = normalValue;
	}



	/**
	 * @return the values
	 */
	public List<String> getValues() {
		return values;
	}



	/**
	 * @param values the values to set
	 */
	public void setValues(List<String> values) {
		// Accepts null; toXMLString treats null the same as an empty list.
		this.values = values;
	}
    
    
}
