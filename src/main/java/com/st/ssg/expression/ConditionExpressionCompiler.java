/*
 * Turns a rule expression's token list into reverse Polish order. The constructor takes the rule
 * and its expression text. initExpression must run before parse, because it tags each operator
 * token with an OperatorType by its exact text and stores the list that parse reads. parse walks
 * the tokens once: it sends operands straight to the output and orders operators through two
 * stacks driven by the table C_PRIORITY_ORDER. Along the way, checkOperate rejects commas and two
 * adjacent page-item or system-constant operands. The expression text is kept only for error
 * messages.
 */
package com.st.ssg.expression;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.CoreConstIF;
import com.st.ssg.core.MessageIF;
import com.st.ssg.core.SSGCompileException;
import com.st.ssg.element.com.SystemConstants;
import com.st.ssg.element.page.PageItem;
import com.st.ssg.element.rule.RuleExpression;
import com.st.ssg.expression.SqlToken.TokenType;
import com.st.ssg.expression.method.Operate.OperatorType;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import kry.sql.tokenizer.SqlTokenizer;

import org.apache.log4j.Logger;

public class ConditionExpressionCompiler implements CompilerIF, CoreConstIF,
		MessageIF {

	private static Logger logger = Logger
			.getLogger(ConditionExpressionCompiler.class);

	/**
	 * Token list set by initExpression; it is the rule's own list, whose tokens have been tagged
	 * in place.
	 */
	private List<SqlToken> expressionList;
	
    private SqlTokenizer token;

	/**
	 * Output of the conversion, filled by getReversePolishList and returned as this same list; it
	 * is never cleared here, so the caller shares it.
	 */
	private List<SqlToken> reversePolishList = new ArrayList<SqlToken>();

	private RuleExpression ruleExpression;
	/**
	 * Expression text, passed to each SSGCompileException for its message.
	 */
	private String expression;

	/**
	 * A null rule leaves both fields null, so initExpression would then fail until
	 * setRuleExpression supplies one.
	 */
	public ConditionExpressionCompiler(RuleExpression ruleExpression) {
		if (ruleExpression != null) {
			this.setRuleExpression(ruleExpression);
			this.setExpression(ruleExpression.getExpression());
		}
	}

	/**
	 * 式の単語リストを取得し、演算子種別を設定する。
	 */
	public void initExpression() throws SSGException {
		// Tokens are changed in place, so the rule's own list carries the operator types
		// afterward.
		List<SqlToken> list = ruleExpression.getTokenList();
		this.setOperatorType(list);
		this.setTokenElement(list);

		expressionList = list;
	}

	/**
	 * 式を逆ポーランド式に変換する。
	 *
	 * @return List 単語がない場合はnull
	 * @throws SSGCompileException
	 */
	public List<SqlToken> parse() throws SSGCompileException {
		// Returns null both when initExpression never ran and when the rule had no tokens.
		if (this.expressionList == null || this.expressionList.isEmpty()) {
			return null;
		}
		List<SqlToken> result = null;
		int maxLen = this.expressionList.size();
		if (maxLen > 0) {
			result = getReversePolishList();
		}
		return result;
	}

	  /**
	   * Operator precedence table, indexed as [type on top of the stack][incoming type] by
	   * getEnumValue. A cell of -1 pops the top to the output, 1 pushes the incoming operator, 0
	   * drops both as a pair, and any other value is rejected with compile.E0027.
	   */
	  private static final int[][] C_PRIORITY_ORDER;
	    static
	    {
	        C_PRIORITY_ORDER =
	            (new int[][] {
	                {
	                    9, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 9, 
	                    1, 0
	                },
	                {
	                    9, -1, -1, 1, 1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 1, -1, 
	                    1, -1
	                },
	                {
	                    9, -1, -1, 1, 1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 1, -1, 
	                    1, -1
	                },
	                {
	                    9, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 1, -1, 
	                    1, -1
	                },
	                {
	                    9, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 1, -1, 
	                    1, -1
	                },
	                {
	                    9, 1, 1, 1, 1, 9, 9, 9, 9, 9, 9, 9, -1, -1, 1, -1, 
	                    1, -1
	                },
	                {
	                    9, 1, 1, 1, 1, 9, 9, 9, 9, 9, 9, 9, -1, -1, 1, -1, 
	                    1, -1
	                },
	                {
	                    9, 1, 1, 1, 1, 9, 9, 9, 9, 9, 9, 9, -1, -1, 1, -1, 
	                    1, -1
	                },
	                {
	                    9, 1, 1, 1, 1, 9, 9, 9, 9, 9, 9, 9, -1, -1, 1, -1, 
	                    1, -1
	                },
	                {
	                    9, 1, 1, 1, 1, 9, 9, 9, 9, 9, 9, 9, -1, -1, 1, -1, 
	                    1, -1
	                },
	                {
	                    9, 1, 1, 1, 1, 9, 9, 9, 9, 9, 9, 9, -1, -1, 1, -1, 
	                    1, -1
	                },
	                {
	                    9, 1, 1, 1, 1, 9, 9, 9, 9, 9, 9, 1, -1, -1, 1, -1, 
	                    1, -1
	                },
	                {
	                    9, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, -1, 1, 1, -1, 
	                    1, -1
	                },
	                {
	                    9, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, -1, -1, 1, -1, 
	                    1, -1
	                },
	                {
	                    9, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 
	                    1, 9
	                },
	                {
	                    9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 
	                    9, 9
	                },
	                {
	                    9, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 9, -1, 
	                    9, -1
	                },
	                {
	                    9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 
	                    9, 9
	                }
	            });
	    }

	/**
	 * 逆ポーランド式を取得する。
	 *
	 * @return List
	 */
	private List<SqlToken> getReversePolishList() throws SSGCompileException {
		// Previous token, kept so checkOperate can test each adjacent pair.
		SqlToken expLast = null;
		// The two stacks move in step: each push or pop on one is matched on the other, so the top
		// type always belongs to the top token.
		Stack<OperatorType> operatorStack = new Stack<OperatorType>();
		Stack<SqlToken> sqlTokenStack = new Stack<SqlToken>();
		int priority;

		for (SqlToken exp : this.expressionList) {
			checkOperate(expLast, exp);
			OperatorType operatorType = exp.getOperatorType();

			// Tokens without an operator type are operands and go to the output in their original
			// order.
			if (operatorType == null) {
				this.reversePolishList.add(exp);
			} else if (operatorStack.isEmpty()) {
				operatorStack.push(operatorType);
				sqlTokenStack.push(exp);
			} else {
				// Pops while the stacked operator takes precedence; once the stack empties,
				// compareTo returns 1, so the incoming operator is then pushed.
				while ((priority = compareTo(operatorStack, operatorType)) == -1) {
					this.reversePolishList.add(sqlTokenStack.pop());
					operatorStack.pop();
				}
				if (priority == 1) {
					operatorStack.push(operatorType);
					sqlTokenStack.push(exp);
				} else if (priority == 0) {
					// Result 0: the stacked token and the incoming one cancel, so neither reaches
					// the output.
					operatorStack.pop();
					sqlTokenStack.pop();
				} else {
					// Any other cell value, such as 9, means these two operators may not meet in
					// this order.
					throw new SSGCompileException("compile.E0027", exp,
							this.expression);
				}
			}
			expLast = exp;
		}

		// Remaining operators are flushed top first. Example: for a + b, a is output, + is pushed
		// onto the empty stack, b is output, and this flush gives a b +.
		while (!operatorStack.isEmpty()) {
			operatorStack.pop();
			this.reversePolishList.add(sqlTokenStack.pop());
		}
		logger.debug("逆ポーランド記法による表現: " + this.toString(reversePolishList));
		return this.reversePolishList;
	}

	/**
	 * 算術演算チェック
	 *
	 * @param expLast
	 * @param exp
	 */
	private void checkOperate(SqlToken expLast, SqlToken exp)
			throws SSGCompileException {
		// Two operands in a row, each a page item or system constant, have no operator between
		// them and are rejected; tokens without an element are not checked.
		if (expLast != null && exp != null && expLast.getElement()!=null && exp.getElement() !=null) {
			
			if(expLast.getElement() instanceof PageItem || expLast.getElement() instanceof SystemConstants){
				if(exp.getElement() instanceof PageItem || exp.getElement() instanceof SystemConstants){
					throw new SSGCompileException(
							"compile.E0035", expLast, exp,
							this.expression);
				}
			}
		}
		// Any comma token stops compilation, whatever its position.
		if (exp != null && OperatorType.COMMA == exp.getOperatorType()) {
			throw new SSGCompileException("compile.E0027", OperatorType.COMMA.name(),
					this.expression);
		}
	}



	/**
	 * Looks up the table for the stack top and the incoming type; an empty stack counts as 1,
	 * meaning push.
	 */
	private static int compareTo(Stack<OperatorType> tokenStack,
			OperatorType rightToken) {

		if (tokenStack.isEmpty()) {
			return 1;
		}

		OperatorType leftToken = tokenStack.peek();

		return C_PRIORITY_ORDER[leftToken.getEnumValue()][rightToken
				.getEnumValue()];
	}

	/**
	 * 引数の式の種別をチェックして設定する。
	 *
	 * @param tokenList
	 *            List 単語リスト
	 */
	private void setOperatorType(List<SqlToken> tokenList) {
		if (tokenList == null || tokenList.size() <= 0) {
			return;
		}

		String name;

		for (SqlToken token : tokenList) {
			TokenType tokenType = token.getTokenType();

			// Only keyword, operator and symbol tokens are matched. Names are compared exactly and
			// case-sensitively, so "and" is not tagged AND. Unmatched tokens keep whatever
			// operator type they had.
			if (tokenType == TokenType.KEYWORD
					|| tokenType == TokenType.OPERATOR
					|| tokenType == TokenType.SYMBOL) {

				name = token.getName();

				if ("+".equals(name)) {
					token.setOperatorType(OperatorType.ADD);
					continue;
				}

				else if ("-".equals(name)) {
					token.setOperatorType(OperatorType.MIN);
					continue;
				}

				else if ("*".equals(name)) {
					token.setOperatorType(OperatorType.MUL);
					continue;
				}

				else if ("/".equals(name)) {
					token.setOperatorType(OperatorType.DIV);
					continue;
				} 
				else if ("!".equals(name)) {
					token.setOperatorType(OperatorType.NOT);
					continue;
				}
				else if ("<".equals(name)) {
					token.setOperatorType(OperatorType.LT);
					continue;
				}

				else if (">".equals(name)) {
					token.setOperatorType(OperatorType.GT);
					continue;
				}

				else if ("<=".equals(name)) {

					token.setOperatorType(OperatorType.LE);
					continue;
				}

				else if ("!=".equals(name)) {

					token.setOperatorType(OperatorType.NE);
					continue;
				}

				else if (">=".equals(name)) {
					token.setOperatorType(OperatorType.GE);
					continue;
				}

				else if ("=".equals(name)) {
					token.setOperatorType(OperatorType.EQ);
					continue;
				}
				else if ("AND".equals(name)) {
					token.setOperatorType(OperatorType.AND);
					continue;
				}
				else if ("OR".equals(name)) {
					token.setOperatorType(OperatorType.OR);
					continue;
				}
				else if ("(".equals(name)) {
					token.setOperatorType(OperatorType.POL);
					continue;
				}

				else if (")".equals(name)) {
					token.setOperatorType(OperatorType.POR);
					continue;
				}
			}
		}
	}

	/**
	 * 単語リストの各単語の種別を参照する。要素は設定しない。
	 *
	 * @param list
	 *            List
	 */
	private void setTokenElement(List<SqlToken> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		for (SqlToken token : list) {
			TokenType type = token.getTokenType();
			switch (type) {
				default:
					break;
			}

		}
	}

	/**
	 * リスト中のTokenを連接して、文字を返す。
	 *
	 * @param expression
	 *            List
	 * @return String
	 */
	private String toString(List<SqlToken> expression) {
		// Each name is followed by a space, so a b + becomes "a b + "; null or empty input gives
		// an empty string.
		StringBuilder buffer = new StringBuilder();
		if (expression == null || expression.size() <= 0) {
			return buffer.toString();
		}
		for (SqlToken token : expression) {
			buffer.append(token.getName()).append(" ");
		}
		return buffer.toString();
	}

	/**
	 * The tokenizer is only stored and returned; no other method in this class reads it.
	 */
	public SqlTokenizer getToken() {
		return token;
	}

	public void setToken(SqlTokenizer token) {
		this.token = token;
	}

	public RuleExpression getRuleExpression() {
		return ruleExpression;
	}

	public void setRuleExpression(RuleExpression ruleExpression) {
		this.ruleExpression = ruleExpression;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}



}
