/*
 * Models one database column read from XML and written back to it, and completes its links through
 * deferred tasks. getInstanceAll fills the plain properties straight from the document, but for
 * the sequence and data type it only registers parameters on a Task whose handler is the new
 * column, then queues that task in SSGContainer. When the task runs, handler receives each
 * parameter as a key and value and dispatches on the key to set the sequence, data type, column
 * type or referenced columns, so these links are looked up after parsing instead of at once.
 * toXMLString reverses the parse, choosing between foreign-key output and the ordinary attributes
 * depending on whether referenced columns are present.
 */
package com.st.ssg.element.db;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.com.check.CheckText;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.SSGTaskException;
import com.st.ssg.core.Task;
import com.st.ssg.core.TaskIF;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.com.DataType;
import com.st.ssg.element.com.Database;
import com.st.ssg.element.com.ElementUtil;
import com.st.ssg.element.com.SSGColumnType;
import com.st.ssg.element.page.DataResource;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dom4j.Document;

public class Column extends Element implements TaskIF {
	private static final String C_COLUMNTYPE_READ = "columntype.read";
	private static final String C_FOREIGNKEY_READ = "referencecolumn.read";
	private static final String C_SEQUENCE_READ = "referenceseq.read";
	/**
	 * Public so that foreign-key constraint parsing can queue this same task key for a column it
	 * lists.
	 */
	public static final String C_FOREIGNKEY_READ_XML = "referencecolumn.read.xml";
	private static final String C_TASK_KEY_DATA_TYPE = "data-type"; // Data type
	private static final String C_TASK_KEY_COLUMN_TYPE = "ssg-column-type"; // SSG column type
	private ElementIF.SSGColumnTypes type;
	private Integer length;
	private Integer decimalLength;
	private Object defaultValue;
	private Boolean nullable;
	private Boolean unique;
	private String constraint;
	private Table selfTable;
	/**
	 * Referenced columns keyed by their id in insertion order; stays null until setRefColumn first
	 * gets a non-null column, and toXMLString treats null as an ordinary column.
	 */
	private Map<String,Column> refColumns;
	private Sequence sequence;
	private DataType dataType;
	/**
	 * @see com.st.ssg.element.Element#getNodeName()
	 */
	@Override
	public String getNodeName() {
		return "column";
	}

	/**
	 * get instance column
	 * 
	 * @param doc
	 * @return
	 */
	public static Column getInstanceAll(Document doc, ElementIF ele)
			throws SSGElementException {
		try {
			Column column = new Column();
			Task task = new Task();
			task.registryHandler(column);
			String base = Element.addSlash("column");

			{// id
				column.setId(getNodeAttribute(doc, base, ".", "id"));
			}

			{// self-table or ref column
				// Within a table the caller passes the table and the column records it as its
				// owner; any other non-null parent makes the ref-column ref-id be looked up in the
				// container at once, and a null result is dropped by setRefColumn. With a null
				// parent neither link is set.
				if(ele != null){
				if (ele instanceof Table) {
					column.setSelfTable((Table) ele);
				} else {
					String colId = getNodeAttribute(doc, base, "ref-column",
							"ref-id");
					column.setRefColumn((Column) SSGContainer.getElement(colId));
				}
				}
			}

			{// display-name
				column.setDisplayName(getNode(doc, base, "display-name"));
			}
			{// description
				column.setDescription(getNode(doc, base, "description"));
			}

			{// name
				column.setName(getNode(doc, base, "name"));
			}

			{// type
				String typeStr = getNode(doc, base, "type");
				// An absent type leaves the field null; text that is not a constant name makes
				// valueOf throw, which the catch below wraps as element.E0001.
				if (StringUtil.isNotNull(typeStr)) {
					column.setType(ElementIF.SSGColumnTypes
							.valueOf(typeStr));
				}
			}

			{// length
				column.setLength(getNode(doc, base, "length", Integer.class));
			}

			{// decimal-length
				column.setDecimalLength(getNode(doc, base, "decimal-length",
						Integer.class));
			}

			{// default-value
				column.setDefaultValue(getNode(doc, base, "default-value"));
			}

			{// nullable
				column.setNullable(getNode(doc, base, "nullable", Boolean.class));
			}

			{// unique
				column.setUnique(getNode(doc, base, "unique", Boolean.class));
			}

			{// constraint
				column.setConstraint(getNode(doc, base, "constraint"));
			}

			{// sequence
				// Only the sequence id is recorded now; handler looks the Sequence up in the
				// container when the task runs.
				String seqId = getNodeAttribute(doc, base, "sequence", "ref-id");
				if (StringUtil.isNotNull(seqId)) {
					task.registryParameter("sequence", seqId);
				}
			}

			{// data type
				// The same type text is queued again under the data-type key; handler does not use
				// the value and derives the data type from the column itself through
				// SSGUtil.setDataType.
				String dataTypeId = getNode(doc, base, "type"); // data type
				if (!CheckText.chkBlank(dataTypeId)) {
					task.registryParameter(C_TASK_KEY_DATA_TYPE, dataTypeId);
				}
			}

			{
				// The task is queued even when no parameters were registered on it.
				SSGContainer.addTask(task);
			}
			return column;
		} catch (Exception e) {
			throw new SSGElementException(e, "element.E0001", "column");
		}
	}

