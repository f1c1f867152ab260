package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.Method;

import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * <pre>
 * 获取当前SHEET的名称
 * 
 * {@link GetParentElement}
 * </pre>
 * 
 */
public final class GetParentElement extends Method {

    private static final int    C_MINPARAMCOUNT = 1;
    /**
     * One or two arguments are accepted, but none is read. The result depends only on the helper's
     * current sheet.
     */
    private static final int    C_MAXPARAMCOUNT = 2;
    private static final String C_RETURNTYPE    = String.class.getSimpleName();

    /**
     * 构造处理
     */
    public GetParentElement() {
        super();
    }

    /** [检核继承] */
    @Override
    public List<com.st.ssg.expression.Parameter> getCheckParameters() {
        // No per-parameter type checks are declared.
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
        // Stays empty when there is no current sheet or no workbook.
        String sheetName = "";

        HSSFSheet sheet = helper.getSheet();
        if (sheet != null) {
            // get work sheet name
            HSSFWorkbook wb = helper.getWorkbook();
            if (wb != null) {
                // The sheet object is mapped to its index, and the index to the name held by the
                // workbook.
                sheetName = wb.getSheetName(wb.getSheetIndex(sheet));
            }
        }

        return sheetName;
    }

}
