/*
 * Models a page data resource that draws data from database columns, from a class method with
 * page-item parameters, from a file or from a session, and writes it back to XML. getInstanceAll
 * resolves the columns and the method at once. The class item nodes and the called-parameter id
 * are registered on a Task, and when that task runs through handler it fills parameters and
 * calledParameter. handler also accepts a dataResource.read key, which adds one referenced column.
 */
package com.st.ssg.element.page;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.SSGTaskException;
import com.st.ssg.core.Task;
import com.st.ssg.core.TaskIF;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.com.Method;
import com.st.ssg.element.db.Column;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;

/**
 * DataResource.
 */
@SuppressWarnings("all")
public class DataResource extends Element implements TaskIF {

	/**
	 * Task key whose value is a column reference string; handler resolves it with
	 * SSGUtil.getReferenceColumn.
	 */
	private static final String C_DATA_RESOURCE_READ = "dataResource.read";

	public static final String C_CLASS_ITEMS_ITEM = "class-items-item";

	/**
	 * Selects the section that toXMLString writes; fields for other sources are kept in memory but
	 * are not written.
	 */
	private ElementIF.DataResourceType type;
	// Data value type.
	private ElementIF.CalculationType calculationType;
	// SQL conditional expression.
	private ElementIF.SqlCondition condition;
	/**
	 * Keyed by ref-id when parsed, or by column id when added by the read task; insertion order is
	 * the output order.
	 */
	private Map<String, Column> columns = new LinkedHashMap<String, Column>();
	private Method method;
	/**
	 * Class method parameters, keyed by item ref-id and filled only when the task runs.
	 */
	private Map<String, PageItem> parameters = new LinkedHashMap<String, PageItem>();
	private String fileName;
	private String fileKey;
	private String sessionKey;
	/**
	 * Resolved from its ref-id by the task, so it is still null when getInstanceAll returns.
	 */
	private PageItem calledParameter;

	@Override
	public String getNodeName() {
		return "data-resource";
	}

	/**
	 * Read node information, including the dependent elements (Column、Method、PageItem) If any, create the corresponding object, based on the DOM4j model.
	 * 
	 * @param doc
	 *            XML document.
	 * @return DataResource Page-based query criteria.
	 */
	@SuppressWarnings("unchecked")
	public static DataResource getInstanceAll(Document doc)
			throws SSGException {
		DataResource data = new DataResource();
		Task task = new Task();
		task.registryHandler(data);

		String xmlBase = addSlash("data-resource"); // parent node.
		data.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
		// DataResourceType type.
		data.setType(getNode(doc, xmlBase,
				"type", ElementIF.DataResourceType.class));
		// SqlCondition
		data.setCondition(getNode(doc, xmlBase,
				"condition", ElementIF.SqlCondition.class));
		// Data value type
		String key = xmlBase + addSlashLeft("database-resource", 
				"calculation-type");
		// The calculation type is read from the combined database-resource/calculation-type path.
		data.setCalculationType((ElementIF.CalculationType) getNode(doc, key,
				ElementIF.CalculationType.class));

		// Rely on information for the database
		key = xmlBase + "database-resource";
		// Unlike class items, columns are looked up at once through SSGContainer.getElement, and
		// each ref-id becomes the key.
		List<org.dom4j.Element> list = doc.selectNodes(key + addSlashLeft("column"));
		for (org.dom4j.Element element : list) {
			key = element.attributeValue("ref-id");
			data.addColumn(key, (Column) SSGContainer.getElement(key));
		}

		// Depends on class information
		key = xmlBase + addSlashLeft("class", "items", "item");
		list = doc.selectNodes(key);
		// Class item nodes are instead deferred to the task, and handler turns them into
		// parameters.
		if (list != null) {
			task.registryParameter(C_CLASS_ITEMS_ITEM, list);
		}
		key = getNodeAttribute(doc, xmlBase, addSlashLeft("class", "method"),
				"ref-id");
		// The method id is looked up directly in the method map, and an id that is not in the map
		// yields null.
		data.setMethod(SSGContainer.getMethodMap().get(
				key));

		// relies on file information
		data.setFileName(getNode(doc, xmlBase, addSlashLeft("file", "name")));
		data.setFileKey(getNode(doc, xmlBase, addSlashLeft("file", "key")));
		// relies on the session information
		data.setSessionKey(getNode(doc, xmlBase, addSlashLeft("session",
				"key")));
		// Depends on PageItem information
		key = getNodeAttribute(doc, xmlBase, "called-parameter", "ref-id");
		// A called-parameter entry is registered only for a ref-id that passes isNotNull.
		if (StringUtil.isNotNull(key)) {
			task.registryParameter("called-parameter", key);
		}

		// Add Handler
		SSGContainer.addTask(task);

		return data;
	}

