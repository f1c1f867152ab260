package com.st.ssg.core;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.ConstIF;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.com.AjaxFramework;
import com.st.ssg.element.com.AppFramework;
import com.st.ssg.element.com.Check;
import com.st.ssg.element.com.CommonCheckErrorMessage;
import com.st.ssg.element.com.DataPattern;
import com.st.ssg.element.com.DataType;
import com.st.ssg.element.com.DatabaseKeyword;
import com.st.ssg.element.com.Method;
import com.st.ssg.element.com.SSGColumnType;
import com.st.ssg.element.com.SystemConstant;
import com.st.ssg.element.com.SystemConstants;
import com.st.ssg.element.com.TacitCheck;
import com.st.ssg.element.db.Schema;
import com.st.ssg.element.db.Sequence;
import com.st.ssg.element.db.Table;
import com.st.ssg.element.db.View;
import com.st.ssg.element.page.BusinessAndPageItemMapping;
import com.st.ssg.element.page.BusinessPageItem;
import com.st.ssg.element.page.EventSql;
import com.st.ssg.element.page.Page;
import com.st.ssg.element.page.PageItem;
import com.st.ssg.element.page.PageItemBlock;
import com.st.ssg.element.page.PageParameter;
import com.st.ssg.element.system.ComboItem;
import com.st.ssg.element.system.SessionKey;
import com.st.ssg.element.system.SubSystem;
import com.st.ssg.module.FormatterTemplate;
import com.st.ssg.module.ItemColInfoBean;
import com.st.ssg.module.SqlInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.apache.log4j.Logger;

/**
 * The class is used to store the various kinds of element.
 *
 */
public final class SSGContainer implements ConstIF {

	/**
	 * The logger for logging
	 */
	private static Logger logger = Logger.getLogger(EventSql.class);

	/**
	 * The run mode of engine
	 */
	private static CoreConstIF.MODE mode;

	/**
	 * The current edit module
	 */
	private static CoreConstIF.ModulePattern currentmodule;

	/**
	 * Whether need to backup flag
	 */
	private static boolean backupKbn;

	/**
	 * Whether need to overwrite flag
	 */
	private static boolean overWriteKbn;

	/**
	 * The current handler framework
	 */
	private static String currentFramework;

	/**
	 * private constructor
	 */
	private SSGContainer() {
	}
	/**
	 * The formatter Map(key is "ID ", value is "FormatterTemplate data")
	 */
	private static Map<String, FormatterTemplate> formatterMap = new HashMap<String, FormatterTemplate>();

	/**
	 * The element Map(key is "ID ", value is "Element data")
	 */
	private static Map<String, Element> elementMap = new HashMap<String, Element>();
	/**
	 * The method Map(key is "ID ", value is "Method data")
	 */
	private static Map<String, Method> methodMap = new HashMap<String, Method>();

	/**
	 * The message Map(key is "ID ", value is "Message data")
	 */
	private static Map<String, com.st.ssg.element.com.Message> messageMap =
			new HashMap<String, com.st.ssg.element.com.Message>();

	/**
	 * The check Map(key is "ID ", value is "Check data")
	 */
	private static Map<String, Check> checkMap = new HashMap<String, Check>();

	/**
	 * The dataType Map(key is "ID ", value is "DataType data")
	 */
	private static Map<String, DataType> dataTypeMap = new HashMap<String, DataType>();

	/**
	 * The dataPattern Map(key is "ID ", value is "DataPattern data")
	 */
	private static Map<String, DataPattern> dataPatternMap = new HashMap<String, DataPattern>();

	/**
	 * The tacitCheckMap Map(key is "page item type", value is "TacitCheck")
	 */
	private static Map<ElementIF.PageItemType, TacitCheck> tacitCheckMap = new HashMap<ElementIF.PageItemType, TacitCheck>();

	/**
	 * The appFrameMap Map(key is "ID ", value is "AppFrame ")
	 */
	private static Map<String, AppFramework> appFrameWorkMap = new HashMap<String, AppFramework>();

	/**
	 * The ajaxMap Map(key is "ID ", value is "AjaxFramework ")
	 */
	private static Map<String, AjaxFramework> ajaxMap = new HashMap<String, AjaxFramework>();

	/**
	 * The systemMap Map(key is "ID ", value is "System")
	 */
	private static Map<String, com.st.ssg.element.system.System> systemMap =
			new HashMap<String, com.st.ssg.element.system.System>();

	/**
	 * The subSystemMap Map(key is "ID ", value is "SubSystem")
	 */
	private static Map<String, SubSystem> subSystemMap = new HashMap<String, SubSystem>();

	/**
	 * The page Map(key is "ID ", value is "Page")
	 */
	private static Map<String, Page> pageMap = new HashMap<String, Page>();

	/**
	 * The Schema Map(key is "ID ", value is "Schema")
	 */
	private static Map<String, Schema> schemaMap = new HashMap<String, Schema>();

	/**
	 * The table Map(key is "ID ", value is "Table")
	 */
	private static Map<String, Table> tableMap = new HashMap<String, Table>();

	/**
	 * The view Map(key is "ID ", value is "View")
	 */
	private static Map<String, View> viewMap = new HashMap<String, View>();

	/**
	 * The sequence Map(key is "ID ", value is "Sequence")
	 */
	private static Map<String, Sequence> sequenceMap = new HashMap<String, Sequence>();

	/**
	 * The user assign parameters Map(key is "ID ", value is "User assign parameters")
	 */
	private static Map<String, String> parameters = new HashMap<String, String>();

	/**
	 * The customizes information Map(key is "ID ", value is "Customize value")
	 */
	private static Map<String, String> customizes = new HashMap<String, String>();

	/**
	 * The source element data
	 */
	private static Map<String, Object> sourceElementData = new HashMap<String, Object>();

	/**
	 * The spec info extraction
	 */
	private static Map<String, String> specInfoExtraction;
	/**
	 * The backupMap Map
	 */
	private static Map<String, String> backupMap = new HashMap<String, String>();

	/**
	 * The modulePatternMap
	 */
	private static Map<CoreConstIF.ModulePattern, String> modulePatternMap = new HashMap<CoreConstIF.ModulePattern, String>();

	/**
	 * The keywords
	 */
	private static DatabaseKeyword keywords;

	/**
	 * The businessPageItemMap Map(key is "ID ", value is "BusinessPageItem")
	 */
	private static Map<String, BusinessPageItem> businessPageItemMap = new HashMap<String, BusinessPageItem>();

	/**
	 * The businessPageItemMappingMap Map(key is "ID ", value is "BusinessAndPageItemMapping")
	 */
	private static Map<String, BusinessAndPageItemMapping> businessPageItemMappingMap =
			new HashMap<String, BusinessAndPageItemMapping>();

	/**
	 * The systemConstantMap Map(key is "ID ", value is "SystemConstant")
	 */
	private static Map<String, SystemConstant> systemConstantMap = new HashMap<String, SystemConstant>();

