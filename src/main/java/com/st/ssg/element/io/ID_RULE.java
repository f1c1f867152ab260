package com.st.ssg.element.io;

/**
 * classディスクリプタが新しいエレメントにIDを付ける規則です（rule属性）。
 */
public enum ID_RULE {
	/**
	 * 親エレメントのID + "." + 名称（SSGContainer.getSuperElementが前提とする形）
	 */
	NAME,
	/**
	 * 親エレメントのID + "." + 親エレメントのcreateSeqId(クラス, target内の要素数 + 1)
	 */
	SEQ
}
