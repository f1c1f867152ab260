/*
 * Runs its sub-descriptors once per block of rows and sets a 1-based block loop index before each
 * run. On input, rule yields the rows where blocks start. Each row that passes the condition
 * becomes the current row of a cloned helper, so the caller's current row is untouched. On output,
 * element yields a Map, whose values are used, or a List. Each item is registered under prefix on
 * the caller's own helper. When range is set, the template rows are copied to the row that start
 * evaluates to, and the block's first row becomes current. Because output uses the caller's
 * helper, the current row, prefix and block index left by the last item stay visible after the
 * loop.
 */
package com.st.ssg.element.io;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.ExcelUtil;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.PrefixIF;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;

/**
 * 行ブロックのループです。ブロックループ番号（1から）を設定してサブディスクリプタを実行します。<br>
 * 読み込み時はruleの行のうちconditionを満たす行ごとに、その行を現在行（ブロックの先頭）にします。<br>
 * 出力時はelementの要素ごとに、range（テンプレートの行"r1,r2"、1から）をstartの行にコピーし、
 * その先頭行を現在行にします。
 */
public class BlockLoop extends ElementIODescriptor {

	/**
	 * Prefix name under which each output item is registered for the condition and the
	 * sub-descriptors.
	 */
	private String prefix;

	/**
	 * 出力する要素の式
	 */
	private ExpressionIF element;

	/**
	 * ブロック先頭行の式（#RLOOP）
	 */
	private ExpressionIF rule;

	/**
	 * ブロックのテンプレート行 "r1,r2" または "r"（1から）
	 */
	private String range;

	/**
	 * ブロックの出力先頭行（1から）
	 */
	private ExpressionIF start;

	/**
	 * Attribute-name-to-setter map built at class load; it is also handed to setBlockLoopSetters.
	 */
	private static Map<String, Method> setters = new HashMap<String, Method>();

	static {
		try {
			Class<BlockLoop> cls = BlockLoop.class;
			String strPrefixSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_PREFIX);
			Method prefixSetter = cls.getMethod(strPrefixSetter, new Class<?>[] { String.class });
			setters.put(ElementIOConstIF.C_PREFIX, prefixSetter);

			String strElementSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_ELEMENT);
			Method elementSetter = cls.getMethod(strElementSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_ELEMENT, elementSetter);

			String strRuleSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_RULE);
			Method ruleSetter = cls.getMethod(strRuleSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_RULE, ruleSetter);

			String strRangeSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_RANGE);
			Method rangeSetter = cls.getMethod(strRangeSetter, new Class<?>[] { String.class });
			setters.put(ElementIOConstIF.C_RANGE, rangeSetter);

			String strStartSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_START);
			Method startSetter = cls.getMethod(strStartSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_START, startSetter);

			String strConditionSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_CONDITION);
			Method conditionSetter = cls.getMethod(strConditionSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_CONDITION, conditionSetter);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		// Runs even when a reflective lookup above failed, so the map passed on may be incomplete.
		setBlockLoopSetters(setters);
	}

	/**
	 * @return セッター群
	 */
	static Map<String, Method> getSetters() {
		return setters;
	}

	/**
	 * 必須属性はありません。
	 */
	@Override
	protected List<String> checkNecessaryAttribute() {
		// No attribute is checked, so a missing rule, element or start only surfaces when input or
		// output dereferences it.
		return null;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public ExpressionIF getElement() {
		return element;
	}

	public void setElement(ExpressionIF element) {
		this.element = element;
	}

	public ExpressionIF getRule() {
		return rule;
	}

	public void setRule(ExpressionIF rule) {
		this.rule = rule;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public ExpressionIF getStart() {
		return start;
	}

	public void setStart(ExpressionIF start) {
		this.start = start;
	}

	/**
	 * 条件は行ごとに、その行を現在行にして確認します。
	 */
	@Override
	protected void input(DescriptorHelper helper) throws SSGException {
		// Working on a clone keeps setRow and setBlockLoopIndex changes off the caller's helper.
		DescriptorHelper helperClone = (DescriptorHelper) helper.clone();
		List<HSSFRow> rows = (List<HSSFRow>) rule.getResult(helper);
		int blockLoopIndex = 0;
		for (HSSFRow row : rows) {
			helperClone.setRow(row);
			if (!checkCondition(helperClone, getCondition())) {
				continue;
			}
			// Only rows that pass the condition are numbered. If the rule rows are 3, 7 and 9 and
			// row 7 fails, the blocks get indexes 1 and 2.
			blockLoopIndex++;
			helperClone.setBlockLoopIndex(blockLoopIndex);
			callSubExecInput(helperClone);
		}
	}

	/**
	 * Loopと同様、呼出し元のヘルパーを使います。rangeがあるとき、サブディスクリプタの実行後の現在行は
	 * ブロックの最終行より前になりません。
	 */
	@Override
	protected void output(DescriptorHelper helper) throws SSGException {
		Object result = element.getResult(helper);
		Iterator<PrefixIF> elements = null;
		// A Map contributes its values in the map's own iteration order. Any other result,
		// including null, leaves elements null and the method returns without running anything.
		if (result instanceof Map<?, ?>) {
			elements = ((Map<?, PrefixIF>) result).values().iterator();
		} else if (result instanceof List<?>) {
			elements = ((List<PrefixIF>) result).iterator();
		}
		if (elements == null) {
			return;
		}
		int blockLoopIndex = 0;
		while (elements.hasNext()) {
			// Unlike input, the index is incremented before the condition check, so skipped items
			// still use up numbers: with three items where the second fails, the runs see 1 and 3.
			blockLoopIndex++;
			helper.setBlockLoopIndex(blockLoopIndex);
			// The item is registered before the condition is checked, so the condition can refer
			// to the current item.
			helper.addPrefix(prefix, elements.next());
			if (!checkCondition(helper, getCondition())) {
				continue;
			}
			// Without range, no rows are copied and the sub-descriptors run on whatever row is
			// current.
			if (range == null) {
				callSubExecOutput(helper);
				continue;
			}
			// Parsed again for every item: "3,5" gives templateStart 2 and templateEnd 4, and "3"
			// gives 2 for both. A part that is not a number throws NumberFormatException.
			String[] ranges = range.split(",");
			int templateStart = Integer.parseInt(ranges[0]) - 1;
			int templateEnd = templateStart;
			if (ranges.length > 1) {
				templateEnd = Integer.parseInt(ranges[1]) - 1;
			}
			HSSFSheet sheet = helper.getSheet();
			// start is evaluated after the item's prefix is added, so it can depend on the item or
			// on the row left by the previous block. With start 10 and range "3,5", blockStart is
			// 9 and blockEnd is 11.
			int blockStart = (Integer) start.getResult(helper) - 1;
			int blockEnd = blockStart + templateEnd - templateStart;
			ExcelUtil.copyRows(helper.getTemplateSheet(), templateStart, templateEnd, sheet, blockStart);
			// Reads the row back after copyRows, so the block's first row must exist by then.
			helper.setRow(sheet.getRow(blockStart));
			callSubExecOutput(helper);
			// If the sub-descriptors moved past the block, their row is kept. Otherwise the
			// current row moves to the block's last row: with blockEnd 11 and the sub-descriptors
			// leaving row 9, the current row becomes 11.
			if (helper.getRow().getRowNum() < blockEnd) {
				helper.setRow(sheet.getRow(blockEnd));
			}
		}
	}
}