	/**
	 * The constantsMap Map(key is "ID ", value is "SystemConstants")
	 */
	private static Map<String, SystemConstants> constantsMap = new HashMap<String, SystemConstants>();

	/**
	 * The subSystemConstantMap Map(key is "ID ", value is "SystemConstant")
	 */
	private static Map<String, SystemConstant> subSystemConstantMap = new HashMap<String, SystemConstant>();

	/**
	 * The systemComboItemMap Map(key is "ID ", value is "System ComboItem")
	 */
	private static Map<String, ComboItem> systemComboItemMap = new HashMap<String, ComboItem>();

	/**
	 * The subSystemComboItemMap Map(key is "ID ", value is "SubSystem ComboItem")
	 */
	private static Map<String, ComboItem> subSystemComboItemMap = new HashMap<String, ComboItem>();

	/**
	 * The sessionKeyMap Map(key is "ID ", value is "SessionKey")
	 */
	private static Map<String, SessionKey> sessionKeyMap = new HashMap<String, SessionKey>();

	/**
	 * The pageParameterMap map
	 */
	private static Map<String, PageParameter> pageParameterMap = new HashMap<String, PageParameter>();

	/**
	 * The CommonCheckErrorMessage map
	 */
	private static Map<String, CommonCheckErrorMessage> commonCheckErrorMessageMap = new LinkedHashMap<String, CommonCheckErrorMessage>();

	/**
	 * Get common check error message map.
	 * @return the commonCheckErrorMessageMap
	 */
	public static Map<String, CommonCheckErrorMessage> getCommonCheckErrorMessageMap() {
		// Like the other getters here, this returns the shared static map itself, so changes made
		// through it are seen by every later lookup.
		return commonCheckErrorMessageMap;
	}

	/**
	 * Set common check error message map.
	 * @param commonCheckErrorMessageMap the commonCheckErrorMessageMap to set
	 */
	public static void setCommonCheckErrorMessageMap(Map<String, CommonCheckErrorMessage> commonCheckErrorMessageMap) {
		// Replaces the shared map, and references taken earlier through the getter keep pointing
		// at the old one. getCommonCheckErrorMessageByCheckType depends on iteration order, which
		// a plain HashMap passed here would not keep.
		SSGContainer.commonCheckErrorMessageMap = commonCheckErrorMessageMap;
	}

	/**
	 * Add common check message to map.
	 * @param key the key
	 * @param value the CommonCheckErrorMessage
	 */
	public static void addCommonCheckErrorMessage(String key, CommonCheckErrorMessage value) {
		commonCheckErrorMessageMap.put(key, value);
	}

	/**
	 * Get common check message from map.
	 * @param id the key
	 * @return CommonCheckErrorMessage
	 */
	public static CommonCheckErrorMessage getCommonCheckErrorMessage(String id) {
		return commonCheckErrorMessageMap.get(id);
	}

	/**
	 * Get CommonCheckErrorMessage by CheckType
	 * @return CommonCheckErrorMessage
	 */
	public static CommonCheckErrorMessage getCommonCheckErrorMessageByCheckType(CoreConstIF.CommonCheckType type) {
		// Returns the first message whose type matches, in the map's iteration order. The default
		// LinkedHashMap keeps registration order unless a setter has replaced it. A null type or
		// an empty map gives null.
		CommonCheckErrorMessage msg = null;

		if (!commonCheckErrorMessageMap.isEmpty() && type != null) {
			for (CommonCheckErrorMessage message : commonCheckErrorMessageMap.values()) {
				if (type == message.getType()) {
					msg = message;
					break;
				}
			}
		}

		return msg;
	}

	/**
	 * The taskList list
	 */
	private static Queue<TaskIF> taskList = new LinkedList<TaskIF>();

	/**
	 *Item info map
	 */
	private static Map<String, List<ItemColInfoBean>> itemColInfoList = new HashMap<String, List<ItemColInfoBean>>();

	/**
	 * sql info list
	 */
	private static Map<String, List<SqlInfoBean>> sqlInfoList = new HashMap<String, List<SqlInfoBean>>();

	/**
	 * SSG column type map
	 */
	private static Map<String, Map<String, SSGColumnType>> ssgColumnMaps =
			new HashMap<String, Map<String, SSGColumnType>>();

	static {
		// Initialize map
		Map<CoreConstIF.ModulePattern, String> modulePatternMap = new HashMap<CoreConstIF.ModulePattern, String>();
		// standard.
		modulePatternMap.put(CoreConstIF.ModulePattern.STANDARD, "module/standard/");
		// display.
		modulePatternMap.put(CoreConstIF.ModulePattern.DISPLAY, "");
		// master.
		modulePatternMap.put(CoreConstIF.ModulePattern.MASTER, "module/master/");
		// Setting module pattern map
		setModulePatternMap(modulePatternMap);
	}

	/**
	 * Get element by ID
	 * @param id String
	 * @return Element
	 */
	public static Element getElement(String id) {
		// A miss returns null. The warning is logged only for an id StringUtil.isNotNull accepts,
		// so null lookups stay silent.
		Element ele = elementMap.get(id);
		if (ele == null && StringUtil.isNotNull(id)) {
			logger.warn(Message.getMessage("element.E0006", id));
		}
		return ele;
	}

	/**
	 * Get system by ID
	 *
	 * @param id String
	 *
	 * @return System
	 *
	 * @throws SSGElementException
	 */
	public static com.st.ssg.element.system.System getSystem(String id) throws SSGElementException {

		if (id == null) {
			return null;
		}

		// The system key is the text before the first dot, so "sys.sub.page" gives "sys". An id
		// with no dot, or one starting with a dot, is looked up whole.
		String systemId = id;
		if (id.indexOf(".") > 0) {
			systemId = id.substring(0, id.indexOf("."));
		}

		return SSGContainer.getSystemMap().get(systemId);
	}

	/**
	 * Get sub system by ID
	 *
	 * @param id String
	 *
	 * @return SubSystem
	 *
	 * @throws SSGElementException
	 */
	public static SubSystem getSubSystem(String id) throws SSGElementException {

		if (!checkID(id)) {
			return null;
		}

		// The sub system key is the first two segments, so "sys.sub.page.item" gives "sys.sub".
		// Slashes count as separators too, so "sys.sub/page" also gives "sys.sub". When the split
		// leaves one segment, as for "sys.", the id is looked up unchanged.
		String subSystemId = id;
		if (id.indexOf(".") > 0) {
			String[] param = id.replace(".", "/").split("/");
			if (param.length >= 2) {
				subSystemId = param[0] + "." + param[1];
			}
		}

		return SSGContainer.getSubSystemMap().get(subSystemId);
	}

