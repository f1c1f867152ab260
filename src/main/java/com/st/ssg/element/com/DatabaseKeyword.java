/*
 * Holds the reserved words of one database kind: it reads them from an XML document and writes
 * them back to XML in the same layout. getInstanceAll reads the database type attribute, then
 * walks six lists in turn: base keywords with a name and type, data types, statements, multi
 * keywords, operators and functions. Each entry is re-parsed on its own and stored in an
 * insertion-ordered map keyed by its name. toXMLString emits the same wrappers and entries in map
 * order, so reading and then writing keeps entry order. addInstance folds another instance's maps
 * into this one, and the getters hand out the live maps.
 */
package com.st.ssg.element.com;

import com.st.ssg.com.SSGException;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.SSGElementException;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;

/**
 * DBキーワードの各種情報
*/
public class DatabaseKeyword extends Element{

	//DB種類
	private ElementIF.DatabaseType type;
	//基準のキーワード：基準キーワード,基準キーワードタイプ
	private Map<String,DatabaseReservedWord> bases = new LinkedHashMap<String, DatabaseReservedWord>();
	//データタイプ：キーワード
	private Map<String,String> dataTypes = new LinkedHashMap<String, String>();
	//文：キーワード
	private Map<String,String> sqlStatements = new LinkedHashMap<String, String>();
	//複合キーワード：キーワード
	private Map<String,String> multiKeywords = new LinkedHashMap<String, String>();
	//演算子：演算子
	private Map<String,String> operators = new LinkedHashMap<String, String>();
	//関数：関数項目情報
	private Map<String, DatabaseFunction> functions = new LinkedHashMap<String, DatabaseFunction>();

	/**
	 * DBキーワード全般の情報を設定する。
	 * @param doc
	 * @return
	 * @throws SSGElementException
	 */
	public static DatabaseKeyword getInstanceAll(Document doc) throws SSGElementException{
		//DBキーワード
		DatabaseKeyword dbk = new DatabaseKeyword();
		// A DocumentException raised while parsing an entry is wrapped with code element.E0002,
		// and an SSGException from the lookup helpers with element.E0001, both naming "database";
		// no partly filled instance is returned.
		try{
			String xmlBase = addSlash("database");
			//属性値の設定
			dbk.setType(
					(ElementIF.DatabaseType) getNodeAttribute(doc, xmlBase, ".", "type",ElementIF.DatabaseType.class));

			String key;
			Document doc2;

			//基準のキーワード
			key = xmlBase+"bases"+addSlashLeft("base");
			// A section that is absent matches no nodes, which leaves the matching map empty
			// rather than failing.
			List<org.dom4j.Element> list = doc.selectNodes(key);
			for (org.dom4j.Element element : list) {
				//基準のキーワード
				doc2 = getDocument(element.asXML());

				// Just before this, each entry is serialized with asXML and handed to getDocument,
				// so the name and type lookups start from a document that holds only that entry,
				// not the whole file.
				DatabaseReservedWord drw = new DatabaseReservedWord();
				String nodeName =  getNode(doc2, addSlash("base"), "name");
				String nodeType =  getNode(doc2, addSlash("base"), "type");
				drw.setName(nodeName);
				drw.setType(nodeType);
				// The map is keyed by name: a second base with the same name replaces the first
				// one's type but keeps the first one's position in the LinkedHashMap.
				dbk.addBases(nodeName, drw);
			}

			//データタイプ
			key = xmlBase+"datatypes"+addSlashLeft("datatype");
			List<org.dom4j.Element> dataTypelist = doc.selectNodes(key);
			for (org.dom4j.Element element : dataTypelist) {
				//データ型
				doc2 = getDocument(element.asXML());

				String nodeValue =  getNode(doc2, addSlash("datatype"), "name");
				// Key and value are the same name, so the map acts as an ordered set, and a
				// repeated name is stored once.
				dbk.addDataType(nodeValue, nodeValue);
			}

			//文
			key = xmlBase+"sql-statements"+addSlashLeft("sql-statement");
			List<org.dom4j.Element> sqlStatementlist = doc.selectNodes(key);
			for (org.dom4j.Element element : sqlStatementlist) {
				//文
				doc2 = getDocument(element.asXML());

				String nodeValue =  getNode(doc2, addSlash("sql-statement"), "name");
				// Statements, multi keywords and operators below follow the same name-to-itself
				// pattern as data types.
				dbk.addSqlStatement(nodeValue, nodeValue);
			}

			//複合キーワード
			key = xmlBase+"multi-keywords"+addSlashLeft("multi-keyword");
			List<org.dom4j.Element> multiKeywordlist = doc.selectNodes(key);
			for (org.dom4j.Element element : multiKeywordlist) {
				//複合キーワード
				doc2 = getDocument(element.asXML());

				String nodeValue =  getNode(doc2, addSlash("multi-keyword"), "name");
				dbk.addMultiKeyword(nodeValue, nodeValue);
			}

			//演算子
			key = xmlBase+"operators"+addSlashLeft("operator");
			List<org.dom4j.Element> operatorlist = doc.selectNodes(key);
			for (org.dom4j.Element element : operatorlist) {
				//演算子
				doc2 = getDocument(element.asXML());

				String nodeValue =  getNode(doc2, addSlash("operator"), "name");
				dbk.addOperator(nodeValue, nodeValue);
			}

			//関数
			key = xmlBase+"functions"+addSlashLeft("function");
			List<org.dom4j.Element> functionList= doc.selectNodes(key);
			for (org.dom4j.Element element : functionList) {
				//関数
				doc2 = getDocument(element.asXML());
				// The whole single-entry document goes to DatabaseFunction.getInstanceAll, which
				// builds the function's details; because the key is the function name, a later
				// function with the same name replaces the earlier one.
				dbk.addFunction(getNode(doc2, addSlash("function"), "name"), DatabaseFunction.getInstanceAll(doc2));

			}

			return dbk;
		}catch(DocumentException ex){
			throw new SSGElementException(ex, "element.E0002", "database");
		}catch(SSGException e){
			throw new SSGElementException(e, "element.E0001", "database");
		}
	}

