/*
 * Builds the database element from its XML and loads the column-type, schema and keyword files it
 * refers to. The order of steps in getInstanceAll matters. The database type is set first because
 * initSSGColumnType and setKeywords both read it. Keyword node maps are set before setKeywords
 * walks them, and schemas are loaded before the default schema is looked up by name. Column types
 * and keywords are also published to SSGContainer as shared state. toXMLString writes the element
 * body, and toSchemaXMLString writes the separate schemas file.
 */
package com.st.ssg.element.com;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.db.Schema;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;

public class Database extends Element {

    /**
     * Used to report referenced files that do not exist, which are logged rather than thrown.
     */
    private static Logger logger = Logger.getLogger(Database.class);

    /** DB種別 */
    private ElementIF.DatabaseType databaseType;

    /** JNDI名 */
    private String jndiName;

    /** ドライバ */
    private Driver driver;

    /** デフォルトスキーマ */
    private Schema defaultSchema;

    /** スキーマMap */
    private Map<String, Schema> schemas = new LinkedHashMap<String, Schema>();

    /** キーワードMap */
    private Map<String, NodeMap> keywordNodeMaps = new LinkedHashMap<String, NodeMap>();

    /**
     * Starts empty and accumulates the definitions from every keyword file through addKeyword.
     */
    private DatabaseKeyword keywords = new DatabaseKeyword();

    private String parameterPrefix;

    public String getNodeName() {
        return "database";
    }

    public static Database getInstanceAll(Document doc) throws SSGElementException {

        Database database = new Database();

        try {
            String xmlBase = addSlash("database");
            database.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
            database.setDisplayName(getNode(doc, xmlBase, "display-name"));
            database.setDescription(getNode(doc, xmlBase, "description"));
            Object databaseType = getNode(doc, xmlBase, "database-type"
                    , ElementIF.DatabaseType.class);
            database.setDatabaseType((ElementIF.DatabaseType) databaseType);


            // Each NodeMap holds the src path of one keyword file; setKeywords reads them later.
            database.setKeywordNodeMaps(getNodeMap(doc, xmlBase, "keywords"));

            // カラム型XMLファイルを読み込む
            String xmlFile = getNodeAttribute(doc, addSlashLeft("database", "ssg-column-type"), "src");
            // Must run after the database type is set, because each column type is stored under a
            // key prefixed with that type's name.
            initSSGColumnType(database, xmlFile);

            database.setJndiName(getNode(doc, xmlBase, "jndi-name"));

            // The driver node is copied into its own document so Driver.getInstanceAll can query
            // it from a root.
            Document driverDoc = getDocument(doc.selectSingleNode(xmlBase + "driver"));
            database.setDriver(Driver.getInstanceAll(driverDoc));

            setSchemas(database, doc);

            // Runs after both the database type and the keyword node maps are set, because it
            // reads both.
            setKeywords(database);

            String defaultSchema = getNode(doc, xmlBase, "default-schema");
            // Resolved only after setSchemas has filled the map. The match is on schema name, not
            // map key; with no match the default schema is null.
            database.setDefaultSchema(getSchema(database.getSchemas(), defaultSchema));

            database.setParameterPrefix(getNode(doc, xmlBase, "parameter-prefix"));

        } catch (DocumentException ex) {
            // Parse failures are reported as E0002, while other SSGExceptions from the steps above
            // become E0001.
            throw new SSGElementException(ex, "element.E0002", "database");
        } catch (SSGException e) {
            throw new SSGElementException(e, "element.E0001", "database");
        }

        return database;
    }

