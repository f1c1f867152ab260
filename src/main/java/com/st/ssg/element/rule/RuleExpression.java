/*
 * Reads a rule-expression definition from an XML document, resolves its page-item and column
 * references through the element container, and writes the definition back as XML. getInstanceAll
 * sets id, name and expression directly. It only queues the page-item and column ref-ids and the
 * expression text on a Task, with this object registered as the task's handler, and then hands
 * that task to SSGContainer. handler receives each queued key/value entry: ref-ids become PageItem
 * and Column objects in the two maps, and the expression text goes to an ExpressionItemExtract.
 */
package com.st.ssg.element.rule;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.Message;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.SSGTaskException;
import com.st.ssg.core.Task;
import com.st.ssg.core.TaskIF;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementConstIF;
import com.st.ssg.element.ItemExtract;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.page.PageItem;
import com.st.ssg.expression.SqlToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;

/**
 * 計算式を定義するﾙｰﾙｴﾚﾒﾝﾄ.
 * <br>
 * 計算式同様独立のｴﾚﾒﾝﾄとして定義する.
 */
public class RuleExpression extends Element implements TaskIF {
	/** TASK_KEY:Rule.Expressionの読み込み. **/
	private static final String C_TASK_KEY_RULE_EXPRESSION_READ = "rule-expression-read";

	/** 計算式表記、項目：[\. 項目名] */ 
	private String expression;
	
	/** 項目：画面項目ﾏｯﾌﾟ. */
	private Map<String, PageItem> pageItemMap = new LinkedHashMap<String, PageItem>();
	
	/** 項目：項目ﾏｯﾌﾟ. */
	private Map<String, Column> columnMap = new LinkedHashMap<String, Column>();
	
	/** 計算式解析の結果. */
	private List<SqlToken> tokenList = new ArrayList<SqlToken>();
	
	/** 計算式の構成エレメントｍｐ、メソッドや定数を除く. */
	private Map<String, Element> elements = new LinkedHashMap<String, Element>();

	/** 計算式の構成定数ｍｐ. */
	private Map<String, String> constants = new LinkedHashMap<String, String>();
	
	/**
	 * RuleExpressionを取得する.
	 * 
	 * @param doc XMLﾄﾞｷｭﾒﾝﾄ
	 * @return RuleExpression
	 * @throws SSGException 解析中の異常
	 */
	public static RuleExpression getInstanceAll(final Document doc) throws SSGException {
		Document item;
		String key;
		// ruleExp is registered as the handler before any parameter is added, so every entry
		// queued below comes back to this same instance through handler.
		Task task = new Task();
		RuleExpression ruleExp = new RuleExpression();
		
		// HandlerをTASKに設定する
		task.registryHandler(ruleExp);
		
		// タグごとに取得を行う
		try {
			String xmlBase = addSlash("rule-expression");
			// RootIDの取得
			ruleExp.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
			//　ｴﾚﾒﾝﾄ名を取得する
			ruleExp.setName(getNode(doc, xmlBase, "name"));
			// ItemExtract項目を定義する
			key = xmlBase + addSlashLeft("page-items", "page-item");
			List<org.dom4j.Element> list = doc.selectNodes(key);
			for (org.dom4j.Element element : list) {
				// Each selected node is re-parsed as its own document so the lookup rooted at
				// page-item can read its ref-id attribute; nodes without a ref-id are skipped.
				item = getDocument(element.asXML());
				String itemXmlBase = addSlash("page-item");
				// key now holds the ref-id, and it is overwritten again before the column query,
				// so the second selectNodes never sees it.
				key = getNodeAttribute(item, itemXmlBase, ".", "ref-id");
				if (StringUtil.isNotNull(key)) {
					// Only the id is queued here; the PageItem is looked up later in handler,
					// which stores it under the element's own id rather than this ref-id.
					task.registryParameter("page-item", key);
				}
			}

			key = xmlBase + addSlashLeft("columns", "column");
			list = doc.selectNodes(key);
			for (org.dom4j.Element element : list) {
				item = getDocument(element.asXML());
				String itemXmlBase = addSlash("column");
				key = getNodeAttribute(item, itemXmlBase, ".", "ref-id");
				if (StringUtil.isNotNull(key)) {
					task.registryParameter("column", key);
				}
			}
			// The expression text is stored on the object now and also queued, after all
			// references, under the rule-expression-read key that handler recognises.
			ruleExp.setExpression(getNode(doc, xmlBase, "expression"));
			// TaskへExpressionの登録
			task.registryParameter(C_TASK_KEY_RULE_EXPRESSION_READ, ruleExp.getExpression());
		} catch (DocumentException ex) {
			// A DocumentException from re-parsing a child node ends the read here, so the task is
			// never added to the container.
			throw new SSGElementException(ex, "element.E0002", Message.getMessage("const.input.item"));
		}
		// Nothing in getInstanceAll fills the page-item and column maps; that happens when handler
		// receives the queued entries.
		SSGContainer.addTask(task);
		return ruleExp;
	}

