package com.st.ssg.expression;

import com.st.ssg.core.SSGCompileException;

/**
 * 式のコンパイラ。
 */
public interface CompilerIF
{
    /**
     * コンパイルする式を設定します。
     *
     * @param expression 式
     */
    void setExpression(String expression);

    /**
     * 式を解析します。
     *
     * @return 解析結果
     * @throws SSGCompileException 解析に失敗した場合
     */
    Object parse() throws SSGCompileException;
}
