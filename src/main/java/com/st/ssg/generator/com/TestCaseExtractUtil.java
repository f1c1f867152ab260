/*
 * Static helpers that collect elements from the page, system and rule model for building test
 * cases. Some helpers search for one element: the abnormal data for a page item type, or the event
 * containing a page item. Others gather checks and events from a page's views, or accumulate the
 * columns a rule set references into a caller-owned list without duplicates. The rest group
 * columns and page items into insertion-ordered maps by table or block. Each helper returns an
 * empty result or null for null or empty input, and none keeps state between calls.
 */
package com.st.ssg.generator.com;

import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.com.ElementUtil;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.db.Table;
import com.st.ssg.element.page.Check;
import com.st.ssg.element.page.Event;
import com.st.ssg.element.page.Page;
import com.st.ssg.element.page.PageItem;
import com.st.ssg.element.page.PageItemBlock;
import com.st.ssg.element.page.ViewPage;
import com.st.ssg.element.rule.OutputItem;
import com.st.ssg.element.rule.Rule;
import com.st.ssg.element.rule.RuleExpression;
import com.st.ssg.element.system.TacitCheckAbnormalDatas;
import com.st.ssg.generator.spec.test.TableUnit;
import com.st.ssg.generator.spec.test.TestCase;
import com.st.ssg.generator.spec.test.TestPattern;
import com.st.ssg.generator.spec.test.TestPatternUnit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * テストケース作成用の要素抽出ユーティリティ
 */
public final class TestCaseExtractUtil {

	private TestCaseExtractUtil() {
		
	}
	
	/**
	 * Scans the system's abnormal data in map order and returns the first whose type equals the
	 * given one. A null type, absent data or no match returns null.
	 */
	public static TacitCheckAbnormalData getTacitCheckAbnormalDataByPageItemType(ElementIF.PageItemType type,
			com.st.ssg.element.system.System sys) {
		TacitCheckAbnormalData ret = null;
		if (type == null) {
			return ret;
		}
		
		TacitCheckAbnormalDatas tacitDatas = sys.getTacitCheckAbnormalDatas();
		if (tacitDatas == null) {
			return ret;
		}
		
		Map<String, TacitCheckAbnormalData> map = tacitDatas.getTacitCheckAbnormalDatas();
		if (map != null && !map.isEmpty()) {
			for (TacitCheckAbnormalData data : map.values()) {
				if (type == data.getType()) {
					ret = data;
					break;
				}
			}
		}
		return ret;

	}
	
