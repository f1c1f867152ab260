/*
 * Reads a common-check-error-message element from XML and defers resolving its message through a
 * task. getInstanceAll fills id, name, display-name, description and type at once. The message id
 * is not looked up there; it is stored as a task parameter under "message.get", with this object
 * registered as the task's handler, and the task is added to SSGContainer. handler expects a
 * Map.Entry of task key and value, and fetches the message by key for "message.get". toXMLString
 * writes the fields back, leaving out type and message when they are null.
 */
package com.st.ssg.element.com;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.CoreConstIF;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.core.SSGTaskException;
import com.st.ssg.core.Task;
import com.st.ssg.core.TaskIF;
import com.st.ssg.element.Element;

import java.util.Map;

import org.dom4j.Document;

public class CommonCheckErrorMessage extends Element implements TaskIF {

    /**
     * The only task key handler accepts; any other key raises SSGTaskException.
     */
    private static final String C_TASK_KEY_MESSAGE = "message.get";

    /**
     * Stays null until handler runs with a key that the container can resolve.
     */
    private Message message;

    private CoreConstIF.CommonCheckType type;

    public static CommonCheckErrorMessage getInstanceAll(Document doc) throws SSGException {
        CommonCheckErrorMessage msg = new CommonCheckErrorMessage();
        Task task = new Task();
        // The handler is registered before the parameter, so the task already has its target when
        // the message id is added.
        task.registryHandler(msg);

        String xmlBase = addSlash("common-check-error-message");
        msg.setId(getNodeAttribute(doc, xmlBase, ".", "id"));
        msg.setName(getNode(doc, xmlBase, "name"));
        msg.setDisplayName(getNode(doc, xmlBase, "display-name"));
        msg.setDescription(getNode(doc, xmlBase, "description"));

        String msgId = getNode(doc, xmlBase, "message");
        // Only the id is stored here; the Message object is looked up in handler.
        task.registryParameter(C_TASK_KEY_MESSAGE, msgId);

        // The type text is converted through the CommonCheckType enum class passed to getNode.
        msg.setType(getNode(doc, xmlBase, "type", CoreConstIF.CommonCheckType.class));

        SSGContainer.addTask(task);

        return msg;
    }

    public static String toXMLString(CommonCheckErrorMessage element) {
        StringBuilder sb = new StringBuilder();
        if(element != null){
            sb.append(toNodeStart("common-check-error-message", "id", element.getId()));
            sb.append(toNode("display-name",element.getDisplayName()));
            sb.append(toNode("name", element.getName()));
            sb.append(toNode("description", element.getDescription()));
            CoreConstIF.CommonCheckType type = element.getType();
            if(type != null){
                sb.append(toNode("type", type.name()));
            }
            Message msg = element.getMessage();
            if(msg != null){
                // Writes the message's key, which is the same value handler looks messages up by,
                // so a reread can resolve it again.
                sb.append(toNode("message", msg.getKey()));
            }
            sb.append(addBroketEnd("common-check-error-message"));
        }
        return sb.toString();
    }

    @Override
    public void handler(Object objMap) throws SSGException {
        // The cast assumes the task passes a single key/value entry; any other object fails with
        // ClassCastException.
        @SuppressWarnings("unchecked")
        Map.Entry<String, Object> entry = (Map.Entry<String, Object>) objMap;
        String taskKey = entry.getKey();
        Object value = entry.getValue();
        if(C_TASK_KEY_MESSAGE.equals(taskKey)){
            Message msg = SSGContainer.getMessageByKey((String)value); //メッセージオブジェクトを取得する。
            // An unknown key yields null and leaves any earlier message in place instead of
            // clearing it.
            if(msg != null){
                this.setMessage(msg);
            }
        }else{
            // The exception carries the unknown key and this class's name.
            throw new SSGTaskException("task.E0001", taskKey, CommonCheckErrorMessage.class.getName());
        }
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public CoreConstIF.CommonCheckType getType() {
        return type;
    }

    public void setType(CoreConstIF.CommonCheckType type) {
        this.type = type;
    }



}
