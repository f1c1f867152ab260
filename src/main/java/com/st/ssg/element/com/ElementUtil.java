/*
 * Static helpers over the element model that collect page items, resolve expressions and load
 * constant files. Collectors walk System, SubSystem, Page, ViewPage and PageItemBlock trees, or
 * the rules of events and SQL definitions, and append PageItems to a list the caller supplies;
 * most of them route each item through addPageItem, which skips duplicates. Expression helpers run
 * SqlCompiler, then bind each named token to a Column found through the schemas and tables in
 * SSGContainer or to a PageItem from a supplied list, and other helpers render, filter or copy
 * those bindings into rule input and output items. The loaders rebuild constant and formatter maps
 * from an XML file and register constants in SSGContainer, the registry most lookups here share.
 */
package com.st.ssg.element.com;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.XMLParse;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementConstIF;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.db.Schema;
import com.st.ssg.element.db.Table;
import com.st.ssg.element.page.BusinessPageItem;
import com.st.ssg.element.page.Case;
import com.st.ssg.element.page.Event;
import com.st.ssg.element.page.EventNextPageInfo;
import com.st.ssg.element.page.EventSql;
import com.st.ssg.element.page.Page;
import com.st.ssg.element.page.PageItem;
import com.st.ssg.element.page.PageItemBlock;
import com.st.ssg.element.page.ViewPage;
import com.st.ssg.element.rule.InputItem;
import com.st.ssg.element.rule.OutputItem;
import com.st.ssg.element.rule.Rule;
import com.st.ssg.element.rule.RuleExpression;
import com.st.ssg.element.system.SubSystem;
import com.st.ssg.element.system.System;
import com.st.ssg.expression.SqlCompiler;
import com.st.ssg.expression.SqlToken;
import com.st.ssg.expression.SqlToken.TokenType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;

/**
 * Holds only static helpers. The unqualified helpers addSlash, addSlashLeft, getDocument and
 * getNodeAttribute are not defined here and come from its supertypes.
 */
public final class ElementUtil extends Element implements ElementConstIF {
	
	/**
	 * Shared logger for malformed expressions, missing files and failed system lookups.
	 */
	private static Logger logger=Logger.getLogger(ElementUtil.class);
	
	/**
	 * Private so the class is never instantiated; every member is static.
	 */
	private ElementUtil(){
		
	}
	
	/**
	 * get Rule which itemRule.getRuleExpression().getExpression() equals
	 * underling columnName
	 * 
	 * @param baseEle
	 * @param colName
	 * @return
	 */
	public static Rule getItemRuleByColumnName(Element baseEle,String colName) throws SSGException{
		// Collects every page item under the element's enclosing ViewPage, then returns the first
		// item rule of type DB_MAPPING whose expression text equals colName translated in column
		// mode. Example: " CUST.NAME " trims to "CUST.NAME"; if CUST is the display name of table
		// T_CUST and NAME of its column NM, the translation is "T_CUST.NM", and a rule whose
		// expression is exactly "T_CUST.NM" is returned. A null or empty colName, or no match,
		// returns null.
		Rule rule=null;
		if(StringUtil.isNotNull(colName)){
			List<PageItem> items=new ArrayList<PageItem>();
			ViewPage view=ElementUtil.getViewPageByElement(baseEle);
			ElementUtil.getItemList(view, items);
			for(PageItem item:items){
				Rule tmpRule=item.getRule();
				// Items without a rule or expression compare against the empty string; their
				// ruleType stays null, so the DB_MAPPING check excludes them anyway.
				String ruleExp="";
				RuleType ruleType=null;
				if(tmpRule!=null){
					ruleType=tmpRule.getType();
					RuleExpression exp=tmpRule.getRuleExpression();
					if(exp!=null){
						ruleExp=exp.getExpression();
					}
					
				}
				if(ruleType!=null&&ruleType==RuleType.DB_MAPPING){
					// The translation does not depend on the loop item, so every pass computes the
					// same string.
					String colExp=ElementUtil.getEnExpression(colName.trim(), items, "column");
					if(colExp.equals(ruleExp)){
						rule=tmpRule;
						break;
					}
				}
			}
		}
		return rule;
	}
	
	
	/**
	 * get pageItem list from underling element
	 * include all the page item include in base element and it's children 
	 * 
	 * @param baseEle
	 * @param list
	 */
	public static void getItemList(Element baseEle,List<PageItem> list){
		// Recursive dispatch on the runtime type: a System descends into its subsystems and then
		// its own pages, a SubSystem into pages, a Page into view pages, a ViewPage into blocks.
		// Blocks and events add items through the duplicate-skipping helpers, while a Check adds
		// its items with addAll and no duplicate check. A null element, or one of any other type,
		// adds nothing. The list is owned by the caller and only appended to.
		if(baseEle!=null){
			if(baseEle instanceof System){
				Map<String, SubSystem> subs=((System)baseEle).getSubSystems();
				if(subs!=null&&!subs.isEmpty()){
					for(SubSystem sub:subs.values()){
						getItemList(sub,list);
					}
				}
				Map<String, Page> pages=((System)baseEle).getPages();
				for(Page page:pages.values()){
					getItemList(page,list);
				}
			}else if(baseEle instanceof SubSystem){
				Map<String, Page> pages=((SubSystem)baseEle).getPages();
				for(Page page:pages.values()){
					getItemList(page,list);
				}
			}else if(baseEle instanceof Page){
				Map<String, ViewPage> views=((Page)baseEle).getViewPages();
				for(ViewPage view:views.values()){
					getItemList(view,list);
				}
			}else if(baseEle instanceof ViewPage){
				Map<String, PageItemBlock> blocks=((ViewPage)baseEle).getPageItemBlocks();
				for(PageItemBlock block : blocks.values()){
					getItemList(block,list);
				}
			}else if(baseEle instanceof PageItemBlock){
				Map<String, PageItem> items=((PageItemBlock) baseEle).getPageItems();
				addPageitemFromMapList(list, items);
			}else if(baseEle instanceof Event){
				setItemListFromEvent((Event)baseEle,list);
			}else if(baseEle instanceof com.st.ssg.element.page.Check){
				com.st.ssg.element.page.Check check=(com.st.ssg.element.page.Check)baseEle;
				Map<String, PageItem> items=check.getItems();
				if(items!=null&&!items.isEmpty()){
					list.addAll(items.values());
				}
			}
		}
	}
	