	/**
	 * 画面項目と同じ名前の項目を含む、所属ビュー画面のイベントを取得
	 *
	 * @param item
	 * @return 該当イベント、なければnull
	 */
    public static Event getEventByPageItem(PageItem item) {
    	Event ret = null;
    	if (item == null) {
    		return ret;
    	}
	    // The owning view is resolved from the item's element hierarchy, and only that view's
	    // events are searched.
	    ViewPage viewPage = ElementUtil.getViewPageByElement(item);
	    
	    Map<String, Event> events = viewPage.getEvents();
	    if (events != null && !events.isEmpty()) {
	    	for (Event event : events.values()) {
	    		List<PageItem> items = new ArrayList<PageItem>();
	    		// ElementUtil fills the list with the event's page items, so matching is done on
	    		// that collected list.
	    		ElementUtil.getItemList(event, items);
	    		boolean flg = false;
	    		if (items != null && items.size() > 0) {
	    			for (PageItem it : items) {
	    				// Matches by name, not identity, so any item with the same name in an
	    				// event counts. The first event in map order with a match wins.
	    				if (item.getName().equals(it.getName())) {
	    					ret = event;
	    					flg = true;
	    					break;
	    				}
	    			}
	    		}
	    		// The flag carries the inner match out, so the outer loop also stops at the first
	    		// matching event.
	    		if (flg) {
	    			break;
	    		}
	    	}
	    }
    	
    	return ret;
    }
    
	
	/**
	 * 要素のチェック定義取得
	 * ・画面の場合、全ビュー画面のチェック定義
	 * ・ビュー画面の場合、そのチェック定義
	 *
	 * @param element
	 * @return
	 */
    public static Map<String, Check> getChecksFromElement(Element element) {
    	// Starts empty, so a null element or one that is neither a Page nor a ViewPage yields an
    	// empty map.
    	Map<String, Check> checks = new LinkedHashMap<String, Check>();
    	if (element != null && element instanceof Page) {
    		Page page = (Page) element;
    		
    		Map<String, ViewPage> views = page.getViewPages();
    		if (views != null && !views.isEmpty()) {
    			for (ViewPage view : views.values()) { 
    				// Checks from all views are merged into one map; a check key shared by two
    				// views keeps the later view's check.
    				checks.putAll(view.getChecks());
    			}
    		}
		} else if (element != null && element instanceof ViewPage) {
			ViewPage view = (ViewPage) element;
			// For a view, the map from getChecks is returned instead of the new one, so no merging
			// happens.
			checks = view.getChecks();
		}
		return checks;
    }
    
	
	/**
	 * 画面の全ビュー画面のイベント定義取得
	 * 
	 * @param page
	 * @return
	 */
    public static List<Event> getEventFromPage(Page page) {
    	List<Event> retLists = new ArrayList<Event>();
    	if (page != null) {
    		Map<String, ViewPage> views = page.getViewPages();
    		if (views != null && !views.isEmpty()) {
    			for (ViewPage view : views.values()) {
    				Map<String, Event> events = view.getEvents();
    				if (events != null && !events.isEmpty()) {
    					// Events are appended view by view in map order; the same event reachable
    					// from two views appears twice.
    					retLists.addAll(events.values());
    				}
    			}
    		}
    	}

    	return retLists;
    }

    
    /**
	 * カラム一覧から、テーブル名ごとのテーブルカラム情報を作成
	 * 
	 * @param columns
	 * @return
	 */
    public static Map<String, TableUnit> getTableUnitMapByColumnList(List<Column> columns) {
    	// Groups columns by their table's name, keeping first-seen table order. For example,
    	// columns A.x, B.y, A.z give A with x and z, then B with y.
    	Map<String, TableUnit> map = new LinkedHashMap<String, TableUnit>();
    	if (columns == null || columns.size() == 0) {
    		return map;
    	}
    	String tableName = "";
    	for (Column column : columns) {
    		Table selfTable = column.getSelfTable();
    		tableName = selfTable.getName();
    		TableUnit tableUnit = getTableUnitByTableName(tableName, map);
    		// Set on every column of the table, so the last column seen decides the unit's display
    		// name.
    		tableUnit.setDisplayName(selfTable.getDisplayName());
    		List<TestPatternUnit> columnUnits = tableUnit.getColumnUnits();
    		TestPatternUnit unit = new TestPatternUnit();
    		unit.setName(column.getName());
    		unit.setDisplayName(column.getDisplayName());
    		
    		columnUnits.add(unit);
    	}
    	
    	return map;
    }
    
    /**
     * Get-or-create: a missing table name gets a new unit that is registered in the map before
     * being returned.
     */
    private static TableUnit getTableUnitByTableName(String tableName, Map<String, TableUnit>  map) {
    	TableUnit tableUnit = map.get(tableName);
    	if (tableUnit == null) {
    		tableUnit = new TableUnit();
    		tableUnit.setName(tableName);
    		map.put(tableName, tableUnit);
    	}
    	return tableUnit;
    }
    
	/**
	 * 画面項目一覧を項目名ごとのテストパターン単位としてマップに設定
	 * 
	 * @param map
	 * @param list
	 */
    public static void setListItemToMapItem(Map<String, TestPatternUnit> map, List<PageItem> list) {
    	// Adds entries into the caller's map without clearing it; an item whose name is already a
    	// key replaces that entry.
    	if (list == null || list.size() == 0) {
    		return ;
    	}
    	for (PageItem item : list) {
    		TestPatternUnit unit = new TestPatternUnit();
    		unit.setName(item.getName());
    		unit.setDisplayName(item.getDisplayName());
    		
    		map.put(item.getName(), unit);
    	}
    	
    	return;
    }
    
    /**
     * Accumulates into the caller's list, so repeated calls add to earlier results while addColumn
     * keeps it free of duplicates.
     */
    public static void setColumnListFromRuleMap(Map<String, Rule> rules, List<Column> list) {
    	if (rules == null || rules.isEmpty()) {
    		return ;
    	}
    	for (Rule rule : rules.values()) {
    		getColumnListFromRule(rule, list);
    	}
    	
        return ;
    }
    
