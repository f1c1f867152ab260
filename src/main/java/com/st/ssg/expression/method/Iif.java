/*
 * Picks one of two expressions by a condition. It evaluates the condition first and then only the
 * selected branch. All three arguments are required, so unlike #IF there is no empty-string
 * fallback.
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
 * 条件選択：#IIF(条件, 真の値, 偽の値)
 * 条件により一方の値だけを評価して返す
 * </pre>
 */
public final class Iif extends Method {
    /**
     * Three required definitions: the condition at index 0, and the two candidate values at 1 and
     * 2.
     */
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
    private static final int C_MINPARAMCOUNT = 3;
    private static final int C_MAXPARAMCOUNT = 3;
    private static final String C_RETURNTYPE = Object.class.getSimpleName();

    static {
        // 条件
        com.st.ssg.expression.Parameter param = new com.st.ssg.expression.Parameter();
        param.setType(Boolean.class.getSimpleName());
        param.setRequired(true);
        C_CHECK_PARAMETERS.add(param);

        // 真の値
        param = new com.st.ssg.expression.Parameter();
        param.setType(Object.class.getSimpleName());
        param.setRequired(true);
        C_CHECK_PARAMETERS.add(param);

        // 偽の値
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
    public Object getResult(ExpressionHelperIF helper) throws SSGException {
        List<ExpressionIF> params = getTypeParameters();
        Object condition = params.get(0).getResult(helper);
        checkParameter(0, condition);
        // Index 1 is chosen only when the condition's text is "true", ignoring case. Anything
        // else, including null, selects index 2. For example Boolean.TRUE gives "true", so the
        // second argument is returned and the third is never evaluated.
        return params.get(Boolean.valueOf(String.valueOf(condition)) ? 1 : 2).getResult(helper);
    }
}