	public static String toXMLString(Column element) {
		StringBuilder sb = new StringBuilder();
		if (element == null) {
			// A null column yields an empty column element instead of no output.
			sb.append(toNode("column"));
		} else {
			sb.append(toNodeStart("column", "id", element.getId()));

			sb.append(toNode("display-name", element.getDisplayName()));
			sb.append(toNode("description", element.getDescription()));
			sb.append(toNode("name", element.getName()));

			// The stored type is mapped to the id of a registered SSGColumnType whose key joins
			// the database type name and the type name with a dot: for database type X and type Y
			// the key is "X.Y", and when no database is found for the column it is ".Y".
			ElementIF.SSGColumnTypes type = element.getType();
			if (type != null) {
				String dbType = "";
				Database db = ElementUtil.getDatabaseByElement(element);
				if (db != null) {
					dbType = db.getDatabaseType().name();
				}
				SSGColumnType typeIns = SSGContainer.getSSGColumnType(dbType
						+ "." + type.name());
				sb.append(toNode("type", typeIns.getId()));
			} else {
				sb.append(toNode("type", ""));
			}
			sb.append(toNode("length", element.getLength()));
			sb.append(toNode("decimal-length", element.getDecimalLength()));
			Map<String,Column> refColumns = element.getRefColumns();

			// A column with referenced columns is written as a foreign key, one ref-table and
			// ref-column pair per reference in insertion order, and its default value, nullable,
			// unique, constraint and sequence are left out; only a column without references
			// writes those.
			if (refColumns != null) {
				for(Column refCoumn : refColumns.values()) {
				sb.append(toNode("ref-table", "ref-id", refCoumn.getSelfTable()
						.getId()));

				sb.append(toNode("ref-column", "ref-id", refCoumn
						.getId()));
				}
			} else {
				sb.append(toNode("default-value", element.getDefaultValue()));

				sb.append(toNode("nullable", element.getNullable()));
				sb.append(toNode("unique", element.getUnique()));
				sb.append(toNode("constraint", element.getConstraint()));

				Sequence sequence = element.getSequence();
				if (sequence != null) {
					sb.append(toNode("sequence", "ref-id", sequence.getId()));
				}
			}
			sb.append(Element.addBroketEnd("column"));
		}

		return sb.toString();
	}

