package com.st.ssg.generator.spec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.st.ssg.ExampleProject;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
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

    static String row(HSSFSheet sheet, int rowNum) {
        HSSFRow row = sheet.getRow(rowNum - 1);
        List<String> cells = new ArrayList<String>();
        for (int i = 0; i < row.getLastCellNum(); i++) {
            cells.add(row.getCell(i).getStringCellValue());
        }
        return cells.toString();
    }

    @Test
    public void writesItemsAndEventsOfThePageAndKeepsBackup() throws Exception {
        String[] args = { "ssg.customer", "tester" };
        DetailSpecGenerator.main(args);
        File spec = new File("example/spec/detail/SSG Example_Customer registration_detail.xls");
        HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(spec));
        HSSFSheet items = wb.getSheet("customerEdit");
        assertEquals("[Author, tester, , , , , , , ]", row(items, 4));
        assertEquals("[1, Customer data, customerId, Customer ID, TEXT, HALF_NUMBER, true, 8, CUSTOMER.CUSTOMER_ID]", row(items, 6));
        assertEquals("[4, Customer data, registButton, Register, BUTTON, , false, , ]", row(items, 9));
        assertEquals("[1, regist, Register, Insert customer, INSERT, Customer list, Customer ID]",
                row(wb.getSheet("customerEdit.events"), 3));
        assertEquals(2, wb.getNumberOfSheets());

        DetailSpecGenerator.main(args);
        String[] names = spec.getParentFile().list();
        assertEquals(2, names.length);
        assertTrue(names[0].matches("SSG Example_Customer registration(\\d+)?_detail\\.xls"));
        assertTrue(names[1].matches("SSG Example_Customer registration(\\d+)?_detail\\.xls"));
    }
}
