/*
 * Implements #EQUALS by evaluating both arguments and comparing them with isSame. isSame is a
 * package-level helper that #EQUALSIGNORECASE and #DECODE also call, so changing it changes all
 * three methods.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 一致判定：#EQUALS(値1, 値2)
 * 二つの値の文字列が一致するかを返す（両方 null は一致）
 * </pre>
 */
public final class Equals extends Method {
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
        // Both arguments are always evaluated, the first before the second.
        return isSame(getTypeParameters().get(0).getResult(helper),
                getTypeParameters().get(1).getResult(helper), false);
    }

    /**
     * 二つの値を文字列で比較する（#EQUALS、#EQUALSIGNORECASE、#DECODE 共通）。
     */
    static boolean isSame(Object value1, Object value2, boolean ignoreCase) {
        // When either side is null the values match only if both are null, so null and empty text
        // are different.
        if (value1 == null || value2 == null) {
            return value1 == value2;
        }
        if (ignoreCase) {
            return value1.toString().equalsIgnoreCase(value2.toString());
        }
        // Comparison is on toString output, so Integer 1 equals "1" but Double 1.0 does not equal
        // Integer 1.
        return value1.toString().equals(value2.toString());
    }
}