	/**
	 * Acquisition table
	 *
	 * @param id String
	 *
	 * @return Table
	 *
	 * @throws SSGElementException
	 */
	public static Table getTable(String id) throws SSGElementException {

		if (!checkID(id)) {
			return null;
		}

		// The schema for the first segment must already be in the schema map, which addElemelt
		// fills when a Schema is added. Example: "sch.tbl" splits into [sch, tbl], and the table
		// is stored in schema "sch" as "sch.tbl". Any further segments are ignored for the schema
		// key.
		String[] param = split(id);

		Table table = SSGContainer.getTableMap().get(id);
		// Tables are created on first request and registered in two places: the table map, under
		// the table's own id, and the schema's tables. Later calls hit the cache only when
		// table.getId() equals the requested id.
		if (table == null) {
			table = Table.getInstance(id);
			SSGContainer.getTableMap().put(table.getId(), table);
			SSGContainer.getSchemaMap().get(param[0]).getTables().put(param[0] + "." + param[1], table);
		}

		return table;
	}

	/**
	 * Get page item by name
	 *
	 * @param itemName page item name
	 * @param element element
	 *
	 * @return PageItem
	 *
	 */
	public static PageItem getPageItemFromName(String itemName, ElementIF element) {
		// Matches the item name, display name or second display name. The loop does not stop at a
		// match, so when several items match, the last one in the block's iteration order wins. An
		// element that is not a PageItemBlock, or a block with no item map, gives null.
		PageItem pageItem = null;

		if (element instanceof PageItemBlock) {
			PageItemBlock pageItemBlock = (PageItemBlock) element;
			Map<String, PageItem> pageItems = pageItemBlock.getPageItems();

			if (pageItems == null) {
				return pageItem;
			}

			PageItem tmpPageItem = null;

			for (Iterator<PageItem> iteratorPageItems = pageItems.values().iterator(); iteratorPageItems.hasNext();) {
				tmpPageItem = iteratorPageItems.next();
				if (itemName.equals(tmpPageItem.getName()) || itemName.equals(tmpPageItem.getDisplayName())
						|| itemName.equals(tmpPageItem.getDisplayName2())) {
					pageItem = tmpPageItem;
				}
			}
		}

		return pageItem;
	}

	/**
	 * Get view by name
	 *
	 * @param id String
	 *
	 * @return view
	 *
	 * @throws SSGElementException
	 */
	public static View getView(String id) throws SSGElementException {

		if (!checkID(id)) {
			return null;
		}

		// Same two-place lazy registration as getTable. The schema named by the first segment must
		// already be registered.
		String[] param = split(id);
		View view = SSGContainer.getViewMap().get(id);
		if (view == null) {
			view = View.getInstance(id);
			SSGContainer.getViewMap().put(view.getId(), view);
			SSGContainer.getSchemaMap().get(param[0]).getViews().put(param[0] + "." + param[1], view);
		}

		return view;
	}

	/**
	 * Acquisition Sequence
	 *
	 * @param id String
	 *
	 * @return Sequence
	 *
	 * @throws SSGElementException
	 */
	public static Sequence getSequence(String id) throws SSGElementException {

		if (!checkID(id)) {
			return null;
		}

		// Same two-place lazy registration as getTable. The schema named by the first segment must
		// already be registered.
		String[] param = split(id);
		Sequence sequence = SSGContainer.getSequenceMap().get(id);
		if (sequence == null) {
			sequence = Sequence.getInstance(id);
			SSGContainer.getSequenceMap().put(sequence.getId(), sequence);
			SSGContainer.getSchemaMap().get(param[0]).getSequences().put(param[0] + "." + param[1],
					sequence);
		}

		return sequence;
	}

	/**
	 * Check ID
	 *
	 * @param id
	 *
	 * @return Whether valid
	 */
	private static boolean checkID(String id) {

		// An ID without a dot after its first character has no parent
		if (id == null || id.indexOf(".") < 1) {
			return false;
		}

		return true;
	}

	/**
	 * Split ID
	 *
	 * @param id String
	 *
	 * @return String[]
	 */
	private static String[] split(String id) {

		// Dots and slashes both separate segments, and String.split drops trailing empty segments.
		// So "sch.tbl" and "sch/tbl" both give [sch, tbl], and "sch." gives [sch].
		return id.replace(".", "/").split("/");
	}

	/**
	 * Get the engine run mode
	 *
	 * @return MODE, the engine run mode
	 */
	public static CoreConstIF.MODE getMode() {
		return mode;
	}

	/**
	 * Set engine run mode
	 *
	 * @param mode MODE, the engine run mode
	 */
	public static void setMode(CoreConstIF.MODE mode) {
		SSGContainer.mode = mode;
	}

	/**
	 * Get page pageMap Map info.
	 *
	 * @return Map page Map.
	 */
	public static Map<String, Page> getPageMap() {
		return pageMap;
	}

	/**
	 * Set page pageMap Map info.
	 *
	 * @param pageMap Map
	 *            page Map
	 */
	public static void setPageMap(Map<String, Page> pageMap) {
		SSGContainer.pageMap = pageMap;
	}

	/**
	 * Get method methodMap Map info.
	 *
	 * @return Map method Map.
	 */
	public static Map<String, Method> getMethodMap() {
		return methodMap;
	}

	/**
	 * Get method methodMap Map info by key.
	 *
	 * @return Method method info.
	 */
	public static Method getMethod(String key) {
		return methodMap.get(key);
	}

	/**
	 * Set method methodMap Map info.
	 *
	 * @param methodMap Map method Map.
	 */
	public static void setMethodMap(Map<String, Method> methodMap) {
		SSGContainer.methodMap = methodMap;
	}

	/**
	 * add method into method Map info.
	 *
	 * @param key String key info
	 * @param method Method method info.
	 */
	public static void addMethod(String key, Method method) {
		methodMap.put(key, method);
	}

	/**
	 * Get SchemaHolder Map info.
	 *
	 * @return Map SchemaHolder Map.
	 */
	public static Map<String, Schema> getSchemaMap() {
		return schemaMap;
	}

	/**
	 * Get the schema holding the element with the given ID.
	 *
	 * @param id String
	 * @return Schema
	 */
	public static Schema getSchemaHolder(String id) {
		if (StringUtil.isNull(id)) {
			return null;
		}
		// Only the last segment is dropped, unlike getTable, which uses the first segment. So
		// "a.b.c" looks up schema "a.b", while "sch.tbl" looks up "sch".
		int index = id.lastIndexOf(".");
		return schemaMap.get(id.substring(0, index));
	}

	/**
	 * Set SchemaHolder Map info.
	 *
	 * @param schemaMap Map
	 *            SchemaHolder Map.
	 */
	public static void setSchemaMap(Map<String, Schema> schemaMap) {
		SSGContainer.schemaMap = schemaMap;
	}

	/**
	 * Get table Map info.
	 *
	 * @return Map table Map.
	 */
	public static Map<String, Table> getTableMap() {
		return tableMap;
	}

	/**
	 * Set table Map info.
	 *
	 * @param tableMap Map
	 *            table Map.
	 */
	public static void setTableMap(Map<String, Table> tableMap) {
		SSGContainer.tableMap = tableMap;
	}

