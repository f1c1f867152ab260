/*
 * Turns each SQL statement defined on an event into one or more SqlInfoBean descriptions that a
 * generator can render. getSqlInfo gathers the rule maps of each EventSql, and of each of its
 * cases, then getEventSqlInfo fills a bean in a fixed order: update pairs, conditions, selected
 * columns with aliases, the table and join list, and finally ORDER BY and GROUP BY. Rule
 * expressions are read as tokens from RuleItemExtract, where page items become parameter names
 * with the database prefix and columns become TABLE.COLUMN. Joins come from column reference links
 * between tables. SSGException failures are mostly rethrown as ModuleDescriptorException with the
 * key sql.expression.E0001.
 */
package com.st.ssg.module;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.ElementConstIF;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.ItemExtract;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.com.Database;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.db.Table;
import com.st.ssg.element.page.Case;
import com.st.ssg.element.page.Event;
import com.st.ssg.element.page.EventSql;
import com.st.ssg.element.page.PageItem;
import com.st.ssg.element.rule.InputItem;
import com.st.ssg.element.rule.OutputItem;
import com.st.ssg.element.rule.Rule;
import com.st.ssg.element.rule.RuleExpression;
import com.st.ssg.element.rule.RuleItemExtract;
import com.st.ssg.expression.SqlToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sql信息提取
 * 
 */
public class SqlInfoExtraction implements ExtractionIF {

    /**
     * Event whose SQL definitions are read; the constructor sets it and getSqlInfo needs it to be
     * non-null.
     */
    private Event event;

    public SqlInfoExtraction(Event event) {
        setEvent(event);
    }

    /**
     * Builds one bean per case of each EventSql, or one bean for the EventSql alone when its case
     * map is null or empty, so a list of EventSqls with 2 and 0 cases yields 3 beans, in map
     * iteration order.
     */
    public List<SqlInfoBean> getSqlInfo() throws SSGException {
        List<SqlInfoBean> listRet = new ArrayList<SqlInfoBean>();
        Map<String, EventSql> eventSqls = event.getEventSqls();
        for (EventSql eventSql : eventSqls.values()) {
            // LinkedHashMap keeps rule insertion order, and later steps depend on that order for
            // comma placement, column order and join order.
            Map<String, Rule> preRules = new LinkedHashMap<String, Rule>();
            Map<String, Rule> conditionRules = new LinkedHashMap<String, Rule>();
            Map<String, Rule> outputRules = new LinkedHashMap<String, Rule>();
            Map<String, Rule> inputRules = new LinkedHashMap<String, Rule>();

            preRules.putAll(eventSql.getSqlExeConditions());
            outputRules.putAll(eventSql.getOutputRules());
            inputRules.putAll(eventSql.getInputRules());
            conditionRules.putAll(eventSql.getSqlRules());

            String sqlType = eventSql.getSqlType().toString();
            String eventSqlName = eventSql.getName();

            Map<String, Case> cases = eventSql.getCases();
            if (cases != null && cases.size() >= 1) {
                for (Case cs : cases.values()) {
                    // Fresh copies per case. On putAll, a case rule whose key matches an EventSql
                    // rule replaces that rule's value but keeps its original position in the
                    // order.
                    Map<String, Rule> casePreRules = new LinkedHashMap<String, Rule>(preRules);
                    Map<String, Rule> caseOutputRules = new LinkedHashMap<String, Rule>(outputRules);
                    Map<String, Rule> caseInputRules = new LinkedHashMap<String, Rule>(inputRules);
                    Map<String, Rule> caseConditionRules = new LinkedHashMap<String, Rule>(conditionRules);
                    casePreRules.putAll(cs.getCaseConditions());
                    caseOutputRules.putAll(cs.getOutputRules());
                    caseInputRules.putAll(cs.getInputRules());
                    caseConditionRules.putAll(cs.getCaseRules());
                    // Each bean is built from the EventSql rules plus the rules of this case only.
                    SqlInfoBean sqlInfo = getEventSqlInfo(sqlType, casePreRules, caseInputRules, caseOutputRules,
                            caseConditionRules);
                    sqlInfo.setSqlType(sqlType);
                    sqlInfo.setName(eventSqlName);
                    sqlInfo.setDisplayName(eventSql.getDisplayName());
                    listRet.add(sqlInfo);
                }
            } else {
                SqlInfoBean sqlInfo = getEventSqlInfo(sqlType, preRules, inputRules, outputRules, conditionRules);
                sqlInfo.setSqlType(sqlType);
                sqlInfo.setName(eventSqlName);
                sqlInfo.setDisplayName(eventSql.getDisplayName());
                listRet.add(sqlInfo);
            }
        }
        return listRet;
    }

