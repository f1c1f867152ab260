/*
 * Extracts part of a string from a 1-based start position, optionally limited to a character
 * count, and clamps every bound to the string. The string and the start are evaluated and checked
 * first. The count is evaluated only when a third argument was written.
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
 * 部分文字列：#SUBSTR(文字列, 開始位置[, 文字数])
 * 開始位置（1 始まり）から文字数分、省略時は末尾までを返す。範囲外は文字列の端で切る
 * </pre>
 */
public final class SubString extends Method {
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
    private static final int C_MINPARAMCOUNT = 2;
    private static final int C_MAXPARAMCOUNT = 3;
    private static final String C_RETURNTYPE = String.class.getSimpleName();

    static {
        // 文字列
        com.st.ssg.expression.Parameter param = new com.st.ssg.expression.Parameter();
        param.setType(String.class.getSimpleName());
        param.setRequired(true);
        C_CHECK_PARAMETERS.add(param);

        // 開始位置
        param = new com.st.ssg.expression.Parameter();
        param.setType(Integer.class.getSimpleName());
        param.setRequired(true);
        C_CHECK_PARAMETERS.add(param);

        // 文字数
        param = new com.st.ssg.expression.Parameter();
        param.setType(Integer.class.getSimpleName());
        param.setRequired(false);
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
        Object start = params.get(1).getResult(helper);
        checkParameter(1, start);
        // A null string is treated as empty, so the result is then always empty.
        String str = value == null ? "" : value.toString();
        // Converts the 1-based start to a 0-based index clamped into 0..length. A start of 0 or
        // less begins at the first character, and a start past the end begins at the end.
        int begin = Math.min(Math.max((Integer) start - 1, 0), str.length());
        int end = str.length();
        if (params.size() > 2) {
            Object count = params.get(2).getResult(helper);
            checkParameter(2, count);
            // Example: "abcdef", start 2, count 3 gives begin 1 and end min(4, 6) = 4, so "bcd". A
            // count running past the end stops at the string's end.
            end = Math.min(begin + (Integer) count, end);
        }
        // Math.max keeps end from falling below begin, so a negative count gives an empty string
        // instead of an exception.
        return str.substring(begin, Math.max(begin, end));
    }
}