	/**
	 * get all pageitem from Event
	 * 
	 * @param event
	 * @param list
	 */
	public static void setItemListFromEvent(Event event, List<PageItem> list) {
		// Collects the parameters of each next-page info first, then the items of each SQL
		// definition. When the event has no next-page infos the method returns before reaching the
		// SQL definitions, so their items are not collected.
		if(event==null){
			return;
		}
		Map<String, EventNextPageInfo> nextPageInfos=event.getEventNextPageInfos();
		if(nextPageInfos==null||nextPageInfos.isEmpty()){
			return;
		}else{
			for(EventNextPageInfo info:nextPageInfos.values()){
				addPageitemFromMapList(list, info.getNextParameters());
			}
			Map<String, EventSql> eventSqls=event.getEventSqls();
			if(eventSqls!=null&&!eventSqls.isEmpty()){
				for(EventSql sql:eventSqls.values()){
					setItemListFromEventSql(sql, list);
				}
			}else{
				return;
			}
		}
	}
	
	/**
	 * get all pageitem from EventSql
	 *  
	 * @param eventSql
	 * @param list
	 */
	public static void setItemListFromEventSql(EventSql eventSql, List<PageItem> list) {
		//get pageitem from EventSql
		setItemListFromRuleMap(eventSql.getSqlRules(), list);
		// Together with the SQL-rule call above, the four statement-level rule maps are visited
		// before any Case. Every map goes through setItemListFromRuleMap, which skips null or
		// empty maps; eventSql itself must not be null.
		setItemListFromRuleMap(eventSql.getSqlExeConditions(), list);
		setItemListFromRuleMap(eventSql.getInputRules(), list);
		setItemListFromRuleMap(eventSql.getOutputRules(), list);
		
		// Each Case then contributes its case rules, case conditions, input rules and output
		// rules, in that order.
		Map<String, Case> cases=eventSql.getCases();
		if(cases==null||cases.isEmpty()){
			return;
		}else{
			for(Case cs:cases.values()){
				setItemListFromRuleMap(cs.getCaseRules(), list);
				setItemListFromRuleMap(cs.getCaseConditions(), list);
				setItemListFromRuleMap(cs.getInputRules(), list);
				setItemListFromRuleMap(cs.getOutputRules(), list);
			}
		}
	}

	/**
	 * get all pageitem from Rule Map 
	 * 
	 * @param rules
	 * @param list
	 */
	public static void setItemListFromRuleMap(Map<String, Rule> rules, List<PageItem> list) {
		// A null or empty map adds nothing. Otherwise each rule is handled by setItemListFromRule
		// in the map's value order.
		if(rules==null||rules.isEmpty()){
			return;
		}else{
			for(Rule rule:rules.values()){
				setItemListFromRule(rule,list);
			}
		}
	}
	
	/**
	 * get all pageitem from Rule
	 * 
	 * @param rule
	 * @param list
	 */
	public static void setItemListFromRule(Rule rule, List<PageItem> list) {
		// rule must not be null. Items come from the input item's page list, then the output
		// item's parameter map, then the page item maps of the rule, application, update, display
		// and valid expressions. A missing source is skipped.
		InputItem input=rule.getInputItem();
		if(input!=null){
			List<PageItem> listItem=input.getPageItemList();
			addPageitemFromMapList(list, listItem);
		}
		OutputItem output=rule.getOutputItem();
		if(output!=null){
			Map<String, PageItem> map=output.getParameters();
			addPageitemFromMapList(list, map);
		}
		
		setItemListFromRuleExpression(rule.getRuleExpression(),list);
		setItemListFromRuleExpression(rule.getApplicationExpression(),list);
		setItemListFromRuleExpression(rule.getUpdateConditionExp(),list);
		setItemListFromRuleExpression(rule.getDisplayConditionExp(),list);
		setItemListFromRuleExpression(rule.getValidConditionExp(),list);
	}

	/**
	 * get pageitemMap from ruleExp
	 * 
	 * @param ruleExp
	 * @param list
	 */
	public static void setItemListFromRuleExpression(RuleExpression ruleExp, List<PageItem> list) {
		// A null expression, or a null or empty page item map, adds nothing.
		if(ruleExp==null){
			return;
		}
		Map<String, PageItem> map=ruleExp.getPageItemMap();
		addPageitemFromMapList(list, map);
	}

