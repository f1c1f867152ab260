/*
 * Holds the single TestData that a test case assigns to one item, as a plain element with a getter
 * and setter.
 */
package com.st.ssg.generator.spec.test;

import com.st.ssg.element.Element;

/**
 * Case-side unit: the test datum one item takes in a test case.
 */
public class CaseUnit extends Element{
	
	private TestData data;

	public TestData getData() {
		return data;
	}

	public void setData(TestData data) {
		this.data = data;
	}
}
