package com.st.ssg.core;

import com.st.ssg.com.SSGException;

/**
 * SSGTaskException.
 */
public class SSGTaskException extends SSGException {

    private static final long serialVersionUID = 1L;

    public SSGTaskException(String key, Object... args) {
        super(key, args);
    }

    public SSGTaskException(Throwable cause, String key, Object... args) {
        super(cause, key, args);
    }
}