    /**
     * sqlType must be set on the bean before setTable runs, because setSqlInfoTableList chooses
     * its INSERT and SELECT handling from the bean's sqlType.
     */
    private SqlInfoBean getEventSqlInfo(String sqlType, Map<String, Rule> preRules, Map<String, Rule> inputRules,
            Map<String, Rule> outputRules, Map<String, Rule> conditionRules) throws SSGException {
        SqlInfoBean sqlInfo = new SqlInfoBean();
        sqlInfo.setSqlType(sqlType);

        // 处理更新对
        setUpdatePair(sqlInfo, inputRules);

        // 处理条件
        setCondition(sqlInfo, conditionRules);

        // 查询字段和对应的别名
        setColumnSynonym(sqlInfo, outputRules);

        // SQLTABLE
        setTable(sqlInfo, inputRules, outputRules, conditionRules);

        // 排序 分组
        setOrderGroupBy(sqlInfo, conditionRules);
        return sqlInfo;
    }

    /**
     * Adds one column/page item pair per input rule. When the rule references another rule, the
     * item starts as the page item that getSuperElement returns for that referenced rule, and
     * tokens are read from the referenced rule. Otherwise tokens come from the rule itself. A
     * PAGE_ITEM token overrides the item, and the last DB_COLUMN token sets the column and its
     * TABLE.COLUMN name. With no column token the name stays "" and the column stays null.
     */
    private void setUpdatePair(SqlInfoBean sqlInfo, Map<String, Rule> inputRules) throws ModuleDescriptorException {
        try {
            List<SqlUpdatePairBean> updatePairList = sqlInfo.getUpdatePairList();
            for (Rule rule : inputRules.values()) {
                SqlUpdatePairBean pairBean = new SqlUpdatePairBean();

                pairBean.setRule(rule);
                String columnName = "";

                Rule refRule = rule.getRefRule();
                PageItem item = null;
                if (refRule != null) {
                    item = (PageItem) SSGContainer.getSuperElement(refRule, 1);
                } else {
                    refRule = rule;
                }
                Column columnInstance = null;
                ItemExtract extract = new RuleItemExtract(refRule, getExpression(refRule));
                List<SqlToken> listToken = extract.getItems();
                for (SqlToken token : listToken) {
                    switch (token.getTokenType()) {
                    case PAGE_ITEM:
                        item = (PageItem) token.getElement();
                        break;
                    case DB_COLUMN:
                        columnInstance = (Column) token.getElement();
                        columnName = new StringBuilder(String.valueOf(columnInstance.getSelfTable().getName()))
                                .append(".").append(columnInstance.getName()).toString();
                        break;
                    default:
                        break;
                    }
                }
                pairBean.setColumnName(columnName);
                pairBean.setColumn(columnInstance);
                pairBean.setItem(item);
                updatePairList.add(pairBean);
            }
            // 最后一个配置对没有逗号
            int i = 1;
            int cnt = updatePairList.size();
            for (SqlUpdatePairBean bean : updatePairList) {
                if (i < cnt) {
                    bean.setComma(", ");
                } else {
                    bean.setComma("");
                }
                i++;
            }
        } catch (SSGException ex) {
            throw new ModuleDescriptorException(ex, "sql.expression.E0001");
        }
    }

