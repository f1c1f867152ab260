/*
 * Converts its argument to an Integer by parsing the argument's text as a BigDecimal and dropping
 * the fraction. Null or blank input returns null.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.Method;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 整数変換：#INT(数値)
 * 数値の文字列（セルの "12.0" など）を整数にして返す。null・空白は null
 * </pre>
 */
public final class Int extends Method {
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
    private static final int C_MINPARAMCOUNT = 1;
    private static final int C_MAXPARAMCOUNT = 1;
    private static final String C_RETURNTYPE = Integer.class.getSimpleName();

    static {
        // 数値
        com.st.ssg.expression.Parameter param = new com.st.ssg.expression.Parameter();
        param.setType(Number.class.getSimpleName());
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
    public Integer getResult(ExpressionHelperIF helper) throws SSGException {
        Object value = getTypeParameters().get(0).getResult(helper);
        // StringUtil.isNull runs before checkParameter, so null and blank values return early and
        // never reach the check.
        if (StringUtil.isNull(value)) {
            return null;
        }
        // Parsing the text form accepts cell text such as "12.0", which becomes 12. intValue
        // rounds toward zero, so "12.9" gives 12 and "-1.5" gives -1. BigDecimal throws
        // NumberFormatException for text that is not a decimal number. Values outside the int
        // range keep only their low 32 bits.
        checkParameter(0, value);
        // 小数部は切り捨てる
        return new BigDecimal(value.toString()).intValue();
    }
}
