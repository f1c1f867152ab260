package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;

/**
 * The method content "Bline" which returns the given number of new lines.
 * 
 * <code>Bline</code>
 */
public final class Bline extends Method {
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS;
    private static final int             C_MINPARAMCOUNT = 1;
    private static final int             C_MAXPARAMCOUNT = 1;
    private static final String          C_RETURNTYPE    = String.class.getSimpleName();

    static {
        C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
        // Rows:int
        com.st.ssg.expression.Parameter parameter = new com.st.ssg.expression.Parameter();
        parameter.setType(Number.class.getSimpleName());
        parameter.setRequired(true);
        C_CHECK_PARAMETERS.add(parameter);
    }

    /**
     * Builds one line feed per count, e.g. 3 gives "\n\n\n"; a count of zero or less returns the
     * empty string.
     */
    public Object getResult(ExpressionHelperIF helper) throws SSGException {
        String result = "";
        ExpressionIF exp = getTypeParameters().get(0);
        // The count is evaluated with the given helper, so it is read with the sheet and row
        // context.
        Object enterCount = exp.getResult(helper);
        checkParameter(0, enterCount);

        // The cast needs an Integer at runtime; another Number subclass would fail here with
        // ClassCastException.
        for (int i = 0; i < (Integer) enterCount; i++) {
            result += "\n";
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