    /**
     * Builds one condition bean per condition rule and collects every page item and column token
     * of the rule's raw expression in token order. The single-column and single-item fields are
     * filled only when exactly one of each is found. The rendered SQL expression is stored as the
     * condition text.
     */
    private void setCondition(SqlInfoBean sqlInfo, Map<String, Rule> conditionRules) throws ModuleDescriptorException {
        try {
            List<SqlInfoConditionBean> conBeanList = sqlInfo.getConBeanList();
            for (Rule rule : conditionRules.values()) {
                SqlInfoConditionBean sqlConBean = new SqlInfoConditionBean();
                sqlConBean.setRule(rule);
                List<PageItem> itemValList = sqlConBean.getPageItemList();
                List<Column> columnList = sqlConBean.getColumnList();

                String expression = getExpression(rule);
                ItemExtract extract = new RuleItemExtract(rule, expression);
                List<SqlToken> listToken = extract.getItems();
                for (SqlToken token : listToken) {
                    switch (token.getTokenType()) {
                    case PAGE_ITEM:
                        itemValList.add((PageItem) token.getElement());
                        break;
                    case DB_COLUMN:
                        columnList.add((Column) token.getElement());
                        break;
                    default:
                        break;
                    }
                }

                // 当Column只有一个时
                if (columnList != null && columnList.size() == 1) {
                    Column tmpColumn = columnList.get(0);
                    sqlConBean.setColumn(tmpColumn);
                    sqlConBean.setColumnName(tmpColumn.getName());
                }

                // 当PageItem只有一个时
                if (itemValList != null && itemValList.size() == 1) {
                    PageItem pageItem = itemValList.get(0);
                    sqlConBean.setPageItem(pageItem);
                    sqlConBean.setPageItemName(pageItem.getName());
                }
                sqlConBean.setConExpresssion(getSqlExpression(rule));

                // The required flag is true only when every referenced page item is required. A
                // single optional item makes it false, and a rule with no page items leaves the
                // flag untouched.
                if (itemValList != null && itemValList.size() > 0) {
                    boolean required = true;
                    for (PageItem item : itemValList) {
                        if (!item.getRequired()) {
                            required = false;
                            break;
                        }
                    }
                    sqlConBean.setRequiredFlg(required);
                }
                conBeanList.add(sqlConBean);
            }
        } catch (SSGException ex) {
            throw new ModuleDescriptorException(ex, "sql.expression.E0001");
        }
    }

    /**
     * Builds one select column pair per output rule, using the referenced rule when there is one.
     * If the rule has a non-empty SQL expression, the whole rendered expression is the column text
     * and its first column is the instance. Otherwise the first column of the output item is
     * written as TABLE.COLUMN. The alias is the name of the first page item of the input item.
     */
    private void setColumnSynonym(SqlInfoBean sqlInfo, Map<String, Rule> outputRules) throws SSGException {
        List<SqlColumnPairBean> columnPairList = sqlInfo.getColumnPairList();
        int i = 1;
        int cnt = outputRules.size();
        for (Rule rule : outputRules.values()) {
            SqlColumnPairBean columnPair = new SqlColumnPairBean();
            columnPair.setRule(rule);
            String column = "";
            String cynonym = "";
            String comma = ", ";
            String comment = "";
            PageItem pageItem = null;
            Column columnInstance = null;
            Rule refRule = rule.getRefRule();
            if (refRule == null) {
                refRule = rule;
            }
            String expression = getSqlExpression(refRule);
            if (StringUtil.isNotNull(expression)) {
                column = expression;
                List<Column> listColumn = getColumnListFromExpression(refRule);
                if (listColumn != null && listColumn.size() > 0) {
                    Column colInstance = listColumn.get(0);
                    if (colInstance != null) {
                        columnInstance = colInstance;
                    }
                }
            } else {
                List<Column> listCol = getColumnListFromOutputItem(refRule);
                if (listCol.size() > 0) {
                    Column col = listCol.get(0);
                    columnInstance = col;
                    column = new StringBuilder(String.valueOf(col.getSelfTable().getName())).append(".")
                            .append(col.getName()).toString();
                }
            }
            List<PageItem> listItemName = getItemListFromRule(refRule);
            if (listItemName.size() > 0) {
                PageItem item = listItemName.get(0);
                if (item != null) {
                    cynonym = item.getName();
                    pageItem = item;
                }
            }

            // 如果存在相关联的Item，则取Item的DisplayName；如果没有关联的Item，则取所关联的数据库字段DisplayName
            if (i == cnt) {
                comma = "";
            }
            List<PageItem> items = getItemListFromRule(refRule);
            if (items != null && !items.isEmpty()) {
                PageItem pageItem2 = items.get(0);
                comment = pageItem2.getDisplayName();
                if (StringUtil.isNull(comment)) {
                    comment = pageItem2.getDisplayName2();
                }
            }
            // The comment falls back to the column's display name only when neither page item
            // display name is set.
            if (StringUtil.isNull(comment) && columnInstance != null) {
                comment = columnInstance.getDisplayName();
            }
            columnPair.setColumn(column);
            columnPair.setCol(columnInstance);
            columnPair.setCynonym(cynonym);
            columnPair.setItem(pageItem);
            columnPair.setComma(comma);
            columnPair.setComment(comment);
            columnPairList.add(columnPair);
            i++;
        }
    }

    /**
     * Table detection runs over the union of all three rule maps. A key present in more than one
     * map keeps the later map's rule.
     */
    private void setTable(SqlInfoBean sqlInfo, Map<String, Rule> inputRules, Map<String, Rule> outputRules,
            Map<String, Rule> conditionRules) throws ModuleDescriptorException {
        Map<String, Rule> rules = new LinkedHashMap<String, Rule>();
        rules.putAll(inputRules);
        rules.putAll(outputRules);
        rules.putAll(conditionRules);
        setSqlInfoTableList(rules, sqlInfo);
    }

