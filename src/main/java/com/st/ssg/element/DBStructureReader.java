/*
 * Reads a database's schemas, tables, columns, primary keys, indexes and foreign keys over JDBC
 * into the element model, running SQL texts that are picked by key from a per-database XML file.
 * The constructor loads that XML and opens the connection, and getDatabase walks down through
 * getAllSchemas, getSchema, getAllTables and getTable, each merging result rows into maps keyed by
 * dotted ids. The first public call records its READTYPE in currentType, which is never cleared.
 * Only a method whose own type matches closes the connection at its end, so nested calls share one
 * open connection until the outermost call returns. Views and sequences return the schema's
 * existing maps, and the lookups by id return null without querying.
 */
package com.st.ssg.element;

import com.st.ssg.com.check.CheckText;
import com.st.ssg.core.CoreConstIF;
import com.st.ssg.core.Message;
import com.st.ssg.core.Property;
import com.st.ssg.core.XMLParse;
import com.st.ssg.element.com.Database;
import com.st.ssg.element.com.Driver;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.db.Constraint;
import com.st.ssg.element.db.ConstraintForeignKey;
import com.st.ssg.element.db.Index;
import com.st.ssg.element.db.Schema;
import com.st.ssg.element.db.Sequence;
import com.st.ssg.element.db.Table;
import com.st.ssg.element.db.View;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;

/**
 * クラス名：ＤＢ構成情報読込みクラス
 * 
 */
public class DBStructureReader implements DBStructureReaderIF
{
    /**
     * ロガー
     */
    private static Logger logger = Logger.getLogger(DBAccessor.class);

    /**
     * ＳＱＬ Server 2005 設定XML
     */
    private static final String C_SQLSERVER2005_FILE = "SqlServer2005.xml";

    /**
     * Oracle 10g 設定XML
     */
    private static final String C_ORACLE10G_FILE = "Oracle10g.xml";

    /**
     * MySQL 設定XML
     */
    private static final String C_MYSQL_FILE = "MySql.xml";

    /**
     * 設定XMLのSQLグループ要素名
     */
    private static final String C_SQLS = "sqls";

    /**
     * 設定XMLのSQLキー要素名
     */
    private static final String C_SQL_NAME = "name";

    /**
     * 設定XMLのSQL文要素名
     */
    private static final String C_SQL_STATEMENT = "sql-statement";

    /**
     * 全スキーマ取得SQLのキー
     */
    private static final String C_SQL_GET_ALL_SCHEMAS = "schema.all";

    /**
     * 全テーブル取得SQLのキー
     */
    private static final String C_SQL_GET_ALL_TABLES = "table.all";

    /**
     * 全列取得SQLのキー
     */
    private static final String C_SQL_GET_ALL_COLUMNS = "column.all";

    /**
     * 全インデックス取得SQLのキー
     */
    private static final String C_SQL_GET_ALL_INDEXS = "index.all";

    /**
     * 全外部キー取得SQLのキー
     */
    private static final String C_SQL_GET_ALL_FOREIGNKEYS = "foreignkey.all";

    /**
     * 結果列名：スキーマ名
     */
    private static final String C_SCHEMA_NAME = "schema_name";

    /**
     * 結果列名：テーブル名
     */
    private static final String C_TABLE_NAME = "table_name";

    /**
     * 結果列名：テーブルコメント
     */
    private static final String C_TABLE_COMMENT = "table_comment";

    /**
     * 結果列名：主キー制約名
     */
    private static final String C_PK_NAME = "pk_constraint_name";

    /**
     * 結果列名：列名
     */
    private static final String C_COLUMN_NAME = "column_name";

    /**
     * 結果列名：列のデータ型
     */
    private static final String C_COLUMN_TYPE = "column_data_type";

    /**
     * 結果列名：列の長さ
     */
    private static final String C_COLUMN_LENGTH = "max_length";

    /**
     * 結果列名：小数桁数
     */
    private static final String C_COLUMN_SCALE_LENGTH = "scale";

    /**
     * 結果列名：デフォルト値
     */
    private static final String C_COLUMN_DEF_VALUE = "column_default";

    /**
     * 結果列名：NULL許可
     */
    private static final String C_COLUMN_NULLABLE = "is_nullable";

