package com.st.ssg.element.db;

import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base for constraints. checkColumns keeps insertion order, so columns are written back in the
 * order they were read.
 */
public abstract class Constraint extends Element {
	private ElementIF.ConstraintType type;
	private Map<String,Column> checkColumns = new LinkedHashMap<String,Column>();

	/**
	 * @see com.st.ssg.element.Element#getNodeName()
	 */
	@Override
	public String getNodeName() {
		return "constraint";
	}

	/**
	 * @return the type
	 */
	public ElementIF.ConstraintType getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(ElementIF.ConstraintType type) {
		this.type = type;
	}

	/**
	 * @return the checkColumns
	 */
	public Map<String,Column> getCheckColumns() {
		return checkColumns;
	}

	/**
	 * @param checkColumns
	 *            the checkColumns to set
	 */
	public void setCheckColumns(Map<String,Column> checkColumns) {
		this.checkColumns = checkColumns;
	}

	/**
	 * @param column
	 */
	public void addCheckColumn(String id, Column column) {
		// A repeated id replaces the earlier column under that id.
		checkColumns.put(id,column);
	}

}
