/*
 * Builds a TestPattern from a test-pattern element. Input and output columns are resolved from
 * SSGContainer at once. Input and output page items, the page event and the next page are
 * registered as parameters on a Task that names this pattern as its handler, and the task is
 * queued with SSGContainer.addTask. When the task calls handler, each registered entry is looked
 * up in SSGContainer and stored in the matching field. toXMLString writes the pattern back as
 * ref-id references only, in a fixed section order.
 */
package com.st.ssg.element.page;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.SSGTaskException;
import com.st.ssg.core.Task;
import com.st.ssg.core.TaskIF;
import com.st.ssg.element.Element;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.db.Column;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;

public class TestPattern extends Element implements TaskIF {

    /**
     * All four maps are keyed by the ref-id read from the document and keep insertion order, which
     * is the order toXMLString writes them in.
     */
    private Map<String, PageItem> inputItems = new LinkedHashMap<String, PageItem>();
    private Map<String, PageItem> outputItems = new LinkedHashMap<String, PageItem>();
    private Map<String, Column> inputColumns = new LinkedHashMap<String, Column>();
    private Map<String, Column> outputColumns =  new LinkedHashMap<String, Column>();
    /**
     * Both fields stay null when the document has no matching ref-id, and until the task delivers
     * them through handler.
     */
    private Event event;
    private Page nextPage;

    @Override
    public String getNodeName() {
        return "test-pattern";
    }

    public TestPattern() {

    }
    public static TestPattern getInstanceAll(Document doc) throws SSGElementException {
        TestPattern test = new TestPattern();
        // The Task collects references to be resolved later in handler, not during this call.
        // Registering this pattern first ties every parameter below to its handler.
        Task task = new Task();
        task.registryHandler(test);
        String xmlBase = addSlash(test.getNodeName());
        String key = new StringBuilder(xmlBase)
                .append(addSlashLeft("input-items", "item")).toString();
        List<org.dom4j.Element> list = doc.selectNodes(key);
        if(list != null){
            // The raw dom4j elements are registered, not ids; handler reads each ref-id from them
            // when the task runs.
            task.registryParameter("input-items", list);
        }

        key = new StringBuilder(xmlBase)
                .append(addSlashLeft("output-items", "item")).toString();
        list = doc.selectNodes(key);
        if(list != null) {
            task.registryParameter("output-items", list);
        }
        list = doc.selectNodes(new StringBuilder(xmlBase)
                .append(addSlashLeft("input-columns", "field")).toString());
        // Column ids are looked up in SSGContainer now, so the referenced columns must already be
        // registered there when this pattern is parsed. A ref-id naming an element that is not a
        // Column fails the cast.
        for(org.dom4j.Element element : list){
            key = element.attributeValue("ref-id");
            test.addInputColumn(key, (Column) SSGContainer.getElement(key));
        }

        list = doc.selectNodes(new StringBuilder(xmlBase)
                .append(addSlashLeft("output-columns", "field")).toString());
        for(org.dom4j.Element element : list){
            key = element.attributeValue("ref-id");
            test.addOutputColumn(key, (Column) SSGContainer.getElement(key));
        }

        // A missing page-event or next-page reference is not registered. The field then stays null
        // and toXMLString omits that node.
        key  = getNodeAttribute(doc, xmlBase,  "page-event", "ref-id");
        if(key != null) {
            task.registryParameter("page-event", key);
        }

        key  = getNodeAttribute(doc,
                xmlBase,  "next-page", "ref-id");
        if(key != null) {
            task.registryParameter("next-page", key);
        }
        // The task is queued only after every parameter has been registered, so it holds the
        // complete set.
        SSGContainer.addTask(task);
        return test;
    }

