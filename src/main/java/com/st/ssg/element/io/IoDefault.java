/*
 * Acts as a switch's fallback branch: it has no attributes and an empty setter map, and it runs
 * its child descriptors unconditionally in both directions. The enclosing switch's loop skips it
 * once an earlier case has registered a match.
 */
package com.st.ssg.element.io;

import com.st.ssg.com.SSGException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IoDefault extends ElementIODescriptor {

	protected IoDefault() {
	}

	private static Map<String, Method> setters = new HashMap<String, Method>();

	protected static Map<String, Method> getSetters() {
		return setters;
	}

	@Override
	protected List<String> checkNecessaryAttribute() {
		List<String> attrNames = new ArrayList<String>();
		return attrNames;
	}

	@Override
	protected void output(DescriptorHelper helper) throws SSGException {
		// execute sub descriptor.
		this.callSubExecOutput(helper);
	}

	@Override
	protected void input(DescriptorHelper helper) throws SSGException {

		// execute sub descriptor.
		this.callSubExecInput(helper);

	}

}
