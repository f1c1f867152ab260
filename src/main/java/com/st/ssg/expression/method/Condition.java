package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.element.ElementIF;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;

/**
 * This function builds the SQL condition expression for an operator and a value.
 */
public final class Condition extends Method {
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS;
    private static final int             C_MINPARAMCOUNT = 2;
    private static final int             C_MAXPARAMCOUNT = 2;
    private static final String          C_RETURNTYPE    = String.class.getSimpleName();

    static {
        C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();

        com.st.ssg.expression.Parameter parameter = new com.st.ssg.expression.Parameter();
        parameter.setType(Object.class.getSimpleName());
        parameter.setRequired(true);
        C_CHECK_PARAMETERS.add(parameter);
    }

    /**
     * Returns an SQL comparison fragment with a leading space and the value in single quotes, e.g.
     * EQUAL with 5 gives " = '5'"; IN, NOT_IN and EXISTS put the value in parentheses instead. A
     * null operator, or a constant with no case below, returns "".
     */
    public Object getResult(ExpressionHelperIF helper) throws SSGException {
        String result = "";
        // get sql condition operator.
        ExpressionIF exp = getTypeParameters().get(0);
        Object sqlCondition = exp.getResult(helper);
        checkParameter(0, sqlCondition);
        // get compared value.
        ExpressionIF exp2 = getTypeParameters().get(1);
        Object value = exp2.getResult(helper);
        checkParameter(0, value);

        if (sqlCondition != null) {
            // The first argument must evaluate to an ElementIF.SqlCondition; any other type fails
            // at this cast.
            ElementIF.SqlCondition cond = (ElementIF.SqlCondition) sqlCondition;
            switch (cond) {
                case EQUAL:
                    result = " = '" + value + "'";
                    break;
                case LESS:
                    result = " < '" + value + "'";
                    break;
                case GRATER:
                    result = " > '" + value + "'";
                    break;
                case LESS_EQUAL:
                    result = " <= '" + value + "'";
                    break;
                case GRATER_EQUAL:
                    result = " >= '" + value + "'";
                    break;
                case NOT_EQUAL:
                    result = " <> '" + value + "'";
                    break;
                // LIKE and NOT_LIKE put % on both sides of the value, so "ab" gives " LIKE
                // '%ab%'".
                case LIKE:
                    result = " LIKE '%" + value + "%'";
                    break;
                case NOT_LIKE:
                    result = " NOT LIKE '%" + value + "%'";
                    break;
                // IS and IS_NOT produce the same text as EQUAL and NOT_EQUAL.
                case IS:
                    result = " = '" + value + "'";
                    break;
                case IS_NOT:
                    result = " <> '" + value + "'";
                    break;
                // IN, NOT_IN and EXISTS take a list or a subquery, so "1, 2" gives " IN (1, 2)".
                case IN:
                    result = " IN (" + value + ")";
                    break;
                case NOT_IN:
                    result = " NOT IN (" + value + ")";
                    break;
                case EXISTS:
                    result = " EXISTS (" + value + ")";
                    break;
            }
        }

        return result;
    }

    /*
     * (non-Javadoc)
     * @see com.st.ssg.expression.Method#getCheckParameters()
     */
    @Override
    public List<com.st.ssg.expression.Parameter> getCheckParameters() {
        return C_CHECK_PARAMETERS;
    }

    /*
     * (non-Javadoc)
     * @see com.st.ssg.expression.Method#getMinParamCount()
     */
    @Override
    public int getMinParamCount() {
        return C_MINPARAMCOUNT;
    }

    /*
     * (non-Javadoc)
     * @see com.st.ssg.expression.Method#getMaxParamCount()
     */
    @Override
    public int getMaxParamCount() {
        return C_MAXPARAMCOUNT;
    }

    /*
     * (non-Javadoc)
     * @see com.st.ssg.expression.Method#getReturnType()
     */
    @Override
    public String getReturnType() {
        return C_RETURNTYPE;
    }
}
