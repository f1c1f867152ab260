/*
 * Holds one token of a parsed expression: its surface text, display name, element name, linked
 * element, token kind and, for operator tokens, the operator type. It is filled in one of two
 * ways. The first setToken overload copies another token. The second builds the token from an
 * Element and qualifies the name with the owning table for columns, or with the schema for tables.
 */
package com.st.ssg.expression;

import com.st.ssg.com.util.StringUtil;
import com.st.ssg.element.Element;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.db.DBObject;
import com.st.ssg.element.db.Schema;
import com.st.ssg.element.db.Table;
import com.st.ssg.expression.method.Operate;

public class SqlToken {
	/**
	 * Token categories. setToken(Element, TokenType) gives special naming only to DB_COLUMN and
	 * DB_TABLE; every other kind takes the element name as it is.
	 */
	public static enum TokenType {
		NAME,
    	PAGE_ITEM,
    	DB_COLUMN,
    	DB_TABLE,
    	KEYWORD,
    	SYMBOL,
    	OPERATOR,
    	VALUE,
    	CONSTANT,
    	SONOTA
    }
	private String original; //式の表面文字
	private String displayName; //表示名
	private String name; // element名
	private Element element;
	private TokenType tokenType;
	/**
	 * Non-null only on operator tokens; ExpressionToSource treats a token with a null value here
	 * as an operand.
	 */
	private Operate.OperatorType operatorType;
	
	/**
	 * Copies every field, including operatorType, so a copy of an operator token stays an operator
	 * downstream. A null argument leaves this token unchanged.
	 */
	public void setToken(SqlToken atoken) {
		if (atoken != null) {
			setOriginal(atoken.getOriginal());
			setTokenType(atoken.getTokenType());
			setDisplayName(atoken.getDisplayName());
			setName(atoken.getName());
			setElement(atoken.getElement());
			setOperatorType(atoken.getOperatorType());
		}
	}
	
	/**
	 * The element and the type are always stored, but name and displayName change only when the
	 * element is non-null, so a null element keeps their earlier values. Example: column "ID" in
	 * table "USERS" gives name "USERS.ID"; with no table, or a table with an empty name, it gives
	 * just "ID".
	 */
	public void setToken(Element anElement, TokenType atokenType) {
		setElement(anElement);
		setTokenType(atokenType);
		if (anElement != null) {
			switch(atokenType) {
			case DB_COLUMN: { //name = テーブル名．項目名　形式
					// The cast requires that a DB_COLUMN token carries a Column; any other element
					// type throws ClassCastException here.
					Table tabl = ((Column)anElement).getSelfTable();
					String schema = "";
					if (tabl != null) {
						schema = tabl.getName();
						// The dot is added only after a non-empty table name, so the result never
						// starts with a separator.
						if (!StringUtil.isNull(schema))
							schema += ".";
					}
					setName(schema + anElement.getName());
				}
				break;
			case DB_TABLE: {//name = スキーマ名．テーブル名　形式
					// For DB_TABLE the element must be a DBObject; its schema name becomes the
					// qualifier in the same way as the table name for columns.
					Schema scm = ((DBObject)anElement).getSchema();
					String schema = "";
					if (scm != null) {
						schema = scm.getName();
						if (!StringUtil.isNull(schema))
							schema += ".";
					}
					setName(schema + anElement.getName());
				}
				break;
			default:
				setName(anElement.getName());
				break;	
			}
			setDisplayName(anElement.getDisplayName());
		}
	}
	
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Element getElement() {
		return element;
	}
	public void setElement(Element element) {
		this.element = element;
	}
	public TokenType getTokenType() {
		return tokenType;
	}
	public void setTokenType(TokenType tokenType) {
		this.tokenType = tokenType;
	}
	
	/**
	 * Omits element and operatorType, so two tokens that print the same may still differ in those
	 * fields.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("original:").append(original).append(",");
		sb.append("displayName:").append(displayName).append(",");
		sb.append("name:").append(name).append(",");
		sb.append("tokenType:").append(tokenType).append(";");
		return sb.toString();
	}
	public String getOriginal() {
		return original;
	}
	public void setOriginal(String original) {
		this.original = original;
	}
	public Operate.OperatorType getOperatorType() {
		return operatorType;
	}
	public void setOperatorType(Operate.OperatorType operatorType) {
		this.operatorType = operatorType;
	}
	
}
