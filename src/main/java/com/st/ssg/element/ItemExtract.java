/*
 * Binds the name tokens of an SQL-like expression to database tables, schema columns or page items
 * and records what it finds. getItems is the entry point: it checks the expression with
 * SqlCompiler and passes the token list to subclasses through beforeLogic and afterLogic. It also
 * classifies the statement by the first clause keyword or operator it sees. Columns are looked up
 * in the default schema, which the element constructor takes from the system registered under the
 * element's id. Page items are looked up first in pageItemBlock and then in the blocks of
 * getPageView. Matches go to subclasses through setOutputItem and setInputItem and are collected
 * in columnMap and pageItemMap, keyed by id.
 */
package com.st.ssg.element;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.Message;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.com.Database;
import com.st.ssg.element.db.Column;
import com.st.ssg.element.db.DBObject;
import com.st.ssg.element.db.Schema;
import com.st.ssg.element.page.PageItem;
import com.st.ssg.element.page.PageItemBlock;
import com.st.ssg.element.page.ViewPage;
import com.st.ssg.element.rule.RuleExpression;
import com.st.ssg.expression.SqlCompiler;
import com.st.ssg.expression.SqlToken;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ItemExtract implements ElementConstIF{
	private static Log logger = LogFactory.getLog(ItemExtract.class);
	private SqlWordType sqlWordType;
	private Element element;
	private String expression;
	private Schema defaultSchema;
	private ElementIF pageItemBlock;
	/**
	 * Cache of name tokens already handled, keyed by token name, so a repeated name reuses the
	 * first binding instead of another lookup; it is kept across calls to getItems.
	 */
	private Map<String,SqlToken> tokenList = new HashMap<String,SqlToken>();
	/**
	 * Narrows the lookup: PAGE searches only page items, DB only columns, while null or MIX tries
	 * columns first and then page items.
	 */
	private ItemExpType type;
	/**
	 * Insertion order is the order items were first found; keying by id makes a second hit on the
	 * same item replace the entry without moving it.
	 */
	private Map<String,PageItem> pageItemMap = new LinkedHashMap<String,PageItem>();
	private Map<String,Column> columnMap = new LinkedHashMap<String,Column>();
	
	public List<SqlToken> getItems() throws SSGException{
		SqlCompiler compiler = new SqlCompiler();
		compiler.check(expression);
		List<SqlToken> nameList = compiler.getTokenList();
		beforeLogic(nameList);
		for (SqlToken token : nameList) {
			String name = token.getName();
			// Only the first classification sticks because setSqlWordType ignores later values,
			// e.g. "a = b ORDER BY c" stays CONDITION since the operator comes before ORDER BY.
			if(token.getTokenType() == SqlToken.TokenType.KEYWORD){
				if("WHERE".equalsIgnoreCase(SqlCompiler.getReservedWordType(name))){
					setSqlWordType(SqlWordType.CONDITION);
				}else if("GROUP BY".equalsIgnoreCase(name)){
					setSqlWordType(SqlWordType.GROUP_BY);
				}else if("ORDER BY".equalsIgnoreCase(name)){
					setSqlWordType(SqlWordType.ORDER_BY);
				}
			}else if(token.getTokenType() == SqlToken.TokenType.OPERATOR){
				setSqlWordType(SqlWordType.CONDITION);
			}
			if(token.getTokenType() == SqlToken.TokenType.NAME && !StringUtil.isNull(name)){
				// A name seen earlier copies the cached token's binding onto this token and skips
				// every lookup.
				if(tokenList.containsKey(name)){
					token.setToken(tokenList.get(name));
					continue;
				}
				if(!getDBObject(token)){
					ItemExpType type = getType();
					if(!StringUtil.isNull(type) && ItemExpType.MIX != type){
						if(ItemExpType.PAGE == type){
							getInputItem(token);
						}else if(ItemExpType.DB == type){
							getOutputItem(token);
						}
					}else if(!getOutputItem(token)){
						// カラムで見つからない場合は画面項目を探す
						getInputItem(token);
					}
				}
				// The token is cached even when nothing matched, so later occurrences of an
				// unresolved name are not searched again.
				tokenList.put(name, token);
			}
		}
		// Runs after binding, so subclasses see tokens with their table, column or page item
		// already set.
		afterLogic(nameList);
		return nameList;
	}
	
	private boolean getDBObject(SqlToken token) throws SSGElementException {
		String name = token.getName();
		DBObject dbObject = SSGUtil.getRefenrenceDBObject(defaultSchema, name);
		if(dbObject != null){
			token.setToken(dbObject, SqlToken.TokenType.DB_TABLE);
		}
		return false;
	}
	
	private boolean getOutputItem(SqlToken token) throws SSGElementException {
		String name = token.getName();
		Column column = SSGUtil.getReferenceColumn(defaultSchema, name);
		if(column == null){
			// Only a DB-only expression warns here; in the other modes a missing column is
			// expected because page items are searched next.
			if(ItemExpType.DB == getType()){
				logger.warn(Message.getMessage("sql.expression.E0001", name));
			}
			return false;
		}
		token.setToken(column,SqlToken.TokenType.DB_COLUMN);
		addColumn(column);
		setOutputItem(name, column);
		return true;
	}
	
	private boolean getInputItem(SqlToken token) throws SSGElementException {
		String nameExp = token.getName();
		String name = "";
		String blockName = "";
		if (StringUtil.isNotNull(nameExp)) {
			// A dotted name is split at its first dot into block title and item name, e.g.
			// "order.amount" gives block "order" and item "amount"; a leading dot (index 0) keeps
			// the whole text as the item name.
			int index = nameExp.indexOf(".");
			if (index > 0) {
				name = nameExp.substring(index+1);
				blockName = nameExp.substring(0, index);
			}else{
				name = nameExp;
			}
		}
		// The first lookup uses the configured block and ignores any block prefix.
		PageItem pageItem = SSGContainer.getPageItemFromName(name,pageItemBlock);
		if(pageItem == null){
			ElementIF viewPage = getPageView();
			if(viewPage instanceof ViewPage){
				Map<String,PageItemBlock> pageItemBlockList = ((ViewPage)viewPage).getPageItemBlocks();
				if(pageItemBlockList == null || pageItemBlockList.isEmpty()){
					logger.error(Message.getMessage("sql.expression.E0002", name));
					return false;
				}else{
					// The fallback scans the page's blocks in map order, skips blocks whose title
					// differs from a given prefix, and stops at the first block that holds the
					// item.
					for (PageItemBlock pageItemBlockTemp : pageItemBlockList.values()) {
						if(pageItemBlockTemp == null){
							continue;
						}
						if (StringUtil.isNotNull(blockName)) {
							if(!blockName.equals(pageItemBlockTemp.getTitle())){
								continue;
							}
						}
						pageItem = SSGContainer.getPageItemFromName(name,pageItemBlockTemp);
						if(pageItem != null){
							break;
						}
					}
				}
			}
		}
		if(pageItem != null){
			token.setToken(pageItem,SqlToken.TokenType.PAGE_ITEM);
			addPageItem(pageItem);
			setInputItem(name, pageItem);
			return true;
		}else{
			// Only a PAGE-only expression logs an error; in the other modes the name may still be
			// a column or table.
			if(ItemExpType.PAGE == getType()){
				logger.error(Message.getMessage("sql.expression.E0002", name));
			}
			return false;
		}
	}

	/**
	 * When no system is registered under the id, or it has no database, defaultSchema is left as
	 * it was.
	 */
	private void setDefaultSchema(String id) throws SSGElementException {
		com.st.ssg.element.system.System system = SSGContainer.getSystem(id);
		if(system != null){
			Database database = system.getDatabase();
			if(database != null){
				setDefaultSchema(database.getDefaultSchema());
			}
		}
	}
	
	protected abstract void setOutputItem(String name,	Column column);
	protected abstract void setInputItem(String name, PageItem pageItem);
	protected void beforeLogic(List<SqlToken> tokenList){};
	protected void afterLogic(List<SqlToken> tokenList){};
	protected abstract ElementIF getPageView();
	public abstract void setRuleExpression(RuleExpression ruleExpression) throws SSGException;
	public Schema getDefaultSchema() {
		return defaultSchema;
	}
	public void setDefaultSchema(Schema defaultSchema) {
		this.defaultSchema = defaultSchema;
	}
	public ElementIF getPageItemBlock() {
		return pageItemBlock;
	}
	public void setPageItemBlock(ElementIF pageItemBlock) {
		this.pageItemBlock = pageItemBlock;
	}
	public Map<String, SqlToken> getTokenList() {
		return tokenList;
	}
	public void setTokenList(Map<String, SqlToken> tokenList) {
		this.tokenList = tokenList;
	}
	/**
	 * Only this constructor resolves a schema; the expression-only constructor leaves
	 * defaultSchema null until setDefaultSchema is called.
	 */
	public ItemExtract(Element element,String expression) throws SSGElementException{
		setElement(element);
		setExpression(expression);
		setDefaultSchema(element.getId());
	}
	public ItemExtract(String expression) throws SSGElementException{
		setExpression(expression);
	}
	public String getExpression() {
		return expression;
	}
	public void setExpression(String expression) {
		this.expression = expression;
	}
	public Element getElement() {
		return element;
	}
	public void setElement(Element element) {
		this.element = element;
	}

	public SqlWordType getSqlWordType() {
		return sqlWordType;
	}

	/**
	 * The first value wins and later calls are ignored, so a new instance is needed to classify
	 * another expression.
	 */
	public void setSqlWordType(SqlWordType sqlWordType) {
		if(this.sqlWordType == null){
			this.sqlWordType = sqlWordType;
		}
	}

	public ItemExpType getType() {
		return type;
	}

	public void setType(ItemExpType type) {
		this.type = type;
	}

	public Map<String, PageItem> getPageItemMap() {
		return pageItemMap;
	}

	public void setPageItemMap(Map<String, PageItem> pageItemMap) {
		this.pageItemMap = pageItemMap;
	}
	
	public void addPageItem(PageItem pageItem){
		this.pageItemMap.put(pageItem.getId(), pageItem);
	}

	public Map<String, Column> getColumnMap() {
		return columnMap;
	}

	public void setColumnMap(Map<String, Column> columnMap) {
		this.columnMap = columnMap;
	}
	
	public void addColumn(Column column){
		this.columnMap.put(column.getId(), column);
	}
	
}