    /**
     * 結果列名：ユニーク
     */
    private static final String C_COLUMN_UNIQUE = "is_unique_key";

    /**
     * 結果列名：列コメント
     */
    private static final String C_COLUMN_COMMENT = "column_comment";

    /**
     * 結果列名：外部キー元テーブル
     */
    private static final String C_PRI_TABLE = "p_table";

    /**
     * 結果列名：外部キー元列
     */
    private static final String C_PRI_COLUMN = "p_column";

    /**
     * 結果列名：参照先テーブル
     */
    private static final String C_REF_TABLE = "r_table";

    /**
     * 結果列名：参照先列
     */
    private static final String C_REF_COLUMN = "r_column";

    /**
     * ＤＢの構成要素
     */
    private Database dataBase;

    /**
     * 解析対象
     */
    private Document doc;

    /**
     * ＤＢ接続
     */
    private Connection conn;

    /**
     * 今の取得種類
     */
    private READTYPE currentType = null;

    /**
     * ＦＫ自動採番接頭辞
     */
    private static final String C_FK_PREFIX = "FK_";

    /**
     * INDEX自動採番接頭辞
     */
    private static final String C_INDEX_PREFIX = "IDX_";

    /**
     * 既存クリア
     */
    private boolean newFlg = false;

    /**
     * 
     * 引数なしコンストラクタ．
     * 
     */
    public DBStructureReader()
    {
        // Only the SQL Server XML is loaded here, while dataBase and conn stay null, so methods
        // that query or build ids need the constructor that takes a Database.
        setDocByDBType(ElementIF.DatabaseType.SQLSERVER2005);
    }

    /**
     * 
     * コンストラクタ．
     * 
     * @param paramDB
     *            解析対象のＤＢ
     * 
     */
    public DBStructureReader(Database paramDB)
    {
        // The Database must be stored first because its type selects the XML file and its driver
        // supplies the one connection that every later query on this reader shares.
        dataBase = paramDB;
        // 対象ＤＢ種類を確認する
        setDocByDBType(dataBase.getDatabaseType());

        // ＤＢ接続を開く
        conn = getConnection(paramDB.getDriver());
    }

    /**
     * 
     * ＤＢ接続を開きます。
     * 
     * @param paramDriver
     *            接続情報
     * @return Connection ＤＢ接続
     * @throws なし
     * 
     */
    private Connection getConnection(Driver paramDriver)
    {
        // A new DBManager is made for each call; it loads the driver class and connects, giving
        // null when that first attempt fails.
        DBManager dbm = new DBManager();
        return dbm.getConnection(paramDriver);
    }

    /**
     * Performs no lookup for the JNDI name and always returns null; if it is the first call on the
     * reader it claims the type and closes the connection.
     */
    @Override
    public Database getDatabase(String jndiName)
    {
        if(this.currentType == null)
        {
            this.currentType = READTYPE.DATABASE;
        }

        if(this.currentType == READTYPE.DATABASE)
        {
            // 終了動作
            setDispose();
        }
        return null;
    }

    /**
     * Reads the Database given to the constructor, not one built from paramDriver, which is not
     * used; its schema map is refreshed through getAllSchemas and set back.
     */
    @Override
    public Database getDatabase(Driver paramDriver)
    {
        // Claiming the type before the nested calls means getAllSchemas, getSchema, getAllTables
        // and getTable each see a non-null type and leave the connection open.
        if(this.currentType == null)
        {
            this.currentType = READTYPE.DATABASE;
        }

        dataBase.setSchemas(getAllSchemas(dataBase.getSchemas()));

        // The connection is closed only when this method was the first call on the reader, after
        // all nested reading has finished.
        if(this.currentType == READTYPE.DATABASE)
        {
            // 終了動作
            setDispose();
        }
        return dataBase;
    }

