/*
 * Copies a rectangular block of template-sheet cells, values and formats together, into the
 * current output sheet; reading does nothing. The four source bounds are fixed 1-based integers.
 * The destination top-left corner comes from two expressions that are evaluated against the helper
 * when output runs. The static block builds an attribute-name-to-setter map once, and getSetters
 * exposes it. checkNecessaryAttribute reports every bound or start expression that is still null.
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

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;

/**
 * 出力時、テンプレートシートのセル範囲（from～、1から、両端を含む）を、
 * 現在のシートのtostartrow・tostartcolumnの位置（1から）に値と書式ごとコピーします。読み込み時は何もしません。
 */
public class BlockCopy extends ElementIODescriptor {

	private Integer fromstartrow;

	private Integer fromendrow;

	private Integer fromstartcolumn;

	private Integer fromendcolumn;

	private ExpressionIF tostartrow;

	private ExpressionIF tostartcolumn;

	/**
	 * Keyed by the attribute-name constants and filled once at class load with public setters
	 * found by reflection. Everything runs in one try block, so a lookup that fails prints its
	 * stack trace and leaves every later entry unregistered.
	 */
	private static Map<String, Method> setters = new HashMap<String, Method>();

	static {
		try {
			Class<BlockCopy> cls = BlockCopy.class;
			String[] fromNames = new String[] { ElementIOConstIF.C_FROMSTARTROW, ElementIOConstIF.C_FROMENDROW,
					ElementIOConstIF.C_FROMSTARTCOLUMN, ElementIOConstIF.C_FROMENDCOLUMN };
			for (String attrName : fromNames) {
				// All four source bounds have Integer setters, so one loop finds them; getMethod
				// only matches a public method whose single parameter is exactly Integer.
				Method setter = cls.getMethod(StringUtil.getMethodName("set", attrName), new Class<?>[] { Integer.class });
				setters.put(attrName, setter);
			}

			String strToStartRowSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_TOSTARTROW);
			Method toStartRowSetter = cls.getMethod(strToStartRowSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_TOSTARTROW, toStartRowSetter);

			String strToStartColumnSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_TOSTARTCOLUMN);
			Method toStartColumnSetter = cls.getMethod(strToStartColumnSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_TOSTARTCOLUMN, toStartColumnSetter);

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
	 * from～の4つとtostartrow、tostartcolumnが必須です。
	 */
	@Override
	protected List<String> checkNecessaryAttribute() {
		List<String> attrNames = new ArrayList<String>();
		if (fromstartrow == null) {
			attrNames.add(ElementIOConstIF.C_FROMSTARTROW);
		}
		if (fromendrow == null) {
			attrNames.add(ElementIOConstIF.C_FROMENDROW);
		}
		if (fromstartcolumn == null) {
			attrNames.add(ElementIOConstIF.C_FROMSTARTCOLUMN);
		}
		if (fromendcolumn == null) {
			attrNames.add(ElementIOConstIF.C_FROMENDCOLUMN);
		}
		if (tostartrow == null) {
			attrNames.add(ElementIOConstIF.C_TOSTARTROW);
		}
		if (tostartcolumn == null) {
			attrNames.add(ElementIOConstIF.C_TOSTARTCOLUMN);
		}
		// Returns null rather than an empty list when nothing is missing.
		if (attrNames.size() > 0) {
			return attrNames;
		}
		return null;
	}

	public Integer getFromstartrow() {
		return fromstartrow;
	}

	public void setFromstartrow(Integer fromstartrow) {
		this.fromstartrow = fromstartrow;
	}

	public Integer getFromendrow() {
		return fromendrow;
	}

	public void setFromendrow(Integer fromendrow) {
		this.fromendrow = fromendrow;
	}

	public Integer getFromstartcolumn() {
		return fromstartcolumn;
	}

	public void setFromstartcolumn(Integer fromstartcolumn) {
		this.fromstartcolumn = fromstartcolumn;
	}

	public Integer getFromendcolumn() {
		return fromendcolumn;
	}

	public void setFromendcolumn(Integer fromendcolumn) {
		this.fromendcolumn = fromendcolumn;
	}

	public ExpressionIF getTostartrow() {
		return tostartrow;
	}

	public void setTostartrow(ExpressionIF tostartrow) {
		this.tostartrow = tostartrow;
	}

	public ExpressionIF getTostartcolumn() {
		return tostartcolumn;
	}

	public void setTostartcolumn(ExpressionIF tostartcolumn) {
		this.tostartcolumn = tostartcolumn;
	}

	@Override
	protected void input(DescriptorHelper helper) throws SSGException {
	}

	/**
	 * テンプレートにない行のセルはコピーしません。
	 */
	@Override
	protected void output(DescriptorHelper helper) throws SSGException {
		if (!checkCondition(helper, getCondition())) {
			return;
		}
		HSSFSheet templateSheet = helper.getTemplateSheet();
		HSSFSheet sheet = helper.getSheet();
		// Converts 1-based to 0-based, for example tostartrow 5 becomes row index 4; the cast
		// requires the expression to yield an Integer.
		int toRow = (Integer) tostartrow.getResult(helper) - 1;
		int toCol = (Integer) tostartcolumn.getResult(helper) - 1;
		// i starts at fromstartrow-1 and runs while i < fromendrow, so both 1-based ends are
		// included: fromstartrow 2 and fromendrow 4 visit indexes 1, 2 and 3. toRow advances in
		// the loop header, so it moves even when a source row is skipped.
		for (int i = fromstartrow - 1; i < fromendrow; i++, toRow++) {
			HSSFRow srcRow = templateSheet.getRow(i);
			// Skipping a missing template row still advances toRow, which keeps the copied rows in
			// the same relative positions with a gap for the missing one.
			if (srcRow == null) {
				continue;
			}
			HSSFRow row = sheet.getRow(toRow);
			if (row == null) {
				row = sheet.createRow(toRow);
			}
			// col restarts at toCol for every row, so each copied row lines up under the same
			// destination columns.
			for (int j = fromstartcolumn - 1, col = toCol; j < fromendcolumn; j++, col++) {
				HSSFCell cell = row.getCell(col);
				if (cell == null) {
					cell = row.createCell(col);
				}
				// The destination cell is created first when absent, so copyCell always receives a
				// non-null target; the source cell may be null when the template cell is empty.
				ExcelUtil.copyCell(cell, srcRow.getCell(j));
			}
		}
	}
}