	/**
	 * Get view Map info.
	 *
	 * @return Map view Map.
	 */
	public static Map<String, View> getViewMap() {
		return viewMap;
	}

	/**
	 * Set view Map info.
	 *
	 * @param viewMap Map
	 *            view Map.
	 */
	public static void setViewMap(Map<String, View> viewMap) {
		SSGContainer.viewMap = viewMap;
	}

	/**
	 * Get appFrameWork Map info.
	 *
	 * @return Map AppFramework Map.
	 */
	public static Map<String, AppFramework> getAppFrameWorkMap() {
		return appFrameWorkMap;
	}

	/**
	 * Set appFrameWork Map info.
	 *
	 * @param appFrameWorkMap Map
	 *            AppFramework Map.
	 */
	public static void setAppFrameWorkMap(Map<String, AppFramework> appFrameWorkMap) {
		SSGContainer.appFrameWorkMap = appFrameWorkMap;
	}

	/**
	 * Get formatter Map info.
	 *
	 * @return Map FormatterTemplate Map.
	 */
	public static Map<String, FormatterTemplate> getFormatterMap() {
		return formatterMap;
	}

	/**
	 * Set formatterMap Map info.
	 *
	 * @param formatterMap Map
	 *            FormatterTemplate Map.
	 */
	public static void setFormatterMap(Map<String, FormatterTemplate> formatterMap) {
		SSGContainer.formatterMap = formatterMap;
	}

	/**
	 * add formatter into formatterMap info.
	 *
	 * @param key String key info
	 * @param formatter FormatterTemplate formatter info.
	 */
	public static void addFormatter(String key, FormatterTemplate formatter) {
		formatterMap.put(key, formatter);
	}

	/**
	 * Get system Map info.
	 *
	 * @return Map system Map.
	 */
	public static Map<String, com.st.ssg.element.system.System> getSystemMap() {
		return systemMap;
	}

	/**
	 * Set system Map info.
	 *
	 * @param systemMap Map system Map
	 */
	public static void setSystemMap(Map<String, com.st.ssg.element.system.System> systemMap) {
		SSGContainer.systemMap = systemMap;
	}

	/**
	 * Get sub system Map info.
	 *
	 * @return Map sub system Map.
	 */
	public static Map<String, SubSystem> getSubSystemMap() {
		return subSystemMap;
	}

	/**
	 * Set sub system Map info.
	 *
	 * @param subSystemMap Map sub system Map
	 */
	public static void setSubSystemMap(Map<String, SubSystem> subSystemMap) {
		SSGContainer.subSystemMap = subSystemMap;
	}

	/**
	 * Add sub system info.
	 *
	 * @param key the key
	 * @param subSystem the SubSystem object
	 */
	public static void addSubSystemMap(String key, SubSystem subSystem) {
		subSystemMap.put(key, subSystem);
	}

	/**
	 * Get ajax Map info.
	 *
	 * @return Map ajax Map
	 */
	public static Map<String, AjaxFramework> getAjaxMap() {
		return ajaxMap;
	}

	/**
	 * Set ajax Map info.
	 *
	 * @param ajaxMap Map ajax Map
	 */
	public static void setAjaxMap(Map<String, AjaxFramework> ajaxMap) {
		SSGContainer.ajaxMap = ajaxMap;
	}

	/**
	 * Get sequence Map info.
	 *
	 * @return Map Sequence Map
	 */
	public static Map<String, Sequence> getSequenceMap() {
		return sequenceMap;
	}

	/**
	 * Set sequence Map info.
	 *
	 * @param sequenceMap Map Sequence Map
	 */
	public static void setSequenceMap(Map<String, Sequence> sequenceMap) {
		SSGContainer.sequenceMap = sequenceMap;
	}

	/**
	 * Get task queue.
	 *
	 * @return Queue task queue
	 */
	public static Queue<TaskIF> getTaskList() {
		return taskList;
	}

	/**
	 * Add task info.
	 *
	 * @param task TaskIF task info
	 */
	public static void addTask(TaskIF task) {
		// A LinkedList used as a Queue appends at the tail, so removal from the head sees tasks in
		// the order they were added.
		taskList.add(task);
	}

	/**
	 * Get user assign parameters
	 *
	 * @return Map userParams Map
	 */
	public static Map<String, String> getParameters() {
		return parameters;
	}

	/**
	 * Set user assign parameters
	 *
	 * @param parameters Map userParams Map
	 */
	public static void setParameters(Map<String, String> parameters) {
		SSGContainer.parameters = parameters;
	}

	/**
	 * Get customize value
	 *
	 * @param key String
	 *
	 * @return String
	 */
	public static String getCustomize(String key) {
		return customizes.get(key);
	}

	/**
	 * Set customize value
	 *
	 * @param key String
	 * @param customize String
	 */
	public static void setCustomize(String key, String customize) {
		customizes.put(key, customize);
	}

	/**
	 * Get current framework
	 *
	 * @return String
	 */
	public static String getCurrentFramework() {
		return currentFramework;
	}

	/**
	 * Set current framework
	 *
	 * @param currentFramework String
	 */
	public static void setCurrentFramework(String currentFramework) {
		SSGContainer.currentFramework = currentFramework;
	}

	/**
	 * Get whether need backup
	 *
	 * @return boolean
	 */
	public static boolean isBackupKbn() {
		return backupKbn;
	}

	/**
	 * Sets whether need backup
	 *
	 * @param backupKbn boolean
	 */
	public static void setBackupKbn(boolean backupKbn) {
		SSGContainer.backupKbn = backupKbn;
	}

	/**
	 * Get backup map
	 *
	 * @return Map <String, String>
	 */
	public static Map<String, String> getBackupMap() {
		return backupMap;
	}

	/**
	 * Sets backup map
	 *
	 * @param backupMap Map <String, String>
	 */
	public static void setBackupMap(Map<String, String> backupMap) {
		SSGContainer.backupMap = backupMap;
	}

	/**
	 * Is overWriteKbn
	 *
	 * @return boolean
	 */
	public static boolean isOverWriteKbn() {
		return overWriteKbn;
	}

	/**
	 * Sets overwrite kbn
	 *
	 * @param overWriteKbn boolean
	 */
	public static void setOverWriteKbn(boolean overWriteKbn) {
		SSGContainer.overWriteKbn = overWriteKbn;
	}
	/**
	 * Get the current module flag
	 *
	 * @return ModulePattern, the current module flag
	 */
	public static CoreConstIF.ModulePattern getCurrentModule() {
		return currentmodule;
	}

	/**
	 * Set the current module flag
	 *
	 * @param modulePattern ModulePattern, the current module flag
	 */
	public static void setCurrentModule(CoreConstIF.ModulePattern modulePattern) {
		currentmodule = modulePattern;
	}

