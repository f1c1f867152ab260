/*
 * Resolves $prefix:property variables against prefix objects registered in the helper, both for
 * reading and, through setResult, for writing. Both paths go through getPrefixObject, so a missing
 * prefix always raises expression.E0001 with the prefix name.
 */
package com.st.ssg.expression;

import com.st.ssg.com.SSGException;

/**
 * $prefix:property 変数。helper のプレフィックスのプロパティを読み書きします。
 * プロパティ名がない（$prefix:）ときはプレフィックスそのものを返します。
 */
public class ReferenceVariable extends Variable
{
    /** プレフィックス名 */
    private String prefix;

    public void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }

    @Override
    public Object getResult(ExpressionHelperIF helper) throws SSGException
    {
        PrefixIF obj = getPrefixObject(helper);
        // With no property name, as in $p:, the result is the prefix object itself rather than one
        // of its properties.
        if (getName() == null)
        {
            return obj;
        }
        return obj.getProperty(getName());
    }

    /**
     * プレフィックスのプロパティに値を設定します。
     *
     * @param helper 評価コンテキスト
     * @param value 値
     * @throws SSGException プレフィックスがないか、設定に失敗した場合
     */
    public void setResult(ExpressionHelperIF helper, Object value) throws SSGException
    {
        // The name is passed on as is, even when it is null, and the prefix object decides what
        // that means.
        getPrefixObject(helper).setProperty(getName(), value);
    }

    private PrefixIF getPrefixObject(ExpressionHelperIF helper) throws SSGException
    {
        PrefixIF obj = helper.getPrefix(prefix);
        if (obj == null)
        {
            throw new SSGException("expression.E0001", prefix);
        }
        return obj;
    }

    @Override
    public String toString()
    {
        // Rebuilds the source form of the variable, writing $p: when the name is null.
        return "$" + prefix + ":" + (getName() == null ? "" : getName());
    }
}
