/*
 * Finds where a search text first appears in a string and returns a 1-based position, or 0 when it
 * is absent. Both arguments are evaluated and passed to checkParameter in order before any
 * searching.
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
 * 位置検索：#INSTR(文字列, 検索文字列)
 * 検索文字列が最初に現れる位置（1 始まり）を返す。ないときは 0
 * </pre>
 */
public final class InStr extends Method {
    /**
     * Two required String definitions: the text to search at index 0 and the search text at index
     * 1.
     */
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
    private static final int C_MINPARAMCOUNT = 2;
    private static final int C_MAXPARAMCOUNT = 2;
    private static final String C_RETURNTYPE = Integer.class.getSimpleName();

    static {
        // 文字列
        com.st.ssg.expression.Parameter param = new com.st.ssg.expression.Parameter();
        param.setType(String.class.getSimpleName());
        param.setRequired(true);
        C_CHECK_PARAMETERS.add(param);

        // 検索文字列
        param = new com.st.ssg.expression.Parameter();
        param.setType(String.class.getSimpleName());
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
    public Integer getResult(ExpressionHelperIF helper) throws SSGException {
        List<ExpressionIF> params = getTypeParameters();
        Object value = params.get(0).getResult(helper);
        checkParameter(0, value);
        Object search = params.get(1).getResult(helper);
        checkParameter(1, search);
        // A null on either side gives 0, the same answer as "not found".
        if (value == null || search == null) {
            return 0;
        }
        // Adding 1 maps String.indexOf's 0-based result to a 1-based one and turns its -1 for no
        // match into 0. For example "abcabc" with "c" gives indexOf 2, returned as 3. An empty
        // search string matches at index 0 and returns 1.
        return value.toString().indexOf(search.toString()) + 1;
    }
}
