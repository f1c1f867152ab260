/*
 * Reads specification documents into the shared element model held by SSGContainer, then writes
 * that model back out as XML. The constructor looks up the base element and resolves the spec
 * folder path. It also parses the template file into an IO descriptor, and fails with an
 * SSGException if either step fails. read() runs the descriptor's input over the matching spec
 * files and drains the container's task queue. It then turns the spec type into update flags on
 * the system's element collections. For BASE or DETAIL specs it links page items to business items
 * and combo formatters before the XML is written.
 */
package com.st.ssg.element;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.CoreConstIF;
import com.st.ssg.core.ElementPropertyConstIF;
import com.st.ssg.core.MessageIF;
import com.st.ssg.core.Property;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.TaskIF;
import com.st.ssg.core.XMLParse;
import com.st.ssg.element.com.ElementUtil;
import com.st.ssg.element.io.DescriptorHelper;
import com.st.ssg.element.io.ElementIODescriptor;
import com.st.ssg.element.io.ElementIODescriptorIF;
import com.st.ssg.element.page.BusinessPageItem;
import com.st.ssg.element.page.PageItem;
import com.st.ssg.element.rule.Rule;
import com.st.ssg.element.system.ComboItem;
import com.st.ssg.element.system.ComboItems;
import com.st.ssg.element.system.SubSystem;
import com.st.ssg.element.system.System;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;

