/*
 * Binds a named prefix in the helper: the value expression is evaluated against the helper, and
 * its result, which must be a PrefixIF, is registered under the name. Input and output do exactly
 * the same, the same kind of registration Loop performs for each item it iterates.
 */
package com.st.ssg.element.io;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.PrefixIF;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IoPrefix extends ElementIODescriptor {

	private ExpressionIF value;
	private String name;

	protected IoPrefix() {
	}
	/**
	 * Maps attribute names to the public setters found by reflection; a failed lookup is only
	 * printed, which leaves its key absent.
	 */
	private static Map<String, Method> setters = new HashMap<String, Method>();
	static {
		try {
			Class<?> cls = IoPrefix.class;
			// class IoPrefix element setter in list
			String strNameSetter = StringUtil.getMethodName("set", "name");
			Method nameSetter = cls.getMethod(strNameSetter, new Class[] { String.class });
			setters.put("name", nameSetter);

			String strValueSetter = StringUtil.getMethodName("set", "value");
			Method valueSetter = cls.getMethod(strValueSetter, new Class[] { ExpressionIF.class });
			setters.put("value", valueSetter);

		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
	
	protected static Map<String, Method> getSetters() {
		return setters;
	}

	/**
	 * Both name and value are required; an empty list means the element is complete.
	 */
	@Override
	protected List<String> checkNecessaryAttribute() {
		List<String> attrNames = new ArrayList<String>();
		if (this.name == null) {
			attrNames.add("name");
		}
		if (this.value == null) {
			attrNames.add("value");
		}
		return attrNames;
	}

	public ExpressionIF getValue() {
		return value;
	}

	public void setValue(ExpressionIF value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A result that is not a PrefixIF fails the cast with ClassCastException;
	 * checkNecessaryAttribute is what reports a missing name or value beforehand.
	 */
	@Override
	protected void output(DescriptorHelper helper) throws SSGException {
		helper.addPrefix(this.getName(), (PrefixIF) this.getValue().getResult(helper));
	}

	@Override
	protected void input(DescriptorHelper helper) throws SSGException {
		helper.addPrefix(this.getName(), (PrefixIF) this.getValue().getResult(helper));

	}

}
