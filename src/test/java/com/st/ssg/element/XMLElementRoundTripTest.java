/*
 * Replaces the model folder with a small model, rt, written as encrypted XML files. It checks that
 * XMLElementReader loads the model, that XMLElementWriter writes the flagged parts back, and that
 * a second load gives the same model. Before each test, writeModel deletes the folder and writes
 * one system file, which points through src attributes to files for schema, table, sequences,
 * constants and combo items. assertModel holds the checks made after both loads. A second test
 * deletes the system file and expects nothing to load.
 */
package com.st.ssg.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.st.ssg.com.SSGUtil;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.XMLParse;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.db.Schema;
import com.st.ssg.element.db.Sequence;
import com.st.ssg.element.db.Table;
import com.st.ssg.element.system.System;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;

/**
 * The model is loaded by XMLElementReader, written back by XMLElementWriter and loaded again.
 * <p>Runs in target/test-work (pom.xml): the element folder of ssg.properties ("example/element/")
 * resolves there, and this test replaces it with a small model of its own.</p>
 */
public class XMLElementRoundTripTest {

    /**
     * The element folder from the project settings; all written and deleted paths hang off it.
     */
    private String base;

    @Before
    public void writeModel() throws Exception {
        // pom.xml exists only in the repository root. The next line deletes the whole element
        // folder, so the test stops unless it runs in the work copy.
        assertFalse("must run in target/test-work, not in the repository", new File("pom.xml").exists());
        base = SSGUtil.getProjectElementBasePath();
        // Clears the folder so only the files written below are loaded.
        delete(new File(base).toPath());
        // The root system file. Its src attributes name the files holding constants, column types,
        // schemas and combo items.
        write("system/ssg-element.xml", "<app><system id=\"rt\"><name>rt</name><display-name>RoundTrip</display-name>"
                + "<system-language>JAVA</system-language><system-charset>UTF-8</system-charset>"
                + "<output-charset>UTF-8</output-charset><input-charset>UTF-8</input-charset>"
                + "<page-charset>UTF-8</page-charset><xml-charset>UTF-8</xml-charset>"
                + "<constants src=\"system/ssg-constant-system-rt.xml\"/>"
                + "<database id=\"rt.db\"><database-type>MYSQL</database-type><ssg-column-type src=\"db/types.xml\"/>"
                + "<schemas src=\"db/ssg-element-db.xml\"/>"
                + "<default-schema>S1</default-schema><driver><url>jdbc:mariadb://127.0.0.1/rt</url></driver></database>"
                + "<directorys><directory id=\"src\">src/main/java</directory></directorys>"
                + "<combo-items src=\"system/ssg-combo-item-rt.xml\"/></system></app>");
        // An empty types file; the model needs it to load, but it defines no column types.
        write("db/types.xml", "<app><types/></app>");
        // Schema S1 points to its table file and its sequence file.
        write("db/ssg-element-db.xml", "<app><schema id=\"rt.S1\"><name>S1</name>"
                + "<tables><table src=\"db/S1/tables/ssg-element-db-EMP.xml\"/></tables>"
                + "<sequences src=\"db/S1/ssg-element-db-sequences.xml\"/></schema></app>");
        // Table EMP has two columns. ID is not nullable, refers to sequence EMP_ID_SEQ and forms
        // primary key PK_EMP; NAME is nullable.
        write("db/S1/tables/ssg-element-db-EMP.xml", "<app><table id=\"rt.S1.EMP\"><display-name>社員</display-name>"
                + "<name>EMP</name><columns>"
                + "<column id=\"rt.S1.EMP.ID\"><name>ID</name><length>10</length><nullable>false</nullable>"
                + "<sequence ref-id=\"rt.S1.EMP_ID_SEQ\"/></column>"
                + "<column id=\"rt.S1.EMP.NAME\"><name>NAME</name><length>40</length><nullable>true</nullable></column>"
                + "</columns><primary-key><key-name>PK_EMP</key-name><columns><column ref-id=\"rt.S1.EMP.ID\"/></columns>"
                + "</primary-key></table></app>");
        // Increment 2 differs from the init value 1, so a mixed-up field would fail assertModel.
        write("db/S1/ssg-element-db-sequences.xml", "<app><sequence id=\"rt.S1.EMP_ID_SEQ\"><name>EMP_ID_SEQ</name>"
                + "<init-value>1</init-value><min-value>1</min-value><increment-value>2</increment-value></sequence></app>");
        write("system/ssg-constant-system-rt.xml", "<app><constants><constant id=\"rt.MAX\"><name>MAX</name>"
                + "<value>10</value></constant></constants></app>");
        write("system/ssg-combo-item-rt.xml", "<app><combo-items><combo-item id=\"rt.SEX\"><name>SEX</name>"
                + "<display-name>性別</display-name></combo-item></combo-items></app>");
    }

