/*
 * Implements #AND: evaluates its arguments left to right and stops at the first one that is not
 * true. Two parameter definitions are declared, and the zero maximum goes with a loop that handles
 * any number of arguments. Every argument from the second one on is checked against the second
 * definition.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 論理積：#AND(条件1, 条件2, ...)
 * 左から評価し、false の条件があればそこで打ち切って false を返す
 * </pre>
 */
public final class And extends Method {
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
    private static final int C_MINPARAMCOUNT = 2;
    private static final int C_MAXPARAMCOUNT = 0;
    private static final String C_RETURNTYPE = Boolean.class.getSimpleName();

    static {
        // 条件1
        com.st.ssg.expression.Parameter param = new com.st.ssg.expression.Parameter();
        param.setType(Boolean.class.getSimpleName());
        param.setRequired(true);
        C_CHECK_PARAMETERS.add(param);

        // 条件2以降
        param = new com.st.ssg.expression.Parameter();
        param.setType(Boolean.class.getSimpleName());
        param.setRequired(true);
        C_CHECK_PARAMETERS.add(param);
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

    @Override
    public Boolean getResult(ExpressionHelperIF helper) throws SSGException {
        List<ExpressionIF> params = getTypeParameters();
        for (int i = 0; i < params.size(); i++) {
            Object value = params.get(i).getResult(helper);
            // 3 番目以降は 2 番目の定義で検査する
            checkParameter(Math.min(i, 1), value);
            // Truth is decided on the string form, so Boolean.TRUE or the text true in any case
            // counts as true, while null (read as "null"), 1 or "yes" count as false and end the
            // loop.
            if (!Boolean.valueOf(String.valueOf(value))) {
                return false;
            }
        }
        // Reaching this point means every argument was true.
        return true;
    }
}
