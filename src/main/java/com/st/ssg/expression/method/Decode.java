/*
 * Implements #DECODE: compares the first argument with each search value in turn and returns the
 * result paired with the first match. Arguments are evaluated only when needed, so only the value,
 * the search values up to the match and the one chosen result or default are ever evaluated. The
 * declared list describes one value, search and result triple, and the zero maximum goes with a
 * loop that handles any number of arguments.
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
 * 値変換：#DECODE(値, 検索値1, 結果1[, 検索値2, 結果2 ...][, 既定値])
 * 値と一致する最初の検索値の結果を返す。どれとも一致しないときは既定値、既定値がないときは null
 * </pre>
 */
public final class Decode extends Method {
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
    private static final int C_MINPARAMCOUNT = 3;
    private static final int C_MAXPARAMCOUNT = 0;
    private static final String C_RETURNTYPE = Object.class.getSimpleName();

    static {
        // 値
        com.st.ssg.expression.Parameter param = new com.st.ssg.expression.Parameter();
        param.setType(Object.class.getSimpleName());
        param.setRequired(true);
        C_CHECK_PARAMETERS.add(param);

        // 検索値
        param = new com.st.ssg.expression.Parameter();
        param.setType(Object.class.getSimpleName());
        param.setRequired(true);
        C_CHECK_PARAMETERS.add(param);

        // 結果
        param = new com.st.ssg.expression.Parameter();
        param.setType(Object.class.getSimpleName());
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
    public Object getResult(ExpressionHelperIF helper) throws SSGException {
        List<ExpressionIF> params = getTypeParameters();
        Object value = params.get(0).getResult(helper);
        int i = 1;
        // Pairs are taken while both members exist: with six arguments (value, s1, r1, s2, r2, d)
        // i goes 1, 3, 5 and stops at 5, since 6 is not below 6.
        for (; i + 1 < params.size(); i += 2) {
            // Matching uses the case-sensitive string comparison shared with #EQUALS, so 1 matches
            // "1" and null matches only null.
            if (Equals.isSame(value, params.get(i).getResult(helper), false)) {
                return params.get(i + 1).getResult(helper);
            }
        }
        // 組にならない最後の引数が既定値
        if (i < params.size()) {
            return params.get(i).getResult(helper);
        }
        return null;
    }
}