    /**
     * <pre>
     * <b>[機能概要]</b>
     * 要素オブジェクトにキーワード要素を追加する。
     * </pre>
     * @param database 要素オブジェクト
     * @throws SSGElementException
     */
    private static void setKeywords(Database database) throws SSGElementException {

        try {

            // キーワードにDB種別をセットする
            database.getKeywords().setType(database.getDatabaseType());

            Map<String, NodeMap> keywordNodeMaps = database.getKeywordNodeMaps();
            // With no keyword maps the loop is skipped, but the keyword object, still carrying the
            // database type, is published below.
            if (keywordNodeMaps != null && !keywordNodeMaps.isEmpty()) {

                Iterator<NodeMap> iterator = keywordNodeMaps.values().iterator();
                while (iterator.hasNext()) {
                    NodeMap nodeMap = iterator.next();

                    String xmlFile = nodeMap.getSrc();

                    // Entries with a blank src are skipped rather than treated as errors.
                    if (xmlFile == null || xmlFile.trim().length() <= 0) {
                        continue;
                    }

                    String filePath = SSGUtil.getProjectElementBasePath() + xmlFile;
                    // A missing keyword file is skipped silently, unlike a missing schema or
                    // column-type file, which is logged.
                    if (SSGUtil.checkFileExist(filePath)) {
                        Document doc = createDocument(filePath);
                        DatabaseKeyword tmpKeyword = DatabaseKeyword.getInstanceAll(doc);
                        // Each file's keywords are merged into the single DatabaseKeyword owned by
                        // this database.
                        database.addKeyword(tmpKeyword);
                    }
                }
            }
            // Published even when no keyword file was read.
            SSGContainer.setKeywords(database.getKeywords());
        } catch (DocumentException ex) {
            throw new SSGElementException(ex, "element.E0002", "キーワード");
        }
    }


    /**
     * <pre>
     * <b>[機能概要]</b>
     * スキーマを読み込む。
     * </pre>
     * @param database データベースオブジェクト。
     * @throws SSGElementException
     */
    protected static void setSchemas(Database database, Document doc) throws SSGElementException {
        try {
            String xmlFile = getNodeAttribute(doc, addSlashLeft("database", "schemas"), "src");

            // A blank src leaves the schema map empty, and the default schema then resolves to
            // null.
            if (xmlFile == null || xmlFile.trim().length() <= 0) {
                return;
            }

            String filePath = SSGUtil.getProjectElementBasePath() + xmlFile;
            if (SSGUtil.checkFileExist(filePath)) {
                Document schemaDoc = createDocument(filePath);
                String key = addSlashLeft("app", "schema");
                List<org.dom4j.Element> list = schemaDoc.selectNodes(key);
                for (org.dom4j.Element element : list) {
                    // The map key is the id attribute, while getSchema matches on name. A repeated
                    // id replaces the earlier schema but keeps its original position.
                    String id = element.attributeValue("id");
                    Schema schema = Schema.getInstanceAll(getDocument(element));
                    // Gives each schema a reference back to the database that owns it.
                    schema.setSefDatabase(database);
                    database.addSchema(id, schema);
                }
            } else {
                // A missing schema file is only logged, so loading continues with no schemas.
                String messageId = "element.E0004";
                logger.error(com.st.ssg.core.Message.getMessage(messageId
                        , "スキーマズ要素"
                        , filePath));
            }

        } catch (DocumentException ex) {
            throw new SSGElementException(ex, "element.E0002", "DB・スキーマ");
        }

    }


    /**
     * <pre>
     * <b>[機能概要]</b>
     * カラムタイプを読み込む。
     * </pre>
     * @param db データベース要素オブジェクト
     * @param xmlFile ファイルパス
     *
     * @throws SSGElementException
     */
    protected static void initSSGColumnType(Database db, String xmlFile) throws SSGException {
        try{
            String filePath = SSGUtil.getProjectElementBasePath() + xmlFile;
            if(SSGUtil.checkFileExist(filePath)){
                Document doc = createDocument(filePath);
                String key = addSlashLeft("app", "types", "type");
                List<org.dom4j.Element> list = doc.selectNodes(key);
                for ( org.dom4j.Element element : list ) {
                    // Each type element is serialized and reparsed as its own document so
                    // SSGColumnType can read it from a root.
                    SSGColumnType type = SSGColumnType.getInstanceAll(getDocument(element.asXML()));

                    // データベース種別と合わせて保存する。
                    String databaseType = db.getDatabaseType().name();
                    // Keys combine database type and column-type id, so the same id can exist per
                    // database type; a type named DB1 with id "char" is stored as "DB1.char".
                    SSGContainer.addSSGColumnType(databaseType + "." + type.getId(), type);
                }
            }else{
                // A missing column-type file is logged and no types are registered.
                logger.error(com.st.ssg.core.Message.getMessage("element.E0004"
                          ,com.st.ssg.core.Message.getMessage("const.ssg.element")
                          ,filePath));
            }

        }catch(DocumentException ex){
            throw new SSGElementException(ex, "element.E0002", com.st.ssg.core.Message.getMessage("const.ssg.element"));
        }

    }

