/*
 * Extracts items from a rule expression, then setRuleExpression copies the tokenised result back
 * onto a RuleExpression after classifying leftover names as system constants or literal values.
 * The two RuleExpression constructors seed the page item and column maps from that expression,
 * while the string-only constructor leaves them to the superclass.
 */
package com.st.ssg.element.rule;

import com.st.ssg.com.SSGException;
import com.st.ssg.element.ElementConstIF;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.ItemExtract;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.com.ElementUtil;
import com.st.ssg.element.com.SystemConstant;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.page.PageItem;
import com.st.ssg.expression.SqlToken;

import java.util.List;

public class ExpressionItemExtract extends ItemExtract {
	public ExpressionItemExtract(RuleExpression ruleExpression, String expression) throws SSGElementException {
		super(ruleExpression, expression);
		setPageItemMap(ruleExpression.getPageItemMap());
		setColumnMap(ruleExpression.getColumnMap());
	}
	
	public ExpressionItemExtract(RuleExpression ruleExpression, String expression, ElementConstIF.ItemExpType type) throws SSGElementException {
		super(ruleExpression, expression);
		setPageItemMap(ruleExpression.getPageItemMap());
		setColumnMap(ruleExpression.getColumnMap());
		setType(type);
	}
	
	public ExpressionItemExtract(String expression) throws SSGElementException {
		super(expression);
	}

	/**
	 * ルール式の中にシステム定数がのチェック 
	 */
	@Override
	public void setRuleExpression(RuleExpression ruleExpression) throws SSGException {
		// Only VALUE tokens and NAME tokens with no bound element are classified. A matching
		// system constant display name binds that constant and retypes the token as CONSTANT, and
		// anything else becomes VALUE, so an unbound NAME with no such constant ends up a literal
		// VALUE.
		List<SqlToken> listToken = super.getItems();
		if (listToken !=null && listToken.size() > 0) {
			for (SqlToken token : listToken) {
				SqlToken.TokenType tokenType = token.getTokenType();
				if ((SqlToken.TokenType.VALUE == tokenType || (SqlToken.TokenType.NAME == tokenType && token.getElement() == null))) {
					SystemConstant constant = ElementUtil.getSystemConstantByDisplayName(ruleExpression, token.getName());
					if (constant != null) {
						token.setElement(constant);
						token.setTokenType(SqlToken.TokenType.CONSTANT);
					} else {
						token.setTokenType(SqlToken.TokenType.VALUE);
					}
				}
			}
		}
		
		// Written back even when the token list is null or empty.
		ruleExpression.setTokenList(listToken);
		ruleExpression.setPageItemMap(getPageItemMap());
		ruleExpression.setColumnMap(getColumnMap());
		ruleExpression.setExpression(getExpression());
	}
	
	@Override
	protected void setInputItem(String name, PageItem pageItem) {
		
	}

	@Override
	protected void setOutputItem(String name, Column column) {
		
	}

	@Override
	protected ElementIF getPageView() {
		return ElementUtil.getViewPageByElement(getElement());
	}

	
}
