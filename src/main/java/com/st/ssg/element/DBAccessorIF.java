package com.st.ssg.element;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * クラス名：実施データベースアクセサクラスインターフェース
 * 
 */
public interface DBAccessorIF
{
    /**
     * 
     * 問合わせＳＱＬを実行し、ResultSetを返却します。
     * 
     * @param paramSql
     *            要実施のＳＱＬ
     * @param paramParams
     *            SQLパラメータ
     * @return ResultSet 実施SQLの結果
     * @throws SQLException
     *             例外処理
     * 
     */
    public ResultSet executeQuery(String paramSql, Object paramParams)
            throws SQLException;


    /**
     * 
     * 登録/更新ＳＱＬを実行します。
     * 
     * @param paramSql
     *            要実施のＳＱＬ
     * @param paramParams
     *            SQLパラメータ
     * @return int 対応したレコード数
     * @throws SQLException
     *             例外処理
     * 
     */
    public int executeUpdate(String paramSql, Object paramParams)
            throws SQLException;
}
