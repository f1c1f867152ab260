/*
 * Formats the current date and time with a SimpleDateFormat pattern. The pattern comes from the
 * optional argument, or is yyyy/MM/dd when the argument is omitted.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.Method;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 * 現在日時：#NOW([書式])
 * 現在日時を SimpleDateFormat の書式（省略時は yyyy/MM/dd）で返す
 * </pre>
 */
public final class Now extends Method {
    /**
     * One optional String definition. With a minimum count of 0, the argument may be left out.
     */
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
    private static final int C_MINPARAMCOUNT = 0;
    private static final int C_MAXPARAMCOUNT = 1;
    private static final String C_RETURNTYPE = String.class.getSimpleName();

    static {
        // 書式
        com.st.ssg.expression.Parameter param = new com.st.ssg.expression.Parameter();
        param.setType(String.class.getSimpleName());
        param.setRequired(false);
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
    public String getResult(ExpressionHelperIF helper) throws SSGException {
        String pattern = "yyyy/MM/dd";
        // The argument is evaluated and checked only when one was written. With none, the default
        // pattern above is kept.
        if (getTypeParameters().size() > 0) {
            Object value = getTypeParameters().get(0).getResult(helper);
            checkParameter(0, value);
            pattern = String.valueOf(value);
        }
        // A new SimpleDateFormat is built on every call and uses the JVM's default locale and time
        // zone. A pattern it rejects raises IllegalArgumentException rather than SSGException. For
        // example "yyyyMMdd" gives eight digits.
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