    @Override
    public Map<String, Schema> getAllSchemas(Map<String, Schema> allSchemas)
    {
        if(this.currentType == null)
        {
            this.currentType = READTYPE.ALLSCHEMAS;
        }

        // 既存クリア
        if(newFlg)
        {
            // With newFlg set, the caller's map is emptied so only schemas returned by the query
            // remain; otherwise existing entries are kept and updated in place.
            allSchemas.clear();
        }

        // 個別情報反復用のAccessor
        DBAccessorIF dba = new DBAccessor(conn);
        try
        {
            // スキーマ一覧セット
            ResultSet rst = dba.executeQuery(getSqlByKey(doc, C_SQL_GET_ALL_SCHEMAS), null);

            String schemaName = "";

            String schemaId = "";

            Schema schemaObj = null;

            while(rst.next())
            {
                schemaName = rst.getString(C_SCHEMA_NAME);

                // co-name-schema-table-column-index-constraint...
                schemaId = dataBase.getId() + "." + schemaName;

                // Ids are dotted paths: a database with id db1 and a schema named dbo give
                // db1.dbo, so a schema already in the map is reused and its contents merged rather
                // than replaced.
                schemaObj = allSchemas.get(schemaId);

                if(null == schemaObj)
                {
                    schemaObj = new Schema();

                    schemaObj.setId(schemaId);

                    schemaObj.setName(schemaName);
                }

                // getSchema runs for every row, so each schema's tables, columns, indexes and
                // foreign keys are read before the next schema row is taken.
                allSchemas.put(schemaId, getSchema(schemaObj));
            }
        }
        catch(SQLException e)
        {
            // On a query failure the connection is closed and the error logged, and the map is
            // returned holding whatever rows were merged before the failure.
            setDispose();

            logger.error(Message.getMessage("db.accessor.E0002") + e.getMessage());
        }

        if(this.currentType == READTYPE.ALLSCHEMAS)
        {
            // 終了動作
            setDispose();
        }
        return allSchemas;
    }

    @Override
    public Schema getSchema(Schema schema)
    {
        if(this.currentType == null)
        {
            this.currentType = READTYPE.SCHEMA;
        }

        // 既存クリア
        if(newFlg)
        {
            // With newFlg set, the existing tables, views and sequences are emptied in place
            // before rereading; a null map is skipped.
            if(schema.getTables() != null)
            {
                schema.getTables().clear();
            }
            if(schema.getViews() != null)
            {
                schema.getViews().clear();
            }

            if(schema.getSequences() != null)
            {
                schema.getSequences().clear();
            }
        }

        // Tables are read first; views and sequences come back as the schema's existing maps, so
        // only tables are fetched from the database here.
        schema.setTables(getAllTables(schema));

        schema.setViews(getAllViews(schema));

        schema.setSequences(getAllSequences(schema));

        if(this.currentType == READTYPE.SCHEMA)
        {
            // 終了動作
            setDispose();
        }
        return schema;
    }

    /**
     * Looks up nothing by id and returns null; only the type bookkeeping and the possible close
     * take place.
     */
    public Schema getSchema(String schemaId)
    {
        if(this.currentType == null)
        {
            this.currentType = READTYPE.SCHEMA;
        }

        if(this.currentType == READTYPE.SCHEMA)
        {
            // 終了動作
            setDispose();
        }
        return null;
    }

    /**
     * Returns null without querying; indexes are read per table in getTable instead.
     */
    @Override
    public Map<String, Index> getAllIndexs(Schema schema)
    {
        if(this.currentType == null)
        {
            this.currentType = READTYPE.ALLINDEXES;
        }

        if(this.currentType == READTYPE.ALLINDEXES)
        {
            // 終了動作
            setDispose();
        }
        return null;
    }

    /**
     * Returns null without querying; only the type bookkeeping and the possible close take place.
     */
    @Override
    public Index getIndex(String indexId)
    {
        if(this.currentType == null)
        {
            this.currentType = READTYPE.INDEX;
        }

        if(this.currentType == READTYPE.INDEX)
        {
            // 終了動作
            setDispose();
        }
        return null;
    }

    /**
     * Returns the schema's current sequence map without querying, so getSchema sets back the same
     * map it already had.
     */
    @Override
    public Map<String, Sequence> getAllSequences(Schema schema)
    {
        if(this.currentType == null)
        {
            this.currentType = READTYPE.ALLSEQUENCES;
        }

        if(this.currentType == READTYPE.ALLSEQUENCES)
        {
            // 終了動作
            setDispose();
        }
        return schema.getSequences();
    }

