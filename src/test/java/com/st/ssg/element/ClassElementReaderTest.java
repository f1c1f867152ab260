/*
 * Checks that ClassElementReader.main writes one table, with its own sequence, for each listed
 * element class into schema ssg.db.SSG. It runs main with no arguments, reloads the model with
 * XMLElementReader, then inspects the schema. Column types follow the field types of the class.
 */
package com.st.ssg.element;

import static org.junit.Assert.assertEquals;

import com.st.ssg.ExampleProject;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.db.Schema;
import com.st.ssg.element.db.Table;

import org.junit.Before;
import org.junit.Test;

/**
 * ClassElementReader: each listed element class becomes a table of schema ssg.db.SSG.
 */
public class ClassElementReaderTest {

    /**
     * Resets the example project so every run starts from the shipped model files.
     */
    @Before
    public void freshExample() throws Exception {
        ExampleProject.fresh();
    }

    @Test
    public void elementClassesBecomeTypedTablesTheLoaderReads() throws Exception {
        // Unlike the other readers, this main takes no arguments and still writes the tables.
        ClassElementReader.main(new String[0]);
        new XMLElementReader().readElement();
        Schema schema = SSGContainer.getSystem("ssg").getDatabase().getSchemas().get("ssg.db.SSG");
        // 25 tables and 25 sequences: each table gets one sequence, named from table and key
        // column, e.g. APP_FRAMEWORK's ID column uses APP_FRAMEWORK_ID_SEQ.
        assertEquals(25, schema.getTables().size());
        assertEquals(25, schema.getSequences().size());

        Table table = schema.getTables().get("ssg.db.SSG.APP_FRAMEWORK");
        Column id = table.getColumns().get("ssg.db.SSG.APP_FRAMEWORK.ID");
        assertEquals("ssg.db.SSG.APP_FRAMEWORK_ID_SEQ", id.getSequence().getId());
        // The ID column backed by a sequence is numeric.
        assertEquals(ElementIF.SSGColumnTypes.NUMBER, id.getType());
        Table pageItem = schema.getTables().get("ssg.db.SSG.PAGE_ITEM");
        // enum 30, Boolean 1 as CHAR, Integer 8 as NUMBER, other 256
        assertEquals(ElementIF.SSGColumnTypes.VARCHAR, pageItem.getColumns().get("ssg.db.SSG.PAGE_ITEM.DISPLAY_TYPE").getType());
        assertEquals(ElementIF.SSGColumnTypes.CHAR, pageItem.getColumns().get("ssg.db.SSG.PAGE_ITEM.REQUIRED").getType());
        assertEquals(ElementIF.SSGColumnTypes.NUMBER, pageItem.getColumns().get("ssg.db.SSG.PAGE_ITEM.LENGTH").getType());
        // the example schema is still listed beside it
        assertEquals(2, SSGContainer.getSystem("ssg").getDatabase().getSchemas().get("ssg.db.SAMPLE").getTables().size());
    }
}