	/**
	 * 各項目を追加する。
	 * @param element
	 */
	public void addInstance(DatabaseKeyword element){
		// putAll adds the argument's entries into the existing maps; on a key present in both, the
		// argument's value wins, and new keys are placed after the current ones. The type of this
		// instance is not changed.
		this.bases.putAll(element.getBases());
		this.sqlStatements.putAll(element.getSqlStatements());
		this.multiKeywords.putAll(element.getMultiKeywords());
		this.operators.putAll(element.getOperators());
		this.functions.putAll(element.getFunctions());
	}


	/**
	 * DBキーワードの各項目をXML文字列情報に変換する。
	 * @param element
	 * @return
	 */
	public static String toXMLString(DatabaseKeyword element) {
		StringBuilder sb = new StringBuilder();
		if(element != null){
			// A null argument yields an empty string; otherwise the type must be set, since its
			// toString value becomes the type attribute of the database element.
			sb.append(toNodeStart("database", "type", element.getType().toString()));
			//キーワード
			sb.append(toNodeStart("bases"));
			if(element.getBases() != null && !element.getBases().isEmpty()){
				Iterator<Map.Entry<String, DatabaseReservedWord>> bases = element.getBases().entrySet().iterator();
				while(bases.hasNext()){
					Map.Entry<String, DatabaseReservedWord> baseEntry = bases.next();
					sb.append(toNodeStart("base"));
					// Only the stored DatabaseReservedWord is written and the map key is not, so
					// getInstanceAll rebuilds the key from the name element.
					sb.append(toNode("name", baseEntry.getValue().getName()));
					sb.append(toNode("type", baseEntry.getValue().getType()));
					sb.append(addBroketEnd("base"));
				}
			}
			sb.append(addBroketEnd("bases"));

			//データタイプ
			sb.append(toNodeStart("datatypes"));
			if(element.getDataTypes() != null && !element.getDataTypes().isEmpty()){
				Iterator<Map.Entry<String, String>> dataTypes = element.getDataTypes().entrySet().iterator();
				while(dataTypes.hasNext()){
					Map.Entry<String, String> dataTypeEntry = dataTypes.next();
					sb.append(toNodeStart("datatype"));
					// Only the value is written; in maps filled by getInstanceAll it equals the
					// key.
					sb.append(toNode("name", dataTypeEntry.getValue()));
					sb.append(addBroketEnd("datatype"));
				}
			}
			sb.append(addBroketEnd("datatypes"));

			//文タイプ
			sb.append(toNodeStart("sql-statements"));
			if(element.getSqlStatements() != null && !element.getSqlStatements().isEmpty()){
				Iterator<Map.Entry<String, String>> sqlStatements = element.getSqlStatements().entrySet().iterator();
				while(sqlStatements.hasNext()){
					Map.Entry<String, String> sqlStatementEntry = sqlStatements.next();
					sb.append(toNodeStart("sql-statement"));
					sb.append(toNode("name", sqlStatementEntry.getValue()));
					sb.append(addBroketEnd("sql-statement"));
				}
			}
			sb.append(addBroketEnd("sql-statements"));

			//複合キーワード
			sb.append(toNodeStart("multi-keywords"));
			if(element.getMultiKeywords() != null && !element.getMultiKeywords().isEmpty()){
				Iterator<Map.Entry<String, String>> multiKeywords = element.getMultiKeywords().entrySet().iterator();
				while(multiKeywords.hasNext()){
					Map.Entry<String, String> multiKeywordEntry = multiKeywords.next();
					sb.append(toNodeStart("multi-keyword"));
					sb.append(toNode("name", multiKeywordEntry.getValue()));
					sb.append(addBroketEnd("multi-keyword"));
				}
			}
			sb.append(addBroketEnd("multi-keywords"));

			// 演算子
			sb.append(toNodeStart("operators"));
			if(element.getOperators() != null && !element.getOperators().isEmpty()){
				Iterator<Map.Entry<String, String>> operators = element.getOperators().entrySet().iterator();
				while(operators.hasNext()){
					Map.Entry<String, String> operatorEntry = operators.next();
					sb.append(toNodeStart("operator"));
					sb.append(toNode("name", operatorEntry.getValue()));
					sb.append(addBroketEnd("operator"));
				}
			}
			sb.append(addBroketEnd("operators"));

			// 関数
			sb.append(toNodeStart("functions"));
			if(element.getFunctions() != null && !element.getFunctions().isEmpty()){
				for (DatabaseFunction databaseFunction : element.getFunctions().values()) {
					// Each function writes its own element through DatabaseFunction.toXMLString,
					// in insertion order.
					sb.append(DatabaseFunction.toXMLString(databaseFunction));
				}
			}
			sb.append(addBroketEnd("functions"));


			sb.append(addBroketEnd("database"));
		}
		return sb.toString();
	}