	/**
	 * 計算式の構成要素を解析後保存する.
	 * 
	 * @param objMap Entryのｵﾌﾞｼﾞｪｸﾄ
	 * @throws SSGException 解析中の異常
	 */
	public void handler(final Object objMap) throws SSGException {
		// Each call receives one queued entry whose key is the task key and whose value is the
		// registered String; any other object type fails these casts with ClassCastException.
		@SuppressWarnings("unchecked")
		Map.Entry<String, Object> entry = (Map.Entry<String, Object>) objMap;
		String taskKey = entry.getKey();
		Object value = entry.getValue();
		if (C_TASK_KEY_RULE_EXPRESSION_READ.equals(taskKey)) {
			// The extract gets this rule expression both in its constructor with the MIX type and
			// through setRuleExpression; the local reference is not kept.
			ItemExtract extract = new ExpressionItemExtract(this, (String)value, ElementConstIF.ItemExpType.MIX);
			extract.setRuleExpression(this);
		} else if ("page-item".equals(taskKey)) {
			Element element = SSGContainer.getElement((String)value);
			// A ref-id that resolves to nothing or to another element type fails the instanceof
			// test and is dropped without error; two ref-ids naming the same item leave one map
			// entry.
			if (element instanceof PageItem) {
				PageItem item = (PageItem)element;
				this.pageItemMap.put(item.getId(), item);
			}
		} else if ("column".equals(taskKey)) {
			Element element = SSGContainer.getElement((String)value);
			if (element instanceof Column) {
				Column item = (Column)element;
				this.columnMap.put(item.getId(), item);
			}
		} else {
			throw new SSGTaskException("task.E0001", taskKey, RuleExpression.class.getName());
		}
	}
	
	/**
	 * RuleExpressionのXMLを出力する.
	 * 
	 * @param element RuleExpressionオブジェクト
	 * @return XMLのString
	 */
	public static String toXMLString(final RuleExpression element) {
		StringBuilder sb = new StringBuilder();
		// A null argument yields an empty string, not an empty node.
		if (element != null) {
			sb.append(toNodeStart("rule-expression", "id", element.getId()));
			sb.append(toNode("name", element.getName()));
			sb.append(toNode("expression", element.getExpression(), false));
			Map<String, PageItem> pageItems = element.getPageItemMap();
			// Each section is written only when its map is non-null and non-empty; page-items and
			// columns use the ref-id attribute that getInstanceAll reads.
			if ((pageItems != null) && (!pageItems.isEmpty())) {
				sb.append(addBroketStart("page-items"));
				for (PageItem ele : pageItems.values()) {
					sb.append(toNode("page-item", "ref-id", ele.getId()));
				}
				sb.append(addBroketEnd("page-items"));
			}
			Map<String, Column> columns = element.getColumnMap();
			if ((columns != null) && (!columns.isEmpty())) {
				sb.append(addBroketStart("columns"));
				for (Column ele : columns.values()) {
					sb.append(toNode("column", "ref-id", ele.getId()));
				}
				sb.append(addBroketEnd("columns"));
			}
			// elements and constants are written here, but getInstanceAll reads neither back, so
			// re-reading this output leaves them empty.
			Map<String, Element> elements = element.getElements();
			if ((elements != null) && (!elements.isEmpty())) {
				sb.append(addBroketStart("elements"));
				for (Element ele : elements.values()) {
					sb.append(toNode("element", "ref-id", ele.getId()));
				}
				sb.append(addBroketEnd("elements"));
			}
			Map<String, String> consts = element.getConstants();
			if ((consts != null) && (!consts.isEmpty())) {
				sb.append(addBroketStart("constants"));
				// The key and value iterators advance together; for the insertion-ordered
				// LinkedHashMap this class creates, both follow the same order, so each name is
				// paired with its own value.
				Iterator<String> KeySet = consts.keySet().iterator();
				Iterator<String> vals = consts.values().iterator();
				while (KeySet.hasNext()) {
					sb.append(addBroketStart("constant"));
					sb.append(toNode("name", KeySet.next()));
					sb.append(toNode("value", vals.next()));
					sb.append(addBroketEnd("constant"));
				}
				sb.append(addBroketEnd("constants"));
			}
			sb.append(addBroketEnd("rule-expression"));
		}
		return sb.toString();
	}

