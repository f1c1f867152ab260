/*
 * Exception used by descriptors that carries a message key and its arguments, optionally with a
 * cause, and passes them on to SSGException.
 */
package com.st.ssg.element.io;

import com.st.ssg.com.SSGException;

/**
 * 記述子の解析・実行時の例外です。
 */
public class DescriptorException extends SSGException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param key メッセージキー
	 * @param args メッセージ引数
	 */
	public DescriptorException(String key, Object... args) {
		super(key, args);
	}

	/**
	 * @param cause 原因
	 * @param key メッセージキー
	 * @param args メッセージ引数
	 */
	public DescriptorException(Throwable cause, String key, Object... args) {
		super(cause, key, args);
	}
}
