/*
 * Writes changed system elements back to files under outPath through XMLParse.writeEncryptXML. The
 * public writeXML goes through each system in the SSGContainer map: page list, database and
 * per-schema sequences, tables and views, business items and their page mapping, constants, source
 * formatters, tacit check data, pages, then the optional combo items, session, page parameters,
 * check messages and data patterns, and finally each subsystem. Every piece passes through
 * writeXML(Element, String, String), which skips null elements and those whose update flag is off,
 * so only modified elements reach disk.
 */
package com.st.ssg.element;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.Message;
import com.st.ssg.core.MessageIF;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.XMLParse;
import com.st.ssg.element.com.Database;
import com.st.ssg.element.com.SystemConstants;
import com.st.ssg.element.com.SystemSourceFormatters;
import com.st.ssg.element.db.Schema;
import com.st.ssg.element.db.Table;
import com.st.ssg.element.db.View;
import com.st.ssg.element.page.BusinessAndPageItemMappingAll;
import com.st.ssg.element.page.BusinessPageItemAll;
import com.st.ssg.element.page.Page;
import com.st.ssg.element.system.ComboItems;
import com.st.ssg.element.system.CommonCheckErrorMessages;
import com.st.ssg.element.system.DataPatternDatas;
import com.st.ssg.element.system.PageParameters;
import com.st.ssg.element.system.Session;
import com.st.ssg.element.system.SubSystem;
import com.st.ssg.element.system.System;
import com.st.ssg.element.system.TacitCheckAbnormalDatas;

import java.text.MessageFormat;

import org.apache.log4j.Logger;

/**
 * すべてのELEMENTデータ
 *
 */
public final class XMLElementWriter implements MessageIF {
	
	public XMLElementWriter(){
		super();
	}
	
	/**
	 * Document パラメータConstruct
	 * @param outPath a String type param(出力先)
	 */
	public XMLElementWriter(String outPath) {
		super();
		this.outPath = outPath;
	}
	
	/**
	 * Empty by default, so with the no-arg constructor the full path is just the relative name;
	 * set a value ending in a separator before writing.
	 */
	private String outPath = "";
	
	private static Logger logger = Logger.getLogger(XMLElementWriter.class);

