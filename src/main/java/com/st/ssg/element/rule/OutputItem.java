/*
 * Parses an output-item XML definition into an OutputItem and writes one back out as XML.
 * getInstanceAll sets the id, name and type-specific fields directly. Column references are not
 * looked up at parse time: each one is registered on a Task whose handler is the new item, and
 * that task is handed to SSGContainer. handler, given one of those "column:<id>" entries, looks
 * the id up and appends the Column. Which extra fields are read and written depends on the type
 * (DB, CLASS, FILE or SESSION), and toXMLString follows the same branches and element names as the
 * parser.
 */
package com.st.ssg.element.rule;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.Message;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.Task;
import com.st.ssg.core.TaskIF;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.com.Method;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.page.PageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;

public class OutputItem extends Element implements TaskIF {
	/**
	 * Starts empty and grows only through addColumn, which handler calls. setColumnList replaces
	 * the list that later addColumn calls append to.
	 */
	private List<Column> columnList = new ArrayList<Column>();
	private ElementIF.OutputItemType type;

	private String synonym;
	private ElementIF.DBSort sort;
	private Integer sortOrder;
	private ElementIF.Grouping grouping;

	private ElementIF.SqlCondition condition;
	private String fixativeValue;

	private Method method;
	/**
	 * Keyed by the parameter's ref-id. The LinkedHashMap keeps document order, so toXMLString
	 * writes parameters back in the order they were read. A repeated ref-id replaces the earlier
	 * PageItem but keeps its first position.
	 */
	private Map<String, PageItem> parameters = new LinkedHashMap<String, PageItem>();

	private String name;
	private String key;

	@Override
	public String getNodeName() {
		return "output-item";
	}

	public static OutputItem getInstanceAll(Document doc) throws SSGException {
		OutputItem item = new OutputItem();
		Task task = new Task();
		// The task is added to the container only after parsing finishes. A DocumentException
		// therefore leaves no task registered for this item.
		task.registryHandler(item);
		try {
			String xmlBase = addSlash("output-item");
			item.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
			item.setName(getNode(doc, xmlBase, "name"));

			@SuppressWarnings("unchecked")
			String key = xmlBase + addSlashLeft("columns", "column");
			List<org.dom4j.Element> list = doc.selectNodes(key);
			if (list != null && list.size() > 0) {
				for (org.dom4j.Element element : list) {
					Document itemDoc = getDocument(element.asXML());
					String itemXmlBase = addSlash("column");
					// columns are resolved by handler() when the task runs
					key = getNodeAttribute(itemDoc, itemXmlBase, ".", "ref-id");
					// Columns without a ref-id are skipped; each other column has a task key of its own.
					if (StringUtil.isNotNull(key)) {
						task.registryParameter("column:" + key, key);
					}
				}
			}
			// Type is read after the columns. A missing type leaves dbType null, so none of the
			// type-specific fields below are read.
			item.setType(getNode(doc, xmlBase, "type", ElementIF.OutputItemType.class));
			ElementIF.OutputItemType dbType = item.getType();
			if (dbType != null) {
				switch (dbType) {
				case DB:
					item.setSynonym(getNode(doc, xmlBase, "synonym"));
					item.setSort(getNode(doc, xmlBase, "sort", ElementIF.DBSort.class));
					item.setSortOrder(getNode(doc, xmlBase, "sort-order", Integer.class));
					item.setGrouping(getNode(doc, xmlBase, "grouping", ElementIF.Grouping.class));
					Object condition = getNode(doc, xmlBase, "condition", ElementIF.SqlCondition.class);
					item.setCondition((ElementIF.SqlCondition) condition);
					item.setFixativeValue(getNode(doc, xmlBase, "fixative-value"));
					break;
				case CLASS:
					// Unlike columns, the method and parameters are looked up in SSGContainer
					// immediately while parsing.
					key = getNodeAttribute(doc, xmlBase, "method", "ref-id");
					if (!StringUtil.isNull(key)) {
						item.setMethod(SSGContainer.getMethod(key));
					}
					@SuppressWarnings("unchecked")
					String key2 = xmlBase + addSlashLeft("parameters", "parameter");
					list = doc.selectNodes(key2);
					for (org.dom4j.Element element : list) {
						key = element.attributeValue("ref-id");
						if (!StringUtil.isNull(key)) {
							// The referenced element must be a PageItem, or this cast throws
							// ClassCastException.
							item.addParameter(key, (PageItem) SSGContainer.getElement(key));
						}
					}
					break;
				case FILE:
					// Reads the same name path already used for every type above, so the stored
					// name does not change here.
					item.setName(getNode(doc, xmlBase, "name"));
					item.setKey(getNode(doc, xmlBase, "key"));
					break;
				case SESSION:
					item.setKey(getNode(doc, xmlBase, "key"));
					break;
				default:
					break;
				}
			}

		} catch (DocumentException ex) {
			// Raised when a column element cannot be reparsed as its own document. It is wrapped
			// with the output-item label as the message argument.
			throw new SSGElementException(ex, "element.E0002", Message.getMessage("const.output.item"));
		}
		SSGContainer.addTask(task);
		return item;
	}

