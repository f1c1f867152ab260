/*
 * Runs TestSpecGenerator on the example page ssg.customer and reads back the unit test spec
 * workbook it writes. The first test checks three cases: the usage message for a wrong argument
 * count, the test case rows for a real run, and that a second run keeps the earlier file. The
 * second test checks DataPattern directly, for a half-width number item and its length values.
 */
package com.st.ssg.generator.spec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.st.ssg.ExampleProject;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.com.DataPattern;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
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
 * 単体試験仕様書：例のページの入力項目の試験ケースを出力し、再出力時に前回分をバックアップします。
 */
public class TestSpecGeneratorTest {

    @Before
    public void setUp() throws Exception {
        ExampleProject.fresh();
    }

    /** 引数の数の誤りは使い方だけを出力し、正しい引数では試験ケースを1行ずつ出力します。 */
    @Test
    public void writesTestCasesOfTheInputItemsAndKeepsBackup() throws Exception {
        final List<String> lines = new ArrayList<String>();
        // The appender collects every logged message as text so the usage message can be checked
        // by its position.
        Logger.getRootLogger().addAppender(new AppenderSkeleton() {
            protected void append(LoggingEvent event) {
                lines.add(String.valueOf(event.getMessage()));
            }

            public void close() {
            }

            public boolean requiresLayout() {
                return false;
            }
        });
        TestSpecGenerator.main(new String[] { "ssg.customer" });
        // The usage line is the third logged message, and a wrong argument count creates no output
        // directory.
        assertEquals("    TestSpecGenerator <pageId> <author>", lines.get(2));
        File dir = new File("example/spec/test");
        assertFalse(dir.exists());

        String[] args = { "ssg.customer", "tester" };
        TestSpecGenerator.main(args);
        File spec = new File(dir, "SSG Example_Customer registration_test.xls");
        HSSFSheet sheet = new HSSFWorkbook(new FileInputStream(spec)).getSheet("Customer registration");
        assertEquals("tester", sheet.getRow(2).getCell(1).getStringCellValue());
        List<String> cases = new ArrayList<String>();
        // Case rows start at row index 4; column 0 numbers them from "1" (i - 3), and columns 3 to
        // 5 give the item name, the input value and the case kind.
        for (int i = 4; i <= sheet.getLastRowNum(); i++) {
            HSSFRow row = sheet.getRow(i);
            assertEquals(String.valueOf(i - 3), row.getCell(0).getStringCellValue());
            assertEquals("Customer entry", row.getCell(1).getStringCellValue());
            cases.add(row.getCell(3).getStringCellValue() + ":" + row.getCell(4).getStringCellValue() + ":"
                    + row.getCell(5).getStringCellValue());
        }
        assertTrue(cases.toString(), cases.contains("Customer ID:abc:INPUTDATATYPE"));
        // The REQUIRED case uses an empty input value.
        assertTrue(cases.toString(), cases.contains("Customer ID::REQUIRED"));
        // 最大長の値：長さ 8 で最大長は未設定
        assertTrue(cases.toString(), cases.stream().anyMatch(c -> c.matches("Customer ID:[0-9]{8}:NULL")));

        TestSpecGenerator.main(args);
        // After the second run the directory holds the new spec and the backup of the first one.
        assertEquals(2, dir.list().length);
    }

    /** 数字のデータパターン：長さ未設定は "0"、最大長・最小長の値を作っても設定した長さは変わりません。 */
    @Test
    public void numberPatternKeepsItsLengths() throws Exception {
        DataPattern pattern = new DataPattern();
        pattern.setEntryType(ElementIF.PageItemType.HALF_NUMBER);
        // A number pattern with no length set yields "0".
        assertEquals("0", pattern.getPatternValue());
        pattern.setLength(5);
        pattern.setMinLength(2);
        assertEquals(2, pattern.getPatternMinLengthValue().length());
        assertEquals(5, pattern.getPatternMaxLengthValue().length());
        // Reading the minimum-length value again after the maximum one checks that building the
        // maximum did not change the set minimum length of 2.
        assertEquals(2, pattern.getPatternMinLengthValue().length());
    }
}
