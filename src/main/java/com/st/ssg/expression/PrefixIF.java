package com.st.ssg.expression;

import com.st.ssg.com.SSGException;

/**
 * 式のプレフィックス($prefix:property)で参照されるオブジェクト。
 * <p>プロパティ名でその値を読み書きする。</p>
 */
public interface PrefixIF
{
    /**
     * プロパティ値を取得します。
     *
     * @param property プロパティ名
     * @return プロパティ値
     * @throws SSGException 取得に失敗した場合
     */
    Object getProperty(String property) throws SSGException;

    /**
     * プロパティ値を設定します。
     *
     * @param property プロパティ名
     * @param value 値
     * @throws SSGException 設定に失敗した場合
     */
    void setProperty(String property, Object value) throws SSGException;
}
