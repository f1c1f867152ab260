/*
 * Builds an id-to-text map that the detail spec generator stores in SSGContainer. getInfo walks
 * every view page of the page and fills the map from three sources. Page items get the
 * table.column names of their rule's output columns. Event next-page infos and checks get their
 * items' display names joined with commas. Each check's method id gets the method's display name.
 * Every helper skips an id that is already in the map, except for method ids, so the first entry
 * written for an id normally wins.
 */
package com.st.ssg.generator.spec;

import com.st.ssg.com.util.ConstIF;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.element.com.Method;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.page.Check;
import com.st.ssg.element.page.Event;
import com.st.ssg.element.page.EventNextPageInfo;
import com.st.ssg.element.page.Page;
import com.st.ssg.element.page.PageItem;
import com.st.ssg.element.page.PageItemBlock;
import com.st.ssg.element.page.ViewPage;
import com.st.ssg.element.rule.OutputItem;
import com.st.ssg.element.rule.Rule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p><b>処理概要</b>:
 * <br>
 * 設計書の生成時に設計書の拡張オブジェクトです。<br>
 * </p>
 */
public class InfoExtraction implements ConstIF {
	
	private Page page;
	/**
	 * Shared by all three helpers and returned as is by getInfo, so calling getInfo again adds to
	 * the same map.
	 */
	private Map<String, String> infoMap = new HashMap<>();
	
	/**
	 * コンストラクタ
	 * @param page 情報を抽出するPage。
	 */
	public InfoExtraction(
		Page page
	) {
		super();
		this.page = page;
	}
	
	/**
	 * 設計書生成に必要な情報を抽出する。<br>
	 * 情報は<ID，情報値>のように保存する。<br>
	 */
	public Map<String, String> getInfo() {
		Map<String, ViewPage> mapViewPage = page.getViewPages();
		for (ViewPage vp : mapViewPage.values()) {
			// Null view pages are skipped. For a view page with no item blocks, the page-item step
			// is skipped but its events and checks are still read.
			if (vp == null) {
				continue;
			}
			
			// PageItemを検査する。
			Map<String, PageItemBlock> itemBlockMap = vp.getPageItemBlocks();
			if (itemBlockMap != null) {
				for (PageItemBlock block : itemBlockMap.values()) {
					getInfoFromPageItems(block.getPageItems());
				}
			}
			
			// Eventを検査する。
			getInfoFromEvents(vp.getEvents());
			
			// Checkを検査する。
			getInfoFromChecks(vp.getChecks());
		}
		return infoMap;
	}

	private void getInfoFromPageItems(Map<String, PageItem> map) {
		// A page item gets no entry when it has no rule, no output item, or a null or empty column
		// list.
		for (PageItem item : map.values()) {
			String id = item.getId();
			if (infoMap.containsKey(id)) {
				continue;
			}
			Rule rule = item.getRule();
			if (rule == null) {
				continue;
			}
			OutputItem outputItem = rule.getOutputItem();
			if (outputItem != null) {
				List<Column> colList = outputItem.getColumnList();
				if (colList == null || colList.size() <= 0) {
					continue;
				}
				
				// i counts only the columns that were appended, so null columns never cause a
				// stray comma. For example, USER.ID, null and USER.NAME yield "USER.ID,USER.NAME".
				StringBuilder sb = new StringBuilder();
				int i = 0;
				for (Column col : colList) {
					if (col != null) {
						String tableName = col.getSelfTable().getName();
						String colName = col.getName();
						if (i != 0) {
							sb.append(",");
						}
						sb.append(tableName).append(".").append(colName);
						i++;
					}
				}
				infoMap.put(id, sb.toString());
			}
		}
	}

	private void getInfoFromEvents(Map<String, Event> map) {
		// Each next-page info is keyed by its own id. An empty parameter map still writes an empty
		// string.
		for (Event event : map.values()) {
			Map<String, EventNextPageInfo> nextInfos = event
				.getEventNextPageInfos();
			if (nextInfos == null) {
				continue;
			}
			for (EventNextPageInfo nextInfo : nextInfos.values()) {
				if (infoMap.containsKey(nextInfo.getId())) {
					continue;
				}
				Map<String, PageItem> itemMap = nextInfo.getNextParameters();
				if (itemMap != null) {
					StringBuffer strBuf = new StringBuffer();
					// パラメータをひとつずつINFOに保存するロジック。
					int i = 0;
					for (PageItem item : itemMap.values()) {
						// The display name falls back to displayName2 when StringUtil.isNull
						// rejects it. For example, parameters named Name and Age yield "Name,Age".
						String displayName = item.getDisplayName();
						if (StringUtil.isNull(displayName)) {
							displayName = item.getDisplayName2();
						}
						if (i != 0) {
							strBuf.append(",").append(displayName);
						} else {
							strBuf.append(displayName);
						}
						i++;
					}
					infoMap.put(nextInfo.getId(), strBuf.toString());
				}
			}
		}
	}

	private void getInfoFromChecks(Map<String, Check> map) {
		// A check whose item map is null gets no entry, and neither does its method.
		for (Check check : map.values()) {
			// チェック対象項目情報の作成。
			Map<String, PageItem> itemMap = check.getItems();
			if (itemMap != null) {
				if (infoMap.containsKey(check.getId())) {
					continue;
				}
				StringBuffer strBuf = new StringBuffer();
				// パラメータをひとつずつINFOに保存するロジック。
				int i = 0;
				for (PageItem item : itemMap.values()) {
					String displayName = item.getDisplayName();
					if (StringUtil.isNull(displayName)) {
						displayName = item.getDisplayName2();
					}
					if (i != 0) {
						strBuf.append(",").append(displayName);
					} else {
						strBuf.append(displayName);
					}
					i++;
				}
				infoMap.put(check.getId(), strBuf.toString());
				// 関数情報の作成。
				Method method = check.getCheckMethod();
				if (method != null) {
					infoMap.put(method.getId(), method.getDisplayName());
				}
			}
		}
	}

}
