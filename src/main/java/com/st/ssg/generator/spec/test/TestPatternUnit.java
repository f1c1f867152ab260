/*
 * One pattern unit: a normal value, a list of abnormal values, and TestData entries keyed in
 * insertion order. TestCaseInfoExtractor turns each TestData into a separate case.
 */
package com.st.ssg.generator.spec.test;

import com.st.ssg.element.Element;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TestPatternUnit extends Element{
	
	private String normalValue;
	private List<String> abnormalValues = new ArrayList<>();

	private Map<String, TestData> datas = new LinkedHashMap<>();

	public String getNormalValue() {
		return normalValue;
	}

	public void setNormalValue(String normalValue) {
		this.normalValue = normalValue;
	}

	public Map<String, TestData> getDatas() {
		return datas;
	}

	public void setDatas(Map<String, TestData> datas) {
		this.datas = datas;
	}
	
	public void addData(String key, TestData data){
		datas.put(key, data);
	}

	public List<String> getAbnormalValues() {
		return abnormalValues;
	}

	public void setAbnormalValues(List<String> abnormalValues) {
		this.abnormalValues = abnormalValues;
	}
	
	/**
	 * Both addAbnormalValue forms append without checking for duplicates, and the list form keeps
	 * the given order.
	 */
	public void addAbnormalValue(String value){
		this.abnormalValues.add(value);
	}
	
	public void addAbnormalValue(List<String> list){
		this.abnormalValues.addAll(list);
	}
}
