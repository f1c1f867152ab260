/*
 * Exception raised while an expression is compiled and the base of the parameter-check and method
 * exceptions; it builds its message from key and arguments like SSGException and can keep a cause.
 */
package com.st.ssg.core;

import com.st.ssg.com.SSGException;

/**
 * 式のコンパイル（字句・構文の解析）時の例外です。
 */
public class SSGCompileException extends SSGException {

    private static final long serialVersionUID = 1L;

    /**
     * @param key メッセージキー
     * @param args メッセージ引数
     */
    public SSGCompileException(String key, Object... args) {
        super(key, args);
    }

    /**
     * @param cause 原因
     * @param key メッセージキー
     * @param args メッセージ引数
     */
    public SSGCompileException(Throwable cause, String key, Object... args) {
        super(cause, key, args);
    }
}
