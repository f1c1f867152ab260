/*
 * Iterates over a set of items and runs its child descriptors once per item. Input drives the loop
 * from the rule expression: a row-style rule yields spreadsheet rows and a column rule yields
 * column indexes, each set on a cloned helper together with a 1-based loop index. Output drives it
 * from the element expression, taking a Map's values or a List, and binds each item under the
 * prefix name. With a range set, output also copies a template row into the output sheet for each
 * item.
 */
package com.st.ssg.element.io;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.ConstIF;
import com.st.ssg.com.util.ExcelUtil;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.element.ElementIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.PrefixIF;
import com.st.ssg.expression.method.BlockLoop;
import com.st.ssg.expression.method.Cloop;
import com.st.ssg.expression.method.Rloop;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;

/**
 * basic loop realization . <br>
 * 
 * 
 */
public class Loop extends ElementIODescriptor implements ConstIF {

	private Logger logger = Logger.getLogger(Loop.class);

	/**
	 * Name under which each output item is registered in the helper.
	 */
	private String prefix;
	private ExpressionIF start;
	/**
	 * Expression of the elements to loop over.
	 */
	private ExpressionIF element;
	/**
	 * Sub element parse expression.
	 */
	private ExpressionIF rule;
	/**
	 * Element class type.
	 */
	private Class<ElementIF> type;
	/**
	 * One-based template row number, parsed as an integer; null means output writes no rows.
	 */
	private String range;
	private ExpressionIF condition;

