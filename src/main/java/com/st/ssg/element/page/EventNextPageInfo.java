/*
 * Reads a next-page-info node but leaves its parameter references unresolved. The parameter nodes
 * go into a Task queued in SSGContainer, whose later handler call looks up each ref-id and fills
 * nextParameters in document order. toXMLString writes the same layout back and skips any
 * parameter that resolved to null.
 */
package com.st.ssg.element.page;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.SSGTaskException;
import com.st.ssg.core.Task;
import com.st.ssg.core.TaskIF;
import com.st.ssg.element.Element;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;

/**
 * イベントの次画面情報(next-page-info ノード).
 * <p>次画面へ渡すパラメータ(画面項目)を持つ。パラメータは ref-id で参照し、
 * 全要素の読込み後にタスクで解決する。</p>
 */
public class EventNextPageInfo extends Element implements TaskIF {

    /** パラメータを解決するタスクキー */
    private static final String C_TASK_KEY_PARAMETERS = "parameters";

    /** 次画面パラメータ(キーは画面項目の id) */
    private Map<String, PageItem> nextParameters = new LinkedHashMap<String, PageItem>();

    @Override
    public String getNodeName() {
        return "next-page-info";
    }

    /**
     * ルートが next-page-info のドキュメントから作成する.
     * @param doc Document
     * @return EventNextPageInfo
     */
    @SuppressWarnings("unchecked")
    public static EventNextPageInfo getInstanceAll(Document doc) {
        EventNextPageInfo info = new EventNextPageInfo();
        Task task = new Task();
        task.registryHandler(info);
        String xmlBase = addSlash(info.getNodeName());
        info.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
        info.setName(getNode(doc, xmlBase, "name"));
        info.setDisplayName(getNode(doc, xmlBase, "display-name"));
        info.setDescription(getNode(doc, xmlBase, "description"));
        // The raw dom4j parameter elements are stored in the task, not their ids. handler reads
        // the ref-id attribute from each element later.
        List<org.dom4j.Element> list = doc.selectNodes(xmlBase + addSlashLeft("parameters", "parameter"));
        // Unlike Event, the parameter is registered even when the list is empty. In that case
        // handler receives an empty list and adds nothing.
        task.registryParameter(C_TASK_KEY_PARAMETERS, list);
        SSGContainer.addTask(task);
        return info;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handler(Object objMap) throws SSGException {
        Map.Entry<String, Object> entry = (Map.Entry<String, Object>) objMap;
        String taskKey = entry.getKey();
        Object value = entry.getValue();
        if (C_TASK_KEY_PARAMETERS.equals(taskKey)) {
            // Parameters are added in node order. Two nodes with the same ref-id collapse into one
            // map entry.
            for (org.dom4j.Element element : (List<org.dom4j.Element>) value) {
                String key = element.attributeValue("ref-id");
                // The key is the ref-id as written. If the container returns null for it, the
                // entry holds null, and toXMLString later skips it.
                addNextParameter(key, (PageItem) SSGContainer.getElement(key));
            }
        } else {
            // Only the parameters key is understood; any other key raises task.E0001.
            throw new SSGTaskException("task.E0001", taskKey, EventNextPageInfo.class.getName());
        }
    }

    /**
     * getInstanceAll が読む形で出力する. null は空の next-page-info ノードになる.
     * @param element 次画面情報
     * @return XML文字列
     */
    public static String toXMLString(EventNextPageInfo element) {
        StringBuilder sb = new StringBuilder();
        if (element == null) {
            sb.append(toNode("next-page-info"));
        } else {
            sb.append(toNodeStart("next-page-info", "id", element.getId()));
            sb.append(toNode("name", element.getName()));
            sb.append(toNode("display-name", element.getDisplayName()));
            sb.append(toNode("description", element.getDescription()));
            sb.append(addBroketStart("parameters"));
            for (PageItem item : element.getNextParameters().values()) {
                // An unresolved parameter has no id to write.
                if (item != null) {
                    sb.append(toNode("parameter", "ref-id", item.getId()));
                }
            }
            sb.append(addBroketEnd("parameters"));
            sb.append(addBroketEnd("next-page-info"));
        }
        return sb.toString();
    }

    public Map<String, PageItem> getNextParameters() {
        return nextParameters;
    }

    /**
     * A repeated key replaces the earlier page item in place.
     */
    public void addNextParameter(String key, PageItem pageItem) {
        nextParameters.put(key, pageItem);
    }
}
