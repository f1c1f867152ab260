/*
 * Builds a view-page element from an XML document and writes it back out as XML. getInstanceAll
 * reads the id attribute and scalar child nodes directly. It parses each page item block, check,
 * event and test pattern from a sub-document of its own, and hands the raw call-interface
 * parameter nodes to a Task. handler then turns those nodes into PageItem entries looked up in
 * SSGContainer by ref-id. toXMLString emits the same sections from the fields, and since the child
 * maps are LinkedHashMaps keyed by id, output follows parse order.
 */
package com.st.ssg.element.page;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.SSGUtil;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.SSGTaskException;
import com.st.ssg.core.Task;
import com.st.ssg.core.TaskIF;
import com.st.ssg.element.Element;
import com.st.ssg.element.ElementIF;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.com.NodeMap;
import com.st.ssg.element.rule.Rule;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;

/**
 * ビューページ
 */
public class ViewPage extends Element implements TaskIF{
	
	/**
	 * Task key shared by getInstanceAll, which registers the parameter node list under it, and
	 * handler, which accepts only this key and throws SSGTaskException for any other.
	 */
	private static final String C_CALL_INTERFACE_PARAMETER = "call-interface.parameter";
	/**
	 * メニューに表示するかどうか
	 */
	private Boolean menu;
	/**
	 * ページ種別を表す
	 */
	private ElementIF.ViewPageType type;
	private String title;
	/**
	 * ファイル名
	 */
	private String fileName;
	/**
	 * ファイルパス
	 */
	private String filePath;
	/**
	 * ページキーを表す
	 */
	private String pageKey;
	/**
	 * 表示位置
	 */
	private ElementIF.ViewPosition viewPosition;
	/**
	 * ページ内容ブロックを表す
	 */
	private Map<String, PageItemBlock> pageItemBlocks = new LinkedHashMap<String, PageItemBlock>();
	
	/**
	 * チェックを表す
	 */
	private Map<String, Check> checks = new LinkedHashMap<String, Check>();
	
	/**
	 * イベントを表す
	 */
	private Map<String, Event> events = new LinkedHashMap<String, Event>();
	/**
	 * テストパターン
	 */
	private Map<String, TestPattern> testPatterns = new LinkedHashMap<String, TestPattern>();
	/**
	 * 入力パラメータを表す、ID以外参照無し
	 */
	private Map<String, PageItem> inParameters = new LinkedHashMap<String, PageItem>();
	/**
	 * 入力パラメータを定義
	 */
	private Map<String, NodeMap> inParameter = new LinkedHashMap<String, NodeMap>();
	
	/**
	 *入力情報レイアウトアイテムを定義
	 */
	private Map<String, TableLayout> itemLayouts = new LinkedHashMap<String, TableLayout>();
	/**
	 * Filled only through addRule and setRules; getInstanceAll and toXMLString neither read nor
	 * write it, and the same holds for itemLayouts and inParameter.
	 */
	private Map<String, Rule> rules = new LinkedHashMap<String, Rule>();
	/**
	 * ItemLayoutを定義 
	 */
	private NodeMap itemLayout;
	
	@Override
	public String getNodeName() {
		return "view-page";
	}
	
