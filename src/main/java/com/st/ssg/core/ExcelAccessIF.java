package com.st.ssg.core;

import com.st.ssg.com.SSGException;
import com.st.ssg.expression.ExpressionHelperIF;

/**
 * Excelのセルに書き込めるメソッドを表す.
 */
public interface ExcelAccessIF {

    /**
     * 値をセルに書き込む.
     *
     * @param helper ヘルパー
     * @param value 値
     * @return 書き込んだ行数
     * @throws SSGException
     */
    public Integer setCell(ExpressionHelperIF helper, Object value) throws SSGException;
}