	/**
	 * @return type
	 */
	public ElementIF.DatabaseType getType() {
		return this.type;
	}


	/**
	 * @param type セットする type
	 */
	public void setType(ElementIF.DatabaseType type) {
		this.type = type;
	}


	/**
	 * @return bases
	 */
	public Map<String, DatabaseReservedWord> getBases() {
		// Returns the live map, so a caller's changes alter this instance and what toXMLString
		// writes.
		return this.bases;
	}


	/**
	 * @param bases セットする bases
	 */
	public void setBases(Map<String, DatabaseReservedWord> bases) {
		// Replaces the map reference, so later add calls go into the given map.
		this.bases = bases;
	}

	/**
	 * keyとDatabaseReservedWordを追加
	 * @param key
	 * @param base
	 */
	public void addBases(String key, DatabaseReservedWord base) {
		this.bases.put(key, base);
	}



	/**
	 * @return dataTypes
	 */
	public Map<String, String> getDataTypes() {
		return this.dataTypes;
	}


	/**
	 * @param dataTypes セットする dataTypes
	 */
	public void setDataTypes(Map<String, String> dataTypes) {
		this.dataTypes = dataTypes;
	}


	/**
	 * keyとdata typeを追加
	 * @param key
	 * @param dataType
	 */
	public void addDataType(String key,String dataType) {
		this.dataTypes.put(key, dataType);
	}


	/**
	 * @return sqlStatements
	 */
	public Map<String, String> getSqlStatements() {
		return this.sqlStatements;
	}


	/**
	 * @param sqlStatements セットする sqlStatements
	 */
	public void setSqlStatements(Map<String, String> sqlStatements) {
		this.sqlStatements = sqlStatements;
	}

	/**
	 * keyとsql statementを追加
	 * @param key
	 * @param sqlStatement
	 */
	public void addSqlStatement(String key,String sqlStatement) {
		this.sqlStatements.put(key, sqlStatement);
	}


	/**
	 * @return multiKeywords
	 */
	public Map<String, String> getMultiKeywords() {
		return this.multiKeywords;
	}


	/**
	 * @param multiKeywords セットする multiKeywords
	 */
	public void setMultiKeywords(Map<String, String> multiKeywords) {
		this.multiKeywords = multiKeywords;
	}


	/**
	 * keyとmulti keywordを追加
	 * @param key
	 * @param multiKeyword
	 */
	public void addMultiKeyword(String key,String multiKeyword) {
		this.multiKeywords.put(key, multiKeyword);
	}



	/**
	 * @return operators
	 */
	public Map<String, String> getOperators() {
		return this.operators;
	}


	/**
	 * @param operators セットする operators
	 */
	public void setOperators(Map<String, String> operators) {
		this.operators = operators;
	}

	/**
	 * keyとoperatorを追加
	 * @param key
	 * @param operator
	 */
	public void addOperator(String key,String operator) {
		this.operators.put(key, operator);
	}


	/**
	 * @return functions
	 */
	public Map<String, DatabaseFunction> getFunctions() {
		return this.functions;
	}


	/**
	 * @param functions セットする functions
	 */
	public void setFunctions(Map<String, DatabaseFunction> functions) {
		this.functions = functions;
	}

	/**
	 * keyとDatabaseFunctionを追加
	 * @param key
	 * @param function
	 */
	public void addFunction(String key,DatabaseFunction function) {
		this.functions.put(key, function);
	}
}
