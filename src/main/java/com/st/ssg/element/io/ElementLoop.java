/*
 * Iterates over the collection that an element expression yields and runs the child descriptors
 * once per item during reading, binding each item under the prefix attribute and setting the loop
 * index. Its own condition field shadows the base class's, so the condition attribute is stored
 * here and checked at the start of input. Writing does nothing.
 */
package com.st.ssg.element.io;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.ConstIF;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.PropertyIF;
import com.st.ssg.module.ModuleProperty;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElementLoop extends ElementIODescriptor implements ConstIF{

	private String prefix;
	
	private ExpressionIF element;
	
	private ExpressionIF condition;
	
	private static Map<String, Method> setters = new HashMap<String, Method>();

	static{
		// Registers setters for the prefix, element and condition attributes, so getInstance
		// rejects any other attribute on this tag; a failed lookup only prints a trace and leaves
		// that attribute unregistered.
		try{ 
			Class<ElementLoop> cls = ElementLoop.class;
			String strPrefixSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_PREFIX);
			Method prefixSetter = cls.getMethod(strPrefixSetter, new Class<?>[]{String.class});
			setters.put(ElementIOConstIF.C_PREFIX, prefixSetter);
			
			String strElementSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_ELEMENT);
			Method elementSetter = cls.getMethod(strElementSetter, new Class<?>[]{ExpressionIF.class});
			setters.put(ElementIOConstIF.C_ELEMENT, elementSetter);
			
			String strConditionSetter = StringUtil.getMethodName("set", ElementIOConstIF.C_CONDITION);
			Method conditionSetter = cls.getMethod(strConditionSetter, new Class<?>[]{ExpressionIF.class});
			setters.put(ElementIOConstIF.C_CONDITION, conditionSetter);
			
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * 
	 * @return セッター群
	 */
	static Map<String, Method> getSetters(){
		return setters;
	}

	@Override
	protected List<String> checkNecessaryAttribute() {
		// No attribute is required, so this always returns null.
		List<String> attrNames = new ArrayList<String>();
		
		if (attrNames.size() > 0) {
			return attrNames;
		}
		
		return null;
	}
	
	public ExpressionIF getElement(){
		return this.element;
	}
	
	public void setElement(ExpressionIF element){
		this.element = element;
	}
	
	/**
	 * @return the prefix
	 */
	public String getPrefix() {
		return prefix;
	}

	/**
	 * @param prefix the prefix to set
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * @return the condition
	 */
	@Override
	public ExpressionIF getCondition() {
		return condition;
	}

	/**
	 * @param condition the condition to set
	 */
	@Override
	public void setCondition(ExpressionIF condition) {
		this.condition = condition;
	}
	
	
	@Override
	protected void input(DescriptorHelper helper) throws SSGException {
		
		if (!checkCondition(helper, getCondition())) {
			return;
		}
		
		// Children run against a clone whose break object is cleared, so this loop starts with no
		// break object from its caller.
		DescriptorHelper helperClone = (DescriptorHelper)helper.clone();
		helperClone.setBreakObject(null);

		ExpressionIF elementExpress = this.getElement();
		
		Object result = elementExpress.getResult(helperClone);
		// A null result skips the loop; a result that is neither a Map nor a List also runs
		// nothing.
		if (result == null) {
			return;
		}
		
		int loopIndex = 0;

		// For a Map only the values are used, in the map's own iteration order, and the index is
		// set before binding; three values give indices 0, 1 and 2.
		if (result instanceof Map) {
			@SuppressWarnings("unchecked")
			Map<String, Element> loopObj = (Map)result;
			for (ElementIF element : loopObj.values()) {
				helperClone.setLoopIndex(loopIndex);
				helperClone.addPrefix(this.prefix, element);
				loopIndex ++;
				callSubExecInput(helperClone);
			}
		}
		else if (result instanceof List) {
			@SuppressWarnings("unchecked")
			List<Object> loopObj = (List)result;
			// An Element item is bound directly, a String is wrapped in a ModuleProperty and bound
			// as a property, and any other item binds nothing new but still runs the children with
			// the next index; for ["a", "b"] the children run twice, with indices 0 and 1.
			for (Object obj : loopObj) {
				if (obj instanceof Element) {
					helperClone.addPrefix(this.prefix, (Element)obj);
				}
				else if (obj instanceof String) {
					PropertyIF property = new ModuleProperty();
					property.setResult(obj);
					helperClone.addProperty(this.prefix, property);
				}
				helperClone.setLoopIndex(loopIndex);
				loopIndex ++;
				callSubExecInput(helperClone);
			}
		}
		
	}

	@Override
	protected void output(DescriptorHelper helper) throws SSGException {

	}

}
