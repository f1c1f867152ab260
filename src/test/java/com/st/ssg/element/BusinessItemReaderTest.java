/*
 * Tests that BusinessItemReader turns the rows of the example workbook into business items, which
 * XMLElementReader then loads into the "ssg" system held by SSGContainer. Each item is checked
 * only after that reload, so the tests cover what the loader sees, not what the reader holds in
 * memory. The second test edits the workbook on disk before reading it.
 */
package com.st.ssg.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.st.ssg.ExampleProject;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.page.BusinessPageItem;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

/**
 * BusinessItemReader: the rows of every sheet become the business items of the model.
 */
public class BusinessItemReaderTest {

    @Before
    public void freshExample() throws Exception {
        // Runs before every test, since numberLengthAndMarkupInNameReadBack overwrites
        // BusinessItems.xls in place.
        ExampleProject.fresh();
    }

    @Test
    public void workbookRowsBecomeBusinessItemsTheLoaderReads() throws Exception {
        // Root logger output goes into a StringWriter so the usage line can be asserted; the
        // appender stays attached for the rest of the run.
        StringWriter log = new StringWriter();
        Logger.getRootLogger().addAppender(new WriterAppender(new SimpleLayout(), log));
        // With no file name the reader only logs its usage line.
        BusinessItemReader.main(new String[0]);
        assertTrue(log.toString(), log.toString().contains("BusinessItemReader <excelFileName>"));

        BusinessItemReader.main(new String[] {"example/spec/business/BusinessItems.xls"});
        new XMLElementReader().readElement();
        // Comparing keySet().toString() checks both the item names and the map's iteration order.
        Map<String, BusinessPageItem> items = SSGContainer.getSystem("ssg").getBusinessPageItemAll()
                .getBusinessPageItems();
        // four rows on sheet Customer, one on sheet Order
        assertEquals("[customerId, customerName, email, orderDate, status]", items.keySet().toString());
        BusinessPageItem email = items.get("email");
        assertEquals(ElementIF.PageItemType.MAIL, email.getEntryType());
        assertEquals(Integer.valueOf(100), email.getMaxLength());
        assertEquals(Boolean.FALSE, email.getRequired());
        assertEquals("STRING", email.getDataType().getId());
        assertEquals("NEW", items.get("status").getDefaultValue());
    }

    /** A length typed as a number and a name with '&' and '"' are read and written back. */
    @Test
    public void numberLengthAndMarkupInNameReadBack() throws Exception {
        String file = "example/spec/business/BusinessItems.xls";
        HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(file));
        HSSFSheet sheet = wb.getSheet("Customer");
        // Row 1, cell index 10 of sheet Customer gets the numeric value 9.0; the reader must
        // return it as Integer 9 rather than fail on a non-text cell.
        sheet.getRow(1).getCell(10).setCellValue(9d);
        // A name holding '&' and '"' must come back unchanged as both the map key and the item
        // name.
        sheet.getRow(2).getCell(0).setCellValue("R&D \"x\"");
        // The edited workbook replaces the example file, so the reader below reads the changed
        // cells.
        FileOutputStream out = new FileOutputStream(file);
        wb.write(out);
        out.close();

        BusinessItemReader.main(new String[] {file});
        new XMLElementReader().readElement();
        Map<String, BusinessPageItem> items = SSGContainer.getSystem("ssg").getBusinessPageItemAll()
                .getBusinessPageItems();
        assertEquals(Integer.valueOf(9), items.get("customerId").getMaxLength());
        assertEquals("R&D \"x\"", items.get("R&D \"x\"").getName());
    }
}
