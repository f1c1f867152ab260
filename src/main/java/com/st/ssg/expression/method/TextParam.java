/*
 * Looks up a user parameter in the shared SSGContainer map by the key given as the single
 * argument, then converts the found value through StringUtil.toString. The key is evaluated and
 * checked before the lookup. The lookup is the same as in #PARAMETER; only that final conversion
 * differs.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 利用者パラメータ（文字列）：#TEXTPARAM(キー)
 * プログラムが SSGContainer.getParameters() に入れた値（"author" など）を返す。ないときは空文字
 * </pre>
 */
public final class TextParam extends Method {
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
    private static final int C_MINPARAMCOUNT = 1;
    private static final int C_MAXPARAMCOUNT = 1;
    private static final String C_RETURNTYPE = String.class.getSimpleName();

    static {
        // キー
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
        Object key = getTypeParameters().get(0).getResult(helper);
        checkParameter(0, key);
        // A null key is looked up as the text "null" through String.valueOf. Whatever the map
        // returns, null included, goes through StringUtil.toString.
        return StringUtil.toString(SSGContainer.getParameters().get(String.valueOf(key)));
    }
}