	/**
	 * Get modulePatternMap.
	 * @return Map
	 */
	public static Map<CoreConstIF.ModulePattern, String> getModulePatternMap() {
		return modulePatternMap;
	}

	/**
	 * Get module pattern by key.
	 * @return String
	 */
	public static String getModulePattern(CoreConstIF.ModulePattern key) {
		// Returns the path prefix set up in the static initializer, for example "module/master/"
		// for MASTER, and null for patterns not in the map.
		return modulePatternMap.get(key);
	}

	/**
	 * Set the modulePatternMap.
	 * @param modulePatternMap Map<CoreConstIF.ModulePattern, String>
	 */
	public static void setModulePatternMap(Map<CoreConstIF.ModulePattern, String> modulePatternMap) {
		// The static initializer calls this after the field initializer has run, since static
		// initializers run in textual order. Its STANDARD, DISPLAY and MASTER entries therefore
		// replace the empty default map. Moving that block above the field declaration would let
		// the field initializer wipe them.
		SSGContainer.modulePatternMap = modulePatternMap;
	}

	/**
	 * get elementMap.
	 * @return Map
	 */
	public static Map<String, Element> getElemeltMap() {
		return elementMap;
	}

	/**
	 * add elemelt.
	 * @param key the key
	 * @param element the element
	 */
	public static void addElemelt(String key, Element element) {
		// Schemas also go into the schema map under the same key. getTable, getView and
		// getSequence find their owner there, so a schema has to be added before its tables, views
		// or sequences are requested.
		elementMap.put(key, element);
		if (element instanceof Schema) {
			getSchemaMap().put(key, (Schema) element);
		}
	}

	/**
	 * Get checkMap Map info.
	 *
	 * @return Map Check Map.
	 */
	public static Map<String, Check> getCheckMap() {
		return checkMap;
	}

	/**
	 * Get Check checkMap Map info by key.
	 *
	 * @return check check info.
	 */
	public static Check getCheck(String key) {
		return checkMap.get(key);
	}

	/**
	 * Set Check checkMap Map info.
	 *
	 * @param checkMap Map check Map.
	 */
	public static void setCheckMap(Map<String, Check> checkMap) {
		SSGContainer.checkMap = checkMap;
	}

	/**
	 * add Check into checkMap Map.
	 *
	 * @param key String key info
	 * @param check Check check info.
	 */
	public static void addCheck(String key, Check check) {
		checkMap.put(key, check);
	}

	/**
	 * Get source element data.
	 * @return the sourceElementData.
	 */
	public static Map<String, Object> getSourceElementData() {
		return sourceElementData;
	}

	/**
	 * Add source element data.
	 * @param key String
	 * @param sourceElementData Object
	 */
	public static void addSourceElementData(String key, Object sourceElementData) {
		// Repeated keys are merged rather than overwritten. When the stored value is a Map, the
		// new value is put inside it under the same key. Otherwise, when the new value is a Map,
		// the old value goes inside it and the new Map takes the slot, so the caller's Map is
		// changed in place. When neither is a Map, the first value stays and the new one is
		// dropped.
		if (SSGContainer.sourceElementData.containsKey(key)) {
			Object object = SSGContainer.sourceElementData.get(key);
			if (object instanceof Map<?, ?>) {
				((Map<String, Object>) object).put(key, sourceElementData);
			} else if (sourceElementData instanceof Map<?, ?>) {
				((Map<String, Object>) sourceElementData).put(key, object);
				SSGContainer.sourceElementData.put(key, sourceElementData);
			}
		} else {
			SSGContainer.sourceElementData.put(key, sourceElementData);
		}
	}

	/**
	 * Set source element data.
	 * @param sourceElementData the sourceElementData to set
	 */
	public static void setSourceElementData(Map<String, Object> sourceElementData) {
		SSGContainer.sourceElementData = sourceElementData;
	}

	/**
	 * Set spec info extraction.
	 * @param specInfoExtraction the specInfoExtraction to set
	 */
	public static void setSpecInfoExtraction(Map<String, String> specInfoExtraction) {
		SSGContainer.specInfoExtraction = specInfoExtraction;
	}

	/**
	 * Get spec info extraction.
	 * @return the specInfoExtraction
	 */
	public static Map<String, String> getSpecInfoExtraction() {
		return specInfoExtraction;
	}

	/**
	 * Get tacit check Map.
	 * @return the tacitCheckMap
	 */
	public static Map<ElementIF.PageItemType, TacitCheck> getTacitCheckMap() {
		return tacitCheckMap;
	}

	/**
	 * Get tacit check by key.
	 * @return the tacit check
	 */
	public static TacitCheck getTacitCheck(ElementIF.PageItemType key) {
		return tacitCheckMap.get(key);
	}

	/**
	 * Get checks.
	 * @param pageItem the pageItem
	 * @return Map<String, Check>
	 * @throws SSGException when coding encounters an exception,
	 */
	public static Map<String, Check> getChecks(PageItem pageItem) throws SSGException {
		// Checks are collected in a fixed order: blank (required items), maximum length, minimum
		// length, then the tacit checks for the entry type. The LinkedHashMap keeps that order for
		// getChecksList. Null items and DATE items get an empty map, so DATE items get no tacit
		// checks either.
		Map<String, Check> checkMap = new LinkedHashMap<String, Check>();

		if (pageItem == null) {
			return checkMap;
		}

		if (ElementIF.PageItemType.DATE == pageItem.getEntryType()) {
			return checkMap;
		}

		// The length check type comes from the system named by the part of this id before its
		// first dot, so that system has to be in the system map already.
		String pageItemId = pageItem.getId();

		// Acquisition of a check type.
		ElementIF.LengthCheckType lcType = getSystem(pageItemId).getLengthCheckType();

		TacitCheck tacitCheck = getTacitCheck(pageItem.getEntryType());

		String key = "";

		// Required flag Y: is required item
		Boolean required = pageItem.getRequired();
		// getRequired is a Boolean, and null counts as not required.
		if (required != null && required) {
			key = ElementIF.CheckType.BLANK.toString();
			addCheckMap(checkMap, key);
		}

		// A set length takes precedence over maxLength. Both produce the same key, so at most one
		// max-length check is added. Systems with FULLCHAR use the FULL_ variants.
		if (pageItem.getLength() != null) {
			// full-width character.
			if (lcType == ElementIF.LengthCheckType.FULLCHAR) {
				key = ElementIF.CheckType.FULL_MAX_LENGTH.toString();
			} else {
				key = ElementIF.CheckType.MAX_LENGTH.toString();
			}
			addCheckMap(checkMap, key);

		} else if (pageItem.getMaxLength() != null) {
			// full-width character.
			if (lcType == ElementIF.LengthCheckType.FULLCHAR) {
				key = ElementIF.CheckType.FULL_MAX_LENGTH.toString();
			} else {
				key = ElementIF.CheckType.MAX_LENGTH.toString();
			}
			addCheckMap(checkMap, key);

		}
		if (pageItem.getMinLength() != null) {
			// full-width character.
			if (lcType == ElementIF.LengthCheckType.FULLCHAR) {
				key = ElementIF.CheckType.FULL_MIN_LENGTH.toString();
			} else {
				key = ElementIF.CheckType.MIN_LENGTH.toString();
			}
			addCheckMap(checkMap, key);
		}

		// Merge all the check.
		if (tacitCheck != null) {
			// putAll replaces any check added above that has the same key, but LinkedHashMap keeps
			// that key at its earlier position.
			checkMap.putAll(tacitCheck.getChecks());
		}

		// The end of return.
		return checkMap;
	}

