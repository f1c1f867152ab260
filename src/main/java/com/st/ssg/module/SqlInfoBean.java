/*
 * Describes one generated SQL statement: its name, type and display name, the selected column
 * pairs, tables, conditions and update pairs, plus order-by, group-by and full SQL text. Templates
 * read any of these by name through getProperty, which finds a public getter by reflection.
 */
package com.st.ssg.module;

import com.st.ssg.com.util.StringUtil;
import com.st.ssg.expression.PrefixIF;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SqlInfoBean implements PrefixIF, ExtractionIF{
    /**
     * 名称
     */
    private String name;
    
    /**
     * SQL类型
     */
    private String sqlType;
    
    /**
     * 显示的名字
     */
    private String displayName;
    
    /**
     * 查询字段
     * <p>SQL最终生成的SQL部分的查询字段: Column.Cynonym,Column.Cynonym</p>
     */
    private List<SqlColumnPairBean> columnPairList = new ArrayList<SqlColumnPairBean>();
    
    /**
     * 表名
     */
    private List<SqlTableBean> tableBeanList = new ArrayList<SqlTableBean>();
    
    /**
     * 查询条件
     */
    private List<SqlInfoConditionBean> conBeanList = new ArrayList<SqlInfoConditionBean>();
    
    /**
     * 更新的字段信息
     */
    private List<SqlUpdatePairBean> updatePairList = new ArrayList<SqlUpdatePairBean>();
    
    /**
     * 排序
     */
    private String orderby;
    
    /**
     * 分组
     */
    private String groupby;
    
    /**
     * full sql
     */
    private String fullSql;
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSqlType() {
        return sqlType;
    }

    public void setSqlType(String sqlType) {
        this.sqlType = sqlType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<SqlColumnPairBean> getColumnPairList() {
        return columnPairList;
    }

    /**
     * The four lists start empty, so their getters return a non-null list until a setter replaces
     * it; each setter stores the given list itself, so later changes the caller makes to it show
     * through here.
     */
    public void setColumnPairList(List<SqlColumnPairBean> columnPairList) {
        this.columnPairList = columnPairList;
    }

    

    public List<SqlTableBean> getTableBeanList() {
        return tableBeanList;
    }

    public void setTableBeanList(List<SqlTableBean> tableBeanList) {
        this.tableBeanList = tableBeanList;
    }

    public List<SqlInfoConditionBean> getConBeanList() {
        return conBeanList;
    }

    public void setConBeanList(List<SqlInfoConditionBean> conBeanList) {
        this.conBeanList = conBeanList;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getGroupby() {
        return groupby;
    }

    public void setGroupby(String groupby) {
        this.groupby = groupby;
    }
    public List<SqlUpdatePairBean> getUpdatePairList() {
        return updatePairList;
    }

    public void setUpdatePairList(List<SqlUpdatePairBean> updatePairList) {
        this.updatePairList = updatePairList;
    }
    /**
     * fullSql is held as its own string next to the parts; this class does not build it from them.
     */
    public String getFullSql() {
        return fullSql;
    }

    public void setFullSql(String fullSql) {
        this.fullSql = fullSql;
    }
    /**
     * A missing or empty name fails with element.E0001 and the text null. Otherwise
     * StringUtil.getMethodName turns the name into a get-prefixed method name, which is looked up
     * as a public no-argument method and invoked; any lookup or invocation error is rethrown as
     * element.E0001 with the name.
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
     * Ignores its arguments, so fields cannot be set by name.
     */
    public void setProperty(String property, Object value) {}
}
