/*
 * Static string checks: chkBlank decides emptiness, and chkDecimalWithSymbol reuses it before
 * matching the precompiled pattern.
 */
package com.st.ssg.com.check;

import java.util.regex.Pattern;

/**
 * 文字列チェック処理.
 *
 */
public final class CheckText {

    /** 符号付き10進数の形式. */
    private static final Pattern DECIMAL_WITH_SYMBOL = Pattern.compile("^[+-]?\\d+(\\.\\d+)?$");

    /** コンストラクタ. */
    private CheckText() { }

    /**
     * 空白チェック.
     * <pre>
     * 内容：
     * 　指定する文字列がnull、空文字または空白のみか判断する
     * </pre>
     * @param  chkObject 判断対象文字列
     * @return 判断結果（空白の場合true）
     */
    public static boolean chkBlank(String chkObject) {
        // String.trim removes only characters up to U+0020, so a string of full-width spaces is
        // not blank.
        return chkObject == null || chkObject.trim().length() == 0;
    }

    /**
     * 符号付き数値チェック.
     * <pre>
     * 内容：
     * 　指定する文字列が符号（+、-）付きの10進数か判断する
     * 使用例：
     * 　CheckText.chkDecimalWithSymbol("-12.5") : true
     * 　CheckText.chkDecimalWithSymbol("1,000") : false
     * </pre>
     * @param  chkObject 判断対象文字列
     * @return 判断結果
     */
    public static boolean chkDecimalWithSymbol(String chkObject) {
        if (chkBlank(chkObject)) {
            return false;
        }
        // The pattern is anchored and the text is not trimmed: "+3" and "-0.25" match, while "1.",
        // ".5" and " 1" do not.
        return DECIMAL_WITH_SYMBOL.matcher(chkObject).matches();
    }
}
