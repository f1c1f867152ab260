/*
 * Models an input item as a typed list of PageItems read from and written to an input-item XML
 * node. getInstanceAll resolves each page-item ref-id through SSGContainer straight away. It also
 * registers a Task whose handler can add more page items later, given the key page-item and a ref
 * id as value. toXMLString writes the id, name, optional type and the page item ref-ids back.
 */
package com.st.ssg.element.rule;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.SSGTaskException;
import com.st.ssg.core.Task;
import com.st.ssg.core.TaskIF;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.page.PageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;

public class InputItem extends Element implements TaskIF {
	/**
	 * Keeps insertion order and may hold duplicates, since addPageItem appends without checking.
	 */
	private List<PageItem> pageItemList = new ArrayList<PageItem>();
	private ElementIF.InputItemType type;
	
	@Override
	public String getNodeName() {
		return "input-item";
	}

	/**
	 * Page items are looked up by ref-id while parsing, so each referenced PageItem must already
	 * be in the container; an element of another type fails the cast. The type comes from the
	 * type child node that toXMLString writes.
	 */
	public static InputItem getInstanceAll(Document doc) throws SSGException {
		InputItem item = new InputItem();
		Task task = new Task();
		task.registryHandler(item);
		String xmlBase = addSlash("input-item");
		item.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
		item.setName(getNode(doc, xmlBase, "name"));
		Object type = getNode(doc, xmlBase, "type", ElementIF.InputItemType.class);
		item.setType((ElementIF.InputItemType) type);
		String key = xmlBase + addSlashLeft("page-items", "page-item");
		List<org.dom4j.Element> list = doc.selectNodes(key);
		if (list != null && list.size() > 0) {
			for (org.dom4j.Element element : list) {
				if (element != null) {
					String refId = element.attributeValue("ref-id");
					item.addPageItem((PageItem) SSGContainer.getElement(refId));
				}
			}
		}
		
		SSGContainer.addTask(task);
		return item;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handler(Object objMap) throws SSGException {
		Map.Entry<String, Object> entry = (Map.Entry<String, Object>) objMap;
		String taskKey = entry.getKey();
		Object value = entry.getValue();
		if ("page-item".equals(taskKey)) {
			Element element = SSGContainer.getElement((String) value);
			if (element instanceof PageItem) {
				addPageItem((PageItem) element);
			}
			return;
		}
		throw new SSGTaskException("task.E0001", taskKey, InputItem.class.getName());
	}

	/**
	 * A null input item yields an empty string, not an empty node. The type node is omitted when
	 * the type is null, the page-items wrapper is omitted when the list is empty, and each page
	 * item is written only as its ref-id.
	 */
	public static String toXMLString(InputItem element) {
		StringBuilder sb = new StringBuilder();
		if (element != null) {
			String[] arrs = new String[6];
			int i = 0;
			arrs[i++] = "id";
			arrs[i++] = element.getId();
			sb.append(toNodeStart("input-item", arrs));
			sb.append(toNode("name", element.getName(), false));
			ElementIF.InputItemType type = element.getType();
			if (type != null) {
				sb.append(toNode("type", element.getType().name()));
			}
			List<PageItem> pageItems = element.getPageItemList();
			if (pageItems != null && pageItems.size() > 0) {
				sb.append(addBroketStart("page-items"));
				for (PageItem item : pageItems) {
					sb.append(toNode("page-item", "ref-id", item.getId()));
				}
				sb.append(addBroketEnd("page-items"));
			}
			sb.append(addBroketEnd("input-item"));
		}
		
		return sb.toString();
		
	}
	public List<PageItem> getPageItemList() {
		return pageItemList;
	}

	public void setPageItemList(List<PageItem> pageItemList) {
		this.pageItemList = pageItemList;
	}
	
	public void addPageItem(PageItem pageItem) {
		pageItemList.add(pageItem);
	}

	public ElementIF.InputItemType getType() {
		return type;
	}

	public void setType(ElementIF.InputItemType type) {
		this.type = type;
	}
}
