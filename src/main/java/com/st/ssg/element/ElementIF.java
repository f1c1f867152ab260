package com.st.ssg.element;

import com.st.ssg.expression.PrefixIF;

/**
 * Common contract for generator elements; also holds the shared enums used across element, page
 * and rule code.
 */
public interface ElementIF extends PrefixIF {
	String getNodeName();

	String getId();
	String getName();
	
	String createSeqId(Class<?> cls);
	String createSeqId(Class<?> cls, int seq);

	void setUpdateFlg(boolean updateFlg);

	/**
	 * The three kinds of base element: a page item, a DB column or an expression.
	 */
	static enum BaseElementType {
		PAGEITEM, COLUMN, EXPRESSION
	}

	/**
	 * ビジネスアイテム/*
	 */
	static enum BussinessItemType {
		DATA, //データ
		NUMBER, //数量
		TEXT; //テキスト
	}

	/**
	 * カラムタイプ/*
	 */
	static enum ColumnType {
		CHAR, // 固定桁文字列			
		NCHAR, //国際標準固定桁文字列
		DATETIME, // 年月日及び時刻データタイプ
		VARCHAR, // 可変長文字列タイプ
		VARCHAR2, // 可変長文字列タイプ[Oracle]
		NUMBER, // 整数
		DATE, // 年月日
		TIMESTAMP, // タイムスタンプ
		LONG, // 可変長文字列タイプor数値タイプ
		BLOB, // バイナリ大容量データ
		CLOB // 文字大容量データ
	}

	/**
	 * Grouping/*
	 */
	static enum Grouping {
		GROUP_BY, //グループ明細を指定
		AVG, //グループ化時の集計方法を指定
		COUNT, //グループ化時の集計方法を指定
		MAX, //グループ化時の集計方法を指定
		MIN, //グループ化時の集計方法を指定
		SUM; //グループ化時の集計方法を指定
	}

	/**
	 * SqlType/*
	 */
	static enum SqlType {
		SELECT, INSERT, UPDATE, DELETE;
	}

	/**
	 * IOType/*
	 */
	static enum IOType {
		IN, OUT, IN_OUT;
	}

	/**
	 * IFLanguage/*
	 */
	static enum SystemLanguage {
		JAVA, VB, VB_DOT_NET, C_SHARP_DOT_NET, JAVASCRIPT, VBSCRIPT;
	}

	/**
	 * HtmlScriptType/*
	 */
	static enum HtmlScriptType {
		JAVASCRIPT, VBSCRIPT;
	}

	/**
	 * DatabaseType/*
	 */
	static enum DatabaseType {
		SQL2003, ORACLE10G, ORACLE11G, DB2, SQL_SERVER, MYSQL, SQLSERVER2005;
	}

	/**
	 * SSGJavaTypes/*
	 */
	static enum SSGType {
		BOOLEAN, // boolean
		CHAR, // char
		BYTE, // byte
		SHORT, // short
		INT, // int
		LONG, // long
		FLOAT, // float
		DOUBLE, // double
		BIT, // データタイプ
		STRING, // String
		DATE, // 年月日
		TIMESTAMP, // タイムスタンプ
		ENUM, // コード定義
		LIST, //リスト
		MAP; //キーと値
	}

	/**
	 * SSGColumnTypes/*
	 */
	static enum SSGColumnTypes {
		/**
		 * Wider set than ColumnType, adding SQL Server types such as TEXT, NTEXT, MONEY and BINARY
		 * next to the Oracle ones.
		 */
		INT, // int
		NUMERIC, // 数量
		CHAR, // 固定桁文字列			
		NCHAR, //国際標準固定桁文字列
		VARCHAR, // 可変長文字列タイプ
		VARCHAR2, // 可変長文字列タイプ[Oracle]
		NVARCHAR, // 国際標準可変長文字列タイプ[Oracle]
		TEXT, // 可変長文字列(SQLSERVER)
		NTEXT, // Unicode可変長文字列(SQLSERVER)
		FLOAT, // 浮動小数点(浮動小数点)(SQLServer)
		DOUBLE, // 浮動小数点(2倍の精度)(SQLServer)
		NUMBER, // 整数
		DATETIME, // 年月日及び時刻データタイプ
		DATE, // 年月日
		TIMESTAMP, // タイムスタンプ
		MONEY, // 金額
		BIT, // データタイプ
		BINARY, // binary "0x.." (SQLServer)
		FILE, // ファイル名(SQLSERVER)
		XML, //XMLタイプ
		BIGINT, //大数量タイプ
		VARBINARY; // バイナリデータ
	}

	/**
	 * PriorityType 優先順位
	 */
	static enum PriorityType {
		OBJECT,
		PRIMITIVE,
		DB
	}

	/**
	 * ExpressionLanguage 
	 */
	static enum ExpressionLanguage {
		DB, SSG, SYS
	};

	/**
	 * ExpressionType
	 */
	static enum ExpressionType {
		DBONLY, PAGEONLY, MIX
	};

