/*
 * Abstract base for database objects, adding only a reference to the owning Schema to what Element
 * already holds.
 */
package com.st.ssg.element.db;

import com.st.ssg.element.Element;

/**
 * スキーマに属するDBオブジェクト(テーブル、ビュー、シーケンス)の基底クラス.
 */
public abstract class DBObject extends Element {

	/** 所属スキーマ */
	private Schema schema;

	public Schema getSchema() {
		return schema;
	}

	public void setSchema(Schema schema) {
		this.schema = schema;
	}
}
