/*
 * Holds one declared argument of an expression method, a simple type name and a required flag;
 * method classes build these once in static blocks.
 */
package com.st.ssg.expression;

/**
 * メソッドの宣言パラメータ（型の単純名と必須フラグ）。
 */
public class Parameter
{
    /** 型の単純クラス名（Object, Number, Boolean, String など） */
    private String type;

    /** 必須フラグ */
    private boolean required;

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setRequired(boolean required)
    {
        this.required = required;
    }
}
