/*
 * Builds three test-pattern trees for one Page: tacit patterns for the implicit input checks of
 * each entry field, business patterns from the page's declared checks, and one reference pattern
 * per event describing its input and output items and columns. testPatternExtract fills them in
 * that order, each into its own field. Each tree nests TestPattern, TestPatternGroup,
 * TestPatternBlock, TestPatternUnit and TestData, and every level is fetched with get-or-create
 * lookups by key. Because of this, repeated keys reuse the same node and add more data to it
 * rather than replacing it. The gindex counter is shared by all items for operator and
 * error-message data ids.
 */
package com.st.ssg.generator.spec.test;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.CoreConstIF;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.com.Check;
import com.st.ssg.element.com.CommonCheckErrorMessage;
import com.st.ssg.element.com.DataPattern;
import com.st.ssg.element.com.ElementUtil;
import com.st.ssg.element.com.Message;
import com.st.ssg.element.com.TacitCheck;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.page.Event;
import com.st.ssg.element.page.EventNextPageInfo;
import com.st.ssg.element.page.EventSql;
import com.st.ssg.element.page.Page;
import com.st.ssg.element.page.PageItem;
import com.st.ssg.element.page.PageItemBlock;
import com.st.ssg.element.page.ViewPage;
import com.st.ssg.element.rule.Rule;
import com.st.ssg.generator.com.TacitCheckAbnormalData;
import com.st.ssg.generator.com.TestCaseExtractUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TestPatternInfoExtractor implements TestCaseIF{
	
	private Page page;
	/**
	 * Holds the per-view input groups plus the shared "operator" input group and "errorMessage"
	 * output group.
	 */
	private TestPattern tacitPattern = new TestPattern();
	private TestPattern businessPattern = new TestPattern();
	/**
	 * Keyed by event id; LinkedHashMap keeps events in the order getRefTestPattern meets them.
	 */
	private Map<String, TestPattern> referencePatterns = new LinkedHashMap<String, TestPattern>();
	/**
	 * Running suffix for operator and message TestData ids across every item. Those units are
	 * shared between items, so a per-item counter would repeat ids within a unit. It is never
	 * reset.
	 */
	private int gindex = 0;


	public TestPatternInfoExtractor(Page page) {
		super();
		setPage(page);
	}

	/**
	 * The three steps write to separate fields, so their order only affects insertion order, not
	 * content.
	 */
	public void testPatternExtract() throws SSGException {
		
		extractTacitCheckTestPatternInfo();
		getBusinessCheckTestPattern();
		getRefTestPattern();
		
	}

	/**
	 * Walks every view page and block and adds one unit per input item. A view with no blocks, or
	 * a block with no input items, still leaves its group or block behind, empty, because both are
	 * created and named before the emptiness checks.
	 */
	private void extractTacitCheckTestPatternInfo() throws SSGException {
		Page page = getPage();
		Map<String, ViewPage> viewPages = page.getViewPages();
		
		if (viewPages == null || viewPages.isEmpty()) {
			return;
		}

		for (ViewPage view : viewPages.values()) {
			String viewName = view.getName();
			
			TestPatternGroup inputItemPatternGroup = getTacitPatternGroupInput(viewName);
			inputItemPatternGroup.setName(viewName);
			inputItemPatternGroup.setDisplayName(view.getDisplayName());
			inputItemPatternGroup.setType(GroupType.PAGEITEM);
			
			Map<String, PageItemBlock> blocks = view.getPageItemBlocks();
			
			if (blocks == null || blocks.isEmpty()) {
				continue;
			}
			
			for (PageItemBlock block : blocks.values()) {
				String blockName = block.getName();
				
				// Block key is view-qualified, e.g. view "entry" and block "head" give
				// "entry.head", so equal block names in different views stay apart.
				String key = viewName + "." + blockName;
				
				TestPatternBlock patternBlock = inputItemPatternGroup.getPatternBlock(key);
				patternBlock.setName(blockName);
				patternBlock.setDisplayName(block.getTitle());
				
				List<PageItem> items = getInputPageItem(block);
				
				if (items.size() <= 0) {
					continue;
				}
				
				for (PageItem item : items) {
					//pagitem
					getTacitCheckTestPatternByPageItem(item, patternBlock);

				}
				
			}
			
		}
	}

	/**
	 * Adds the tacit test data for one item. Only TEXT, TEXTAREA and PASSWORD items with a
	 * non-null entry type get anything: value cases in its unit, one operator entry and one to
	 * three error-message entries. Other items leave an empty unit under the block.
	 */
	private void getTacitCheckTestPatternByPageItem(PageItem item, TestPatternBlock patternBlock) throws SSGException {
		String blockName = patternBlock.getName();
		String itemName = item.getName();
		// Uses the block's plain name, not the view-qualified key, e.g. "head.name".
		String key = blockName + "." + itemName;
		
		String itemDisplayName = item.getDisplayName(true);
		ElementIF.PageItemType type = item.getEntryType();
		ElementIF.PageItemDisplayType displayType = item.getDisplayType();
		Integer maxLen = item.getMaxLength();
		Integer minLen = item.getMinLength();

		// Fetched on every call, so all items of all views share these one operator group and one
		// errorMessage output group.
		TestPatternGroup optPatternGroup = getTacitPatternGroupInput("operator");
		optPatternGroup.setName("operator");
		optPatternGroup.setType(GroupType.OPERATOR);
		
		TestPatternBlock optPatternBlock = optPatternGroup.getPatternBlock("operator");
		optPatternBlock.setName("operator");

		TestPatternGroup msgPatternGroup = getTacitPatternGroupOutput("errorMessage");
		msgPatternGroup.setType(GroupType.ERROEMESSAGE);
		
		TestPatternBlock msgPatternBlock = msgPatternGroup.getPatternBlock("errorMessage");
		msgPatternBlock.setName("errorMessage");

		// The system of this page selects which tacit abnormal-data set applies to the entry type.
		com.st.ssg.element.system.System sys  = SSGContainer.getSystem(getPage().getId());
		
	
		TestPatternUnit patternUnit = patternBlock.getPatternUnit(key);
		patternUnit.setName(itemName);
		patternUnit.setDisplayName(itemDisplayName);

		
		if ((displayType==ElementIF.PageItemDisplayType.TEXT 
				|| displayType==ElementIF.PageItemDisplayType.TEXTAREA 
				|| displayType==ElementIF.PageItemDisplayType.PASSWORD)
				&& type!=null) {

			//pageItemのtypeより、TacitCheckFileより取得
			TacitCheckAbnormalData  abNormalData = TestCaseExtractUtil.getTacitCheckAbnormalDataByPageItemType(type,sys);
			// With no abnormal data for the type, no value cases are made, but the operator and
			// message entries below are still added.
			if (abNormalData != null) {
				//TODO:Type is NULL,日付日時型Length
				int index = 0;
				// NULL Check
				DataPattern dtp = item.getDataPattern();
				// Up to three normal values are added, each only when present, all tagged with the
				// NULL check type.
				String normalValue = dtp.getPatternValue();
				if (StringUtil.isNotNull(normalValue)) {
					//TestDataの生成
					TestData data = getTestDataToTestPatternUnit(patternUnit
							, normalValue, index++);
					
					data.setCheckType(CoreConstIF.CommonCheckType.NULL);
				}
				normalValue = dtp.getPatternMaxLengthValue();
				if (StringUtil.isNotNull(normalValue)) {
					//TestDataの生成
					TestData data = getTestDataToTestPatternUnit(patternUnit
							, normalValue, index++);
					
					data.setCheckType(CoreConstIF.CommonCheckType.NULL);
				}
				normalValue = dtp.getPatternMinLengthValue();
				if (StringUtil.isNotNull(normalValue)) {
					//TestDataの生成
					TestData data = getTestDataToTestPatternUnit(patternUnit
							, normalValue, index++);
					
					data.setCheckType(CoreConstIF.CommonCheckType.NULL);
				}
				
				//TODO:正常データはどれを設定するか

				
				for (String  value : abNormalData.getValues()) {
					//TestDataの生成
					TestData data = getTestDataToTestPatternUnit(patternUnit
							, value, index++);
					
					data.setCheckType(CoreConstIF.CommonCheckType.INPUTDATATYPE);
				}
				
				if (maxLen != null) {
					// Asks for a length one past the maximum, e.g. maxLen 10 gives 11.
					String abNormalValue = StringUtil.padLeft(normalValue, normalValue
							,maxLen.intValue() + 1);
					//TestDataの生成
					TestData data = getTestDataToTestPatternUnit(patternUnit
							, abNormalValue, index++);
					
					data.setCheckType(CoreConstIF.CommonCheckType.RANGELENGTH);

				}
				
				if (minLen != null) {
					// Asks for a length one below the minimum, e.g. minLen 3 gives 2.
					String abNormalValue = StringUtil.padLeft(normalValue, normalValue
							,minLen.intValue() - 1);
					//TestDataの生成
					TestData data = getTestDataToTestPatternUnit(patternUnit
							, abNormalValue, index++);
					
					data.setCheckType(CoreConstIF.CommonCheckType.RANGELENGTH);
				}
				
				// A required item gets an empty-string case tagged REQUIRED.
				if (item.getRequired()) {
					//TestDataの生成
					TestData data = getTestDataToTestPatternUnit(patternUnit
							, "", index++);
					
					data.setCheckType(CoreConstIF.CommonCheckType.REQUIRED);
					
				}
			}
		
			//event
			Event event = TestCaseExtractUtil.getEventByPageItem(item);
			// Operator unit is keyed by event id, so items fired by the same event share one unit.
			// Each item appends one data whose value is the operator label and whose name is the
			// item.
			TestPatternUnit optPatternUnit = optPatternBlock.getPatternUnit(event.getId());

			String optDisplayName = "";
			String optName = "";
			PageItem eventItem = event.getEventItem();
			
			// When the event has no trigger item, the unit name stays "" and the event's own
			// display name is used.
			if (eventItem != null) {//TODO:itemしか対象
				optName = eventItem.getName();
				optDisplayName = eventItem.getDisplayName(true);
			} else {
				optDisplayName = event.getDisplayName();
			}
			
			optPatternUnit.setName(optName);
			optPatternUnit.setDisplayName(optDisplayName);
			//TestDataの生成
			TestData optData = getTestDataToTestPatternUnit(optPatternUnit
					, optDisplayName, gindex++);
			optData.setName(itemName);
			optData.setDisplayName(itemDisplayName);
			
			//error messageより、
			String msgKey = "";
			String messageContent = "";
			
			TacitCheck tacitCheck = SSGContainer.getTacitCheck(type);
			
			if (tacitCheck != null) {
				Map<String, Check> checks = tacitCheck.getChecks();
				if (checks != null && !checks.isEmpty()) {
					// first check that has a message content
					for (Check check : checks.values()) {
						msgKey = check.getErrorId();
						messageContent = SSGContainer.getMessageContent(msgKey);

						if (StringUtil.isNotNull(messageContent)) {
							break;
						}
						
					}
					
				}
			}
			
			if (StringUtil.isNull(messageContent)) {
				messageContent = "";
			}
			
			// Message units are keyed by error id, so items with the same message share a unit.
			// Each adds one data whose value is the item name.
			TestPatternUnit msgPatternUnit = msgPatternBlock
					.getPatternUnit(msgKey);
			
			msgPatternUnit.setName(msgKey);
			msgPatternUnit.setDisplayName(messageContent);
			//TestDataの生成
			TestData msgData = getTestDataToTestPatternUnit(msgPatternUnit
					, itemName, gindex++);
			msgData.setName(itemName);
			msgData.setDisplayName(itemDisplayName);
			msgData.setCheckType(CoreConstIF.CommonCheckType.INPUTDATATYPE);
			
			// Cleared so a missing range message cannot carry over the type-check message content.
			messageContent = "";
			// RANGELENGTH
			if (maxLen != null
					|| minLen != null) {
				
				CommonCheckErrorMessage lenRangeMsg = SSGContainer
						.getCommonCheckErrorMessageByCheckType(
								CoreConstIF.CommonCheckType.RANGELENGTH);
				
				Message messageRange = lenRangeMsg.getMessage();
				if (messageRange != null) {
					msgKey = messageRange.getKey();
					messageContent = messageRange.getContent();
				} else {
					msgKey = "";
				}
				
				if (StringUtil.isNull(messageContent)) {
					messageContent = "";
				}
				
				TestPatternUnit msgPatternUnitForLenCheck = msgPatternBlock
						.getPatternUnit(msgKey);
				msgPatternUnitForLenCheck.setName(msgKey);
				msgPatternUnitForLenCheck.setDisplayName(messageContent);
				//TestDataの生成
				TestData dataLenCheck = getTestDataToTestPatternUnit(
						msgPatternUnitForLenCheck, itemName, gindex++);
				dataLenCheck.setName(itemName);
				dataLenCheck.setDisplayName(itemDisplayName);
				dataLenCheck.setCheckType(CoreConstIF.CommonCheckType.RANGELENGTH);
			}
			// Required
			if (item.getRequired()) {
				CommonCheckErrorMessage requiredMsg = SSGContainer
						.getCommonCheckErrorMessageByCheckType(
								CoreConstIF.CommonCheckType.REQUIRED);
				
				Message messageReq = requiredMsg.getMessage();
				
				if (messageReq != null){
					msgKey = messageReq.getKey();
					messageContent = messageReq.getContent();
				}else{
					msgKey = "";
					messageContent = "";
				}
					
				TestPatternUnit msgPatternUnitForRequired = msgPatternBlock
						.getPatternUnit(msgKey);
				msgPatternUnitForRequired.setName(msgKey);
				msgPatternUnitForRequired.setDisplayName(messageContent);
				//TestDataの生成
				TestData dataLenCheck = getTestDataToTestPatternUnit(
						msgPatternUnitForRequired, itemName, gindex++);
				dataLenCheck.setCheckType(CoreConstIF.CommonCheckType.REQUIRED);
				
			}
		}
	}
	
	/**
	 * Get-or-create over a unit map; a new unit takes the key as its id. Only getRefTestPattern
	 * uses it.
	 */
	private TestPatternUnit getUnitPatternByKey (Map<String, TestPatternUnit> map
			, String key) {
		TestPatternUnit ret = null;
		
		ret = map.get(key);
		
		if (ret == null) {
			ret = new TestPatternUnit();
			ret.setId(key);
			map.put(key, ret);
		}
 
		return ret;
	}
	
	/**
	 * Builds "<page>_input", with "input" and "operator" blocks, and "<page>_output", with an
	 * "errorMessage" block. It then fills them from the items referenced by the page's checks.
	 * Block names join page name and role with no separator, e.g. "orderinput".
	 */
	private void getBusinessCheckTestPattern() {
		Page page = getPage();
		
		
		String pageName = page.getName();
		//input
		TestPatternGroup inputGroup = getBusinessPatternGroupInput(pageName + "_" + "input");
		inputGroup.setName(pageName);
		String pageDisplayName = page.getDisplayName();
		inputGroup.setDisplayName(pageDisplayName);
		//patternBlock name is pageName[input,operator] , diplayname is pageDisplayName
		TestPatternBlock inputItemBlock = inputGroup.getPatternBlock(inputGroup.getId() + "." + "input");
		inputItemBlock.setName(pageName + "input");
		inputItemBlock.setDisplayName(pageDisplayName);
		
		TestPatternBlock optItemBlock = inputGroup.getPatternBlock(inputGroup.getId() + "." + "operator");
		optItemBlock.setName(pageName + "operator");
		optItemBlock.setDisplayName(pageDisplayName);
		
		//errormessage
		TestPatternGroup outputGroup = getBusinessPatternGroupOutput(pageName + "_" + "output");
		outputGroup.setName(pageName);
		outputGroup.setDisplayName(pageDisplayName);

		TestPatternBlock msgBlock = outputGroup.getPatternBlock(outputGroup.getId() + "." + "errorMessage");
		msgBlock.setName(pageName + "errorMessage");
		msgBlock.setDisplayName(pageDisplayName);

		Map<String, com.st.ssg.element.page.Check> checks = TestCaseExtractUtil.getChecksFromElement(page);
		List<PageItem> list = new ArrayList<PageItem>();

		// list is filled by ElementUtil.getItemList for each check, so it gathers the items of
		// every check. An item used by two checks may appear twice, but that reuses the same units
		// below.
		if (checks != null && !checks.isEmpty()) {
			
			for (com.st.ssg.element.page.Check check:checks.values()) {
				
				ElementUtil.getItemList(check, list);
			}
		}
		
		// list is never null here. If no check references an item, no message units are made even
		// when checks exist.
		if (list != null && list.size() > 0) {
			// Not reset per check, so each check's unit gets one data with a distinct suffix:
			// first check ".0", second ".1".
			int index = 0;
			for (com.st.ssg.element.page.Check check:checks.values()) {
				TestPatternUnit msgPatternUnit = msgBlock.getPatternUnit(check.getId());
				msgPatternUnit.setName(check.getName());
				msgPatternUnit.setDisplayName(check.getCheckType());
				String messageContent = SSGContainer.getMessageContent(check.getErrorId());

				if (StringUtil.isNotNull(messageContent)) {
					// The check type fills placeholder {0}, e.g. "{0} is invalid" with type
					// "range" gives "range is invalid". Under MessageFormat rules single quotes in
					// the content act as escapes. A null content passes through as the data value.
					messageContent = MessageFormat.format(messageContent, check.getCheckType());
				}
				//TestDataの生成
				TestData data = getTestDataToTestPatternUnit(msgPatternUnit
						, messageContent, index++);
				
				data.setCheckType(CoreConstIF.CommonCheckType.BUSINESS);
					
				
			}
			
			// Input and operator units are keyed by item name and only their display names are
			// set. No TestData is added to them.
			for (PageItem item : list) {
				
				String itemName = item.getName();
				String itemDisplayName = item.getDisplayName(true);

				TestPatternUnit inputPatternUnit = inputItemBlock.getPatternUnit(itemName);				
				inputPatternUnit.setDisplayName(itemDisplayName);
				
				Event event = TestCaseExtractUtil.getEventByPageItem(item);				
				
				TestPatternUnit  optPatternUnit = optItemBlock.getPatternUnit(itemName);
				
				String optDisplayName = "";
				PageItem eventItem = event.getEventItem();
				
				if (eventItem != null) {//TODO:itemしか対象
					optDisplayName = eventItem.getDisplayName(true);
				} else {
					optDisplayName = event.getDisplayName();
				}
				
				optPatternUnit.setDisplayName(optDisplayName);
			}
			
		}
		
	}
	//TestPatternをまとめて抽出
	private void getRefTestPattern() {
		
		// One reference pattern per event on the page, keyed by event id.
		List<Event> listEvent = TestCaseExtractUtil.getEventFromPage(getPage());
		
		if (listEvent == null || listEvent.size() == 0) {
			
			return;
		}
		
		
		for (Event event:listEvent) {
			String eventId = event.getId();
			String eventName = event.getName();
			String displayName = event.getDisplayName();
			TestPattern testPattern = getReferencePattern(eventId);
			//sqlとinput/output
			setInputOutputInfoForEvent(testPattern, event);

			//input
			TestPatternGroup inputGroup = testPattern.getInputPatternGroup(eventId);
			inputGroup.setName(eventName);
			inputGroup.setDisplayName(displayName);
			inputGroup.setType(GroupType.OPERATOR);
			
			TestPatternBlock optItemBlock = inputGroup.getPatternBlock(inputGroup.getId() + "." + "operator");
			optItemBlock.setName(eventName + "operator");
			optItemBlock.setDisplayName(displayName);
			
			Map<String, TestPatternUnit> opts = optItemBlock.getPatternUnits();

			// The key is the block id plus "." plus the event name, giving one operator unit per
			// event.
			TestPatternUnit optUnit =  getUnitPatternByKey(opts, optItemBlock.getId() + "." + eventName);
			optUnit.setName(eventName);
			optUnit.setDisplayName(displayName);
			
		}
		
	}
	
	/**
	 * Keeps items whose display type accepts input, in block order. Every item must have a display
	 * type, because switching on null throws NullPointerException.
	 */
	private List<PageItem> getInputPageItem(PageItemBlock itemBlock) throws SSGException {
		
		List<PageItem> list = new ArrayList<PageItem>();
		
		if (itemBlock == null) {
			return list;
		}

		Map<String, PageItem> items = itemBlock.getPageItems();
		
		if (items == null || items.isEmpty()) {
			return list;
		}
		
		//input
		for (PageItem item:items.values()) {
			boolean inputItemFlg = false;
			ElementIF.PageItemDisplayType displayType = item.getDisplayType();
			switch (displayType){
			case TEXT:
			case PASSWORD:
			case TEXTAREA:
			case RADIO:
			case CHECK:
			case CHECKBOX:
			case LIST:
			case COMBO:
				inputItemFlg = true;
			break;
			default:
			}
			
			if (inputItemFlg) {
				list.add(item);
			}
		}
		
		return list;
		
		
	}
	
	/**
	 * The id is the unit's name, not its id, plus the index, e.g. unit "name" and index 2 give
	 * "name.2". Units sharing a name therefore share an id space.
	 */
	private TestData getTestDataToTestPatternUnit (TestPatternUnit patternUnit
			, String value, int index) {
		
		String unitName = patternUnit.getName();
		TestData data = new TestData();
		data.setId(unitName + "." + index);
		data.setValue(value);
		patternUnit.addData(data.getId(), data);
		
		return data;
	
	
	}
	
	/**
	 * Gathers an event's input and output page items and table columns. Next-page parameters, SQL
	 * rules and input rules give input items. Execution conditions give input columns. Output
	 * rules give both output items and output columns.
	 */
	private void setInputOutputInfoForEvent(TestPattern testPattern, Event event) {
		
		List<PageItem> inputItemList = new ArrayList<PageItem>();
		List<PageItem> outputItemList =new ArrayList<PageItem>();
		List<Column> inputColumnList = new ArrayList<Column>();
		List<Column> outputColumnList = new ArrayList<Column>();
		//nextparam
		Map<String, EventNextPageInfo> nextInfo = event.getEventNextPageInfos();
		
		if (nextInfo != null && !nextInfo.isEmpty()) {
			for (EventNextPageInfo next:nextInfo.values()) {
				
				ElementUtil.addPageitemFromMapList(inputItemList, next.getNextParameters());
			}
		}
		//sql
		Map<String, EventSql> eSqls = event.getEventSqls();
		
		if (eSqls != null && !eSqls.isEmpty()) {
			
			for (EventSql eSql: eSqls.values()) {
				
				ElementUtil.setItemListFromRuleMap(eSql.getSqlRules(), inputItemList);
				TestCaseExtractUtil.setColumnListFromRuleMap(eSql.getSqlExeConditions(), inputColumnList);
				
				Map<String, Rule> inputRules = eSql.getInputRules();
				ElementUtil.setItemListFromRuleMap(inputRules, inputItemList);
				
				// For SELECT the input-rule columns are read, so they count as input. For any
				// other SQL type they are written, so they count as output.
				if (ElementIF.SqlType.SELECT == eSql.getSqlType()) {
					TestCaseExtractUtil.setColumnListFromRuleMap(inputRules, inputColumnList);
				}else{
					TestCaseExtractUtil.setColumnListFromRuleMap(inputRules, outputColumnList);
				}
				
				Map<String, Rule> outputRules = eSql.getOutputRules();
				ElementUtil.setItemListFromRuleMap(outputRules, outputItemList);
				TestCaseExtractUtil.setColumnListFromRuleMap(outputRules, outputColumnList);
				
			}
		}

		//itemList
		//.item
		Map<String, List<PageItem>> itemLists = TestCaseExtractUtil.getBlockPageItemListByItemList(inputItemList);
		TestPatternGroup itemGroup = testPattern.getInputPatternGroup("item");
		itemGroup.setName("item");
		setPageItemsToPatternBlock(itemLists, itemGroup);

		////.column
		Map<String, List<Column>> colLists = TestCaseExtractUtil.getTableColumnListByColumnList(inputColumnList);

		TestPatternGroup columnGroup = testPattern.getInputPatternGroup("column");
		setColumnsToPatternBlock(colLists, columnGroup);
		
		//output
		//item
		itemLists = TestCaseExtractUtil.getBlockPageItemListByItemList(outputItemList);
		TestPatternGroup outputGroup = testPattern.getOutputPatternGroup("item");
		outputGroup.setName("item");
		setPageItemsToPatternBlock(itemLists, outputGroup);

		colLists = TestCaseExtractUtil.getTableColumnListByColumnList(outputColumnList);

		TestPatternGroup outPutColumnGroup = testPattern.getOutputPatternGroup("column");
		setColumnsToPatternBlock(colLists, outPutColumnGroup);
		
		
	}
	
	/**
	 * Each map key must resolve to an element in SSGContainer, which names the block. Units are
	 * keyed by item id, so one item listed twice maps to one unit.
	 */
	private void setPageItemsToPatternBlock (Map<String, List<PageItem>> map, TestPatternGroup patternGroup) {
		
		for (String key:map.keySet()) {
			TestPatternBlock patternBlock = patternGroup.getPatternBlock(key);
			
			Element element = SSGContainer.getElement(key);
			patternBlock.setName(element.getName());
			patternBlock.setDisplayName(element.getDisplayName());
			
			List<PageItem> itemList = map.get(key);
			
			for (PageItem item:itemList) {
				TestPatternUnit patternUnit =patternBlock.getPatternUnit(item.getId());
				patternUnit.setName(item.getName());
				patternUnit.setDisplayName(item.getDisplayName());
			}
		
		}
		
	}
	
	/**
	 * Same shape as setPageItemsToPatternBlock, with the table element naming the block and
	 * columns keyed by column id.
	 */
	private void setColumnsToPatternBlock (Map<String, List<Column>> map, TestPatternGroup patternGroup) {
		
		for (String key:map.keySet()) {
			TestPatternBlock patternBlock = patternGroup.getPatternBlock(key);
			
			Element element = SSGContainer.getElement(key);
			patternBlock.setName(element.getName());
			patternBlock.setDisplayName(element.getDisplayName());
			
			List<Column> columnList = map.get(key);
			
			for (Column col:columnList) {
				TestPatternUnit patternUnit =patternBlock.getPatternUnit(col.getId());
				patternUnit.setName(col.getName());
				patternUnit.setDisplayName(col.getDisplayName());
			}
			
		}
		
	}
	
	
	public Page getPage() {
		return page;
	}


	public void setPage(Page page) {
		this.page = page;
	}

	public TestPattern getTacitPattern() {
		return tacitPattern;
	}

	public void setTacitPattern(TestPattern tacitPattern) {
		this.tacitPattern = tacitPattern;
	}

	public TestPattern getBusinessPattern() {
		return businessPattern;
	}

	public void setBusinessPattern(TestPattern businessPattern) {
		this.businessPattern = businessPattern;
	}

	public Map<String, TestPatternGroup> getTacitPatternGroupInputs() {
		return tacitPattern.getInputPatternGroups();
	}

	/**
	 * Get-or-create: a missing group is made with the key as its id and stored in the tacit input
	 * map. The three similar methods below follow the same rule for their own maps.
	 */
	public TestPatternGroup getTacitPatternGroupInput(String key) {
		
		Map<String, TestPatternGroup> groups = getTacitPatternGroupInputs();
		TestPatternGroup ret = groups.get(key);
		if (ret == null) {
			ret = new TestPatternGroup();
			ret.setId(key);
			groups.put(key, ret);
		}
		
		return ret;
	}

	public Map<String, TestPatternGroup> getTacitPatternGroupOutputs() {
		return tacitPattern.getOutputPatternGroups();
	}

	public TestPatternGroup getTacitPatternGroupOutput(String key) {
		
		Map<String, TestPatternGroup> groups = getTacitPatternGroupOutputs();
		TestPatternGroup ret = groups.get(key);
		if (ret == null) {
			ret = new TestPatternGroup();
			ret.setId(key);
			groups.put(key, ret);
		}
		
		return ret;
	}


	public Map<String, TestPatternGroup> getBusinessPatternGroupInputs() {
		return businessPattern.getInputPatternGroups();
	}

	public TestPatternGroup getBusinessPatternGroupInput(String key) {
		
		Map<String, TestPatternGroup> groups = getBusinessPatternGroupInputs();
		TestPatternGroup ret = groups.get(key);
		if (ret == null) {
			ret = new TestPatternGroup();
			ret.setId(key);
			groups.put(key, ret);
		}
		
		return ret;
	}

	public Map<String, TestPatternGroup> getBusinessPatternGroupOutputs() {
		return businessPattern.getOutputPatternGroups();
	}

	public TestPatternGroup getBusinessPatternGroupOutput(String key) {
		
		Map<String, TestPatternGroup> groups = getBusinessPatternGroupOutputs();
		TestPatternGroup ret = groups.get(key);
		if (ret == null) {
			ret = new TestPatternGroup();
			ret.setId(key);
			groups.put(key, ret);
		}
		
		return ret;
	}


	public Map<String, TestPatternGroup> getReferencePatternGroupInputs(TestPattern pattern) {
		return pattern.getInputPatternGroups();
	}

	/**
	 * Same get-or-create rule, applied to the pattern passed in rather than to a field.
	 */
	public TestPatternGroup getReferencePatternGroupInput(String key, TestPattern pattern) {
		
		Map<String, TestPatternGroup> groups = getReferencePatternGroupInputs(pattern);
		TestPatternGroup ret = groups.get(key);
		if (ret == null) {
			ret = new TestPatternGroup();
			ret.setId(key);
			groups.put(key, ret);
		}
		
		return ret;
	}

	public Map<String, TestPatternGroup> getReferencePatternGroupOutputs(TestPattern pattern) {
		return pattern.getOutputPatternGroups();
	}

	public TestPatternGroup getReferencePatternGroupOutput(String key, TestPattern pattern) {
		
		Map<String, TestPatternGroup> groups = getReferencePatternGroupOutputs(pattern);
		TestPatternGroup ret = groups.get(key);
		if (ret == null) {
			ret = new TestPatternGroup();
			ret.setId(key);
			groups.put(key, ret);
		}
		
		return ret;
	}


	public Map<String, TestPattern> getReferencePatterns() {
		return referencePatterns;
	}


	/**
	 * Replaces the map itself, so later getReferencePattern calls write into the supplied map.
	 */
	public void setReferencePatterns(Map<String, TestPattern> referencePatterns) {
		this.referencePatterns = referencePatterns;
	}


	/**
	 * Get-or-create: a missing pattern gets the key as its id and is stored in referencePatterns.
	 */
	public TestPattern getReferencePattern(String key) {

		TestPattern ret = referencePatterns.get(key);
		if (ret == null) {
			ret = new TestPattern();
			ret.setId(key);
			referencePatterns.put(key, ret);
		}
		
		return ret;

	}
	
	
	
}
