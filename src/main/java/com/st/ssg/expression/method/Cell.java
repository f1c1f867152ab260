/*
 * Reads and writes cell text in the helper's sheet, using 1-based row and column numbers from its
 * parameters. getResult evaluates the row, the start column and an optional end column, and turns
 * them into 0-based indexes. It reuses the helper's current row when the number matches, otherwise
 * looks the row up in the sheet, and then joins the texts of the cells in the range. setCell, the
 * write side of ExcelAccessIF, uses the first two parameters to find an existing cell and stores a
 * value there as rich text.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.ExcelUtil;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.ExcelAccessIF;
import com.st.ssg.core.SSGMethodException;
import com.st.ssg.element.page.EventSql;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;

/**
 * The method "Cell" which reads the value of a cell. Using "Cell(2;3)" returns the value of the
 * third column in the second row; an optional third parameter gives the end column.
 */
public final class Cell extends Method implements ExcelAccessIF {
    private static Logger                        logger;
    /**
     * Row and start column are required numbers; the third, the end column, is optional, which
     * matches the counts of 2 and 3 below.
     */
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS;
    private static final int                     C_MINPARAMCOUNT    = 2;
    private static final int                     C_MAXPARAMCOUNT    = 3;
    private static final String                  C_RETURNTYPE       = String.class.getSimpleName();

    static {
        logger = Logger.getLogger(EventSql.class);
        C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();

        // Rows:int
        com.st.ssg.expression.Parameter parameter = new com.st.ssg.expression.Parameter();
        parameter.setType(Number.class.getSimpleName());
        parameter.setRequired(true);
        C_CHECK_PARAMETERS.add(parameter);
        // columns:int
        parameter = new com.st.ssg.expression.Parameter();
        parameter.setType(Number.class.getSimpleName());
        parameter.setRequired(true);
        C_CHECK_PARAMETERS.add(parameter);
        // end column:int
        parameter = new com.st.ssg.expression.Parameter();
        parameter.setType(Number.class.getSimpleName());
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

    /**
     * Get the output of the excel,the execution of this method.
     */
    public String getResult(ExpressionHelperIF helper) throws SSGException {
        try {
            List<ExpressionIF> exp = getTypeParameters();
            // check row parameter
            ExpressionIF exp1 = exp.get(0);
            Object rowResult = exp1.getResult(helper);
            checkParameter(0, rowResult);
            // A row that was never written (#ROW() gives null) has no cells either.
            if (rowResult == null) {
                return null;
            }
            // Parameters are 1-based while POI indexes are 0-based: Cell(2;3) gives stRow 1 and
            // stCol 2.
            int stRow = (Integer) rowResult - 1;
            // check column parameter
            exp1 = exp.get(1);
            Object coResult = exp1.getResult(helper);
            checkParameter(1, coResult);
            int stCol = (Integer) coResult - 1;

            // Without a third parameter the range is just the start column; Cell(2;3;5) reads
            // indexes 2 to 4.
            int endCol = stCol;
            if (exp.size() > 2) {
                exp1 = exp.get(2);
                Object ecResult = exp1.getResult(helper);
                checkParameter(2, ecResult);
                endCol = ((Integer) ecResult) - 1;
            }
            HSSFRow row = helper.getRow();
            // A null current row, or one with a different number, falls back to a lookup in the
            // helper's sheet.
            if (row == null || !(row.getRowNum() == stRow)) {
                HSSFSheet sheet = helper.getSheet();
                if (sheet == null) {
                    throw new SSGMethodException("method.E0003", Method_Name.CELL.name());
                }
                row = sheet.getRow(stRow);
                logger.debug("Current sheet name is:"
                        + helper.getWorkbook().getSheetName(helper.getWorkbook().getSheetIndex(sheet)));
            }
            // The sheet returns null for a row that was never created, which gives a null result
            // rather than an error.
            if (row == null) {
                return null;
            }
            logger.debug("Current row number is:" + row.getRowNum());
            StringBuilder buffer = new StringBuilder("");
            for (int i = stCol; i <= endCol; i++) {
                HSSFCell cell = row.getCell(i);
                // One missing cell anywhere in the range makes the whole result null, even if
                // earlier cells had text.
                if (cell == null) {
                    return null;
                }
                String tmp = ExcelUtil.getCellStringValue(cell);
                if (StringUtil.isNotNull(tmp)) {
                    buffer.append(tmp);
                }
                else {
                    // An empty cell adds a tab instead of text, so Cell(2;3;4) over an empty cell
                    // and a filled one gives a tab followed by the second cell's text.
                    buffer.append("\t");
                }
            }
            if (StringUtil.isNull(buffer.toString())) {
                return null;
            }
            return buffer.toString();

        }
        catch (SSGMethodException me) {
            throw me;
        }
        catch (Exception e) {
            throw new SSGMethodException(e, "method.E0003", Method_Name.CELL.name());
        }
    }

    /*
     * (non-Javadoc)
     * @see com.st.ssg.core.ExcelAccessIF#setCell(com.st.ssg.expression.ExpressionHelperIF,
     * java.lang.Object)
     */
    public Integer setCell(ExpressionHelperIF helper, Object objctValue) throws SSGException {
        // Unlike getResult, the parameters are cast without checkParameter, and only an existing
        // cell is written: a missing row or cell returns 0 and nothing is created.
        List<ExpressionIF> params = getTypeParameters();
        int rowNum = (Integer) params.get(0).getResult(helper);
        // excel cell index
        int cellNum = (Integer) params.get(1).getResult(helper);

        HSSFRow row = helper.getSheet().getRow(rowNum - 1);
        if (row == null) { return 0; }
        HSSFCell cell = row.getCell(cellNum - 1);

        if (cell == null) { return 0; }
        String value = "";
        // A null value is written as an empty string, and a return of 1 means one cell was
        // written.
        if (objctValue != null) {
            value = String.valueOf(objctValue);
        }
        HSSFRichTextString rtext = new HSSFRichTextString(value);
        cell.setCellValue(rtext);
        return 1;
    }
}
