/*
 * Collects static helpers for the generator: it resolves configured base paths, checks, copies and
 * deletes files, finds schemas, sequences, tables, views and columns held by SSGContainer by name
 * or display name, turns strings into typed values, and picks a data type for page items and
 * columns. A static initializer fills valueOfMethods with each supported type's valueOf(String),
 * which getObjectValue later invokes. The reference lookups build on each other: dotted names are
 * split, a schema is resolved through getSchemaByName, and the search falls back to every
 * container schema when none is known. setDataType uses getNumberType to size numeric values
 * before fetching the DataType from the container.
 */
package com.st.ssg.com;

import com.st.ssg.com.util.ConstIF;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.CoreConstIF;
import com.st.ssg.core.Property;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.com.DataType;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.db.DBObject;
import com.st.ssg.element.db.Schema;
import com.st.ssg.element.db.Sequence;
import com.st.ssg.element.db.Table;
import com.st.ssg.element.db.View;
import com.st.ssg.element.page.PageItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * SSG共通Util<br>
 */
public final class SSGUtil implements ConstIF{

    /**
     * ログ出力のためのクラス
     */
    private static Logger logger = Logger.getLogger(SSGUtil.class);

    /**
     * value of method name of other type<br>
     */
    public static final String C_VALUE_OF = "valueOf";

    /**
     * value of method data set<br>
     */
    private static Map<Class<?>, Method> valueOfMethods = new HashMap<Class<?>, Method>();

