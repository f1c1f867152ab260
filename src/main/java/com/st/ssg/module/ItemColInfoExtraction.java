/*
 * Collects ItemColInfoBean entries for every event reachable from a given element, walking from a
 * system or subsystem through its pages, view pages and events. For each event, SqlInfoExtraction
 * supplies the parsed SQL statements. Their selected column pairs become output beans, their
 * conditions become condition beans, and their update pairs become input beans. The constructor
 * sets the element, and getColItemInfoBeanList reads it on each call, rebuilding the list from
 * scratch every time.
 */
package com.st.ssg.module;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.Element;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.page.Event;
import com.st.ssg.element.page.Page;
import com.st.ssg.element.page.PageItem;
import com.st.ssg.element.page.ViewPage;
import com.st.ssg.element.system.SubSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ItemColInfoExtraction implements ExtractionIF{

	/** 対象エレメント */
	private Element element;

	/**
	 * コンストラクタ
	 * 
	 * @param element 対象エレメント
	 */
	public ItemColInfoExtraction(Element element) {
		setElement(element);
	}

	/**
	 * @return 項目カラム情報Beanリスト
	 * @throws SSGException 
	 */
	public List<ItemColInfoBean> getColItemInfoBeanList() throws SSGException {
		com.st.ssg.element.system.System sys = null;
		SubSystem sub = null;
		Page page = null;
		ViewPage viewPage = null;
		Event event = null;
		// Only the first matching type is taken; an element of any other type leaves all five
		// variables null and yields an empty list.
		if (element instanceof com.st.ssg.element.system.System) {
			sys = (com.st.ssg.element.system.System)element;
		} else if (element instanceof SubSystem) {
			sub = (SubSystem)element;
		} else if (element instanceof Page) {
			page = (Page)element;
		} else if (element instanceof ViewPage) {
			viewPage = (ViewPage)element;
		} else if (element instanceof Event) {
			event = (Event)element;
		}

		List<ItemColInfoBean> list = new ArrayList<>();
		// A system contributes its own pages and then each subsystem's pages, but when the
		// system's page map is null its subsystems are not visited either; a page with a null view
		// page map likewise gives an empty list.
		if (sys!=null && sys.getPages() != null) {
			setItemColInfoByPages(list,sys.getPages());
			if (sys.getSubSystems() != null) {
				for(SubSystem subTemp : sys.getSubSystems().values()) {
					setItemColInfoByPages(list, subTemp.getPages());
				}
			}
		} else if (sub != null && sub.getPages() != null) {
			setItemColInfoByPages(list,sub.getPages());
		} else if (page != null && page.getViewPages() != null) {
			setItemColInfoByPage(list,page);
		} else if (viewPage != null) {
			setItemColInfoByViewPage(list,viewPage);
		} else if (event != null) {
			setItemColInfoByEvent(list,event);
		}

		return list;
	}

	private void setItemColInfoByPages(List<ItemColInfoBean> list, Map<String, Page> pages) throws SSGException {
		if (pages == null) {
			return;
		}
		if (pages.isEmpty() == false) {
			for(Page page : pages.values()) {
				setItemColInfoByPage(list, page);
			}
		}
	}

	private void setItemColInfoByPage(List<ItemColInfoBean> list, Page page) throws SSGException {
		if (page == null) {
			return;
		}
		Map<String, ViewPage> views = page.getViewPages();
		if (views!=null && views.isEmpty() == false) {
			for(ViewPage view : views.values()) {
				setItemColInfoByViewPage(list, view);
			}
		}
	}
	private void setItemColInfoByViewPage(List<ItemColInfoBean> list, ViewPage viewPage) throws SSGException {
		if (viewPage == null) {
			return;
		}
		Map<String, Event> events = viewPage.getEvents();
		if (events!=null && events.isEmpty() == false) {
			for(Event event : events.values()) {
				setItemColInfoByEvent(list, event);
			}
		}
	}
	private void setItemColInfoByEvent(List<ItemColInfoBean> list, Event event) throws SSGException {
		// Each event gets its own SqlInfoExtraction, and the lists from all its statements are
		// merged first, so the event's entries come out as every output entry, then every
		// condition entry, then every input entry, whatever the statement order.
		SqlInfoExtraction sqlExt = new SqlInfoExtraction(event);
		List<SqlInfoBean> sqlInfoList = sqlExt.getSqlInfo();
		if (sqlInfoList != null && sqlInfoList.size() > 0) {
			List<SqlColumnPairBean> columnPairList = new ArrayList<>();
			List<SqlInfoConditionBean> conBeanList = new ArrayList<>();
			List<SqlUpdatePairBean> updatePairList  = new ArrayList<>();
			for (SqlInfoBean sqlInfoBean : sqlInfoList) {
				columnPairList.addAll(sqlInfoBean.getColumnPairList());
				conBeanList.addAll(sqlInfoBean.getConBeanList());
				updatePairList.addAll(sqlInfoBean.getUpdatePairList());
			}
			setItemColInfoFromColumnPairList(list, columnPairList);
			setItemColInfoFromConBeanList(list, conBeanList);
			setItemColInfoFromUpdatePairList(list, updatePairList);
		}
	}

	/**
	 * Builds one OUTPUT entry per selected column pair: the column expression comes from
	 * getCynonym and the column display name from the column itself, while item fields, checks and
	 * length stay unset when the pair has no page item.
	 */
	private void setItemColInfoFromColumnPairList(List<ItemColInfoBean> list, List<SqlColumnPairBean> beanList) throws SSGException {
		for(SqlColumnPairBean bean : beanList) {
			ItemColInfoBean infoBean = new ItemColInfoBean();
			infoBean.setRule(bean.getRule());
			PageItem pageItem = bean.getItem();
			if (pageItem != null) {
				infoBean.getChecks().putAll(SSGContainer.getChecks(pageItem));
				infoBean.setChecksList(SSGContainer.getChecksList(pageItem));
				infoBean.setLength(pageItem.getLength());
				infoBean.setPageItem(pageItem);
				infoBean.setItemName(pageItem.getName());
				String displayName = pageItem.getDisplayName();
				// An item display name that StringUtil.isNull treats as null falls back to
				// getDisplayName2.
				if (StringUtil.isNull(displayName)) {
					displayName = pageItem.getDisplayName2();
				}
				infoBean.setItemDispalyName(displayName);
			}
			infoBean.setColumn(bean.getCol());
			Column column = bean.getCol();
			if (column != null) {
				infoBean.setColumnDisplayname(column.getDisplayName());
			}
			infoBean.setColumnExp(bean.getCynonym());
			infoBean.setType(C_KEY_ITEM_TYPE_OUTPUT);
			list.add(infoBean);
		}
	}
	private void setItemColInfoFromConBeanList(List<ItemColInfoBean> list, List<SqlInfoConditionBean> beanList) throws SSGException {
		for(SqlInfoConditionBean bean : beanList) {
			ItemColInfoBean infoBean = new ItemColInfoBean();
			infoBean.setRule(bean.getRule());
			PageItem pageItem = bean.getPageItem();
			String displayName = "";
			if (pageItem != null) {
				displayName = pageItem.getDisplayName();
				if (StringUtil.isNull(displayName)) {
					displayName = pageItem.getDisplayName2();
				}
			}
			// Without a single page item the entry keeps the whole candidate item list instead,
			// and item name, checks and length stay unset.
			List<PageItem> pageItemList = bean.getPageItemList();
			if (pageItem != null) {
				infoBean.getChecks().putAll(SSGContainer.getChecks(pageItem));
				infoBean.setChecksList(SSGContainer.getChecksList(pageItem));
				infoBean.setLength(pageItem.getLength());
				infoBean.setPageItem(pageItem);
				infoBean.setItemName(pageItem.getName());
				infoBean.setItemDispalyName(displayName);
			} else {
				infoBean.setPageItemList(pageItemList);
			}
			// With one column, the column expression is the item name as given; with only a column
			// list, it is the item name in upper case. In both cases the column display name is
			// the item's display name, and it stays empty when there is no page item.
			Column column = bean.getColumn();
			List<Column> columnList =bean.getColumnList(); 
			String columnDisplayName = "";
			if (column != null) {
				infoBean.setColumn(column);
				if (pageItem != null) {
					infoBean.setColumnExp(pageItem.getName());
					columnDisplayName = displayName;
				}
			} else {
				infoBean.setColumnList(columnList);
				if (pageItem != null) {
					infoBean.setColumnExp(pageItem.getName().toUpperCase());
					columnDisplayName = displayName;
				}
			}
			infoBean.setColumnDisplayname(columnDisplayName);
			infoBean.setExpression(bean.getConExpresssion());
			// The condition expression and the required flag are copied only for CONDITION
			// entries.
			infoBean.setType(C_KEY_CONDITION);
			infoBean.setRequired(bean.getRequiredFlg());
			list.add(infoBean);
		}
	}

	/**
	 * Builds one INPUT entry per updated column; column expression and display name are set only
	 * when both a column and a page item exist, so, unlike for condition entries, the display name
	 * otherwise stays null.
	 */
	private void setItemColInfoFromUpdatePairList(List<ItemColInfoBean> list, List<SqlUpdatePairBean> beanList) throws SSGException {
		for(SqlUpdatePairBean bean : beanList) {
			ItemColInfoBean infoBean = new ItemColInfoBean();
			infoBean.setRule(bean.getRule());
			PageItem pageItem = bean.getItem();
			String displayName = "";
			if (pageItem != null) {
				displayName = pageItem.getDisplayName();
				if (StringUtil.isNull(displayName)) {
					displayName = pageItem.getDisplayName2();
				}
			}

			if (pageItem != null) {
				infoBean.setPageItem(pageItem);
				infoBean.setItemName(pageItem.getName());
				infoBean.setItemDispalyName(displayName);
				infoBean.getChecks().putAll(SSGContainer.getChecks(pageItem));
				infoBean.setChecksList(SSGContainer.getChecksList(pageItem));
				infoBean.setLength(pageItem.getLength());
			}
			Column column = bean.getColumn();
			if (column != null) {
				infoBean.setColumn(column);
				if (pageItem != null) {
					infoBean.setColumnExp(pageItem.getName());
					infoBean.setColumnDisplayname(displayName);
				}
			}
			infoBean.setType(C_KEY_ITEM_TYPE_INPUT);
			list.add(infoBean);
		}
	}

	public Element getElement() {
		return element;
	}

	public void setElement(Element element) {
		this.element = element;
	}
}
