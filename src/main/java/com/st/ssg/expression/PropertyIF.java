package com.st.ssg.expression;

/**
 * %name で参照されるプロパティ。
 */
public interface PropertyIF
{
    /**
     * 値を設定します。
     *
     * @param result 値
     */
    void setResult(Object result);

    /**
     * 値を取得します。
     *
     * @return 値
     */
    Object getResult();
}
