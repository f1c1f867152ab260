/*
 * Runs SpecElementReader.main on the example project's IO templates and spec workbooks, then
 * reloads the written model with XMLElementReader to check the result. Each test picks a template,
 * a spec folder and a type; the type decides which part of the model is written. Some tests first
 * write their own workbook or template. The snapshot and assertUnchanged helpers compare every
 * file under example/element, byte for byte, before and after a run that must write nothing. Root
 * logger output is captured in log, so tests can look for usage and error text.
 */
package com.st.ssg.element;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.st.ssg.ExampleProject;
import com.st.ssg.com.CipherPasswordBase;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.XMLParse;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.db.Table;
import com.st.ssg.element.page.BusinessPageItem;
import com.st.ssg.element.page.PageItem;
import com.st.ssg.element.page.ViewPage;
import com.st.ssg.element.system.System;
import com.st.ssg.generator.com.DataPatternData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * SpecElementReader: 例のプロジェクトのIOテンプレートとワークブックを main から読み込み、書き出したモデルを読み直して確かめます。
 */
public class SpecElementReaderTest {

    /**
     * Each test instance gets its own log and appender. setUp attaches the appender and tearDown
     * detaches it, so later tests stop writing into this buffer.
     */
    private final StringWriter log = new StringWriter();
    private final WriterAppender appender = new WriterAppender(new SimpleLayout(), log);

    @Before
    public void setUp() throws Exception {
        // Resets the example files, because most tests rewrite model files and some overwrite
        // workbooks.
        ExampleProject.fresh();
        Logger.getRootLogger().addAppender(appender);
    }

    @After
    public void tearDown() {
        // Without this, every later test would keep appending to this instance's buffer.
        Logger.getRootLogger().removeAppender(appender);
    }

    /** main を起動し、書き出されたモデルを読み直してシステム ssg を返します。 */
    private static System run(String base, String template, String spec, String type) throws Exception {
        // The template name resolves under example/template/io/ and the spec folder under
        // example/spec/. The regex ".*\\.xls" selects which workbook files are read. The model is
        // then reloaded, so the caller checks what was written, not main's own objects.
        SpecElementReader.main(new String[] {base, template, spec, type, ".*\\.xls", "false"});
        new XMLElementReader().readElement();
        return SSGContainer.getSystemMap().get("ssg");
    }

    @Test
    public void constantsWorkbookAddsItsRowsAsSystemConstants() throws Exception {
        // Ids get the base as prefix: row SHOP_NAME becomes constant ssg.SHOP_NAME.
        System sys = run("ssg", "SSGElementConstantRead.xml", "input/constants/", "CONSTANTS");
        Map<String, com.st.ssg.element.com.SystemConstant> constants = sys.getSystemConstants().getConstants();
        assertEquals("Example shop", constants.get("ssg.SHOP_NAME").getValue());
        assertEquals(ElementIF.SystemConstantType.NUMBER, constants.get("ssg.TAX_RATE").getType());
    }

    /** 空行（Excel が行を持たない）でループが終わり、その下の注記は読みません。 */
    @Test
    public void blankLineEndsTheRowsAndTheNoteBelowIsNotRead() throws Exception {
        // Row 0 is the header, row 1 holds PAGE_SIZE, row 2 is null (so the sheet has no row
        // there) and row 3 holds the note. Reading stops at the missing row 2, so the note never
        // becomes a constant.
        write("example/spec/input/constants/ConstantSpec.xls", "Constants",
                new String[][] {{"Name"}, {"PAGE_SIZE", "Page size", "30", "NUMBER"}, null, {"Note: examples"}});
        System sys = run("ssg", "SSGElementConstantRead.xml", "input/constants/", "CONSTANTS");
        Map<String, com.st.ssg.element.com.SystemConstant> constants = sys.getSystemConstants().getConstants();
        assertEquals("30", constants.get("ssg.PAGE_SIZE").getValue());
        assertFalse(constants.containsKey("ssg.Note: examples"));
    }

