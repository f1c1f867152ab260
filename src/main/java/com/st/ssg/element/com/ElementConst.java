package com.st.ssg.element.com;

/**
 * ElementのCONST
 */
public final class ElementConst {

	/**
	 * コンストラクター
	 */
	private ElementConst() {}

	/**
	 * システム共通情報の設定ファイル名(ssg-element-xxxxxx.docx)
	 */
	public static final String C_SYSTEM_FILE = "system/ssg-element.xml";
	/**
	 * システム共通情報(フレームワーク)の設定ファイル名(ssg-element-xxxxxx.docx)
	 */
	public static final String C_SYSTEM_APP_FILE = "system/ssg-element-framework.xml";
	/**
	 * システム共通チェックの設定ファイル名(ssg-element-xxxxxx.docx)
	 */
	public static final String C_SYSTEM_CHECK = "system/ssg-element-check.xml";
	/**
	 * システム暗記テストの設定ファイル名(ssg-element-xxxxxx.docx)
	 */
	public static final String C_SYSTEM_TACIT_CHECK = "system/ssg-element-tacit-check.xml";
	/**
	 * システム共通情報(JAVA)の設定ファイル名(ssg-element-xxxxxx.docx)
	 */
	public static final String C_SYSTEM_COMMON_METHOD = "system/ssg-element-common-method.xml";
	/**
	 * システム共通メッセージの設定ファイル名(ssg-element-xxxxxx.docx)
	 */
	public static final String C_SYSTEM_MESSAGE = "system/ssg-element-message.xml";
	/**
	 * システムデータベースキーワードの設定ファイル名(ssg-element-XXXXX-DBタイプ.docx)
	 */
	public static final String C_SYSTEM_DATABASE_KEYWORD = "system/ssg-element-keyword-{0}.xml";
	/**
	 * システム業務項目共通情報の設定ファイル名(ssg-element-xxxxxx.docx)
	 */
	public static final String C_BUSSINESS_ITEM = "system/ssg-element-business-item.xml";
	
	/**
	 * システムデータタイプの設定ファイル名(ssg-element-type-DBタイプ.docx)
	 */
	public static final String C_SYSTEM_DATA_TYPE = "system/ssg-element-type-{0}.xml";
	
	
	/**
	 * システムテストケース共通情報の設定ファイル名(ssg-element-typexxxxxx.docx)
	 */
	public static final String C_SYSTEM_TESTCASE_DATA = "test/ssg-testcase-data.xml";
	/**
	 * システム共通情報(AJAX)の設定ファイル名(ssg-element-xxxxxx.docx)
	 */
	public static final String C_SYSTEM_AJAX_FILE = "system/ssg-element-ajax-framework.xml";
	/**
	 * システム共通情報(JAVA)の設定ファイル名(ssg-element-xxxxxx.docx)
	 */
	public static final String C_SYSTEM_LIB_FILE = "system/ssg-element-common-method.xml";
	/**
	 * システム業務項目共通情報の設定ファイル名(ssg-element-xxxxxx.docx)
	 */
	public static final String C_SYSTEM_ITEM_FILE = "system/ssg-element-business-item.xml";
	/**
	 * システムページ共通情報の設定ファイル名(ssg-element-pages.docx)
	 */
	public static final String C_SYSTEM_PAGES_FILE = "pages/ssg-element-pages.xml";
	/**
	 * システムページ情報の設定ファイル名(ssg-element-XXXXX.docx)
	 */
	public static final String C_SYSTEM_PAGE_FILE = "pages/ssg-element-{0}.xml";
	/**
	 * サブシステムページ情報の設定ファイル名(pages/ssg-element-pages.docx)
	 */
	public static final String C_SUB_SYSTEM_PAGES_FILE = "pages/{0}/ssg-element-pages.xml";
	/**
	 * システムページ情報の設定ファイル名(pages/ssg-element-XXXXX.docx)
	 */
	public static final String C_SUB_SYSTEM_PAGE_FILE = "pages/{0}/ssg-element-{1}.xml";
	/**
	 * システムデータベース共通情報の設定ファイル名(ssg-element-db.docx)
	 */
	public static final String C_SYSTEM_DB_FILE = "db/ssg-element-db.xml";
	/**
	 * システムテーブル情報の設定ファイル名(db/ssg-element-db-XXXXX.docx)
	 */
	public static final String C_TABLE_PATH = "db/{0}/tables/ssg-element-db-{1}.xml";
	/**
	 * システムビュー情報の設定ファイル名(db/XXXXX/views/ssg-element-db-YYYYY.docx)
	 */
	public static final String C_VIEW_PATH = "db/{0}/views/ssg-element-db-{1}.xml";
	/**
	 * システムシーケンス情報の設定ファイル名(db/XXXXX/ssg-element-db-sequences.docx)
	 */
	public static final String C_SEQUENCE_PATH = "db/{0}/ssg-element-db-sequences.xml";

