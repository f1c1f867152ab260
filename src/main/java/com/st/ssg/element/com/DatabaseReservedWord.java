/*
 * Element holding a keyword name plus a keyword type string; it has no XML reading or writing of
 * its own.
 */
package com.st.ssg.element.com;

import com.st.ssg.element.Element;

/**
 * DBキーワードの基準キーワード(名称とキーワードタイプ).
 * <p>読み書きは DatabaseKeyword の bases/base ノードで行う。</p>
 */
public class DatabaseReservedWord extends Element {

	/** キーワードタイプ */
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
