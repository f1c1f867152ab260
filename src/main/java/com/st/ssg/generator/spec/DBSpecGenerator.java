/*
 * Produces an Excel database specification for the system that owns a given base element, and can
 * also be run from the command line. init reads elements, replaces the system's database with one
 * read by DBStructureReader using the configured driver, and resolves the template, output,
 * working and backup paths. generator() then checks and backs up the files, copies the template to
 * a working file, opens it as a workbook, registers the "sys" and "base" prefixes, builds the
 * descriptor from the config file, runs it, and writes and deletes the working file. main passes
 * its arguments to the constructor and stores the author in the container parameters.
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
import com.st.ssg.element.DBStructureReader;
import com.st.ssg.element.DBStructureReaderIF;
import com.st.ssg.element.XMLElementReader;
import com.st.ssg.element.com.Database;
import com.st.ssg.element.io.DescriptorHelper;
import com.st.ssg.element.io.ElementIOConstIF;
import com.st.ssg.element.io.ElementIODescriptor;
import com.st.ssg.element.io.ElementIODescriptorIF;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * DBSpecGeneratorクラス
 * 
 * 
 */
public class DBSpecGenerator extends Generator implements DetailSpecGeneratorIF,
		ElementPropertyConstIF, ElementIOConstIF {

	/**
	 * Log4Jロガーを取得
	 */
	private static Logger logger = Logger.getLogger(DBSpecGenerator.class);

	// DescriptorHelperクラス
	private DescriptorHelper helper = new DescriptorHelper();

	// テンプレートファイルのフルパス
	private String templateFullName;

	// DB仕様書ファイルのフルパス
	private String dbSpecFullName;

	// 仕様書テンプレートファイル名
	private String dbSpecTemFullName;

	// 仕様書のバックアップパス
	private String backupPath;

	// DB仕様書設定ファイルのフルパス
	private String dbSpecConfigFile;

	// ExcelUtilクラス
	private ExcelUtil ew = new ExcelUtil();

	// ベースエレメントのID
	private String baseElementId;

	// 仕様書出力ディスクリプタ
	private ElementIODescriptorIF outPutDes;

	/**
	 * コンストラクタ
	 * 
	 * @param baseElement
	 *            ベースエレメントＩＤ
	 * @param dbSpecConfigFile
	 *            ＤＢ仕様書設定のファイル
	 */
	public DBSpecGenerator(final String baseElement, final String dbSpecConfigFile) {
		// The id selects both the element used as "base" and, through SSGContainer, its system.
		this.baseElementId = baseElement;
		// The config path is project base path + specio template directory + the given file name;
		// parseXml reads it later.
		this.dbSpecConfigFile = SSGUtil.getProjectBasePath()
				+ Property.getSSGProperty("project.specio.template.directory") + dbSpecConfigFile;
	}

	/**
	 * init must come first: it loads the elements and sets every path field that the following
	 * steps use.
	 */
	@Override
	public void generator() throws SSGException {
		// システムインスタンスを取得
		init();

		// ファイル存在をチェック
		if (!this.checkFile()) {
			throw new SSGSpecException("specOutput.E0001", templateFullName);
		}

		// テンプレートファイル作成
		copyTemplateFile();

		try {
			// Excelテンプレートファイルを作成
			ew.createWorkbook(dbSpecTemFullName);
		} catch (Exception e) {
			// The error message names the base element id, because no system name is held here.
			throw new SSGSpecException(e, "specOutput.E0003", baseElementId, e
					.getMessage());
		}

		// パラメータ設定
		helper.addPrefix("sys", SSGContainer.getSystem(baseElementId));
		// "base" is the element itself, which is not necessarily a system, while "sys" is the
		// system that contains it.
		helper.addPrefix("base", SSGContainer.getElement(baseElementId));
		helper.setWorkbook(ew.getWorkbook());

		// XMLファイル解析
		this.parseXml();

		// 仕様書を出力
		outPutDes.execOutput(helper);

		try {
			// Excelファイルを生成
			ew.createExcelFile(dbSpecFullName);

			// Excelテンプレートファイルを閉じる
			ew.close();
		} catch (Exception e) {
			throw new SSGSpecException(e, "excel.E0001", dbSpecFullName, e
					.getMessage());
		}

		// 仕様書テンプレートファイルを削除する
		SSGUtil.deleteFile(dbSpecTemFullName);

	}

	/**
	 * パラメータを初期化する
	 * 
	 * @throws SSGException
	 *             SSGException
	 */
	private void init() throws SSGException {
		// ベースエレメントを読み込んで
		XMLElementReader te = new XMLElementReader();
		// Elements are read before any container lookup, so the system for baseElementId can be
		// resolved.
		te.readElement();

		// システムインスタンス
		com.st.ssg.element.system.System sys = SSGContainer
				.getSystem(baseElementId);
		Database db = sys.getDatabase();
		DBStructureReaderIF dbReader = new DBStructureReader(db);
		// The system's database is replaced by the structure DBStructureReader returns for the
		// configured driver, so output is based on that structure rather than the configured
		// object.
		sys.setDatabase(dbReader.getDatabase(db.getDriver()));

		// システム表示名
		String systemDisplayName = sys.getDisplayName();

		// テンプレートファイルのフルパスを設定
		templateFullName = Property.getSSGProperty("document.spec.template.directory")
				+ Property.getSSGProperty("document.spec.db.template.name");

		// DB仕様書ファイル名
		dbSpecFullName = Property.getSSGProperty("document.spec.directory")
				+ Property.getSSGProperty("document.spec.db.directory")
				+ Property.getSSGProperty("document.spec.db.name", systemDisplayName);

		// テンプレートファイルのフルパスを設定
		dbSpecTemFullName = Property.getSSGProperty("document.spec.directory")
				+ Property.getSSGProperty("document.spec.db.directory")
				+ Property.getSSGProperty("document.spec.db.template.name");

		// バックアップフォルダーのパス
		backupPath = Property.getSSGProperty("document.spec.directory")
				+ Property.getSSGProperty("document.spec.db.directory")
				+ Property.getSSGProperty("document.spec.db.name",
						systemDisplayName + "_"
								+ new SimpleDateFormat("yyyyMMddHHmmsssss").format(new Date()));
	}

	/**
	 * checkFile
	 * 
	 * @return boolean
	 * @throws SSGSpecException
	 *             SSGSpecException
	 */
	private boolean checkFile() throws SSGSpecException {
		// Returns false if the template is missing or the output directory cannot be prepared; an
		// existing spec is first copied to backupPath.
		boolean ret = true;

		// テンプレートファイルの存在をチェック
		if (!SSGUtil.checkFileExist(templateFullName)) {
			return false;
		}

		// 仕様書ファイルのバックアップ
		if (SSGUtil.checkFileExist(dbSpecFullName)) {
			try {
				SSGUtil.copyFile(dbSpecFullName, backupPath);
			} catch (IOException e) {
				// A failed backup throws, so generation never overwrites an existing spec without
				// a copy.
				throw new SSGSpecException(e, "specOutput.E0002",
						dbSpecFullName, e.getMessage());
			}
		} else {
			// 作成先ディレクトリが存在をチェック、存在しなければ、作成する。
			String directory = new File(dbSpecFullName).getAbsoluteFile().getParent();
			if (!SSGUtil.checkDirectory(directory, true)) {
				return false;
			}
		}

		return ret;
	}

	/**
	 * テンプレートファイルをコピー
	 * 
	 * @throws SSGSpecException
	 *             SSGSpecException
	 */
	private void copyTemplateFile() throws SSGSpecException {

		// A stale working copy is deleted first; a false copy result and an IOException both end
		// in specOutput.E0001.
		try {
			// 仕様書テンプレートファイルを確認
			if (SSGUtil.checkFileExist(dbSpecTemFullName)) {
				SSGUtil.deleteFile(dbSpecTemFullName);
			}

			if (!SSGUtil.copyFile(templateFullName, dbSpecTemFullName)) {
				throw new SSGSpecException("specOutput.E0001", templateFullName);
			}
		} catch (IOException e) {
			throw new SSGSpecException(e, "specOutput.E0001", templateFullName);
		}
	}

	/**
	 * XMLファイル解析
	 * 
	 * @throws SSGSpecException
	 *             SSGSpecException
	 */
	public void parseXml() throws SSGSpecException {

		// Failures, including the rethrown SSGException, are wrapped as specRead.E0001 with the
		// config path; unlike the business generator, no prefix is read from the root element.
		try {

			// xmlドキュメントを生成する
			Document doc;
			try {
				doc = XMLParse.createDocument(dbSpecConfigFile);
			} catch (DocumentException e) {
				e.printStackTrace();
				throw new SSGException(e, "specRead.E0001");
			}

			// ルートエレメントを取得する
			Element element = doc.getRootElement();

			// 結果出力モジュールを生成する
			outPutDes = ElementIODescriptor.getInstance(element, null, null);
		} catch (Exception ex) {
			throw new SSGSpecException(ex, "specRead.E0001", dbSpecConfigFile,
					ex.getMessage());
		}
	}

	/**
	 * メイン関数
	 * 
	 * @param args
	 *            パラメータ
	 */
	public static void main(final String[] args) {
		// Exactly three arguments are required; any other count logs the usage and returns without
		// generating anything.
		if (args.length != 3) {
			logger.error("Parameter is error!");
			logger.error("Usage:");
			logger.error("    DBSpecGenerator <baseElement> <template> <operator>");
			logger.error("\n");
			logger.error("Parameter:");
			logger.error("    baseElement the base element id of the element to read.");
			logger.error("    template    the template setting file of the specification.");
			logger.error("    operator    the operator.");
			return;
		}

		try {
			logger.info("DB仕様書の生成が開始しました。");
			
			DBSpecGenerator wp = new DBSpecGenerator(args[0], args[1]);
			
			// The author is stored under "author" in the container's shared parameters before
			// generation runs.
			SSGContainer.getParameters().put("author", args[2]);

			wp.generator();
			logger.info("DB仕様書が正しく生成しました。");
		} catch (SSGException se) {
			// Errors are logged rather than rethrown, so main returns normally even when
			// generation fails.
			logger.error(se.getMessage(), se);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

}
