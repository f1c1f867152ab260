/*
 * Strips one leading prefix from a string when the string starts with it. Both arguments are
 * evaluated and checked in order, first the string and then the prefix, before any result is
 * built. So the prefix is evaluated and checked even when the string turns out to be null.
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
 * 接頭辞除去：#PREFIXOMIT(文字列, 接頭辞)
 * 文字列が接頭辞で始まるときは、それを除いて返す
 * </pre>
 */
public final class PrefixOmit extends Method {
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
    private static final int C_MINPARAMCOUNT = 2;
    private static final int C_MAXPARAMCOUNT = 2;
    private static final String C_RETURNTYPE = String.class.getSimpleName();

    static {
        // 文字列
        com.st.ssg.expression.Parameter param = new com.st.ssg.expression.Parameter();
        param.setType(String.class.getSimpleName());
        param.setRequired(true);
        C_CHECK_PARAMETERS.add(param);

        // 接頭辞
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
        Object prefix = params.get(1).getResult(helper);
        checkParameter(1, prefix);
        // A null string gives an empty result whatever the prefix is.
        if (value == null) {
            return "";
        }
        String str = value.toString();
        // Only one occurrence is removed: "abcabc" with prefix "abc" gives "abc". A null prefix
        // leaves the string as is. An empty prefix matches but cuts nothing, since substring(0) is
        // the whole string.
        if (prefix != null && str.startsWith(prefix.toString())) {
            return str.substring(prefix.toString().length());
        }
        return str;
    }
}
