/*
 * Turns the value of its single required parameter into text through String.valueOf, so numbers,
 * booleans and other objects come back in their toString form.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;

/**
 * The method named "CStr" which converts the parameter value to a string, example:
 * "CStr(expression)" returns string type of parameter value.
 */
public final class CStr extends Method {
    /**
     * One required parameter typed Object, so any evaluated value is accepted by type.
     */
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS;
    private static final int             C_MINPARAMCOUNT = 1;
    private static final int             C_MAXPARAMCOUNT = 1;
    private static final String          C_RETURNTYPE    = String.class.getSimpleName();

    static {
        C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();

        com.st.ssg.expression.Parameter parameter = new com.st.ssg.expression.Parameter();
        parameter.setType(Object.class.getSimpleName());
        parameter.setRequired(true);
        C_CHECK_PARAMETERS.add(parameter);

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

    public String getResult(ExpressionHelperIF helper) throws SSGException {
        ExpressionIF exp = getTypeParameters().get(0);
        Object param = exp.getResult(helper);
        // check parameter
        checkParameter(0, param);
        String ret = null;
        try {
            // String.valueOf gives "null" for a null value and otherwise calls toString.
            ret = String.valueOf(param);
        }
        catch (Exception ex) {
            // A failure thrown from toString is reported as an SSGException that carries the value
            // being converted.
            throw new SSGException(ex, "specRead.E0003", param);
        }

        return ret;
    }
}
