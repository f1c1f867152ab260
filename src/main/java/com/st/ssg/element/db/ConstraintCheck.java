/*
 * Reads a check constraint from XML and writes it back. getInstanceAll takes the id, name, type,
 * check rule and the listed columns, resolving each column by its ref-id in SSGContainer while
 * parsing; a column not yet registered is stored as null and skipped by toXMLString, which emits
 * the same structure.
 */
package com.st.ssg.element.db;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.SSGElementException;

import java.util.List;

import org.dom4j.Document;

public class ConstraintCheck extends Constraint {
	private String checkRule;

	/**
	 * get check constraint instance
	 * 
	 * @param doc
	 * @return
	 * @throws SSGElementException
	 */
	public static ConstraintCheck getInstanceAll(Document doc)
			throws SSGElementException {
		try {
			ConstraintCheck check = new ConstraintCheck();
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
				check.setCheckRule(getNode(doc, base, "check-rule"));
			}
			{
				// Columns are keyed by their ref-id in document order, so a repeated ref-id keeps
				// a single entry.
				String key = base + addSlashLeft("columns", "column");
				@SuppressWarnings("unchecked")
				List<org.dom4j.Element> list = doc.selectNodes(key);
				for (org.dom4j.Element element : list) {
					key = element.attributeValue("ref-id");
					check.addCheckColumn(key,
							(Column) SSGContainer.getElement(key));
				}
			}
			return check;
		} catch (SSGException e) {
			throw new SSGElementException(e, "element.E0001", "type");
		}
	}

	public static String toXMLString(ConstraintCheck element) {
		StringBuilder sb = new StringBuilder();
		if (element == null) {
			sb.append(toNode("constraint"));
		} else {
			sb.append(toNodeStart("constraint", "id", element.getId()));

			sb.append(toNode("name", element.getName()));
			sb.append(toNode("type", element.getType()));
			sb.append(toNode("check-rule", element.getCheckRule()));
			// The columns wrapper is written even when the map is empty or null.
			sb.append(addBroketStart("columns"));
			if (element.getCheckColumns() != null) {
				for (Column column : element.getCheckColumns().values()) {
					if (column != null) {
						sb
								.append(toNode("column", "ref-id", column
										.getId()));
					}
				}
			}
			sb.append(addBroketEnd("columns"));

			sb.append(addBroketEnd("constraint"));
		}

		return sb.toString();
	}

	/**
	 * @return the checkRule
	 */
	public String getCheckRule() {
		return checkRule;
	}

	/**
	 * @param checkRule
	 *            the checkRule to set
	 */
	public void setCheckRule(String checkRule) {
		this.checkRule = checkRule;
	}
}
