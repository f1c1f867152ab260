/*
 * Evaluates integer arithmetic, comparisons and boolean logic for #OPERATE in one of two modes,
 * chosen by whether a postfix list was passed to the constructor. With a list, getResult walks it
 * using a stack: operands are pushed, each OperatorType pops its operands through getOperand, and
 * its Integer or Boolean result is pushed back for the next operator. Without a list, the three
 * parameters are evaluated as left operand, operator name and right operand, and the operator is
 * applied once. The nested OperatorType enum holds the operator symbols and is itself an
 * ExpressionIF, so operators share a list with operands.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.MessageIF;
import com.st.ssg.core.SSGMethodException;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * <pre>
 * 概要説明
 * Operateは四則演算をするための関数です。
 * 
 * 使用方法
 * ＊　#OPERATE( param1, param2, param3) 
 * 		param1=被演算数１（変数可） 
 * 		param2=演算子  $ADD=＋ $MIN=－ $MUL=＊ $DIV=/ 
 * 		param3=被演算数２（変数可） 
 *   注意１）param2の演算子は必ず＄付きにすること 
 *   注意２）演算子優先順の考慮をしていない 
 * 				例）#OPERATE(10,$MIN, #OPERATE(7,$ADD, 5)) 
 * </pre>
 */
public final class Operate extends Method implements MessageIF {

	private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
	private static final int C_MINPARAMCOUNT = 3;
	private static final int C_MAXPARAMCOUNT = 3;
	/**
	 * Object because a call yields an Integer for arithmetic and a Boolean for comparisons and
	 * logic.
	 */
	private static final String C_RETURNTYPE = Object.class.getSimpleName();

	/**
	 * Stays null with the no-argument constructor, which selects the three-parameter mode in
	 * getResult.
	 */
	private List<ExpressionIF> reversePolishList = null;

	static {
		com.st.ssg.expression.Parameter param = new com.st.ssg.expression.Parameter();
		param.setType(Object.class.getSimpleName());
		param.setRequired(true);
		C_CHECK_PARAMETERS.add(param);

		param = new com.st.ssg.expression.Parameter();
		param.setType(String.class.getSimpleName());
		param.setRequired(true);
		C_CHECK_PARAMETERS.add(param);

		param = new com.st.ssg.expression.Parameter();
		param.setType(Object.class.getSimpleName());
		param.setRequired(true);
		C_CHECK_PARAMETERS.add(param);

	}

	public Operate() {
	}

	public Operate(List<ExpressionIF> parserExp) {
		reversePolishList = parserExp;
	}

	/**
	 * Pops one operand. An item that is still an ExpressionIF is evaluated with helper and must
	 * give an Integer or Boolean, else method.E0006 is raised; a result pushed by an earlier
	 * operator is returned as is. An empty stack, meaning too few operands, raises method.E0007.
	 */
	private Object getOperand(ExpressionHelperIF helper, Stack<Object> expStack)
			throws SSGException {
		if (expStack.isEmpty()) {
			throw new SSGMethodException("method.E0007", getOrgExpression());
		}
		Object exp = expStack.pop();
		if (exp instanceof ExpressionIF) {
			exp = ((ExpressionIF) exp).getResult(helper);
			if (!(exp instanceof Integer)
					&& !(exp instanceof Boolean))
				throw new SSGMethodException("method.E0006",
						getOrgExpression());
		}
		return exp;

	}

