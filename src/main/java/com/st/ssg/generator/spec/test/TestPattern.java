/*
 * A pattern with separate input and output TestPatternGroup maps, each keyed by id in insertion
 * order. getInputPatternGroup and getOutputPatternGroup return the stored group, or create one
 * with the key as id and store it, so a builder can fill groups by key without checking first.
 * TestCaseInfoExtractor reads these maps in order to choose groups by GroupType.
 */
package com.st.ssg.generator.spec.test;

import com.st.ssg.element.Element;

import java.util.LinkedHashMap;
import java.util.Map;

public class TestPattern extends Element{
	private Map<String, TestPatternGroup> inputPatternGroups = new LinkedHashMap<>();
	private Map<String, TestPatternGroup> outputPatternGroups = new LinkedHashMap<>();
	public Map<String, TestPatternGroup> getInputPatternGroups() {
		return inputPatternGroups;
	}
	public void setInputPatternGroups(Map<String, TestPatternGroup> inputPatternGroups) {
		this.inputPatternGroups = inputPatternGroups;
	}
	
	public TestPatternGroup getInputPatternGroup(String key){
		TestPatternGroup ret = this.inputPatternGroups.get(key);
		if(ret == null){
			ret = new TestPatternGroup();
			ret.setId(key);
			this.inputPatternGroups.put(key, ret);
		}
		return ret;
	}
	
	public Map<String, TestPatternGroup> getOutputPatternGroups() {
		return outputPatternGroups;
	}

	public void setOutputPatternGroups(Map<String, TestPatternGroup> outputPatternGroups) {
		this.outputPatternGroups = outputPatternGroups;
	}

	public TestPatternGroup getOutputPatternGroup(String key){
		TestPatternGroup ret = this.outputPatternGroups.get(key);
		if(ret == null){
			ret = new TestPatternGroup();
			ret.setId(key);
			this.outputPatternGroups.put(key, ret);
		}
		return ret;
	}
	
}