	/**
	 * Collects from the output item, then recursively from the referenced rule, then from five
	 * condition expressions. The referenced-rule chain must end, since no visited set stops the
	 * recursion.
	 */
	private static void getColumnListFromRule(Rule rule, List<Column> list) {
		OutputItem output = rule.getOutputItem();
    	if (output != null) {
    		List<Column> listColumn = output.getColumnList();
    		addColumnFromMapList(list, listColumn);
    	}
    	
    	// 参照ルール
    	Rule refRule = rule.getRefRule();
    	if (refRule != null) {
    		getColumnListFromRule(refRule, list);
    	}
    	
    	getColumnListFromRuleExpression(rule.getRuleExpression(), list);
    	getColumnListFromRuleExpression(rule.getApplicationExpression(), list);
    	getColumnListFromRuleExpression(rule.getUpdateConditionExp(), list);
    	getColumnListFromRuleExpression(rule.getDisplayConditionExp(), list);
    	getColumnListFromRuleExpression(rule.getValidConditionExp(), list);
	}
	
	private static void getColumnListFromRuleExpression(RuleExpression ruleExp, List<Column> list) {
		if (ruleExp == null) {
			return;
		}
		
		Map<String, Column> map = ruleExp.getColumnMap();
		addColumnFromMapList(list, map);
		
		return;
	}
	
	/**
	 * Accepts either a map, whose values are used, or a list; any other type adds nothing.
	 */
	private static void addColumnFromMapList(List<Column> list, Object obj) {
    	if (obj == null) {
    		return;
    	}
    	if (obj instanceof Map) {
    		if (((Map) obj).isEmpty()) {
    			return;
    		}
    		for (Column column : ((Map<String, Column>) obj).values()) {
    			addColumn(column, list);
    		}
    	} else if (obj instanceof List) {
    		if (((List) obj).size() == 0) {
    			return;
    		}
    		for (Column column :  (List<Column>) obj) {
    			addColumn(column, list);
    		}
    	}
	}

	private static void addColumn(Column column, List<Column> list) {
		if (column == null) {
			return;
		}
    	// Duplicates are detected with contains, so equality follows Column's equals and each
    	// check scans the whole list.
    	if (!list.contains(column)) {
    		list.add(column);
    	}
	}
    

	/**
	 * Groups page items by the id of the element one level above each item, keeping first-seen
	 * order. Every item's parent must be a PageItemBlock or the cast fails.
	 */
	public static Map<String, List<PageItem>> getBlockPageItemListByItemList(List<PageItem> list) {
		Map<String, List<PageItem>> map = new LinkedHashMap<String, List<PageItem>>();
		
		if (list == null || list.size() == 0) {
			return map;
		}
		for (PageItem item : list) {
			// 1階層上の親要素を画面ブロックとみなす
			PageItemBlock block = (PageItemBlock) SSGContainer.getSuperElement(item, 1);
			String blockId = block.getId();
			List<PageItem> itemList = map.get(blockId);
			if (itemList == null) {
				itemList = new ArrayList<PageItem>();
				map.put(blockId, itemList);
			}
			itemList.add(item);
		}
		
		
		return map;
	}

	/**
	 * Groups columns by their table's id rather than its name, in first-seen table order with
	 * columns in list order.
	 */
	public static Map<String, List<Column>> getTableColumnListByColumnList(List<Column> list) {
		Map<String, List<Column>> map = new LinkedHashMap<String, List<Column>>();
		if (list == null || list.size() == 0) {
			return map;
		}
		for (Column col : list) {
			Table tab = col.getSelfTable();
			String tabId = tab.getId();
			List<Column> columnList = map.get(tabId);
			if (columnList == null) {
				columnList = new ArrayList<Column>();
				map.put(tabId, columnList);
			}
			columnList.add(col);
		}
		return map;
	}
	
	/**
	 * Returns a newly constructed TestCase on each call; the pattern argument is not read.
	 */
	public static TestCase getInitTestCaseByTestPattern(TestPattern pattern) {
		TestCase ret = new TestCase();
		
		return ret;
	}
	
}
