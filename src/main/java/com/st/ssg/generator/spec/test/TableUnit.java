/*
 * Holds an ordered list of TestPatternUnit columns; addColumnUnit appends and keeps duplicates,
 * and setColumnUnits replaces the list that later appends go to.
 */
package com.st.ssg.generator.spec.test;

import com.st.ssg.element.Element;

import java.util.ArrayList;
import java.util.List;

public class TableUnit extends Element{
	private List<TestPatternUnit> columnUnits = new ArrayList<>();

	public List<TestPatternUnit> getColumnUnits() {
		return columnUnits;
	}

	public void setColumnUnits(List<TestPatternUnit> columnUnits) {
		this.columnUnits = columnUnits;
	}
	
	public void addColumnUnit(TestPatternUnit columnUnit){
		this.columnUnits.add(columnUnit);
	}
}
