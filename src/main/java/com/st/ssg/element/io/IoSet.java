/*
 * On input, adds a computed string to a collection chosen by another expression. The value
 * expression's result is turned into text and stored in the Map or List that the name expression
 * evaluates to. An optional condition gates the whole step, and output does nothing. Unexpected
 * errors are wrapped as descriptor exceptions, while the engine's own SSGExceptions pass through
 * unchanged.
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

/**
 * basic set realization . <br>
 * 
 * <br>
 * 
 */
public class IoSet extends ElementIODescriptor {

	private Class<Object> type;
	private ExpressionIF name;
	private ExpressionIF condition;
	private ExpressionIF value;
	/**
	 * Keyed by attribute name; each entry is the public setter looked up by reflection in the
	 * static block, and a failed lookup is only printed.
	 */
	private static Map<String, Method> setters = new HashMap<String, Method>();
	static {
		try {
			Class<?> cls = IoSet.class;
			// class IoSet element setter in list
			String strValueSetter = StringUtil.getMethodName("set", "value");
			Method valueSetter = cls.getMethod(strValueSetter, ExpressionIF.class);
			setters.put("value", valueSetter);

			String strNameSetter = StringUtil.getMethodName("set", "name");
			Method nameSetter = cls.getMethod(strNameSetter, ExpressionIF.class);
			setters.put("name", nameSetter);

			String strConditionSetter = StringUtil.getMethodName("set", "condition");
			Method conditionSetter = cls.getMethod(strConditionSetter, ExpressionIF.class);
			setters.put("condition", conditionSetter);

			String strTypeSetter = StringUtil.getMethodName("set", "type");
			Method typeSetter = cls.getMethod(strTypeSetter, Class.class);
			setters.put("type", typeSetter);

		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

	}

	public Class<Object> getType() {
		return type;
	}

	public void setType(Class<Object> type) {
		this.type = type;
	}

	public ExpressionIF getName() {
		return name;
	}

	public void setName(ExpressionIF name) {
		this.name = name;
	}

	public ExpressionIF getCondition() {
		return condition;
	}

	public void setCondition(ExpressionIF condition) {
		this.condition = condition;
	}

	public ExpressionIF getValue() {
		return value;
	}

	public void setValue(ExpressionIF set) {
		this.value = set;
	}

	static Map<String, Method> getSetters() {
		return setters;
	}

	/**
	 * Returns null when nothing is missing.
	 */
	protected List<String> checkNecessaryAttribute() {
		// Name, type and value are required; condition is optional and is not checked here.
		List<String> attrNames = new ArrayList<String>();
		if (this.name == null) {
			attrNames.add("name");
		}
		if (this.type == null) {
			attrNames.add("type");
		}
		if (this.value == null) {
			attrNames.add("value");
		}

		if (attrNames.size() > 0) {
			return attrNames;
		} else {
			return null;
		}
	}

	/**
	 * No-op: this element acts only while reading.
	 */
	@Override
	protected void output(DescriptorHelper helper) throws SSGException {
	}

	@Override
	protected void input(DescriptorHelper helper) throws SSGException {
		// check condition
		if (!ElementIODescriptor.checkCondition(helper, this.getCondition())) {
			return;
		}
		try {
			String setValue = null;

			// A null result leaves setValue null, so nothing is added.
			Object result = this.getValue().getResult(helper);
			if (result != null) {
				// String.valueOf turns any result into text; for example, an Integer 5 becomes
				// "5".
				setValue = String.valueOf(result);
			}

			if (StringUtil.isNotNull(setValue)) {
				Object obj = this.getName().getResult(helper);

				// For a Map the string is both key and value, so adding "A" twice leaves one
				// entry, while a List keeps both copies; any other result type is ignored.
				if (obj instanceof Map<?, ?>) {
					((Map) obj).put(setValue, setValue);

				} else if (obj instanceof List<?>) {
					((List) obj).add(setValue);
				}
			}
		} catch (SSGException se) {
			throw se;
		} catch (Exception e) {
			// Any other exception, such as a failed cast or a null expression, is reported with
			// the descriptor path and the attribute name "type".
			throw new DescriptorException(e, "description.E0005", this.getDescriptorPath(), "type");
		}

	}

}
