/*
 * Loads the shipped example model and follows references from system ssg down to tables, pages,
 * view pages, items, checks and events. Each part is reached both through the system tree and by
 * id through SSGContainer. The test then marks page ssg.customer as changed and writes the model
 * back. It decrypts the written page file and checks that the event's SQL survived the save.
 */
package com.st.ssg.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.st.ssg.ExampleProject;
import com.st.ssg.com.CipherPasswordBase;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.db.Schema;
import com.st.ssg.element.db.Table;
import com.st.ssg.element.page.Event;
import com.st.ssg.element.page.Page;
import com.st.ssg.element.page.PageItem;
import com.st.ssg.element.page.ViewPage;
import com.st.ssg.element.system.System;

import org.junit.Before;
import org.junit.Test;

/**
 * The shipped example model (example/element) loads with every part reachable from SSGContainer.
 */
public class ExampleModelTest {

    /**
     * Resets the example files, since the test overwrites the customer page file.
     */
    @Before
    public void freshExample() throws Exception {
        ExampleProject.fresh();
    }

    @Test
    public void exampleModelLoadsAndKeepsEventSqlOnSave() throws Exception {
        // Fills SSGContainer from the example element folder, the model root for every lookup
        // below.
        new XMLElementReader().readElement();
        System system = SSGContainer.getSystem("ssg");
        assertEquals("org.mariadb.jdbc.Driver", system.getDatabase().getDriver().getDriverClass());
        assertEquals("SAMPLE", system.getDatabase().getDefaultSchema().getName());
        // A schema is registered by id in the container, so getElement finds it without going
        // through the system.
        assertTrue(SSGContainer.getElement("ssg.db.SSG") instanceof Schema);

        Table customer = (Table) SSGContainer.getElement("ssg.db.SAMPLE.CUSTOMER");
        // Primary key entries are keyed by full column id; CUSTOMER has just the one key column.
        assertEquals("[ssg.db.SAMPLE.CUSTOMER.CUSTOMER_ID]", customer.getPrimaryKey().keySet().toString());
        assertEquals("ssg.db.SAMPLE.CUSTOMER_ID_SEQ",
                customer.getColumns().get("ssg.db.SAMPLE.CUSTOMER.CUSTOMER_ID").getSequence().getId());
        assertEquals(ElementIF.SSGColumnTypes.VARCHAR,
                customer.getColumns().get("ssg.db.SAMPLE.CUSTOMER.EMAIL").getType());

        // Counts of what the example defines: 3 constants, 2 combo items, 4 business items, and 1
        // schema for subsystem ssg.admin.
        assertEquals(3, system.getSystemConstants().getConstants().size());
        assertEquals(2, system.getSystemComboItems().getComboItems().size());
        assertEquals(4, system.getBusinessPageItemAll().getBusinessPageItems().size());
        assertEquals(1, system.getSubSystems().get("ssg.admin").getSchemas().size());

        Page page = (Page) SSGContainer.getElement("ssg.customer");
        // The container and the system's page map hold the same Page instance, not copies.
        assertSame(page, system.getPages().get("ssg.customer"));
        ViewPage view = page.getViewPages().get("ssg.customer.edit");
        PageItem name = view.getPageItemBlocks().get("ssg.customer.edit.input").getPageItems()
                .get("ssg.customer.edit.input.customerName");
        assertEquals(Boolean.TRUE, name.getRequired());
        // The page item is linked to the business item customerName.
        assertEquals("customerName", name.getBusinessItem().getId());
        assertEquals(Integer.valueOf(40), name.getMaxLength());
        // The check checkEmail covers exactly one page item.
        assertEquals(1, view.getChecks().get("ssg.customer.edit.checkEmail").getItems().size());

        Event event = view.getEvents().get("ssg.customer.edit.regist");
        // The event is fired by the item registButton in block input.
        assertEquals("ssg.customer.edit.input.registButton", event.getEventItem().getId());
        // The insert rule's expression maps 3 columns.
        assertEquals(3, event.getEventSqls().get("ssg.customer.edit.regist.insertCustomer").getSqlRules()
                .get("ssg.customer.edit.regist.insertCustomer.sql").getRuleExpression().getColumnMap().size());
        assertNotNull(event.getEventNextPageInfos().get("ssg.customer.edit.regist.next")
                .getNextParameters().get("ssg.customer.edit.input.customerId"));

        // a saved page keeps the SQL of its event (Rule writes its rule-expression)
        page.setUpdateFlg(true);
        // Only parts flagged as updated are written, so this save rewrites the customer page file.
        XMLElementWriter writer = new XMLElementWriter();
        writer.setOutPath(SSGUtil.getProjectElementBasePath());
        writer.writeXML();
        // Model files are stored encrypted, so the file is read and decrypted to get plain XML
        // text for the search.
        String xml = CipherPasswordBase.getDecrypt(CipherPasswordBase.read(
                SSGUtil.getProjectElementBasePath() + "pages/ssg-element-customer.xml"));
        assertTrue(xml, xml.contains("INSERT INTO CUSTOMER SET"));
    }
}
