/*
 * Evaluates its one argument to a Formatter and returns that formatter's own result, computed with
 * the same helper, so the formatter sees the caller's current evaluation state. A null argument
 * yields an empty string instead.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.Method;
import com.st.ssg.module.Formatter;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * フォーマッタ展開：#FORMAT(フォーマッタ)
 * フォーマッタ（$include-prefix:formatter-id）の $SSG{...} を現在の helper で評価した文字列を返す
 * </pre>
 */
public final class Format extends Method {
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
    private static final int C_MINPARAMCOUNT = 1;
    private static final int C_MAXPARAMCOUNT = 1;
    private static final String C_RETURNTYPE = String.class.getSimpleName();

    static {
        // フォーマッタ
        com.st.ssg.expression.Parameter param = new com.st.ssg.expression.Parameter();
        // The declared argument type is the simple name of Formatter rather than String, so a
        // formatter object is expected here.
        param.setType(Formatter.class.getSimpleName());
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
    public Object getResult(ExpressionHelperIF helper) throws SSGException {
        Object formatter = getTypeParameters().get(0).getResult(helper);
        checkParameter(0, formatter);
        // checkParameter has already seen the value by this point, including null. A null then
        // becomes "" rather than null.
        if (formatter == null) {
            return "";
        }
        // The cast throws ClassCastException if the evaluated argument is any object other than a
        // Formatter.
        return ((Formatter) formatter).getResult(helper);
    }
}
