package com.st.ssg.module;

import com.st.ssg.core.CoreConstIF;

/**
 * SQL, long_sqlエレメント構成情報抽出に関する共通定数IF
 */
public interface ExtractionIF extends CoreConstIF{

	/** SQL文SELECT */
	public static final String C_SELECT = "SELECT";

	/** SQL文UPDATE */
	public static final String C_UPDATE = "UPDATE";

	/** SQL文INSERT */
	public static final String C_INSERT = "INSERT";

	/** SQL文DELETE */
	public static final String C_DELETE = "DELETE";

	/** SQL文ORDER BY */
	public static final String C_ORDER_BY = "ORDER BY";
	
	/** SQL文GROUP BY */
	public static final String C_GROUP_BY = "GROUP BY";

	/** SQL文種類情報Map用キー */
	public static final String C_SQL_TYPE = "SQLTYPE";

	/** SQLEVENT情報Map用キー */
	public static final String C_EVENT_CASE = "EVENT_CASE";

	/** SQLエレメント情報Map用キー */
	public static final String C_ELEMENT_LIST = "ELEMENTBEANLIST";

	/** 項目型（入力） */
	public static final String C_KEY_ITEM_TYPE_INPUT = "INPUT";

	/** 項目型（出力） */
	public static final String C_KEY_ITEM_TYPE_OUTPUT = "OUTPUT";

	/** 対象カラムを示す */
	public static final String C_KEY_OBJECT_COLUMN = "OBJECTCOLUMN";

	/** insert用の項目名を示す */
	public static final String C_KEY_INSERT_VALUE = "INSERTVALUE";

	/** テーブルを示す */
	public static final String C_KEY_TABLES = "TABLES";

	/** 条件を示す */
	public static final String C_KEY_CONDITION = "CONDITION";

	/** 条件項目を示す */
	public static final String C_KEY_CONDITION_COLUMN = "CONDITION_COLUMN";

	/** 更新項目を示す */
	public static final String C_KEY_SET_COLUMN = "SETCOLUMN";

	/** テーブル項目 */
	public static final String C_KEY_TABLE = "TABLE";

	/** カラム項目 */
	public static final String C_KEY_COLUMN = "COLUMN";

	/** ge(>=) */
	public static final String C_KEY_GE = "ge";

	/** le(<=) */
	public static final String C_KEY_LE = "le";

	/** gt(>) */
	public static final String C_KEY_GT = "gt";

	/** lt(<) */
	public static final String C_KEY_LT = "lt";

	/** eq(=) */
	public static final String C_KEY_EQ = "eq";

	/** >= */
	public static final String C_COND_GE = " >=";

	/** <= */
	public static final String C_COND_LE = " <=";

	/** > */
	public static final String C_COND_GT = " >";

	/** < */
	public static final String C_COND_LT = " <";

	/** = */
	public static final String C_COND_EQ = " =";

	/** ?記号 */
	public static final String C_QUESTION = " ?";

	/** LEFT JOIN */
	public static final String C_LEFT_JOIN = " LEFT JOIN ";

	/** ON */
	public static final String C_ON = " ON ";

	/** ドット */
	public static final String C_DOT = ".";

	/** スペース */
	public static final String C_SPACE = " ";

	/** , */
	public static final String C_COMMA = ", ";

	/** + */
	public static final String C_PLUS = " +";

	/** \n */
	public static final String C_RETURN = "\n";

	/** " */
	public static final String C_DOUBLE_QUOTATION = " \"";

	/** AND */
	public static final String C_AND = " AND";

	/** # */
	public static final String C_SHAP = "#";

	/** コメント */
	public static final String C_COMMENT = " //";

	/** Sequenceの接尾 */
	public static final String C_SEQUENCE_VALUE = ".nextval ";

	/** テーブル項目配列KEY */
	public static final String C_COLUMN_LIST = "COLUMNLIST";

	/** 値項目配列KEY */
	public static final String C_VALUE_LIST = "VALUELIST";

	/** テーブル配列KEY */
	public static final String C_TABLE_LIST = "TABLELIST";

	/** 条件項目配列KEY */
	public static final String C_CONDITION_COLUMN_LIST = "CONDITIONCOLUMNLIST";

	/** 条件値項目配列KEY */
	public static final String C_CONDITION_VALUE_LIST = "CONDITIONVALUELIST";
	
	/** 共通 メソッド取得 */
	public static final String C_GET = "get";
}
