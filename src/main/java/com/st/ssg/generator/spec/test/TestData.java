/*
 * Holds one test datum: the entered value as text and the common check type it exercises. Both are
 * plain fields set and read through accessors with no validation.
 */
package com.st.ssg.generator.spec.test;

import com.st.ssg.core.CoreConstIF;
import com.st.ssg.element.Element;

/**
 * One test datum of a pattern unit: the value entered and the check it exercises.
 */
public class TestData extends Element{
	
	private String value;
	private CoreConstIF.CommonCheckType checkType;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public CoreConstIF.CommonCheckType getCheckType() {
		return checkType;
	}

	public void setCheckType(CoreConstIF.CommonCheckType checkType) {
		this.checkType = checkType;
	}
}
