/*
 * Exception for failures in creating or running an expression method; being a SSGCompileException
 * subclass, a catch for SSGCompileException also catches it, and the cause constructor keeps the
 * underlying error.
 */
package com.st.ssg.core;

/**
 * 式のメソッドの生成・実行時の例外です。
 */
public class SSGMethodException extends SSGCompileException {

    private static final long serialVersionUID = 1L;

    /**
     * @param key メッセージキー
     * @param args メッセージ引数
     */
    public SSGMethodException(String key, Object... args) {
        super(key, args);
    }

    /**
     * @param cause 原因
     * @param key メッセージキー
     * @param args メッセージ引数
     */
    public SSGMethodException(Throwable cause, String key, Object... args) {
        super(cause, key, args);
    }
}
