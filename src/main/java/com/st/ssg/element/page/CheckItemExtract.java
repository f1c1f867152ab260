/*
 * Adapts ItemExtract to a Check. Items found in the expression go into the check's own items map,
 * while output columns and rule expressions are ignored. In beforeLogic, a comparison that uses a
 * greater-than operator has its operands swapped.
 */
package com.st.ssg.element.page;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.ItemExtract;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.rule.RuleExpression;
import com.st.ssg.expression.SqlToken;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * CheckItemExtract.
 */
public class CheckItemExtract extends ItemExtract {

	private Map<String, PageItem> checkItems;

	public CheckItemExtract(Check check, String expression)
			throws SSGElementException {
		super(check, expression);
		setPageItemBlock(null);
		// Stores the Check's own map rather than a copy, so setInputItem adds items directly to
		// the Check.
		setCheckItems(check.getItems());
	}

	/**
	 * 取得ViewPage.
	 * 
	 * @return ViewPage
	 */
	@Override
	protected ElementIF getPageView() {
		return SSGContainer.getSuperElement(getElement(), ViewPage.class);
	}

	@Override
	protected void beforeLogic(List<SqlToken> tokenList) {
		// Only a three-token comparison such as a > b is changed; reversing it gives b > a, which
		// swaps the operands while the operator stays in the middle.
		if (tokenList == null || tokenList.size() != 3) {
			return;
		}

		SqlToken token = tokenList.get(1);
		if (token == null) {
			return;
		}

		String operator = token.getName();
		// 不等号的时候，倒序.
		if (ElementIF.SqlCondition.GRATER.getCond().equals(operator)
				|| (ElementIF.SqlCondition.GRATER_EQUAL.getCond().equals(operator))) {
			Collections.reverse(tokenList);
		}
	}

	@Override
	protected void setInputItem(String name, PageItem pageItem) {
		checkItems.put(name, pageItem);
	}

	@Override
	protected void setOutputItem(String name, Column column) {
	}

	public void setCheckItems(Map<String, PageItem> checkItems) {
		this.checkItems = checkItems;
	}

	public Map<String, PageItem> getCheckItems() {
		return checkItems;
	}

	@Override
	public void setRuleExpression(RuleExpression ruleExpression) throws SSGException {
	}

}
