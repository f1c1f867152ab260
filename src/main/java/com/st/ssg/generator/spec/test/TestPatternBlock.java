/*
 * Holds a block's pattern units by key in insertion order. addPatternUnit replaces any unit
 * already under the key, while getPatternUnit returns the existing unit or stores a new one whose
 * id is the key.
 */
package com.st.ssg.generator.spec.test;

import com.st.ssg.element.Element;

import java.util.LinkedHashMap;
import java.util.Map;

public class TestPatternBlock extends Element{
	private Map<String, TestPatternUnit> patternUnits = new LinkedHashMap<>();

	public Map<String, TestPatternUnit> getPatternUnits() {
		return patternUnits;
	}

	public void setPatternUnits(Map<String, TestPatternUnit> patternUnits) {
		this.patternUnits = patternUnits;
	}
	
	public void addPatternUnit(String key, TestPatternUnit patternUnit){
		this.patternUnits.put(key, patternUnit);
	}
	
	public TestPatternUnit getPatternUnit(String key){
		TestPatternUnit ret = this.patternUnits.get(key);
		if(ret == null){
			ret = new TestPatternUnit();
			ret.setId(key);
			this.patternUnits.put(key, ret);
		}
		return ret;
	}
}
