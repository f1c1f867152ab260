/*
 * Holds an ordered list of CaseUnit columns; addColumnUnit appends and keeps duplicates and order
 * of addition, and setColumnUnits swaps the whole list.
 */
package com.st.ssg.generator.spec.test;

import com.st.ssg.element.Element;

import java.util.ArrayList;
import java.util.List;

public class CaseTableUnit extends Element{
	
	private List<CaseUnit> columnUnits = new ArrayList<>();

	public List<CaseUnit> getColumnUnits() {
		return columnUnits;
	}

	public void setColumnUnits(List<CaseUnit> columnUnits) {
		this.columnUnits = columnUnits;
	}
	
	public void addColumnUnit(CaseUnit columnUnit){
		this.columnUnits.add(columnUnit);
	}
}
