/*
 * One test case, split into input and output CaseGroup maps keyed by id in insertion order.
 * getInputCaseGroup and getOutputCaseGroup create and store an empty group, with its id set to the
 * key, when the key is absent, so a caller can build the group, block and unit chain in one
 * expression.
 */
package com.st.ssg.generator.spec.test;

import com.st.ssg.element.Element;

import java.util.LinkedHashMap;
import java.util.Map;

public class TestCase extends Element{
	
	private Map<String, CaseGroup> inputCaseGroups = new LinkedHashMap<>();
	private Map<String, CaseGroup> outputCaseGroups = new LinkedHashMap<>();

	public Map<String, CaseGroup> getInputCaseGroups() {
		return inputCaseGroups;
	}

	public void setInputCaseGroups(Map<String, CaseGroup> inputCaseGroups) {
		this.inputCaseGroups = inputCaseGroups;
	}
	
	public CaseGroup getInputCaseGroup(String key){
		CaseGroup ret = this.inputCaseGroups.get(key);
		if(ret == null){
			ret = new CaseGroup();
			ret.setId(key);
			this.inputCaseGroups.put(key, ret);
		}
		return ret;
	}

	public Map<String, CaseGroup> getOutputCaseGroups() {
		return outputCaseGroups;
	}

	public void setOutputCaseGroups(Map<String, CaseGroup> outputCaseGroups) {
		this.outputCaseGroups = outputCaseGroups;
	}
	
	public CaseGroup getOutputCaseGroup(String key){
		CaseGroup ret = this.outputCaseGroups.get(key);
		if(ret == null){
			ret = new CaseGroup();
			ret.setId(key);
			this.outputCaseGroups.put(key, ret);
		}
		return ret;
	}
}
