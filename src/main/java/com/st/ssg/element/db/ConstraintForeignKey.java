/*
 * Reads a foreign-key constraint from XML and writes it back. Each listed column is resolved from
 * SSGContainer right away, but the column it references is not: that ref-id is queued on a Task
 * whose handler is the listed column, and when the task runs Column.handler adds the referenced
 * column to that column's own references. toXMLString reads those references back from each
 * column, nesting ref-table and ref-column under it.
 */
package com.st.ssg.element.db;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.Task;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.SSGElementException;

import java.util.List;
import java.util.Map;

import org.dom4j.Document;

public class ConstraintForeignKey extends Constraint {

	/**
	 * get foreign key constraint instance
	 * 
	 * @param doc
	 * @return
	 * @throws SSGElementException
	 */
	public static ConstraintForeignKey getInstanceAll(Document doc)
			throws SSGElementException {
		try {
			ConstraintForeignKey check = new ConstraintForeignKey();
			String base = addSlash("constraint");
			{
				check.setId(getNodeAttribute(doc, base, ".", "id"));
			}
			{
				check.setName(getNode(doc, base, "name"));
			}
			{
				check.setType(getNode(doc, base,
						"type", ElementIF.ConstraintType.class));
			}
			{
				String key = base + addSlashLeft("columns", "column");
				@SuppressWarnings("unchecked")
				List<org.dom4j.Element> list = doc.selectNodes(key);
				for (org.dom4j.Element element : list) {
					key = element.attributeValue("ref-id");
					Column column = (Column) SSGContainer.getElement(key);
					Task task;
					// The ref-column ref-id is read from the current column element, so each
					// iteration reads its own referenced column.
					key = element.element("ref-column").attributeValue("ref-id");
					task = new Task();
					// The listed column handles the task; under C_FOREIGNKEY_READ_XML its handler
					// looks up the queued id in the container and records it with setRefColumn.
					task.registryHandler(column);
					task.registryParameter(Column.C_FOREIGNKEY_READ_XML, key);
					SSGContainer.addTask(task);

					// The listed column's own id is the map key, not the referenced column's
					// ref-id held in key.
					check.addCheckColumn(element.attributeValue("ref-id"), column);
				}
			}
			return check;
		} catch (SSGException e) {
			throw new SSGElementException(e, "element.E0001", "type");
		}
	}

	public static String toXMLString(ConstraintForeignKey element) {
		StringBuilder sb = new StringBuilder();
		if (element == null) {
			sb.append(toNode("constraint"));
		} else {
			sb.append(toNodeStart("constraint", "id", element.getId()));

			sb.append(toNode("name", element.getName()));
			sb.append(toNode("type", element.getType()));
			sb.append(addBroketStart("columns"));
			if (element.getCheckColumns() != null) {
				for (Column column : element.getCheckColumns().values()) {
					if (column != null) {
						sb.append(toNodeStart("column", "ref-id",
								column.getId()));
						Map<String, Column> refColumns = column
								.getRefColumns();

						// A column whose references are not resolved yet is written with no
						// ref-table or ref-column children.
						if (refColumns != null) {
							for (Column refCoumn : refColumns.values()) {
								sb.append(toNode("ref-table", "ref-id", refCoumn
										.getSelfTable().getId()));
								sb.append(toNode("ref-column", "ref-id", refCoumn
										.getId()));
							}
						}
						sb.append(addBroketEnd("column"));
					}
				}
			}
			sb.append(addBroketEnd("columns"));

			sb.append(addBroketEnd("constraint"));
		}

		return sb.toString();
	}
}
