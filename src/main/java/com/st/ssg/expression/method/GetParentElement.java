/*
 * Returns an ancestor of the element given as the first argument, a chosen number of levels up,
 * with the level defaulting to 1. The climb itself is done by SSGContainer.getSuperElement.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.ElementIF;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.Method;

import java.util.List;

/**
 * <pre>
 * 获取指定节点的父节点：#GETPARENTELEMENT(节点[, 层数])，层数省略时为1
 * 
 * {@link GetParentElement}
 * </pre>
 * 
 */
public final class GetParentElement extends Method {

    private static final int    C_MINPARAMCOUNT = 1;
    private static final int    C_MAXPARAMCOUNT = 2;
    private static final String C_RETURNTYPE    = Object.class.getSimpleName();

    /**
     * 构造处理
     */
    public GetParentElement() {
        super();
    }

    /** [检核继承] */
    @Override
    public List<com.st.ssg.expression.Parameter> getCheckParameters() {
        // No per-parameter type list is declared, so only the 1 to 2 argument count applies, and
        // the casts in getResult fail on wrong types.
        return null;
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
    public ElementIF getResult(ExpressionHelperIF helper) throws SSGException {
        ElementIF element = (ElementIF) getTypeParameters().get(0).getResult(helper);
        int level = 1;
        if (getTypeParameters().size() > 1) {
            // The optional second argument must evaluate to an Integer; e.g. #GETPARENTELEMENT(x,
            // 2) passes level 2 instead of the default 1.
            level = (Integer) getTypeParameters().get(1).getResult(helper);
        }
        return SSGContainer.getSuperElement(element, level);
    }

}
