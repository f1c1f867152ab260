package com.st.ssg.expression;

import com.st.ssg.com.SSGException;

/**
 * コンパイル済みの式を表すインタフェース。
 */
public interface ExpressionIF
{
    /**
     * 式を評価します。
     *
     * @param helper 評価コンテキスト
     * @return 評価結果
     * @throws SSGException 評価に失敗した場合
     */
    Object getResult(ExpressionHelperIF helper) throws SSGException;
}