    /**
     * Returns null when the rule, or its expression object, is absent. Callers such as
     * setCondition pass this raw text to RuleItemExtract.
     */
    private String getExpression(Rule rule) {
        String strRet = null;
        if (rule != null) {
            RuleExpression exp = rule.getRuleExpression();
            if (exp != null) {
                strRet = exp.getExpression();
            }
        }
        return strRet;
    }

    // 替换表达式中的Id为Name
    private String getSqlExpression(Rule rule) throws ModuleDescriptorException {
        String strRet = null;
        String expression = getExpression(rule);
        String paramPrefix = "";
        try {
            // The parameter prefix comes from the database of the system that owns the rule. With
            // no database configured, items get no prefix.
            com.st.ssg.element.system.System sys = SSGContainer.getSystem(rule.getId());
            Database db = sys.getDatabase();
            if (db != null) {
                paramPrefix = db.getParameterPrefix();
            }
        } catch (SSGElementException ex) {
            throw new ModuleDescriptorException(ex.getMessage());
        }
        if (StringUtil.isNotNull(expression)) {
            try {
                ItemExtract extract = new RuleItemExtract(rule, expression);

                List<SqlToken> tokenList = extract.getItems();

                StringBuilder buffer = new StringBuilder();
                if (tokenList != null && tokenList.size() > 0) {
                    for (SqlToken token : tokenList) {
                        switch (token.getTokenType()) {
                        case PAGE_ITEM:
                            PageItem item = (PageItem) token.getElement();
                            if (item != null) {
                                buffer.append(" ").append(paramPrefix).append(item.getName());
                            }
                            break;
                        case DB_COLUMN:
                            Column column = (Column) token.getElement();
                            if (column != null) {
                                buffer.append(" ").append(column.getSelfTable().getName()).append(".")
                                        .append(column.getName());
                            }
                            break;
                        default:
                            buffer.append(" ").append(token.getName());
                            break;
                        }
                    }
                    strRet = buffer.toString();
                }
            } catch (Exception ex) {
                throw new ModuleDescriptorException(ex, "sql.expression.E0001");
            }
        }
        return strRet;
    }

    /**
     * Reads the page items of the rule's input item. Both setColumnSynonym calls rely on the input
     * item being present.
     */
    private List<PageItem> getItemListFromRule(Rule rule) {
        InputItem inputItem = rule.getInputItem();
        return inputItem.getPageItemList();
    }

    private List<Column> getColumnListFromOutputItem(Rule rule) {
        OutputItem outputItem = rule.getOutputItem();
        return outputItem.getColumnList();
    }

    /**
     * Tokens are extracted from the already rendered SQL expression rather than the raw rule
     * expression. Null columns are dropped and token order is kept.
     */
    private List<Column> getColumnListFromExpression(Rule rule) throws SSGException {
        ItemExtract extract = new RuleItemExtract(rule, getSqlExpression(rule));
        List<SqlToken> tokenList = extract.getItems();
        List<Column> listRet = new ArrayList<Column>();
        for (SqlToken token : tokenList) {
            switch (token.getTokenType()) {
            case DB_COLUMN:
                Column column = (Column) token.getElement();
                if (column != null) {
                    listRet.add(column);
                }
                break;
            default:
                break;
            }
        }
        return listRet;
    }

