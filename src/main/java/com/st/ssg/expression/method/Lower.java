/*
 * Lowercases the text of its single argument with StringUtil.upperToLower. The argument is
 * evaluated and passed to checkParameter before the null case is handled.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 小文字変換：#LOWER(文字列)
 * 文字列を小文字にして返す
 * </pre>
 */
public final class Lower extends Method {
    /**
     * A single required String definition, built by the static block and shared by all instances.
     */
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
    private static final int C_MINPARAMCOUNT = 1;
    private static final int C_MAXPARAMCOUNT = 1;
    private static final String C_RETURNTYPE = String.class.getSimpleName();

    static {
        // 文字列
        com.st.ssg.expression.Parameter param = new com.st.ssg.expression.Parameter();
        param.setType(String.class.getSimpleName());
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
    public String getResult(ExpressionHelperIF helper) throws SSGException {
        Object value = getTypeParameters().get(0).getResult(helper);
        checkParameter(0, value);
        // null は空文字を返す
        if (value == null) {
            return "";
        }
        // A non-String argument is first turned into text with toString, so a number 12 becomes
        // "12" before conversion.
        return StringUtil.upperToLower(value.toString());
    }
}