	/**
	 * 項目リレーション/*
	 */
	static enum RuleRelation {
		ONE_TO_ONE, MANY_TO_ONE, ONE_TO_MANY;
	}

	/**
	 * ReferenceLayer/*
	 */
	static enum ViewPageType {
		PAGE, REPORT, CSV;
	}

	/**
	 * ViewPagePattern
	 */
	static enum PagePattern {
		/**
		 * ALL carries an empty file name, so it names no module file of its own.
		 */
		ALL(""),
		COMMON("common_modules.xml"),
		DISPLAY("display_modules.xml"),
		SELECT("select_modules.xml"),
		UPDATE("update_modules.xml"),
		DELETE("delete_modules.xml"),
		INSERT("insert_modules.xml"),
		REPORT("report_modules.xml"),
		CSV("csv_modules.xml");

		/**
		 * Each pattern carries the module XML file name that getPattern returns, e.g. DISPLAY
		 * gives "display_modules.xml".
		 */
		private PagePattern(String pattern) {
			this.pattern = pattern;
		}

		private String pattern;

		public String getPattern() {
			return pattern;
		}
	}

	/**
	 * LayoutPattern/*
	 */
	static enum LayoutPattern {
		DISPLAY, DETAIL, EDIT, REGISTRATION;
	}

	/**
	 * 配列項目⇔単数項目/*
	 */
	static enum InputItemType {
		ARRAY, SINGLE
	};

	/**
	 * 明細/*
	 */
	static enum PageItemBlockType {
		LIST, CARD;
	}

	/**
	 * Position/*
	 */
	static enum ViewPosition {
		/**
		 * Nine positions forming a three by three grid: left, centre and right across header, body
		 * and footer.
		 */
		LEFT_HEADER, HEADER, RIGHT_HEADER,
		LEFT_BODY, BODY, RIGHT_BODY,
		LEFT_FOTTER, FOTTER, RIGHT_FOTTER;
	}

	/**
	 * ConstraintType
	 */
	static enum ConstraintType {
		FK_PH, // ヘッダー⇒明細
		FK_LO, // 明細⇒ヘッダー
		UNI, // Unique キー
		CK; //Nullを許さない条件
	}

	/**
	 * DatabaseDriverType
	 */
	static enum DatabaseDriverType {
		/**
		 * Each constant carries a JDBC driver class name, returned by getDriver.
		 */
		ORACLE("oracle.jdbc.driver.OracleDriver"),
		IBM_DB2("COM.ibm.db2.jdbc.app.DB2Driver");

		private String driver;

		public String getDriver() {
			return driver;
		}

		DatabaseDriverType(String driver) {
			this.driver = driver;
		}
	}

	/**
	 * ItemType
	 */
	static enum PageItemType {
		FULLCHAR,
		FULL_KATA,
		FULL_HIRA,
		FULL_CHARACTER,
		FULL_SYMBOL,
		FULL_NUMBER,
		FULL_ALPHABET,
		FULL_ALPHABET_NUMBER,
		HALFCHAR,
		HALF_KATA,
		HALF_SYMBOL,
		HALF_NUMBER,
		HALF_ALPHABET,
		HALF_ALPHABET_NUMBER,
		HALF_AN_SYMBOL,
		DATE,
		REGULAR,
		MAIL,
		TEL,
		IP
	}
	/**
	 * ItemDisplayType
	 */
	static enum PageItemDisplayType {
		LABEL, // label
		HIDDEN, //非表示フィールド
		TITLE, // タイトル
		TEXT, // テキスト
		PASSWORD, // パスワードテキスト
		TEXTAREA, // 複数行テキスト
		RADIO, //ラジオボタン
		CHECK, //checkボタン
		CHECKBOX, //チェックボックス
		LIST, // リスト
		COMBO, // コンボ
		BUTTON, //ボタン
		LINK, //link
		ICON, //アイコン
		IMAGE, //画像
		FILE, //ファイル
		DATE;
	}
	/**
	 * ItemFormater(これのリストパラメータ)
	 */
	static enum PageItemFormater {
		MONEY,
		CALENDERJP,
		CALENDEREN,
		EMAIL,
		TEL,
		IPADDRESS,
		NUMBER
	}
	/**
	 * イベントタイプ
	 */
	static enum EventType {
		ONLOAD,
		ONUNLOAD,
		ONBLUR,
		ONCHANGE,
		ONFOCUS,
		ONRESET,
		ONSELECT,
		ONSUBMIT,
		ONABORT,
		ONKEYDOWN,
		ONKEYPRESS,
		ONKEYUP,
		ONCLICK,
		ONDBLCLICK,
		ONMOUSEDOWN,
		ONMOUSEMOVE,
		ONMOUSEOUT,
		ONMOUSEOVER,
		ONMOUSEUP
	}
	/**
	 * Sql Condition
	 */
	static enum SqlCondition {
		/**
		 * cond is the SQL operator text. Several values, such as "NOT LIKE" and "IS NOT", hold two
		 * words, so anything that joins them into SQL must put spaces around them.
		 */
		EQUAL("="), //等しい
		LESS("<"), //小さい
		GRATER(">"), //大きい
		LESS_EQUAL("<="), //以下
		GRATER_EQUAL(">="), //以上
		NOT_EQUAL("<>"), //等しくない
		LIKE("LIKE"), //曖昧検索
		NOT_LIKE("NOT LIKE"), //曖昧検索なし
		IS("IS"), //Nullの判断
		IS_NOT("IS NOT"), //Nullの否判断
		IN("IN"), // IN判断
		NOT_IN("NOT IN"), // NOT IN判断
		EXISTS("EXISTS"); // EXISTS条件
		private SqlCondition(String cond) {
			this.cond = cond;
		}

