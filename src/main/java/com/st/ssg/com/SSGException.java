/*
 * Application exception whose message Message.getMessage builds from a key and arguments, so an
 * undefined key still yields readable text; the cause-taking constructor also keeps the underlying
 * exception.
 */
package com.st.ssg.com;

import com.st.ssg.core.Message;

/**
 * SSGの例外.
 * <p>メッセージはメッセージキーと引数からメッセージファイルの文言を組み立てる。</p>
 */
public class SSGException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param key メッセージキー
     * @param args メッセージ引数
     */
    public SSGException(String key, Object... args) {
        super(Message.getMessage(key, args));
    }

    /**
     * @param cause 原因
     * @param key メッセージキー
     * @param args メッセージ引数
     */
    public SSGException(Throwable cause, String key, Object... args) {
        super(Message.getMessage(key, args), cause);
    }
}
