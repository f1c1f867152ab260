/*
 * Holds one FROM-clause table string and its display name. getProperty reads any public
 * no-argument getter by member name through reflection. setProperty changes nothing, so values
 * come in only through setTableStr and setComment.
 */
package com.st.ssg.module;

import com.st.ssg.com.util.StringUtil;
import com.st.ssg.expression.PrefixIF;

import java.lang.reflect.Method;

/**
 * SQL FROM句の表（表名と別名、JOIN句）
 */
public class SqlTableBean implements PrefixIF, ExtractionIF {

	// FROM句の表文字列
	private String tableStr;

	// 表の表示名
	private String comment;

	/**
	 * The member name is turned into a public getter name by StringUtil.getMethodName and invoked
	 * by reflection. A null or empty name, a missing getter or a getter that throws all raise
	 * element.E0001.
	 */
	public Object getProperty(String members) throws ModuleDescriptorException {
		if (StringUtil.isNull(members)) {
			throw new ModuleDescriptorException("element.E0001",
					"null"); // $NON-NLS-1$
		}
		String mthodName = StringUtil.getMethodName("get", members);
		try {
			// getClass returns the runtime class, so public getters declared by a subclass can be
			// reached too.
			Method method = this.getClass().getMethod(mthodName);

			return method.invoke(this);
		} catch (Exception e) {
			// The original exception is kept as the cause, for example an
			// InvocationTargetException when the getter itself throws.
			throw new ModuleDescriptorException(e,
					"element.E0001", members);
		}
	}

	/**
	 * This is a no-op; values are changed only through the typed setters.
	 */
	public void setProperty(String property, Object value) {
	}

	public String getTableStr() {
		return tableStr;
	}

	public void setTableStr(String tableStr) {
		this.tableStr = tableStr;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