    /** 種別が書き出す部分を決めます（大文字小文字は問いません）。未知の種別は何も書きません。 */
    @Test
    public void typeDecidesTheSectionWritten() throws Exception {
        // Both output files are deleted first, so their presence afterwards shows what this run
        // wrote.
        File items = new File("example/element/system/ssg-element-business-item.xml");
        File constants = new File("example/element/system/ssg-constant-system-ssg.xml");
        // The && makes the test fail unless both files existed and were deleted.
        assertTrue(items.delete() && constants.delete());
        // The type is given in lower case and still counts as BUSINESSITEM. Only the business item
        // file is written, even with the constants template.
        run("ssg", "SSGElementConstantRead.xml", "input/constants/", "businessitem");
        assertTrue(items.exists());
        assertFalse(constants.exists());

        // Taken after the previous run, so the next run is compared against a known state.
        Map<String, byte[]> before = snapshot();
        run("ssg", "SSGElementConstantRead.xml", "input/constants/", "NOSUCHTYPE");
        // The unknown type is named in the log, and not one file under example/element changes.
        assertTrue(log.toString().contains("NOSUCHTYPE"));
        assertUnchanged(before);
    }

    @Test
    public void businessItemWorkbookAddsBusinessItems() throws Exception {
        System sys = run("ssg", "SSGElementBudinessItem.xml", "input/business/", "BUSINESSITEM");
        BusinessPageItem zip = sys.getBusinessPageItemAll().getBusinessPageItems().get("zipCode");
        // The zipCode row gives max length 7, entry type HALF_NUMBER and data type STRING.
        assertEquals(Integer.valueOf(7), zip.getMaxLength());
        assertEquals(ElementIF.PageItemType.HALF_NUMBER, zip.getEntryType());
        assertEquals("STRING", zip.getDataType().getId());
        assertTrue(sys.getBusinessPageItemAll().getBusinessPageItems().containsKey("orderStatus"));
    }

    @Test
    public void mappingWorkbookMapsPageItemsToBusinessItems() throws Exception {
        // The example mapping workbook yields 3 mappings; emailMapping links page item email to
        // business item email.
        System sys = run("ssg", "SSGItemsMappingExcelInput.xml", "input/mapping/", "BUSINESSPAGEITEM");
        com.st.ssg.element.page.BusinessAndPageItemMapping m =
                sys.getBusinessPageItemMappingAll().getBusinessPageItems().get("ssg.emailMapping");
        assertEquals("email", m.getPageItemName());
        assertEquals("email", m.getBusinessItem().getId());
        assertEquals(3, sys.getBusinessPageItemMappingAll().getBusinessPageItems().size());

        // 直したワークブックを読み直すと、同じ id のマッピングを置き換えます
        write("example/spec/input/mapping/MappingSpec.xls", "Mapping",
                new String[][] {{"Name"}, {"emailMapping", null, "customer", "customerEdit", "input", "mail", "email"}});
        // The rewritten workbook holds only the emailMapping row. The file still holds 3 mappings:
        // the other two are kept, and emailMapping is replaced with page item mail.
        run("ssg", "SSGItemsMappingExcelInput.xml", "input/mapping/", "BUSINESSPAGEITEM");
        String xml = CipherPasswordBase.getDecrypt(
                CipherPasswordBase.read("example/element/system/ssg-element-business-page-mapping.xml"));
        // Splitting on the start tag gives one more piece than there are tags, so this counts the
        // mapping elements.
        assertEquals(xml, 3, xml.split("<business-page-item ").length - 1);
        assertTrue(xml, xml.contains("<page-item>mail</page-item>"));
    }

    @Test
    public void dataPatternWorkbooksAddPatternsWithTheirValues() throws Exception {
        // Each pattern keeps its values under ids below the pattern id, e.g. ssg.gender.female.
        System sys = run("ssg", "SSGElementDataPatternDataRead.xml", "input/datapattern/", "DATAPATTERN");
        DataPatternData gender = sys.getDataPatternDatas().getDataPatterns().get("ssg.gender");
        assertEquals("Gender", gender.getDisplayName());
        assertEquals("F", gender.getDataPatternValues().get("ssg.gender.female").getValue());

        // Code master patterns come from their own template, folder and type; orderStatus has 3
        // values.
        sys = run("ssg", "SSGElementCodeMasterDataPatternDataRead.xml", "input/codemaster/", "CODEMASTERDATAPATTERN");
        assertEquals(3, sys.getCodeMasterDataPatternDatas().getDataPatterns().get("ssg.orderStatus")
                .getDataPatternValues().size());
    }