	@SuppressWarnings("unchecked")
	public void handler(Object objMap) throws SSGException {
		// Receives one registered task entry. Keys other than "column:<id>" are ignored, as are
		// referenced elements that are not a Column.
		java.util.Map.Entry<String, Object> entry = (java.util.Map.Entry<String, Object>) objMap;
		String taskKey = entry.getKey();
		Object value = entry.getValue();
		// Matches the "column:" prefix that getInstanceAll gives to every column key it registers.
		if (taskKey.startsWith("column:")) {
			Element element = SSGContainer.getElement((String) value);
			if (element instanceof Column) {
				addColumn((Column) element);
			}
		}
	}

	public static String toXMLString(OutputItem element) {
		StringBuilder sb = new StringBuilder();
		if (element != null) {
			// Holds name/value pairs in alternating slots. Only the id pair is filled here.
			String[] attributes = new String[4];
			int i = 0;
			attributes[i++] = "id";
			attributes[i++] = element.getId();
			sb.append(toNodeStart("output-item", attributes));
			sb.append(toNode("name", element.getName(), false));

			List<Column> columns = element.getColumnList();
			// An empty column list writes no columns block at all, so reading the output back also
			// yields no column entries.
			if (columns != null && columns.size() > 0) {
				sb.append(addBroketStart("columns"));
				for (Column column : columns) {
					sb.append(toNode("column", "ref-id", column.getId()));
				}
				sb.append(addBroketEnd("columns"));
			}
			ElementIF.OutputItemType dbType = element.getType();
			sb.append(toNode("type", dbType));
			if (dbType != null) {
				switch (dbType) {
				case DB:
					sb.append(toNode("synonym", element.getSynonym(), false));
					sb.append(toNode("sort", element.getSort(), false));
					sb.append(toNode("sort-order", element.getSortOrder(), false));
					sb.append(toNode("grouping", element.getGrouping(), false));
					sb.append(toNode("condition", element.getCondition(), false));
					sb.append(toNode("fixative-value", element.getFixativeValue(), false));
					break;
				case CLASS:
					Method method = element.getMethod();
					// When no method is set, neither the method node nor the parameters block is
					// written. For example, an item with two parameters but a null method
					// serialises with no parameters at all.
					if (method != null) {
						sb.append(toNode("method", "ref-id", method.getId()));
						sb.append(toNodeStart("parameters"));
						Map<String, PageItem> parameters = element.getParameters();
						if (parameters != null) {
							for (PageItem item : parameters.values()) {
								sb.append(toNode("parameter", "ref-id", item.getId()));
							}
						}
						sb.append(addBroketEnd("parameters"));
					}

					break;
				case FILE:
					// The FILE branch writes name a second time, after the one written for every
					// type, mirroring the extra read in getInstanceAll.
					sb.append(toNode("name", element.getName()));
					sb.append(toNode("key", element.getKey()));
					break;
				case SESSION:
					sb.append(toNode("key", element.getKey()));
					break;
				default:
					break;
				}
			}

			sb.append(addBroketEnd("output-item"));
		}
		return sb.toString();
	}

	public List<Column> getColumnList() {
		return columnList;
	}

	public void setColumnList(List<Column> columnList) {
		this.columnList = columnList;
	}

	/**
	 * Appends without checking for duplicates, so the same Column can be added twice.
	 */
	public void addColumn(Column column) {
		this.columnList.add(column);
	}

	public ElementIF.OutputItemType getType() {
		return type;
	}

	public void setType(ElementIF.OutputItemType type) {
		this.type = type;
	}

	public String getSynonym() {
		return synonym;
	}

	public void setSynonym(String synonym) {
		this.synonym = synonym;
	}

	public ElementIF.DBSort getSort() {
		return sort;
	}

	public void setSort(ElementIF.DBSort sort) {
		this.sort = sort;
	}

	public Integer getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}

	public ElementIF.Grouping getGrouping() {
		return grouping;
	}

	public void setGrouping(ElementIF.Grouping grouping) {
		this.grouping = grouping;
	}

	public ElementIF.SqlCondition getCondition() {
		return condition;
	}

	public void setCondition(ElementIF.SqlCondition condition) {
		this.condition = condition;
	}

	public String getFixativeValue() {
		return fixativeValue;
	}

	public void setFixativeValue(String fixativeValue) {
		this.fixativeValue = fixativeValue;
	}

	public Method getMethod() {
		return method;
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	public void addParameter(String key, PageItem parameter) {
		this.parameters.put(key, parameter);
	}

	public Map<String, PageItem> getParameters() {
		return parameters;
	}

	public void setParameters(Map<String, PageItem> parameters) {
		this.parameters = parameters;
	}

	/**
	 * Overrides Element so that this class's own name field is used both by getInstanceAll and by
	 * toXMLString.
	 */
	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
