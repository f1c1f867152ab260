/*
 * Implements #ADD: evaluates two arguments, checks each against the declared Integer parameter and
 * returns their int sum. The static parameter list, counts and return type are shared by all
 * instances and are read through the overridden getters.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 加算：#ADD(数値1, 数値2)
 * 数値1 + 数値2 を返す
 * </pre>
 */
public final class Add extends Method {
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
    private static final int C_MINPARAMCOUNT = 2;
    private static final int C_MAXPARAMCOUNT = 2;
    private static final String C_RETURNTYPE = Integer.class.getSimpleName();

    static {
        // 数値1
        com.st.ssg.expression.Parameter param = new com.st.ssg.expression.Parameter();
        param.setType(Integer.class.getSimpleName());
        param.setRequired(true);
        C_CHECK_PARAMETERS.add(param);

        // 数値2
        param = new com.st.ssg.expression.Parameter();
        param.setType(Integer.class.getSimpleName());
        param.setRequired(true);
        C_CHECK_PARAMETERS.add(param);
    }

    @Override
    public List<com.st.ssg.expression.Parameter> getCheckParameters() {
        return C_CHECK_PARAMETERS;
    }

    @Override
    public int getMinParamCount() {
        return C_MINPARAMCOUNT;
    }

    @Override
    public int getMaxParamCount() {
        return C_MAXPARAMCOUNT;
    }

    @Override
    public String getReturnType() {
        return C_RETURNTYPE;
    }

    @Override
    public Integer getResult(ExpressionHelperIF helper) throws SSGException {
        // Each argument is checked right after it is evaluated, so a bad left argument fails
        // before the right one is evaluated at all.
        Object left = getTypeParameters().get(0).getResult(helper);
        checkParameter(0, left);
        Object right = getTypeParameters().get(1).getResult(helper);
        checkParameter(1, right);
        // The unboxed int addition wraps on overflow, e.g. Integer.MAX_VALUE + 1 gives
        // Integer.MIN_VALUE.
        return (Integer) left + (Integer) right;
    }
}
