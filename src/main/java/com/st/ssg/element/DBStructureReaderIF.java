package com.st.ssg.element;

import com.st.ssg.element.com.Database;
import com.st.ssg.element.com.Driver;
import com.st.ssg.element.db.Index;
import com.st.ssg.element.db.Schema;
import com.st.ssg.element.db.Sequence;
import com.st.ssg.element.db.Table;
import com.st.ssg.element.db.View;

import java.util.Map;

/**
 * クラス名：ＤＢ解析クラスインターフェース
 * 
 * DB解析のためのインターフェースです。
 * 
 */
public interface DBStructureReaderIF
{

    /**
     * 
     * 解析対象のＪＮＤＩでＤＢの情報を取得します。
     * 
     * @param jndiName
     *            JNDI名称
     * @return Database ＤＢの情報
     * @throws なし
     * 
     */
    public Database getDatabase(String jndiName);

    /**
     * 
     * 解析対象のＤＢ接続情報でＤＢの情報を取得します。
     * 
     * @param driver
     *            接続情報
     * @return Database ＤＢの情報
     * @throws なし
     * 
     */
    public Database getDatabase(Driver driver);

    /**
     * 
     * 全スキーマの情報を取得します。
     * 
     * @param allSchemas
     *            既存スキーマのMap
     * @return Map 全スキーマのMap
     * @throws なし
     * 
     */
    public Map<String, Schema> getAllSchemas(Map<String, Schema> allSchemas);

    /**
     * 
     * 個別スキーマの情報を取得します。
     * 
     * @param schema
     *            対象スキーマ
     * @return Schema 個別スキーマの情報
     * @throws なし
     * 
     */
    public Schema getSchema(Schema schema);

    /**
     * 
     * 全テーブルの情報を取得します。
     * 
     * @param schema
     *            対象スキーマ
     * @return Map 全テーブルの情報
     * @throws なし
     * 
     */
    public Map<String, Table> getAllTables(Schema schema);

    /**
     * 
     * 個別テーブルの情報を取得します。
     * 
     * @param tableId
     *            テーブルＩＤ
     * @return Table 個別テーブルの情報
     * @throws なし
     * 
     */
    public Table getTable(String tableId);

    /**
     * 
     * 全ビューの情報を取得します。
     * 
     * @param schema
     *            対象スキーマ
     * @return Map 全ビューの情報
     * @throws なし
     * 
     */
    public Map<String, View> getAllViews(Schema schema);

    /**
     * 
     * 個別ビューの情報を取得します。
     * 
     * @param viewId
     *            ビューＩＤ
     * @return View 個別ビューの情報
     * @throws なし
     * 
     */
    public View getView(String viewId);

    /**
     * 
     * 全インデックスの情報を取得します。
     * 
     * @param schema
     *            対象スキーマ
     * @return Map 全インデックスの情報
     * @throws なし
     * 
     */
    public Map<String, Index> getAllIndexs(Schema schema);

    /**
     * 
     * 個別インデックスの情報を取得します。
     * 
     * @param indexId
     *            インデックスＩＤ
     * @return Index 個別インデックスの情報
     * @throws なし
     * 
     */
    public Index getIndex(String indexId);

    /**
     * 
     * 全シーケンスの情報を取得します。
     * 
     * @param schema
     *            対象スキーマ
     * @return Map 全シーケンスの情報
     * @throws なし
     * 
     */
    public Map<String, Sequence> getAllSequences(Schema schema);

    /**
     * 
     * 個別シーケンスの情報を取得します。
     * 
     * @param sequenceId
     *            シーケンスＩＤ
     * @return Sequence 個別シーケンスの情報
     * @throws なし
     * 
     */
    public Sequence getSequence(String sequenceId);
}
