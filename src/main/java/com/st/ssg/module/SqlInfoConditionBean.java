/*
 * Holds one condition of a generated SQL query: the column and page item it compares, a comparison
 * such as like, <=, >= or between, whether the condition is required, and the related rule.
 * pageItemList keeps page items in list form for between, and columnList sits beside the single
 * column. Values are read by name through getProperty's reflective getter lookup.
 */
package com.st.ssg.module;

import com.st.ssg.com.util.StringUtil;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.page.PageItem;
import com.st.ssg.element.rule.Rule;
import com.st.ssg.expression.PrefixIF;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * SQL查询条件
 */
public class SqlInfoConditionBean implements PrefixIF, ExtractionIF{
    /**
     * 栏位名称
     */
    private String columnName;
    
    /**
     * 页面栏位对象
     */
    private PageItem pageItem;
    
    /**
     * 页面栏位名称
     */
    private String pageItemName;
    
    /**
     * 页面栏位对象的list格式（between）
     */
    private List<PageItem> pageItemList = new ArrayList<PageItem>();
    
    /**
     * 条件表达式 =>>like,<=,>=,between...
     */
    private String conExpresssion;
    
    /**
     * 是否必须条件
     */
    private Boolean requiredFlg = false;
    
    /**
     * Column
     */
    private Column column;
    
    private List<Column> columnList = new ArrayList<Column>();
    
    /**
     * Rule
     */
    private Rule rule;
    
    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public PageItem getPageItem() {
        return pageItem;
    }

    public void setPageItem(PageItem pageItem) {
        this.pageItem = pageItem;
    }

    public String getPageItemName() {
        return pageItemName;
    }

    public void setPageItemName(String pageItemName) {
        this.pageItemName = pageItemName;
    }

    public List<PageItem> getPageItemList() {
        return pageItemList;
    }

    /**
     * Stores the given list itself, replacing the empty list created with the object.
     */
    public void setPageItemList(List<PageItem> itemValList) {
        this.pageItemList = itemValList;
    }

    public String getConExpresssion() {
        return conExpresssion;
    }

    public void setConExpresssion(String conExpresssion) {
        this.conExpresssion = conExpresssion;
    }

    /**
     * requiredFlg starts false, but because it is a Boolean the setter also accepts null, which
     * callers must allow for when unboxing.
     */
    public Boolean getRequiredFlg() {
        return requiredFlg;
    }

    public void setRequiredFlg(Boolean requiredFlg) {
        this.requiredFlg = requiredFlg;
    }
    /**
     * Builds a get-prefixed method name from members and invokes that public no-argument getter;
     * an empty name or any reflection failure becomes element.E0001.
     */
    public Object getProperty(String members) throws ModuleDescriptorException {
        if (StringUtil.isNull(members)) {
            throw new ModuleDescriptorException(
                    "element.E0001", "null"); //$NON-NLS-1$
        }
        String mthodName = StringUtil.getMethodName("get", members);
        try {
            Method method = this.getClass().getMethod(mthodName);
            return method.invoke(this);
        } catch (Exception e) {
            throw new ModuleDescriptorException(e,
                    "element.E0001", members);
        }
    }

    /**
     * Writes by name are ignored.
     */
    public void setProperty(String property, Object value) {}
    public Column getColumn() {
        return column;
    }

    public void setColumn(Column column) {
        this.column = column;
    }

    public List<Column> getColumnList() {
        return columnList;
    }

    /**
     * Like the other list setter, this replaces the initial empty list with the caller's list.
     */
    public void setColumnList(List<Column> columnList) {
        this.columnList = columnList;
    }
    public Rule getRule() {
        return rule;
    }
    public void setRule(Rule rule) {
        this.rule = rule;
    }
    
}
