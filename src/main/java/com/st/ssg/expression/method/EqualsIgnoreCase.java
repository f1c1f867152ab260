/*
 * Implements #EQUALSIGNORECASE: evaluates two arguments and compares their string forms without
 * regard to case through Equals.isSame.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 一致判定（大小文字無視）：#EQUALSIGNORECASE(値1, 値2)
 * 大文字・小文字を区別せず、二つの値の文字列が一致するかを返す
 * </pre>
 */
public final class EqualsIgnoreCase extends Method {
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
    private static final int C_MINPARAMCOUNT = 2;
    private static final int C_MAXPARAMCOUNT = 2;
    private static final String C_RETURNTYPE = Boolean.class.getSimpleName();

    static {
        // 値1
        com.st.ssg.expression.Parameter param = new com.st.ssg.expression.Parameter();
        param.setType(Object.class.getSimpleName());
        param.setRequired(true);
        C_CHECK_PARAMETERS.add(param);

        // 値2
        param = new com.st.ssg.expression.Parameter();
        param.setType(Object.class.getSimpleName());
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
    public Boolean getResult(ExpressionHelperIF helper) throws SSGException {
        // Passing true selects String.equalsIgnoreCase, so "abc" matches "ABC" and Integer 10
        // matches "10", while null still matches only null.
        return Equals.isSame(getTypeParameters().get(0).getResult(helper),
                getTypeParameters().get(1).getResult(helper), true);
    }
}
