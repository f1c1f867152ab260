/*
 * Splits a string into a list of pieces at a regular-expression separator, delegating the split to
 * StringUtil.splitString. Both arguments are evaluated and checked in order before anything else.
 * Then the string and the separator text are handed over.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 文字列分割：#STRSPLIT(文字列, 区切り正規表現)
 * 分割した文字列のリストを返す（module-loop が各要素をプロパティとして渡す）。null は null
 * </pre>
 */
public final class StringSplit extends Method {
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
    private static final int C_MINPARAMCOUNT = 2;
    private static final int C_MAXPARAMCOUNT = 2;
    /**
     * The reported return type is "List", the simple name of java.util.List.
     */
    private static final String C_RETURNTYPE = List.class.getSimpleName();

    static {
        // 文字列
        com.st.ssg.expression.Parameter param = new com.st.ssg.expression.Parameter();
        param.setType(String.class.getSimpleName());
        param.setRequired(true);
        C_CHECK_PARAMETERS.add(param);

        // 区切り正規表現
        param = new com.st.ssg.expression.Parameter();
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
    public List<String> getResult(ExpressionHelperIF helper) throws SSGException {
        List<ExpressionIF> params = getTypeParameters();
        Object value = params.get(0).getResult(helper);
        checkParameter(0, value);
        Object regex = params.get(1).getResult(helper);
        checkParameter(1, regex);
        // Unlike #REPLACE or #SUBSTR, which turn a null string into "", this returns null, so the
        // caller gets no list at all.
        if (value == null) {
            return null;
        }
        // A null separator reaches splitString as the text "null" through String.valueOf.
        return StringUtil.splitString(value.toString(), String.valueOf(regex));
    }
}
