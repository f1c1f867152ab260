/*
 * Holds one column-to-page-item entry of an UPDATE SET list, filled by
 * SqlInfoExtraction.setUpdatePair, which also sets the comma that separates entries. getProperty
 * lets a caller read any getter by property name through reflection. The sequence flag and name
 * are derived from the column's sequence when read, not from what their setters store.
 */
package com.st.ssg.module;

import com.st.ssg.com.util.StringUtil;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.db.Sequence;
import com.st.ssg.element.page.PageItem;
import com.st.ssg.element.rule.Rule;
import com.st.ssg.expression.PrefixIF;

import java.lang.reflect.Method;

/**
 * Sql Update 更新字段和变量的对应关系
 * 
 */
public class SqlUpdatePairBean implements PrefixIF, ExtractionIF {
    private String columnName;
    private Column column;
    private PageItem item;
    private String comma; // 逗号
    private boolean haveSequence;
    private String sequenceName;
    private Rule rule;

    /**
     * Rejects a null or empty property, builds a getter name with StringUtil.getMethodName("get",
     * property), and invokes that public no-argument method on this object. Any failure in lookup
     * or invocation is rethrown with key element.E0001 and the property name.
     */
    public Object getProperty(String property) throws ModuleDescriptorException {
        if (StringUtil.isNull(property)) {
            throw new ModuleDescriptorException("element.E0001", "null");
        }
        String methodName = StringUtil.getMethodName("get", property);
        try {
            Method method = getClass().getMethod(methodName);
            return method.invoke(this);
        } catch (Exception e) {
            throw new ModuleDescriptorException(e, "element.E0001", property);
        }
    }

    public void setProperty(String property, Object value) {
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public Column getColumn() {
        return column;
    }

    public void setColumn(Column column) {
        this.column = column;
    }

    public PageItem getItem() {
        return item;
    }

    public void setItem(PageItem item) {
        this.item = item;
    }

    public String getComma() {
        return comma;
    }

    public void setComma(String comma) {
        this.comma = comma;
    }

    /**
     * Computed from the column on each call. The value stored by setHaveSequence is never read
     * here.
     */
    public boolean getHaveSequence() {
        boolean ret = false;
        if (column != null && column.getSequence() != null) {
            ret = true;
        }
        return ret;
    }

    public void setHaveSequence(boolean haveSequence) {
        this.haveSequence = haveSequence;
    }

    /**
     * When the column has a sequence, its name overwrites the stored field. Otherwise the value
     * last passed to setSequenceName is returned, which is null if the setter was never called.
     */
    public String getSequenceName() {
        if (getColumn() != null) {
            Sequence seq = getColumn().getSequence();
            if (seq != null) {
                sequenceName = seq.getName();
            }
        }
        return sequenceName;
    }

    public void setSequenceName(String sequenceName) {
        this.sequenceName = sequenceName;
    }

    public Rule getRule() {
        return rule;
    }

    public void setRule(Rule rule) {
        this.rule = rule;
    }
}