	/**
	 * Get checks.
	 * @param pageItem the pageItem
	 * @return List<Check>
	 * @throws SSGException when coding encounters an exception,
	 */
	public static List<Check> getChecksList(PageItem pageItem) throws SSGException {
		// Set map
		Map<String, Check> checkMap = getChecks(pageItem);
		// Two passes put the blank check first and every other check after it in map order, so a
		// required check always comes before type and length checks. Types are compared by their
		// string form.
		List<Check> listRet = new ArrayList<Check>();
		for (Check chk : checkMap.values()) {
			// Blank check
			if (ElementIF.CheckType.BLANK.toString().equals(chk.getType().toString())) {
				listRet.add(chk);
			}
		}
		// Type check
		for (Check chk : checkMap.values()) {
			// Not blank check
			if (!ElementIF.CheckType.BLANK.toString().equals(chk.getType().toString())) {
				listRet.add(chk);
			}
		}
		return listRet;
	}

	/**
	 * Add to checkMap .
	 * @param checkMap the checkMap
	 * @param key the key
	 */
	private static void addCheckMap(Map<String, Check> checkMap, String key) {
		// A key with no registered Check is skipped without error, so a missing definition just
		// leaves that check out.
		Check check = getCheck(key);
		if (check != null) {
			checkMap.put(key, check);
		}
	}

	/**
	 * Get tacit check by string.
	 * @param key the key
	 * @return the tacit check
	 */
	public static TacitCheck getTacitCheck(String key) {
		if (StringUtil.isNull(key)) {
			return null;
		}
		// The name is upper-cased before Enum.valueOf, so "date" finds DATE. A name that is not a
		// PageItemType constant throws IllegalArgumentException instead of returning null.
		return tacitCheckMap.get(ElementIF.PageItemType.valueOf(key.toUpperCase()));
	}

	/**
	 * Set tacit check Map.
	 * @param tacitCheckMap the tacitCheckMap to set
	 */
	public static void setTacitCheckMap(Map<ElementIF.PageItemType, TacitCheck> tacitCheckMap) {
		SSGContainer.tacitCheckMap = tacitCheckMap;
	}

	/**
	 * add tacit check.
	 * @param key ElementIF.PageItemType
	 * @param tacitCheck TacitCheck
	 */
	public static void addTacitCheck(ElementIF.PageItemType key, TacitCheck tacitCheck) {
		tacitCheckMap.put(key, tacitCheck);
	}
	/**
	 * Get super element by element
	 *
	 * @param self ElementIF
	 * @param level int
	 * @return ElementIF
	 */
	public static ElementIF getSuperElement(ElementIF self, int level) {

		// Each step removes the element's name and the one separator before it, so id
		// "sys.sub.page" with name "page" gives "sys.sub". Level 0 returns self unchanged. Every
		// ancestor on the way must be registered, because the next step reads the id and name of
		// the element just found.
		ElementIF superEle = self;
		for (int i = 0; i < level; i++) {

			String id = superEle.getId();
			String name = superEle.getName();
			// lastIndexOf takes the final occurrence, so the id is expected to end with a
			// separator followed by the name.
			String superId = id.substring(0, id.lastIndexOf(name) - 1);

			superEle = getElement(superId);
		}
		return superEle;
	}

	/**
	 * Get super element by element
	 *
	 * @param self ElementIF
	 * @param element Class<?>
	 * @return Element
	 */
	public static ElementIF getSuperElement(ElementIF self, Class<?> element) {
		// Walks up the parent chain until an element's class name equals the requested one
		// exactly, so subclasses do not match. The result is null when either argument is null,
		// when an id is null, or when a parent id is not registered, since getElement then gives
		// null and the next call stops.
		if (self == null || element == null) {
			return null;
		} else if (null != self && self.getClass().getName().equals(element.getName())) {
			return self;
		}
		String id = self.getId();
		String name = self.getName();
		logger.debug("The current Element ID is " + " :" + id);
		logger.debug("The current Element name is" + ":" + name);
		if (id != null) {
			// The parent id is derived the same way as in the level-based overload.
			String superId = id.substring(0, id.lastIndexOf(name) - 1);
			Element superElement = getElement(superId);
			return getSuperElement(superElement, element);
		}
		return null;
	}

	/**
	 * Get data type Map info.
	 *
	 * @return Map DataType Map.
	 */
	public static Map<String, DataType> getDataTypeMap() {
		return dataTypeMap;
	}

	/**
	 * Set data type Map info.
	 *
	 * @param dataTypeMap Map DataType Map.
	 */
	public static void setDataTypeMap(Map<String, DataType> dataTypeMap) {
		SSGContainer.dataTypeMap = dataTypeMap;
	}

	/**
	 * add DataType into dataTypeMap Map.
	 *
	 * @param key String key info
	 * @param dataType DataType DataType info.
	 */
	public static void addDataType(String key, DataType dataType) {
		dataTypeMap.put(key, dataType);
	}

	/**
	 * Get DataType dataTypeMap Map info by key.
	 *
	 * @return DataType DataType info.
	 */
	public static DataType getDataType(String key) {
		return dataTypeMap.get(key);
	}

	/**
	 * Set message Map info.
	 *
	 * @param messageMap Map Message Map
	 */
	public static void setMessageMap(Map<String, com.st.ssg.element.com.Message> messageMap) {
		SSGContainer.messageMap = messageMap;
	}

	/**
	 * Get message Map info.
	 *
	 * @return Map message Map.
	 */
	public static Map<String, com.st.ssg.element.com.Message> getMessageMap() {
		return messageMap;
	}

	/**
	 * Get message from message map by key
	 * @param key the key
	 * @return message object
	 */
	public static com.st.ssg.element.com.Message getMessageByKey(String key) {
		com.st.ssg.element.com.Message ret = null;

		if (StringUtil.isNull(key)) {
			return ret;
		}

		if (messageMap == null || messageMap.isEmpty()) {
			return ret;
		}

		// Matches on each message's own key, not the map key, by a linear scan. The first match in
		// map order wins, and a key StringUtil.isNull rejects, or an empty map, gives null.
		for (com.st.ssg.element.com.Message msg : messageMap.values()) {
			if (key.equals(msg.getKey())) {
				ret = msg;
				break;
			}
		}
		return ret;
	}

