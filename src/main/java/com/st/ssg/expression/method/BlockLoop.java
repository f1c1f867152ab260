/*
 * Collects a vertical block of sheet rows. The first parameter is an offset from the helper's
 * current row. The second is either a constant 1-based end row or an expression tested on each row
 * to find where the block stops. Both branches read rows from the helper's sheet and return them
 * in sheet order.
 */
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
import org.apache.poi.hssf.usermodel.HSSFSheet;

/**
 * The method named "BLOCKLOOP" which returns the list of rows of a block, starting at an offset
 * from the current row and ending at a given row or where the end condition becomes true.
 */
public final class BlockLoop extends Method {
    /**
     * Parameter rules, in order: an Integer start offset, then an Object that is the end row or
     * the stop condition. Min and max counts of 2 make exactly two parameters mandatory.
     */
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS;
    private static final int             C_MINPARAMCOUNT = 2;
    private static final int             C_MAXPARAMCOUNT = 2;
    private static final String          C_RETURNTYPE    = Integer.class.getSimpleName();

    static {
        C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
        // stRow:int
        com.st.ssg.expression.Parameter parameter = new com.st.ssg.expression.Parameter();
        parameter.setType(Integer.class.getSimpleName());
        parameter.setRequired(true);
        C_CHECK_PARAMETERS.add(parameter);

        parameter = new com.st.ssg.expression.Parameter();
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

    public List<HSSFRow> getResult(ExpressionHelperIF helper) throws SSGException {
        // Get Current Sheet
        HSSFSheet sheet = helper.getSheet();
        List<HSSFRow> rowList = new ArrayList<HSSFRow>();
        List<ExpressionIF> params = getTypeParameters();
        // check start row parameter
        ExpressionIF exp = params.get(0);
        Object stResult = exp.getResult(helper);
        checkParameter(0, stResult);
        // end row or end condition
        ExpressionIF exp1 = params.get(1);
        try {
            HSSFRow currentRow = helper.getRow();
            // getRowNum is 0-based, so an offset of 1 starts at the current row itself; with
            // current row index 4 and offset 3, st is 6.
            int st = currentRow.getRowNum() + (Integer) stResult - 1;

            if (exp1 instanceof Constant) {
                Object endResult = params.get(1).getResult(helper);
                checkParameter(1, endResult);
                // The constant end row is 1-based and inclusive: end 10 becomes index 9, so with
                // st 6 the rows 6 to 9 are collected, and st past end gives an empty list.
                // Sheet.getRow returns null for a row that was never created, and such nulls are
                // added as they are.
                int end = (Integer) endResult - 1;
                for (int i = st; i <= end; i++) {
                    HSSFRow nextRow = sheet.getRow(i);
                    rowList.add(nextRow);
                }
                return rowList;
            }
            else {
                int end = sheet.getLastRowNum();
                // The condition is evaluated against a clone, so moving its row does not change
                // the caller's helper.
                ExpressionHelperIF cHelper = helper.clone();
                for (int i = st; i <= end; i++) {
                    HSSFRow nextRow = sheet.getRow(i);
                    cHelper.setRow(nextRow);
                    Object isLoopEnd = exp1.getResult(cHelper);
                    // The condition's type is checked only on the first row; every row's value is
                    // then cast to Boolean.
                    if (i == st) {
                        checkParameter(1, isLoopEnd);
                    }
                    // The row where the condition turns true ends the block and is not included;
                    // if no row makes it true, the block runs to the sheet's last row.
                    if ((Boolean) isLoopEnd) {
                        break;
                    }
                    rowList.add(nextRow);
                }
            }
        }
        catch (SSGMethodException ex) {
            throw new SSGMethodException(ex, "method.E0003", Method_Name.BLOCKLOOP);
        }

        return rowList;
    }
}
