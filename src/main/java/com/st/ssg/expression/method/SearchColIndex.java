/*
 * Finds the 1-based column of the first cell whose text contains a search string. It scans an
 * inclusive, 1-based row range of the helper's current sheet. Rows are visited top to bottom and
 * cells left to right, so a match in a higher row wins even if a lower row has one further left.
 * The optional end row defaults to the start row, which makes a one-row search.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.ExcelUtil;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;

/**
 * <pre>
 * 列検索：#SEARCHCOLINDEX(文字列, 開始行[, 終了行])
 * 行の範囲（1 始まり、両端を含む）を上から、各行を左から探し、
 * 文字列を含む最初のセルの列番号（1 始まり）を返す。ないときは 0（#SEARCHROW の列版）
 * </pre>
 */
public final class SearchColIndex extends Method {
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
    private static final int C_MINPARAMCOUNT = 2;
    private static final int C_MAXPARAMCOUNT = 3;
    private static final String C_RETURNTYPE = Integer.class.getSimpleName();

    static {
        // 文字列
        com.st.ssg.expression.Parameter param = new com.st.ssg.expression.Parameter();
        param.setType(String.class.getSimpleName());
        param.setRequired(true);
        C_CHECK_PARAMETERS.add(param);

        // 開始行
        param = new com.st.ssg.expression.Parameter();
        param.setType(Integer.class.getSimpleName());
        param.setRequired(true);
        C_CHECK_PARAMETERS.add(param);

        // 終了行
        param = new com.st.ssg.expression.Parameter();
        param.setType(Integer.class.getSimpleName());
        param.setRequired(false);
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
    public Integer getResult(ExpressionHelperIF helper) throws SSGException {
        List<ExpressionIF> params = getTypeParameters();
        Object searchName = params.get(0).getResult(helper);
        checkParameter(0, searchName);
        Object startRow = params.get(1).getResult(helper);
        checkParameter(1, startRow);
        Object endRow = startRow;
        if (params.size() > 2) {
            endRow = params.get(2).getResult(helper);
            checkParameter(2, endRow);
        }
        HSSFSheet sheet = helper.getSheet();
        // The 1-based bounds become 0-based POI indices: start 3 and end 5 scan indices 2, 3 and
        // 4. An end below the start skips the loop and gives 0.
        for (int i = (Integer) startRow - 1; i <= (Integer) endRow - 1; i++) {
            HSSFRow row = sheet.getRow(i);
            // 未定義の行は飛ばす
            if (row == null) {
                continue;
            }
            // getLastCellNum is one past the last cell index and -1 for a row without cells, so
            // every cell is covered and cell-less rows are passed over.
            for (int j = 0; j < row.getLastCellNum(); j++) {
                String text = ExcelUtil.getCellStringValue(row.getCell(j));
                // The test is a case-sensitive substring match on the cell's text; cells whose
                // text StringUtil.isNotNull rejects are skipped.
                if (StringUtil.isNotNull(text) && text.contains(searchName.toString())) {
                    return j + 1;
                }
            }
        }
        // 0 cannot be mistaken for a hit, because found columns start at 1.
        return 0;
    }
}