		private String cond;

		public String getCond() {
			return cond;
		}
	}
	/**
	 * IMEモード
	 */
	static enum ImeMode {
		AUTO, //auto type
		ACTIVE, //active type
		INACTIVE, //inactive type
		DISABLED;//disabled type
	}
	/**
	 * 桁数チェック区分
	 */
	static enum LengthCheckType {
		FULLCHAR, //全角
		HALFCHAR;//半角
	}
	/**
	 * メッセージ種類
	 */
	static enum MessageType {INFO,WARNING,ERROR}
	/**
	 * 表形式
	 */
	static enum Horizontal {LEFT,CENTER,RIGHT}
	/**
	 * Vertical alignment, used with Horizontal for table cells.
	 */
	static enum Vertical{TOP,MIDDLE,BUTTOM}

	/**
	 * チェック区分
	 */
	static enum CheckType {
		DATE_FORMAT,		//日時フォーマットのチェック
		DATE,  				//日付のチェック
		DATE_RANGE,	 		//日付範囲のチェック (<、<=、>、>= 及び BETWEEN を使用する)
		MAX_LENGTH, 		//最大桁数チェック
		MIN_LENGTH,			//最小桁数チェック
		LENGTH,				//桁数チェック
		MAX_BYTE_LENGTH,	//最大バイト数チェック
		MIN_BYTE_LENGTH,	//最小バイト数チェック
		BYTE_LENGTH,		//バイト長のチェック
		FULL_MAX_LENGTH,	//全角最大桁数チェック
		FULL_MIN_LENGTH,	//全角最小桁数チェック
		FULL_LENGTH,		//全角桁数チェック
		NUM_FORMAT,			//数値フォーマットチェック
		HALF_NUMBERIC,		//半角数字チェック
		HALF_ALPHABET,		//半角英字チェック
		HALF_ALPHABET_NUMBER,	//半角英数字チェック
		FULL_NUMBERIC,		//全角数字チェック
		FULL_ALPHABET,		//全角英字チェック
		FULL_ALPHABET_NUMBER,	//全角英数字チェック
		JP_CALENDAR,		//和暦チェック
		TEXT,				//テキストチェック
		COMPARE,			//項目比較チェック
		TEL_NUMBER,			//電話番号チェック
		MAIL_ADDRESS,		//メールアドレスチェック
		BLANK,				//未入力制限(スペース含む)
		HALF_CHAR,			//半角文字チェック
		FULL_CHAR,			//全角文字チェック
		FULL_KATA,			//全角カタカナチェック
		FULL_KANA,			//全角かなチェック
		HALF_MARK,			//半角記号チェック
		FULL_MARK,			//全角記号チェック
		FIRST_NAME,			//姓チェック
		LAST_NAME			//名チェック
		;
	}
	/**
	 * 数述区分
	 */
	static enum CalculationType {
		NOTHING,
		COUNT,
		DISTINCT_COUNT,
		SUM,
		AVERAGE,
		LOWEST,
		HIGHEST,
		STANDARD_DEVIATION,
		VARIANCE,
		SYSTEM,
		FIRST
	}
	
	/**
	 * ソート方案
	 */
	static enum DBSort {ASC,DESC}
	
	/**
	 * RuleType
	 */
	static enum RuleType{
		DB_MAPPING,
		INPUT,
		OUTPUT,
		CONDITION,
		PRECONDITION,
		UPDATE
	}
	
	/**
	 * OutputItemType and DataResourceType have the same constants but are separate types, so a
	 * value of one cannot be used as the other. It has to be mapped, for example by name().
	 */
	static enum OutputItemType {
		DB,CLASS,FILE,SESSION
	}
	
	static enum DataResourceType {
		DB,CLASS,FILE,SESSION
	}
	
	static enum DbFramework {
		JDBC, //索引通过jdbc方式
		HIBERNATE //索引通过hibernate方式
	}
	
	/**
	 * The trailing comma after STRING is allowed in Java and adds no constant.
	 */
	static enum SystemConstantType {
		NUMBER,//定数
		STRING,//文字列
	}
}
