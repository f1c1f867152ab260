/*
 * Builds a qualified display name for the element registered under the prefix name given as the
 * one argument. getResult resolves that name through helper.getPrefix and accepts only a PageItem
 * or a db Column. It joins the owner's label and the element's own display name with a dot. A
 * PageItem takes its label from the block one level above it, found via
 * SSGContainer.getSuperElement; a Column takes it from its own table.
 */
package com.st.ssg.expression.method;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.io.DescriptorException;
import com.st.ssg.element.page.PageItem;
import com.st.ssg.element.page.PageItemBlock;
import com.st.ssg.expression.ExpressionHelperIF;
import com.st.ssg.expression.ExpressionIF;
import com.st.ssg.expression.Method;
import com.st.ssg.expression.PrefixIF;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 获取元素的全名称。
 * 形式：父名称.子名称
 * 注意！！本ＭＥＴＨＯＤ只能获取ＰＡＧＥ类型和ＤＢ中ＣＯＬＵＭＮ类型节点的名称。
 * </pre>
 * 
 */
public class FullDisplayName extends Method {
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
    public FullDisplayName() {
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
    public String getResult(ExpressionHelperIF helper) throws SSGException {

        List<ExpressionIF> parameters = getTypeParameters();
        Object prefixName = parameters.get(0).getResult(helper);

        // The evaluated argument is cast to String, so a non-String result fails here with a
        // ClassCastException.
        PrefixIF element = helper.getPrefix((String) prefixName);

        String ret = "";

        // 找不到、或判定为非法，抛出异常
        if (element == null || (!(element instanceof PageItem) && !(element instanceof com.st.ssg.element.db.Column))) {
            // A missing prefix, or any element type other than the two accepted ones, is reported
            // as a DescriptorException carrying this class name and the requested prefix name.
            throw new DescriptorException("description.E0005", getClass().getName(), prefixName);

        } else {
            if (element instanceof PageItem) {

                // 取得BLOCK的标题 形式为：BLOCK.标题
                PageItem item = (PageItem) element;
                // The direct parent of a page item is cast to PageItemBlock, so the item is
                // expected to sit immediately inside a block.
                PageItemBlock block = (PageItemBlock) SSGContainer
                    .getSuperElement((ElementIF) element, 1);

                ret = item.getDisplayName();
                String title = block.getTitle();
                // The block title is prepended only when StringUtil.isNotNull accepts it; e.g.
                // title Order and item Amount give Order.Amount, otherwise just Amount.
                if (StringUtil.isNotNull(title)) {
                    ret = title + "." + ret;
                }
            } else {
                com.st.ssg.element.db.Column col = (com.st.ssg.element.db.Column) element;

                ret = col.getDisplayName();
                String tableDispName = col.getSelfTable().getDisplayName();
                // Same joining rule for columns: the table display name, a dot, then the column
                // display name.
                if (StringUtil.isNotNull(tableDispName)) {
                    ret = tableDispName + "." + ret;
                }

            }
        }

        return ret;
    }
}
