/*
 * Replaces every occurrence of one string with another inside a first string. All three arguments
 * are evaluated and checked in order before the null test, so each is evaluated even when the
 * source string is null. The result is always a String, never null.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 置換：#REPLACE(文字列, 置換前, 置換後)
 * 文字列中の置換前をすべて置換後にして返す
 * </pre>
 */
public final class Replace extends Method {
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
    private static final int C_MINPARAMCOUNT = 3;
    private static final int C_MAXPARAMCOUNT = 3;
    private static final String C_RETURNTYPE = String.class.getSimpleName();

    static {
        // 文字列
        com.st.ssg.expression.Parameter param = new com.st.ssg.expression.Parameter();
        param.setType(String.class.getSimpleName());
        param.setRequired(true);
        C_CHECK_PARAMETERS.add(param);

        // 置換前
        param = new com.st.ssg.expression.Parameter();
        param.setType(String.class.getSimpleName());
        param.setRequired(true);
        C_CHECK_PARAMETERS.add(param);

        // 置換後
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
    public String getResult(ExpressionHelperIF helper) throws SSGException {
        List<ExpressionIF> params = getTypeParameters();
        Object value = params.get(0).getResult(helper);
        checkParameter(0, value);
        Object target = params.get(1).getResult(helper);
        checkParameter(1, target);
        Object replacement = params.get(2).getResult(helper);
        checkParameter(2, replacement);
        // A null source yields an empty string. Otherwise String.replace works on plain text, not
        // regular expressions, going left to right: "a-b-c" with "-" and "/" gives "a/b/c". A null
        // target is searched for as the text "null", and an empty target inserts the replacement
        // between every character.
        if (value == null) {
            return "";
        }
        // 置換後が null のときは削除する
        return value.toString().replace(String.valueOf(target), replacement == null ? "" : replacement.toString());
    }
}