	public Object getResult(ExpressionHelperIF helper) throws SSGException {
		Object param1 = null;
		Object param2 = null;
		Object param3 = null;
		OperatorType operator = null;
		Object operand1 = null;
		Object operand2 = null;
		Integer intResult = null;
		Boolean boolResult = null;

		// For 10 - (7 + 5) the list holds items giving 10, 7 and 5, then ADD, then MIN: ADD pops 5
		// then 7 and pushes 12, and MIN pops 12 then 10 and pushes -2.
		if (reversePolishList != null) {
			Stack<Object> expStack = new Stack<Object>();
			for (ExpressionIF exp : reversePolishList) {
				if (!(exp instanceof OperatorType)) {
					expStack.push(exp);
				} else {
					// Cleared for each operator so the checks after the switch see only this
					// operator's result.
					intResult = null;
					boolResult = null;
					// The right operand is on top of the stack, so it is popped first; NOT is
					// unary and takes only this one.
					operand2 = getOperand(helper, expStack);
					operand1 = null;
					if (exp != OperatorType.NOT) {
						operand1 = getOperand(helper, expStack);
					}
					operator = (OperatorType) exp;
					// Arithmetic and comparisons cast to Integer, while NOT, OR and AND cast to
					// Boolean; a mismatch throws ClassCastException, int overflow wraps, and DIV
					// by zero throws ArithmeticException.
					switch (operator) {
					case ADD: // 足し算
						intResult = (Integer) operand1 + (Integer) operand2;
						break;
					case MIN: // 引き算
						intResult = (Integer) operand1 - (Integer) operand2;
						break;
					case MUL: // 掛け算
						intResult = (Integer) operand1 * (Integer) operand2;
						break;
					case DIV: // 割り算
						intResult = (Integer) operand1 / (Integer) operand2;
						break;
					case EQ: // ＝＝
						boolResult = ((Integer) operand1).intValue() == ((Integer) operand2).intValue();
						break;
					case NE: // ！＝
						boolResult = ((Integer) operand1).intValue() != ((Integer) operand2).intValue();
						break;

					case LT: // ＜
						boolResult = (Integer) operand1 < (Integer) operand2;
						break;
					case GT: // ＞
						boolResult = (Integer) operand1 > (Integer) operand2;
						break;
					case LE: // ＜＝
						boolResult = (Integer) operand1 <= (Integer) operand2;
						break;
					case GE: // ＞＝
						boolResult = (Integer) operand1 >= (Integer) operand2;
						break;
					case NOT: // ！
						boolResult = !(Boolean) operand2;
						break;
					case OR: // ||
						boolResult = (Boolean) operand1 || (Boolean) operand2;
						break;
					case AND: // &&
						boolResult = (Boolean) operand1 && (Boolean) operand2;
						break;
					// NULL, POL, POR and COMMA leave both results null, so null is pushed.
					default:
						break;
					}
					if (boolResult != null) {
						expStack.push(boolResult);
					} else {
						expStack.push(intResult);
					}
				}
			}
			// The last operator's result is returned; a list with no operator returns null.
			if (boolResult != null) {
				return boolResult;
			}
			return intResult;
		}

		// Each parameter is evaluated with helper, and one for which StringUtil.isNull is true
		// raises method.E0005.
		param1 = getTypeParameters().get(0).getResult(helper);
		if (StringUtil.isNull(param1)) {
			throw new SSGMethodException("method.E0005", Method_Name.OPERATE,
					String.valueOf(param1));
		}
		checkParameter(0, param1);
		operand1 = (Integer) param1;

		param2 = getTypeParameters().get(1).getResult(helper);
		if (StringUtil.isNull(param2)) {
			throw new SSGMethodException("method.E0005", Method_Name.OPERATE,
					String.valueOf(param2));
		}
		checkParameter(0, param2);
		// valueOf needs the exact constant name, such as ADD; any other name throws
		// IllegalArgumentException.
		operator = OperatorType.valueOf((String) param2);

		param3 = getTypeParameters().get(2).getResult(helper);
		if (StringUtil.isNull(param3)) {
			throw new SSGMethodException("method.E0005", Method_Name.OPERATE,
					String.valueOf(param3));
		}
		// There is no checkParameter call here; a non-Integer result fails this cast.
		operand2 = (Integer) param3;

		// NOT, OR, AND and the remaining constants reach default, so both results stay null and
		// null is returned.
		switch (operator) {
		case ADD: // 足し算
			intResult = (Integer) operand1 + (Integer) operand2;
			break;
		case MIN: // 引き算
			intResult = (Integer) operand1 - (Integer) operand2;
			break;
		case MUL: // 掛け算
			intResult = (Integer) operand1 * (Integer) operand2;
			break;
		case DIV: // 割り算
			intResult = (Integer) operand1 / (Integer) operand2;
			break;
		case EQ: // ＝＝
			boolResult = ((Integer) operand1).intValue() == ((Integer) operand2).intValue();
			break;
		case NE: // ！＝
			boolResult = ((Integer) operand1).intValue() != ((Integer) operand2).intValue();
			break;

		case LT: // ＜
			boolResult = (Integer) operand1 < (Integer) operand2;
			break;
		case GT: // ＞
			boolResult = (Integer) operand1 > (Integer) operand2;
			break;
		case LE: // ＜＝
			boolResult = (Integer) operand1 <= (Integer) operand2;
			break;
		case GE: // ＞＝
			boolResult = (Integer) operand1 >= (Integer) operand2;
			break;
		default:
			break;
		}
		if (intResult != null) {
			return intResult;
		}
		return boolResult;
	}

	@Override
	public List<com.st.ssg.expression.Parameter> getCheckParameters() {
		return C_CHECK_PARAMETERS;
	}

	@Override
	public int getMinParamCount() {
		return C_MINPARAMCOUNT;
	}

	@Override
	public int getMaxParamCount() {
		return C_MAXPARAMCOUNT;
	}

	@Override
	public String getReturnType() {
		return C_RETURNTYPE;
	}

	/**
	 * Each postfix item is followed by a space; without a list, only the name and empty
	 * parentheses are written.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append('#').append(Method_Name.OPERATE).append('(');
		if (reversePolishList != null) {
			for (ExpressionIF exp : reversePolishList) {
				sb.append(exp.toString()).append(' ');
			}
		}
		sb.append(')');

		return sb.toString();
	}

	// オペレータクラス
	public enum OperatorType implements ExpressionIF {
		NULL("", 0), ADD("+", 1), MIN("-", 2), MUL("*", 3), DIV("/", 4), EQ(
				"==", 5), NE("!=", 6), LT("<", 7), GT(">", 8), LE("<=", 9), GE(
				">=", 10), NOT("!", 11), OR("||", 12), AND("&&", 13), POL("(",
				14), POR(")", 15), COMMA(",", 16);
		private String operator;

		private int enumValue;

		OperatorType(String operator, int enumValue) {
			this.operator = operator;
			this.enumValue = enumValue;
		}

		public String getOperator() {
			return this.operator;
		}

		public int getEnumValue() {
			return this.enumValue;
		}

		/**
		 * Matches the symbol exactly over values(); returns null for an unknown symbol.
		 */
		public static OperatorType getOperatorBySymbol(String operator) {
			for (OperatorType operatorType : OperatorType.values())
				if (operatorType.getOperator().equals(operator))
					return operatorType;
			return null;
		}

		/**
		 * False for non-OperatorType objects and for the grouping and separator tokens POL, POR
		 * and COMMA; true for the rest, NULL included.
		 */
		public static boolean isOperationOperator(Object operator) {
			if (!(operator instanceof OperatorType))
				return false;
			if (operator == OperatorType.POL || operator == OperatorType.POR
					|| operator == OperatorType.COMMA)
				return false;
			return true;
		}

		/**
		 * An operator evaluates to its own constant.
		 */
		@Override
		public Object getResult(ExpressionHelperIF helper) throws SSGException {
			return this;
		}
	}

}
