/*
 * Runs DetailSpecGenerator for page ssg.customer after adding a second column reference and a
 * second SQL event to the page XML, then checks the item sheet and the event sheet of the
 * workbook. The page file is stored encrypted, so it is decrypted, edited as text and written back
 * encrypted before main runs. A second run checks that the earlier file is kept under a
 * timestamped name.
 */
package com.st.ssg.generator.spec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.st.ssg.ExampleProject;
import com.st.ssg.com.CipherPasswordBase;
import com.st.ssg.core.XMLParse;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

/**
 * 詳細設計書：例のページからビュー画面ごとの項目シートとイベントシートを出力し、再出力時に前回分をバックアップします。
 */
public class DetailSpecGeneratorTest {

    @Before
    public void setUp() throws Exception {
        ExampleProject.fresh();
    }

    /**
     * Same helper as in DBSpecGeneratorTest: it takes a 1-based row number, and every cell must be
     * a text cell.
     */
    static String row(HSSFSheet sheet, int rowNum) {
        HSSFRow row = sheet.getRow(rowNum - 1);
        List<String> cells = new ArrayList<String>();
        for (int i = 0; i < row.getLastCellNum(); i++) {
            cells.add(row.getCell(i).getStringCellValue());
        }
        return cells.toString();
    }

    /** 出力項目の列はすべて、イベントの SQL は1つ1行で文を、遷移先も1つ1行で出力します。 */
    @Test
    public void writesItemsAndEventsOfThePageAndKeepsBackup() throws Exception {
        String page = "example/element/pages/ssg-element-customer.xml";
        String xml = CipherPasswordBase.getDecrypt(CipherPasswordBase.read(page));
        String column = "<column ref-id=\"ssg.db.SAMPLE.CUSTOMER.CUSTOMER_ID\"/>";
        // The ORDERS column goes right after the CUSTOMER column reference, so the customerId row
        // lists both, joined by a comma.
        xml = xml.replace(column, column + "<column ref-id=\"ssg.db.SAMPLE.ORDERS.CUSTOMER_ID\"/>");
        // String.replace changes every occurrence, so a copy of this INSERT event SQL follows each
        // closing event-sql tag of the page.
        xml = xml.replace("</event-sql>", "</event-sql><event-sql id=\"ssg.customer.edit.regist.order\"><name>order</name>"
                + "<sql-type>INSERT</sql-type><sql-rules><rule id=\"ssg.customer.edit.regist.order.sql\"><name>sql</name>"
                + "<rule-expression id=\"ssg.customer.edit.regist.order.sql.re\"><name>re</name>"
                + "<expression>INSERT INTO ORDERS SET ORDERS.CUSTOMER_ID = customerId</expression>"
                + "</rule-expression></rule></sql-rules></event-sql>");
        // Written back encrypted, in the form the page was read from.
        XMLParse.writeEncryptXML(xml, page);
        String[] args = { "ssg.customer", "tester" };
        DetailSpecGenerator.main(args);
        File spec = new File("example/spec/detail/SSG Example_Customer registration_detail.xls");
        HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(spec));
        HSSFSheet items = wb.getSheet("customerEdit");
        assertEquals("[Author, tester, , , , , , , ]", row(items, 4));
        assertEquals("[1, Customer data, customerId, Customer ID, TEXT, HALF_NUMBER, true, 8,"
                + " CUSTOMER.CUSTOMER_ID,ORDERS.CUSTOMER_ID]", row(items, 6));
        assertEquals("[4, Customer data, registButton, Register, BUTTON, , false, , ]", row(items, 9));
        HSSFSheet events = wb.getSheet("customerEdit.events");
        // Row 3 is the regist event, rows 4 and 5 hold its two SQL statements one per row, and row
        // 6 holds its transition target.
        assertEquals("[1, regist, Register, , , , ]", row(events, 3));
        assertEquals("[, , , INSERT INTO CUSTOMER SET CUSTOMER.CUSTOMER_ID = customerId, CUSTOMER.CUSTOMER_NAME"
                + " = customerName, CUSTOMER.EMAIL = email, INSERT, , ]", row(events, 4));
        assertEquals("[, , , INSERT INTO ORDERS SET ORDERS.CUSTOMER_ID = customerId, INSERT, , ]", row(events, 5));
        assertEquals("[, , , , , Customer list, Customer ID]", row(events, 6));
        // Two sheets only: the items and the events of customerEdit.
        assertEquals(2, wb.getNumberOfSheets());

        DetailSpecGenerator.main(args);
        List<String> names = new ArrayList<String>(Arrays.asList(spec.getParentFile().list()));
        assertTrue(names.remove(spec.getName()));
        assertEquals(1, names.size());
        // Here the 17-digit stamp sits right after the page name and before _detail, unlike the
        // _stamp_db form of the DB spec; the name doubles as the assertion message.
        assertTrue(names.get(0), names.get(0).matches("SSG Example_Customer registration\\d{17}_detail\\.xls"));
    }
}
