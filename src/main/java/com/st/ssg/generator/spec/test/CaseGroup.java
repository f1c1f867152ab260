/*
 * Holds a group's case blocks by key in insertion order, plus a GroupType tag. getCaseBlock
 * creates and stores a block on the first lookup of a key, while addCaseBlock overwrites any block
 * already under that key.
 */
package com.st.ssg.generator.spec.test;

import com.st.ssg.element.Element;

import java.util.LinkedHashMap;
import java.util.Map;

public class CaseGroup extends Element{
	
	private TestCaseIF.GroupType type;
	private Map<String, CaseBlock> caseBlocks = new LinkedHashMap<>();
	
	public void addCaseBlock(String key, CaseBlock caseUnitGroup) {
		this.caseBlocks.put(key, caseUnitGroup);
	}

	public TestCaseIF.GroupType getType() {
		return type;
	}

	public void setType(TestCaseIF.GroupType type) {
		this.type = type;
	}

	public Map<String, CaseBlock> getCaseBlocks() {
		return caseBlocks;
	}

	public void setCaseBlocks(Map<String, CaseBlock> cases) {
		this.caseBlocks = cases;
	}

	/**
	 * Uses the same get-or-create rule as getCaseUnit, and the new block's id is the key.
	 */
	public CaseBlock getCaseBlock(String key){
		CaseBlock ret = this.caseBlocks.get(key);
		if(ret == null){
			ret = new CaseBlock();
			ret.setId(key);
			this.caseBlocks.put(key, ret);
		}
		return ret;
	}
	
}