	/**
	 * add message from message Map info.
	 *
	 * @param key String key
	 * @param message Message message info.
	 */
	public static void addMessage(String key, com.st.ssg.element.com.Message message) {
		messageMap.put(key, message);
	}

	/**
	 * Get message content from message map by key.
	 * @param key the key
	 * @return message content
	 */
	public static String getMessageContent(String key) {
		// Returns an empty string, not null, when the key is rejected or no message carries it.
		// Matching uses the message's own key, as in getMessageByKey.
		String ret = "";

		if (StringUtil.isNull(key)) {
			return ret;
		}

		for (com.st.ssg.element.com.Message msg : messageMap.values()) {
			if (key.equals(msg.getKey())) {
				ret = msg.getContent();
				break;
			}
		}
		return ret;
	}

	/**
	 * Get keywords.
	 * @return the keywords
	 */
	public static DatabaseKeyword getKeywords() {
		return keywords;
	}

	/**
	 * Set keywords.
	 * @param keywords the keywords to set
	 */
	public static void setKeywords(DatabaseKeyword keywords) {
		SSGContainer.keywords = keywords;
	}

	/**
	 * Set data pattern Map info.
	 *
	 * @param dataPatternMap Map DataPattern Map
	 */
	public static void setDataPattern(Map<String, DataPattern> dataPatternMap) {
		SSGContainer.dataPatternMap = dataPatternMap;
	}

	/**
	 * Get data pattern info from DataPattern Map by key .
	 *
	 * @param key String the key
	 * @return DataPattern the DataPattern
	 */
	public static DataPattern getDataPattern(String key) {
		return dataPatternMap.get(key);
	}

	/**
	 * Add dataPattern into dataPattern Map.
	 *
	 * @param key String the key
	 * @param dataPattern DataPattern the DataPattern
	 */
	public static void addDataPattern(String key, DataPattern dataPattern) {
		dataPatternMap.put(key, dataPattern);
	}

	/**
	 * Get ItemColInfoBean List.
	 *
	 * @param key String the key
	 * @return List<ItemColInfoBean> the List<ItemColInfoBean>
	 */
	public static List<ItemColInfoBean> getItemColInfoList(String key) {
		return itemColInfoList.get(key);
	}

	/**
	 * Add List<ItemColInfoBean> into ItemColInfoBean Map.
	 *
	 * @param key String the key
	 * @param list List<ItemColInfoBean> the List<ItemColInfoBean>
	 */
	public static void addItemColInfoList(String key, List<ItemColInfoBean> list) {
		itemColInfoList.put(key, list);
	}

	/**
	 * Get List<SqlInfoBean> List.
	 *
	 * @param key String the key
	 * @return List<SqlInfoBean> the List<SqlInfoBean>
	 */
	public static List<SqlInfoBean> getSqlInfoList(String key) {
		return sqlInfoList.get(key);
	}

	/**
	 * Add List<SqlInfoBean> info.
	 * @param key String
	 * @param list List<SqlInfoBean>
	 */
	public static void addSqlInfoList(String key, List<SqlInfoBean> list) {
		sqlInfoList.put(key, list);
	}
	/**
	 * Get businessPageItemMap.
	 * @return the businessPageItemMap
	 */
	public static Map<String, BusinessPageItem> getBusinessPageItemMap() {
		return businessPageItemMap;
	}

	/**
	 * Get BusinessPageItem object by key.
	 * @param key String
	 * @return BusinessPageItem
	 */
	public static BusinessPageItem getBusinessPageItem(String key) {
		return businessPageItemMap.get(key);
	}

	/**
	 * Add BusinessPageItem object into Map.
	 * @param key String
	 * @param businessPageItem BusinessPageItem
	 */
	public static void addBusinessPageItemMap(String key, BusinessPageItem businessPageItem) {
		businessPageItemMap.put(key, businessPageItem);
	}

	/**
	 * Get businessPageItemMappingMap.
	 * @return the businessPageItemMappingMap
	 */
	public static Map<String, BusinessAndPageItemMapping> getBusinessPageItemMappingMap() {
		return businessPageItemMappingMap;
	}

	/**
	 * Get BusinessAndPageItemMapping object by key.
	 * @param key String
	 * @return BusinessAndPageItemMapping
	 */
	public static BusinessAndPageItemMapping getBusinessPageItemMapping(String key) {
		return businessPageItemMappingMap.get(key);
	}

	/**
	 * Add BusinessAndPageItemMapping object into Map.
	 * @param key String
	 * @param mapping BusinessAndPageItemMapping
	 */
	public static void addBusinessPageItemMappingMap(String key, BusinessAndPageItemMapping mapping) {
		businessPageItemMappingMap.put(key, mapping);
	}

	/**
	 * Get system constant Map info.
	 * @return Map<String, SystemConstant>
	 */
	public static Map<String, SystemConstant> getSystemConstantMap() {
		return systemConstantMap;
	}

	/**
	 * Get systemConstant info by key.
	 * @param key String the key.
	 * @return the systemConstant
	 */
	public static SystemConstant getSystemConstant(String key) {
		return systemConstantMap.get(key);
	}

	/**
	 * Put system constant to Map.
	 * @param key String
	 * @param systemConstant SystemConstant
	 */
	public static void addSystemConstantMap(String key, SystemConstant systemConstant) {
		systemConstantMap.put(key, systemConstant);
	}

	/**
	 * Get sub system constant Map info.
	 * @return Map<String, SystemConstant>
	 */
	public static Map<String, SystemConstant> getSubSystemConstantMap() {
		return subSystemConstantMap;
	}

	/**
	 * Get subSystemConstant info by key.
	 * @param key String the key.
	 * @return the subSystemConstant
	 */
	public static SystemConstant getSubSystemConstant(String key) {
		return subSystemConstantMap.get(key);
	}

	/**
	 * Put sub system constant to Map.
	 * @param key String
	 * @param subSystemConstant SystemConstant
	 */
	public static void addSubSystemConstantMap(String key, SystemConstant subSystemConstant) {
		subSystemConstantMap.put(key, subSystemConstant);
	}

	/**
	 * Get system constants Map info.
	 * @return Map<String, SystemConstants>
	 */
	public static Map<String, SystemConstants> getSystemConstantsMap() {
		return constantsMap;
	}

	/**
	 * Get system constants info by key.
	 * @param key String the key.
	 * @return the SystemConstants
	 */
	public static SystemConstants getSystemConstants(String key) {
		return constantsMap.get(key);
	}

	/**
	 * Put system constants to Map.
	 * @param key String
	 * @param systemConstants SystemConstants
	 */
	public static void addSystemConstantsMap(String key, SystemConstants systemConstants) {
		constantsMap.put(key, systemConstants);
	}