    /**
     * Returns null without querying; only the type bookkeeping and the possible close take place.
     */
    @Override
    public Sequence getSequence(String sequenceId)
    {
        if(this.currentType == null)
        {
            this.currentType = READTYPE.SEQUENCE;
        }

        if(this.currentType == READTYPE.SEQUENCE)
        {
            // 終了動作
            setDispose();
        }
        return null;
    }

    @Override
    public Map<String, Table> getAllTables(Schema schema)
    {
        if(this.currentType == null)
        {
            this.currentType = READTYPE.ALLTABLES;
        }

        // 個別情報反復用のAccessor
        DBAccessorIF dba = new DBAccessor(conn);

        // The schema's own table map is filled in place and returned, so it must already exist
        // when this method is called.
        Map<String, Table> tables = schema.getTables();

        Table tableObj = null;

        /**
         * テーブル情報の読込み＆Map操作
         */
        try
        {
            // The schema name is the only bind parameter and is used by both the table query and
            // the foreign key query below.
            List<Object> tblParams = new ArrayList<Object>();

            tblParams.add(schema.getName());

            ResultSet rst = dba.executeQuery(getSqlByKey(doc, C_SQL_GET_ALL_TABLES), tblParams);

            String tableName = "";

            String tableId = "";

            while(rst.next())
            {
                tableName = rst.getString(C_TABLE_NAME);

                // co-name-schema-table-column-index-constraint...
                tableId = schema.getId() + "." + tableName;

                // A table id extends the schema id, so db1.dbo and USERS give db1.dbo.USERS; a
                // table already present keeps its object and only has its comment and contents
                // refreshed.
                tableObj = tables.get(tableId);

                if(null == tableObj)
                {
                    tableObj = new Table();

                    tableObj.setId(tableId);

                    tableObj.setName(tableName);

                    tableObj.setSchema(schema);
                }

                // The table comment becomes the display name and is overwritten on every read,
                // even for a reused table.
                tableObj.setDisplayName(rst.getString(C_TABLE_COMMENT));

                // 連結にセット
                tables.put(tableId, getTable(tableObj));
            }

            // 外部キー制約の処理
            ResultSet fkRst = dba.executeQuery(getSqlByKey(doc, C_SQL_GET_ALL_FOREIGNKEYS), tblParams);

            String fkId = "";

            String fkName = "";

            String pTable = "";

            String pTableId = "";

            String pColumnId = "";

            Column priColumn = null;

            String rTable = "";

            Column refColumn = null;

            String rTableId = "";

            String rColumnId = "";

            Table refTable = null;

            // The counter starts at zero once per call and is not reset per table, so names run
            // across the whole schema in result order: rows on tables A, B, A give A.FK_0, B.FK_1
            // and A.FK_2.
            int fkSeq = 0;

            // Foreign keys are read only after the table loop, because each row looks up both
            // tables and their columns in the map that loop filled.
            while(fkRst.next())
            {
                pTable = fkRst.getString(C_PRI_TABLE);

                pTableId = schema.getId() + "." + pTable;

                pColumnId = pTableId + "." + fkRst.getString(C_PRI_COLUMN);

                rTable = fkRst.getString(C_REF_TABLE);

                rTableId = schema.getId() + "." + rTable;

                rColumnId = rTableId + "." + fkRst.getString(C_REF_COLUMN);

                // A table missing from the map, or a column missing from its table, leaves a null
                // here, and the calls below then throw a NullPointerException, which the
                // SQLException handler does not catch.
                tableObj = tables.get(pTableId);

                priColumn = tableObj.getColumns().get(pColumnId);

                refTable = tables.get(rTableId);

                refColumn = refTable.getColumns().get(rColumnId);

                // The referencing column is linked to its own table and to the referenced column;
                // the referenced column itself is not changed.
                priColumn.setSelfTable(tableObj);

                priColumn.setRefColumn(refColumn);

                Map<String, Constraint> tableConstraint = tableObj.getTableConstraint();

                // A map made here serves only the lookup below; the constraint is stored on the
                // table through addTableConstraint.
                if(null == tableConstraint)
                {
                    tableConstraint = new LinkedHashMap<String, Constraint>();
                }

                /**
                 * 自動採番で FK_数字をつける
                 */
                fkName = C_FK_PREFIX + String.valueOf(fkSeq);

                fkId = tableObj.getId() + "." + fkName;

                // An existing constraint with the same id is reused, so rereading the same rows
                // adds their columns to the constraints from the earlier read.
                Constraint cst = tableConstraint.get(fkId);

                if(null == cst)
                {
                    cst = new ConstraintForeignKey();

                    cst.setId(fkId);

                    cst.setName(fkName);
                }

                // The type is set on every row, whether the constraint was found or newly built.
                cst.setType(ElementIF.ConstraintType.FK_PH);

                cst.addCheckColumn(pColumnId, priColumn);

                tableObj.addTableConstraint(fkId, cst);

                fkSeq++;
            }
        }
        catch(SQLException e)
        {
            setDispose();

            logger.error(Message.getMessage("db.accessor.E0002") + e.getMessage());
        }

        if(this.currentType == READTYPE.ALLTABLES)
        {
            // 終了動作
            setDispose();
        }
        return tables;
    }