	@SuppressWarnings("unchecked")
	public void handler(Object objMap) throws SSGException {
		Map.Entry<String, Object> entry = (Map.Entry<String, Object>) objMap;
		String taskKey = entry.getKey();
		Object value = entry.getValue();

		if (C_CLASS_ITEMS_ITEM.equals(taskKey)) {
			List<org.dom4j.Element> list = (List<org.dom4j.Element>) value;
			for (org.dom4j.Element element : list) {
				String key = element.attributeValue("ref-id");
				addParameter(key, (PageItem) SSGContainer.getElement(key));
			}
		} else if ("called-parameter".equals(taskKey)) {
			// The value is the ref-id string registered in getInstanceAll.
			setCalledParameter((PageItem) SSGContainer.getElement((String) value));
		} else if (C_DATA_RESOURCE_READ.equals(taskKey)) {
			// A reference that matches no column fails with task.E0002 rather than storing a null
			// entry; a column that is found is keyed by its own id.
			Column column = SSGUtil.getReferenceColumn(null, (String) value);
			if (column == null) {
				throw new SSGTaskException("task.E0002", value,
						DataResource.class.getName());
			}

			this.addColumn(column.getId(), column);
		} else {
			// Any other task key fails with task.E0001.
			throw new SSGTaskException("task.E0001", taskKey,
					DataResource.class.getName());
		}
	}

	/**
	 * Convert XML string according to object information.
	 * 
	 * @param element
	 *            Null object returns an empty string.
	 * @return XML string.
	 */
	public static String toXMLString(DataResource element) {
		StringBuilder sb = new StringBuilder();
		// A null resource returns an empty string, and in neither case is a data-resource root tag
		// or id written.
		if (element != null) {
			ElementIF.DataResourceType dbType = element.getType();
			// type
			sb.append(toNode("type", dbType));
			// condition
			sb.append(toNode("condition", element.getCondition()));

			// Only the branch for the current type is written; for example, a FILE resource writes
			// name and key but drops any columns or parameters it holds, and a null or other type
			// writes no section.
			if (dbType != null) {
				switch (dbType) {
				case DB:
					// database-resource
					sb.append(addBroketStart("database-resource"));
					// calculation-type
					sb.append(toNode("calculation-type", element.getCalculationType()));
					// columns
					if (element.getColumns() != null) {
						for (Column column : element.getColumns().values()) {
							if (column != null) {
								sb.append(toNode("column", "ref-id", column.getId()));
							}
						}
					}
					sb.append(addBroketEnd("database-resource"));
					break;
				case CLASS:
					// class
					sb.append(addBroketStart("class"));
					// items
					sb.append(addBroketStart("items"));
					// The items wrapper appears even with no parameters, while the method tag is
					// left out when method is null.
					if (element.getParameters() != null) {
						for (PageItem pageItem : element.getParameters()
								.values()) {
							if (pageItem != null) {
								sb.append(toNode("item", "ref-id",
										pageItem.getId()));
							}
						}
					}
					sb.append(addBroketEnd("items"));
					// method
					if (element.getMethod() != null) {
						sb.append(toNode("method", "ref-id", element
								.getMethod().getId()));
					}
					sb.append(addBroketEnd("class"));
					break;
				case FILE:
					// file
					sb.append(addBroketStart("file"));
					sb.append(toNode("name", element.getFileName()));
					sb.append(toNode("key", element.getFileKey()));
					sb.append(addBroketEnd("file"));
					break;
				case SESSION:
					// session
					sb.append(addBroketStart("session"));
					// key
					sb.append(toNode("key", element.getSessionKey()));
					sb.append(addBroketEnd("session"));
					break;
				default:
					break;
				}
			}

			// The called parameter is written after the type section whatever the type, including
			// a null type.
			if (element.getCalledParameter() != null) {
				String id = element.getCalledParameter().getId();
				sb.append(toNode("called-parameter",
						"ref-id", id));
			}
		}
		return sb.toString();
	}

	public ElementIF.DataResourceType getType() {
		return type;
	}

	public void setType(ElementIF.DataResourceType type) {
		this.type = type;
	}

	public ElementIF.CalculationType getCalculationType() {
		return calculationType;
	}

	public void setCalculationType(ElementIF.CalculationType calculationType) {
		this.calculationType = calculationType;
	}

	public Map<String, Column> getColumns() {
		return columns;
	}

	public void setColumns(Map<String, Column> columns) {
		this.columns = columns;
	}

	public void addColumn(String key, Column column) {
		this.columns.put(key, column);
	}

	public Map<String, PageItem> getParameters() {
		return parameters;
	}

	public void setParameters(Map<String, PageItem> parameters) {
		this.parameters = parameters;
	}

	/**
	 * A repeated key replaces the earlier parameter but keeps its place in the LinkedHashMap.
	 */
	public void addParameter(String key, PageItem pageItem) {
		this.parameters.put(key, pageItem);
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileKey() {
		return fileKey;
	}

	public void setFileKey(String fileKey) {
		this.fileKey = fileKey;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public PageItem getCalledParameter() {
		return calledParameter;
	}

	public void setCalledParameter(PageItem calledParameter) {
		this.calledParameter = calledParameter;
	}

	public Method getMethod() {
		return method;
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	public ElementIF.SqlCondition getCondition() {
		return condition;
	}

	public void setCondition(ElementIF.SqlCondition condition) {
		this.condition = condition;
	}
}
