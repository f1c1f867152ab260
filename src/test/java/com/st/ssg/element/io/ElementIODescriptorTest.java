/*
 * Drives ElementIODescriptor templates, parsed from XML strings, in both directions against
 * in-memory HSSF workbooks. Input tests build a workbook and save it to a temporary folder, then
 * run execInput with a DescriptorHelper whose prefixes expose the target elements, and inspect
 * what the template filled. Output tests hand the helper the workbook itself, run execOutput and
 * read back the sheet it produced. Work queued in the static SSGContainer task list during input
 * only takes effect once the test drains that list. The last test checks the SSGException message
 * keys for malformed templates.
 */
package com.st.ssg.element.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.Message;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.TaskIF;
import com.st.ssg.core.XMLParse;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.com.DatabaseKeyword;
import com.st.ssg.element.com.SystemConstant;
import com.st.ssg.element.com.SystemConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.poi.hssf.record.DVRecord;
import org.apache.poi.hssf.record.RecordFactory;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * IOテンプレート：ワークブックからエレメントへの読み込み、エレメントからシートへの出力、テンプレートの誤り。
 */
public class ElementIODescriptorTest {

	/**
	 * A fresh folder for each test holds the saved workbooks and the template file, and JUnit
	 * deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Creates the row at the 0-based index and fills string cells from column 0 in order; an empty
	 * string still creates a cell.
	 */
	private static HSSFRow row(HSSFSheet sheet, int index, String... values) {
		HSSFRow row = sheet.createRow(index);
		for (int i = 0; i < values.length; i++) {
			row.createCell(i).setCellValue(values[i]);
		}
		return row;
	}

	/**
	 * The id demo.consts becomes the prefix of ids built for constants read into this element, for
	 * example demo.consts.A.
	 */
	private static SystemConstants base() {
		SystemConstants base = new SystemConstants();
		base.setName("consts");
		base.setId("demo.consts");
		return base;
	}

	/**
	 * Builds a descriptor straight from an XML string; every test passes the two trailing
	 * arguments as null.
	 */
	private static ElementIODescriptorIF template(String xml) throws Exception {
		return ElementIODescriptor.getInstance(XMLParse.getDocument(xml).getRootElement(), null, null);
	}

