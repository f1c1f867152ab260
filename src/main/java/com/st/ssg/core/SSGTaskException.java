/*
 * Exception for failures while an element task runs; it builds its message from a key and
 * arguments and has no cause-taking constructor.
 */
package com.st.ssg.core;

import com.st.ssg.com.SSGException;

/**
 * 要素のタスク（ハンドラ）の実行時の例外です。
 */
public class SSGTaskException extends SSGException {

    private static final long serialVersionUID = 1L;

    /**
     * @param key メッセージキー
     * @param args メッセージ引数
     */
    public SSGTaskException(String key, Object... args) {
        super(key, args);
    }
}