    /**
     * Adds the owning table of each column in the rule's expression. The contains check keeps each
     * table once in first-seen order, which later decides which table comes first and which tables
     * are joined.
     */
    private void addTableList(List<Table> list, Rule rule) throws ModuleDescriptorException {
        try {
            RuleExpression expression = rule.getRuleExpression();
            if (expression != null) {
                Map<String, Column> columns = expression.getColumnMap();
                if (columns != null && !columns.isEmpty()) {
                    for (Column column : columns.values()) {
                        Table tab = column.getSelfTable();
                        if (!list.contains(tab)) {
                            list.add(tab);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            throw new ModuleDescriptorException(ex, "sql.expression.E0001");
        }
    }

    /**
     * For INSERT, only the table of the first rule whose base element is a column is used.
     * Otherwise every distinct table referenced by any rule is used. The first table is written
     * plainly, aliased by its own name for SELECT. Each later table becomes " LEFT JOIN T T ON"
     * followed by its link conditions to every earlier table. For tables A, B and C this gives "A
     * A", " LEFT JOIN B B ON <A-B>" and " LEFT JOIN C C ON <A-C> AND<B-C>".
     */
    private void setSqlInfoTableList(Map<String, Rule> rules, SqlInfoBean sqlInfo) throws ModuleDescriptorException {
        List<SqlTableBean> tableBeanList = sqlInfo.getTableBeanList();
        List<Table> tableAll = new ArrayList<Table>();
        if ("INSERT".equals(sqlInfo.getSqlType())) {
            for (Rule insertRule : rules.values()) {
                ElementIF.BaseElementType baseEleType = insertRule.getBaseElementType();
                if (baseEleType != ElementIF.BaseElementType.COLUMN) {
                    continue;
                }
                Column insertCol = (Column) insertRule.getBaseElement();
                tableAll.add(insertCol.getSelfTable());
                break;
            }
        } else {
            for (Rule rle : rules.values()) {
                addTableList(tableAll, rle);
            }
        }
        if (tableAll.size() > 0) {
            int i = 0;
            List<Table> beforeTableList = new ArrayList<Table>();
            for (Table tab : tableAll) {
                SqlTableBean tableBean = new SqlTableBean();
                tableBean.setComment(tab.getDisplayName());
                String tableName = tab.getName();
                if (i == 0) {
                    if ("SELECT".equals(sqlInfo.getSqlType())) {
                        tableBean.setTableStr(new StringBuilder(String.valueOf(tableName)).append(" ").append(tableName)
                                .toString());
                    } else {
                        tableBean.setTableStr(tableName);
                    }
                } else {
                    // Each table is added to beforeTableList at the end of its iteration, so this
                    // holds for every table after the first.
                    if (beforeTableList.size() > 0) {
                        StringBuilder buffer = new StringBuilder();
                        buffer.append(" LEFT JOIN ").append(tableName).append(" ").append(tableName).append(" ON ");
                        int j = 0;
                        for (Table beforeTab : beforeTableList) {
                            // When the two tables share no reference, the condition is a single
                            // space.
                            String condition = getFKCondition(beforeTab, tab);
                            if (j == 0) {
                                buffer.append(condition);
                            } else {
                                buffer.append(" AND").append(condition);
                            }
                            j++;
                        }
                        tableBean.setTableStr(buffer.toString());
                    }
                }
                beforeTableList.add(tab);
                tableBeanList.add(tableBean);
                i++;
            }
        }
    }

    // 根据表之间的外键关系获取对应的表间关联条件
    private String getFKCondition(Table primaryTable, Table slaveTable) {
        String strRet = " ";
        Map<String, Column> primaryCols = primaryTable.getColumns();
        Map<String, Column> slaveCols = slaveTable.getColumns();
        String primaryName = primaryTable.getName();
        String slaveName = slaveTable.getName();
        int i = 0;
        for (Column col : primaryCols.values()) {
            Map<String, Column> refCols = col.getRefColumns();
            if (refCols != null && !refCols.isEmpty()) {
                for (Column refCol : refCols.values()) {
                    if (slaveCols.containsValue(refCol)) {
                        String tmp = "";
                        // i counts the matches found so far across all primary columns. So " AND"
                        // is added before every match but the first.
                        if (i > 0) {
                            tmp = " AND";
                        }
                        strRet = new StringBuilder(strRet).append(tmp).append(" ").append(slaveName).append(".")
                                .append(refCol.getName()).append(" =").append(" ").append(primaryName).append(".")
                                .append(col.getName()).toString();
                        i++;
                    }
                }
            }
        }
        return strRet;
    }

    /**
     * Each condition rule is rendered and classified. When several rules are ORDER BY, or several
     * are GROUP BY, the last one in map order is kept.
     */
    private void setOrderGroupBy(SqlInfoBean sqlInfo, Map<String, Rule> conditionRules) throws SSGException {
        // 从条件对中判断是否有Order By或者Group By 字样
        for (Rule rule : conditionRules.values()) {
            String expression = getSqlExpression(rule);
            ItemExtract extract = new RuleItemExtract(rule, expression);
            // The returned tokens are discarded. The call stays ahead of getSqlWordType, which is
            // read from the same extractor.
            extract.getItems();
            if (extract.getSqlWordType() == ElementConstIF.SqlWordType.ORDER_BY) {
                // The rendered SQL text is stored, not the raw rule expression.
                sqlInfo.setOrderby(expression);
            } else if (extract.getSqlWordType() == ElementConstIF.SqlWordType.GROUP_BY) {
                sqlInfo.setGroupby(expression);
            }
        }
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }
}
