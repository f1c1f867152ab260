/*
 * Builds an event from an XML document whose root is event. It reads the identity fields, the SQL
 * entries and the next-page entries at once. The event item is only a ref-id in the XML, so it is
 * handed to a Task that is queued in SSGContainer and later calls back into handler. toXMLString
 * writes the same node layout back, and the LinkedHashMaps keep entries in document order for that
 * round trip. eventItem stays null until the queued task has run.
 */
package com.st.ssg.element.page;

import com.st.ssg.com.SSGException;
import com.st.ssg.com.util.StringUtil;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.SSGTaskException;
import com.st.ssg.core.Task;
import com.st.ssg.core.TaskIF;
import com.st.ssg.element.Element;
import com.st.ssg.element.SSGElementException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;

/**
 * ビューページのイベント(event ノード).
 * <p>イベント項目、イベントSQL、次画面情報を持つ。イベント項目は ref-id で参照し、
 * 全要素の読込み後にタスクで解決する。SQLと次画面情報はそれぞれの id をキーにする。</p>
 */
public class Event extends Element implements TaskIF {

    /** イベント項目を解決するタスクキー */
    private static final String C_TASK_KEY_EVENT_ITEM = "event-item";

    /** イベント項目 */
    private PageItem eventItem;
    /** イベントSQL */
    private Map<String, EventSql> eventSqls = new LinkedHashMap<String, EventSql>();
    /** 次画面情報 */
    private Map<String, EventNextPageInfo> eventNextPageInfos = new LinkedHashMap<String, EventNextPageInfo>();

    @Override
    public String getNodeName() {
        return "event";
    }

    /**
     * ルートが event のドキュメントから作成する.
     * @param doc Document
     * @return Event
     * @throws SSGException SQLの読込みに失敗した場合
     */
    @SuppressWarnings("unchecked")
    public static Event getInstanceAll(Document doc) throws SSGException {
        // The task gets this event as its handler before any parameter is registered, so every
        // later handler call comes back to this same instance.
        Event event = new Event();
        Task task = new Task();
        task.registryHandler(event);
        try {
            String xmlBase = addSlash(event.getNodeName());
            event.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
            event.setName(getNode(doc, xmlBase, "name"));
            event.setDisplayName(getNode(doc, xmlBase, "display-name"));
            event.setDescription(getNode(doc, xmlBase, "description"));

            // When there is no ref-id, no parameter is registered and eventItem stays null.
            // toXMLString then writes no event-item node.
            String key = getNodeAttribute(doc, xmlBase, "event-item", "ref-id");
            if (StringUtil.isNotNull(key)) {
                task.registryParameter(C_TASK_KEY_EVENT_ITEM, key);
            }

            // Each event-sql node is parsed from its own sub-document and keyed by its id
            // attribute. A repeated id replaces the earlier value but keeps the first position,
            // because LinkedHashMap ordering ignores re-insertion.
            List<org.dom4j.Element> list = doc.selectNodes(xmlBase + addSlashLeft("event-sqls", "event-sql"));
            for (org.dom4j.Element element : list) {
                event.addEventSql(element.attributeValue("id"), EventSql.getInstanceAll(getDocument(element)));
            }

            list = doc.selectNodes(xmlBase + addSlashLeft("next-page-infos", "next-page-info"));
            for (org.dom4j.Element element : list) {
                event.addEventNextPageInfo(element.attributeValue("id"),
                        EventNextPageInfo.getInstanceAll(getDocument(element)));
            }
        } catch (DocumentException ex) {
            // The task is added to the container after this try block, so a DocumentException here
            // leaves no pending task behind.
            throw new SSGElementException(ex, "element.E0002", "event");
        }
        // The event-item reference is resolved only when the container runs this task, not during
        // this call.
        SSGContainer.addTask(task);
        return event;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handler(Object objMap) throws SSGException {
        // Each registered parameter arrives as a map entry of task key and value. Only the
        // event-item key is handled, and any other key raises task.E0001.
        Map.Entry<String, Object> entry = (Map.Entry<String, Object>) objMap;
        String taskKey = entry.getKey();
        Object value = entry.getValue();
        if (C_TASK_KEY_EVENT_ITEM.equals(taskKey)) {
            // The looked-up element is cast to PageItem, so the ref-id must name a page item. Any
            // other element type fails here with ClassCastException.
            setEventItem((PageItem) SSGContainer.getElement((String) value));
        } else {
            throw new SSGTaskException("task.E0001", taskKey, Event.class.getName());
        }
    }

    /**
     * getInstanceAll が読む形で出力する. null は空の event ノードになる.
     * @param element イベント
     * @return XML文字列
     */
    public static String toXMLString(Event element) {
        StringBuilder sb = new StringBuilder();
        if (element == null) {
            sb.append(toNode("event"));
        } else {
            sb.append(toNodeStart("event", "id", element.getId()));
            sb.append(toNode("name", element.getName()));
            sb.append(toNode("display-name", element.getDisplayName()));
            sb.append(toNode("description", element.getDescription()));
            // An event written before its task has run has no event-item node, because the id is
            // taken from the resolved PageItem.
            if (element.getEventItem() != null) {
                sb.append(toNode("event-item", "ref-id", element.getEventItem().getId()));
            }
            // The event-sqls and next-page-infos wrappers are written even when empty, matching
            // the paths that getInstanceAll selects.
            sb.append(addBroketStart("event-sqls"));
            for (EventSql sql : element.getEventSqls().values()) {
                sb.append(EventSql.toXMLString(sql));
            }
            sb.append(addBroketEnd("event-sqls"));
            sb.append(addBroketStart("next-page-infos"));
            for (EventNextPageInfo info : element.getEventNextPageInfos().values()) {
                sb.append(EventNextPageInfo.toXMLString(info));
            }
            sb.append(addBroketEnd("next-page-infos"));
            sb.append(addBroketEnd("event"));
        }
        return sb.toString();
    }

    public PageItem getEventItem() {
        return eventItem;
    }

    public void setEventItem(PageItem eventItem) {
        this.eventItem = eventItem;
    }

    public Map<String, EventSql> getEventSqls() {
        return eventSqls;
    }

    /**
     * A repeated key replaces the earlier SQL entry in place.
     */
    public void addEventSql(String key, EventSql eventSql) {
        eventSqls.put(key, eventSql);
    }

    public Map<String, EventNextPageInfo> getEventNextPageInfos() {
        return eventNextPageInfos;
    }

    public void addEventNextPageInfo(String key, EventNextPageInfo info) {
        eventNextPageInfos.put(key, info);
    }
}
