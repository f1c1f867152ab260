/*
 * Runs its child descriptors in order until one of them marks the switch as matched. First it
 * registers its id with a false flag; a case that passes its condition sets the flag to true, and
 * every later child is then skipped. Output registers the flag and runs the children directly on
 * the caller's helper, while input does both on a clone of the helper.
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
 * basic switch realization . <br>
 * 
 */
public class IoSwitch extends ElementIODescriptor {

	protected IoSwitch() {
	}

	private static Map<String, Method> setters = new HashMap<String, Method>();
	static {
		try {

			Class<?> cls = IoSwitch.class;
			// class IoSwitch element setter getter in map.
			String strIdSetter = StringUtil.getMethodName("set", "id");
			Method idSetter = cls.getMethod(strIdSetter, new Class[] { String.class });
			setters.put("id", idSetter);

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
	 * Only id is required; returns null, not an empty list, when it is present.
	 */
	protected List<String> checkNecessaryAttribute() {
		// check necessary attribute
		List<String> attrNames = new ArrayList<String>();
		if (this.getId() == null) {
			attrNames.add("id");
		}

		if (attrNames.size() > 0) {
			return attrNames;
		} else {
			return null;
		}

	}

	protected void output(DescriptorHelper helper) throws SSGException {
		List<ElementIODescriptorIF> subs = null;
		String id = this.getId();
		// register switch default status.
		helper.registSwitchFlag(id, false);

		subs = this.getSubDescriptors();
		if (subs == null || subs.isEmpty()) {
			return;
		}

		for (ElementIODescriptorIF sub : subs) {
			// The flag is reread before each child, so with children case A, case B, default, a
			// matching A stops both B and the default from running.
			Boolean switchFlg = helper.getSwitchCondition(id);
			if (switchFlg != null && switchFlg) {
				continue;
			}
			// execute sub descriptors.
			sub.execOutput(helper);
		}
	}

	protected void input(DescriptorHelper helper) throws SSGException {
		DescriptorHelper helperClone = (DescriptorHelper) helper.clone();
		List<ElementIODescriptorIF> subs = null;
		String id = this.getId();
		// register switch default status.
		helperClone.registSwitchFlag(id, false);

		subs = this.getSubDescriptors();
		if (subs == null || subs.isEmpty()) {
			// With no children the flag is still registered, but nothing runs.
			return;
		}

		for (ElementIODescriptorIF sub : subs) {
			Boolean switchFlg = helperClone.getSwitchCondition(id);
			if (switchFlg != null && switchFlg) {
				continue;
			}

			// execute sub descriptors.
			sub.execInput(helperClone);

		}

	}

}
