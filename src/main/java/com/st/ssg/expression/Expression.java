/*
 * Base for parsed expression nodes. It carries a name and the full source text, and
 * ExpressionCompiler copies that text onto methods for its error reports.
 */
package com.st.ssg.expression;

import com.st.ssg.com.util.ConstIF;

/**
 * 式の基底クラス（メソッド、変数、定数）。
 */
public abstract class Expression implements ExpressionIF, ConstIF
{
    /** 名前 */
    private String name;

    /** 元の式の文字列 */
    private String orgExpression;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getOrgExpression()
    {
        return orgExpression;
    }

    public void setOrgExpression(String orgExpression)
    {
        this.orgExpression = orgExpression;
    }
}
