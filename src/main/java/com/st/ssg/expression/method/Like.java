/*
 * Tests whether a string matches a LIKE-style pattern by translating the pattern into a Java
 * regular expression, one character at a time. A null in either argument yields false.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * <pre>
 * パターン一致：#LIKE(文字列, パターン)
 * 文字列が SQL の LIKE と同じパターン（% は任意の文字列、_ は任意の一文字）に一致するかを返す
 * </pre>
 */
public final class Like extends Method {
    /**
     * Two required String definitions: the tested text at index 0 and the pattern at index 1.
     */
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
    private static final int C_MINPARAMCOUNT = 2;
    private static final int C_MAXPARAMCOUNT = 2;
    private static final String C_RETURNTYPE = Boolean.class.getSimpleName();

    static {
        // 文字列
        com.st.ssg.expression.Parameter param = new com.st.ssg.expression.Parameter();
        param.setType(String.class.getSimpleName());
        param.setRequired(true);
        C_CHECK_PARAMETERS.add(param);

        // パターン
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
    public Boolean getResult(ExpressionHelperIF helper) throws SSGException {
        List<ExpressionIF> params = getTypeParameters();
        Object value = params.get(0).getResult(helper);
        checkParameter(0, value);
        Object pattern = params.get(1).getResult(helper);
        checkParameter(1, pattern);
        if (value == null || pattern == null) {
            return false;
        }
        // The wildcards become regex pieces and every other character is quoted on its own. Regex
        // symbols such as '.', '*' or '(' in the pattern therefore match only themselves. There is
        // no escape character, so a literal '%' or '_' cannot be written.
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toString().toCharArray()) {
            if (c == '%') {
                regex.append(".*");
            } else if (c == '_') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        // DOTALL lets '.' and '.*' cross line breaks in multi-line text, and matches requires the
        // whole string to fit. For example the pattern "a_c%" becomes \Qa\E.\Qc\E.*, which matches
        // "abcd" but not "xabc". An empty pattern matches only the empty string. The regex is
        // compiled again on every call.
        return Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(value.toString()).matches();
    }
}