public class SpecElementReader implements ElementPropertyConstIF
, MessageIF, ElementConstIF
{
	private static Logger logger = Logger.getLogger(SpecElementReader.class);
	
	private String templateFile;
	private String specFile;
	private String baseElementId;
	/**
	 * Built from the template's root element in setTemplateFile; read() runs its input with a
	 * DescriptorHelper.
	 */
	private ElementIODescriptorIF des;
	private ElementIF baseElement;
	private String type;
	private String filePattern;
	/**
	 * Parsed from text, so only "true" in any letter case gives true; null or any other value
	 * gives false.
	 */
	private boolean readSubFlg;
	
	/**
	 * setBaseElementId runs first, so an unknown base element fails before the template is parsed;
	 * setTemplateFile then throws specRead.E0001 if the template cannot be parsed.
	 */
	public SpecElementReader(
		String baseElementId,
	    String templateFile,
	    String specFile,
	    String type,
	    String filePattern,
	    String subFlg
	) throws SSGException {
		
		this.setBaseElementId(baseElementId);
		this.setTemplateFile(templateFile);
		this.setSpecFile(specFile);
		this.setType(type);
		this.setFilePattern(filePattern);
		this.setReadSubFlg(subFlg);
	}
	
	public static void main(String[] args){
		// Takes six arguments or seven; any other count logs the usage text and returns without
		// reading anything.
		if ((args.length != 6)&&(args.length != 7)){
			logger.error("Parameter is error!");
			logger.error("Usage:");
			logger.error("    SpecElementReader <baseElementId> <templateFile> <specFile> <type> <filepattern> <subflg> [author]");
			logger.error("\n");
			logger.error("Parameter:");
			logger.error("    baseElementId    要素IDの設定.");
			logger.error("    templateFile     読み込み配置ファイル.");
			logger.error("    specPath         仕様ファイルのパス.");
			logger.error("    type             仕様ファイルタイプ.");
			logger.error("    filepattern      設計書名のパターン.");
			logger.error("    subflg           サブフォルダーを対象にするかどうか、フラグ.");
			logger.error("    author           作成者.");
			return;
		}
		
		try{
		    String baseElementId = args[0];
		    String templateFile = args[1];
		    String specFile = args[2];
		    String setType = args[3];
		    String filePattern = args[4];
		    String subFlg = args[5];
		    
		    // The prefix is used only in the log messages and is chosen by an exact match on the
		    // template file name; any other name keeps the default.
		    String prefix = "詳細設計書";
	    	if ("SSGDBElementRead.xml".equals(templateFile)){
	    		prefix = "DB設計書";
	    	}else if ("SSGElementBudinessItem.xml".equals(templateFile)) {
	    		prefix = "ビジネス項目仕様書";
	    	}else if ("SSGElementConstantRead.xml".equals(templateFile)){
	    		prefix = "定数定義仕様書";
		    }else if ("SSGElementBaseSpec.xml".equals(templateFile)){
	    		prefix = "基本設計仕様書";
		    }else if ("SSGElementDataPatternDataRead.xml".equals(templateFile)){
	    		prefix = "データパターン";
		    }else if ("SSGElementCodeMasterDataPatternDataRead.xml".equals(templateFile)){
	    		prefix = "コードマスタデータパターン";
		    }else if ("SSGItemsMappingExcelInput.xml".equals(templateFile)){
	    		prefix = "画面とビジネス項目マッピング";
	    	}
		    
            logger.info(prefix + "の読込が開始しました。");
		    
		    // Called before the reader is built; the constructor needs the base element to be
		    // found in SSGContainer.
		    XMLElementReader xmlReader = new XMLElementReader();
		    xmlReader.readElement();
		    
		    SpecElementReader rp = new SpecElementReader(baseElementId, templateFile, specFile, setType, filePattern, subFlg);
		    rp.read();
		    
		    logger.info(prefix + "の読込が成功しました。");
		}catch(SSGException se){
			logger.error(se.getMessage(), se);
		}catch(Exception e){
			logger.error(e.getMessage(), e);
		}
	}
	
	public void read() throws SSGException{
		DescriptorHelper helper = new DescriptorHelper();
		helper.setFilePattern(this.getFilePattern());
		helper.setReadSubFlg(String.valueOf(this.isReadSubFlg()));
		helper.setFolderPath(this.getSpecFile());
		//add base prefix
		ElementIF baseElement = this.getBaseElement();
		// Registers the base element under the prefix "base" before input runs, so the descriptor
		// can resolve it while reading.
		helper.addPrefix("base", baseElement);
		this.getDes().execInput(helper);
		
		Queue<TaskIF> taskList = SSGContainer.getTaskList();
		TaskIF task = null;
		// poll returns null once the queue is empty, which ends the loop. Tasks queued during
		// input, or added by another task, are each handled once with a null argument.
		while(true){
			task = taskList.poll();
			if (task == null){
				break;
			}
			task.handler(null);
		}
		
		System system = SSGContainer.getSystem(baseElementId);
		
		boolean businessItemFlg = false;
		boolean businessPageItemMappingFlg = false;
		boolean constantUpdFlg = false;
		boolean sourceFormatterFlg = false;
		boolean comboFormatterFlg = false;
		boolean sessionFlg = false;
		boolean pageParameterFlg = false;
		boolean abnormalTestDataFlg = false;
		boolean commonCheckErrorMessageFlg = false;
		boolean dataPatternFlg = false;
		boolean codeMasterDataPatternFlg = false;
		
		String strSpecType = this.getType();
		CoreConstIF.SpecType specType = null;
		if (StringUtil.isNotNull(strSpecType)){
			// The type is trimmed and upper-cased, so " constants " maps to CONSTANTS. A name that
			// matches no SpecType constant makes valueOf throw IllegalArgumentException. A null or
			// empty type leaves every flag false.
			specType = CoreConstIF.SpecType.valueOf(strSpecType.trim().toUpperCase());
			if (specType != null){
			    switch(specType){
				case BUSINESSITEM:
				    //ビジネス項目の読込フラグの作成。
				    businessItemFlg = true;
				    break;
				case BUSINESSPAGEITEM:
					businessPageItemMappingFlg = true;
					break;
				case CONSTANTS:
					constantUpdFlg = true;
					break;
				case SOURCEFORMATTERS:
					sourceFormatterFlg = true;
					break;
				case COMBOFORMATTERS:
					comboFormatterFlg = true;
					break;
				case SESSION:
					sessionFlg = true;
					break;
				case PAGEPARAMETER:
					pageParameterFlg = true;
			    	break;
				case ABNORMALTESTDATA:
					abnormalTestDataFlg = true;
					break;
				case COMMONCHECKERRORMESSAGE:
					commonCheckErrorMessageFlg = true;
					break;
				case DATAPATTERN:
					dataPatternFlg = true;
					break;
				case CODEMASTERDATAPATTERN:
					codeMasterDataPatternFlg = true;
					break;
				default:
					break;
				}
			}
		}
		
		// Every collection's flag is set explicitly, so only the collection matching the spec type
		// is marked for update and all others are reset. For example, CONSTANTS sets the system
		// constants and each subsystem's constants to true and every other flag to false.
		system.getBusinessPageItemAll().setUpdateFlg(businessItemFlg);
		
		system.getBusinessPageItemMappingAll().setUpdateFlg(businessPageItemMappingFlg);
		
		system.getSystemConstants().setUpdateFlg(constantUpdFlg);
		if (system.getSubSystems() != null){
			for (SubSystem sub : system.getSubSystems().values()){
				sub.getSubSystemConstants().setUpdateFlg(constantUpdFlg);
			}
		}
		
		system.getSystemFormatters().setUpdateFlg(sourceFormatterFlg);
		
		//元項目情報設定処理 -- start
		if ((specType != null)&&
				((specType == CoreConstIF.SpecType.BASE)||(specType == CoreConstIF.SpecType.DETAIL))){
			this.setPageItemAttributes();
		}
		//元項目情報設定処理 -- end
		
		system.getSystemComboItems().setUpdateFlg(comboFormatterFlg);
		Map<String, SubSystem> subSyss = system.getSubSystems();
		if ((subSyss != null)&& (!subSyss.isEmpty())){
			for (SubSystem sub : subSyss.values())
				sub.getSubSystemComboItems().setUpdateFlg(comboFormatterFlg);
		}
		
		system.getSession().setUpdateFlg(sessionFlg);
		
		system.getPageParameters().setUpdateFlg(pageParameterFlg);
		
		system.getTacitCheckAbnormalDatas().setUpdateFlg(abnormalTestDataFlg);
		
		system.getCommonCheckErrorMessages().setUpdateFlg(commonCheckErrorMessageFlg);
		
		system.getDataPatternDatas().setUpdateFlg(dataPatternFlg);
		
		system.getCodeMasterDataPatternDatas().setUpdateFlg(codeMasterDataPatternFlg);
		
		//update xml
		XMLElementWriter writer = new XMLElementWriter();
		// The output folder is the project base path followed by the project.element.directory
		// property.
		writer.setOutPath(SSGUtil.getProjectBasePath()
				+ Property.getSSGProperty("project.element.directory")
				);
        writer.writeXML();
	}
	
	/**
	 * arrangePageItem runs before arrangeComboItemFormatter; both work on the same list of page
	 * items collected from the base system.
	 */
	private void setPageItemAttributes() throws SSGElementException {
		Element element = SSGContainer.getSystem(baseElementId);
		//get pageitems
		List<PageItem> pageItems = new ArrayList<PageItem>();
		ElementUtil.getItemList(element, pageItems);
		//項目の元項目情報設定処理
		this.arrangePageItem(pageItems);
		//項目のコンボフォーマッター情報設定処理
		this.arrangeComboItemFormatter(pageItems);
	}

	/**
	 * Only LIST and COMBO items are looked up; an item with no matching combo item keeps its
	 * current formatter id.
	 */
	private void arrangeComboItemFormatter(List<PageItem> pageItems) throws SSGElementException {
		for (PageItem item : pageItems){
			ElementIF.PageItemDisplayType displayType = item.getDisplayType();
			if ((displayType != null)&&((ElementIF.PageItemDisplayType.LIST == displayType)||(ElementIF.PageItemDisplayType.COMBO == displayType))){
				ComboItem comb = this.getComboItemByName(item.getName());
			    if (comb != null){
			    	item.setComboFormatterId(comb.getFormatterId());
			    }
			}
		}
	}

	/**
	 * Searches the subsystem for the base id first and falls back to the system's combo items only
	 * when nothing is found there. A null or empty name returns null at once.
	 */
	private ComboItem getComboItemByName(String name) throws SSGElementException{
		ComboItem ret = null;
		if (StringUtil.isNull(name)) return ret;
		//必ずサブシステムから、同名項目を探す
		ComboItems comboItems = null;
		SubSystem sub = SSGContainer.getSubSystem(baseElementId);
		if (sub != null)
			comboItems = sub.getSubSystemComboItems();
		Map<String, ComboItem> comboItemMap = null;
		if (comboItems != null){
			comboItemMap = comboItems.getComboItems();
		}
		if (comboItemMap != null){
			ret = this.getComboItemByName(name, comboItemMap);
		}
		//システム項目からも探す
		if (ret == null){
			System sys = SSGContainer.getSystem(baseElementId);
			comboItems = sys.getSystemComboItems();
			comboItemMap = comboItems.getComboItems();
			ret = this.getComboItemByName(name, comboItemMap);
		}

		return ret;
	}

	/**
	 * Returns the first entry whose name or display name equals the given name. When there are
	 * duplicates, the map's iteration order decides which one wins.
	 */
	private ComboItem getComboItemByName(String name, Map<String, ComboItem> comboItemMap) {
		ComboItem ret = null;
		if (comboItemMap != null){
			//itemnameかdisplayNameが同じ場合に操作する
			for (ComboItem comb : comboItemMap.values()){
				if ((name.equals(comb.getName()))||(name.equals(comb.getDisplayName()))){
					ret = comb;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Each page item is matched by its name, then by its display name. When a business item is
	 * found it is attached to the page item. For a BASE spec a DB_MAPPING rule is also attached
	 * that copies the business item's rule expression. For example, an item with id "p1" and name
	 * "userName" gets the rule id "p1.rule_userName" and the rule name "rule_userName".
	 */
	private void arrangePageItem(List<PageItem> pageItems) throws SSGElementException {
        BusinessPageItem bpi = null;
		for (PageItem item : pageItems){
			//元項目情報設定
			bpi = this.getBusinessPageItemByName(item.getName());
			if (bpi == null){
			    bpi = this.getBusinessPageItemByName(item.getDisplayName());
			}

			if (bpi != null){
				item.setBusinessItem(bpi);
				String strSpecType = this.getType();
				CoreConstIF.SpecType specType = null;
				if (StringUtil.isNotNull(strSpecType)){
					specType = CoreConstIF.SpecType.valueOf(strSpecType.trim().toUpperCase());
					if (CoreConstIF.SpecType.BASE == specType){
						//ルール作成
						Rule rule = new Rule();
						//項目ID
						rule.setId(item.getId() + "." + "rule" + "_" + item.getName());
						rule.setName("rule_"+item.getName());
						rule.setType(ElementIF.RuleType.DB_MAPPING);
						rule.setBaseElement(item);
						rule.setBaseElementType(ElementIF.BaseElementType.PAGEITEM);
						rule.setRuleExpression(bpi.getRuleExpression());
						item.setRule(rule);
					}
				}
			}
		}
	}

	/**
	 * Does a linear scan of all business items in the base system, matching on name or display
	 * name; the first match is returned.
	 */
	private BusinessPageItem getBusinessPageItemByName(String name) throws SSGElementException {
		BusinessPageItem ret = null;
		if (StringUtil.isNull(name)) return ret;
		
		Element element = SSGContainer.getSystem(baseElementId);
		//ビジネス項目一覧取得
        System sys = (System) element;
        Map<String, BusinessPageItem> bpis = sys.getBusinessPageItemAll().getBusinessPageItems();
        
        //itemnameかdisplayNameが同じ場合に操作する
        for (BusinessPageItem bpi : bpis.values()){
        	if ((name.equals(bpi.getName()))||(name.equals(bpi.getDisplayName()))){
        		ret = bpi;
        		break;
        	}
        }
        
        return ret;
	}

	public String getTemplateFile() {
		return templateFile;
	}

	/**
	 * The stored path is the project base path, then the specio template directory property, then
	 * the given file name. Parsing it yields the root element that builds the descriptor, with
	 * null passed for the other two arguments.
	 */
	public void setTemplateFile(String templateFile) throws SSGException {
		this.templateFile = SSGUtil.getProjectBasePath() 
				+ Property.getSSGProperty("project.specio.template.directory")
				+ templateFile;
		
		Document doc;
		try {
			doc = XMLParse.createDocument(this.getTemplateFile());
		} catch (DocumentException e) {
			e.printStackTrace();
			throw new SSGException(e, "specRead.E0001");
		}
		// createDocument returns null for a missing or unreadable template.
		if (doc == null) {
			// A null document is reported with the same message key as a parse error, with the
			// full template path added.
			throw new SSGException("specRead.E0001", this.getTemplateFile(), "");
		}
		
		org.dom4j.Element element = doc.getRootElement();
		this.setDes(ElementIODescriptor.getInstance(element, null ,null));
	}

	public String getSpecFile() {
		return specFile;
	}

	public void setSpecFile(String specFile) {
		// The given path is taken relative to the spec base path.
		this.specFile = SSGUtil.getSpecBasePath() + specFile;
	}

	public String getBaseElementId() {
		return baseElementId;
	}

	public void setBaseElementId(String baseElementId) throws SSGException {
		this.baseElementId = baseElementId;
		// Looks up the element in SSGContainer; a null result throws specRead.E0002, so a built
		// reader always has a base element.
		this.baseElement = SSGContainer.getElement(baseElementId);
		if (this.baseElement == null){
			throw new SSGException("specRead.E0002");
		}
	}

	protected ElementIODescriptorIF getDes() {
		return des;
	}

	protected void setDes(ElementIODescriptorIF des) {
		this.des = des;
	}

	protected ElementIF getBaseElement() {
		return baseElement;
	}

	protected void setBaseElement(ElementIF baseElement) {
		this.baseElement = baseElement;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFilePattern() {
		return filePattern;
	}

	public void setFilePattern(String filePattern) {
		this.filePattern = filePattern;
	}
	public boolean isReadSubFlg() {
		return readSubFlg;
	}

	public void setReadSubFlg(String readSubFlg) {
		this.readSubFlg = Boolean.parseBoolean(readSubFlg);
	}
}