	/**
	 * System Document 出力	
	 */
	public void writeXML() throws SSGException{
		// If any write throws, the exception leaves this method and the remaining files are not
		// written.
		for (System system : SSGContainer.getSystemMap().values()){
			// 「ページ要素」の作成開始
			this.writeXML(system, system.toPageXMLString(), "pages/ssg-element-pages.xml");
			// 「テーブル要素」の作成開始
			this.writeXML(system, Database.toSchemaXMLString(system.getDatabase()), "db/ssg-element-db.xml");

			// スキーマ
			if (system.getDatabase().getSchemas() != null){
				for (Schema schema: system.getDatabase().getSchemas().values()){
					// シケンス要素
					this.writeXML(schema, schema.toSequenceXMLString(), MessageFormat.format("db/{0}/ssg-element-db-sequences.xml", schema.getName()));

					// テーブル要素
					if (schema.getTables() != null){
						for (Table table : schema.getTables().values()){
							// The folder name comes from table.getSchema(), e.g. schema A and
							// table B give db/A/tables/ssg-element-db-B.xml.
							this.writeXML(table, Table.toXMLString(table), MessageFormat.format("db/{0}/tables/ssg-element-db-{1}.xml", table.getSchema().getName(), table.getName()));
						}
					}
					// ビュー要素
					if (schema.getViews() != null){
						for (View view : schema.getViews().values()){
							this.writeXML(view, View.toXMLString(view), MessageFormat.format("db/{0}/views/ssg-element-db-{1}.xml", view.getSchema().getName(), view.getName()));
						}
					}
				}
			}
			
			// 業務項目要素
			BusinessPageItemAll all = system.getBusinessPageItemAll();
			this.writeXML(all, BusinessPageItemAll.toXMLString(all), "system/ssg-element-business-item.xml");
			
			// 業務項目マッピング要素
			BusinessAndPageItemMappingAll allMapping = system.getBusinessPageItemMappingAll();
			this.writeXML(allMapping, BusinessAndPageItemMappingAll.toXMLString(allMapping), "system/ssg-element-business-page-mapping.xml");
			
			// システム共通 定数XML
			SystemConstants sysConst = system.getSystemConstants();
			// System-wide files carry the system name, e.g. system S writes
			// system/ssg-constant-system-S.xml; these files are requested unconditionally and the
			// update-flag check decides.
			this.writeXML(sysConst, SystemConstants.toXMLString(sysConst), MessageFormat.format("system/ssg-constant-system-{0}.xml", system.getName()));

			// システム共通 ソースフォーマッターXML
			SystemSourceFormatters sysSourceFormatters = system.getSystemFormatters();
			this.writeXML(sysSourceFormatters, SystemSourceFormatters.toXMLString(sysSourceFormatters), MessageFormat.format("system/ssg-source-formatter-{0}.xml", system.getName()));
			
			// 暗黙チェック異常データXML
			TacitCheckAbnormalDatas tacitCheckAbnormalDatas = system.getTacitCheckAbnormalDatas();
			this.writeXML(tacitCheckAbnormalDatas, TacitCheckAbnormalDatas.toXMLString(tacitCheckAbnormalDatas), MessageFormat.format("system/{0}-tacitcheck-abnormal-data.xml", system.getName()));
			
			// ページ要素
			if (system.getPages() != null) {
				for (Page page : system.getPages().values()) {
					this.writeXML(page, Page.toXMLString(page), MessageFormat.format("pages/ssg-element-{0}.xml", page.getName()));
				}
			}

			// システムデータ辞書
			ComboItems sysComboItems = system.getSystemComboItems();
			// Optional elements are written only when present and holding at least one entry; an
			// empty collection produces no file.
			if (sysComboItems != null && sysComboItems.getComboItems().size() > 0){
				this.writeXML(sysComboItems, ComboItems.toXMLString(sysComboItems), MessageFormat.format("system/ssg-combo-item-{0}.xml", system.getName()));
			}
			
			// セッションキー要素
			Session session = system.getSession();
			// Session keys, page parameters, check messages and data patterns follow the same
			// present-and-non-empty rule.
			if (session != null && session.getSessionKeys().size() > 0){
				this.writeXML(session, Session.toXMLString(session), MessageFormat.format("system/{0}-session.xml", system.getName()));
			}
			
			// ページパラメーター要素
			PageParameters pageParameters = system.getPageParameters();
			if (pageParameters != null && pageParameters.getPageParameters().size() > 0){
				this.writeXML(pageParameters, PageParameters.toXMLString(pageParameters), MessageFormat.format("system/{0}-page-parameter.xml", system.getName()));
			}
			
			// 共通チェックメッセージ要素
			CommonCheckErrorMessages commonCheckErrorMessages = system.getCommonCheckErrorMessages();
			if (commonCheckErrorMessages != null && commonCheckErrorMessages.getCommonCheckErrorMessages().size() > 0){
				this.writeXML(commonCheckErrorMessages, CommonCheckErrorMessages.toXMLString(commonCheckErrorMessages), MessageFormat.format("system/{0}-common-check-error-message.xml", system.getName()));
			}

			// データパタン要素
			DataPatternDatas dataPatternDatas = system.getDataPatternDatas();
			if (dataPatternDatas != null && dataPatternDatas.getDataPatterns().size() > 0){
				this.writeXML(dataPatternDatas, DataPatternDatas.toXMLString(dataPatternDatas), MessageFormat.format("system/ssg-element-datapatterns-item.xml", system.getName()));
			}
			
			// コードマスターデータパタン要素
			DataPatternDatas codeMasterDataPatternDatas = system.getCodeMasterDataPatternDatas();
			if (codeMasterDataPatternDatas != null && codeMasterDataPatternDatas.getDataPatterns().size() > 0){
				this.writeXML(codeMasterDataPatternDatas, DataPatternDatas.toXMLString(codeMasterDataPatternDatas), MessageFormat.format("system/ssg-element-code-master-datapatterns-item.xml", system.getName()));
			}
			
			// サブシステムのページ要素
			if (system.getSubSystems() != null){
				for (SubSystem subSys : system.getSubSystems().values()) {
					// サブシステムコンスタントのXMLファイル
					SystemConstants subConst = subSys.getSubSystemConstants();
					// Subsystem constants sit in the system folder, named by subsystem: sub1 gives
					// system/ssg-constant-subsystem-sub1.xml.
					this.writeXML(subConst, SystemConstants.toXMLString(subConst), MessageFormat.format("system/ssg-constant-subsystem-{0}.xml", subSys.getName()));
					// サブシステムページのXMLファイル
					this.writeXML(subSys, subSys.toPageXMLString(), MessageFormat.format("pages/{0}/ssg-element-pages.xml", subSys.getName()));					
					// サブシステムデータ辞書のXMLファイル
					ComboItems subComboItems = subSys.getSubSystemComboItems();
					// Unlike the system-level combo items, only null is checked here, so an empty
					// but updated dictionary is still written.
					if (subComboItems != null){
						// For subsystem "sub1" the file is
						// "system/sub1/ssg-combo-item-sub1.xml".
						this.writeXML(subComboItems, ComboItems.toXMLString(subComboItems), MessageFormat.format("system/{0}/ssg-combo-item-{1}.xml", subSys.getName(), subSys.getName()));						
					}

					if (subSys.getPages() != null){
						for (Page page : subSys.getPages().values()) {
							// Subsystem pages go under the subsystem folder, e.g.
							// pages/sub1/ssg-element-P.xml for page P.
							this.writeXML(page, Page.toXMLString(page), MessageFormat.format("pages/{0}/ssg-element-{1}.xml", subSys.getName(), page.getName()));						
						}
					}
				}
			}
		}
	}

	/**
	 * XMLファイル生成
	 * @param xmlStr a String type param
	 * @param fileName a String type param
	 */
	public void writeXML(Element obj, String xmlStr, String fileName) throws SSGException{
		
		// Callers build xmlStr before this check, so serialization happens even for elements that
		// are then skipped; a skipped element is neither written nor logged.
		if(obj == null || !obj.getUpdateFlg()){ return;}
		
		// fileName is appended with no separator, so outPath must end in one.
		String fullpath = this.getOutPath() + fileName;
		
		XMLParse.writeEncryptXML(xmlStr, fullpath);
		logger.debug("Created file's full path is:" + fullpath);
		// Info message element.E0005 names the element by display name once per written file.
		logger.info(Message.getMessage("element.E0005", obj.getDisplayName()));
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
		// Takes effect for the next write, since each write reads outPath afresh.
		this.outPath = outPath;
	}
}
