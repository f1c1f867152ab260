/*
 * Reads a database index from XML and writes it back. getInstanceAll fills the id, display name,
 * description, name and unique flag, then looks up each listed column in SSGContainer by its
 * ref-id while parsing; toXMLString writes the same nodes, with the columns in the order they were
 * added.
 */
package com.st.ssg.element.db;

import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.Element;
import com.st.ssg.element.SSGElementException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;

public class Index extends Element {
	/**
	 * Keyed by column ref-id; the LinkedHashMap keeps document order, and a repeated ref-id
	 * replaces the value but keeps its first position. Starts empty rather than null, though
	 * setColumns can replace it with null.
	 */
	private Map<String, Column> columns = new LinkedHashMap<String, Column>();
	private Boolean unique;

	/**
	 * @see com.st.ssg.element.Element#getNodeName()
	 */
	@Override
	public String getNodeName() {
		return "index";
	}

	/**
	 * get index instance
	 * 
	 * @param doc
	 * @return
	 * @throws SSGElementException
	 */
	public static Index getInstanceAll(Document doc) throws SSGElementException {
		try {
			Index index = new Index();
			String base = Element.addSlash("index");
			{
				index.setId(Element.getNodeAttribute(doc, base, ".", "id"));
			}
			{
				index.setDisplayName(Element.getNode(doc, base, "display-name"));
			}
			{
				index
						.setDescription(Element.getNode(doc, base,
								"description"));
			}
			{
				index.setName(Element.getNode(doc, base, "name"));
			}
			{
				index.setUnique(Element.getNode(doc, base, "unique",
						Boolean.class));
			}
			{// index columns
				String key = base + Element.addSlashLeft("columns", "column");
				@SuppressWarnings("unchecked")
				List<org.dom4j.Element> list = doc.selectNodes(key);
				// A column not yet in the container is stored as a null value under its id, and
				// toXMLString later skips it.
				for (org.dom4j.Element element : list) {
					key = element.attributeValue("ref-id");
					index.addColumn(key, 
							(Column) SSGContainer.getElement(key));
				}
			}
			return index;
		} catch (Exception e) {
			throw new SSGElementException(e, "element.E0001", "index");
		}
	}

	public static String toXMLString(Index element) {
		StringBuilder sb = new StringBuilder();
		if (element == null) {
			sb.append(toNode("index"));
		} else {
			sb.append(toNodeStart("index", "id", element.getId()));

			sb.append(toNode("display-name", element.getDisplayName()));
			sb.append(toNode("description", element.getDescription()));
			sb.append(toNode("name", element.getName()));

			sb.append(addBroketStart("columns"));
			if (element.getColumns() != null) {
				for (Column column : element.getColumns().values()) {
					if (column != null) {
						sb
								.append(toNode("column", "ref-id", column
										.getId()));
					}
				}
			}
			sb.append(addBroketEnd("columns"));
			// A null unique flag is written as an empty unique element instead of a value.
			if (element.getUnique() == null) {
				sb.append(toNode("unique"));
			} else {
				sb.append(toNode("unique", element.getUnique()));
			}

			sb.append(addBroketEnd("index"));
		}

		return sb.toString();
	}

	/**
	 * @return the columns
	 */
	public Map<String, Column> getColumns() {
		return columns;
	}

	/**
	 * @param columns
	 *            the columns to set
	 */
	public void setColumns(Map<String, Column> columns) {
		this.columns = columns;
	}

	public void addColumn(String key, Column column) {
		columns.put(key,column);
	}
	/**
	 * @return the unique
	 */
	public Boolean getUnique() {
		return unique;
	}

	/**
	 * @param unique
	 *            the unique to set
	 */
	public void setUnique(Boolean unique) {
		this.unique = unique;
	}
}
