/*
 * Exception for specification output. Both constructors pass a message key and its arguments,
 * optionally with a cause, straight to SSGException.
 */
package com.st.ssg.generator.spec;

import com.st.ssg.com.SSGException;

/**
 * 仕様書出力の例外.
 */
public class SSGSpecException extends SSGException {

	private static final long serialVersionUID = 1L;

	public SSGSpecException(String key, Object... args) {
		super(key, args);
	}

	public SSGSpecException(Throwable cause, String key, Object... args) {
		super(cause, key, args);
	}
}
