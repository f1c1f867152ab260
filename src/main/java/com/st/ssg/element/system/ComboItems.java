package com.st.ssg.element.system;

import com.st.ssg.com.SSGException;
import com.st.ssg.element.Element;
import com.st.ssg.element.SSGElementException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;

/**
 * アプリケーション情報、ｼｽﾃﾑ設定で利用する共通項目を定義する<br>
 * 
 * XML要素の取得予定値、サンプル.<br>
 * <pre>
 *	&lt;app id="system-001"&gt; <br>
 *	&lt;combo-items&gt; <br>
 *	&lt;combo-item id="家族以外"&gt; <br>
 *	&lt;name&gt;本人&lt;/name&gt;&lt;!-- ｴﾚﾒﾝﾄ名称 --&gt; <br>
 *	&lt;display-name&gt;本人&lt;/display-name&gt;&lt;!-- 表示名称 --&gt; <br>
 *	&lt;description&gt;本人&lt;/description&gt;&lt;!-- 説明 --&gt; <br>
 *	&lt;formatter-id&gt;本人&lt;/formatter-id&gt;&lt;!-- 変数返還方法IDreferTo id &lt;rule-formatter&gt; --&gt; <br>
 *	&lt;/combo-item&gt; <br>
 *	&lt;combo-item id="家族"&gt; <br>
 *	&lt;name&gt;本人以外&lt;/name&gt;&lt;!-- ｴﾚﾒﾝﾄ名称 --&gt; <br>
 *	&lt;display-name&gt;本人以外&lt;/display-name&gt;&lt;!-- 表示名称 --&gt; <br>
 *	&lt;description&gt;本人以外&lt;/description&gt;&lt;!-- 説明 --&gt; <br>
 *	&lt;formatter-id&gt;本人以外&lt;/formatter-id&gt;&lt;!-- 変数返還方法IDreferTo id &lt;rule-formatter&gt; --&gt; <br>
 * 	&lt;/combo-item&gt; <br>
 *	&lt;/combo-items&gt; <br>
 *	&lt;/app&gt; <br>
 * </pre>
 */
public class ComboItems extends Element {

	private Map<String, ComboItem> comboItems = new LinkedHashMap<String, ComboItem>();

	/**
	 * Items are keyed by their id attribute in document order. A repeated id replaces the earlier
	 * item but keeps that item's position. A missing id becomes a null key.
	 */
	public static ComboItems getInstanceAll(final Document doc) throws SSGException {
		ComboItems comboItems = new ComboItems();
		String key;
		List<org.dom4j.Element> list;
		try {
			String xmlBase = addSlash("combo-items");

			key = xmlBase + addSlashLeft("combo-items", "combo-item");
			list = doc.selectNodes(key);
			for (org.dom4j.Element element : list) {
				Document item = getDocument(element.asXML());
				// One malformed item node aborts the whole set with element.E0002.
				comboItems.addComboItem(element.attributeValue("id"), ComboItem.getInstanceAll(item));
			}
			return comboItems;
		} catch (DocumentException ex) {
			throw new SSGElementException(ex, "element.E0002", "combo-item");
		}
	}

	public static String toXMLString(final ComboItems element) {
		StringBuilder sb = new StringBuilder();
		// The output is always wrapped in app and combo-items, even when the set is null or empty.
		sb.append(addBroketStart("app")).append(addBroketStart("combo-items"));
		if (element == null) {
			// A null set yields one empty combo-item placeholder, while an empty map yields no
			// items.
			sb.append(toNode("combo-item"));
		} else {
			Map<String, ComboItem> comoboItems = element.getComboItems();
			if (comoboItems != null) {
				for (ComboItem item : comoboItems.values()) {
					// Map keys are not written. Each item carries its own id.
					sb.append(ComboItem.toXMLString(item));
				}
			}
		}
		sb.append(addBroketEnd("combo-items")).append(addBroketEnd("app"));
		return sb.toString();
	}

	/**
	 * @return comboItems
	 */
	public Map<String, ComboItem> getComboItems() {
		return this.comboItems;
	}

	/**
	 * @param comboItems セットする comboItems
	 */
	public void setComboItems(final Map<String, ComboItem> comboItems) {
		this.comboItems = comboItems;
	}

	/**
	 * @param key コンボアイテムの名称
	 * @param comboItem コンボアイテム
	 */
	public void addComboItem(final String key, final ComboItem comboItem) {
		this.comboItems.put(key, comboItem);
	}

}
