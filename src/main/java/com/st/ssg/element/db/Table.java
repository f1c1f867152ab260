/*
 * Models one database table and builds it from a table XML document rooted at app/table.
 * getInstanceAll registers the table in SSGContainer under its id and reads its scalar fields. It
 * then fills the columns, primary-key, constraint and index maps in that order, re-parsing each
 * child element as its own document before its class reads it. The schema reference is left null
 * here and is set by Schema.getTables. toXMLString writes the table back as XML inside an app
 * wrapper, and the two createSeqId overloads derive names for new foreign keys and indexes from
 * the table name and a two-digit sequence.
 */
package com.st.ssg.element.db;

import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.CoreConstIF;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.SSGElementException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;

/**
 * db-table.xmlに対応する
 */
public class Table extends DBObject {
	/** テーブル種類 */
	private String type;
	
	/** 主キー名 */
	private String primaryKeyName;
	
	/** テーブルコラム */
	private Map<String, Column> columns;
	
	/** 主キー　columns参照 */	
	private Map<String, Column> primaryKey;					

	/** テーブル制約 LinkedHashMap<constraint id, constraint> */
	private Map<String, Constraint> tableConstraint;

	/** インデックス LinkedHashMap<Index id, index> */
	private Map<String, Index> tableIndexs;
	
	public Table() {
		columns = new LinkedHashMap<String, Column>();
		primaryKey = new LinkedHashMap<String, Column>();
		tableConstraint = new LinkedHashMap<String, Constraint>();
		tableIndexs = new LinkedHashMap<String, Index>();
	}

	/**
	 * XML-Node名を取得する
	 * @return XML-Node名
	 */
	@Override
	public String getNodeName() {		
		return "table";
	}
	
	/**
	 * Chooses the source by container mode: TEAM mode goes to getInstanceFromDB, any other mode to
	 * getInstanceFromXML.
	 */
	public static Table getInstance(String id) throws SSGElementException {
		if (CoreConstIF.MODE.TEAM.equals(SSGContainer.getMode())) {
			return getInstanceFromDB(id);
		}
		return getInstanceFromXML(id);
	}
	
	private static Table getInstanceFromDB(String id) throws SSGElementException {
		Table table = new Table();		
		
		return table;
	}
	
	private static Table getInstanceFromXML(String id) throws SSGElementException {
		Table table = new Table();	
		return table;
	}
	
	public static Table getInstanceAll(Document doc) throws SSGElementException {		
		try {
		
			Table table = new Table();			
			String xmlBase = new StringBuilder(String.valueOf(addSlash("app"))).append(addSlashRight(table.getNodeName())).toString();
					
			table.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
			// The table is registered before its children are parsed, and stays registered if a
			// later step throws.
			SSGContainer.getTableMap().put(table.getId(), table);
		
			table.setDisplayName(getNode(doc, xmlBase, "display-name"));
			table.setDescription(getNode(doc, xmlBase, "description"));
			table.setName(getNode(doc, xmlBase, "name"));
			table.setType(getNode(doc, xmlBase, "type"));
			// Schema.getTables sets the real schema after this returns; until then getSchema is
			// null.
			table.setSchema(null);
			table.setPrimaryKeyName(getNode(doc, xmlBase, addSlashLeft("primary-key", "key-name")));
			
			String key = new StringBuilder(xmlBase).append("columns").append(addSlashLeft("column")).toString();	
			List<org.dom4j.Element> list = doc.selectNodes(key);	
			for (org.dom4j.Element element : list) {				
				Document itemDoc = getDocument(element.asXML());	
				// Each column is handed this table as its owner and keyed by its id attribute; a
				// repeated id replaces the earlier column in place.
				table.addColumn(element.attributeValue("id"), Column.getInstanceAll(itemDoc, table));
			}

			key = new StringBuilder(xmlBase).append(addSlashLeft("primary-key", "columns", "column")).toString();	
			list = doc.selectNodes(key);	
			for (org.dom4j.Element element : list) {
				// Primary-key entries hold only ref-id; the column is looked up in the container,
				// not in the columns map just filled, and cast to Column.
				key = element.attributeValue("ref-id");
				table.addPrimaryKey(key, (Column)SSGContainer.getElement(key));
			}

			key = new StringBuilder(xmlBase).append(addSlashLeft("constraints", "constraint")).toString();	
			list = doc.selectNodes(key);	
			for (org.dom4j.Element element : list) {
				Document consDoc = getDocument(element.asXML());
				// Only a constraint whose type is exactly "check" becomes a ConstraintCheck; any
				// other or missing type is read as a foreign key.
				if("check".equals(getNode(consDoc, addSlashLeft("constraint", "type")))) {
					table.addTableConstraint(element.attributeValue("id"), ConstraintCheck.getInstanceAll(consDoc));
				}else {
					table.addTableConstraint(element.attributeValue("id"), ConstraintForeignKey.getInstanceAll(consDoc));
				}
			}
			
			key = new StringBuilder(xmlBase).append(addSlashLeft("index")).toString();	
			list = doc.selectNodes(key);	
			for (org.dom4j.Element element : list) {
				Document indexDoc = getDocument(element.asXML());	
				table.addTableIndex(element.attributeValue("id"), Index.getInstanceAll(indexDoc ));
			}
			return table;
		} catch (DocumentException ex) {
			throw new SSGElementException(ex, "element.E0002", "DB・テーブル");
		}
	}
	
