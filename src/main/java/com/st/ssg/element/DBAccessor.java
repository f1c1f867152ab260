package com.st.ssg.element;

import com.st.ssg.core.Message;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <br>[機  能] データベース処理
 * <br>[備  考]
 */
public class DBAccessor implements DBAccessorIF
{
    /** ロガーファクトリ */
    private static Logger logger = Logger.getLogger(DBAccessor.class);
    
    /** コネクション */
    private Connection conn = null;
    
    /** PrepareStatement */
    private PreparedStatement ps = null;
    
    /**
     * コンストラクタ
     */
    public DBAccessor()
    {
    	
    }
    
    /**
     * コンストラクタ
     * @param conn コネクション
     */
    public DBAccessor(Connection conn)
    {
    	// This one connection is used by every call, and setDispose closes it.
    	this.conn = conn;
    }
    
    /**
     * SQL更新インターフェイスを実現するメソッド
     * <br>[機  能] データベース処理（新規・更新・削除）
     * <br>[備  考]
     * @param sql SQL文
     * @param params パラメータ
     * @return int 件数
     * @throws SQLException データベースエラーException
     */
    public int executeUpdate(String sql, Object params) throws SQLException
    {
        // Each call closes the previous statement, with its result set, and prepares a new one
        // into ps, so getPs and setDispose see only the latest one.
        if (ps != null)
        {
            ps.close();
        }
        ps = conn.prepareStatement(sql);
        // The check result is only logged; the statement runs either way.
        if (!checkParams(sql, params))
        {
            logger.error(Message.getMessage("db.accessor.E0001"));
        }
        
        setParams(params); //SQL文の値を設置する
        return ps.executeUpdate();

    }

    /**
     * SQL検索インターフェイスを実現するメソッド
     * <br>[機  能] データベース処理（参照）を行う
     * <br>[備  考]
     * @param sql SQL文
     * @param params パラメータ
     * @return ResultSet 検索に伴う結果セットを返す
     * @throws SQLException データベースエラーException
     */
    public ResultSet executeQuery(String sql, Object params) throws SQLException
    {
        if (ps != null)
        {
            ps.close();
        }
        ps = conn.prepareStatement(sql);
        if (!checkParams(sql, params))
        {
            logger.error(Message.getMessage("db.accessor.E0001"));
        }
        
        setParams(params); //SQL文の値を設置する
        // The ResultSet belongs to ps, and closing ps through the next call or setDispose closes
        // it too. Read it fully first.
        ResultSet rs = ps.executeQuery();
        
        return rs;

    }
    
    /**
     * SQL値設置検証メソッド
     * <br>[機  能] 挿入する値と予存の値（SQL文）が一致であるのを検証する
     * <br>[備  考]
     * @param sql SQL文
     * @param params パラメータ
     * @return boolean 表示結果：
     * <br> 	true ：値の数及びタイプが一致である
     * <br>     false：値の数又はタイプが一致ではない
     */
    protected boolean checkParams(String sql, Object params)
    {
        // TODO 挿入する値と予存の値（SQL文）が一致であるのを検証するロジックの実装
        return true;
    }
    
    /**
     * SQL値設置メソッド
     * <br>[機  能] SQL文の値を設置する
     * <br>[備  考]
     * @param params 設置する値の集合
     * @throws SQLException データベースエラーException
     */
    protected void setParams(Object params) throws SQLException
    {
        //集合の中の値を取出す
        int i = 1;
        // JDBC parameter indexes start at 1. Map values are bound in the map's iteration order and
        // the keys are ignored, so the map's order must match the placeholders.
        if (params instanceof Map)
        {
        	Map<String, Object> paramsValue = (Map<String, Object>)params;
        	
            Iterator<Object> paramKeys = paramsValue.values().iterator();
            while (paramKeys.hasNext())
            {
                //SQLに入れる(inputStreamStringに対する処理はTODO]）
                setParam(i, paramKeys.next());
                i++;
            }
            
            return;
        }
        
        if (params instanceof List)
        {
        	List<Object> paramsValue = (List<Object>)params;
        	
            // List elements are bound in list order to placeholders 1, 2, …
            for (Object param : paramsValue)
            {
                //SQLに入れる(inputStreamStringに対する処理はTODO]）
                setParam(i, param);
                i++;
            }
            // params that are neither a Map nor a List, including null, bind nothing.
            return;
        }
    }

    /**
     * Binds a non-null value as a String via String.valueOf, and a null value as SQL NULL.
     */
    private void setParam(int i, Object value) throws SQLException
    {
        if (value == null)
        {
            ps.setNull(i, Types.VARCHAR);
        }
        else
        {
            ps.setString(i, String.valueOf(value) );
        }
    }

    /**
     * @return ps を戻します。
     */
    public Statement getPs()
    {
        return ps;
    }

    /**
     * @param ps ps を設定。
     */
    public void setPs(PreparedStatement ps)
    {
        this.ps = ps;
    }

	/**
     * リソース開放
     */
    public void setDispose()
    {
		// ps is closed before conn. Each close failure is only logged and does not stop the other
		// close.
		if (ps != null)
		{
			try
			{
				ps.close();
			} catch (SQLException e)
			{
				logger.error(e.getMessage());
			}
		}

		if (conn != null)
		{
			try
			{
				conn.close();
			} catch (SQLException e)
			{
				logger.error(e.getMessage());
			}
		}
    }
}