    @Test
    public void dbWorkbookAddsTablesColumnsKeysAndSequences() throws Exception {
        // Called with type OTHER, the DB template adds table ADDRESS to the existing schema
        // ssg.db.SAMPLE.
        run("ssg", "SSGDBElementRead.xml", "input/db/", "OTHER");
        Table table = SSGContainer.getSchemaMap().get("ssg.db.SAMPLE").getTables().get("ssg.db.SAMPLE.ADDRESS");
        assertEquals("Address", table.getDisplayName());
        // ADDRESS gets 4 columns; CITY is a nullable VARCHAR.
        assertEquals(4, table.getColumns().size());
        Column city = table.getColumns().get("ssg.db.SAMPLE.ADDRESS.CITY");
        assertEquals(ElementIF.SSGColumnTypes.VARCHAR, city.getType());
        assertTrue(city.getNullable());
        assertEquals("[ssg.db.SAMPLE.ADDRESS.ADDRESS_ID]", table.getPrimaryKey().keySet().toString());
        // The key column ADDRESS_ID gets sequence ADDRESS_ID_SEQ, checked by name, not by full id.
        assertEquals("ADDRESS_ID_SEQ",
                table.getColumns().get("ssg.db.SAMPLE.ADDRESS.ADDRESS_ID").getSequence().getName());
        // The tables already in the schema, such as CUSTOMER, stay next to the new one.
        assertTrue(table.getSchema().getTables().containsKey("ssg.db.SAMPLE.CUSTOMER"));
    }

    /** BASE はページを作り、同名のビジネス項目と結び付けてルールを作ります。 */
    @Test
    public void baseWorkbookAddsPagesLinkedToBusinessItems() throws Exception {
        // Base ssg gives page ssg.order with view orderEdit and block input.
        System sys = run("ssg", "SSGElementBaseSpec.xml", "input/base/", "BASE");
        ViewPage view = sys.getPages().get("ssg.order").getViewPages().get("ssg.order.orderEdit");
        Map<String, PageItem> items = view.getPageItemBlocks().get("ssg.order.orderEdit.input").getPageItems();
        PageItem date = items.get("ssg.order.orderEdit.input.orderDate");
        assertEquals("orderDate", date.getBusinessItem().getId());
        // An item linked to a business item gets a DB_MAPPING rule named rule_ plus the item name.
        assertEquals(ElementIF.RuleType.DB_MAPPING, date.getRule().getType());
        assertEquals("rule_orderDate", date.getRule().getName());
        // The combo formatter id comes from the workbook.
        assertEquals("ORDER_STATUS", items.get("ssg.order.orderEdit.input.orderStatus").getComboFormatterId());
        // The button has no business item of the same name, so it stays unlinked.
        assertNull(items.get("ssg.order.orderEdit.input.registButton").getBusinessItem());
    }

    /** DETAIL は基準のページにビューページを加え、項目をビジネス項目に結び付けます（ルールは作りません）。 */
    @Test
    public void detailWorkbookAddsViewPageWithItemsChecksAndEvents() throws Exception {
        // Here the base is a page id, so the new view page customerConfirm is added under page
        // ssg.customer.
        System sys = run("ssg.customer", "SSGElementDetailSpec.xml", "input/detail/", "DETAIL");
        ViewPage view = sys.getPages().get("ssg.customer").getViewPages().get("ssg.customer.customerConfirm");
        assertEquals(ElementIF.ViewPageType.PAGE, view.getType());
        PageItem name = view.getPageItemBlocks().get("ssg.customer.customerConfirm.confirm").getPageItems()
                .get("ssg.customer.customerConfirm.confirm.customerName");
        assertEquals("customerName", name.getBusinessItem().getId());
        // A DETAIL item is linked to a business item but gets no rule.
        assertNull(name.getRule());
        assertEquals("[ssg.customer.customerConfirm.confirm.customerName]",
                view.getChecks().get("ssg.customer.customerConfirm.checkName").getItems().keySet().toString());
        assertEquals("confirmButton",
                view.getEvents().get("ssg.customer.customerConfirm.confirmCustomer").getEventItem().getName());
        // The existing view page edit is kept next to the new one.
        assertTrue(sys.getPages().get("ssg.customer").getViewPages().containsKey("ssg.customer.edit"));
    }

