/*
 * Left-pads its argument's text with a fill string up to a target length via StringUtil.padLeft.
 * All three arguments are evaluated and passed to checkParameter in written order before any
 * padding starts.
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
 * 左埋め：#LPAD(文字列, 長さ, 埋め文字)
 * 文字列が長さに達するまで左に埋め文字を足して返す
 * </pre>
 */
public final class Lpad extends Method {
    /**
     * Three required definitions: the text at index 0, the length at index 1 (Integer) and the
     * fill at index 2.
     */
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

        // 長さ
        param = new com.st.ssg.expression.Parameter();
        // The length is declared as Integer, and getResult casts the evaluated value directly to
        // Integer.
        param.setType(Integer.class.getSimpleName());
        param.setRequired(true);
        C_CHECK_PARAMETERS.add(param);

        // 埋め文字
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
        Object len = params.get(1).getResult(helper);
        checkParameter(1, len);
        Object pad = params.get(2).getResult(helper);
        checkParameter(2, pad);
        // padLeft takes the fill before the length, the reverse of the expression's own order. A
        // null string becomes "", so only fill is produced. A null fill becomes the text "null"
        // through String.valueOf. The cast throws ClassCastException if the length evaluates to
        // anything but an Integer, such as a Long or the String "5".
        return StringUtil.padLeft(value == null ? "" : value.toString(), String.valueOf(pad), (Integer) len);
    }
}
