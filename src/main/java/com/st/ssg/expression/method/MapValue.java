/*
 * Reads one entry from a map passed as the first argument, using the second argument, turned into
 * text, as the key. Two required parameters are declared: an Object and a String. Both are checked
 * before use. Any failure other than an SSGMethodException is wrapped into an SSGMethodException
 * tagged with the MAPVALUE method name, so callers see a single exception kind.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.SSGMethodException;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This method is use to get value from map or linked
 * hash-map
 * 
 */
public final class MapValue extends Method {
    /** 依存参数定义 */
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS;
    private static final int             C_MINPARAMCOUNT  = 2;
    private static final int             C_MAXPARAMCOUNT  = 2;
    private static final String          C_RETURNTYPE     = Object.class.getSimpleName();

    static {
        // 1
        com.st.ssg.expression.Parameter original = new com.st.ssg.expression.Parameter();
        original.setType(Object.class.getSimpleName());
        original.setRequired(true);

        C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
        C_CHECK_PARAMETERS.add(original);

        // 2
        com.st.ssg.expression.Parameter key = new com.st.ssg.expression.Parameter();
        key.setType(String.class.getSimpleName());
        key.setRequired(true);
        C_CHECK_PARAMETERS.add(key);
    }

    /**
     * Constructor
     */
    public MapValue() {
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
    public Object getResult(ExpressionHelperIF helper) throws SSGException {
        try {

            List<ExpressionIF> typeParameters = getTypeParameters();

            /** return目标值 */
            Object returnObj = null;

            /** 原始值 */
            Object mapObj = typeParameters.get(0).getResult(helper);
            // Checks the evaluated map argument against the first C_CHECK_PARAMETERS entry.
            checkParameter(0, mapObj);

            /** 本次需要处理的对象Map */
            Map<String, Object> map = null;

            // map
            if (mapObj instanceof HashMap) {
                // Only HashMap and LinkedHashMap instances are taken. Any other Map leaves map
                // null, so the later get throws and the catch below turns that into method.E0003.
                map = (HashMap<String, Object>) mapObj;
            }
            // LinkedHashMap
            if (mapObj instanceof LinkedHashMap) {
                map = (LinkedHashMap<String, Object>) mapObj;
            }

            /** 键值 */
            Object key = typeParameters.get(1).getResult(helper);
            checkParameter(1, key);
            // The key is converted with String.valueOf, so a numeric key 5 looks up the entry
            // stored under "5"; a key that is not present yields null.
            String strKey = String.valueOf(key);

            // try get value from map
            returnObj = map.get(strKey);

            return returnObj;
        } catch (SSGMethodException me) {

            // Rethrown unchanged so that an SSGMethodException raised inside the try is not
            // wrapped a second time.
            throw me;

        } catch (Exception e) {

            throw new SSGMethodException(e, "method.E0003",
                Method_Name.MAPVALUE.name());
        }
    }
}
