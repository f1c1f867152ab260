package com.st.ssg.element.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.TaskIF;
import com.st.ssg.core.XMLParse;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.com.SystemConstant;
import com.st.ssg.element.com.SystemConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * IOテンプレート：ワークブックからエレメントへの読み込み、エレメントからシートへの出力、テンプレートの誤り。
 */
public class ElementIODescriptorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static HSSFRow row(HSSFSheet sheet, int index, String... values) {
		HSSFRow row = sheet.createRow(index);
		for (int i = 0; i < values.length; i++) {
			row.createCell(i).setCellValue(values[i]);
		}
		return row;
	}

	private static SystemConstants base() {
		SystemConstants base = new SystemConstants();
		base.setName("consts");
		base.setId("demo.consts");
		return base;
	}

	private static ElementIODescriptorIF template(String xml) throws Exception {
		return ElementIODescriptor.getInstance(XMLParse.getDocument(xml).getRootElement(), null, null);
	}

	/** 読み込み（SpecElementReader.readと同じ呼び方）：2シートの行が新しいSystemConstantになります。 */
	@Test
	public void inputReadsRowsOfTwoSheetsIntoNewElements() throws Exception {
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
		String path = tmp.getRoot().getPath() + "/SSGConstRead.xml";
		XMLParse.writeEncryptXML(xml, path);
		ElementIODescriptorIF des = ElementIODescriptor.getInstance(XMLParse.createDocument(path).getRootElement(), null, null);

		SSGContainer.getTaskList().clear();
		SystemConstants base = base();
		DescriptorHelper helper = new DescriptorHelper();
		helper.setFilePattern(".*\\.xls");
		helper.setReadSubFlg("false");
		helper.setFolderPath(spec.getPath());
		helper.addPrefix("base", base);
		des.execInput(helper);
		for (TaskIF task = SSGContainer.getTaskList().poll(); task != null; task = SSGContainer.getTaskList().poll()) {
			task.handler(null);
		}

		Map<String, SystemConstant> constants = base.getConstants();
		assertEquals("[demo.consts.A, demo.consts.B, demo.consts.C]", constants.keySet().toString());
		SystemConstant b = constants.get("demo.consts.B");
		assertEquals("B", b.getName());
		assertEquals("x", b.getValue());
		assertEquals("Beta", b.getDisplayName());
		assertEquals(ElementIF.SystemConstantType.STRING, b.getType());
		assertEquals("1", b.getDescription());
		assertSame(constants.get("demo.consts.C"), SSGContainer.getElement("demo.consts.C"));
	}

	/** 出力（生成器と同じ呼び方）：テンプレートシートの複製に、エレメントごとに行をコピーして値を書き込みます。 */
	@Test
	public void outputWritesElementsIntoCopiedTemplateSheet() throws Exception {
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

		HSSFSheet sheet = wb.getSheet("Consts");
		List<String> cells = new ArrayList<String>();
		for (int i = 0; i <= sheet.getLastRowNum(); i++) {
			cells.add(sheet.getRow(i).getCell(0).getStringCellValue() + "=" + sheet.getRow(i).getCell(1).getStringCellValue());
		}
		assertEquals("[Name=Value, A=a, B=b]", cells.toString());
		assertEquals(2, sheet.getNumMergedRegions());
		assertEquals(2, sheet.getMergedRegion(1).getFirstRow());
	}

	/** テンプレートの誤り：不明な要素名、不明な属性、必須属性の欠落。 */
	@Test
	public void templateErrors() throws Exception {
		assertKey("description.E0002", "<pathloop><cells/></pathloop>");
		assertKey("description.E0003", "<cell position=\"#CELL(1, 1)\" value=\"$c:name\" colour=\"red\"/>");
		assertKey("description.E0004", "<class prefix=\"c\"/>");
	}

	private static void assertKey(String key, String xml) throws Exception {
		try {
			template(xml);
			fail(xml);
		} catch (SSGException e) {
			assertEquals(key, e.getKey());
		}
	}
}
