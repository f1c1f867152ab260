/*
 * Sets the current row to the row given by the start expression, then runs the child descriptors
 * against it. Input works on a clone of the helper, so the row change stays local to the children,
 * while output changes the caller's helper. On output, when range is set, a row is first copied
 * from the template sheet into place.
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

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;

/**
 * start属性の行（1から）を現在行にしてサブディスクリプタを実行します。<br>
 * 出力時、range属性（テンプレートシートの行番号、1から）があればその行をstartの行にコピーします。
 */
public class Row extends ElementIODescriptor {

	/**
	 * 行番号（1から）
	 */
	private ExpressionIF start;

	/**
	 * コピー元テンプレート行番号（1から）
	 */
	private Integer range;

	private static Map<String, Method> setters = new HashMap<String, Method>();

	static {
		try {
			Class<Row> cls = Row.class;
			String strStartSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_START);
			Method startSetter = cls.getMethod(strStartSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_START, startSetter);

			String strRangeSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_RANGE);
			// range is set as a plain Integer, not an expression, so the template row is fixed in
			// the descriptor.
			Method rangeSetter = cls.getMethod(strRangeSetter, new Class<?>[] { Integer.class });
			setters.put(ElementIOConstIF.C_RANGE, rangeSetter);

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
	 * startが必須です。
	 */
	@Override
	protected List<String> checkNecessaryAttribute() {
		List<String> attrNames = new ArrayList<String>();
		if (start == null) {
			attrNames.add(ElementIOConstIF.C_START);
		}
		if (attrNames.size() > 0) {
			return attrNames;
		}
		return null;
	}

	public ExpressionIF getStart() {
		return start;
	}

	public void setStart(ExpressionIF start) {
		this.start = start;
	}

	public Integer getRange() {
		return range;
	}

	public void setRange(Integer range) {
		this.range = range;
	}

	/**
	 * 複製したヘルパーの現在行を設定してサブディスクリプタを実行します。
	 */
	@Override
	protected void input(DescriptorHelper helper) throws SSGException {
		if (!checkCondition(helper, getCondition())) {
			return;
		}
		DescriptorHelper helperClone = (DescriptorHelper) helper.clone();
		// start is evaluated against the clone; subtracting 1 turns the 1-based row number into a
		// POI index.
		int rowIndex = (Integer) start.getResult(helperClone) - 1;
		// HSSFSheet.getRow returns null for a row that does not exist, so the children may receive
		// a null current row.
		helperClone.setRow(helperClone.getSheet().getRow(rowIndex));
		callSubExecInput(helperClone);
	}

	/**
	 * 呼出し元のヘルパーの現在行を設定するため、後続のディスクリプタもこの行から続けられます。
	 */
	@Override
	protected void output(DescriptorHelper helper) throws SSGException {
		if (!checkCondition(helper, getCondition())) {
			return;
		}
		HSSFSheet sheet = helper.getSheet();
		int rowIndex = (Integer) start.getResult(helper) - 1;
		HSSFRow row;
		if (range != null) {
			// Example: range 3 and start 10 copy template row index 2 to sheet row index 9, and
			// the copied row becomes current.
			row = ExcelUtil.copyRow(helper.getTemplateSheet(), range - 1, sheet, rowIndex);
		} else {
			// Without range the existing row is used as is, which may be null if the sheet has no
			// such row.
			row = sheet.getRow(rowIndex);
		}
		helper.setRow(row);
		callSubExecOutput(helper);
	}
}
