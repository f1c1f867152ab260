/*
 * Returns the name of the worksheet currently held by the expression helper, and takes no
 * arguments. It finds that sheet's index in the helper's POI workbook and reads the name stored at
 * that index.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.Method;

import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * <pre>
 * getSheetName
 * 
 * {@link GetSheetName}
 * </pre>
 * 
 */
public final class GetSheetName extends Method {

    private static final int    C_MINPARAMCOUNT = 0;
    private static final int    C_MAXPARAMCOUNT = 0;
    private static final String C_RETURNTYPE    = String.class.getSimpleName();

    /**
     * 构造处理
     */
    public GetSheetName() {
        super();
    }

    /** [检核继承] */
    @Override
    public List<com.st.ssg.expression.Parameter> getCheckParameters() {
        return null;
    }

    /** [参数继承] */
    @Override
    public int getMinParamCount() {
        return C_MINPARAMCOUNT;
    }

    /** [参数继承] */
    @Override
    public int getMaxParamCount() {
        return C_MAXPARAMCOUNT;
    }

    /** [返回类型继承] */
    @Override
    public String getReturnType() {
        return C_RETURNTYPE;
    }

    /** [基底类实装] */
    @Override
    public String getResult(ExpressionHelperIF helper) throws SSGException {
        // Stays empty when the helper has no current sheet or has no workbook.
        String sheetName = "";

        HSSFSheet sheet = helper.getSheet();
        if (sheet != null) {
            // get work sheet name
            HSSFWorkbook wb = helper.getWorkbook();
            if (wb != null) {
                // getSheetIndex maps the sheet object back to its position, and getSheetName turns
                // that position into the tab name.
                sheetName = wb.getSheetName(wb.getSheetIndex(sheet));
            }
        }

        return sheetName;
    }

}
