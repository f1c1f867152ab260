/*
 * Finds the nearest element whose node name equals the single evaluated argument, starting at the
 * expression's base element and moving upward. getResult climbs by cutting the last dot-separated
 * segment off the element id and looking each shorter id up in SSGContainer. The parent chain
 * therefore comes from id prefixes, not from object links.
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
 * 从当前节点起向上查找指定节点名的节点对象
 * 
 * {@link Element}
 * </pre>
 * 
 */
public final class Element extends Method {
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
    public Element() {
        super();
    }

    /** [基底类实装] */
    @Override
    public Object getResult(ExpressionHelperIF helper) throws SSGException {

        /** 要查找的节点名 */
        Object eleName = getTypeParameters().get(0).getResult(helper);

        // Validates the evaluated name against the first C_CHECK_PARAMETERS entry before the
        // search uses it.
        checkParameter(0, eleName);

        Object result = null;
        // 从当前Element起逐级向上搜索父节点

        com.st.ssg.element.Element element = helper.getBaseElement();

        String baseId = element.getId();
        do {
            // The current element is tested before moving up, so the base element itself can
            // match; e.g. base id a.b.c is checked as a.b.c, then a.b, then a.
            String nodeName = element.getNodeName();
            if (nodeName.equals(eleName)) {
                result = element;
                break;
            }

            // With no dot after position 0 the top of the chain is reached; the empty id ends the
            // loop, and result stays null when nothing matched.
            if (baseId.indexOf(".") > 0) {
                baseId = baseId.substring(0, baseId.lastIndexOf("."));
                element = SSGContainer.getElement(baseId);
            } else {
                baseId = "";
            }

        } while (baseId.length() > 0);

        return result;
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
