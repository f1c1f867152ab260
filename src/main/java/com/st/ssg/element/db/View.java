/*
 * Models one database view and builds it from a view XML document rooted at app/view.
 * getInstanceAll registers the view in SSGContainer under its id, reads its scalar fields and SQL
 * text, then reads each column as its own document with the view passed as owner. The schema
 * reference is left null here and set later by Schema.getViews. toXMLString writes the fields and
 * columns back inside an app wrapper.
 */
package com.st.ssg.element.db;

import com.st.ssg.core.CoreConstIF;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.SSGElementException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;

/**
 * db-view.xmlに対応する
 */
public class View extends DBObject {
	/** ビュー種類 */
	private String type;
	
	/** SQL文 */
	private String sqlText;
	
	/** ビューコラム */
	private Map<String, Column> columns;
	
	public View() {
		columns = new LinkedHashMap<String, Column>();
	}
	
	/**
	 * XML-Node名を取得する
	 * @return XML-Node名
	 */
	@Override
	public String getNodeName() {	
		return "view";
	}
	
	/**
	 * Same dispatch as Table.getInstance: TEAM mode uses getInstanceFromDB, any other mode
	 * getInstanceFromXML.
	 */
	public static View getInstance(String id) throws SSGElementException {
		if (CoreConstIF.MODE.TEAM.equals(SSGContainer.getMode())) {
			return getInstanceFromDB(id);
		}
		return getInstanceFromXML(id);
	}
	
	private static View getInstanceFromDB(String id) throws SSGElementException {	
		View view = new View();	
		return view;
	}
	
	private static View getInstanceFromXML(String id) throws SSGElementException {
		View view = new View();	
		return view;
	}
	
	public static View getInstanceAll(Document doc) throws SSGElementException {
		try {		
			View view = new View();
			String xmlBase = new StringBuilder(String.valueOf(addSlash("app"))).append(addSlashRight(view.getNodeName())).toString();
			view.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
			// Registered before the remaining fields and columns are read, so a failure later
			// leaves a partly built view in the container.
			SSGContainer.getViewMap().put(view.getId(), view);

			view.setDisplayName(getNode(doc, xmlBase, "display-name"));
			view.setDescription(getNode(doc, xmlBase, "description"));
			view.setName(getNode(doc, xmlBase, "name"));
			view.setSchema(null);
			view.setSqlText(getNode(doc, xmlBase, "sql-text"));	
			
			String key = new StringBuilder(xmlBase).append(addSlashLeft("columns", "column")).toString();	
			List<org.dom4j.Element> list = doc.selectNodes(key);	
			for (org.dom4j.Element element : list) {				
				Document columnDoc = getDocument(element.asXML());	
				// Columns are keyed by their id attribute in document order; a repeated id
				// replaces the earlier column but keeps its position.
				view.addColumn(element.attributeValue("id"), Column.getInstanceAll(columnDoc, view));
			}		
			return view;
		} catch (DocumentException ex) {
			throw new SSGElementException(ex, "element.E0002", "DB・ビュー");
		}
	}
	
	/**
	 * A null view yields an app block with a bare view node; otherwise the schema is written as a
	 * plain name value rather than a reference.
	 */
	public static String toXMLString(View element) {
		final StringBuilder sb = new StringBuilder();
		
		sb.append(addBroketStart("app"));		
			
			if (element==null) {	
				sb.append(toNode("view"));				
			} else {
				sb.append(toNodeStart("view", "id", element.getId()));
				
				sb.append(toNode("display-name", element.getDisplayName()));
				sb.append(toNode("description", element.getDescription()));
				sb.append(toNode("name", element.getName()));
				sb.append(toNode("schema", element.getSchema().getName()));
				sb.append(toNode("sql-text", element.getSqlText()));	
				
				sb.append(addBroketStart("columns"));	
				if (element.getColumns()!=null) {
					for (Column column : element.getColumns().values()) {
						sb.append(Column.toXMLString(column));
					}
				}	
				sb.append(addBroketEnd("columns"));	
				sb.append(addBroketEnd("view"));
			}		
		sb.append(addBroketEnd("app"));
		return sb.toString();
	}	

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}		
	
	public String getSqlText() {
		return sqlText;
	}

	public void setSqlText(String sqlText) {
		this.sqlText = sqlText;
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
}
