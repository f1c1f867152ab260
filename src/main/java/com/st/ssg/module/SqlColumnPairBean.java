/*
 * Holds one selected column of a generated SQL statement: its alias, the separating comma, a
 * comment, and the related page item, column and rule. Templates read these by property name
 * through reflection.
 */
package com.st.ssg.module;

import com.st.ssg.com.util.StringUtil;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.page.PageItem;
import com.st.ssg.element.rule.Rule;
import com.st.ssg.expression.PrefixIF;

import java.lang.reflect.Method;

/**
 * SQL 查询 字段对应的关系
 * <p>SQL最终生成的SQL部分的查询字段: Column.Cynonym,Column.Cynonym
 */
public class SqlColumnPairBean implements PrefixIF, ExtractionIF {

	// 栏位
	private String column;

	// 别名
	private String cynonym;

	// 逗号
	private String comma;

	private String comment;

	// PageItem
	private PageItem item;

	// Column
	private Column col;

	// 规则
	private Rule rule;
	
	public Object getProperty(String members) throws ModuleDescriptorException {
		if (StringUtil.isNull(members)) {
			throw new ModuleDescriptorException("element.E0001",
					"null"); // $NON-NLS-1$
		}
		// members becomes a get-prefixed method name, which must be a public no-argument method of
		// this class; a missing method or a getter that throws is rethrown as element.E0001 with
		// the member name.
		String mthodName = StringUtil.getMethodName("get", members);
		try {
			Method method = this.getClass().getMethod(mthodName);

			return method.invoke(this);
		} catch (Exception e) {
			throw new ModuleDescriptorException(e,
					"element.E0001", members);
		}
	}
	/**
	 * Does nothing, so values are set only through the typed setters.
	 */
	public void setProperty(String property, Object value) {
	}

	public String getColumn() {
		return column;
	}

	public void setColumn(String column) {
		this.column = column;
	}

	public String getCynonym() {
		return cynonym;
	}

	public void setCynonym(String cynonym) {
		this.cynonym = cynonym;
	}

	public String getComma() {
		return comma;
	}

	public void setComma(String comma) {
		this.comma = comma;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public PageItem getItem() {
		return item;
	}

	public void setItem(PageItem item) {
		this.item = item;
	}

	public Column getCol() {
		return col;
	}

	public void setCol(Column col) {
		this.col = col;
	}
	public Rule getRule() {
		return rule;
	}
	public void setRule(Rule rule) {
		this.rule = rule;
	}
}
