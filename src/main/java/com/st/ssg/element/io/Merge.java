/*
 * On output, evaluates the row and column expressions and adds a merged region to the current
 * sheet; on input it does nothing. Rows and columns are written 1-based in the descriptor and
 * converted to 0-based indexes before being passed to POI. getRows is static with package access
 * and computes the row pair from the expressions, falling back to the helper's current row.
 */
package com.st.ssg.element.io;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.expression.ExpressionIF;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.util.CellRangeAddress;

/**
 * 出力時、現在のシートのセル範囲を結合します（行・列は1から、両端を含む）。<br>
 * start-rowを省略した場合は現在行、end-rowを省略した場合はstart-rowの行です。読み込み時は何もしません。
 */
public class Merge extends ElementIODescriptor {

	private ExpressionIF startRow;

	private ExpressionIF endRow;

	private ExpressionIF startColumn;

	private ExpressionIF endColumn;

	/**
	 * Attribute name to setter, built once by reflection in the static block.
	 */
	private static Map<String, Method> setters = new HashMap<String, Method>();

	static {
		// A missing setter is printed, not rethrown, which leaves the map without that attribute
		// and any registered after it.
		try {
			Class<Merge> cls = Merge.class;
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
	 * start-columnとend-columnが必須です。
	 */
	@Override
	protected List<String> checkNecessaryAttribute() {
		List<String> attrNames = new ArrayList<String>();
		// Rows are optional because getRows supplies defaults; the columns have none.
		if (startColumn == null) {
			attrNames.add(ElementIOConstIF.C_START_COLUMN);
		}
		if (endColumn == null) {
			attrNames.add(ElementIOConstIF.C_END_COLUMN);
		}
		// null rather than an empty list means all required attributes are present.
		if (attrNames.size() > 0) {
			return attrNames;
		}
		return null;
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
		int[] rows = getRows(startRow, endRow, helper);
		// Column expressions must yield Integer, or the cast throws ClassCastException;
		// subtracting 1 gives POI's 0-based index, so start-column 2 and end-column 4 become 1 and
		// 3.
		int firstCol = (Integer) startColumn.getResult(helper) - 1;
		int lastCol = (Integer) endColumn.getResult(helper) - 1;
		// Example: with no start-row and the current row at index 4, start-column 2 and end-column
		// 4 merge rows 4 to 4 and columns 1 to 3, that is cells B5:D5.
		helper.getSheet().addMergedRegion(new CellRangeAddress(rows[0], rows[1], firstCol, lastCol));
	}

	/**
	 * 開始行・終了行（1始まり）から行範囲（0始まり）を求めます。開始行がなければ現在行、終了行がなければ開始行です。
	 */
	static int[] getRows(ExpressionIF startRow, ExpressionIF endRow, DescriptorHelper helper) throws SSGException {
		int firstRow;
		if (startRow != null) {
			firstRow = (Integer) startRow.getResult(helper) - 1;
		} else {
			// getRowNum is already 0-based, so nothing is subtracted here; this path needs the
			// helper to have a current row.
			firstRow = helper.getRow().getRowNum();
		}
		// Without end-row the range is one row tall; start-row 3 alone gives {2, 2}.
		int lastRow = firstRow;
		if (endRow != null) {
			lastRow = (Integer) endRow.getResult(helper) - 1;
		}
		return new int[] { firstRow, lastRow };
	}
}
