/*
 * Looks up an extra value stored for an element ID in the map returned by
 * SSGContainer.getSpecInfoExtraction, and returns null when there is none. The single argument is
 * evaluated through the caller's helper and passed to checkParameter as index 0. It is then turned
 * into the map key with String.valueOf.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 設計書拡張情報：#EXTINFO(エレメントID)
 * 設計書生成時に SSGContainer.setSpecInfoExtraction で入れた情報（項目のカラム、遷移パラメータなど）を返す。
 * ないときは null
 * </pre>
 */
public final class ExtInfo extends Method {
    /**
     * Filled once by the static block and shared by every instance. getCheckParameters hands out
     * this same list.
     */
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
    private static final int C_MINPARAMCOUNT = 1;
    private static final int C_MAXPARAMCOUNT = 1;
    private static final String C_RETURNTYPE = String.class.getSimpleName();

    static {
        // エレメントID
        com.st.ssg.expression.Parameter param = new com.st.ssg.expression.Parameter();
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
    public String getResult(ExpressionHelperIF helper) throws SSGException {
        Object id = getTypeParameters().get(0).getResult(helper);
        checkParameter(0, id);
        // A missing map and a missing key both end in null, so a caller cannot tell them apart.
        Map<String, String> info = SSGContainer.getSpecInfoExtraction();
        if (info == null) {
            return null;
        }
        // String.valueOf turns a null ID into the key "null". Any other non-String ID is keyed by
        // its toString text, so an Integer 5 becomes "5".
        return info.get(String.valueOf(id));
    }
}