    public Table getTable(Table table)
    {
        if(this.currentType == null)
        {
            this.currentType = READTYPE.TABLE;
        }

        // 個別情報反復用のAccessor
        DBAccessorIF dba = new DBAccessor(conn);

        try
        {
            // Every table read here gets the same fixed type text, which replaces any earlier
            // value.
            table.setType("業務");

            // 列
            Map<String, Column> columns = table.getColumns();
            // Missing maps are replaced by new empty ones so the puts below never meet a null map.
            if(null == columns)
            {
                columns = new LinkedHashMap<String, Column>();
            }

            // 主キー構成
            Map<String, Column> primaryKey = table.getPrimaryKey();
            if(null == primaryKey)
            {
                primaryKey = new LinkedHashMap<String, Column>();
            }

            // インデクス
            Map<String, Index> tableIndexs = table.getTableIndexs();
            if(null == tableIndexs)
            {
                tableIndexs = new LinkedHashMap<String, Index>();
            }

            /**
             * 列情報の読込み＆Map操作
             */
            List<Object> params = new ArrayList<Object>();

            // The table name is the only bind parameter and is shared by the column query and the
            // index query.
            params.add(table.getName());

            ResultSet rst = dba.executeQuery(getSqlByKey(doc, C_SQL_GET_ALL_COLUMNS), params);

            String pkName = "";

            String colId = "";

            String colName = "";

            while(rst.next())
            {
                colName = rst.getString(C_COLUMN_NAME);

                // co-name-schema-table-column-index-constraint...
                colId = table.getId() + "." + colName;

                // A non-blank primary key constraint name marks the row's column as part of the
                // key, and the last non-blank name read becomes the table's key name.
                pkName = rst.getString(C_PK_NAME);

                // Column ids extend the table id, as in db1.dbo.USERS.ID, and an existing column
                // object is reused and refilled.
                Column colObj = columns.get(colId);

                if(null == colObj)
                {
                    colObj = new Column();

                    colObj.setId(colId);

                    colObj.setName(colName);

                    colObj.setSelfTable(table);
                }

                /**
                 * ＰＫが存在する場合、主キー情報もセット
                 */
                if(!CheckText.chkBlank(pkName))
                {
                    table.setPrimaryKeyName(pkName);

                    // The key map and the column map hold the same Column object, so for key
                    // columns getColumn runs twice on it with the same row and gives the same
                    // values.
                    primaryKey.put(colId, getColumn(rst, colObj));
                }

                // 列情報をセット
                columns.put(colId, getColumn(rst, colObj));
            }

            /**
             * インデクス情報の読込み＆Map操作
             */
            ResultSet idxRst = dba.executeQuery(getSqlByKey(doc, C_SQL_GET_ALL_INDEXS), params);

            String idxId = "";

            String idxName = "";

            Column column = null;

            /**
             * 自動採番で IDX_+数字をつける
             */
            int idxSeq = 0;

            // Each index row becomes its own Index, named by a per-table counter that starts at
            // zero, so three rows give IDX_0, IDX_1 and IDX_2 with one column each; an index with
            // that id left from an earlier read gains the column instead.
            while(idxRst.next())
            {
                idxName = C_INDEX_PREFIX + String.valueOf(idxSeq);

                idxId = table.getId() + "." + idxName;

                Index idxObj = tableIndexs.get(idxId);

                if(null == idxObj)
                {
                    idxObj = new Index();

                    idxObj.setId(idxId);

                    idxObj.setName(idxName);
                }

                // The row's column name is resolved against the table's column map, and a name not
                // found there gives null, so the next line throws.
                column = table.getColumns().get(table.getId() + "." + idxRst.getString(C_COLUMN_NAME));

                idxObj.addColumn(column.getId(), column);

                tableIndexs.put(idxId, idxObj);

                idxSeq++;
            }
        }
        catch(SQLException e)
        {
            setDispose();

            logger.error(Message.getMessage("db.accessor.E0002") + e.getMessage());
        }

        if(this.currentType == READTYPE.TABLE)
        {
            // 終了動作
            setDispose();
        }
        return table;
    }

