/*
 * Collects the sheet rows that #RLOOP iterates over, starting from a 1-based start row and
 * advancing by an optional step. Parameter 2 either fixes an inclusive end row or is a condition
 * evaluated for each row against a cloned helper, stopping before the first row where it is true.
 * Without parameter 2 the loop runs to the sheet's last row. Rows the sheet does not define are
 * added as null.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.SSGMethodException;
import com.st.ssg.expression.Constant;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;

/**
 * <pre>
 * 概要説明
 * 指定した範囲（行）の行を順に取得します。
 * 使用方法
 *  #RLOOP( param1, param2, param3 ) 
 *   param1=開始行 
 *   param2=終了行or終了条件
 *   param3=行の増分（default=1）
 * *
 * 　注１）時系列データ（終了行が確定できない　データ数が不固定　終了フラグがある場合で使える。
 * </pre>
 * 
 */
public final class Rloop extends Method {

	private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
	private static final int C_MINPARAMCOUNT = 1;
	private static final int C_MAXPARAMCOUNT = 3;
	private static final String C_RETURNTYPE = Integer.class.getSimpleName();

	static {
		com.st.ssg.expression.Parameter param = new com.st.ssg.expression.Parameter();
		param.setType(Integer.class.getSimpleName());
		param.setRequired(true);
		C_CHECK_PARAMETERS.add(param);

		param = new com.st.ssg.expression.Parameter();
		param.setType(Object.class.getSimpleName());
		param.setRequired(false);
		C_CHECK_PARAMETERS.add(param);

		param = new com.st.ssg.expression.Parameter();
		param.setType(Integer.class.getSimpleName());
		param.setRequired(false);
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

	public List<HSSFRow> getResult(ExpressionHelperIF helper)
			throws SSGException {
		try {
			HSSFSheet sheet = helper.getSheet();
			int lastRow = sheet.getLastRowNum();
			List<HSSFRow> rowList = new ArrayList<HSSFRow>();

			List<ExpressionIF> typeParameters = getTypeParameters();
			Object startRowResult = typeParameters.get(0).getResult(helper);
			checkParameter(0, startRowResult);
			// check cell value is Number
			int startRow = (Integer) startRowResult - 1;

			int endRow = 0;
			// A non-constant parameter 2 leaves endRow at 0; it is then used only as a condition.
			if (typeParameters.size() > 1) {
				ExpressionIF endRowParam = typeParameters.get(1);
				if (endRowParam instanceof Constant) {
					Object endRowResult = endRowParam.getResult(helper);
					checkParameter(1, endRowResult);
					endRow = (Integer) endRowResult - 1;
				}
			} else {
				endRow = lastRow;
			}

			int step = 1;
			if (typeParameters.size() > 2) {
				// The step is evaluated with the given helper, so it may read the sheet or row.
				Object loopStep = typeParameters.get(2).getResult(helper);
				checkParameter(2, loopStep);
				// check cell value is Number
				step = (Integer) loopStep;
			}

			if (typeParameters.size() == 1 || typeParameters.get(1) instanceof Constant) {
				endRow = Math.min(endRow, lastRow);
				// Unlike RANGE, the end row here is inclusive and clamped to the last row:
				// parameters 2, 5, 2 give indexes 1 and 3, which are sheet rows 2 and 4.
				for (int i = startRow; i <= endRow; i += step) {
					HSSFRow row = sheet.getRow(i);
					rowList.add(row);
				}
			} else {
				ExpressionHelperIF helperClone = helper.clone();
				for (int i = startRow; i <= lastRow; i += step) {
					HSSFRow row = sheet.getRow(i);
					helperClone.setRow(row);
					ExpressionIF endRowParam = typeParameters.get(1);
					Object endRowResult = endRowParam.getResult(helperClone);
					// Parameter 2 is type-checked only on the first row; the row where it turns
					// true is left out.
					if (i == startRow) {
						checkParameter(1, endRowResult);
					}
					// Unboxing needs a Boolean; any other result fails the cast.
					boolean endFlg = (Boolean) endRowResult;
					if (endFlg) {
						break;
					}

					rowList.add(row);
				}
			}

			return rowList;
		} catch (SSGMethodException ex) {
			// Only SSGMethodException is rewrapped as method.E0003 naming RLOOP; other exceptions,
			// such as a failed cast, propagate unchanged.
			throw new SSGMethodException(ex, "method.E0003",
					Method_Name.RLOOP.name());
		}
	}
}