    @Test
    public void modelLoadsWritesBackAndLoadsAgain() throws Exception {
        // First load, straight from the files written in writeModel.
        new XMLElementReader().readElement();
        System system = SSGContainer.getSystem("rt");
        assertModel(system);

        // the jobs flag what they changed; only flagged parts are written
        Schema schema = system.getDatabase().getSchemas().get("rt.S1");
        system.setUpdateFlg(true);
        schema.setUpdateFlg(true);
        schema.getTables().get("rt.S1.EMP").setUpdateFlg(true);
        // a text with '&' must come back as it was
        schema.getTables().get("rt.S1.EMP").getColumns().get("rt.S1.EMP.NAME").setDisplayName("氏名&カナ");
        system.getSystemConstants().setUpdateFlg(true);
        system.getSystemComboItems().setUpdateFlg(true);
        // all but ssg-element.xml (which the writer never writes) must come from the writer
        delete(new File(base, "db").toPath());
        for (File f : new File(base, "system").listFiles()) {
            if (!f.getName().equals("ssg-element.xml")) {
                assertTrue(f.delete());
            }
        }
        // The writer is given the base folder, so files land where ssg-element.xml expects them.
        new XMLElementWriter(base).writeXML();
        // the combo file is named after the system, as ssg-element.xml refers to it
        assertTrue(new File(base, "system/ssg-combo-item-rt.xml").exists());

        // Clearing the system map lets the second load build new objects, not return the first
        // ones.
        SSGContainer.getSystemMap().clear();
        new XMLElementReader().readElement();
        System again = SSGContainer.getSystem("rt");
        // A reference comparison, proving a new instance was built.
        assertTrue(again != system);
        assertModel(again);
        // The display name with '&' comes back unchanged after write and read.
        assertEquals("氏名&カナ", again.getDatabase().getSchemas().get("rt.S1").getTables().get("rt.S1.EMP")
                .getColumns().get("rt.S1.EMP.NAME").getDisplayName());
    }

    @Test
    public void missingModelFileLeavesTheContainerEmpty() throws Exception {
        // With the root file gone the reader loads nothing, and the map stays empty with no
        // exception thrown.
        assertTrue(new File(base, "system/ssg-element.xml").delete());
        SSGContainer.getSystemMap().clear();
        new XMLElementReader().readElement();
        assertTrue(SSGContainer.getSystemMap().isEmpty());
    }

    /**
     * Holds the same checks for the first load and the reload, so both must give the same model.
     */
    private static void assertModel(System system) throws Exception {
        assertEquals("RoundTrip", system.getDisplayName());
        Schema schema = system.getDatabase().getSchemas().get("rt.S1");
        Table table = schema.getTables().get("rt.S1.EMP");
        // elements register themselves by id, so references resolve through the container
        assertSame(table, SSGContainer.getElement("rt.S1.EMP"));
        assertSame(schema, table.getSchema());
        assertEquals("社員", table.getDisplayName());
        assertEquals("PK_EMP", table.getPrimaryKeyName());
        Column id = table.getColumns().get("rt.S1.EMP.ID");
        // The primary key holds the same Column instance as the column map.
        assertSame(id, table.getPrimaryKey().get("rt.S1.EMP.ID"));
        assertEquals(Integer.valueOf(10), id.getLength());
        assertEquals(Boolean.FALSE, id.getNullable());
        assertEquals(Boolean.TRUE, table.getColumns().get("rt.S1.EMP.NAME").getNullable());
        Sequence seq = id.getSequence();
        // The column's sequence is the same instance the schema lists.
        assertSame(seq, schema.getSequences().get("rt.S1.EMP_ID_SEQ"));
        assertEquals("EMP_ID_SEQ", seq.getName());
        // The values come from the sequence file: init 1, increment 2.
        assertEquals(Integer.valueOf(1), seq.getInitValue());
        assertEquals(Integer.valueOf(2), seq.getIncrementValue());
        // NAME has no sequence reference, so it has none after loading.
        assertNull(table.getColumns().get("rt.S1.EMP.NAME").getSequence());
        assertEquals("10", system.getSystemConstants().getConstants().get("rt.MAX").getValue());
        assertEquals("性別", system.getSystemComboItems().getComboItems().get("rt.SEX").getDisplayName());
        // The directory is looked up by key "1", not by its id src.
        assertEquals("src/main/java", system.getDirectorys().get("1").getValue());
    }

    private void write(String file, String xml) throws Exception {
        // Writes encrypted, like the model files the reader expects, at a path under the base
        // folder.
        XMLParse.writeEncryptXML(xml, base + file);
    }

    private static void delete(Path dir) throws IOException {
        // A folder that does not exist counts as already deleted.
        if (Files.exists(dir)) {
            try (Stream<Path> s = Files.walk(dir)) {
                // Reverse order puts children before their parent folder, so each folder is
                // already empty when it is deleted.
                s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }
}