    public Column getColumn(ResultSet rst, Column column)
    {
        try
        {
            // 列コメントをセット
            column.setDisplayName(rst.getString(C_COLUMN_COMMENT));

            // The type text is upper-cased and must equal a constant name of SSGColumnTypes, as
            // numeric gives NUMERIC; an unknown name or a null value throws an unchecked exception
            // that the catch below does not handle.
            column.setType(ElementIF.SSGColumnTypes.valueOf(rst.getString(C_COLUMN_TYPE).toUpperCase()));

            // The length text must parse as an int; the scale is read only for NUMERIC, so other
            // types keep their previous decimal length.
            column.setLength(Integer.parseInt(rst.getString(C_COLUMN_LENGTH)));

            if(column.getType() == ElementIF.SSGColumnTypes.NUMERIC)
            {
                column.setDecimalLength(Integer.parseInt(rst.getString(C_COLUMN_SCALE_LENGTH)));
            }

            String defValue = rst.getString(C_COLUMN_DEF_VALUE);

            // A blank default leaves any earlier default value on a reused column unchanged.
            if(!CheckText.chkBlank(defValue))
            {
                // デフォルト値
                column.setDefaultValue(defValue);
            }

            // The nullable value is compared as text: exactly 0 sets nullable true, and any other
            // text sets it false.
            if(rst.getString(C_COLUMN_NULLABLE).equals("0"))
            {
                column.setNullable(true);
            }
            else
            {
                column.setNullable(false);
            }

            // Here 0 means not unique and any other text means unique, which is the opposite sense
            // from the nullable test above.
            if(rst.getString(C_COLUMN_UNIQUE).equals("0"))
            {
                column.setUnique(false);
            }
            else
            {
                column.setUnique(true);
            }
        }
        catch(SQLException e)
        {
            // Only SQLException is caught and logged, and the column comes back with whatever
            // fields were set before the failure.
            logger.error(e.getMessage());
        }

        return column;
    }

    /**
     * Returns the given constraint unchanged without reading the row.
     */
    public Constraint getConstraint(ResultSet rst, Constraint cst)
    {
        return cst;
    }

    /**
     * Returns null without querying; tables are filled through getTable(Table) instead.
     */
    @Override
    public Table getTable(String tableId)
    {
        if(this.currentType == null)
        {
            this.currentType = READTYPE.TABLE;
        }

        if(this.currentType == READTYPE.TABLE)
        {
            // 終了動作
            setDispose();
        }
        return null;
    }

    /**
     * Returns the schema's existing view map without querying, so getSchema sets back the same
     * map.
     */
    @Override
    public Map<String, View> getAllViews(Schema schema)
    {
        if(this.currentType == null)
        {
            this.currentType = READTYPE.ALLVIEWS;
        }

        if(this.currentType == READTYPE.ALLVIEWS)
        {
            // 終了動作
            setDispose();
        }
        return schema.getViews();
    }

    /**
     * Returns null without querying; only the type bookkeeping and the possible close take place.
     */
    @Override
    public View getView(String viewId)
    {
        if(this.currentType == null)
        {
            this.currentType = READTYPE.VIEW;
        }

        if(this.currentType == READTYPE.VIEW)
        {
            // 終了動作
            setDispose();
        }
        return null;
    }

