/*
 * A GroupType-tagged set of pattern blocks kept by key in insertion order. addPatternBlock
 * overwrites a block under the same key, and getPatternBlock returns the stored block or creates
 * and registers one with the key as id. The type decides whether the extractor expands a group
 * into cases or uses it as the operator or message group.
 */
package com.st.ssg.generator.spec.test;

import com.st.ssg.element.Element;

import java.util.LinkedHashMap;
import java.util.Map;

public class TestPatternGroup extends Element{
	
	private TestCaseIF.GroupType type;
	private Map<String, TestPatternBlock> patternBlocks = new LinkedHashMap<>();
	
	public void addPatternBlock(String key, TestPatternBlock patternUnitGroup) {
		this.patternBlocks.put(key, patternUnitGroup);
	}
	public TestCaseIF.GroupType getType() {
		return type;
	}
	public void setType(TestCaseIF.GroupType type) {
		this.type = type;
	}
	public Map<String, TestPatternBlock> getPatternBlocks() {
		return patternBlocks;
	}
	public void setPatternBlocks(Map<String, TestPatternBlock> patterns) {
		this.patternBlocks = patterns;
	}
	
	public TestPatternBlock getPatternBlock(String key){
		TestPatternBlock ret = this.patternBlocks.get(key);
		if(ret == null){
			ret = new TestPatternBlock();
			ret.setId(key);
			this.patternBlocks.put(key, ret);
		}
		return ret;
	}
	
}
