/*
 * Keeps a block's case units by key in insertion order, and creates a unit the first time a key is
 * looked up.
 */
package com.st.ssg.generator.spec.test;

import com.st.ssg.element.Element;

import java.util.LinkedHashMap;
import java.util.Map;

public class CaseBlock extends Element{
	private Map<String, CaseUnit> caseUnits = new LinkedHashMap<>();

	/**
	 * A missing key gets a new CaseUnit whose id is the key, and it is stored, so later calls with
	 * that key return the same unit.
	 */
	public CaseUnit getCaseUnit(String key){
		CaseUnit ret = this.caseUnits.get(key);
		if(ret == null){
			ret = new CaseUnit();
			ret.setId(key);
			this.caseUnits.put(key, ret);
		}
		return ret;
	}
	
	
	public Map<String, CaseUnit> getCaseUnits() {
		return caseUnits;
	}


	public void setCaseUnits(Map<String, CaseUnit> caseUnits) {
		this.caseUnits = caseUnits;
	}

}
