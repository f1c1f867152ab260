/*
 * Models a page check that is read from a check XML document and written back to XML.
 * getInstanceAll fills the simple fields and the method at once. It hands the item ref-id nodes to
 * a Task registered with SSGContainer, so the items map stays empty until that task calls handler.
 * handler also accepts an expression key, which adds page items the expression refers to, and a
 * check-method key, which picks a method by its display name.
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
import com.st.ssg.element.com.ElementUtil;
import com.st.ssg.element.com.Method;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;

/**
 * Page item check.
 */
@SuppressWarnings("all")
public class Check extends Element implements TaskIF {

	/**
	 * Task parameter key for the list of items/item nodes; handler checks for the same key when
	 * the task runs.
	 */
	public static final String C_CHECK_ITEMS_ITEM = "check-items-item";

	private static final String C_TASK_KEY_CHECK_METHOD = "check-method";

	private String errorId;
	// node item
	private Map<String, PageItem> items = new LinkedHashMap<String, PageItem>();
	private String checkType;
	/**
	 * Set from the method ref-id while parsing, or later by the check-method task; it stays null
	 * if neither sets it.
	 */
	private Method checkMethod;
	private String expression;

	@Override
	public String getNodeName() {
		return "check";
	}


	/**
	 * Read node information, including the dependent elements（method、PageItem）If any, create the corresponding object, based on the DOM4j model.
	 * 
	 * @param doc
	 *            XML document.
	 *  @return Check object.
	 */
	public static Check getInstanceAll(Document doc) throws SSGElementException {
		Check check = new Check();
		Task task = new Task();
		// handler receives each parameter registered below as a Map.Entry, keyed by the name it
		// was registered under.
		task.registryHandler(check);

		String xmlBase = addSlash("check"); // parent node
		check.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
		check.setErrorId(getNode(doc, xmlBase,"error-id"));
		check.setName(getNode(doc, xmlBase,"name"));
		
		check.setCheckType(getNode(doc, xmlBase,"check-type"));
		String expression = getNode(doc, xmlBase, "expression");
		
		// check method
		String checkMethodId = getNodeAttribute(doc, xmlBase, "method", "ref-id");
		if (StringUtil.isNotNull(checkMethodId)) {
			Method method = SSGContainer.getMethod(checkMethodId);
			check.setCheckMethod(method);
		}
		
		check.setExpression(expression);
		
		// 依存PageItem
		String key = xmlBase + addSlashLeft("items", "item");
		List<org.dom4j.Element> list = doc.selectNodes(key);
		// The raw dom4j nodes are deferred so that handler can resolve each ref-id through
		// SSGContainer when the task runs.
		if (list != null) {
			task.registryParameter(C_CHECK_ITEMS_ITEM, list);
		}

		// 追加handler.
		SSGContainer.addTask(task);

		return check;
	}

	public void handler(Object objMap) throws SSGException {
		@SuppressWarnings("unchecked")
		Map.Entry<String, Object> entry = (Map.Entry<String, Object>) objMap;
		String taskKey = entry.getKey();
		Object value = entry.getValue();

		// Each ref-id is both the lookup id and the map key, and a repeated ref-id replaces the
		// earlier entry.
		if (C_CHECK_ITEMS_ITEM.equals(taskKey)) {
			List<org.dom4j.Element> list = (List<org.dom4j.Element>) value;
			for (org.dom4j.Element element : list) {
				String key = element.attributeValue("ref-id");
				addItem(key, (PageItem) SSGContainer.getElement(key));
			}
		} else if ("expression".equals(taskKey)) {
			// Collects the names and display names of items already held, so expression items that
			// match either one are skipped.
			List<String> list = new ArrayList<String>();
			if (this.items != null && this.items.size() > 0) {
				for (PageItem item : this.items.values()) {
					list.add(item.getName());
					list.add(item.getDisplayName());
				}
			}
			
			// Page items come from the element one level up, which must be a ViewPage or the cast
			// fails; the expression is then scanned for references to those items.
			ElementIF superEle = SSGContainer.getSuperElement(this, 1);
			List<PageItem> itemList = new ArrayList<PageItem>();
			ElementUtil.getItemListFromViewPage((ViewPage) superEle, itemList);
			List<PageItem> listItem = ElementUtil.getPageItemsFromExpression((String) value, itemList, "page");
			if (listItem != null && listItem.size() > 0) {
				for (PageItem pageItem : listItem) {
					String strDisplayName = pageItem.getDisplayName();
					// An item is added only when its name is not yet known and its display name
					// passes isNotNull and is not known either; for example, with a held item
					// named age shown as Age, an expression item named age is skipped.
					if (!list.contains(pageItem.getName()) &&
							(StringUtil.isNotNull(strDisplayName) && !list.contains(strDisplayName))) {
						addItem(pageItem.getId(), pageItem);
					}
				}
			}
		} else if (C_TASK_KEY_CHECK_METHOD.equals(taskKey)) {
			String checkType = getCheckType();
			Map<String, Method> map = SSGContainer.getMethodMap();
		
			if (StringUtil.isNotNull(checkType) && map != null && !map.isEmpty()) {
				// The first method in the map's iteration order whose display name equals
				// checkType wins; with no match, checkMethod keeps its previous value.
				for (Method method : map.values()) {
					String name = method.getDisplayName();
					if (checkType.equals(name)) {
						this.setCheckMethod(method);
						break;
					}
				}
			}
		} else {
			throw new SSGTaskException("task.E0001", taskKey,
					Check.class.getName());
		}
	}
	
	/**
	 * Convert XML string according to object information.
	 * 
	 * @param element
	 *            Null object return <check/>.
	 * @return XML string.
	 */
	public static String toXMLString(Check element) {
		StringBuilder sb = new StringBuilder();
		if (element == null) {
			sb.append(toNode("check"));
		} else {
			sb.append(toNodeStart("check", "id", element.getId()));
			sb.append(toNode("name", element.getName()));
			sb.append(toNode("expression", element.getExpression()));
			
			// items
			sb.append(addBroketStart("items"));
			// The items wrapper is written even when it is empty; null entries are skipped, and
			// the order follows insertion into the LinkedHashMap.
			if (element.getItems() != null) {
				for (PageItem item : element.getItems().values()) {
					if (item != null) {
						sb.append(toNode("item", "ref-id", item.getId()));
					}
				}
			}
			sb.append(addBroketEnd("items"));
			
			Method method = element.getCheckMethod();
			if (method != null) {
				sb.append(toNode("method", "ref-id", method.getId()));
			}
			
			sb.append(toNode("error-id", element.getErrorId()));
			sb.append(toNode("check-type", element.getCheckType()));
			
			sb.append(addBroketEnd("check"));
		}
		return sb.toString();
	}

	public Map<String, PageItem> getItems() {
		return items;
	}

	public void setItems(Map<String, PageItem> items) {
		this.items = items;
	}
	
	/**
	 * Putting an existing key replaces its item but keeps the key's original position.
	 */
	public void addItem(String key, PageItem pageItem){
		this.items.put(key, pageItem);
	}


	public String getErrorId() {
		return errorId;
	}


	public void setErrorId(String errorId) {
		this.errorId = errorId;
	}


	public String getCheckType() {
		return checkType;
	}


	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}


	public Method getCheckMethod() {
		return checkMethod;
	}


	public void setCheckMethod(Method checkMethod) {
		this.checkMethod = checkMethod;
	}


	public String getExpression() {
		return expression;
	}


	public void setExpression(String expression) {
		this.expression = expression;
	}

}
