/*
 * Holds a literal made by ExpressionCompiler and returns it unchanged whatever helper is given.
 * toString quotes strings, so the string 1 prints as '1' and the number prints as 1.
 */
package com.st.ssg.expression;

/**
 * 文字列・数字の定数。
 */
public class Constant extends Expression
{
    /** 値（String または Integer） */
    private Object value;

    public void setValue(Object value)
    {
        this.value = value;
    }

    /**
     * 値を返します。helper は使いません。
     */
    public Object getResult(ExpressionHelperIF helper)
    {
        return value;
    }

    @Override
    public String toString()
    {
        return value instanceof String ? "'" + value + "'" : String.valueOf(value);
    }
}