	/** 読み込み（SpecElementReader.readと同じ呼び方）：2シートの行が新しいSystemConstantになります。 */
	@Test
	public void inputReadsRowsOfTwoSheetsIntoNewElements() throws Exception {
		// Both sheet names match T%, and each sheet has its header in row 1, so data starts at row
		// 2.
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet t1 = wb.createSheet("T1");
		row(t1, 0, "Name", "Value", "Display", "Type");
		row(t1, 1, "A", "1", "Alpha", "number");
		row(t1, 2, "B", "x", "Beta", "string");
		HSSFSheet t2 = wb.createSheet("T2");
		row(t2, 0, "Name", "Value", "Display", "Type");
		row(t2, 1, "C", "2", "Gamma", "number");
		File spec = tmp.newFolder("spec");
		OutputStream out = new FileOutputStream(new File(spec, "consts.xls"));
		wb.write(out);
		out.close();

		// Rows 2 onward of every T sheet become SystemConstants stored under base. Column 2 goes
		// in through a cell element, column 3 through a property, and column 4 only through a
		// queued task. After that, element-loop writes each constant's loop index into its
		// description.
		String xml = "<pathloop>"
				+ "<collection name=\"$base:constants\" type=\"java.util.LinkedHashMap\">"
				+ "<sheet rule=\"#SHEET(#LIKE(#GETSHEETNAME(), 'T%'))\">"
				+ "<loop rule=\"#RLOOP(2)\">"
				+ "<class type=\"com.st.ssg.element.com.SystemConstant\" prefix=\"c\" name=\"#CELL(#ROW(), 1)\" target=\"$base:constants\">"
				+ "<cell position=\"#CELL(#ROW(), 2)\" value=\"$c:value\"/>"
				+ "<property name=\"$c:displayName\" value=\"#CELL(#ROW(), 3)\"/>"
				+ "<task handler=\"$c:\" key=\"constant-type-read\" parameter=\"#CELL(#ROW(), 4)\"/>"
				+ "</class></loop></sheet>"
				+ "<element-loop element=\"$base:constants\" prefix=\"e\">"
				+ "<property name=\"$e:description\" value=\"#CSTR(#LOOPINDEX())\"/>"
				+ "</element-loop>"
				+ "</collection></pathloop>";
		// The template is written with writeEncryptXML and read back through createDocument, so it
		// is parsed from a file rather than from a string.
		String path = tmp.getRoot().getPath() + "/SSGConstRead.xml";
		XMLParse.writeEncryptXML(xml, path);
		ElementIODescriptorIF des = ElementIODescriptor.getInstance(XMLParse.createDocument(path).getRootElement(), null, null);

		// The list is static and the loop below runs everything in it, so tasks left by earlier
		// tests are cleared first.
		SSGContainer.getTaskList().clear();
		SystemConstants base = base();
		DescriptorHelper helper = new DescriptorHelper();
		// Only files matching .xls in the spec folder are read, with the sub-folder flag off.
		helper.setFilePattern(".*\\.xls");
		helper.setReadSubFlg("false");
		helper.setFolderPath(spec.getPath());
		helper.addPrefix("base", base);
		des.execInput(helper);
		// Drains the queue after input; the constant-type-read tasks run here, so the type from
		// column 4 is only applied at this point.
		for (TaskIF task = SSGContainer.getTaskList().poll(); task != null; task = SSGContainer.getTaskList().poll()) {
			task.handler(null);
		}

		Map<String, SystemConstant> constants = base.getConstants();
		// Each key is the base id plus the cell name, in the order rows were read across both
		// sheets, because the collection is declared as a LinkedHashMap.
		assertEquals("[demo.consts.A, demo.consts.B, demo.consts.C]", constants.keySet().toString());
		SystemConstant b = constants.get("demo.consts.B");
		assertEquals("B", b.getName());
		assertEquals("x", b.getValue());
		assertEquals("Beta", b.getDisplayName());
		// The task turned the column-4 text string into the enum STRING.
		assertEquals(ElementIF.SystemConstantType.STRING, b.getType());
		// B is the second constant, so index 1 shows that the element-loop counts from 0: A gets 0
		// and C gets 2.
		assertEquals("1", b.getDescription());
		// Created elements are also registered in SSGContainer under their full id.
		assertSame(constants.get("demo.consts.C"), SSGContainer.getElement("demo.consts.C"));
	}