	/**
	 * The Task is created before parsing but handed to SSGContainer only after every section has
	 * been read, so an exception from any step leaves no task registered for this view page.
	 */
	public static ViewPage getInstanceAll(Document doc) throws SSGException {
		ViewPage view = new ViewPage();
		Task task = new Task();
		task.registryHandler(view);
		try {
			
			String xmlBase = addSlash("view-page");
			view.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
			view.setDescription(getNode(doc, xmlBase, "description"));
			view.setDisplayName(getNode(doc, xmlBase, "display-name"));
			view.setMenu(getNode(doc, xmlBase, "menu", Boolean.class));
			view.setType(getNode(doc, xmlBase, "type", ElementIF.ViewPageType.class));
			view.setName(getNode(doc, xmlBase, "name"));
			view.setTitle(getNode(doc, xmlBase, "title"));
			view.setFileName(getNode(doc, xmlBase, "file-name"));
			view.setFilePath(getNode(doc, xmlBase, "file-path"));
			view.setPageKey(getNode(doc, xmlBase, "page-key"));
			view.setViewPosition(getNode(doc, xmlBase, "view-position", ElementIF.ViewPosition.class));
			
			// item-layout is kept as one raw NodeMap rather than being parsed into TableLayout
			// objects.
			String key = xmlBase + "item-layout";
			view.setItemLayout(NodeMap.getInstance(doc.selectSingleNode(key)));
			
			// Each block element is re-serialised with asXML and parsed into a document of its
			// own, so the child's getInstanceAll sees it as the root element. The block is stored
			// under its id attribute, and a repeated id replaces the earlier block while keeping
			// the earlier position in the map.
			key = xmlBase +addSlashLeft("page-item-blocks", "page-item-block");
			List<org.dom4j.Element> list = doc.selectNodes(key);
			for (org.dom4j.Element element : list) {
				Document itemDoc = getDocument(element.asXML());
				view.addPageItemBlock(element.attributeValue("id"), PageItemBlock.getInstanceAll(itemDoc));
			}
			
			// Checks, events and test patterns below follow the same sub-document and id-keyed
			// pattern as the page item blocks.
			key = xmlBase + addSlashLeft("checks", "check");
			list = doc.selectNodes(key);
			for (org.dom4j.Element element : list) {
				Document itemDoc = getDocument(element.asXML());
				view.addCheck(element.attributeValue("id"), Check.getInstanceAll(itemDoc));
			}
			
			key = xmlBase + addSlashLeft("events", "event");
			list = doc.selectNodes(key);
			for (org.dom4j.Element element : list) {
				Document eventDoc = getDocument(element.asXML());
				view.addEvent(element.attributeValue("id"), Event.getInstanceAll(eventDoc));
			}
			
			key = xmlBase + addSlashLeft("test-patterns", "test-pattern");
			list = doc.selectNodes(key);
			for (org.dom4j.Element element : list) {
				Document eventDoc = getDocument(element.asXML());
				view.addTestPattern(element.attributeValue("id"), TestPattern.getInstanceAll(eventDoc));
			}
			
			// Parameters are not resolved here. Only the raw parameter elements are stored on the
			// task, and handler turns them into PageItems, unlike InputItem, which looks its page
			// items up while parsing.
			key = xmlBase + addSlashLeft("call-interface", "parameter");
			list = doc.selectNodes(key);
			if (list != null) {
				task.registryParameter(C_CALL_INTERFACE_PARAMETER, list);
			}
			
		} catch (DocumentException ex) {
			// Wrapped with message key element.E0002 so callers see an SSGElementException rather
			// than the dom4j exception.
			throw new SSGElementException(ex, "element.E0002", "ビューページ");
		}
		SSGContainer.addTask(task);
		return view;
	}
	
