/*
 * Runs its child descriptors only when its condition expression passes. On success it marks the
 * enclosing switch, found through this element's parent id, as matched, so the switch skips its
 * remaining branches. Input and output follow the same steps: check the condition, register the
 * flag, then recurse into the sub descriptors.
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
 * basic case realization . <br>
 * 
 */
public class IoCase extends ElementIODescriptor {

	protected IoCase() {
	}

	private static Map<String, Method> setters = new HashMap<String, Method>();
	static {
		try {
			Class<?> cls = IoSwitch.class;
			// class IoSwitch element setter in Map.
			String strConditionSetter = StringUtil.getMethodName("set", "condition");
			Method conditionSetter = cls.getMethod(strConditionSetter, new Class[] { ExpressionIF.class });
			setters.put("condition", conditionSetter);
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
	 * Condition is the one required attribute; an empty list means nothing is missing.
	 */
	protected List<String> checkNecessaryAttribute() {
		List<String> attrNames = new ArrayList<String>();
		if (this.getCondition() == null) {
			attrNames.add("condition");
		}
		return attrNames;
	}

	protected void output(DescriptorHelper helper) throws SSGException {
		// check switch's condition
		if (!ElementIODescriptor.checkCondition(helper, this.getCondition())) {
			// A failing condition returns before the flag is set, so the switch goes on to its
			// next child.
			return;
		}

		// register switch status.
		helper.registSwitchFlag(this.getParentId(), true);
		// execute sub descriptor.
		this.callSubExecOutput(helper);
	}

	protected void input(DescriptorHelper helper) throws SSGException {
		// check switch's condition
		if (!ElementIODescriptor.checkCondition(helper, this.getCondition())) {
			return;
		}

		// register switch status.
		helper.registSwitchFlag(this.getParentId(), true);
		// execute sub descriptor.
		this.callSubExecInput(helper);
	}

}