	/**
	 * @see com.st.ssg.core.TaskIF#handler(java.lang.Object)
	 */
	@Override
	public void handler(Object objMap) throws SSGException {
		// Each call carries one task parameter as a Map.Entry and applies it by key; a key
		// matching no branch raises task.E0001.
		@SuppressWarnings("unchecked")
		Map.Entry<String, Object> map = (Map.Entry<String, Object>) objMap;

		String key = map.getKey();
		Object value = map.getValue();

		// The value may name several columns separated by "||", e.g. "A || B" splits into "A " and
		// " B", each trimmed and resolved in the owning table's schema, or with a null schema when
		// the column has no table. A name that does not resolve aborts with task.E0002, after
		// earlier names in the same value were already added.
		if (C_FOREIGNKEY_READ.equals(key)) {// foreign-key
			if (StringUtil.isNull(value)) {
				throw new SSGTaskException("task.E0002", value,
						DataResource.class.getName());
			}

			Schema schema = null;
			if (selfTable != null) {
				schema = selfTable.getSchema();
			}
			String[] columns = ((String)value).split("\\|\\|");
			for (String columnStr : columns) {
				Column column = SSGUtil.getReferenceColumn(schema, columnStr.trim());
				if (column == null) {
					throw new SSGTaskException("task.E0002", value,
							DataResource.class.getName());
				}
				setRefColumn(column);
			}
		} else if (C_COLUMNTYPE_READ.equals(key)) {// column type
			ElementIF.SSGColumnTypes columnType =
					(ElementIF.SSGColumnTypes) SSGUtil
					.getObjectValue(ElementIF.ColumnType.class, (String) value);
			setType(columnType);
		} else if (C_FOREIGNKEY_READ_XML.equals(key)) {// foreign-key
			setRefColumn((Column) SSGContainer.getElement((String) value));
		} else if ("sequence".equals(key)) {// sequence
			setSequence((Sequence) SSGContainer.getElement((String) value));
		} else if (C_SEQUENCE_READ.equals(key)) {// sequence read
			Schema schema = selfTable.getSchema();
			value = SSGUtil.getSequenceByName(schema, (String) value); // sequence
			setSequence((Sequence) value); // sequence
		} else if (C_TASK_KEY_DATA_TYPE.equals(key)) {// Data type
			SSGUtil.setDataType(this);
		} else if (C_TASK_KEY_COLUMN_TYPE.equals(key)) { // ssg COLUMN type
			ElementUtil.setSSGColumnTypeByName(this, (String) value);
		} else {
			throw new SSGTaskException("task.E0001", key,
					DataResource.class.getName());
		}
	}

	/**
	 * @return the type
	 */
	public ElementIF.SSGColumnTypes getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(ElementIF.SSGColumnTypes type) {
		this.type = type;
	}

	/**
	 * @return the length
	 */
	public Integer getLength() {
		return length;
	}

	/**
	 * @param length
	 *            the length to set
	 */
	public void setLength(Integer length) {
		this.length = length;
	}

	/**
	 * @return the decimalLength
	 */
	public Integer getDecimalLength() {
		return decimalLength;
	}

	/**
	 * @param decimalLength
	 *            the decimalLength to set
	 */
	public void setDecimalLength(Integer decimalLength) {
		this.decimalLength = decimalLength;
	}

	/**
	 * @return the defaultValue
	 */
	public Object getDefaultValue() {
		return defaultValue;
	}

	/**
	 * @param defaultValue
	 *            the defaultValue to set
	 */
	public void setDefaultValue(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * @return the nullable
	 */
	public Boolean getNullable() {
		return nullable;
	}

	/**
	 * @param nullable
	 *            the nullable to set
	 */
	public void setNullable(Boolean nullable) {
		this.nullable = nullable;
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

	/**
	 * @return the constraint
	 */
	public String getConstraint() {
		return constraint;
	}

	/**
	 * @param constraint
	 *            the constraint to set
	 */
	public void setConstraint(String constraint) {
		this.constraint = constraint;
	}

	/**
	 * @return the selfTable
	 */
	public Table getSelfTable() {
		return selfTable;
	}

	/**
	 * @param selfTable
	 *            the selfTable to set
	 */
	public void setSelfTable(Table selfTable) {
		this.selfTable = selfTable;
	}

	/**
	 * @return the refColumns
	 */
	public Map<String,Column> getRefColumns() {
		return refColumns;
	}

	/**
	 * @param refColumns
	 *            the refColumns to set
	 */
	public void setRefColumns(Map<String,Column> refColumns) {
		this.refColumns = refColumns;
	}

	/**
	 * reference column
	 * @param refColumn
	 */
	public void setRefColumn(Column refColumn) {
		// Null is ignored; the map is created on first use, and a column whose id is already
		// present replaces the earlier entry while keeping its original position.
		if(refColumn == null){
			return;
		}
		if(refColumns == null){
			this.refColumns = new LinkedHashMap<String, Column>();
		}
		this.refColumns.put(refColumn.getId(), refColumn);
	}
	/**
	 * @return the sequence
	 */
	public Sequence getSequence() {
		return sequence;
	}

	/**
	 * @param sequence
	 *            the sequence to set
	 */
	public void setSequence(Sequence sequence) {
		this.sequence = sequence;
	}

	/**
	 * @return the datatype
	 */
	public DataType getDataType() {
		return dataType;
	}

	/**
	 * @param datatype
	 *            the datatype to set
	 */
	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

}
