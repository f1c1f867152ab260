/*
 * Builds the detailed design Excel workbook for one page. generator() runs the steps in a fixed
 * order. getPage() loads the page, and init() works out every path from SSG properties.
 * checkFile() checks the template and backs up an existing output, and copyTemplateFile() makes a
 * working copy of the template. The working copy is opened as the workbook, and prefixes and
 * InfoExtraction results are registered. parseXml() turns the config XML into an output
 * descriptor, which writes into the workbook through the shared helper. The workbook is then saved
 * and the working copy deleted.
 */
package com.st.ssg.generator.spec;

import com.st.ssg.com.Generator;
import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.com.util.ExcelUtil;
import com.st.ssg.com.util.StringUtil;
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

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * <p>
 * 詳細設計書を生成します。<br>
 * </p>
 * <p>
 * <b>詳細設計書の生成の流れ</b><br>
 * 1. init(Page)<br>
 * 　　プロパティファイルから、各ファイル名、ディレクトリ名等を取得<br>
 * 2. checkFile()<br>
 * 　　テンプレートファイルの存在チェック、既存の設計書のバックアップ<br>
 * 3. copyTemplateFile()<br>
 * 　　テンプレートファイルをコピーする<br>
 * 4. ExcelUtil.createWorkbook(String)<br>
 * 5. parseXml()<br>
 * 　　設定ファイルを解析する<br>
 * 6. ExcelUtil.createExcelFile(String)<br>
 * </p>
 */

