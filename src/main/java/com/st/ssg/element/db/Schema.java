/*
 * Builds a database schema model from a schema XML document and writes it back out as XML.
 * getInstanceAll reads the schema id and name and registers the schema in SSGContainer. It then
 * follows each table and view src attribute, and the single sequences src attribute, to separate
 * XML files under the project element base path. Each file is parsed into Table, View or Sequence
 * objects held in insertion-ordered maps, and tables and views get their schema back-reference set
 * here. toXMLString writes the schema file with src paths rebuilt from names, and the other
 * to...XMLString methods write table, view and sequence XML.
 */
package com.st.ssg.element.db;

import com.st.ssg.com.SSGUtil;
import com.st.ssg.core.Message;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.Element;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.com.Database;

import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;

/**
 * scheme.xml
 */
public class Schema extends Element {
	
	/** LOG */
	private static Logger logger = Logger.getLogger(Element.class);
	
	/** <tables> */
	private Map<String, Table> tables; 
	
	/** <views> */
	private Map<String, View> views;
	
	/** <sequence> */
	private Map<String, Sequence> sequences;
	
	/** schema */
	private Database sefDatabase;
	
	/**
	 * All three maps start empty and insertion-ordered, so the loaders can add to them directly
	 * and output keeps document order.
	 */
	public Schema() {
		tables = new LinkedHashMap<String, Table>();
		views = new LinkedHashMap<String, View>();
		sequences = new LinkedHashMap<String, Sequence>();
	}

	/**
	 * XML-Node名を取得する
	 * @return XML-Node名
	 */
	@Override
	public String getNodeName() {		
		return "schema";
	}	

	/**
	 * The schema is put in the container map before its tables, views and sequences are read, so
	 * if a later step throws, the container already holds it with whatever was read so far.
	 */
	public static Schema getInstanceAll(Document doc) throws SSGElementException {
		Schema schema = new Schema();		
		String xmlBase = addSlash(schema.getNodeName());

		schema.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
		SSGContainer.getSchemaMap().put(schema.getId(), schema);

		schema.setName(getNode(doc, xmlBase, "name"));		
		getTables(schema, doc);
		getViews(schema, doc);
		getSequences(schema, doc);
		return schema;
	}	

	/**
	 * A table entry whose src is missing or blank is skipped silently, and a src naming no
	 * existing file is logged at debug level and skipped. The map key is the id attribute of
	 * app/table inside the referenced file, not the src, so two files with the same id leave one
	 * entry: the later table replaces the earlier value but keeps its position.
	 */
	protected static void getTables(Schema schema, Document doc) throws SSGElementException {
		try {
			String key = addSlashLeft(schema.getNodeName(), "tables", "table");
			List<org.dom4j.Element> tables = doc.selectNodes(key);		
			for (org.dom4j.Element table : tables) {
				
				String xmlFile = table.attributeValue("src");
				if (xmlFile == null || xmlFile.trim().length() <= 0) {
					continue;
				}
				
				String filePath = new StringBuilder(String.valueOf(SSGUtil.getProjectElementBasePath())).append(xmlFile).toString();

				if (!SSGUtil.checkFileExist(filePath)) {
					logger.debug(Message.getMessage("element.E0004", "テーブル要素", filePath));
					continue;
				}									
				Document doc2 = createDocument(filePath);				
				key = getNodeAttribute(doc2, addSlashLeft("app", "table"), "id");
				schema.addTable(key, Table.getInstanceAll(doc2));
				// Table.getInstanceAll leaves the schema reference null; it is filled in here,
				// after the table is stored under its key.
				schema.getTables().get(key).setSchema(schema);
			}			
		} catch (DocumentException ex) {
			throw new SSGElementException(ex, "element.E0002", "DB・テーブル");
		}
	}	
	
	protected static void getViews(Schema schema, Document doc) throws SSGElementException {	
		try {
			String key = addSlashLeft(schema.getNodeName(), "views", "view");
			List<org.dom4j.Element> views = doc.selectNodes(key);		
			for (org.dom4j.Element view : views) {				

				String xmlFile = view.attributeValue("src");
				if (xmlFile == null || xmlFile.trim().length() <= 0) {
					continue;
				}
				
				String filePath = new StringBuilder(String.valueOf(SSGUtil.getProjectElementBasePath())).append(xmlFile).toString();
				if (!SSGUtil.checkFileExist(filePath)) {
					logger.debug(Message.getMessage("element.E0004", "ビュー要素", filePath));
					continue;
				}		
		
				Document doc2 = createDocument(filePath);			
				key = getNodeAttribute(doc2, addSlashLeft("app", "view"), "id");
				schema.addView(key, View.getInstanceAll(doc2));
				schema.getViews().get(key).setSchema(schema);
			}
		} catch (DocumentException ex) {
			throw new SSGElementException(ex, "element.E0002", "DB・ビュー");
		}
	}

