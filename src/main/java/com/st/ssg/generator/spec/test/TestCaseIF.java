/*
 * Holds shared key constants and the GroupType enum that tags pattern and case groups; classes
 * that implement it, as TestCaseInfoExtractor does, use them unqualified.
 */
package com.st.ssg.generator.spec.test;

import com.st.ssg.element.ElementConstIF;

public interface TestCaseIF extends ElementConstIF{
	//Constants .-----------------------------------------------
	public static final String C_OPERATOR_NAME = "operator";
	public static final String C_ERROR_MESSAGE_NAME = "errorMessage";
	
	//Constants ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	
	//Data Structure . -----------------------------------------
	public static final String C_INPUT = "input";
	public static final String C_OUTPUT = "output";
	
	public static final String C_BLOCK = "block";
	public static final String C_ITEM = "item";
	//Data Structure ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
	
	//Data Structure Element Types . ---------------------------
	public enum GroupType{
		/**
		 * TestCaseInfoExtractor expands PAGEITEM input groups into one case per datum, and picks
		 * out the OPERATOR input group and the ERROEMESSAGE output group.
		 */
		PAGEITEM, TABLECOLUMN, OPERATOR, ERROEMESSAGE, LOGGER
	}
	
}
