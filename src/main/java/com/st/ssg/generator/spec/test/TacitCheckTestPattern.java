/*
 * Extends TestPattern with one PageItem, which its accessors store and return unchanged.
 */
package com.st.ssg.generator.spec.test;

import com.st.ssg.element.page.PageItem;

/**
 * 默契检查测试模式
 */
public class TacitCheckTestPattern extends TestPattern{
	private PageItem baseElement;

	public PageItem getBaseElement() {
		return baseElement;
	}

	public void setBaseElement(PageItem baseElement) {
		this.baseElement = baseElement;
	}
	
}
