/*
 * Builds one Excel specification for a single system by copying a template into a working file,
 * filling that workbook, and then writing it to the final spec path. generator() runs these steps
 * in a fixed order: getSystem and init, the template check and backup, the template copy, opening
 * the workbook, registering prefixes, parseXml, the descriptor's output, then the final write and
 * cleanup. init sets the path fields that the later steps read, and parseXml sets outPutDes, which
 * execOutput needs. fromDBFlg picks between the business and pageItem property keys, and when set
 * it also makes getSystem read elements first.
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
import com.st.ssg.element.system.System;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * BusinessItemGeneratorクラス
 * 
 * 
 */
public class BusinessItemGenerator extends Generator implements
		DetailSpecGeneratorIF, ElementPropertyConstIF, ElementIOConstIF {

	// DescriptorHelperクラス
	private DescriptorHelper helper = new DescriptorHelper();

	// システムの表示名
	private String systemDisplayName;

	// テンプレートファイルのフルパス
	private String templateFullName;

	// 仕様書ファイルのフルパス
	private String specDetailFullName;

	// 仕様書テンプレートファイル名
	private String specDetailTemFullName;

	// 仕様書のバックアップパス
	private String backupPath;

	// 単体設計書仕様設定のファイル名
	private String specDetailConfigFileFullName;

	// ExcelUtilクラス
	private ExcelUtil ew = new ExcelUtil();

	// システムのID
	private String systemId;

	// 仕様書出力ディスクリプタ
	private ElementIODescriptorIF outPutDes;

	// システム
	private System system;

	// trueの場合、エレメントを読み込み直し、業務用の設定で出力する
	private boolean fromDBFlg = false;

	/**
	 * コンストラクタ
	 * 
	 * @param systemId
	 *            システムのID
	 */
	public BusinessItemGenerator(String systemId) {
		// The id is later used to look up the system element, the system and the subsystem in
		// SSGContainer.
		this.systemId = systemId;
	}

	/**
	 * getSystem must run before init, because init and the "base" prefix both use the system it
	 * stores.
	 */
	@Override
	public void generator() throws SSGException {
		// システムインスタンス
		init(this.getSystem());

		// ファイル存在をチェック
		if (!this.checkFile()) {
			// checkFile returns false when the template is missing or the output directory cannot
			// be prepared, and either case is reported here with the template path.
			throw new SSGSpecException("specOutput.E0001", templateFullName);
		}

		// テンプレートファイル作成
		copyTemplateFile();

		// The workbook is opened on the working copy, so the template file itself is never written
		// to.
		try {
			// Excelテンプレートファイルを作成
			ew.createWorkbook(specDetailTemFullName);
		} catch (Exception e) {
			// The error message carries the system name so the failing system can be identified.
			throw new SSGSpecException(e, "specOutput.E0003", system.getName(),
					e.getMessage());
		}

		// パラメータ設定
		helper.addPrefix("base", system);
		// "sys" and "sub" are looked up from the container by systemId, while "base" is the system
		// object returned by getSystem.
		helper.addPrefix("sys", SSGContainer.getSystem(systemId));
		helper.addPrefix("sub", SSGContainer.getSubSystem(systemId));
		// Handing the workbook to the helper lets the descriptor write its output into the same
		// workbook that is saved below.
		helper.setWorkbook(ew.getWorkbook());

		// XMLファイル解析
		this.parseXml();

		// 仕様書を出力
		outPutDes.execOutput(helper);

		// If writing or closing fails, the exception below is thrown before the working copy is
		// deleted, so that file is left in place.
		try {
			// Excelファイルを生成
			ew.createExcelFile(specDetailFullName);

			// Excelテンプレートファイルを閉じる
			ew.close();
		} catch (Exception e) {
			throw new SSGSpecException(e, "excel.E0001", specDetailFullName, e
					.getMessage());
		}

		// 仕様書テンプレートファイルを削除する
		SSGUtil.deleteFile(specDetailTemFullName);

	}

	/**
	 * 仕様書作成する前に、パータを初期化
	 * 
	 * @param system
	 *            システム
	 * @throws SSGElementException
	 *             SSGElementException
	 */
	private void init(final System system) throws SSGElementException {
		// systemDisplayName comes from the container's system for this id, and systemName comes
		// from the passed-in element; both are passed as arguments to the name pattern.
		System sys = SSGContainer.getSystem(system.getId());

		// システム表示名
		systemDisplayName = sys.getDisplayName();
		// These two names are the format arguments for the output and backup file names built
		// below.
		String systemName = system.getDisplayName();

		// Excelテンプレートファイル名
		if (fromDBFlg) {
			// テンプレートファイルのフルパスを設定
			templateFullName = Property.getSSGProperty("document.spec.template.directory")
					+ Property.getSSGProperty("document.business.template");
		} else {
			// テンプレートファイルのフルパスを設定
			templateFullName = Property.getSSGProperty("document.spec.template.directory")
					+ Property.getSSGProperty("document.pageItem.template");
		}

		// Excelファイル名
		if (fromDBFlg) {
			// The output path is spec directory + detail directory + the name property formatted
			// with the display name and the system name.
			specDetailFullName = Property.getSSGProperty("document.spec.directory")
					+ Property.getSSGProperty("document.spec.detail.directory")
					+ Property.getSSGProperty("document.business.name",
							systemDisplayName, systemName);
		} else {
			specDetailFullName = Property.getSSGProperty("document.spec.directory")
					+ Property.getSSGProperty("document.spec.detail.directory")
					+ Property.getSSGProperty("document.pageItem.name",
							systemDisplayName, systemName);
		}

		// テンプレートファイルのフルパスを設定
		specDetailTemFullName = Property.getSSGProperty("document.spec.directory")
				+ Property.getSSGProperty("document.spec.detail.directory")
				+ Property.getSSGProperty("document.spec.detail.template.name");

		// バックアップフォルダーのパス
		if (fromDBFlg) {
			// The backup name uses the same pattern, but with a current-time stamp appended to the
			// second argument, so it differs from the output name.
			backupPath = Property.getSSGProperty("document.spec.directory")
					+ Property.getSSGProperty("document.spec.detail.directory")
					+ Property.getSSGProperty("document.business.name",
							systemDisplayName, systemName
									+ new SimpleDateFormat("yyyyMMddHHmmsssss").format(new Date()));
		} else {
			backupPath = Property.getSSGProperty("document.spec.directory")
					+ Property.getSSGProperty("document.spec.detail.directory")
					+ Property.getSSGProperty("document.pageItem.name",
							systemDisplayName, systemName
									+ new SimpleDateFormat("yyyyMMddHHmmsssss").format(new Date()));
		}

		// 仕様書設定ファイルのフルパスを設定
		if (fromDBFlg) {
			// The configuration file chosen here is the one parseXml reads to build the output
			// descriptor.
			specDetailConfigFileFullName = Property.getSSGProperty("project.directory")
					+ Property.getSSGProperty("project.specio.template.directory")
					+ Property.getSSGProperty("document.spec.business.config.name");
		} else {
			specDetailConfigFileFullName = Property.getSSGProperty("project.directory")
					+ Property.getSSGProperty("project.specio.template.directory")
					+ Property.getSSGProperty("document.spec.pageItem.config.name");
		}
	}

	/**
	 * 
	 * checkFile
	 * 
	 * @return boolean
	 * @throws SSGSpecException
	 *             SSGSpecException
	 */
	private boolean checkFile() throws SSGSpecException {
		// Copying an existing spec to backupPath before generation keeps the previous version when
		// the new file overwrites it.
		boolean ret = true;

		// テンプレートファイルの存在をチェック
		if (!SSGUtil.checkFileExist(templateFullName)) {
			return false;
		}

		// 仕様書ファイルのバックアップ
		if (SSGUtil.checkFileExist(specDetailFullName)) {
			try {
				SSGUtil.copyFile(specDetailFullName, backupPath);
			} catch (IOException e) {
				// A failed backup stops generation, so an existing spec is never overwritten
				// without a copy.
				throw new SSGSpecException(e, "specOutput.E0002",
						specDetailFullName, e.getMessage());
			}
		} else {
			// 作成先ディレクトリが存在をチェック、存在しなければ、作成する。
			String directory = new File(specDetailFullName).getAbsoluteFile().getParent();
			// This is only needed when no earlier spec exists, because an existing file means its
			// directory is already there.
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

		// Any stale working copy is deleted first so the copy starts from a clean template.
		try {
			// 仕様書テンプレートファイルを確認
			if (SSGUtil.checkFileExist(specDetailTemFullName)) {
				SSGUtil.deleteFile(specDetailTemFullName);
			}

			if (!SSGUtil.copyFile(templateFullName, specDetailTemFullName)) {
				// A false return from copyFile and an IOException both end in specOutput.E0001
				// with the template path.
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

		// Every failure is wrapped as specRead.E0001 with the config path, including the
		// SSGException thrown inside; on success the root element's prefix attribute is bound to
		// the system and outPutDes is built from the root.
		try {

			// xmlドキュメントを生成する
			Document doc;
			try {
				// specDetailConfigFileFullName is set in init, so this method depends on init
				// having run.
				doc = XMLParse.createDocument(specDetailConfigFileFullName);
			} catch (DocumentException e) {
				e.printStackTrace();
				throw new SSGException(e, "specRead.E0001");
			}

			// ルートエレメントを取得する
			Element element = doc.getRootElement();

			// パラメータを設定
			helper.addPrefix(element.attributeValue("prefix"), system);

			// 結果出力モジュールを生成する
			outPutDes = ElementIODescriptor.getInstance(element, null, null);
		} catch (Exception ex) {
			throw new SSGSpecException(ex, "specRead.E0001",
					specDetailConfigFileFullName, ex.getMessage());
		}

	}

	/**
	 * システムのエレメントを取得する。
	 * 
	 * @return エレメント
	 * @throws SSGException
	 *             SSGException
	 */
	public System getSystem() throws SSGException {
		// When the flag is set, elements are read through XMLElementReader before the system is
		// looked up in the container.
		if (fromDBFlg) {
			XMLElementReader te = new XMLElementReader();
			te.readElement();
		}
		// The cast requires the element registered under systemId to be a System.
		System currentSystem = (System) SSGContainer.getElement(systemId);
		setSystem(currentSystem);
		return system;
	}

	/**
	 * systemをsystemのフィールドに設定
	 * 
	 * @param system
	 *            システム
	 */
	public void setSystem(final System system) {
		this.system = system;
	}

	public boolean isFromDBFlg() {
		return fromDBFlg;
	}

	/**
	 * Set this before generator(), because both getSystem and init read it.
	 */
	public void setFromDBFlg(boolean fromDBFlg) {
		this.fromDBFlg = fromDBFlg;
	}

}