	/**
	 * objMap must be a Map.Entry whose value is the list of call-interface parameter elements
	 * registered in getInstanceAll. Each ref-id is looked up in SSGContainer and cast to PageItem,
	 * so a ref-id naming another element type fails with ClassCastException. Entries are keyed by
	 * ref-id, so a repeated ref-id keeps one entry. Whatever getElement returns for an unknown id
	 * is stored as is.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void handler(Object objMap) throws SSGException {
		Map.Entry<String,Object> entry = (Map.Entry<String, Object>) objMap;
		String taskKey = entry.getKey();
		Object value = entry.getValue();
		if (C_CALL_INTERFACE_PARAMETER.equals(taskKey)) {
			List<org.dom4j.Element> list = (List<org.dom4j.Element>) value;
			for (org.dom4j.Element element : list) {
				String key = element.attributeValue("ref-id");
				addInParameter(key, (PageItem) SSGContainer.getElement(key));
			}
			return;
		}
		throw new SSGTaskException("task.E0001", taskKey, ViewPage.class.getName());
	}
	
	/**
	 * A null view page yields a single view-page node with no content. Otherwise the wrapper nodes
	 * are always written, even when their maps are empty, and item-layout comes last, after
	 * call-interface. Null maps are tolerated because the setters can replace them with null.
	 */
	public static String toXMLString(ViewPage element) {
		StringBuilder sb = new StringBuilder();
		if (element == null) {
			sb.append(toNode("view-page"));
		} else {
			sb.append(toNodeStart("view-page", "id", element.getId()));
			sb.append(toNode("display-name", element.getDisplayName()));
			sb.append(toNode("description", element.getDescription()));
			sb.append(toNode("menu",element.getMenu()));
			sb.append(toNode("type",element.getType()));
			sb.append(toNode("name",element.getName()));
			sb.append(toNode("title", element.getTitle()));
			sb.append(toNode("file-name", element.getFileName()));
			sb.append(toNode("file-path", element.getFilePath()));
			sb.append(toNode("page-key", element.getPageKey()));
			sb.append(toNode("view-position", element.getViewPosition()));
			sb.append(addBroketStart("page-item-blocks"));
			if (element.getPageItemBlocks() != null) {
				for (PageItemBlock item : element.getPageItemBlocks().values()) {
					sb.append(PageItemBlock.toXMLString(item));
				}
			}
			sb.append(addBroketEnd("page-item-blocks"));
			sb.append(addBroketStart("checks"));
			if (element.getChecks() != null) {
				for (Check check : element.getChecks().values()) {
					sb.append(Check.toXMLString(check));
				}
			}
			sb.append(addBroketEnd("checks"));
			sb.append(addBroketStart("events"));
			if (element.getEvents() != null) {
				for (Event event : element.getEvents().values()) {
					sb.append(Event.toXMLString(event));
				}
			}
			sb.append(addBroketEnd("events"));
			sb.append(addBroketStart("test-patterns"));
			if (element.getTestPatterns() != null) {
				for (TestPattern test : element.getTestPatterns().values()) {
					sb.append(TestPattern.toXMLString(test));
				}
			}
			sb.append(addBroketEnd("test-patterns"));
			sb.append(addBroketStart("call-interface"));
			if(element.getInParameters() != null) {
				for (PageItem item : element.getInParameters().values()) {
					// Null entries are skipped, so a parameter whose ref-id resolved to null
					// disappears from the output.
					if (item != null) {
						sb.append(toNode("parameter", "ref-id", item.getId()));
					}
				}
			}
			sb.append(addBroketEnd("call-interface"));
			sb.append(NodeMap.toXMLString(element.getItemLayout()));
			sb.append(addBroketEnd("view-page"));
		}
		return sb.toString();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getPageKey() {
		return pageKey;
	}

	public void setPageKey(String pageKey) {
		this.pageKey = pageKey;
	}

	public ElementIF.ViewPosition getViewPosition() {
		return viewPosition;
	}

	public void setViewPosition(ElementIF.ViewPosition viewPosition) {
		this.viewPosition = viewPosition;
	}

	public Map<String, Check> getChecks() {
		return checks;
	}

	public void setChecks(Map<String, Check> checks) {
		this.checks = checks;
	}
	
	public void addCheck(String key, Check check) {
		checks.put(key, check);
	}

	public Map<String, Event> getEvents() {
		return events;
	}

	public void setEvents(Map<String, Event> events) {
		this.events = events;
	}

	public void addEvent(String key, Event event) {
		events.put(key, event);
	}

	public Map<String, PageItem> getInParameters() {
		return inParameters;
	}

	public void setInParameters(Map<String, PageItem> inParameters) {
		this.inParameters = inParameters;
	}

	/**
	 * Two overloads share this name but fill different maps: this one fills inParameters with
	 * PageItems, and the one below fills inParameter with NodeMaps.
	 */
	public void addInParameter(String key, PageItem pageItem) {
		inParameters.put(key, pageItem);
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public Map<String, TableLayout> getItemLayouts() {
		return itemLayouts;
	}

	public void setItemLayouts(Map<String, TableLayout> itemLayouts) {
		this.itemLayouts = itemLayouts;
	}
	
	public void addItemLayout(String key, TableLayout tableLayOut) {
		itemLayouts.put(key, tableLayOut);
	}

	public Map<String, NodeMap> getInParameter() {
		return inParameter;
	}

	public void setInParameter(Map<String, NodeMap> inParameter) {
		this.inParameter = inParameter;
	}
	
	public void addInParameter(String key, NodeMap inParameter) {
		this.inParameter.put(key, inParameter);
	}

	public NodeMap getItemLayout() {
		return itemLayout;
	}

	public void setItemLayout(NodeMap itemLayout) {
		this.itemLayout = itemLayout;
	}

	public Map<String, TestPattern> getTestPatterns() {
		return testPatterns;
	}

	public void setTestPatterns(Map<String, TestPattern> testPatterns) {
		this.testPatterns = testPatterns;
	}

	public void addTestPattern(String key, TestPattern testPattern) {
		testPatterns.put(key, testPattern);
	}

	public Map<String, PageItemBlock> getPageItemBlocks() {
		return pageItemBlocks;
	}

	public void setPageItemBlocks(Map<String, PageItemBlock> pageItemBlocks) {
		this.pageItemBlocks = pageItemBlocks;
	}
	
	public void addPageItemBlock(String key, PageItemBlock pageItemBlock) {
		pageItemBlocks.put(key, pageItemBlock);
	}
	
	/**
	 * ビューページ内から項目名を従ってPageItemを見つける
	 */
	public static PageItem findPageItemByName(String value, ViewPage viewPage) {
		Map<String, PageItemBlock> itemBlocks = viewPage.getPageItemBlocks();
		PageItem item = null;
		for (PageItemBlock block : itemBlocks.values()) {
			Map<String, PageItem> items = block.getPageItems();
			item = (PageItem) SSGUtil.findElementByName(items, value);
			if (item != null) {
				break;
			}
		}
		return item;
	}

	public Boolean getMenu() {
		return menu;
	}

	public void setMenu(Boolean menu) {
		this.menu = menu;
	}

	public ElementIF.ViewPageType getType() {
		return type;
	}

	public void setType(ElementIF.ViewPageType type) {
		this.type = type;
	}

	public void addRule(String key, Rule rule) {
		this.rules.put(key, rule);
	}

	public Map<String, Rule> getRules() {
		return rules;
	}

	public void setRules(Map<String, Rule> rules) {
		this.rules = rules;
	}
}
