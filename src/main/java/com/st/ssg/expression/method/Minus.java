/*
 * Subtracts the second integer argument from the first and returns the boxed int result. getResult
 * walks the argument expressions in order. It evaluates Method arguments with the helper and
 * Constant arguments with no helper, then assigns the first value to left and the next one to
 * right. Two required Integer parameters are declared for the base-class checks.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.expression.Constant;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 减算：[MINUS](数值1, 数值2)，返回 数值1 - 数值2
 * {@link Minus}
 * </pre>
 * 
 */
public final class Minus extends Method {
    /**
     * 依存參数定义
     */
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS;
    private static final int C_MINPARAMCOUNT = 2;
    private static final int C_MAXPARAMCOUNT = 2;
    private static final String C_RETURNTYPE = Integer.class.getSimpleName();

    static {
        // 1
        com.st.ssg.expression.Parameter left = new com.st.ssg.expression.Parameter();
        left.setType(Integer.class.getSimpleName());
        left.setRequired(true);
        C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
        C_CHECK_PARAMETERS.add(left);

        // 2
        com.st.ssg.expression.Parameter right = new com.st.ssg.expression.Parameter();
        right.setType(Integer.class.getSimpleName());
        right.setRequired(true);
        C_CHECK_PARAMETERS.add(right);
    }

    /**
     * 构造处理
     */
    public Minus() {
        super();
    }

    /** [检核继承] */
    @Override
    public List<com.st.ssg.expression.Parameter> getCheckParameters() {
        return C_CHECK_PARAMETERS;
    }

    /** [参数继承] */
    @Override
    public int getMinParamCount() {
        return C_MINPARAMCOUNT;
    }

    /** [参数继承] */
    @Override
    public int getMaxParamCount() {
        return C_MAXPARAMCOUNT;
    }

    /** [返回类型继承] */
    @Override
    public String getReturnType() {
        return C_RETURNTYPE;
    }

    /** [基底类实装] */
    @Override
    public Integer getResult(ExpressionHelperIF helper) throws SSGException {

        // Both operands start at 0 and are replaced as the arguments are read in order.
        int left = 0;
        int right = 0;
        // 第一个参数是否已取得
        boolean leftSet = false;
        // 参数种类检查：只允许Method和常量
        for (ExpressionIF express : getTypeParameters()) {

            // leftSet routes the first evaluated argument into left and every later one into
            // right, so argument order decides the sign.
            if (express instanceof Method) {
                if (!leftSet) {
                    left = (Integer) ((Method) express).getResult(helper);
                    leftSet = true;
                } else {
                    right = (Integer) ((Method) express).getResult(helper);
                }

            } else if (express instanceof Constant) {
                if (!leftSet) {
                    left = (Integer) ((Constant) express).getResult(null);
                    leftSet = true;
                } else {
                    right = (Integer) ((Constant) express).getResult(null);
                }
            } else {
                // Any argument that is neither a Method nor a Constant stops evaluation with
                // SSGException method.E0003.
                throw new SSGException("method.E0003", "加算");
            }
        }

        // Plain int subtraction: 7 and 3 give 4, and results beyond the int range wrap, e.g.
        // Integer.MIN_VALUE minus 1 gives Integer.MAX_VALUE.
        return left - right;
    }
}
