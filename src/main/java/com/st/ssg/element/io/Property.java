package com.st.ssg.element.io;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.ReferenceVariable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This definition assigns the result of a value expression to a reference
 * variable.
 */
public class Property extends ElementIODescriptor {

	/**
	 * Specifies the name of a property.
	 */
	private ExpressionIF name;

	/**
	 * Specifies the value of a property.
	 */
	private ExpressionIF value;

	// condition

	private ExpressionIF condition;

	// the setters keyed by attribute name.
	private static Map<String, Method> setters = new HashMap<String, Method>();

	static {
		// Setters are looked up by reflection once, when the class loads. The keys are the
		// attribute names this descriptor accepts. A failed lookup is only printed, so that key
		// and every later one stay out of the map.
		try {
			Class<Property> cls = Property.class;
			String strNameSetter = StringUtil.getMethodName("set", "name");
			Method nameSetter = cls.getMethod(strNameSetter, ExpressionIF.class);
			setters.put("name", nameSetter);

			String strValueSetter = StringUtil.getMethodName("set", "value");
			Method valueSetter = cls.getMethod(strValueSetter, ExpressionIF.class);
			setters.put("value", valueSetter);

			// condition
			String strConditionSetter = StringUtil.getMethodName("set", "condition");
			Method conditionSetter = cls.getMethod(strConditionSetter, ExpressionIF.class);
			setters.put("condition", conditionSetter);
		}
		catch (SecurityException e) {
			e.printStackTrace();
		}
		catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	/**
	 * get the condition expression.
	 */
	@Override
	public ExpressionIF getCondition() {
		return condition;
	}

	/**
	 * set the condition expression.
	 */
	@Override
	public void setCondition(ExpressionIF condition) {
		this.condition = condition;
	}

	/**
	 * Returns the setters keyed by attribute name.
	 * 
	 * @return the setters collection.
	 */
	static Map<String, Method> getSetters() {
		return setters;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.st.ssg.element.Element#checkNecessaryAttribute()
	 */
	@Override
	protected List<String> checkNecessaryAttribute() {
		// Every missing required attribute is listed, so name and value are reported together. The
		// result is null rather than an empty list when both are set.
		List<String> attrNames = new ArrayList<String>();
		if (name == null) {
			attrNames.add("name");
		}
		if (value == null) {
			attrNames.add("value");
		}
		if (attrNames.size() > 0) {
			return attrNames;
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.st.ssg.element.io.ElementIODescriptor
	 */
	@Override
	protected void input(DescriptorHelper helpper) throws SSGException {
		// When the condition is not met, the variable keeps its previous value.
		if (!ElementIODescriptor.checkCondition(helpper, getCondition())) {
			return;
		}

		// The name expression must be a ReferenceVariable; any other expression type throws
		// ClassCastException here.
		ReferenceVariable refVar = (ReferenceVariable) getName();
		Object result = value.getResult(helpper);
		refVar.setResult(helpper, result);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.st.ssg.element.io.ElementIODescriptor
	 */
	@Override
	protected void output(DescriptorHelper helpper) throws SSGException {
		if (!ElementIODescriptor.checkCondition(helpper, getCondition())) {
			return;
		}

		// Output makes the same assignment as input, so a property takes effect in both
		// directions.
		ReferenceVariable refVar = (ReferenceVariable) getName();
		Object result = value.getResult(helpper);
		refVar.setResult(helpper, result);
	}

	/**
	 * Obtains the property name.
	 * 
	 * @return returns the property name expression.
	 */
	public ExpressionIF getName() {
		return name;
	}

	/**
	 * Set the property name.
	 * 
	 * @param name
	 *          is the property name.
	 */
	public void setName(ExpressionIF name) {
		this.name = name;
	}

	/**
	 * Obtains the property value.
	 * 
	 * @return returns the property value.
	 */
	public ExpressionIF getValue() {
		return value;
	}

	/**
	 * Set the property value.
	 * 
	 * @param value
	 *          is the property value.
	 */
	public void setValue(ExpressionIF value) {
		this.value = value;
	}
}
