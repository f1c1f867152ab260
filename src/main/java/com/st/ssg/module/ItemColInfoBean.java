/*
 * Carries, for one column or condition found in an event's SQL, the page item it is bound to and
 * either one column or the candidate columns. It also holds the checks, length and rule taken from
 * that item, and whether it is an output, condition or input entry. ItemColInfoExtraction fills
 * instances through the setters. Callers read them back through the getters, or by name through
 * getProperty, which resolves a getter by reflection. The list and map fields start out empty, so
 * their getters return non-null values unless a setter has replaced them with null.
 */
package com.st.ssg.module;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.ConstIF;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.com.Check;
import com.st.ssg.element.com.DataType;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.page.PageItem;
import com.st.ssg.element.rule.Rule;
import com.st.ssg.expression.PrefixIF;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ItemColInfoBean implements PrefixIF, ExtractionIF{
	
	/** カラムの別名をExpressionとして保持する */
	private String columnExp;
	
	/** カラムの表示名 */
	private String columnDisplayname;
	
	/** カラム */
	private Column column;
	
	/** カラムリスト */
	private List<Column> columnList = new ArrayList<>();
	
	/** 項目 */
	private PageItem pageItem;
	
	/** 項目名 */
	private String itemName;
	
	/** 項目表示名 */
	private String itemDispalyName;
	
	/** 項目リスト */
	private List<PageItem> pageItemList = new ArrayList<>();
	
	/** データタイプ */
	private DataType dataType;
	
	/** 項目型 */
	private String type;
	
	/** 式 */
	private String expression;
	
	/** 必須フラグ */
	private boolean required;
	
	/** Checkリスト */
	private List<Check> checksList = new ArrayList<>();
	
	/** CheckのMap */
	private Map<String, Check> checks = new LinkedHashMap<>();
	
	/** Check数 */
	private int checkCount;
	
	/** 項目の長さ */
	private Integer length;
	
	/** Rule */
	private Rule rule;

	public String getColumnExp() {
		return columnExp;
	}

	public void setColumnExp(String columnExp) {
		this.columnExp = columnExp;
	}

	public String getColumnDisplayname() {
		return columnDisplayname;
	}

	public void setColumnDisplayname(String columnDisplayname) {
		this.columnDisplayname = columnDisplayname;
	}

	public Column getColumn() {
		return column;
	}

	public void setColumn(Column column) {
		this.column = column;
	}

	public List<Column> getColumnList() {
		return columnList;
	}

	public void setColumnList(List<Column> columnList) {
		this.columnList = columnList;
	}

	public PageItem getPageItem() {
		return pageItem;
	}

	public void setPageItem(PageItem pageItem) {
		this.pageItem = pageItem;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemDispalyName() {
		return itemDispalyName;
	}

	public void setItemDispalyName(String itemDispalyName) {
		this.itemDispalyName = itemDispalyName;
	}

	/**
	 * Filled in place of pageItem for condition entries that have no single page item.
	 */
	public List<PageItem> getPageItemList() {
		return pageItemList;
	}

	public void setPageItemList(List<PageItem> pageItemList) {
		this.pageItemList = pageItemList;
	}

	@Override
	public Object getProperty(String property) throws ModuleDescriptorException {
		if (StringUtil.isNull(property)) {
			throw new ModuleDescriptorException("element.E0001", "null");
		}
		// The getter name is built from the get prefix and the property by
		// StringUtil.getMethodName, and getMethod finds only public no-argument methods; a missing
		// method or a getter that throws is rethrown as element.E0001 with the property name.
		String methodName = StringUtil.getMethodName(C_GET, property);
		try {
			Method method = this.getClass().getMethod(methodName);
			return method.invoke(this);
		} catch (Exception e) {
			throw new ModuleDescriptorException(e, "element.E0001", property);
		} 
	}

	/**
	 * Does nothing; values reach this bean only through the typed setters.
	 */
	@Override
	public void setProperty(String property, Object value) {
		
	}

	/**
	 * The type is derived rather than read from the dataType field: a bound column supplies its
	 * own type, and otherwise the STRING data type registered for the system's language is looked
	 * up, e.g. language L gives key "L.STRING". pageItem must therefore be set whenever column is
	 * null.
	 */
	public DataType getDataType() throws SSGException {
		if (column != null) {
			return column.getDataType();
		} else {
			com.st.ssg.element.system.System system = SSGContainer.getSystem(this.pageItem.getId());
			return SSGContainer.getDataType(system.getSystemLanguage() + "." + ConstIF.SSGDataType.STRING.name());
		}
		
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public boolean getRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public List<Check> getChecksList() {
		return checksList;
	}

	public void setChecksList(List<Check> checksList) {
		this.checksList = checksList;
	}

	public Map<String, Check> getChecks() {
		return checks;
	}

	public void setChecks(Map<String, Check> checks) {
		this.checks = checks;
	}
	
	/**
	 * The LinkedHashMap keeps checks in insertion order; a repeated key replaces the earlier check
	 * in its original position.
	 */
	public void addCheck(String key, Check check) {
		this.checks.put(key, check);
	}

	/**
	 * Counts the current checks list on every call rather than returning the value stored by
	 * setCheckCount.
	 */
	public int getCheckCount() {
		return getChecksList().size();
	}

	public void setCheckCount() {
		this.checkCount = getChecksList().size();
	}

	public Integer getLength() {
		return length;
	}

	public void setLength(Integer length) {
		this.length = length;
	}

	public Rule getRule() {
		return rule;
	}

	public void setRule(Rule rule) {
		this.rule = rule;
	}
}
