package com.st.ssg.core;

/**
 * SSGCheckParamException.
 */
public class SSGCheckParamException extends SSGCompileException {

    private static final long serialVersionUID = 1L;

    public SSGCheckParamException(String key, Object... args) {
        super(key, args);
    }

    public SSGCheckParamException(Throwable cause, String key, Object... args) {
        super(cause, key, args);
    }
}