    /**
     * Receives each registered parameter as a Map.Entry whose key is one of the four names used in
     * getInstanceAll. For page-event and next-page the value is a ref-id string; for input-items
     * and output-items it is a list of dom4j elements. Any other key throws SSGTaskException with
     * task.E0001, the key and this class name. For example, the entry (next-page, p1) stores
     * whatever SSGContainer holds under p1 as nextPage, and a value that is not a Page fails the
     * cast.
     */
    @Override
    public void handler(Object objMap) throws SSGException{
        Map.Entry<String, Object> entry = (Map.Entry<String, Object>)objMap;
        String taskKey = entry.getKey();
        Object value = entry.getValue();
        if("page-event".equals(taskKey)) {
            setEvent((Event)SSGContainer.getElement((String) value));
        } else if("next-page".equals(taskKey)) {
            setNextPage((Page)SSGContainer.getElement((String) value));
        }else if("input-items".equals(taskKey)) {
            List<org.dom4j.Element> list = (List<org.dom4j.Element>)value;
            // Items are added in document order; a repeated ref-id overwrites the earlier entry in
            // place.
            for(org.dom4j.Element element : list){
                String key = element.attributeValue("ref-id");
                addInputItem(key, (PageItem)SSGContainer.getElement(key));
            }
        }else if("output-items".equals(taskKey)) {
            List<org.dom4j.Element> list = (List<org.dom4j.Element>)value;
            for(org.dom4j.Element element : list){
                String key = element.attributeValue("ref-id");
                addOutputItem(key, (PageItem)SSGContainer.getElement(key));
            }
        }
        else {
            throw new SSGTaskException("task.E0001", taskKey,
                    TestPattern.class.getName());
        }
    }

    /**
     * A null pattern still yields a bare test-pattern node. Otherwise each section wrapper is
     * written even when its map is empty, null entries are skipped, and only ids go out as ref-id
     * attributes. page-event sits between input-columns and output-columns, and next-page comes
     * last; each is written only when set.
     */
    public static String toXMLString(TestPattern element) {
        StringBuilder sb = new StringBuilder();
        if(element == null) {
            sb.append(toNode("test-pattern"));
        }else {
            sb.append(toNodeStart("test-pattern", "id", element.getId()));
            sb.append(addBroketStart("input-items"));
            if (element.getInputItems() != null) {
                for (PageItem item : element.getInputItems().values()) {
                    if(item != null) {
                        sb.append(toNode("item", "ref-id",  item.getId()));
                    }
                }
            }
            sb.append(addBroketEnd("input-items"));

            sb.append(addBroketStart("output-items"));
            if (element.getOutputItems() != null) {
                for (PageItem item : element.getOutputItems().values()) {
                    if(item != null) {
                        sb.append(toNode("item", "ref-id",  item.getId()));
                    }
                }
            }
            sb.append(addBroketEnd("output-items"));

            sb.append(addBroketStart("input-columns"));
            if (element.getInputColumns() != null) {
                for (Column column : element.getInputColumns().values()) {
                    if(column != null) {
                        sb.append(toNode("field", "ref-id",  column.getId()));
                    }
                }
            }
            sb.append(addBroketEnd("input-columns"));

            if(element.getEvent() != null) {
                sb.append(toNode("page-event", "ref-id",  element.getEvent().getId()));
            }

            sb.append(addBroketStart("output-columns"));
            if (element.getOutputColumns() != null) {
                for (Column column : element.getOutputColumns().values()) {
                    if(column != null) {
                        sb.append(toNode("field", "ref-id",  column.getId()));
                    }
                }
            }
            sb.append(addBroketEnd("output-columns"));
            if(element.getNextPage() != null) {
                sb.append(toNode("next-page", "ref-id",  element.getNextPage().getId()));
            }
            sb.append(addBroketEnd("test-pattern"));
        }
        return sb.toString();
    }

    public Map<String, Column> getInputColumns() {
        return inputColumns;
    }

    public void setInputColumns(Map<String, Column> inputColumns) {
        this.inputColumns = inputColumns;
    }

    public void addInputColumn(String key, Column column) {
        this.inputColumns.put(key, column);
    }

    public Map<String, Column> getOutputColumns() {
        return outputColumns;
    }

    public void setOutputColumns(Map<String, Column> outputColumns) {
        this.outputColumns = outputColumns;
    }

    public void addOutputColumn(String key, Column column) {
        this.outputColumns.put(key, column);
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public Page getNextPage() {
        return nextPage;
    }

    public void setNextPage(Page nextPage) {
        this.nextPage = nextPage;
    }

    public Map<String, PageItem> getInputItems() {
        return inputItems;
    }

    public void setInputItems(Map<String, PageItem> inputItems) {
        this.inputItems = inputItems;
    }

    public void addInputItem(String key, PageItem pageItem) {
        this.inputItems.put(key, pageItem);
    }

    public Map<String, PageItem> getOutputItems() {
        return outputItems;
    }

    public void setOutputItems(Map<String, PageItem> outputItems) {
        this.outputItems = outputItems;
    }
    public void addOutputItem(String key, PageItem pageItem) {
        this.outputItems.put(key, pageItem);
    }
}
