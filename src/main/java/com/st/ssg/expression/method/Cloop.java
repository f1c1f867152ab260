package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.SSGMethodException;
import com.st.ssg.expression.Constant;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;

/**
 * <code>Cloop</code> returns the indexes of the columns to loop over.
 */
public final class Cloop extends Method {
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS;
    private static final int             C_MINPARAMCOUNT = 2;
    private static final int             C_MAXPARAMCOUNT = 3;
    private static final String          C_RETURNTYPE    = Object.class.getSimpleName();

    static {
        C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();

        com.st.ssg.expression.Parameter parameter = new com.st.ssg.expression.Parameter();
        parameter.setType(Number.class.getSimpleName());
        parameter.setRequired(true);
        C_CHECK_PARAMETERS.add(parameter);
        // exp:Boolean
        parameter = new com.st.ssg.expression.Parameter();
        parameter.setType(Object.class.getSimpleName());
        parameter.setRequired(true);
        C_CHECK_PARAMETERS.add(parameter);
        // step:int
        parameter = new com.st.ssg.expression.Parameter();
        parameter.setType(Number.class.getSimpleName());
        parameter.setRequired(true);
        C_CHECK_PARAMETERS.add(parameter);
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

    /**
     * Get the column indexes from the start column to the end column or until the end condition
     * becomes true.
     */
    public List<Integer> getResult(ExpressionHelperIF helper) throws SSGException {
        try {
            List<Integer> colIndexs = new ArrayList<Integer>();
            int endCol = 0;
            List<ExpressionIF> exp = getTypeParameters();
            // check start column parameter
            ExpressionIF exp1 = exp.get(0);
            Object stResult = exp1.getResult(helper);
            checkParameter(0, stResult);
            // The start column is 1-based, so 1 gives index 0.
            int stCol = (Integer) stResult - 1;
            // check end column parameter
            exp1 = exp.get(1);
            // Only a Constant second argument is an end column; any other expression is a stop
            // condition.
            if (exp1 instanceof Constant) {
                Object endResult = exp1.getResult(helper);
                checkParameter(1, endResult);
                endCol = (Integer) endResult - 1;
            }
            int step = 1;
            if (exp.size() > 2) {
                // if the "step" definition exist.
                ExpressionIF stepExp = exp.get(2);
                // The step is evaluated with the given helper, so it may read the sheet or row.
                Object stepStr = stepExp.getResult(helper);
                checkParameter(2, stepStr);
                // The step must be positive; zero never advances the loop index.
                step = (Integer) stepStr;
            }
            // A constant end column gives a fixed range; otherwise the condition loop runs.
            if (exp1 instanceof Constant) {
                // Start 2, end 7 and step 2 give indexes 1, 3 and 5.
                for (int i = stCol; i <= endCol; i += step) {
                    colIndexs.add(i);
                }
            }
            else {
                HSSFRow currentRow = helper.getRow();
                // Get last column index
                int endCell = currentRow.getLastCellNum();
                ExpressionHelperIF helperClone = helper.clone();
                for (int i = stCol; i < endCell; i += step) {
                    // The condition sees the current column through a clone of the helper.
                    helperClone.setColumnIndex(i);
                    Boolean isLoopEnd = (Boolean) exp1.getResult(helperClone);
                    if (i == stCol) {
                        checkParameter(1, isLoopEnd);
                    }
                    if (isLoopEnd) {
                        break;
                    }
                    colIndexs.add(i);
                }
            }
            return colIndexs;
        }
        catch (SSGMethodException ex) {
            throw new SSGMethodException(ex, "method.E0003", Method_Name.CLOOP.name());
        }
    }
}