    static{
        // Runs once at class load and registers each type's public static valueOf(String), so
        // getObjectValue can convert strings for a type chosen at run time. All lookups share one
        // try block in the order listed: if any getMethod throws, the error is logged and every
        // type after it stays unregistered.
        try {
            //IntegerのvalueOfのMethodを取得し、格納
            Method method = Integer.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            // Integer.valueOf parses a signed decimal string and throws NumberFormatException for
            // input such as "1.5"; getObjectValue wraps that failure.
            valueOfMethods.put(Integer.class, method);
            //BooleanのvalueOfのMethodを取得し、格納
            method = Boolean.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            // Boolean.valueOf never throws: it yields TRUE only for "true" in any letter case, so
            // "yes" or "1" become FALSE.
            valueOfMethods.put(Boolean.class, method);
            //ColumnTypeのvalueOfのMethodを取得し、格納
            method = ElementIF.ColumnType.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            // The types registered from here on only need a public static valueOf(String);
            // PageItemType and SSGColumnTypes, which setDataType switches on, are enums whose
            // valueOf matches a constant name exactly and throws IllegalArgumentException
            // otherwise.
            valueOfMethods.put(ElementIF.ColumnType.class, method);
            //SSGColumnTypesのvalueOfのMethodを取得し、格納
            method = ElementIF.SSGColumnTypes.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.SSGColumnTypes.class, method);
            //SystemLanguageのvalueOfのMethodを取得し、格納
            method = ElementIF.SystemLanguage.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.SystemLanguage.class, method);
            //Frameworkのvalueの方法を取得し、格納
            method = ElementIF.DbFramework.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.DbFramework.class, method);
            //HtmlScriptTypeのvalueOfのMethodを取得し、格納
            method = ElementIF.HtmlScriptType.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.HtmlScriptType.class, method);
            //Horizontalのvalueの方法を取得し、格納
            method = ElementIF.Horizontal.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.Horizontal.class, method);
            //Verticalのvalueの方法を取得し、格納
            method = ElementIF.Vertical.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.Vertical.class, method);
            //DataResourceTypeのvalueOfのMethodを取得し、格納
            method = ElementIF.DataResourceType.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.DataResourceType.class, method);
            //CalculationTypeのvalueの方法を取得し、格納
            method = ElementIF.CalculationType.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.CalculationType.class, method);
            //SqlConditionのvalueの方法を取得し、格納
            method = ElementIF.SqlCondition.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.SqlCondition.class, method);
            //EventTypeのvalueの方法を取得し、格納
            method = ElementIF.EventType.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.EventType.class, method);
            //SqlTypeのvalueの方法を取得し、格納
            method = ElementIF.SqlType.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.SqlType.class, method);
            //LayoutPatternのvalueOfのMethodを取得し、格納
            method = ElementIF.LayoutPattern.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.LayoutPattern.class, method);
            //BussinessItemTypeのvalueOfのMethodを取得し、格納
            method = ElementIF.BussinessItemType.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.BussinessItemType.class, method);
            //PageItemTypeのvalueOfのMethodを取得し、格納
            method = ElementIF.PageItemType.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.PageItemType.class, method);
            //PageItemDisplayTypeのvalueOfのMethodを取得し、格納
            method = ElementIF.PageItemDisplayType.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.PageItemDisplayType.class, method);
            //ImeModeのvalueOfのMethodを取得し、格納
            method = ElementIF.ImeMode.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.ImeMode.class, method);
            //ViewPositionのvalueOfのMethodを取得し、格納
            method = ElementIF.ViewPosition.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.ViewPosition.class, method);
            //CheckTypeのvalueOfのMethodを取得し、格納
            method = ElementIF.CheckType.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.CheckType.class, method);
            //DatabaseTypeのvalueOfのMethodを取得し、格納
            method = ElementIF.DatabaseType.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.DatabaseType.class, method);
            //DatabaseDriverTypeのvalueOfのMethodを取得し、格納
            method = ElementIF.DatabaseDriverType.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.DatabaseDriverType.class, method);
            //LengthCheckTypeのvalueOfのMethodを取得し、格納（チェック方式）
            method = ElementIF.LengthCheckType.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.LengthCheckType.class, method);
            //PagePatternのvalueOfのMethodを取得し、格納(表示方式）
            method = ElementIF.PagePattern.class.getMethod(C_VALUE_OF,new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.PagePattern.class, method);
            //ViewPageTypeのvalueOfのMethodを取得し、格納
            method = ElementIF.ViewPageType.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.ViewPageType.class, method);
            //PriorityTypeのvalueOfのMethodを取得し、格納
            method = ElementIF.PriorityType.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.PriorityType.class, method);
            //PageItemBlockTypeのvalueOfのMethodを取得し、格納
            method = ElementIF.PageItemBlockType.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.PageItemBlockType.class, method);
            //RuleTypeのvalueOfのMethodを取得し、格納
            method = ElementIF.RuleType.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.RuleType.class, method);
            //BaseElementTypeのvalueOfのMethodを取得し、格納
            method = ElementIF.BaseElementType.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.BaseElementType.class, method);
            //RuleRelationのvalueOfのMethodを取得し、格納
            method = ElementIF.RuleRelation.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.RuleRelation.class, method);
            //IOTypeのvalueOfのMethodを取得し、格納
            method = ElementIF.IOType.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.IOType.class, method);
            //ExpressionLanguageのvalueOfのMethodを取得し、格納
            method = ElementIF.ExpressionLanguage.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.ExpressionLanguage.class, method);
            //DBSortのvalueOfのMethodを取得し、格納
            method = ElementIF.DBSort.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.DBSort.class, method);
            //Groupingのvalueのの方法を取得し、格納
            method = ElementIF.Grouping.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.Grouping.class, method);
            //InputItemTypeのvalueOfのMethodを取得し、格納
            method = ElementIF.InputItemType.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.InputItemType.class, method);
            //OutputItemTypeのvalueOfのMethodを取得し、格納
            method = ElementIF.OutputItemType.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.OutputItemType.class, method);
            //SystemConstantTypeのvalueOfのMethodを取得し、格納
            method = ElementIF.SystemConstantType.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.SystemConstantType.class, method);
            //PageItemFormaterのvalueOfのMethodを取得し、格納
            method = ElementIF.PageItemFormater.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.PageItemFormater.class, method);
            //CommonCheckTypeのvalueOfのMethodを取得し、格納
            method = CoreConstIF.CommonCheckType.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(CoreConstIF.CommonCheckType.class, method);
            //ConstraintTypeのvalueOfのMethodを取得し、格納
            method = ElementIF.ConstraintType.class.getMethod(C_VALUE_OF, new Class<?>[]{String.class});
            valueOfMethods.put(ElementIF.ConstraintType.class, method);
        } catch (Throwable e) {
            // Catching Throwable keeps a failed lookup from stopping class loading; the class
            // stays usable, but getObjectValue fails for any type never registered.
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * コンストラクタ<br>
     */
    private SSGUtil(){
    }

    /**
     * 得到工程基地路徑<br>
     * @return 工程基地路徑
     */
    public static String getProjectBasePath(){
        // Reads the project.directory entry from the SSG properties; the element and template
        // paths below are built on it.
        return Property.getSSGProperty("project.directory");
    }

    /**
     * 得到規格書基地路徑<br>
     * @return 規格書基地路徑
     */
    public static String getSpecBasePath(){
        return Property.getSSGProperty("document.spec.directory");
    }

    /**
     * 得到工程要素基地路徑<br>
     * @return 工程要素基地路徑
     */
    public static String getProjectElementBasePath(){
        // Plain concatenation with no separator added, so either the base path must end with one
        // or the subdirectory value must start with one.
        return getProjectBasePath() + Property.getSSGProperty("project.element.directory");
    }

    /**
     * 得到工程模板要素基地路徑<br>
     * @return 工程模板要素基地路徑
     */
    public static String getProjectTemplateBasePath(){
        // Built the same way as the element path, with project.template.directory appended to the
        // base path.
        return getProjectBasePath() + Property.getSSGProperty("project.template.directory");
    }
    
    /**
     * ファイルが存在するかどうかのチェック<br>
     * @param fullName ファイル名前
     * @return true：存在；false：存在ではない
     */
    public static boolean checkFileExist(String fullName){
    	// A name that StringUtil.isNull rejects counts as absent without touching the file system.
    	if (StringUtil.isNull(fullName)) return false;

    	File file = new File(fullName);
    	// File.exists is also true for a directory, so copyFile and deleteFile treat an existing
    	// directory like an existing file.
    	return file.exists();
    }
    
    /**
     * Returns true as soon as the path exists, even if it is a regular file. A missing path gives
     * false when create is false; when create is true, mkdirs tries to make it with every missing
     * parent and its result is returned.
     */
    public static boolean checkDirectory(String directory, boolean create){
        if (StringUtil.isNull(directory)) return false;
        
        File file = new File(directory);
        if (!file.exists()) {
            if (create) {
                return file.mkdirs();
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
    
    /**
     * Returns false without throwing when the source is missing, the destination's parent
     * directory can't be made, or destPath already exists, so an existing file is never
     * overwritten; I/O errors during the copy itself reach the caller. The parent is resolved from
     * the absolute path, so a bare name like "out.txt" gets the working directory as parent. That
     * directory may already have been created when the existing-destination check returns false.
     */
    public static boolean copyFile(String srcPath, String destPath) throws IOException {
        boolean ret = false;
        
        // 存在チェック
        if (!checkFileExist(srcPath)) {
            // 例外パターン
            return false;
        }
        
        // コピー先のフォルダを取得する
        String directory = new File(destPath).getAbsoluteFile().getParent();
        // ディレクトリ存在チェック、存在しない場合、作成する
        if (!checkDirectory(directory, true)) {
            // 例外パターン
            return false;
        }
        
        // コピー先のファイルが存在する場合、例外とする
        if (checkFileExist(destPath)) {
            // 例外パターン
            return false;
        }
        
        FileChannel srcChannel = null;
        FileChannel destChannel = null;
        try {
            srcChannel = new FileInputStream(srcPath).getChannel();
            destChannel = new FileOutputStream(destPath).getChannel();
            srcChannel.transferTo(0, srcChannel.size(), destChannel);
            
            ret = true;
        } catch (IOException e) {
            throw e;
        } finally {
            // Both channels are closed whether the transfer succeeds or throws, and closing a
            // channel also closes the stream it was taken from.
            try {
                if (srcChannel != null) {
                    srcChannel.close();
                }

                if (destChannel != null) {
                    destChannel.close();
                }
            } catch (IOException e) {
                throw e;
            }
        }
        
        return ret;
    }
    
    /**
     * Reports whether the file is gone. A path that is absent, or that StringUtil.isNull rejects,
     * returns true with nothing done; false only comes from a failed File.delete, which also
     * happens for a non-empty directory.
     */
    public static boolean deleteFile(String filePath) {
        boolean ret = true;
        // 存在チェック
        if (!checkFileExist(filePath)) {
            return ret;
        }
        // 削除実行
        File file = new File(filePath);
        ret = file.delete();
        
        return ret;
    }
    
    /**
     * スキーマ名称（名前または表示名）でスキーマを取得する<br>
     * @param schemaName スキーマ名称
     * @return スキーマ
     */
    public static Schema getSchemaByName(String schemaName){
        // A name StringUtil.isNull rejects returns null without scanning the container.
        if (StringUtil.isNull(schemaName)) return null;
        
        Map<String, Schema> schemas = SSGContainer.getSchemaMap();
        for (Iterator<Schema> iterator = schemas.values().iterator(); iterator.hasNext();) {
            Schema schema = iterator.next();
            // The first schema whose name or display name equals schemaName wins, so with
            // duplicates the map's iteration order decides. Calling schemaName.equals lets a
            // schema with a null name or display name simply not match.
            if (schemaName.equals(schema.getName())
                || schemaName.equals(schema.getDisplayName())) {
                
                return schema;
            }
        }
        
        return null;
    }
    
    /**
     * シーケンス名前（名前または表示名）でシーケンスを取得する<br>
     * @param schema スキーマ
     * @param sequenceName シーケンス名前
     * @return シーケンス
     */
    public static Sequence getSequenceByName(Schema schema, String sequenceName) {
        // schema must not be null, since its sequences are read directly. getName().equals is
        // called on each sequence, so every sequence needs a non-null name, while a null display
        // name just fails to match.
        if (StringUtil.isNull(sequenceName)) return null;
        Map<String, Sequence> sequences = schema.getSequences();
        for (Iterator<Sequence> iterator = sequences.values().iterator(); iterator.hasNext();) {
            Sequence sequence = iterator.next();
            
            if (sequence.getName().equals(sequenceName)
                 || sequenceName.equals(sequence.getDisplayName())) {
                return sequence;
            }
        }
        
        return null;
    }
    
    /**
     * 参照先のDBオブジェクト（テーブルまたはビュー）を取得する<br>
     * @param schema スキーマ
     * @param dbObjectName DBオブジェクト名称。"スキーマ名.DBオブジェクト名称"の形式をサポートしている。
     *        スキーマが存在しない場合、すべてのスキーマで探し出す。
     * @return DBオブジェクト
     */
    public static DBObject getRefenrenceDBObject(Schema schema, String dbObjectName){
        DBObject result = null;
        
        // The dot is escaped because split takes a regular expression. "SALES.ORDERS" gives two
        // parts and switches to schema SALES and object ORDERS; "ORDERS" gives one part and keeps
        // the passed schema; "A.B.C" gives three and returns null at once.
        String[] refDbObjects = dbObjectName.split("\\.");
        if (refDbObjects.length > 2) { return null; }
        
        if (refDbObjects.length == 2) {
            // An unknown schema name leaves schema null, so the lookup falls through to the
            // all-schemas search below, still using only the object part.
            schema = getSchemaByName(refDbObjects[0]);
            dbObjectName = refDbObjects[1];
        }
        
        if (schema == null) {
            Map<String, Schema> schemas = SSGContainer.getSchemaMap();
            for (Iterator<Schema> iterator = schemas.values().iterator(); iterator.hasNext();) {
                Schema schemaTmp = iterator.next();
                // The recursive call gets a name with no dot left and a non-null schema, so it
                // goes straight to the table and view scan and never recurses again; the first
                // schema that yields a match ends the loop.
                result = getRefenrenceDBObject(schemaTmp, dbObjectName);
                if (result != null) {
                    break;
                }
            }
        } else {
            Map<String, Table> tables = schema.getTables();
            for (Iterator<Table> iterator = tables.values().iterator(); iterator.hasNext();) {
                Table table = iterator.next();
                // Tables are scanned before views, so a table and a view sharing a name resolve to
                // the table; the view scan runs only when no table matched.
                if (table.getName().equals(dbObjectName)
                    || dbObjectName.equals(table.getDisplayName())) {
                    result = table;
                    break;
                }
            }
            
            if (result == null) {
                Map<String, View> views = schema.getViews();
                for (Iterator<View> iterator = views.values().iterator(); iterator.hasNext();) {
                    View view = iterator.next();
                    if (view.getName().equals(dbObjectName)
                        || dbObjectName.equals(view.getDisplayName())) {
                        result = view;
                        break;
                    }
                }
            }
        }
        
        return result;
    }
    
    /**
     * スキーマ内のテーブルまたはビューから指定したカラムを取得する<br>
     * @param schema スキーマ
     * @param tableName table名
     * @param columnName 列名
     * @return 対象的表中的列
     */
    public static Column getRefenrenceColumn(Schema schema, String tableName, String columnName) {
        // schema must not be null. Every table whose name or display name matches is checked for
        // the column, so a matching table without that column does not end the search, which goes
        // on through the remaining tables and then the views.
        Map<String, Table> tables = schema.getTables();
        for (Iterator<Table> iterator = tables.values().iterator(); iterator.hasNext();) {
            Table table = iterator.next();
            if (table.getName().equals(tableName)
                || tableName.equals(table.getDisplayName())) {
                
                Map<String, Column> columns = table.getColumns();
                for (Iterator<Column> iterator2 = columns.values().iterator(); iterator2.hasNext();) {
                    Column column = iterator2.next();
                    if (column.getName().equals(columnName)
                        || columnName.equals(column.getDisplayName())) {
                        
                        return column;
                    }
                }
            }
        }
        
        // Views are searched only after no table yielded the column, with the same
        // name-or-display-name rule for both the view and the column.
        Map<String, View> views = schema.getViews();
        for (Iterator<View> iterator = views.values().iterator(); iterator.hasNext();) {
            View view = iterator.next();
            if (view.getName().equals(tableName)
                || tableName.equals(view.getDisplayName())) {
                
                Map<String, Column> columns = view.getColumns();
                for (Iterator<Column> iterator2 = columns.values().iterator(); iterator2.hasNext();) {
                    Column column = iterator2.next();
                    if (column.getName().equals(columnName)
                        || columnName.equals(column.getDisplayName())) {
                        
                        return column;
                    }
                }
            }
        }
        
        return null;
    }
    
    /**
     * 参照カラム（"[スキーマ名.]テーブル名.カラム名"）のカラム情報を取得する<br>
     * @param schema スキーマ
     * @param refColumn カラム
     * @return 対象的表中的列
     */
    public static Column getReferenceColumn(Schema schema, String refColumn){
    	// "SALES.ORDERS.ID" picks schema SALES, table ORDERS and column ID, while "ORDERS.ID"
    	// keeps the passed schema. More than three parts returns null; a single part leaves both
    	// names empty.
    	String[] refDbObjects = refColumn.split("\\.");
    	if (refDbObjects.length > 3) { return null; }

    	String tableName = "";
    	String columnName = "";
    	if (refDbObjects.length >= 3) {
    		// An unknown schema name gives null here, which sends the search to every schema
    		// below.
    		schema = getSchemaByName(refDbObjects[0]);
    		tableName = refDbObjects[1];
    		columnName = refDbObjects[2];
    	} else if (refDbObjects.length >= 2) {
    		tableName = refDbObjects[0];
    		columnName = refDbObjects[1];
    	}
    	
    	Column column = null;
    	// With no schema, each container schema is tried in turn and the first column found is
    	// returned; otherwise only the given schema is searched.
    	if (schema == null) {
    		Map<String, Schema> schemas = SSGContainer.getSchemaMap();
    		for (Iterator<Schema> iterator = schemas.values().iterator(); iterator.hasNext();) {
    			Schema schemaTmp = iterator.next();
    			column = getRefenrenceColumn(schemaTmp, tableName, columnName);
    			if (column != null) { break; }
    		}
    	} else {
    		column = getRefenrenceColumn(schema, tableName, columnName);
    	}
    	
    	return column;
    }
    
    /**
     * 要素マップから指定した名前の要素を検索する<br>
     * @param elements 要素マップ
     * @param eleName 要素名前
     * @return 指定要素
     */
    @SuppressWarnings("unchecked")
    public static ElementIF findElementByName(Map<String, ? extends ElementIF> elements, String eleName){
        // Returns null for a null map or a name StringUtil.isNull rejects.
        if (StringUtil.isNull(eleName) || elements == null) return null;
        
        // The cast only widens the iterator's element type, since every value of the map is
        // already an ElementIF.
        for (Iterator<ElementIF> iterator = (Iterator<ElementIF>)elements.values().iterator(); iterator.hasNext();) {
            ElementIF element = iterator.next();
            // Only getName is compared, unlike the schema and table lookups that also accept a
            // display name; the first match in iteration order is returned.
            if (eleName.equals(element.getName())) return element;
        }
        
        return null;
    }
    
    /**
     * 文字列を指定した型の値に変換する（型のvalueOfを使用）<br>
     * @param type 型類
     * @param value 値の文字列
     * @return 変換後の値
     * @throws SSGException
     */
    public static Object getObjectValue(Class<?> type, String value) throws SSGException{
        try {
            // A value StringUtil.isNull rejects converts to null before the type is looked up, so
            // even an unregistered type gives null here.
            if (StringUtil.isNull(value)) return null;
            
            Method method = valueOfMethods.get(type);
            // invoke gets null as its target because valueOf is static. An unregistered type
            // leaves method null, so invoking it throws NullPointerException; exceptions thrown
            // inside valueOf, such as a parse failure, arrive as InvocationTargetException.
            return method.invoke(null, value);
        } catch(Exception e) {
            // Every failure, whatever its kind, is reported as an SSGException built from the
            // original exception and the message key error.E0001.
            throw new SSGException(e, "error.E0001");
        }
    }
    
    /**
     * set data type of page item or column<br>
     * @param obj ワーキングオブジェクト
     * @throws SSGException
     */
    public static void setDataType(Object obj) throws SSGException{
        String type = null;
        Integer decimalLength = null;
        Integer length = null;
        String language = null;

        DataType dataType = null;
        
        // Only PageItem and Column are handled; any other object, including null, for which
        // instanceof is false, is left unchanged.
        if (obj instanceof PageItem) {
            PageItem item = (PageItem)obj;
            ElementIF.PageItemType itemType = item.getEntryType();
            // The language is taken from the system SSGContainer returns for the item's id and
            // becomes the first part of the data type key.
            language = SSGContainer.getSystem(item.getId()).getSystemLanguage().name();
            // A page item with no entry type, or any entry type other than HALF_NUMBER and DATE,
            // is typed as STRING.
            if (itemType == null) {
                type = SSGDataType.STRING.name();
            } else {
                switch(itemType) {
                    case HALF_NUMBER :
                        // Number entries are sized from the item's own digit counts: length 6 with
                        // decimal length 0 gives INT, and length 12 with no decimal length gives
                        // LONG.
                        decimalLength = item.getDecimalLength();
                        length = item.getLength();
                        type = getNumberType(length, decimalLength);
                        break;
                    case DATE:
                        type = SSGDataType.DATE.name();
                        break;
                    default:
                        type = SSGDataType.STRING.name();
                        break;
                }
            }
            
            // The key joins language and type name with a dot, so the container needs an entry for
            // that language with STRING, DATE and each numeric type getNumberType can return;
            // whatever getDataType returns is set on the item.
            dataType = SSGContainer.getDataType(language + "." + type);
            item.setDataType(dataType);
        } else if (obj instanceof Column) {
            Column col = (Column)obj;
            ElementIF.SSGColumnTypes colType = col.getType();
            language = SSGContainer.getSystem(col.getId()).getSystemLanguage().name();
            if (colType == null) {
                type = SSGDataType.STRING.name();
            } else {
                // For columns, DATETIME, DATE and TIMESTAMP all map to the one DATE data type,
                // NUMBER goes through getNumberType, and a null or any other column type becomes
                // STRING.
                switch(colType){
                    case NUMBER:
                        decimalLength = col.getDecimalLength();
                        length = col.getLength();
                        type = getNumberType(length, decimalLength);
                        break;
                    case DATETIME :
                        type = SSGDataType.DATE.name();
                        break;
                    case DATE:
                        type = SSGDataType.DATE.name();
                        break;
                    case TIMESTAMP:
                        type = SSGDataType.DATE.name();
                        break;
                    default:
                        type = SSGDataType.STRING.name();
                        break;
                }
            }
            
            dataType = SSGContainer.getDataType(language + "." + type);
            col.setDataType(dataType);
        }
    }
    
    /**
     * 桁数と小数桁数から数値のデータ型名を決定する<br>
     * @param length 桁数
     * @param decimalLength 小数桁数
     * @return データ型名
     */
    public static String getNumberType(Integer length, Integer decimalLength) {
        String type = null;
        
        // Any positive scale gives a floating type. Since float holds about seven significant
        // decimal digits, FLOAT is used only when the scale and the length (if given) are both at
        // most 7: a scale of 2 with length 5 gives FLOAT, while a scale of 8 or a length of 12
        // gives DOUBLE. Otherwise length alone decides when the scale is null, zero or negative.
        if (decimalLength != null && decimalLength > 0) {
            if (decimalLength <= 7 && (length == null || length <= 7)) {
                type = SSGDataType.FLOAT.name();
            } else {
                type = SSGDataType.DOUBLE.name();
            }
        } else {
            // Here the digit count alone decides: up to 4 digits always fit a short, whose largest
            // value is 32767, and up to 9 fit an int, whose largest value is 2147483647. So length
            // 4 gives SHORT, 9 gives INT and 10 gives LONG; a length of zero or below also gives
            // SHORT.
            if (length != null) {
                if (length <= 4) {
                    type = SSGDataType.SHORT.name();
                } else if (length <= 9) {
                    type = SSGDataType.INT.name();
                } else {
                    type = SSGDataType.LONG.name();
                }
            } else {
                // With no length there is no digit count to size by, so INT is the default.
                type = SSGDataType.INT.name();
            }
        }
        
        return type;
    }
}
