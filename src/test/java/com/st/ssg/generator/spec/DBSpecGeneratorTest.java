/*
 * Runs DBSpecGenerator against the live database of the example project's ssg system and reads the
 * Excel spec it writes back with POI. setUp rebuilds the example and recreates two tables, dept
 * and emp, so the sheets have known columns, an index and a foreign key. Each test then calls main
 * with the three arguments. The second test taps the root log4j logger to catch the usage text and
 * the error for a missing template.
 */
package com.st.ssg.generator.spec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.st.ssg.ExampleProject;
import com.st.ssg.core.Message;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.XMLElementReader;
import com.st.ssg.element.com.Driver;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

/**
 * DB仕様書：MariaDB（ssgtest）の構成から仕様書を出力し、再出力時に前回分をバックアップします。
 */
public class DBSpecGeneratorTest {

    /**
     * The three arguments passed to main; the usage case passes only the first of them.
     */
    private static final String[] ARGS = { "ssg", "SSGDBSpecOutput.xml", "tester" };

    /**
     * Output folder of the spec; it does not exist until a spec is written, so listFiles gives
     * null when nothing was generated.
     */
    private final File dbDir = new File("example/spec/db");

    @Before
    public void setUp() throws Exception {
        // fresh runs first so the element XML and the template are restored before readElement
        // loads the system definitions that getSystem reads.
        ExampleProject.fresh();
        new XMLElementReader().readElement();
        Driver driver = SSGContainer.getSystem("ssg").getDatabase().getDriver();
        // Connects with the URL and credentials of the system's own driver, so the tables land in
        // the schema the generator reads.
        Connection conn = DriverManager.getConnection(driver.getUrl(), driver.getUser(), driver.getPassword());
        Statement st = conn.createStatement();
        // Dropping both tables first lets setUp run again after a failed test; emp references
        // dept, so dept is created before emp.
        st.execute("DROP TABLE IF EXISTS emp, dept");
        st.execute("CREATE TABLE dept (id INT NOT NULL COMMENT 'Dept ID', name VARCHAR(40) NOT NULL DEFAULT 'none'"
                + " COMMENT 'Dept name', PRIMARY KEY (id)) COMMENT 'Departments'");
        st.execute("CREATE TABLE emp (id INT NOT NULL COMMENT 'Emp ID', dept_id INT NULL COMMENT 'Dept', PRIMARY KEY (id),"
                + " KEY idx_emp_dept (dept_id), FOREIGN KEY (dept_id) REFERENCES dept (id)) COMMENT 'Employees'");
        conn.close();
    }

    /**
     * Joins the cells of a 1-based row into a list string, so row 5 reads sheet row index 4. Every
     * cell below getLastCellNum (one past the last index) must exist and hold text.
     */
    private static String row(HSSFSheet sheet, int rowNum) {
        HSSFRow row = sheet.getRow(rowNum - 1);
        List<String> cells = new ArrayList<String>();
        for (int i = 0; i < row.getLastCellNum(); i++) {
            cells.add(row.getCell(i).getStringCellValue());
        }
        return cells.toString();
    }

    /** 表ごとのシート（名前・コメント・列・インデックス・外部キー）、読んだスキーマのビューとシーケンスは残り、2回目の出力で1回目がバックアップになります。 */
    @Test
    public void writesLiveTablesAndKeepsBackup() throws Exception {
        DBSpecGenerator.main(ARGS);
        File[] files = dbDir.listFiles();
        assertEquals(1, files.length);
        File spec = files[0];
        HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(spec));
        HSSFSheet dept = wb.getSheet("ssgtest.dept");
        assertEquals("[テーブル名, dept, , , , , , ]", row(dept, 1));
        assertEquals("[コメント, Departments, , , , , , ]", row(dept, 2));
        // Row 5 is the first column row: INT shows length 10 and the primary key gets Y in the
        // sixth cell. Nullable is empty here, while emp.dept_id, declared NULL, has Y in the fifth
        // cell.
        assertEquals("[1, id, INT, 10, , Y, , Dept ID]", row(dept, 5));
        // The DEFAULT 'none' from setUp appears in the seventh cell.
        assertEquals("[2, name, VARCHAR, 40, , , none, Dept name]", row(dept, 6));
        HSSFSheet emp = wb.getSheet("ssgtest.emp");
        assertEquals("[コメント, Employees, , , , , , ]", row(emp, 2));
        assertEquals("[2, dept_id, INT, 10, Y, , , Dept]", row(emp, 6));
        // The index and foreign-key rows carry generated names, IDX_0 and FK_0, not idx_emp_dept
        // from the DDL.
        assertEquals("[IDX_0, dept_id]", row(emp, 9));
        assertEquals("[FK_0, dept_id, dept, id]", row(emp, 12));
        assertTrue(wb.getSheetIndex("tem_table") < 0);
        assertEquals("[1, id, INT, 10, , Y, , Emp ID]", row(emp, 5));

        // Keeps the first file's bytes so the backup made by the second run can be compared byte
        // for byte.
        byte[] first = Files.readAllBytes(spec.toPath());
        DBSpecGenerator.main(ARGS);
        List<File> backups = new ArrayList<File>(Arrays.asList(dbDir.listFiles()));
        assertTrue(backups.remove(spec));
        assertEquals(1, backups.size());
        // The backup name carries a 17-digit stamp and the _db.xls suffix; the current spec keeps
        // its name, which is why remove(spec) succeeds.
        assertTrue(backups.get(0).getName().matches(".+_\\d{17}_db\\.xls"));
        assertArrayEquals(first, Files.readAllBytes(backups.get(0).toPath()));
    }

    /** 引数の数の誤りは使い方を、テンプレートがなければ specOutput.E0001 を出力します。 */
    @Test
    public void reportsUsageAndMissingTemplate() throws Exception {
        // The appender on the root logger collects every event, and nothing here removes it.
        final List<LoggingEvent> events = new ArrayList<LoggingEvent>();
        Logger.getRootLogger().addAppender(new AppenderSkeleton() {
            protected void append(LoggingEvent event) {
                events.add(event);
            }

            public void close() {
            }

            public boolean requiresLayout() {
                return false;
            }
        });
        DBSpecGenerator.main(new String[] { "ssg" });
        // The usage header is expected as the second logged message, so one event comes before it.
        assertEquals("Usage:", events.get(1).getMessage());

        events.clear();
        // Deleting the template makes the run fail before any output folder is made; fresh in
        // setUp restores it for the next test.
        assertTrue(new File("example/template/spec/DBSpecTemplate.xls").delete());
        DBSpecGenerator.main(ARGS);
        LoggingEvent last = events.get(events.size() - 1);
        // The error arrives as the throwable of the last event, with the template path as its
        // message argument.
        assertEquals(Message.getMessage("specOutput.E0001", "example/template/spec/DBSpecTemplate.xls"),
                last.getThrowableInformation().getThrowable().getMessage());
        assertEquals(null, dbDir.listFiles());
    }
}
