/*
 * Opens a JDBC connection from a Driver's class name, URL, user and password and keeps the latest
 * one in a field; the driver and jndi fields are only stored and returned by their accessors and
 * are not read by getConnection.
 */
package com.st.ssg.element;

import com.st.ssg.element.com.Driver;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * <b>DBManager</b> は、データベースを接続するためのクラスです。<br>
 * 
 */
public class DBManager
{
    private static Logger logger = Logger.getLogger(DBManager.class);

    private Connection conn = null; // データベースオブジェクト

    private Driver driver = null; // データベース設定値のオブジェクト

    private String jndi = ""; // 使用する接続先の文字列

    /**
     * <br>
     * 
     * 取得先の接続情報により、ＤＢに接続して、データベースの接続オブジェクトを返す。<br>
     * 接続に失敗した場合はエラーをログに出力し、その時点の接続オブジェクトを返す。<br>
     * 
     */
    public Connection getConnection(Driver paramDriver)
    {
        try
        {
            // ドライバをロードします。
            Class.forName(paramDriver.getDriverClass());
            // データベースに接続します。
            this.conn = DriverManager.getConnection(paramDriver.getUrl(), paramDriver.getUser(), paramDriver.getPassword());
            if(null != this.conn)
            {
                logger.debug("Connection Successful!");
            }
        }
        catch(ClassNotFoundException ex)
        {
            logger.error(ex.getMessage());
        }
        catch(SQLException ex)
        {
            logger.error(ex.getMessage());
        }
        // A missing driver class or a failed connect is only logged, and the field is returned as
        // it stands: null when the first attempt on this instance fails, or the connection from an
        // earlier successful call.
        return conn;
    }

    public Driver getDriver()
    {
        return driver;
    }

    public void setDriver(Driver driver)
    {
        this.driver = driver;
    }

    public String getJndi()
    {
        return jndi;
    }

    public void setJndi(String jndi)
    {
        this.jndi = jndi;
    }
}
