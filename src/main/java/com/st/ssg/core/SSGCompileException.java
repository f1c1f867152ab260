package com.st.ssg.core;

import com.st.ssg.com.SSGException;

/**
 * SSGCompileException.
 */
public class SSGCompileException extends SSGException {

    private static final long serialVersionUID = 1L;

    public SSGCompileException(String key, Object... args) {
        super(key, args);
    }

    public SSGCompileException(Throwable cause, String key, Object... args) {
        super(cause, key, args);
    }
}
