/*
 * Looks up an element by the id given as the single argument and returns whatever
 * SSGContainer.getElement holds for that id. The argument is evaluated, checked against the one
 * required String parameter, and then turned into text for the lookup.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.Method;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 根据ELEMENT-ID取得节点对象
 * 
 * {@link GETElement}
 * </pre>
 * 
 */
public final class GETElement extends Method {
    /** 依存参数定义 */
    private static final List<com.st.ssg.expression.Parameter> C_CHECK_PARAMETERS;
    private static final int             C_MINPARAMCOUNT  = 1;
    private static final int             C_MAXPARAMCOUNT  = 1;
    private static final String          C_RETURNTYPE     = String.class.getSimpleName();

    static {
        // 1
        com.st.ssg.expression.Parameter parameter1 = new com.st.ssg.expression.Parameter();
        parameter1.setType(String.class.getSimpleName());
        parameter1.setRequired(true);
        C_CHECK_PARAMETERS = new ArrayList<com.st.ssg.expression.Parameter>();
        C_CHECK_PARAMETERS.add(parameter1);
    }

    /**
     * 构造处理
     */
    public GETElement() {
        super();
    }

    /** [基底类实装] */
    @Override
    public Object getResult(ExpressionHelperIF helper) throws SSGException {

        /** 节点ID */
        Object eleName = getTypeParameters().get(0).getResult(helper);

        // Runs the Method base-class check for parameter 0 before the container is queried.
        checkParameter(0, eleName);

        // String.valueOf turns the evaluated Object into the id text used as the container key;
        // the found element is returned as is.
        com.st.ssg.element.Element element = SSGContainer.getElement(String.valueOf(eleName));

        return element;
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
}
