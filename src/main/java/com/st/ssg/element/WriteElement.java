/*
 * Writes each system in the SSGContainer system map to a tree of tab-indented UTF-8 XML files
 * under outPath. The public writeXML walks one system at a time: its own element, its page list
 * and database schema list, then per schema the sequences, tables and views, then its pages and
 * each subsystem's page list and pages. Each piece is serialized by its element class and handed
 * with a relative path to the private writeXML, which joins it to outPath, creates missing folders
 * and writes through dom4j.
 */
package com.st.ssg.element;

import com.st.ssg.com.SSGUtil;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.com.Database;
import com.st.ssg.element.db.Schema;
import com.st.ssg.element.db.Table;
import com.st.ssg.element.db.View;
import com.st.ssg.element.page.Page;
import com.st.ssg.element.system.SubSystem;
import com.st.ssg.element.system.System;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.MessageFormat;

import org.apache.log4j.Logger;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * すべてのELEMENTデータ
 *
 */
public final class WriteElement {
	
	public WriteElement(){
		super();
	}
	
	/**
	 * Document パラメータConstruct
	 * @param outPath a String type param(出力先)
	 */
	public WriteElement(String outPath) {
		super();
		this.outPath = outPath;
	}
	
	/**
	 * Default for the no-arg constructor; the one-arg constructor replaces it, since field
	 * initializers run before the rest of a constructor body. File names are appended with no
	 * separator, so any value set here needs a trailing slash.
	 */
	private String outPath = SSGUtil.getProjectBasePath() + "/test-element/";
	
	private static Logger logger = Logger.getLogger(WriteElement.class);

	/**
	 * System Document 出力	
	 */
	public void writeXML() throws Exception{
		for (System system : SSGContainer.getSystemMap().values()) {
			// 「システム要素」の作成開始
			logger.info("システム【" + system.getDisplayName() + "】要素の生成を開始しました。");
			// System is the imported element class, which shadows java.lang.System in this file.
			this.writeXML(System.toXMLString(system), "system/ssg-element.xml");
			logger.info("システム【" + system.getDisplayName() + "】要素の生成を終了しました。");

			// 「ページ要素」の作成開始
			this.writeXML(system.toPageXMLString(), "pages/ssg-element-pages.xml");
			// 「テーブル要素」の作成開始
			this.writeXML(Database.toSchemaXMLString(system.getDatabase()), "db/ssg-element-db.xml");
			
			// スキーマ
			if (system.getDatabase().getSchemas() != null){
				for (Schema schema: system.getDatabase().getSchemas().values()){
					// シケンス要素
					logger.info("シーケンス要素の生成を開始しました。");
					this.writeXML(schema.toSequenceXMLString(), MessageFormat.format("db/{0}/ssg-element-db-sequences.xml", schema.getName()));
					logger.info("シーケンス要素の生成を終了しました。");

					// テーブル要素
					if (schema.getTables() != null){
						logger.info("テーブル要素の生成を開始しました。");
						for (Table table : schema.getTables().values()){
							// The folder comes from the table's own schema, e.g. schema A and
							// table B give db/A/tables/ssg-element-db-B.xml.
							this.writeXML(Table.toXMLString(table), MessageFormat.format("db/{0}/tables/ssg-element-db-{1}.xml", table.getSchema().getName(), table.getName()));
							logger.debug("テーブル【" + table.getName() + "】要素を生成しました。");
						}
						logger.info("テーブル要素の生成を終了しました。");
					}
					// ビュー要素
					if (schema.getViews() != null){
						logger.info("ビュー要素の生成を開始しました。");
						for (View view : schema.getViews().values()){
							this.writeXML(View.toXMLString(view), MessageFormat.format("db/{0}/views/ssg-element-db-{1}.xml", view.getSchema().getName(), view.getName()));
							logger.debug("ビュー【" + view.getName() + "】要素を生成しました。");
						}
						logger.info("ビュー要素の生成を終了しました。");
					}
				}
			}

			// ページ要素
			if (system.getPages() != null) {
				logger.info("ページ要素の生成を開始しました。");
				for (Page page : system.getPages().values()) {
					this.writeXML(Page.toXMLString(page), MessageFormat.format("pages/ssg-element-{0}.xml", page.getName()));
					logger.debug("ページ【" + page.getName() + "】要素を生成しました。");
				}
				logger.info("ページ要素の生成を終了しました。");
			}
			
			// サブシステムのページ要素
			if (system.getSubSystems() != null){
				for (SubSystem subSystem : system.getSubSystems().values()) {
					logger.info("サブシステム【" + subSystem.getDisplayName() + "】要素の生成を開始しました。");
					this.writeXML(subSystem.toPageXMLString(), MessageFormat.format("pages/{0}/ssg-element-pages.xml", subSystem.getName()));					
					
					if (subSystem.getPages() != null){
						for (Page page : subSystem.getPages().values()) {
							// Subsystem pages go one folder deeper: subsystem X and page P give
							// pages/X/ssg-element-P.xml.
							this.writeXML(Page.toXMLString(page), MessageFormat.format("pages/{0}/ssg-element-{1}.xml", subSystem.getName(), page.getName()));						
							logger.debug("サブシステムのページ【" + page.getName() + "】要素を生成しました。");
						}
					}
					logger.info("サブシステム【" + subSystem.getDisplayName() + "】要素の生成を終了しました。");
				}
			}
		}
	}

	/**
	 * XMLファイル生成
	 * @param xmlStr a String type param
	 * @param fileName a String type param
	 */
	private void writeXML(String xmlStr, String fileName) throws Exception{
		XMLWriter xw = null;
		String fullpath = this.getOutPath() + fileName;
		
		try{
			// Tab indentation, new lines between elements and a utf-8 encoding declaration.
			OutputFormat myFormat = new OutputFormat("\t", true, "utf-8"); // 改行、インデントを設定
		
			// For ".../db/S/tables/ssg-element-db-T.xml" the folder is ".../db/S/tables".
			String dir = new File(fullpath).getAbsoluteFile().getParent();
			
			File file = new File(dir);
			
			// フォルダがない場合
			if(!file.exists() && !file.mkdirs()){
				throw new Exception("XML出力エラーが発生しました。");
			}
			
			// The writer encoding matches the declared utf-8, and FileOutputStream replaces any
			// earlier file of the same name.
			xw = new XMLWriter(
				new BufferedWriter(
					new OutputStreamWriter(
						new FileOutputStream(fullpath), "utf-8")), myFormat);
		
			xw.write(System.getDocument(xmlStr));
		
			xw.flush();
		}finally{
			// Closing here releases the file even when writing fails; xw stays null if opening the
			// stream threw.
			if (xw != null){ xw.close(); }
		}
	}

	/**
	 * outPathを取得する。
	 * @return the outPath
	 */
	public String getOutPath() {
		return outPath;
	}

	/**
	 * outPathを設定する。
	 * @param outPath the outPath to set
	 */
	public void setOutPath(String outPath) {
		this.outPath = outPath;
	}
}