    /**
     * Writes only the child nodes; the enclosing database tag and id attribute are not written
     * here.
     */
    public static String toXMLString(Database element) {
        StringBuilder sb = new StringBuilder();
        if (element != null) {
            sb.append(toNode("display-name", element.getDisplayName()));
            sb.append(toNode("description", element.getDescription()));
            sb.append(toNode("database-type", element.getDatabaseType()));
            sb.append(addBroketStart("keywords"));
            Map<String, NodeMap> keywords = element.getKeywordNodeMaps();
            if(keywords != null){
                for(NodeMap nodeMap : keywords.values()){
                    sb.append(NodeMap.toXMLString(nodeMap));
                }
            }
            sb.append(addBroketEnd("keywords"));
            sb.append(toNode("jndi-name", element.getJndiName()));
            // The schemas src is written as a fixed path, independent of the src that was read.
            sb.append(toNode("schemas", "src", "db/ssg-element-db.xml"));
            sb.append(toNode("default-schema", element.getDefaultSchema()));
            sb.append(addBroketStart("driver"));
            // getDriver never returns null, so a driver section is always written.
            sb.append(Driver.toXMLString(element.getDriver()));
            sb.append(addBroketEnd("driver"));
            sb.append(toNode("parameter-prefix", element.getParameterPrefix()));
        }
        return sb.toString();
    }

    /**
     * Produces an app root holding every schema, the same app/schema layout setSchemas reads. The
     * element must not be null.
     */
    public static String toSchemaXMLString(Database element) {
        StringBuilder sb = new StringBuilder();
        sb.append(addBroketStart("app"));
        if(element.getSchemas() != null){
            for(Schema schema : element.getSchemas().values()){
                sb.append(Schema.toXMLString(schema));
            }
        }
        sb.append(addBroketEnd("app"));
        return sb.toString();
    }

    /**
     * <pre>
     * <b>[機能概要]</b>
     * スキーマMapから指定したスキーマ名のスキーマオブジェクトを取得する。
     * </pre>
     * @param schemas スキーマMap
     * @param schemaName スキーマ名
     *
     * @return 要素スキーマオブジェクト
     */
    private static Schema getSchema(Map<String, Schema> schemas, String schemaName) {
        Schema schema = null;
        // Returns null for a null or empty map, or when StringUtil.isNull reports the name.
        if(schemas == null || schemas.isEmpty() || StringUtil.isNull(schemaName)){
            return schema;
        }

        // Returns the first schema in insertion order whose name matches exactly.
        for(Schema tmp : schemas.values()){
            if(tmp != null && schemaName.equals(tmp.getName())){
                schema = tmp;
                break;
            }
        }
        return schema;
    }

    public ElementIF.DatabaseType getDatabaseType() {
        return databaseType;
    }

    public void setDatabaseType(ElementIF.DatabaseType databaseType) {
        this.databaseType = databaseType;
    }

    public String getJndiName() {
        return jndiName;
    }

    public void setJndiName(String jndiName) {
        this.jndiName = jndiName;
    }

    public Driver getDriver() {
        // With no driver set, each call returns a new empty Driver, so changes made to it are not
        // kept on this object.
        if(this.driver == null){
            return new Driver();
        }
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public Map<String, Schema> getSchemas() {
        return schemas;
    }

    public void setSchemas(Map<String, Schema> schemas) {
        this.schemas = schemas;
    }

    public void addSchema(String key, Schema schema) {
        this.schemas.put(key, schema);
    }

    public Map<String, NodeMap> getKeywordNodeMaps() {
        return keywordNodeMaps;
    }

    public void setKeywordNodeMaps(Map<String, NodeMap> keywordNodeMaps) {
        this.keywordNodeMaps = keywordNodeMaps;
    }

    public void addKeyword(DatabaseKeyword keyword) {
        this.keywords.addInstance(keyword);
    }

    public void setKeywords(DatabaseKeyword keywords) {
        this.keywords = keywords;
    }

    public DatabaseKeyword getKeywords() {
        return keywords;
    }

    public Schema getDefaultSchema() {
        return defaultSchema;
    }

    public void setDefaultSchema(Schema defaultSchema) {
        this.defaultSchema = defaultSchema;
    }

    public String getParameterPrefix() {
        return parameterPrefix;
    }

    public void setParameterPrefix(String parameterPrefix) {
        this.parameterPrefix = parameterPrefix;
    }

}