	/** 出力（生成器と同じ呼び方）：テンプレートシートの複製に、エレメントごとに行をコピーして値を書き込みます。 */
	@Test
	public void outputWritesElementsIntoCopiedTemplateSheet() throws Exception {
		// tem_list is the sheet that resource="list" names; row 1 is a header and rows 2–3 are
		// blank pattern rows.
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet tem = wb.createSheet("tem_list");
		row(tem, 0, "Name", "Value", "Note", "");
		row(tem, 1, "", "", "", "");
		row(tem, 2, "", "", "", "");
		SystemConstants base = base();
		Map<String, SystemConstant> constants = new LinkedHashMap<String, SystemConstant>();
		for (String name : new String[] { "A", "B" }) {
			SystemConstant c = new SystemConstant();
			c.setName(name);
			c.setValue(name.toLowerCase());
			constants.put(name, c);
		}
		base.setConstants(constants);

		// Copies the template into a new sheet named Consts, where the quoted name is a string
		// literal, and keeps header row 1. For each constant it then copies template row 2 from
		// row 2 onward, writes the name into column A and the value into column B, and merges
		// columns C to D on that row.
		ElementIODescriptorIF des = template("<sheet name=\"'Consts'\" resource=\"list\" range=\"1\">"
				+ "<loop element=\"$base:constants\" prefix=\"c\" range=\"2\" start=\"2\">"
				+ "<cell position=\"#CELL(#ROW(), 1)\" value=\"$c:name\"/>"
				+ "<cell position=\"#RANGE(#ROW(), 1, 2)\" value=\"$c:value\"/>"
				+ "<merge start-column=\"3\" end-column=\"4\"/>"
				+ "</loop></sheet>");
		DescriptorHelper helper = new DescriptorHelper();
		helper.setWorkbook(wb);
		helper.addPrefix("base", base);
		des.execOutput(helper);

		// The sheet has three rows: the header plus one per constant, A then B in map order.
		HSSFSheet sheet = wb.getSheet("Consts");
		List<String> cells = new ArrayList<String>();
		for (int i = 0; i <= sheet.getLastRowNum(); i++) {
			cells.add(sheet.getRow(i).getCell(0).getStringCellValue() + "=" + sheet.getRow(i).getCell(1).getStringCellValue());
		}
		assertEquals("[Name=Value, A=a, B=b]", cells.toString());
		// There is one merge per element row, and the second sits on 0-based row 2, which is B's
		// row.
		assertEquals(2, sheet.getNumMergedRegions());
		assertEquals(2, sheet.getMergedRegion(1).getFirstRow());
	}

	/** 読み込み：file、row、cloop、collection/set、variable（nameとbuffer-id）、clear-property、block-loop、classのSEQ規則。 */
	@Test
	public void inputRowColumnsBlocksAndVariables() throws Exception {
		// Row 2 has column A empty, so it continues A's block in the block-loop. The headers run
		// X, Y, then END, and Z after END is never read.
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet s = wb.createSheet("S");
		row(s, 0, "Name", "X", "Y", "END", "Z");
		row(s, 1, "A", "1");
		s.createRow(2).createCell(1).setCellValue("more");
		row(s, 3, "B", "2");
		File file = tmp.newFile("in.xls");
		OutputStream out = new FileOutputStream(file);
		wb.write(out);
		out.close();
		SystemConstants base = base();
		// The old entry shows that the collection element replaces the map with a new TreeMap
		// rather than adding to it.
		DatabaseKeyword kw = new DatabaseKeyword();
		kw.getOperators().put("old", "old");
		DescriptorHelper helper = new DescriptorHelper();
		helper.addPrefix("base", base);
		helper.addPrefix("kw", kw);

		// The column loop runs from column 2 up to the END header. It appends X then Y to buffer
		// hdr and puts "1" and "2" into operators. Variable h then holds "XY", and hdr is emptied
		// before the block-loop. Each block begins at a row whose column A is not empty, and rule
		// SEQ builds ids from a sequence instead of from the name.
		template("<file fullpath=\"" + file.getPath() + "\"><sheet rule=\"#SHEET(#LIKE(#GETSHEETNAME(), 'S'))\">"
				+ "<collection name=\"$kw:operators\" type=\"java.util.TreeMap\"><row start=\"1\">"
				+ "<cloop rule=\"#CLOOP(2, #EQUALS(#CELL(#ROW(), #COLUMN()), 'END'))\">"
				+ "<variable buffer-id=\"hdr\" value=\"#CELL(#ROW(), #COLUMN())\"/>"
				+ "<set name=\"$kw:operators\" type=\"java.lang.String\" value=\"#CSTR(#LOOPINDEX())\"/>"
				+ "</cloop></row></collection>"
				+ "<variable name=\"h\" value=\"#BUFFER('hdr')\"/><clear-property buffer-id=\"hdr\"/>"
				+ "<block-loop rule=\"#RLOOP(2)\" condition=\"#NOT(#EMPTY(#CELL(#ROW(), 1)))\">"
				+ "<class type=\"com.st.ssg.element.com.SystemConstant\" prefix=\"c\" name=\"#CELL(#ROW(), 1)\" rule=\"SEQ\" target=\"$base:constants\">"
				+ "<property name=\"$c:value\" value=\"#STRCAT('-', %h, #BUFFER('hdr'), #CSTR(#BLOCKLOOPINDEX()), #CELL(#ROW(), 2))\"/>"
				+ "</class></block-loop>"
				+ "<clear-property name=\"h\"/><property name=\"$base:description\" value=\"#NVL(%h, 'cleared')\"/>"
				+ "</sheet></file>").execInput(helper);

		// Only the loop entries remain, in TreeMap order, and "old" is gone.
		assertEquals("{1=1, 2=2}", kw.getOperators().toString());
		// The constants are copied into a TreeMap so the key check does not depend on the order
		// base keeps them in.
		Map<String, SystemConstant> constants = new TreeMap<String, SystemConstant>(base.getConstants());
		// With SEQ the id is built from the type name, the base name and a two-digit counter, not
		// from the cell value.
		assertEquals("[demo.consts.SYSTEMCONSTANT_consts_01, demo.consts.SYSTEMCONSTANT_consts_02]", constants.keySet().toString());
		SystemConstant b = constants.get("demo.consts.SYSTEMCONSTANT_consts_02");
		assertEquals("B", b.getName());
		// Traced: STRCAT('-', "XY", emptied buffer, block index 2, cell "2") gives XY-2-2, because
		// the emptied buffer adds no part.
		assertEquals("XY-2-2", b.getValue());
		// Clearing h leaves %h with no value, so NVL falls back to 'cleared'.
		assertEquals("cleared", base.getDescription());
	}

