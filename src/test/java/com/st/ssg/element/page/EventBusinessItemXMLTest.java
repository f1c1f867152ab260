/*
 * Round-trips page elements through XML: an Event with its SQL, case, rules and next-page info,
 * and a BusinessPageItem with its data type, pattern and rule expression. Each test builds the
 * element, writes it with toXMLString or getAllXMLString, and reads it back with getInstanceAll.
 * It then drains the static SSGContainer task list so the queued reference lookups run. The checks
 * compare the read values, the identity of referenced elements, and whether writing the read
 * element again gives the same XML.
 */
package com.st.ssg.element.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.TaskIF;
import com.st.ssg.core.XMLParse;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.com.DataPattern;
import com.st.ssg.element.com.DataType;
import com.st.ssg.element.rule.InputItem;
import com.st.ssg.element.rule.Rule;
import com.st.ssg.element.rule.RuleExpression;

import java.util.Arrays;

import org.dom4j.Document;
import org.junit.Before;
import org.junit.Test;

/**
 * toXMLString で書いたものを getInstanceAll で読み、参照を解決するタスクを流すと同じ要素に戻ること.
 */
public class EventBusinessItemXMLTest {

    /**
     * The task list is static, so clearing it keeps tasks from earlier tests out of runTasks.
     */
    @Before
    public void clearTasks() {
        SSGContainer.getTaskList().clear();
    }

    /**
     * Polls until the queue is empty, so tasks queued while earlier tasks run are handled as well.
     */
    private static void runTasks() throws SSGException {
        TaskIF task;
        while ((task = SSGContainer.getTaskList().poll()) != null) {
            task.handler(null);
        }
    }

    /**
     * The name is the part after the last dot; for example, t.ev.sql1.in gives in.
     */
    private static Rule rule(String id, ElementIF.RuleType type) {
        Rule rule = new Rule();
        rule.setId(id);
        rule.setName(id.substring(id.lastIndexOf('.') + 1));
        rule.setType(type);
        return rule;
    }

    @Test
    public void eventWithSqlCaseAndNextPageReadsBack() throws Exception {
        PageItem button = new PageItem();
        button.setId("t.p.v.b.search");
        PageItem code = new PageItem();
        code.setId("t.p.v.b.code");

        Case cs = new Case();
        cs.setId("t.ev.sql1.case1");
        cs.getCaseConditions().put("t.ev.sql1.case1.cond", rule("t.ev.sql1.case1.cond", ElementIF.RuleType.CONDITION));
        EventSql sql = new EventSql();
        sql.setId("t.ev.sql1");
        sql.setName("sql1");
        sql.setSqlType(ElementIF.SqlType.SELECT);
        sql.getInputRules().put("t.ev.sql1.in", rule("t.ev.sql1.in", ElementIF.RuleType.INPUT));
        sql.getSqlExeConditions().put("t.ev.sql1.pre", rule("t.ev.sql1.pre", ElementIF.RuleType.PRECONDITION));
        // relation and the input item's type are written as child nodes and must be read back
        sql.getSqlExeConditions().get("t.ev.sql1.pre").setRelation(ElementIF.RuleRelation.ONE_TO_MANY);
        InputItem in = new InputItem();
        in.setId("t.ev.sql1.in.input_item");
        in.setType(ElementIF.InputItemType.ARRAY);
        sql.getInputRules().get("t.ev.sql1.in").setInputItem(in);
        sql.addCase(cs.getId(), cs);
        EventNextPageInfo next = new EventNextPageInfo();
        next.setId("t.ev.next1");
        next.addNextParameter(code.getId(), code);
        Event event = new Event();
        event.setId("t.ev");
        event.setName("search");
        event.setDisplayName("Search");
        event.setEventItem(button);
        event.addEventSql(sql.getId(), sql);
        event.addEventNextPageInfo(next.getId(), next);

        String xml = Event.toXMLString(event);
        // Reading must be followed by runTasks, because until then referenced elements are not
        // resolved.
        Event read = Event.getInstanceAll(XMLParse.getDocument(xml));
        runTasks();

        // After the tasks run, the read event must hold the same instance, not a copy.
        assertSame(button, read.getEventItem());
        EventSql readSql = read.getEventSqls().get("t.ev.sql1");
        assertEquals(ElementIF.SqlType.SELECT, readSql.getSqlType());
        assertEquals(ElementIF.RuleType.PRECONDITION, readSql.getSqlExeConditions().get("t.ev.sql1.pre").getType());
        assertEquals(ElementIF.RuleType.CONDITION,
                readSql.getCases().get("t.ev.sql1.case1").getCaseConditions().get("t.ev.sql1.case1.cond").getType());
        assertSame(code, read.getEventNextPageInfos().get("t.ev.next1").getNextParameters().get(code.getId()));
        // Writing the read event reproduces the XML character for character, so every field that
        // is written is also read back.
        assertEquals(xml, Event.toXMLString(read));
    }

    @Test
    public void businessItemFileReadsBack() throws Exception {
        DataType type = new DataType();
        type.setId("t.type.NUMBER");
        DataPattern pattern = new DataPattern();
        pattern.setId("t.pattern.code");
        RuleExpression exp = new RuleExpression();
        exp.setId("t.bi.code.rule_expression");
        exp.setName("rule_expression");
        exp.setExpression("CODE");
        BusinessPageItem item = new BusinessPageItem();
        item.setId("t.bi.code");
        item.setName("code");
        item.setDisplayName("Code");
        item.setDisplayType(ElementIF.PageItemDisplayType.TEXT);
        item.setReadOnly(false);
        item.setRequired(true);
        item.setEntryType(ElementIF.PageItemType.HALF_NUMBER);
        item.setFormat(ElementIF.PageItemFormater.NUMBER);
        item.setImeMode(ElementIF.ImeMode.DISABLED);
        item.setMinLength(1);
        item.setMaxLength(10);
        item.setDecimalLength(2);
        item.setDefaultValue("0");
        item.setMaxValue("99");
        item.setMinValue("1");
        item.setDataType(type);
        item.setDataPattern(pattern);
        item.setRuleExpression(exp);

        // The same path System.getBusinessPageItem reads.
        Document file = XMLParse.getDocument(BusinessPageItem.getAllXMLString(Arrays.asList(item)));
        // Only the business-item node is passed on, as a document of its own.
        BusinessPageItem read = BusinessPageItem.getInstanceAll(
                XMLParse.getDocument(file.selectSingleNode("/app/business-items/business-item")));
        // The first task is the rule expression's own, which looks its names up in a page.
        SSGContainer.getTaskList().poll();
        runTasks();

        // The data type resolves to the original instance, while the pattern is checked only by
        // its id.
        assertSame(type, read.getDataType());
        assertEquals("t.pattern.code", read.getDataPattern().getId());
        assertEquals("CODE", read.getRuleExpression().getExpression());
        assertEquals(Integer.valueOf(10), read.getMaxLength());
        // Comparing the XML of both items covers the remaining fields, such as lengths, IME mode
        // and flags.
        assertEquals(BusinessPageItem.toXMLString(item), BusinessPageItem.toXMLString(read));
    }
}
