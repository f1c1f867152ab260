/*
 * Reads or writes a rectangular block of sheet cells for the #RANGE expression method. getResult
 * turns 1-based row and column parameters into 0-based indexes, then joins each row's cells,
 * writing a tab for an empty cell and C_CR before every row but the first. The end row is either a
 * fixed number or a condition evaluated for each row. setCell reverses this: it splits a value on
 * C_CR and writes each line into successive rows from the start row, with leading tabs moving the
 * target column.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.ConstIF;
import com.st.ssg.com.util.ExcelUtil;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.ExcelAccessIF;
import com.st.ssg.core.SSGMethodException;
import com.st.ssg.expression.Constant;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;

/**
 * <pre>
 * 概要説明
 * Rangeは指定された範囲のセルの値を文字列として取得するための関数です。
 * 
 * 使用方法
 * *　#RANGE( param1, param2, param3, param4 ) 
 * 		param1=開始行 
 * 		param2=終了行or終了条件
 * 		param3=開始列 
 * 		param4=終了列
 * 			指定された箇所の値を結合して文字列として返します。
 * 			各行は横に結合し、上から下へ、順次縦結合して返します。
 * 			p2に条件式を指定した場合、条件を満たした行の手前までを結合して返します。
 * 			列の指定は１列も指定可にしています。
 * </pre>
 * 
 */
public final class Range extends Method implements ExcelAccessIF, ConstIF {

	private static Logger logger = Logger.getLogger(Range.class);
	private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
	/**
	 * With three parameters the block is a single column; the optional fourth sets the last
	 * column.
	 */
	private static final int C_MINPARAMCOUNT = 3;
	private static final int C_MAXPARAMCOUNT = 4;
	private static final String C_RETURNTYPE = String.class.getSimpleName();

