/*
 * Compile-time exception for a wrong argument count or wrong types in an expression method; it
 * only forwards key and arguments to SSGCompileException.
 */
package com.st.ssg.core;

/**
 * 式のメソッドの引数（数・型）のチェックで不正があったときの例外です。
 */
public class SSGCheckParamException extends SSGCompileException {

    private static final long serialVersionUID = 1L;

    /**
     * @param key メッセージキー
     * @param args メッセージ引数
     */
    public SSGCheckParamException(String key, Object... args) {
        super(key, args);
    }
}
