/*
 * Builds the unit test specification Excel workbook for one page. generator reads all elements,
 * looks up the page, and then lets init build every path from the document.spec.test properties.
 * It backs up any existing spec and opens a working copy of the template as the workbook.
 * TestCaseInfoExtractor's test cases are exposed to the output config as the testCases property.
 * The config XML's descriptor writes into the workbook through the helper. The workbook is then
 * saved to the final path and the working copy deleted. Unlike the detail generator, the template
 * and config names come only from properties.
 */
package com.st.ssg.generator.spec;

import com.st.ssg.com.Generator;
import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.com.util.ExcelUtil;
import com.st.ssg.core.ElementPropertyConstIF;
import com.st.ssg.core.Property;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.XMLParse;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.XMLElementReader;
import com.st.ssg.element.io.DescriptorHelper;
import com.st.ssg.element.io.ElementIOConstIF;
import com.st.ssg.element.io.ElementIODescriptor;
import com.st.ssg.element.io.ElementIODescriptorIF;
import com.st.ssg.element.page.Page;
import com.st.ssg.expression.PropertyIF;
import com.st.ssg.generator.spec.test.TestCaseIF;
import com.st.ssg.generator.spec.test.TestCaseInfoExtractor;
import com.st.ssg.module.ModuleProperty;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;
import org.dom4j.Element;

/**
 * <p>
 * 単体試験仕様書を生成するクラスです。
 * </p>
 */

