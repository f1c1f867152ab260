/*
 * Runs ALLBusinessItemsReader on a fresh example project and reads the produced workbook back with
 * POI to check the author cell and the item rows. It then runs the reader again to check that a
 * backup is kept.
 */
package com.st.ssg.element;

import static org.junit.Assert.assertEquals;

import com.st.ssg.ExampleProject;

import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

/**
 * 業務項目一覧：例のシステムの業務項目を一覧に出力し、再出力時に前回分をバックアップします。
 */
public class ALLBusinessItemsReaderTest {

    @Before
    public void setUp() throws Exception {
        ExampleProject.fresh();
    }

    @Test
    public void writesBusinessItemsOfTheSystemAndKeepsBackup() throws Exception {
        ALLBusinessItemsReader.main(new String[] { "ssg", "tester" });
        File spec = new File("example/spec/detail/SSG Example_business.xls");
        HSSFSheet sheet = new HSSFWorkbook(new FileInputStream(spec)).getSheet("Business items");
        // Row 1, column 1 holds the author from the second argument. Item rows start at row 3,
        // with names in column 1 and types in column 8.
        assertEquals("tester", sheet.getRow(1).getCell(1).getStringCellValue());
        StringBuilder names = new StringBuilder();
        for (int i = 3; i <= sheet.getLastRowNum(); i++) {
            names.append(sheet.getRow(i).getCell(1).getStringCellValue()).append(' ');
        }
        assertEquals("customerId customerName email orderDate ", names.toString());
        assertEquals("Integer", sheet.getRow(3).getCell(8).getStringCellValue());

        // The rerun leaves off the author yet still writes; two entries in the folder mean the new
        // file plus the backup of the first one.
        ALLBusinessItemsReader.main(new String[] { "ssg" });
        assertEquals(2, spec.getParentFile().list().length);
    }
}
