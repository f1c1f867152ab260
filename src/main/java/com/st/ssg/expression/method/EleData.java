/*
 * Implements #ELEDATA: selects, by kind, one of the extracted data lists that SSGContainer holds
 * for the helper's base element and returns it. The base element must be set on the helper before
 * evaluation, because its id is the lookup key.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.SSGMethodException;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * エレメント抽出データ：#ELEDATA(種別)
 * Modules が基準エレメントについて抽出したデータのリストを返す。
 * 種別 SQLINFO：SQL 情報（SqlInfoBean）、ITEMCOLINFO：項目カラム情報（ItemColInfoBean）
 * </pre>
 */
public final class EleData extends Method {
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
    private static final int C_MINPARAMCOUNT = 1;
    private static final int C_MAXPARAMCOUNT = 1;
    private static final String C_RETURNTYPE = List.class.getSimpleName();

    static {
        // 種別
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
    public List<?> getResult(ExpressionHelperIF helper) throws SSGException {
        Object kind = getTypeParameters().get(0).getResult(helper);
        checkParameter(0, kind);
        // The kind is compared with String.equals, so case counts and sqlinfo matches neither
        // branch.
        if ("SQLINFO".equals(kind)) {
            return SSGContainer.getSqlInfoList(helper.getBaseElement().getId());
        }
        if ("ITEMCOLINFO".equals(kind)) {
            return SSGContainer.getItemColInfoList(helper.getBaseElement().getId());
        }
        // Any kind that matched neither branch raises method.E0005 with the method name and the
        // kind.
        throw new SSGMethodException("method.E0005", Method_Name.ELEDATA.name(), kind);
    }
}
