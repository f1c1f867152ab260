/*
 * Returns its first argument unless StringUtil.isNull judges it empty; in that case it returns the
 * second argument's result. Neither argument goes through checkParameter.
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
 * NULL 置換：#NVL(値, 既定値)
 * 値が null・空白のときは既定値を、それ以外は値を返す
 * </pre>
 */
public final class Nvl extends Method {
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
    private static final int C_MINPARAMCOUNT = 2;
    private static final int C_MAXPARAMCOUNT = 2;
    private static final String C_RETURNTYPE = Object.class.getSimpleName();

    static {
        // 値
        com.st.ssg.expression.Parameter param = new com.st.ssg.expression.Parameter();
        param.setType(Object.class.getSimpleName());
        param.setRequired(true);
        C_CHECK_PARAMETERS.add(param);

        // 既定値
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
        Object value = getTypeParameters().get(0).getResult(helper);
        if (StringUtil.isNull(value)) {
            // The default expression is evaluated only on this path, so its cost and any errors
            // are skipped when the first value is present.
            return getTypeParameters().get(1).getResult(helper);
        }
        // The original object is returned unconverted, so a number stays a number rather than
        // becoming text.
        return value;
    }
}
