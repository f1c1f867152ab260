/*
 * Base of the variable types: a plain $name evaluates to its own name as text, and subclasses
 * override getResult and toString to resolve the name elsewhere.
 */
package com.st.ssg.expression;

import com.st.ssg.com.SSGException;

/**
 * $name 変数。評価結果は名前そのものです（#OPERATE の $ADD など）。
 */
public class Variable extends Expression
{
    public Object getResult(ExpressionHelperIF helper) throws SSGException
    {
        return getName();
    }

    @Override
    public String toString()
    {
        return "$" + getName();
    }
}