	/** 出力：prefix、cloop、pure-loop、block-loop（テンプレート行のコピー）、switch/case/default、data-validation、blockcopy。 */
	@Test
	public void outputColumnsBlocksSwitchAndValidation() throws Exception {
		// There are three template rows and only the first holds H; rows 2–3 are the ones copied
		// for each block.
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet tem = wb.createSheet("tem_out");
		for (int i = 0; i < 3; i++) {
			row(tem, i, i == 0 ? "H" : "", "", "");
		}
		SystemConstants base = base();
		base.setConstants(new LinkedHashMap<String, SystemConstant>());
		for (String name : new String[] { "A", "B" }) {
			SystemConstant c = new SystemConstant();
			c.setName(name);
			c.setValue(name.toLowerCase());
			base.addConstant(name, c);
		}
		DescriptorHelper helper = new DescriptorHelper();
		helper.setWorkbook(wb);
		helper.addPrefix("base", base);

		// Prefix b stands for $base:, and the cloop writes each constant name across row 1 from
		// column 2. The pure-loop from 0 to 2 appends '*' twice to buffer p. Each block-loop pass
		// copies template rows 2–3 to start row 2 × block index, which puts A at rows 2–3 and B at
		// rows 4–5. The switch writes 'case' under A and the buffer under B, each block gets a
		// one-column validation list, and blockcopy copies cell A1 to row 6, column 4.
		template("<sheet name=\"'Out'\" resource=\"out\" range=\"1\"><prefix name=\"b\" value=\"$base:\"/>"
				+ "<cloop element=\"$b:constants\" prefix=\"c\" start=\"2\"><cell position=\"#CELL(1, #COLUMN())\" value=\"$c:name\"/></cloop>"
				+ "<pure-loop start=\"0\" end=\"2\"><variable buffer-id=\"p\" value=\"'*'\"/></pure-loop>"
				+ "<block-loop element=\"$b:constants\" prefix=\"c\" range=\"2,3\" start=\"#ADD(#BLOCKLOOPINDEX(), #BLOCKLOOPINDEX())\">"
				+ "<cell position=\"#CELL(#ROW(), 1)\" value=\"$c:value\"/><switch id=\"s\">"
				+ "<case condition=\"#EQUALS($c:name, 'A')\"><cell position=\"#CELL(#ADD(#ROW(), 1), 2)\" value=\"'case'\"/></case>"
				+ "<default><cell position=\"#CELL(#ADD(#ROW(), 1), 2)\" value=\"#BUFFER('p')\"/></default></switch>"
				+ "<data-validation value=\"'x,y'\" start-column=\"3\" end-row=\"#ADD(#ROW(), 1)\"/></block-loop>"
				+ "<blockcopy fromstartrow=\"1\" fromendrow=\"1\" fromstartcolumn=\"1\" fromendcolumn=\"1\" tostartrow=\"6\" tostartcolumn=\"4\"/>"
				+ "</sheet>").execOutput(helper);

		HSSFSheet sheet = wb.getSheet("Out");
		StringBuilder cells = new StringBuilder();
		for (int r = 0; r <= sheet.getLastRowNum(); r++) {
			for (int c = 0; c < 4; c++) {
				HSSFCell cell = sheet.getRow(r).getCell(c);
				cells.append(cell == null ? "" : cell.getStringCellValue()).append(c < 3 ? "," : "|");
			}
		}
		// Row by row, the sheet holds: the header with the names, A's value, A's case text, B's
		// value, B's default "**", and H copied to D6.
		assertEquals("H,A,B,|a,,,|,case,,|b,,,|,**,,|,,,H|", cells.toString());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		wb.write(bytes);
		List<String> ranges = new ArrayList<String>();
		// Validations are checked by writing the workbook out and scanning its raw Workbook stream
		// for DVRecords.
		for (Object r : RecordFactory.createRecords(new POIFSFileSystem(new ByteArrayInputStream(bytes.toByteArray())).createDocumentInputStream("Workbook"))) {
			if (r instanceof DVRecord) {
				ranges.add(((DVRecord) r).getCellRangeAddress().getCellRangeAddress(0).formatAsString());
			}
		}
		// Both lists are in column C: rows 2–3 for A and rows 4–5 for B, matching #ROW() to
		// #ROW()+1 of each block.
		assertEquals("[C2:C3, C4:C5]", ranges.toString());
	}

