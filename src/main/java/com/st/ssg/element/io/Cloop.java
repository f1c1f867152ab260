/*
 * Runs its sub-descriptors once per column and sets the current column index and a 1-based loop
 * index on the helper each time. On input, rule yields the column indexes. These are used on a
 * cloned helper after one condition check for the whole loop. On output, element yields a Map,
 * whose values are used, or a List. Columns are assigned one after another from start, each item
 * is registered under prefix, and the condition is checked per item on the caller's helper. The
 * last column, loop index and prefix therefore stay set after the loop.
 */
package com.st.ssg.element.io;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.PrefixIF;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 列のループです。<br>
 * 読み込み時はrule（#CLOOP）の列ごとに、出力時はelementの要素ごとにstart列から1列ずつ、
 * 現在列とループ番号（1から）を設定してサブディスクリプタを実行します。
 */
public class Cloop extends ElementIODescriptor {

	/**
	 * Prefix name under which each output item is registered.
	 */
	private String prefix;

	/**
	 * 出力する要素の式
	 */
	private ExpressionIF element;

	/**
	 * 出力開始列（1から）
	 */
	private ExpressionIF start;

	/**
	 * 読み込む列の式（#CLOOP）
	 */
	private ExpressionIF rule;

	/**
	 * Attribute-name-to-setter map filled once at class load by reflection.
	 */
	private static Map<String, Method> setters = new HashMap<String, Method>();

	static {
		try {
			Class<Cloop> cls = Cloop.class;
			String strPrefixSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_PREFIX);
			Method prefixSetter = cls.getMethod(strPrefixSetter, new Class<?>[] { String.class });
			setters.put(ElementIOConstIF.C_PREFIX, prefixSetter);

			String strElementSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_ELEMENT);
			Method elementSetter = cls.getMethod(strElementSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_ELEMENT, elementSetter);

			String strStartSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_START);
			Method startSetter = cls.getMethod(strStartSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_START, startSetter);

			String strRuleSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_RULE);
			Method ruleSetter = cls.getMethod(strRuleSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_RULE, ruleSetter);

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
	 * 必須属性はありません。
	 */
	@Override
	protected List<String> checkNecessaryAttribute() {
		// No attribute is checked, so a missing rule, element or start only surfaces when it is
		// dereferenced.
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

	public ExpressionIF getStart() {
		return start;
	}

	public void setStart(ExpressionIF start) {
		this.start = start;
	}

	public ExpressionIF getRule() {
		return rule;
	}

	public void setRule(ExpressionIF rule) {
		this.rule = rule;
	}

	/**
	 * 条件はループ全体で一度だけ確認します。
	 */
	@Override
	protected void input(DescriptorHelper helper) throws SSGException {
		if (!checkCondition(helper, getCondition())) {
			return;
		}
		// Working on a clone keeps the column and loop index changes off the caller's helper.
		DescriptorHelper helperClone = (DescriptorHelper) helper.clone();
		// Each value is passed to setColumnIndex unchanged, without the minus-one that output
		// applies to start.
		List<Integer> colIndexes = (List<Integer>) rule.getResult(helper);
		int loopIndex = 0;
		for (Integer colIndex : colIndexes) {
			helperClone.setColumnIndex(colIndex);
			loopIndex++;
			helperClone.setLoopIndex(loopIndex);
			callSubExecInput(helperClone);
		}
	}

	/**
	 * 要素ごとにプレフィックスを登録してから条件を確認します。Loopと同様、呼出し元のヘルパーを使います。
	 */
	@Override
	protected void output(DescriptorHelper helper) throws SSGException {
		Object result = element.getResult(helper);
		Iterator<PrefixIF> elements = null;
		if (result instanceof Map<?, ?>) {
			elements = ((Map<?, PrefixIF>) result).values().iterator();
		} else if (result instanceof List<?>) {
			elements = ((List<PrefixIF>) result).iterator();
		}
		// A result that is neither a Map nor a List, including null, outputs nothing.
		if (elements == null) {
			return;
		}
		// start is evaluated once, before any item's prefix is added. Start 3 with three items
		// gives column indexes 2, 3 and 4.
		int startCol = (Integer) start.getResult(helper) - 1;
		int loopIndex = 0;
		while (elements.hasNext()) {
			// The column advances before the condition check, so an item that fails the condition
			// leaves its column empty rather than shifting later items left.
			helper.setColumnIndex(startCol + loopIndex);
			loopIndex++;
			helper.setLoopIndex(loopIndex);
			helper.addPrefix(prefix, elements.next());
			if (!checkCondition(helper, getCondition())) {
				continue;
			}
			callSubExecOutput(helper);
		}
	}
}