	/**
	 * @return expression
	 */
	public String getExpression() {
		return expression;
	}

	/**
	 * @param expression セットする expression
	 */
	public void setExpression(final String expression) {
		this.expression = expression;
	}

	/**
	 * @return pageItemMap
	 */
	public Map<String, PageItem> getPageItemMap() {
		return pageItemMap;
	}

	/**
	 * @param pageItemMap セットする pageItemMap
	 */
	public void setPageItemMap(final Map<String, PageItem> pageItemMap) {
		// Replacing the map with null makes addPageItem and getPageItem throw
		// NullPointerException, while toXMLString just skips the section.
		this.pageItemMap = pageItemMap;
	}
	
	/**
	 * Keyed by the caller's key, unlike handler, which keys by the item's id.
	 */
	public void addPageItem(final String key, final PageItem pageItem) {
		this.pageItemMap.put(key, pageItem);
	}
	
	public PageItem getPageItem(final String key) {
		return this.pageItemMap.get(key);
	}

	/**
	 * @return columnMap
	 */
	public Map<String, Column> getColumnMap() {
		return columnMap;
	}

	/**
	 * @param columnMap セットする columnMap
	 */
	public void setColumnMap(final Map<String, Column> columnMap) {
		this.columnMap = columnMap;
	}

	/**
	 * 項目を追加する.
	 * @param key column Key
	 * @param column column
	 */
	public void addColumn(final String key, final Column column) {
		this.columnMap.put(key, column);
	}

	/**
	 * 項目を取得する.
	 * @param key column Key
	 * @return column
	 */
	public Column getColumn(final String key) {
		return this.columnMap.get(key);
	}

	/**
	 * @return tokenList
	 */
	public List<SqlToken> getTokenList() {
		return tokenList;
	}

	/**
	 * @param tokenList セットする tokenList
	 */
	public void setTokenList(final List<SqlToken> tokenList) {
		this.tokenList = tokenList;
	}

	/**
	 * @return elements
	 */
	public Map<String, Element> getElements() {
		return elements;
	}

	/**
	 * @param elements セットする elements
	 */
	public void setElements(final Map<String, Element> elements) {
		this.elements = elements;
	}

	/**
	 * @param key キー、elementのID
	 * @param element element
	 */
	public void addElement(final String key, final Element element) {
		this.elements.put(key, element);
	}

	/**
	 * @return constants
	 */
	public Map<String, String> getConstants() {
		return constants;
	}

	/**
	 * @param constants セットする constants
	 */
	public void setConstants(final Map<String,String> constants) {
		this.constants = constants;
	}

	/**
	 * @param key 定数の名称
	 * @param value 定数の値
	 */
	public void addConstant(final String key, final String value) {
		this.constants.put(key, value);
	}
}
