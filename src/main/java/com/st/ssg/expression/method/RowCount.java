/*
 * Counts the lines in the text of its single parameter, such as the joined output of #RANGE, by
 * splitting it on C_CR.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * <pre>
 * 概要説明 
 *  RowCountは文字列（Rangeの結果など）の行数を取得するための関数です。 
 * 使用方法 
 *  #RowCount(param1)
 *    param1=行数を数える文字列
 * </pre>
 */
public class RowCount extends Method {
	private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
	private static final int C_MINPARAMCOUNT = 1;
	private static final int C_MAXPARAMCOUNT = 1;
	private static final String C_RETURNTYPE = Integer.class.getSimpleName();

	static {
		com.st.ssg.expression.Parameter param = new com.st.ssg.expression.Parameter();
		param.setType(String.class.getSimpleName());
		param.setRequired(true);
		C_CHECK_PARAMETERS.add(param);
	}

	@Override
	public List<com.st.ssg.expression.Parameter> getCheckParameters() {
		return C_CHECK_PARAMETERS;
	}

	@Override
	public int getMinParamCount() {
		return C_MINPARAMCOUNT;
	}

	@Override
	public int getMaxParamCount() {
		return C_MAXPARAMCOUNT;
	}

	@Override
	public String getReturnType() {
		return C_RETURNTYPE;
	}

	@Override
	public Integer getResult(ExpressionHelperIF helper) throws SSGException {

		List<ExpressionIF> parm = getTypeParameters();
		// A null parameter result throws NullPointerException from toString; a non-String result
		// is counted by its toString text.
		String obj = (parm.get(0)).getResult(helper).toString();
		// StringTokenizer skips empty tokens, so an empty string counts 0, blank lines are not
		// counted, and two texts joined by C_CR count 2.
		StringTokenizer st = new StringTokenizer(obj, C_CR);
		int count = 0;
		while (st.hasMoreTokens()) {
			st.nextToken();
			count++;
		}

		return count;
	}
}