	/**
	 * setter methods map
	 */
	private static Map<String, Method> setters = new HashMap<String, Method>();
	static {
		try {
			Class<?> cls = Loop.class;
			// class Loop element setter in Map
			String strPrefixSetter = StringUtil.getMethodName("set", "prefix");
			Method prefixSetter = cls.getMethod(strPrefixSetter, new Class[] { String.class });
			setters.put("prefix", prefixSetter);

			String strStartSetter = StringUtil.getMethodName("set", "start");
			Method startSetter = cls.getMethod(strStartSetter, new Class[] { ExpressionIF.class });
			setters.put("start", startSetter);

			String strElementSetter = StringUtil.getMethodName("set", "element");
			Method elementSetter = cls.getMethod(strElementSetter, new Class[] { ExpressionIF.class });
			setters.put("element", elementSetter);

			String strTypeSetter = StringUtil.getMethodName("set", "type");
			Method typeSetter = cls.getMethod(strTypeSetter, new Class[] { Class.class });
			setters.put("type", typeSetter);

			String strRuleSetter = StringUtil.getMethodName("set", "rule");
			Method ruleSetter = cls.getMethod(strRuleSetter, new Class[] { ExpressionIF.class });
			setters.put("rule", ruleSetter);

			String strRangeSetter = StringUtil.getMethodName("set", "range");
			Method rangeSetter = cls.getMethod(strRangeSetter, new Class[] { String.class });
			setters.put("range", rangeSetter);

			String strConditionSetter = StringUtil.getMethodName("set", "condition");
			Method conditionSetter = cls.getMethod(strConditionSetter, new Class[] { ExpressionIF.class });
			setters.put("condition", conditionSetter);

		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	static Map<String, Method> getSetters() {
		return setters;
	}

	/**
	 * No attribute is required: the list is always empty, so this always returns null.
	 */
	protected List<String> checkNecessaryAttribute() {
		List<String> attrNames = new ArrayList<String>();
		if (attrNames.size() > 0) {
			return attrNames;
		} else {
			return null;
		}
	}

	/**
	 * @return start. Begin position.
	 */
	public ExpressionIF getStart() {
		return start;
	}

	/**
	 * @param start
	 *            start
	 */
	public void setStart(ExpressionIF start) {
		this.start = start;
	}

	/**
	 * @return element expression
	 */
	public ExpressionIF getElement() {
		return element;
	}

	/**
	 * @param element
	 *            element expression
	 */
	public void setElement(ExpressionIF element) {
		this.element = element;
	}

	/**
	 * @return rule
	 */
	public ExpressionIF getRule() {
		return rule;
	}

	/**
	 * @param rule
	 *            rule
	 */
	public void setRule(ExpressionIF rule) {
		this.rule = rule;
	}

	/**
	 * 元素类型
	 * 
	 * @return 元素类型
	 */
	public Class<ElementIF> getType() {
		return type;
	}

	/**
	 * @param type
	 *            元素类型
	 */
	public void setType(Class<ElementIF> type) {
		this.type = type;
	}

	/**
	 * @return 前缀
	 */
	public String getPrefix() {
		return prefix;
	}

	/**
	 * @param prefix
	 *            前缀
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * @return range
	 */
	public String getRange() {
		return range;
	}

	/**
	 * @param range
	 *            range
	 */
	public void setRange(String range) {
		this.range = range;
	}

	public ExpressionIF getCondition() {
		return condition;
	}

	public void setCondition(ExpressionIF condition) {
		this.condition = condition;
	}

	protected void input(DescriptorHelper helper) throws SSGException {

		// check condition
		if (!ElementIODescriptor.checkCondition(helper, this.getCondition())) {
			return;
		}
		// convert front helper to local
		DescriptorHelper helperClone = (DescriptorHelper) helper.clone();
		// clear breakObject
		helperClone.setBreakObject(null);

		// The rule is evaluated with the caller's helper, but the children run on the clone, which
		// carries the current row or column and the loop index. Any other rule type is rejected
		// with E0005, naming the attribute "rule".
		if (this.rule instanceof Rloop || this.rule instanceof BlockLoop) {
			// rule format
			List<HSSFRow> rows = (List<HSSFRow>) this.rule.getResult(helper);
			logger.debug("The current loop size is:" + rows.size());
			// Counting starts at 0 and is raised before each child run, so the first row sees loop
			// index 1.
			int loopIndex = 0;
			// execute sub elements to sub result object.

			for (HSSFRow row : rows) {
				helperClone.setRow(row);
				// the same with output
				loopIndex++;
				helperClone.setLoopIndex(loopIndex);
				this.callSubExecInput(helperClone);
			}

		} else if (this.rule instanceof Cloop) {
			// Each column index is set on the clone in turn, while the clone's row stays whatever
			// the helper held before.
			List<Integer> colIndexes = ((Cloop) this.rule).getResult(helper);
			int loopIndex = 0;
			// execute sub elements to sub result object.

			for (Integer colIndex : colIndexes) {
				helperClone.setColumnIndex(colIndex);
				// the same with output
				loopIndex++;
				helperClone.setLoopIndex(loopIndex);
				this.callSubExecInput(helperClone);
			}
		}
		else {
			throw new DescriptorException("description.E0005", this.getDescriptorPath(), "rule");
		}

	}

	protected void output(DescriptorHelper helper) throws SSGException {
		// No clone on output: the loop index, the prefix binding and the current row are written
		// straight into the caller's helper and keep their last values after the loop.
		DescriptorHelper helperClone = helper;
		ExpressionIF elementExpress = this.getElement();
		PrefixIF elem = null;
		Object result = elementExpress.getResult(helperClone);
		Iterator<PrefixIF> elements = null;
		// Any other result, including null, leaves the iterator null, and the method returns
		// without running anything.
		if (result instanceof Map<?, ?>) {
			elements = ((Map<?, PrefixIF>) result).values().iterator();
		} else if (result instanceof List<?>) {
			elements = ((List<PrefixIF>) result).iterator();
		}
		if (elements == null) {
			return;
		}
		String range = this.getRange();
		String prefix = this.getPrefix();
		int loopIndex = 0;
		if (range == null) {
			// not template output
			while (elements.hasNext()) {
				loopIndex++;
				helperClone.setLoopIndex(loopIndex);
				elem = elements.next();
				helperClone.addPrefix(prefix, elem);
				// The condition runs after the prefix is bound, so it can test the current item; a
				// skipped item still counts toward the loop index.
				if (!ElementIODescriptor.checkCondition(helper, this.getCondition())) {
					continue;
				}
				// execute loop's sub elements.
				this.callSubExecOutput(helperClone);
			}
			return;
		}
		HSSFSheet sheet = helperClone.getSheet();
		HSSFSheet templateSheet = helperClone.getTemplateSheet();
		// Both numbers are one-based in the descriptor and converted here: with range "3" and
		// start 5, template row index 2 feeds output row index 4 for the first item.
		int templateRowIndex = Integer.parseInt(range) - 1;
		int outputRowStart = (Integer) this.getStart().getResult(helperClone) - 1;
		while (elements.hasNext()) {
			// from the second element on, copy the next template row
			if (loopIndex == 1) {
				templateRowIndex++;
			}
			loopIndex++;

			helperClone.setLoopIndex(loopIndex);
			elem = elements.next();
			helperClone.addPrefix(prefix, elem);

			// Item k lands at output row outputRowStart + k - 1, so rows are written
			// consecutively.
			HSSFRow currentRow = ExcelUtil.copyRow(templateSheet, templateRowIndex, sheet, outputRowStart
					+ loopIndex - 1);
			helperClone.setRow(currentRow);
			// The row is copied before the condition check, so a skipped item still leaves its
			// template row in the sheet, only without its children's output.
			if (!ElementIODescriptor.checkCondition(helper, this.getCondition())) {
				continue;
			}
			// execute loop's sub elements.
			this.callSubExecOutput(helperClone);
		}
	}


}