    /** 名前のない種別（SESSION）はユーザーが書いたテンプレートで読み込みます。 */
    @Test
    public void sessionTypeWorksWithAUserTemplate() throws Exception {
        // Writes an encrypted template, like the shipped ones. It reads only the sheet named
        // Session, loops rows from 2 until column 1 is empty, and makes a SessionKey per row,
        // named from column 1 with key from column 2. Each key is added to the session's
        // session-keys.
        XMLParse.writeEncryptXML("<pathloop><prefix name=\"s\" value=\"$base:session\"/>"
                + "<sheet rule=\"#SHEET(#EQUALS(#GETSHEETNAME(), 'Session'))\">"
                + "<loop rule=\"#RLOOP(2, #EMPTY(#CELL(#ROW(), 1)))\">"
                + "<class type=\"com.st.ssg.element.system.SessionKey\" prefix=\"k\" name=\"#CELL(#ROW(), 1)\" target=\"$s:session-keys\">"
                + "<cell position=\"#CELL(#ROW(), 2)\" value=\"$k:key\"/></class></loop></sheet></pathloop>",
                "example/template/io/SessionRead.xml");
        // The example has no session folder, so it is created before the workbook is written into
        // it.
        new File("example/spec/input/session").mkdirs();
        // Header row, then rows loginUser and cart.
        write("example/spec/input/session/Session.xls", "Session",
                new String[][] {{"Name", "Key"}, {"loginUser", "LOGIN_USER"}, {"cart", "CART"}});

        // SESSION has no built-in template; the run uses the one written above.
        run("ssg", "SessionRead.xml", "input/session/", "SESSION");
        String xml = CipherPasswordBase.getDecrypt(CipherPasswordBase.read("example/element/system/ssg-session.xml"));
        // The written file holds ids prefixed with the base, e.g. ssg.loginUser, and each key from
        // column 2.
        assertTrue(xml, xml.contains("<session-key id=\"ssg.loginUser\">") && xml.contains("<key>CART</key>"));
    }

    @Test
    public void wrongArgumentCountPrintsTheUsage() throws Exception {
        // One argument instead of six prints the usage line.
        SpecElementReader.main(new String[] {"ssg"});
        assertTrue(log.toString().contains("SpecElementReader <baseElementId> <templateFile> <specFile>"));
    }

    @Test
    public void missingTemplateReportsItsMessageAndWritesNothing() throws Exception {
        Map<String, byte[]> before = snapshot();
        // The missing template is reported by its full resolved path, and no model file is
        // written.
        run("ssg", "NoSuchTemplate.xml", "input/constants/", "CONSTANTS");
        assertTrue(log.toString(), log.toString().contains("example/template/io/NoSuchTemplate.xml"));
        assertUnchanged(before);
    }

    /** シート 1 枚のワークブックを書きます。null の行は作らず、null のセルも作りません。 */
    private static void write(String path, String sheetName, String[][] rows) throws Exception {
        // Builds an .xls workbook in memory with a single sheet of the given name.
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet(sheetName);
        for (int r = 0; r < rows.length; r++) {
            // A null row creates no row object, so Excel sees a truly empty line there, not a row
            // of blank cells.
            HSSFRow row = rows[r] == null ? null : sheet.createRow(r);
            for (int c = 0; row != null && c < rows[r].length; c++) {
                // A null cell is skipped, so the cell does not exist in that row.
                if (rows[r][c] != null) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
        }
        // Replaces any existing file at path; try-with-resources closes the stream even if write
        // fails.
        try (OutputStream out = new FileOutputStream(path)) {
            wb.write(out);
        }
    }

    private static void assertUnchanged(Map<String, byte[]> before) throws Exception {
        // A file deleted by the run gives null here, so the byte comparison fails for its path.
        Map<String, byte[]> after = snapshot();
        for (String path : before.keySet()) {
            assertArrayEquals(path, before.get(path), after.get(path));
        }
        // Fails if the run added or removed any file.
        assertEquals(before.keySet(), after.keySet());
    }

    private static Map<String, byte[]> snapshot() throws Exception {
        // A TreeMap keeps paths sorted, so failures name the files in a stable order.
        Map<String, byte[]> files = new TreeMap<String, byte[]>();
        // Files.walk visits every depth under example/element, and is closed by
        // try-with-resources.
        try (Stream<Path> paths = Files.walk(new File("example/element").toPath())) {
            // The cast turns the stream into an Iterable, so it can be used in a for-each loop.
            for (Path path : (Iterable<Path>) paths::iterator) {
                // Directories are skipped; only file contents are recorded.
                if (Files.isRegularFile(path)) {
                    files.put(path.toString(), Files.readAllBytes(path));
                }
            }
        }
        return files;
    }
}