public class TestSpecGenerator extends Generator implements
	TestSpecGeneratorIF, ElementPropertyConstIF, ElementIOConstIF, 
	TestCaseIF {
	/**
	 * Used only by main, for usage text, progress messages and caught exceptions.
	 */
	private static Logger logger = Logger.getLogger(TestSpecGenerator.class);

	// 出力のヘルパ。
	private DescriptorHelper helper = new DescriptorHelper();
	// 試験仕様書の操作オブジェクト。
	private ExcelUtil ew = new ExcelUtil();
	// ページID。
	private String pageId;
	// Element。
	private Page page;
	// テンプレートファイル名。
	private String templateFullName;
	// 試験仕様書の名称。
	private String specTestFullName;
	// 試験仕様書のテンプレートの複製の名称。
	private String specTestTemFullName;
	// 試験仕様書をコピーするパス。
	private String backupPath;
	// 試験仕様書のConfigファイル名。
	private String specTestConfigFileFullName;

	/**
	 * 単体試験仕様書の生成器のコンストラクターです。
	 * @param pageId Pageのid。
	 */
	public TestSpecGenerator(String pageId) {
		this.pageId = pageId;
	}

	/**
	 * 画面の試験ケースを抽出し、設定ファイルで試験仕様書に出力します。<br>
	 * 試験ケースのリスト（TestCase）は式から %testCases で参照できます。
	 */
	@Override
	public void generator() throws SSGException {
		// Elements must be read and page set before init, which reads the page display name.
		new XMLElementReader().readElement();
		page = (Page) SSGContainer.getElement(pageId);
		init();
		// A missing template stops generation before any file is backed up or copied.
		if (!SSGUtil.checkFileExist(templateFullName)) {
			throw new SSGSpecException("specOutput.E0001", templateFullName);
		}
		try {
			// 既存の試験仕様書をバックアップし、テンプレートを複製する（出力先のディレクトリも作成される）。
			SSGUtil.copyFile(specTestFullName, backupPath);
			// Deletes a stale working copy before copying the template. Any failure in these four
			// steps is reported as specOutput.E0003 with the page name.
			SSGUtil.deleteFile(specTestTemFullName);
			SSGUtil.copyFile(templateFullName, specTestTemFullName);
			ew.createWorkbook(specTestTemFullName);
		} catch (Exception e) {
			throw new SSGSpecException(e, "specOutput.E0003", page.getName(), e.getMessage());
		}
		// base, sys and sub let the config expressions reach the page, its system and its
		// subsystem.
		helper.addPrefix("base", page);
		helper.addPrefix("sys", SSGContainer.getSystem(pageId));
		helper.addPrefix("sub", SSGContainer.getSubSystem(pageId));
		// 試験ケースの抽出。
		TestCaseInfoExtractor extractor = new TestCaseInfoExtractor(page);
		// testCaseExtract must run before getTacitCheckTestCase, which reads its results.
		extractor.testCaseExtract();
		// The list is wrapped as the result of a ModuleProperty so it can be registered on the
		// helper as a named property.
		PropertyIF testCases = new ModuleProperty();
		testCases.setResult(extractor.getTacitCheckTestCase());
		helper.addProperty("testCases", testCases);
		helper.setWorkbook(ew.getWorkbook());
		// 設定ファイルの解析。
		ElementIODescriptorIF outPutDes;
		try {
			Element element = XMLParse.createDocument(specTestConfigFileFullName).getRootElement();
			// The root's prefix attribute becomes one more name for the page.
			helper.addPrefix(element.attributeValue("prefix"), page);
			outPutDes = ElementIODescriptor.getInstance(element, null, null);
		} catch (Exception ex) {
			// A parse failure and a descriptor failure are both reported as specRead.E0001 with
			// the config path.
			throw new SSGSpecException(ex, "specRead.E0001", specTestConfigFileFullName, ex.getMessage());
		}
		// 試験仕様書の出力を行う。
		outPutDes.execOutput(helper);
		// Runs after execOutput has filled the workbook. A failure while saving or closing is
		// wrapped as excel.E0001.
		try {
			ew.createExcelFile(specTestFullName);
			ew.close();
		} catch (Exception e) {
			throw new SSGSpecException(e, "excel.E0001", specTestFullName, e.getMessage());
		}
		// Runs only after a successful save. On failure, the next run deletes the leftover working
		// copy before copying the template.
		SSGUtil.deleteFile(specTestTemFullName);
	}

	/**
	 * プロパティファイル（document.spec.test.*）から各ファイル名を作成します。
	 */
	private void init() throws SSGElementException {
		// Uses the page field, so generator must have looked the page up first.
		String systemDisplayName = SSGContainer.getSystem(pageId).getDisplayName();
		String pageName = page.getDisplayName();
		// The output, working copy and backup all share this directory, which is the spec
		// directory joined directly to the test subdirectory.
		String specDirectory = Property.getSSGProperty(C_DOCUMENT_SPEC_DIRECTORY)
			+ Property.getSSGProperty(C_DOCUMENT_SPEC_TEST_DIRECTORY);
		templateFullName = Property.getSSGProperty(C_DOCUMENT_SPEC_TEMPLATE_DIRECTORY)
			+ Property.getSSGProperty(C_DOCUMENT_SPEC_TEST_TEMPLATE_NAME);
		specTestFullName = specDirectory + Property.getSSGProperty(C_DOCUMENT_SPEC_TEST_NAME, 
			systemDisplayName, pageName);
		specTestTemFullName = specDirectory + Property.getSSGProperty(C_DOCUMENT_SPEC_TEST_TEMPLATE_NAME);
		// The backup name appends a timestamp to the page name. "sssss" pads the seconds to five
		// digits, so 13:05:07 contributes "130500007".
		backupPath = specDirectory + Property.getSSGProperty(C_DOCUMENT_SPEC_TEST_NAME, 
			systemDisplayName, pageName + new SimpleDateFormat("yyyyMMddHHmmsssss").format(new Date()));
		// The config path has no override and always uses document.spec.test.config.name.
		specTestConfigFileFullName = Property.getSSGProperty(C_PROJECT_DIRECTORY)
			+ Property.getSSGProperty(C_PROJECT_SPECIO_TEMPLATE_DIRECTORY)
			+ Property.getSSGProperty(C_DOCUMENT_SPEC_TEST_CONFIG_NAME);
	}

	/**
	 * コマンドラインから単体試験仕様書を生成します。
	 * @param args pageId author
	 */
	public static void main(String[] args) {
		// Any argument count other than two logs the usage text and returns without generating.
		if (args.length != 2) {
			logger.error("Parameter is error!");
			logger.error("Usage:");
			logger.error("    TestSpecGenerator <pageId> <author>");
			logger.error("\n");
			logger.error("Parameter:");
			logger.error("    pageId    the ID of outputed page.");
			logger.error("    author    the author.");
			return;
		}
		try {
			logger.info("単体試験仕様書の生成が開始しました。");
			TestSpecGenerator wp = new TestSpecGenerator(args[0]);
			// The author is stored in the shared parameters before generator runs, so the output
			// step can read it.
			SSGContainer.getParameters().put("author", args[1]);
			wp.generator();
			logger.info("単体試験仕様書が正しく生成しました。");
		} catch (SSGException se) {
			// Exceptions are logged and not rethrown, so main returns normally even when
			// generation fails.
			logger.error(se.getMessage(), se);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
}
