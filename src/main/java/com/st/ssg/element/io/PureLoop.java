/*
 * Repeats the child elements' output a counted number of times, with the count taken from start,
 * end and optional step expressions evaluated at run time. A static map links each attribute name
 * to its setter, and checkNecessaryAttribute reports start and end when they are absent. On
 * output, once the condition passes, the expressions are evaluated against the helper, cast to
 * integers, and callSubExecOutput runs once per loop pass. Input checks only the condition and
 * then does nothing more.
 */
package com.st.ssg.element.io;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.ConstIF;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.expression.ExpressionIF;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class PureLoop extends ElementIODescriptor implements ConstIF {

	private Logger logger = Logger.getLogger(PureLoop.class);

	// the setters keyed by attribute name.
	private static Map<String, Method> setters = new HashMap<String, Method>();
	private ExpressionIF start;
	private ExpressionIF end;
	private ExpressionIF step;
	private ExpressionIF condition;
	static {
		try {
			Class<PureLoop> cls = PureLoop.class;
			String strStartSetter = StringUtil.getMethodName("set", "start");
			Method startSetter = cls.getMethod(strStartSetter, ExpressionIF.class);
			setters.put("start", startSetter);

			String strEndSetter = StringUtil.getMethodName("set", "end");
			Method endSetter = cls.getMethod(strEndSetter, ExpressionIF.class);
			setters.put("end", endSetter);

			String strStepSetter = StringUtil.getMethodName("set", "step");
			Method stepSetter = cls.getMethod(strStepSetter, ExpressionIF.class);
			setters.put("step", stepSetter);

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

		// Returns the names of missing required attributes, or null when both are set; step and
		// condition are optional.
		List<String> attrNames = new ArrayList<String>();
		if (getStart() == null) {
			attrNames.add("start");
		}

		if (getEnd() == null) {
			attrNames.add("end");
		}

		if (attrNames.size() > 0) {
			return attrNames;
		}
		return null;
	}

	public ExpressionIF getStart() {
		return start;
	}

	public void setStart(ExpressionIF start) {
		this.start = start;
	}

	public ExpressionIF getEnd() {
		return end;
	}

	public void setEnd(ExpressionIF end) {
		this.end = end;
	}

	public ExpressionIF getStep() {
		return step;
	}

	public void setStep(ExpressionIF step) {
		this.step = step;
	}

	@Override
	public ExpressionIF getCondition() {
		return condition;
	}

	@Override
	public void setCondition(ExpressionIF condition) {
		this.condition = condition;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.st.ssg.element.io.ElementIODescriptor #input(com.st.ssg.element.io.DescriptorHelper)
	 */
	@Override
	protected void input(DescriptorHelper helper) throws SSGException {

		// Input runs no child elements, whatever the condition gives.
		if (!ElementIODescriptor.checkCondition(helper, getCondition())) {
			return;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.st.ssg.element.io.ElementIODescriptor #output(com.st.ssg.element.io.DescriptorHelper)
	 */
	@Override
	protected void output(DescriptorHelper helper) throws SSGException {

		if (!ElementIODescriptor.checkCondition(helper, getCondition())) {
			return;
		}

		// This is the same helper object, not a copy, so changes made by child elements carry into
		// later passes and back to the caller.
		DescriptorHelper helperClone = helper;

		int start = 0;
		int end = 0;
		// Step defaults to 1 when no step expression is set.
		int step = 1;

		Object objStart = getStart().getResult(helper);
		Object objEnd = getEnd().getResult(helper);
		Object objStep = null;

		ExpressionIF expStep = getStep();
		if (expStep != null) {
			objStep = expStep.getResult(helper);
		}

		// A null or non-Integer result fails the cast or unboxing, and is logged and rethrown as
		// SSGElementException.
		try {
			start = (Integer) objStart;
			end = (Integer) objEnd;
			if (objStep != null) {
				step = (Integer) objStep;
			}
		}
		catch (Exception ex) {
			logger.error(ex.getMessage());
			throw new SSGElementException("system", ex);
		}

		// End is exclusive: start 0, end 5 and step 2 give i = 0, 2, 4, so the children run three
		// times; start >= end runs them zero times.
		for (int i = start; i < end; i += step) {
			callSubExecOutput(helperClone);
		}
	}
}
