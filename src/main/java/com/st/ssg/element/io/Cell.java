/*
 * Binds one cell to one value expression. On input, the result of position is stored through
 * value. On output, the result of value is written into the cell that position refers to. Both
 * directions check the condition first and do nothing if it fails, and both evaluate their
 * expressions against the helper passed in, so an enclosing loop's current row or column applies.
 */
package com.st.ssg.element.io;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.ExcelAccessIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.ReferenceVariable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * セルとプロパティを対応付けます。<br>
 * position属性はセルを指す式（#CELL、#RANGE）です。
 * 読み込み時はセルの値をvalue（$prefix:property）に設定し、出力時はvalueの値をセルに書き込みます。
 */
public class Cell extends ElementIODescriptor {

	/**
	 * セルを指す式
	 */
	private ExpressionIF position;

	/**
	 * 値
	 */
	private ExpressionIF value;

	/**
	 * Attribute-name-to-setter map filled once at class load by reflection.
	 */
	private static Map<String, Method> setters = new HashMap<String, Method>();

	static {
		try {
			Class<Cell> cls = Cell.class;
			String strPositionSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_POSITION);
			Method positionSetter = cls.getMethod(strPositionSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_POSITION, positionSetter);

			String strValueSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_VALUE);
			Method valueSetter = cls.getMethod(strValueSetter, new Class<?>[] { ExpressionIF.class });
			setters.put(ElementIOConstIF.C_VALUE, valueSetter);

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
	 * positionとvalueが必須です。
	 */
	@Override
	protected List<String> checkNecessaryAttribute() {
		List<String> attrNames = new ArrayList<String>();
		if (position == null) {
			attrNames.add(ElementIOConstIF.C_POSITION);
		}
		if (value == null) {
			attrNames.add(ElementIOConstIF.C_VALUE);
		}
		// Returns null rather than an empty list when both attributes are present.
		if (attrNames.size() > 0) {
			return attrNames;
		}
		return null;
	}

	public ExpressionIF getPosition() {
		return position;
	}

	public void setPosition(ExpressionIF position) {
		this.position = position;
	}

	public ExpressionIF getValue() {
		return value;
	}

	public void setValue(ExpressionIF value) {
		this.value = value;
	}

	/**
	 * セルの値をvalueに設定します。valueは$prefix:propertyでなければなりません。
	 */
	@Override
	protected void input(DescriptorHelper helper) throws SSGException {
		if (!checkCondition(helper, getCondition())) {
			return;
		}
		// The value expression is cast to ReferenceVariable to store the result, so any other kind
		// of expression throws ClassCastException here.
		Object result = position.getResult(helper);
		((ReferenceVariable) value).setResult(helper, result);
	}

	/**
	 * valueの値をセルに書き込みます。positionはセルに書き込める式（#CELL、#RANGE）でなければなりません。
	 */
	@Override
	protected void output(DescriptorHelper helper) throws SSGException {
		if (!checkCondition(helper, getCondition())) {
			return;
		}
		// Only position expressions that implement ExcelAccessIF can write. Any other kind raises
		// DescriptorException with key E0005, this descriptor's path and the position attribute
		// name.
		if (position instanceof ExcelAccessIF) {
			((ExcelAccessIF) position).setCell(helper, value.getResult(helper));
		} else {
			throw new DescriptorException("description.E0005", getDescriptorPath(), ElementIOConstIF.C_POSITION);
		}
	}
}