	/**
	 * add the PageItems held in obj (the values of a Map, or a List) to list;
	 * null items and items already in list are skipped.
	 * 
	 * @param list
	 *            to fill pageItem.
	 * @param obj
	 *            Map or List of PageItem
	 */
	public static void addPageitemFromMapList(List<PageItem> list,Object obj) {
		// The runtime type decides the traversal. A Map contributes its values and a List its
		// elements; any other object is ignored without error. The casts are unchecked, so the
		// elements must be PageItems.
		if (obj == null) {
			return;
		}else{		
			if(obj instanceof Map){
				if(((Map)obj).isEmpty()){
					return;
				}
				for (PageItem item : ((Map<String, PageItem>)obj)
						.values()) {
					addPageItem(item, list);
				}
				return;
			}else if(obj instanceof List){
				if(((List)obj).size()==0){
					return;
				}
				for(PageItem item:((List<PageItem>)obj)){
					addPageItem(item,list);
				}
				return;
			}
		}
	}

	/**
	 * add item to list unless item==null or it is already contained in list;
	 * 
	 * @param item
	 * @param list
	 */
	public static void addPageItem(PageItem item,List<PageItem> list){
		// Duplicates are detected with List.contains, which means PageItem.equals and a linear
		// scan of the list on every call.
		if(item==null){
			return;
		}
		if(!list.contains(item)){
			list.add(item);
		}
	}
	
	/**
	 * Typed variant of getItemList with different coverage. A System's own pages are visited only
	 * when it has no subsystems, and blocks append their items without the duplicate check, so an
	 * item reached twice appears twice.
	 */
	public static void getItemListFromSystem(System sys,List<PageItem> list){
		if(sys!=null){
			Map<String, SubSystem> subs=sys.getSubSystems();
			if(subs!=null&&!subs.isEmpty()){
				for(SubSystem sub:subs.values()){
					getItemListFromSubSystem(sub,list);
				}
			}else{
				Map<String, Page> pages=sys.getPages();
				if(pages!=null&&!pages.isEmpty()){
					for(Page page : pages.values()){
						getItemListFromPage(page,list);
					}
				}
			}
		}
	}
	
	/**
	 * A null subsystem or an empty page map adds nothing; each page is walked down through its
	 * view pages.
	 */
	public static void getItemListFromSubSystem(SubSystem sub,List<PageItem> list){
		if(sub!=null){
			Map<String, Page> pages=sub.getPages();
			if(pages!=null&&!pages.isEmpty()){
				for(Page page : pages.values()){
					getItemListFromPage(page,list);
				}
			}
		}
	}
	
	/**
	 * Each view page of the page is walked to its blocks; a null page or a missing view map adds
	 * nothing.
	 */
	public static void getItemListFromPage(Page page,List<PageItem> list){
		if(page!=null){
			Map<String, ViewPage> views=page.getViewPages();
			if(views!=null&&!views.isEmpty()){
				for(ViewPage view:views.values()){
					getItemListFromViewPage(view,list);
				}
			}
		}
	}
	
	public static void getItemListFromViewPage(ViewPage view,List<PageItem> list){
		if(view!=null){
			Map<String, PageItemBlock> blocks=view.getPageItemBlocks();
			if(blocks!=null&&!blocks.isEmpty()){
				for(PageItemBlock block:blocks.values()){
					getItemListFromPageItemBlock(block,list);
				}
			}
		}
	}
	
	/**
	 * Appends every item in value order with no duplicate check, unlike addPageItem.
	 */
	public static void getItemListFromPageItemBlock(PageItemBlock block,List<PageItem> list){
		if(block!=null){
			Map<String, PageItem> items=block.getPageItems();
			if(items!=null&&!items.isEmpty()){
				for(PageItem item:items.values()){
					list.add(item);
				}
			}
		}
	}

	/**
	 * find out the pageItems referenced in the expression
	 * 
	 * @param exp
	 * @param itemList
	 * @param flg,flg be set value "column" will check for column; set value "page" 
	 * will check for pageItem in itemList.
	 * @return pageItem list with all available pageItem objects
	 * @throws SSGException
	 */
	public static List<PageItem> getPageItemsFromExpression(String exp,
			List<PageItem> itemList,String flg) throws SSGException {
		// Tokenizes exp with references resolved according to flg and returns, in token order, the
		// element of each token typed PAGE_ITEM. In "page" mode a token gets that type only when
		// an item in itemList matched it. A null or empty exp yields an empty list.
		List<PageItem> list = new ArrayList<PageItem>();
		if (StringUtil.isNotNull(exp)) {
			List<SqlToken> listToken = ElementUtil.getSqlTokenListFromExpression(exp, itemList,flg);
			for (SqlToken token : listToken) {
				TokenType tokenType = token.getTokenType();
				if (tokenType == TokenType.PAGE_ITEM) {
					list.add((PageItem) token.getElement());
				}
			}
			return list;
		}
		return list;
	}
	
