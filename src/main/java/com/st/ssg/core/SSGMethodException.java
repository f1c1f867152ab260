package com.st.ssg.core;

/**
 * SSGMethodException.
 */
public class SSGMethodException extends SSGCompileException {

    private static final long serialVersionUID = 1L;

    public SSGMethodException(String key, Object... args) {
        super(key, args);
    }

    public SSGMethodException(Throwable cause, String key, Object... args) {
        super(cause, key, args);
    }
}