	/**
	 * Put column type info to Map.
	 * @param key String
	 * @param columnType SSGColumnType
	 */
	public static void addSSGColumnType(String key, SSGColumnType columnType) {
		// Column types are grouped into one map per value of StringUtil.subString(key, "."), and
		// the full key is kept inside that group. getSSGColumnType derives the group the same way,
		// so the two must keep using the same derivation.
		if (StringUtil.isNotNull(key)) {
			String db = StringUtil.subString(key, ".");
			Map<String, SSGColumnType> map = getDatabaseSSGColumnTypeMap(db);
			map.put(key, columnType);
		}
	}

	/**
	 * Get SSGColumnType info.
	 * @param key String
	 * @return columnType SSGColumnType
	 */
	public static SSGColumnType getSSGColumnType(String key) {
		// Looking up a group not seen before creates and registers an empty map for it, through
		// getDatabaseSSGColumnTypeMap.
		SSGColumnType ret = null;
		if (StringUtil.isNotNull(key)) {
			String db = StringUtil.subString(key, ".");
			Map<String, SSGColumnType> map = getDatabaseSSGColumnTypeMap(db);
			ret = map.get(key);
		}
		return ret;
	}

	/**
	 * Put database info to Map.
	 * @param key String
	 * @param columnMap Map<String, SSGColumnType>
	 */
	public static void addDatabaseSSGColumnTypeMap(String key, Map<String, SSGColumnType> columnMap) {
		// Replaces any existing group map for the key, so types added earlier under that group can
		// no longer be reached.
		ssgColumnMaps.put(key, columnMap);
	}

	/**
	 * Get Map<String, SSGColumnType> info.
	 * @param key String
	 * @return Map<String, SSGColumnType>
	 */
	public static Map<String, SSGColumnType> getDatabaseSSGColumnTypeMap(String key) {
		// Never returns null. A missing group gets a new empty HashMap, registered first so that
		// puts through the returned map are seen by later lookups.
		Map<String, SSGColumnType> ret = ssgColumnMaps.get(key);
		if (ret == null) {
			ret = new HashMap<String, SSGColumnType>();
			addDatabaseSSGColumnTypeMap(key, ret);
		}
		return ret;
	}

	/**
	 * Get system combo item Map info.
	 * @return Map<String, ComboItem>
	 */
	public static Map<String, ComboItem> getSystemComboItemMap() {
		return systemComboItemMap;
	}

	/**
	 * Set system combo item Map info.
	 * @param systemComboItemMap Map<String,ComboItem>
	 */
	public static void setSystemComboItemMap(Map<String, ComboItem> systemComboItemMap) {
		SSGContainer.systemComboItemMap = systemComboItemMap;
	}

	/**
	 * Put system combo item to Map.
	 * @param key String
	 * @param comboItem ComboItem
	 */
	public static void addSystemComboItem(String key, ComboItem comboItem) {
		systemComboItemMap.put(key, comboItem);
	}

	/**
	 * Get sub system combo item Map info.
	 * @return Map<String, ComboItem>
	 */
	public static Map<String, ComboItem> getSubSystemComboItemMap() {
		return subSystemComboItemMap;
	}

	/**
	 * Set sub system combo item Map info.
	 * @param subSystemComboItemMap Map<String,ComboItem>
	 */
	public static void setSubSystemComboItemMap(Map<String, ComboItem> subSystemComboItemMap) {
		SSGContainer.subSystemComboItemMap = subSystemComboItemMap;
	}

	/**
	 * Put sub system combo item to Map.
	 * @param key String
	 * @param comboItem ComboItem
	 */
	public static void addSubSystemComboItem(String key, ComboItem comboItem) {
		subSystemComboItemMap.put(key, comboItem);
	}

	/**
	 * Get sessionKeyMap.
	 * @return the sessionKeyMap
	 */
	public static Map<String, SessionKey> getSessionKeyMap() {
		return sessionKeyMap;
	}

	/**
	 * Set sessionKeyMap.
	 * @param sessionKeyMap the sessionKeyMap to set
	 */
	public static void setSessionKeyMap(Map<String, SessionKey> sessionKeyMap) {
		SSGContainer.sessionKeyMap = sessionKeyMap;
	}

	/**
	 * Put session key to Map.
	 * @param key String
	 * @param sessionKey SessionKey
	 */
	public static void addSessionKey(String key, SessionKey sessionKey) {
		sessionKeyMap.put(key, sessionKey);
	}

	/**
	 * Get sessionKey by name, display name or key.
	 * @param name String
	 * @return sessionKey
	 */
	public static SessionKey getSessionKeyByName(String name) {
		if (StringUtil.isNull(name)) {
			return null;
		}
		if (sessionKeyMap == null || sessionKeyMap.size() <= 0) {
			return null;
		}
		// Matches name, display name or key, and returns the first match. The default map is a
		// HashMap, so when several entries match, which one is returned is not fixed.
		for (Iterator<SessionKey> iterator = sessionKeyMap.values().iterator(); iterator.hasNext();) {
			SessionKey sessionKey = iterator.next();
			if (name.equals(sessionKey.getName()) || name.equals(sessionKey.getDisplayName())
					|| name.equals(sessionKey.getKey())) {
				return sessionKey;
			}
		}
		return null;
	}

	/**
	 * Get pageParameterMap.
	 * @return the pageParameterMap
	 */
	public static Map<String, PageParameter> getPageParameterMap() {
		return pageParameterMap;
	}

	/**
	 * Set pageParameterMap.
	 * @param pageParameterMap Map<String, PageParameter>
	 */
	public static void setPageParameterMap(Map<String, PageParameter> pageParameterMap) {
		SSGContainer.pageParameterMap = pageParameterMap;
	}

	/**
	 * Add parameter into Map unless it is already present.
	 * @param key String
	 * @param parameter PageParameter
	 */
	public static void addPageParameter(String key, PageParameter parameter) {
		// Duplicates are found by value, using equals across the whole map, not by key. An equal
		// parameter stored under any key blocks the put, while a different parameter under an
		// existing key replaces it.
		if (!pageParameterMap.containsValue(parameter)) {
			pageParameterMap.put(key, parameter);
		}
	}

	/**
	 * Get parameter from Map by key.
	 * @return the PageParameter
	 */
	public static PageParameter getPageParameter(String key) {
		return pageParameterMap.get(key);
	}

	/**
	 * Get page parameters for special page.
	 * @return the Map<String, PageParameter>
	 */
	public static Map<String, PageParameter> getPageParametersForPage(String pageName) {
		// The result is keyed by each parameter's own id, so parameters sharing an id collapse to
		// the last one iterated. A page name that StringUtil.isNotNull rejects gives an empty map,
		// never null.
		Map<String, PageParameter> map = new HashMap<String, PageParameter>();

		if (StringUtil.isNotNull(pageName)) {
			for (Iterator<PageParameter> iterator = pageParameterMap.values().iterator(); iterator.hasNext();) {
				PageParameter parameter = iterator.next();
				if (pageName.equals(parameter.getPageName()) || pageName.equals(parameter.getPageDisplayName())) {
					map.put(parameter.getId(), parameter);
				}
			}
		}

		return map;
	}
}
