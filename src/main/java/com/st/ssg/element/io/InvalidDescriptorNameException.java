/*
 * Signals an unacceptable descriptor name, passing its message key and arguments on to
 * DescriptorException.
 */
package com.st.ssg.element.io;

/**
 * 記述子名が不正な場合の例外です。
 */
public class InvalidDescriptorNameException extends DescriptorException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param key メッセージキー
	 * @param args メッセージ引数
	 */
	public InvalidDescriptorNameException(String key, Object... args) {
		super(key, args);
	}
}
