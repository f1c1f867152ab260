/*
 * Tests whether the helper's current sheet carries the name given as the single argument, and
 * returns a Boolean. The name is evaluated and checked before the sheet is read, so the check runs
 * even when no sheet is current.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;

/**
 * <pre>
 * シート名判定：#SHEETNAME(シート名)
 * helper の現在シートの名前がシート名と一致するかを返す（#SHEET の条件）
 * </pre>
 */
public final class Sheetname extends Method {
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
    private static final int C_MINPARAMCOUNT = 1;
    private static final int C_MAXPARAMCOUNT = 1;
    private static final String C_RETURNTYPE = Boolean.class.getSimpleName();

    static {
        // シート名
        com.st.ssg.expression.Parameter param = new com.st.ssg.expression.Parameter();
        param.setType(String.class.getSimpleName());
        param.setRequired(true);
        C_CHECK_PARAMETERS.add(param);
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

    @Override
    public Boolean getResult(ExpressionHelperIF helper) throws SSGException {
        Object name = getTypeParameters().get(0).getResult(helper);
        checkParameter(0, name);
        HSSFSheet sheet = helper.getSheet();
        // No current sheet gives false instead of an exception. The comparison is exact and
        // case-sensitive. Because String.equals takes an Object, a name that evaluated to a
        // non-String value never matches.
        return sheet != null && sheet.getSheetName().equals(name);
    }
}