	/** テンプレートの誤り：不明な要素名、不明な属性、必須属性の欠落。 */
	@Test
	public void templateErrors() throws Exception {
		// The unknown element cells is reported with its path.
		assertKey("<pathloop><cells/></pathloop>", "description.E0002", "/pathloop/cells");
		String cell = "<cell position=\"#CELL(1, 1)\" value=\"$c:name\" colour=\"red\"/>";
		// The unknown attribute colour is reported with the element text and the attribute name.
		assertKey(cell, "description.E0003", cell, "colour");
		// A class element without its required type attribute.
		assertKey("<class prefix=\"c\"/>", "description.E0004", "<class prefix=\"c\"/>", "type");
		String rule = "<class type=\"com.st.ssg.element.com.SystemConstant\" prefix=\"c\" rule=\"NUMBER\"/>";
		// A rule value that class does not accept is reported with the element and the attribute
		// rule.
		assertKey(rule, "description.E0005", rule, "rule");
		// A task element with a child element is rejected, and the message gives Task's class name
		// and the path.
		assertKey("<task handler=\"$c:\" key=\"k\"><cell position=\"#CELL(1, 1)\" value=\"$c:name\"/></task>", "description.E0006",
				Task.class.getName(), "/task");
	}

	/**
	 * Passes only when template throws SSGException with exactly the message built from key and
	 * args; fail throws AssertionError, which this catch does not take.
	 */
	private static void assertKey(String xml, String key, Object... args) throws Exception {
		try {
			template(xml);
			fail(xml);
		} catch (SSGException e) {
			assertEquals(Message.getMessage(key, args), e.getMessage());
		}
	}
}