	/**
	 * Unlike tables and views, sequences come from one file named by the src attribute of the
	 * sequences element; a missing or blank src, or a missing file, means no sequences are read.
	 */
	protected static void getSequences(Schema schema, Document doc) throws SSGElementException {		
		try {
			String key = addSlashLeft(schema.getNodeName(), "sequences");
			
			String xmlFile = getNodeAttribute(doc, key, "src");

			if (xmlFile == null || xmlFile.trim().length() <= 0) {
				return;
			}
			
			key = addSlashLeft("app", "sequence");	
			
			String filePath = new StringBuilder(String.valueOf(SSGUtil.getProjectElementBasePath())).append(xmlFile).toString();
			
			if (!SSGUtil.checkFileExist(filePath)) {
				logger.debug(Message.getMessage("element.E0004", "シーケンス要素", filePath));
				return;
			}										
			Document doc2 = createDocument(filePath);
			List<org.dom4j.Element> sequences = doc2.selectNodes(key);
			for (org.dom4j.Element sequence : sequences) {
				key = sequence.attributeValue("id");			
				// Each sequence element is re-serialised and parsed as a standalone document, so
				// Sequence.getInstanceAll sees it as the root; sequences with the same id replace
				// each other in the map.
				schema.addSequence(key, Sequence.getInstanceAll(getDocument(sequence.asXML())));
			}
		} catch (DocumentException ex) {
			throw new SSGElementException(ex, "element.E0002", "DB・シーケンス");
		}
	}	

	/**
	 * A null schema yields a bare schema node. Otherwise the src values are rebuilt from names
	 * rather than kept from the input, e.g. schema HR with table EMP writes
	 * db/HR/tables/ssg-element-db-EMP.xml.
	 */
	public static String toXMLString(Schema element) {
		final StringBuilder sb = new StringBuilder();

		if (element == null) {
			sb.append(toNode("schema"));
		} else {
			sb.append(toNodeStart("schema", "id", element.getId()));
			sb.append(toNode("name", element.getName()));

			sb.append(addBroketStart("tables"));
			if (element.getTables()!=null) {
				for (Table table : element.getTables().values()) {
					if(table != null) {
						sb.append(toNode("table", "src", getTablePath(element.getName(), table.getName())));
					}
				}
			}
			sb.append(addBroketEnd("tables"));
			
			sb.append(addBroketStart("views"));
			if (element.getViews()!=null) {	
				for (View view : element.getViews().values()) {
					if(view != null) {
						sb.append(toNode("view", "src", getViewPath(element.getName(), view.getName())));
					}
				}
			}
			sb.append(addBroketEnd("views"));
			
			// The constructor always creates this map, so the sequences node is written even with
			// no sequences, unless setSequences(null) was called.
			if (element.getSequences()!=null) {
				sb.append(toNode("sequences", "src", getSequencePath(element.getName())));	
			}

			sb.append(addBroketEnd("schema"));	
		}
		
		return sb.toString();
	}

	/**
	 * Each table writes its own complete app block, so several tables give several app blocks
	 * joined end to end.
	 */
	public String toTableXMLString() {
		final StringBuilder sb = new StringBuilder();	

		if (getTables()!=null) {	
			for (Table table :  getTables().values()) {
				sb.append(Table.toXMLString(table));
			}
		}
		return sb.toString();
	}
	
	public String toViewXMLString() {
		final StringBuilder sb = new StringBuilder();	

		if (getViews()!=null) {	
			for (View view :  getViews().values()) {
				sb.append(View.toXMLString(view));
			}
		}
		return sb.toString();
	}
	
	/**
	 * All sequences share one app wrapper, matching the single sequences file that getSequences
	 * reads.
	 */
	public String toSequenceXMLString() {
		final StringBuilder sb = new StringBuilder();	

		sb.append(addBroketStart("app"));
		if (getSequences()!=null) {		
			for (Sequence sequence :  getSequences().values()) {
				sb.append(Sequence.toXMLString(sequence));
			}
		}	
		sb.append(addBroketEnd("app"));	
		return sb.toString();
	}

	private static String getTablePath(String schema, String table) {
		return MessageFormat.format("db/{0}/tables/ssg-element-db-{1}.xml", schema, table);	
	}
	
	private static String getViewPath(String schema, String view) {
		return MessageFormat.format("db/{0}/views/ssg-element-db-{1}.xml", schema, view);	
	}

	private static String getSequencePath(String schema) {
		return MessageFormat.format("db/{0}/ssg-element-db-sequences.xml", schema);	
	}
	
	public Map<String, Table> getTables() {
		return tables;
	}

	public void setTables(Map<String, Table> tables) {
		this.tables = tables;
	}

	public void addTable(String key, Table table) {
		this.tables.put(key, table);
	}
	
	public Map<String, View> getViews() {
		return views;
	}

	public void setViews(Map<String, View> views) {
		this.views = views;
	}

	public void addView(String key, View view) {
		this.views.put(key, view);
	}
	
	public Map<String, Sequence> getSequences() {
		return sequences;
	}

	public void setSequences(Map<String, Sequence> sequences) {
		this.sequences = sequences;
	}

	public void addSequence(String key, Sequence sequence) {
		this.sequences.put(key, sequence);
	}
	
	public Database getSefDatabase() {
		return sefDatabase;
	}
	
	public void setSefDatabase(Database sefDatabase) {
		this.sefDatabase = sefDatabase;
	}	
}
