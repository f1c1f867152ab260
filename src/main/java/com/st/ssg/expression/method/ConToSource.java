/*
 * Turns a RuleExpression into source-expression text. Both parameters are evaluated with the
 * caller's helper and checked, then handed to an ExpressionToSource built from the rule expression
 * and the string. The result of its getSourceExpression is returned.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.element.rule.RuleExpression;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;
import com.st.ssg.expression.com.ExpressionToSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The method "ConToSource" which converts a rule expression to its source expression.
 */
public final class ConToSource extends Method {
    /**
     * Exactly two required parameters, in order: a RuleExpression and a String; the casts in
     * getResult rely on this order.
     */
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS;
    private static final int             C_MINPARAMCOUNT = 2;
    private static final int             C_MAXPARAMCOUNT = 2;
    private static final String          C_RETURNTYPE    = String.class.getSimpleName();

    static {
        C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();

        com.st.ssg.expression.Parameter parameter = new com.st.ssg.expression.Parameter();
        parameter.setType(RuleExpression.class.getSimpleName());
        parameter.setRequired(true);
        C_CHECK_PARAMETERS.add(parameter);

        com.st.ssg.expression.Parameter parameter2 = new com.st.ssg.expression.Parameter();
        parameter2.setType(String.class.getSimpleName());
        parameter2.setRequired(true);
        C_CHECK_PARAMETERS.add(parameter2);
    }

    /**
     * Parameters are evaluated left to right with the same helper, so both see the same sheet and
     * row context.
     */
    public Object getResult(ExpressionHelperIF helper) throws SSGException {
        // get rule expression
        ExpressionIF exp = getTypeParameters().get(0);
        // This value is later cast to RuleExpression, and the second one to String; a value of
        // another type fails at those casts unless checkParameter has rejected it first.
        Object configNames = exp.getResult(helper);
        checkParameter(0, configNames);

        ExpressionIF exp2 = getTypeParameters().get(1);
        Object compileTimeCondition = exp2.getResult(helper);
        checkParameter(1, compileTimeCondition);

        // All of the conversion happens inside ExpressionToSource; this method only evaluates the
        // two parameters and passes them on in the same order.
        ExpressionToSource eToSource = new ExpressionToSource((RuleExpression) configNames,
                (String) compileTimeCondition);
        return eToSource.getSourceExpression();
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