    // /--------------------------非公開API---------------------------/
    /**
     * 
     * XMLドキュメントから、引数keyのSQL文字列を抽出します。
     * 
     * @param paramDoc
     *            XMLドキュメント
     * @param paramKey
     *            キー
     * @return String XMLから取得されたＳＱＬ（見つからない場合は空文字）
     * @throws なし
     * 
     */
    @SuppressWarnings("unchecked")
    private String getSqlByKey(Document paramDoc, String paramKey)
    {
        // ルート要素
        org.dom4j.Element eleRoot = paramDoc.getRootElement();

        // SQLグループ配列を取得します。
        List<org.dom4j.Element> elements = eleRoot.elements(C_SQLS);

        // 各SQLグループから、キーが一致するSQLを探す。
        for(org.dom4j.Element eleSqls : elements)
        { // １つのSQLグループから、各項目を取り出す。
            // Every child of each sqls element is checked in document order, and the first child
            // whose name text equals the key wins.
            List<org.dom4j.Element> eleSql = eleSqls.elements();
            for(org.dom4j.Element sqlEle : eleSql)
            {
                String key = sqlEle.elementText(C_SQL_NAME);
                // A child with no name element yields a null key, and this equals call then
                // throws.
                if(key.equals(paramKey))
                {
                    return sqlEle.elementText(C_SQL_STATEMENT);
                }
            }
        }

        // An absent key yields an empty string, which is then handed to the accessor as the SQL to
        // run.
        return "";
    }

    // -------------------------------------------------
    /**
     * 
     * ＤＢごとのXMLドキュメントを取得します。
     * 
     * @param paramDbType
     *            対象のＤＢ種類
     * @throws なし
     * 
     */
    private void setDocByDBType(ElementIF.DatabaseType paramDbType)
    {
        // XMLパス
        String confFilePath = Property.getSSGProperty(CoreConstIF.C_DB_CONFIGUE_PATH);

        // 対象ＤＢ設定のみ取得します。
        switch(paramDbType)
        {
        case ORACLE10G:
            confFilePath += C_ORACLE10G_FILE;
            break;
        case MYSQL:
            confFilePath += C_MYSQL_FILE;
            break;
        case SQLSERVER2005:
            confFilePath += C_SQLSERVER2005_FILE;
            break;
        // Any other database type leaves the configured path without a file name, and that path
        // goes to the parser as it is.
        default:
            break;
        }

        try
        {
            // 解析対象を取得します
            this.doc = XMLParse.createDocument(confFilePath);
        }
        catch(DocumentException e)
        {
            // A parse failure is only logged; doc keeps its previous value, which is null when
            // this is called from a constructor, and getSqlByKey later reads from it.
            logger.error(Message.getMessage("specRead.E0001"));
        }
    }

    /**
     * 
     * 終了動作（ＤＢ接続切断）
     * 
     */
    private void setDispose()
    {
        // Closes the shared connection but does not clear the field, so accessors built later on
        // this reader still receive the closed connection.
        if(null != conn)
        {
            try
            {
                conn.close();
            }
            catch(SQLException e)
            {
                // クローズエラー
                logger.error(Message.getMessage("db.accessor.E0003"));
            }
        }
    }

    /**
     * 
     * クラス名：取得種類
     * 
     */
    private enum READTYPE
    {
        /**
         * ＤＢ
         */
        DATABASE,
        /**
         * スキーマ一覧
         */
        ALLSCHEMAS,
        /**
         * 個別スキーマ
         */
        SCHEMA,
        /**
         * テーブル一覧
         */
        ALLTABLES,
        /**
         * 個別テーブル
         */
        TABLE,
        /**
         * ビュー一覧
         */
        ALLVIEWS,
        /**
         * 個別ビュー
         */
        VIEW,
        /**
         * インデックス一覧
         */
        ALLINDEXES,
        /**
         * 個別インデックス
         */
        INDEX,
        /**
         * シーケンス一覧
         */
        ALLSEQUENCES,
        /**
         * 個別シーケンス
         */
        SEQUENCE;
    }

}
