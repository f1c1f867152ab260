/*
 * Implements #EMPTY: evaluates one argument and returns true when it is an empty collection, map
 * or object array, and otherwise leaves the decision to StringUtil.isNull.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 空判定：#EMPTY(値)
 * 値が null、空白の文字列、空のリスト・マップ・配列のときに真を返す
 * </pre>
 */
public final class Empty extends Method {
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
    private static final int C_MINPARAMCOUNT = 1;
    private static final int C_MAXPARAMCOUNT = 1;
    private static final String C_RETURNTYPE = Boolean.class.getSimpleName();

    static {
        // 値
        com.st.ssg.expression.Parameter param = new com.st.ssg.expression.Parameter();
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
    public Boolean getResult(ExpressionHelperIF helper) throws SSGException {
        Object value = getTypeParameters().get(0).getResult(helper);
        // Containers are judged by size alone, so a list holding a single null element is not
        // empty.
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        // Only reference arrays match Object[]; a primitive array such as int[] goes on to
        // StringUtil.isNull instead.
        if (value instanceof Object[]) {
            return ((Object[]) value).length == 0;
        }
        // Null, and any value not caught by the checks above, is judged here.
        return StringUtil.isNull(value);
    }
}
