/*
 * Evaluates a %name variable by looking up the named property in the helper and returning that
 * property's current value.
 */
package com.st.ssg.expression;

import com.st.ssg.com.SSGException;

/**
 * %name 変数。helper に登録されたプロパティの値を返します。
 */
public class PropertyVariable extends Variable
{
    @Override
    public Object getResult(ExpressionHelperIF helper) throws SSGException
    {
        PropertyIF property = helper.getProperty(getName());
        // An unregistered name raises expression.E0002 with the name instead of yielding null.
        if (property == null)
        {
            throw new SSGException("expression.E0002", getName());
        }
        return property.getResult();
    }

    @Override
    public String toString()
    {
        return "%" + getName();
    }
}