	/**
	 * 業務ページ共通情報の設定ファイル名(system/ssg-element-business-item.docx)
	 */
	public static final String C_BUSINESS_PAGE_ITEM_FILE = "system/ssg-element-business-item.xml";

	/**
	 * 業務ページマップ情報(system/ssg-element-business-page-mapping.docx)
	 */
	public static final String C_BUSINESS_PAGE_MAP_FILE = "system/ssg-element-business-page-mapping.xml";

	/**
	 * システム定数の設定ファイル名(system/ssg-constant-system-XXXXX.docx)
	 */
	public static final String C_SYSTEM_CONSTANT_FILE = "system/ssg-constant-system-{0}.xml";

	/**
	 * ソースフォーマッター情報の設定ファイル名(system/ssg-source-formatter-xxxxxx.docx)
	 */
	public static final String C_SYSTEM_SOURCE_FORMATTER_FILE = "system/ssg-source-formatter-{0}.xml";

	/**
	 * システム定数の設定ファイル名(system/ssg-constant-subsystem-XXXXX.docx)
	 */
	public static final String C_SUBSYSTEM_CONSTANT_FILE = "system/ssg-constant-subsystem-{0}.xml";

	/**
	 * システムコンボボックスアイテムの設定ファイル名(system/ssg-combo-item-XXXXX.docx)
	 */
	public static final String C_SYSTEM_COMBO_FILE = "system/ssg-combo-item-{0}.xml";

	/**
	 * サブシステムコンボボックスアイテムの設定ファイル名(system/XXXXX/ssg-combo-item-YYYYY.docx)
	 */
	public static final String C_SUBSYSTEM_COMBO_FILE = "system/{0}/ssg-combo-item-{1}.xml";
	/**
	 * セッション情報の設定ファイル名(system/XXXXX-session.xml)
	 */
	public static final String C_SESSION_FILE = "system/{0}-session.xml";
	
	/**
	 * pageパラメータの設定ファイル名(system/XXXXX-page-parameter.docx)
	 */
	public static final String C_PAGE_PARAMETER_FILE = "system/{0}-page-parameter.xml";

	/**
	 * 業務パターン情報の設定ファイル名(system/ssg-element-datapatterns-item.docx)
	 */
	public static final String C_DATAPATTERN_FILE = "system/ssg-element-datapatterns-item.xml";

	/**
	 * コードマスタ業務パターン情報の設定ファイル名(system/ssg-element-code-master-datapatterns-item.docx)
	 */
	public static final String C_CODE_MASTER_DATAPATTERN_FILE = "system/ssg-element-code-master-datapatterns-item.xml";

	/**
	 * チェックエラーメッセージ情報の設定ファイル名(system/{0}-common-check-error-message.docx)
	 */
	public static final String C_COMMON_CHECK_ERROR_MESSAGE_FILE = "system/{0}-common-check-error-message.xml";

	/**
	 * 暗記テスト異常データの設定ファイル名(system/XXXXX-tacitcheck-abnormal-data.xml)
	 */
	public final static String C_SYSTEM_C_TACITCHECK_ABNORMAL_DATAS_FILE = "system/{0}-tacitcheck-abnormal-data.xml";

}
