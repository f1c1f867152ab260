/*
 * Implements #COLUMN, a method with no arguments that reports the helper's current column index as
 * a one-based number.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 現在列：#COLUMN()
 * helper の現在列（#CLOOP のループ列）の列番号（1 始まり）を返す。ないときは null
 * </pre>
 */
public final class Column extends Method {
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
    private static final int C_MINPARAMCOUNT = 0;
    private static final int C_MAXPARAMCOUNT = 0;
    private static final String C_RETURNTYPE = Integer.class.getSimpleName();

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
        Integer columnIndex = helper.getColumnIndex();
        // An unset column index is passed on as null instead of being treated as zero.
        if (columnIndex == null) {
            return null;
        }
        // The stored index is zero-based, so 0 is returned as 1 and 4 as 5.
        return columnIndex + 1;
    }
}
