/*
 * Element-level exception; both constructors pass key, arguments and the optional cause straight
 * to SSGException, which formats the message.
 */
package com.st.ssg.element;

import com.st.ssg.com.SSGException;

/**
 * エレメントの例外.
 */
public class SSGElementException extends SSGException {

    private static final long serialVersionUID = 1L;

    public SSGElementException(String key, Object... args) {
        super(key, args);
    }

    public SSGElementException(Throwable cause, String key, Object... args) {
        super(cause, key, args);
    }
}