public class DetailSpecGenerator extends Generator implements DetailSpecGeneratorIF,
	ElementPropertyConstIF, ElementIOConstIF {
	/**
	 * Used only by main, for usage text, progress messages and caught exceptions.
	 */
	private static Logger logger = Logger.getLogger(DetailSpecGenerator.class);
	
	// 文件のヘルパ。
	private DescriptorHelper helper = new DescriptorHelper();
	// システム名。
	private String systemDisplayName;
	// テンプレートファイル名。
	private String templateFullName;
	// 画面設計書の名称。
	private String specDetailFullName;
	// 画面設計書のテンプルレートの名称。
	private String specDetailTemFullName;
	// 画面設計書をコピーするパス。
	private String backupPath;
	// 画面設計書のConfigファイル名。
	private String specDetailConfigFileFullName;
	// 詳細設計書の操作オブジェクト。
	private ExcelUtil ew = new ExcelUtil();
	// ページID。
	private String pageId;
	// 出力Descriptor。
	private ElementIODescriptorIF outPutDes;
	// Element。
	private Page page;
	// 設定文件。
	private String configFile;
	// テンプレートファイル。
	private String templateFile;
	
	/**
	 * 詳細設計書の生成器のコンストラクターです。
	 * @param pageId Pageのid。
	 * @param configFile 設定文件。
	 * @param templateFile テンプレートファイル。
	 */
	public DetailSpecGenerator(
		String pageId, 
		String configFile, 
		String templateFile
	) {
		// A null or empty configFile or templateFile makes init fall back to the default names in
		// the properties, because it checks them with StringUtil.isNotNull.
		this.pageId = pageId;
		this.configFile = configFile;
		this.templateFile = templateFile;
	}

	/**
	 * 詳細設計書の生成器のコンストラクターです。
	 * @param pageId Pageのid。
	 */
	public DetailSpecGenerator(
		String pageId
	) {
		// Leaves configFile and templateFile null, so init uses the default template and config
		// names.
		this.pageId = pageId;
	}
	
	/**
	 * getPage must run first because init reads the page's display name and its system. parseXml
	 * must run before execOutput because it sets outPutDes.
	 */
	public void generator() throws SSGException {
		// 初期化を行う。
		init(getPage());
		// 各ファイルの状態をチェックする。
		boolean isExist = checkFile();
		// checkFile returns false both when the template is missing and when the output directory
		// cannot be made available. Both cases are reported as specOutput.E0001 with the template
		// path.
		if (isExist == false) {
			throw new SSGSpecException("specOutput.E0001", templateFullName);
		}
		// テンプレートファイルの複製する。
		copyTemplateFile();
		// EXCEL文件の読み込む。
		try {
			// Opens the working copy rather than the template itself, so the template file is not
			// modified by the output.
			ew.createWorkbook(specDetailTemFullName);
		} catch (Exception e) {
			throw new SSGSpecException(e, "specOutput.E0003", page.getName(), 
				e.getMessage());
		}
		// The base, sys and sub prefixes let the config expressions reach the page, its system and
		// its subsystem. parseXml later binds one more prefix, taken from the config root, to the
		// page.
		helper.addPrefix("base", page);
		helper.addPrefix("sys", SSGContainer.getSystem(this.pageId));
		helper.addPrefix("sub", SSGContainer.getSubSystem(this.pageId));
		// 拡張オブジェクトの初期化。
		InfoExtraction infoExtraction = new InfoExtraction(page);
		// 生成された結果をSSGContainerに格納する。
		SSGContainer.setSpecInfoExtraction(infoExtraction.getInfo());
	
		// ワークブックの設定。
		helper.setWorkbook(ew.getWorkbook());
		// 设定文件の解析。
		parseXml();
		// 設計書の出力を行う。
		outPutDes.execOutput(helper);
		// Runs after execOutput has filled the workbook. Any failure while saving to the final
		// path or closing is wrapped as excel.E0001.
		try {
			ew.createExcelFile(specDetailFullName);
			ew.close();
		} catch (Exception e) {
			throw new SSGSpecException(e, "excel.E0001", specDetailFullName, 
				e.getMessage());
		}
		// Reached only when every earlier step succeeded. A working copy left behind by a failed
		// run is removed by copyTemplateFile on the next run.
		SSGUtil.deleteFile(specDetailTemFullName);
	}

	/**
	 * Every path is built by plain string concatenation with no separator inserted, so the
	 * directory property values are joined exactly as they are stored.
	 */
	private void init(Page page) throws SSGElementException {
		// システムの取得。
		com.st.ssg.element.system.System sys = SSGContainer.getSystem(page.getId());
		// The system display name is the first argument to the name pattern, both for the output
		// file and for its backup.
		systemDisplayName = sys.getDisplayName();
		// Page名を取得する。
		String pageName = page.getDisplayName();
		// 各ファイル名を作成する。
		if (StringUtil.isNotNull(templateFile)) {
			// A caller-supplied template name is looked up in the same template directory as the
			// default name.
			templateFullName = new StringBuilder(String.valueOf(Property
				.getSSGProperty("document.spec.template.directory"))).append(templateFile)
				.toString();
		} else {
			templateFullName = new StringBuilder(String.valueOf(Property
				.getSSGProperty("document.spec.template.directory"))).append(Property
				.getSSGProperty("document.spec.detail.template.name")).toString();
		}
		// The output name comes from the document.spec.detail.name pattern filled with the system
		// display name and the page display name.
		specDetailFullName = new StringBuilder(String.valueOf(Property
			.getSSGProperty("document.spec.directory"))).append(Property
			.getSSGProperty("document.spec.detail.directory")).append(Property
			.getSSGProperty("document.spec.detail.name", systemDisplayName, 
			pageName)).toString();
		// The working copy is named by document.spec.detail.template.name inside the output
		// directory. This holds even when a custom templateFile was given.
		specDetailTemFullName = new StringBuilder(String.valueOf(Property
			.getSSGProperty("document.spec.directory"))).append(Property
			.getSSGProperty("document.spec.detail.directory")).append(Property
			.getSSGProperty("document.spec.detail.template.name")).toString();
		// The backup uses the same name pattern as the output, but the page name has a timestamp
		// appended. "sssss" pads the seconds to five digits, so 13:05:07 contributes "130500007".
		backupPath = new StringBuilder(String.valueOf(Property
			.getSSGProperty("document.spec.directory"))).append(Property
			.getSSGProperty("document.spec.detail.directory")).append(Property
			.getSSGProperty("document.spec.detail.name", systemDisplayName, 
			new StringBuilder(String.valueOf(pageName)).append(new SimpleDateFormat(
			"yyyyMMddHHmmsssss").format(new Date())).toString()))
			.toString();
		
		// 設定ファイル名を作成する。
		if (StringUtil.isNotNull(configFile)) {
			// The config path is project.directory, then project.specio.template.directory, then
			// the given or default config file name.
			specDetailConfigFileFullName = new StringBuilder(String.valueOf(Property
				.getSSGProperty("project.directory"))).append(Property.getSSGProperty(
				"project.specio.template.directory")).append(configFile).toString();
		} else {
			specDetailConfigFileFullName = new StringBuilder(String.valueOf(Property
				.getSSGProperty("project.directory"))).append(Property.getSSGProperty(
				"project.specio.template.directory")).append(Property.getSSGProperty(
				"document.spec.detail.config.name")).toString();
		}
	}

	/**
	 * テンプレートファイル/ディレクトリの存在チェックをします。
	 * <p><b>チェック内容</b><br>
	 * 　　1.…テンプレートファイルは存在するか（存在しない場合はfalseを返す）<br>
	 *   2.…画面設計書ファイルが存在する場合、画面設計書をバックアップする<br>
	 *   3.…画面設計書ファイルが存在しない場合、ディレクトリを作成する<br>
	 *   　　 （作成に失敗した場合はfalseを返す）<br>
	 * </p>
	 * @throws SSGSpecException バックアップに失敗した場合<br>
	 * @return boolean<br>
	 * 　　　true：チェックが正常に終了した場合<br>
	 * 　　　false：テンプレートファイルが存在しない、またはディレクトリを作成できない場合<br>
	 */
	private boolean checkFile() throws SSGSpecException {
		// ret stays true; every failure case returns false early instead.
		boolean ret = true;
		// テンプレートファイルの存在チェック。
		if (SSGUtil.checkFileExist(templateFullName) == false) {
			// Returns before the existing output is backed up or any directory is created.
			return false;
		}
		// 画面設計書が存在するかのチェック。
		if (SSGUtil.checkFileExist(specDetailFullName) == true) {
			// An existing output is copied to the timestamped backup before createExcelFile
			// overwrites it.
			try {
				// 画面設計書のコピー処理。
				SSGUtil.copyFile(specDetailFullName, backupPath);
			} catch (IOException e) {
				// A failed backup stops generation with specOutput.E0002 and the output path.
				throw new SSGSpecException(e, 
					"specOutput.E0002", specDetailFullName, e.getMessage());
			}
		} else {
			// 画像設計書のディレクトリを取得。
			String directory = new File(specDetailFullName).getAbsoluteFile().getParent();
			// ディレクトリの存在チェック。
			if (SSGUtil.checkDirectory(directory, true) == false) {
				// The true argument lets checkDirectory create the output's parent directory;
				// false means the directory is still not available.
				return false;
			}
		}
		return ret;
	}

	/**
	 * テンプレートファイルを複製します。
	 * @throws SSGSpecException コピーエラーの場合<br>
	 */
	private void copyTemplateFile() throws SSGSpecException {
		try {
			// Deletes a stale working copy first so the new copy starts from the current template.
			if (SSGUtil.checkFileExist(this.specDetailTemFullName)) {
				SSGUtil.deleteFile(this.specDetailTemFullName);
			}
			// テンプレートのファイルを複製する。
			if (SSGUtil.copyFile(this.templateFullName, 
				this.specDetailTemFullName) == false) {
				// A copy that reports false and a copy that throws IOException are both reported
				// as specOutput.E0001.
				throw new SSGSpecException("specOutput.E0001", 
					this.templateFullName);
			}
		} catch (IOException e) {
			throw new SSGSpecException(e, 
				"specOutput.E0001", this.templateFullName);
		}
	}

	/**
	 * 設定ファイルを解析します。
	 * @throws SSGSpecException
	 */
	public void parseXml() throws SSGSpecException {
		// Depends on init having set specDetailConfigFileFullName and on page being set. It stores
		// the descriptor in outPutDes, which generator then executes.
		try {
			Document doc = null;
			try {
				doc = XMLParse.createDocument(
					this.specDetailConfigFileFullName);
			} catch (DocumentException e) {
				// The SSGException thrown here is caught by the outer catch and rewrapped as an
				// SSGSpecException that carries the config path.
				e.printStackTrace();
				throw new SSGException(e, "specRead.E0001");
			}
			Element element = doc.getRootElement();
			// The root's prefix attribute becomes one more name for the page, alongside base.
			helper.addPrefix(element.attributeValue("prefix"), page);
			this.outPutDes = ElementIODescriptor.getInstance(
				element, null, null);
		} catch (Exception ex) {
			throw new SSGSpecException(ex, "specRead.E0001", 
				this.specDetailConfigFileFullName, ex.getMessage());
		}
	}
	
	/**
	 * コマンドラインから詳細設計書を生成します。
	 * @param args コンソール・入力する引数群
	 */
	public static void main(String[] args) {
		// Takes either two arguments (pageId, author) or four (pageId, author, configFile,
		// templateFile).
		final int length = args.length;
		if (length < 2) {
			// No return follows the usage text, so execution continues into the try block, where
			// the final else logs the argument-count message.
			logger.error("Parameter is error!");
			logger.error("Usage:");
			logger.error("    DetailSpecGenerator <pageId> <operator>");
			logger.error("\n");
			logger.error("Parameter:");
			logger.error("    pageId    the ID of outputed page.");
			logger.error("    author    the author.");
		} else if (length == 3 || length > 4) {
			// Three arguments or more than four are rejected here. Four arguments is the only
			// count that accepts configFile and templateFile.
			logger.error("Parameter is error!");
			logger.error("Usage:");
			logger.error("    DetailSpecGenerator <pageId> <operator>");
			logger.error("\n");
			logger.error("Parameter:");
			logger.error("    pageId    the ID of outputed page.");
			logger.error("    author    the author.");
			logger.error("    configFile  the configFile.");
			logger.error("    templateFile  the templateFile.");
		}
		try {
			logger.info("詳細設計書の生成が開始しました。");
			if (length == 2) {
				DetailSpecGenerator wp = new DetailSpecGenerator(args[0]);
				// The author is put into the shared parameters before generator runs, so the
				// output step can read it.
				SSGContainer.getParameters().put("author", args[1]);
				wp.generator();
				logger.info("詳細設計が正しく生成しました。");
			} else if (length == 4) {
				// args[1] is the author, so the config and template names are taken from args[2]
				// and args[3].
				DetailSpecGenerator wp = new DetailSpecGenerator(args[0], 
					args[2], args[3]);
				SSGContainer.getParameters().put("author", args[1]);
				wp.generator();
				logger.info("詳細設計が正しく生成しました。");
			} else {
				// Reached for 0, 1, 3 or 5 or more arguments. For example, 3 arguments logs the
				// allowed counts "2 OR 4" and the actual count "3".
				logger.error(
					new StringBuilder("設計書出力処理のパラメター数が間違いました。")
					.append("許可なパラメター数は【2 OR 4】").
					append("実際な数は【").append(length).append("】").
					toString());
			}
		} catch (SSGException se) {
			// Exceptions are logged and not rethrown, so main returns normally even when
			// generation fails.
			logger.error(se.getMessage(), se);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Reads all elements into SSGContainer, then looks up pageId and casts the result to Page. The
	 * page is also stored in the field that init, parseXml and generator use.
	 */
	public Page getPage() throws SSGException {
		// 要素の取得を実施する。
		XMLElementReader te = new XMLElementReader();
		te.readElement();
		Page currentPage = (Page) SSGContainer.getElement(pageId);
		setPage(currentPage);
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	/**
	 * @return the configFile
	 */
	public String getConfigFile() {
		return configFile;
	}

	/**
	 * @param configFile the configFile to set
	 */
	public void setConfigFile(String configFile) {
		this.configFile = configFile;
	}

	/**
	 * @return the templateFile
	 */
	public String getTemplateFile() {
		return templateFile;
	}

	/**
	 * @param templateFile the templateFile to set
	 */
	public void setTemplateFile(String templateFile) {
		this.templateFile = templateFile;
	}
}