	public static PageItem getPageItemByName(String name,Element baseEle){
		PageItem ret=null;
		List<PageItem> itemList=new ArrayList<PageItem>();
		String blockTitleIn="";
		String itemName="";
		// The name is split on dots. "Header.Amount" gives block title "Header" and item name
		// "Amount". A plain "Amount" has no block title, so only blocks whose title is empty are
		// searched. Any part after the second is ignored. name must not be null.
		String []nameArray=name.split("\\.");
		int len=nameArray.length;
		if(len>1){
			blockTitleIn=nameArray[0];
			itemName=nameArray[1];
		}else if(len==1){
			itemName=nameArray[0];
		}
		// The element must sit below a ViewPage, because the blocks are read from the view found
		// here.
		ViewPage view=getViewPageByElement(baseEle);
		String blockTitle="";
		Map<String, PageItemBlock> blocks=view.getPageItemBlocks();
		if(blocks!=null&&!blocks.isEmpty()){
			for(PageItemBlock block:blocks.values()){
				blockTitle=block.getTitle();
				if(StringUtil.isNotNull(blockTitleIn)){
					if(!blockTitleIn.equals(blockTitle)){
						continue;
					}
				}else{
					if(StringUtil.isNotNull(blockTitle)){
						continue;
					}
				}
				// itemList is shared across blocks and getItemList only appends to it, so each
				// scan covers the items of every block that has passed the title filter so far.
				getItemList(block,itemList);
				if(StringUtil.isNotNull(itemName)&&itemList!=null&&!itemList.isEmpty()){
					for(PageItem item:itemList){
						String itemNameTrim=itemName.trim();
						// The trimmed item name matches on display name, second display name or
						// internal name.
						if(itemNameTrim.equals(item.getDisplayName())||itemNameTrim.equals(item.getDisplayName2())
								||itemNameTrim.equals(item.getName())){
							ret=item;
							break;
						}
					}
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * find out the Columns referenced in the expression by name or display name
	 * 
	 * @param exp
	 * @return list with all available column objects
	 * @throws SSGException
	 */
	public static List<Column> getColumnsFromExpression(String exp,List<PageItem> itemList,String flg)
			throws SSGException {
		// Returns, in token order, the Column bound to each DB_COLUMN token. The null check drops
		// DB_COLUMN tokens that were left without an element.
		List<Column> list = new ArrayList<Column>();
		if (StringUtil.isNotNull(exp)) {
			List<SqlToken> listToken = ElementUtil.getSqlTokenListFromExpression(exp, itemList, flg);
			for (SqlToken token : listToken) {
				Element tokenEle = token.getElement();
				if (tokenEle!=null
						&& token.getTokenType() == TokenType.DB_COLUMN) {
					list.add((Column) tokenEle);
				}
			}

			return list;
		}
		return list;
	}
	
	/**
	 * according parameter set, translate column references in the expression to
	 * "tableName.columnName"; translate page item references to the item name;
	 * other tokens with a resolved element keep their original text.
	 * 
	 * @param exp
	 * @param itemList page items to resolve page item references against
	 * @param flg ,using value "column "or "page", when using "column",will
	 *                               check for column otherwise check for page item in itemList.
	 * @return translated expression
	 * @throws SSGException
	 */
	public static String getEnExpression(String exp,List<PageItem> itemList,String flg)
			throws SSGException{
		// Only tokens that carry an element are written, and they are joined with no separator, so
		// an unresolved reference and its text disappear from the result. Page items are written
		// by internal name, and columns as table name, a dot and column name.
		List<SqlToken> listToken=getSqlTokenListFromExpression(exp, itemList, flg);
		StringBuilder buffer=new StringBuilder();
		for(SqlToken token:listToken){
			TokenType tokenType=token.getTokenType();
			Element tokenElement=token.getElement();
			if (tokenElement != null) {
				if (tokenType == TokenType.PAGE_ITEM) {				
					buffer.append(tokenElement.getName());
				} else if (tokenType == TokenType.DB_COLUMN) {
					Column column = (Column) tokenElement;
					// The column must have a table. Only the table name, not the schema, prefixes
					// the column.
					String tableName = column.getSelfTable().getName();
					buffer.append(tableName).append(".").append(
							tokenElement.getName());
				} else {
					buffer.append(token.getName());
				}
			}
		}
		return buffer.toString();
	}
	
	
	/**
	 * get SqlToken list from expression
	 * 
	 * @param expression
	 * @return SqlToken list
	 * @throws SSGException
	 */
	public static List<SqlToken> getSqlTokenListFromExpression(
			String expression,List<PageItem> itemList,String flg) throws SSGException {
		// check runs before getTokenList, and the returned tokens are annotated in place and
		// handed back as they are.
		SqlCompiler compiler = new SqlCompiler();
		compiler.check(expression);
		List<SqlToken> list = compiler.getTokenList();
		// The label lets a column match jump straight to the next token, skipping the rest of the
		// column scan.
		TokenLoop: for (SqlToken token : list) {
			String tokenName=token.getName();	
			if(StringUtil.isNull(tokenName)){
				continue;
			}
			// In "column" mode the token is retyped DB_COLUMN before the lookup, so it keeps that
			// type even when no table or column matches. With a flg other than "column" or "page",
			// tokens are returned as the compiler produced them.
			if(StringUtil.isNotNull(flg)&&flg.equals("column")){
				token.setTokenType(SqlToken.TokenType.DB_COLUMN);
				String columnName="";
				String columnDisplayName="";
				String schemaExp="";
				String tabExp="";
				String colExp="";
				// getTokenExp drops empty segments, so "T..C" counts as two parts. Two parts are
				// read as table.column and three as schema.table.column. Any other count is only
				// logged, and the schema and table names stay empty.
				List<String> exps=getTokenExp(tokenName, ".");
				int len=exps.size();
				if(len==2){
					if(StringUtil.isNotNull(exps.get(0))){
						tabExp=exps.get(0).trim();
					}
					if(StringUtil.isNotNull(exps.get(1))){
						colExp=exps.get(1).trim();
					}
				}else if(len==3){
					if(StringUtil.isNotNull(exps.get(0))){
						schemaExp=exps.get(0).trim();
					}
					if(StringUtil.isNotNull(exps.get(1))){
						tabExp=exps.get(1).trim();
					}
					if(StringUtil.isNotNull(exps.get(2))){
						colExp=exps.get(2).trim();
					}
				}else{
					logger.error(com.st.ssg.core.Message.getMessage(
							"element.E0006",expression));
				}
				
				Table currentTable=getTableByExp(schemaExp,tabExp);
				if(currentTable==null){
					continue;
				}
				Map<String, Column> colMap=currentTable.getColumns();
				for(Column column:colMap.values()){
					// Both the column name and its display name are trimmed before comparing;
					// colExp was already trimmed when the token was split.
					columnName=column.getName().trim();
					columnDisplayName=column.getDisplayName().trim();
					if(colExp.equals(columnName)||colExp.equals(columnDisplayName)){
						token.setElement(column);
						continue TokenLoop;
					}
				}
			}else if(StringUtil.isNotNull(flg)&&flg.equals("page")){
				// In "page" mode the first item whose name, display name or second display name
				// equals the trimmed token wins; itemList must not be null here.
				for (PageItem item : itemList) {
					String expTrim=tokenName.trim();
					if (item.getName().equals(expTrim)||
							item.getDisplayName().equals(expTrim)||
							expTrim.equals(item.getDisplayName2())) {
						token.setElement(item);
						token.setTokenType(TokenType.PAGE_ITEM);
						// The fallback applies only to items with an id. Their direct parent is
						// treated as a PageItemBlock, and "blockTitle.displayName" is compared
						// with the token, using the second display name when the first is empty.
						// Example: an item displayed as "Amount" in block "Header" matches the
						// token "Header.Amount".
						break;
					}else if(item!=null&&StringUtil.isNotNull(item.getId())){
						// match "blockTitle.displayName" against the item's parent block
						ElementIF superEle=SSGContainer.getSuperElement(item, 1);
						String blockName=((PageItemBlock) superEle).getTitle();
						if(StringUtil.isNotNull(blockName)){
							String displayName=item.getDisplayName();
							if(StringUtil.isNull(displayName)){
								displayName=item.getDisplayName2();
							}							
							String tmpItemName=new StringBuilder(blockName).append(".").append(displayName).toString();
							if(tmpItemName.equals(expTrim)){
								token.setElement(item);
								token.setTokenType(TokenType.PAGE_ITEM);
								break;
							}
						}
					}
				}
			}			
		}
		return list;
	}

	/**
	 * Flattens every column of every table registered in SSGContainer, in map iteration order.
	 */
	public static List<Column> getColumnList() {
		List<Column> list = new ArrayList<Column>();
		Map<String, Table> tables=SSGContainer.getTableMap();
		for(Table tab:tables.values()){
			for(Column col:tab.getColumns().values()){
				list.add(col);
			}
		}
		return list;
	}
	
	/**
	 * get current schema
	 * 
	 * @param key
	 *            the name or the display name of schema name.
	 * @return
	 */
	public static Schema getSchema(String key) {
		// The key is trimmed and compared with the trimmed schema name or the untrimmed display
		// name. The first match in map order wins, and a null or empty key returns null.
		Schema ret = null;
		if (StringUtil.isNotNull(key)) {
			Map<String, Schema> schemas = SSGContainer.getSchemaMap();
			for (Schema schema : schemas.values()) {
				String name = schema.getName().trim();
				String displayName = schema.getDisplayName();
				if (key.trim().equals(name)
						|| key.trim().equals(displayName)) {
					ret = schema;
					break;
				}
			}
		}
		return ret;
	}
	
	/**
	 * get table object with underling name or display name with optional schema
	 * expression;
	 * 
	 * @param schemaExp name or display name of the schema, optional
	 * @param tableExp name or display name of the table
	 * @return table object
	 */
	public static Table getTableByExp(String schemaExp, String tableExp) {
		// The schema narrows the search only when it resolves to a schema with at least one table;
		// otherwise every table in SSGContainer is searched. The trimmed tableExp is matched
		// against table name or display name, and the first match wins.
		Schema schema = null;
		Table table = null;
		Map<String, Table> tables = null;
		if (StringUtil.isNotNull(tableExp)) {
			if (StringUtil.isNotNull(schemaExp)) {
				schema = ElementUtil.getSchema(schemaExp);
				if (schema != null) {
					tables = schema.getTables();
				}
			}
			if (tables == null || tables.size() == 0) {
				tables = SSGContainer.getTableMap();
			}
			if (tables != null) {
				for (Table tab : tables.values()) {
					String tabName = tab.getName();
					String tabDisplay = tab.getDisplayName();
					if (tableExp.trim().equals(tabName)
							|| tableExp.trim().equals(tabDisplay)) {
						table = tab;
						break;
					}
				}
			}
		}
		return table;
	}
	
	public static List<String> getTokenExp(String exp, String delim) {
		// StringTokenizer treats every character of delim as a separator and skips empty tokens,
		// so "a..b" split on "." gives [a, b]. exp must not be null.
		List<String> list = new ArrayList<String>();
		StringTokenizer tokenizer = new StringTokenizer(exp, delim);
		while (tokenizer.hasMoreTokens()) {
			list.add(tokenizer.nextToken());
		}
		return list;
	}
	
	public static List<PageItem> getPageItemFromRule(Rule rule){
		// When the rule has no input item, an empty list is returned.
		List<PageItem> itemList=new ArrayList<PageItem>();
		InputItem inputItem=rule.getInputItem();
		if(inputItem!=null){
			itemList=inputItem.getPageItemList();
		}
		return itemList;
	}
	
	public static List<Column> getColumnFromRule(Rule rule){
		// When the rule has no output item, an empty list is returned.
		List<Column> colList=new ArrayList<Column>();
		OutputItem outputItem=rule.getOutputItem();
		if(outputItem!=null){
			colList=outputItem.getColumnList();
		}
		return colList;
	}
	
	public static void setOutputItem(String expColumn,Rule rule) throws SSGException{
		// Columns are resolved in column mode, where the item list is never read, so null is
		// passed. Each column not already in the rule's output is added. When the rule has no
		// OutputItem, one is created at the first new column and named after that column.
		List<Column> outputItems=getColumnsFromExpression(expColumn,null,"column");
		if(outputItems==null||outputItems.size()<=0) return;
		List<Column> ruleColList=getColumnFromRule(rule);
		OutputItem outputItem=rule.getOutputItem();
		for(Column col:outputItems){
			if(!ruleColList.contains(col)){
				if(outputItem==null){
					outputItem=new OutputItem();
					outputItem.setName(col.getName());
					rule.setOutputItem(outputItem);
				}
				outputItem.addColumn(col);
			}
		}
	}
	
	public static void setInputItem(String expItem,List<PageItem> items,Rule rule) throws SSGException{
		// Mirror of setOutputItem for page items resolved in page mode against items. A missing
		// InputItem is created at the first new item and named after it.
		List<PageItem> inputItems=getPageItemsFromExpression(expItem,items,"page");
		if(inputItems==null||inputItems.size()<=0) return;
		List<PageItem> ruleItemList=getPageItemFromRule(rule);
		InputItem inputItem=rule.getInputItem();
		for(PageItem item:inputItems){
			if(!ruleItemList.contains(item)){
				if(inputItem==null){
					inputItem=new InputItem();
					inputItem.setName(item.getName());
					rule.setInputItem(inputItem);
				}
				inputItem.addPageItem(item);
			}
		}
	}
	
	public static void getViewPageItemListByElement(Element element,List<PageItem> items){
		// Climbs one parent at a time until it reaches a ViewPage; the loop ends only if the
		// element has a ViewPage ancestor.
		ElementIF superEle=SSGContainer.getSuperElement(element,1);
		while(!((superEle instanceof ViewPage))){
			superEle=SSGContainer.getSuperElement(superEle,1);
		}
		getItemList((ViewPage)superEle,items);
	}
	
	public static ViewPage getViewPageByElement(Element element){
		ViewPage view=null;
		// Same climb as above, but bounded. After the first parent lookup, at most 101 further
		// lookups are made, as count runs from 100 down to -1.
		ElementIF superEle=SSGContainer.getSuperElement(element,1);
		int count=100;
		while(!((superEle instanceof ViewPage))&&count>=0){
			superEle=SSGContainer.getSuperElement(superEle,1);
			count--;
		}
		// A null ancestor yields null.
		if(superEle!=null){
			view=(ViewPage)superEle;
		}
		return view;
	}
	
	public static Map<String,SystemConstant> getSystemConstantList(Element element,String flg) throws SSGException{
		// The flag "system" reads the System registered under the element's id, and "sub-system"
		// the SubSystem. Any other flag, a missing element or a missing constants holder returns a
		// new empty map.
		Map<String,SystemConstant> constants=new HashMap<String,SystemConstant>();
		SystemConstants sysConstants=null;
		if("system".equals(flg)){
			System sys=SSGContainer.getSystem(element.getId());
			if(sys!=null){
				sysConstants=sys.getSystemConstants();
			}
		}else if("sub-system".equals(flg)){
			SubSystem sub=SSGContainer.getSubSystem(element.getId());
			if(sub!=null){
				sysConstants=sub.getSubSystemConstants();
			}
		}
		if(sysConstants!=null){
			constants=sysConstants.getConstants();
		}
		return constants;
	}
	
	public static SystemConstant getSystemConstantByDisplayName(Element element,String key) throws SSGException{
		SystemConstant retConstant=null;
		// Lookup is by display name after all double quotes are stripped from key, so "\"RATE\""
		// and "RATE" both match a constant displayed as RATE. Sub-system constants are tried
		// first, and system constants only when none matched. key must not be null.
		Map<String,SystemConstant> constants=getSystemConstantList(element,"sub-system");
		if(constants!=null&&!constants.isEmpty()){
			SystemConstant constant;
			for(Object obj:constants.values()){
				constant=(SystemConstant)obj;
				String displayName=constant.getDisplayName();
				String constkey=key.replace("\"", "");
				if(StringUtil.isNotNull(constkey)){
					if(constkey.equals(displayName)){
						retConstant=constant;
						break;
					}
				}
			}
		}
		
		if(retConstant==null){
			constants=getSystemConstantList(element,"system");
			SystemConstant constant;
			if(constants!=null&&!constants.isEmpty()){
				for(Object obj:constants.values()){
					constant=(SystemConstant)obj;
					String displayName=constant.getDisplayName();
					String constkey=key.replace("\"", "");
					if(StringUtil.isNotNull(constkey)){
						if(constkey.equals(displayName)){
							retConstant=constant;
							break;
						}
					}
				}
			}
		}
		return retConstant;
	}

	
	public static void setSSGColumnTypeByName(Column column,String name) throws SSGException{
		// The database type is reached through the column's table, schema and database, each of
		// which must be present. name is compared case-insensitively with the SSG column types
		// registered for that database type. The id of the matched type must name a value that
		// SSGColumnTypes.valueOf accepts. When nothing matches, the column type is left unchanged.
		if(column!=null&&StringUtil.isNotNull(name)){
			Database db=column.getSelfTable().getSchema().getSefDatabase();
			String dbType=db.getDatabaseType().name();
			Map<String,SSGColumnType> map=SSGContainer.getDatabaseSSGColumnTypeMap(dbType);
			if(map!=null&&!map.isEmpty()){
				for(SSGColumnType type:map.values()){
					String colName=type.getName();
					if(name.toLowerCase().equals(colName.toLowerCase())){
						column.setType(SSGColumnTypes.valueOf(type.getId()));
						break;
					}
				}
			}
		}
	}
	
	public static void setConstants(Element baseElement,String xmlFile) throws SSGException{
		try{
			SystemConstants constants=null;
			// Only a SubSystem or a System receives constants; for any other element the method
			// returns without changes. The holder and both maps are created when absent and
			// cleared when present, so each call replaces the previous contents instead of
			// merging, and a missing file leaves both maps empty.
			if(baseElement instanceof SubSystem){
				constants=((SubSystem)baseElement).getSubSystemConstants();
				if(constants==null){
					constants=new SystemConstants();
					((SubSystem)baseElement).setSubSystemConstants(constants);
				}
			}else if(baseElement instanceof System){
				constants=((System)baseElement).getSystemConstants();
				if(constants==null){
					constants=new SystemConstants();
					((System)baseElement).setSystemConstants(constants);
				}
			}
			if(constants==null) return;
			Map<String,SystemConstant> constantMap=constants.getConstants();
			if(constantMap==null){
				constantMap=new HashMap<String,SystemConstant>();
				constants.setConstants(constantMap);
			}else{
				constantMap.clear();
			}
			Map<String,SystemConstantFormatter> formatterMap=constants.getFormatters();
			if(formatterMap==null){
				formatterMap=new HashMap<String,SystemConstantFormatter>();
				constants.setFormatters(formatterMap);
			}else{
				formatterMap.clear();
			}
			if(xmlFile!=null&&xmlFile.trim().length()>0){
				// The path is the project element base path with xmlFile appended directly; no
				// separator is inserted.
				String filePath=new StringBuilder(String.valueOf(SSGUtil.getProjectElementBasePath())).append(xmlFile).toString();
				if(SSGUtil.checkFileExist(filePath)){
					Document doc=XMLParse.createDocument(filePath);
					String xmlBase=addSlash(doc.getRootElement().getName());
					String key=new StringBuilder(String.valueOf(xmlBase)).append(addSlashLeft("constants","constant")).toString();
					// The XPath is built from the root element name plus the constants and
					// constant names. Each selected node is re-serialized into its own Document,
					// so getNodeAttribute and getInstanceAll read it as a standalone root.
					List<org.dom4j.Element> list=doc.selectNodes(key);
					if(list!=null){
						xmlBase=addSlash("constant");
						org.dom4j.Element element;
						Document document;
						String id;
						for(Object obj:list){
							element=(org.dom4j.Element)obj;
							document=getDocument(element.asXML());
							id=getNodeAttribute(document,xmlBase,".","id");
							SystemConstant constant=SystemConstant.getInstanceAll(document);
							// Constants are keyed by their id attribute, both in this map and in
							// SSGContainer's registry; a repeated id overwrites the earlier entry
							// in this map.
							constantMap.put(id,constant);
							SSGContainer.addSystemConstantMap(id, constant);
						}
					}
					xmlBase=addSlash(doc.getRootElement().getName());
					key=new StringBuilder(String.valueOf(xmlBase)).append(addSlashLeft("formatters","formatter")).toString();
					list=doc.selectNodes(key);
					if(list!=null){
						xmlBase=addSlash("formatter");
						org.dom4j.Element element;
						Document document;
						String id;
						for(Object obj:list){
							element=(org.dom4j.Element)obj;
							document=getDocument(element.asXML());
							id=getNodeAttribute(document,xmlBase,".","id");
							SystemConstantFormatter formatter=SystemConstantFormatter.getInstanceAll(document);
							// Formatters go only into the holder's map and are not registered in
							// SSGContainer.
							formatterMap.put(id,formatter);
						}
						
					}
				}else{
					logger.error(com.st.ssg.core.Message.getMessage("element.E0004","constant",filePath));
				}
			}	
		} catch (DocumentException ex) {
			// XML parse failures are wrapped as SSGElementException with message key
			// element.E0002.
			throw new SSGElementException(ex,
					"element.E0002", "business-item");
		}
	}
	
	public static void setSourceFormatters(Element baseElement,String xmlFile) throws SSGException{
		try{
			SystemSourceFormatters systemSourceFormatters=null;
			// baseElement must be a System, or the cast fails. The source-category formatters are
			// rebuilt the way setConstants rebuilds constants: the map is cleared, then filled
			// with one entry per selected node, keyed by its id.
			systemSourceFormatters=((System)baseElement).getSystemFormatters();
			if(systemSourceFormatters==null){
				systemSourceFormatters=new SystemSourceFormatters();
				((System)baseElement).setSystemFormatters(systemSourceFormatters);
			}
			Map<String,SystemSourceCategoryFormatter> sourceCategoryFormatterMap=systemSourceFormatters.getFormatters();
			if(sourceCategoryFormatterMap==null){
				sourceCategoryFormatterMap=new HashMap<String,SystemSourceCategoryFormatter>();
				systemSourceFormatters.setFormatters(sourceCategoryFormatterMap);
			}else{
				sourceCategoryFormatterMap.clear();
			}
			if(xmlFile!=null&&xmlFile.trim().length()>0){
				String filePath=new StringBuilder(String.valueOf(SSGUtil.getProjectElementBasePath())).append(xmlFile).toString();
				if(SSGUtil.checkFileExist(filePath)){
					Document doc=XMLParse.createDocument(filePath);
					String xmlBase=addSlash(doc.getRootElement().getName());
					String key=new StringBuilder(String.valueOf(xmlBase)).append(addSlashLeft("source-categories","source-category")).toString();
					List<org.dom4j.Element> list=doc.selectNodes(key);
					if(list!=null){
						xmlBase=addSlash("source-category");
						org.dom4j.Element element;
						Document document;
						String id;
						for(Object obj:list){
							element=(org.dom4j.Element)obj;
							document=getDocument(element.asXML());
							id=getNodeAttribute(document,xmlBase,".","id");
							SystemSourceCategoryFormatter formatter=SystemSourceCategoryFormatter.getInstanceAll(document);
							sourceCategoryFormatterMap.put(id,formatter);
						}
					}
				}else{
					logger.error(com.st.ssg.core.Message.getMessage("element.E0004","constant",filePath));
				}
			}	
		} catch (DocumentException ex) {
			throw new SSGElementException(ex,
					"element.E0002", "source-category");
		}
	}
	
	public static void setInputItemOutputItemFromRuleExpression(Rule rule, RuleExpression ruleExp){
		// A missing input or output item is created with an id derived from the rule id, so for
		// rule id "r1" the ids are "r1.input_item" and "r1.output_item". Every page item and
		// column held by the expression is then added to them. ruleExp must not be null.
		InputItem input = rule.getInputItem();
		OutputItem output = rule.getOutputItem();
		if (input == null) {
			input = new InputItem();
			String inputId = new StringBuilder(String.valueOf(rule.getId())).append(".").append("input-item".replace("-", "_"))
					.toString();
			input.setId(inputId);
			rule.setInputItem(input);
		}
		if (output == null) {
			output = new OutputItem();
			String outputId = new StringBuilder(String.valueOf(rule.getId())).append(".").append("output-item".replace("-", "_"))
					.toString();
			output.setId(outputId);
			rule.setOutputItem(output);
		}
		Map<String, PageItem> items = ruleExp.getPageItemMap();
		if (items != null && !items.isEmpty()) {
			for (PageItem item : items.values()) {
				input.addPageItem(item);
			}
		}
		
		Map<String, Column> columns = ruleExp.getColumnMap();
		if (columns != null && !columns.isEmpty()) {
			for (Column column : columns.values()) {
				output.addColumn(column);
			}
		}
	}
	
	public static Database getDatabaseByElement(Element element){
		// A null element yields null. A failed system lookup is logged as a warning and also
		// yields null.
		Database db=null;
		if(element!=null){
			try {
				System sys=SSGContainer.getSystem(element.getId());
				db=sys.getDatabase();
			} catch (SSGElementException ex) {
				logger.warn(com.st.ssg.core.Message.getMessage("element.E0008", ex.getMessage()));
			}
		}
		return db;
	}
	
	public static Map<String,Page> getPagesAll(String baseElementId) throws SSGElementException{
		// Every subsystem's pages are merged into the map returned by the System; a subsystem page
		// with the same key as an existing entry replaces it.
		System sys=SSGContainer.getSystem(baseElementId);
		Map<String,Page> pages=sys.getPages();
		Map<String,SubSystem> subs=sys.getSubSystems();
		if(subs!=null&&!subs.isEmpty()){
			for(SubSystem sub:subs.values()){
				Map<String,Page> subPages=sub.getPages();
				if(subPages!=null&&!subPages.isEmpty()){
					pages.putAll(subPages);
				}
			}
		}
		return pages;
	}
	
	public static void setAttriFromBusiness(PageItem pageItem,String businessItemId){
		if(StringUtil.isNull(businessItemId)) return;
		BusinessPageItem bItem=SSGContainer.getBusinessPageItem(businessItemId);
		if(bItem==null) return;
	}
	
	public static Column getColumnByName(String elementId,String colName) throws SSGElementException{
		// A null or empty argument returns null. Only the default schema of the system's database
		// is searched, in map order. The first column whose name or display name equals the
		// trimmed colName is returned, and the outer break stops at the first table that has a
		// match.
		if(StringUtil.isNull(colName)||StringUtil.isNull(elementId)) return null;
		Column colRet=null;
		String colNm=colName.trim();
		System sys=SSGContainer.getSystem(elementId);
		Database db=sys.getDatabase();
		Schema schema=db.getDefaultSchema();
		if(schema!=null){
			for(Table table:schema.getTables().values()){
				for(Column column:table.getColumns().values()){
					if(colNm.equals(column.getName())||colNm.equals(column.getDisplayName())){
						colRet=column;
						break;
					}
				}
				if(colRet!=null) break;
			}
		}
		return colRet;
	}

}