	static {
		com.st.ssg.expression.Parameter param = new com.st.ssg.expression.Parameter();
		param.setType(Number.class.getSimpleName());
		param.setRequired(true);
		C_CHECK_PARAMETERS.add(param);

		param = new com.st.ssg.expression.Parameter();
		param.setType(Object.class.getSimpleName());
		param.setRequired(true);
		C_CHECK_PARAMETERS.add(param);

		param = new com.st.ssg.expression.Parameter();
		param.setType(Number.class.getSimpleName());
		param.setRequired(true);
		C_CHECK_PARAMETERS.add(param);

		param = new com.st.ssg.expression.Parameter();
		param.setType(Number.class.getSimpleName());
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

	public String getResult(ExpressionHelperIF helper) throws SSGException {
		try {

			HSSFSheet sheet = helper.getSheet();
			// POI's 0-based index of the last row; the loop never reads past it.
			int lastRow = sheet.getLastRowNum();

			List<ExpressionIF> typeParameters = getTypeParameters();
			Object startRowResult = typeParameters.get(0).getResult(helper);
			checkParameter(0, startRowResult);
			// check cell value is Number
			int startRow = (Integer) startRowResult - 1;

			int endRow = 0;
			// True means endRow is a 0-based exclusive bound; false means parameter 2 is evaluated
			// for each row as a condition.
			boolean fixedEnd = true;
			ExpressionIF endRowObject = typeParameters.get(1);
			if (endRowObject instanceof Constant) {
				Object endRowResult = endRowObject.getResult(helper);
				checkParameter(1, endRowResult);
				endRow = (Integer) endRowResult - 1;
			} else {
				// A non-constant that evaluates to an Integer is converted the same way. If
				// evaluation or the cast fails, endRow stays 0 and the parameter is evaluated per
				// row as an end condition.
				try {
					endRow = (Integer)endRowObject.getResult(helper) - 1;
				} catch (Exception e) {
					endRow = 0;
					fixedEnd = false;
				}
			}

			// Columns are evaluated with the given helper, so they may read the sheet or row.
			Object startColResult = typeParameters.get(2).getResult(helper);
			checkParameter(2, startColResult);
			// check cell value is Number
			int startCol = (Integer) startColResult - 1;
			int endCol = startCol;

			if (typeParameters.size() > 3) {
				Object endColResult = typeParameters.get(3).getResult(helper);
				checkParameter(3, endColResult);
				// check cell value is Number
				endCol = (Integer) endColResult - 1;
			}

			StringBuilder sb = new StringBuilder();
			// Conditions are evaluated against this clone, pointed at each row in turn, rather
			// than against the caller's helper.
			ExpressionHelperIF helperClone = helper.clone();
			// With a fixed end, the end row itself is excluded: parameters 2, 5, 1, 3 give
			// startRow 1 and endRow 4, so sheet rows 2 to 4 and columns 1 to 3 are read. An end
			// row at or before the start row returns an empty string.
			for (int i = startRow; i <= lastRow; i++) {
				StringBuilder sbRow = new StringBuilder();
				HSSFRow row = sheet.getRow(i);
				helperClone.setRow(row);
				if (fixedEnd) {
					if (i >= endRow) {
						break;
					}
				} else {
					Object endRowResult = endRowObject.getResult(helperClone);
					// The condition's type is checked only on the first row; the row where the
					// condition is true is not included.
					if (i == startRow) {
						checkParameter(1, endRowResult);
					}
					Boolean endFlg = (Boolean) endRowResult;
					if (endFlg) {
						break;
					}
				}

				if (i != startRow) {
					sbRow.append(C_CR);
				}

				for (int j = startCol; j <= endCol; j++) {
					// A missing row or cell is passed to getCellStringValue as null.
					HSSFCell cell = row == null ? null : row.getCell(j);
					String str = ExcelUtil.getCellStringValue(cell);
					// Non-empty values are joined with no separator, so a tab marks only an empty
					// cell: cells a, empty, c give a, tab, c.
					if (!StringUtil.isNull(str)) {
						sbRow.append(str);
					} else {
						sbRow.append("\t");
					}
				}
				// The row is appended only when the text left by trimLastTab passes
				// StringUtil.isNotNull.
				String tmp = StringUtil.trimLastTab(sbRow.toString());
				if (StringUtil.isNotNull(tmp)) {
					sb.append(StringUtil.trimLastTab(sbRow.toString()));
				}
			}
			return sb.toString();
		} catch (SSGMethodException me) {
			// Method errors pass through unchanged; any other exception, such as a failed Integer
			// cast, is wrapped as method.E0003 naming RANGE.
			throw me;
		} catch (Exception e) {
			throw new SSGMethodException(e, "method.E0003", Method_Name.RANGE
					.name());
		}
	}

	/**
	 * Writes objValue back starting at the cell given by parameters 1 and 3; parameters 2 and 4
	 * are not read. Returns the number of lines written, or returns 0 as soon as a target row or
	 * cell does not exist, leaving lines already written in place.
	 */
	public Integer setCell(ExpressionHelperIF helper, Object objValue)
			throws SSGException {
		List<ExpressionIF> typeParameters = getTypeParameters();
		int rowIndex = (Integer) typeParameters.get(0).getResult(
				helper) - 1;
		int colIndex = (Integer) typeParameters.get(2).getResult(
				helper) - 1;

		String [] values;
		if (!StringUtil.isNull(objValue)) {
			// StringTokenizer skips empty tokens, so blank lines between separators do not use up
			// a row.
			StringTokenizer st = new StringTokenizer((String) objValue, C_CR);
			values = new String[st.countTokens()];
			int index = 0;
			while (st.hasMoreTokens()) {
				values[index] = st.nextToken();
				index++;
			}			
		} else {
			// A value for which StringUtil.isNull is true still writes one empty string into the
			// first cell.
			values = new String[] {""};
		}
		int count = values.length;
		
		
		for (int i=0, j=rowIndex; i <count; i++,j++) {
			String str = values[i];

			// leading tabs shift the target column
			int tabPos = str.indexOf("\t");
			int tabLen = "\t".length();
			int tabCnt = 0;
			// Each leading tab is dropped and shifts the target column right by one. This undoes
			// the tab that getResult writes for an empty cell: "\t\tx" writes "x" two columns
			// right of colIndex.
			while (tabPos == 0) {
				str = str.substring(tabLen);
				tabPos = str.indexOf("\t");
				tabCnt++;
			}
			
			HSSFRow row = helper.getSheet().getRow(j);
			if (row == null) {
				return 0;
			}
			logger.debug("Range's current row is:" + j);
			// Only leading tabs move the column; tabs later in the line stay in the written text.
			HSSFCell cell = row.getCell(colIndex + tabCnt);
			if (cell == null) {
				return 0;
			}
			HSSFRichTextString rtext = new HSSFRichTextString(str);
			cell.setCellValue(rtext);
		}
		return count;
	}
}