	/**
	 * A null table yields an app block holding a bare table node. The primary key is written as
	 * ref-id pointers only, skipping null columns, and only ConstraintForeignKey and
	 * ConstraintCheck instances are written, so any other Constraint subtype is left out.
	 */
	public static String toXMLString(Table element) {
		final StringBuilder sb = new StringBuilder();
		
		sb.append(addBroketStart("app"));						
			if (element==null) {
				sb.append(toNode("table"));
			} else {
				sb.append(toNodeStart("table", "id", element.getId()));
				
				sb.append(toNode("display-name", element.getDisplayName()));
				sb.append(toNode("description", element.getDescription()));
				sb.append(toNode("type", element.getType()));
				sb.append(toNode("name", element.getName()));
				sb.append(toNode("schema", element.getSchema().getName()));

				sb.append(addBroketStart("columns"));
				if (element.getColumns()!=null) {
					for (Column column : element.getColumns().values()) {
						sb.append(Column.toXMLString(column));
					}
				}
				sb.append(addBroketEnd("columns"));
				
				sb.append(addBroketStart("primary-key"));	
					sb.append(toNode("key-name", element.getPrimaryKeyName()));
					sb.append(addBroketStart("columns"));
					if (element.getPrimaryKey()!=null) {
						for (Column column : element.getPrimaryKey().values()) {
							if (column != null) {
								sb.append(toNode("column", "ref-id", column.getId()));	
							}
						}
					}
					sb.append(addBroketEnd("columns"));
				sb.append(addBroketEnd("primary-key"));
				
				sb.append(addBroketStart("constraints"));				
				if(element.getTableConstraint()!=null) {
					for(Constraint constraint : element.getTableConstraint().values()) {
						if(constraint instanceof ConstraintForeignKey) {
							sb.append(ConstraintForeignKey.toXMLString((ConstraintForeignKey)constraint));
						}else if (constraint instanceof ConstraintCheck){
							sb.append(ConstraintCheck.toXMLString((ConstraintCheck)constraint));	
						}
					}
				}
				sb.append(addBroketEnd("constraints"));			

				sb.append(addBroketStart("indexs"));
				if (element.getTableIndexs()!=null) {
					for(Index index : element.getTableIndexs().values()) {
						sb.append(Index.toXMLString(index));
					}
				}
				sb.append(addBroketEnd("indexs"));
				sb.append(addBroketEnd("table"));				
			}
		sb.append(addBroketEnd("app"));

		return sb.toString();
	}	

	/**
	 * Builds a name for the next object of the given type; any type other than
	 * ConstraintForeignKey or Index gives null.
	 */
	@Override
	public String createSeqId(Class<?> type) {
		String id = null;
		if (ConstraintForeignKey.class == type) {
			// Counts only foreign-key constraints, starting from one, so check constraints do not
			// move the number: for table ORDERS with two foreign keys and one check, count is 3
			// and the id is FK_ORDERS followed by padLeft of "3" to width 2, with no underscore
			// before it.
			int count = 1;			
			Map<String, Constraint>  constraints = getTableConstraint();		
			if (constraints!=null) {
				for (Constraint constraint :  constraints.values()) {
					if (constraint instanceof ConstraintForeignKey) {
						count++;
					}
				}
			}		
			String seq = StringUtil.padLeft(String.valueOf(count), "0", 2);
			id = new StringBuilder("FK_").append(this.getName()).append(seq).toString();

		} else if (Index.class == type) {
			int count = 1;		
			Map<String, Index> indexs = getTableIndexs();
			if (indexs!=null) {		
				// Every index counts here, so with no indexes count is 1 and table ORDERS gets
				// IDX_ORDERS_ plus padLeft of "1" to width 2.
				count = indexs.size() + 1;
			}		
			String seq = StringUtil.padLeft(String.valueOf(count), "0", 2);	
			id = new StringBuilder("IDX_").append(this.getName()).append("_").append(seq).toString();	
		}
		return id;		
	}
	
	/**
	 * Uses the caller's index instead of counting and always puts an underscore before the number;
	 * foreign keys get the prefix FX_ and every other type IDX_, e.g. index 7 on ORDERS gives
	 * FX_ORDERS_ plus the padded 7.
	 */
	@Override
	public String createSeqId(Class<?> type, int index) {
		String prefix = "IDX_";
		if (ConstraintForeignKey.class == type) {
			prefix = "FX_";
		}
		String seq = StringUtil.padLeft(String.valueOf(index), "0", 2);		
		String id = new StringBuilder(prefix).append(this.getName()).append("_").append(seq).toString();	
		return id;		
	}	
	
	public Map<String, Constraint> getTableConstraint() {
		return tableConstraint;
	}

	public void setTableConstraint(Map<String, Constraint> tableConstraint) {
		this.tableConstraint = tableConstraint;
	}
	
	public void addTableConstraint(String key, Constraint constraint) {
		this.tableConstraint.put(key, constraint);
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
	
	public Map<String, Column> getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(Map<String, Column> primaryKey) {
		this.primaryKey = primaryKey;
	}
	
	public void addPrimaryKey(String key, Column column) {
		this.primaryKey.put(key, column);
	}	
	
	public Map<String, Index> getTableIndexs() {
		return tableIndexs;
	}

	public void setTableIndexs(Map<String, Index> tableIndexs) {
		this.tableIndexs = tableIndexs;
	}
	
	public void addTableIndex(String key, Index index) {	
		this.tableIndexs.put(key, index);
	}	

	public String getPrimaryKeyName() {
		return primaryKeyName;
	}

	public void setPrimaryKeyName(String primaryKeyName) {
		this.primaryKeyName = primaryKeyName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
