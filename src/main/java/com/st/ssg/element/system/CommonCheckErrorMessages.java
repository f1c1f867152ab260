/*
 * Collects the common-check error messages of the application definition into an id-keyed,
 * insertion-ordered map and writes them back wrapped in app and common-check-error-messages nodes.
 * getInstanceAll re-parses each selected child node as its own document and builds the message
 * from it. It then registers the message both in this object and in SSGContainer under the child's
 * id attribute.
 */
package com.st.ssg.element.system;

import com.st.ssg.com.SSGException;
import com.st.ssg.core.SSGContainer;
import com.st.ssg.element.Element;
import com.st.ssg.element.SSGElementException;
import com.st.ssg.element.com.CommonCheckErrorMessage;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;

/**
 * 共通チェックのメッセージ.
 */
public class CommonCheckErrorMessages extends Element {

	private Map<String, CommonCheckErrorMessage> commonCheckErrorMessages = new LinkedHashMap<String, CommonCheckErrorMessage>();

	public static CommonCheckErrorMessages getInstanceAll(final Document doc) throws SSGException {
		CommonCheckErrorMessages messages = new CommonCheckErrorMessages();
		String key;
		List<org.dom4j.Element> list;
		try {
			String xmlBase = addSlash("common-check-error-messages");

			key = xmlBase + addSlashLeft("common-check-error-messages", "common-check-error-message");
			list = doc.selectNodes(key);
			for (org.dom4j.Element element : list) {
				Document item = getDocument(element.asXML());
				final CommonCheckErrorMessage msg = CommonCheckErrorMessage.getInstanceAll(item);
				// The id comes from the child's own attribute; a missing attribute gives a null
				// key, and a repeated id replaces the earlier message in this map while keeping
				// its first position.
				String id = element.attributeValue("id");
				messages.addCommonCheckErrorMessage(id, msg);

				// コンテナにも登録する
				SSGContainer.addCommonCheckErrorMessage(id, msg);
			}
			return messages;
		} catch (DocumentException ex) {
			throw new SSGElementException(ex, "element.E0002", "common-check-error-message");
		}
	}

	public static String toXMLString(final CommonCheckErrorMessages element) {
		StringBuilder sb = new StringBuilder();
		sb.append(addBroketStart("app")).append(addBroketStart("common-check-error-messages"));
		if (element == null) {
			// A null argument still writes one placeholder message node inside the wrapper.
			sb.append(toNode("common-check-error-message"));
		} else {
			Map<String, CommonCheckErrorMessage> msgs = element.getCommonCheckErrorMessages();
			if (msgs != null) {
				for (CommonCheckErrorMessage msg : msgs.values()) {
					sb.append(CommonCheckErrorMessage.toXMLString(msg));
				}
			}
		}
		sb.append(addBroketEnd("common-check-error-messages")).append(addBroketEnd("app"));
		return sb.toString();
	}

	public void addCommonCheckErrorMessage(final String key, final CommonCheckErrorMessage commonCheckErrorMessage) {
		this.commonCheckErrorMessages.put(key, commonCheckErrorMessage);
	}

	/**
	 * @return commonCheckErrorMessages
	 */
	public Map<String, CommonCheckErrorMessage> getCommonCheckErrorMessages() {
		return this.commonCheckErrorMessages;
	}

	/**
	 * @param commonCheckErrorMessages セットする commonCheckErrorMessages
	 */
	public void setCommonCheckErrorMessages(final Map<String, CommonCheckErrorMessage> commonCheckErrorMessages) {
		this.commonCheckErrorMessages = commonCheckErrorMessages;
	}

}
