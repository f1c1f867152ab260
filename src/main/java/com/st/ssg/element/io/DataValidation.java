/*
 * On output, adds a list-type data validation to a rectangle of the current sheet; input does
 * nothing. value is turned into strings in one of three ways: from a List, from a Map's values, or
 * by splitting its string form on commas. The rows come from Merge.getRows, and the columns come
 * from start-column and the optional end-column, converted from 1-based. The rectangle and the
 * strings are then handed to ExcelUtil.setSheetDataValidation.
 */
package com.st.ssg.element.io;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.ExcelUtil;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.expression.ExpressionIF;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 出力時、現在のシートのセル範囲に選択リストの入力規則を設定します（行・列は1から、両端を含む）。<br>
 * valueはListかMap（値）、またはカンマ区切りの文字列です。start-rowを省略した場合は現在行、
 * end-rowはstart-row、end-columnはstart-columnが既定です。読み込み時は何もしません。
 */
public class DataValidation extends ElementIODescriptor {

	private ExpressionIF value;

	private ExpressionIF startRow;

	private ExpressionIF endRow;

	private ExpressionIF startColumn;

	private ExpressionIF endColumn;

	/**
	 * Attribute-name-to-setter map filled once at class load by reflection.
	 */
	private static Map<String, Method> setters = new HashMap<String, Method>();

	static {
		try {
			Class<DataValidation> cls = DataValidation.class;
			String strValueSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_VALUE);
			Method valueSetter = cls.getMethod(strValueSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_VALUE, valueSetter);

			String strStartRowSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_START_ROW);
			Method startRowSetter = cls.getMethod(strStartRowSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_START_ROW, startRowSetter);

			String strEndRowSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_END_ROW);
			Method endRowSetter = cls.getMethod(strEndRowSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_END_ROW, endRowSetter);

			String strStartColumnSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_START_COLUMN);
			Method startColumnSetter = cls.getMethod(strStartColumnSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_START_COLUMN, startColumnSetter);

			String strEndColumnSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_END_COLUMN);
			Method endColumnSetter = cls.getMethod(strEndColumnSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_END_COLUMN, endColumnSetter);

			String strConditionSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_CONDITION);
			Method conditionSetter = cls.getMethod(strConditionSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_CONDITION, conditionSetter);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return セッター群
	 */
	static Map<String, Method> getSetters() {
		return setters;
	}

	/**
	 * valueとstart-columnが必須です。
	 */
	@Override
	protected List<String> checkNecessaryAttribute() {
		// Only value and start-column are checked; start-row, end-row and end-column may be
		// absent.
		List<String> attrNames = new ArrayList<String>();
		if (value == null) {
			attrNames.add(ElementIOConstIF.C_VALUE);
		}
		if (startColumn == null) {
			attrNames.add(ElementIOConstIF.C_START_COLUMN);
		}
		if (attrNames.size() > 0) {
			return attrNames;
		}
		return null;
	}

	public ExpressionIF getValue() {
		return value;
	}

	public void setValue(ExpressionIF value) {
		this.value = value;
	}

	public ExpressionIF getStartRow() {
		return startRow;
	}

	public void setStartRow(ExpressionIF startRow) {
		this.startRow = startRow;
	}

	public ExpressionIF getEndRow() {
		return endRow;
	}

	public void setEndRow(ExpressionIF endRow) {
		this.endRow = endRow;
	}

	public ExpressionIF getStartColumn() {
		return startColumn;
	}

	public void setStartColumn(ExpressionIF startColumn) {
		this.startColumn = startColumn;
	}

	public ExpressionIF getEndColumn() {
		return endColumn;
	}

	public void setEndColumn(ExpressionIF endColumn) {
		this.endColumn = endColumn;
	}

	@Override
	protected void input(DescriptorHelper helper) throws SSGException {
	}

	@Override
	protected void output(DescriptorHelper helper) throws SSGException {
		if (!checkCondition(helper, getCondition())) {
			return;
		}
		Object result = value.getResult(helper);
		List<String> list = new ArrayList<String>();
		// A Map is replaced by a list of its values, so it goes through the List branch below.
		if (result instanceof Map<?, ?>) {
			result = new ArrayList<Object>(((Map<?, ?>) result).values());
		}
		if (result instanceof List<?>) {
			for (Object obj : (List<?>) result) {
				// String.valueOf turns a null element into the text "null".
				list.add(String.valueOf(obj));
			}
		} else {
			// Splits on commas without trimming, so "A, B" gives "A" and " B". Trailing empty
			// parts are dropped, so "A,B," gives two entries, and a null result becomes the single
			// entry "null".
			for (String str : String.valueOf(result).split(",")) {
				list.add(str);
			}
		}

		// rows[0] and rows[1] are used as the first and last row indexes of the rectangle.
		int[] rows = Merge.getRows(startRow, endRow, helper);
		// start-column 2 with end-column 4 gives column indexes 1 to 3; without end-column the
		// range is the single index 1.
		int firstCol = (Integer) startColumn.getResult(helper) - 1;
		int lastCol = firstCol;
		if (endColumn != null) {
			lastCol = (Integer) endColumn.getResult(helper) - 1;
		}
		// Narrowing to short keeps only the low 16 bits, so an index above 32767 becomes negative.
		ExcelUtil.setSheetDataValidation(helper.getSheet(), list.toArray(new String[list.size()]),
				(short) rows[0], (short) rows[1], (short) firstCol, (short) lastCol);
	}
}
